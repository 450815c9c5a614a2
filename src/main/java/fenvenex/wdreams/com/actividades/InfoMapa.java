package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;

/**
 * 
 * Actividad que descarga la imagen enviada desde la aplicación 
 * y que muestra en una imagen.
 *
 */
public class InfoMapa extends Activity
{
	/** String mapa: Variable que almacena el nombre de la imagen. */
	private String mapa;
	/**
	 * Only the image name is forwarded, and Imagen rebuilds the URL from it.
	 */
	private View.OnClickListener OnClickImageMapa = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			startActivity(new Intent(InfoMapa.this, Imagen.class).putExtra("Info", mapa));
		}
	};
	
	/**
	 * onCreate(Bundle savedInstanceState): Método que se ejecuta al crearse la actividad y 
	 * comprueba la conexión. Obtiene el nombre de la imagen.
	 * @param savedInstanceState: Parámetro de tipo Bundle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Funciones.compruebaConexion(this);
 
        // The name is read once per creation. A null name would throw at equals() in onResume.
        mapa = ((CongresoAplicacion) getApplicationContext()).getInfo().getMapa();
	}
	
	/**
	 * onResume(): Método que se ejecuta al reanudarse la actividad. 
	 * Descarga la imagen, la muestra y le da comportamiento escuchando 
	 * cuándo se pulsa sobre ella.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(!mapa.equals(""))
		{
			// Se carga la Imagen a partir de la string 'mapa'
			String urlImagen = "http://fotos-evento.example/fotosbd/" + mapa;
			ImageView imagen = new ImageView(this);
			// La imagen se obtiene gracias a una función que introduce urlimagen como parámetro.
			imagen.setImageBitmap(Funciones.descargarImagen(urlImagen, this));
			// Si se pulsa la imagen pasamos a la actividad Imagen junto con el nombre de la imagen
	        imagen.setOnClickListener(OnClickImageMapa);
			setContentView(imagen);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Imagen no disponible", Toast.LENGTH_SHORT).show();
			// This assumes the activity is hosted inside a TabActivity such as InfoTab. Returning
			// to tab 0 keeps an empty Mapa tab from staying on screen.
			TabActivity tabActivity = (TabActivity) getParent();
			tabActivity.getTabHost().setCurrentTab(0);
		}
	}
}
