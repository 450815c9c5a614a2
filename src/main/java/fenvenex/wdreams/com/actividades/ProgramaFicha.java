/*
 * Shows one Programa and lets the user toggle its favorite mark. Each onResume finds the Programa
 * through congresoAplicacion.buscaPonencia, using the code in the "Programa" extra. The database
 * is opened in onResume and closed in onPause. In between it serves the read of the Programa's
 * mark from Ponencias and of the Ponente marks from Ponentes. The button flips only the in-memory
 * flag. onPause writes that flag back by inserting or deleting the row, so onResume and onPause
 * must stay paired. Tapping a listed Ponente opens PonenteFicha.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.adaptadores.PonentesPonenciasAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class ProgramaFicha extends Activity{

	private CongresoAplicacion congresoAplicacion;
	/**
	 * Shared by onResume, the click listener and onPause; onPause reads its flag to choose the
	 * write.
	 */
	private Programa ponencia;
	private ImageButton image;
	
	// BASE DE DATOS FAVORITOS
	private BaseDeDatos bdd;
	/**
	 * Opened writable in onResume and used for every read and for the write in onPause, which
	 * closes it.
	 */
	private SQLiteDatabase db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programa_ficha_layout);

		((ScrollView) findViewById(R.id.scrollPrograma)).smoothScrollTo(0, 0);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Ficha Ponencia");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_launcher));
		actionBar.setDisplayHomeAsUpEnabled(true);

		congresoAplicacion = (CongresoAplicacion) getApplicationContext();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the key is absent. A missing bundle makes the call throw
		// NullPointerException.
		int codigoPonencia = extras.getInt("Programa");
		ponencia = congresoAplicacion.buscaPonencia(codigoPonencia);
		
		TextView txtNombrePonencia = (TextView) findViewById(R.id.txtNombrePonencia);
		txtNombrePonencia.setText(ponencia.getNombre());		

		TextView txtFechaPonencia = (TextView) findViewById(R.id.txtFechaPonencia);
		txtFechaPonencia.setText(ponencia.getDia());
		
		TextView txtHoraPrograma = (TextView) findViewById(R.id.txtHoraPrograma);
		String TextTemp = ponencia.getHora();
		String TextHora;
		String vTextTemp[];

		// The hour is split on '-'. '10:00- 00:00' gives ['10:00', ' 00:00'], so only '10:00' is
		// shown, while '10:00- 11:30' is shown whole. The leading space matters: '10:00-00:00'
		// shows whole. A value with no '-' throws ArrayIndexOutOfBoundsException.
		vTextTemp = TextTemp.split("-");
		if (vTextTemp[1].equals(" 00:00"))
			TextHora = vTextTemp[0];
		else
			TextHora = TextTemp;
		txtHoraPrograma.setText(TextHora);

		TextView txtLugarPrograma = (TextView) findViewById(R.id.txtLugarPrograma);
		txtLugarPrograma.setText(ponencia.getLugar());

		TextView txtCategoriaPrograma = (TextView) findViewById(R.id.txtCategoriaPrograma);
		txtCategoriaPrograma.setText(ponencia.getCategoria().getNombre());

		TextView txtDescripcionPrograma = (TextView) findViewById(R.id.txtDescripcionPrograma);
		// The description is rendered as HTML, so its tags become formatting.
		txtDescripcionPrograma.setText(Html.fromHtml(ponencia.getDescripcion()));
		if ("".equals(ponencia.getDescripcion())) {
			// An empty description hides the text, its header and its divider.
			txtDescripcionPrograma.setVisibility(View.GONE);
			findViewById(R.id.descripcionPrograma).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalDescripcionPrograma).setVisibility(View.GONE);
		}
		
		// With no Ponentes, the header and divider are hidden; the empty list view stays.
		if (ponencia.getPonentes().size() == 0){
			findViewById(R.id.ponentesPrograma).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalPonentesPrograma).setVisibility(View.GONE);
			}
		
		// BASE DE DATOS FAVORITOS
		image=(ImageButton)findViewById(R.id.favoritoPonencia);
		bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		db = bdd.getWritableDatabase();
		// Any row with this code counts as favorite. The flag on the Programa object is reset to
		// match the database whichever way it was.
		Cursor f = db.rawQuery("SELECT ponencia FROM Ponencias where ponencia = "+ponencia.getCodigoPrograma(), null);
		if (f.moveToFirst()){
			image.setBackgroundResource(R.drawable.favorito_on);
			ponencia.setFavorito(true);
		}
		else{
			image.setBackgroundResource(R.drawable.favorito_off);
			ponencia.setFavorito(false);
		}
		f.close();
		 
		 if(ponencia.isFavorito()){
			 image.setBackgroundResource(R.drawable.favorito_on);
		 }
		 
		 // A click changes only the flag and icon. The database is written in onPause.
		 image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					

					if(ponencia.isFavorito()){
						ponencia.setFavorito(false);
						image.setBackgroundResource(R.drawable.favorito_off);
						Toast.makeText(ProgramaFicha.this, ponencia.getNombre()+" eliminado de favoritos", Toast.LENGTH_SHORT).show();
					}
					else{
						ponencia.setFavorito(true);
						image.setBackgroundResource(R.drawable.favorito_on);
						Toast.makeText(ProgramaFicha.this, ponencia.getNombre()+" marcado como favorito", Toast.LENGTH_SHORT).show();
					}					
				}
			});

		
		List<Ponente> listaPonentes = Funciones.ordenaPonentes(ponencia.getPonentes());							
		ListView listView = (ListView) findViewById(R.id.listViewFicha);

		// Every entry is reset before the lookup, so only codes found in the Ponentes table end up
		// marked.
		for (int i=0; i<listaPonentes.size();i++){
			listaPonentes.get(i).setFavorito(false);
		}
		
		
		int codPonente;
		// Reuses the connection kept open for onPause.
		Cursor c = db.rawQuery("SELECT ponente FROM Ponentes", null);
		// Nos aseguramos de que existe al menos un registro
		if (c.moveToFirst()) {
			// Recorremos el cursor hasta que no haya más registros
			do {
				codPonente = c.getInt(0);
				for (int i = 0; i < listaPonentes.size(); i++) {
					if (codPonente == listaPonentes.get(i).getCodigoPonente()) {
						listaPonentes.get(i).setFavorito(true);
					}
				}
			} while (c.moveToNext());
		}
		c.close();
		
			PonentesPonenciasAdaptador ponentesPonenciasAdaptador = new PonentesPonenciasAdaptador(ProgramaFicha.this, listaPonentes);
			listView.setAdapter(ponentesPonenciasAdaptador);
			Funciones.setListViewHeightBasedOnChildren(listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
	
					Ponente ponenteSeleccionado = (Ponente) parent.getItemAtPosition(position);
	
					// PonenteFicha receives the code under "Ponente", as from the Ponente lists.
					ProgramaFicha.this.startActivity(new Intent(ProgramaFicha.this,PonenteFicha.class).putExtra("Ponente", ponenteSeleccionado.getCodigoPonente()));
					
				}
			});
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, even when the mark did not change, so a favorite gets an insert
		// each time. A SQLException from execSQL is printed and otherwise ignored.
		if (ponencia.isFavorito()){
			try
			{
				db.execSQL("INSERT INTO Ponencias (ponencia) VALUES ('"+ponencia.getCodigoPrograma()+"')");
			}
			catch(SQLException e)
			{ e.printStackTrace();
			}
		}
		else{
			try
			{
				// Deleting a code that is not stored affects no rows.
				db.execSQL("DELETE FROM Ponencias WHERE ponencia = '"+ponencia.getCodigoPrograma()+"'");
			}
			catch(SQLException e)
			{ e.printStackTrace();
			}
		}
		// Pairs with the open in onResume; the next resume opens a new connection.
		db.close();
		bdd.close();
	}
}
