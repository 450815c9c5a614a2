package fenvenex.wdreams.com.actividades;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.markupartist.android.widget.ActionBar;

import fenvenex.wdreams.com.R;

/**
 * Information screen with three tabs: Info, Mapa and Agenda Ocio.
 */
public class InfoTab extends TabActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle("Información");
        actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The shared tab layout includes a search box, which is hidden because these tabs have
        // nothing to filter.
        findViewById (R.id.inputSearch).setVisibility(View.GONE);
		
		Resources res = getResources();
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Información de la FICHA
		Intent intentInfo = new Intent();
		intentInfo.setClass(this, InfoFicha.class);
		// Inicializa una nueva TabSpec para la pestaña - añadida por defecto al TabHost
		TabHost.TabSpec spec = tabHost.newTabSpec("info");
		spec.setIndicator("Info", res.getDrawable(R.drawable.ic_tab_info));
		// Establece actividad que será lanzada por la creación de la pestaña
		spec.setContent(intentInfo);
		// Añade a la pestaña el contenido y settings para el tabhost
		tabHost.addTab(spec);
		
		// Mapa de la FICHA
		Intent intentMapa = new Intent();
		intentMapa.setClass(this, InfoMapa.class);
		intentMapa.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("mapa");
		spec.setIndicator("Mapa", res.getDrawable(R.drawable.ic_tab_plano));
		spec.setContent(intentMapa);
		tabHost.addTab(spec);
		//agenda ocio
		Intent intentAgenda = new Intent();
		intentAgenda.setClass(this, InfoAgenda.class);
		spec = tabHost.newTabSpec("Agenda Ocio");
		spec.setIndicator("Agenda Ocio", res.getDrawable(R.drawable.ic_tab_info));
		spec.setContent(intentAgenda);
		tabHost.addTab(spec);

		// Info must stay at index 0, because InfoMapa jumps back to tab 0 when there is no image.
		tabHost.setCurrentTab(0);
		 
		TabWidget tw = getTabWidget(); 
	    // This runs after all addTab calls so every tab indicator gets the background.
	    for(int i = 0 ; i < tw.getChildCount() ; i++) {
	    	View tabView = tw.getChildAt (i);
	    	tabView.setBackgroundResource(R.drawable.background); //color de fondo del tab
	    }
	}
}
