/*
 * Shows the event's eight link entries, each an icon plus a text, read from the Info object the
 * application holds. In onCreate each pair whose link is the empty string is hidden, and both
 * views of every pair share one click listener. Each listener passes its link through
 * Funciones.compruebaLink, parses the result as a Uri and starts an ACTION_VIEW intent, so the
 * system chooses the app that opens it.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Info;

import fenvenex.wdreams.com.R;

public class RedesSociales extends Activity {
	
	/**
	 * Assigned in onCreate and read by the listeners at click time, so a click uses whatever links
	 * this Info object holds then.
	 */
	Info info;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Funciones.compruebaConexion(this);
        setContentView(R.layout.redes_sociales_layout);
        
        // Obtenemos el objeto Info.
        info = ((CongresoAplicacion) getApplicationContext()).getInfo();
        
        // Each image and text pair is looked up by id; an id missing from the layout would make
        // the matching setVisibility or setOnClickListener call fail with a NullPointerException.
        ImageView imageFacebook = (ImageView) findViewById(R.id.imageFacebook);
    	TextView txtFacebook = (TextView) findViewById(R.id.txtFacebook);
        ImageView imageTwitter = (ImageView) findViewById(R.id.imageTwitter);
    	TextView txtTwitter = (TextView) findViewById(R.id.txtTwitter);
        ImageView imageGoogle = (ImageView) findViewById(R.id.imageGoogle);
    	TextView txtGoogle = (TextView) findViewById(R.id.txtGoogle);
        ImageView imagePinterest = (ImageView) findViewById(R.id.imagePinterest);
    	TextView txtPinterest = (TextView) findViewById(R.id.txtPinterest);
        ImageView imageBlog =  (ImageView) findViewById(R.id.imageBlog);
    	TextView txtBlog = (TextView) findViewById(R.id.txtBlog);
        ImageView imageWeb = (ImageView) findViewById(R.id.imageWeb);
    	TextView txtWeb = (TextView) findViewById(R.id.txtWeb);
        ImageView imageYoutube = (ImageView) findViewById(R.id.imageYoutube);
    	TextView txtYoutube = (TextView) findViewById(R.id.txtYoutube);
        ImageView imageLinkedin = (ImageView) findViewById(R.id.imageLinkedin);
    	TextView txtLinkedin = (TextView) findViewById(R.id.txtLinkedin);
    	
    	// Si no hay link para "Facebook" no se muestra.
    	if("".equals(info.getFacebook())){
    		// Only an exact empty string hides the pair: "".equals returns false for null or for a
    		// link made of spaces, so such entries stay visible and clickable.
    		imageFacebook.setVisibility(View.GONE);
    		txtFacebook.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Twitter" no se muestra.
    	if("".equals(info.getTwitter())){
    		imageTwitter.setVisibility(View.GONE);
    		txtTwitter.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Google" no se muestra.
    	if("".equals(info.getGoogle())){
    		imageGoogle.setVisibility(View.GONE);
    		txtGoogle.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Pinterest" no se muestra.
    	if("".equals(info.getPinterest())){
    		imagePinterest.setVisibility(View.GONE);
    		txtPinterest.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Blog" no se muestra.
    	if("".equals(info.getBlog())){
    		imageBlog.setVisibility(View.GONE);
    		txtBlog.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Web" no se muestra.
    	if("".equals(info.getWeb())){
    		imageWeb.setVisibility(View.GONE);
    		txtWeb.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "YouTube" no se muestra.
    	if("".equals(info.getYoutube())){
    		imageYoutube.setVisibility(View.GONE);
    		txtYoutube.setVisibility(View.GONE);
    	}
    	
    	// Si no hay link para "Linkedin" no se muestra.
    	if("".equals(info.getLinkedin())){
    		imageLinkedin.setVisibility(View.GONE);
    		txtLinkedin.setVisibility(View.GONE);
    	}
    	
    	// Seteamos OnClickListener a los iconos y a los textos.
    	imageFacebook.setOnClickListener(OnClickFacebook);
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
    }
    
    /**
     * Shared by both views of its pair; the clicked view argument is ignored, so icon and text
     * behave the same.
     */
    private View.OnClickListener OnClickFacebook = new View.OnClickListener(){
		public void onClick(View v){
			// Uri.parse does not validate its input, so whatever compruebaLink returns becomes the
			// intent's data as is.
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getFacebook())));
            	// Started from this activity's context, so the viewer opens on top of this screen
            	// and back returns here.
            	startActivity(i);
		}
	};
	   
	/**
	 * Same pattern as the first listener, reading the Twitter link from info.
	 */
	private View.OnClickListener OnClickTwitter = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getTwitter())));
            	startActivity(i);
		}
	};
	   
	/**
	 * Same pattern, reading the Google link from info.
	 */
	private View.OnClickListener OnClickGoogle = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getGoogle())));
            	startActivity(i);
		}
	};
	   
	/**
	 * Same pattern, reading the Pinterest link from info.
	 */
	private View.OnClickListener OnClickPinterest = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getPinterest())));
            	startActivity(i);
		}
	};
	   
	/**
	 * Same pattern, reading the blog link from info.
	 */
	private View.OnClickListener OnClickBlog = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getBlog())));
            	startActivity(i);
		}
	};
	    
	 /**
	  * Same pattern, reading the web link from info.
	  */
	 private View.OnClickListener OnClickWeb = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getWeb())));
            	startActivity(i);
		}
	};
	    
	/**
	 * Same pattern, reading the YouTube link from info.
	 */
	private View.OnClickListener OnClickYoutube = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getYoutube())));
            	startActivity(i);
		}
	};
	    
	/**
	 * Same pattern, reading the LinkedIn link from info.
	 */
	private View.OnClickListener OnClickLinkedin = new View.OnClickListener(){
		public void onClick(View v){
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
            		Uri.parse(Funciones.compruebaLink(info.getLinkedin())));
            	startActivity(i);
		}
	};
}
