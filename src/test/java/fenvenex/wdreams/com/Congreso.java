package fenvenex.wdreams.com;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;

import fenvenex.wdreams.com.actividades.SplashInicial;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servidor.ServidorEventos;

/**
 * Test helper: the event server's stand-in with the sample congress, and the download as the app
 * does it.
 */
public class Congreso {
	private static ServidorEventos servidor;

	/** Starts the stand-in once and points the event server's hosts at it. */
	public static void arrancaServidor() throws IOException {
		if (servidor == null)
			servidor = new ServidorEventos(new File("stubs/servidor/datos"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));
	}

	/** Runs SplashInicial and its download to the end and returns the loaded application. */
	public static CongresoAplicacion descarga() throws IOException {
		arrancaServidor();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(SplashInicial.class).setup();
		shadowOf(getMainLooper()).idle();
		return (CongresoAplicacion) RuntimeEnvironment.getApplication();
	}
}
