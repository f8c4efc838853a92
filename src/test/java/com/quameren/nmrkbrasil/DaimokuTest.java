/*
 * Robolectric tests of the Daimoku timer screen: when a session is stored, and the screens that
 * open as a campaign advances or ends. sessao picks a length, presses play and moves the main
 * looper's clock on, so the countdown ticks without real waiting. aberta takes the next started
 * screen, if any. CampanhaTest reuses HOJE and sessaoNaCampanhaAtiva to seed sessions.
 */
package com.quameren.nmrkbrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaimokuTest {

    /**
     * Today in the same yyyy-MM-dd form the sessions are stored in, worked out once when the class
     * loads.
     */
    static final String HOJE = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Stores a session of the given minutes for the active campaign; returns that campaign's id. */
    static int sessaoNaCampanhaAtiva(String data, int minutos) {
        // A new install has exactly one active campaign, so index 0 is it.
        int id = new CampanhaDAO(RuntimeEnvironment.getApplication()).obterCampanhaAtiva().get(0).getId();
        // The id passed is ignored, since inserirDaimoku does not write the id column.
        new SessaoDaimokuDAO(RuntimeEnvironment.getApplication()).inserirDaimoku(new SessaoDaimoku(0, id, data, minutos, null));
        return id;
    }

    /** Opens Daimoku, picks a length (spinner position), starts and lets the given time pass. */
    private static ActivityController<Daimoku> sessao(int posicao, Duration tempo) {
        ActivityController<Daimoku> tela = Robolectric.buildActivity(Daimoku.class).setup();
        ((Spinner) tela.get().findViewById(R.id.spinnerTime)).setSelection(posicao);
        // Lets the spinner's selection listener run before play is pressed, so the chosen length
        // is the one counted down.
        shadowOf(Looper.getMainLooper()).idle();
        tela.get().findViewById(R.id.btPlayPause).performClick();
        // Moves the looper's clock forward, running each countdown tick due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(tempo);
        return tela;
    }

    private static String aberta(Daimoku daimoku) {
        Intent it = shadowOf(daimoku).getNextStartedActivity();
        return it == null ? null : it.getComponent().getClassName();
    }

    @Test
    public void stopAfterFiveMinutesStoresTheSessionForTheActiveCampaign() {
        Daimoku daimoku = sessao(1, Duration.ofMinutes(5)).get();
        // Whole minutes left on the clock. The assertion below treats position 1 as a 10-minute
        // length: after 5 minutes about 5 are left, so 5 are stored.
        int restantes = (int) (daimoku.mTimeLeftInMillis / 60000);
        daimoku.findViewById(R.id.btStop).performClick();

        List<SessaoDaimoku> sessoes = new SessaoDaimokuDAO(daimoku).obterTodos();
        assertEquals(1, sessoes.size());
        assertEquals(10 - restantes, sessoes.get(0).getTempoRealizado());
        assertEquals(HOJE, sessoes.get(0).getDataDaimoku());
        assertEquals(new CampanhaDAO(daimoku).obterCampanhaAtiva().get(0).getId(), sessoes.get(0).getIdCampanha());
        assertTrue(daimoku.isFinishing());
        assertNull(aberta(daimoku));
    }

    @Test
    public void stopWithinOneMinuteStoresNothing() {
        // 50 seconds is under a minute, so stopping stores nothing but still closes the screen.
        Daimoku daimoku = sessao(1, Duration.ofSeconds(50)).get();
        daimoku.findViewById(R.id.btStop).performClick();
        assertTrue(new SessaoDaimokuDAO(daimoku).obterTodos().isEmpty());
        assertTrue(daimoku.isFinishing());
    }

    @Test
    public void crossingA300MinuteStepOpensGraficoWithMudouFase() {
        sessaoNaCampanhaAtiva(HOJE, 290);
        // 290 stored plus the 20 that run out gives 310, crossing the 300 step, so Grafico opens
        // with iMudouFase set to 1.
        Daimoku daimoku = sessao(2, Duration.ofMinutes(21)).get();   // 20 minutes run out by themselves

        assertEquals(310, new SessaoDaimokuDAO(daimoku).somaMinutosDaCampanhaAtual());
        Intent it = shadowOf(daimoku).getNextStartedActivity();
        assertEquals(Grafico.class.getName(), it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("iMudouFase", 0));
    }

    @Test
    public void reachingTheGoalOpensFinalCampanhaFinishesTheCampaignAndCreatesTheNext() {
        // 1670 plus 20 is 1690, past the 1680 goal. The old campaign gets today's end date and "1"
        // as finished, and a new active one starts with no minutes.
        int antiga = sessaoNaCampanhaAtiva(HOJE, 1670);
        Daimoku daimoku = sessao(2, Duration.ofMinutes(21)).get();

        assertEquals(FinalCampanha.class.getName(), aberta(daimoku));
        CampanhaDAO campanhas = new CampanhaDAO(daimoku);
        // obterTodos lists the newer campaign first, so the finished one is at index 1.
        Campanha finalizada = campanhas.obterTodos().get(1);
        assertEquals(antiga, finalizada.getId());
        assertEquals(HOJE, finalizada.getDtTermino());
        assertEquals("1", finalizada.getBoolFinalizada());
        List<Campanha> ativas = campanhas.obterCampanhaAtiva();
        assertEquals(1, ativas.size());
        assertFalse(ativas.get(0).getId() == antiga);
        SessaoDaimokuDAO sessoes = new SessaoDaimokuDAO(daimoku);
        assertEquals(0, sessoes.somaMinutosDaCampanhaAtual());
        assertFalse(sessoes.finalizouCampanha());
    }

    @Test
    public void leavingTheScreenStopsTheCountdown() {
        ActivityController<Daimoku> tela = sessao(1, Duration.ofMinutes(3));
        tela.pause().stop().destroy();

        // Ten more minutes of looper time after destroy would end the session if the countdown
        // were still running; nothing stored shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(new SessaoDaimokuDAO(tela.get()).obterTodos().isEmpty());
        assertNull(aberta(tela.get()));
    }

    @Test
    public void onlyTheActiveCampaignsMinutesCount() {
        int antiga = sessaoNaCampanhaAtiva("2026-01-02", 100);
        CampanhaDAO campanhas = new CampanhaDAO(RuntimeEnvironment.getApplication());
        // The new campaign is created before the old one is finished, so the later seed call finds
        // only the new one active.
        campanhas.criarCampanhaNova();
        campanhas.finalizarCampanha(antiga);
        sessaoNaCampanhaAtiva(HOJE, 30);
        // Only the 30 minutes count; the 100 belong to the finished campaign, which the
        // BOOL_FINALIZADA = 0 filter leaves out.
        assertEquals(30, new SessaoDaimokuDAO(RuntimeEnvironment.getApplication()).somaMinutosDaCampanhaAtual());
    }

    @Test
    public void buttonsOfTheTimerScreenWork() {
        Daimoku daimoku = Robolectric.buildActivity(Daimoku.class).setup().get();
        // The clock starts at one hour before any length is picked.
        assertEquals("01:00:00", ((android.widget.TextView) daimoku.findViewById(R.id.txtRelogio)).getText().toString());

        // The audio button toggles, so a second tap pauses.
        daimoku.findViewById(R.id.btAudio).performClick();
        assertTrue(daimoku.mpDaimoku.isPlaying());
        daimoku.findViewById(R.id.btAudio).performClick();
        assertFalse(daimoku.mpDaimoku.isPlaying());

        daimoku.findViewById(R.id.btListaDaimoku).performClick();
        assertEquals(ListaDaimoku.class.getName(), aberta(daimoku));
        daimoku.findViewById(R.id.btCampanha).performClick();
        assertEquals(CadastroCampanha.class.getName(), aberta(daimoku));
        daimoku.findViewById(R.id.imgMeuBanner).performClick();
        // The banner opens its link, checked as the started Intent's data.
        assertEquals(daimoku.strLinkMeuBanner, shadowOf(daimoku).getNextStartedActivity().getDataString());
    }
}
