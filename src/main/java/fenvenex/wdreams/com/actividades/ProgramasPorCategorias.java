/*
 * An ActivityGroup that, in onCreate, gathers the distinct Categorias of the application's
 * Programas, orders them by getOrden and lists them. A tap runs ProgramaCategoria inside this
 * group through the LocalActivityManager and shows its window as this activity's content, while
 * ProgramasTab gains a button. Back is intercepted while the tab title shows the category screen:
 * this activity is started again under the same id to rebuild the list, and the button is removed.
 */
package fenvenex.wdreams.com.actividades;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import congreso.wdreams.com.adaptadores.CategoriasAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Categoria;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramasPorCategorias extends ActivityGroup {

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Filled once in onCreate. The click listener indexes it by list position, so it must match
	 * the adapter's order.
	 */
	private List<Categoria> categorias = new ArrayList<Categoria>();
	private ListView listView;
	/**
	 * Scratch flag for the distinct-category loop.
	 */
	private boolean repite;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		
		congresoAplicacion = ((CongresoAplicacion) getApplicationContext());
		List<Categoria> listaCategorias = new ArrayList<Categoria>();
		List<Programa> listaProgramas = congresoAplicacion.getListaProgramas();
				
	 for (int i = 0; i < listaProgramas.size(); i++) {
		   repite = false;
		   for (int j = 0; j < listaCategorias.size(); j++) {
			   // Uses Categoria.equals, so duplicates are whatever that method treats as equal.
			   // The first occurrence is the one kept.
			   if (listaCategorias.get(j).equals(listaProgramas.get(i).getCategoria())){
				   repite = true;
			   }
		   }
		   if (!repite)
			   listaCategorias.add(listaProgramas.get(i).getCategoria());
		  }
	 
	 // For each order value from 1 to size, this picks the first Categoria with that order. Orders
	 // 2, 1, 3 give the list 1, 2, 3. A Categoria whose order falls outside 1..size, or which
	 // shares an order with an earlier one, is left out.
	 for (int i = 1; i < listaCategorias.size()+1; i++) {
		   for (int j = 0; j < listaCategorias.size(); j++) {
			   if (listaCategorias.get(j).getOrden() == i){
				   categorias.add(listaCategorias.get(j));
				   // Setting j to the size ends the inner loop after the first match.
				   j = listaCategorias.size();
			   }
		   }
	 }
	   
	 listView = (ListView)findViewById(R.id.listView);							
		CategoriasAdaptador categoriasAdaptador = new CategoriasAdaptador(ProgramasPorCategorias.this, categorias);		
		listView.setAdapter(categoriasAdaptador);
		Funciones.setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View v,final int position, long id) {					
				// The Categoria travels as bytes from object2Bytes, which ProgramaCategoria
				// restores with bytes2Object.
				Intent intent = new Intent(ProgramasPorCategorias.this, ProgramaCategoria.class).putExtra("Categoria",Funciones.object2Bytes(categorias.get(position)));
				
				ProgramasTab.añadeBoton();
				// The id "ReferenceName" is also used in onBackPressed, so the category screen and
				// the category list take turns under one id.
				final View view = getLocalActivityManager()
				.startActivity("ReferenceName",
						    intent.addFlags(
					        Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				
					setContentView(view);				
				}
			} );
		}
	
	@Override
	public void onBackPressed() {
		// Matches the title ProgramaCategoria.onResume sets, so the two strings must stay
		// identical.
		if (ProgramasTab.getTitleAction().equals("Ponencias por Categorías")){
		// Starting this class again under the shared id replaces the category screen with a newly
		// built category list.
		Intent intent = new Intent(ProgramasPorCategorias.this, ProgramasPorCategorias.class);
		
		ProgramasTab.cambiaTitulo("Categorías");
		ProgramasTab.eliminaBoton();
		final View view = getLocalActivityManager()
		.startActivity("ReferenceName",
				    intent.addFlags(
			        Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		
			setContentView(view);
		}
		else{
			// When the tab title shows anything else, normal back handling runs.
			super.onBackPressed();
		}
		 }

}
