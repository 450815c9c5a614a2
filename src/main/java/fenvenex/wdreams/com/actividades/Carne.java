/*
 * Shows an introduction to the congress card as justified HTML in a transparent WebView, a
 * tappable link below it, and a button that exports a PDF bundled as a raw resource. Pressing the
 * button copies the resource in 4096-byte chunks, on the UI thread, to pdf.pdf at the root of
 * external storage. It then hands that file to whichever app the system resolves for an
 * ACTION_VIEW of application/pdf. Each press rewrites the file from the bundled resource.
 */
package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import fenvenex.wdreams.com.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Carne extends Activity{
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carne_layout);
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle("Carnet del Congresista");
		actionBar.setHomeAction(new ActionBar.IntentAction(this, R.drawable.ic_barra));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		WebView txtPrincipal = (WebView) findViewById(R.id.txtPrincipal);
		txtPrincipal.setBackgroundColor(Color.TRANSPARENT);
		String texto = "<html><body><p align=\"justify\">La Fundaci&#243;n Eventos Demo pone en marcha el Carnet del Congresista. Esta propuesta pretende ofrecer a los acreditados a los congresos que se celebran en Huesca una serie de descuentos en varios negocios y servicios de la ciudad, con el objeto de complementar su estancia en la ciudad.</p></body></html>";
		txtPrincipal.loadData(texto, "text/html", "utf-8");
		
		TextView webCongreso = (TextView) findViewById(R.id.webCongreso);
		webCongreso.setText(Html.fromHtml("<a href=\"http://www.fundacion-eventos.example/Carnet-del-congresista/81.html\">*CONSULTE LA WEB PARA VER LOS ESTABLECIMIENTOS Y LAS VENTAJAS ACTUALIZADAS</a>"));
		webCongreso.setBackgroundColor(Color.TRANSPARENT);
		// Without LinkMovementMethod the anchor rendered by Html.fromHtml would show as a link,
		// but tapping it would not open the page.
		webCongreso.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		Button btnPDF = (Button) findViewById(R.id.btnPDF);
		btnPDF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			     InputStream fileResourceStream = getResources().openRawResource(R.raw.carnet);   
				
			     BufferedInputStream bIS = new BufferedInputStream(fileResourceStream);  
			    
			     BufferedOutputStream bOS = null;
			     try {
			    	 // The false argument truncates any earlier pdf.pdf instead of appending to
			    	 // it, so repeated presses do not grow the file.
			    	 bOS = new BufferedOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory()+"/pdf.pdf", 
									   false));
				     int BUFFER_SIZE = 4096;
				     byte[]buff = new byte[BUFFER_SIZE];   
				     int bytesRead = bIS.read(buff, 0, BUFFER_SIZE);   
				     // read returns -1 only at the end of the resource. A 10,000-byte file, for
				     // example, is written as 4096, 4096 and 1808 bytes before the loop ends.
				     while(bytesRead >= 0)
				     {
				         bOS.write(buff,0, bytesRead);   
				         bytesRead = bIS.read(buff, 0, BUFFER_SIZE);   
				     } 
				     bIS.close();   
				     bOS.flush();   
				     bOS.close();
			     } catch (Exception e) {
					// Any exception during the copy ends up here, whatever its cause; the streams
					// are closed and the viewer below is not launched.
					try {
						bIS.close();
						if (bOS != null) bOS.close();
					} catch (IOException ex) {}
					Toast.makeText(Carne.this, "No hay suficiente memoria", Toast.LENGTH_SHORT).show();
					return;
				}

			    // This is the path written above, and the viewer is opened only when the copy
			    // succeeded.
			    File pdfFile = new File(Environment.getExternalStorageDirectory()+"/pdf.pdf");
	            Uri path = Uri.fromFile(pdfFile);
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            // With CLEAR_TOP, if the chosen viewer activity is already running in this task,
	            // the activities above it are finished rather than left stacked.
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.setDataAndType(path, "application/pdf");

				startActivity(intent);
			}
		});
	}
}
