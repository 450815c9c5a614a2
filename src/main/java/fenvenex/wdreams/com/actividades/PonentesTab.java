/*
 * Hosts PonentesPorNombre and PonentesPorTiempo as tab activities under one action bar whose
 * search action is tied to a box that starts hidden. Each change in the box goes to the static
 * ponentesAdaptador of whichever tab is showing. The tab activities must have set those adapters
 * before the first keystroke. The listener is registered before the tabs exist, but it only reads
 * the current tab when text changes.
 */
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
 * Speakers screen with two tabs, by name and by time. The search box filters the visible tab.
 */
@SuppressWarnings("deprecation")
public class PonentesTab extends TabActivity
{
	/**
	 * Kept in a field so the text listener can ask which tab is current at each keystroke.
	 */
	private TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);
		Resources res = getResources();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Ponentes");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		actionBar.setDisplayHomeAsUpEnabled(true);
		EditText editText = (EditText) findViewById(R.id.inputSearch);
		// Starts hidden; the search action built next from this box is what brings it back.
		editText.setVisibility(View.GONE);
		actionBar.addAction(new ActionBar.SearchAction(editText, (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
		
		// Filters on each change, so the two other callbacks stay empty. Each call passes the
		// box's whole text, so erasing it refilters from scratch rather than narrowing the last
		// result.
		editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The indices follow addTab order: 0 is by name, 1 is by time.
				if (tabHost.getCurrentTab() == 0)
					PonentesPorNombre.ponentesAdaptador.getFilter().filter(s.toString());
				else
					PonentesPorTiempo.ponentesAdaptador.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void afterTextChanged(Editable s){}
		});
		
		// Adding this tab first makes it index 0, the index the listener tests. Inserting a tab
		// ahead of these two would send searches to the wrong adapter.
		TabHost.TabSpec spec = tabHost.newTabSpec("Por Nombre");
		spec.setIndicator("Por Nombre", res.getDrawable(R.drawable.ic_tab_ponentefav));
		spec.setContent(new Intent(this, PonentesPorNombre.class));
		tabHost.addTab(spec);
		
		spec = tabHost.newTabSpec("Por Tiempo");
		spec.setIndicator("Por Tiempo", res.getDrawable(R.drawable.ic_tab_calendario));
		spec.setContent(new Intent(this, PonentesPorTiempo.class));
		tabHost.addTab(spec);
		
		// Runs after both addTab calls, because the widget has one child per tab only once they
		// are added.
		TabWidget tw = getTabWidget();
		for (int i = 0; i < tw.getChildCount(); i++)
			tw.getChildAt(i).setBackgroundResource(R.drawable.background);
	}
}
