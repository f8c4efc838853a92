/*
 * Tests the gongyo screen's pages per language and orientation, rewind, audio and bell, plus the
 * links, globe and announcement screens. gongyo writes language and orientation before building
 * the activity, as its setup reads them. assertPaginas then reads the pager's adapter and current
 * page. Links and announcement tests check started intents through Robolectric's queue, then force
 * the path where no browser answers.
 */
package com.quameren.nmrkbrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GongyoTest {

    @Before
    public void setUp() {
        // ShadowMediaPlayer refuses data sources it has no info for, so each gets a 500 ms length
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static int imagem(ImageView view) {
        // Gives the resource id the drawable was loaded from, so pages and bell can be matched to
        // R.drawable entries.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Gongyo gongyo(String idioma, boolean horizontal) {
        // commit writes at once, before the activity's setup reads the values.
        MainActivityTest.prefs().edit().putString("idioma", idioma).putBoolean("horizontal", horizontal).commit();
        return Robolectric.buildActivity(Gongyo.class).setup().get();
    }

    /** Number of pages, image of the first page and the page the screen opens on. */
    private static void assertPaginas(Gongyo g, int total, int primeira, int aberta) {
        assertEquals(total, g.adapter.getCount());
        // instantiateItem builds page 0 in the pager so its image can be read.
        assertEquals(primeira, imagem((ImageView) g.adapter.instantiateItem(g.viewPager, 0)));
        assertEquals(aberta, g.viewPager.getCurrentItem());
    }

    @Test
    public void pagesFollowTheSavedLanguageAndKoreanOrientation() {
        assertPaginas(gongyo("PORTUGUES", true), 20, R.drawable.sutra5, 0);
        assertPaginas(gongyo("ENGLISH", true), 20, R.drawable.sutra_en_13, 0);
        assertPaginas(gongyo("FRANCAIS", true), 20, R.drawable.sutra_en_13, 0);
        // Japanese is the one non-Korean language here that opens away from page 0, on page 18 of
        // 20.
        assertPaginas(gongyo("日本語", true), 20, R.drawable.sutra_en_13, 18);
        assertPaginas(gongyo("ESPANOL", true), 33, R.drawable.sutra_es_03, 0);
        assertPaginas(gongyo("ITALIANO", true), 21, R.drawable.sutra_it1, 0);
        assertPaginas(gongyo("한국어", true), 31, R.drawable.k5, 0);
        // Vertical Korean runs backwards: page 0 holds sutra_kr34, the last page, 29, holds
        // sutra_kr5, and the screen opens there.
        Gongyo vertical = gongyo("한국어", false);
        assertPaginas(vertical, 30, R.drawable.sutra_kr34, 29);
        assertEquals(R.drawable.sutra_kr5, imagem((ImageView) vertical.adapter.instantiateItem(vertical.viewPager, 29)));
    }

    @Test
    public void rewindGoesBackToTheStartPage() {
        for (boolean horizontal : new boolean[]{true, false}) {
            Gongyo g = gongyo("한국어", horizontal);
            // Moving to page 10 first shows that rewind really moves back; the start page is 0, or
            // 29 for vertical Korean.
            g.viewPager.setCurrentItem(10);
            g.onOptionsItemSelected(new RoboMenuItem(R.id.action_rewind));
            assertEquals(horizontal ? 0 : 29, g.viewPager.getCurrentItem());
        }
        Gongyo g = gongyo("ITALIANO", true);
        g.viewPager.setCurrentItem(10);
        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_rewind));
        assertEquals(0, g.viewPager.getCurrentItem());
    }

    @Test
    public void audioMenuPlaysAndPausesBellFollowsPreferenceARingingCallPausesAndClosingStops() {
        // A sino value of 1 gives the small bell: sinoGrande false and the sino image, matching
        // what rbSinoPequeno stores in SettingsTest.
        MainActivityTest.prefs().edit().putInt("sino", 1).commit();
        ActivityController<Gongyo> tela = Robolectric.buildActivity(Gongyo.class).setup();
        Gongyo g = tela.get();
        assertFalse(g.sinoGrande);
        assertEquals(R.drawable.sino, imagem(g.flBtBell));
        // No assertion follows; the click only has to run without failing.
        g.flBtBell.performClick();

        // Each press of the audio item toggles the player between playing and paused.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_audio_gongyo));
        assertTrue(g.mpGongyo.isPlaying());
        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_audio_gongyo));
        assertFalse(g.mpGongyo.isPlaying());

        // Playback is started again so the ringing call has something to pause, which also shows a
        // toast.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_audio_gongyo));
        g.callStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        assertFalse(g.mpGongyo.isPlaying());
        assertEquals("GONGYO AUDIO PAUSED...", ShadowToast.getTextOfLatestToast());

        g.imgMeuBanner.performClick();
        assertEquals(g.strLinkMeuBanner, shadowOf(g).getNextStartedActivity().getDataString());

        // Playback starts once more before destroy, so the END state shows that closing releases a
        // playing player.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.action_audio_gongyo));
        tela.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(g.mpGongyo).getState());
    }

    @Test
    public void linksOpenTheirAddressesOrToastWithoutABrowser() {
        Links links = Robolectric.buildActivity(Links.class).setup().get();
        // Buttons and URL strings are parallel arrays matched by index.
        int[] botoes = {R.id.btLink1, R.id.btLink2, R.id.btLink3, R.id.btLink4, R.id.btLink5, R.id.btLink6};
        int[] urls = {R.string.link1_url, R.string.link2_url, R.string.link3_url, R.string.link4_url,
                R.string.link5_url, R.string.link6_url};
        for (int i = 0; i < botoes.length; i++) {
            links.findViewById(botoes[i]).performClick();
            Intent it = shadowOf(links).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, it.getAction());
            assertEquals(links.getString(urls[i]), it.getDataString());
        }
        // With checkActivities(true) Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the next click takes the no-browser path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        links.findViewById(R.id.btLink4).performClick();
        assertEquals(links.getString(R.string.nao_foi_psv_abrir_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void globoLoadsItsPage() {
        Globo globo = Robolectric.buildActivity(Globo.class).setup().get();
        assertEquals("https://site.example/visitors.html",
                shadowOf((WebView) globo.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void divulgacaoOpensTheStoreClosesAndStopsReminding() {
        Activity d = Robolectric.buildActivity(Divulgacao.class).setup().get();
        d.findViewById(R.id.btLoja).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(d).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d.findViewById(R.id.btLoja).performClick();
        assertEquals("N\u00e3o foi poss\u00edvel abrir o link", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btFechar).performClick();
        assertTrue(d.isFinishing());

        // A fresh instance is needed as the first is finishing; ticking the box stores 11, the
        // value MainActivityTest uses to keep the announcement from opening at start.
        d = Robolectric.buildActivity(Divulgacao.class).setup().get();
        ((CheckBox) d.findViewById(R.id.checkBoxNaoLembre)).performClick();
        assertEquals(11, MainActivityTest.prefs().getInt("divulgacao", 0));
        assertTrue(d.isFinishing());
    }
}
