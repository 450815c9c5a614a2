/*
 * Checks under Robolectric that creaPonentesPonencias turns parsed feeds into the scheduled talk
 * list. The first test reads the sample congress files on disk, and the second writes three small
 * feeds to a temporary folder. une sets talks, acts and speakers on a fresh application before
 * calling the join, because the join reads all three lists and then replaces listaProgramas.
 */
package congreso.wdreams.com.aplicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import congreso.wdreams.com.objetos.Ponente;
import congreso.wdreams.com.objetos.Programa;
import congreso.wdreams.com.parserDom.ActosParserDom;
import congreso.wdreams.com.parserDom.ExpositoresParserDom;
import congreso.wdreams.com.parserDom.InfoParserDom;
import congreso.wdreams.com.parserDom.PonenciasParserDom;
import congreso.wdreams.com.parserDom.PonentesParserDom;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The five parsers read the feeds from file URLs, then creaPonentesPonencias joins talks, acts and
 * speakers.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionFeedsTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * A file URI string, so the parsers, which take a URL, read local files.
	 */
	private static String url(File fichero) {
		return fichero.toURI().toString();
	}

	/**
	 * The application is constructed directly rather than launched, since only its setters and the
	 * join are exercised.
	 */
	private static CongresoAplicacion une(File ponencias, File actos, File ponentes) {
		CongresoAplicacion app = new CongresoAplicacion();
		app.setListaProgramas(new PonenciasParserDom(url(ponencias)).parse());
		app.setListaActos(new ActosParserDom(url(actos)).parse());
		app.setListaPonentes(new PonentesParserDom(url(ponentes)).parse());
		app.creaPonentesPonencias();
		return app;
	}

	/**
	 * Returns null when the join left the talk out, which the first test uses to check that an
	 * unscheduled talk is gone.
	 */
	private static Programa ponencia(CongresoAplicacion app, String nombre) {
		for (Programa p : app.getListaProgramas())
			if (p.getNombre().equals(nombre))
				return p;
		return null;
	}

	private static List<Integer> codigos(List<Ponente> ponentes) {
		List<Integer> res = new ArrayList<Integer>();
		for (Ponente p : ponentes)
			res.add(p.getCodigoPonente());
		return res;
	}

	@Test
	public void uneLasPonenciasConSusActosYPonentes() {
		// A path relative to the working directory, inside the same data tree that Congreso's
		// local ServidorEventos serves.
		File datos = new File("stubs/servidor/datos/16");
		CongresoAplicacion app = une(new File(datos, "xmlponencias.xml"), new File(datos, "xmlactos.xml"), new File(datos, "xmlponentes.xml"));
		assertEquals("Del 5 al 6 de Marzo de 2026", new InfoParserDom(url(new File(datos, "xmlinfo.xml"))).parse().getFechas());
		assertEquals(4, new ExpositoresParserDom(url(new File(datos, "xmlexpositores.xml"))).parse().size());

		assertEquals(5, app.getListaProgramas().size());
		// A talk that no act schedules, so the join drops it from listaProgramas.
		assertNull(ponencia(app, "Taller de simulación clínica"));
		Programa mesa = ponencia(app, "Mesa redonda: cuidados en el domicilio");
		assertEquals("6 Marzo", mesa.getDia());
		assertEquals("Auditorio principal", mesa.getLugar());
		assertEquals("10:00 - 11:30", mesa.getHora());
		// The talk's speakers come from its act's speaker codes. The join links each speaker and
		// talk both ways, so the talk lists them.
		assertEquals(List.of(11, 12, 13), codigos(mesa.getPonentes()));

		List<String> charlasDeMoreno = new ArrayList<String>();
		for (Programa p : app.buscaPonente(12).getPonencias())
			charlasDeMoreno.add(p.getNombre());
		assertEquals(List.of("Mesa redonda: cuidados en el domicilio", "Taller de ecografía a pie de cama"), charlasDeMoreno);
		// After the join has replaced listaProgramas, buscaPonencia finds the same object by its
		// code.
		assertEquals(mesa, app.buscaPonencia(mesa.getCodigoPrograma()));
	}

	@Test
	public void unaPonenciaEnDosActosSeProgramaEnCadaUnoYUnActoRepetidoNoSeDuplica() throws Exception {
		File ponencias = carpeta.newFile("ponencias.xml");
		Files.writeString(ponencias.toPath(), "<ponencias><ponencia><codigo>1</codigo><nombre>Taller</nombre>"
				+ "<categoria>Talleres</categoria><orden>1</orden><color>#27AE60</color></ponencia></ponencias>");
		File ponentes = carpeta.newFile("ponentes.xml");
		Files.writeString(ponentes.toPath(), "<ponentes><ponente><codigo>11</codigo><nombre>Ana</nombre><apellidos>Ruiz</apellidos></ponente>"
				+ "<ponente><codigo>12</codigo><nombre>Luis</nombre><apellidos>Sanz</apellidos></ponente></ponentes>");
		// The placeholders are act code, date and one speaker code. Every act schedules talk 1 at
		// the same place and hours, differing only in date and speaker.
		String acto = "<acto><codigo>%d</codigo><ponencia>1</ponencia><fecha>%s</fecha><lugar>Sala 1</lugar>"
				+ "<horaInicio>12:00:00</horaInicio><horaFin>13:00:00</horaFin><ponente1>%d</ponente1></acto>";
		File actos = carpeta.newFile("actos.xml");
		// Act 1 dates talk 1 as 5 March for speaker 11, and act 2 schedules a copy dated 6 March
		// for speaker 12. Act 3 repeats act 1, so the join reuses the talk already scheduled, and
		// the contains check keeps speaker 11 from getting it twice.
		Files.writeString(actos.toPath(), "<actos>" + String.format(acto, 1, "2026-03-05", 11)
				+ String.format(acto, 2, "2026-03-06", 12) + String.format(acto, 3, "2026-03-05", 11) + "</actos>");

		CongresoAplicacion app = une(ponencias, actos, ponentes);
		List<Programa> programas = app.getListaProgramas();
		assertEquals(2, programas.size());
		assertEquals("5 Marzo", programas.get(0).getDia());
		assertEquals(List.of(11), codigos(programas.get(0).getPonentes()));
		assertEquals("6 Marzo", programas.get(1).getDia());
		assertEquals(List.of(12), codigos(programas.get(1).getPonentes()));
		// One talk, not two: the repeated act 3 must not add the same talk to speaker 11 again.
		assertEquals(1, app.buscaPonente(11).getPonencias().size());
	}
}
