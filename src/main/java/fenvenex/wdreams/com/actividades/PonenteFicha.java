/*
 * Shows one speaker's profile, found by the integer code in the starting intent: text fields,
 * photo, social links and the list of talks, with any blank part hidden. Favourite flags for the
 * speaker and the talks are read from a local SQLite database in onResume. The favourite button
 * changes only the in-memory flag and icon, and onPause writes the speaker's flag back with an
 * insert or a delete before closing the database. onResume opens a new database helper each time
 * and onPause closes it, so the two must stay paired. Tapping a talk opens its detail screen by
 * code.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.adaptadores.PonenciasPonentesAdaptador;
import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.baseDeDatos.BaseDeDatos;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class PonenteFicha extends Activity {
	private Ponente ponente;
	/**
	 * While false, onPause saves the favourite state and closes the database.
	 */
	private boolean sinConexion = false;
	private ImageButton image;
	/**
	 * Both are opened in onResume and closed at the end of onPause, so onPause relies on onResume
	 * having run first.
	 */
	private BaseDeDatos bdd;
	private SQLiteDatabase db;
	private CongresoAplicacion congresoAplicacion;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {  
		  super.onCreate(savedInstanceState);
		  Funciones.compruebaConexion(this);
		  setContentView(R.layout.ponente_ficha_layout);
		  ((ScrollView) findViewById(R.id.scrollPonente)).smoothScrollTo(0, 0);
		  
		  ActionBar ab = (ActionBar)findViewById(R.id.actionbar);
		  ab.setTitle("Ficha Ponente");
		  ab.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		  ab.setDisplayHomeAsUpEnabled(true);
		  congresoAplicacion = (CongresoAplicacion) getApplicationContext();
	}

	@Override
    protected void onResume() {  
		super.onResume();
		
		// Everything below runs on each resume, rebuilding the profile, favourite state and talk
		// flags whenever the screen returns. A missing "Ponente" extra reads as 0 and is passed to
		// buscaPonente unchanged.
		int codigoPonente = getIntent().getExtras().getInt("Ponente");
		ponente = congresoAplicacion.buscaPonente(codigoPonente);
		TextView txtNombrePonente = (TextView) findViewById(R.id.txtNombrePonente);
		txtNombrePonente.setText(ponente.toString());
		TextView txtCargoPonente = (TextView) findViewById(R.id.txtCargoPonente);
		txtCargoPonente.setText(ponente.getCargo());
		TextView txtEmpresaPonente = (TextView) findViewById(R.id.txtEmpresaPonente);
		txtEmpresaPonente.setText(ponente.getEmpresa());
		TextView txtCurriculoPonente = (TextView) findViewById(R.id.txtCurriculoPonente);
		// The curriculum is stored as HTML; Html.fromHtml turns its markup into styled text.
		txtCurriculoPonente.setText(Html.fromHtml(ponente.getCurriculo()));
		ImageView foto = (ImageView) findViewById(R.id.fotoPonente);
		ImageView imageFacebook = (ImageView) findViewById(R.id.imageFacebook);
		TextView txtFacebook = (TextView) findViewById(R.id.txtFacebook);
		ImageView imageTwitter = (ImageView) findViewById(R.id.imageTwitter);
		TextView txtTwitter = (TextView) findViewById(R.id.txtTwitter);
		ImageView imageGoogle = (ImageView) findViewById(R.id.imageGoogle);
		TextView txtGoogle = (TextView) findViewById(R.id.txtGoogle);
		ImageView imagePinterest = (ImageView) findViewById(R.id.imagePinterest);
		TextView txtPinterest = (TextView) findViewById(R.id.txtPinterest);
		ImageView imageBlog = (ImageView) findViewById(R.id.imageBlog);
		TextView txtBlog = (TextView) findViewById(R.id.txtBlog);
		ImageView imageWeb = (ImageView) findViewById(R.id.imageWeb);
		TextView txtWeb = (TextView) findViewById(R.id.txtWeb);
		ImageView imageYoutube = (ImageView) findViewById(R.id.imageYoutube);
		TextView txtYoutube = (TextView) findViewById(R.id.txtYoutube);
		ImageView imageLinkedin = (ImageView) findViewById(R.id.imageLinkedin);
		TextView txtLinkedin = (TextView) findViewById(R.id.txtLinkedin);

		//Quitamos datos que estan en blanco
		if (ponente.getCargo().equals(""))
		{
			txtCargoPonente.setVisibility(View.GONE);
		}
		if (ponente.getEmpresa().equals(""))
		{
			txtEmpresaPonente.setVisibility(View.GONE);	
		}
		// An empty curriculum hides its heading and divider as well as the text view.
		if (ponente.getCurriculo().equals(""))
		{
			txtCurriculoPonente.setVisibility(View.GONE);
			findViewById(R.id.curriculoPonente).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalCurriculoPonente).setVisibility(View.GONE);
		}
		// A photo name is added to the photo base URL, and the image is downloaded, resized and
		// shown; tapping it opens Imagen. With no name, the view is removed.
		if (ponente.getFoto() != null)
		{		
			final String urlImagen = "http://eventos.example/fotosbd/" + ponente.getFoto();
			foto.setImageBitmap(Funciones.redimensiona(Funciones.descargarImagen(urlImagen, this)));
			foto.setOnClickListener(OnClickImageFoto);
		}
		else
		{
			foto.setVisibility(View.GONE);
		}
		
		// Oculta la seccion de ponencias si el ponente no tiene ninguna
		if (ponente.getPonencias().size() == 0)
		{
			findViewById(R.id.ponenciasPonente).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalPonenciasPonente).setVisibility(View.GONE);
		} 
		
		// The whole social section and its divider are hidden only when all eight links are empty.
		// Each link is also hidden on its own below, so a partly filled profile shows just its
		// non-empty links.
		if (ponente.getFacebook().equals("") && ponente.getTwitter().equals("") && ponente.getGoogle().equals("") && ponente.getPinterest().equals("") && ponente.getBlog().equals("") && ponente.getWeb().equals("") && ponente .getYoutube().equals("") && ponente.getLinkedin().equals(""))
		{
			findViewById(R.id.redesPonente).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalRedesPonente).setVisibility(View.GONE);
		}
		if (ponente.getFacebook().equals(""))
		{
			imageFacebook.setVisibility(View.GONE);
			txtFacebook.setVisibility(View.GONE);
		}
		if (ponente.getTwitter().equals(""))
		{
			imageTwitter.setVisibility(View.GONE);
			txtTwitter.setVisibility(View.GONE);
		}
		if (ponente.getGoogle().equals(""))
		{
			imageGoogle.setVisibility(View.GONE);
			txtGoogle.setVisibility(View.GONE);
		}
		if (ponente.getPinterest().equals(""))
		{
			imagePinterest.setVisibility(View.GONE);
			txtPinterest.setVisibility(View.GONE);
		}
		if (ponente.getBlog().equals(""))
		{
			imageBlog.setVisibility(View.GONE);
			txtBlog.setVisibility(View.GONE);
		}
		if (ponente.getWeb().equals(""))
		{
			imageWeb.setVisibility(View.GONE);
			txtWeb.setVisibility(View.GONE);
		}
		if (ponente.getYoutube().equals(""))
		{
			imageYoutube.setVisibility(View.GONE);
			txtYoutube.setVisibility(View.GONE);
		}
		if (ponente.getLinkedin().equals(""))
		{
			imageLinkedin.setVisibility(View.GONE);
			txtLinkedin.setVisibility(View.GONE);
		}
		// Asigna los listeners
		imageFacebook.setOnClickListener(OnClickFacebook);
		// Icon and label share one listener per network, so either one opens the same link.
		txtFacebook.setOnClickListener(OnClickFacebook);
		
		imageTwitter.setOnClickListener(OnClickTwitter);
		txtTwitter.setOnClickListener(OnClickTwitter);
		
		imageGoogle.setOnClickListener(OnClickGoogle);
		txtGoogle.setOnClickListener(OnClickGoogle);
		
		imagePinterest.setOnClickListener(OnClickPinterest);
		txtPinterest.setOnClickListener(OnClickPinterest);
		
		imageBlog.setOnClickListener(OnClickBlog);
		txtBlog.setOnClickListener(OnClickBlog);
		
		imageWeb.setOnClickListener(OnClickWeb);
		txtWeb.setOnClickListener(OnClickWeb);
		
		imageYoutube.setOnClickListener(OnClickYoutube);
		txtYoutube.setOnClickListener(OnClickYoutube);
		
		imageLinkedin.setOnClickListener(OnClickLinkedin);
		txtLinkedin.setOnClickListener(OnClickLinkedin);
		
		image = (ImageButton) findViewById(R.id.favoritoPonente);
		
		// Base de datos
		bdd = new BaseDeDatos(this, "DBFavoritos", null, 1);
		// Paired with the close at the end of onPause; a new helper is built on every resume.
		db = bdd.getWritableDatabase();
		
		// Permite comrobar si el ponente está selecionado como favorito
		Cursor f = db.rawQuery("SELECT ponente FROM Ponentes where ponente = " + ponente.getCodigoPonente(), null); 
			
		// Si hay resultados, se marca como favorito
		if (f.moveToFirst())
		{
			// Any row with this code counts as favourite, since only the presence of a first row
			// is checked: code 12 stored gives the "on" icon and flag true.
			image.setBackgroundResource(R.drawable.favorito_on);
			ponente.setFavorito(true);
		} else
		{
			image.setBackgroundResource(R.drawable.favorito_off);
			ponente.setFavorito(false);
		}
		f.close();
		
		// Nothing is written here; several taps before leaving end in one insert or delete in
		// onPause, matching the last state shown.
		image.setOnClickListener(new View.OnClickListener() {
			//Listener del ponente como favorito
			@Override
			public void onClick(View v) {
				
				if (ponente.isFavorito()) //Si el ponente ES favorito, le eliminamos el estatus de favorito
				{
					ponente.setFavorito(false);
					image.setBackgroundResource(R.drawable.favorito_off);
					Toast.makeText(PonenteFicha.this, ponente.toString() + " eliminado de favoritos", Toast.LENGTH_SHORT).show();
				} else
				{ //Si el ponente NO es favorito, le damos el estatus de favorito
					ponente.setFavorito(true);
					image.setBackgroundResource(R.drawable.favorito_on);
					Toast.makeText(PonenteFicha.this, ponente.toString() + " marcado como favorito", Toast.LENGTH_SHORT).show();
				}	
			}
		});
		
		// The sorted list is stored back on the speaker, so the speaker and the adapter share that
		// order.
		List<Programa> listaPonencias = Funciones.ordenaProgramasDias(ponente.getPonencias());
		ponente.setPonencias(listaPonencias);
		
		// Rellenamos el listado de ponencias
		ListView listView = (ListView) findViewById(R.id.listViewFicha);
		// The loop below clears every flag first, so a talk whose code is no longer in Ponencias
		// ends unmarked even if an earlier resume had marked it.
		int i;

		// Pon todos los favoritos a false
		for (i = 0; i < listaPonencias.size(); i++)
			listaPonencias.get(i).setFavorito(false);	
		
		Cursor c = db.rawQuery("SELECT ponencia FROM Ponencias", null); 
		
        // Nos aseguramos de que existe al menos un registro
        if (c.moveToFirst()) 
        {
            //Recorremos el cursor hasta que no haya más registros
            do 
            {
            	// Codigo de una ponencia guardada como favorita
                int codigoPonencias = c.getInt(0);

                // Each stored code is compared with every talk of this speaker; codes of other
                // speakers' talks simply find no match.
                for (i = 0; i < listaPonencias.size(); i++)
                {
	                if (codigoPonencias == listaPonencias.get(i).getCodigoPrograma())
	                {
	                	listaPonencias.get(i).setFavorito(true);
	                }
                } 
            } while(c.moveToNext());
        }
        c.close();
        
		PonenciasPonentesAdaptador ponenciasPonentesAdaptador = new PonenciasPonentesAdaptador(this, listaPonencias);
		
		listView.setAdapter(ponenciasPonentesAdaptador);
		Funciones.setListViewHeightBasedOnChildren(listView);
		
		// Al listado de ponencias le añadimos el OnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The cast holds because the adapter was built from listaPonencias; only the talk's
			// code is passed on, under the key "Programa".
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				//Obtenemos el objeto Ponencia sobre el cual se hizo clic
				Programa programaSeleccionado = (Programa) adapterView.getItemAtPosition(position);
				//Iniciamos una nueva actividad enviando la ponencia seleccionada como parametro
				startActivity(new Intent(PonenteFicha.this, ProgramaFicha.class).putExtra("Programa", programaSeleccionado.getCodigoPrograma()));
			}
		});	
		
	}
	
	// Listeners de las redes del ponente
	private View.OnClickListener OnClickFacebook = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// The link is read from the current speaker at click time, passed through
			// Funciones.compruebaLink, parsed as a URI and opened with ACTION_VIEW; the other link
			// listeners work the same way.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getFacebook()))));

		}
	};
	
	private View.OnClickListener OnClickTwitter = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getTwitter()))));

		}
	};
	
	private View.OnClickListener OnClickGoogle = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getGoogle()))));

		}
	};
	
	private View.OnClickListener OnClickPinterest = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getPinterest()))));

		}
	};
	
	private View.OnClickListener OnClickBlog = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getBlog()))));

		}
	};
	
	private View.OnClickListener OnClickWeb = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getWeb()))));

		}
	};
	
	private View.OnClickListener OnClickYoutube = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getYoutube()))));

		}
	};
	
	private View.OnClickListener OnClickLinkedin = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Funciones.compruebaLink(ponente.getLinkedin()))));

		}
	};
	
	private View.OnClickListener OnClickImageFoto = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			
			// Passes the photo file name, not the full URL, under the key "Info".
			startActivity(new Intent(PonenteFicha.this, Imagen.class).putExtra("Info", ponente.getFoto()));
			
		}
	};	
	
	/**
	 * Writes the favourite state shown on screen back to Ponentes, then closes db and bdd.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if (!sinConexion)
		{
			
			if (ponente.isFavorito()) //Si el ponente se marca como favorito
			{
				try
				{
					// Catching the exception here lets onPause still reach the close calls below.
					db.execSQL("INSERT INTO Ponentes (ponente) "
							+ "VALUES ('" + ponente.getCodigoPonente() +"')");
				}
				catch (SQLException e) // Evita que falle al insertar un ponente que ya estaba en la BD
				{
					e.printStackTrace();
				}
				
			} else //No es favorito, entonces se borra
			{
				try
				{
					// Deleting a code with no row changes nothing, so unmarking a speaker who was
					// never stored does no harm.
					db.execSQL("DELETE FROM Ponentes WHERE ponente = '" + ponente.getCodigoPonente() +  "'");
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			// Closed here to pair with the fresh open in the next onResume.
			db.close();
			bdd.close();
		}
	}
	
}
