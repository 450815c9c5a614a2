/*
 * Robolectric tests that drive the programme screens: ProgramasTab with its by-day tabs, its
 * by-category activity group and its PDF tab, the ProgramaFicha detail screen, and the favourites
 * database. Most tests start with abreProgramas, which fills app, controlador and tab. The other
 * helpers then walk the nested LocalActivityManagers to the list that is currently shown, and read
 * its rows through the adapter the way the list would build them. Started activities are read back
 * from the application's shadow, never launched, and every expected name, hour, colour and code
 * comes from the congress data behind Congreso.descarga.
 */
package fenvenex.wdreams.com.actividades;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.objetos.Categoria;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.Congreso;
import fenvenex.wdreams.com.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramaTest {

	/**
	 * Set by abreProgramas; the ficha tests set only app, so helpers that read tab or controlador
	 * cannot be used there.
	 */
	private CongresoAplicacion app;
	private ActivityController<ProgramasTab> controlador;
	private ProgramasTab tab;

	/** Downloads the congress and opens the programme as Main's first button does. */
	private void abreProgramas() throws Exception {
		app = Congreso.descarga();
		// Drops activities started before the test acts, so getNextStartedActivity later returns
		// only what the test's own taps start.
		shadowOf(app).clearNextStartedActivities();
		// setup() runs create, start, resume and visible, so the tab children and their lists
		// exist before the first lookup.
		controlador = Robolectric.buildActivity(ProgramasTab.class).setup();
		tab = controlador.get();
	}

	private Activity hijo() {
		return tab.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Casts hijo() to TabActivity, so it only works while main tab 0 (by days) is selected; on the
	 * categories tab the cast throws ClassCastException.
	 */
	private Activity dia() {
		return ((TabActivity) hijo()).getLocalActivityManager().getCurrentActivity();
	}

	private static ListView lista(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/**
	 * Joins the names with a trailing ';' (two rows give "A;B;"), so row order is part of every
	 * comparison.
	 */
	private static String nombres(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			s.append(((Programa) lv.getAdapter().getItem(i)).getNombre()).append(";");
		return s.toString();
	}

	/** The header text of row i, or null when the header is hidden. */
	private static String cabecera(ListView lv, int i) {
		// Builds the row with no convertView, so the header's visibility reflects only what the
		// adapter decides for position i.
		TextView t = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtProgramaDia);
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
	}

	/** The group's child under "ReferenceName", whose window the group shows as its content. */
	private static Activity mostrada(ActivityGroup grupo) {
		// A group that is not displaying this child fails the assertSame; a missing child throws
		// NullPointerException instead.
		Activity a = grupo.getLocalActivityManager().getActivity("ReferenceName");
		assertSame(a.getWindow().getDecorView(), ((ViewGroup) grupo.findViewById(android.R.id.content)).getChildAt(0));
		return a;
	}

	private String titulo() {
		// The action bar's ids come from the library's R class, not the app's.
		return ((TextView) tab.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_title)).getText().toString();
	}

	private ViewGroup acciones() {
		return (ViewGroup) tab.findViewById(com.markupartist.android.widget.actionbar.R.id.actionbar_actions);
	}

	private void busca(String texto) {
		((EditText) tab.findViewById(R.id.inputSearch)).setText(texto);
		// Idles the main looper so that work posted by the text change has run before the list is
		// read.
		shadowOf(getMainLooper()).idle();
	}

	private static String categorias(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			s.append(((Categoria) lv.getAdapter().getItem(i)).getNombre()).append(";");
		return s.toString();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private View estrellaDeFila(int i) {
		ListView lv = lista(dia());
		return lv.getAdapter().getView(i, null, lv).findViewById(R.id.imgFavoritoPrograma);
	}

	private ActivityController<ProgramaFicha> ficha(String nombre) {
		// Sends the programme code as the int extra "Programa", the same extra the list tap is
		// checked to send.
		Intent intent = new Intent(app, ProgramaFicha.class).putExtra("Programa", ponencia(nombre).getCodigoPrograma());
		return Robolectric.buildActivity(ProgramaFicha.class, intent).setup();
	}

	private boolean guardada(Programa p) {
		// Looks the code up in table Ponencias of DBFavoritos, version 1; the result is true when
		// at least one row matches.
		Cursor c = new BaseDeDatos(app, "DBFavoritos", null, 1).getReadableDatabase()
				.rawQuery("SELECT ponencia FROM Ponencias WHERE ponencia = ?", new String[] {String.valueOf(p.getCodigoPrograma())});
		boolean hay = c.moveToFirst();
		c.close();
		return hay;
	}

	private Programa ponencia(String nombre) {
		for (Programa p : app.getListaProgramas())
			if (p.getNombre().equals(nombre))
				return p;
		// An unknown name fails with that name rather than a later NullPointerException.
		throw new AssertionError(nombre);
	}

	@Test
	public void porDiasUnaPestañaPorDiaYTocarAbreLaPonencia() throws Exception {
		abreProgramas();
		TabActivity dias = (TabActivity) hijo();
		// One tab per day; the action bar title follows the selected day.
		assertEquals(2, dias.getTabWidget().getTabCount());
		assertEquals("Ponencia del 5 Marzo", titulo());
		ListView lv = lista(dia());
		assertEquals("Conferencia inaugural: la enfermería que viene;Taller de vendajes funcionales;Taller de ecografía a pie de cama;", nombres(lv));
		assertEquals(1, acciones().getChildCount());

		// Row 2 is the ecography workshop, so the started ProgramaFicha must carry its code;
		// getIntExtra gives 0 if the extra is missing.
		shadowOf(lv).performItemClick(2);
		Intent ficha = shadowOf(app).getNextStartedActivity();
		assertEquals(ProgramaFicha.class.getName(), ficha.getComponent().getClassName());
		assertEquals(ponencia("Taller de ecografía a pie de cama").getCodigoPrograma(), ficha.getIntExtra("Programa", 0));

		dias.getTabHost().setCurrentTab(1);
		assertEquals("Ponencia del 6 Marzo", titulo());
		assertEquals("Mesa redonda: cuidados en el domicilio;Conferencia de clausura y cena de gala;", nombres(lista(dia())));
	}

	@Test
	public void cabeceraDeHoraSoloEnLaPrimeraPonenciaDeCadaHora() throws Exception {
		abreProgramas();
		ListView lv = lista(dia());
		// Rows 0 and 1 start new hours. Row 2 is also at 12:00 (the search test shows it heading
		// 12:00 when alone), so its header is hidden.
		assertEquals("09:00", cabecera(lv, 0));
		assertEquals("12:00", cabecera(lv, 1));
		assertNull(cabecera(lv, 2));
		View fila = lv.getAdapter().getView(0, null, lv);
		// The colour strip must be a ColorDrawable, and the ARGB value is compared as a signed
		// int.
		assertEquals(0xFF1E5AA8, ((ColorDrawable) fila.findViewById(R.id.viewPrograma).getBackground()).getColor());
	}

	@Test
	public void porCategoriasEnSuOrdenMuestraSusPonenciasYAtrasVuelveALaLista() throws Exception {
		abreProgramas();
		tab.getTabHost().setCurrentTab(1);
		ActivityGroup grupo = (ActivityGroup) hijo();
		assertEquals("Conferencias;Mesas redondas;Talleres;", categorias(lista(grupo)));
		View fila = lista(grupo).getAdapter().getView(1, null, lista(grupo));
		assertEquals(0xFFC0392B, ((ColorDrawable) fila.findViewById(R.id.viewCategoria).getBackground()).getColor());
		// The category list screen has no actions.
		assertEquals(0, acciones().getChildCount());

		shadowOf(lista(grupo)).performItemClick(2);
		Activity categoria = mostrada(grupo);
		assertEquals("Ponencias por Categorías", titulo());
		assertEquals("Talleres", ((TextView) categoria.findViewById(R.id.txtProgramaCategoria)).getText().toString());
		ListView lv = lista(categoria);
		assertEquals("Taller de vendajes funcionales;Taller de ecografía a pie de cama;", nombres(lv));
		// In a category's list the header shows the day, not the hour, and only on the first
		// programme of that day.
		assertEquals("5 Marzo", cabecera(lv, 0));
		assertNull(cabecera(lv, 1));
		assertEquals(1, acciones().getChildCount());

		// Back within the group returns to the category list and removes the search action again,
		// so actions follow the screen the group shows.
		grupo.onBackPressed();
		assertEquals("Categorías", titulo());
		assertEquals(0, acciones().getChildCount());
		assertEquals("Conferencias;Mesas redondas;Talleres;", categorias(lista(mostrada(grupo))));
	}

	@Test
	public void buscarFiltraLaListaVisibleYVaciarLaRestablece() throws Exception {
		abreProgramas();
		// Child 0 is the search button; its first tap shows the hidden input.
		acciones().getChildAt(0).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.inputSearch).getVisibility());
		ListView lv = lista(dia());
		// No programme name contains "sala 2", so the filter also searches other fields, and the
		// headers are recomputed for the filtered rows, giving the lone row 12:00.
		busca("sala 2");
		assertEquals("Taller de ecografía a pie de cama;", nombres(lv));
		assertEquals("12:00", cabecera(lv, 0));
		// An empty filter restores every row and the original headers.
		busca("");
		assertEquals("Conferencia inaugural: la enfermería que viene;Taller de vendajes funcionales;Taller de ecografía a pie de cama;", nombres(lv));
		assertEquals("12:00", cabecera(lv, 1));
		assertNull(cabecera(lv, 2));

		tab.getTabHost().setCurrentTab(1);
		// Switching the main tab hides the search box again.
		assertEquals(View.GONE, tab.findViewById(R.id.inputSearch).getVisibility());
		ActivityGroup grupo = (ActivityGroup) hijo();
		shadowOf(lista(grupo)).performItemClick(0);
		ListView conferencias = lista(mostrada(grupo));
		acciones().getChildAt(0).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.inputSearch).getVisibility());
		// Lower-case "6 marzo" matches the date "6 Marzo", so the filter ignores case and includes
		// the day.
		busca("6 marzo");
		assertEquals("Conferencia de clausura y cena de gala;", nombres(conferencias));
		assertEquals("6 Marzo", cabecera(conferencias, 0));
	}

	@Test
	public void pestañaPdfDescargaElProgramaYLoAbre() throws Exception {
		abreProgramas();
		tab.getTabHost().setCurrentTab(2);
		// Choosing tab 2 starts the viewer at once; its file must equal programa.pdf from
		// stubs/servidor/datos/fotosbd byte for byte.
		Intent visor = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visor.getAction());
		assertEquals("application/pdf", visor.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/servidor/datos/fotosbd/programa.pdf").toPath()),
				Files.readAllBytes(new File(visor.getData().getPath()).toPath()));
		// Back from the viewer nothing opens again; choosing the tab again opens it again.
		controlador.pause().resume();
		assertNull(shadowOf(app).getNextStartedActivity());
		tab.getTabHost().setCurrentTab(0);
		tab.getTabHost().setCurrentTab(2);
		assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());

		// With a PDF name the server doesn't have, VerPDF shows the failure toast and starts
		// nothing.
		app.getInfo().setPdf("no-existe.pdf");
		Robolectric.buildActivity(VerPDF.class).setup();
		assertEquals("No se ha podido descargar el programa", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void fichaMuestraLaPonenciaYTocarUnPonenteLoAbre() throws Exception {
		app = Congreso.descarga();
		Activity ficha = ficha("Mesa redonda: cuidados en el domicilio").get();
		assertEquals("Mesa redonda: cuidados en el domicilio", texto(ficha, R.id.txtNombrePonencia));
		assertEquals("6 Marzo", texto(ficha, R.id.txtFechaPonencia));
		assertEquals("10:00 - 11:30", texto(ficha, R.id.txtHoraPrograma));
		assertEquals("Auditorio principal", texto(ficha, R.id.txtLugarPrograma));
		assertEquals("Mesas redondas", texto(ficha, R.id.txtCategoriaPrograma));
		assertTrue(texto(ficha, R.id.txtDescripcionPrograma).startsWith("Tres miradas"));
		ListView ponentes = (ListView) ficha.findViewById(R.id.listViewFicha);
		assertEquals(3, ponentes.getAdapter().getCount());
		// A row recycled by the list shows its new speaker.
		View fila = ponentes.getAdapter().getView(2, ponentes.getAdapter().getView(0, null, ponentes), ponentes);
		assertEquals("Javier Moreno Sáez", ((TextView) fila.findViewById(R.id.txtPonenteNombre)).getText().toString());
		shadowOf(ponentes).performItemClick(0);
		Intent ponente = shadowOf(app).getNextStartedActivity();
		assertEquals(PonenteFicha.class.getName(), ponente.getComponent().getClassName());
		// The first speaker's code in this data is 13; it travels as the "Ponente" extra.
		assertEquals(13, ponente.getIntExtra("Ponente", 0));
	}

	@Test
	public void fichaOcultaLaDescripcionVaciaYElFinDeHora0000() throws Exception {
		app = Congreso.descarga();
		Activity ficha = ficha("Taller de ecografía a pie de cama").get();
		// The description text, its label and its divider are all hidden when the description is
		// empty.
		for (int id : new int[] {R.id.txtDescripcionPrograma, R.id.descripcionPrograma, R.id.lineaHorizontalDescripcionPrograma})
			assertEquals(View.GONE, ficha.findViewById(id).getVisibility());
		// Unlike "10:00 - 11:30" above, this programme shows only its start time; trim() drops any
		// spacing around it.
		assertEquals("21:30", texto(ficha("Conferencia de clausura y cena de gala").get(), R.id.txtHoraPrograma).trim());
	}

	@Test
	public void favoritoSeGuardaAlPausarSeMarcaEnLaListaYSeQuita() throws Exception {
		abreProgramas();
		shadowOf(lista(dia())).performItemClick(0);
		ActivityController<ProgramaFicha> ficha = Robolectric.buildActivity(ProgramaFicha.class, shadowOf(app).getNextStartedActivity()).setup();
		Programa p = ponencia("Conferencia inaugural: la enfermería que viene");
		View estrella = ficha.get().findViewById(R.id.favoritoPonencia);
		// The drawable's source resource is read through its shadow; the star starts off.
		assertEquals(R.drawable.favorito_off, shadowOf(estrella.getBackground()).getCreatedFromResId());
		estrella.performClick();
		assertEquals(p.getNombre() + " marcado como favorito", ShadowToast.getTextOfLatestToast());
		ficha.pause();
		// The favourite reaches the database only on pause, so guardada is checked after
		// ficha.pause() and not after the click.
		assertTrue(guardada(p));
		// Writing a second favourite directly to the database shows that the list reads the store
		// when it resumes.
		new BaseDeDatos(app, "DBFavoritos", null, 1).getWritableDatabase().execSQL("INSERT INTO Ponencias (ponencia) VALUES (?)",
				new Object[] {ponencia("Taller de vendajes funcionales").getCodigoPrograma()});
		controlador.pause().resume();
		// Favourite rows show favorito_on; other rows have no background at all.
		assertEquals(R.drawable.favorito_on, shadowOf(estrellaDeFila(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.favorito_on, shadowOf(estrellaDeFila(1).getBackground()).getCreatedFromResId());
		assertNull(estrellaDeFila(2).getBackground());

		// Resuming the ficha reloads its star from the database, so it now shows on.
		ficha.resume();
		estrella = ficha.get().findViewById(R.id.favoritoPonencia);
		assertEquals(R.drawable.favorito_on, shadowOf(estrella.getBackground()).getCreatedFromResId());
		estrella.performClick();
		assertEquals(p.getNombre() + " eliminado de favoritos", ShadowToast.getTextOfLatestToast());
		ficha.pause();
		// Removal is written on pause as well.
		assertFalse(guardada(p));
		controlador.pause().resume();
		assertNull(estrellaDeFila(0).getBackground());
	}
}
