/*
 * Fetches the notes addressed to this device's GCM id, lists those marked valid, and opens
 * NoteDetails for a tapped row. onCreate builds the query URL from the "GCM_Id" value that
 * MainActivity saves, then starts GetData, which blocks the screen with a progress dialog while it
 * parses the JSON array into the static parallel arrays note, date, srno and validation. Its
 * post-execute step attaches a CustomAdapter over note and srno or shows a toast. A row tap copies
 * that entry into the "Note_Data" preferences, which NoteDetails reads.
 */
package com.miterix.loyadhamsatsang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteList extends Activity{
    ListView listitems;
    /**
     * Static, so the arrays outlive this activity and are replaced on each successful parse; slot
     * i in each holds entry i of the response, and null for entries not marked "true".
     */
    public static String[] note, date, srno, validation;
    private static String url = "";
    private static String jsonStr = "";
    private static String url_send = "";
    private static final String TAG_NOTE = "Note";
    private static final String TAG_DATE = "Date";
    private static final String TAG_SRNO = "sr_no";
    private static final String TAG_VALIDATION = "validation";
    public Boolean has_data;
    private ProgressDialog pdialog;
    String note_send, date_send, srno_send;
    SharedPreferences note_detail;
    SharedPreferences gcm_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.note_list);
        note_detail = getSharedPreferences("Note_Data", Context.MODE_PRIVATE);
        gcm_id = getSharedPreferences("GCM_Detail", Context.MODE_PRIVATE);
        listitems = (ListView) findViewById(R.id.listitems);

        // With no stored id, the query ends in an empty reg_id.
        url = "http://notes.example/admin/index.php/webservice/get_note?reg_id=" + gcm_id.getString("GCM_Id","");
        new GetData().execute();

        listitems.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows of entries not marked "true" have a null note, so tapping them does
                // nothing.
                if (note[position] == null) return;
                note_send = note[position].toString();
                date_send = date[position].toString();
                srno_send = srno[position].toString();

                SharedPreferences.Editor editor = note_detail.edit();
                editor.putString("Note", note_send);
                editor.putString("Date", date_send);
                editor.putString("Srno",srno_send);
                // commit writes synchronously, so the values are stored before NoteDetails starts
                // and reads them.
                editor.commit();
                startActivity(new Intent(getApplicationContext(), NoteDetails.class));
            }
        });
    }

    /**
     * Backs the list with two parallel arrays: data gives each row's text and srno its serial
     * number, both indexed by position.
     */
    public class CustomAdapter extends BaseAdapter {
        private Context activity;
        private String[] data, srno;

        private LayoutInflater inflater = null;

        public CustomAdapter(Context a, String[] d, String[] s) {

            activity = a;
            data = d;
            srno = s;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count covers every entry of the response, so entries not marked "true" still get
            // a row, with null text; for example, validations ["true", "false", "true"] give three
            // rows with the middle one empty.
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's data; getItemId does the same.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View vi = view;
            // A recycled row passed in as view is reused, and only when there is none is a new
            // list_row inflated.
            if (view == null)
                vi = inflater.inflate(R.layout.list_row, null);
            TextView txt_list_item = (TextView) vi
                    .findViewById(R.id.listItem);

            TextView txt_srno = (TextView) vi
                    .findViewById(R.id.txt_srno);
            txt_list_item.setText(data[position]);
            txt_srno.setText(srno[position]);

            return vi;
        }
    }

    /**
     * Fetches and parses the notes; the progress dialog is not cancelable, so the screen stays
     * blocked until onPostExecute dismisses it.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(NoteList.this);
            pdialog.setMessage("Please wait..");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();
            // This is the same ServiceHandler call as MainActivity's announcement fetch, and a
            // null result is only logged.
            jsonStr = sh.makeServiceCall(url, 1);

            if (jsonStr != null) {
                try {
                    JSONArray jarray = new JSONArray(jsonStr);

                    // All four arrays are sized to the full response before the loop, so their
                    // indexes line up with the list positions.
                    srno = new String[jarray.length()];
                    validation = new String[jarray.length()];
                    date = new String[jarray.length()];
                    note = new String[jarray.length()];

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jsonOb = jarray.getJSONObject(i);
                        validation[i] = jsonOb.getString(TAG_VALIDATION);

                        if (validation[i].equals("false")) {
                            // an earlier "true" entry keeps has_data true
                            has_data = Boolean.TRUE.equals(has_data);
                        } else if (validation[i].equals("true")) {
                            has_data = true;
                            srno[i] = jsonOb.getString(TAG_SRNO);

                            date[i] = jsonOb.getString(TAG_DATE);

                            note[i] = jsonOb.getString(TAG_NOTE);
                        }
                    }

                } catch (final JSONException e) {
                    // On a parse error the arrays may be partly filled, and has_data keeps whatever
                    // it was set to before.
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
            // isShowing guards the dismiss in case the dialog is already gone.
            if (pdialog.isShowing())
                pdialog.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    // has_data is null after an empty array, a null response or a parse failure
                    // before any entry; all of these show the toast.
                    if (has_data != null && has_data == true) {
                        // The adapter shows only note and srno; date stays in its array for the
                        // click handler.
                        listitems.setAdapter(new CustomAdapter(NoteList.this,note, srno));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Data Found.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
