package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

import congreso.wdreams.com.funciones.Funciones;

import fenvenex.wdreams.com.R;

/**
 * 
 * Actividad que declara un botón para guardar la imagen en el teléfono. Establece el título 
 * y añade de botón de retroceso y de guardado. Con el botón de guardado se guarda la imagen en 
 * el teléfono. Obtiene la dirección web de la imagen y la muestra en un webview.
 *
 */
public class Imagen extends Activity
{
	/**
	 * onCreate(Bundle savedInstanceState): Método que se ejecuta al crearse la actividad y 
	 * comprueba la conexión. Establece el título y añade de botón de retroceso y de guardado. 
	 * Con el botón de guardado se guarda la imagen en el teléfono. Obtiene la 
	 * dirección web de la imagen y la muestra en un webview.
	 * @param savedInstanceState: Parámetro de tipo Bundle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Funciones.compruebaConexion(this);
		
		setContentView(R.layout.imagen_layout);
		// Obtenemos el nombre de la imagen enviado desde la actividad InfoMapa
		String nombreImagen = getIntent().getExtras().getString("Info");
		// The name is appended to the fixed base path as given, with no encoding. InfoMapa builds
		// the same URL for its preview.
		String urlImagen = "http://fotos-evento.example/fotosbd/" + nombreImagen;
		// Establecemos la barra de título
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle("Imagen");
        actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Se almacena urlImagen para poder guardar la imagen en el teléfono
        actionBar.addAction(new ActionBar.SaveAction(urlImagen, this));
        
		WebView imagen = (WebView) findViewById(R.id.imagen);
		// Zoom controls let large plans be inspected inside the WebView.
		imagen.getSettings().setBuiltInZoomControls(true);
		imagen.loadUrl(urlImagen);
	}
}
