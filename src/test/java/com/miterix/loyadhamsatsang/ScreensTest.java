/*
 * Robolectric tests that drive the app's screens. The first clicks each MoreOptions button and
 * checks the intent that follows it. The second builds MorningKatha and checks that its web view
 * loads the live katha page, keeps site links inside the view, and loads empty data once
 * destroyed. The third checks that each MorningKatha subclass loads its own path on the same site.
 */
package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends AppTest {

    @Test
    public void moreOptionsRateSiteFeedbackContactAndShare() {
        MoreOptions more = open(MoreOptions.class);

        more.btn_rate.performClick();
        // Rating goes to the store page through a VIEW intent rather than opening one of the app's
        // own screens.
        Intent rate = next(more);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.miterix.loyadhamsatsang&hl=en",
                rate.getDataString());
        more.btn_visit_site.performClick();
        opened(more, VisitOurSite.class);
        more.btn_feedback.performClick();
        opened(more, Feedback.class);
        more.btn_contact_us.performClick();
        opened(more, ContactUs.class);

        more.btn_share_fb.performClick();
        Intent chooser = next(more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT. It carries the launcher icon as an android.resource stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.parse("android.resource://com.miterix.loyadhamsatsang/" + R.drawable.ic_launcher),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void liveKathaKeepsLinksInsideAndBlanksWhenClosed() {
        ActivityController<MorningKatha> controller = Robolectric.buildActivity(MorningKatha.class).setup();
        MorningKatha katha = controller.get();
        ShadowWebView web = shadowOf(katha.wb);
        assertEquals("http://www.theswaminarayan.org/live-katha", web.getLastLoadedUrl());

        // A true result means the client took the link itself, and the new last loaded URL shows
        // it opened in the same web view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(katha.wb, "http://www.theswaminarayan.org/events"));
        assertEquals("http://www.theswaminarayan.org/events", web.getLastLoadedUrl());

        // Destroying the activity runs its teardown, which must leave the view holding empty data.
        controller.destroy();
        assertEquals("", web.getLastLoadData().data);
    }

    @Test
    public void pageScreensLoadTheirPages() {
        // Map.of rejects duplicate keys, and its iteration order is unspecified. VisitOurSite maps
        // to "", so its expected URL is the bare site root.
        Map<Class<? extends MorningKatha>, String> pages = Map.of(VideoCategories.class, "/videos",
                EBook.class, "/ebooks", DailySatsang.class, "/daily-satsang",
                DailyDarshan.class, "/daily-darshan", VisitOurSite.class, "",
                Feedback.class, "/feedback", ContactUs.class, "/contact-us");
        for (Map.Entry<Class<? extends MorningKatha>, String> page : pages.entrySet()) {
            MorningKatha screen = Robolectric.buildActivity(page.getKey()).setup().get();
            assertEquals("http://www.theswaminarayan.org" + page.getValue(),
                    shadowOf(screen.wb).getLastLoadedUrl());
        }
    }
}
