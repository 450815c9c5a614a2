/*
 * Speaker with personal data, social links, the Programa sessions they present and three display
 * flags. agregaPrograma keeps both sides of the speaker-session link in step. It adds the session
 * here and replaces any same-code speaker in that session's list with this object. The copy
 * constructor shares the source's session list and copies only some fields. setPonente copies all
 * scalar fields but leaves the session list alone.
 */
package congreso.wdreams.com.objetos;

import java.util.ArrayList;
import java.util.List;

public class Ponente {
	private int codigoPonente;
	private String foto;
	private String nombre;
	private String apellidos;
	private String empresa;
	private String cargo;
	private String curriculo;
	private String facebook;
	private String twitter;
	private String google;
	private String pinterest;
	private String blog;
	private String web;
	private String youtube;
	private String linkedin;
	/**
	 * Created empty by the no-arg constructor. It is a shared reference after the copy
	 * constructor.
	 */
	private List<Programa> ponencias;
	private boolean favorito = false;
	private boolean titulo = false;
	private boolean dia = false;
	
	public Ponente() {
		ponencias = new ArrayList<Programa>();
	}
	
	/**
	 * Copies code, photo, names, company, role, résumé and favorite only; social links, titulo and
	 * dia keep their defaults. Company, role and résumé come through getters, so null arrives as
	 * "".
	 */
	public Ponente(Ponente ponente) {
		codigoPonente = ponente.getCodigoPonente();
		foto = ponente.getFoto();
		nombre = ponente.getNombre();
		apellidos = ponente.getApellidos();
		empresa = ponente.getEmpresa();
		cargo = ponente.getCargo();
		curriculo = ponente.getCurriculo();
		// Shares the list, so a session added through either speaker appears on both.
		ponencias = ponente.getPonencias();
		favorito = ponente.isFavorito();
	}

	public int getCodigoPonente() {
		return codigoPonente;
	}

	public void setCodigoPonente(int codigoPonente) {
		this.codigoPonente = codigoPonente;
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getEmpresa() {
		return (empresa != null) ? empresa : "";
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getCargo() {
		return (cargo != null) ? cargo : "";
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getCurriculo() {
		return (curriculo != null) ? curriculo : "";
	}

	public void setCurriculo(String curriculo) {
		this.curriculo = curriculo;
	}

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

	public List<Programa> getPonencias() {
		return ponencias;
	}

	public void setPonencias(List<Programa> ponencias) {
		this.ponencias = ponencias;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	public boolean isTitulo() {
		return titulo;
	}

	public void setTitulo(boolean titulo) {
		this.titulo = titulo;
	}

	public boolean isDia() {
		return dia;
	}

	public void setDia(boolean dia) {
		this.dia = dia;
	}

	/**
	 * Full name as "nombre apellidos". A missing part prints as "null".
	 */
	@Override
	public String toString() {
		return nombre + " " + apellidos;
	}
	
	/**
	 * Removal runs before this object is appended, so the loop never drops it and the session ends
	 * with exactly one entry for this code. The speaker side has no duplicate check: adding the
	 * same session twice lists it twice.
	 */
	public void agregaPrograma(Programa ponencia) {
		ponencias.add(ponencia);
		// quita este ponente de la ponencia si ya figuraba en ella
		for (int i=0; i < ponencia.getPonentes().size(); i++)
			if (ponencia.getPonentes().get(i).getCodigoPonente() == codigoPonente)
				ponencia.getPonentes().remove(i--);
		ponencia.agregaPonente(this);
	}
	
	/**
	 * Removes by position, not by session code, and returns false when the index is past the end.
	 * Only this list changes: the session still lists this speaker.
	 */
	public boolean eliminaPrograma(int ponencia) {
		if (ponencias.size() > ponencia) {
			ponencias.remove(ponencia);
			return true;
		} else
			return false;
	}

	/**
	 * Overwrites every scalar field from p through its getters, so p's null text fields arrive as
	 * "". ponencias keeps this object's own list.
	 */
	public void setPonente(Ponente p) {
		codigoPonente = p.getCodigoPonente();
		foto = p.getFoto();
		nombre = p.getNombre();
		apellidos = p.getApellidos();
		empresa = p.getEmpresa();
		cargo = p.getCargo();
		curriculo = p.getCurriculo();
		facebook = p.getFacebook();
		twitter = p.getTwitter();
		google = p.getGoogle();
		pinterest = p.getPinterest();
		blog = p.getBlog();
		web = p.getWeb();
		youtube = p.getYoutube();
		linkedin = p.getLinkedin();
		favorito = p.isFavorito();
		titulo = p.isTitulo();
		dia = p.isDia();
	}
	
}
