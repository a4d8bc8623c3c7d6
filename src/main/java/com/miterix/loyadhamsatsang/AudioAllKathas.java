/*
 * Shows a full-screen menu of seven buttons, one per speaker, and records which one the user
 * picks. Each click stores a fixed id from "1" to "7" and a display name under "Sant_Id" and
 * "Sant_Name" in the private "Sant_Details" preferences, then opens AudioAlbumList. The next
 * screens read these values back; AudioCategoryList, for example, puts "Sant_Id" into its request
 * URL. No state is kept between clicks except the last id and name written to preferences.
 */
package com.miterix.loyadhamsatsang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class AudioAllKathas extends Activity {
    /**
     * Looked up once in onCreate; each gets its own click listener that differs only in the id and
     * name it stores.
     */
    Button btn_pujya_guruji, btn_brahmswarup_swami, btn_suvrat_swami, btn_sant_swami, btn_nishkam_swami, btn_shreeji_swami, btn_other_santos;
    /**
     * Overwritten by every click before it is written, so the empty start value is never stored.
     */
    String sant_id = "", sant_name;
    /**
     * Opened in onCreate before any listener can run, so every click has an editor source.
     */
    SharedPreferences sant_details;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.audios_all_kathas);

        // The same preferences file is read by later screens, so these key names must match
        // theirs.
        sant_details = getSharedPreferences("Sant_Details", Context.MODE_PRIVATE);

        btn_pujya_guruji = (Button) findViewById(R.id.btn_pujya_guruji);
        btn_brahmswarup_swami = (Button) findViewById(R.id.btn_brahmswarup_swami);
        btn_suvrat_swami = (Button) findViewById(R.id.btn_suvrat_swami);
        btn_sant_swami = (Button) findViewById(R.id.btn_sant_swami);
        btn_nishkam_swami = (Button) findViewById(R.id.btn_nishkam_swami);
        btn_shreeji_swami = (Button) findViewById(R.id.btn_shreeji_swami);
        // The layout id is spelled btn_other_santoes, unlike the field name; renaming either side
        // breaks the lookup.
        btn_other_santos = (Button) findViewById(R.id.btn_other_santoes);

        btn_pujya_guruji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids run "1" to "7" in button order; later screens send this string to the web
                // service as sant_id.
                sant_id = "1";
                sant_name = "PUJYA GURUJI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                // commit writes synchronously, so the values are on disk before the next activity
                // starts and reads them.
                edit_sant.commit();

                // Each click opens a new AudioAlbumList; this screen stays on the back stack.
                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_brahmswarup_swami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Second button stores id "2".
                sant_id = "2";
                sant_name = "BRAHMSWARUP SWAMI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_suvrat_swami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Third button stores id "3".
                sant_id = "3";
                sant_name = "SUVRAT SWAMI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_sant_swami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fourth button stores id "4".
                sant_id = "4";
                sant_name = "SANT SWAMI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_nishkam_swami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fifth button stores id "5".
                sant_id = "5";
                sant_name = "NISHKAM SWAMI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_shreeji_swami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sixth button stores id "6".
                sant_id = "6";
                sant_name = "SHREEJI SWAMI";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });

        btn_other_santos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last button stores id "7", which groups the remaining speakers under one
                // entry.
                sant_id = "7";
                sant_name = "OTHER SANTOS";

                SharedPreferences.Editor edit_sant = sant_details.edit();
                edit_sant.putString("Sant_Id", sant_id);
                edit_sant.putString("Sant_Name", sant_name);
                edit_sant.commit();

                startActivity(new Intent(getApplicationContext(), AudioAlbumList.class));

            }
        });


    }
}
