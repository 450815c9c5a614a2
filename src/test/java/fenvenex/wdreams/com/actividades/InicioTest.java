package fenvenex.wdreams.com.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;

import fenvenex.wdreams.com.Congreso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void sinRedMuestraSinConexionYCerrarCierra() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashInicial splash = Robolectric.buildActivity(SplashInicial.class).setup().get();

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("SIN CONEXIÓN", shadowOf(dialogo).getTitle().toString());
		dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void descargaElCongresoYAbreMain() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		assertEquals("Cuidar en comunidad: retos de la atención primaria", app.getInfo().getTitulo());
		assertEquals(4, app.getListaExpositores().size());
		assertEquals(5, app.getListaProgramas().size());
		assertEquals(6, app.getListaPonentes().size());
		Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), siguiente.getComponent().getClassName());
	}
}
