/*
 * An exhibitor from the exhibitors feed. It is Serializable so a screen can hand the whole object
 * to the exhibitor page as bytes through Funciones.object2Bytes and bytes2Object. Every text
 * getter turns null into "", so the collator sort, the search match and the initial-letter headers
 * in Funciones can call string methods on any field without a null check. favorito and titulo are
 * view state set after loading, not feed data.
 */
package congreso.wdreams.com.objetos;

import java.io.Serializable;

public class Expositor implements Serializable {
	/**
	 * Fixed so the bytes written by object2Bytes and read by bytes2Object agree on the class
	 * version.
	 */
	private static final long serialVersionUID = 1L;
	private int codigoExpositor;
	private String nombreEmpresa;
	private String actividad;
	private String direccionEmpresa;
	private String direccionExpositor;
	private String telefono;
	private String web;
	private String descripcion;
	private float latitud;
	private float longitud;
	private boolean favorito = false;
	/**
	 * Header flag: Funciones.estableceTituloExpositores sets it on the first exhibitor of each
	 * company-name initial and clears it on the rest.
	 */
	private boolean titulo = false;

	public int getCodigoExpositor() {
		return codigoExpositor;
	}

	public void setCodigoExpositor(int codigoExpositor) {
		this.codigoExpositor = codigoExpositor;
	}

	/**
	 * Never null, because estableceTituloExpositores takes substring(0, min(1, length)) of it: an
	 * empty name gives "" as its initial instead of failing.
	 */
	public String getNombreEmpresa() {
		return (nombreEmpresa != null) ? nombreEmpresa : "";
	}

	public void setNombreEmpresa(String nombreEmpresa) {
		this.nombreEmpresa = nombreEmpresa;
	}

	public String getActividad() {
		return (actividad != null) ? actividad : "";
	}

	public void setActividad(String actividad) {
		this.actividad = actividad;
	}

	public String getDireccionEmpresa() {
		return (direccionEmpresa != null) ? direccionEmpresa : "";
	}

	public void setDireccionEmpresa(String direccionEmpresa) {
		this.direccionEmpresa = direccionEmpresa;
	}

	public String getDireccionExpositor() {
		return (direccionExpositor != null) ? direccionExpositor : "";
	}

	public void setDireccionExpositor(String direccionExpositor) {
		this.direccionExpositor = direccionExpositor;
	}

	public String getTelefono() {
		return (telefono != null) ? telefono : "";
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getWeb() {
		return (web != null) ? web : "";
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getDescripcion() {
		return (descripcion != null) ? descripcion : "";
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setLatitud(float latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(float longitud) {
		this.longitud = longitud;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	public void setTitulo(boolean titulo) {
		this.titulo = titulo;
	}
}
