/*
 * Shows one place on a map: it reads a latitude, longitude and name from the starting intent,
 * centres the camera there at zoom 18 and adds a marker titled with the name. When a map is
 * available, it also opens location settings if GPS is off and turns on the my-location layer.
 */
package fenvenex.wdreams.com.actividades;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fenvenex.wdreams.com.R;

public class Mapa extends FragmentActivity {

	private GoogleMap mapa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expositor_mapa);
		
		// Obtenemos datos desde el ultimolistado
		float latitud = getIntent().getExtras().getFloat("Latitud");
		float longitud = getIntent().getExtras().getFloat("Longitud");
		String nombre = getIntent().getExtras().getString("Nombre");

		mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap();
		// getMap() can return null, and then no camera move, marker or location layer is set.
		if (mapa != null)
		{
			CameraUpdate camUpd1 = CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 18); 
			mapa.moveCamera(camUpd1);
			mapa.addMarker(new MarkerOptions()
				.position(new LatLng(latitud,longitud))
				.title(nombre));

	        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

            // Si el GPS esta desactivado, abre los ajustes de ubicacion
            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Opening settings does not wait for the user, so the location layer below is
                // enabled whether or not GPS gets turned on.
                startActivityForResult(intent, 0);
            }
            
            mapa.setMyLocationEnabled(true);
		}
		
	}
	
}
