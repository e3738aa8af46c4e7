/*
 * Downloads a JSON list of places from a web API, stores it in a local SQLite database, and sends
 * the user to the list, map and favorites screens. onCreate opens the database and creates the
 * travel and favorite tables, which other activities read from the same file name. The update
 * button starts NetworkTask. Its background step gathers the response body into result_string. Its
 * UI-thread step then replaces every travel row inside one transaction and shows the new row
 * count.
 */
package tw.jalrevan.ntpcwc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * SpotActivity opens the same file name, so both activities see the same tables.
	 */
	private static final String DATABASE_NAME = "w.db"; 
	private SQLiteDatabase mSQLiteDatabase = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSQLiteDatabase = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);  
		// IF NOT EXISTS lets this run on every launch without losing stored rows; the column order
		// index_id, name, address, latitude, longitude is relied on by SpotActivity, which reads
		// columns by position.
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS travel ("
				+ "index_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT,"
				+ "address TEXT, "
				+ "latitude DOUBLE,"
				+ "longitude DOUBLE)";
		mSQLiteDatabase.execSQL(CREATE_TABLE);
		
		// Favorites hold only the place name, which is matched against travel.name.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS favorite ("
				+ "index_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT)";
		mSQLiteDatabase.execSQL(CREATE_FAVORITE_TABLE);
	}

	public void ToList(View v){
		Intent intent = new Intent();
		intent.setClass(this, ListActivity.class);
		startActivity(intent);		
	}
	public void ToMap(View v){
		Intent intent = new Intent();
		intent.setClass(this, MapActivity.class);
		startActivity(intent);		
	}
	public void ToFavorite(View v){
		Intent intent = new Intent();
		intent.setClass(this, FavoriteActivity.class);
		startActivity(intent);		
	}
	public void update(View v){	
		// Each click builds a new task, because an AsyncTask instance can be executed only once.
		NetworkTask networkTask = new NetworkTask();
		networkTask.execute();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	class NetworkTask extends AsyncTask<String, Void, String> {
		/**
		 * Carries the response body from doInBackground to onPostExecute; doInBackground returns
		 * null, so this field, not the result parameter, holds the data.
		 */
		String result_string ;
		ProgressDialog dialog;
		public NetworkTask(){
			result_string = "";
		}
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	        // Shown on the UI thread before the download starts and dismissed first thing in
	        // onPostExecute.
	        dialog = ProgressDialog.show(MainActivity.this, "資料下載中", "請稍候");
	    }
		@Override
		protected String doInBackground(String... params) {
			HttpClient hc = new DefaultHttpClient();
			HttpGet get = new HttpGet("http://data.ntpc.gov.tw/od/data/api/5B5E62AB-77FB-4F61-A224-DB11EE6C945A?$format=json");
			try {
				HttpResponse rp = hc.execute(get);
				// For any status other than 200 the body is skipped and result_string stays empty.
				if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					InputStreamReader is = new InputStreamReader(rp.getEntity().getContent());
					try (BufferedReader in = new BufferedReader(is)) {
						String line = in.readLine();
						while (line != null) {
							// Lines are joined with no separator, which JSON tolerates because
							// line breaks between its tokens are only whitespace.
							result_string += line;
							line = in.readLine();
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The delete and all inserts share one transaction. If parsing throws,
			// setTransactionSuccessful is never reached and endTransaction rolls back, so the old
			// rows survive. An empty result_string from a failed download throws here too, so a
			// failed update keeps the previous data.
			mSQLiteDatabase.beginTransaction();
			try {
				JSONArray jarray = new JSONArray(result_string);
				mSQLiteDatabase.execSQL("DELETE FROM travel WHERE 1");
				for (int i = 0; i < jarray.length();i ++){
					JSONObject jobj = jarray.getJSONObject(i);
					String INSERT_TABLE = "INSERT INTO travel (name,address,latitude,longitude) VALUES "
							+"(?,?,?,?)";				
					// wgs84aY goes into latitude and wgs84aX into longitude; a blank coordinate "
					// " becomes "0.000000", and single quotes are stripped from name and address.
					mSQLiteDatabase.execSQL(INSERT_TABLE, new Object[] {
							jobj.getString("name").replace("'", ""),
							jobj.getString("address").replace("'", ""),
							jobj.getString("wgs84aY").replace(" ", "0.000000"),
							jobj.getString("wgs84aX").replace(" ", "0.000000") });	
				}
				mSQLiteDatabase.setTransactionSuccessful();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				mSQLiteDatabase.endTransaction();
			}
			// Counts whatever the table holds after the commit or rollback, so the toast shows the
			// old count when the update failed.
			Cursor c = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM travel WHERE 1", null);
			c.moveToFirst();
			Toast.makeText(MainActivity.this, "共 " + c.getInt(0) + " 筆景點資料", Toast.LENGTH_SHORT).show();
			c.close();
		}		
	}
}
