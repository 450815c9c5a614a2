/*
 * Builds one row per Ponente per Programa, with rows ordered by the day order of the Programas.
 * The application's Programa list is sorted with ordenaProgramasDias and stored back. Each
 * Programa's Ponentes are sorted and copied, and each copy holds just that Programa. Favorite
 * marks come from the Ponentes table of DBFavoritos, and a tap opens PonenteFicha with the row's
 * code.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import congreso.wdreams.com.adaptadores.PonentesTiempoAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class PonentesPorTiempo extends Activity{

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Static and shared by all instances; each onResume replaces it.
	 */
	static PonentesTiempoAdaptador ponentesAdaptador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		congresoAplicacion = ((CongresoAplicacion) getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set here rather than in onCreate, so each resume installs a new content view before the
		// list view is looked up.
		setContentView(R.layout.layout);
		
		List<Ponente> listaPonentes;
		List<Programa> listaPonencias = congresoAplicacion.getListaProgramas();
		listaPonencias = Funciones.ordenaProgramasDias(listaPonencias);
		// Stored back, so later readers of getListaProgramas get the day-sorted order.
		congresoAplicacion.setListaProgramas(listaPonencias);
		List<Ponente> listaPonentesApellido ;
		List<Ponente> listaPonentesTiempo = new ArrayList<Ponente>();
		Ponente tempPonente;

		
		for (int i = 0; i < listaPonencias.size(); i++) {
			listaPonentesApellido = listaPonencias.get(i).getPonentes();			
			listaPonentesApellido = Funciones.ordenaPonentes(listaPonentesApellido);			
			for (int j = 0; j < listaPonentesApellido.size(); j++) {
				// Built through the Ponente constructor from the sorted entry. The ponencias list
				// is then replaced with a new one, so the row carries the current Programa alone.
				tempPonente = new Ponente(listaPonentesApellido.get(j));
				tempPonente.setPonencias(new ArrayList<Programa>());
				// After a first visit the talk holds an earlier entry, whose mark may be stale: the
				// marks are read again from DBFavoritos below.
				tempPonente.setFavorito(false);
				tempPonente.agregaPrograma(listaPonencias.get(i));
				// Programas A with [X, Y] and B with [X] give the rows X(A), Y(A), X(B), so one
				// Ponente can fill several rows.
				listaPonentesTiempo.add(tempPonente);
			}
		}
		listaPonentes = listaPonentesTiempo;
		// Both helpers run after every row has been appended, on the finished list.
		Funciones.estableceTituloPonentesTiempo(listaPonentes);
		Funciones.estableceDiaPonentesTiempo(listaPonentes);
		
		int codPonente;
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();

		// Since a Ponente can fill several rows, one stored code can mark several of them.
		Cursor c = db.rawQuery("SELECT ponente FROM Ponentes", null);

		// Nos aseguramos de que existe al menos un registro
		if (c.moveToFirst()) {
			// Recorremos el cursor hasta que no haya más registros
			do {
				codPonente = c.getInt(0);
				for (int j = 0; j < listaPonentes.size(); j++) {
					if (codPonente == listaPonentes.get(j).getCodigoPonente()) {
						listaPonentes.get(j).setFavorito(true);
					}
				}
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		// Closed before the list is shown, because favorites are read once per resume.
		bdd.close();
		
		ListView listView = (ListView)findViewById(R.id.listView);							
		ponentesAdaptador = new PonentesTiempoAdaptador(PonentesPorTiempo.this, listaPonentes);		
		listView.setAdapter(ponentesAdaptador);
		Funciones.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The cast assumes the adapter holds Ponente items. The Intent carries the code
				// under "Ponente".
				Ponente ponenteSeleccionado = (Ponente)parent.getItemAtPosition(position);

				 PonentesPorTiempo.this.startActivity(
				 new Intent(PonentesPorTiempo.this,
				 PonenteFicha.class).putExtra("Ponente",ponenteSeleccionado.getCodigoPonente()));
			}
		});
	}

}
