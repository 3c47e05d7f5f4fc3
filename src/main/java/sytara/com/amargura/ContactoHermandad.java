/*
 * Lets a member write a message to one of three hermandad departments and hands it to the
 * EnvioContacto service for sending. onCreate styles the form, refills name, message and email
 * from the incoming intent's extras, and wires the buttons. The finalizar handler validates the
 * three text fields through valida, then requires a department radio button and the privacy
 * checkbox, and asks for confirmation twice before starting the service and returning to
 * MainActivity. The four static p-fields carry the collected values between the handlers and
 * dialogs, and the privacy-law button sends them out as extras. Back and both cancel buttons go
 * through one confirmation dialog that discards the form.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class ContactoHermandad extends Activity {

    //Campos de la actividad
    private TextView textoCambia;
    /**
     * These references are filled in onCreate and read later by the click handlers and validators,
     * so none of them may be used before onCreate has run.
     */
    private EditText nombre, mensaje, correo;
    private RadioButton mayordomia, secretaria, mayor;
    private CheckBox check;

    //TextInputLayout
    private TextInputLayout tilnombre, tilmensaje, tilcorreo;

    //Datos que iremos recopilando de las diferentes pantallas y que pasaremos al email
    private static String pNombre = null;
    /**
     * Static, so these values are shared by every instance of this activity and outlive it while
     * the process lives. They are overwritten from the form on each finalizar or privacy-law
     * click. pRadio holds null when no department is chosen, which blocks sending.
     */
    private static String pRadio = null;
    private static String pMensaje = null;
    private static String pCorreo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Tenemos que decirle que vista pinta
        setContentView(R.layout.contacto_hermandad);

        //Recojo todos los TextViews
        TextView contacto = (TextView) findViewById(R.id.contacto_hermandad);
        TextView datos = (TextView) findViewById(R.id.datos);
        TextView descripcionV = (TextView) findViewById(R.id.descripcion_correo);
        TextView mensajeV = (TextView) findViewById(R.id.mensaje);

        //Recogemos los RadioButtons
        RadioButton mayorV = (RadioButton) findViewById(R.id.radio_mayor);
        RadioButton mayordomiaV = (RadioButton) findViewById(R.id.radio_mayordomia);
        RadioButton secretariaV = (RadioButton) findViewById(R.id.radio_sercretaria);

        //Recogemos los EditText
        EditText nombreL = (EditText) findViewById(R.id.campo_nombre);
        EditText mensajeL = (EditText) findViewById(R.id.edit_cuerpo_correo);
        EditText correoL = (EditText) findViewById(R.id.campo_correo);

        //Recogemos los TextInputLayout
        TextInputLayout nombreT = (TextInputLayout) findViewById(R.id.til_nombre);
        TextInputLayout correoT = (TextInputLayout) findViewById(R.id.til_correo);
        TextInputLayout mensajeT = (TextInputLayout) findViewById(R.id.til_cuerpo_correo);

        //Recogemos los botones
        Button can = (Button) findViewById(R.id.btn_cancelar);
        Button fin = (Button) findViewById(R.id.btn_finalizar);
        Button ley = (Button) findViewById(R.id.btn_ley_datos);

        //Le ponemos otra fuente
        String font_path = "font/Roboto-Regular.ttf";

        // Loaded once and shared by every text widget on the form, including the TextInputLayouts,
        // so their hints and errors use it too.
        Typeface TF = Typeface.createFromAsset(this.getAssets(), font_path);

        //Cambiamos los TextView con la nueva fuente
        contacto.setTypeface(TF);
        can.setTypeface(TF);
        datos.setTypeface(TF);
        descripcionV.setTypeface(TF);
        mensajeV.setTypeface(TF);

        //Cambiamos los RadioButton con la nueva fuente
        mayorV.setTypeface(TF);
        mayordomiaV.setTypeface(TF);
        secretariaV.setTypeface(TF);

        //Cambiamos los EditText con la nueva fuente
        mensajeL.setTypeface(TF);
        mensajeT.setTypeface(TF);
        nombreL.setTypeface(TF);
        nombreT.setTypeface(TF);
        fin.setTypeface(TF);
        correoL.setTypeface(TF);
        correoT.setTypeface(TF);
        ley.setTypeface(TF);


        //A capturar los distintos campos
        nombre = (EditText) findViewById(R.id.campo_nombre);
        mensaje = (EditText) findViewById(R.id.edit_cuerpo_correo);
        correo = (EditText) findViewById(R.id.campo_correo);

        mayor = (RadioButton) findViewById(R.id.radio_mayor);
        mayordomia = (RadioButton) findViewById(R.id.radio_mayordomia);
        secretaria = (RadioButton) findViewById(R.id.radio_sercretaria);

        // textoCambia is the description under the department choice; onRadioButtonClicked
        // rewrites it to describe the selected department.
        textoCambia = (TextView)findViewById(R.id.descripcion_correo);

        //Recojo los TextInputLayout de la pantalla para indicar los errores
        tilnombre = (TextInputLayout)findViewById(R.id.til_nombre);
        tilmensaje = (TextInputLayout)findViewById(R.id.til_cuerpo_correo);
        tilcorreo = (TextInputLayout)findViewById(R.id.til_correo);

        //Miramos si tenemos datos metidos previamente al dar a ATRAS con ley de datos y la vuelta
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("nombre") != null) {
                pNombre = getIntent().getExtras().getString("nombre");
                nombre.setText(pNombre);
            } if (getIntent().getExtras().getString("mensaje") !=null) {
                pMensaje = getIntent().getExtras().getString("mensaje");
                mensaje.setText(pMensaje);
            } if (getIntent().getExtras().getString("correo") != null) {
                pCorreo = getIntent().getExtras().getString("correo");
                correo.setText(pCorreo);
            }
        }

        Button finalizar = (Button)findViewById(R.id.btn_finalizar);
        finalizar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Debemos comprobar de que los campos esten rellenos

                pMensaje = mensaje.getText().toString();
                pNombre = nombre.getText().toString();
                pCorreo = correo.getText().toString();

                // Clearing all three errors before validating removes messages left from a
                // previous attempt; only the fields that fail again get a new error.
                tilnombre.setError("");
                tilmensaje.setError("");
                tilcorreo.setError("");

                // valida is the first gate; the department and checkbox checks run only when all
                // three text fields pass.
                if (valida(pMensaje, pCorreo, pNombre)) {

                    // Departments are checked in the order mayordomia, mayor, secretaria, and the
                    // first checked one wins. The string stored in pRadio is what the service
                    // receives as the radio extra.
                    if (mayordomia.isChecked()) {
                        pRadio =  "mayordomia";
                    }

                    else if (mayor.isChecked()) {
                        pRadio = "mayor";

                    }

                    else if (secretaria.isChecked()) {
                        pRadio = "secretaria";
                    }

                    else {
                        //No se ha elegido ningun radioButton
                        Toast.makeText(getApplication(), "Debe seleccionar un correo", Toast.LENGTH_SHORT).show();
                        // Resetting to null matters because pRadio is static and may still hold a
                        // choice from an earlier click. With no department chosen, this toast and
                        // the generic error toast below are both shown.
                        pRadio = null;
                    }

                    if (pRadio != null) {
                        //Por tanto tenemos todos los caMpos rellenos y ahora verificamos el CheckBox
                        check = (CheckBox) findViewById(R.id.check_ley_datos);

                        if (check.isChecked()) {

                            // setCancelable(false) forces an explicit choice. Aceptar opens a
                            // second, informative dialog, and only its Entendido button actually
                            // sends; Cancelar just closes the dialog and leaves the form as it is.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ContactoHermandad.this);
                            builder.setCancelable(false)
                                    .setMessage("\u00bfDesea enviar estos datos?. Aseg\u00farese de que posee conexi\u00f3n a Internet.")
                                    .setTitle("Atenci\u00f3n")
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Log.i("Dialogos", "Confirmacion Aceptada.");

                                            AlertDialog.Builder builder = new AlertDialog.Builder(ContactoHermandad.this);
                                            builder.setCancelable(false)
                                                    .setMessage("En breve nos pondremos en contacto con usted si nos ha llegado la informaci\u00f3n. En caso contrario, contacte con la hermandad.")
                                                    .setTitle("Aviso")
                                                    .setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            Log.i("Dialogos", "Confirmacion ");

                                                            //Pasamos todos los parametros del correo a un servicio y hacemos la llamda en segundo plano
                                                            Intent intent = new Intent(ContactoHermandad.this, EnvioContacto.class);
                                                            intent.putExtra("radio", pRadio);
                                                            intent.putExtra("nombre", pNombre);
                                                            intent.putExtra("mensaje", pMensaje);
                                                            intent.putExtra("correo", pCorreo);
                                                            ContactoHermandad.this.startService(intent);

                                                            // After the hand-off the main screen is started, and
                                                            // finish removes this filled form from the back
                                                            // stack.
                                                            Intent principal = new Intent(ContactoHermandad.this, MainActivity.class);
                                                            startActivity(principal);
                                                            finish();

                                                            dialog.cancel();
                                                        }
                                                    }).show();

                                            // Dismisses the first dialog; the second one was
                                            // already shown above and stays open.
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Log.i("Dialogos", "Confirmacion Cancelada.");
                                            dialog.cancel();
                                        }
                                    })
                                    .show();

                        } else {
                            //Tenemos que dar un mensaje diciendo que no ha leido y aceptado la politica de datos
                            Toast.makeText(getApplication(), "Debe leer y aceptar la pol\u00edtica de privacidad de datos", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else {
                        // Reached when the text fields passed but no department was chosen.
                        Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la informaci\u00f3n", Toast.LENGTH_SHORT).show();
                    }

                }

                else {
                    // Reached when any text field failed; the specific reasons are already shown
                    // on the TextInputLayouts.
                    Toast.makeText(getApplication(), "Hemos encontrado algunos errores. Por favor, revise la informaci\u00f3n", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancelar = (Button)findViewById(R.id.btn_cancelar);
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the cancel button and the top back arrow reuse the confirmation in
                // onBackPressed.
                onBackPressed();
            }
        });

        ImageButton btnAtras = (ImageButton)findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button btnLey = (Button)findViewById(R.id.btn_ley_datos);
        btnLey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before leaving for the privacy-law screen, the typed text is saved into the
                // statics and sent as extras, together with volver set to contacto. This activity
                // then finishes, so the typed values can only come back through these extras when
                // the form is started again with them.
                Intent intent = new Intent(ContactoHermandad.this, LeyDatos.class);

                //Le pasamos todos los datos introducidos hasta el momento
                pMensaje = mensaje.getText().toString();
                pNombre = nombre.getText().toString();
                pCorreo = correo.getText().toString();

                intent.putExtra("mensaje", pMensaje);
                intent.putExtra("nombre", pNombre);
                intent.putExtra("correo", pCorreo);
                intent.putExtra("volver", "contacto");
                startActivity(intent);
                finish();
            }
        });
    }

    //Metodos para la validacion de errores
    private Boolean validaCorreo(String correo) {

        Boolean res = true;

        String cadenaVerif = correo.trim();
        if (!cadenaVerif.isEmpty() && cadenaVerif != null) {


            if (cadenaVerif.contains(" ") || cadenaVerif.contains("@") == false || cadenaVerif.contains(".") == false || cadenaVerif.charAt(cadenaVerif.length() - 1) == '.') {
                tilcorreo.setError("El correo no es v\u00e1lido");
                res = false;
            }


        }

        else {
            //Campo vacio
            tilcorreo.setError("El correo no puede quedar vac\u00edo");
            res = false;
        }

        return res;
    }

    private Boolean validaNombre(String nombre) {

        // Requires a non-empty trimmed value with at least one inner space, meaning name plus
        // surname. Ana fails with the separation message and Ana Ruiz passes; a value of only
        // spaces fails as empty because trim removes them.
        Boolean res = true;

        String cadenaVerif = nombre.trim();
        if (!cadenaVerif.isEmpty() && cadenaVerif != null) {
            if (cadenaVerif.contains(" ") == false) {
                tilnombre.setError("El nombre y los apellidos van separados");
                res = false;
            }

        }

        else {
            //Campo vacio
            tilnombre.setError("El nombre no puede quedar vac\u00edo");
            res = false;
        }

        return res;
    }

    private Boolean validaCadena(String cadena, TextInputLayout tipo, String error) {

        // A generic non-empty check: when the trimmed text is empty, the given error goes to the
        // given layout, so a message of only spaces is rejected.
        Boolean res = true;
        String cadenaVerif = cadena.trim();

        if (cadenaVerif.isEmpty() || cadenaVerif == null) {
            tipo.setError(error);
            res = false;
        }

        return res;
    }

    private Boolean valida(String mensaje, String correo, String nombre) {

        // All three checks are called before they are combined, so every failing field shows its
        // error in one pass instead of one at a time. Each check calls trim on its argument, so it
        // must receive non-null text.
        Boolean res = false;

        //Lamamos a todas las comprobaciones individuales
        Boolean cad = validaCadena(mensaje, tilmensaje, "El mensaje no puede quedar vac\u00edo");
        Boolean cor = validaCorreo(correo);
        Boolean nom = validaNombre(nombre);


        //Condicion total
        if (cad && cor && nom) {
            //Todo esta en orden
            res = true;
        }

        return res;
    }



    public void onRadioButtonClicked(View view) {

        // The view must be one of the three RadioButtons, or the cast fails. The text changes only
        // when the clicked button ends up checked, and an id outside the three cases leaves the
        // description as it is.
        boolean marcado = ((RadioButton) view).isChecked();


        switch(view.getId()) {

            case R.id.radio_mayor:
                if (marcado) {
                    //Aqui escribimos el texto "información general"
                    textoCambia.setText("Informaci\u00f3n general a disposici\u00f3n de todos los hermanos");
                }
                break;
            case R.id.radio_sercretaria:
                if (marcado) {
                    //Aqui escribimos el texto "datos personales"
                    textoCambia.setText("Datos de los hermanos, informaci\u00f3n de la hermandad, alta y bajas de hermanos");

                }
                break;
            case R.id.radio_mayordomia:
                if (marcado) {
                    //Aqui escribimos el texto "cuentas"
                    textoCambia.setText("Informaci\u00f3n sobre las cuentas y las cuotas");

                }
                break;
        }

    }

    //Boton ATRAS: pide confirmacion antes de volver a la pantalla principal
    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour, so nothing happens until the user confirms. Aceptar
        // starts MainActivity and finishes this screen, dropping what was typed on screen, while
        // the static values stay as last copied. Cancelar keeps the form.
        AlertDialog.Builder builder = new AlertDialog.Builder(ContactoHermandad.this);
        builder.setCancelable(false)
                .setMessage("Si pulsa aceptar sus datos se borrar\u00e1n")
                .setTitle("Atenci\u00f3n")
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i("Dialogos", "Confirmacion Aceptada.");
                        //Volvemos a la pantalla principal
                        Intent intent = new Intent(ContactoHermandad.this, MainActivity.class);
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
                })
                .show();
    }

    //Metodo para quitar la animacion de llamar y volver entre ventanas
    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations disables the transition whenever this screen pauses, for
        // example when it opens LeyDatos or MainActivity.
        overridePendingTransition(0, 0);
    }
}
