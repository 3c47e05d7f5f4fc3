/*
 * Runs the bulletin screen and the download and send IntentServices against a ServidorHermandad
 * built on a JUnit temporary folder before each test and stopped after it. The download services
 * store files under the public Downloads folder and post notifications. The send services deliver
 * forms that the server records and returns through formulario. Services run synchronously through
 * ejecuta, which calls onHandleIntent directly and then idles the main looper, so files,
 * notifications and toasts can be checked right after the call. Screen tests go through the
 * Pantallas helpers.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytara.com.amargura.Pantallas.abre;
import static sytara.com.amargura.Pantallas.acepta;
import static sytara.com.amargura.Pantallas.aviso;
import static sytara.com.amargura.Pantallas.espera;
import static sytara.com.amargura.Pantallas.lanzada;
import static sytara.com.amargura.Pantallas.pulsa;
import static sytara.com.amargura.Pantallas.servicio;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;

/** Boletines, descargas y envíos contra el sustituto del servidor de la hermandad. */
@RunWith(RobolectricTestRunner.class)
public class ServidorTest {

    /**
     * The question shown before any bulletin download, which acepta must match exactly.
     */
    private static final String WIFI = "Descargue el boletín conectado a una red Wi-Fi";

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private ServidorHermandad servidor;
    private File descargas;

    @Before
    public void arranca() throws Exception {
        // The server is rooted in the rule's temporary folder, which JUnit creates before each
        // test and deletes after it.
        servidor = new ServidorHermandad(carpeta.getRoot(), 0);
        descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The Downloads folder is created up front so that tests can place files in it before any
        // service runs.
        descargas.mkdirs();
    }

    @After
    public void para() {
        servidor.para();
    }

    private File boletin(String nombre, long bytes) throws Exception {
        // setLength gives the file the requested size without writing any content. This is enough
        // for tests that judge a bulletin only by its size.
        File archivo = new File(descargas, nombre);
        try (RandomAccessFile f = new RandomAccessFile(archivo, "rw")) {
            f.setLength(bytes);
        }
        return archivo;
    }

    private static void ejecuta(Class<? extends IntentService> clase, Intent intent) throws Exception {
        // Creates the IntentService and then calls its protected onHandleIntent through reflection
        // on the test thread, so the work has finished when invoke returns. getDeclaredMethod only
        // finds a method declared on that exact class.
        IntentServiceController<? extends IntentService> servicio = Robolectric.buildIntentService(clase, intent).create();
        Method maneja = clase.getDeclaredMethod("onHandleIntent", Intent.class);
        maneja.setAccessible(true);
        maneja.invoke(servicio.get(), intent);
        servicio.destroy();
        // Destroys the service and runs the main looper, so toasts and notifications posted during
        // the work become visible.
        espera();
    }

    private static void ejecuta(Class<? extends IntentService> clase) throws Exception {
        ejecuta(clase, new Intent(RuntimeEnvironment.getApplication(), clase));
    }

    private static Notification notificacion(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by id in Robolectric's NotificationManager and fails the test
        // if none was posted.
        Notification n = shadowOf(nm).getNotification(id);
        assertNotNull("sin notificación " + id, n);
        return n;
    }

    private static String textoDe(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void unBoletinQueFaltaPreguntaPorLaWifiYSeDescarga() {
        Boletin boletin = abre(Boletin.class);
        pulsa(boletin, R.id.btn_boletin15);
        acepta(WIFI);
        // With the network available, accepting the dialog starts DescargaBoletin15.
        servicio(DescargaBoletin15.class);

        ConnectivityManager cm = (ConnectivityManager) boletin.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int tipo : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Marks both mobile and Wi-Fi as disconnected, so the next download finds no
            // connection.
            shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    tipo, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        pulsa(boletin, R.id.btn_boletin16);
        acepta(WIFI);
        assertEquals("Necesita conexión a Internet para descargar el boletín", aviso());
        // Without a connection only a toast appears, and no service is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void unBoletinCompletoSeAbreComoPdf() throws Exception {
        // Sets the external storage root to the parent of the Downloads folder before the bulletin
        // file is created there.
        ShadowEnvironment.setExternalStorageDirectory(descargas.getParentFile().toPath());
        // A file of this size counts as a complete bulletin, so pressing its button opens it
        // instead of downloading it.
        boletin("boletin17aya.pdf", 3534367);
        Boletin boletin = abre(Boletin.class);
        pulsa(boletin, R.id.btn_boletin17);
        // The file is offered through an ACTION_VIEW intent with the PDF type and a content Uri
        // from the app's own provider authority.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals("sytara.com.amargura.provider", pdf.getData().getAuthority());
        assertTrue(pdf.getData().getPath().endsWith("/boletin17aya.pdf"));

        // With activity checking on, starting an activity that nothing resolves throws, so the
        // second press takes the path that reports no PDF reader.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pulsa(boletin, R.id.btn_boletin17);
        assertEquals("Necesita una aplicación para abrir PDF", aviso());
        pulsa(boletin, R.id.btn_atras);
        lanzada(MainActivity.class);
    }

    @Test
    public void unBoletinAMediasDiceSuPorcentajeYSeBorraAlSalirSiNoSeEstaDescargando() throws Exception {
        // A partial 2015 bulletin sits next to a 2016 file whose download service is alive.
        File parcial = boletin("boletin15aya.pdf", 3113389);
        File descargandose = boletin("boletin16.pdf", 1000);
        ServiceController<DescargaBoletin16> descarga = Robolectric.buildService(DescargaBoletin16.class).create();
        ActivityController<Boletin> controlador = Robolectric.buildActivity(Boletin.class).setup();
        pulsa(controlador.get(), R.id.btn_boletin15);
        // The toast reports how much of the bulletin is already downloaded and promises a later
        // notice.
        assertEquals("49%Descargado\n Le avisaremos cuando hayamos acabado.", aviso());
        controlador.pause().stop().destroy();
        // Destroying the screen deletes the partial bulletin and shows the download error, while
        // the 2016 file survives because its service is still running.
        assertFalse(parcial.exists());
        assertEquals("Error en la descarga del Boletín 2015, inténtelo más tarde", aviso());
        assertTrue(descargandose.exists());
        descarga.destroy();
    }

    @Test
    public void lasDescargasGuardanElArchivoYAvisan() throws Exception {
        // Each row holds the service class, the file name on the server, the local file name, the
        // notification id and the label in the message.
        Object[][] descargasApp = {
                {DescargaBoletin15.class, "Boletin2015aya.pdf", "boletin15aya.pdf", 2015, "Boletín 2015"},
                {DescargaBoletin16.class, "Boletin2016.pdf", "boletin16.pdf", 2016, "Boletín 2016"},
                {DescargaBoletin17.class, "Boletin2017aya.pdf", "boletin17aya.pdf", 2017, "Boletín 2017"},
                {DescargaBoletin18.class, "Boletin2018aya.pdf", "boletin18aya.pdf", 2018, "Boletín 2018"}};
        for (Object[] d : descargasApp) {
            // Writes distinct bytes on the server side for each bulletin, so the byte comparison
            // proves that each service fetched its own file.
            byte[] pdf = ("%PDF " + d[1]).getBytes("UTF-8");
            Files.write(new File(carpeta.getRoot(), (String) d[1]).toPath(), pdf);
            ejecuta(((Class<?>) d[0]).asSubclass(IntentService.class));
            assertArrayEquals(pdf, Files.readAllBytes(new File(descargas, (String) d[2]).toPath()));
            // Each bulletin's notification uses its year as the id.
            assertEquals("Ya está disponible el " + d[4], textoDe(notificacion((Integer) d[3])));
        }
    }

    @Test
    public void laDescargaDeLasReglasGuardaElArchivoYAvisa() throws Exception {
        byte[] pdf = "%PDF reglas".getBytes("UTF-8");
        Files.write(new File(carpeta.getRoot(), "reglas.pdf").toPath(), pdf);
        ejecuta(DescargaReglas.class);
        assertArrayEquals(pdf, Files.readAllBytes(new File(descargas, "reglas.pdf").toPath()));
        // The rules notification uses id 1.
        assertEquals("Ya están disponibles las Reglas", textoDe(notificacion(1)));
    }

    @Test
    public void unaDescargaFallidaBorraElArchivoAMediasYAvisa() throws Exception {
        Object[][] fallos = {
                {DescargaBoletin15.class, "boletin15aya.pdf", "Error en la descarga del Boletín 2015, inténtelo más tarde"},
                {DescargaBoletin16.class, "boletin16.pdf", "Error en la descarga del Boletín 2016, inténtelo más tarde"},
                {DescargaReglas.class, "reglas.pdf", "Error en la descarga de las Reglas, inténtelo más tarde"}};
        for (Object[] f : fallos) {
            // Leaves a 1000-byte local file and puts nothing on the server for these names, so the
            // download fails. The partial file must be deleted and the error shown.
            File parcial = boletin((String) f[1], 1000);
            ejecuta(((Class<?>) f[0]).asSubclass(IntentService.class));
            assertFalse(parcial.exists());
            assertEquals(f[2], aviso());
        }
    }

    /**
     * Takes alternating keys and values, so the array needs an even length; with an odd count the
     * last key has no value.
     */
    private static Intent intent(Class<?> clase, String... claveValor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        for (int i = 0; i < claveValor.length; i += 2) {
            intent.putExtra(claveValor[i], claveValor[i + 1]);
        }
        return intent;
    }

    /**
     * The same fifteen values that the membership flow in the app sends to EnvioHermano.
     */
    private static final String[] HERMANO = {"nombreyapellidos", "Juan Pérez", "dni", "12345678Z",
            "fechanacimiento", "01/02/1990", "correo", "juan@correo.es", "telefono", "954000000", "movil", "600000000",
            "domicilio", "Calle Sol 1", "localidad", "Sevilla", "cp", "41001", "provincia", "Sevilla",
            "parroquia", "San Gil", "localidadp", "Écija", "hermano1", "Ana Ruiz", "hermano2", "Luis Gil",
            "banco", "12-3456-7890-1234-5678-9012"};
    private static final String[] CONTACTO = {"nombre", "Ana Ruiz", "mensaje", "Cuota & recibo", "radio", "mayor",
            "correo", "ana@correo.es"};
    private static final String[] PAPELETA = {"nombre", "María", "apellidos", "López", "acompana", "Cirio Zagalón",
            "correo", "maria@correo.es", "dni", "X1234567L"};
    private static final String[] INSIGNIA = {"nombre", "María", "apellidos", "López", "insignia", "Bocina",
            "correo", "maria@correo.es", "dni", "X1234567L"};
    private static final String[] CAMPAMENTO = {"nombre", "Pablo Ruiz", "domicilio", "Calle Luna 2",
            "fechanacimiento", "29/02/2012", "correo", "pablo@correo.es", "telefono", "954111111", "movil", "600111111",
            "eshermano", "si", "sabenadar", "si", "algunamedicacion", "no", "algunaalergia", "si",
            "sialergia", "Polen", "madre", "Rosa Ruiz"};

    @Test
    public void envioHermanoEntregaElFormulario() throws Exception {
        ejecuta(EnvioHermano.class, intent(EnvioHermano.class, HERMANO));
        // The server stores the form under "hermano" with its own field names, which differ from
        // the extra keys. Exactly 15 fields arrive.
        Map<String, String> f = servidor.formulario("hermano");
        assertEquals("Juan Pérez", f.get("nombre"));
        assertEquals("juan@correo.es", f.get("email"));
        assertEquals("600000000", f.get("mov"));
        assertEquals("Calle Sol 1", f.get("dom"));
        assertEquals("Écija", f.get("locp"));
        assertEquals("Ana Ruiz", f.get("heru"));
        assertEquals("Luis Gil", f.get("hed"));
        assertEquals("12-3456-7890-1234-5678-9012", f.get("ia"));
        assertEquals(15, f.size());
    }

    @Test
    public void envioContactoEntregaElFormulario() throws Exception {
        ejecuta(EnvioContacto.class, intent(EnvioContacto.class, CONTACTO));
        Map<String, String> f = servidor.formulario("hdadcontacta");
        assertEquals("Cuota & recibo", f.get("mensaje"));
        assertEquals("mayor", f.get("radio"));
        assertEquals("ana@correo.es", f.get("correo"));
    }

    @Test
    public void envioPapeletaEntregaElFormulario() throws Exception {
        ejecuta(EnvioPapeleta.class, intent(EnvioPapeleta.class, PAPELETA));
        Map<String, String> f = servidor.formulario("papeleta");
        assertEquals("Cirio Zagalón", f.get("acompana"));
        assertEquals("X1234567L", f.get("dni"));
        // The tutor DNI was not among the extras and arrives as an empty string.
        assertEquals("", f.get("dnimadre"));
    }

    @Test
    public void envioInsigniaEntregaElFormulario() throws Exception {
        ejecuta(EnvioInsignia.class, intent(EnvioInsignia.class, INSIGNIA));
        Map<String, String> f = servidor.formulario("insignia");
        assertEquals("Bocina", f.get("insignia"));
        assertEquals("López", f.get("apellidos"));
    }

    @Test
    public void envioCampamentoEntregaElFormulario() throws Exception {
        ejecuta(EnvioCampamento.class, intent(EnvioCampamento.class, CAMPAMENTO));
        Map<String, String> f = servidor.formulario("campamento");
        assertEquals("29/02/2012", f.get("fecha"));
        assertEquals("954111111", f.get("tel"));
        // The second phone and the remarks were not given and are sent as empty strings.
        assertEquals("", f.get("teld"));
        assertEquals("si", f.get("her"));
        assertEquals("Polen", f.get("sial"));
        assertEquals("no", f.get("alme"));
        assertEquals("", f.get("obs"));
    }

    @Test
    public void losEnviosNoSeParanConOtrosFormulariosEnCola() throws Exception {
        ejecuta(EnvioPapeleta.class, intent(EnvioPapeleta.class, PAPELETA));
        ejecuta(EnvioCampamento.class, intent(EnvioCampamento.class, CAMPAMENTO));
        // Two sends in a row leave no stopped-service record in Robolectric's queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void siElServidorFallaONoEstaCadaEnvioAvisaDeQueSeIntenteMasTarde() throws Exception {
        Object[][] envios = {{EnvioHermano.class, HERMANO}, {EnvioContacto.class, CONTACTO},
                {EnvioPapeleta.class, PAPELETA}, {EnvioInsignia.class, INSIGNIA}, {EnvioCampamento.class, CAMPAMENTO}};
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first round has the server answer forms with status 500, and the second runs after
        // para has stopped it.
        servidor.respondeFormularios(500);
        for (int vuelta = 0; vuelta < 2; vuelta++) {
            for (Object[] e : envios) {
                // Cancelling every notification first ensures that notificacion finds the one this
                // send posted, since every send reuses id 2015.
                nm.cancelAll();
                Class<? extends IntentService> clase = ((Class<?>) e[0]).asSubclass(IntentService.class);
                ejecuta(clase, intent(clase, (String[]) e[1]));
                // The class name is the assertion message, so a failure names the service that did
                // not warn.
                assertEquals(clase.getSimpleName(), "Inténtelo de nuevo más tarde", textoDe(notificacion(2015)));
            }
            servidor.para();
        }
    }
}
