/*
 * Plain JUnit tests for how TipoAgendaImpl reads its dash-separated date string, labels the day,
 * orders and compares entries, and for an RSA round trip through Encriptar. The agenda helper
 * builds dates relative to the current day, so the Hoy and Mañana checks hold whenever the tests
 * run.
 */
package sytara.com.amargura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Calendar;

/** Las llamadas públicas que aún no usa ninguna pantalla: TipoAgendaImpl y Encriptar. */
public class AgendaTest {

    private static TipoAgendaImpl agenda(Calendar dia, String titulo) {
        // For example, 5 April 2018 becomes "05-04-18-20-30". The month gets +1 because
        // Calendar.MONTH counts from 0. Subtracting 2000 gives the two-digit year only for years
        // 2000 to 2099.
        String fecha = String.format("%02d-%02d-%02d-20-30", dia.get(Calendar.DAY_OF_MONTH),
                dia.get(Calendar.MONTH) + 1, dia.get(Calendar.YEAR) - 2000);
        return new TipoAgendaImpl(1L, titulo, fecha);
    }

    @Test
    public void laFechaSeLeeEnSusPartes() {
        TipoAgendaImpl agenda = new TipoAgendaImpl(7L, "Cabildo", "05-04-18-20-30");
        assertEquals("05/04/18", agenda.getFecha());
        assertEquals("20:30", agenda.getHoras());
        assertEquals("Cabildo", agenda.getTitulo());
    }

    @Test
    public void elDiaDeLaSemanaDiceHoyMananaOElNombre() {
        Calendar hoy = Calendar.getInstance();
        assertEquals("Hoy", agenda(hoy, "Misa").getDiaSemana());
        Calendar manana = Calendar.getInstance();
        manana.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("Mañana", agenda(manana, "Misa").getDiaSemana());
        // getDiaMañana is expected as day, month and year, with the month left zero-based as
        // Calendar gives it, unlike the +1 used when building the date string.
        assertEquals(Arrays.asList(manana.get(Calendar.DAY_OF_MONTH), manana.get(Calendar.MONTH),
                manana.get(Calendar.YEAR)), agenda(hoy, "Misa").getDiaMañana());
        // 1 de enero de 2018 fue lunes
        assertEquals(" Lunes ", new TipoAgendaImpl(1L, "Misa", "01-01-18-20-30").getDiaSemana());
    }

    @Test
    public void elOrdenYLaIgualdad() {
        TipoAgendaImpl abril = new TipoAgendaImpl(1L, "Cabildo", "05-04-18-20-30");
        TipoAgendaImpl mayo = new TipoAgendaImpl(2L, "Cabildo", "01-05-18-20-30");
        TipoAgendaImpl mismoDia = new TipoAgendaImpl(3L, "Cabildo", "05-04-18-20-30");
        // Entries with the same date and different titles do not compare as equal, so the date
        // alone does not decide the order.
        assertTrue(abril.compareTo(mayo) < 0);
        assertTrue(new TipoAgendaImpl(4L, "Misa", "05-04-18-20-30").compareTo(abril) > 0);
        // These two differ only in id, so the id takes no part in equals or hashCode.
        assertEquals(abril, mismoDia);
        assertEquals(abril.hashCode(), mismoDia.hashCode());
        assertNotEquals(abril, mayo);
    }

    @Test
    public void unParDeClavesCifraYDescifra() {
        KeyPair claves = Encriptar.generateRSAKey();
        byte[] claro = "Hermandad".getBytes(StandardCharsets.UTF_8);
        byte[] cifrado = Encriptar.encryptRSA(claro, claves.getPublic());
        // An RSA ciphertext is as long as the key modulus, so 128 bytes for a nine-byte text means
        // a 1024-bit key.
        assertEquals(128, cifrado.length);
        assertArrayEquals(claro, Encriptar.decryptRSA(cifrado, claves.getPrivate()));
    }
}
