/*
 * Sends a form of four required and four optional fields to a fixed HTTPS endpoint and shows a
 * notification only when it fails. onHandleIntent trims the extras into static fields and
 * URL-encodes them into a POST body. It calls displayNotification when the status is not 200 or an
 * IOException occurs. The IntentService worker runs one intent at a time, so the shared fields
 * never mix two forms.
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

public class EnvioPapeleta extends IntentService {

    /**
     * These fields are static, and all eight are reassigned for every intent.
     */
    private static String pNombre ;
    private static String pApellidos ;
    private static String pAcompana ;
    private static String pCorreo ;
    private static String pDni ;
    private static String pNombreMadre ;
    private static String pApellidosMadre;
    private static String pDniMadre ;

    public EnvioPapeleta() {
        super("Envio Papeleta");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * nombre, apellidos, correo and dni are required. If one is missing, getString returns null
     * and trim throws NullPointerException before anything is sent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        pNombre = intent.getExtras().getString("nombre").trim();
        pApellidos = intent.getExtras().getString("apellidos").trim();
        // acompana and the three madre extras are optional and default to "" when absent.
        pAcompana = intent.getExtras().getString("acompana", "").trim();
        pCorreo = intent.getExtras().getString("correo").trim();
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
        if (pAcompana == null) {
            pAcompana = "";
        }

        HttpURLConnection con = null;
        try {
            // An absent acompana is still sent as an empty pair, so the body reads
            // "...&acompana=&correo=...", and any space in a value becomes '+'.
            String data  = "nombre="+ URLEncoder.encode(pNombre, "UTF-8");
            data += "&apellidos=" + URLEncoder.encode(pApellidos, "UTF-8");
            data += "&acompana=" + URLEncoder.encode(pAcompana, "UTF-8");
            data += "&correo=" + URLEncoder.encode(pCorreo, "UTF-8");
            data += "&dni=" + URLEncoder.encode(pDni, "UTF-8");
            data += "&nombremadre=" + URLEncoder.encode(pNombreMadre,"UTF-8");
            data += "&apellidosmadre=" + URLEncoder.encode(pApellidosMadre,"UTF-8");
            data += "&dnimadre=" + URLEncoder.encode(pDniMadre, "UTF-8");
            URL url = new URL("https://servidor.example:443/app/papeleta.php");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // This is set before getOutputStream and uses the same data.getBytes() that is
            // written, so the declared and sent lengths agree.
            con.setFixedLengthStreamingMode(data.getBytes().length);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = new BufferedOutputStream(con.getOutputStream());
            out.write(data.getBytes());
            out.flush();
            out.close();
            // Logs the port written in the URL, which is 443.
            Log.d("Objeto", "El puerto es " + url.getPort());
            // Un estado distinto de 200 es que el servidor no ha recogido el formulario: se avisa igual
            // que sin conexión
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Reached when the status is not 200. Here the condition above is the first
                // getResponseCode call, so that is where the service waits for the reply.
                displayNotification();
            }
        } catch (IOException e) {
            // A failure to connect, write or read ends here, and nothing is retried.
            displayNotification();
            Log.d("Objeto", "La agenda es "+e.toString());
        } finally {
            if (con !=null) {
                // The connection is released on every path once it exists.
                con.disconnect();
            }
            // El IntentService se para solo al vaciar su cola, sin perder los formularios que
            // esperan en ella
        }


    }

    /**
     * Shows a fixed try-again notice titled for this form, with no tap action.
     */
    protected void displayNotification() {

        Context mApplicationContext = getApplicationContext();
        NotificationManager mNotifyMgr =
                (NotificationManager) mApplicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the notification content text
        CharSequence tickerText = "Inténtelo de nuevo más tarde";
        CharSequence contentTitle = "Error Papeleta Sitio";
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
        // Shares ID 2015 with the other services, so it replaces a failure notice already shown
        // rather than adding another.
        mNotifyMgr.notify(NOTIFICACION_ID, noti);
    }
}
