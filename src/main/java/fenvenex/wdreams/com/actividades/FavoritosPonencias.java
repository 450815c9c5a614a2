/*
 * Builds the list of favourite talks by matching codes from the Ponencias table of DBFavoritos
 * against the application's programme list. That list is first sorted with
 * Funciones.ordenaProgramasDias and stored back on the application object. The favourites are
 * sorted again, flagged, given their dates through Funciones.estableceFechaPonencias and shown.
 * Tapping one opens ProgramaFicha with only its integer code under "Programa". As with the
 * exhibitor favourites, the layout is set on each resume, and an empty result swaps it for a
 * message.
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
import android.widget.TextView;

import congreso.wdreams.com.adaptadores.ProgramasAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritosPonencias extends Activity{
	private CongresoAplicacion congresoAplicacion;
	static ProgramasAdaptador programasAdaptador;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		congresoAplicacion = (CongresoAplicacion) getApplicationContext();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		setContentView(R.layout.layout);
		
		List<Programa> listaProgramasSinFiltrar = congresoAplicacion.getListaProgramas();
		
		List<Programa> listaProgramas = Funciones.ordenaProgramasDias(listaProgramasSinFiltrar);

		// This replaces the shared list on the application object, so any screen reading it
		// afterwards gets the sorted order.
		congresoAplicacion.setListaProgramas(listaProgramas);
		
		ListView listView = (ListView) findViewById(R.id.listView);
		
		List<Programa> listaProgramasFavoritos = new ArrayList<Programa>();
		
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT ponencia FROM Ponencias", null);
		    
		int ponencia;
		
		if (c.moveToFirst()) {
			do {
				ponencia = c.getInt(0);
				
				// A code stored in two rows adds the same talk twice; a code with no talk is
				// skipped.
				for(int i=0; i<listaProgramas.size(); i++)
					if(ponencia == listaProgramas.get(i).getCodigoPrograma())
						listaProgramasFavoritos.add(listaProgramas.get(i));
				
			} while(c.moveToNext());
		}
		
		c.close();
		db.close();
		bdd.close();
		
		// The rows come in the table's order; the day headers need them in date order.
		listaProgramasFavoritos = Funciones.ordenaProgramasDias(listaProgramasFavoritos);
		
		for(int i=0; i<listaProgramasFavoritos.size(); i++){
			listaProgramasFavoritos.get(i).setFavorito(true);
		}
		
		Funciones.estableceFechaPonencias(listaProgramasFavoritos);

		programasAdaptador = new ProgramasAdaptador(this, listaProgramasFavoritos, false);
		listView.setAdapter(programasAdaptador);
		
		Funciones.setListViewHeightBasedOnChildren(listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Programa programaSeleccionado = (Programa) parent.getItemAtPosition(position);
		
				// Only the code is passed here, whereas the exhibitor screens send the whole
				// object as bytes.
				startActivity(new Intent(FavoritosPonencias.this, ProgramaFicha.class).putExtra("Programa", programaSeleccionado.getCodigoPrograma()));
			}
		});
		
		if(listaProgramasFavoritos.size() == 0){
			setContentView(R.layout.favoritos);
			
			TextView textView = (TextView) findViewById(R.id.favoritos);
			
			textView.setText("Actualmente no tiene marcado ninguna ponencia como favorita");
			textView.setText(textView.getText()+"\n\nToque la estrella en la ficha de una ponencia para añadirla a favoritos");
		}
	}
}
