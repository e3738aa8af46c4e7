/*
 * Puts one titled marker on the map for each row of the travel table, at that row's latitude and
 * longitude, all during creation. Nothing refreshes the markers later, so spots added afterwards
 * appear only when this screen is created again.
 */
package tw.jalrevan.ntpcwc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		GoogleMap map = ((SupportMapFragment) getSupportFragmentManager().
				findFragmentById(R.id.map)).getMap();
		SQLiteDatabase db = openOrCreateDatabase("w.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("SELECT name, latitude, longitude FROM travel", null);
		while (c.moveToNext()) {
			LatLng location = new LatLng(c.getDouble(1), c.getDouble(2));
			map.addMarker(new MarkerOptions().position(location).title(c.getString(0)));
			// The camera moves for each row at zoom 10, so it ends centred on the last row read;
			// with no rows it never moves.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 10));
		}
		c.close();
		db.close();
	}
}
