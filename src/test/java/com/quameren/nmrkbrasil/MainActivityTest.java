/*
 * Tests the main screen: the message of the day in the stored language, the buttons that open each
 * screen, the announcement at start and the reload after settings. prefs and hoje are shared with
 * the other test classes for writing preferences and building expected dates.
 */
package com.quameren.nmrkbrasil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Robolectric gives each test a fresh application, so this file starts empty in every test.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefNmrkBr", Context.MODE_PRIVATE);
    }

    /**
     * Fills the format with today's day and month, month first when asked; on 5 March, false gives
     * 05/03 and true gives 03/05.
     */
    static String hoje(String formato, boolean mesPrimeiro) {
        Calendar c = Calendar.getInstance();
        int dia = c.get(Calendar.DATE), mes = c.get(Calendar.MONTH) + 1;
        return String.format(formato, mesPrimeiro ? mes : dia, mesPrimeiro ? dia : mes);
    }

    private static String mensagem(Activity a) {
        return ((TextView) a.findViewById(R.id.txtMensagem)).getText().toString();
    }

    @Test
    public void showsTodaysMessageInSavedLanguageAndButtonsOpenScreens() {
        // Storing 11 keeps the announcement from starting, so each next started activity is the
        // one a button opened.
        prefs().edit().putString("idioma", "ESPANOL").putInt("divulgacao", 11).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(hoje("Mensaje del día %02d/%02d", false), mensagem(main));
        int[] botoes = {R.id.btDaimoku, R.id.btGongyo, R.id.btGrafico, R.id.btEstatisticas, R.id.btLinks,
                R.id.btGlobo, R.id.btConfiguracoes};
        Class<?>[] telas = {Daimoku.class, Gongyo.class, Grafico.class, Estatisticas.class, Links.class,
                Globo.class, SettingsActivity.class};
        for (int i = 0; i < botoes.length; i++) {
            main.findViewById(botoes[i]).performClick();
            assertEquals(telas[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unsetLanguageIsPortugueseUnknownIsEnglishAndSettingsReturnReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(hoje("Mensagem do dia %02d/%02d", false), mensagem(main));
        // without "divulgacao" = 11 the announcement opens at start
        assertEquals(Divulgacao.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btConfiguracoes).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        prefs().edit().putString("idioma", "한국어").commit();
        // The language changes while settings are open; handing back RESULT_OK makes the screen
        // show the message again, now in Korean and month first.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, new Intent());
        assertEquals(hoje("오늘의 메시지 %02d/%02d", true), mensagem(main));

        prefs().edit().putString("idioma", "FRANCAIS").commit();
        // A language the screen does not know, such as FRANCAIS, falls back to the English
        // message.
        main.mostrarMensagemDoDia();
        assertEquals(hoje("Message of the day %02d/%02d", true), mensagem(main));
    }
}
