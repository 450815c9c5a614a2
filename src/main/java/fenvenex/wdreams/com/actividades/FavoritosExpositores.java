/*
 * Shows only the exhibitors whose codes appear in the Expositores table of DBFavoritos, matched
 * against the application's exhibitor list and kept in the cursor's row order. The layout is set
 * in onResume rather than onCreate, so a screen that switched to the empty-state message can show
 * the list again once favourites exist. When no code matches, the list layout is replaced with a
 * message telling the user to tap the star on an exhibitor's card.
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

import congreso.wdreams.com.adaptadores.ExpositoresAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Expositor;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritosExpositores extends Activity{
	private CongresoAplicacion congresoAplicacion;
	static ExpositoresAdaptador expositoresAdaptador;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		congresoAplicacion = (CongresoAplicacion) getApplicationContext();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		setContentView(R.layout.layout);
		
		List<Expositor> listaExpositores = congresoAplicacion.getListaExpositores();
		
		ListView listView = (ListView) findViewById(R.id.listView);
		
		List<Expositor> listaExpositoresFavoritos = new ArrayList<Expositor>();
		
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT expositor FROM Expositores", null);
		    
		int expositor;
		
		if (c.moveToFirst()) {
			do {
				expositor = c.getInt(0);
				
				// Every exhibitor with a matching code is added for each row. A code stored in two
				// rows therefore adds that exhibitor twice, and a code with no exhibitor adds
				// nothing.
				for(int i=0; i<listaExpositores.size(); i++){
					if(expositor == listaExpositores.get(i).getCodigoExpositor()){
						listaExpositoresFavoritos.add(listaExpositores.get(i));
					}
				}
				
			} while(c.moveToNext());
		}
		
		c.close();
		db.close();
		bdd.close();
		
		// Every listed exhibitor is a favourite by construction, so the flag is set on all of them
		// before the adapter sees the list.
		for(int i=0; i<listaExpositoresFavoritos.size(); i++){
			listaExpositoresFavoritos.get(i).setFavorito(true);
		}
		
		Funciones.estableceTituloExpositores(listaExpositoresFavoritos);
		
		expositoresAdaptador = new ExpositoresAdaptador(this, listaExpositoresFavoritos);
		listView.setAdapter(expositoresAdaptador);
		
		Funciones.setListViewHeightBasedOnChildren(listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Expositor expositorSeleccionado = (Expositor) parent.getItemAtPosition(position);
		
				startActivity(new Intent(FavoritosExpositores.this, ExpositorFicha.class).putExtra("Expositor", Funciones.object2Bytes(expositorSeleccionado)));
			}
		});
		
		// The list, adapter and click listener above are already built, but replacing the content
		// view leaves only the message visible.
		if(listaExpositoresFavoritos.size() == 0){
			setContentView(R.layout.favoritos);
			
			TextView textView = (TextView) findViewById(R.id.favoritos);
			
			textView.setText("Actualmente no tiene marcado ningún expositor como favorito");
			textView.setText(textView.getText()+"\n\nToque la estrella en la ficha de un expositor para añadirlo a favoritos");
		}
	}
}
