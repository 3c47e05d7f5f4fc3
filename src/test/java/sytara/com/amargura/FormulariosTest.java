/*
 * Robolectric tests that drive each form through the Pantallas helpers the way a user would. Most
 * tests take a detour through the data-protection screen, check that the typed values survive the
 * return, and then send the form with envia, reading the results from the extras of the service it
 * starts. The Campamento tests also move back and forth between its two screens. The last test
 * checks that cancelling and confirming closes each of five forms.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormulariosTest {

    /**
     * These two texts are the messages passed to acepta for the confirmation dialog and the notice
     * that follows it when a form is sent.
     */
    static final String CONFIRMA = "¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.";
    static final String AVISO = "En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.";

    /** Marca la política, confirma los dos diálogos y devuelve el servicio que se inicia. */
    static Intent envia(Activity formulario, Class<?> servicio) {
        marca(formulario, R.id.check_ley_datos);
        pulsa(formulario, R.id.btn_finalizar);
        acepta(CONFIRMA);
        acepta(AVISO);
        Intent envio = servicio(servicio);
        // After sending, the form must also open MainActivity and be finishing.
        lanzada(MainActivity.class);
        assertTrue(formulario.isFinishing());
        return envio;
    }

    /**
     * Fills the four personal fields that PapeletaSitio and SolicitudInsignia share. X1234567L is
     * a well-formed NIE, since 1234567 % 23 gives the letter L.
     */
    static void rellenaPersona(Activity formulario) {
        escribe(formulario, R.id.campo_nombre, "María");
        escribe(formulario, R.id.campo_apellidos, "López Díaz");
        escribe(formulario, R.id.campo_correo, "maria@correo.es");
        escribe(formulario, R.id.campo_dni, "X1234567L");
    }

    @Test
    public void contactoHermandadEnviaElCorreoElegido() {
        ContactoHermandad contacto = abre(ContactoHermandad.class);
        pulsa(contacto, R.id.radio_mayordomia);
        assertEquals("Información sobre las cuentas y las cuotas", texto(contacto, R.id.descripcion_correo));
        escribe(contacto, R.id.campo_nombre, "Ana Ruiz");
        escribe(contacto, R.id.campo_correo, "ana@correo.es");
        escribe(contacto, R.id.edit_cuerpo_correo, "Quiero pagar la cuota");
        // The detour through the data-protection screen finishes the form. sigue then picks up the
        // new instance, and the next assertion shows that the message typed before leaving came
        // back with it.
        pulsa(contacto, R.id.btn_ley_datos);
        assertTrue(contacto.isFinishing());
        vuelveDe(LeyDatos.class);
        contacto = sigue(ContactoHermandad.class);
        assertEquals("Quiero pagar la cuota", texto(contacto, R.id.edit_cuerpo_correo));
        // The department is changed after the return, so the "radio" extra must carry the latest
        // choice, secretaria, not mayordomia.
        pulsa(contacto, R.id.radio_sercretaria);

        Intent envio = envia(contacto, EnvioContacto.class);
        assertEquals("secretaria", envio.getStringExtra("radio"));
        assertEquals("Ana Ruiz", envio.getStringExtra("nombre"));
        assertEquals("Quiero pagar la cuota", envio.getStringExtra("mensaje"));
        assertEquals("ana@correo.es", envio.getStringExtra("correo"));
    }

    @Test
    public void papeletaDeSitioEnviaLaOpcionElegida() {
        PapeletaSitio papeleta = abre(PapeletaSitio.class);
        rellenaPersona(papeleta);
        escribe(papeleta, R.id.campo_nombre_madre, "Rosa");
        escribe(papeleta, R.id.campo_apellidos_madre, "Díaz Gil");
        escribe(papeleta, R.id.campo_dni_madre, "12345678Z");
        pulsa(papeleta, R.id.btn_ley_datos);
        assertTrue(papeleta.isFinishing());
        vuelveDe(LeyDatos2.class);
        papeleta = sigue(PapeletaSitio.class);
        assertEquals("12345678Z", texto(papeleta, R.id.campo_dni_madre));
        marca(papeleta, R.id.check_cirio_zagalon);

        Intent envio = envia(papeleta, EnvioPapeleta.class);
        // The checkbox is sent as its label text, Cirio Zagalón, not as a yes or no.
        assertEquals("Cirio Zagalón", envio.getStringExtra("acompana"));
        assertEquals("María", envio.getStringExtra("nombre"));
        assertEquals("López Díaz", envio.getStringExtra("apellidos"));
        assertEquals("maria@correo.es", envio.getStringExtra("correo"));
        assertEquals("X1234567L", envio.getStringExtra("dni"));
        assertEquals("Rosa", envio.getStringExtra("nombremadre"));
        assertEquals("Díaz Gil", envio.getStringExtra("apellidosmadre"));
        assertEquals("12345678Z", envio.getStringExtra("dnimadre"));
    }

    @Test
    public void solicitudDeInsigniaEnviaLaInsigniaEscrita() {
        SolicitudInsignia solicitud = abre(SolicitudInsignia.class);
        rellenaPersona(solicitud);
        escribe(solicitud, R.id.campo_la_insignia, "Bocina");
        pulsa(solicitud, R.id.btn_ley_datos);
        assertTrue(solicitud.isFinishing());
        vuelveDe(LeyDatos2.class);
        solicitud = sigue(SolicitudInsignia.class);
        assertEquals("Bocina", texto(solicitud, R.id.campo_la_insignia));
        marca(solicitud, R.id.check_la_insignia);

        Intent envio = envia(solicitud, EnvioInsignia.class);
        assertEquals("Bocina", envio.getStringExtra("insignia"));
        assertEquals("María", envio.getStringExtra("nombre"));
        assertEquals("X1234567L", envio.getStringExtra("dni"));
        // The mother's fields were never filled, and they arrive as an empty string rather than
        // null.
        assertEquals("", envio.getStringExtra("dnimadre"));
    }

    /**
     * Opens Campamento, dismisses the notice that only members may sign up, fills the first screen
     * with a leap-day birth date, marks the member box and goes on to Campamento2.
     */
    static Campamento2 abreCampamento2() {
        Campamento campamento = abre(Campamento.class);
        acepta("Solamente los hermanos pueden apuntarse desde la app");
        escribe(campamento, R.id.campo_nombre, "Pablo Ruiz");
        escribe(campamento, R.id.campo_domicilio, "Calle Luna 2");
        escribe(campamento, R.id.campo_fecha, "29/02/2012");
        escribe(campamento, R.id.campo_telefono, "954111111");
        escribe(campamento, R.id.campo_movil, "600111111");
        escribe(campamento, R.id.campo_correo, "pablo@correo.es");
        marca(campamento, R.id.check_si_hermano);
        pulsa(campamento, R.id.btn_siguiente);
        assertTrue(campamento.isFinishing());
        return sigue(Campamento2.class);
    }

    @Test
    public void campamentoEnviaLosQuinceDatos() {
        Campamento2 datos = abreCampamento2();
        marca(datos, R.id.check_sabes_nadar_si);
        marca(datos, R.id.check_alguna_alergia_si);
        escribe(datos, R.id.campo_alguna_alergia, "Polen");
        marca(datos, R.id.check_atencion_medica_no);
        escribe(datos, R.id.campo_madre, "Rosa Ruiz");
        escribe(datos, R.id.edit_observaciones, "Ninguna");
        pulsa(datos, R.id.btn_ley_datos);
        vuelveDe(LeyDatos.class);
        datos = sigue(Campamento2.class);
        assertEquals("Polen", texto(datos, R.id.campo_alguna_alergia));

        // Volver a la primera pantalla conserva los datos de las dos
        datos.onBackPressed();
        assertTrue(datos.isFinishing());
        Campamento campamento = sigue(Campamento.class);
        acepta("Solamente los hermanos pueden apuntarse desde la app");
        assertEquals("Pablo Ruiz", texto(campamento, R.id.campo_nombre));
        pulsa(campamento, R.id.btn_siguiente);
        datos = sigue(Campamento2.class);
        assertEquals("Rosa Ruiz", texto(datos, R.id.campo_madre));

        Intent envio = envia(datos, EnvioCampamento.class);
        // There are fifteen pairs, one per extra. Fields never filled, telefono2 and simedicacion,
        // must arrive as "". The medical-attention answer arrives under the key algunamedicacion.
        String[][] esperado = {{"nombre", "Pablo Ruiz"}, {"domicilio", "Calle Luna 2"},
                {"fechanacimiento", "29/02/2012"}, {"correo", "pablo@correo.es"}, {"telefono", "954111111"},
                {"telefono2", ""}, {"movil", "600111111"}, {"eshermano", "si"}, {"sabenadar", "si"},
                {"algunamedicacion", "no"}, {"algunaalergia", "si"}, {"sialergia", "Polen"},
                {"simedicacion", ""}, {"observaciones", "Ninguna"}, {"madre", "Rosa Ruiz"}};
        for (String[] par : esperado) {
            // The key is the failure message, so a wrong value names the extra it belongs to.
            assertEquals(par[0], par[1], envio.getStringExtra(par[0]));
        }
    }

    private static boolean marcada(Activity pantalla, int id) {
        return ((CheckBox) pantalla.findViewById(id)).isChecked();
    }

    /**
     * Only the allergy question is answered here. Both boxes of the other questions must stay
     * unchecked after the detour and after the trip back to the first screen, so an unanswered
     * question never comes back answered.
     */
    @Test
    public void unaPreguntaSinResponderDelCampamentoVuelveSinResponder() {
        Campamento2 datos = abreCampamento2();
        marca(datos, R.id.check_alguna_alergia_no);
        pulsa(datos, R.id.btn_ley_datos);
        vuelveDe(LeyDatos.class);
        datos = sigue(Campamento2.class);
        assertTrue(marcada(datos, R.id.check_alguna_alergia_no));
        assertFalse(marcada(datos, R.id.check_sabes_nadar_no));

        datos.onBackPressed();
        Campamento campamento = sigue(Campamento.class);
        acepta("Solamente los hermanos pueden apuntarse desde la app");
        pulsa(campamento, R.id.btn_siguiente);
        datos = sigue(Campamento2.class);
        assertTrue(marcada(datos, R.id.check_alguna_alergia_no));
        assertFalse(marcada(datos, R.id.check_sabes_nadar_no));
        assertFalse(marcada(datos, R.id.check_atencion_medica_no));
    }

    @Test
    public void aceptarQueSeBorranLosDatosCierraElFormulario() {
        // The last three screens are opened through ReglasTest.abreConDatos rather than abre.
        Activity[] formularios = {abre(SolicitudInsignia.class), abre(PapeletaSitio.class),
                ReglasTest.abreConDatos(Campamento2.class), ReglasTest.abreConDatos(HermanoCiudad.class),
                ReglasTest.abreConDatos(HermanoHermanos.class)};
        for (Activity formulario : formularios) {
            // Each form must answer cancel with the warning dialog. Accepting it must open
            // MainActivity and finish the form, and the class name in the assertion message names
            // whichever form failed.
            pulsa(formulario, R.id.btn_cancelar);
            acepta("Si pulsa aceptar sus datos se borrarán");
            lanzada(MainActivity.class);
            assertTrue(formulario.getClass().getSimpleName(), formulario.isFinishing());
        }
    }
}
