/*
 * Stand-in for Google Play services' maps CameraUpdate: keeps the camera's target and zoom.
 * Nothing is drawn; written from how the app calls it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	LatLng target() {
		return target;
	}
}
