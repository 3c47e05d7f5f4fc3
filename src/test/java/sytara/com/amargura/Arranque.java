/*
 * Runs the real start-up path rather than opening MainActivity directly, so whatever class
 * SplashScreen starts is the one that gets built. Native graphics mode makes the drawing in
 * captura produce real pixels for the PNG files.
 */
package sytara.com.amargura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * El arranque de la aplicación en su anfitrión, Robolectric: abre SplashScreen como el lanzador,
 * deja que su Timer abra MainActivity y guarda una captura de cada pantalla en target/.
 * mvn -q test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arranca() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Abierta: " + splash.getClass().getName());
        captura(splash, "target/arranque-1-splash.png");

        Intent siguiente = null;
        // Polls up to 100 times at 100 ms, about ten seconds in all. The sleep gives the Timer's
        // own thread time to run, and idle() then runs whatever it posted to the main looper. If
        // no start arrives in that time, siguiente stays null and the lookup below throws, which
        // fails the test.
        for (int i = 0; i < 100 && siguiente == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            siguiente = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("SplashScreen terminada: " + splash.isFinishing());
        // The class is taken from the recorded intent's component, and the intent itself is passed
        // on, so its extras reach the new activity's onCreate.
        Activity main = Robolectric.buildActivity(Class.forName(siguiente.getComponent().getClassName())
                .asSubclass(Activity.class), siguiente).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Abierta: " + main.getClass().getName());
        captura(main, "target/arranque-2-principal.png");
    }

    static void captura(Activity activity, String ruta) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The window is never shown on a screen, so the decor view is measured and laid out by
        // hand at exactly 480 by 800 to give draw its bounds.
        int ancho = 480, alto = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, ancho, alto);
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws and the test fails.
        File archivo = new File(ruta);
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: " + archivo.getAbsolutePath());
    }
}
