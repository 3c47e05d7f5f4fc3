/*
 * Sends one form per intent to a fixed HTTPS endpoint and notifies the user only when the send
 * fails. onHandleIntent trims the intent's extras into the static fields, URL-encodes them into a
 * form body, POSTs it and compares the reply status with 200. An IOException or any other status
 * leads to displayNotification. IntentService hands queued intents to its single worker thread one
 * at a time, so calls never overlap on the shared fields.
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

public class EnvioCampamento extends IntentService {
    /**
     * These fields are static and are rewritten at the start of every onHandleIntent call, so each
     * request uses only the current intent's values.
     */
    private static String pNombre = null;
    private static String pDomicilio = null;
    private static String pFecha = null;
    private static String pTelefono = null;
    private static String pMovil = null;
    private static String pEmail = null;
    private static String pTelefono2 = null;
    private static String pEsHermano = null;
    private static String pSabeNadar = null;
    private static String pAlgunaAlergia = null;
    private static String pAlgunaMedicacion = null;
    private static String pSiMedicacion = null;
    private static String pSiAlergia = null;
    private static String pMadre = null;
    private static String pObservaciones = null;

    public EnvioCampamento() {
        super("Envio Campamento");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Extras read with the one-argument getString are required. If one such as nombre or madre is
     * missing, getString returns null and trim throws NullPointerException, which the IOException
     * handler below does not catch.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        pNombre = intent.getExtras().getString("nombre").trim();
        pDomicilio = intent.getExtras().getString("domicilio").trim();
        pFecha = intent.getExtras().getString("fechanacimiento").trim();
        pEmail = intent.getExtras().getString("correo").trim();
        pTelefono = intent.getExtras().getString("telefono").trim();
        // This extra is optional: the two-argument getString yields "" when the key is absent, so
        // trim never sees null.
        pTelefono2 = intent.getExtras().getString("telefono2", "").trim();
        pMovil = intent.getExtras().getString("movil").trim();
        pEsHermano = intent.getExtras().getString("eshermano").trim();
        pSabeNadar = intent.getExtras().getString("sabenadar").trim();
        pAlgunaMedicacion = intent.getExtras().getString("algunamedicacion").trim();
        pAlgunaAlergia = intent.getExtras().getString("algunaalergia").trim();
        pSiAlergia = intent.getExtras().getString("sialergia", "").trim();
        pSiMedicacion = intent.getExtras().getString("simedicacion", "").trim();
        pObservaciones = intent.getExtras().getString("observaciones", "").trim();
        pMadre = intent.getExtras().getString("madre").trim();

        if (pTelefono2 == null)
            pTelefono2 = "";
        if (pSiMedicacion == null)
            pSiMedicacion = "";
        if (pSiAlergia == null)
            pSiAlergia = "";
        if (pObservaciones == null)
            pObservaciones = "";

        HttpURLConnection con = null;
        try {
            // URLEncoder writes UTF-8 escapes with spaces as '+', so "Plaza de España" goes out as
            // "Plaza+de+Espa%C3%B1a", and an '&' inside a value cannot split the pair. Some keys
            // are renamed on the way: fechanacimiento is sent as fecha and eshermano as her.
            String data  = "nombre="+ URLEncoder.encode(pNombre, "UTF-8");
            data += "&domicilio=" + URLEncoder.encode(pDomicilio, "UTF-8");
            data += "&fecha=" + URLEncoder.encode(pFecha, "UTF-8");
            data += "&correo=" + URLEncoder.encode(pEmail, "UTF-8");
            data += "&tel=" + URLEncoder.encode(pTelefono, "UTF-8");
            data += "&teld=" + URLEncoder.encode(pTelefono2, "UTF-8");
            data += "&movil=" + URLEncoder.encode(pMovil, "UTF-8");
            data += "&her=" + URLEncoder.encode(pEsHermano, "UTF-8");
            data += "&sabnad=" + URLEncoder.encode(pSabeNadar, "UTF-8");
            data += "&alal=" + URLEncoder.encode(pAlgunaAlergia, "UTF-8");
            data += "&sial=" + URLEncoder.encode(pSiAlergia, "UTF-8");
            data += "&sime=" + URLEncoder.encode(pSiMedicacion, "UTF-8");
            data += "&alme=" + URLEncoder.encode(pAlgunaMedicacion, "UTF-8");
            data += "&madre=" + URLEncoder.encode(pMadre, "UTF-8");
            data += "&obs=" + URLEncoder.encode(pObservaciones,"UTF-8");

            URL url = new URL("https://servidor.example:443/app/campamento.php");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // This must be set before getOutputStream. It counts the bytes of data.getBytes(), the
            // same bytes written below, so the declared length and the body agree.
            con.setFixedLengthStreamingMode(data.getBytes().length);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = new BufferedOutputStream(con.getOutputStream());
            out.write(data.getBytes());
            out.flush();
            out.close();
            // Reading the response code waits for the server's reply.
            Log.d("Objeto", "La agenda es " + con.getResponseCode());
            // Un estado distinto de 200 es que el servidor no ha recogido el formulario: se avisa igual
            // que sin conexión
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                displayNotification();
            }
        } catch (IOException e) {
            // Connect, write and status-read failures all end here. The form is neither retried
            // nor kept; the user is only asked to try again.
            displayNotification();
            Log.d("Objeto", "La agenda es " + e.toString());
        } finally {
            if (con !=null) {
                con.disconnect();
            }
            // El IntentService se para solo al vaciar su cola, sin perder los formularios que
            // esperan en ella
        }


    }

    protected void displayNotification() {

        Context mApplicationContext = getApplicationContext();
        NotificationManager mNotifyMgr =
                (NotificationManager) mApplicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the notification content text
        CharSequence tickerText = "Inténtelo de nuevo más tarde";
        CharSequence contentTitle = "Error Incripción Campamento";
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
        // ID 2015 is shared by all five services shown, so each failure replaces the notice
        // already showing. The vibration pattern waits 100 ms, vibrates 250 ms, pauses 100 ms,
        // then vibrates 500 ms.
        mNotifyMgr.notify(NOTIFICACION_ID, noti);
    }
}
