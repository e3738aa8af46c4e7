// Stand-in for Google Play services' map fragment: a green view in the map's place.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFA5D6A7);
		return view;
	}

	/**
	 * Never null here, unlike Play services.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
