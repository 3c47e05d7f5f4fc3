/*
 * Second step of a camp registration form. It takes the personal data passed in the launching
 * Intent's extras, refills the swimming, allergy and medication yes/no checkbox pairs and their
 * text fields from any earlier answers, and on "finalizar" checks the form. After two confirmation
 * dialogs it hands all fifteen values as extras to EnvioCampamento through startService and
 * returns to MainActivity. The static p-fields carry values between onCreate, the click listeners
 * and onBackPressed. Leaving through the privacy button or back builds an Intent with the same
 * keys plus "volver", and cancel drops the input and goes to MainActivity.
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

/**
 * Each exit path starts the next screen and then calls finish(), so this activity does not stay on
 * the back stack under it.
 */
public class Campamento2 extends Activity {

    /**
     * The widgets belong to each instance and are bound in onCreate; the form values are static,
     * so they are shared by every instance and replaced on each onCreate. The anonymous listeners
     * and onBackPressed read these fields directly.
     */
    private CheckBox check, checkSiAlergia, checkNoAlergia, checkSiNadar, checkNoNadar, checkSiMedicacion,
            checkNoMedicacion;
    private EditText madre, observaciones, siAlergia, siMedicacion;
    private TextInputLayout tilsialergia, tilsimedicacion, tilobservaciones, tilmadre;
    /**
     * Each p-field matches one Intent extra key used in onCreate and in the outgoing Intents. The
     * three yes/no fields (pSabeNadar, pAlgunaAlergia, pAlgunaMedicacion) hold "si", "no" or "",
     * and the rest hold free text or null.
     */
    private static String pNombre = null, pDomicilio = null, pFecha = null, pTelefono = null,
            pMovil = null, pEmail = null, pTelefono2 = null, pEsHermano = null, pSabeNadar = null, pAlgunaAlergia = null,
            pAlgunaMedicacion = null, pSiMedicacion = null, pSiAlergia = null, pMadre = null, pObservaciones = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campamento2);

        TextView inscrip = (TextView) findViewById(R.id.inscripcion_campamento);
        TextView datosInteres = (TextView)findViewById(R.id.datos_interes);
        TextView observacionesV = (TextView) findViewById(R.id.observaciones);
        TextView autorizacionV = (TextView) findViewById(R.id.autorizacion);
        TextView texto4V = (TextView) findViewById(R.id.texto4);
        TextView sabeNadarV = (TextView) findViewById(R.id.sabe_nadar);
        TextView tieneAlergiaV = (TextView) findViewById(R.id.tiene_alergia);
        TextView algunaMedicacionV = (TextView) findViewById(R.id.alguna_medicacion);
        CheckBox siNadV = (CheckBox) findViewById(R.id.check_sabes_nadar_si);
        CheckBox noNadV = (CheckBox) findViewById(R.id.check_sabes_nadar_no);
        CheckBox siAlerV = (CheckBox) findViewById(R.id.check_alguna_alergia_si);
        CheckBox noAlerV = (CheckBox) findViewById(R.id.check_alguna_alergia_no);
        CheckBox siMedV = (CheckBox) findViewById(R.id.check_atencion_medica_si);
        CheckBox noMedV = (CheckBox) findViewById(R.id.check_atencion_medica_no);
        EditText algunaAlerL = (EditText) findViewById(R.id.campo_alguna_alergia);
        EditText atenMedL = (EditText) findViewById(R.id.campo_atencion_medica);
        EditText editObsL = (EditText) findViewById(R.id.edit_observaciones);
        EditText campoMadL = (EditText) findViewById(R.id.campo_madre);
        TextInputLayout algAlerT = (TextInputLayout) findViewById(R.id.til_alguna_alergia);
        TextInputLayout atmedT = (TextInputLayout) findViewById(R.id.til_atencion_medica);
        TextInputLayout observaT = (TextInputLayout) findViewById(R.id.til_observaciones);
        TextInputLayout madreT = (TextInputLayout) findViewById(R.id.til_madre);
        Button can = (Button) findViewById(R.id.btn_cancelar);
        Button fin = (Button) findViewById(R.id.btn_finalizar);
        Button ley = (Button) findViewById(R.id.btn_ley_datos);

        // One Typeface is loaded from the assets folder and shared by every label, box, field and
        // button listed below.
        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        inscrip.setTypeface(TF);
        can.setTypeface(TF);
        autorizacionV.setTypeface(TF);
        algunaMedicacionV.setTypeface(TF);
        tieneAlergiaV.setTypeface(TF);
        sabeNadarV.setTypeface(TF);
        algunaAlerL.setTypeface(TF);
        texto4V.setTypeface(TF);
        datosInteres.setTypeface(TF);
        noAlerV.setTypeface(TF);
        siAlerV.setTypeface(TF);
        noMedV.setTypeface(TF);
        siMedV.setTypeface(TF);
        noNadV.setTypeface(TF);
        siNadV.setTypeface(TF);
        atenMedL.setTypeface(TF);
        atmedT.setTypeface(TF);
        madreT.setTypeface(TF);
        observacionesV.setTypeface(TF);
        campoMadL.setTypeface(TF);
        fin.setTypeface(TF);
        editObsL.setTypeface(TF);
        algAlerT.setTypeface(TF);
        observaT.setTypeface(TF);
        ley.setTypeface(TF);

        // These lookups use the same ids as the local variables above, so they refer to the same
        // views. These fields are what the listeners and validation use.
        siAlergia = (EditText) findViewById(R.id.campo_alguna_alergia);
        siMedicacion = (EditText) findViewById(R.id.campo_atencion_medica);
        observaciones = (EditText) findViewById(R.id.edit_observaciones);
        madre = (EditText) findViewById(R.id.campo_madre);
        tilsialergia = (TextInputLayout) findViewById(R.id.til_alguna_alergia);
        tilsimedicacion = (TextInputLayout) findViewById(R.id.til_atencion_medica);
        tilobservaciones = (TextInputLayout) findViewById(R.id.til_observaciones);
        tilmadre = (TextInputLayout) findViewById(R.id.til_madre);
        check = (CheckBox)findViewById(R.id.check_ley_datos);
        checkSiAlergia = (CheckBox)findViewById(R.id.check_alguna_alergia_si);
        checkNoAlergia = (CheckBox)findViewById(R.id.check_alguna_alergia_no);
        checkSiNadar = (CheckBox)findViewById(R.id.check_sabes_nadar_si);
        checkNoNadar = (CheckBox)findViewById(R.id.check_sabes_nadar_no);
        checkNoMedicacion = (CheckBox)findViewById(R.id.check_atencion_medica_no);
        checkSiMedicacion = (CheckBox)findViewById(R.id.check_atencion_medica_si);
        // The launching Intent must carry extras, because getExtras() is dereferenced here with no
        // check. getString returns null for a missing key, so an absent value stays null and is
        // forwarded as null by every exit path.
        pNombre = this.getIntent().getExtras().getString("nombre");
        pDomicilio = this.getIntent().getExtras().getString("domicilio");
        pFecha = this.getIntent().getExtras().getString("fechanacimiento");
        pEmail = this.getIntent().getExtras().getString("correo");
        pTelefono = this.getIntent().getExtras().getString("telefono");
        pTelefono2 = this.getIntent().getExtras().getString("telefono2");
        pMovil = this.getIntent().getExtras().getString("movil");
        pEsHermano = this.getIntent().getExtras().getString("eshermano");
        // Optional values are copied only when present, so a first visit shows an empty form and a
        // return visit restores it. When a key is missing, the static field keeps whatever an
        // earlier instance stored. Every exit path reassigns these seven fields before sending
        // them, so that stale value is never passed on.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("sabenadar") != null) {
                pSabeNadar = this.getIntent().getExtras().getString("sabenadar");
                // Matching is exact and case-sensitive, so any value other than "si" or "no" ticks
                // neither box.
                if (pSabeNadar.equals("si")) {
                    checkSiNadar.setChecked(true);
                } else if (pSabeNadar.equals("no")) {
                    checkNoNadar.setChecked(true);
                }
            }
            if (this.getIntent().getExtras().getString("algunaalergia") != null) {
                pAlgunaAlergia = this.getIntent().getExtras().getString("algunaalergia");
                if (pAlgunaAlergia.equals("si")) {
                    checkSiAlergia.setChecked(true);
                } else if (pAlgunaAlergia.equals("no")) {
                    checkNoAlergia.setChecked(true);
                }
            }
            if (this.getIntent().getExtras().getString("sialergia") != null) {
                pSiAlergia = this.getIntent().getExtras().getString("sialergia");
                siAlergia.setText(pSiAlergia);
            }
            if (this.getIntent().getExtras().getString("simedicacion") != null) {
                pSiMedicacion = this.getIntent().getExtras().getString("simedicacion");
                siMedicacion.setText(pSiMedicacion);
            }
            if (this.getIntent().getExtras().getString("algunamedicacion") != null) {
                pAlgunaMedicacion = this.getIntent().getExtras().getString("algunamedicacion");
                if (pAlgunaMedicacion.equals("si")) {
                    checkSiMedicacion.setChecked(true);
                } else if (pAlgunaMedicacion.equals("no")) {
                    checkNoMedicacion.setChecked(true);
                }
            }
            if (this.getIntent().getExtras().getString("madre") != null) {
                pMadre = this.getIntent().getExtras().getString("madre");
                madre.setText(pMadre);
            }
            if (this.getIntent().getExtras().getString("observaciones") != null) {
                pObservaciones = this.getIntent().getExtras().getString("observaciones");
                observaciones.setText(pObservaciones);
            }
        }

        Button finalizar = (Button)findViewById(R.id.btn_finalizar);
        // Submission runs in a fixed order: read the text fields, clear the old errors, validate
        // the text against the boxes, check each box pair, require the privacy box, and only then
        // ask for confirmation.
        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The p-fields are updated before validation, so even a failed attempt leaves the
                // latest text in the shared fields.
                pSiAlergia = siAlergia.getText().toString();
                pSiMedicacion = siMedicacion.getText().toString();
                pObservaciones = observaciones.getText().toString();
                pMadre = madre.getText().toString();
                // Each attempt starts by resetting the four error messages, so only problems found
                // in this pass stay visible.
                tilsialergia.setError("");
                tilsimedicacion.setError("");
                tilobservaciones.setError("");
                tilmadre.setError("");

                // When valida fails, the box pairs are never checked. For example, ticking allergy
                // "si" with the allergy text empty shows the field error and the general toast,
                // even if the swim pair is unanswered.
                if (valida(pSiAlergia, pSiMedicacion, pMadre)) {
                // Only the first failing pair check shows its toast. The order is allergy none,
                // allergy both, medication both, medication none, swim none, swim both, and then
                // the privacy box.
                if (!checkNoAlergia.isChecked() && !checkSiAlergia.isChecked()){
                    Toast.makeText(getApplication(), "Debe decir si tiene o no alguna alergia", Toast.LENGTH_SHORT).show();
                } else{
                    if (checkSiAlergia.isChecked() && checkNoAlergia.isChecked()){
                        Toast.makeText(getApplication(), "¿Tiene o no alguna alergia?", Toast.LENGTH_SHORT).show();
                    } else if (checkSiMedicacion.isChecked() && checkNoMedicacion.isChecked()){
                        Toast.makeText(getApplication(), "¿Precisa o no alguna medicación?", Toast.LENGTH_SHORT).show();
                    } else if (!checkSiMedicacion.isChecked() && !checkNoMedicacion.isChecked()){
                        Toast.makeText(getApplication(), "Debe decir si precisa o no alguna medicación", Toast.LENGTH_SHORT).show();
                    } else if (!checkNoNadar.isChecked() && !checkSiNadar.isChecked()){
                        Toast.makeText(getApplication(), "Debe decir si sabe nadar", Toast.LENGTH_SHORT).show();
                    } else if (checkNoNadar.isChecked() && checkSiNadar.isChecked()) {
                        Toast.makeText(getApplication(), "¿Sabe o no nadar?", Toast.LENGTH_SHORT).show();
                    } else if (check.isChecked()){

                        // Every pair has now passed its checks, so exactly one box of each is
                        // ticked and the else branch always means the "no" box. The result is
                        // therefore always "si" or "no", never "".
                        if (checkSiAlergia.isChecked()){
                            pAlgunaAlergia = "si";
                        } else {
                            pAlgunaAlergia = "no";
                        }
                        if (checkSiNadar.isChecked()){
                            pSabeNadar = "si";
                        } else {
                            pSabeNadar = "no";
                        }
                        if (checkSiMedicacion.isChecked()){
                            pAlgunaMedicacion = "si";
                        } else {
                            pAlgunaMedicacion = "no";
                        }

                        // setCancelable(false) means the user cannot dismiss the dialog with the
                        // back key or an outside touch and must pick a button. Nothing is sent
                        // until the second dialog's "Entendido" is pressed.
                        new AlertDialog.Builder(Campamento2.this)
                                .setCancelable(false)
                                .setMessage("¿Desea enviar estos datos?. Asegúrese de que posee conexión a Internet.") //texto del mensaje
                                .setTitle ("Atención") //titulo
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { //texto y listener del bóton positivo
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.i("Dialogos", "Confirmacion Aceptada.");

                                        new AlertDialog.Builder(Campamento2.this)
                                                .setCancelable(false)
                                                .setMessage("En breve nos pondremos en contacto con usted si nos ha llegado la información. En caso contrario, contacte con la hermandad.")
                                                .setTitle ("Aviso")
                                                .setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Log.i("Dialogos", "Confirmacion ");

                                                        // The service receives the same fifteen keys that
                                                        // onCreate reads. This screen does not wait for any
                                                        // result from it, so the notice above tells the user
                                                        // to get in touch if nothing arrives.
                                                        Intent intent = new Intent(Campamento2.this, EnvioCampamento.class);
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
                                                        startService(intent);
                                                        // After starting the service, control returns to
                                                        // MainActivity and this screen finishes, so back
                                                        // from there does not reopen the submitted form.
                                                        Intent principal = new Intent(Campamento2.this, MainActivity.class);
                                                        startActivity(principal);
                                                        finish();
                                                        dialog.cancel();
                                                    }
                                                }).show();
                                                // This closes the first dialog right after the
                                                // second is shown. cancel() still works in code on a
                                                // non-cancelable dialog, because setCancelable only
                                                // blocks dismissal by the user.
                                                dialog.cancel();
                                    }
                                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { //bóton negativo
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining leaves the form as it was. The yes/no fields already
                                // hold "si"/"no", and the next attempt computes them again anyway.
                                Log.i("Dialogos", "Confirmacion Cancelada.");
                                dialog.cancel();
                            }
                        }).show();
                    } else{
                        Toast.makeText(getApplication(), "Debe leer y aceptar la política de privacidad de datos", Toast.LENGTH_SHORT).show();
                    }
                }
                }else{
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la información", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button cancelar = (Button)findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Confirming cancel opens MainActivity with no extras and finishes this screen, so
                // nothing typed here is passed on.
                new AlertDialog.Builder(Campamento2.this)
                        .setCancelable(false)
                        .setMessage("Si pulsa aceptar sus datos se borrarán") //texto del mensaje
                        .setTitle ("Atención") //titulo
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { //texto y listener del bóton positivo
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Log.i("Dialogos", "Confirmacion Aceptada.");
                                Intent intent = new Intent(Campamento2.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                dialog.cancel();
                            }
                        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { //bóton negativo
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogos", "Confirmacion Cancelada.");
                        dialog.cancel();
                    }
                }).show();
            }
        });

        ImageButton btn_atras = (ImageButton) findViewById(R.id.btn_atras);
        btn_atras.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The on-screen back arrow goes through onBackPressed, so both back routes build
                // the same Intent to Campamento.
                onBackPressed();
            }
        });

        Button btnLey = (Button) findViewById(R.id.btn_ley_datos);
        btnLey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // The privacy screen receives every value entered so far, because this activity
                // finishes right after starting it.
                Intent intent = new Intent (Campamento2.this, LeyDatos.class);

                pSiAlergia = siAlergia.getText().toString();
                pSiMedicacion = siMedicacion.getText().toString();
                pObservaciones = observaciones.getText().toString();
                pMadre = madre.getText().toString();
                // Here no pair has been validated: "no" is written only when the "no" box is ticked,
                // and an unanswered pair travels as "", which ticks neither box on return.
                if (checkSiAlergia.isChecked()){
                    pAlgunaAlergia = "si";
                } else {
                    pAlgunaAlergia = checkNoAlergia.isChecked() ? "no" : "";
                }
                if (checkSiNadar.isChecked()){
                    pSabeNadar = "si";
                } else {
                    pSabeNadar = checkNoNadar.isChecked() ? "no" : "";
                }
                if (checkSiMedicacion.isChecked()){
                    pAlgunaMedicacion = "si";
                } else {
                    pAlgunaMedicacion = checkNoMedicacion.isChecked() ? "no" : "";
                }

                // The first eight values are passed on unchanged from the launching Intent, since
                // this screen never edits them.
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
                // "volver" is set to "campamento" exactly as in onBackPressed.
                intent.putExtra("volver", "campamento");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Trims the input and then requires it to be non-empty and to contain a space. For example,
     * "Ana López" passes, while "Ana" and "  Ana  " (trimmed to "Ana") fail with the second
     * message. On failure it writes the message to til, and the input must not be null.
     */
    private Boolean validaNombre (String nombre, TextInputLayout til) {
        Boolean result = true;
        String n = nombre.trim();

        if (n.isEmpty() || n == null){
            til.setError("El nombre no puede quedar vacío");
            result = false;
        } else {
            if (!n.contains(" ")){
                til.setError("El nombre y los apellidos van separados");
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs all three checks before combining them, so each failing field shows its own error in
     * the same pass instead of stopping at the first.
     */
    public Boolean valida(String alergia, String medicacion, String madre) {

        Boolean result = false, ma, aler, med;

        ma = validaNombre(madre, tilmadre);
        // Only the "si" box of each pair is passed in. With "no" ticked, text typed and "si"
        // unticked, the check fails with the "ha puesto una" message.
        aler = validaCheck(alergia, checkSiAlergia, tilsialergia);
        med = validaCheck(medicacion, checkSiMedicacion, tilsimedicacion);

        if(ma && aler && med){
            result = true;
        }
        return result;
    }

    /**
     * The text must be present exactly when the box is ticked. Empty text with the box ticked
     * fails, text with the box unticked fails, and the other two combinations pass.
     * Whitespace-only text counts as empty because of the trim.
     */
    public Boolean validaCheck (String cadena, CheckBox checkProbar, TextInputLayout til){
        Boolean res = true;
        String s = cadena.trim();

        if (s.isEmpty() && checkProbar.isChecked()){
            til.setError("Debe decir cual/es");
            res = false;
        }else if (!s.isEmpty() && !checkProbar.isChecked()){
            til.setError("Atención: Ha dicho que no y ha puesto una");
            res = false;
        }
        return res;
    }

    /**
     * super.onBackPressed() is not called, so the default finish is replaced by the explicit
     * startActivity and finish below.
     */
    @Override
    public void onBackPressed() {

        // Going back rebuilds the previous form with every value collected so far, so both screens
        // can be refilled when the user returns. The same "si"/"no"/"" mapping as in the privacy
        // handler applies, so an unanswered pair stays unanswered.
        Intent intent = new Intent (Campamento2.this, Campamento.class);

        // The text fields are read fresh because the static values may still hold the ones from
        // when the screen opened.
        pSiAlergia = siAlergia.getText().toString();
        pSiMedicacion = siMedicacion.getText().toString();
        pObservaciones = observaciones.getText().toString();
        pMadre = madre.getText().toString();
        if (checkSiAlergia.isChecked()){
            pAlgunaAlergia = "si";
        } else {
            pAlgunaAlergia = checkNoAlergia.isChecked() ? "no" : "";
        }
        if (checkSiNadar.isChecked()){
            pSabeNadar = "si";
        } else {
            pSabeNadar = checkNoNadar.isChecked() ? "no" : "";
        }
        if (checkSiMedicacion.isChecked()){
            pAlgunaMedicacion = "si";
        } else {
            pAlgunaMedicacion = checkNoMedicacion.isChecked() ? "no" : "";
        }

        // The keys match the ones onCreate reads, so values passed into this screen reach the
        // earlier form unchanged.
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
        // The earlier form receives the same "volver" marker as the privacy screen.
        intent.putExtra("volver", "campamento");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs after each startActivity/finish above, and passing 0, 0 here turns off the
        // transition animation when this screen is left.
        overridePendingTransition(0, 0);
    }
}
