/*
 * Runs Robolectric tests over the congress information screens: the tabbed info activity with its
 * details sheet, venue map, floor plan and leisure agenda, and also the image viewer, social links
 * and congress card screens. Most tests first call Congreso.descarga(), which returns the
 * application with the congress data in place. They then build activities that read that shared
 * data when created, so any change a test makes to the Info object must come before the activity
 * is built. Navigation is checked by taking the next started intent off the application's queue,
 * and the maps are checked by reading GoogleMap fields through reflection.
 */
package fenvenex.wdreams.com.actividades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.objetos.Info;

import fenvenex.wdreams.com.Congreso;
import fenvenex.wdreams.com.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Takes the next intent the application was asked to start; Robolectric removes it from the
	 * queue, so each call consumes one intent and gives null once none are left.
	 */
	private static Intent siguiente() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The cast fails if the view with that id is not a TextView.
	 */
	private static String texto(Activity actividad, int id) {
		return ((TextView) actividad.findViewById(id)).getText().toString();
	}

	/** Checks the map's camera (at zoom 18) and its one marker, on the congress's venue. */
	private static void compruebaMapa(GoogleMap mapa) {
		// camara and marcadores are fields of the GoogleMap object, read by reflection to get the
		// camera position and the markers the screen set.
		Object camara = ReflectionHelpers.getField(mapa, "camara");
		LatLng centro = ReflectionHelpers.getField(camara, "target");
		// Coordinates are compared with a 1e-4 tolerance, while the zoom must be exactly 18.
		assertEquals(40.9613, centro.latitude, 1e-4);
		assertEquals(-5.6677, centro.longitude, 1e-4);
		assertEquals(18f, (float) ReflectionHelpers.getField(camara, "zoom"), 0f);
		List<Object> marcadores = ReflectionHelpers.getField(mapa, "marcadores");
		assertEquals(1, marcadores.size());
		assertEquals("Cuidar en comunidad: retos de la atención primaria", ReflectionHelpers.getField(marcadores.get(0), "title"));
		// The marker must sit exactly on the camera target (tolerance 0), so the camera is centred
		// on the single marker.
		LatLng marca = ReflectionHelpers.getField(marcadores.get(0), "position");
		assertEquals(centro.latitude, marca.latitude, 0);
		assertEquals(centro.longitude, marca.longitude, 0);
	}

	@Test
	public void infoMuestraLosDatosYSuMapaAbreMapa() throws Exception {
		// The download puts the congress Info in the application before any screen reads it.
		Congreso.descarga();
		InfoTab tab = Robolectric.buildActivity(InfoTab.class).setup().get();
		// InfoTab hosts its tabs as child activities, and the current one at start is the details
		// sheet.
		InfoFicha ficha = (InfoFicha) tab.getLocalActivityManager().getCurrentActivity();
		assertEquals("Del 5 al 6 de Marzo de 2026", texto(ficha, R.id.txtFechasInfo));
		assertEquals("Desde las 09:00 hasta las 19:30", texto(ficha, R.id.txtHorarioInfo));
		// Address and description are long, so only their beginnings are checked.
		assertTrue(texto(ficha, R.id.txtDireccionInfo).startsWith("Palacio de Congresos"));
		assertEquals("923 123 456", texto(ficha, R.id.txtTelefonoInfo));
		assertEquals("secretaria@congreso-enfermeria.example", texto(ficha, R.id.txtEmailInfo));
		assertTrue(texto(ficha, R.id.txtDescripcionInfo).startsWith("Dos días de conferencias"));
		assertEquals(View.VISIBLE, ficha.findViewById(R.id.txtDescripcionInfo).getVisibility());

		// The map fragment inside the sheet must already have the camera and marker that
		// compruebaMapa expects.
		SupportMapFragment fragmento = (SupportMapFragment) ficha.getSupportFragmentManager().findFragmentById(R.id.mapa);
		compruebaMapa(fragmento.getMap());
		((ViewGroup) fragmento.getView()).getChildAt(0).performClick();
		// Clicking the first child of the fragment's view must start the full-screen Mapa
		// activity.
		Intent intent = siguiente();
		assertEquals(Mapa.class.getName(), intent.getComponent().getClassName());

		// Mapa, built from the captured intent, must show the same camera and marker.
		Mapa mapa = Robolectric.buildActivity(Mapa.class, intent).setup().get();
		compruebaMapa(((SupportMapFragment) mapa.getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap());
	}

	@Test
	public void pestanaMapaMuestraElPlanoQueAbreImagenYAgendaSusEnlaces() throws Exception {
		Congreso.descarga();
		InfoTab tab = Robolectric.buildActivity(InfoTab.class).setup().get();
		// Tab 1 holds the floor plan activity, looked up by its tab id "mapa".
		tab.getTabHost().setCurrentTab(1);
		InfoMapa plano = (InfoMapa) tab.getLocalActivityManager().getActivity("mapa");
		// The plan screen's ImageView is the first child of the content root, so it is reached
		// that way instead of by a layout id.
		ImageView imagen = (ImageView) ((ViewGroup) plano.findViewById(android.R.id.content)).getChildAt(0);
		// A 64-pixel-wide bitmap shows the plan image was loaded and decoded.
		assertEquals(64, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
		imagen.performClick();
		Intent intent = siguiente();
		assertEquals(Imagen.class.getName(), intent.getComponent().getClassName());
		// The Info extra carries only the image's file name; Imagen builds the full address from
		// it, as the next test checks.
		assertEquals("plano.png", intent.getStringExtra("Info"));

		tab.getTabHost().setCurrentTab(2);
		InfoAgenda agenda = (InfoAgenda) tab.getLocalActivityManager().getActivity("Agenda Ocio");
		// ids[i] and enlaces[i] pair each agenda text with the one link it must hold.
		int[] ids = {R.id.TextView03, R.id.textView3, R.id.TextView04, R.id.TextView06};
		String[] enlaces = {"http://www.huescaturismo.com", "http://www.huesca.es/areas/cultura/radar/", "http://www.diariodelaltoaragon.es", "http://www.hoyadehuesca.es/"};
		for (int i = 0; i < ids.length; i++) {
			TextView enlace = (TextView) agenda.findViewById(ids[i]);
			// Only the first URLSpan is checked, and the LinkMovementMethod is what makes that
			// span respond to clicks.
			assertEquals(enlaces[i], ((Spanned) enlace.getText()).getSpans(0, enlace.length(), URLSpan.class)[0].getURL());
			assertTrue(enlace.getMovementMethod() instanceof LinkMovementMethod);
		}
		// The agenda must offer an options menu, so onCreateOptionsMenu has to return true.
		assertTrue(agenda.onCreateOptionsMenu(new RoboMenu(agenda)));
	}

	@Test
	public void imagenCargaLaDireccionYGuardarLaDescarga() throws Exception {
		Congreso.descarga();
		// Imagen reads the file name from the same Info extra that the plan screen sends.
		Imagen imagen = Robolectric.buildActivity(Imagen.class, new Intent().putExtra("Info", "plano.png")).setup().get();
		WebView web = (WebView) imagen.findViewById(R.id.imagen);
		// The WebView must have loaded the full address built from that file name.
		assertEquals("http://fotos-evento.example/fotosbd/plano.png", shadowOf(web).getLastLoadedUrl());

		ViewGroup acciones = (ViewGroup) imagen.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_actions);
		// Action buttons are told apart by the Action object stored as their tag, and every
		// SaveAction found is clicked.
		for (int i = 0; i < acciones.getChildCount(); i++)
			if (acciones.getChildAt(i).getTag() instanceof ActionBar.SaveAction)
				acciones.getChildAt(i).performClick();
		File guardada = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "plano.png");
		// The file saved in the public Pictures folder must match, byte for byte, the plan file
		// kept in the test data folder.
		assertArrayEquals(Files.readAllBytes(new File("stubs/servidor/datos/fotosbd/plano.png").toPath()), Files.readAllBytes(guardada.toPath()));
		// The toast gives the absolute path of the saved file.
		assertEquals("Imagen guardada en " + guardada.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void redesSocialesMuestraSoloLosEnlacesDelCongresoYLosAbre() throws Exception {
		Congreso.descarga();
		RedesSociales redes = Robolectric.buildActivity(RedesSociales.class).setup().get();
		// With the downloaded data four networks have links: their icons and texts are shown, and
		// the other four are GONE, so they take no space.
		int[] visibles = {R.id.imageFacebook, R.id.txtFacebook, R.id.imageTwitter, R.id.txtTwitter, R.id.imageWeb, R.id.txtWeb, R.id.imageYoutube, R.id.txtYoutube};
		int[] ocultos = {R.id.imageGoogle, R.id.txtGoogle, R.id.imagePinterest, R.id.txtPinterest, R.id.imageBlog, R.id.txtBlog, R.id.imageLinkedin, R.id.txtLinkedin};
		for (int id : visibles)
			assertEquals(View.VISIBLE, redes.findViewById(id).getVisibility());
		for (int id : ocultos)
			assertEquals(View.GONE, redes.findViewById(id).getVisibility());
		// Clicking a network's text opens its link with ACTION_VIEW.
		redes.findViewById(R.id.txtTwitter).performClick();
		Intent intent = siguiente();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://twitter.com/congresoenf_example", intent.getDataString());

		// Each network's icon and text open its own link, made openable.
		Info info = ((CongresoAplicacion) redes.getApplication()).getInfo();
		// nombres follows the same order as the icon and text pairs in ids below, so position i
		// belongs to nombres[i / 2]; for example i = 5 is txtGoogle and 5 / 2 = 2 picks "google".
		String[] nombres = {"facebook", "twitter", "google", "pinterest", "blog", "web", "youtube", "linkedin"};
		// Every link is set without a scheme on the application's shared Info, so all eight
		// networks become visible.
		info.setFacebook("red.example/facebook");
		info.setTwitter("red.example/twitter");
		info.setGoogle("red.example/google");
		info.setPinterest("red.example/pinterest");
		info.setBlog("red.example/blog");
		info.setWeb("red.example/web");
		info.setYoutube("red.example/youtube");
		info.setLinkedin("red.example/linkedin");
		// The screen reads the links when it is created, so it is built again after the setters.
		redes = Robolectric.buildActivity(RedesSociales.class).setup().get();
		int[] ids = {R.id.imageFacebook, R.id.txtFacebook, R.id.imageTwitter, R.id.txtTwitter, R.id.imageGoogle, R.id.txtGoogle, R.id.imagePinterest, R.id.txtPinterest,
				R.id.imageBlog, R.id.txtBlog, R.id.imageWeb, R.id.txtWeb, R.id.imageYoutube, R.id.txtYoutube, R.id.imageLinkedin, R.id.txtLinkedin};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(View.VISIBLE, redes.findViewById(ids[i]).getVisibility());
			redes.findViewById(ids[i]).performClick();
			assertEquals("http://red.example/" + nombres[i / 2], siguiente().getDataString());
		}
	}

	@Test
	public void carneCopiaElPdfYLoAbre() throws Exception {
		Congreso.descarga();
		// The card screen shows a link to the congress page and a button that exports the card
		// PDF.
		Carne carne = Robolectric.buildActivity(Carne.class).setup().get();
		TextView web = (TextView) carne.findViewById(R.id.webCongreso);
		assertEquals("http://www.fundacion-eventos.example/Carnet-del-congresista/81.html",
				((Spanned) web.getText()).getSpans(0, web.length(), URLSpan.class)[0].getURL());
		assertTrue(web.getMovementMethod() instanceof LinkMovementMethod);

		carne.findViewById(R.id.btnPDF).performClick();
		File pdf = new File(Environment.getExternalStorageDirectory(), "pdf.pdf");
		// The PDF saved as pdf.pdf in external storage must equal the app's raw carnet.pdf
		// resource byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/carnet.pdf").toPath()), Files.readAllBytes(pdf.toPath()));
		Intent intent = siguiente();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		// The viewer intent points at that same file through a file Uri with the PDF MIME type.
		assertEquals(Uri.fromFile(pdf), intent.getData());
	}

	@Test
	public void fechasDeUnDiaUnMesYDosMeses() {
		// Info is built directly here, so getFechas is checked without any download or activity.
		Info info = new Info();
		info.setDiaInicio("2026-03-05");
		info.setDiaFin("2026-03-05");
		// The same start and end day gives the single-day form.
		assertEquals("Dia 5 de Marzo de 2026", info.getFechas());
		info.setDiaFin("2026-03-07");
		// A span inside one month names the month once.
		assertEquals("Del 5 al 7 de Marzo de 2026", info.getFechas());
		info.setDiaFin("2026-04-02");
		// A span over two months names both months, and in all three forms the year is written
		// once at the end.
		assertEquals("Del 5 de Marzo al 2 de Abril de 2026", info.getFechas());
	}

	@Test
	public void sinUbicacionNiDescripcionOcultaMapaYDescripcion() throws Exception {
		// The Info is changed before InfoFicha is built because the sheet reads it on creation;
		// here the sheet is built alone, outside InfoTab.
		Info info = Congreso.descarga().getInfo();
		info.setLatitud(80f);
		info.setLongitud(80f);
		info.setDescripcion("");
		InfoFicha ficha = Robolectric.buildActivity(InfoFicha.class).setup().get();
		// With both coordinates at 80 the map label and map are hidden, and the empty description
		// hides its title, line and text.
		int[] ocultos = {R.id.txtMapa, R.id.mapa, R.id.descripcionInfo, R.id.lineaHorizontalDescripcionInfo, R.id.txtDescripcionInfo};
		for (int id : ocultos)
			assertEquals(View.GONE, ficha.findViewById(id).getVisibility());
		GoogleMap mapa = ((SupportMapFragment) ficha.getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap();
		// The camera field stays null, so the hidden map is never positioned.
		assertNull(ReflectionHelpers.getField(mapa, "camara"));
	}

	@Test
	public void sinPlanoAvisaYVuelveALaPrimeraPestana() throws Exception {
		// The plan's file name is cleared before the tabs are built, so the plan tab has no image
		// to show.
		Congreso.descarga().getInfo().setMapa("");
		InfoTab tab = Robolectric.buildActivity(InfoTab.class).setup().get();
		TabHost tabHost = tab.getTabHost();
		tabHost.setCurrentTab(1);
		// Selecting tab 1 shows a toast and the host goes back to tab 0.
		assertEquals("Imagen no disponible", ShadowToast.getTextOfLatestToast());
		assertEquals(0, tabHost.getCurrentTab());
	}
}
