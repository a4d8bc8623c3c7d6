/*
 * Builds the app's full-screen home screen: it asks for account and storage permissions when they
 * are not all granted, starts GetData to fetch announcements, registers or unregisters the device
 * with GCM, and wires each menu button to the screen it opens. GetData parses the announcement
 * array in the background into parallel arrays plus show_news and news_index, and its post-execute
 * step then shows or hides btn_news with the chosen title. Tapping btn_news passes that index into
 * showDialog. The GCM id is kept in the "GCM_Detail" preferences, which NoteList reads to build
 * its query, and onDestroy cancels a server registration still in progress.
 */
package com.miterix.loyadhamsatsang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gcm.GCMRegistrar;
import com.rey.material.widget.Button;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
    /**
     * Announcement endpoint; it is set in onCreate before GetData starts, because doInBackground
     * reads it.
     */
    private String url = "";
    private String jsonStr = "";
    ImageView img_daily_darshan, img_daily_katha, img_daily_satsang, img_video,
            img_audio, img_ebook, img_update, img_feedback;
    Button btn_news;
    Dialog dialog;
    /**
     * Parallel arrays filled by GetData, one slot per JSON entry; only slots whose validation is
     * "true" get a date, title and description, and the rest stay null.
     */
    String[] event_title, event_desc, validation, date;
    private ProgressDialog pdialog;
    SharedPreferences gcm_id;
    private static final String TAG_HOLIDAY_TITLE = "Title";
    private static final String TAG_HOLIDAY_DESC = "Description";
    private static final String TAG_VALIDATION = "validation";
    private static final String TAG_HOLIDAY_DATE = "Date";
    private static final String TAG_HOLIDAY_DAY = "type";
    /**
     * GetData writes this for every entry whose validation is exactly "true" or "false"; any other
     * value leaves it as it was.
     */
    public Boolean show_news = false;
    /** The first announcement whose validation is "true", which btn_news shows; -1 until one is read. */
    int news_index = -1;

    TextView txt_title;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private String flag;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since window features can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        String[] PERMISSIONS = {android.Manifest.permission.GET_ACCOUNTS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // The request is asynchronous and its answer is not waited for; the rest of onCreate runs
        // whether or not the user grants the permissions.
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1 );
        }


        gcm_id = getSharedPreferences("GCM_Detail", Context.MODE_PRIVATE);
        Button btn_daily_darshan = (Button) findViewById(R.id.btn_daily_darshan);
        Button btn_daily_satsang = (Button) findViewById(R.id.btn_daily_satsang);
        Button btn_video = (Button) findViewById(R.id.btn_video);
        Button btn_update = (Button) findViewById(R.id.btn_update);
        Button btn_daily_katha = (Button) findViewById(R.id.btn_daily_katha);
        Button btn_ebooks = (Button) findViewById(R.id.btn_ebooks);
        Button btn_audio = (Button) findViewById(R.id.btn_audio);
        Button btn_more = (Button) findViewById(R.id.btn_more);

        btn_news = (Button) findViewById(R.id.btn_news);

        url = "https://www.announcements.example/admin/index.php/webservice/announcement";

        // The fetch starts before the click listeners are set, and btn_news reads "Loading..."
        // until it finishes.
        new GetData().execute();

        // These checks come before any registration call; GCMRegistrar raises an exception from
        // them when the device or manifest can't support GCM.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);

        String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means the device has no GCM registration yet, so a new one is requested;
        // otherwise the branch depends on whether the id was already sent to the app server.
        if (regId.equals("")) {

            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else {
            // An id already marked as sent to the app server is unregistered from GCM, and the log
            // records what getRegistrationId returns right after that call.
            if (GCMRegistrar.isRegisteredOnServer(this)) {
                GCMRegistrar.unregister(this);
                Log.d("Unregistered-->>", ""+ GCMRegistrar.getRegistrationId(this));

            } else {
                // NoteList asks the notes server for the notes sent to this id.
                gcm_id.edit().putString("GCM_Id", regId).commit();
                // Inside the anonymous task, this would mean the task, so the activity is captured
                // here for ServerUtilities.register.
                final Context context = this;
                // Registers the device id with the app server in the background
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        ServerUtilities.register(context, regId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field lets onDestroy skip cancelling a task that has
                        // already finished.
                        mRegisterTask = null;
                    }

                };

                mRegisterTask.execute(null, null, null);
            }
        }

        // Each menu button below opens one screen through an explicit intent built on the
        // application context.
        btn_audio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Audios.class));
            }
        });

        btn_video.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        VideoCategories.class));
            }
        });

        btn_update.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NoteList.class));
            }
        });

        btn_more.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        MoreOptions.class));
            }
        });

        btn_ebooks.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        EBook.class));
            }
        });

        btn_daily_satsang.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        DailySatsang.class));
            }
        });

        btn_daily_katha.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MorningKatha.class));
            }
        });

        btn_daily_darshan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        DailyDarshan.class));
            }
        });
        
        btn_news.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the announcement the banner shows; a tap while it still loads does nothing.
                if (news_index >= 0) showDialog(date[news_index], event_title[news_index], event_desc[news_index], news_index);
            }
        });
    }

    /**
     * Returns false as soon as one permission is not granted, and true otherwise; a null context,
     * a null list or an empty list gives true without any check.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each call inflates a new full-screen translucent dialog and keeps it in the dialog field,
     * which the cancel icon's listener reads to dismiss it; the date is shown in italics.
     */
    public void showDialog(String date, String Title, String desc, int position) {
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.news_dialog);
        dialog.show();

        ImageView img_cancel = (ImageView) dialog
                .findViewById(R.id.img_cancel);
        TextView txtDate = (TextView)dialog.findViewById(R.id.txtDate);
        txtDate.setText(date);
        txtDate.setTypeface(null, Typeface.ITALIC);
        TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(Title);
        TextView txtDescription = (TextView)dialog.findViewById(R.id.txtDescription);
        txtDescription.setText(desc);

        img_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs the announcement fetch: onPreExecute marks the banner as loading, doInBackground
     * downloads and parses off the UI thread, and onPostExecute updates btn_news.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btn_news.setText("Loading...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();
            // jsonStr is null when the call yields no data, which skips parsing and leaves the
            // arrays and flags as they were.
            jsonStr = sh.makeServiceCall(url, 1);

            if (jsonStr != null) {
                try {
                    JSONArray jarray = new JSONArray(jsonStr);

                    // All four arrays are sized to the whole response, including entries that
                    // won't be shown.
                    date = new String[jarray.length()];
                    event_desc = new String[jarray.length()];
                    event_title = new String[jarray.length()];
                    validation = new String[jarray.length()];

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jsonOb = jarray.getJSONObject(i);
                        validation[i] = jsonOb.getString(TAG_VALIDATION);

                        // Worked example: validations ["false", "true", "true"] give news_index 1
                        // and show_news true, so btn_news shows entry 1's title; ["true", "false"]
                        // give news_index 0 but show_news false, so the button is hidden.
                        if (validation[i].equals("false")) {
                            show_news = false;
                        } else if (validation[i].equals("true")) {
                            if (news_index < 0) news_index = i;
                            show_news = true;
                            date[i] = jsonOb.getString(TAG_HOLIDAY_DATE);

                            event_title[i] = jsonOb.getString(TAG_HOLIDAY_TITLE);

                            event_desc[i] = jsonOb.getString(TAG_HOLIDAY_DESC);
                        }
                    }

                } catch (final JSONException e) {
                    // On a parse error the arrays may be only partly filled, and show_news keeps
                    // the value it had before.
                    e.printStackTrace();
                }

            } else {

                Log.d("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // onPostExecute already runs on the UI thread, so runOnUiThread runs the block at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Visibility follows show_news, which reflects the last entry, and the text
                    // comes from the first entry whose validation is "true".
                    if (show_news == true) {
                        btn_news.setVisibility(View.VISIBLE);
                       btn_news.setText(event_title[news_index].toString());
                    } else {
                        btn_news.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private class GetInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }

    /**
     * Each time this receiver is called, it takes the wake lock through WakeLocker and releases it
     * right away.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(MainActivity.this);
            WakeLocker.release();
        }
    };

    @Override
    protected void onDestroy() {
        // Only a registration still in flight is cancelled, since onPostExecute nulls the field;
        // passing true lets a running doInBackground be interrupted.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so GCMRegistrar.onDestroy runs before it; super.onDestroy still runs.
        try {
            GCMRegistrar.onDestroy(this);
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }
}
