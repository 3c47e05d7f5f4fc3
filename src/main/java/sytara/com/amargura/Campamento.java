/*
 * Shows a sign-up form for personal data, checks it and passes it on to Campamento2. onCreate puts
 * up a notice dialog, finds the views, refills the form from Intent extras when there are any, and
 * wires the buttons. Pressing Siguiente copies the field text into the p-fields and clears old
 * error text. It then runs valida, which calls each validator; the validators write messages into
 * the TextInputLayouts. Next come the checkbox rules, and if everything passes, all values are
 * packed into an Intent for Campamento2 and this screen closes. Cancelar, the arrow button and the
 * system back key all go through the confirmation dialog in onBackPressed, which can return to
 * MainActivity.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Campamento extends Activity {


    /**
     * The personal values are static so they outlive this Activity instance. The values that
     * only come back from Campamento2 belong to each instance, so a form opened without extras
     * does not pass on the answers of an earlier sign-up.
     */
    private static String pNombre = null;
    private static String pDomicilio = null;
    private static String pFecha = null;
    private static String pTelefono = null;
    private static String pMovil = null;
    private static String pEmail = null;
    private static String pTelefono2 = null;
    /**
     * Holds the text "si" or "no". onCreate compares it with "si" to choose which checkbox to
     * tick, and Siguiente sets it to "si" before forwarding.
     */
    private static String pEsHermano = null;
    private String pSabeNadar = null;
    private String pAlgunaAlergia = null;
    private String pAlgunaMedicacion = null;
    private String pSiMedicacion = null;
    private String pSiAlergia = null;
    private String pMadre = null;
    private String pObservaciones = null;

    /**
     * The layouts and fields are assigned in every onCreate. The validators reach them
     * through these fields, so onCreate must run before any validation.
     */
    private TextInputLayout tilnombre;
    /**
     * Passed to validaCadena as the layout that shows the empty-address message.
     */
    private TextInputLayout tildomicilio;
    private TextInputLayout tilfecha;
    private TextInputLayout tiltelefono;
    private TextInputLayout tilmovil;
    private TextInputLayout tilcorreo;
    /**
     * Gets an error only when the optional second phone is filled in and is not exactly nine
     * digits.
     */
    private TextInputLayout tiltelefono2;


    private EditText nombre; //Nombre y apellidos EditText
    private EditText domicilio; //Domicilio EditText
    private EditText fecha; //Fecha de nacimiento EditText
    private EditText correo; //Correo de contacto EditText
    private EditText telefono; //Telefono de contacto EditText
    private EditText telefono2; //Telefono de contacto EditText
    private EditText movil; // Movil EditText

    /**
     * The two checkboxes are independent views, so both or neither can be ticked. Siguiente
     * rejects both of those states.
     */
    private CheckBox siEsHermano; // Es hermano CheckBox
    private CheckBox noEsHermano; // No es hermano CheckBox

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campamento);

        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose a button. show() does not block, so the rest of onCreate keeps setting up the
        // form behind it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setCancelable(false)
                .setMessage("Solamente los hermanos pueden apuntarse desde la app")
                .setTitle("Atención")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            // Aceptar only closes the dialog and leaves the form usable.
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Log.i("Dialogos", "Confirmacion Aceptada.");
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Volver",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Log.i("Dialogos", "Confirmacion Cancelada.");
                                // "Volver" starts MainActivity as a new screen and closes
                                // this one.
                                Intent intent = new Intent(Campamento.this,
                                        MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }).show();

        ////// Datos personales ////////

        nombre = (EditText) findViewById(R.id.campo_nombre); //Nombre y apellidos EditTex
        domicilio = (EditText) findViewById(R.id.campo_domicilio); //Domicilio EditText
        fecha = (EditText) findViewById(R.id.campo_fecha); //Fecha de nacimiento EditText
        correo = (EditText) findViewById(R.id.campo_correo); //Correo de contacto EditText
        telefono = (EditText) findViewById(R.id.campo_telefono); //Telefono de contacto EditText
        telefono2 = (EditText) findViewById(R.id.campo_telefono2); //Telefono de contacto EditText
        movil = (EditText) findViewById(R.id.campo_movil); // Movil EditText

        // These layouts are where the validators put their error messages, under the matching
        // EditText.
        tilnombre = (TextInputLayout) findViewById(R.id.til_nombre);
        tildomicilio = (TextInputLayout) findViewById(R.id.til_domicilio);
        tilfecha = (TextInputLayout) findViewById(R.id.til_fecha);
        tilcorreo = (TextInputLayout) findViewById(R.id.til_correo);
        tiltelefono = (TextInputLayout) findViewById(R.id.til_telefono);
        tiltelefono2 = (TextInputLayout) findViewById(R.id.til_telefono2);
        tilmovil = (TextInputLayout) findViewById(R.id.til_movil);

        siEsHermano = (CheckBox) findViewById(R.id.check_si_hermano);
        noEsHermano = (CheckBox) findViewById(R.id.check_no_hermano);

        // Extras are present when the form is reopened with data from another screen. Without
        // extras, every field starts empty, the static values keep whatever they held before and
        // the values from Campamento2 stay null.
        if (getIntent().getExtras() != null) {

            /// Datos personales ///

            pNombre = getIntent().getExtras().getString("nombre");
            nombre.setText(pNombre);

            pDomicilio = getIntent().getExtras().getString("domicilio");
            domicilio.setText(pDomicilio);

            pFecha = getIntent().getExtras().getString("fechanacimiento");
            fecha.setText(pFecha);

            pEmail = getIntent().getExtras().getString("correo");
            correo.setText(pEmail);

            pTelefono = getIntent().getExtras().getString("telefono");
            telefono.setText(pTelefono);

            pTelefono2 = getIntent().getExtras().getString("telefono2");
            telefono2.setText(pTelefono2);

            pMovil = getIntent().getExtras().getString("movil");
            movil.setText(pMovil);

            pEsHermano = getIntent().getExtras().getString("eshermano");
            // When any extras are present, "eshermano" must be among them. Any value other than
            // exactly "si" ticks the "no" box.
            if (pEsHermano.equals("si"))
                siEsHermano.setChecked(true);
            else
                noEsHermano.setChecked(true);

            // These extras are not edited on this screen. They are copied into the fields
            // only when present, so values from a later screen survive a round trip. They are then
            // forwarded to Campamento2 unchanged.
            if (getIntent().getExtras().getString("sabenadar") != null) {
                pSabeNadar = getIntent().getExtras().getString("sabenadar");
            }

            if (getIntent().getExtras().getString("algunaalergia") != null) {
                pAlgunaAlergia = getIntent().getExtras().getString("algunaalergia");
            }

            if (getIntent().getExtras().getString("sialergia") != null) {
                pSiAlergia = getIntent().getExtras().getString("sialergia");
            }

            if (getIntent().getExtras().getString("simedicacion") != null) {
                pSiMedicacion = getIntent().getExtras().getString("simedicacion");
            }

            if (getIntent().getExtras().getString("algunamedicacion") != null) {
                pAlgunaMedicacion = getIntent().getExtras().getString("algunamedicacion");
            }

            if (getIntent().getExtras().getString("madre") != null) {
                pMadre = getIntent().getExtras().getString("madre");
            }

            if (getIntent().getExtras().getString("observaciones") != null) {
                pObservaciones = getIntent().getExtras().getString("observaciones");
            }

        }


        /// Pulsar Botón siguiente en datos personales ////                  ///////////////SIGUIENTE//////////////////

        Button siguiente = (Button) findViewById(R.id.btn_siguiente);
        // Siguiente reads the form, validates it and moves on only if every check passes. Each
        // early return leaves the user on this screen with the fields as typed.
        siguiente.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(Campamento.this, Campamento2.class);

                // The raw, untrimmed text is stored and later forwarded. The validators trim only
                // their own local copies.
                pNombre = nombre.getText().toString();
                pDomicilio = domicilio.getText().toString();
                pFecha = fecha.getText().toString();
                pEmail = correo.getText().toString();
                pTelefono = telefono.getText().toString();
                pTelefono2 = telefono2.getText().toString();
                pMovil = movil.getText().toString();
                // Resets each layout's error text before validation, so messages from an earlier
                // press do not linger on fields that are now correct.
                tildomicilio.setError("");
                tilfecha.setError("");
                tilnombre.setError("");
                tilcorreo.setError("");
                tiltelefono.setError("");
                tiltelefono2.setError("");
                tilmovil.setError("");

                // Argument order is domicilio, nombre, fecha, correo, telefono, telefono2, movil,
                // matching valida's parameter list.
                if (valida(pDomicilio, pNombre, pFecha, pEmail, pTelefono, pTelefono2, pMovil)) {

                    // The checkbox rules run only after the text fields are valid. Neither box
                    // ticked and both boxes ticked each get their own message.
                    if (!siEsHermano.isChecked() && !noEsHermano.isChecked()) {
                        Toast.makeText(Campamento.this.getApplication(), "Debe decir si es herman@ o no", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (siEsHermano.isChecked() && noEsHermano.isChecked()) {
                        Toast.makeText(Campamento.this.getApplication(), "¿Eres o no hermano?", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A ticked "no" stops the sign-up here. The only state that gets past this
                    // point is "si" ticked alone.
                    if (noEsHermano.isChecked()) {
                        Toast.makeText(Campamento.this.getApplication(), "Solamente los hermanos pueden apuntarse desde la App", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (siEsHermano.isChecked()) {
                        pEsHermano = "si";
                    } else {
                        pEsHermano = "no";
                    }

                    // Paso campos a la siguiente pantalla

                    intent.putExtra("nombre", pNombre);
                    intent.putExtra("domicilio", pDomicilio);
                    intent.putExtra("fechanacimiento", pFecha);
                    intent.putExtra("correo", pEmail);
                    intent.putExtra("telefono", pTelefono);
                    intent.putExtra("telefono2", pTelefono2);
                    intent.putExtra("movil", pMovil);
                    intent.putExtra("eshermano", pEsHermano);
                    intent.putExtra("sabenadar", pSabeNadar);
                    intent.putExtra("algunamedicacion", pAlgunaMedicacion);
                    intent.putExtra("algunaalergia", pAlgunaAlergia);
                    intent.putExtra("sialergia", pSiAlergia);
                    intent.putExtra("simedicacion", pSiMedicacion);
                    intent.putExtra("observaciones", pObservaciones);
                    intent.putExtra("madre", pMadre);


                    // finish closes this form after starting the next screen. From then on the
                    // entered data lives in the extras and in the static fields.
                    startActivity(intent);
                    finish();

                } else {

                    // valida has already written a message on each failing field. This toast only
                    // points the user to them.
                    Toast.makeText(Campamento.this.getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }

            }
        });

        /// Mensaje cancelar en datos personales /////////               ///////////////CANCELAR//////////////////

        Button cancelar = (Button) findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Routed through onBackPressed so that cancelling asks for confirmation, the same
                // way the arrow button and the system back key do.
                onBackPressed();


            }
        });


        ///// Pulsar flecha atrás en datos personales /////            //////////FLECHA ATRÁS/////////////

        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);

        btnAtras.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                onBackPressed();

            }
        });

        ///////////////////// FONTS ///////////////////////

        TextView inscrip = (TextView) findViewById(R.id.inscripcion_campamento);
        TextView contacto = (TextView) findViewById(R.id.contacto);
        TextView datos = (TextView) findViewById(R.id.datos_personales);
        TextView esHermano = (TextView) findViewById(R.id.es_hermano);
        // These lookups use the same ids as the fields assigned above, so they return the same
        // views; they serve only the font setup.
        EditText nombreL = (EditText) findViewById(R.id.campo_nombre);
        EditText domicilioL = (EditText) findViewById(R.id.campo_domicilio);
        EditText fechaL = (EditText) findViewById(R.id.campo_fecha);
        EditText telefonoL = (EditText) findViewById(R.id.campo_telefono);
        EditText telefono2L = (EditText) findViewById(R.id.campo_telefono2);
        EditText movilL = (EditText) findViewById(R.id.campo_movil);
        EditText correoL = (EditText) findViewById(R.id.campo_correo);
        CheckBox noL = (CheckBox) findViewById(R.id.check_no_hermano);
        CheckBox siL = (CheckBox) findViewById(R.id.check_si_hermano);
        TextInputLayout nombreT = (TextInputLayout) findViewById(R.id.til_nombre);
        TextInputLayout domicilioT = (TextInputLayout) findViewById(R.id.til_domicilio);
        TextInputLayout fechaT = (TextInputLayout) findViewById(R.id.til_fecha);
        TextInputLayout telefonoT = (TextInputLayout) findViewById(R.id.til_telefono);
        TextInputLayout telefono2T = (TextInputLayout) findViewById(R.id.til_telefono2);
        TextInputLayout movilT = (TextInputLayout) findViewById(R.id.til_movil);
        TextInputLayout correoT = (TextInputLayout) findViewById(R.id.til_correo);
        Button sig = (Button) findViewById(R.id.btn_siguiente);
        Button can = (Button) findViewById(R.id.btn_cancelar);


        String font_path = "font/Roboto-Regular.ttf";
        // Loads the Roboto font from the app's assets on each onCreate. The file must exist at
        // this asset path.
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        nombreL.setTypeface(TF);
        can.setTypeface(TF);
        telefono2L.setTypeface(TF);
        noL.setTypeface(TF);
        siL.setTypeface(TF);
        telefono2T.setTypeface(TF);
        sig.setTypeface(TF);
        correoL.setTypeface(TF);
        inscrip.setTypeface(TF);
        datos.setTypeface(TF);
        contacto.setTypeface(TF);
        fechaL.setTypeface(TF);
        telefonoL.setTypeface(TF);
        movilL.setTypeface(TF);
        esHermano.setTypeface(TF);
        nombreT.setTypeface(TF);
        correoT.setTypeface(TF);
        domicilioT.setTypeface(TF);
        domicilioL.setTypeface(TF);
        fechaT.setTypeface(TF);
        telefonoT.setTypeface(TF);
        movilT.setTypeface(TF);


        // ----------------- Fin de las fonts -----------------//


    }      // Cierre del OnCreate


    /**
     * Trims the input, then requires it to be non-empty and to contain a space between words. For
     * example, "Ana Ruiz" passes, "Ana" gets the separation message, and "   " trims to empty and
     * gets the empty message.
     */
    private Boolean validaNombre(String nombre) { // Validar nombre
        Boolean result = true;
        String s= nombre.trim();
        if(s.isEmpty() || s== null){
            tilnombre.setError("El nombre no puede quedar vacío");
            result=false;
        }
        else if(!s.contains(" ")){
            tilnombre.setError("El nombre y los apellidos van separados");
            result=false;
        }

        return result;
    }
    /**
     * Checks, in order, that the date is present, in the dd/mm/yyyy shape, not after today, and a
     * real calendar date. The later range check can overwrite the future-date message, because
     * both write to tilfecha and the last call wins.
     */
    private Boolean validaFecha(String fecha) { // Validar Fecha
        Boolean result=true;
        String s= fecha.trim();
        if(s.isEmpty() || s== null){
            tilfecha.setError("La fecha no puede quedar vacía");
            result=false;

        }
        else{
            // Exactly two digits, slash, two digits, slash, four digits. For example, "1/2/2000"
            // fails because day and month must each have two digits.
            if(!s.matches("\\d\\d/\\d\\d/\\d\\d\\d\\d")){
                tilfecha.setError("Siga el formato: dd/mm/yyyy ");
                result=false;
            }

            else{
                // Calendar.MONTH counts from 0, so 1 is added to compare with the typed month.
                Calendar hoy = Calendar.getInstance();
                Integer diaHoy = hoy.get(Calendar.DAY_OF_MONTH);
                Integer mesHoy = hoy.get(Calendar.MONTH) +1;
                Integer anyoHoy = hoy.get(Calendar.YEAR);
                String[] fechaA = s.split("/");
                // The regex has already guaranteed digits in each part, so these conversions
                // cannot meet non-numeric text.
                Integer dia = new Integer(fechaA[0].trim());
                Integer mes = new Integer(fechaA[1].trim());
                Integer anyo= new Integer(fechaA[2].trim());
                // Compares year first, then month within the same year, then day within the same
                // month. For example, day 11 typed in today's month and year fails when today is
                // day 10.
                if(anyoHoy<anyo){
                    tilfecha.setError("La fecha no puede posterior a la actual");
                    Log.d("Objeto","Año hoy "+anyoHoy);
                    Log.d("Objeto","Año "+anyo);
                    result=false;
                }
                else if(anyoHoy.equals(anyo) && mesHoy<mes){
                    tilfecha.setError("La fecha no puede posterior a la actual");
                    result=false;
                    Log.d("Objeto","Mes hoy "+mesHoy);
                    Log.d("Objeto","Mes "+mes);
                }
                else if(anyoHoy.equals(anyo) && mesHoy.equals(mes) && diaHoy<dia){
                    tilfecha.setError("La fecha no puede posterior a la actual");
                    result=false;
                    Log.d("Objeto","Dia hoy "+diaHoy);
                    Log.d("Objeto","Dia "+dia);
                }

                Log.d("Objeto","Año hoy "+anyoHoy+anyoHoy.equals(anyo));
                Log.d("Objeto","Año "+anyo);
                Log.d("Objeto","Mes hoy "+mesHoy);
                Log.d("Objeto","Mes "+mes);
                Log.d("Objeto","Dia hoy "+diaHoy);
                Log.d("Objeto","Dia "+dia);

                // Rejects years before 1900, months outside 1–12 and days outside 1–31 before the
                // per-month table is consulted. Because mes is then known to be 1–12, the table
                // lookup below stays inside the list.
                if(anyo<1900 || mes> 12 ||dia> 31 ||dia<=0 ||mes<=0){
                    tilfecha.setError("La fecha no es válida");
                    result=false;
                } else{
                    List<Integer> diaMeses = new ArrayList<Integer>();
                    // Gregorian leap-year rule: divisible by 4 and not by 100, unless also
                    // divisible by 400. So 2000 is a leap year with a 29-day February, and 1900 is
                    // not.
                    if(anyo%4==0 &&(anyo%100 !=0|| anyo%400==0)){
                        diaMeses.add(31);
                        diaMeses.add(29);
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
                    }
                    else{
                        diaMeses.add(31);
                        diaMeses.add(28);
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
                    }
                    // List positions start at 0, so month mes is at mes-1. For example, day 30
                    // with month 02 reads position 1, which holds 28 or 29, so the date is
                    // rejected.
                    if(diaMeses.get(mes-1)<dia){
                        tilfecha.setError("La fecha no es válida");
                        result=false;
                    }


                }
            }
        }


        return result;
    }
    private Boolean validaCorreo(String correo) { //Validar correo
        Boolean result=true;
        String s= correo.trim();
        if(s.isEmpty() || s== null){
            tilcorreo.setError("El correo no puede quedar vacío");
            result=false;
        }
        else if(s.contains(" ")||!s.contains("@")||!s.contains(".")|| s.charAt(s.length()-1)=='.' ){
            tilcorreo.setError("El correo no es válido");
            result=false;

        }

        return result;
    }
    /**
     * The mobile and the first phone are both required and must be exactly nine digits after
     * trimming. The second phone is optional and must also be nine digits if given. Each number is
     * checked on its own so that every bad field shows its message in the same press. Note the
     * parameter order: telefono, movil, telefono2.
     */
    private Boolean validaTelefono(String telefono, String movil, String telefono2) { // Validar teléfono(s)
        Boolean result=true;
        String s= telefono.trim();
        String s1= movil.trim();
        String s2= telefono2.trim();

        if(s1.isEmpty() || s1== null){
            tilmovil.setError("El teléfono móvil no puede quedar vacío");
            result=false;
        }
        else if(!s1.matches("\\d\\d\\d\\d\\d\\d\\d\\d\\d")){
            tilmovil.setError("El teléfono móvil no es válido");
            result=false;
        }
        if(s.isEmpty() || s== null){
            tiltelefono.setError("El teléfono no puede quedar vacío");
            result=false;
        }
        else if(!s.matches("\\d\\d\\d\\d\\d\\d\\d\\d\\d")){
            tiltelefono.setError("El teléfono no es válido");
            result=false;
        }
        // An empty second phone skips the check entirely, so leaving it blank is valid.
        if(!(s2.isEmpty() || s2== null)){
            if(!s2.matches("\\d\\d\\d\\d\\d\\d\\d\\d\\d")){
                tiltelefono2.setError("El teléfono no es válido");
                result=false;
            }
        }

        return result;

    }
    /**
     * Runs every validator before combining the results, so all failing fields get their messages
     * at once. Joining the calls with && directly would stop at the first failure and leave later
     * fields unmarked. Returns true only when all five checks pass.
     */
    public Boolean valida(String domicilio, String nombre, String fecha, String correo, String telefono, String telefono2, String movil) {
        Boolean result=false;
        Boolean nom=validaNombre(nombre);
        Boolean dn=validaCadena(domicilio,tildomicilio,"El domicilio no puede quedar vacío");
        Boolean fech=  validaFecha(fecha);
        Boolean tel=  validaTelefono(telefono, movil, telefono2);
        Boolean corr=  validaCorreo(correo);
        if(nom && dn&& fech && tel && corr){
            result=true;
        }
        return result;
    }
    /**
     * General non-empty check: trims the string, and if it is empty, writes the given message to
     * the given layout. Here it is used for domicilio only.
     */
    private Boolean validaCadena(String cadena, TextInputLayout tipo, String error){//Valida cadenas de texto vacías
        Boolean result=true;
        String s= cadena.trim();
        if(s.isEmpty() || s== null){
            tipo.setError(error);
            result=false;
        }
        return result;
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog, so this screen closes only
     * when the user presses Aceptar. Cancelar closes the dialog and leaves the form as it was.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Si pulsa aceptar sus datos se borrarán")
                .setTitle("Atención")
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Log.i("Dialogos", "Confirmacion Aceptada.");
                                // Accepting starts MainActivity and closes this form. The static
                                // field values are not reset here.
                                Intent intent = new Intent(Campamento.this,
                                        MainActivity.class);
                                startActivity(intent);
                                finish();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Log.i("Dialogos", "Confirmacion Cancelada.");
                                dialog.cancel();
                            }
                        }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks for no animation on the screen change that is pausing this activity, for example
        // when Siguiente or Aceptar starts another screen.
        overridePendingTransition(0, 0);

    }


}  // Cierre de la Activity
