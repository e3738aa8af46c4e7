// Stand-in for Google Play services' map: keeps its markers and camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public final List<MarkerOptions> markers = new ArrayList<>();
	public CameraUpdate camera;

	/**
	 * No-op here, unlike Play services.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}
}
