/*
 * Lists the application's Programas for the day named by the "Fecha" extra, with favorite marks
 * from the Ponencias table of DBFavoritos. A tap opens ProgramaFicha with the chosen code.
 * onCreate only sets the layout and caches the application object. The filtered list, its marks
 * and the adapter are rebuilt on every onResume.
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

import congreso.wdreams.com.adaptadores.ProgramasAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class ProgramasDia extends Activity{

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Static and shared by all instances; each onResume replaces it.
	 */
	static ProgramasAdaptador ponenciasAdaptador;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		
		congresoAplicacion = ((CongresoAplicacion) getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		List<Programa> listaProgramasSinFiltrar;
		List<Programa> listaProgramas;
		
		listaProgramasSinFiltrar = congresoAplicacion.getListaProgramas();
		
		Bundle extras = getIntent().getExtras();
		// A missing extras bundle makes this throw NullPointerException. The full list goes in,
		// and the returned list is what is shown and marked.
		listaProgramas = Funciones.filtraFecha(listaProgramasSinFiltrar,
				extras.getString("Fecha"));
		
		// Runs on the filtered list, so only that day's entries are touched.
		Funciones.estableceHoraPonencias(listaProgramas);
		
		// BASE DE DATOS FAVORITOS
		int codPrograma;
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();

		// Each stored code is compared with every listed Programa. Three rows against 8 Programas
		// make 24 comparisons, and codes from other days match nothing.
		Cursor c = db.rawQuery("SELECT ponencia FROM Ponencias", null);
		// Nos aseguramos de que existe al menos un registro
		if (c.moveToFirst()) {
			// Recorremos el cursor hasta que no haya más registros
			do {
				codPrograma = c.getInt(0);
				for (int i = 0; i < listaProgramas.size(); i++) {
					if (codPrograma == listaProgramas.get(i).getCodigoPrograma()) {
						listaProgramas.get(i).setFavorito(true);
					}
				}
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		// Closed before the list is shown; favorites are read once per resume.
		bdd.close();
		
		ListView listView = (ListView)findViewById(R.id.listView);							
		// Passes true as the third argument, where ProgramaCategoria passes false.
		ponenciasAdaptador = new ProgramasAdaptador(ProgramasDia.this, listaProgramas, true);			
		listView.setAdapter(ponenciasAdaptador);
		Funciones.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View v,final int position, long id) {					

					Programa programaSeleccionada = (Programa)parent.getItemAtPosition(position);							
					
					// ProgramaFicha.onResume reads this key with getInt.
					ProgramasDia.this.startActivity(new Intent(ProgramasDia.this, ProgramaFicha.class).putExtra("Programa", programaSeleccionada.getCodigoPrograma()));
				}
		});
	}

}
