/*
 * Robolectric tests that drive the campaign and session screens through their views, then check
 * the outcome in the database through SessaoDaimokuDAO and CampanhaDAO. The helpers open a date
 * picker, type the minutes and confirm dialogs. After each step they idle the main looper, so work
 * posted by listeners runs before anything is read. The count assertions rely on each test
 * starting from a new install's database: one active campaign and no sessions. HOJE and
 * sessaoNaCampanhaAtiva come from DaimokuTest, so both test classes seed sessions the same way.
 */
package com.quameren.nmrkbrasil;

import static com.quameren.nmrkbrasil.DaimokuTest.HOJE;
import static com.quameren.nmrkbrasil.DaimokuTest.sessaoNaCampanhaAtiva;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampanhaTest {

    @Before
    public void setUp() {
        // Any data source gets a 500 ms duration and no preparation delay, so screens that play
        // audio can prepare and start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a date in the screen's date picker, opened by tapping the date text. */
    private static void escolherData(Activity a, int idTexto, int ano, int mes, int dia) {
        // Tapping the date text is what opens the picker, so the latest dialog is that picker.
        a.findViewById(idTexto).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in Calendar: (2026, 11, 7) shows as "2026-12-07".
        picker.updateDate(ano, mes, dia);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the date listener posted run before the caller reads the text back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new screen, so earlier input does not carry over into it.
     */
    private static CadastroDaimoku cadastro(String minutos) {
        CadastroDaimoku cadastro = Robolectric.buildActivity(CadastroDaimoku.class).setup().get();
        ((EditText) cadastro.findViewById(R.id.editTempo)).setText(minutos);
        return cadastro;
    }

    private static void confirmar() {
        // Used where saving asks first; the positive button is the one that goes on and stores.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedSessionIsSavedAndListedOnReturn() {
        ActivityController<ListaDaimoku> lista = Robolectric.buildActivity(ListaDaimoku.class).setup();
        lista.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_add_daimoku));
        assertEquals(CadastroDaimoku.class.getName(),
                shadowOf(lista.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping stands for leaving the list for the form; restart and resume below
        // stand for coming back, which is when the list must reload.
        lista.pause().stop();

        CadastroDaimoku cadastro = cadastro("30");
        escolherData(cadastro, R.id.txtDataDaimoku, 2026, 11, 7);
        assertEquals("2026-12-07", texto(cadastro, R.id.txtDataDaimoku));
        cadastro.findViewById(R.id.btSalvar).performClick();
        assertTrue(cadastro.isFinishing());

        lista.restart().resume();
        ListView list = lista.get().findViewById(R.id.listCampanha);
        assertEquals(1, list.getAdapter().getCount());
        // The item text comes from the English strings, the default resources in this environment.
        assertEquals("On 2026-12-07 - you chanted 0h 30min", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void cadastroDaimokuRefusesMissingDateAndTime() {
        CadastroDaimoku cadastro = cadastro("30");
        // No date has been picked yet, so the date check fires even though the minutes are filled
        // in.
        cadastro.findViewById(R.id.btSalvar).performClick();
        assertEquals(cadastro.getString(R.string.fill_the_date), ShadowToast.getTextOfLatestToast());

        // An empty field and zero both count as no time. After all three refusals the table must
        // still be empty.
        for (String minutos : new String[]{"", "0"}) {
            cadastro = cadastro(minutos);
            escolherData(cadastro, R.id.txtDataDaimoku, 2026, 0, 1);
            cadastro.findViewById(R.id.btSalvar).performClick();
            assertEquals(cadastro.getString(R.string.fill_the_time), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(new SessaoDaimokuDAO(cadastro).obterTodos().isEmpty());
    }

    @Test
    public void moreThan1439MinutesAsksFirst() {
        // 1500 is over 1439, one minute short of a day, so saving only opens a confirmation and
        // nothing is stored until it is accepted.
        CadastroDaimoku cadastro = cadastro("1500");
        escolherData(cadastro, R.id.txtDataDaimoku, 2026, 0, 1);
        cadastro.findViewById(R.id.btSalvar).performClick();
        assertTrue(new SessaoDaimokuDAO(cadastro).obterTodos().isEmpty());
        confirmar();
        assertEquals(1500, new SessaoDaimokuDAO(cadastro).obterTodos().get(0).getTempoRealizado());
        assertTrue(cadastro.isFinishing());
        // A long session alone ends no campaign, so no other screen follows the save.
        assertNull(shadowOf(cadastro).getNextStartedActivity());
    }

    @Test
    public void campaignTotalOver14099AsksThenFinishesTheCampaign() {
        // 14000 stored plus 100 new is 14100, over 14099, which brings up the confirmation and
        // then the end of the campaign.
        int antiga = sessaoNaCampanhaAtiva(HOJE, 14000);
        CadastroDaimoku cadastro = cadastro("100");
        escolherData(cadastro, R.id.txtDataDaimoku, 2026, 0, 1);
        cadastro.findViewById(R.id.btSalvar).performClick();
        confirmar();

        assertEquals(FinalCampanha.class.getName(),
                shadowOf(cadastro).getNextStartedActivity().getComponent().getClassName());
        List<Campanha> ativas = new CampanhaDAO(cadastro).obterCampanhaAtiva();
        assertEquals(1, ativas.size());
        assertTrue(ativas.get(0).getId() != antiga);
        // Both sessions stay in the table; only the campaign changes state.
        assertEquals(2, new SessaoDaimokuDAO(cadastro).obterTodos().size());
    }

    @Test
    public void campaignListShowsEveryCampaignNewestFirstInSavedLanguage() {
        MainActivityTest.prefs().edit().putString("idioma", "ITALIANO").commit();
        CampanhaDAO dao = new CampanhaDAO(org.robolectric.RuntimeEnvironment.getApplication());
        int primeira = dao.obterCampanhaAtiva().get(0).getId();
        // Finishing the first campaign and creating another gives one finished and one active
        // campaign to list.
        dao.finalizarCampanha(primeira);
        dao.criarCampanhaNova();

        ListaCampanha lista = Robolectric.buildActivity(ListaCampanha.class).setup().get();
        ListView list = lista.findViewById(R.id.listCampanha);
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the new campaign, so the list is newest first. Its labels are Italian, but the
        // stored placeholder stays in Portuguese. Its end date is empty, hence "Fine: " straight
        // before the line break.
        assertEquals("Inizio: " + HOJE + " Fine: \nObbiettivo: Escreva o seu objetivo aqui",
                list.getAdapter().getItem(0).toString());
        assertEquals(primeira, ((Campanha) list.getAdapter().getItem(1)).getId());
    }

    @Test
    public void campaignEditShowsTheActiveCampaignAndSaves() throws Exception {
        MainActivityTest.prefs().edit().putString("idioma", "ENGLISH").commit();
        CadastroCampanha edicao = Robolectric.buildActivity(CadastroCampanha.class).setup().get();
        assertEquals(HOJE, texto(edicao, R.id.txtDataInic));
        // In the form the stored placeholder is shown in the saved language.
        assertEquals("Write your goal here", texto(edicao, R.id.editTextObjetivo));

        // (2026, 1, 3) is 3 February, saved as "2026-02-03".
        escolherData(edicao, R.id.txtDataInic, 2026, 1, 3);
        ((EditText) edicao.findViewById(R.id.editTextObjetivo)).setText("Paz");
        ((EditText) edicao.findViewById(R.id.editTextDetalhesObj)).setText("Todo dia");
        edicao.findViewById(R.id.btSalvar).performClick();

        assertTrue(edicao.isFinishing());
        Campanha ativa = new CampanhaDAO(edicao).obterCampanhaAtiva().get(0);
        assertEquals("2026-02-03", ativa.getDtInicio());
        assertEquals("Paz", ativa.getObjetivo());
        assertEquals("Todo dia", ativa.getDetalheObjetivo());

        // A campaign read with its context can still be passed on as a serializable extra.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through Java serialization stands for passing the campaign in an Intent
        // extra.
        new ObjectOutputStream(bytes).writeObject(ativa);
        Campanha copia = (Campanha) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Paz", copia.getObjetivo());
    }

    @Test
    public void graficoShowsProgressMapAndOpensItsScreens() {
        // 125 minutes shows as "2 h 5 m" on a bar whose maximum is 1680, the campaign goal.
        sessaoNaCampanhaAtiva(HOJE, 125);
        Grafico grafico = Robolectric.buildActivity(Grafico.class).setup().get();
        assertEquals(grafico.getString(R.string.progresso_campanha) + " 2 h 5 m", texto(grafico, R.id.txtProgressoCampanha));
        ProgressBar barra = grafico.findViewById(R.id.progBarCampanha);
        assertEquals(1680, barra.getMax());
        assertEquals(125, barra.getProgress());
        assertEquals(R.drawable.b2, shadowOf(((ImageView) grafico.findViewById(R.id.imgMapa)).getDrawable()).getCreatedFromResId());
        assertTrue(texto(grafico, R.id.txtObjCampanha).startsWith("Write your goal here - "));

        int[] botoes = {R.id.btDaimoku, R.id.btCampanha, R.id.btEstatisticas};
        Class<?>[] telas = {Daimoku.class, CadastroCampanha.class, Estatisticas.class};
        // The arrays are parallel: each button must start the screen at the same index.
        for (int i = 0; i < botoes.length; i++) {
            grafico.findViewById(botoes[i]).performClick();
            assertEquals(telas[i].getName(), shadowOf(grafico).getNextStartedActivity().getComponent().getClassName());
        }

        // A further 1800 minutes brings the total to 1925, past the 1680 goal; opened with
        // iMudouFase set to 1, the map shows b28.
        sessaoNaCampanhaAtiva(HOJE, 1800);
        grafico = Robolectric.buildActivity(Grafico.class, new Intent().putExtra("iMudouFase", 1)).setup().get();
        assertEquals(R.drawable.b28, shadowOf(((ImageView) grafico.findViewById(R.id.imgMapa)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void finalCampanhaPlaysLoopingAudioWithMarqueeAndGifsUntilItCloses() throws InterruptedException {
        ActivityController<FinalCampanha> tela = Robolectric.buildActivity(FinalCampanha.class).setup();
        FinalCampanha fim = tela.get();
        assertTrue(fim.mpIfudodo.isPlaying());
        assertTrue(fim.mpIfudodo.isLooping());
        assertTrue(fim.txtGosho.isSelected());
        // The animated images load off the main thread, so the loop polls up to 50 times at 100
        // ms, about five seconds. Each pass idles the looper so results posted back are applied.
        for (int i = 0; i < 50 && (fim.imgFireworks.getDrawable() == null || fim.imgMascote.getDrawable() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fim.imgFireworks.getDrawable());
        assertNotNull(fim.imgMascote.getDrawable());

        tela.pause().stop().destroy();
        // END means the player was released when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fim.mpIfudodo).getState());
    }
}
