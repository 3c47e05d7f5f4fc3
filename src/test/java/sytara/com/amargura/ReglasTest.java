/*
 * Checks the validation rules of the forms by calling their check methods (valida, validaIban,
 * validaCheck) directly on opened screens. Each call returns a boolean and leaves its message on
 * the matching TextInputLayout, and error reads that message back. Rules that only show up on
 * pressing a button are checked through the toast that aviso reads after idling the main looper.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytara.com.amargura.Pantallas.abre;
import static sytara.com.amargura.Pantallas.acepta;
import static sytara.com.amargura.Pantallas.aviso;
import static sytara.com.amargura.Pantallas.escribe;
import static sytara.com.amargura.Pantallas.marca;
import static sytara.com.amargura.Pantallas.pulsa;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** Las reglas de validación en que descansan los formularios. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    /**
     * Returns an empty string when the layout has no error, so the assertions compare plain
     * strings and never a null.
     */
    private static String error(Activity pantalla, int til) {
        CharSequence error = ((TextInputLayout) pantalla.findViewById(til)).getError();
        return error == null ? "" : error.toString();
    }

    /**
     * Opens a screen with an intent that carries only a "nombre" extra, for screens the test opens
     * directly instead of reaching them through a previous step.
     */
    static <T extends Activity> T abreConDatos(Class<T> pantalla) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pantalla);
        intent.putExtra("nombre", "Pablo Ruiz");
        return abre(pantalla, intent);
    }

    @Test
    public void laLetraDelDniYDelNie() {
        PapeletaSitio p = abre(PapeletaSitio.class);
        // The last three arguments are the tutor's name, surname and DNI, left empty here, so only
        // the applicant's own data is judged.
        assertTrue(p.valida("María", "López", "maria@correo.es", "12345678Z", "", "", ""));
        // The same digits with another letter get the "not valid" message, while a digit missing
        // gets the "format" message. The letter is checked apart from the shape.
        assertFalse(p.valida("María", "López", "maria@correo.es", "12345678A", "", "", ""));
        assertEquals("El DNI no es valido", error(p, R.id.til_dni));
        // A NIE is accepted with a leading letter, hyphens and lower-case letters.
        assertTrue(p.valida("María", "López", "maria@correo.es", "x-1234567-l", "", "", ""));
        assertFalse(p.valida("María", "López", "maria@correo.es", "1234567Z", "", "", ""));
        assertEquals("El DNI no tiene un formato adecuado", error(p, R.id.til_dni));
    }

    @Test
    public void losDatosDelTutorVanTodosONinguno() {
        PapeletaSitio p = abre(PapeletaSitio.class);
        // Tutor name and DNI are given but the surname is empty, so the whole set is rejected on
        // the surname field.
        assertFalse(p.valida("María", "López", "maria@correo.es", "12345678Z", "Rosa", "", "12345678Z"));
        assertEquals("El apellido no puede quedar vacío", error(p, R.id.til_apellidos_madre));
    }

    @Test
    public void elIban() {
        HermanoHermanos h = abreConDatos(HermanoHermanos.class);
        // The accepted shape is a two-digit group and five four-digit groups joined by hyphens. A
        // letter, a three-digit first group or a missing group each fail, and the message shows
        // the expected shape.
        assertTrue(h.validaIban("12-3456-7890-1234-5678-9012"));
        assertFalse(h.validaIban("12-3456-7890-1234-5678-901A"));
        assertFalse(h.validaIban("123-456-7890-1234-5678-9012"));
        assertFalse(h.validaIban("12-3456-7890-1234-5678"));
        assertEquals("Formato IBAN: XX-XXXX-XXXX-XXXX-XXXX-XXXX", error(h, R.id.til_banco));
    }

    @Test
    public void elCodigoPostal() {
        HermanoCiudad c = abreConDatos(HermanoCiudad.class);
        // Spaces around the postal code are accepted, letters are rejected, and an empty code gets
        // a message of its own.
        assertTrue(c.valida("Sol 1", "Sevilla", " 41001 ", "Sevilla", "San Gil", "Sevilla"));
        assertFalse(c.valida("Sol 1", "Sevilla", "4100A", "Sevilla", "San Gil", "Sevilla"));
        assertEquals("El C.P. es erróneo", error(c, R.id.til_cp));
        assertFalse(c.valida("Sol 1", "Sevilla", "", "Sevilla", "San Gil", "Sevilla"));
        assertEquals("El C.P. no puede quedar vacío", error(c, R.id.til_cp));
    }

    private static Campamento campamento() {
        // Opening Campamento shows a notice dialog at once, and this helper accepts it before any
        // test uses the screen.
        Campamento c = abre(Campamento.class);
        acepta("Solamente los hermanos pueden apuntarse desde la app");
        return c;
    }

    private static boolean fecha(Campamento c, String fecha) {
        // Arguments in order are address, name, birth date, mail, phone, second phone and mobile.
        // Everything except the date is valid, so the result depends on the date alone.
        return c.valida("Luna 2", "Pablo Ruiz", fecha, "pablo@correo.es", "954111111", "", "600111111");
    }

    @Test
    public void laFechaDeNacimiento() {
        Campamento c = campamento();
        // A one-digit day breaks the dd/mm/yyyy pattern before the date itself is judged.
        assertFalse(fecha(c, "1/02/2000"));
        assertEquals("Siga el formato: dd/mm/yyyy ", error(c, R.id.til_fecha));
        // Uses the current year plus one, so the date is in the future whenever the test runs.
        assertFalse(fecha(c, "01/01/" + (Calendar.getInstance().get(Calendar.YEAR) + 1)));
        assertEquals("La fecha no puede posterior a la actual", error(c, R.id.til_fecha));
        // 2016 is a leap year and 2015 is not, so only the first 29 February is accepted. 31 April
        // fails as well.
        assertTrue(fecha(c, "29/02/2016"));
        assertFalse(fecha(c, "29/02/2015"));
        assertEquals("La fecha no es válida", error(c, R.id.til_fecha));
        assertFalse(fecha(c, "31/04/2010"));
    }

    @Test
    public void losTelefonosElCorreoYElNombre() {
        Campamento c = campamento();
        assertFalse(c.valida("Luna 2", "Pablo Ruiz", "01/01/2010", "pablo@correo.es", "95411111", "", "600111111"));
        assertEquals("El teléfono no es válido", error(c, R.id.til_telefono));
        // The five-digit second phone and the empty mobile are both reported after a single call,
        // so valida checks every field instead of stopping at the first failure.
        assertFalse(c.valida("Luna 2", "Pablo Ruiz", "01/01/2010", "pablo@correo.es", "954111111", "12345", ""));
        assertEquals("El teléfono no es válido", error(c, R.id.til_telefono2));
        assertEquals("El teléfono móvil no puede quedar vacío", error(c, R.id.til_movil));
        // A one-word name and a mail with no dot in its domain are both flagged in the same call.
        assertFalse(c.valida("Luna 2", "Pablo", "01/01/2010", "pablo@correo", "954111111", "", "600111111"));
        assertEquals("El correo no es válido", error(c, R.id.til_correo));
        assertEquals("El nombre y los apellidos van separados", error(c, R.id.til_nombre));
    }

    @Test
    public void soloLosHermanosPuedenApuntarseAlCampamento() {
        Campamento c = campamento();
        escribe(c, R.id.campo_nombre, "Pablo Ruiz");
        escribe(c, R.id.campo_domicilio, "Luna 2");
        escribe(c, R.id.campo_fecha, "01/01/2010");
        escribe(c, R.id.campo_telefono, "954111111");
        escribe(c, R.id.campo_movil, "600111111");
        escribe(c, R.id.campo_correo, "pablo@correo.es");
        pulsa(c, R.id.btn_siguiente);
        // With neither hermano box ticked, pressing next shows a toast asking for an answer.
        // Ticking "no hermano" gives a refusal toast, and no activity is launched.
        assertEquals("Debe decir si es herman@ o no", aviso());
        marca(c, R.id.check_no_hermano);
        pulsa(c, R.id.btn_siguiente);
        assertEquals("Solamente los hermanos pueden apuntarse desde la App", aviso());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lasParejasSiNoYLasAlergiasDelCampamento() {
        Campamento2 c = abreConDatos(Campamento2.class);
        escribe(c, R.id.campo_madre, "Rosa Ruiz");
        pulsa(c, R.id.btn_finalizar);
        // With no allergy box ticked the form asks for an answer, and with both ticked it asks
        // which one is meant.
        assertEquals("Debe decir si tiene o no alguna alergia", aviso());
        marca(c, R.id.check_alguna_alergia_si);
        marca(c, R.id.check_alguna_alergia_no);
        escribe(c, R.id.campo_alguna_alergia, "Polen");
        pulsa(c, R.id.btn_finalizar);
        assertEquals("¿Tiene o no alguna alergia?", aviso());

        CheckBox si = (CheckBox) c.findViewById(R.id.check_alguna_alergia_si);
        TextInputLayout til = (TextInputLayout) c.findViewById(R.id.til_alguna_alergia);
        // validaCheck takes the text, the "yes" box and its layout. "Yes" with blank text asks
        // which allergies, "no" with text warns, and "no" with empty text passes.
        assertFalse(c.validaCheck(" ", si, til));
        assertEquals("Debe decir cual/es", error(c, R.id.til_alguna_alergia));
        si.setChecked(false);
        assertFalse(c.validaCheck("Polen", si, til));
        assertEquals("Atención: Ha dicho que no y ha puesto una", error(c, R.id.til_alguna_alergia));
        assertTrue(c.validaCheck("", si, til));
    }

    @Test
    public void solamenteUnaOpcionYLaPoliticaDePrivacidad() {
        PapeletaSitio p = abre(PapeletaSitio.class);
        FormulariosTest.rellenaPersona(p);
        pulsa(p, R.id.btn_finalizar);
        // Order of checks on finishing: no option ticked, then privacy not accepted, then more
        // than one option ticked, each with its own toast.
        assertEquals("Debe seleccionar una opción", aviso());
        marca(p, R.id.check_varita);
        pulsa(p, R.id.btn_finalizar);
        assertEquals("Debe leer y aceptar la política de privacidad de datos", aviso());
        marca(p, R.id.check_insignias);
        marca(p, R.id.check_ley_datos);
        pulsa(p, R.id.btn_finalizar);
        assertEquals("Solamente puede escoger una opción", aviso());

        SolicitudInsignia s = abre(SolicitudInsignia.class);
        FormulariosTest.rellenaPersona(s);
        marca(s, R.id.check_insignia_cristo);
        marca(s, R.id.check_insignia_virgen);
        marca(s, R.id.check_ley_datos);
        pulsa(s, R.id.btn_finalizar);
        assertEquals("Solamente puede escoger una opción", aviso());

        // La insignia escrita a mano no puede quedar en blanco
        s = abre(SolicitudInsignia.class);
        FormulariosTest.rellenaPersona(s);
        marca(s, R.id.check_la_insignia);
        marca(s, R.id.check_ley_datos);
        pulsa(s, R.id.btn_finalizar);
        // Choosing the hand-written insignia with its field empty sets an error, and no dialog or
        // send service follows.
        assertEquals("Debe escribir la insignia que prefiere", error(s, R.id.til_la_insignia));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
