/*
 * Downloads an XML document from the URL given at construction and maps each "expositor" element
 * to an Expositor, returned in document order. The constructor only validates the URL. Each
 * parse() call fetches and parses the document again. It walks every expositor's direct children
 * and dispatches on tag name, reading coordinates with a French-locale number format. Any fetch,
 * XML or number error surfaces as a RuntimeException and no list is returned.
 */
package congreso.wdreams.com.parserDom;

import congreso.wdreams.com.objetos.Expositor;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * Parsea un fichero xml de la ruta proporcionada al constructor y devuelve una lista de objetos de los expositores obtenidos. Hace uso de DOM (Document Object Model).
 *
 */
public class ExpositoresParserDom
{
	private URL rssUrl;

	public ExpositoresParserDom(String url)
	{
		try
		{
			// A malformed URL is rejected here as a RuntimeException, not later in parse().
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<Expositor> parse()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Evita la resolución de entidades externas del xml
		try
		{
			// Unsupported features are ignored and parsing continues with the factory defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// El parser no admite estas opciones
		}

		List<Expositor> expositores = new ArrayList<>();

		// The French locale reads a comma as the decimal separator, so "40,4168" parses to
		// 40.4168.
		NumberFormat nf = NumberFormat.getInstance(Locale.FRANCE);

		try
		{
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(rssUrl.openConnection().getInputStream());

			Element root = dom.getDocumentElement();

			// Finds "expositor" elements at any depth, not only direct children of the root.
			NodeList items = root.getElementsByTagName("expositor");

			for (int i = 0; i < items.getLength(); i++)
			{
				Expositor expositor = new Expositor();
				Node item = items.item(i);
				NodeList datosExpositor = item.getChildNodes();

				for (int j = 0; j < datosExpositor.getLength(); j++)
				{
					Node dato = datosExpositor.item(j);
					// Whitespace "#text" nodes and unknown tags fall through every branch and
					// leave the Expositor unchanged. A repeated tag overwrites the earlier value.
					String etiqueta = dato.getNodeName();

					if (etiqueta.equals("codigo"))
					{
						String texto = obtenerTexto(dato);
						expositor.setCodigoExpositor(Integer.parseInt(texto));
					} else
					{
						if (etiqueta.equals("nombre"))
						{
							// Only the first child node is read. An empty element has no child, so
							// the resulting NullPointerException aborts the whole parse.
							expositor.setNombreEmpresa(dato.getFirstChild().getNodeValue().trim());
						} else
						{
							if (etiqueta.equals("actividad"))
							{
								// Unlike the neighbouring fields, this text is stored without
								// trimming.
								expositor.setActividad(dato.getFirstChild().getTextContent());
							} else
							{
								if (etiqueta.equals("direccionEmpresa"))
								{
									expositor.setDireccionEmpresa(dato.getFirstChild().getNodeValue().trim());
								} else
								{
									if (etiqueta.equals("direccionExpositor"))
									{
										expositor.setDireccionExpositor(dato.getFirstChild().getNodeValue().trim());
									} else
									{
										if (etiqueta.equals("telefono"))
										{
											expositor.setTelefono(dato.getFirstChild().getNodeValue().trim());
										} else
										{
											if (etiqueta.equals("web"))
											{
												expositor.setWeb(dato.getFirstChild().getNodeValue().trim());
											} else
											{
												if (etiqueta.equals("descripcion"))
												{
													expositor.setDescripcion(dato.getFirstChild().getTextContent());
												} else
												{
													if (etiqueta.equals("latitud"))
													{
														// NumberFormat.parse reads from the start of the
														// string and returns a Number narrowed to float.
														// Text it cannot start parsing throws
														// ParseException.
														expositor.setLatitud(nf.parse(dato.getFirstChild().getNodeValue().trim()).floatValue());
													} else
													{
														if (etiqueta.equals("longitud"))
														{
															expositor.setLongitud(nf.parse(dato.getFirstChild().getNodeValue().trim()).floatValue());
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				expositores.add(expositor);
			}
		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}

		return expositores;
	}

	/**
	 * Concatenates every child node's value, so "codigo" text split across several nodes is
	 * joined. An empty element gives "" and Integer.parseInt then fails.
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
