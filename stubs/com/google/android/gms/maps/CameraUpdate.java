// Stand-in for Google Play services' camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
	/**
	 * Real CameraUpdate exposes no target.
	 */
	public final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
