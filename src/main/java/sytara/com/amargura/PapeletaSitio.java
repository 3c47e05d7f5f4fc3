/*
 * Collects a papeleta de sitio request: the member's name, surnames, email and DNI, an optional
 * set of madre fields, and one of five accompaniment options. Finalizar copies the fields into
 * static strings and validates them through valida and its helpers, which put messages on the
 * TextInputLayouts. It then needs exactly one option and the privacy checkbox before two
 * confirmation dialogs, after which it starts the EnvioPapeleta service and opens MainActivity.
 * The privacy-policy button carries the text fields to LeyDatos2 in extras, and onCreate puts them
 * back. Cancel, the back arrow and system back all ask before leaving.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class PapeletaSitio extends Activity {

    /**
     * Each instance binds these to its own views in onCreate.
     */
    private EditText nombre;
    private EditText apellidos;
    private EditText correo;
    private EditText nombreMadre;
    private EditText apellidosMadre;
    private EditText dni;
    private EditText dniMadre;
    /**
     * check is the privacy checkbox and is assigned only when Finalizar reaches the privacy step;
     * the other five are the accompaniment options counted on Finalizar.
     */
    private CheckBox check;
    private CheckBox checkCirioGrande;
    private CheckBox checkCirioPequeno;
    private CheckBox checkCirioZagalon;
    private CheckBox checkVarita;
    private CheckBox checkInsignias;
    /**
     * These layouts show the messages set by validaCadena, validaCorreo, validaDni and
     * validaMadre, and Finalizar clears them before each attempt.
     */
    private TextInputLayout tilnombre;
    private TextInputLayout tilapellidos;
    private TextInputLayout tilcorreo;
    private TextInputLayout tilnombreMadre;
    private TextInputLayout tilapellidosMadre;
    private TextInputLayout tildni;
    private TextInputLayout tildniMadre;


    /**
     * Static, so one set of values is shared by every instance and outlives finish() while the
     * process runs. onCreate fills them from extras, the Finalizar and privacy-policy clicks
     * overwrite them from the fields, and the confirmation dialog reads them when building the
     * EnvioPapeleta intent. pAcompana is written only by the Finalizar click.
     */
    private static String pNombre = null;
    private static String pApellidos = null;
    private static String pAcompana = null;
    private static String pCorreo = null;
    private static String pNombreMadre = null;
    private static String pApellidosMadre = null;
    private static String pDni = null;
    private static String pDniMadre = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papeleta_sitio);
        //Component initiation
        TextView papeleta, acompanaV, datosPersonales, rellenaV, datosV;
        EditText nombreL, apellidosL, correoL, nombreML, apellidosML, dniL, dniML;
        CheckBox cirioPeqV, cirioGranV, cirioZagV, varitaV, insigniasV;
        Button fin, ley, can;
        TextInputLayout apellidosT, nombreT, correoT, nombreMT, apellidosMT, dniT, dniMT;
        papeleta = (TextView) findViewById(R.id.papeleta_sitio);
        datosPersonales = (TextView) findViewById(R.id.datos_personales);
        acompanaV = (TextView) findViewById(R.id.acompana_con);
        datosV = (TextView) findViewById(R.id.datos_madre);
        rellenaV = (TextView) findViewById(R.id.rellenar_menor);
        cirioPeqV = (CheckBox) findViewById(R.id.check_cirio_pequeno);
        cirioGranV = (CheckBox) findViewById(R.id.check_cirio_grande);
        cirioZagV = (CheckBox) findViewById(R.id.check_cirio_zagalon);
        varitaV = (CheckBox) findViewById(R.id.check_varita);
        insigniasV = (CheckBox) findViewById(R.id.check_insignias);
        nombreL = (EditText) findViewById(R.id.campo_nombre);
        apellidosL = (EditText) findViewById(R.id.campo_apellidos);
        correoL = (EditText) findViewById(R.id.campo_correo);
        nombreML = (EditText) findViewById(R.id.campo_nombre_madre);
        apellidosML = (EditText) findViewById(R.id.campo_apellidos_madre);
        dniL = (EditText) findViewById(R.id.campo_dni);
        dniML = (EditText) findViewById(R.id.campo_dni_madre);
        nombreT = (TextInputLayout) findViewById(R.id.til_nombre);
        correoT = (TextInputLayout) findViewById(R.id.til_correo);
        apellidosT = (TextInputLayout) findViewById(R.id.til_apellidos);
        nombreMT = (TextInputLayout) findViewById(R.id.til_nombre_madre);
        dniT = (TextInputLayout) findViewById(R.id.til_dni);
        dniMT = (TextInputLayout) findViewById(R.id.til_dni_madre);
        apellidosMT = (TextInputLayout) findViewById(R.id.til_apellidos_madre);
        can = (Button) findViewById(R.id.btn_cancelar);
        fin = (Button) findViewById(R.id.btn_finalizar);
        ley = (Button) findViewById(R.id.btn_ley_datos);


        //Type Setting
        String font_path = "font/Roboto-Regular.ttf";
        // createFromAsset reads the file from the app's assets and throws if it is not there, so
        // the path must match the asset exactly.
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        papeleta.setTypeface(TF);
        nombreML.setTypeface(TF);
        dniML.setTypeface(TF);
        nombreMT.setTypeface(TF);
        dniMT.setTypeface(TF);
        dniT.setTypeface(TF);
        apellidosMT.setTypeface(TF);
        dniL.setTypeface(TF);
        can.setTypeface(TF);
        apellidosML.setTypeface(TF);
        rellenaV.setTypeface(TF);
        datosPersonales.setTypeface(TF);
        insigniasV.setTypeface(TF);
        acompanaV.setTypeface(TF);
        cirioGranV.setTypeface(TF);
        cirioPeqV.setTypeface(TF);
        datosV.setTypeface(TF);
        cirioZagV.setTypeface(TF);
        varitaV.setTypeface(TF);
        apellidosL.setTypeface(TF);
        nombreL.setTypeface(TF);
        nombreT.setTypeface(TF);
        apellidosT.setTypeface(TF);
        fin.setTypeface(TF);
        correoL.setTypeface(TF);
        correoT.setTypeface(TF);
        ley.setTypeface(TF);


        // Same ids as the locals above, kept in fields because the click listeners and the valida
        // helpers run after onCreate has returned.
        nombre = (EditText) findViewById(R.id.campo_nombre);
        apellidos = (EditText) findViewById(R.id.campo_apellidos);
        correo = (EditText) findViewById(R.id.campo_correo);
        nombreMadre = (EditText) findViewById(R.id.campo_nombre_madre);
        apellidosMadre = (EditText) findViewById(R.id.campo_apellidos_madre);
        dni = (EditText) findViewById(R.id.campo_dni);
        dniMadre = (EditText) findViewById(R.id.campo_dni_madre);
        checkCirioGrande = (CheckBox) findViewById(R.id.check_cirio_grande);
        checkCirioPequeno = (CheckBox) findViewById(R.id.check_cirio_pequeno);
        checkCirioZagalon = (CheckBox) findViewById(R.id.check_cirio_zagalon);
        checkVarita = (CheckBox) findViewById(R.id.check_varita);
        checkInsignias = (CheckBox) findViewById(R.id.check_insignias);
        tilnombre = (TextInputLayout) findViewById(R.id.til_nombre);
        tilapellidos = (TextInputLayout) findViewById(R.id.til_apellidos);
        tilcorreo = (TextInputLayout) findViewById(R.id.til_correo);
        tilnombreMadre = (TextInputLayout) findViewById(R.id.til_nombre_madre);
        tilapellidosMadre = (TextInputLayout) findViewById(R.id.til_apellidos_madre);
        tildni = (TextInputLayout) findViewById(R.id.til_dni);
        tildniMadre = (TextInputLayout) findViewById(R.id.til_dni_madre);



        //Restore the form data passed back in the extras
        if (getIntent().getExtras() != null) {
            // Each key is restored only when present, so a missing key leaves its field empty and
            // its static value unchanged. The keys must match the ones the privacy-policy button
            // puts in its extras.
            if (getIntent().getExtras().getString("nombre") != null) {
                pNombre = getIntent().getExtras().getString("nombre");
                nombre.setText(pNombre);
            }
            if (getIntent().getExtras().getString("apellidos") != null) {
                pApellidos = getIntent().getExtras().getString("apellidos");
                apellidos.setText(pApellidos);
            }
            if (getIntent().getExtras().getString("correo") != null) {
                pCorreo = getIntent().getExtras().getString("correo");
                correo.setText(pCorreo);
            }
            if (getIntent().getExtras().getString("nombremadre") != null) {
                pNombreMadre = getIntent().getExtras().getString("nombremadre");
                nombreMadre.setText(pNombreMadre);
            }
            if (getIntent().getExtras().getString("apellidosmadre") != null) {
                pApellidosMadre = getIntent().getExtras().getString("apellidosmadre");
                apellidosMadre.setText(pApellidosMadre);
            }
            if (getIntent().getExtras().getString("dni") != null) {
                pDni = getIntent().getExtras().getString("dni");
                dni.setText(pDni);
            }
            if (getIntent().getExtras().getString("dnimadre") != null) {
                pDniMadre = getIntent().getExtras().getString("dnimadre");
                dniMadre.setText(pDniMadre);
            }
        }


        Button finalizar = (Button) findViewById(R.id.btn_finalizar);
        // finalizar is the same view as fin. The listener reads the views at click time, so what
        // is validated and sent is whatever is on screen then.
        finalizar.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                pNombre = nombre.getText().toString();
                pApellidos = apellidos.getText().toString();
                pCorreo = correo.getText().toString();
                pNombreMadre = nombreMadre.getText().toString();
                pApellidosMadre = apellidosMadre.getText().toString();
                pDni = dni.getText().toString();
                pDniMadre = dniMadre.getText().toString();

                // Clearing first stops messages from an earlier attempt from staying on fields
                // that are now correct; the validators set them again where needed.
                tilnombre.setError("");
                tilapellidos.setError("");
                tilcorreo.setError("");
                tilnombreMadre.setError("");
                tilapellidosMadre.setError("");
                tildni.setError("");
                tildniMadre.setError("");

                // On failure only the general toast at the end shows here; the per-field messages
                // come from the validators.
                if(valida(pNombre, pApellidos, pCorreo, pDni, pNombreMadre, pApellidosMadre, pDniMadre)){
                    // Options are checked in the order Pequeño, Zagalón, Grande, Varita,
                    // Insignias: the first checked one sets pAcompana and each later one shows a
                    // toast. With Pequeño and Varita checked, pAcompana becomes Cirio Pequeño,
                    // Varita shows the toast, the count ends at 2 and neither branch below runs,
                    // so nothing is sent.
                    Integer cuentaSelecciones = 0;
                    if(checkCirioPequeno.isChecked()){
                        pAcompana = "Cirio Pequeño";
                        cuentaSelecciones++;
                    }
                    if(checkCirioZagalon.isChecked()) {
                        if(cuentaSelecciones!=0){
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        } else {
                            pAcompana = "Cirio Zagalón";
                        }
                        cuentaSelecciones++;
                    }
                    if(checkCirioGrande.isChecked()){
                        if(cuentaSelecciones!=0){
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        }else {
                            pAcompana = "Cirio Grande";
                        }
                        cuentaSelecciones++;
                    }
                    if(checkVarita.isChecked()){
                        if(cuentaSelecciones!=0){
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        } else {
                            pAcompana = "Varita";
                        }
                        cuentaSelecciones++;
                    }
                    if(checkInsignias.isChecked()){
                        if(cuentaSelecciones!=0){
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        } else {
                            pAcompana = "Insignias";
                        }
                        cuentaSelecciones++;
                    }
                    // Only a count of exactly one goes on to the privacy check and the dialogs.
                    if(cuentaSelecciones==0){
                        Toast.makeText(getApplication(), "Debe seleccionar una opción", Toast.LENGTH_SHORT).show();
                    }else if(cuentaSelecciones==1){
                        // The privacy checkbox is not among the extras saved by the privacy-policy
                        // button, so its state is not restored by onCreate.
                        check = (CheckBox) findViewById(R.id.check_ley_datos);
                        if (check.isChecked()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PapeletaSitio.this);
                            // With setCancelable(false) only Aceptar or Cancelar close the dialog;
                            // back and touches outside it are ignored.
                            builder.setCancelable(false)
                                    .setMessage("¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.")
                                    .setTitle("Atención")
                                    .setPositiveButton("Aceptar",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // Acciones a realizar al pulsar OK.
                                                    Log.i("Dialogos", "Confirmacion Aceptada.");

                                                    // A second, also non-cancelable notice must be
                                                    // acknowledged before anything is handed on.
                                                    new AlertDialog.Builder(PapeletaSitio.this).setCancelable(false)
                                                            .setMessage("En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.")
                                                            .setTitle("Aviso")
                                                            .setPositiveButton("Entendido",
                                                                    new DialogInterface.OnClickListener() {


                                                                        public void onClick(DialogInterface dialog,
                                                                                            int id) {
                                                                            // Acciones a realizar al pulsar OK.
                                                                            Log.i("Dialogos", "Confirmacion ");
                                                                            // The values go to EnvioPapeleta as extras under the
                                                                            // same keys onCreate reads, plus acompana; this
                                                                            // activity only passes them and does no further
                                                                            // handling itself.
                                                                            Intent intent = new Intent(PapeletaSitio.this,
                                                                                    EnvioPapeleta.class);
                                                                            intent.putExtra("acompana", pAcompana);
                                                                            intent.putExtra("nombre", pNombre);
                                                                            intent.putExtra("apellidos", pApellidos);
                                                                            intent.putExtra("correo", pCorreo);
                                                                            intent.putExtra("dni", pDni);
                                                                            intent.putExtra("nombremadre", pNombreMadre);
                                                                            intent.putExtra("apellidosmadre", pApellidosMadre);
                                                                            intent.putExtra("dnimadre", pDniMadre);
                                                                            startService(intent);

                                                                            // The form navigates forward to MainActivity and
                                                                            // closes itself.
                                                                            Intent principal = new Intent(PapeletaSitio.this, MainActivity.class);
                                                                            startActivity(principal);
                                                                            finish();


                                                                            // Dismisses the notice, which belongs to the
                                                                            // activity that was just finished.
                                                                            dialog.cancel();
                                                                        }
                                                                    }).show();

                                                    // The first dialog is closed after the second has
                                                    // been shown, so the notice takes its place on
                                                    // screen.
                                                    dialog.cancel();
                                                }
                                            })
                                    .setNegativeButton("Cancelar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // Action for 'NO' Button
                                                    Log.i("Dialogos", "Confirmacion Cancelada.");

                                                    // Cancelar only closes the dialog; fields and
                                                    // checkboxes keep their values for another try.
                                                    dialog.cancel();
                                                }
                                            }).show();
                        } else {
                            // Reached with exactly one option chosen but the privacy box unticked.
                            Toast.makeText(getApplication(), "Debe leer y aceptar la política de privacidad de datos", Toast.LENGTH_SHORT).show();
                        }
                        }
                }else {
                    // Shown whenever valida returns false, alongside the messages it set on the
                    // individual fields.
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }
                }






        });

        Button cancelar = (Button) findViewById(R.id.btn_cancelar);
        // Cancel and the back arrow both call onBackPressed, so they get the same confirmation as
        // the system back key.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        Button btnLey = (Button) findViewById(R.id.btn_ley_datos);
        // Opening LeyDatos2 finishes this activity, so the text fields are first saved into
        // extras. Only the seven text fields travel, not any checkbox state, and volver is set to
        // papeleta for LeyDatos2 to read.
        btnLey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PapeletaSitio.this, LeyDatos2.class);

                pNombre = nombre.getText().toString();
                pApellidos = apellidos.getText().toString();
                pCorreo = correo.getText().toString();
                pNombreMadre = nombreMadre.getText().toString();
                pApellidosMadre = apellidosMadre.getText().toString();
                pDni = dni.getText().toString();
                pDniMadre = dniMadre.getText().toString();

                //Pongo en el extras todo para mantenerlo y que al regresar siga estando todo bien relleno.
                intent.putExtra("nombre", pNombre);
                intent.putExtra("apellidos", pApellidos);
                intent.putExtra("correo", pCorreo);
                intent.putExtra("dni", pDni);
                intent.putExtra("nombremadre", pNombreMadre);
                intent.putExtra("apellidosmadre", pApellidosMadre);
                intent.putExtra("dnimadre", pDniMadre);
                intent.putExtra("volver", "papeleta");
                startActivity(intent);
                finish();
            }

        });


    }


    /**
     * Trims the text and fails when nothing is left, so spaces alone count as empty, putting error
     * on the given layout. cadena must not be null, since trim runs first; callers pass EditText
     * text converted with toString.
     */
    private Boolean validaCadena(String cadena, TextInputLayout tipo, String error){
        Boolean result = true;
        String s = cadena.trim();
        if (s.isEmpty() || s==null){
            tipo.setError(error);
            result = false;
        }
        return result;
    }

    /**
     * All five checks run into separate variables before being combined, so every invalid field
     * gets its message in one pass instead of stopping at the first failure. Returns true only if
     * all five pass.
     */
    public Boolean valida(String nombre, String apellidos, String correo, String dni, String nombreMa, String apellidosMa, String dniMa){
        Boolean result = false;
        Boolean nom = validaCadena(nombre, tilnombre, "El nombre no puede quedar vacío");
        Boolean ap = validaCadena(apellidos, tilapellidos, "Los apellidos no pueden quedar vacío");
        Boolean co = validaCorreo(correo);
        Boolean dn = validaDni(dni, tildni);
        Boolean ma = validaMadre(nombreMa,apellidosMa,dniMa);


        if ((nom && ap && co && dn && ma)) {
            result = true;
        }

        return result;
    }

    private Boolean validaCorreo(String correo){
        Boolean result = true;
        String s = correo.trim();
        if (s.isEmpty() || s == null){
            tilcorreo.setError("El correo no puede quedar vacío");

            result=false;
        }else {
            if (s.contains(" ") ||!s.contains("@") || !s.contains(".") || (s.charAt(s.length() - 1) == '.')) {
                tilcorreo.setError("El correo no es válido");
                result = false;
            }
        }
        return result;
    }

    /**
     * The madre block is all or nothing: with all three fields blank after trimming it passes, but
     * if any one is filled, all three are required and the DNI must pass validaDni.
     */
    private Boolean validaMadre(String nombre, String apellidos, String dni){
        Boolean result = true;
        String s = dni.trim();
        String s1 = nombre.trim();
        String s2 = apellidos.trim();
        if (s.isEmpty() && s1.isEmpty() && s2.isEmpty()) {
            //Está vacío correctamente
        } else {

            if (s.isEmpty()) {
                tildniMadre.setError("El DNI no puede quedar vacío");

                result = false;
            } else if (!validaDni(s, tildniMadre)) {
                tildniMadre.setError("El DNI no tiene un formato adecuado");
                result = false;
            }

            if (s1.isEmpty()) {
                tilnombreMadre.setError("El nombre no puede quedar vacío");
                result = false;
            }
            if (s2.isEmpty()) {
                tilapellidosMadre.setError("El apellido no puede quedar vacío");
                result = false;
            }

        }
        return result;
    }

    /**
     * Accepts a DNI (8 digits, optional hyphen, letter) or a NIE (X/Y/Z, 7 digits, optional
     * hyphens, letter), case-insensitively. It then checks the final letter against the number
     * modulo 23. Any error goes on the given layout, the member's or the guardian's.
     */
    private Boolean validaDni(String dni, TextInputLayout til){
        Boolean result = true;
        final String letras = "TRWAGMYFPDXBNJZSQVHLCKE";
        // Upper-casing first lets lower-case input match the pattern and the letter table.
        String s = dni.trim().toUpperCase();
            // matches needs the whole string to fit: a NIE is one of X, Y or Z, 7 digits and a
            // letter; a DNI is 8 digits and a letter; each allows at most one hyphen at each
            // marked place.
            if (!s.matches("(([X-Z]{1})([-]?)(\\d{7})([-]?)([A-Z]{1}))|((\\d{8})([-]?)([A-Z]{1}))")) {
                til.setError("El DNI no tiene un formato adecuado");
                result=false;
            }else{
            // NIE: leading X/Y/Z stands for 0/1/2; hyphens are not part of the number
            String digitos = s.replace("-", "");
            digitos = digitos.replaceFirst("^X", "0").replaceFirst("^Y", "1").replaceFirst("^Z", "2");
            // After the replacements digitos starts with 8 digits, which fit in an Integer;
            // substring(0, 8) drops the trailing letter.
            Integer num = new Integer(digitos.substring(0, 8));
            // For 12345678Z, 12345678 % 23 is 14 and letras.charAt(14) is Z, so it passes. For
            // X1234567L, digitos is 01234567, 1234567 % 23 is 19 and charAt(19) is L.
            Integer indice = num % 23;
            // The check letter is always the last character, after any hyphen.
            String letra =""+s.charAt(s.length()-1);
            char letra1 = letra.toUpperCase().charAt(0);
            // A mismatch here means the format was right but the letter does not belong to that
            // number.
            if (letras.charAt(indice) != letra1){
                    til.setError("El DNI no es valido");
                    result = false;
                  }
            }
        return result;
    }

    /**
     * Replaces the default back behaviour: super is never called, so back never just closes the
     * activity. Leaving happens only through Aceptar, which opens MainActivity and finishes this
     * one, dropping what was typed here.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this).setCancelable(false)
                .setMessage("Si pulsa aceptar sus datos se borrarán")
                .setTitle("Atención")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Acciones a realizar al pulsar OK.
                                Log.i("Dialogos", "Confirmacion Aceptada.");
                                Intent intent = new Intent(PapeletaSitio.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Action for 'NO' Button
                                Log.i("Dialogos", "Confirmacion Cancelada.");

                                dialog.cancel();
                            }
                        }).show();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Called right after the pause, overridePendingTransition(0, 0) turns off the transition
        // animation for the activity switch that caused it.
        overridePendingTransition(0, 0);

    }
}
