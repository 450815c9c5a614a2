/*
 * Stand-in for Google Play services' SupportMapFragment: shows a plain light placeholder instead
 * of a map and hands out one state-keeping GoogleMap. Written from how the app calls it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mapa = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = new View(inflater.getContext());
		vista.setBackgroundColor(0xFFE6EFD8);
		vista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapa.pulsar();
			}
		});
		return vista;
	}

	public GoogleMap getMap() {
		return mapa;
	}
}
