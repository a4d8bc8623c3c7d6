/*
 * Lists the audios of one album and hands the chosen one to the player. onCreate builds the
 * request URL from the speaker id stored in "Sant_Details" and the album id stored in
 * "Audio_Data", then starts GetData. GetData fetches a JSON array off the UI thread and fills the
 * parallel static arrays srno, name, title and path, index for index. It then shows them through
 * CustomAdapter, or a toast if no entry was valid. A row click URL-decodes all paths, saves the
 * chosen URL and title to "Audio_Data_Play" and passes the whole list plus the position to
 * Test_Play_Audio.
 */
package com.miterix.loyadhamsatsang;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioCategoryList extends Activity {

	ListView listitems;
	private ProgressDialog pdialog;

	/**
	 * Must be set before GetData runs, because doInBackground reads this field.
	 */
	private static String url = "";
	private static String url_send = "";
	SharedPreferences audio_album_detail, sant_details;
	SharedPreferences audio_details;

	// JSON Node names
	private static final String TAG_SRNO = "sr_no";
	private static final String TAG_VALIDATION = "validation";
	private static final String TAG_NAME = "name";
	private static final String TAG_PATH = "url_path";
	private static final String TAG_TITLE = "audio_title";
	TextView txt_title;
	/**
	 * These alias the static arrays for name and title; download_link is rebuilt on each click.
	 */
	String download_link[], download_name[], download_title[];
	private static String jsonStr = "";
	/**
	 * Stays null until an entry with validation "true" or "false" is parsed, and is true once any
	 * entry was "true".
	 */
	public Boolean has_data;

	public static String[] validation;
	/**
	 * Index i in each array is entry i of the JSON response and row i of the list; entries not
	 * marked "true" leave null slots.
	 */
	public static String[] srno, name, path, title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.audio_list);

		// Written on click for the player; the other two files are only read here.
		audio_details = getSharedPreferences("Audio_Data_Play", Context.MODE_PRIVATE);
		audio_album_detail = getSharedPreferences("Audio_Data", Context.MODE_PRIVATE);
		sant_details = getSharedPreferences("Sant_Details", Context.MODE_PRIVATE);

		listitems = (ListView) findViewById(R.id.listitems);
		txt_title = (TextView) findViewById(R.id.txt_title);

		txt_title.setText("Audio List");
		// With Sant_Id "3" and Album_Id "12", the query becomes sant_id=3&album_code=12.
		url = listUrl();

		// Calling async task to get json
		new GetData().execute();

		listitems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A row that was not "true" has no audio.
				if (path[position] == null) return;
				// Assigned by reference, so the player receives the same arrays the list shows.
				download_name = name;
				download_title = title;

				// Every path is decoded, not just the clicked one, because the player gets the
				// whole list; with UTF-8, "a%20b.mp3" becomes "a b.mp3" and "+" also becomes a
				// space.
				download_link = new String[path.length];
				try {
					for (int i = 0; i < path.length; i++) {
						if (path[i] != null) download_link[i] = URLDecoder.decode(path[i], "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				SharedPreferences.Editor edit_audio_detail = audio_details
						.edit();
				// Only the clicked entry goes to preferences; the index still matches path because
				// download_link has the same length.
				edit_audio_detail.putString("Audio_Url", download_link[position]);
				edit_audio_detail.putString("Audio_Title", download_title[position]);
				
				edit_audio_detail.commit();
				Intent intent = new Intent(getApplicationContext(),
						Test_Play_Audio.class);

				// The arrays and position let the player step to other entries of the album.
				intent.putExtra("urls", download_link);
				intent.putExtra("name", name);
				intent.putExtra("title", title);
				intent.putExtra("position", position);

				startActivity(intent);
			}
		});
	}

	/**
	 * The audios of the stored sant's album; AudioList lists a folder's album instead.
	 */
	String listUrl() {
		// A missing preference becomes an empty parameter value rather than null.
		return "https://www.temple-audio.example/app_admin/index.php/webservice/katha_audio?sant_id="
				+ sant_details.getString("Sant_Id", "")
				+ "&album_code="
				+ audio_album_detail.getString("Album_Id", "");
	}

	public class CustomAdapter extends BaseAdapter {

		private Context activity;
		private String data[];
		private String srnos[];

		private LayoutInflater inflater = null;

		public CustomAdapter(Context a, String sr_nos[], String items[]) {
			activity = a;
			srnos = sr_nos;
			data = items;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			// The length counts every JSON entry, including the null slots of entries not marked
			// "true".
			return srnos.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_row, null);

			TextView srno = (TextView) vi.findViewById(R.id.txt_srno);

			TextView items = (TextView) vi.findViewById(R.id.listItem);

			items.setText(data[position]);
			srno.setText(srnos[position]);
			return vi;

		}

	}

	/**
	 * onPreExecute shows a dialog that cannot be cancelled; onPostExecute always dismisses it,
	 * whether or not parsing succeeded.
	 */
	private class GetData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pdialog = new ProgressDialog(AudioCategoryList.this);
			pdialog.setMessage("Please wait..");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			jsonStr = sh.makeServiceCall(url, 1);

			if (jsonStr != null) {
				try {
					// Getting JSON Array node
					JSONArray jarray = new JSONArray(jsonStr);

					// All five arrays get the full response length, so index i stays aligned
					// across them.
					srno = new String[jarray.length()];
					name = new String[jarray.length()];
					validation = new String[jarray.length()];
					path = new String[jarray.length()];
					title = new String[jarray.length()];

					for (int i = 0; i < jarray.length(); i++) {
						JSONObject c = jarray.getJSONObject(i);

						// getString throws JSONException if a key is missing; the loop stops
						// there, leaving the later entries null.
						validation[i] = c.getString(TAG_VALIDATION);

						if (validation[i].equals("false")) {
							// an earlier "true" entry keeps has_data true
							has_data = Boolean.TRUE.equals(has_data);
						} else if (validation[i].equals("true")) {

							has_data = true;

							// sr_no, name, audio_title and url_path are read only for valid
							// entries.
							srno[i] = c.getString(TAG_SRNO);


							name[i] = c.getString(TAG_NAME);

							title[i] = c.getString(TAG_TITLE);

							path[i] = c.getString(TAG_PATH);

						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// A null response leaves has_data and the arrays untouched, so the toast path is
				// taken.
				Log.d("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pdialog.isShowing())
				pdialog.dismiss();

			runOnUiThread(new Runnable() {
				public void run() {

					// has_data may be null if no entry was parsed, so the null check comes before
					// unboxing. If it is null or false, the toast is shown.
					if (has_data != null && has_data) {
						// Row numbers come from srno and row text from title, both indexed by
						// position.
						listitems.setAdapter(new CustomAdapter(
								AudioCategoryList.this, srno, title));
					} else {
						Toast.makeText(getApplicationContext(),
								"No Data Available.", Toast.LENGTH_LONG)
								.show();

					}
				}

			});
		}

	}

}
