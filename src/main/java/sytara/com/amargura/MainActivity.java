/*
 * Hosts one fragment at a time in the contenedor view and starts every other part of the app. The
 * recorrido and contacto buttons swap the fragment shown. The titulares and boletines buttons open
 * their own screens, and reglas starts the DescargaReglas service.
 */
package sytara.com.amargura;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

//Pantalla principal: muestra un fragmento cada vez y abre el resto de partes de la aplicación
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Button recorrido = (Button) findViewById(R.id.btn_recorrido);
        Button contacto = (Button) findViewById(R.id.btn_contacto);
        Button titulares = (Button) findViewById(R.id.btn_titulares);
        Button boletines = (Button) findViewById(R.id.btn_boletines);
        Button reglas = (Button) findViewById(R.id.btn_reglas);

        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        recorrido.setTypeface(TF);
        contacto.setTypeface(TF);
        titulares.setTypeface(TF);
        boletines.setTypeface(TF);
        reglas.setTypeface(TF);

        //El recorrido es lo primero que se ve
        if (savedInstanceState == null) {
            muestraFragmento(new Ubicacion());
        }

        recorrido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muestraFragmento(new Ubicacion());
            }
        });

        contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muestraFragmento(new Contacto());
            }
        });

        titulares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Titular.class);
                startActivity(intent);
            }
        });

        boletines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Boletin.class);
                startActivity(intent);
            }
        });

        //Las reglas se descargan en segundo plano
        reglas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends another start request to DescargaReglas; this screen does not
                // wait for it or hear back from it.
                startService(new Intent(MainActivity.this, DescargaReglas.class));
            }
        });
    }

    //Cambia el fragmento que se ve en el contenedor
    private void muestraFragmento(Fragment fragmento) {
        // replace removes whatever fragment the container held. The transaction is not added to
        // the back stack, so the back key leaves the screen rather than returning to the previous
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragmento).commit();
    }
}
