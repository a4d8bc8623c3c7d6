/*
 * Checks MainActivity: its full-screen window and permission request, the announcement banner and
 * its dialog, the three-step push registration, the eight home buttons, and the banner when an
 * announcement is "false" or the services are down. Some tests edit or stop the StubServer and
 * restore it in finally, so later tests see the usual data.
 */
package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class HomeTest extends AppTest {

    @Test
    public void startsFullScreenAsksPermissionsAndShowsTheFirstAnnouncement() {
        MainActivity home = open(MainActivity.class);

        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked rather than compared.
        assertTrue((home.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The request must list exactly these two permissions, in this order.
        assertArrayEquals(new String[] {android.Manifest.permission.GET_ACCOUNTS,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, home.btn_news.getVisibility());
        assertEquals("Shakotsav at Loyadham", home.btn_news.getText().toString());
    }

    @Test
    public void bannerOpensTheAnnouncementAndCancelClosesIt() {
        MainActivity home = open(MainActivity.class);

        home.btn_news.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("17-12-2026", ((TextView) dialog.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Shakotsav at Loyadham", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("The annual Shakotsav is celebrated in the temple on Sunday evening.",
                ((TextView) dialog.findViewById(R.id.txtDescription)).getText().toString());

        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Each open of MainActivity moves registration one step. The first open only gets a push id.
     * The second sends it to the register service and stores it as "GCM_Id". The third
     * unregisters, which leaves an empty id.
     */
    @Test
    public void registersWithThePushServiceThenTheNotesServerThenUnregisters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        open(MainActivity.class);
        String id = GCMRegistrar.getRegistrationId(app);
        assertNotEquals("", id);
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));

        open(MainActivity.class);
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
        // matching returns the register calls whose reg_id equals the id, so a non-empty result
        // shows the id reached the server.
        assertFalse(StubServer.running().matching("register", Map.of("reg_id", id)).isEmpty());
        assertEquals(id, prefs("GCM_Detail").getString("GCM_Id", ""));

        open(MainActivity.class);
        assertEquals("", GCMRegistrar.getRegistrationId(app));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = open(MainActivity.class);
        // The home buttons are found by id; btn_daily_katha opens MorningKatha itself, the screen
        // the page screens extend.
        Map<Integer, Class<? extends Activity>> screens = Map.of(R.id.btn_audio, Audios.class,
                R.id.btn_video, VideoCategories.class, R.id.btn_update, NoteList.class,
                R.id.btn_more, MoreOptions.class, R.id.btn_ebooks, EBook.class,
                R.id.btn_daily_satsang, DailySatsang.class, R.id.btn_daily_katha, MorningKatha.class,
                R.id.btn_daily_darshan, DailyDarshan.class);
        for (Map.Entry<Integer, Class<? extends Activity>> screen : screens.entrySet()) {
            home.findViewById(screen.getKey()).performClick();
            opened(home, screen.getValue());
        }
    }

    @Test
    public void bannerHidesWhenTheLastAnnouncementIsFalseOrNoneCome() throws Exception {
        // With a "false" entry appended last, the banner is hidden even though earlier entries are
        // valid.
        assertEquals(View.GONE, openEndingInvalid(MainActivity.class, "announcement").btn_news.getVisibility());

        StubServer.running().stop();
        try {
            // The activity is built without settle, so its fetch has not finished. A banner tap
            // must show no dialog then, and the banner hides only after the failed fetch.
            MainActivity loading = Robolectric.buildActivity(MainActivity.class).setup().get();
            loading.btn_news.performClick();
            assertNull(ShadowDialog.getLatestDialog());
            settle();
            assertEquals(View.GONE, loading.btn_news.getVisibility());
            open(NoteList.class);
            assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.running().start();
        }
    }

    @Test
    public void bannerShowsTheFirstAnnouncementWhoseValidationIsTrue() throws Exception {
        StubServer server = StubServer.running();
        List<Map<String, String>> announcements = server.matching("announcement", Map.of());
        Map<String, String> closed = Map.of("validation", "false");
        // Removing every announcement and adding them back after the "false" one puts it first and
        // keeps the others in their order.
        announcements.forEach(announcement -> server.remove("announcement", announcement));
        server.add("announcement", closed);
        announcements.forEach(announcement -> server.add("announcement", announcement));
        try {
            MainActivity home = open(MainActivity.class);
            assertEquals("Shakotsav at Loyadham", home.btn_news.getText().toString());
            home.btn_news.performClick();
            assertEquals("17-12-2026",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDate)).getText().toString());
        } finally {
            server.remove("announcement", closed);
        }
    }
}
