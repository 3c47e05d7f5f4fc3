/*
 * Sends a form of five required and three optional fields to a fixed HTTPS endpoint and notifies
 * the user only on failure. onHandleIntent trims the extras into static fields, encodes them as a
 * form body and POSTs it. It calls displayNotification when the status is not 200 or an
 * IOException occurs. Queued intents are handled one at a time on the IntentService worker thread.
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

public class EnvioInsignia extends IntentService {

    /**
     * These static fields are shared and are rewritten for each intent before the body is built.
     */
    private static String pNombre ;
    private static String pApellidos ;
    private static String pInsignia ;
    private static String pCorreo ;
    private static String pDni ;
    private static String pNombreMadre ;
    private static String pApellidosMadre;
    private static String pDniMadre ;

    public EnvioInsignia() {
        super("Envio Insignia");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * nombre, apellidos, insignia, correo and dni are required. A missing one makes trim throw
     * NullPointerException, which the IOException handler does not catch.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        pNombre = intent.getExtras().getString("nombre").trim();
        pApellidos = intent.getExtras().getString("apellidos").trim();
        pInsignia = intent.getExtras().getString("insignia").trim();
        pCorreo = intent.getExtras().getString("correo").trim();
        // The three madre extras are optional; an absent one becomes "" through the two-argument
        // getString.
        pNombreMadre = intent.getExtras().getString("nombremadre", "").trim();
        pApellidosMadre = intent.getExtras().getString("apellidosmadre", "").trim();
        pDni = intent.getExtras().getString("dni").trim();
        pDniMadre = intent.getExtras().getString("dnimadre", "").trim();

        if (pDniMadre ==null) {
            pDniMadre ="";
        }
        if (pNombreMadre == null) {
            pNombreMadre = "";
        }
        if (pApellidosMadre== null) {
            pApellidosMadre = "";
        }

        HttpURLConnection con = null;
        try {
            // Empty optional values are still sent. With no madre extras the body ends in
            // "&nombremadre=&apellidosmadre=&dnimadre=", so every key always reaches the server.
            String data  = "nombre="+ URLEncoder.encode(pNombre, "UTF-8");
            data += "&apellidos=" + URLEncoder.encode(pApellidos, "UTF-8");
            data += "&insignia=" + URLEncoder.encode(pInsignia, "UTF-8");
            data += "&correo=" + URLEncoder.encode(pCorreo, "UTF-8");
            data += "&dni=" + URLEncoder.encode(pDni, "UTF-8");
            data += "&nombremadre=" + URLEncoder.encode(pNombreMadre,"UTF-8");
            data += "&apellidosmadre=" + URLEncoder.encode(pApellidosMadre,"UTF-8");
            data += "&dnimadre=" + URLEncoder.encode(pDniMadre, "UTF-8");
            URL url = new URL("https://servidor.example:443/app/insignia.php");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // The declared length is the byte count of the same data.getBytes() written below, and
            // it is set before getOutputStream as required.
            con.setFixedLengthStreamingMode(data.getBytes().length);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = new BufferedOutputStream(con.getOutputStream());
            out.write(data.getBytes());
            out.flush();
            out.close();
            // Reading the status waits for the reply, and the condition below reuses that status.
            Log.d("Objeto", "La agenda es "+con.getResponseCode());
            // Un estado distinto de 200 es que el servidor no ha recogido el formulario: se avisa igual
            // que sin conexión
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                displayNotification();
            }
        } catch (IOException e) {
            // Connection, write and read failures all end here, and the form is not resent.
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
     * Shows a fixed try-again notice for this form, without form data or a tap action.
     */
    protected void displayNotification() {

        Context mApplicationContext = getApplicationContext();
        NotificationManager mNotifyMgr =
                (NotificationManager) mApplicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the notification content text
        CharSequence tickerText = "Inténtelo de nuevo más tarde";
        CharSequence contentTitle = "Error Petición Insignias";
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
        // ID 2015 is shared with the other services, so this replaces any failure notice already
        // showing. The pattern waits 100 ms, vibrates 250 ms, pauses 100 ms, then vibrates 500 ms.
        mNotifyMgr.notify(NOTIFICACION_ID, noti);
    }
}
