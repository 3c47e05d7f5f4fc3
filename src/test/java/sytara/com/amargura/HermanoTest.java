/*
 * Drives the three-screen membership request (HermanoPersonal, then HermanoCiudad, then
 * HermanoHermanos) under Robolectric the way a user would, through the Pantallas helpers. Each
 * screen hands what has been typed so far to the next one as string extras. Going back rebuilds
 * the earlier screen with its values still in place. Cancelling asks for confirmation and returns
 * to MainActivity. The tests lean on lanzada taking the next started activity off Robolectric's
 * queue, so sigue and abre(clase, intent) build the real next instance from exactly the intent the
 * app sent.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytara.com.amargura.Pantallas.abre;
import static sytara.com.amargura.Pantallas.acepta;
import static sytara.com.amargura.Pantallas.escribe;
import static sytara.com.amargura.Pantallas.lanzada;
import static sytara.com.amargura.Pantallas.marca;
import static sytara.com.amargura.Pantallas.pulsa;
import static sytara.com.amargura.Pantallas.servicio;
import static sytara.com.amargura.Pantallas.sigue;
import static sytara.com.amargura.Pantallas.texto;
import static sytara.com.amargura.Pantallas.vuelveDe;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HermanoTest {

    /**
     * Fills all six fields with fixed valid values and lets only the name vary, so a test can
     * decide whether validation passes through that one field.
     */
    private static void rellenaPersonal(HermanoPersonal personal, String nombre) {
        escribe(personal, R.id.campo_nombre, nombre);
        escribe(personal, R.id.campo_dni, "12345678Z");
        escribe(personal, R.id.campo_fecha, "01/02/1990");
        escribe(personal, R.id.campo_telefono, "954000000");
        escribe(personal, R.id.campo_movil, "600000000");
        escribe(personal, R.id.campo_correo, "juan@correo.es");
    }

    @Test
    public void losDatosPersonalesPasanAHermanoCiudad() {
        HermanoPersonal personal = abre(HermanoPersonal.class);
        rellenaPersonal(personal, "Juan Pérez");
        pulsa(personal, R.id.btn_siguiente);
        // lanzada fails unless the next started activity is HermanoCiudad, and it returns that
        // intent so each extra can be checked by its key.
        Intent ciudad = lanzada(HermanoCiudad.class);
        assertEquals("Juan Pérez", ciudad.getStringExtra("nombreyapellidos"));
        assertEquals("12345678Z", ciudad.getStringExtra("dni"));
        assertEquals("01/02/1990", ciudad.getStringExtra("fechanacimiento"));
        assertEquals("954000000", ciudad.getStringExtra("telefono"));
        assertEquals("600000000", ciudad.getStringExtra("movil"));
        assertEquals("juan@correo.es", ciudad.getStringExtra("correo"));
    }

    @Test
    public void unNombreVacioSeMarcaYNoSeAvanza() {
        HermanoPersonal personal = abre(HermanoPersonal.class);
        // A name of only two spaces must count as empty, so blank text is rejected the same way as
        // no text.
        rellenaPersonal(personal, "  ");
        pulsa(personal, R.id.btn_siguiente);
        assertEquals("El nombre no puede quedar vacío",
                ((TextInputLayout) personal.findViewById(R.id.til_nombre)).getError().toString());
        // lanzada is never called here, so a null from the queue proves that pressing next
        // launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cancelarPreguntaYVuelveALaPrincipal() {
        HermanoPersonal personal = abre(HermanoPersonal.class);
        pulsa(personal, R.id.btn_cancelar);
        // acepta fails if the latest dialog shows any other message, and only then presses the
        // positive button.
        acepta("Si pulsa aceptar sus datos se borrarán");
        lanzada(MainActivity.class);
        assertTrue(personal.isFinishing());
    }

    @Test
    public void laSolicitudCompletaLlegaAEnvioHermanoConSusQuinceDatos() {
        HermanoPersonal personal = abre(HermanoPersonal.class);
        rellenaPersonal(personal, "Juan Pérez");
        pulsa(personal, R.id.btn_siguiente);
        // Moving forward finishes the personal screen, so the back step below has to rebuild it
        // from a newly launched intent.
        assertTrue(personal.isFinishing());

        // sigue takes the launched intent off the queue and builds the activity from it, so the
        // new screen receives the extras the previous one sent.
        HermanoCiudad ciudad = sigue(HermanoCiudad.class);
        rellenaCiudad(ciudad);

        // Volver a los datos personales los rellena y conserva lo escrito después
        ciudad.onBackPressed();
        // Back on the city screen finishes it and launches HermanoPersonal again, and sigue picks
        // that up on the next line.
        assertTrue(ciudad.isFinishing());
        personal = sigue(HermanoPersonal.class);
        // The first personal instance is already finishing, yet the new one shows the name and
        // mail typed earlier.
        assertEquals("Juan Pérez", texto(personal, R.id.campo_nombre));
        assertEquals("juan@correo.es", texto(personal, R.id.campo_correo));
        pulsa(personal, R.id.btn_siguiente);
        ciudad = sigue(HermanoCiudad.class);
        // After going back and then forward again, the city screen still holds what was typed into
        // it before leaving.
        assertEquals("Écija", texto(ciudad, R.id.campo_localidadp));
        pulsa(ciudad, R.id.btn_siguiente);
        assertTrue(ciudad.isFinishing());

        HermanoHermanos hermanos = sigue(HermanoHermanos.class);
        escribe(hermanos, R.id.campo_hermano1, "Ana Ruiz");
        escribe(hermanos, R.id.campo_hermano2, "Luis Gil");
        escribe(hermanos, R.id.campo_banco, "12-3456-7890-1234-5678-9012");
        // Opening the privacy text finishes the siblings screen. vuelveDe then opens LeyDatos,
        // presses its back arrow and expects it to finish and relaunch HermanoHermanos.
        pulsa(hermanos, R.id.btn_ley_datos);
        assertTrue(hermanos.isFinishing());
        vuelveDe(LeyDatos.class);
        hermanos = sigue(HermanoHermanos.class);
        assertEquals("Luis Gil", texto(hermanos, R.id.campo_hermano2));

        marca(hermanos, R.id.check_ley_datos);
        pulsa(hermanos, R.id.btn_finalizar);
        // Two dialogs follow one another, the send confirmation and then the notice. Each acepta
        // checks its own message in that order.
        acepta("¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.");
        acepta("En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.");
        Intent envio = servicio(EnvioHermano.class);
        // Fifteen pairs: six from the personal screen, six from the city screen and three from the
        // siblings screen.
        String[][] esperado = {{"nombreyapellidos", "Juan Pérez"}, {"dni", "12345678Z"},
                {"fechanacimiento", "01/02/1990"}, {"correo", "juan@correo.es"}, {"telefono", "954000000"},
                {"movil", "600000000"}, {"domicilio", "Calle Sol 1"}, {"localidad", "Sevilla"}, {"cp", "41001"},
                {"provincia", "Sevilla"}, {"parroquia", "San Gil"}, {"localidadp", "Écija"},
                {"hermano1", "Ana Ruiz"}, {"hermano2", "Luis Gil"}, {"banco", "12-3456-7890-1234-5678-9012"}};
        for (String[] par : esperado) {
            // The key is used as the assertion message, so a failure names the extra that is
            // wrong.
            assertEquals(par[0], par[1], envio.getStringExtra(par[0]));
        }
        lanzada(MainActivity.class);
        assertTrue(hermanos.isFinishing());
    }

    private static void rellenaCiudad(HermanoCiudad ciudad) {
        escribe(ciudad, R.id.campo_domicilio, "Calle Sol 1");
        escribe(ciudad, R.id.campo_localidad, "Sevilla");
        escribe(ciudad, R.id.campo_cp, "41001");
        escribe(ciudad, R.id.campo_provincia, "Sevilla");
        escribe(ciudad, R.id.campo_parroquia, "San Gil");
        escribe(ciudad, R.id.campo_localidadp, "Écija");
    }

    @Test
    public void unaSolicitudNuevaNoArrastraLosDatosDeOtraCancelada() {
        HermanoPersonal personal = abre(HermanoPersonal.class);
        rellenaPersonal(personal, "Juan Pérez");
        pulsa(personal, R.id.btn_siguiente);
        HermanoCiudad ciudad = sigue(HermanoCiudad.class);
        rellenaCiudad(ciudad);
        pulsa(ciudad, R.id.btn_siguiente);
        HermanoHermanos hermanos = sigue(HermanoHermanos.class);
        escribe(hermanos, R.id.campo_hermano1, "Ana Ruiz");
        escribe(hermanos, R.id.campo_banco, "12-3456-7890-1234-5678-9012");
        // Back from the siblings screen relaunches the city screen, and back from there relaunches
        // the personal screen, so both are taken with sigue.
        hermanos.onBackPressed();
        ciudad = sigue(HermanoCiudad.class);
        ciudad.onBackPressed();
        personal = sigue(HermanoPersonal.class);
        pulsa(personal, R.id.btn_cancelar);
        acepta("Si pulsa aceptar sus datos se borrarán");
        lanzada(MainActivity.class);

        personal = abre(HermanoPersonal.class);
        rellenaPersonal(personal, "Luis Gil");
        pulsa(personal, R.id.btn_siguiente);
        Intent nueva = lanzada(HermanoCiudad.class);
        // The intent into the new city screen carries no address, although the cancelled request
        // had one.
        assertNull(nueva.getStringExtra("domicilio"));
        // The intent is opened directly because lanzada has already taken it off the queue, so
        // sigue would find nothing.
        ciudad = abre(HermanoCiudad.class, nueva);
        rellenaCiudad(ciudad);
        pulsa(ciudad, R.id.btn_siguiente);
        Intent siguiente = lanzada(HermanoHermanos.class);
        // Neither the sibling nor the bank value typed in the cancelled request is forwarded.
        assertNull(siguiente.getStringExtra("hermano1"));
        assertNull(siguiente.getStringExtra("banco"));
    }
}
