/*
 * Drives the exhibitors list, the exhibitor page and the favourites tabs under Robolectric against
 * the sample congress that Congreso.descarga loads. Each test downloads, may seed the DBFavoritos
 * tables directly with guarda, and builds screens with ActivityController. Robolectric records
 * started intents without launching them, so navigation is followed by reading the next intent
 * (abierta) and building that activity. Pausing a screen before opening a page and resuming it
 * afterwards mirrors going back, which is how the list picks up a favourite changed on the page.
 */
package fenvenex.wdreams.com.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Expositor;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.Congreso;
import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpositoresFavoritosTest {

	@Test
	public void expositoresOrdenadosAbrenSuFichaYGuardanElFavorito() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// desdeMain first uses up the Main intent that the download started, then taps the
		// exhibitors button. The names come in the order ordenaExpositores gives with the Spanish
		// collator.
		ActivityController<Expositores> lista = Robolectric.buildActivity(Expositores.class, desdeMain(app, R.id.button3)).setup();
		ListView listView = lista.get().findViewById(R.id.listView);
		assertEquals(Arrays.asList("Ecografía Portátil Ibérica", "Editorial Cuidados", "Suministros Sanitarios del Duero", "Uniformes Tormes"), textos(listView, R.id.txtExpositorNombre));

		// Row 2 of the sorted list is Suministros Sanitarios del Duero.
		ActivityController<ExpositorFicha> ficha = abreFicha(app, lista, listView, 2);
		int[] campos = {R.id.txtNombreEmpresa, R.id.txtDireccionEmpresa, R.id.txtActividadExpositor, R.id.txtDireccionExpositor, R.id.txtTelefonoExpositor, R.id.txtDescripcionExpositor};
		String[] valores = {"Suministros Sanitarios del Duero", "Calle de Zamora 12, 37002 Salamanca", "Material de curas y vendajes", "Stand 1, vestíbulo principal", "923 111 222", "Distribuidor de material de curas"};
		// Each field is pinned only by its start, so text the page shows after the feed value does
		// not fail the test.
		for (int i = 0; i < campos.length; i++)
			assertTrue(texto(ficha.get(), campos[i]).startsWith(valores[i]));
		TextView web = ficha.get().findViewById(R.id.txtWebExpositor);
		// The link target is read from the URLSpan and carries the scheme that
		// Funciones.compruebaLink ensures.
		assertEquals("http://suministrosduero.example", ((Spanned) web.getText()).getSpans(0, web.length(), URLSpan.class)[0].getURL());
		// Each Robolectric test starts with a fresh database, so no exhibitor starts as a
		// favourite.
		assertEquals(R.drawable.favorito_off, fondo(ficha.get(), R.id.favoritoExpositor));

		// One tap shows the toast and writes the exhibitor's code to the Expositores table, both
		// checked next.
		ficha.get().findViewById(R.id.favoritoExpositor).performClick();
		assertEquals("Suministros Sanitarios del Duero marcado como favorito", ShadowToast.getTextOfLatestToast());
		// Pausing the page and resuming the list acts like going back; the row's star only turns
		// on after this resume.
		ficha.pause();
		lista.resume();
		// guardados comma-joins the stored codes, so "201" means exactly one code was stored:
		// Suministros'.
		assertEquals("201", guardados(app));
		assertEquals(R.drawable.favorito_on, fondo(fila(listView, 2), R.id.imgFavoritoExpositor));
		// A page newly opened from the same row also starts with its star on.
		assertEquals(R.drawable.favorito_on, fondo(abreFicha(app, lista, listView, 2).get(), R.id.favoritoExpositor));
	}

	@Test
	public void buscarExpositoresFiltraPorNombreODireccionYVaciarLaCajaDevuelveTodos() throws Exception {
		// Built with no intent; this test only needs the data that descarga left in the
		// application.
		CongresoAplicacion app = Congreso.descarga();
		ActivityController<Expositores> lista = Robolectric.buildActivity(Expositores.class).setup();
		ListView listView = lista.get().findViewById(R.id.listView);
		EditText caja = lista.get().findViewById(R.id.inputSearch);
		// The box stays hidden until the bar's first action is tapped.
		assertEquals(View.GONE, caja.getVisibility());
		pulsaBuscar(lista.get());
		assertEquals(View.VISIBLE, caja.getVisibility());

		// An upper-case query still matches, because Funciones.busca lowercases both sides.
		escribe(caja, "TORMES");
		assertEquals(Arrays.asList("Uniformes Tormes"), textos(listView, R.id.txtExpositorNombre));
		// "vestíbulo" matches stand addresses rather than names, so the filter also searches the
		// address.
		escribe(caja, "vestíbulo");
		assertEquals(Arrays.asList("Ecografía Portátil Ibérica", "Suministros Sanitarios del Duero"), textos(listView, R.id.txtExpositorNombre));
		// Row 1 of the filtered list opens Suministros, which is row 2 in the full list, so a tap
		// maps through filtered positions.
		assertEquals("Suministros Sanitarios del Duero", texto(abreFicha(app, lista, listView, 1).get(), R.id.txtNombreEmpresa));
		escribe(caja, "");
		// Clearing the box brings back all four exhibitors.
		assertEquals(4, listView.getAdapter().getCount());
	}

	@Test
	public void fichaExpositorOcultaCadaCampoVacioConSuCabecera() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		ActivityController<Expositores> lista = Robolectric.buildActivity(Expositores.class).setup();
		ListView listView = lista.get().findViewById(R.id.listView);
		// Row 1 is Editorial Cuidados, which has no phone or web. Each empty field hides its
		// header, separator line and text together.
		Activity ficha = abreFicha(app, lista, listView, 1).get();
		for (int id : new int[] {R.id.telefonoExpositor, R.id.lineaHorizontalTelefonoExpositor, R.id.txtTelefonoExpositor, R.id.webExpositor, R.id.lineaHorizontalWebExpositor, R.id.txtWebExpositor})
			assertEquals(View.GONE, ficha.findViewById(id).getVisibility());
		for (int id : new int[] {R.id.detallesExpositor, R.id.direccionExpositor, R.id.actividadExpositor, R.id.descripcionExpositor})
			assertEquals(View.VISIBLE, ficha.findViewById(id).getVisibility());

		// Without its stand address Editorial Cuidados has no details at all: the section goes too.
		Expositor editorial = (Expositor) listView.getItemAtPosition(1);
		// The edit is made on the adapter's own object, so the next tap hands over the edited
		// exhibitor without touching the feed.
		editorial.setDireccionExpositor("");
		// abreFicha pauses the list each time, so it is resumed before the next tap.
		lista.resume();
		ficha = abreFicha(app, lista, listView, 1).get();
		for (int id : new int[] {R.id.detallesExpositor, R.id.lineaHorizontalDetallesExpositor, R.id.direccionExpositor, R.id.txtDireccionExpositor})
			assertEquals(View.GONE, ficha.findViewById(id).getVisibility());
	}

	@Test
	public void quitarElFavoritoEnLaFichaLoDesmarcaEnLaLista() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// Seeded before the list is built, so it loads as a favourite. Row 0 is that exhibitor, as
		// the cleared star below shows.
		guarda(app, "Expositores", 202);
		ActivityController<Expositores> lista = Robolectric.buildActivity(Expositores.class).setup();
		ListView listView = lista.get().findViewById(R.id.listView);
		ActivityController<ExpositorFicha> ficha = abreFicha(app, lista, listView, 0);
		ficha.get().findViewById(R.id.favoritoExpositor).performClick();
		ficha.pause();
		lista.resume();
		// group_concat over no rows gives SQL NULL, read back as null: the table is now empty.
		assertEquals(null, guardados(app));
		// A removed favourite shows no star drawable at all on its row.
		assertEquals(0, fondo(fila(listView, 0), R.id.imgFavoritoExpositor));
	}

	@Test
	public void favoritosMuestraCadaTipoEnSuPestanaYAbreSuFicha() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// The code is taken from the joined list, so the test does not depend on how the feed
		// numbers talks.
		int taller = ponencia(app, "Taller de vendajes funcionales").getCodigoPrograma();
		guarda(app, "Ponencias", taller);
		guarda(app, "Ponentes", 14);
		guarda(app, "Expositores", 203);
		// Button 6 opens the favourites tabs: 0 for talks, 1 for speakers, 2 for exhibitors.
		FavoritosTab tab = Robolectric.buildActivity(FavoritosTab.class, desdeMain(app, R.id.button6)).setup().get();

		ListView ponencias = pestana(tab, 0).findViewById(R.id.listView);
		assertEquals(Arrays.asList("Taller de vendajes funcionales"), textos(ponencias, R.id.txtProgramaNombre));
		shadowOf(ponencias).performItemClick(0);
		// A talk's page gets only its code, as the int extra "Programa", and a speaker's page gets
		// "Ponente". An exhibitor's page gets the whole serialized object under "Expositor".
		assertEquals(taller, abierta(app, ProgramaFicha.class).getIntExtra("Programa", 0));

		ListView ponentes = pestana(tab, 1).findViewById(R.id.listView);
		assertEquals(Arrays.asList("Carmen Ortega Ruiz"), textos(ponentes, R.id.txtPonenteNombre));
		shadowOf(ponentes).performItemClick(0);
		assertEquals(14, abierta(app, PonenteFicha.class).getIntExtra("Ponente", 0));

		ListView expositores = pestana(tab, 2).findViewById(R.id.listView);
		assertEquals(Arrays.asList("Editorial Cuidados"), textos(expositores, R.id.txtExpositorNombre));
		assertEquals(R.drawable.favorito_on, fondo(fila(expositores, 0), R.id.imgFavoritoExpositor));
		shadowOf(expositores).performItemClick(0);
		// bytes2Object reverses object2Bytes, so the code can be read from the extra.
		assertEquals(203, ((Expositor) Funciones.bytes2Object(abierta(app, ExpositorFicha.class).getByteArrayExtra("Expositor"))).getCodigoExpositor());
	}

	@Test
	public void ponenciasYPonentesFavoritosOrdenadosConCabecerasYBuscaSoloEnLaPestanaVisible() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		// Stored in code order (the feed's), they must come out in date order: 5 March, then 6.
		String[] nombres = {"Conferencia inaugural: la enfermería que viene", "Taller de vendajes funcionales", "Mesa redonda: cuidados en el domicilio"};
		for (String nombre : nombres)
			guarda(app, "Ponencias", ponencia(app, nombre).getCodigoPrograma());
		for (int ponente : new int[] {11, 15})
			guarda(app, "Ponentes", ponente);
		FavoritosTab tab = Robolectric.buildActivity(FavoritosTab.class).setup().get();

		ListView ponencias = pestana(tab, 0).findViewById(R.id.listView);
		assertEquals(Arrays.asList(nombres), textos(ponencias, R.id.txtProgramaNombre));
		// Only the first talk of each day shows its day header; textos reports the hidden one as
		// "".
		assertEquals(Arrays.asList("5 Marzo", "", "6 Marzo"), textos(ponencias, R.id.txtProgramaDia));

		ListView ponentes = pestana(tab, 1).findViewById(R.id.listView);
		// Sorted by surname, Gutiérrez before Martín, and each shows its initial as the header
		// letter.
		assertEquals(Arrays.asList("Pablo Gutiérrez León", "Lucía Martín Herrero"), textos(ponentes, R.id.txtPonenteNombre));
		assertEquals(Arrays.asList("G", "M"), textos(ponentes, R.id.txtPonenteLetra));
		pulsaBuscar(tab);
		EditText caja = tab.findViewById(R.id.inputSearch);
		// pestana last selected the speakers tab, so the search filters only that list. The talks
		// tab keeps all three talks.
		escribe(caja, "martín");
		assertEquals(Arrays.asList("Lucía Martín Herrero"), textos(ponentes, R.id.txtPonenteNombre));
		assertEquals(3, ponencias.getAdapter().getCount());
		escribe(caja, "");
		assertEquals(2, ponentes.getAdapter().getCount());
	}

	@Test
	public void pestanasSinFavoritosMuestranSuAvisoYUnoQuitadoDesdeSuFichaDesaparece() throws Exception {
		CongresoAplicacion app = Congreso.descarga();
		guarda(app, "Expositores", 204);
		ActivityController<FavoritosTab> tab = Robolectric.buildActivity(FavoritosTab.class).setup();
		// An empty tab shows its notice in R.id.favoritos instead of a list.
		assertTrue(texto(pestana(tab.get(), 0), R.id.favoritos).startsWith("Actualmente no tiene marcado ninguna ponencia"));
		assertTrue(texto(pestana(tab.get(), 1), R.id.favoritos).startsWith("Actualmente no tiene marcado ningún ponente"));
		// pestana leaves tab 2 current, which is the activity the resumed host reports below.
		ActivityController<ExpositorFicha> ficha = abreFicha(app, tab, pestana(tab.get(), 2).findViewById(R.id.listView), 0);
		ficha.get().findViewById(R.id.favoritoExpositor).performClick();
		ficha.pause();
		tab.resume();
		// After its only favourite is removed from the page, the exhibitors tab shows its empty
		// notice on resume.
		assertTrue(texto(tab.get().getLocalActivityManager().getCurrentActivity(), R.id.favoritos).startsWith("Actualmente no tiene marcado ningún expositor"));
	}

	/** Opens Main as the launcher does and returns the intent its button starts. */
	private static Intent desdeMain(CongresoAplicacion app, int boton) {
		// getNextStartedActivity takes intents in start order. The first is the Main intent
		// started during descarga, so this must run before anything else consumes it; the second
		// is the button's.
		Robolectric.buildActivity(Main.class, shadowOf(app).getNextStartedActivity()).setup().get().findViewById(boton).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Taps that row, leaves the screen for the exhibitor's page it starts and opens that page. */
	private static ActivityController<ExpositorFicha> abreFicha(CongresoAplicacion app, ActivityController<?> pantalla, ListView lista, int fila) {
		shadowOf(lista).performItemClick(fila);
		// Pausing the calling screen stands for leaving it, so a later resume acts like coming
		// back.
		pantalla.pause();
		return Robolectric.buildActivity(ExpositorFicha.class, abierta(app, ExpositorFicha.class)).setup();
	}

	private static Intent abierta(CongresoAplicacion app, Class<?> clase) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails at once if the tap started a different screen.
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Activity pestana(FavoritosTab tab, int i) {
		// Selecting the tab makes its activity the current one and leaves that tab showing, which
		// the search and resume steps rely on.
		tab.getTabHost().setCurrentTab(i);
		return tab.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * The search action is the action bar's first action, at child index 0.
	 */
	private static void pulsaBuscar(Activity actividad) {
		((ViewGroup) actividad.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_actions)).getChildAt(0).performClick();
	}

	private static void escribe(EditText caja, String texto) {
		caja.setText(texto);
		// Runs the main looper until idle, so the filter's results reach the adapter before the
		// assertions read it.
		shadowOf(getMainLooper()).idle();
	}

	private static Programa ponencia(CongresoAplicacion app, String nombre) {
		for (Programa p : app.getListaProgramas())
			if (p.getNombre().equals(nombre))
				return p;
		// A name not in the joined list fails the test at once, instead of returning null as in
		// UnionFeedsTest.
		throw new AssertionError(nombre);
	}

	/** Stores a favourite as the app's tables hold them: Ponencias, Ponentes or Expositores. */
	private static void guarda(CongresoAplicacion app, String tabla, int codigo) {
		// Opening the helper on a new file runs BaseDeDatos.onCreate, so the three tables exist
		// before the insert.
		SQLiteDatabase db = new BaseDeDatos(app, "DBFavoritos", null, 1).getWritableDatabase();
		// The table name is concatenated into the SQL, so only the three table names belong here.
		// A code already stored fails on the primary key.
		db.execSQL("INSERT INTO " + tabla + " VALUES (?)", new Object[] {codigo});
		db.close();
	}

	private static String guardados(CongresoAplicacion app) {
		SQLiteDatabase db = new BaseDeDatos(app, "DBFavoritos", null, 1).getReadableDatabase();
		// Reads the single group_concat value: the stored codes joined by commas, or null for an
		// empty table.
		String codigos = DatabaseUtils.stringForQuery(db, "SELECT group_concat(expositor) FROM Expositores", null);
		db.close();
		return codigos;
	}

	private static View fila(ListView lista, int i) {
		// With no recycled view, getView builds the row from the adapter's current data, whatever
		// the ListView has laid out.
		return lista.getAdapter().getView(i, null, lista);
	}

	/** The rows' texts in that view, "" where the view is hidden. */
	private static List<String> textos(ListView lista, int id) {
		List<String> textos = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Hidden views count as "", so the lists compare row for row.
			TextView vista = fila(lista, i).findViewById(id);
			textos.add(vista.getVisibility() == View.VISIBLE ? vista.getText().toString() : "");
		}
		return textos;
	}

	private static String texto(Activity actividad, int id) {
		return ((TextView) actividad.findViewById(id)).getText().toString();
	}

	private static int fondo(Activity actividad, int id) {
		return fondo(actividad.getWindow().getDecorView(), id);
	}

	/** The drawable resource behind that view (the stars), 0 for none. */
	private static int fondo(View vista, int id) {
		Drawable fondo = vista.findViewById(id).getBackground();
		// getCreatedFromResId gives the resource the drawable was loaded from, so it can be
		// compared with R.drawable ids.
		return fondo == null ? 0 : shadowOf(fondo).getCreatedFromResId();
	}
}
