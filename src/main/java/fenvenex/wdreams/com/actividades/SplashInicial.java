/*
 * Entry screen that downloads all event data into the shared CongresoAplicacion before opening
 * Main. onCreate checks connectivity: without it, a dialog whose only button closes the screen;
 * with it, a horizontal progress dialog is prepared and DescargaCongreso runs. The task probes the
 * info feed, then parses five XML feeds in a fixed order, storing each result in the application
 * and reporting progress. On success it starts Main and finishes; on failure it offers to retry,
 * which relaunches this activity, or to cancel.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.parserDom.ActosParserDom;
import congreso.wdreams.com.parserDom.ExpositoresParserDom;
import congreso.wdreams.com.parserDom.InfoParserDom;
import congreso.wdreams.com.parserDom.PonenciasParserDom;
import congreso.wdreams.com.parserDom.PonentesParserDom;

import fenvenex.wdreams.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashInicial extends Activity {

	/**
	 * Created in onCreate only when a network is available; the task's callbacks use it, so the
	 * task must not start before it exists.
	 */
	ProgressDialog	pDialog;
	CongresoAplicacion congresoAplicacion; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_inicial);
        congresoAplicacion = (CongresoAplicacion) getApplicationContext();
        if (!Funciones.isNetworkAvailable(this)) {
			new AlertDialog.Builder( this )
				.setTitle( "SIN CONEXIÓN" )
				.setMessage(
						"No tiene acceso a internet, la aplicación necesita acceso a internet para continuar.")
				.setNeutralButton( "Cerrar",
						new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog,
							int which ) {
						finish();
					}
				}).show();
	    }else{
		    // Creamos progressDialog.
		    pDialog =  new ProgressDialog(this);
		    pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		    pDialog.setMessage("Descargando...");
		    // Cancelable so that back dismisses it; the cancel listener set in onPreExecute then
		    // cancels the download.
		    pDialog.setCancelable(true);
		    pDialog.setMax(100);
		    
		    // Iniciamos tarea asincrona
		    DescargaCongreso tarea = new DescargaCongreso();
	        tarea.execute();
	    }
    }
    
	private class DescargaCongreso extends AsyncTask <Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			
			// Sets a thread policy that permits network access for the calling thread before any
			// connection is opened.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
			StrictMode.setThreadPolicy(policy);
			
			URL feedUrl = null;
			URLConnection conn = null;
			InputStream in = null;
			String urlFundacion = "http://eventos.example/";
			// Appended as the cong query parameter to every feed URL below, so all five feeds
			// refer to the same event.
			Integer codigoCongreso = 16;
			
			/* combrobamos si la url es valida. */
			try {
				// Opening and immediately closing a stream only checks that the server answers; a
				// malformed URL or any I/O error returns false, which onPostExecute turns into the
				// retry dialog.
				feedUrl = new URL(urlFundacion + "xmlinfo.asp?cong=" + codigoCongreso.toString());
				conn = feedUrl.openConnection();
				in = conn.getInputStream();
				in.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
			// Creamos info.
			InfoParserDom	ipd =
    				new InfoParserDom(urlFundacion + "xmlinfo.asp?cong=" + codigoCongreso.toString());
			
			// Creamos expositores.
			ExpositoresParserDom		epd =
					new ExpositoresParserDom(urlFundacion + "xmlexpositores.asp?cong=" + codigoCongreso.toString());

			// Creamos actos.
			ActosParserDom		apd =
					new ActosParserDom(urlFundacion + "xmlactos.asp?cong=" + codigoCongreso.toString());
			
			// Creamos ponentes.
			PonentesParserDom		ppd =
					new PonentesParserDom(urlFundacion + "xmlponentes.asp?cong=" + codigoCongreso.toString());
			
			// Creamos ponencias.
			PonenciasParserDom		prpd =
    				new PonenciasParserDom(urlFundacion + "xmlponencias.asp?cong=" + codigoCongreso.toString());
			
			// Parsers run one after another in this order, each result stored before the next
			// starts; the progress steps 10, 20, 50, 70, 80 and 100 are fixed, not measured.
			congresoAplicacion.setInfo(ipd.parse());
			publishProgress(10);
			congresoAplicacion.setListaExpositores(epd.parse());
			publishProgress(20);
			congresoAplicacion.setListaActos(apd.parse());
			publishProgress(50);
			congresoAplicacion.setListaPonentes(ppd.parse());
			publishProgress(70);
			congresoAplicacion.setListaProgramas(prpd.parse());
			publishProgress(80);
			// Runs only after both the speaker and program lists have been stored.
			congresoAplicacion.creaPonentesPonencias();
			publishProgress(100);
			return true;
		}
		
		@Override
		protected void onProgressUpdate( Integer... values ) {
			// Only the first value is used, since each publishProgress call passes one number.
			int progreso = values[0].intValue();

			pDialog.setProgress(progreso);
		}
		
		@Override
		protected void onPreExecute() {
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the task means onPostExecute is skipped and onCancelled finishes
					// the screen instead.
					DescargaCongreso.this.cancel(true);
				}
			});
		    pDialog.setProgress(0);
		    pDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result){ // Si todo ha ido bien iniciamos la siguiente activity.
				// Finishing after starting Main keeps back from returning to the splash.
				startActivity(new Intent(SplashInicial.this, Main.class));
				SplashInicial.this.finish();
		    }else{ // Si no se ha podido conectar con el servidor
		    	crearDialogoConfirmacion(SplashInicial.this).show();
			}
		}

		@Override
		protected void onCancelled() {
			SplashInicial.this.finish();
		}
	}
	
	private Dialog crearDialogoConfirmacion(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Conexión fallida");
        builder.setMessage("No ha podido establecer conexión con el servidor.");
        	// Reitenta hacer la conexión.
            builder
                 .setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                        	 // Retry finishes this instance and starts it again from its own
                        	 // intent, so the whole sequence, including the connectivity check,
                        	 // runs from the start.
                        	 SplashInicial.this.finish();
                        	 overridePendingTransition(0, 0);
                             startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                             dialog.cancel();
                         }
                 })
                 // Cancela la aplicación
                 .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                        	 SplashInicial.this.finish();
                             dialog.cancel();
                         }
                 });
         return builder.create();
    }
}
