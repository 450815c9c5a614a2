/*
 * Runs Robolectric tests over the speaker screens: the tab host with its by-name and by-time
 * lists, the speaker sheet, the search box, and the favourites kept in the DBFavoritos database.
 * Each test downloads the congress first, then builds screens that read the application's shared
 * speaker and talk lists. A sheet is opened with the speaker's code in the Ponente extra. The
 * helpers read a list by asking its adapter for a fresh row view at each position and collecting
 * the visible texts and stars, so header letters and day titles appear or vanish in the expected
 * strings.
 */
package fenvenex.wdreams.com.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.Congreso;
import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PonentesTest {

	/**
	 * Name of speaker 12, who speaks in two talks and so shows up in several expected rows.
	 */
	private static final String MORENO = "Javier Moreno Sáez";

	@Test
	public void porNombreOrdenaPorApellidoConLetraMarcaFavoritosYAbreElPonente() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// The favourite is written straight into the database, under the same name and version the
		// app uses, before the lists are built.
		BaseDeDatos bdd = new BaseDeDatos(app, "DBFavoritos", null, 1);
		bdd.getWritableDatabase().execSQL("INSERT INTO Ponentes (ponente) VALUES (14)");
		bdd.close();
		Activity hijo = Robolectric.buildActivity(PonentesTab.class).setup().get().getLocalActivityManager().getCurrentActivity();
		// The rows below come in surname order, and the G row ends in " | " because its cargo view
		// is visible with empty text.
		assertTrue(hijo instanceof PonentesPorNombre);

		// Martín and Moreno share the M: only the first carries the letter.
		assertEquals(List.of("F | Elena Fuentes Vidal | Vicepresidenta", "G | Pablo Gutiérrez León | ", "I | Ana Ibáñez Castro | Presidenta",
				"M | Lucía Martín Herrero | Supervisora de enfermería", MORENO + " | Enfermero de atención primaria", "O | Carmen Ortega Ruiz | Catedrática de Enfermería"),
				filas(hijo, R.id.txtPonenteLetra, R.id.txtPonenteNombre, R.id.txtPonenteCargo));
		// Row 5 is speaker 14, the favourite inserted above, and it is the only row with a star.
		assertEquals(List.of(5), estrellas(hijo));
		// Row 4 is speaker 12, so clicking it opens that sheet.
		shadowOf((ListView) hijo.findViewById(R.id.listView)).performItemClick(4);
		assertEquals(12, assertAbre(PonenteFicha.class, siguiente()).getIntExtra("Ponente", 0));
	}

	@Test
	public void porTiempoFilaPorPonenteYPonenciaConCabecerasDeDiaYPonencia() throws Exception {
		Congreso.descarga();
		PonentesTab tab = Robolectric.buildActivity(PonentesTab.class).setup().get();
		// Tab 1 holds the by-time list, with one row for each speaker of each talk.
		tab.getTabHost().setCurrentTab(1);
		Activity hijo = tab.getLocalActivityManager().getCurrentActivity();
		assertTrue(hijo instanceof PonentesPorTiempo);

		// The talks in date and time order, Moreno under each of his two.
		assertEquals(List.of("DÍA 5 MARZO | Conferencia inaugural: la enfermería que viene 5 Marzo 09:00 - 10:00 | Carmen Ortega Ruiz",
				"Taller de vendajes funcionales 5 Marzo 12:00 - 13:30 | Pablo Gutiérrez León",
				"Taller de ecografía a pie de cama 5 Marzo 12:00 - 14:00 | " + MORENO,
				"DÍA 6 MARZO | Mesa redonda: cuidados en el domicilio 6 Marzo 10:00 - 11:30 | Ana Ibáñez Castro",
				"Lucía Martín Herrero", MORENO,
				"Conferencia de clausura y cena de gala 6 Marzo 21:30 - 00:00 | Elena Fuentes Vidal"),
				filas(hijo, R.id.txtPonenteDia, R.id.txtPonenteLetra, R.id.txtPonenteNombre));
		// Row 5 is speaker 12 under the second day's round table; it shows only the name because
		// the row before it carries the talk.
		shadowOf((ListView) hijo.findViewById(R.id.listView)).performItemClick(5);
		assertEquals(12, assertAbre(PonenteFicha.class, siguiente()).getIntExtra("Ponente", 0));
	}

	@Test
	public void fichaMuestraDatosFotoEnlacesYPonenciasEnOrden() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// The application's speaker object is changed before the sheet is built, using a link with
		// no scheme.
		app.buscaPonente(12).setFacebook("www.facebook.com/javiermoreno.example");
		PonenteFicha ficha = ficha(12).get();
		assertEquals(MORENO, texto(ficha, R.id.txtNombrePonente));
		assertEquals("Enfermero de atención primaria", texto(ficha, R.id.txtCargoPonente));
		assertEquals("Centro de Salud Garrido Sur", texto(ficha, R.id.txtEmpresaPonente));
		assertTrue(texto(ficha, R.id.txtCurriculoPonente).startsWith("Formador en ecografía"));

		ImageView foto = (ImageView) ficha.findViewById(R.id.fotoPonente);
		// The photo was loaded into a bitmap, and clicking it opens Imagen with the photo's file
		// name.
		assertNotNull(((BitmapDrawable) foto.getDrawable()).getBitmap());
		foto.performClick();
		assertEquals("ponente12.png", assertAbre(Imagen.class, siguiente()).getStringExtra("Info"));

		// Only the networks that speaker 12 has links for, here facebook and web, are shown.
		assertEquals(List.of(R.id.imageFacebook, R.id.txtFacebook, R.id.imageWeb, R.id.txtWeb), visibles(ficha, enlaces()));
		ficha.findViewById(R.id.txtWeb).performClick();
		Intent web = siguiente();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://javiermoreno.example", web.getDataString());
		// A link without scheme is made openable.
		ficha.findViewById(R.id.imageFacebook).performClick();
		assertEquals("http://www.facebook.com/javiermoreno.example", siguiente().getDataString());

		ListView ponencias = (ListView) ficha.findViewById(R.id.listViewFicha);
		// Talks come in date and time order: the first day's workshop, then the second day's round
		// table.
		Programa mesa = (Programa) ponencias.getAdapter().getItem(1);
		assertEquals(2, ponencias.getAdapter().getCount());
		assertEquals("Taller de ecografía a pie de cama", ((Programa) ponencias.getAdapter().getItem(0)).getNombre());
		assertEquals("Mesa redonda: cuidados en el domicilio", mesa.getNombre());
		shadowOf(ponencias).performItemClick(1);
		// Clicking a talk opens its programme sheet with the talk's code in the Programa extra.
		assertEquals(mesa.getCodigoPrograma(), assertAbre(ProgramaFicha.class, siguiente()).getIntExtra("Programa", 0));
		// A row recycled by the list shows its new talk.
		View fila = ponencias.getAdapter().getView(1, ponencias.getAdapter().getView(0, null, ponencias), ponencias);
		// The row is built over row 0's view, so the adapter must reset the text when it reuses a
		// view.
		assertEquals(mesa.getNombre(), ((TextView) fila.findViewById(R.id.txtProgramaNombre)).getText().toString());
	}

	@Test
	public void fichaSinEnlacesNiFotoOcultaCabeceraYEnlacesYSinCargoLoOculta() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// Ana's feed has an empty facebook element and Pablo's an empty cargo.
		PonenteFicha ana = ficha(13).get();
		assertEquals(List.of(), visibles(ana, enlaces()));
		assertEquals(List.of(R.id.txtCargoPonente), visibles(ana, R.id.fotoPonente, R.id.redesPonente, R.id.lineaHorizontalRedesPonente, R.id.txtCargoPonente));
		// Speaker 15's empty cargo hides that view.
		assertEquals(List.of(), visibles(ficha(15).get(), R.id.txtCargoPonente));

		// An empty value that is another String object than the literal "" is hidden too.
		app.buscaPonente(15).setEmpresa(new String());
		app.buscaPonente(15).setLinkedin(new String());
		// A new sheet is built so it reads the changed values; the empty linkedin hides its icon
		// and text, and the links block hides with them.
		assertEquals(List.of(), visibles(ficha(15).get(), R.id.txtEmpresaPonente, R.id.redesPonente, R.id.imageLinkedin, R.id.txtLinkedin));
	}

	@Test
	public void visitarPorTiempoNoDuplicaNiPierdePonentesDeLasPonencias() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// Snapshot of each talk's speaker codes, sorted so that only membership counts.
		List<String> antes = ponentesPorPonencia(app);
		ActivityController<PonentesTab> controlador = Robolectric.buildActivity(PonentesTab.class).setup();
		controlador.get().getTabHost().setCurrentTab(1);
		// Visiting the by-time tab and then pausing and resuming must leave the talks' speaker
		// lists in the shared data as they were, with no speaker added twice or lost.
		controlador.pause().resume();
		assertEquals(antes, ponentesPorPonencia(app));
	}

	@Test
	public void buscarFiltraLaPestanaVisibleYVaciarDevuelveTodoConCabeceras() throws Exception {
		Congreso.descarga();
		PonentesTab tab = Robolectric.buildActivity(PonentesTab.class).setup().get();
		((ViewGroup) tab.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_actions)).getChildAt(0).performClick();
		// The first action-bar action shows the search box, which filters whichever tab is
		// current.
		EditText busqueda = (EditText) tab.findViewById(R.id.inputSearch);
		Activity porNombre = tab.getLocalActivityManager().getCurrentActivity();

		busca(busqueda, "moreno");
		// With one match left, the row shows its letter because it is now the first of its
		// initial.
		assertEquals(List.of("M | " + MORENO), filas(porNombre, R.id.txtPonenteLetra, R.id.txtPonenteNombre));
		busca(busqueda, "salamanca");
		// "salamanca" matches two speakers whose names don't contain it, so the search looks at
		// more than the name.
		assertEquals(List.of("M | Lucía Martín Herrero", "O | Carmen Ortega Ruiz"), filas(porNombre, R.id.txtPonenteLetra, R.id.txtPonenteNombre));
		busca(busqueda, "");
		// Clearing the search brings back all six rows and their letters; row 4 shares the M and
		// shows none.
		assertEquals(List.of("F", "G", "I", "M", "", "O"), filas(porNombre, R.id.txtPonenteLetra));

		tab.getTabHost().setCurrentTab(1);
		Activity porTiempo = tab.getLocalActivityManager().getCurrentActivity();
		busca(busqueda, "moreno");
		// Each of his rows is the first of its day and of its talk.
		assertEquals(List.of("DÍA 5 MARZO | Taller de ecografía a pie de cama 5 Marzo 12:00 - 14:00 | " + MORENO,
				"DÍA 6 MARZO | Mesa redonda: cuidados en el domicilio 6 Marzo 10:00 - 11:30 | " + MORENO),
				filas(porTiempo, R.id.txtPonenteDia, R.id.txtPonenteLetra, R.id.txtPonenteNombre));
		// Once cleared, the by-time list has its seven rows again, with day titles only on rows 0
		// and 3.
		busca(busqueda, "");
		assertEquals(List.of("DÍA 5 MARZO", "", "", "DÍA 6 MARZO", "", "", ""), filas(porTiempo, R.id.txtPonenteDia));
		// Row 5 is speaker 12 again, showing only the name.
		assertEquals(MORENO, filas(porTiempo, R.id.txtPonenteLetra, R.id.txtPonenteNombre).get(5));
	}

	@Test
	public void favoritoSeGuardaAlPausarSeQuitaAlDesmarcarYLasListasLoSiguen() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		ActivityController<PonenteFicha> controlador = ficha(14);
		// Clicking the star marks speaker 14 and shows a toast with the speaker's name.
		controlador.get().findViewById(R.id.favoritoPonente).performClick();
		assertEquals("Carmen Ortega Ruiz marcado como favorito", ShadowToast.getTextOfLatestToast());
		// The favourite reaches the database only when the sheet pauses.
		controlador.pause();
		assertEquals(List.of(14), favoritos(app));
		ActivityController<PonentesTab> listas = Robolectric.buildActivity(PonentesTab.class).setup();
		listas.get().getTabHost().setCurrentTab(1);
		// In the by-time list speaker 14 is row 0, the first talk, and shows the star.
		assertEquals(List.of(0), estrellas(listas.get().getLocalActivityManager().getCurrentActivity()));
		// The lists are paused so that resuming them later makes them read the favourites again.
		listas.pause();

		// Saving an unchanged favourite again must not fail.
		controlador.resume().pause().resume();
		// After resuming, the sheet shows the star as on, taken from the saved state.
		View estrella = controlador.get().findViewById(R.id.favoritoPonente);
		assertEquals(R.drawable.favorito_on, shadowOf(estrella.getBackground()).getCreatedFromResId());
		estrella.performClick();
		assertEquals("Carmen Ortega Ruiz eliminado de favoritos", ShadowToast.getTextOfLatestToast());
		// Unmarking and then pausing removes the code from the database.
		controlador.pause();
		assertEquals(List.of(), favoritos(app));
		// Resuming the lists makes them read the favourites again, so no row is starred.
		listas.resume();
		assertEquals(List.of(), estrellas(listas.get().getLocalActivityManager().getCurrentActivity()));
	}

	private static ActivityController<PonenteFicha> ficha(int codigo) {
		// Returns the controller instead of the activity, so tests can pause and resume the sheet.
		return Robolectric.buildActivity(PonenteFicha.class, new Intent(RuntimeEnvironment.getApplication(), PonenteFicha.class).putExtra("Ponente", codigo)).setup();
	}

	private static Intent siguiente() {
		// Each call takes one intent off the application's queue, giving null when it is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent assertAbre(Class<?> pantalla, Intent intent) {
		// Checks that the intent targets the given screen and returns it so its extras can be
		// checked.
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void busca(EditText busqueda, String texto) {
		busqueda.setText(texto);
		// Idling the main looper lets work posted by the text change run before the list is read.
		shadowOf(getMainLooper()).idle();
	}

	private static int[] enlaces() {
		// Icon and text ids of all eight networks, in pairs.
		return new int[] {R.id.imageFacebook, R.id.txtFacebook, R.id.imageTwitter, R.id.txtTwitter, R.id.imageGoogle, R.id.txtGoogle, R.id.imagePinterest,
				R.id.txtPinterest, R.id.imageBlog, R.id.txtBlog, R.id.imageWeb, R.id.txtWeb, R.id.imageYoutube, R.id.txtYoutube, R.id.imageLinkedin, R.id.txtLinkedin};
	}

	/** The ids, among those given, of the views shown. */
	private static List<Integer> visibles(Activity a, int... ids) {
		List<Integer> visibles = new ArrayList<Integer>();
		// The result keeps the order of ids, so expected lists must give ids in the same order.
		for (int id : ids)
			if (a.findViewById(id).getVisibility() == View.VISIBLE)
				visibles.add(id);
		return visibles;
	}

	/** Each row's shown texts among the ids given, joined with " | ". */
	private static List<String> filas(Activity hijo, int... ids) {
		ListView lista = (ListView) hijo.findViewById(R.id.listView);
		List<String> filas = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new row each time, so no reused row
			// carries old texts.
			View fila = lista.getAdapter().getView(i, null, lista);
			List<String> textos = new ArrayList<String>();
			for (int id : ids)
				if (fila.findViewById(id).getVisibility() == View.VISIBLE)
					textos.add(((TextView) fila.findViewById(id)).getText().toString());
			// A visible view with empty text still adds an empty part, which gives a trailing " |
			// ".
			filas.add(String.join(" | ", textos));
		}
		return filas;
	}

	/** The rows of a list screen that show the favourite star. */
	private static List<Integer> estrellas(Activity hijo) {
		ListView lista = (ListView) hijo.findViewById(R.id.listView);
		List<Integer> filas = new ArrayList<Integer>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			ImageView estrella = (ImageView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.imgFavoritoPonente);
			// A row with no background has no star; otherwise its drawable must have been created
			// from favorito_on.
			if (estrella.getBackground() != null && shadowOf(estrella.getBackground()).getCreatedFromResId() == R.drawable.favorito_on)
				filas.add(i);
		}
		return filas;
	}

	/** Each talk with its speakers' codes, sorted. */
	private static List<String> ponentesPorPonencia(CongresoAplicacion app) {
		List<String> ponencias = new ArrayList<String>();
		for (Programa p : app.getListaProgramas()) {
			List<Integer> codigos = new ArrayList<Integer>();
			for (Ponente ponente : p.getPonentes())
				codigos.add(ponente.getCodigoPonente());
			// Codes and talks are sorted so that the comparison ignores order.
			Collections.sort(codigos);
			ponencias.add(p.getNombre() + codigos);
		}
		Collections.sort(ponencias);
		return ponencias;
	}

	private static List<Integer> favoritos(CongresoAplicacion app) {
		List<Integer> codigos = new ArrayList<Integer>();
		// Opens the favourites database under the same name and version as the app, reads every
		// stored code, and closes the cursor and helper before returning.
		BaseDeDatos bdd = new BaseDeDatos(app, "DBFavoritos", null, 1);
		Cursor c = bdd.getReadableDatabase().rawQuery("SELECT ponente FROM Ponentes", null);
		while (c.moveToNext())
			codigos.add(c.getInt(0));
		c.close();
		bdd.close();
		return codigos;
	}
}
