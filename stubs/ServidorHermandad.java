/*
 * Sustituto del servidor web de la hermandad, que aquí no se puede tener. No es el servidor real:
 * HTTP simple en 127.0.0.1, en el puerto que se le da (0 para uno libre).
 * - GET sirve el archivo que nombra la última parte de la ruta, de la carpeta que se le da; 404 si
 *   no está.
 * - POST a /app/NOMBRE.php descodifica el formulario (UTF-8), lo guarda bajo NOMBRE y responde 200,
 *   o el estado que se le dé con respondeFormularios (500 para un fallo del servidor).
 * Dentro de la JVM que corre la app lleva a él los tres nombres de host del código
 * (hermandad.example, descargas.example y servidor.example) con una URLStreamHandlerFactory, que
 * se pone una sola vez por JVM; un servidor posterior se queda con la redirección.
 */
package sytara.com.amargura;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServidorHermandad {

    // Propiedad del sistema con el puerto actual: la ven todos los cargadores de clases de la JVM
    private static final String PUERTO = "servidor.hermandad.puerto";
    private static final List<String> HOSTS = Arrays.asList("hermandad.example", "descargas.example", "servidor.example");

    private final HttpServer servidor;
    private final File carpeta;
    private final Map<String, Map<String, String>> formularios = new ConcurrentHashMap<>();
    private volatile int estadoFormularios = 200;

    public ServidorHermandad(File carpeta, int puerto) throws IOException {
        this.carpeta = carpeta;
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        servidor.createContext("/", this::atiende);
        servidor.start();
        redirige(servidor.getAddress().getPort());
    }

    /** El formulario recibido bajo nombre; espera hasta 5 s a que llegue, null si no llega. */
    public Map<String, String> formulario(String nombre) throws InterruptedException {
        for (int i = 0; i < 50 && !formularios.containsKey(nombre); i++) {
            Thread.sleep(100);
        }
        return formularios.get(nombre);
    }

    public void respondeFormularios(int estado) {
        estadoFormularios = estado;
    }

    public void para() {
        servidor.stop(0);
    }

    private void atiende(HttpExchange peticion) throws IOException {
        String ruta = peticion.getRequestURI().getPath();
        byte[] respuesta = new byte[0];
        int estado = 200;
        if (peticion.getRequestMethod().equals("POST") && ruta.matches("/app/[^/]+\\.php")) {
            Map<String, String> campos = new HashMap<>();
            String cuerpo = new String(lee(peticion.getRequestBody()), StandardCharsets.UTF_8);
            for (String par : cuerpo.split("&")) {
                String[] partes = par.split("=", 2);
                campos.put(URLDecoder.decode(partes[0], "UTF-8"),
                        partes.length > 1 ? URLDecoder.decode(partes[1], "UTF-8") : "");
            }
            formularios.put(ruta.substring(5, ruta.length() - 4), campos);
            estado = estadoFormularios;
        } else {
            File archivo = new File(carpeta, ruta.substring(ruta.lastIndexOf('/') + 1));
            if (peticion.getRequestMethod().equals("GET") && archivo.isFile()) {
                respuesta = Files.readAllBytes(archivo.toPath());
            } else {
                estado = 404;
            }
        }
        try {
            peticion.sendResponseHeaders(estado, respuesta.length == 0 ? -1 : respuesta.length);
            try (OutputStream salida = peticion.getResponseBody()) {
                salida.write(respuesta);
            }
        } catch (IOException cerrada) {
            // El cliente ya cerró la conexión sin leer la respuesta
        } finally {
            peticion.close();
        }
    }

    private static byte[] lee(InputStream entrada) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] trozo = new byte[4096];
        for (int n; (n = entrada.read(trozo)) > 0; ) {
            bytes.write(trozo, 0, n);
        }
        return bytes.toByteArray();
    }

    private static synchronized void redirige(int puerto) throws IOException {
        boolean puesta = System.getProperty(PUERTO) != null;
        System.setProperty(PUERTO, String.valueOf(puerto));
        if (puesta) {
            return;
        }
        // URL hechas antes de poner la fábrica: conservan los manejadores http y https del JDK
        final URL http = new URL("http://127.0.0.1/");
        final URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocolo -> !protocolo.equals("http") && !protocolo.equals("https") ? null
                : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        if (!HOSTS.contains(u.getHost())) {
                            return new URL(u.getProtocol().equals("http") ? http : https, u.toString()).openConnection();
                        }
                        return new URL(http, "http://127.0.0.1:" + System.getProperty(PUERTO) + u.getFile()).openConnection();
                    }
                });
    }
}
