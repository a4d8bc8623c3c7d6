/*
 * Checks that NoteList fetches the notes of the device id stored as "GCM_Id", that a tapped row
 * stores its note in "Note_Data" and starts NoteDetails, and that NoteDetails shows that note.
 */
package com.miterix.loyadhamsatsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTest {

    /** NoteList of the device whose notes the data file holds, after a tap on row 1. */
    private static Intent tappedNote() {
        // The id must be stored before NoteList opens, since the screen sends it as reg_id;
        // "demo-device" has two notes and "unknown-device" has none.
        prefs("GCM_Detail").edit().putString("GCM_Id", "demo-device").commit();
        NoteList notes = open(NoteList.class);
        ListView list = list(notes);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Satsang sabha this Sunday at 5 pm.", row(list, 0));
        tap(list, 1);
        return started(notes, NoteDetails.class);
    }

    @Test
    public void listsThisDevicesNotesAndATapOpensTheNote() {
        tappedNote();
        assertEquals("The katha audio of Shakotsav is now online.", prefs("Note_Data").getString("Note", ""));
    }

    @Test
    public void noteDetailsShowsTheTappedNote() {
        // NoteDetails is opened with the exact intent NoteList started for row 1.
        NoteDetails note = open(NoteDetails.class, tappedNote());
        assertEquals("2", note.txt_srno.getText().toString());
        assertEquals("16-12-2026", note.txt_date.getText().toString());
        assertEquals("The katha audio of Shakotsav is now online.", note.txt_note.getText().toString());
    }

    @Test
    public void notesEndingWithAnInvalidEntryStillListAndIgnoreTapsOnItsRow() throws Exception {
        prefs("GCM_Detail").edit().putString("GCM_Id", "demo-device").commit();
        NoteList notes = openEndingInvalid(NoteList.class, "get_note", "reg_id", "demo-device");
        ListView list = list(notes);
        assertEquals("Satsang sabha this Sunday at 5 pm.", row(list, 0));
        // Row 2 is the appended "false" entry after the device's two notes.
        tap(list, 2);
        assertNull(next(notes));
    }

    @Test
    public void aDeviceWithoutNotesSaysNoDataFound() {
        prefs("GCM_Detail").edit().putString("GCM_Id", "unknown-device").commit();
        open(NoteList.class);
        assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
    }
}
