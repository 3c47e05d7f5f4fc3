/*
 * Shows the mapa layout with its title in the Roboto font and a back arrow that closes the screen.
 */
package sytara.com.amargura;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

//Mapa del recorrido: sin proveedor de mapas, muestra la imagen del recorrido
public class Mapa extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapa);

        TextView titulo = (TextView) findViewById(R.id.titulo_mapa);
        String font_path = "font/Roboto-Regular.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        titulo.setTypeface(TF);

        //IR ATRAS
        ImageButton btnAtras = (ImageButton) findViewById(R.id.btn_atras);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen with no confirmation, returning to the screen beneath it on
                // the back stack.
                finish();
            }
        });
    }
}
