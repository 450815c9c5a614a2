/*
 * Lists the application's Ponentes, ordered by Funciones.ordenaPonentes, and opens PonenteFicha
 * for the one tapped. onCreate only sets the layout and caches the application object. All list
 * building happens in onResume, so the list, its favorite marks from the Ponentes table of
 * DBFavoritos and the adapter are rebuilt each time the activity comes back to the foreground.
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

import congreso.wdreams.com.adaptadores.PonentesAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;

import fenvenex.wdreams.com.R;

import java.util.List;

public class PonentesPorNombre extends Activity{

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Static, so every instance shares it and each onResume replaces it with a new adapter.
	 */
	static PonentesAdaptador ponentesAdaptador;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		
		congresoAplicacion = ((CongresoAplicacion) getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		List<Ponente> listaPonentes;
		listaPonentes = congresoAplicacion.getListaPonentes();
		listaPonentes = Funciones.ordenaPonentes(listaPonentes);
		// Called after sorting, so it receives the list in its final order.
		Funciones.estableceTitulo(listaPonentes);
		
		int codPonente;			
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();
		
		// Every stored code is compared with every entry. For 3 rows and 10 Ponentes that is 30
		// comparisons, and a code with no matching entry marks nothing.
		Cursor c = db.rawQuery("SELECT ponente FROM Ponentes", null);
		
		//Nos aseguramos de que existe al menos un registro
		if (c.moveToFirst()) {
		     //Recorremos el cursor hasta que no haya más registros
		     do {
		          codPonente = c.getInt(0);
		          for (int j=0;j<listaPonentes.size();j++){
		        	  if(codPonente == listaPonentes.get(j).getCodigoPonente()){
		        		  listaPonentes.get(j).setFavorito(true);
		        	  }
		          }
		     } while(c.moveToNext());
		}
		// Favorites are read once per resume, so the cursor, database and helper are closed before
		// the list is shown.
		c.close();
		db.close();
		bdd.close();
		
		
		ListView listView = (ListView)findViewById(R.id.listView);							
		ponentesAdaptador = new PonentesAdaptador(PonentesPorNombre.this, listaPonentes);		
		listView.setAdapter(ponentesAdaptador);
		// Called after setAdapter, so it gets the list view with its adapter already set.
		Funciones.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The cast assumes the adapter holds Ponente items. Only the code travels, under
				// the key "Ponente".
				Ponente ponenteSeleccionado = (Ponente)parent.getItemAtPosition(position);

				 PonentesPorNombre.this.startActivity(
				 new Intent(PonentesPorNombre.this,
				 PonenteFicha.class).putExtra("Ponente",ponenteSeleccionado.getCodigoPonente()));
			}
		});
	}
	
}
