package congreso.wdreams.com.funciones;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import congreso.wdreams.com.objetos.Expositor;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.Date;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Static helpers shared by the screens and adapters. The ordena helpers return a new sorted list
 * and leave their argument as it was; the establece helpers set the header flag on the first item
 * of each group and clear it on the rest.
 */
public class Funciones {

	private static final Collator COLLATOR = Collator.getInstance(new Locale("es", "ES"));

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		return red != null && red.isConnected();
	}

	/**
	 * Lets the screen download on the main thread; without network it says so and closes the
	 * screen.
	 */
	public static void compruebaConexion(Activity actividad) {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
		if (!isNetworkAvailable(actividad)) {
			Toast.makeText(actividad, "Sin conexión a internet", Toast.LENGTH_SHORT).show();
			actividad.finish();
		}
	}

	/**
	 * Returns null, after a toast, when the image can't be downloaded.
	 */
	public static Bitmap descargarImagen(String url, Context context) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap imagen = BitmapFactory.decodeStream(in);
			in.close();
			return imagen;
		} catch (IOException e) {
			Toast.makeText(context, "No se ha podido descargar la imagen", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	/**
	 * Scales the image to 200 px wide, keeping its proportions. A null image gives null.
	 */
	public static Bitmap redimensiona(Bitmap imagen) {
		if (imagen == null)
			return null;
		int ancho = 200;
		return Bitmap.createScaledBitmap(imagen, ancho, imagen.getHeight() * ancho / imagen.getWidth(), true);
	}

	/**
	 * Adds "http://" to a stored link that has no scheme, so the browser can open it.
	 */
	public static String compruebaLink(String link) {
		if (link.startsWith("http://") || link.startsWith("https://"))
			return link;
		return "http://" + link;
	}

	/**
	 * The adapters' search match: the text contains the query, ignoring case.
	 */
	public static boolean busca(String dato, String busqueda) {
		return dato != null && dato.toLowerCase().contains(busqueda.toLowerCase());
	}

	/**
	 * Sizes a list placed inside a scroll view to the height of all its rows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adaptador = listView.getAdapter();
		int altura = 0;
		for (int i = 0; i < adaptador.getCount(); i++) {
			View fila = adaptador.getView(i, null, listView);
			fila.measure(0, 0);
			altura += fila.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = altura + listView.getDividerHeight() * Math.max(adaptador.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static byte[] object2Bytes(Object objeto) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(objeto);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object bytes2Object(byte[] bytes) {
		try {
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static final Comparator<Programa> POR_FECHA_Y_HORA = (a, b) -> {
		int res = a.getFecha().compareTo(b.getFecha());
		return (res != 0) ? res : a.getHora().compareTo(b.getHora());
	};

	/**
	 * The talks in date and time order.
	 */
	public static List<Programa> ordenaProgramasDias(List<Programa> programas) {
		List<Programa> ordenados = new ArrayList<Programa>(programas);
		Collections.sort(ordenados, POR_FECHA_Y_HORA);
		return ordenados;
	}

	/**
	 * The talks of the category with that name, in date and time order.
	 */
	public static List<Programa> ordenaProgramas(List<Programa> programas, String categoria) {
		List<Programa> ordenados = new ArrayList<Programa>();
		for (Programa p : programas)
			if (Objects.equals(p.getCategoria().getNombre(), categoria))
				ordenados.add(p);
		Collections.sort(ordenados, POR_FECHA_Y_HORA);
		return ordenados;
	}

	/**
	 * The talks whose date, as Date.toString gives it, is fecha, in the list's order.
	 */
	public static List<Programa> filtraFecha(List<Programa> programas, String fecha) {
		List<Programa> filtrados = new ArrayList<Programa>();
		for (Programa p : programas)
			if (p.getFecha().toString().equals(fecha))
				filtrados.add(p);
		return filtrados;
	}

	/**
	 * The speakers by surname, then name.
	 */
	public static List<Ponente> ordenaPonentes(List<Ponente> ponentes) {
		List<Ponente> ordenados = new ArrayList<Ponente>(ponentes);
		Collections.sort(ordenados, (a, b) -> {
			int res = COLLATOR.compare(a.getApellidos(), b.getApellidos());
			return (res != 0) ? res : COLLATOR.compare(a.getNombre(), b.getNombre());
		});
		return ordenados;
	}

	public static List<Expositor> ordenaExpositores(List<Expositor> expositores) {
		List<Expositor> ordenados = new ArrayList<Expositor>(expositores);
		Collections.sort(ordenados, (a, b) -> COLLATOR.compare(a.getNombreEmpresa(), b.getNombreEmpresa()));
		return ordenados;
	}

	/**
	 * Marks the first talk of each start hour.
	 */
	public static void estableceHoraPonencias(List<Programa> programas) {
		String hora = null;
		for (Programa p : programas) {
			p.setbHora(!p.getHora().substring(0, 5).equals(hora));
			hora = p.getHora().substring(0, 5);
		}
	}

	/**
	 * Marks the first talk of each day.
	 */
	public static void estableceFechaPonencias(List<Programa> programas) {
		Date fecha = null;
		for (Programa p : programas) {
			p.setbFecha(!p.getFecha().equals(fecha));
			fecha = p.getFecha();
		}
	}

	/**
	 * Marks the first speaker of each surname initial, the letter that PonentesAdaptador shows.
	 */
	public static void estableceTitulo(List<Ponente> ponentes) {
		String letra = null;
		for (Ponente p : ponentes) {
			String inicial = String.valueOf(p.getApellidos().charAt(0)).toUpperCase();
			p.setTitulo(!inicial.equals(letra));
			letra = inicial;
		}
	}

	/**
	 * Marks the first exhibitor of each initial of the company name.
	 */
	public static void estableceTituloExpositores(List<Expositor> expositores) {
		String letra = null;
		for (Expositor e : expositores) {
			String inicial = e.getNombreEmpresa().substring(0, Math.min(1, e.getNombreEmpresa().length())).toUpperCase();
			e.setTitulo(!inicial.equals(letra));
			letra = inicial;
		}
	}

	/**
	 * Marks the first row of each talk in a list of one talk per row.
	 */
	public static void estableceTituloPonentesTiempo(List<Ponente> ponentes) {
		Programa ponencia = null;
		for (Ponente p : ponentes) {
			p.setTitulo(p.getPonencias().get(0) != ponencia);
			ponencia = p.getPonencias().get(0);
		}
	}

	/**
	 * Marks the first row of each day in a list of one talk per row.
	 */
	public static void estableceDiaPonentesTiempo(List<Ponente> ponentes) {
		Date fecha = null;
		for (Ponente p : ponentes) {
			p.setDia(!p.getPonencias().get(0).getFecha().equals(fecha));
			fecha = p.getPonencias().get(0).getFecha();
		}
	}
}
