/*
 * Tests the statistics screen and the period totals of SessaoDaimokuDAO against sessions stored on
 * chosen dates. gravar stores one session per date and keeps the dates in the shared datas field.
 * esperado reads that field to build the text a period should show, so gravar must run first in
 * each test. The first test also checks campaign progress, the list buttons and the campaign count
 * after a restart. The second puts dates on each side of every period edge.
 */
package com.quameren.nmrkbrasil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class EstatisticasTest {

    private final LocalDate hoje = LocalDate.now();
    /**
     * Calendar.getFirstDayOfWeek gives 1 for Sunday and 2 for Monday, so adding that minus one to
     * SUNDAY yields the locale's first weekday. previousOrSame then steps back to it, or keeps
     * today if today is that day; with a Monday start and today a Thursday, the week began three
     * days ago.
     */
    private final LocalDate inicioSemana = hoje.with(TemporalAdjusters.previousOrSame(
            DayOfWeek.SUNDAY.plus(Calendar.getInstance().getFirstDayOfWeek() - 1)));
    /**
     * minusMonths clamps to the last valid day, so on 31 March the month before lands at the end
     * of February.
     */
    private final LocalDate mesPassado = hoje.minusMonths(1);
    private final LocalDate anoPassado = hoje.minusYears(1);
    private LocalDate[] datas;

    /** One session a date, each of 2^i minutes, so every sum tells which sessions it took. */
    private void gravar(LocalDate... datas) {
        this.datas = datas;
        SessaoDaimokuDAO dao = new SessaoDaimokuDAO(RuntimeEnvironment.getApplication());
        for (int i = 0; i < datas.length; i++) {
            dao.inserirDaimoku(new SessaoDaimoku(0, 0, datas[i].toString(), 1 << i, null));
        }
    }

    /**
     * Adds 2^i minutes for each stored date the period accepts and formats the sum as
     * SessaoDaimoku does; accepting indices 0 and 2 gives 1 + 4 = 5 minutes.
     */
    private String esperado(Predicate<LocalDate> periodo) {
        int soma = 0;
        for (int i = 0; i < datas.length; i++) {
            soma += periodo.test(datas[i]) ? 1 << i : 0;
        }
        SessaoDaimoku s = new SessaoDaimoku();
        s.setTempoRealizado(soma);
        return s.retornaHoraMinuto();
    }

    private static Predicate<LocalDate> entre(LocalDate de, LocalDate ate) {
        // Both ends are inclusive, like the first and last day of a period.
        return d -> !d.isBefore(de) && !d.isAfter(ate);
    }

    private static String texto(Estatisticas e, int id) {
        return ((TextView) e.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsPeriodTotalsCampaignsAndProgressAndOpensTheLists() {
        // Index order sets the minutes: today 1, yesterday 2, a week ago 4, a month ago 8, a year
        // ago 16.
        gravar(hoje, hoje.minusDays(1), hoje.minusWeeks(1), mesPassado, anoPassado);
        DaimokuTest.sessaoNaCampanhaAtiva(hoje.toString(), 95);
        ActivityController<Estatisticas> tela = Robolectric.buildActivity(Estatisticas.class).setup();
        Estatisticas e = tela.get();

        // Today is the 1-minute session plus the 95 campaign minutes, 96 or 1h 36min; the overall
        // total is 1 + 2 + 4 + 8 + 16 + 95 = 126, 2h 06min.
        assertEquals("1h 36min", texto(e, R.id.txtValorHoje));
        assertEquals("0h 02min", texto(e, R.id.txtValorOntem));
        assertEquals("2h 06min", texto(e, R.id.txtValorTotalHorasGeral));
        // The campaign session is dated today, so it stays out of last year and esperado, which
        // knows only gravar's sessions, still fits.
        assertEquals(esperado(d -> d.getYear() == hoje.getYear() - 1), texto(e, R.id.txtValorAnoAnterior));
        assertEquals(esperado(entre(anoPassado.withDayOfYear(1), anoPassado)), texto(e, R.id.txtValorAnoAnteriorMD));
        SessaoDaimokuDAO dao = new SessaoDaimokuDAO(e);
        // Periods reaching today also hold the campaign session, so these are compared with the
        // DAO itself, whose edges the second test checks.
        String[] valores = {dao.getHorasSemanaAtual(), dao.getHorasMesAtual(), dao.getHorasAnoAtual(),
                dao.getHorasSemanaAnterior(), dao.getHorasMesAnterior(), dao.getHorasSemanaAnteriorMD(),
                dao.getHorasMesAnteriorMD()};
        int[] campos = {R.id.txtValorSemAtual, R.id.txtValorMesAtual, R.id.txtValorAnoAtual, R.id.txtValorSemAnterior,
                R.id.txtValorMesAnterior, R.id.txtValorSemAnteriorMD, R.id.txtValorMesAnteriorMD};
        for (int i = 0; i < campos.length; i++) {
            assertEquals(valores[i], texto(e, campos[i]));
        }
        assertEquals(e.getString(R.string.progresso_campanha) + " 1 h 35 m", texto(e, R.id.txtProgressoCampanha));
        assertEquals(95, ((ProgressBar) e.findViewById(R.id.progBarCampanha)).getProgress());
        assertEquals("1", texto(e, R.id.txtValorTotCamp));

        // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
        // checked before the next.
        e.findViewById(R.id.btListaCampanhas).performClick();
        assertEquals(ListaCampanha.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        e.findViewById(R.id.btListaDaimoku).performClick();
        assertEquals(ListaDaimoku.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());

        // A second campaign is created while the screen is stopped; the count going from 1 to 2
        // shows it is read again on return.
        tela.pause().stop();
        new CampanhaDAO(e).criarCampanhaNova();
        tela.restart().resume();
        assertEquals("2", texto(e, R.id.txtValorTotCamp));
    }

    @Test
    public void periodsStartAndEndOnTheirEdges() {
        LocalDate inicioMes = hoje.withDayOfMonth(1), inicioAno = hoje.withDayOfYear(1);
        LocalDate semanaPassada = inicioSemana.minusWeeks(1);
        // Eighteen dates, so the last session is 2^17 minutes, well within int; where two dates
        // coincide, such as today and the week's start, each still adds its own bit.
        gravar(hoje, hoje.minusDays(1), inicioSemana, inicioSemana.minusDays(1), semanaPassada,
                semanaPassada.minusDays(1), hoje.minusWeeks(1), hoje.minusWeeks(1).plusDays(1),
                inicioMes, inicioMes.minusDays(1), mesPassado.withDayOfMonth(1), mesPassado, mesPassado.plusDays(1),
                inicioAno, inicioAno.minusDays(1), anoPassado.withDayOfYear(1), anoPassado, anoPassado.plusDays(1));
        SessaoDaimokuDAO dao = new SessaoDaimokuDAO(RuntimeEnvironment.getApplication());

        assertEquals(esperado(hoje::equals), dao.getHorasHoje());
        assertEquals(esperado(hoje.minusDays(1)::equals), dao.getHorasOntem());
        assertEquals(esperado(entre(inicioSemana, hoje)), dao.getHorasSemanaAtual());
        assertEquals(esperado(entre(inicioMes, hoje)), dao.getHorasMesAtual());
        assertEquals(esperado(entre(inicioAno, hoje)), dao.getHorasAnoAtual());
        assertEquals(esperado(entre(semanaPassada, inicioSemana.minusDays(1))), dao.getHorasSemanaAnterior());
        assertEquals(esperado(entre(mesPassado.withDayOfMonth(1), inicioMes.minusDays(1))), dao.getHorasMesAnterior());
        // Last year counts its whole calendar year, while the ...MD totals stop at the date one
        // week, month or year before today.
        assertEquals(esperado(d -> d.getYear() == hoje.getYear() - 1), dao.getHorasAnoAnterior());
        assertEquals(esperado(entre(semanaPassada, hoje.minusWeeks(1))), dao.getHorasSemanaAnteriorMD());
        assertEquals(esperado(entre(mesPassado.withDayOfMonth(1), mesPassado)), dao.getHorasMesAnteriorMD());
        assertEquals(esperado(entre(anoPassado.withDayOfYear(1), anoPassado)), dao.getHorasAnoAnteriorMD());
        assertEquals(esperado(d -> true), dao.getTotalGeralHoras());
    }
}
