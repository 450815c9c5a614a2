package fenvenex.wdreams.com.actividades;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.markupartist.android.widget.ActionBar;

import fenvenex.wdreams.com.R;

/**
 * Hosts three favorites tabs. Their addTab order fixes the indices that onTextChanged switches on.
 */
@SuppressWarnings("deprecation")
public class FavoritosTab extends TabActivity
{
	private TabHost tabHost;
	private ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);
		Resources res = getResources();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Ponencias Favoritas");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
        actionBar.setDisplayHomeAsUpEnabled(true);
        EditText editText = (EditText) findViewById (R.id.inputSearch);
        // The search field starts hidden, and the SearchAction below receives it.
        editText.setVisibility(View.GONE);
        actionBar.addAction(new ActionBar.SearchAction(editText, (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
        
        editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The indices follow addTab order: 0 is Ponencias, 1 is Ponentes, 2 is
				// Expositores. Reordering the tabs requires reordering these cases. Only the
				// visible tab's adapter is filtered, and each adapter is the static one its
				// activity set.
				switch (tabHost.getCurrentTab())
				{
					case 0:
						FavoritosPonencias.programasAdaptador.getFilter().filter(s.toString());
						break;
					case 1:
						FavoritosPonentes.ponentesAdaptador.getFilter().filter(s.toString());
						break;
					case 2:
						FavoritosExpositores.expositoresAdaptador.getFilter().filter(s.toString());
						break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void afterTextChanged(Editable s){}
        	
        });
        
		// Ponencias Favoritas
		Intent intentPonencias = new Intent();
		intentPonencias.setClass(this, FavoritosPonencias.class);
		// Inicializa una nueva TabSpec para la pestaña - añadida por defecto al TabHost
		TabHost.TabSpec spec = tabHost.newTabSpec("Ponencias Favoritas");
		spec.setIndicator("Ponencias", res.getDrawable(R.drawable.ic_tab_ponencias));
		// Establece actividad que será lanzada por la creación de la pestaña
		spec.setContent(intentPonencias);
		// Añade a la pestaña el contenido y settings para el tabhost
		tabHost.addTab(spec);
		
		// Ponentes Favoritos
		Intent intentPonentes = new Intent();
		intentPonentes.setClass(this, FavoritosPonentes.class);
		// Inicializa una nueva TabSpec para la pestaña - añadida por defecto al TabHost
		spec = tabHost.newTabSpec("Ponentes Favoritos");
		spec.setIndicator("Ponentes", res.getDrawable(R.drawable.ic_tab_ponentefav));
		// Establece actividad que será lanzada por la creación de la pestaña
		spec.setContent(intentPonentes);
		// Añade a la pestaña el contenido y settings para el tabhost
		tabHost.addTab(spec);
		
		// Expositores Favoritos
		Intent intentExpositores = new Intent();
		intentExpositores.setClass(this, FavoritosExpositores.class);
		// Inicializa una nueva TabSpec para la pestaña - añadida por defecto al TabHost
		spec = tabHost.newTabSpec("Expositores Favoritos");
		spec.setIndicator("Expositores", res.getDrawable(R.drawable.ic_tab_expositor));
		// Establece actividad que será lanzada por la creación de la pestaña
		spec.setContent(intentExpositores);
		// Añade a la pestaña el contenido y settings para el tabhost
		tabHost.addTab(spec);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId)
			{
				// The tab tag is used as the title, so renaming a newTabSpec tag changes the
				// visible title.
				actionBar.setTitle(tabId);
			}
		});
	    
		tabHost.setCurrentTab(0);
		TabWidget tw = getTabWidget(); 
	    // This runs after all three addTab calls so every indicator gets the background.
	    for(int i = 0 ; i < tw.getChildCount() ; i++) {
	    	View tabView = tw.getChildAt (i);
	    	tabView.setBackgroundResource(R.drawable.background); //color de fondo del tab
	    }
	}
}
