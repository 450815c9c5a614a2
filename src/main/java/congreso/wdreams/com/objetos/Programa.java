/*
 * Session of the congress programme, holding name, place, date, hour, category, description,
 * speakers and display flags. Each new instance takes the next value of a static counter as
 * codigoPrograma. Ponente.agregaPrograma calls agregaPonente after clearing same-code speakers.
 * mismoPrograma and correspondeActo match by name, place, date and hour values rather than by
 * codes.
 */
package congreso.wdreams.com.objetos;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class Programa {
	/**
	 * Shared by every instance and never reset, so objects built in one run get 1, 2, 3 and so on.
	 */
	private static int codigo=1;
	private int codigoActo;
	private int codigoPrograma;
	private Categoria categoria;
	private String nombre;
	private String lugar;
	private Date fecha;
	private String hora;
	private String descripcion;
	private boolean favorito = false;
	private boolean bHora = false;
	private boolean bFecha = false;
	private List<Ponente> ponentes;
	
	public Programa() {
		ponentes = new ArrayList<Ponente>();
		codigoPrograma = codigo;
		codigo++;
	}

	public int getCodigoActo() {
		return codigoActo;
	}

	public void setCodigoActo(int codigoActo) {
		this.codigoActo = codigoActo;
	}

	public int getCodigoPrograma() {
		return codigoPrograma;
	}

	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getLugar() {
		return lugar;
	}

	public void setLugar(String lugar) {
		this.lugar = lugar;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getDescripcion() {
		return (descripcion != null) ? descripcion : "";
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public List<Ponente> getPonentes() {
		return ponentes;
	}

	public void setPonentes(List<Ponente> ponentes) {
		this.ponentes = ponentes;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	public boolean isbHora() {
		return bHora;
	}

	public void setbHora(boolean bHora) {
		this.bHora = bHora;
	}

	public boolean isbFecha() {
		return bFecha;
	}

	public void setbFecha(boolean bFecha) {
		this.bFecha = bFecha;
	}
	
	/**
	 * Appends without checking for duplicates.
	 */
	public void agregaPonente(Ponente ponente) {
		ponentes.add(ponente);
	}
	
	/**
	 * Removes by position and returns false when the index is past the end. The speaker's own
	 * session list is left unchanged.
	 */
	public boolean eliminaPonente(int ponente) {
		if (ponentes.size() > ponente) {
			ponentes.remove(ponente);
			return true;
		} else
			return false;
	}
	
	/**
	 * getMonth is 0-based and indexes meses directly: a date of 7 March gives "7 Marzo". fecha
	 * must be set.
	 */
	public String getDia() {
		String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
		return fecha.getDate() + " " + meses[fecha.getMonth()];
	}
	
	/**
	 * equals is called on the argument's fields, so its name, place, date and hour must be
	 * non-null. Dates must be equal Date values, and codes are ignored.
	 */
	public boolean mismoPrograma(Programa ponencia) {
		return (ponencia.getNombre().equals(nombre) && ponencia.getLugar().equals(lugar) && 
				ponencia.getFecha().equals(fecha) && ponencia.getHora().equals(hora));
	}
	
	/**
	 * Also takes the other session's codigoPrograma, so two objects can share a code. ponentes,
	 * bHora and bFecha are not copied, and a null description arrives as "".
	 */
	public void setPrograma(Programa programa) {
		codigoActo = programa.getCodigoActo();
		codigoPrograma = programa.getCodigoPrograma();
		categoria = programa.getCategoria();
		nombre = programa.getNombre();
		lugar = programa.getLugar();
		fecha = programa.getFecha();
		hora = programa.getHora();
		descripcion = programa.getDescripcion();
		favorito = programa.isFavorito();
	}
	
	/**
	 * Matches on date, place and hour only; the name is not compared. The acto's three values must
	 * be non-null.
	 */
	public boolean correspondeActo(Acto acto) {
		return (acto.getFecha().equals(fecha) && acto.getLugar().equals(lugar) && acto.getHora().equals(hora));
	}
}
