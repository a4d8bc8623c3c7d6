/*
 * Plays list entries through Test_Play_Audio and Play_Audio with Robolectric's ShadowMediaPlayer.
 * Each test checks the data source, player state and shown title after play, pause, previous, next
 * and destroy. Each url needs MediaInfo before the player prepares it, so tapped registers every
 * url in the intent. Moving to another audio prepares asynchronously, so settle runs before the
 * state is checked.
 */
package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTest {

    /** The player intent of a tap on row of the first sant's first album. */
    private static Intent tappedKatha(int row) {
        storeFirstAlbum();
        return tapped(open(AudioCategoryList.class), row);
    }

    private static Intent tapped(AudioCategoryList audios, int row) {
        tap(list(audios), row);
        Intent player = started(audios, Test_Play_Audio.class);
        for (String url : player.getStringArrayExtra("urls")) {
            // Rows that were not "true" carry a null url and get no media info.
            if (url != null) {
                // A 1000 ms duration with no preparation delay, so onPrepared fires once the
                // looper idles.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(1000, 0));
            }
        }
        return player;
    }

    private static void assertPlays(Test_Play_Audio player, String url, String title) {
        // The shadow keeps a DataSource, so the url is converted the same way before comparing.
        assertEquals(DataSource.toDataSource(url), shadowOf(player.player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player.player).getState());
        assertEquals(title, player.txt_title.getText().toString());
    }

    @Test
    public void playsTheTappedKathaPausesAndMovesThroughTheList() {
        Test_Play_Audio player = open(Test_Play_Audio.class, tappedKatha(1));
        assertPlays(player, "http://media-depot.example/katha/101-2.mp3", "Vachanamrut Part 2");

        player.btn_play.performClick();
        assertEquals(State.PAUSED, shadowOf(player.player).getState());
        player.btn_play.performClick();
        assertEquals(State.STARTED, shadowOf(player.player).getState());

        player.btn_next.performClick();
        settle();
        assertPlays(player, "http://media-depot.example/katha/101-3.mp3", "Vachanamrut Part 3");
        // From index 2, two previous clicks reach index 0, which is Part 1.
        player.btn_previous.performClick();
        player.btn_previous.performClick();
        settle();
        assertPlays(player, "http://media-depot.example/katha/101-1.mp3", "Vachanamrut Part 1");
    }

    @Test
    public void previousAndNextStopAtTheEndsAndClosingReleases() {
        ActivityController<Test_Play_Audio> controller =
                Robolectric.buildActivity(Test_Play_Audio.class, tappedKatha(0)).setup();
        Test_Play_Audio player = controller.get();
        settle();
        // At index 0, previous does nothing. From 0, three next clicks stop at index 2 because
        // next needs position below urls.length - 1.
        player.btn_previous.performClick();
        settle();
        assertPlays(player, "http://media-depot.example/katha/101-1.mp3", "Vachanamrut Part 1");

        player.btn_next.performClick();
        player.btn_next.performClick();
        player.btn_next.performClick();
        settle();
        assertPlays(player, "http://media-depot.example/katha/101-3.mp3", "Vachanamrut Part 3");

        // The shadow is kept before destroy, because onDestroy releases the player and release
        // leaves it in END.
        ShadowMediaPlayer shadow = shadowOf(player.player);
        controller.destroy();
        assertEquals(State.END, shadow.getState());
    }

    @Test
    public void nextStopsBeforeARowWithoutAudio() throws Exception {
        storeFirstAlbum();
        AudioCategoryList audios = openEndingInvalid(AudioCategoryList.class, "katha_audio", "sant_id", "1", "album_code", "101");
        // Row 2 is the last audio with a url. Next calls play(3), which returns on the null url of
        // the "false" row and leaves Part 3 playing.
        Test_Play_Audio player = open(Test_Play_Audio.class, tapped(audios, 2));
        player.btn_next.performClick();
        settle();
        assertPlays(player, "http://media-depot.example/katha/101-3.mp3", "Vachanamrut Part 3");
    }

    @Test
    public void playsTheTappedKirtan() {
        AudioAllKirtan kirtans = open(AudioAllKirtan.class);
        tap(list(kirtans), 0);
        String url = "http://media-depot.example/kirtan/kirtan-1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(1000, 0));

        // Play_Audio is opened without extras and reads what the kirtan tap stored in
        // "Audio_Data".
        Test_Play_Audio player = open(Play_Audio.class);
        assertPlays(player, url, "Aaj Sakhi Anand");
        player.btn_play.performClick();
        assertEquals(State.PAUSED, shadowOf(player.player).getState());
    }
}
