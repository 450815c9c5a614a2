/*
 * Builds the home screen: it sizes three rows and eight square buttons from the display metrics,
 * fills the header title and an optional two-colour gradient from the shared application info, and
 * wires each button to another screen or a store page. onCreate must set the content view first,
 * because every later findViewById depends on it. It then sizes the views and wires the clicks.
 * onResume runs on every return to the screen and decides, from current network availability,
 * whether the embedded web view loads its page or is removed.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;

import fenvenex.wdreams.com.R;

public class Main extends Activity {
	
	/**
	 * Cast from getApplicationContext in onCreate, which throws ClassCastException unless the
	 * running application object is a CongresoAplicacion.
	 */
	CongresoAplicacion congresoAplicacion;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		congresoAplicacion = (CongresoAplicacion) getApplicationContext();
		// Define objecto TextView
		TextView textView = (TextView) findViewById(R.id.titulo);
		textView.setText(congresoAplicacion.getInfo().getTitulo());
		
		// Runs before the first layout pass, so writing straight into the existing LayoutParams
		// takes effect without setLayoutParams or requestLayout.
		ajustaPantalla();

		creaBoton(R.id.button1);
		creaBoton(R.id.button2);
		creaBoton(R.id.button3);
		creaBoton(R.id.button4);
		creaBoton(R.id.button5);
		creaBoton(R.id.button6);
		creaBoton(R.id.button7);
		creaBoton(R.id.button8);
		
		// Color del degradado de fondo
		RelativeLayout fondoCabecera = (RelativeLayout) findViewById(R.id.fila1);
		// The gradient is applied only when a second colour is set; otherwise the header keeps its
		// layout background and the first colour is never parsed. Both strings must be in a form
		// Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
		if (!congresoAplicacion.getInfo().getSegundoColor().equals(""))
		{
			GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(congresoAplicacion.getInfo().getPrimerColor()), Color.parseColor(congresoAplicacion.getInfo().getSegundoColor())});
			fondoCabecera.setBackgroundDrawable(gradient);
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();

		final WebView imagenTiempo = (WebView)findViewById(R.id.tiempo);
		// Returning true consumes every touch, so the page can't be scrolled, zoomed or tapped.
		imagenTiempo.setOnTouchListener(new View.OnTouchListener() 
			{
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            return (true); // BLOQUEA EL TOQUE DEL WW
		        }
		});
		
		if(Funciones.isNetworkAvailable(this))
		{
			// JavaScript is switched on before loadUrl so the page's scripts run on this load.
			imagenTiempo.getSettings().setJavaScriptEnabled(true);
			imagenTiempo.loadUrl("http://eventos.example/time.html");
			// A transparent background lets the layout background show behind the page.
			imagenTiempo.setBackgroundColor(Color.TRANSPARENT);
		} else
		{
			imagenTiempo.setVisibility(View.GONE); // Si no hay conexion lo quita desaparecer para que no muestre ese cacho de ventana en blanco
		}
	}

	/**
	 * The id is final so the anonymous listener can capture it and switch on it at click time; an
	 * id matching none of the eight cases does nothing when clicked.
	 */
	private Button creaBoton(final int id)
	{
		final Button boton = (Button) findViewById(id);
		boton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) 
				{
				case R.id.button1:
					startActivity(new Intent(Main.this, ProgramasTab.class));
					break;
				case R.id.button2:
					startActivity(new Intent(Main.this, PonentesTab.class));
					break;
				case R.id.button3:
					startActivity(new Intent(Main.this, Expositores.class));
					break;
				case R.id.button4:
					startActivity(new Intent(Main.this, InfoTab.class));
					break;
				case R.id.button5:
					startActivity(new Intent(Main.this, RedesSociales.class));
					break;
				case R.id.button6:
					startActivity(new Intent(Main.this, FavoritosTab.class));
					break;			
				case R.id.button7:
					startActivity(new Intent(Main.this, Carne.class));
					break;
				case R.id.button8:				
					// The only case that leaves the app: an ACTION_VIEW intent that any app able
					// to handle the URI can answer.
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.eventos.actividades");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
					break;
				}
			}
		});		
		return boton;
	}
	
	/**
	 * Splits the screen height into three rows and gives every button the same side, derived from
	 * the width. Integer division can leave a few pixels unassigned, e.g. a 1366 px height gives
	 * 341 + 683 + 341 = 1365.
	 */
	private void ajustaPantalla()
    {
    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Ajuste Layout
		RelativeLayout f1  = (RelativeLayout) findViewById(R.id.fila1);
		RelativeLayout f2 = (RelativeLayout) findViewById(R.id.fila2);
		RelativeLayout f3 = (RelativeLayout) findViewById(R.id.fila3);

		// With a 1920 px high screen this gives 480, 960 and 480 px, which fill the screen.
		f1.getLayoutParams().height = metrics.heightPixels / 4;    
		f2.getLayoutParams().height = metrics.heightPixels / 2;    
		f3.getLayoutParams().height = metrics.heightPixels / 4;      

		Log.d("Congreso", "ancho " + metrics.widthPixels + " alto " + metrics.heightPixels);
		// Ajuste botones
    	// Calculo margenes y separacion
		float margenAncho = (float) (metrics.widthPixels / 19.2);
		// The division is integer and happens before the float conversion, so 1920 gives 60.0 and
		// 1000 gives 31.0.
		float margenAlto = metrics.heightPixels / 32;
		
		// For a 1080 x 1920 screen this is 60 + 50 = 110, so each button side below is (1080 -
		// 110) / 4 = 242 px after integer division.
		int margenTotal = (int) (margenAlto + 50);
		Log.d("Congreso", "margenAncho " + margenAncho);
		Log.d("Congreso", "margenAlto " + metrics.heightPixels / 32);

    	Button iPrograma = (Button) findViewById(R.id.button1);
    	// Height and width get the same value, so every button is square.
    	iPrograma.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iPrograma.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    
    	
    	Button iPonente = (Button) findViewById(R.id.button2);
    	iPonente.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iPonente.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    

    	Button iExpositor = (Button) findViewById(R.id.button3);
    	iExpositor.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iExpositor.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    

    	Button iUbicacion = (Button) findViewById(R.id.button4);
    	iUbicacion.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iUbicacion.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    

    	Button iRedesSociales = (Button) findViewById(R.id.button5);
    	iRedesSociales.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iRedesSociales.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    
    	
    	Button iFavoritos = (Button) findViewById(R.id.button6);
    	iFavoritos.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iFavoritos.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    
    	
    	Button iCarne = (Button) findViewById(R.id.button7);
    	iCarne.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iCarne.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;    
    	
    	Button iMas = (Button) findViewById(R.id.button8);
    	iMas.getLayoutParams().height = (metrics.widthPixels  - margenTotal) / 4;    
    	iMas.getLayoutParams().width = (metrics.widthPixels  - margenTotal) / 4;
    }	
}
