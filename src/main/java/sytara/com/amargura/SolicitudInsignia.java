/*
 * Shows a badge request form and, after checks and two confirmation dialogs, hands the data to the
 * EnvioInsignia service. The data covers the applicant, optional mother's details, one badge
 * choice and privacy consent. onCreate binds the views, applies one font, refills fields from any
 * matching string extras and wires the buttons. Submitting copies every field into the static
 * strings, clears old errors and runs valida. valida chains validaCadena, validaCorreo, validaDni
 * and validaMadre, each writing its message onto a TextInputLayout. Only then are the badge
 * checkboxes and the privacy checkbox examined. The privacy button and the back routes both leave
 * this screen, so typed data survives only through extras and the statics.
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

//Vista donde se pide obtener una insignia
public class SolicitudInsignia extends Activity{

    /**
     * The views belong to each instance; the p* strings are static, so they carry over between
     * visits when no extras arrive.
     */
    private EditText laInsignia, nombre, apellidos, correo, dni, nombreMadre, apellidosMadre, dniMadre;//Campos obligarorios de rellenar para el usuario
    /**
     * The four badge options; the submit handler accepts at most one of them and shows a toast for
     * every extra one that is checked.
     */
    private CheckBox checkCualquier, checkCristo, checkVirgen, checkLaInsignia;
    /**
     * Filled only inside the submit handler, just before it is read, with the privacy consent
     * checkbox.
     */
    private CheckBox check;
    /**
     * Error holders for the eight text fields; the submit handler clears them all before
     * validating, and the validators set new messages on them.
     */
    private TextInputLayout tilnombre, tilapellidos, tilcorreo, tillainsignia, tilnombreMadre, tilapellidosMadre, tildni, tildniMadre;
    /**
     * The submit handler and the privacy button overwrite all eight from the fields, while the
     * extras block overwrites only those whose key is present.
     */
    private static String pNombre = null, pApellidos = null, pLaInsignia = null, pCorreo = null, pNombreMadre = null, pApellidosMadre = null, pDni = null, pDniMadre = null;
    /**
     * Set only by the badge checks in the submit handler and sent as the "insignia" extra. Being
     * static, it keeps its last value until a later submit sets it again.
     */
    private static String insigniaFinal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {//La clave del bundle debe coincidir con la clave del putExtra
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // would find nothing.
        setContentView(R.layout.solicitud_insignia);//Importamos el xlm donde se encuentra las distintas vistas/botones de la activity

        //Obtenenemos la vista de los elementos visuales a los que queremos cambiar la tipografia
        TextView peticionInsignia = (TextView) findViewById(R.id.peticion_insignias);
        // These locals exist only to receive the font; the same views are looked up again into
        // fields further down for the listeners and validators.
        TextView datosPersonales = (TextView) findViewById(R.id.datos_personales);
        TextView insigniasV = (TextView) findViewById(R.id.insignias);
        TextView datosV = (TextView) findViewById(R.id.datos_madre);
        TextView rellenaV = (TextView) findViewById(R.id.rellenar_menor);
        CheckBox cualquierV = (CheckBox) findViewById(R.id.check_cualquier_insignia);
        CheckBox cristoV = (CheckBox) findViewById(R.id.check_insignia_cristo);
        CheckBox virgenV = (CheckBox) findViewById(R.id.check_insignia_virgen);
        EditText laInsigniaL = (EditText) findViewById(R.id.campo_la_insignia);
        EditText apellidosL = (EditText) findViewById(R.id.campo_apellidos);
        EditText nombreL = (EditText) findViewById(R.id.campo_nombre);
        EditText nombreML = (EditText) findViewById(R.id.campo_nombre_madre);
        EditText apellidosML = (EditText) findViewById(R.id.campo_apellidos_madre);
        EditText dniL = (EditText) findViewById(R.id.campo_dni);
        EditText dniML = (EditText) findViewById(R.id.campo_dni_madre);
        TextInputLayout nombreT = (TextInputLayout) findViewById(R.id.til_nombre);
        EditText correoL = (EditText) findViewById(R.id.campo_correo);
        TextInputLayout correoT = (TextInputLayout) findViewById(R.id.til_correo);
        TextInputLayout laInsigniaT = (TextInputLayout) findViewById(R.id.til_la_insignia);
        TextInputLayout apellidosT = (TextInputLayout) findViewById(R.id.til_apellidos);
        TextInputLayout nombreMT = (TextInputLayout) findViewById(R.id.til_nombre_madre);
        TextInputLayout dniT = (TextInputLayout) findViewById(R.id.til_dni);
        TextInputLayout dniMT = (TextInputLayout) findViewById(R.id.til_dni_madre);
        TextInputLayout apellidosMT = (TextInputLayout) findViewById(R.id.til_apellidos_madre);

        // These three are used here only for the font; listeners go on separate lookups of the
        // same ids later.
        Button can = (Button) findViewById(R.id.btn_cancelar);
        Button fin = (Button) findViewById(R.id.btn_finalizar);
        Button ley = (Button) findViewById(R.id.btn_ley_datos);

        //Guardamos ruta de fuente en variable
        String font_path = "font/Roboto-Regular.ttf";
        //Creamos nueva Tipografia a partir de la ruta
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        //Asignamos todos los EditText el nuevo tipo de suente
        peticionInsignia.setTypeface(TF);
        can.setTypeface(TF);
        nombreML.setTypeface(TF);
        apellidosML.setTypeface(TF);
        rellenaV.setTypeface(TF);
        datosV.setTypeface(TF);
        // On a TextInputLayout the typeface applies to its hint label and messages rather than to
        // the text being typed.
        apellidosMT.setTypeface(TF);
        dniMT.setTypeface(TF);
        dniT.setTypeface(TF);
        dniL.setTypeface(TF);
        dniML.setTypeface(TF);
        nombreMT.setTypeface(TF);

        datosPersonales.setTypeface(TF);
        insigniasV.setTypeface(TF);
        cualquierV.setTypeface(TF);
        cristoV.setTypeface(TF);
        virgenV.setTypeface(TF);
        laInsigniaL.setTypeface(TF);
        apellidosL.setTypeface(TF);
        nombreL.setTypeface(TF);
        nombreT.setTypeface(TF);
        laInsigniaT.setTypeface(TF);
        apellidosT.setTypeface(TF);
        fin.setTypeface(TF);
        correoL.setTypeface(TF);
        correoT.setTypeface(TF);
        ley.setTypeface(TF);

        //Los elementos visuales se obtienen mediante el 'id' asignado en el XML
        nombre = (EditText)findViewById(R.id.campo_nombre);
        // The listeners read these fields when clicked, after onCreate has finished, so they
        // always see the current text.
        apellidos = (EditText)findViewById(R.id.campo_apellidos);
        correo = (EditText)findViewById(R.id.campo_correo);
        laInsignia = (EditText)findViewById(R.id.campo_la_insignia);
        nombreMadre = (EditText)findViewById(R.id.campo_nombre_madre);
        apellidosMadre = (EditText)findViewById(R.id.campo_apellidos_madre);
        dni = (EditText)findViewById(R.id.campo_dni);
        dniMadre = (EditText)findViewById(R.id.campo_dni_madre);
        checkCualquier = (CheckBox)findViewById(R.id.check_cualquier_insignia);
        checkCristo = (CheckBox)findViewById(R.id.check_insignia_cristo);
        checkVirgen = (CheckBox)findViewById(R.id.check_insignia_virgen);
        checkLaInsignia = (CheckBox)findViewById(R.id.check_la_insignia);

        tilnombre = (TextInputLayout)findViewById(R.id.til_nombre);
        tilapellidos = (TextInputLayout)findViewById(R.id.til_apellidos);
        tilcorreo = (TextInputLayout)findViewById(R.id.til_correo);
        tillainsignia = (TextInputLayout)findViewById(R.id.til_la_insignia);
        tilnombreMadre = (TextInputLayout)findViewById(R.id.til_nombre_madre);
        tilapellidosMadre = (TextInputLayout)findViewById(R.id.til_apellidos_madre);
        tildni = (TextInputLayout)findViewById(R.id.til_dni);
        tildniMadre = (TextInputLayout)findViewById(R.id.til_dni_madre);

        //Si se reciben datos previos, los mostramos en los campos
        if((getIntent().getExtras() != null)){
            // Each key is handled on its own. A missing key leaves both the field and its static
            // untouched, so the static can still hold a value from an earlier visit.
            if(getIntent().getExtras().getString("nombre") != null){ //En caso de que no exista no hacemos nada
                pNombre = getIntent().getExtras().getString("nombre");
                nombre.setText(pNombre);
            }
            if(getIntent().getExtras().getString("apellidos") != null){
                pApellidos = getIntent().getExtras().getString("apellidos");
                apellidos.setText(pApellidos);
            }
            if(getIntent().getExtras().getString("correo") != null){
                pCorreo = getIntent().getExtras().getString("correo");
                correo.setText(pCorreo);
            }
            // The key names here must match the ones the privacy button writes, for example
            // "lainsignia" and "nombremadre".
            if(getIntent().getExtras().getString("lainsignia") != null){
                pLaInsignia = getIntent().getExtras().getString("lainsignia");
                laInsignia.setText(pLaInsignia);
            }
            if(getIntent().getExtras().getString("nombremadre") != null){
                pNombreMadre = getIntent().getExtras().getString("nombremadre");
                nombreMadre.setText(pNombreMadre);
            }
            if(getIntent().getExtras().getString("apellidosmadre") != null){
                pApellidosMadre = getIntent().getExtras().getString("apellidosmadre");
                apellidosMadre.setText(pApellidosMadre);
            }
            if(getIntent().getExtras().getString("dni") != null){
                pDni = getIntent().getExtras().getString("dni");
                dni.setText(pDni);
            }
            if(getIntent().getExtras().getString("dnimadre") != null){
                pDniMadre = getIntent().getExtras().getString("dnimadre");
                dniMadre.setText(pDniMadre);
            }

        }

        //Los botones también hace falta 'inicializarlos'
        Button finalizar = (Button) findViewById(R.id.btn_finalizar);
        // Same button as fin above; only this lookup receives the submit listener.
        finalizar.setOnClickListener(new View.OnClickListener() {
            //Cuando pulsen en el botón 'finalizar' recibimos la información de la vista y la asociamos a un String
            public void onClick(View arg0) {
                // Snapshot of the form. Validation and the outgoing intent work from these copies,
                // not from the views.
                pLaInsignia = laInsignia.getText().toString();
                pNombre = nombre.getText().toString();
                pApellidos = apellidos.getText().toString();
                pCorreo = correo.getText().toString();
                pNombreMadre = nombreMadre.getText().toString();
                pApellidosMadre = apellidosMadre.getText().toString();
                pDni = dni.getText().toString();
                pDniMadre = dniMadre.getText().toString();
                //Borramos posibles errores anteriores
                tilnombre.setError("");
                tilapellidos.setError("");
                tilcorreo.setError("");
                tillainsignia.setError("");
                tilnombreMadre.setError("");
                tilapellidosMadre.setError("");
                tildni.setError("");
                tildniMadre.setError("");
                //Validamos todos los datos
                if (valida(pNombre, pApellidos, pCorreo, pDni, pNombreMadre, pApellidosMadre, pDniMadre)) {
                    // soloUno stays true until some option is accepted. cuentaSelecciones counts
                    // every checked box, including ones rejected with the toast.
                    Boolean soloUno = true;
                    Integer cuentaSelecciones = 0;
                    //Donde todo es correcto empezamos a procesar las seleccione
                    if(checkCualquier.isChecked()) {
                        insigniaFinal = "Cualquier insignia";
                        soloUno = false;
                        cuentaSelecciones++;
                    }
                    if(checkCristo.isChecked()) {
                        if(soloUno == false){//Chequeamos por si hemos seleccionado otra antes
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            insigniaFinal = "Insignia paso de Cristo";
                            soloUno=false;
                        }
                        // The count rises whether or not this box was accepted. For example, with
                        // Cristo and Virgen both checked, Cristo sets insigniaFinal and Virgen
                        // shows a toast, and the count ends at 2.
                        cuentaSelecciones++;
                    }
                    if(checkVirgen.isChecked()) {
                        if(soloUno == false) {
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            insigniaFinal = "Insignia paso de Virgen";
                            soloUno=false;
                        }
                        cuentaSelecciones++;
                    }
                    // The free text is validated only when this is the first checked box; if
                    // another box came first, the text is not looked at.
                    if(checkLaInsignia.isChecked()) {
                        if(soloUno == false){
                            Toast.makeText(getApplication(), "Solamente puede escoger una opción", Toast.LENGTH_SHORT).show();
                        }
                         else{
                            // When the free text is empty the box still counts as chosen, but
                            // there is no insignia to ask for: the field shows its error and
                            // nothing is sent.
                            if(validaCadena(pLaInsignia, tillainsignia, "Debe escribir la insignia que prefiere")){
                                insigniaFinal = pLaInsignia;
                                soloUno=false;
                            }
                            else{
                                soloUno=false;
                                return;
                            }
                         }
                        cuentaSelecciones++;
                    }
                    // Still true only when none of the four boxes was checked.
                    if(soloUno){ //No se ha seleccionado ninguna opcion
                        Toast.makeText(getApplication(), "Debe seleccionar una opción", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // With two or more boxes checked there is no further message beyond the
                        // toasts already shown. For example, all four checked gives three toasts
                        // and a count of 4, and the request stops here.
                        if(cuentaSelecciones<2){
                            //Comproobanos que lea la ley de privacidad
                            check = (CheckBox) findViewById(R.id.check_ley_datos);
                            if(check.isChecked()){
                                //Pregunta de confirmación para evitar enviar por error
                                AlertDialog.Builder builder = new AlertDialog.Builder(SolicitudInsignia.this);
                                builder.setCancelable(false)//Deshabilitamos la opción de cancelar pulsando en algún punto de la ventana, el usuario debe elegir la opción: aceptar o cancelar.
                                        .setMessage("¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.")
                                        .setTitle("Atención")
                                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Log.i("Dialogos", "Confirmacion Aceptada.");


                                                // The notice is built inside the first dialog's
                                                // callback; the first dialog is dismissed just after
                                                // the notice is shown.
                                                new AlertDialog.Builder(SolicitudInsignia.this)
                                                        .setCancelable(false).setMessage("En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.")
                                                        .setTitle("Aviso")
                                                        .setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                Log.i("Dialogos", "Confirmacion ");
                                                                //Enviamos el correo electronico
                                                                Intent intent = new Intent(SolicitudInsignia.this, EnvioInsignia.class);
                                                                // The free text is not sent under its own key; when
                                                                // chosen, it travels as this "insignia" value.
                                                                intent.putExtra("insignia", insigniaFinal);
                                                                intent.putExtra("nombre", pNombre);
                                                                intent.putExtra("apellidos", pApellidos);
                                                                intent.putExtra("correo", pCorreo);
                                                                intent.putExtra("dni", pDni);
                                                                intent.putExtra("nombremadre", pNombreMadre);
                                                                intent.putExtra("apellidosmadre", pApellidosMadre);
                                                                intent.putExtra("dnimadre", pDniMadre);
                                                                SolicitudInsignia.this.startService(intent);
                                                                //Volvemos a la pantalla principal
                                                                Intent principal = new Intent(SolicitudInsignia.this, MainActivity.class);
                                                                SolicitudInsignia.this.startActivity(principal);
                                                                SolicitudInsignia.this.finish();
                                                                dialog.cancel();
                                                            }
                                                        })
                                                        .show();
                                                dialog.cancel();
                                            }
                                        })
                                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Log.i("Dialogos", "Confirmacion Cancelada.");
                                                dialog.cancel();
                                            }
                                        })
                                        .show();
                            }
                            else{
                                Toast.makeText(getApplication(), "Debe leer y aceptar la política de privacidad de datos", Toast.LENGTH_SHORT).show();
                            }
                        }
                   }
                } else {
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The cancel button and the back arrow both route to onBackPressed, so they pass through
        // the same confirmation dialog as the system back key.
        Button cancelar = (Button) findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {//Cuando se produzca un click ejecutaremos la siguiente compribación
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        final ImageButton btnAtras = (ImageButton)findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {//Cuando se produzca un click ejecutaremos la siguiente compribación
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Same view as ley above; this lookup receives the listener.
        final Button btnLey = (Button) findViewById(R.id.btn_ley_datos); //Boton que lleva a la ley de protección de datos
        btnLey.setOnClickListener(new View.OnClickListener() {//Cuando se produzca un click ejecutaremos la siguiente compribación
            public void onClick(View arg0) {
                //Vamos a nueva activity
                Intent intent = new Intent(SolicitudInsignia.this, LeyDatos2.class);//Creamos un nuevo Intent donde se carga la ventana actual y la de destino

                //Recuperamos la información actual como respaldo en caso de que pulse volver te muestre esta información

                pLaInsignia = laInsignia.getText().toString();
                pNombre = nombre.getText().toString();
                pApellidos = apellidos.getText().toString();
                pCorreo = correo.getText().toString();
                pNombreMadre = nombreMadre.getText().toString();
                pApellidosMadre = apellidosMadre.getText().toString();
                pDni = dni.getText().toString();
                pDniMadre = dniMadre.getText().toString();

                intent.putExtra("lainsignia", pLaInsignia);
                intent.putExtra("nombre", pNombre);
                intent.putExtra("apellidos", pApellidos);
                intent.putExtra("correo", pCorreo);
                intent.putExtra("dni", pDni);
                intent.putExtra("nombremadre", pNombreMadre);
                intent.putExtra("apellidosmadre", pApellidosMadre);
                intent.putExtra("dnimadre", pDniMadre);
                // Tags the caller for the privacy screen; the value sent here is "peticion".
                intent.putExtra("volver", "peticion");
                startActivity(intent);//Va a la ventana de nueva ventana definida en el intent
                // Once finished, this instance is gone; a new form instance gets the typed data
                // back only through extras with the keys above or the static strings.
                finish();
            }
        });
    }

    /**
     * Trims first, so whitespace-only input such as "  " counts as empty. On failure it writes the
     * message to the given layout; on success it leaves the layout unchanged.
     */
    private Boolean validaCadena(String cadena, TextInputLayout tipo, String error){
        Boolean result = true;
        String s = cadena.trim();
        if(s.isEmpty() || s==null){
            tipo.setError(error);
            result = false;
        }
        return result;
    }

    /**
     * Each check is stored in its own variable before the combined test, so every validator runs
     * and marks its own field. The result is true only when all five pass.
     */
    public Boolean valida(String nombre, String apellidos, String correo, String dni, String nombreMa, String apellidosMa, String dniMa) {
        Boolean result = false;
        Boolean nom = validaCadena(nombre, tilnombre, "El nombre no puede quedar vacío");
        Boolean ap = validaCadena(apellidos, tilapellidos, "Los apellidos no pueden quedar vacío");
        Boolean co = validaCorreo(correo);
        Boolean dn = validaDni(dni, tildni);
        // Passes without any error when all three mother's fields are blank.
        Boolean ma = validaMadre(nombreMa, apellidosMa,dniMa);
        if(nom && ap && co && dn && ma){
            result = true;
        }
        return result;
    }

    private Boolean validaCorreo(String correo) {
        Boolean result = true;
        String s = correo.trim();
        if(!s.isEmpty() && s!=null){
            // Because of the trim, only spaces inside the address trigger the space rule.
            if(s.contains(" ") || !s.contains("@") || !s.contains(".") || s.charAt(s.length()-1) == '.'){
                tilcorreo.setError("El correo no es válido");
                result = false;
            }
        }
        else{
            tilcorreo.setError("El correo no puede quedar vacío");
            result = false;
        }
        return result;
    }

    /**
     * All or nothing: if any of the three trimmed values is non-empty, all three are required and
     * the DNI must pass validaDni. For example, filling only the name marks both the DNI and the
     * surname and returns false.
     */
    private Boolean validaMadre(String nombre, String apellidos, String dni){
        Boolean result = true;
        String s = dni.trim();
        String s1 = nombre.trim();
        String s2 = apellidos.trim();
        if(!s.isEmpty() || !s1.isEmpty() || !s2.isEmpty()){
            if(s.isEmpty()){
                tildniMadre.setError("El DNI no puede quedar vacío");
                result = false;
            }
            else if(validaDni(s, tildniMadre) == false){
                tildniMadre.setError("El DNI no tiene un formato adecuado");
                result = false;
            }

            if(s1.isEmpty()){
                tilnombreMadre.setError("El nombre no puede quedar vacío");
                result=false;
            }

            if(s2.isEmpty()){
                tilapellidosMadre.setError("El apellido no puede quedar vacío");
                result = false;
            }
        }
        return result;
    }

    /**
     * Accepts 8 digits plus a letter, or X, Y or Z plus 7 digits plus a letter, each with optional
     * hyphens, checked case-insensitively. Any error goes on the given layout, the applicant's or
     * the mother's.
     */
    private Boolean validaDni(String dni, TextInputLayout til){
        // letras is indexed by the number modulo 23, from 0 to 22, giving the expected check
        // letter.
        Boolean result = true;
        String letras = "TRWAGMYFPDXBNJZSQVHLCKE";
        String s = dni.trim();
        s = s.toUpperCase();
        // String.matches needs the whole string to match. A NIE allows a hyphen after the prefix
        // letter and before the final letter, while a DNI allows one only before its final letter.
        if(s.matches("(([X-Z]{1})([-]?)(\\d{7})([-]?)([A-Z]{1}))|((\\d{8})([-]?)([A-Z]{1}))")){
            // En el NIE la letra inicial X, Y o Z equivale a 0, 1 o 2; se quitan los guiones
            String numero = s.replace("-", "").replaceFirst("^X", "0").replaceFirst("^Y", "1").replaceFirst("^Z", "2");
            // After hyphens are removed and the prefix is mapped, the first eight characters are
            // always digits; at most 99999999, this fits in an Integer.
            Integer num = new Integer(numero.substring(0,8));    // Dame la parte numérica
            // For example, 12345678 % 23 = 14, giving letter 'Z', so "12345678Z" is accepted. For
            // a NIE, "X1234567L" becomes 01234567, and 1234567 % 23 = 19 gives 'L'.
            Integer indice = num % 23; // Calcula el índice para sacar la letra correcta.
            // The check letter is always the last character, since the pattern never allows a
            // trailing hyphen.
            String letra = "" + s.charAt(s.length()-1);
            char letra1 = letra.toUpperCase().charAt(0);

            // A well-formed value with the wrong letter fails here and puts the "no es valido"
            // message on whichever layout was passed in.
            if(letras.charAt(indice) != letra1){
                til.setError("El DNI no es valido");
                result = false;
            }
        }
        else{
            // Anything not matching either pattern fails before any arithmetic, so the substring
            // and parse above never see malformed input.
            til.setError("El DNI no tiene un formato adecuado");
            result = false;
        }
        return result;
    }

/**
 * Replaces the default back behaviour without calling super. Leaving happens only through
 * "Aceptar", which opens the main screen and finishes this one; "Cancelar" just closes the dialog
 * and keeps the form.
 */
@Override
public void onBackPressed() {
    //Pide confirmación antes de volver a la pantalla principal y perder los datos
    new AlertDialog.Builder(SolicitudInsignia.this)
        .setCancelable(false).setMessage("Si pulsa aceptar sus datos se borrarán")
            .setTitle("Atención")
        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            Log.i("Dialogos", "Confirmacion Aceptada.");
            Intent intent = new Intent(SolicitudInsignia.this, MainActivity.class);
            SolicitudInsignia.this.startActivity(intent);
            SolicitudInsignia.this.finish();
            dialog.cancel();
        }
    })
        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.i("Dialogos", "Confirmacion Cancelada.");
                dialog.cancel();
            }
        })
            .show();
}
@Override
protected void onPause() {
        super.onPause();
        // Runs as this screen is left through any of the routes above, so the switch to the next
        // screen shows no animation.
        overridePendingTransition(0, 0);
        }
}
