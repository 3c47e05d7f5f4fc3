package sytara.com.amargura;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

//Vita inicial que se ilustra al abrir la aplicación
public class SplashScreen extends Activity {
    // Tiempo que dura la pantalla inicial
    private static final long SPLASH_SCREEN_DELAY = 3000;

    /**
     * The orientation and the no-title request are made before setContentView, since a window
     * feature must be requested before content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Fijamos la rotación de la pantalla
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Ocultar título de la apliación
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.splash_screen); //Nuestro contenido
        //Colocar letra
        //Obtenenemos la vista de los elementos visuales que queremos tengan una ruta de fuente
        TextView agenda = (TextView) findViewById(R.id.apuntes_tit);
        TextView amargura = (TextView) findViewById(R.id.amargura);

        //Guardamos ruta de fuente en variable.
        String font_path = "font/ClickerScript-Regular.ttf";
        //Creamos nueva Tipografia a partir de la ruta
        Typeface TF = Typeface.createFromAsset(getAssets(), font_path);
        //Asignamos todos los EditText el nuevo tipo de suente
        agenda.setTypeface(TF);
        amargura.setTypeface(TF);
        //Tarea que se ejecuta al terminar la espera
        TimerTask task = new TimerTask() {
            // Timer runs this on a background thread; startActivity and finish are still allowed
            // from there.
            @Override
            public void run() {

                // Inicia la Aplicación
                Intent mainIntent = new Intent().setClass(
                        SplashScreen.this, MainActivity.class);
                startActivity(mainIntent);
                //Cierra la pantalla inicial
                finish();
            }

        };
        // Mantiene la pantalla  3 segundos
        Timer timer = new Timer();
        // Fires once after SPLASH_SCREEN_DELAY milliseconds; it is not cancelled if the user
        // leaves earlier, so MainActivity still opens.
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }
}
