package sytara.com.amargura;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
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

//Servicio asincrono para descargar el boletin 2017
public class DescargaBoletin17 extends IntentService {
    public DescargaBoletin17() {
        // The name is given to the worker thread that runs onHandleIntent.
        super("DescargaBoletin17");
    }

    // Mientras el servicio vive hay una descarga en curso, y Boletin no borra su archivo a medias
    static volatile boolean descargando = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Becomes true before the first intent is handled and stays true until onDestroy.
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
        InputStream input = null;
        OutputStream output = null;

        try {

            String rutaArchivo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            URL url = new URL("http://descargas.example/Boletin2017aya.pdf");

            URLConnection connection = url.openConnection();
            connection.connect();

            // Only logged and never compared with total; -1 when no length is sent.
            int tamanio = connection.getContentLength(); // Longitud en bytes
            long total=0;//Inicializo variable

            input=connection.getInputStream();//Para leer los datos desde la url
            // Truncates an existing boletin17aya.pdf, leaving a partial file until the copy
            // finishes.
            output=new FileOutputStream(rutaArchivo+"/boletin17aya.pdf");//Para escribir los datos en el archivo, descarga

            byte data[] = new byte[1024];
            // The loop ends when read returns -1; write only the count bytes just read.
            while ((count = input.read(data)) > 0) {
                total = total + count;
                Log.d("Objeto", "Total " + total);
                output.write(data, 0, count);
            }

            Log.d("Objeto", "Total ARCHIVO " + tamanio);

            output.flush();//Vuelco al archivo lo pendiente
            // Reached only when the copy finished without an exception.
            displayNotification();//Mando la notificacion y dejo la descarga hecha

        }catch (Exception e){//Si da un error

            // Same name as the file opened above, or the partial download is missed.
            File archivo_incorrecto = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "boletin17aya.pdf");
            if(archivo_incorrecto.exists()){
                long size_incorrecto = archivo_incorrecto.length();//Tamaño de archivo
                // Only a file of exactly this length survives an error.
                if(size_incorrecto != 3534367){//Tamaño en bytes del boletin 2017
                    archivo_incorrecto.delete();//Borro el archivo incorrecto
                }
            }

            Toast.makeText(getApplicationContext(), "Error en la descarga del Boletín 2017, inténtelo más tarde", Toast.LENGTH_SHORT).show();
        }finally{
            // Each close has its own try so one failure does not skip the other.
            try{

                if (output != null){
                    output.close();
                }

            }catch(IOException ignored){}
            try{

                if (input != null){
                    input.close();
                }

            }catch(IOException ignored){}

            // Called on success and on error alike; onDestroy then clears descargando.
            getApplicationContext().stopService(new Intent(getApplicationContext(), DescargaBoletin17.class));//Parar el servicio
        }

    }

    //Mostrar la notificacion de que está listo el boletin 2017
    protected void displayNotification() {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);



        CharSequence ticker = "Se ha finalizado la descarga del Boletín 2017";
        CharSequence contentTitle = "Boletín 2017";
        CharSequence contentText = "Ya está disponible el Boletín 2017";

        // Vibration: wait 100 ms, vibrate 250, pause 100, vibrate 500.
        Notification noti = new NotificationCompat.Builder(context)
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{100, 250, 100, 500})
                .build();

        // A separate id, so the other download notifications do not overwrite it.
        manager.notify(2017, noti);
    }

}
