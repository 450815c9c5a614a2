// Hace las veces del servidor de eventos (eventos.example y fotos-evento.example), que no está
// disponible: sirve desde una carpeta de datos los cinco xml de cada congreso
// (<datos>/<cong>/xmlinfo.xml ...) y las imágenes y pdf de <datos>/fotosbd/. Escucha solo en
// 127.0.0.1 y no mira el host pedido, así que sirve también a un cliente que lo use de proxy.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorEventos
{
	private static final Pattern XML = Pattern.compile("/(xmlinfo|xmlexpositores|xmlactos|xmlponentes|xmlponencias)\\.asp");
	private static final Pattern CONG = Pattern.compile("(?:^|&)cong=(\\d+)(?:&|$)");

	private final File datos;
	private final HttpServer servidor;

	/** Empieza a escuchar ya; el puerto 0 toma uno libre cualquiera. */
	public ServidorEventos(File datos, int puerto) throws IOException
	{
		this.datos = datos;
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", this::atiende);
		servidor.start();
	}

	public int getPuerto()
	{
		return servidor.getAddress().getPort();
	}

	public void para()
	{
		servidor.stop(0);
	}

	private void atiende(HttpExchange peticion) throws IOException
	{
		try
		{
			File fichero = fichero(peticion.getRequestURI().getPath(), peticion.getRequestURI().getRawQuery());
			if (!peticion.getRequestMethod().equals("GET") || fichero == null || !fichero.isFile())
			{
				peticion.sendResponseHeaders(404, -1);
				return;
			}
			byte[] contenido = Files.readAllBytes(fichero.toPath());
			String nombre = fichero.getName();
			peticion.getResponseHeaders().set("Content-Type", nombre.endsWith(".xml") ? "text/xml; charset=UTF-8"
					: nombre.endsWith(".png") ? "image/png" : nombre.endsWith(".jpg") ? "image/jpeg"
					: nombre.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
			peticion.sendResponseHeaders(200, contenido.length);
			peticion.getResponseBody().write(contenido);
		} finally
		{
			peticion.close();
		}
	}

	/** El fichero que corresponde a la ruta pedida, o null si no es una de las que se sirven. */
	private File fichero(String ruta, String consulta) throws IOException
	{
		Matcher xml = XML.matcher(ruta == null ? "" : ruta);
		Matcher cong = CONG.matcher(consulta == null ? "" : consulta);
		if (xml.matches())
			return cong.find() ? new File(new File(datos, cong.group(1)), xml.group(1) + ".xml") : null;
		if (ruta == null || !ruta.startsWith("/fotosbd/"))
			return null;
		File fotos = new File(datos, "fotosbd").getCanonicalFile();
		File fichero = new File(fotos, ruta.substring("/fotosbd/".length())).getCanonicalFile();
		return fotos.equals(fichero.getParentFile()) ? fichero : null;
	}

	/** Argumentos: [puerto] [carpeta], por defecto 8080 y stubs/servidor/datos. Sigue hasta que lo maten. */
	public static void main(String[] args) throws IOException
	{
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File datos = new File(args.length > 1 ? args[1] : "stubs/servidor/datos");
		ServidorEventos servidor = new ServidorEventos(datos, puerto);
		System.out.println("ServidorEventos escucha en http://127.0.0.1:" + servidor.getPuerto() + "/ sirviendo " + datos.getAbsolutePath());
	}
}
