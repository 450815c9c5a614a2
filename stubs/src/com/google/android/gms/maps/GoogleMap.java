/*
 * Stand-in for Google Play services' GoogleMap: keeps the camera, markers, click listener and
 * my-location flag so the app's code runs; nothing is drawn. Written from how the app calls it.
 */
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private CameraUpdate camara;
	private final List<MarkerOptions> marcadores = new ArrayList<MarkerOptions>();
	private OnMapClickListener listener;
	private boolean miUbicacion;

	GoogleMap() {
	}

	public void moveCamera(CameraUpdate update) {
		camara = update;
	}

	public void addMarker(MarkerOptions options) {
		marcadores.add(options);
	}

	public void setMyLocationEnabled(boolean enabled) {
		miUbicacion = enabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.listener = listener;
	}

	/** A tap on the placeholder view: reports the camera's target as the tapped point. */
	void pulsar() {
		if (listener != null) {
			listener.onMapClick(camara != null ? camara.target() : null);
		}
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}
}
