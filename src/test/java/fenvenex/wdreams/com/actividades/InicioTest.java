/*
 * Runs Robolectric tests over the app's start: the splash screen when there is no network or the
 * server can't be reached, the download that fills the application and opens Main, the Main menu
 * screen, and the action bar used by the screens. Network state is changed through the
 * ConnectivityManager shadow. An unreachable server is produced by pointing the HTTP proxy port at
 * a port with no listener, with AsyncTask work made synchronous so the failure shows up during
 * setup.
 */
package fenvenex.wdreams.com.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;

import fenvenex.wdreams.com.Congreso;
import fenvenex.wdreams.com.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void sinRedMuestraSinConexionYCerrarCierra() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the splash screen treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashInicial splash = Robolectric.buildActivity(SplashInicial.class).setup().get();

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("SIN CONEXIÓN", shadowOf(dialogo).getTitle().toString());
		// The neutral button must finish the splash screen once the main looper has run the work
		// posted by the click.
		dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void descargaElCongresoYAbreMain() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// The download's progress was shown to its end, then dismissed.
		ProgressDialog progreso = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(100, progreso.getProgress());
		assertFalse(progreso.isShowing());
		assertEquals("Cuidar en comunidad: retos de la atención primaria", app.getInfo().getTitulo());
		assertEquals(4, app.getListaExpositores().size());
		assertEquals(5, app.getListaProgramas().size());
		assertEquals(6, app.getListaPonentes().size());
		// With the data loaded, the splash starts Main.
		Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), siguiente.getComponent().getClassName());
	}

	/** Starts SplashInicial with the server unreachable, and clicks a button of its dialog. */
	private static SplashInicial pulsaEnConexionFallida(int boton) throws Exception {
		// Opening a socket on port 0 takes a free port; closing it leaves that port with no
		// listener, and http.proxyPort is then pointed at it so HTTP requests through the proxy
		// are refused.
		ServerSocket cerrado = new ServerSocket(0);
		cerrado.close();
		System.setProperty("http.proxyPort", String.valueOf(cerrado.getLocalPort()));
		// AsyncTask work then runs at once on the calling thread, so the failed download ends
		// during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SplashInicial splash = Robolectric.buildActivity(SplashInicial.class).setup().get();
		// Idling the main looper delivers the task's result and shows the failure dialog.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Conexión fallida", shadowOf(dialogo).getTitle().toString());
		dialogo.getButton(boton).performClick();
		shadowOf(getMainLooper()).idle();
		return splash;
	}

	@Test
	public void servidorInalcanzableReintentaOCancela() throws Exception {
		// Congreso.arrancaServidor() runs before the test and again in finally, so the second call
		// happens even when an assertion fails.
		Congreso.arrancaServidor();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The positive button finishes the splash and starts a new one to try again.
			assertTrue(pulsaEnConexionFallida(DialogInterface.BUTTON_POSITIVE).isFinishing());
			assertEquals(SplashInicial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

			// The negative button finishes the splash without starting anything.
			assertTrue(pulsaEnConexionFallida(DialogInterface.BUTTON_NEGATIVE).isFinishing());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			Congreso.arrancaServidor();
		}
	}

	@Test
	public void mainMuestraTituloCabeceraYAbreCadaSeccion() throws Exception {
		Congreso.descarga();
		// The controller is kept so the test can pause and resume Main later.
		ActivityController<Main> controlador = Robolectric.buildActivity(Main.class).setup();
		Main main = controlador.get();
		assertEquals("Cuidar en comunidad: retos de la atención primaria", ((TextView) main.findViewById(R.id.titulo)).getText().toString());
		GradientDrawable cabecera = (GradientDrawable) main.findViewById(R.id.fila1).getBackground();
		// The header row's gradient runs between the two given colours.
		assertArrayEquals(new int[] {Color.parseColor("#1E5AA8"), Color.parseColor("#F2A900")}, cabecera.getColors());

		// The three rows' heights must add up to the screen height, losing at most 2 pixels to
		// rounding; for an 800-pixel screen the sum must be 798, 799 or 800.
		int alto = main.getResources().getDisplayMetrics().heightPixels;
		int filas = 0;
		for (int fila : new int[] {R.id.fila1, R.id.fila2, R.id.fila3})
			filas += main.findViewById(fila).getLayoutParams().height;
		assertTrue(filas <= alto && filas > alto - 3);

		// botones[i] must open pantallas[i]; the eighth button instead opens a store page with
		// ACTION_VIEW.
		int[] botones = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
		Class<?>[] pantallas = {ProgramasTab.class, PonentesTab.class, Expositores.class, InfoTab.class, RedesSociales.class, FavoritosTab.class, Carne.class};
		for (int i = 0; i < botones.length; i++) {
			main.findViewById(botones[i]).performClick();
			assertEquals(pantallas[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.button8).performClick();
		Intent tienda = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertTrue(tienda.getDataString().startsWith("https://play.google.com/store/apps/details"));

		// The weather WebView loads a fixed page.
		WebView tiempo = (WebView) main.findViewById(R.id.tiempo);
		assertEquals("http://eventos.example/time.html", shadowOf(tiempo).getLastLoadedUrl());
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// After the network is lost, the weather view must be hidden by the time Main has passed
		// through pause and resume.
		controlador.pause().resume();
		assertEquals(View.GONE, tiempo.getVisibility());
	}

	@Test
	public void barraDeAccionMuestraTituloYSuInicioCierraLaPantalla() {
		// Works without downloaded data.
		Carne carne = Robolectric.buildActivity(Carne.class).setup().get();
		TextView titulo = (TextView) carne.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_title);
		assertEquals("Carnet del Congresista", titulo.getText().toString());
		// The home button is shown as a back button and finishes the screen when clicked.
		assertEquals(View.VISIBLE, carne.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_home_is_back).getVisibility());
		carne.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_home_btn).performClick();
		assertTrue(carne.isFinishing());
	}
}
