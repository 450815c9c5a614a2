package fenvenex.wdreams.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import fenvenex.wdreams.com.actividades.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity
 * SplashInicial downloads the sample congress from the event server's stand-in, then the screen
 * it opens, Main, is started and what it shows is printed. Not a test: run it with
 * mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arranca() throws Exception {
		Congreso.descarga();
		Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Main main = Robolectric.buildActivity(Main.class, siguiente).setup().get();
		System.out.println("Main: " + ((TextView) main.findViewById(R.id.titulo)).getText());
		int[] botones = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
		for (int boton : botones)
			System.out.println("  [" + ((Button) main.findViewById(boton)).getText() + "]");
	}
}
