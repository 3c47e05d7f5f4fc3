/*
 * Posts a four-field message form to a fixed HTTPS endpoint and raises a notification only when it
 * is not accepted. onHandleIntent copies the extras into static fields, builds a URL-encoded body,
 * sends it and checks for status 200. displayNotification handles both a non-200 reply and an
 * IOException.
 */
package sytara.com.amargura;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EnvioContacto extends IntentService {

    /**
     * These static fields are shared by every instance, and each intent overwrites all four before
     * they are used.
     */
    private static String pNombre ;
    private static String pMensaje ;
    private static String pRadio ;
    private static String pCorreo ;

    public EnvioContacto() {
        super("Envio Contacto");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * nombre, mensaje, radio and correo are all required. A missing one makes getString return
     * null, and trim then throws NullPointerException before any connection is opened.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        pNombre = intent.getExtras().getString("nombre").trim();
        pMensaje = intent.getExtras().getString("mensaje").trim();
        pRadio = intent.getExtras().getString("radio").trim();
        pCorreo = intent.getExtras().getString("correo").trim();

        HttpURLConnection con = null;
        try {
            // Encoding keeps user text inside its own pair, so a message "a&b=c" is sent as
            // "a%26b%3Dc".
            String data  = "nombre="+ URLEncoder.encode(pNombre, "UTF-8");
            data += "&mensaje=" + URLEncoder.encode(pMensaje, "UTF-8");
            data += "&radio=" + URLEncoder.encode(pRadio, "UTF-8");
            data += "&correo=" + URLEncoder.encode(pCorreo, "UTF-8");
            URL url = new URL("https://servidor.example:443/app/hdadcontacta.php");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // This declares the exact byte length so the body streams without being buffered. It
            // matches because the write below uses the same data.getBytes().
            con.setFixedLengthStreamingMode(data.getBytes().length);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = new BufferedOutputStream(con.getOutputStream());
            out.write(data.getBytes());
            out.flush();
            out.close();
            // This first getResponseCode call blocks until the server replies, and the condition
            // below reads the status already received.
            Log.d("Objeto", "La agenda es "+con.getResponseCode());
            // Un estado distinto de 200 es que el servidor no ha recogido el formulario: se avisa igual
            // que sin conexión
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                displayNotification();
            }
        } catch (IOException e) {
            displayNotification();
            Log.d("Objeto", "La agenda es "+e.toString());
        } finally {
            if (con !=null) {
                con.disconnect();
            }
            // El IntentService se para solo al vaciar su cola, sin perder los formularios que
            // esperan en ella
        }


    }

    /**
     * Shows the same fixed try-again notice as the other services but titled for this form. It
     * also uses ID 2015, so it replaces any failure notice already shown.
     */
    protected void displayNotification() {

        Context mApplicationContext = getApplicationContext();
        NotificationManager mNotifyMgr =
                (NotificationManager) mApplicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the notification content text
        CharSequence tickerText = "Inténtelo de nuevo más tarde";
        CharSequence contentTitle = "Error Contacto Hermandad";
        CharSequence contentText = "Inténtelo de nuevo más tarde";

        // Create the notification
        Notification noti = new NotificationCompat.Builder(getApplicationContext())
                .setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{100L, 250L, 100L, 500L})
                .build();

        // Send the notification.
        final int NOTIFICACION_ID = 2015;
        mNotifyMgr.notify(NOTIFICACION_ID, noti);
    }
}
