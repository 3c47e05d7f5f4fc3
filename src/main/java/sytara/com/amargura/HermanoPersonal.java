/*
 * Collects and checks the personal data of someone applying to join, as the first of a chain of
 * screens. onCreate fills the six fields from the launching Intent's extras and keeps the nine
 * values that belong to later screens. The Next button reads the fields, clears old errors and
 * runs valida, whose five helpers each mark their own TextInputLayout. Only when all of them pass
 * are the six values and the nine kept ones sent to HermanoCiudad and this screen closed. Cancel,
 * the back arrow and the system back key all go through onBackPressed, which asks before leaving
 * for MainActivity.
 */
package sytara.com.amargura;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Primera pantalla para hacerse hermano: datos personales. Los datos de las pantallas siguientes
 * llegan en los extras al volver y se pasan de nuevo a HermanoCiudad.
 */
public class HermanoPersonal extends Activity {

    private EditText nombre;
    private EditText dni;
    private EditText fecha;
    private EditText telefono;
    private EditText movil;
    private EditText correo;

    private TextInputLayout tilnombre;
    private TextInputLayout tildni;
    private TextInputLayout tilfecha;
    private TextInputLayout tiltelefono;
    private TextInputLayout tilmovil;
    private TextInputLayout tilcorreo;

    /**
     * These six are static, so they belong to the class rather than to one screen, and a value
     * written by one instance is still there when the next one is created. onCreate overwrites
     * them only from extras that are present. The Next button overwrites all six from the fields.
     */
    private static String pNombre = null;
    private static String pDni = null;
    private static String pFecha = null;
    private static String pTelefono = null;
    private static String pMovil = null;
    private static String pEmail = null;
    // Los datos de las pantallas siguientes solo llegan al volver: cada solicitud nueva
    // empieza sin ellos
    private String pDomicilio = null;
    private String pLocalidad = null;
    private String pCp = null;
    private String pProvincia = null;
    private String pParroquia = null;
    private String pLocalidadp = null;
    private String pHermano1 = null;
    private String pHermano2 = null;
    private String pBanco = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hermano_personal);

        TextView hermano = (TextView) findViewById(R.id.hacerse_hermano);

        nombre = (EditText) findViewById(R.id.campo_nombre);
        dni = (EditText) findViewById(R.id.campo_dni);
        fecha = (EditText) findViewById(R.id.campo_fecha);
        telefono = (EditText) findViewById(R.id.campo_telefono);
        movil = (EditText) findViewById(R.id.campo_movil);
        correo = (EditText) findViewById(R.id.campo_correo);

        tilnombre = (TextInputLayout) findViewById(R.id.til_nombre);
        tildni = (TextInputLayout) findViewById(R.id.til_dni);
        tilfecha = (TextInputLayout) findViewById(R.id.til_fecha);
        tiltelefono = (TextInputLayout) findViewById(R.id.til_telefono);
        tilmovil = (TextInputLayout) findViewById(R.id.til_movil);
        tilcorreo = (TextInputLayout) findViewById(R.id.til_correo);

        Button sig = (Button) findViewById(R.id.btn_siguiente);
        Button can = (Button) findViewById(R.id.btn_cancelar);

        // The font is loaded from assets on each onCreate and applied to the title, every field,
        // every input layout and both buttons.
        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        hermano.setTypeface(TF);
        nombre.setTypeface(TF);
        dni.setTypeface(TF);
        fecha.setTypeface(TF);
        telefono.setTypeface(TF);
        movil.setTypeface(TF);
        correo.setTypeface(TF);
        tilnombre.setTypeface(TF);
        tildni.setTypeface(TF);
        tilfecha.setTypeface(TF);
        tiltelefono.setTypeface(TF);
        tilmovil.setTypeface(TF);
        tilcorreo.setTypeface(TF);
        sig.setTypeface(TF);
        can.setTypeface(TF);

        //Al volver de HermanoCiudad se rellenan los campos y se guardan los datos de las demás pantallas
        if (getIntent().getExtras() != null) {
            // Each personal key is checked on its own. A missing key leaves that field empty and
            // its static value as it was. A present key sets both the static value and the field.
            if (getIntent().getExtras().getString("nombreyapellidos") != null) {
                pNombre = getIntent().getExtras().getString("nombreyapellidos");
                nombre.setText(pNombre);
            }
            if (getIntent().getExtras().getString("dni") != null) {
                pDni = getIntent().getExtras().getString("dni");
                dni.setText(pDni);
            }
            if (getIntent().getExtras().getString("fechanacimiento") != null) {
                pFecha = getIntent().getExtras().getString("fechanacimiento");
                fecha.setText(pFecha);
            }
            if (getIntent().getExtras().getString("telefono") != null) {
                pTelefono = getIntent().getExtras().getString("telefono");
                telefono.setText(pTelefono);
            }
            if (getIntent().getExtras().getString("movil") != null) {
                pMovil = getIntent().getExtras().getString("movil");
                movil.setText(pMovil);
            }
            if (getIntent().getExtras().getString("correo") != null) {
                pEmail = getIntent().getExtras().getString("correo");
                correo.setText(pEmail);
            }
            // The nine later-screen values are copied without a null check, so an absent key stays
            // null and the Next button sends it on as null.
            pDomicilio = getIntent().getExtras().getString("domicilio");
            pLocalidad = getIntent().getExtras().getString("localidad");
            pCp = getIntent().getExtras().getString("cp");
            pProvincia = getIntent().getExtras().getString("provincia");
            pParroquia = getIntent().getExtras().getString("parroquia");
            pLocalidadp = getIntent().getExtras().getString("localidadp");
            pHermano1 = getIntent().getExtras().getString("hermano1");
            pHermano2 = getIntent().getExtras().getString("hermano2");
            pBanco = getIntent().getExtras().getString("banco");
        }

        // The same button as sig above; it is looked up again here to attach the listener.
        Button siguiente = (Button) findViewById(R.id.btn_siguiente);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read at click time, so edits made after onCreate always replace
                // what came in the extras.
                pNombre = nombre.getText().toString();
                pDni = dni.getText().toString();
                pFecha = fecha.getText().toString();
                pTelefono = telefono.getText().toString();
                pMovil = movil.getText().toString();
                pEmail = correo.getText().toString();

                // Old messages are reset first because the validators only ever set an error and
                // never clear one. Without this step, a field corrected since the last attempt
                // would keep showing its old message.
                tilnombre.setError("");
                tildni.setError("");
                tilfecha.setError("");
                tiltelefono.setError("");
                tilmovil.setError("");
                tilcorreo.setError("");

                // On success all fifteen values go to HermanoCiudad, and finish() takes this
                // screen off the back stack. On failure a toast is added to the messages the
                // validators set under each field.
                if (valida(pNombre, pDni, pFecha, pTelefono, pMovil, pEmail)) {
                    Intent intent = new Intent(HermanoPersonal.this, HermanoCiudad.class);
                    intent.putExtra("nombreyapellidos", pNombre);
                    intent.putExtra("dni", pDni);
                    intent.putExtra("fechanacimiento", pFecha);
                    intent.putExtra("telefono", pTelefono);
                    intent.putExtra("movil", pMovil);
                    intent.putExtra("correo", pEmail);
                    intent.putExtra("domicilio", pDomicilio);
                    intent.putExtra("localidad", pLocalidad);
                    intent.putExtra("cp", pCp);
                    intent.putExtra("provincia", pProvincia);
                    intent.putExtra("parroquia", pParroquia);
                    intent.putExtra("localidadp", pLocalidadp);
                    intent.putExtra("hermano1", pHermano1);
                    intent.putExtra("hermano2", pHermano2);
                    intent.putExtra("banco", pBanco);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancelar = (Button) findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Trims the text, then requires at least one inner space, so a single word fails. For example,
     * "Ana" and "  Ana  " are rejected and "Ana Ruiz" passes.
     */
    private Boolean validaNombre(String nombre) {
        Boolean result = true;
        String s = nombre.trim();
        if (s.isEmpty()) {
            tilnombre.setError("El nombre no puede quedar vacío");
            result = false;
        } else if (!s.contains(" ")) {
            tilnombre.setError("El nombre y los apellidos van separados");
            result = false;
        }
        return result;
    }

    /**
     * DNI (8 cifras y letra) o NIE (X/Y/Z, 7 cifras y letra), con guiones opcionales; la letra
     * debe ser la del número módulo 23.
     */
    private Boolean validaDni(String dni) {
        Boolean result = true;
        // The check-letter table is indexed by the number modulo 23, so it must keep exactly 23
        // letters in this order.
        final String letras = "TRWAGMYFPDXBNJZSQVHLCKE";
        // Upper-casing first lets "x1234567l" be read as "X1234567L". matches() requires the whole
        // string to fit one of the two shapes.
        String s = dni.trim().toUpperCase();
        if (!s.matches("(([X-Z]{1})([-]?)(\\d{7})([-]?)([A-Z]{1}))|((\\d{8})([-]?)([A-Z]{1}))")) {
            tildni.setError("El DNI no tiene un formato adecuado");
            result = false;
        } else {
            // Hyphens are dropped and a leading X, Y or Z becomes 0, 1 or 2, which always leaves
            // eight digits followed by the letter. The largest result, 99999999, fits in an
            // Integer. For example, "12345678Z" gives 12345678 % 23 = 14, and letras[14] is Z, so
            // it passes. "X1234567L" becomes 01234567, and 1234567 % 23 = 19 gives L.
            String digitos = s.replace("-", "").replaceFirst("^X", "0").replaceFirst("^Y", "1").replaceFirst("^Z", "2");
            Integer num = new Integer(digitos.substring(0, 8));
            // The letter is compared against the last character of s. Hyphens kept there do not
            // matter because the letter is always last.
            if (letras.charAt(num % 23) != s.charAt(s.length() - 1)) {
                tildni.setError("El DNI no es valido");
                result = false;
            }
        }
        return result;
    }

    private Boolean validaFecha(String fecha) {
        Boolean result = true;
        String s = fecha.trim();
        if (s.isEmpty()) {
            tilfecha.setError("La fecha no puede quedar vacía");
            result = false;
        } else if (!s.matches("\\d\\d/\\d\\d/\\d\\d\\d\\d")) {
            tilfecha.setError("Siga el formato: dd/mm/yyyy ");
            result = false;
        } else {
            // Calendar.MONTH counts from 0, hence the +1 before it is compared with the typed
            // month.
            Calendar hoy = Calendar.getInstance();
            Integer diaHoy = hoy.get(Calendar.DAY_OF_MONTH);
            Integer mesHoy = hoy.get(Calendar.MONTH) + 1;
            Integer anyoHoy = hoy.get(Calendar.YEAR);
            String[] fechaA = s.split("/");
            Integer dia = new Integer(fechaA[0]);
            Integer mes = new Integer(fechaA[1]);
            // Equality between these Integer objects uses equals, because == would compare
            // references outside the small cached range. The < comparisons unbox and compare
            // values.
            Integer anyo = new Integer(fechaA[2]);
            //Fecha posterior a la actual
            if (anyoHoy < anyo || (anyoHoy.equals(anyo) && mesHoy < mes)
                    || (anyoHoy.equals(anyo) && mesHoy.equals(mes) && diaHoy < dia)) {
                tilfecha.setError("La fecha no puede posterior a la actual");
                result = false;
            }
            // This check runs even when the date was already found to be in the future, and its
            // message then replaces that one. The bounds are tested before the month table is
            // used, so mes - 1 is always an index from 0 to 11. Any year from 1900 onwards passes
            // here.
            if (anyo < 1900 || mes > 12 || dia > 31 || dia <= 0 || mes <= 0) {
                tilfecha.setError("La fecha no es válida");
                result = false;
            } else {
                List<Integer> diaMeses = new ArrayList<Integer>();
                // This is the Gregorian leap rule. 2012 and 2000 are leap years and 1900 is not,
                // so "29/02/2012" passes and "29/02/1900" fails.
                Boolean bisiesto = anyo % 4 == 0 && (anyo % 100 != 0 || anyo % 400 == 0);
                diaMeses.add(31);
                diaMeses.add(bisiesto ? 29 : 28);
                diaMeses.add(31);
                diaMeses.add(30);
                diaMeses.add(31);
                diaMeses.add(30);
                diaMeses.add(31);
                diaMeses.add(31);
                diaMeses.add(30);
                diaMeses.add(31);
                diaMeses.add(30);
                diaMeses.add(31);
                // For example, "31/04/2018" looks up index 3, April, which has 30 days, so it
                // fails.
                if (diaMeses.get(mes - 1) < dia) {
                    tilfecha.setError("La fecha no es válida");
                    result = false;
                }
            }
        }
        return result;
    }

    private Boolean validaCorreo(String correo) {
        Boolean result = true;
        String s = correo.trim();
        if (s.isEmpty()) {
            tilcorreo.setError("El correo no puede quedar vacío");
            result = false;
        } else if (s.contains(" ") || !s.contains("@") || !s.contains(".") || s.charAt(s.length() - 1) == '.') {
            tilcorreo.setError("El correo no es válido");
            result = false;
        }
        return result;
    }

    /**
     * Both numbers are required and each must be exactly nine digits. The mobile is checked before
     * the landline, and neither check stops the other, so both fields can show an error at once.
     */
    private Boolean validaTelefono(String telefono, String movil) {
        Boolean result = true;
        String s = telefono.trim();
        String s1 = movil.trim();
        if (s1.isEmpty()) {
            tilmovil.setError("El teléfono móvil no puede quedar vacío");
            result = false;
        } else if (!s1.matches("\\d\\d\\d\\d\\d\\d\\d\\d\\d")) {
            tilmovil.setError("El teléfono móvil no es válido");
            result = false;
        }
        if (s.isEmpty()) {
            tiltelefono.setError("El teléfono no puede quedar vacío");
            result = false;
        } else if (!s.matches("\\d\\d\\d\\d\\d\\d\\d\\d\\d")) {
            tiltelefono.setError("El teléfono no es válido");
            result = false;
        }
        return result;
    }

    /**
     * Se comprueban todos los campos antes de combinar, para que cada campo erróneo muestre su
     * mensaje.
     */
    public Boolean valida(String nombre, String dni, String fecha, String telefono, String movil, String correo) {
        Boolean nom = validaNombre(nombre);
        Boolean dn = validaDni(dni);
        Boolean fech = validaFecha(fecha);
        Boolean tel = validaTelefono(telefono, movil);
        Boolean corr = validaCorreo(correo);
        return nom && dn && fech && tel && corr;
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) is set, only the two buttons close the dialog. Accept opens
        // MainActivity and finishes this form. Cancel only closes the dialog and leaves the form
        // as it was.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Si pulsa aceptar sus datos se borrarán")
                .setTitle("Atención")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogos", "Confirmacion Aceptada.");
                        Intent intent = new Intent(HermanoPersonal.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogos", "Confirmacion Cancelada.");
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation for the screen change that causes this
        // pause.
        overridePendingTransition(0, 0);
    }
}
