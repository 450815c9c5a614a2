package congreso.wdreams.com.parserDom;

import congreso.wdreams.com.objetos.Categoria;
import congreso.wdreams.com.objetos.Programa;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Parsea un fichero xml de la ruta proporcionada al constructor y devuelve una lista de objetos de los programas obtenidos. Hay que destacar que el xml incluye las categorías y aunque en algunas ocasiones se podrán programas sin categoría aquí se colocará la última definida. Hace uso de DOM (Document Object Model).
 *
 */
public class PonenciasParserDom
{
	private URL rssUrl;

	public PonenciasParserDom(String url)
	{
		try
		{
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<Programa> parse()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Evita la resolución de entidades externas del xml
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// El parser no admite estas opciones
		}

		List<Programa> ponencias = new ArrayList<>();

		// These are declared outside the item loop, so categoria and orden carry over. A ponencia
		// lacking them takes the last values read, and before any are read they are null and 0.
		String categoria = null;
		int orden = 0;

		try
		{
			DocumentBuilder builder = dbf.newDocumentBuilder();
			// Any failure from here on is rethrown unchecked and nothing partial is returned.
			Document dom = builder.parse(rssUrl.openConnection().getInputStream());

			Element root = dom.getDocumentElement();

			NodeList items = root.getElementsByTagName("ponencia");

			for (int i = 0; i < items.getLength(); i++)
			{
				Programa ponencia = new Programa();
				Node item = items.item(i);
				NodeList datosPonencia = item.getChildNodes();

				// Reset for each ponencia, so a missing color gives null rather than the previous
				// one.
				String color = null;

				for (int j = 0; j < datosPonencia.getLength(); j++)
				{
					Node dato = datosPonencia.item(j);
					String etiqueta = dato.getNodeName();

					if (etiqueta.equals("codigo"))
					{
						String texto = obtenerTexto(dato);
						ponencia.setCodigoActo(Integer.parseInt(texto));
					} else
					{
						if (etiqueta.equals("nombre"))
						{
							ponencia.setNombre(dato.getFirstChild().getNodeValue().trim());
						} else
						{
							if (etiqueta.equals("categoria"))
							{
								categoria = dato.getFirstChild().getNodeValue().trim();
							} else
							{
								if (etiqueta.equals("orden"))
								{
									// A value that is not a whole number aborts the whole parse.
									orden = Integer.parseInt(dato.getFirstChild().getNodeValue().trim());
								} else
								{
									if (etiqueta.equals("color"))
									{
										color = dato.getFirstChild().getNodeValue().trim();
									} else

									{
										if (etiqueta.equals("descripcion"))
										{
											// Only the first child is read, untrimmed.
											ponencia.setDescripcion(dato.getFirstChild().getTextContent());
										}
									}
								}
							}
						}
					}
				}

				// Suppose the first ponencia has categoria "A" and orden 2, and the second has
				// neither but color "red". The second then gets Categoria("A", 2, "red"). A new
				// Categoria is built for every ponencia, even when the values repeat.
				ponencia.setCategoria(new Categoria(categoria, orden, color));
				ponencias.add(ponencia);
			}

		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}

		return ponencias;
	}

	private String obtenerTexto(Node dato)
	{
		StringBuilder texto = new StringBuilder();
		NodeList fragmentos = dato.getChildNodes();

		for (int k = 0; k < fragmentos.getLength(); k++)
		{
			texto.append(fragmentos.item(k).getNodeValue());
		}

		return (texto.toString());
	}
}
