/*
 * Builds one inner tab per distinct program date, each hosting ProgramasDia with that date passed
 * as the "Fecha" extra. It first replaces the application's shared program list with the result of
 * Funciones.ordenaProgramasDias, then walks that list and opens a tab whenever the date string
 * changes. The outer title becomes "Ponencia del" plus the tab tag through the static
 * ProgramasTab.cambiaTitulo, so ProgramasTab.onCreate must have run first.
 */
package fenvenex.wdreams.com.actividades;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class ProgramasPorDia extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_dias);
		CongresoAplicacion congresoAplicacion = (CongresoAplicacion) getApplicationContext();
		Resources res = getResources();
		TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		
		congresoAplicacion.setListaProgramas(Funciones.ordenaProgramasDias(congresoAplicacion.getListaProgramas()));
		List<Programa> listaProgramas = congresoAplicacion.getListaProgramas();
		String fecha=" ";
		
		// A tab opens only when the date differs from the previous item's, so equal dates must be
		// adjacent: dates A, A, B give two tabs, but A, B, A give three.
		for(int i=0;i<listaProgramas.size();i++){
			if(!fecha.equals(listaProgramas.get(i).getFecha().toString())){
				fecha=listaProgramas.get(i).getFecha().toString();
				Intent intent = new Intent();
				intent.setClass(this, ProgramasDia.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Fecha",fecha);
		    	
		    	TabHost.TabSpec spec = tabHost.newTabSpec(listaProgramas.get(i).getDia());
		    	spec.setIndicator(listaProgramas.get(i).getDia(), res.getDrawable(R.drawable.ic_tab_calendario));
				spec.setContent(intent);
				tabHost.addTab(spec);
			}
		}
		
		TabWidget tw = getTabWidget();
		for (int i=0; i<tw.getChildCount(); i++) {
		    View v = tw.getChildAt(i);
		    v.setBackgroundResource(R.drawable.background2);
		}
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId) {
				ProgramasTab.cambiaTitulo("Ponencia del " + tabId);
			}
		});
		
		tabHost.setCurrentTab(0);
		ProgramasTab.cambiaTitulo("Ponencia del " + tabHost.getCurrentTabTag());
	}
}
