/*
 * Posts a fifteen-field form, built entirely from required intent extras, to a fixed HTTPS
 * endpoint and tells the user only when the send fails. onHandleIntent trims each extra into a
 * static field, joins the fields into a URL-encoded body and sends it as a POST. Any status other
 * than 200, or any IOException, counts as failure and calls displayNotification. The IntentService
 * worker handles queued intents one after another, so the shared fields belong to one intent at a
 * time.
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

public class EnvioHermano extends IntentService {
    /**
     * All fifteen fields are reassigned before the body is built, so no value survives from an
     * earlier intent.
     */
    private static String pNombre = null;
    private static String pDni = null;
    private static String pFecha = null;
    private static String pTelefono = null;
    private static String pMovil = null;
    private static String pEmail = null;
    private static String pDomicilio = null;
    private static String pLocalidad = null;
    private static String pCp = null;
    private static String pProvincia = null;
    private static String pParroquia = null;
    private static String pLocalidadp = null;
    private static String pHermano1 = null;
    private static String pHermano2 = null;
    private static String pBanco = null;

    /**
     * The string names the IntentService worker thread.
     */
    public EnvioHermano() {
        super("Envio Hermano");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * No extra here has a default, so every key, including hermano2 and banco, must be present.
     * Otherwise getString returns null and trim throws NullPointerException before any request is
     * made.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        pNombre = intent.getExtras().getString("nombreyapellidos").trim();
        pDni = intent.getExtras().getString("dni").trim();
        pFecha = intent.getExtras().getString("fechanacimiento").trim();
        pEmail = intent.getExtras().getString("correo").trim();
        pTelefono = intent.getExtras().getString("telefono").trim();
        pMovil = intent.getExtras().getString("movil").trim();
        pDomicilio = intent.getExtras().getString("domicilio").trim();
        pLocalidad = intent.getExtras().getString("localidad").trim();
        pCp = intent.getExtras().getString("cp").trim();
        pProvincia = intent.getExtras().getString("provincia").trim();
        pParroquia = intent.getExtras().getString("parroquia").trim();
        pLocalidadp = intent.getExtras().getString("localidadp").trim();
        pHermano1 = intent.getExtras().getString("hermano1").trim();
        pHermano2 = intent.getExtras().getString("hermano2").trim();
        pBanco = intent.getExtras().getString("banco").trim();

        HttpURLConnection con = null;
        try {
            // Outgoing keys differ from the extra names: nombreyapellidos is sent as nombre,
            // correo as email and domicilio as dom.
            String data  = "nombre="+ URLEncoder.encode(pNombre, "UTF-8");
            data += "&dni=" + URLEncoder.encode(pDni, "UTF-8");
            data += "&fecha=" + URLEncoder.encode(pFecha, "UTF-8");
            data += "&email=" + URLEncoder.encode(pEmail, "UTF-8");
            data += "&tel=" + URLEncoder.encode(pTelefono, "UTF-8");
            data += "&mov=" + URLEncoder.encode(pMovil, "UTF-8");
            data += "&dom=" + URLEncoder.encode(pDomicilio, "UTF-8");
            data += "&loc=" + URLEncoder.encode(pLocalidad, "UTF-8");
            data += "&cp=" + URLEncoder.encode(pCp, "UTF-8");
            data += "&prov=" + URLEncoder.encode(pProvincia, "UTF-8");
            data += "&par=" + URLEncoder.encode(pParroquia, "UTF-8");
            data += "&locp=" + URLEncoder.encode(pLocalidadp, "UTF-8");
            data += "&heru=" + URLEncoder.encode(pHermano1, "UTF-8");
            // banco is sent under the key ia, and it comes before hed in the body.
            data += "&ia=" + URLEncoder.encode(pBanco, "UTF-8");
            data += "&hed=" + URLEncoder.encode(pHermano2,"UTF-8");

            URL url = new URL("https://servidor.example:443/app/hermano.php");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // Fixed-length mode must be set before getOutputStream. An encoded pair such as
            // "cp=41001" is ASCII, so its 8 characters are also 8 bytes, and the declared length
            // matches what is written.
            con.setFixedLengthStreamingMode(data.getBytes().length);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = new BufferedOutputStream(con.getOutputStream());
            out.write(data.getBytes());
            out.flush();
            // Closing the stream ends the upload; only then is the reply read.
            out.close();
            // Waits for the reply.
            Log.d("Objeto", "La agenda es "+con.getResponseCode());
            // Un estado distinto de 200 es que el servidor no ha recogido el formulario: se avisa igual
            // que sin conexión
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                displayNotification();
            }
        } catch (IOException e) {
            // Any I/O failure gets the same notice as a bad status, and the form is not retried.
            displayNotification();
            Log.d("Objeto", "La agenda es "+e.toString());
        } finally {
            if (con !=null) {
                // This runs on success and failure alike. con is null only if opening the
                // connection never returned.
                con.disconnect();
            }
            // El IntentService se para solo al vaciar su cola, sin perder los formularios que
            // esperan en ella
        }
    }

    /**
     * Shows a fixed try-again notice, titled for this form, with no form data and no tap action.
     */
    protected void displayNotification() {

        Context mApplicationContext = getApplicationContext();
        NotificationManager mNotifyMgr =
                (NotificationManager) mApplicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the notification content text
        CharSequence tickerText = "Inténtelo de nuevo más tarde";
        CharSequence contentTitle = "Error Hacerse Hermano";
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
        // Uses the same ID 2015 as the other services, so one failure notice replaces the previous
        // one instead of stacking.
        mNotifyMgr.notify(NOTIFICACION_ID, noti);
    }
}
