/*
 * Collects two name fields and an account number as the last step of a multi-screen form, checks
 * them and hands the whole record to a background service. onCreate copies twelve earlier values,
 * plus up to three prefilled ones, from the incoming intent extras into static fields, then wires
 * four buttons. Finalizar runs valida, requires the privacy checkbox, and after two dialogs starts
 * the EnvioHermano service with all fifteen values, opens MainActivity and finishes. Back goes to
 * HermanoCiudad and the privacy button to LeyDatos; both first copy the three fields' current text
 * and send every value under the same keys onCreate reads.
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

public class HermanoHermanos extends Activity {
    static final String TAG ="AsymmetricAlgorithmRSA";
    /**
     * Views belong to each instance; form values are held in static fields, so they outlive this
     * instance and are shared by every instance. onCreate must assign all of them before any
     * listener or validator reads them.
     */
    private TextInputLayout tilhermano1;
    private TextInputLayout tilhermano2;
    private TextInputLayout tilbanco;
    private EditText hermano1;
    private EditText hermano2;
    private EditText banco;
    private CheckBox check;

    /**
     * Values typed on earlier screens. This screen never edits them. It reads them from the extras
     * in onCreate and copies them unchanged into every outgoing intent under the same key names.
     */
    private static String pNombre=null;
    private static String pDni=null;
    private static String pFecha=null;
    private static String pTelefono=null;
    private static String pMovil=null;
    private static String pEmail=null;

    private static String pDomicilio=null;
    private static String pLocalidad=null;
    private static String pCp=null;
    private static String pProvincia=null;
    private static String pParroquia=null;
    private static String pLocalidadp=null;
    /**
     * Unlike the fields above, these three are overwritten from the EditTexts right before each
     * outgoing intent is built, so the intent carries what is on screen at that moment.
     */
    private static String pHermano1=null;
    private static String pHermano2=null;
    private static String pBanco=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hermano_hermanos);

        TextView hermano  = (TextView) findViewById(R.id.hacerse_hermano);
        TextView hermanos = (TextView) findViewById(R.id.hermanos);
        TextView bancoTV = (TextView) findViewById(R.id.banco);
        TextView texto1 = (TextView) findViewById(R.id.texto1);
        TextView texto2 = (TextView) findViewById(R.id.texto2);
        TextView texto3 = (TextView) findViewById(R.id.texto3);
        EditText hermano1L= (EditText) findViewById(R.id.campo_hermano1);
        EditText hermano2L= (EditText) findViewById(R.id.campo_hermano2);
        EditText banco_campo= (EditText) findViewById(R.id.campo_banco);
        TextInputLayout hermano1_ = (TextInputLayout) findViewById(R.id.til_hermano1);
        TextInputLayout hermano2_ = (TextInputLayout) findViewById(R.id.til_hermano2);
        TextInputLayout banco_   = (TextInputLayout) findViewById(R.id.til_banco);

        Button can = (Button) findViewById(R.id.btn_cancelar);
        Button ley = (Button) findViewById(R.id.btn_ley_datos);
        Button fin = (Button) findViewById(R.id.btn_finalizar);

        String font_path = "font/Roboto-Regular.ttf";
        // The font is loaded from the app's assets once per onCreate and set on every label,
        // field, input layout and button. The local view variables above exist only for this step.
        Typeface TF = Typeface.createFromAsset(getAssets(),font_path);
        hermanos.setTypeface(TF);
        can.setTypeface(TF);
        bancoTV.setTypeface(TF);
        texto1.setTypeface(TF);
        texto2.setTypeface(TF);
        texto3.setTypeface(TF);
        hermano1L.setTypeface(TF);
        hermano2L.setTypeface(TF);
        banco_campo.setTypeface(TF);
        hermano1_.setTypeface(TF);
        hermano.setTypeface(TF);
        hermano2_.setTypeface(TF);
        banco_.setTypeface(TF);
        ley.setTypeface(TF);
        fin.setTypeface(TF);
        // The same views are looked up again and stored in instance fields because the listeners,
        // validators and onBackPressed need them after onCreate returns.
        hermano1 = (EditText) findViewById(R.id.campo_hermano1);
        hermano2 = (EditText) findViewById(R.id.campo_hermano2);
        banco   = (EditText) findViewById(R.id.campo_banco);

        tilhermano1 = (TextInputLayout) findViewById(R.id.til_hermano1);
        tilhermano2 = (TextInputLayout) findViewById(R.id.til_hermano2);
        tilbanco    = (TextInputLayout) findViewById(R.id.til_banco);

        // These twelve extras are read without a null check, so this screen needs an intent that
        // carries extras. A missing key just leaves the matching static field null.
        pNombre= getIntent().getExtras().getString("nombreyapellidos");
        pDni= getIntent().getExtras().getString("dni");
        pFecha=getIntent().getExtras().getString("fechanacimiento");
        pTelefono=getIntent().getExtras().getString("telefono");
        pMovil=getIntent().getExtras().getString("movil");
        pEmail=getIntent().getExtras().getString("correo");

        pDomicilio=getIntent().getExtras().getString("domicilio");
        pLocalidad=getIntent().getExtras().getString("localidad");
        pCp=getIntent().getExtras().getString("cp");
        pProvincia=getIntent().getExtras().getString("provincia");
        pParroquia=getIntent().getExtras().getString("parroquia");
        pLocalidadp=getIntent().getExtras().getString("localidadp");

        // The three editable values are restored only when the intent carries them. When a key is
        // absent, the field stays empty, and the static value from an earlier visit is kept until
        // the next click reads the field.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("hermano1") != null){
                pHermano1=getIntent().getExtras().getString("hermano1");
                hermano1.setText(pHermano1);
            }
            if(getIntent().getExtras().getString("hermano2") != null){
                pHermano2=getIntent().getExtras().getString("hermano2");
                hermano2.setText(pHermano2);
            }
            if(getIntent().getExtras().getString("banco") != null){
                pBanco=getIntent().getExtras().getString("banco");
                banco.setText(pBanco);
            }
        }

        Button finalizar = (Button) findViewById(R.id.btn_finalizar);
        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The static fields are refreshed from the screen before validation, so valida and
                // the later intent both see the same text.
                pHermano1 = hermano1.getText().toString();
                pHermano2 = hermano2.getText().toString();
                pBanco = banco.getText().toString();

                //valor inicial
                tilhermano1.setError("");
                // Errors are reset before each validation pass, so only the messages set by this
                // pass are left on the layouts.
                tilhermano2.setError("");
                tilbanco.setError("");

                //Llamamos a la funcion de validaciones para ver que son correctos
                if( valida(pHermano1,pHermano2,pBanco) ) {

                    //Debemos de leer la ley y aceptarla
                    check = (CheckBox) findViewById(R.id.check_ley_datos);
                    // The checkbox is looked up only when the click happens and then kept in the
                    // instance field. Validation runs first, so a form with errors shows the error
                    // toast whether or not the box is ticked.
                    if ( check.isChecked() ) {

                        //dialogo de confirmacion
                        AlertDialog.Builder builder = new AlertDialog.Builder(HermanoHermanos.this);
                        // Neither dialog can be cancelled, so the only way out is one of its
                        // buttons. Nothing is sent until the user accepts this dialog and then
                        // acknowledges the next one.
                        builder.setCancelable(false)
                                .setMessage("¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.")
                                .setTitle("Atención")
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, int id) {

                                        Log.i("Dialogos", "Confirmacion Aceptada.");

                                        //Dialogo informativo
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HermanoHermanos.this);
                                        // The information dialog is built and shown from inside
                                        // the first dialog's accept handler. The first dialog is
                                        // then cancelled, which leaves only this one on screen.
                                        builder.setCancelable(false)
                                                .setMessage("En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.")
                                                .setTitle("Aviso")
                                                .setPositiveButton("Entendido", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(final DialogInterface dialog, int id) {

                                                        Log.i("Dialogos", "Confirmacion ");

                                                        //Lanzamos el servicio 'EnvioHermano' con todos los datos
                                                        Intent intent = new Intent(HermanoHermanos.this, EnvioHermano.class);

                                                        // The service receives all fifteen values under the
                                                        // same key names onCreate reads. The static fields
                                                        // still hold them because they were refreshed at the
                                                        // start of this click.
                                                        intent.putExtra("nombreyapellidos", pNombre);
                                                        intent.putExtra("dni", pDni);
                                                        intent.putExtra("fechanacimiento", pFecha);
                                                        intent.putExtra("correo",pEmail);
                                                        intent.putExtra("telefono",pTelefono);
                                                        intent.putExtra("movil",pMovil);

                                                        intent.putExtra("domicilio",pDomicilio);
                                                        intent.putExtra("localidad",pLocalidad);
                                                        intent.putExtra("cp",pCp);
                                                        intent.putExtra("provincia",pProvincia);
                                                        intent.putExtra("parroquia",pParroquia);
                                                        intent.putExtra("localidadp",pLocalidadp);

                                                        intent.putExtra("hermano1",pHermano1);
                                                        intent.putExtra("hermano2",pHermano2);
                                                        intent.putExtra("banco",pBanco);

                                                        // The service is started before this activity
                                                        // finishes, so the send does not depend on this
                                                        // screen staying alive.
                                                        startService(intent);

                                                        //Lanzado el servicio en background volvemos al 'MainActivity'
                                                        Intent principal = new Intent(HermanoHermanos.this, MainActivity.class);
                                                        // MainActivity is opened and this screen is
                                                        // finished, so pressing back from there does not
                                                        // return to the submitted form.
                                                        startActivity(principal);
                                                        finish();

                                                        // The dialog is cancelled after finish() was called,
                                                        // so it is closed along with the finishing activity.
                                                        dialog.cancel();
                                                    }
                                                })
                                                .show();

                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, int id) {

                                        Log.i("Dialogos", "Confirmacion Cancelada.");
                                        dialog.cancel();
                                    }
                                })
                                .show();
                    } else {
                        //debe leer y aceptar la ley de protección de datos
                        Toast.makeText(getApplication(), "Debe leer y aceptar la política de privacidad de datos", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //hay errores de validacion en los campos
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //BOTON DE CANCELAR
        Button cancelar = (Button) findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(HermanoHermanos.this);
                // Accepting does not clear any field here. It opens MainActivity and closes this
                // screen, and the static fields keep their values until onCreate assigns them again.
                builder.setCancelable(false)
                        .setMessage("Si pulsa aceptar sus datos se borrarán")
                        .setTitle("Atención")
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, int id) {

                                Log.i("Dialogos", "Confirmacion Aceptada.");

                                //Lanzamos la nueva clase
                                Intent intent = new Intent(HermanoHermanos.this, MainActivity.class);
                                // Unlike onBackPressed, no extras are attached, so MainActivity
                                // starts without any of the form values.
                                startActivity(intent);
                                finish();

                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, int id) {

                                Log.i("Dialogos", "Confirmacion Cancelada.");
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        //BOTON DE ATRÁS
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen arrow reuses the overridden onBackPressed, so both back paths
                // return to HermanoCiudad with the same extras.
                onBackPressed();
            }
        });

        //BOTON DE LEY DE DATOS
        Button btnLey = (Button)findViewById(R.id.btn_ley_datos);
        btnLey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HermanoHermanos.this, LeyDatos.class);

                // The current text is copied in here as well, so unsaved edits reach LeyDatos even
                // though finish() closes this screen right after.
                pHermano1 = hermano1.getText().toString();
                pHermano2 = hermano2.getText().toString();
                pBanco    = banco.getText().toString();

                intent.putExtra("nombreyapellidos", pNombre);
                intent.putExtra("dni", pDni);
                intent.putExtra("fechanacimiento", pFecha);
                intent.putExtra("correo", pEmail);
                intent.putExtra("telefono", pTelefono);
                intent.putExtra("movil", pMovil);

                intent.putExtra("domicilio", pDomicilio);
                intent.putExtra("localidad", pLocalidad);
                intent.putExtra("cp", pCp);
                intent.putExtra("provincia", pProvincia);
                intent.putExtra("parroquia", pParroquia);
                intent.putExtra("localidadp", pLocalidadp);

                intent.putExtra("hermano1", pHermano1);
                intent.putExtra("hermano2", pHermano2);
                intent.putExtra("banco", pBanco);

                // An extra "volver" entry with the value "hermano" is sent along with the form
                // data. This screen finishes right after, so the form values leave only through
                // these extras and the static fields.
                intent.putExtra("volver", "hermano");

                //Lanzamos y volvemos
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Formato Nombre y apellidos
     */
    private Boolean validaNombre(String nombre, TextInputLayout til) {
        // A name passes when its trimmed text is non-empty and still contains a space. "Ana Ruiz"
        // passes, but "  Ana  " trims to "Ana" and fails with the separation message. On failure
        // the error goes on the layout that was passed in.
        Boolean result = true;

        // nombre must not be null, because trim is called on it straight away. Callers pass
        // EditText text converted to a String.
        String s = nombre.trim();
        if(s.isEmpty() || (s == null) ) { //"" es igual a un string vacio
            til.setError("El nombre no puede quedar vacío");
            result = false;
        } else if (s.contains(" ")) {
            //nombre y apellidos separados: correcto
        } else {
            til.setError("El nombre y los apellidos van separados");
            result = false;
        }
        return result;
    }

    /**
     * All three checks are stored in variables before being combined, so every one of them runs
     * and sets its own error message, even when an earlier field has already failed.
     */
    public Boolean valida(String hermano1, String hermano2, String banco){
        Boolean result = false;
        Boolean h1 = validaNombre(hermano1, tilhermano1);
        Boolean h2 = validaNombre(hermano2, tilhermano2);
        Boolean b  = validaIban(banco);


        if(h1 && h2 && b) result = true;

        return result;
    }


    /**
     * Formato XX-XXXX-XXXX-XXXX-XXXX-XXXX
     */
    public Boolean validaIban(String iban) {
        // The trimmed text must be exactly 27 characters. Positions 2, 7, 12, 17 and 22 must be
        // '-' and every other position a digit: two digits followed by five groups of a dash and
        // four digits, for example 12-3456-7890-1234-5678-9012.
        Boolean result = true;

        String s=iban.trim();

        // Trimming first means leading or trailing spaces are ignored. A 26- or 28-character value
        // fails here without checking any character.
        if(s != null && s.length()==27) { //comprobamos que esta rellena y con un tamaño de 27 caracteres

            for (int i = 0; i < 27; i++) { //bucle sobre toodas las posiciones
                char a = s.charAt(i);

                // A dash at a separator position, or a digit at any other position, is accepted.
                // Any letter, including in the first two positions, sends that position to the
                // error branch.
                if ( ( i==2 || i==7 || i==12 || i==17 || i==22 ) && a=='-') {
                    //el separador de 4 caracteres
                    Log.d("FALLO IF", "La i "+i+" "+a);
                } else if (Character.isDigit(a) && !(i==2 || i==7 || i==12 || i==17 || i==22)) {
                    Log.d("FALLO IF", "La i "+i+" "+a);
                } else {
                    // The loop does not stop at the first bad character. Each bad position sets
                    // the same message again, and result stays false once it has been cleared.
                    tilbanco.setError("Formato IBAN: XX-XXXX-XXXX-XXXX-XXXX-XXXX");
                    result = false;
                }
            }
        } else {
            //longitud incorrecta
            tilbanco.setError("Formato IBAN: XX-XXXX-XXXX-XXXX-XXXX-XXXX");
            result = false;
        }
        return result;

    }


    @Override
    public void onBackPressed() { //porque hay que volver a los datos anteriores

        // System back is replaced: it opens HermanoCiudad with every value, including the three
        // typed here, and finishes this screen instead of going to whatever sits below it.
        Intent intent = new Intent(this, HermanoCiudad.class);

        pHermano1=hermano1.getText().toString();
        pHermano2=hermano2.getText().toString();
        pBanco=banco.getText().toString();

        intent.putExtra("nombreyapellidos", pNombre);
        intent.putExtra("dni", pDni);
        intent.putExtra("fechanacimiento", pFecha);
        intent.putExtra("correo",pEmail);
        intent.putExtra("telefono",pTelefono);
        intent.putExtra("movil",pMovil);

        intent.putExtra("domicilio",pDomicilio);
        intent.putExtra("localidad",pLocalidad);
        intent.putExtra("cp",pCp);
        intent.putExtra("provincia",pProvincia);
        intent.putExtra("parroquia",pParroquia);
        intent.putExtra("localidadp",pLocalidadp);

        intent.putExtra("hermano1",pHermano1);
        intent.putExtra("hermano2",pHermano2);
        intent.putExtra("banco",pBanco);

        startActivity(intent);
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called from onPause, so it applies to each startActivity and finish pair in this class
        // and replaces the default transition with none.
        overridePendingTransition(0, 0); //sin animación de transición
    }

}
