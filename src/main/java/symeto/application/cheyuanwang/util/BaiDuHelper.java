/*
 * Stand-in for the Baidu location SDK this helper wrapped: the position comes from Android's own
 * LocationManager and the city name from its Geocoder.
 */
package symeto.application.cheyuanwang.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import symeto.application.cheyuanwang.entity.GpsEntity;

/**
 * 定位当前城市：城市名显示在address上，并以GpsEntity事件发出（cname如"北京市"）
 */
public class BaiDuHelper implements LocationListener {

	private Context context;
	private TextView address;

	/**
	 * Uses the last known position of the best enabled provider, or asks it for one update.
	 * Nothing happens when no provider is enabled.
	 */
	public BaiDuHelper(Context context, TextView address) {
		this.context = context;
		this.address = address;
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		String provider = manager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			return;
		}
		Location location = manager.getLastKnownLocation(provider);
		if (location != null) {
			onLocationChanged(location);
		} else {
			manager.requestSingleUpdate(provider, this, null);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		new CityTask().execute(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * 根据经纬度查城市名，查不到则不发事件
	 */
	class CityTask extends AsyncTask<Location, Void, String> {

		@Override
		protected String doInBackground(Location... params) {
			try {
				List<Address> list = new Geocoder(context, Locale.CHINA)
						.getFromLocation(params[0].getLatitude(),
								params[0].getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					return list.get(0).getLocality();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String city) {
			if (city == null || city.length() == 0) {
				return;
			}
			address.setText(city);
			GpsEntity gps = new GpsEntity();
			gps.setCname(city);
			EventBus.getDefault().post(gps);
		}
	}
}
