/*
 * Shows a full-screen menu whose four buttons each start one audio screen with a plain intent,
 * passing no extras or shared state. The names do not line up one to one: btn_all_kirtan opens the
 * kirtan album list, and btn_kirtan opens the flat kirtan list.
 */
package com.miterix.loyadhamsatsang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * The audio menu: all kathas by sant, the kirtan and audio book albums, and all kirtans.
 */
public class Audios extends Activity {
    /**
     * AudioTest reads these four fields directly to click them, so they must stay package-visible
     * and keep these names.
     */
    Button btn_all_kathas, btn_all_kirtan, btn_audio_book, btn_kirtan;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.audios);

        // Each id must exist in the audios layout; a missing one leaves null and the
        // setOnClickListener call below fails.
        btn_all_kathas = (Button) findViewById(R.id.btn_all_kathas);
        btn_all_kirtan = (Button) findViewById(R.id.btn_all_kirtan);
        btn_audio_book = (Button) findViewById(R.id.btn_audio_book);
        btn_kirtan = (Button) findViewById(R.id.btn_kirtan);

        btn_all_kathas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AudioAllKathas.class));
            }
        });

        btn_all_kirtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AudioAlbumListAllKirtan.class));
            }
        });

        btn_audio_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AudioAlbumListAudioBook.class));
            }
        });

        btn_kirtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AudioAllKirtan.class));
            }
        });
    }
}
