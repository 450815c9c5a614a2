package fenvenex.wdreams.com.actividades;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.funciones.Funciones;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The "Programa PDF" tab: downloads the congress programme PDF named by the feed to external
 * storage and opens it with a PDF viewer, as Carne does with the card.
 */
public class VerPDF extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Funciones.compruebaConexion(this);
		String pdf = ((CongresoAplicacion) getApplicationContext()).getInfo().getPdf();
		File pdfFile = new File(Environment.getExternalStorageDirectory(), "programa.pdf");
		try {
			InputStream in = new URL("http://eventos.example/fotosbd/" + pdf).openStream();
			OutputStream out = new FileOutputStream(pdfFile, false);
			byte[] buff = new byte[4096];
			int bytesRead;
			while ((bytesRead = in.read(buff)) >= 0)
				out.write(buff, 0, bytesRead);
			in.close();
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "No se ha podido descargar el programa", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
		startActivity(intent);
	}
}
