package sytara.com.amargura;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * IntentService runs onHandleIntent on one worker thread, handling queued intents one at a time.
 * Each run downloads the same fixed URL into the public Downloads folder.
 */
public class DescargaBoletin15 extends IntentService {

    public DescargaBoletin15() {
        super("DescargaBoletin15");
    }

    // Mientras el servicio vive hay una descarga en curso, y Boletin no borra su archivo a medias
    static volatile boolean descargando = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is set here and cleared in onDestroy, so it stays true across every queued
        // intent, not just one.
        descargando = true;
    }

    @Override
    public void onDestroy() {
        descargando = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int count;

        OutputStream output = null;
        InputStream input = null;

        try {

            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

            URL url = new URL("http://hermandad.example/boletines/Boletin2015aya.pdf");
            URLConnection conection = url.openConnection();

            conection.connect();
            // obtener el tamaño del archivo
            int lenghtOfFile = conection.getContentLength();

            // leer el input stream
            input = conection.getInputStream();

            // Output stream para guardar el archivo
            output = new FileOutputStream(root + "/boletin15aya.pdf");

            // Copy in 1 KB chunks. For example, a 2500-byte body takes reads of 1024, 1024 and
            // 452.
            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) > 0) {
                total += count;

                Log.d("Objeto", "Total "+total);

                // Escribir data en el archivo
                output.write(data, 0, count);
            }

            Log.d("Objeto", "Total ARCHIVO " + lenghtOfFile);

            // Limpiar
            output.flush();



            // ponemos notificacion de fin de descarga
            displayNotification();


        } catch (Exception e) {

            // This catch handles every failure: the URL, the connection, opening the file, reading
            // or writing. A file left at exactly that length is kept.
            File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "boletin15aya.pdf");

            if (archivo.exists() && archivo.length()!=6226779){
                // Si el tamaño del archivo encontrado no es el mismo que el tamaño total del boletin,
                // entonces lo borro ya que se ha descargado pero de manera incorrecta
                archivo.delete();
            }


            //Error en la descarga: avisamos al usuario desde el hilo principal
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Error en la descarga del Bolet\u00edn 2015, int\u00e9ntelo m\u00e1s tarde", Toast.LENGTH_SHORT).show();
                }
            });

        } finally {

            // Each stream is closed in its own try so that a failure closing one does not skip the
            // other.
            try {
                if (output != null)
                    output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            //Mato al servicio llegados a este punto porque su tiempo ya ha pasado
            Intent servicio = new Intent(getApplicationContext(), DescargaBoletin15.class);
            getApplicationContext().stopService(servicio);

        }



    }

    //Metodo para el Notification que se muestra en la barra superior del movil
    protected void displayNotification() {

        NotificationManager nm = (NotificationManager) (getApplicationContext()).getSystemService(NOTIFICATION_SERVICE);

        CharSequence ticker = "Se ha finalizado la descarga del Bolet\u00edn 2015";
        CharSequence contentTitle = "Bolet\u00edn 2015";
        CharSequence contentText = "Ya est\u00e1 disponible el Bolet\u00edn 2015";

        Notification noti = new NotificationCompat.Builder(getApplicationContext())
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{100, 250, 100, 500}).build();

        // Fixed id 2015, so a later download replaces this notification instead of adding a second
        // one.
        nm.notify(2015, noti);
    }

}
