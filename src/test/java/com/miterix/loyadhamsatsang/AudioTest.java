/*
 * Drives the audio screens under Robolectric against StubServer's web services, checking which
 * screen each button or row tap starts, what it stores in "Sant_Details" and "Audio_Data", and
 * which extras the player gets. The tests depend on the served data: sant 1 has two albums, album
 * 101 holds three katha audios, and sant 7 has none. A screen reads the preferences an earlier
 * step wrote, so a test stores them before opening the screen.
 */
package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AudioTest extends AppTest {

    @Test
    public void audioMenuOpensItsFourLists() {
        Audios audios = open(Audios.class);
        // Map.of has no fixed iteration order, so each click is checked right after it by opened,
        // which takes the next started intent.
        Map<Button, Class<? extends Activity>> lists = Map.of(audios.btn_all_kathas, AudioAllKathas.class,
                audios.btn_all_kirtan, AudioAlbumListAllKirtan.class,
                audios.btn_audio_book, AudioAlbumListAudioBook.class,
                audios.btn_kirtan, AudioAllKirtan.class);
        for (Map.Entry<Button, Class<? extends Activity>> list : lists.entrySet()) {
            list.getKey().performClick();
            opened(audios, list.getValue());
        }
    }

    @Test
    public void santButtonsStoreTheSantAndOpenItsAlbums() {
        AudioAllKathas kathas = open(AudioAllKathas.class);
        Button[] sants = {kathas.btn_pujya_guruji, kathas.btn_brahmswarup_swami, kathas.btn_suvrat_swami,
                kathas.btn_sant_swami, kathas.btn_nishkam_swami, kathas.btn_shreeji_swami, kathas.btn_other_santos};
        for (int i = 0; i < sants.length; i++) {
            sants[i].performClick();
            // The sant id is the button's 1-based position: the first button stores "1" and the
            // seventh stores "7".
            assertEquals(String.valueOf(i + 1), prefs("Sant_Details").getString("Sant_Id", ""));
            assertEquals(sants[i].getText().toString(), prefs("Sant_Details").getString("Sant_Name", ""));
            opened(kathas, AudioAlbumList.class);
        }
    }

    @Test
    public void santAlbumsListAndATapStoresTheAlbum() {
        prefs("Sant_Details").edit().putString("Sant_Id", "1").putString("Sant_Name", "PUJYA GURUJI").commit();
        AudioAlbumList albums = open(AudioAlbumList.class);
        assertEquals("Album of PUJYA GURUJI", albums.txt_title.getText().toString());
        ListView list = list(albums);
        // Sant 1 has two albums; row 1 is the second one, and tapping it stores its id "102".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Shikshapatri Katha", row(list, 1));

        tap(list, 1);
        assertEquals("102", prefs("Audio_Data").getString("Album_Id", ""));
        opened(albums, AudioCategoryList.class);
    }

    @Test
    public void santWithoutAlbumsSaysNoData() {
        prefs("Sant_Details").edit().putString("Sant_Id", "7").commit();
        open(AudioAlbumList.class);
        assertEquals("No Data Available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsEndingWithAnInvalidRowStillListAndIgnoreTapsOnThatRow() throws Exception {
        storeFirstAlbum();
        // Each call appends one "false" row to that service only while the screen loads. The query
        // pairs match what the screen sends, and storeFirstAlbum supplies the stored ids that the
        // album and audio screens read.
        Activity[] screens = {openEndingInvalid(AudioAlbumList.class, "katha_album", "sant_id", "1"),
                openEndingInvalid(AudioAlbumListAllKirtan.class, "audio_album", "folder_code", "2"),
                openEndingInvalid(AudioAlbumListAudioBook.class, "audio_album", "folder_code", "1"),
                openEndingInvalid(AudioCategoryList.class, "katha_audio", "sant_id", "1", "album_code", "101"),
                openEndingInvalid(AudioAllKirtan.class, "kirtan")};
        for (Activity screen : screens) {
            ListView list = list(screen);
            // The last index is the appended invalid row, which must start nothing; row 0 is valid
            // and must still start a screen.
            tap(list, list.getAdapter().getCount() - 1);
            assertNull(next(screen));
            tap(list, 0);
            assertNotNull(next(screen));
        }
    }

    @Test
    public void albumAudiosOpenThePlayerWithDecodedUrls() {
        storeFirstAlbum();
        AudioCategoryList audios = open(AudioCategoryList.class);
        ListView list = list(audios);
        assertEquals(3, list.getAdapter().getCount());

        tap(list, 1);
        Intent player = started(audios, Test_Play_Audio.class);
        // The player gets every url of the album, not only the tapped one, plus position 1, so its
        // previous and next can walk the whole list.
        assertArrayEquals(new String[] {"http://media-depot.example/katha/101-1.mp3",
                "http://media-depot.example/katha/101-2.mp3", "http://media-depot.example/katha/101-3.mp3"},
                player.getStringArrayExtra("urls"));
        assertEquals("Vachanamrut Part 2", player.getStringArrayExtra("title")[1]);
        assertEquals(1, player.getIntExtra("position", -1));
    }

    @Test
    public void kirtanAndAudioBookAlbumsOpenTheirAudioLists() {
        // Kirtan albums are in folder "2" and audio books in folder "1"; the first album's id is
        // the folder code followed by "1", for example "21".
        Map<Class<? extends Activity>, String> folders = Map.of(AudioAlbumListAllKirtan.class, "2", AudioAlbumListAudioBook.class, "1");
        for (Map.Entry<Class<? extends Activity>, String> folder : folders.entrySet()) {
            Activity albums = open(folder.getKey());
            ListView list = list(albums);
            assertEquals(2, list.getAdapter().getCount());

            tap(list, 0);
            assertEquals(folder.getValue(), prefs("Audio_Data").getString("Folder_code", ""));
            assertEquals(folder.getValue() + "1", prefs("Audio_Data").getString("Album_Id", ""));
            opened(albums, AudioList.class);
        }
    }

    @Test
    public void folderAlbumAudiosOpenThePlayer() {
        prefs("Audio_Data").edit().putString("Folder_code", "1").putString("Album_Id", "11").commit();
        AudioList audios = open(AudioList.class);
        ListView list = list(audios);
        assertEquals("Swamini Vato Chapter 2", row(list, 1));

        tap(list, 1);
        Intent player = started(audios, Test_Play_Audio.class);
        assertEquals("http://media-depot.example/audiobook/11-2.mp3", player.getStringArrayExtra("urls")[1]);
    }

    @Test
    public void kirtansListAndATapOpensThePlayer() {
        AudioAllKirtan kirtans = open(AudioAllKirtan.class);
        ListView list = list(kirtans);
        assertEquals(3, list.getAdapter().getCount());

        tap(list, 2);
        // AudioAllKirtan passes the tapped kirtan on through "Audio_Data" rather than extras,
        // under the keys Play_Audio reads.
        assertEquals("http://media-depot.example/kirtan/kirtan-3.mp3", prefs("Audio_Data").getString("Audio_Url", ""));
        assertEquals("Vandu Sahajanand", prefs("Audio_Data").getString("Audio_Title", ""));
        started(kirtans, Play_Audio.class);
    }
}
