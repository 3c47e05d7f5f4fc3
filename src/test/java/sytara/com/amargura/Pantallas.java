package sytara.com.amargura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Lo que hace el usuario en las pantallas reales: abrir, escribir, pulsar y responder diálogos. */
final class Pantallas {

    private Pantallas() {
    }

    static <T extends Activity> T abre(Class<T> pantalla, Intent intent) {
        // setup drives the activity through creation to a resumed, visible state.
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    static <T extends Activity> T abre(Class<T> pantalla) {
        // The intent names the class explicitly, as a launch from the app would.
        return abre(pantalla, new Intent(RuntimeEnvironment.getApplication(), pantalla));
    }

    /** La actividad que la app acaba de lanzar, que debe ser de la clase dada. */
    static Intent lanzada(Class<?> pantalla) {
        // Taking the next started activity removes it from the queue, so each launch can be
        // checked only once, in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no se lanzó " + pantalla.getSimpleName(), intent);
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Abre la actividad que la app acaba de lanzar, como haría el sistema. */
    static <T extends Activity> T sigue(Class<T> pantalla) {
        // Opening with the launched intent hands over the extras the app put in it.
        return abre(pantalla, lanzada(pantalla));
    }

    /** Abre la pantalla lanzada, pulsa su flecha atrás y comprueba que se cierra al volver. */
    static void vuelveDe(Class<? extends Activity> pantalla) {
        Activity abierta = sigue(pantalla);
        pulsa(abierta, R.id.btn_atras);
        assertTrue(abierta.isFinishing());
    }

    static Intent servicio(Class<?> clase) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no se inició " + clase.getSimpleName(), intent);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void escribe(Activity pantalla, int id, String texto) {
        ((EditText) pantalla.findViewById(id)).setText(texto);
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static void marca(Activity pantalla, int id) {
        ((CheckBox) pantalla.findViewById(id)).setChecked(true);
    }

    static void pulsa(Activity pantalla, int id) {
        pantalla.findViewById(id).performClick();
        // Click handlers may post work. Running the main looper lets it happen before the caller
        // asserts.
        espera();
    }

    static void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulsa el botón positivo del último diálogo, tras comprobar su mensaje. */
    static void acepta(String mensaje) {
        responde(mensaje, DialogInterface.BUTTON_POSITIVE);
    }

    static void responde(String mensaje, int boton) {
        // Only the most recent dialog is checked. Earlier ones are not looked at.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no hay diálogo", dialogo);
        assertEquals(mensaje, shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(boton).performClick();
        espera();
    }

    static String aviso() {
        // Runs the main looper first, so a toast posted by earlier work has been shown.
        espera();
        return ShadowToast.getTextOfLatestToast();
    }
}
