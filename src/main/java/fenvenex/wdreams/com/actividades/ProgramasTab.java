/*
 * Hosts the three top-level program tabs (by day, by category, PDF) and owns the action bar with
 * its search action. Its fields are static so the nested tab activities can call añadeBoton,
 * eliminaBoton, cambiaTitulo and getTitleAction without a reference, which only works after
 * onCreate has assigned them. The tab-change listener keeps the search button only on the day tab,
 * and the watcher added by añadeBoton filters the list of whichever tab is current.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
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

public class ProgramasTab extends TabActivity {

	private static ActionBar actionBar;
	private static ActionBar.Action action;
	private static EditText editText;
	private static TabHost tabHost;
	private static TextWatcher textWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Categorías");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		actionBar.setDisplayHomeAsUpEnabled(true);
		editText = (EditText) findViewById(R.id.inputSearch);
		editText.setVisibility(View.GONE);
		action = new ActionBar.SearchAction(editText, (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		Resources res = getResources();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		Intent intent = new Intent();
		intent.setClass(this, ProgramasPorDia.class);
		
		// This tag matches neither id tested in the listener, so selecting this tab takes the else
		// branch that restores the search button.
		TabHost.TabSpec spec = tabHost.newTabSpec("Ponencias Por Días");
		spec.setIndicator("Por Días", res.getDrawable(R.drawable.ic_tab_calendario));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent();
		intent.setClass(this, ProgramasPorCategorias.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The tag is compared by exact text in the listener below; renaming it here without
		// changing that check would give this tab the search button.
		spec = tabHost.newTabSpec("Categorías");
		spec.setIndicator("Por Categorías", res.getDrawable(R.drawable.ic_tab_categorias));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent();
		intent.setClass(this, VerPDF.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("Programa PDF");
		spec.setIndicator("PDF", res.getDrawable(R.drawable.ic_tab_pdf));
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		TabWidget tw = getTabWidget();
		for (int i=0; i<tw.getChildCount(); i++) {
		    View v = tw.getChildAt(i);
		    v.setBackgroundResource(R.drawable.background);
		}
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("Categorías")){
					actionBar.removeAction(action);
					if(editText.getVisibility() == View.VISIBLE) action.performAction(editText);
				}else if(tabId.equals("Programa PDF")){
					actionBar.removeAction(action);
					if(editText.getVisibility() == View.VISIBLE) action.performAction(editText);
				}else{
					actionBar.removeAction(action);
					añadeBoton();
				}
				// Every tab change sets the title to the raw tab id, e.g. "Programa PDF"; the day
				// tab's inner activity replaces it with its "Ponencia del" title only on its own
				// tab changes.
				actionBar.setTitle(tabId);
			}
		});
		
		tabHost.setCurrentTab(0);
		// The days tab is already current, so the listener is not called for it.
		añadeBoton();
	}
	
	public static void añadeBoton(){
		actionBar.addAction(action);
		// Removing the previous watcher before adding a new one keeps repeated calls from stacking
		// watchers that would each filter on every keystroke; on the first call the field is still
		// null.
		editText.removeTextChangedListener(textWatcher);
		editText.addTextChangedListener(textWatcher = new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Index 0 is the day tab and 1 the category tab of this outer host; on the PDF
				// tab, index 2, typing filters nothing.
				switch (tabHost.getCurrentTab()){
				case 0:
					ProgramasDia.ponenciasAdaptador.getFilter().filter(s.toString());
					break;
				case 1:
					ProgramaCategoria.ponenciasAdaptador.getFilter().filter(s.toString());
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	public static void eliminaBoton(){
		actionBar.removeAction(action);
	}
	
	public static void cambiaTitulo(String titulo){
		actionBar.setTitle(titulo);
	}
	
	public static String getTitleAction(){
		return actionBar.getTitle();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
        // Reopens this activity without animation only when the shared title has exactly this
        // text, which none of this class's own tab ids produce.
        if(actionBar.getTitle().equals("Ponencias por Categorías"))
        	startActivity(new Intent(this, ProgramasTab.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
