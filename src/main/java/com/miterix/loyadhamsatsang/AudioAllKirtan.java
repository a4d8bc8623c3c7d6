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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists kirtan audios fetched as a JSON array. Tapping a row stores that entry's url and title
 * under "Audio_Data" and opens Play_Audio.
 */
public class AudioAllKirtan extends Activity {
	ListView listitems;
	private ProgressDialog pdialog;

	private static String url = "";
	private static String url_send = "";
	SharedPreferences audio_detail;
	// JSON Node names
	private static final String TAG_VALIDATION = "validation";
	private static final String TAG_NAME = "name";
	private static final String TAG_PATH = "url_path";
	private static final String TAG_TITLE = "audio_title";
	
	String download_link, download_name, download_title;
	private static String jsonStr = "";
	/**
	 * Stays null until an entry with validation "true" or "false" is parsed. It is true once an
	 * entry was "true", else false.
	 */
	public Boolean has_data;

	public static String[] validation;
	/**
	 * Parallel arrays filled by GetData, where index i in each array belongs to the i-th JSON
	 * object. They are static, so every instance of this screen shares them.
	 */
	public static String[] name, path, title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.audio_list);

		audio_detail = getSharedPreferences("Audio_Data", Context.MODE_PRIVATE);

		listitems = (ListView) findViewById(R.id.listitems);

		url = "http://media-depot.example/app_admin/index.php/webservice/kirtan";

		// Calling async task to get json
		new GetData().execute();

		listitems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position lines up with the index in title because the adapter is built from
				// title. path and name use the same index; a row that was not "true" has no path.
				if (path[position] == null) return;
				download_link = path[position].toString();
				download_name = name[position].toString();
				download_title = title[position].toString();

				SharedPreferences.Editor edit_audio_detail = audio_detail
						.edit();
				edit_audio_detail.putString("Audio_Url", download_link);
				edit_audio_detail.putString("Audio_Title", download_title);
				edit_audio_detail.commit();

				 startActivity(new Intent(getApplicationContext(),
				 Play_Audio.class));
			}
		});
	}

	public class CustomAdapter extends BaseAdapter {

		private Context activity;
		private String data[];
		private LayoutInflater inflater = null;

		public CustomAdapter(Context a, String items[]) {
			activity = a;
			data = items;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return data.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Inflate only when no recycled row is passed in, and otherwise reuse it.
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_row, null);

			TextView items = (TextView) vi.findViewById(R.id.listItem);

			items.setText(data[position]);

			return vi;

		}

	}

	private class GetData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pdialog = new ProgressDialog(AudioAllKirtan.this);
			pdialog.setMessage("Please wait..");
			// Not cancelable, so the dialog stays up until the fetch finishes and the arrays are
			// filled.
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

					// All four arrays are sized to the response length, so entries that are
					// skipped stay null.
					name = new String[jarray.length()];
					validation = new String[jarray.length()];
					path = new String[jarray.length()];
					title = new String[jarray.length()];

					for (int i = 0; i < jarray.length(); i++) {
						JSONObject c = jarray.getJSONObject(i);

						validation[i] = c.getString(TAG_VALIDATION);

						// Only "true" entries fill name, title and path. A value other than "true"
						// or "false" leaves has_data unchanged.
						if (validation[i].equals("false")) {
							// an earlier "true" entry keeps has_data true
							has_data = Boolean.TRUE.equals(has_data);
						} else if (validation[i].equals("true")) {

							has_data = true;


							name[i] = c.getString(TAG_NAME);

							title[i] = c.getString(TAG_TITLE);

							path[i] = c.getString(TAG_PATH);

						}
					}

				} catch (JSONException e) {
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
			// Dismiss the progress dialog
			if (pdialog.isShowing())
				pdialog.dismiss();

			runOnUiThread(new Runnable() {
				public void run() {

					// has_data is a Boolean that may still be null, so it is checked for null before
					// unboxing. If it is null or false, the toast is shown.
					if (has_data != null && has_data) {
						listitems.setAdapter(new CustomAdapter(
								AudioAllKirtan.this, title));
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
