package com.taldato.android.connectors;

import android.content.Context;
import android.util.Log;

import com.taldato.android.api.BrandsOutput;
import com.taldato.android.api.TaldatoAPI;
import com.taldato.android.api.TaldatoGaeAPI;
import com.taldato.android.models.AutoCompleteItems;
import com.taldato.android.monitoring.AirbrakeNotifier;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds the clients of both servers. The system property taldato.server, when set, points both
 * at that address instead of the constants in TaldatoAPI.
 */
public class TaldatoServerConnector {
	protected static final String TAG = TaldatoServerConnector.class.getName();
	public static final String SERVER_PROPERTY = "taldato.server";
	private static TaldatoServerConnector taldatoServerConnector;
	private TaldatoGaeAPI gaeApi;
	private TaldatoAPI api;

	public static TaldatoServerConnector getInstance() {
		if (taldatoServerConnector == null) {
			taldatoServerConnector = new TaldatoServerConnector();
		}
		return taldatoServerConnector;
	}

	public void setConext(Context context) {
		String server = System.getProperty(SERVER_PROPERTY);
		gaeApi = new RestAdapter.Builder().setEndpoint(server != null ? server : TaldatoAPI.googleEngineServer)
				.build().create(TaldatoGaeAPI.class);
		api = new RestAdapter.Builder().setEndpoint(server != null ? server : TaldatoAPI.backendServer)
				.build().create(TaldatoAPI.class);
	}

	public TaldatoGaeAPI getGaeApi() {
		return gaeApi;
	}

	public TaldatoAPI getApi() {
		return api;
	}

	/**
	 * Replaces the brand picker's list with the server's brands, keeping "Other" last.
	 */
	public void loadMetadata() {
		gaeApi.getBrands(new Callback<BrandsOutput.Brand[]>() {
			@Override
			public void success(BrandsOutput.Brand[] brands, Response response) {
				List<String> names = new ArrayList<String>();
				for (BrandsOutput.Brand brand : brands) {
					if (brand.name != null && !brand.name.equals("Other")) {
						names.add(brand.name);
					}
				}
				names.add("Other");
				AutoCompleteItems.BRANDS = names.toArray(new String[0]);
			}

			@Override
			public void failure(RetrofitError error) {
				Log.e(TAG, "loadMetadata - brands failed", error);
				AirbrakeNotifier.notify(error);
			}
		});
	}
}
