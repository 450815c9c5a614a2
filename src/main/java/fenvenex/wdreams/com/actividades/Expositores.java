/*
 * Lists all exhibitors held by the application object, sorted through Funciones.ordenaExpositores.
 * Each favourite flag is rebuilt from the DBFavoritos database every time the screen resumes.
 * Because onResume runs again after returning from ExpositorFicha, whose onPause has already
 * written the Expositores table, the list reflects a star toggled there. A search field revealed
 * through the action bar filters the current adapter as the user types, and tapping a row
 * serializes that exhibitor into ExpositorFicha's "Expositor" extra.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.adaptadores.ExpositoresAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Expositor;

import fenvenex.wdreams.com.R;

import java.util.List;

public class Expositores extends Activity{
	private ExpositoresAdaptador expositoresAdaptador;
	private CongresoAplicacion congresoAplicacion;
	private EditText editText;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expositor_layout);
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Expositores");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		actionBar.setDisplayHomeAsUpEnabled(true);

		editText = (EditText) findViewById(R.id.inputSearch);
		// The field starts hidden and is handed, with the input method manager, to the action
		// bar's search action.
		editText.setVisibility(View.GONE);
		actionBar.addAction(new ActionBar.SearchAction(editText, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)));

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		congresoAplicacion = (CongresoAplicacion) getApplicationContext();
		
		ListView listView = (ListView) findViewById(R.id.listView);
		List<Expositor> listaExpositores = Funciones.ordenaExpositores(congresoAplicacion.getListaExpositores());
		
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		SQLiteDatabase db = bdd.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT expositor FROM Expositores", null);
		    
		int expositor;
		
		// Flags are cleared first, so only codes present in the Expositores table end up marked,
		// whatever these objects carried from other screens.
		for(int i=0; i<listaExpositores.size(); i++)
			listaExpositores.get(i).setFavorito(false);
		
		if (c.moveToFirst()) {
			do {
				expositor = c.getInt(0);
				
				// Each stored code is compared against every exhibitor. With rows 7 and 12 and
				// exhibitors coded 3, 7 and 12, only 7 and 12 end up flagged, and a code with no
				// exhibitor is skipped.
				for(int i=0; i<listaExpositores.size(); i++)
					if((expositor) == (listaExpositores.get(i).getCodigoExpositor()))
						listaExpositores.get(i).setFavorito(true);
				
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		bdd.close();

		// A fresh adapter is built on each resume, so earlier filtering is not carried over to it.
		expositoresAdaptador = new ExpositoresAdaptador(this, listaExpositores);
		listView.setAdapter(expositoresAdaptador);
		
		Funciones.setListViewHeightBasedOnChildren(listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Expositor expositorSeleccionado = (Expositor) parent.getItemAtPosition(position);
		
				startActivity(new Intent(Expositores.this, ExpositorFicha.class).putExtra("Expositor", Funciones.object2Bytes(expositorSeleccionado)));
			}
		});
		
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The watcher reads the field at call time, so it filters the adapter created by
				// the latest resume.
				expositoresAdaptador.getFilter().filter(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s) {}
		});
	}
}
