/*
 * Lists the albums of one fixed folder, requested with folder_code=2. onCreate sets the title and
 * URL and starts GetData, which shows a blocking progress dialog, fetches and parses a JSON array
 * on a background thread into four static parallel arrays, and sets has_data. On the UI thread the
 * list is then filled through CustomAdapter or a toast is shown. Tapping a row saves the album's
 * id, name, serial number and folder code in the Audio_Data preferences and opens AudioList.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioAlbumListAllKirtan extends Activity
{
	    /**
	     * Parallel arrays indexed by a row's place in the response; static, so all instances of
	     * this activity share them and each load replaces them.
	     */
	    public static String[] validation,album_id,album_name,srno;
	    /**
	     * Created in onPreExecute and dismissed in onPostExecute.
	     */
	    private ProgressDialog pdialog;
	    ListView listitems;
	    SharedPreferences audio_album_detail,sant_details;
	    /**
	     * url is set in onCreate and read by doInBackground.
	     */
	    private static String url = "",url_send="";
	    private static String jsonStr = "";
	    /**
	     * Keys read from each JSON row object.
	     */
	    private static final String TAG_VALIDATION = "validation";
	    private static final String TAG_ALBUM_ID = "album_id";
	    private static final String TAG_ALBUM_NAME = "album_name";
	    private static final String TAG_SRNO = "sr_no";
 	    /**
 	     * Hold the tapped row's values only until they are written to preferences.
 	     */
 	    String send_album_id,send_album_name,send_srno,send_folder_code;
 	    /**
 	     * True once a row's validation was "true", else false after a "false" row. It stays null
 	     * when the call returns nothing, the array is empty, or parsing fails before any such row.
 	     */
 	    public Boolean has_data;
 	    TextView txt_title;

@Override
protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState); 
	 
	// Window features must be requested before setContentView or Android throws; the flags make
	// the screen fullscreen.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager
				.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	 setContentView(R.layout.audio_list);
	 	// Audio_Data receives the chosen album; sant_details is opened but this screen reads
	 	// nothing from it.
	 	audio_album_detail = getSharedPreferences("Audio_Data", Context.MODE_PRIVATE);
	 	sant_details = getSharedPreferences("Sant_Details", Context.MODE_PRIVATE);
	 	listitems = (ListView) findViewById(R.id.listitems);
	 	txt_title = (TextView) findViewById(R.id.txt_title);
	 	// The title is fixed here, since onPostExecute does not change it.
	 	txt_title.setText("Albums of ALL KIRTAN");
	 	
	 	url = "https://www.media-portal.example/site_admin/index.php/webservice/audio_album?folder_code=2";
	
	 	// Rows exist to click only after onPostExecute sets an adapter.
	 	new GetData().execute();
	 	listitems.setOnItemClickListener(new OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            	
		                  // position indexes the static arrays directly, which lines up because
		                  // the adapter's count is their length. A row that was not "true" holds no album.
		                  if (album_id[position] == null) return;
		                  send_album_id = album_id[position].toString();
		                  send_album_name = album_name[position].toString();
		                  // The same folder code as in the request URL is stored with the album.
		                  send_folder_code="2";
		                  send_srno = srno[position].toString();
		         			
		                  // commit writes synchronously, so the values are saved before AudioList
		                  // starts.
		                  SharedPreferences.Editor audioedit = audio_album_detail.edit();
		                  audioedit.putString("Album_Id", send_album_id);
		                  audioedit.putString("Album_Name", send_album_name);
		                  audioedit.putString("Folder_code", send_folder_code);
		                  audioedit.putString("Sr_No", send_srno);
		            		audioedit.commit();
		                  Intent i = new Intent(getApplicationContext(),AudioList.class);
	          	 		startActivity(i);
		            }
		      });
	 	
}

/**
 * Loads in three steps: dialog on the UI thread, network call and parsing in the background, list
 * update on the UI thread.
 */
private class GetData extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdialog = new ProgressDialog(AudioAlbumListAllKirtan.this);     
        pdialog.setMessage("Please wait..");
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        pdialog.setCancelable(false);
        pdialog.show();           
    }

    @Override
    protected Void doInBackground(Void... params) {
        ServiceHandler sh = new ServiceHandler();
      
            // A null result skips parsing and leaves has_data null, which ends in the toast.
            jsonStr = sh.makeServiceCall(url, 1);

            if (jsonStr != null) {
                try {
                    JSONArray jarray = new JSONArray(jsonStr);
                    // All four arrays share the response's length so one index means one row; with
                    // three rows each array has three slots, null where a row is not "true".
                    album_id = new String[jarray.length()];
                    validation = new String[jarray.length()];
                    album_name = new String[jarray.length()];
                    srno = new String[jarray.length()];
                 	for (int i = 0; i < jarray.length(); i++) {
                 		
                 		 JSONObject jobj = jarray.getJSONObject(i);
                 		 // getString throws JSONException if the key is missing, ending the loop
                 		 // in the catch.
                 		 validation[i] = jobj.getString(TAG_VALIDATION);
                 		
                 			// only rows validated as "true" carry album data
                 			if(validation[i].equals("false")){
                 				
                 				// an earlier "true" row keeps has_data true
                 				has_data = Boolean.TRUE.equals(has_data);
                 			}
                 			else  if(validation[i].equals("true")){
                 				
                 				// Example: rows "true", "false" set has_data to true, then true
                 				// again; a lone "false" row gives false; any other validation
                 				// value leaves has_data unchanged.
                 				has_data = true;
                 				album_name[i] = jobj.getString(TAG_ALBUM_NAME);
                 				
             					album_id[i] = jobj.getString(TAG_ALBUM_ID);
             					
             					srno[i] = jobj.getString(TAG_SRNO);
                 			}
                 		
                 		}
                } 
                catch (JSONException e) 
                {
                    // At this point the arrays may be partly filled, and has_data keeps whatever
                    // the earlier rows set.
                    e.printStackTrace();
                }
            }
            else 
            {
                Log.d("ServiceHandler", "Couldn't get any data from the url");
            }

        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        // onPostExecute already runs on the UI thread, so this runs at once.
        runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	// The null check comes first because unboxing a null Boolean throws
            	// NullPointerException.
            	if(has_data != null && has_data)
            	{
	        		// The adapter gets the same arrays the click handler indexes, so positions
	        		// match.
	        		listitems.setAdapter(new CustomAdapter(AudioAlbumListAllKirtan.this,srno,album_id,album_name));   
            	}
            	else
            	{
            		Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
            	}
            	
	        	}
        });

        }

}
/**
 * Shows one row per slot of the arrays passed in, with the serial number beside the album name.
 */
public class CustomAdapter extends BaseAdapter
{
	private LayoutInflater inflater=null;
	private Context activity;
	private String srnos[],album_ids[], album_names[];
	
	public CustomAdapter(Context context,String[] srnos, String[] albumIds,String[] albumNames) {
		this.activity=context;
		this.srnos=srnos;
		this.album_ids=albumIds;
		this.album_names=albumNames;
		inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		
		// Counts every slot, including those null for rows not "true".
		return srnos.length;
	}

	@Override
	public Object getItem(int position) {
		// Position serves as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// Inflates only when no recycled row is offered; a reused row has both texts overwritten.
		if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);
        
		
		TextView txt_list = (TextView) vi.findViewById(R.id.listItem); 
		TextView sr_no = (TextView) vi.findViewById(R.id.txt_srno); 
	     
		sr_no.setText(srnos[position]);
		txt_list.setText(album_names[position]); 
	
		return vi;
	}

}
}
