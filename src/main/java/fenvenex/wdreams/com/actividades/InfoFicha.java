/*
 * Shows the event information held by the application object: dates, schedule, address, phone,
 * email and an HTML description, plus a map with a marker on the event's coordinates. The
 * description section is hidden when its text is empty, and the map is hidden when both
 * coordinates are exactly 80, which marks a missing location. When the map is shown, tapping it
 * opens the Mapa activity with the latitude, longitude and title.
 */
package fenvenex.wdreams.com.actividades;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import congreso.wdreams.com.aplicacion.CongresoAplicacion;
import congreso.wdreams.com.objetos.Info;

import fenvenex.wdreams.com.R;

public class InfoFicha extends FragmentActivity
{
	private Info info;
	private GoogleMap mapa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_ficha_layout);
		// The info object comes from the application state and must already be loaded, since every
		// field below is read from it.
		info = ((CongresoAplicacion) getApplicationContext()).getInfo();
		
		TextView txtFechasInfo = (TextView) findViewById(R.id.txtFechasInfo);
		txtFechasInfo.setText(info.getFechas());
		
		TextView txtHorarioInfo = (TextView) findViewById(R.id.txtHorarioInfo);
		txtHorarioInfo.setText(info.getHorario());
		
		TextView txtDireccionInfo = (TextView) findViewById(R.id.txtDireccionInfo);
		txtDireccionInfo.setText(info.getDireccion());
		
		TextView txtTelefonoInfo = (TextView) findViewById(R.id.txtTelefonoInfo);
		txtTelefonoInfo.setText(info.getTelefono());
		
		TextView txtEmailInfo = (TextView) findViewById(R.id.txtEmailInfo);
		txtEmailInfo.setText(info.getEmail());
		
		TextView txtDescripcionInfo = (TextView) findViewById(R.id.txtDescripcionInfo);
		txtDescripcionInfo.setText(Html.fromHtml(info.getDescripcion()));
		// The raw description is tested, not the rendered text, and an empty one hides three
		// views: the text, its heading and its divider line.
		if ("".equals(info.getDescripcion()))
		{
			txtDescripcionInfo.setVisibility(View.GONE);
			findViewById(R.id.descripcionInfo).setVisibility(View.GONE);
			findViewById(R.id.lineaHorizontalDescripcionInfo).setVisibility(View.GONE);
		}
		
		// 80,80 indica que no hay ubicación disponible
		if (info.getLatitud() == 80.000000f && info.getLongitud() == 80.000000f)
		{
			// Both coordinates must equal 80 for this branch, so mapa is never assigned here and
			// stays null.
			findViewById(R.id.txtMapa).setVisibility(View.GONE);
			findViewById(R.id.mapa).setVisibility(View.GONE);
		}
		else
		{
			// Obtenemos el mapa de la googleMap
			mapa = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap();
			// getMap can return null, and then no camera move, marker, location layer or click
			// listener is set up.
			if (mapa != null) // Si existe el mapa
			{
				// Movemos la cámara a las coordenadas
				CameraUpdate camUpd1 = CameraUpdateFactory.newLatLngZoom(new LatLng(info.getLatitud(), info.getLongitud()), 18.0f);
				// Zoom 18 is a close street-level view.
				mapa.moveCamera(camUpd1);
				
				// Añadimos el marcador
				mapa.addMarker(new MarkerOptions()
					.position(new LatLng(info.getLatitud(), info.getLongitud()))
					.title(info.getTitulo()));
				
				// When GPS is off, the location settings screen is started. The code does not wait
				// for its result, so the my-location layer is enabled either way.
				LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				{
					Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivityForResult(settingsIntent,0);
				}
				mapa.setMyLocationEnabled(true);
			}
		}
		
		// mapa is null both when the location is missing and when getMap returned none.
		if (mapa != null)
		{
			mapa.setOnMapClickListener(new GoogleMap.OnMapClickListener(){

				@Override
				public void onMapClick(LatLng punto)
				{
					// A tap only opens the map when neither coordinate is 80. For example,
					// latitude 80 with longitude 10 shows the toast, even though the map itself
					// was displayed.
					if (info.getLatitud() != 80.000000f && info.getLongitud() != 80.000000f)
					{
						startActivity(new Intent(InfoFicha.this, Mapa.class)
								.putExtra("Latitud", info.getLatitud())
								.putExtra("Longitud", info.getLongitud())
								.putExtra("Nombre", info.getTitulo()));
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Ubicación no disponible", Toast.LENGTH_SHORT).show();
					}
				}
				
			});
		}
	}
}
