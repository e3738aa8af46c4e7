/*
 * Shows one stored place, named by the "name" extra of the starting intent, with its address, a
 * map marker at its coordinates and a favorite checkbox. onCreate first looks the name up in the
 * favorite table to set the checkbox. It then reads the travel table for the address and position.
 * Toggling the checkbox inserts or deletes the favorite row for that name, and the database opened
 * in onCreate is closed in onDestroy.
 */
package tw.jalrevan.ntpcwc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class SpotActivity extends FragmentActivity {
	private static final String DATABASE_NAME = "w.db"; 
	private SQLiteDatabase mSQLiteDatabase = null;
	GoogleMap map;
	CheckBox cb_favorite;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spot);
		mSQLiteDatabase = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);  	
		
		cb_favorite = findViewById(R.id.checkBox1);
		Bundle bundle = this.getIntent().getExtras();
		TextView tv_name = findViewById(R.id.textView2);
		tv_name.setText(bundle.getString("name"));	
		String check = "Select * from favorite where name=?";
		Cursor isFavorite = mSQLiteDatabase.rawQuery(check, new String[] { bundle.getString("name") });
		
		// The box is checked only when exactly one favorite row matches; zero rows or duplicate
		// rows leave it unchecked.
		if (isFavorite.getCount() == 1)
			cb_favorite.setChecked(true);
			else
				cb_favorite.setChecked(false);
		isFavorite.close();
	
		final String name = bundle.getString("name");
		
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not insert another favorite row.
		cb_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String SQL_string;
			if (isChecked)
				SQL_string = "INSERT INTO favorite (name) VALUES "
						+"(?)";
			else
				SQL_string = "DELETE FROM favorite WHERE name=?";	
			mSQLiteDatabase.execSQL(SQL_string, new Object[] { name });
			}			
		});
		
		// Uses the first travel row with this name and reads columns by position: 2 is address, 3
		// latitude, 4 longitude, matching the table built in MainActivity.
		Cursor c = mSQLiteDatabase.rawQuery("Select * from travel where name=?", new String[] { bundle.getString("name") });
		c.moveToFirst();
		
		TextView tv_description = findViewById(R.id.textView3);
		tv_description.setText(c.getString(2));
		
		map = ((SupportMapFragment) getSupportFragmentManager().
				findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		LatLng location = new LatLng(c.getDouble(3), c.getDouble(4)); 

		// Centers the camera on the place at zoom level 15 and marks it with a marker titled by
		// the place name.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));  
		map.addMarker(new MarkerOptions().position(location).title(bundle.getString("name")));
		c.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The checkbox listener writes through this database, so it stays open until the activity
		// is destroyed.
		mSQLiteDatabase.close();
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
}
