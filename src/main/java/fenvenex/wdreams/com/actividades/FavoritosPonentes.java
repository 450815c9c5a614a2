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

import congreso.wdreams.com.adaptadores.PonentesAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Actividad para obtener los PONENTES que han sido marcados como 
 * favoritos según el código de PONENTE almacenados en la base de datos, 
 * establecer el título, presentarlos en una lista de PONENTES en el layout 
 * y abrir la ficha del PONENTE seleccionado.
 *
 */
public class FavoritosPonentes extends Activity
{
	/** PonentesAdaptador ponentesAdaptador: Objeto encargado del control de los PONENTES de la Lista. */
	static PonentesAdaptador ponentesAdaptador;
    
	/** CongresoAplicacion congresoAplicacion: Variable que almacena los datos de la aplicación. */
	private CongresoAplicacion congresoAplicacion;
	
	/**
	 * onCreate(Bundle savedInstanceState): Método que se ejecuta al crearse la actividad 
	 * y obtiene los datos de la aplicación.
	 * @param savedInstanceState: Parámetro de tipo Bundle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		congresoAplicacion = (CongresoAplicacion) getApplicationContext();
	}
	
	/**
	 * onResume(): Método que se ejecuta al reanudarse la actividad y obtiene los PONENTES en una lista 
	 * desde los datos de la aplicación. Accede a los PONENTES contenidos en la tabla Ponentes de la base de 
	 * datos y por coincidencia de su código con el de la lista, añade ese PONENTE a la lista 
	 * listaPonentesFavoritos. Carga el layout con su ListView e introduce todos los PONENTES 
	 * favoritos en la lista. Al hacer clic en un elemento abre su ficha, 
	 * pasando el código del elemento pulsado.
	 * Si el usuario no tiene ninguno marcado como favorito, carga el layout favoritos con 
	 * un texto informativo sobre la funcionalidad del marcado como favoritos.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// The layout is set on every resume, not in onCreate, because the no-favorites case below
		// swaps in R.layout.favoritos and this call restores the list layout once favorites exist.
		setContentView(R.layout.layout);
		List<Ponente> listaPonentes = congresoAplicacion.getListaPonentes();
		ListView listView = (ListView) findViewById(R.id.listView);
		List<Ponente> listaPonentesFavoritos = new ArrayList<Ponente>();
		
		// Se abre la base de datos 'DBFavoritos' en modo lectura
		BaseDeDatos bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		// The database is opened and closed on each resume, so favorites marked while this tab was
		// paused appear when it returns.
		SQLiteDatabase db = bdd.getReadableDatabase();
		// Cursor c con los códigos de la tabla Ponentes
		Cursor c = db.rawQuery("SELECT ponente FROM Ponentes", null);
		// Nos aseguramos de que existe al menos un registro
		if (c.moveToFirst()) {
			do {
				// Recorremos el cursor hasta que no haya más registros y obtenemos el código del ponente
				int ponente = c.getInt(0);
				// Each stored code is checked against every loaded PONENTE. A code with no match
				// adds nothing, and duplicate rows add the same PONENTE again.
				for (int i = 0; i < listaPonentes.size(); i++)
				{
					if (ponente == listaPonentes.get(i).getCodigoPonente())
					{
						listaPonentesFavoritos.add(listaPonentes.get(i));
					}
				}
			} while(c.moveToNext());
		}
		// Cerramos la conexión con la base de datos
		c.close();
		db.close();
		bdd.close();
		
		for (int i = 0; i < listaPonentesFavoritos.size(); i++)
		{
			// Every matched PONENTE is flagged before the adapter is built, so the list shows it
			// as favorite.
			listaPonentesFavoritos.get(i).setFavorito(true);
		}
		// The rows come in the table's order; the letter headers need them sorted by surname.
		listaPonentesFavoritos = Funciones.ordenaPonentes(listaPonentesFavoritos);
		// Se establece el título de los PONENTES favoritos
		Funciones.estableceTitulo(listaPonentesFavoritos);
		// The adapter lives in a static field so FavoritosTab's search box can filter it. Each
		// resume replaces it.
		ponentesAdaptador = new PonentesAdaptador(this, listaPonentesFavoritos);
    	listView.setAdapter(ponentesAdaptador); 
    	// La altura de la lista se ajusta a sus elementos
    	Funciones.setListViewHeightBasedOnChildren(listView);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		// Dependiendo del PONENTE seleccionado se obtiene un código u otro 
    		// y este se pasa a la actividad PonenteFicha.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Ponente ponenteSeleccionado = (Ponente) parent.getItemAtPosition(position);
				// The code goes under the "Ponente" key for PonenteFicha.
				startActivity(new Intent(FavoritosPonentes.this, PonenteFicha.class).putExtra("Ponente", ponenteSeleccionado.getCodigoPonente()));
			}
    	});
    	
    	// Si el usuario no tiene favoritos mostrará un mensaje indicativo
    	if (listaPonentesFavoritos.size() == 0)
    	{
    		setContentView(R.layout.favoritos);
    		TextView textView = (TextView) findViewById(R.id.favoritos);
			textView.setText("Actualmente no tiene marcado ningún ponente como favorito");
			textView.setText(textView.getText() + "\n\nToque la estrella en la ficha de un ponente para añadirlo a favoritos");
    	}
	}
}
