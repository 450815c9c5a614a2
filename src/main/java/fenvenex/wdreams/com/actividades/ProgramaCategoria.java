/*
 * Shows the Programas of one Categoria. The Categoria arrives as bytes under the extra "Categoria"
 * and is restored once in onCreate with Funciones.bytes2Object. Each onResume sets the
 * ProgramasTab title and colours the header from the category. It then passes the application's
 * Programas and the category name to Funciones.ordenaProgramas and marks as favorite those whose
 * code is in the Ponencias table of DBFavoritos. A tap opens ProgramaFicha with the chosen code.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import congreso.wdreams.com.adaptadores.ProgramasAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Categoria;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class ProgramaCategoria extends Activity{

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Static and shared by all instances; each onResume replaces it.
	 */
	static ProgramasAdaptador ponenciasAdaptador;
	/**
	 * Restored in onCreate and read on every resume.
	 */
	private Categoria categoria;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programa_layout);
		
		congresoAplicacion = ((CongresoAplicacion) getApplicationContext()); 

		// getExtras returns null for an Intent with no extras, and then the next line throws
		// NullPointerException.
		Bundle extras = getIntent().getExtras();
		// The cast requires the bytes to deserialize to a Categoria. ProgramasPorCategorias builds
		// this extra with Funciones.object2Bytes.
		categoria = (Categoria)Funciones.bytes2Object(extras.getByteArray("Categoria"));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// ProgramasPorCategorias.onBackPressed compares the tab title with this exact string, so
		// both strings must stay identical.
		ProgramasTab.cambiaTitulo("Ponencias por Categorías");
		View viewPrograma = findViewById(R.id.viewProgramaCategoria);
		// An empty colour gives a transparent background. Any other value must be
		// parsable by Color.parseColor, or it throws IllegalArgumentException.
		if(!categoria.getColor().equals("")){
			viewPrograma.setBackgroundColor(Color.parseColor(categoria.getColor()));
		}
		else{
			viewPrograma.setBackgroundColor(Color.TRANSPARENT);
		}
		TextView txtCategoria=(TextView)findViewById(R.id.txtProgramaCategoria);
		txtCategoria.setText(categoria.getNombre());
		
		List<Programa> listaProgramasSinFiltrar = congresoAplicacion.getListaProgramas();		
		// Receives the full application list and the category name, and the list it returns is
		// what gets shown.
		List<Programa> listaProgramas = Funciones.ordenaProgramas(listaProgramasSinFiltrar, categoria.getNombre());
		Funciones.estableceFechaPonencias(listaProgramas);
		
		// BASE DE DATOS FAVORITOS
		int codPrograma;
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();
		

		// Each stored code is checked against every listed Programa. A code outside this category
		// matches nothing.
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
		// Passes false as the third argument, where ProgramasDia passes true.
		ponenciasAdaptador = new ProgramasAdaptador(ProgramaCategoria.this, listaProgramas, false);			
		listView.setAdapter(ponenciasAdaptador);
		Funciones.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View v,final int position, long id) {					

					Programa programaSeleccionada = (Programa)parent.getItemAtPosition(position);							
					
					// ProgramaFicha.onResume reads this key with getInt.
					ProgramaCategoria.this.startActivity(new Intent(ProgramaCategoria.this, ProgramaFicha.class).putExtra("Programa", programaSeleccionada.getCodigoPrograma()));
				}
		});
	}

}
