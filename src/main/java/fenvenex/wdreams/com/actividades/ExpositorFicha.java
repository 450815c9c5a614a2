/*
 * Displays the card of one exhibitor passed in as a byte array under the "Expositor" extra. The
 * list screens fill that extra with Funciones.object2Bytes, and this screen turns it back into an
 * Expositor with Funciones.bytes2Object. Each text section, with its label and divider, is hidden
 * when the matching field is the empty string. The star toggles the favourite flag only on that
 * in-memory object. onResume opens a writable handle on the DBFavoritos database, and onPause
 * writes the flag into the Expositores table and closes both handles, so the two callbacks rely on
 * the lifecycle's pairing.
 */
package fenvenex.wdreams.com.actividades;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Expositor;

import fenvenex.wdreams.com.R;

public class ExpositorFicha extends FragmentActivity{
	
	private Expositor expositor;
	private ImageButton image;
	private GoogleMap mapa;
	private BaseDeDatos bdd;
	private SQLiteDatabase db;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expositor_ficha_layout);
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Ficha Expositor");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// getExtras() is null when the activity is started without extras, so every caller must
		// supply the "Expositor" byte array.
		byte[] expositorBytes = getIntent().getExtras().getByteArray("Expositor");
		expositor = (Expositor) Funciones.bytes2Object(expositorBytes);
		
		TextView txtNombreEmpresa = (TextView) findViewById(R.id.txtNombreEmpresa);
		txtNombreEmpresa.setText(expositor.getNombreEmpresa());
		
		TextView txtDireccionEmpresa = (TextView) findViewById(R.id.txtDireccionEmpresa);
		txtDireccionEmpresa.setText(expositor.getDireccionEmpresa());
				
		TextView txtActividadExpositor = (TextView) findViewById(R.id.txtActividadExpositor);
		txtActividadExpositor.setText(Html.fromHtml(expositor.getActividad()));
		
		TextView txtDireccionExpositor = (TextView) findViewById(R.id.txtDireccionExpositor);
		txtDireccionExpositor.setText(expositor.getDireccionExpositor());
		
		TextView txtTelefonoExpositor = (TextView) findViewById(R.id.txtTelefonoExpositor);
		txtTelefonoExpositor.setText(expositor.getTelefono());
		
		TextView txtWebExpositor = (TextView) findViewById(R.id.txtWebExpositor);
		// The href goes through Funciones.compruebaLink, while the visible text is the web field
		// as stored.
		txtWebExpositor.setText(Html.fromHtml("<a href=\""+Funciones.compruebaLink(expositor.getWeb())+"\">"+expositor.getWeb()+"</a>"));
		txtWebExpositor.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView txtDescripcionExpositor = (TextView) findViewById(R.id.txtDescripcionExpositor);
		txtDescripcionExpositor.setText(Html.fromHtml(expositor.getDescripcion()));
		
		if("".equals(expositor.getDireccionEmpresa()))
			txtDireccionEmpresa.setVisibility(View.GONE);
		
		if("".equals(expositor.getActividad())){
			txtActividadExpositor.setVisibility(View.GONE);
			findViewById(R.id.actividadExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalActividadExpositor).setVisibility(View.GONE);
		}
		
		// The whole details block disappears only when address, phone and web are all empty.
		// Otherwise the checks below hide single rows, so an exhibitor with only a phone keeps the
		// block with just its phone row.
		if("".equals(expositor.getDireccionExpositor()) && "".equals(expositor.getTelefono()) && "".equals(expositor.getWeb())){
			findViewById(R.id.detallesExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalDetallesExpositor).setVisibility(View.GONE);
		}

		if("".equals(expositor.getDireccionExpositor())){
			txtDireccionExpositor.setVisibility(View.GONE);
			findViewById(R.id.direccionExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalDireccionExpositor).setVisibility(View.GONE);
		}
		
		if("".equals(expositor.getTelefono())){
			txtTelefonoExpositor.setVisibility(View.GONE);
			findViewById(R.id.telefonoExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalTelefonoExpositor).setVisibility(View.GONE);
		}
		
		if("".equals(expositor.getWeb())){
			txtWebExpositor.setVisibility(View.GONE);
			findViewById(R.id.webExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalWebExpositor).setVisibility(View.GONE);
		}

		if("".equals(expositor.getDescripcion())){
			txtDescripcionExpositor.setVisibility(View.GONE);
			findViewById(R.id.descripcionExpositor).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalDescripcionExpositor).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		image = (ImageButton) findViewById(R.id.favoritoExpositor);
		
		// Only the 'on' background is set here; the 'off' look is whatever the layout declares,
		// and the click handler below switches between the two.
		if(expositor.isFavorito())
			image.setBackgroundResource(R.drawable.favorito_on);
		
		image.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Nothing is saved on a tap; onPause writes the flag as it stands when the screen
				// pauses.
				if(expositor.isFavorito()){
					expositor.setFavorito(false);
					image.setBackgroundResource(R.drawable.favorito_off);
					Toast.makeText(ExpositorFicha.this, expositor.getNombreEmpresa()+" eliminado de favoritos", Toast.LENGTH_SHORT).show();
				}else{
					expositor.setFavorito(true);
					image.setBackgroundResource(R.drawable.favorito_on);
					Toast.makeText(ExpositorFicha.this, expositor.getNombreEmpresa()+" marcado como favorito", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// A new helper and writable database are opened on every resume because onPause closes
		// them each time.
		bdd = new BaseDeDatos (this, "DBFavoritos", null, 1);
		
		db = bdd.getWritableDatabase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(expositor.isFavorito()){
			try {
				db.execSQL("INSERT INTO Expositores (expositor) VALUES ('"+expositor.getCodigoExpositor()+"')");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else{
			try {
				// The DELETE removes every row carrying this code, whether or not the exhibitor
				// was a favourite before this visit; a code with no row simply changes nothing.
				db.execSQL("DELETE FROM Expositores WHERE expositor = '"+expositor.getCodigoExpositor()+"'");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		db.close();
		bdd.close();
	}
}
