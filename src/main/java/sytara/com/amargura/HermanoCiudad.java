/*
 * Collects the applicant's home address and parish as one step of a multi-screen sign-up flow, and
 * carries every value gathered so far in intent extras. onCreate reads the earlier screens' values
 * and any address typed before from the launching intent, prefills the fields and wires the
 * buttons. Next copies the field text into the p-fields, clears old errors and runs valida. Only
 * if every field passes does it forward all fifteen values to HermanoHermanos and finish. Back
 * (system or the arrow) forwards the same fifteen values to HermanoPersonal without validation,
 * while Cancel, once confirmed, opens MainActivity and drops them.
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

/**
 * Sign-up screen for the brotherhood (Hermano) where the user enters address and parish details.
 * Data from the previous and following screens is passed along through the intent extras.
 */
public class HermanoCiudad extends Activity {

    /**
     * Input views read by the Next handler, valida and onBackPressed; they are assigned in
     * onCreate, so nothing may use them before that.
     */
    private EditText domicilio;
    private EditText localidad;
    private EditText cp;
    private EditText provincia;
    private EditText parroquia;
    private EditText localidadp;

    /**
     * Wrappers that show the per-field error text; the validators write into them, and the Next
     * handler resets them before each check.
     */
    private TextInputLayout tildomicilio;
    private TextInputLayout tillocalidad;
    private TextInputLayout tilcp;
    private TextInputLayout tilprovincia;
    private TextInputLayout tilparroquia;
    private TextInputLayout tillocalidadp;

    /**
     * Static, so these values belong to the class and outlive each screen instance. The six
     * personal values are reassigned on every onCreate, to null if an extra is absent. The six
     * address values change only when their extra is present or when Next or Back reads the views.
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
    // Solo llegan al volver de HermanoHermanos: cada solicitud nueva empieza sin ellos
    private String pHermano1=null;
    private String pHermano2=null;
    private String pBanco=null;



    /**
     * Binds the views, applies the font, restores incoming data and installs the click handlers;
     * it must run before any handler touches the fields.
     */
    @Override
    //Variables and Buttons Preparation
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hermano_ciudad);

        TextView hermano;
        TextView bautismo;
        TextView residencia;

        EditText domicilioL;
        EditText localidadL;
        EditText cpL;
        EditText provinciaL;
        EditText parroquiaL;
        EditText localidadpL;

        TextInputLayout domicilioT;
        TextInputLayout localidadT;
        TextInputLayout cpT;
        TextInputLayout provinciaT;
        TextInputLayout parroquiaT;
        TextInputLayout localidadpT;

        Button sig;
        Button can;

    hermano = (TextView) findViewById(R.id.hacerse_hermano);
    bautismo = (TextView) findViewById(R.id.bautismo);
    residencia = (TextView) findViewById(R.id.residencia);

    domicilioL = (EditText) findViewById(R.id.campo_domicilio);
    localidadL = (EditText) findViewById(R.id.campo_localidad);
    cpL = (EditText) findViewById(R.id.campo_cp);
    provinciaL = (EditText) findViewById(R.id.campo_provincia);
    parroquiaL = (EditText) findViewById(R.id.campo_parroquia);
    localidadpL = (EditText) findViewById(R.id.campo_localidadp);

    domicilioT = (TextInputLayout) findViewById(R.id.til_domicilio);
    localidadT = (TextInputLayout) findViewById(R.id.til_localidad);
    cpT = (TextInputLayout) findViewById(R.id.til_cp);
    provinciaT = (TextInputLayout) findViewById(R.id.til_provincia);
    parroquiaT = (TextInputLayout) findViewById(R.id.til_parroquia);
    localidadpT = (TextInputLayout) findViewById(R.id.til_localidadp);

    sig = (Button) findViewById(R.id.btn_siguiente);
    can = (Button) findViewById(R.id.btn_cancelar);

    // createFromAsset loads the font from the app's assets folder, and one Typeface instance is
    // shared by every view below.
    String font_path = "font/Roboto-Regular.ttf";
    Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
    domicilioL.setTypeface(TF);
    can.setTypeface(TF);
    sig.setTypeface(TF);
    localidadpL.setTypeface(TF);
    localidadL.setTypeface(TF);
    residencia.setTypeface(TF);
    bautismo.setTypeface(TF);
    cpL.setTypeface(TF);
    provinciaL.setTypeface(TF);
    parroquiaL.setTypeface(TF);
    hermano.setTypeface(TF);
    domicilioT.setTypeface(TF);
    localidadT.setTypeface(TF);
    cpT.setTypeface(TF);
    provinciaT.setTypeface(TF);
    parroquiaT.setTypeface(TF);
    localidadpT.setTypeface(TF);

    // The fields refer to the same views as the locals above. The click listeners, valida
    // and onBackPressed read these references.
    domicilio = (EditText) findViewById(R.id.campo_domicilio);
    localidad = (EditText) findViewById(R.id.campo_localidad);
    cp = (EditText) findViewById(R.id.campo_cp);
    provincia = (EditText) findViewById(R.id.campo_provincia);
    parroquia = (EditText) findViewById(R.id.campo_parroquia);
    localidadp = (EditText) findViewById(R.id.campo_localidadp);

    tildomicilio = (TextInputLayout) findViewById(R.id.til_domicilio);
    tillocalidad = (TextInputLayout) findViewById(R.id.til_localidad);
    tilcp = (TextInputLayout) findViewById(R.id.til_cp);
    tilprovincia = (TextInputLayout) findViewById(R.id.til_provincia);
    tilparroquia = (TextInputLayout) findViewById(R.id.til_parroquia);
    tillocalidadp = (TextInputLayout) findViewById(R.id.til_localidadp);

        //Incorporated Data Recovery.
        pNombre=getIntent().getExtras().getString("nombreyapellidos");
        pDni=getIntent().getExtras().getString("dni");
        pFecha=getIntent().getExtras().getString("fechanacimiento");
        pTelefono=getIntent().getExtras().getString("telefono");
        pMovil=getIntent().getExtras().getString("movil");
        pEmail=getIntent().getExtras().getString("correo");
        if (getIntent().getExtras() !=null) {
            // Address extras exist only when the user comes back to this step, so each field is
            // prefilled just when its key holds a value and is otherwise left as the layout
            // defines it.
            if (getIntent().getExtras().getString("domicilio")!=null){
                pDomicilio = getIntent().getExtras().getString("domicilio");
                domicilio.setText(pDomicilio);
            }
            if (getIntent().getExtras().getString("localidad")!=null){
                pLocalidad = getIntent().getExtras().getString("localidad");
                localidad.setText(pLocalidad);
            }
            if (getIntent().getExtras().getString("cp")!=null){
                pCp = getIntent().getExtras().getString("cp");
                cp.setText(pCp);
            }
            if (getIntent().getExtras().getString("provincia")!=null){
                pProvincia = getIntent().getExtras().getString("provincia");
                provincia.setText(pProvincia);
            }
            if (getIntent().getExtras().getString("parroquia")!=null){
                pParroquia = getIntent().getExtras().getString("parroquia");
                parroquia.setText(pParroquia);
            }
            if (getIntent().getExtras().getString("localidadp")!=null){
                pLocalidadp = getIntent().getExtras().getString("localidadp");
                localidadp.setText(pLocalidadp);
            }
            // These three values are not shown on this screen; they are only held so that Next and
            // Back can pass them on unchanged.
            if (getIntent().getExtras().getString("hermano1")!=null){
                pHermano1 = getIntent().getExtras().getString("hermano1");
            }
            if (getIntent().getExtras().getString("hermano2")!=null){
                pHermano2 = getIntent().getExtras().getString("hermano2");
            }
            if (getIntent().getExtras().getString("banco")!=null){
                pBanco = getIntent().getExtras().getString("banco");
            }
    }

    ///////////And now what to do when buttons are pressed////////////////////////
    Button siguiente = (Button) findViewById(R.id.btn_siguiente);
    siguiente.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HermanoCiudad.this , HermanoHermanos.class);
            // The raw, untrimmed text is stored and later forwarded; trimming inside the
            // validators affects only their local copies.
            pDomicilio = domicilio.getText().toString();
            pLocalidad = localidad.getText().toString();
            pCp = cp.getText().toString();
            pProvincia = provincia.getText().toString();
            pParroquia = parroquia.getText().toString();
            pLocalidadp = localidadp.getText().toString();

            // The validators only ever set errors, never clear them, so without this reset a
            // message from an earlier failed attempt would stay after the field was fixed.
            tildomicilio.setError("");
            tillocalidad.setError("");
            tilcp.setError("");
            tilprovincia.setError("");
            tilparroquia.setError("");
            tillocalidadp.setError("");

            if (valida(pDomicilio,pLocalidad,pCp,pProvincia,pParroquia,pLocalidadp)) {

                // The same fifteen keys are written here and in onBackPressed, and onCreate reads
                // them back, so a key renamed in one place must be renamed in all three.
                intent.putExtra("domicilio",pDomicilio);
                intent.putExtra("localidad",pLocalidad);
                intent.putExtra("cp",pCp);
                intent.putExtra("provincia",pProvincia);
                intent.putExtra("parroquia",pParroquia);
                intent.putExtra("localidadp",pLocalidadp);
                intent.putExtra("nombreyapellidos",pNombre);
                intent.putExtra("dni",pDni);
                intent.putExtra("fechanacimiento",pFecha);
                intent.putExtra("correo",pEmail);
                intent.putExtra("telefono",pTelefono);
                intent.putExtra("movil",pMovil);
                intent.putExtra("hermano1",pHermano1);
                intent.putExtra("hermano2",pHermano2);
                intent.putExtra("banco",pBanco);
                startActivity(intent);
                // Finishing removes this instance, so any later return to this step is a new
                // instance that rebuilds its fields from the extras above.
                finish();
            }else{
                // Shown only when at least one field failed; the individual reasons are already
                // displayed under each failing field.
                Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
            }

        }
    });

    Button cancelar = (Button) findViewById(R.id.btn_cancelar);
    cancelar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AlertDialog.Builder builder = new AlertDialog.Builder(HermanoCiudad.this);
            // With setCancelable(false) the dialog can't be dismissed by back or an outside touch,
            // so the user must choose one of the two buttons.
            builder.setCancelable(false)
                    .setMessage("Si pulsa aceptar sus datos se borrarán")
                    .setTitle("Atención")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.i("Dialogos", "Confirmacion Aceptada.");
                                    // Accepting opens MainActivity without any extras and finishes
                                    // this screen, so everything typed in this and earlier steps
                                    // is dropped.
                                    Intent intent = new Intent(HermanoCiudad.this , MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                    dialog.cancel();
                                }
                            }

                    )
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Log.i("Dialogos", "Confirmacion Cancelada.");
                            dialog.cancel();
                        }
                    }).show();
        }
    });

        // The on-screen arrow reuses onBackPressed, so it behaves exactly like the system back
        // key.
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

}

    /**
     * Trims its argument and reports failure when nothing is left, writing the given message into
     * the given layout. For example, "   " trims to "", so the error is set and false is returned.
     * "Sevilla" returns true and leaves the layout untouched.
     */
    private Boolean validaCadena(String cadena, TextInputLayout tipo, String error){

        Boolean result = true;

        cadena=cadena.trim();
        if (cadena.isEmpty() || cadena==null){
            tipo.setError(error);
            result = false;
        }


        return result;
    }

    /**
     * Requires exactly five ASCII digits after trimming, because matches tests the whole string.
     * An empty value gets the empty message, "4101" gets the wrong-format message, and " 41010 "
     * passes even though the untrimmed text is what gets forwarded.
     */
    private Boolean validaCP(String cp){

        Boolean result = true;

        cp=cp.trim();
        if (cp.isEmpty() || cp==null){
            tilcp.setError("El C.P. no puede quedar vacío");
            result = false;
        }else{
            if (!cp.matches("\\d\\d\\d\\d\\d")){
                tilcp.setError("El C.P. es erróneo");
                result = false;
            }
        }

        return result;
    }

    /**
     * Each validator is evaluated into its own variable before combining, so all six run and every
     * failing field shows its error at once. Writing them straight into one && chain would stop at
     * the first failure and hide the rest.
     */
    public Boolean valida(String domicilio, String localidad, String cp, String provincia, String parroquia, String localidadp){
        Boolean result = false;

        Boolean dom = validaCadena(domicilio,tildomicilio,"El domicilio no puede quedar vacío");
        Boolean loc = validaCadena(localidad,tillocalidad,"La localidad no puede quedar vacía");
        Boolean c = validaCP(cp);
        Boolean pro = validaCadena(provincia,tilprovincia,"La provincia no puede quedar vacía");
        Boolean pa = validaCadena(parroquia,tilparroquia,"La parroquia no puede quedar vacía");
        Boolean locp = validaCadena(localidadp,tillocalidadp,"La localidad no puede quedar vacía");

        // True only when all six checks pass; for example, a valid address with an empty parish
        // leaves pa false and the whole result false.
        if (dom && loc && c && pro && pa && locp){
            result=true;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Back navigation starts HermanoPersonal with the full data set and closes this screen.
        // Whatever is typed here is carried back without being validated, so it reappears on a
        // later return.
        Intent intent = new Intent(HermanoCiudad.this , HermanoPersonal.class);
        // Unlike Next, this path copies whatever the views hold, empty or malformed, into the
        // static fields and the extras.
        pDomicilio = domicilio.getText().toString();
        pLocalidad = localidad.getText().toString();
        pCp = cp.getText().toString();
        pProvincia = provincia.getText().toString();
        pParroquia = parroquia.getText().toString();
        pLocalidadp = localidadp.getText().toString();
        intent.putExtra("nombreyapellidos",pNombre);
        intent.putExtra("dni",pDni);
        intent.putExtra("fechanacimiento",pFecha);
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

    /**
     * Zero for both animations turns off the transition for the activity switch started just
     * before this pause, such as the startActivity and finish calls in the handlers.
     */
    @Override
    protected void onPause() {

        super.onPause();
        // Called after super.onPause so the switch the user triggered appears instant, with no
        // slide or fade between the steps.
        overridePendingTransition(0, 0);
    }


}
