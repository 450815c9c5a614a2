/*
 * Fills four text views of the agenda layout with link markup and adds an options menu.
 * Html.fromHtml turns each anchor tag into a link span whose visible text is the part between the
 * tags. The spans only react to taps once the view has LinkMovementMethod as its movement method,
 * so each setText is paired with its own setMovementMethod call.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.TextView;

import fenvenex.wdreams.com.R;

public class InfoAgenda extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoagenda);
		TextView Texto1 = (TextView) findViewById(R.id.TextView03);
		Texto1.setText(Html.fromHtml("<a href=\"http://www.huescaturismo.com\"> http://www.huescaturismo.com</a> "));
        Texto1.setMovementMethod(LinkMovementMethod.getInstance());
		TextView Texto2 = (TextView) findViewById(R.id.textView3);
		Texto2.setText(Html.fromHtml("<a href=\"http://www.huesca.es/areas/cultura/radar/\"> http://www.huesca.es/areas/cultura/radar/</a> "));
        Texto2.setMovementMethod(LinkMovementMethod.getInstance());
        TextView Texto3 = (TextView) findViewById(R.id.TextView04);
		Texto3.setText(Html.fromHtml("<a href=\"http://www.diariodelaltoaragon.es\"> http://www.diariodelaltoaragon.es</a> "));
        Texto3.setMovementMethod(LinkMovementMethod.getInstance());
        TextView Texto4 = (TextView) findViewById(R.id.TextView06);
		Texto4.setText(Html.fromHtml("<a href=\"http://www.hoyadehuesca.es/\">http://www.hoyadehuesca.es</a> "));
        Texto4.setMovementMethod(LinkMovementMethod.getInstance());
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.infoagenda, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
