package congreso.wdreams.com.aplicacion;

import android.app.Application;

import congreso.wdreams.com.objetos.Acto;
import congreso.wdreams.com.objetos.Expositor;
import congreso.wdreams.com.objetos.Info;
import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the congress downloaded by SplashInicial; every screen reads its data from here.
 */
public class CongresoAplicacion extends Application {
	private Info info;
	private List<Expositor> listaExpositores;
	private List<Acto> listaActos;
	private List<Ponente> listaPonentes;
	private List<Programa> listaProgramas;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public List<Expositor> getListaExpositores() {
		return listaExpositores;
	}

	public void setListaExpositores(List<Expositor> listaExpositores) {
		this.listaExpositores = listaExpositores;
	}

	public void setListaActos(List<Acto> listaActos) {
		this.listaActos = listaActos;
	}

	public List<Ponente> getListaPonentes() {
		return listaPonentes;
	}

	public void setListaPonentes(List<Ponente> listaPonentes) {
		this.listaPonentes = listaPonentes;
	}

	public List<Programa> getListaProgramas() {
		return listaProgramas;
	}

	public void setListaProgramas(List<Programa> listaProgramas) {
		this.listaProgramas = listaProgramas;
	}

	public Programa buscaPonencia(int codigoPrograma) {
		for (Programa programa : listaProgramas)
			if (programa.getCodigoPrograma() == codigoPrograma)
				return programa;
		return null;
	}

	public Ponente buscaPonente(int codigoPonente) {
		for (Ponente ponente : listaPonentes)
			if (ponente.getCodigoPonente() == codigoPonente)
				return ponente;
		return null;
	}

	/**
	 * Joins the feeds: each act schedules the talk whose codigoActo is the act's ponencia, giving
	 * it the act's date, place and hours, and links the act's speakers and that talk both ways. A
	 * talk in a second act is scheduled again as a copy. Talks that no act schedules are left out
	 * of listaProgramas.
	 */
	public void creaPonentesPonencias() {
		List<Programa> programados = new ArrayList<Programa>();
		for (Acto acto : listaActos) {
			for (Programa ponencia : listaProgramas) {
				if (ponencia.getCodigoActo() != acto.getPonencia())
					continue;
				Programa programa = ponencia;
				if (ponencia.getFecha() != null && !ponencia.correspondeActo(acto)) {
					programa = new Programa();
					programa.setPrograma(ponencia);
				}
				programa.setFecha(acto.getFecha());
				programa.setLugar(acto.getLugar());
				programa.setHora(acto.getHora());
				boolean repetido = false;
				for (Programa p : programados)
					if (p.mismoPrograma(programa)) {
						programa = p;
						repetido = true;
					}
				if (!repetido)
					programados.add(programa);
				for (int codigoPonente : acto.getPonentes()) {
					Ponente ponente = (codigoPonente != 0) ? buscaPonente(codigoPonente) : null;
					if (ponente != null && !ponente.getPonencias().contains(programa))
						ponente.agregaPrograma(programa);
				}
			}
		}
		listaProgramas = programados;
	}
}
