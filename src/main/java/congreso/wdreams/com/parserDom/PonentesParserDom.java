/*
 * Downloads an XML document from the URL given at construction and builds a Ponente for each
 * "ponente" element, returned in document order. The constructor only validates the URL. Each
 * parse() call fetches and parses anew and reads the direct children of every ponente by tag name.
 * Most text fields go through obtenerTexto, which tolerates empty elements. Nombre, apellidos and
 * foto read only the first child node. Any exception during fetch or parsing is rethrown as a
 * RuntimeException and no list is returned.
 */
package congreso.wdreams.com.parserDom;

import congreso.wdreams.com.objetos.Ponente;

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
 * Parsea un fichero xml de la ruta proporcionada al constructor y devuelve una lista de objetos de los ponentes obtenidos. Hace uso de DOM (Document Object Model).
 *
 */
public class PonentesParserDom
{
	private URL rssUrl;

	public PonentesParserDom(String url)
	{
		try
		{
			// A malformed URL fails immediately as a RuntimeException rather than at parse time.
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public List<Ponente> parse()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Evita la resolución de entidades externas del xml
		try
		{
			// If these features are unsupported the exception is swallowed and the factory keeps
			// its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// El parser no admite estas opciones
		}

		List<Ponente> ponentes = new ArrayList<>();

		try
		{
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(rssUrl.openConnection().getInputStream());

			Element root = dom.getDocumentElement();

			// Matches "ponente" elements at any depth below the root, in document order.
			NodeList items = root.getElementsByTagName("ponente");

			for (int i = 0; i < items.getLength(); i++)
			{
				Ponente ponente = new Ponente();
				Node item = items.item(i);
				NodeList datosPonente = item.getChildNodes();

				for (int j = 0; j < datosPonente.getLength(); j++)
				{
					Node dato = datosPonente.item(j);
					// Whitespace "#text" nodes and unrecognised tags match no branch and are
					// skipped. A repeated tag overwrites the earlier value.
					String etiqueta = dato.getNodeName();

					if (etiqueta.equals("codigo"))
					{
						String texto = obtenerTexto(dato);
						// obtenerTexto gives "" for an empty "codigo", and Integer.parseInt("")
						// throws, aborting the whole parse.
						ponente.setCodigoPonente(Integer.parseInt(texto));
					} else
					{
						if (etiqueta.equals("nombre"))
						{
							// getFirstChild returns null for an empty element, so an empty nombre
							// or apellidos aborts the parse instead of producing a blank value.
							ponente.setNombre(dato.getFirstChild().getNodeValue().trim());
						} else
						{
							if (etiqueta.equals("apellidos"))
							{
								ponente.setApellidos(dato.getFirstChild().getNodeValue().trim());
							} else
							{
								if (etiqueta.equals("cargo"))
								{
									// obtenerTexto joins every child value, so an empty cargo
									// becomes "" rather than throwing. Text split over several
									// nodes is kept whole.
									ponente.setCargo(obtenerTexto(dato).trim());
								} else
								{
									if (etiqueta.equals("curriculo"))
									{
										// The curriculum is stored without trimming, keeping its
										// leading and trailing whitespace.
										ponente.setCurriculo(obtenerTexto(dato));
									} else
									{
										if (etiqueta.equals("empresa"))
										{
											ponente.setEmpresa(obtenerTexto(dato).trim());
										} else
										{
											if (etiqueta.equals("foto"))
											{
												// Only the first child node is read and the value is
												// not trimmed, so surrounding whitespace stays in
												// the stored string.
												ponente.setFoto(dato.getFirstChild().getNodeValue());
											} else
											{
												if (etiqueta.equals("facebook"))
												{
													ponente.setFacebook(obtenerTexto(dato).trim());
												} else
												{
													if (etiqueta.equals("twitter"))
													{
														ponente.setTwitter(obtenerTexto(dato).trim());
													} else
													{
														if (etiqueta.equals("googleplus"))
														{
														    // The "googleplus" tag is stored through setGoogle.
														    ponente.setGoogle(obtenerTexto(dato).trim());
														} else
														{
														    if (etiqueta.equals("pinterest"))
														    {
                                                                ponente.setPinterest( obtenerTexto(dato).trim());
														    } else
														    {
														        if (etiqueta.equals("blog"))
                                                                {
														            ponente.setBlog( obtenerTexto(dato).trim() );
                                                                } else
                                                                {
                                                                    if (etiqueta.equals("web"))
                                                                    {
                                                                        ponente.setWeb(obtenerTexto(dato).trim());
                                                                    } else
                                                                    {
                                                                        if (etiqueta.equals("youtube"))
                                                                        {
                                                                            ponente.setYoutube(obtenerTexto(dato).trim());
                                                                        } else
                                                                        {
                                                                            if (etiqueta.equals("linkedin"))
                                                                            {
                                                                                // The social and web fields all use obtenerTexto
                                                                                // plus trim, so an empty tag yields "" rather than
                                                                                // an exception.
                                                                                ponente.setLinkedin(obtenerTexto(dato).trim());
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
								}
							}
						}
					}
				}

				// Added even if no child tag matched, leaving a Ponente with whatever defaults its
				// constructor sets.
				ponentes.add(ponente);
			}
		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}

		return ponentes;
	}

	/**
	 * Appends getNodeValue of each child in order. Text and CDATA nodes give their text; an
	 * element child gives null, which StringBuilder appends as "null".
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
