/*
 * Checks navigation between the app's screens under Robolectric. The splash screen opens
 * MainActivity after a delay. The main screen's buttons either swap the fragment held in
 * R.id.contenedor or launch activities and a service. Titular shows and hides its texts, the route
 * list shows its stops, and the contact buttons open their forms. Launched intents are consumed
 * from Robolectric's queue through the Pantallas helpers, so a null from that queue at the end
 * proves nothing else was started.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytara.com.amargura.Pantallas.abre;
import static sytara.com.amargura.Pantallas.espera;
import static sytara.com.amargura.Pantallas.lanzada;
import static sytara.com.amargura.Pantallas.pulsa;
import static sytara.com.amargura.Pantallas.servicio;
import static sytara.com.amargura.Pantallas.sigue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    @Test
    public void laPantallaDeInicioAbreLaPrincipalALosTresSegundos() throws Exception {
        SplashScreen splash = abre(SplashScreen.class);
        assertEquals("Amargura", Pantallas.texto(splash, R.id.amargura));
        // Waits in real time, 100 ms per step for at most 60 steps (six seconds), and stops as
        // soon as the splash is finishing. espera then runs whatever was posted to the main looper
        // in the meantime.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
        espera();
        assertTrue(splash.isFinishing());
        // sigue fails unless the activity the splash launched is MainActivity.
        sigue(MainActivity.class);
    }

    @Test
    public void cadaBotonDeLaPrincipalAbreSuParte() {
        MainActivity main = abre(MainActivity.class);
        // Ubicacion is the first fragment, and the recorrido button brings it back after contacto
        // has replaced it.
        assertTrue(fragmento(main) instanceof Ubicacion);
        pulsa(main, R.id.btn_contacto);
        assertTrue(fragmento(main) instanceof Contacto);
        pulsa(main, R.id.btn_recorrido);
        assertTrue(fragmento(main) instanceof Ubicacion);
        pulsa(main, R.id.btn_titulares);
        lanzada(Titular.class);
        pulsa(main, R.id.btn_boletines);
        lanzada(Boletin.class);
        pulsa(main, R.id.btn_reglas);
        // The rules button starts the DescargaReglas service instead of an activity, so it is
        // checked through servicio.
        servicio(DescargaReglas.class);
    }

    @Test
    public void cadaTitularMuestraYOcultaSuTextoDesdeLaImagenYElTitulo() {
        Titular titular = abre(Titular.class);
        // Each row holds an image id, a title id and a text id. The image and the title both
        // toggle the same text, which starts GONE.
        int[][] titulares = {
                {R.id.cristo, R.id.tit_cristo, R.id.txt_cristo},
                {R.id.virgen, R.id.tit_virgen, R.id.txt_virgen},
                {R.id.juan, R.id.tit_juan, R.id.txt_juan},
                {R.id.animas, R.id.tit_animas, R.id.txt_animas},
                {R.id.inmaculada, R.id.tit_inmaculada, R.id.txt_inmaculada}};
        for (int[] t : titulares) {
            View texto = titular.findViewById(t[2]);
            assertEquals(View.GONE, texto.getVisibility());
            pulsa(titular, t[0]);
            assertEquals(View.VISIBLE, texto.getVisibility());
            pulsa(titular, t[0]);
            assertEquals(View.GONE, texto.getVisibility());
            pulsa(titular, t[1]);
            assertEquals(View.VISIBLE, texto.getVisibility());
            pulsa(titular, t[1]);
            assertEquals(View.GONE, texto.getVisibility());
        }
        pulsa(titular, R.id.btn_atras);
        assertTrue(titular.isFinishing());
    }

    @Test
    public void elRecorridoListaLasTreceParadasEnOrdenSinDuplicarYElBotonAbreElMapa() {
        MainActivity main = abre(MainActivity.class);
        pulsa(main, R.id.btn_contacto);
        pulsa(main, R.id.btn_recorrido);
        ListView lista = (ListView) main.findViewById(R.id.milista);
        assertEquals(13, lista.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            // Item at position i must have id i + 1, so the 13 rows run from 1 to 13 in order and
            // no id repeats.
            assertEquals(Long.valueOf(i + 1), ((Recorrido) lista.getAdapter().getItem(i)).getId());
        }
        // Builds the last row's view with no recycled view, then reads its hour and street.
        View fila = lista.getAdapter().getView(12, null, lista);
        assertEquals("00:00", ((TextView) fila.findViewById(R.id.hora)).getText().toString());
        assertEquals("Entrada", ((TextView) fila.findViewById(R.id.calle)).getText().toString());

        pulsa(main, R.id.fab);
        // The floating button launches Mapa, and its back arrow finishes it.
        Mapa mapa = sigue(Mapa.class);
        pulsa(mapa, R.id.btn_atras);
        assertTrue(mapa.isFinishing());
    }

    @Test
    public void losCincoBotonesDeContactoAbrenSuFormulario() {
        MainActivity main = abre(MainActivity.class);
        pulsa(main, R.id.btn_contacto);
        // botones and formularios are parallel arrays: the button at index i must launch the form
        // at the same index.
        int[] botones = {R.id.btn_hacerse_hermano, R.id.btn_contacto_hdad, R.id.btn_papeleta_sitio,
                R.id.btn_peticion_insignias, R.id.btn_inscripcion_campamento};
        Class<?>[] formularios = {HermanoPersonal.class, ContactoHermandad.class, PapeletaSitio.class,
                SolicitudInsignia.class, Campamento.class};
        for (int i = 0; i < botones.length; i++) {
            pulsa(main, botones[i]);
            lanzada(formularios[i]);
        }
        // Each of the five clicks was matched by one lanzada, so an empty queue shows that no
        // click launched a second activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Fragment fragmento(MainActivity main) {
        // Returns the fragment currently in R.id.contenedor, which is the one the main screen's
        // buttons replace.
        return main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
