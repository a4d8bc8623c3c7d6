/*
 * Shows the serial number, date and text of one note, read from the "Note_Data" preferences that
 * NoteList writes just before starting this screen.
 */
package com.miterix.loyadhamsatsang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class NoteDetails extends Activity{
    String date, note, srno;
    String download_link, download_name, download_title;

    private static String url = "";
    private static String jsonStr = "";
    private static String url_send = "";

    TextView txt_date, txt_note, txt_srno;
    private ProgressDialog pdialog;
    SharedPreferences note_detail;
    public Boolean has_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.note_details);
        note_detail = getSharedPreferences("Note_Data", Context.MODE_PRIVATE);

        txt_date = (TextView)findViewById(R.id.txt_date);
        txt_srno = (TextView)findViewById(R.id.txt_srno);
        txt_note = (TextView)findViewById(R.id.txt_note);

        // Each key defaults to an empty string, so opening the screen before any note was stored
        // leaves the three views blank; the values are read only in onCreate, so a note stored
        // later shows only when the screen is created again.
        srno = note_detail.getString("Srno","");
        date = note_detail.getString("Date","");
        note = note_detail.getString("Note","");

        txt_srno.setText(srno);
        txt_date.setText(date);
        txt_note.setText(note);
    }
}
