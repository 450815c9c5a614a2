/*
 * One act from the acts feed: its date, place, hour text, the code of the talk it schedules and up
 * to ten speaker codes. CongresoAplicacion.creaPonentesPonencias copies the date, place and hour
 * onto the talk whose codigoActo equals ponencia, and links each nonzero speaker code to it.
 */
package congreso.wdreams.com.objetos;

import java.sql.Date;

public class Acto {
	private int codigoActo;
	private String hora;
	private String lugar;
	private Date fecha;
	private int ponencia;
	/**
	 * Ten slots by default; any slot left unset holds 0, which the join skips instead of looking
	 * up.
	 */
	private int[] ponentes = new int[10];

	public void setCodigoActo(int codigoActo) {
		this.codigoActo = codigoActo;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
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

	public void setFecha(String dia) {
		// Same "yyyy-MM-dd" format and year handling as Info.setDiaInicio.
		fecha = new Date(Integer.parseInt(dia.substring(0, 4)), 
				Integer.parseInt(dia.substring(5, 7))-1, Integer.parseInt(dia.substring(8, 10)));
	}

	public int getPonencia() {
		return ponencia;
	}

	public void setPonencia(int ponencia) {
		this.ponencia = ponencia;
	}

	public int[] getPonentes() {
		return ponentes;
	}

	public void setPonentes(int[] ponentes) {
		this.ponentes = ponentes;
	}
}
