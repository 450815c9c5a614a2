/*
 * Holds a congress's general data (titles, logo, dates, hours, contact, map, colors, social links)
 * and builds Spanish display text from it. Dates come in as strings starting "yyyy-MM-dd" and are
 * parsed into java.sql.Date. Hours are cut to their first five characters. getFechas and
 * getHorario read those parsed values, so the date and hour setters must run first. Optional text
 * getters turn null into "", and the color getters add a missing '#'.
 */
package congreso.wdreams.com.objetos;

import java.sql.Date;

public class Info {
	private String nombre;
	private String titulo;
	private String logoCongreso;
	private Date diaInicio;
	private Date diaFin;
	private String direccion;
	private String telefono;
	private String email;
	private String horaInicio;
	private String horaFin;
	private String mapa;
	private String pdf;
	private String descripcion;
	private float latitud = 80.0f;
	private float longitud = 80.0f;
	private String cabecera;
	private String primerColor;
	private String segundoColor;
	private String facebook;
	private String twitter;
	private String google;
	private String pinterest;
	private String blog;
	private String web;
	private String youtube;
	private String linkedin;
	
	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public String getTitulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public Date getDiaInicio() {
		return diaInicio;
	}
	
	public String getLogoCongreso() {
		return logoCongreso;
	}
	
	public void setLogoCongreso(String logoCongreso) {
		this.logoCongreso = logoCongreso;
	}
	
	/**
	 * The deprecated year/month/day constructor takes the year as an offset from 1900, and getYear
	 * in getFechas reads that offset back. Printing therefore shows the parsed digits:
	 * "2015-03-07" gives getYear() 2015, month index 2 and day 7. The -1 makes the month 0-based,
	 * matching the meses index.
	 */
	public void setDiaInicio(String dia) {
		diaInicio = new Date(Integer.parseInt(dia.substring(0, 4)), 
				Integer.parseInt(dia.substring(5, 7))-1, Integer.parseInt(dia.substring(8, 10)));
	}
	
	public Date getDiaFin() {
		return diaFin;
	}
	
	/**
	 * Same parsing as setDiaInicio, for the closing day.
	 */
	public void setDiaFin(String dia) {
		diaFin = new Date(Integer.parseInt(dia.substring(0, 4)), 
				Integer.parseInt(dia.substring(5, 7))-1, Integer.parseInt(dia.substring(8, 10)));
	}

	public String getDireccion() {
		return direccion;
	}
	
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getHoraInicio() {
		return horaInicio;
	}
	
	public void setHoraInicio(String horaInicio) {
		// Keeps the first five characters, so "09:30:00" becomes "09:30". Input must have at least
		// five characters.
		this.horaInicio = horaInicio.substring(0, 5);
	}
	
	public String getHoraFin() {
		return horaFin;
	}
	
	public void setHoraFin(String horaFin) {
		// Same cut as setHoraInicio: "18:00:00" becomes "18:00".
		this.horaFin = horaFin.substring(0, 5);
	}
	
	public String getMapa() {
		return (mapa != null) ? mapa : "";
	}
	
	public void setMapa(String mapa) {
		this.mapa = mapa;
	}
	
	public String getPdf() {
		return pdf;
	}
	
	public void setPdf(String pdf) {
		this.pdf = pdf;
	}
	
	public String getDescripcion() {
		return (descripcion != null) ? descripcion : "";
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public float getLatitud() {
		return latitud;
	}
	
	public void setLatitud(float latitud) {
		this.latitud = latitud;
	}
	
	public float getLongitud() {
		return longitud;
	}
	
	public void setLongitud(float longitud) {
		this.longitud = longitud;
	}
	
	public String getCabecera() {
		return cabecera;
	}
	
	public void setCabecera(String cabecera) {
		this.cabecera = cabecera;
	}
	
	/**
	 * Unlike getSegundoColor, there is no null check, so primerColor must be set and non-empty
	 * before this call. The '#' is added once and stored back.
	 */
	public String getPrimerColor() {
		if (primerColor.charAt(0) != '#')
			primerColor = "#" + primerColor;
		return primerColor;
	}
	
	public void setPrimerColor(String primerColor) {
		this.primerColor = primerColor;
	}
	
	public String getSegundoColor() {
		String res = "";
		if (segundoColor != null) {
			if (segundoColor.charAt(0) != '#')
				segundoColor = "#" + segundoColor;
			res = segundoColor;
		}
		return res;
	}
	
	public void setSegundoColor(String segundoColor) {
		this.segundoColor = segundoColor;
	}
	
	/**
	 * Picks the shortest phrase for the range. The same day gives "Dia 7 de Marzo de 2015". The
	 * same month and year gives "Del 7 al 9 de Marzo de 2015". The same month in different years
	 * names both full dates. Different months give "Del 28 de Febrero al 2 de Marzo de 2015", with
	 * only the end year. Both dates must be set.
	 */
	public String getFechas() {
		String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
		String res = "";
		// Month is tested first, so a range spanning months never reaches the year comparison.
		if (diaInicio.getMonth() == diaFin.getMonth()) {
			if (diaInicio.getYear() == diaFin.getYear()) {
				if (diaInicio.getDate() == diaFin.getDate())
					res = "Dia " + diaInicio.getDate() + " de " + meses[diaFin.getMonth()] + " de " + diaFin.getYear();
				else 
					res = "Del " + diaInicio.getDate() + " al " + diaFin.getDate() + " de " + 
							meses[diaFin.getMonth()] + " de " + diaFin.getYear();
			} else
				res = "Del " + diaInicio.getDate() + " de " + meses[diaInicio.getMonth()] + " de " + 
						diaInicio.getYear() + " al " + diaFin.getDate() + " de " + 
						meses[diaFin.getMonth()] + " de " + diaFin.getYear();
		} else
			res = "Del " + diaInicio.getDate() + " de " + meses[diaInicio.getMonth()] + " al " +
					diaFin.getDate() + " de " + meses[diaFin.getMonth()] + " de " + diaFin.getYear();
		return res;
	}
	
	/**
	 * Joins the stored "HH:mm" values, e.g. "Desde las 09:30 hasta las 18:00".
	 */
	public String getHorario() {
		return "Desde las " + horaInicio + " hasta las " + horaFin;
	}

	/**
	 * Each social link getter returns "" instead of null.
	 */
	public String getFacebook() {
		return (facebook != null) ? facebook : "";
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getTwitter() {
		return (twitter != null) ? twitter : "";
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getGoogle() {
		return (google != null) ? google : "";
	}

	public void setGoogle(String google) {
		this.google = google;
	}

	public String getPinterest() {
		return (pinterest != null) ? pinterest : "";
	}

	public void setPinterest(String pinterest) {
		this.pinterest = pinterest;
	}

	public String getBlog() {
		return (blog != null) ? blog : "";
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public String getWeb() {
		return (web != null) ? web : "";
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getYoutube() {
		return (youtube != null) ? youtube : "";
	}

	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}

	public String getLinkedin() {
		return (linkedin != null) ? linkedin : "";
	}

	public void setLinkedin(String linkedin) {
		this.linkedin = linkedin;
	}
	
	
	
}
