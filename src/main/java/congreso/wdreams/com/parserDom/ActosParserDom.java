/*
 * Downloads an XML document from the URL given at construction and turns each "acto" element into
 * an Acto, returned in document order. The constructor only checks the URL. Each parse() call
 * opens a new connection, builds a fresh DOM and reads the direct children of every "acto" by tag
 * name. Any failure while fetching or reading ends in a RuntimeException, so no partial list is
 * ever returned.
 */
package congreso.wdreams.com.parserDom;

import congreso.wdreams.com.objetos.Acto;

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
 * Parsea un fichero xml de la ruta proporcionada al constructor y devuelve una lista de objetos de los actos obtenidos. Hace uso de DOM (Document Object Model).
 *
 */
public class ActosParserDom
{
	private URL rssUrl;

	/**
	 * A malformed URL fails here, wrapped in a RuntimeException, before any network access.
	 */
	public ActosParserDom(String url)
	{
		try
		{
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<Acto> parse()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Evita la resolución de entidades externas del xml
		try
		{
			// If the factory rejects either feature, the exception is swallowed and parsing goes
			// on with the parser's defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// El parser no admite estas opciones
		}

		List<Acto> actos = new ArrayList<>();

		try
		{
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(rssUrl.openConnection().getInputStream());

			Element root = dom.getDocumentElement();

			// Matches "acto" elements at any depth below the root, in document order.
			NodeList items = root.getElementsByTagName("acto");

			for (int i = 0; i < items.getLength(); i++)
			{
				Acto acto = new Acto();
				Node item = items.item(i);
				NodeList datosActo = item.getChildNodes();

				for (int j = 0; j < datosActo.getLength(); j++)
				{
					Node dato = datosActo.item(j);
					// Whitespace between elements arrives as "#text" nodes, which match no branch
					// and are skipped.
					String etiqueta = dato.getNodeName();

					if (etiqueta.equals("codigo"))
					{
						String texto = obtenerTexto(dato);
						acto.setCodigoActo(Integer.parseInt(texto));
					} else
					{
						if (etiqueta.equals("horaInicio"))
						{
							// Keeps the first five characters of the trimmed text, so "09:30:00"
							// becomes "09:30". Shorter text throws and aborts the whole parse.
							acto.setHora(dato.getFirstChild().getNodeValue().trim().substring(0,5));
						} else
						{
							if (etiqueta.equals("horaFin"))
							{
								// Appends to whatever hora holds at this point, so horaInicio must
								// precede horaFin: "09:30" plus "11:00:00" gives "09:30 - 11:00".
								acto.setHora(acto.getHora() + " - " + dato.getFirstChild().getNodeValue().trim().substring(0,5));
							} else
							{
								if (etiqueta.equals("lugar"))
								{
									acto.setLugar(dato.getFirstChild().getNodeValue().trim());
								} else
								{
									if (etiqueta.equals("fecha"))
									{
										acto.setFecha(dato.getFirstChild().getNodeValue());
									} else
									{
										if (etiqueta.equals("ponencia"))
										{
											acto.setPonencia(Integer.parseInt(dato.getFirstChild().getNodeValue()));
										} else
										{
											// Tags "ponente1" to "ponente10" fill array slots 0 to
											// 9.
											for (int k = 1; k <= 10; k++)
											{
												if (etiqueta.equals("ponente" + k))
												{
													int[] ponentes = acto.getPonentes();
													ponentes[k - 1] = Integer.parseInt(dato.getFirstChild().getNodeValue());
													acto.setPonentes(ponentes);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				actos.add(acto);
			}
		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}

		return actos;
	}

	/**
	 * Joins the values of all child nodes, so split text is merged. An empty element yields "",
	 * which Integer.parseInt rejects.
	 */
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
