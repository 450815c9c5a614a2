/*
 * Downloads an XML document from the URL given at construction and fills one Info object from the
 * first "info" element found. The constructor only validates the URL. parse() fetches and builds a
 * new DOM on every call, then reads that element's direct children. Each recognised tag name is
 * routed to its setter, and coordinates are read with a French-locale number format. Any error
 * while fetching or reading is rethrown as a RuntimeException, so a partly filled Info never
 * reaches the caller.
 */
package congreso.wdreams.com.parserDom;

import congreso.wdreams.com.objetos.Info;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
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
 * Parsea un fichero xml de la ruta proporcionada al constructor y devuelve un objeto con la información del congreso. Hace uso de DOM (Document Object Model).
 *
 */
public class InfoParserDom
{
	private URL rssUrl;

	public InfoParserDom(String url)
	{
		try
		{
			// Wraps a malformed URL in a RuntimeException so the failure shows at construction.
			this.rssUrl = new URL(url);
		} catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}

	public Info parse()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// Evita la resolución de entidades externas del xml
		try
		{
			// A factory that rejects these features is tolerated; parsing then uses its default
			// settings.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// El parser no admite estas opciones
		}

		// Created before the fetch, so a document without some tags leaves those fields at
		// whatever Info's constructor sets.
		Info info = new Info();

		// With the French locale a comma is the decimal separator: "-3,7038" becomes -3.7038.
		NumberFormat nf = NumberFormat.getInstance(Locale.FRANCE);

		try
		{
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(rssUrl.openConnection().getInputStream());

			Element root = dom.getDocumentElement();

			// Only the first match is used; further "info" elements anywhere in the document are
			// ignored.
			NodeList items = root.getElementsByTagName("info");
			// With no "info" element, item(0) is null and the next call throws, which the catch
			// turns into a RuntimeException.
			Node item = items.item(0);
			NodeList datosInfo = item.getChildNodes();

			for (int j = 0; j < datosInfo.getLength(); j++)
			{
				Node dato = datosInfo.item(j);
				// Whitespace between tags appears as "#text" nodes that match no branch. A tag
				// that appears twice keeps its last value.
				String etiqueta = dato.getNodeName();

				if (etiqueta.equals("nombre"))
				{
					// Joins all child node values, so a name split over several text or CDATA
					// nodes is kept whole. Unlike most fields here, it is not trimmed.
					String texto = obtenerTexto(dato);
					info.setNombre(texto);
				} else
				{
					if (etiqueta.equals("titulo"))
					{
						// Reads only the first child node; an empty element has none and aborts
						// the parse with an exception.
						info.setTitulo(dato.getFirstChild().getNodeValue().trim());
					} else
					{
						if (etiqueta.equals("logoCongreso"))
						{
							// The logo, dates, map, pdf, header and pinterest values are stored
							// untrimmed, while most other fields are trimmed.
							info.setLogoCongreso(dato.getFirstChild().getNodeValue());
						} else
						{
							if (etiqueta.equals("diaInicio"))
							{
								info.setDiaInicio(dato.getFirstChild().getNodeValue());
							} else
							{
								if (etiqueta.equals("diaFin"))
								{
									info.setDiaFin(dato.getFirstChild().getNodeValue());
								} else
								{
									if (etiqueta.equals("direccion"))
									{
										info.setDireccion(dato.getFirstChild().getNodeValue().trim());
									} else
									{
										if (etiqueta.equals("telefono"))
										{
											info.setTelefono(dato.getFirstChild().getNodeValue().trim());
										} else
										{
											if (etiqueta.equals("email"))
											{
												info.setEmail(dato.getFirstChild().getNodeValue().trim());
											} else
											{
												if (etiqueta.equals("horaInicio"))
												{
													info.setHoraInicio(dato.getFirstChild().getNodeValue().trim());
												} else
												{
													if (etiqueta.equals("horaFin"))
													{
														info.setHoraFin(dato.getFirstChild().getNodeValue().trim());
													} else
													{
														if (etiqueta.equals("mapa"))
														{
															info.setMapa(dato.getFirstChild().getNodeValue());
														} else
														{
															if (etiqueta.equals("pdf"))
															{
																info.setPdf(dato.getFirstChild().getNodeValue());
															} else
															{
																if (etiqueta.equals("descripcion"))
																{
																	// Trimmed after reading the first child's text, so
																	// surrounding whitespace and line breaks are
																	// dropped.
																	info.setDescripcion(dato.getFirstChild().getTextContent().trim());
																}  else
																{
																	if (etiqueta.equals("latitud"))
																	{
																		// parse reads a leading number and the result is
																		// narrowed to float. Text that does not start with a
																		// number throws ParseException.
																		info.setLatitud(nf.parse(dato.getFirstChild().getNodeValue().trim()).floatValue());
																	} else
																	{
																		if (etiqueta.equals("longitud"))
																		{
																			info.setLongitud(nf.parse(dato.getFirstChild().getNodeValue().trim()).floatValue());
																		} else
																		{
																			if (etiqueta.equals("cabecera"))
																			{
																				info.setCabecera(dato.getFirstChild().getNodeValue());
																			} else
																			{
																				if (etiqueta.equals("primerColor"))
																				{
																					info.setPrimerColor(dato.getFirstChild().getNodeValue().trim());
																				} else
																				{
																					if (etiqueta.equals("segundoColor"))
																					{
																						info.setSegundoColor(dato.getFirstChild().getNodeValue().trim());
																					} else
																					{
																						if (etiqueta.equals("facebook"))
																						{
																							info.setFacebook(dato.getFirstChild().getNodeValue().trim());
																						} else
																						{
																							if (etiqueta.equals("twitter"))
																							{
																								info.setTwitter(dato.getFirstChild().getNodeValue().trim());
																							} else
																							{
																								if (etiqueta.equals("googleplus"))
																								{
																									// The "googleplus" tag is stored through setGoogle.
																									info.setGoogle(dato.getFirstChild().getNodeValue().trim());
																								} else
																								{
																									if (etiqueta.equals("pinterest"))
																									{
																										info.setPinterest(dato.getFirstChild().getNodeValue());
																									} else
																									{
																										if (etiqueta.equals("blog"))
																										{
																											info.setBlog(dato.getFirstChild().getNodeValue().trim());
																										} else
																										{
																											if (etiqueta.equals("web"))
																											{
																												info.setWeb(dato.getFirstChild().getNodeValue().trim());
																											} else
																											{
																												if (etiqueta.equals("youtube"))
																												{
																													info.setYoutube(dato.getFirstChild().getNodeValue().trim());
																												} else
																												{
																												    if (etiqueta.equals("linkedin"))
																												    {
																												        info.setLinkedin(dato.getFirstChild().getNodeValue().trim());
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
		} catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}

		return info;
	}

	/**
	 * Concatenates the values of every child node, yielding "" for an empty element.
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
