package com.taldato.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.taldato.android.R;
import com.taldato.android.api.PostSearchInput;
import com.taldato.android.api.PostSearchOutput;
import com.taldato.android.connectors.FacebookConnector;
import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.android.controllers.AdsListController;
import com.taldato.android.models.FilterPolicy;
import com.taldato.android.monitoring.AirbrakeNotifier;
import com.taldato.android.ui_elements.MySwipeRefreshLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: the list of ads, with a drawer that filters them by price.
 */
public class AdsList extends Activity {
	protected static final String TAG = AdsList.class.getName();
	private static boolean showLogin = true;

	public enum RequestType {
		RegularSearch, PullToRefresh
	}

	EditText maxPriceTxt;
	EditText minPriceTxt;
	DrawerLayout drawer;
	boolean pressNotification;
	PostSearchInput lastPostSearchInput;
	private ListView adsListView;
	private MySwipeRefreshLayout swipeRefreshLayout;
	private DefaultPreferencesReceiver defaultPreferencesReceiver;

	public static void setShowLogin(boolean show) {
		showLogin = show;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_list);
		adsListView = (ListView) findViewById(R.id.ads_list);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.setOnRefreshListener(new PullToRefreshListener(this));
		minPriceTxt = (EditText) findViewById(R.id.min_price);
		maxPriceTxt = (EditText) findViewById(R.id.max_price);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(View drawerView) {
				PostSearchInput input = new PostSearchInput();
				if (validPrice(minPriceTxt) != null) {
					input.filter.priceMin = validPrice(minPriceTxt);
				}
				if (validPrice(maxPriceTxt) != null) {
					input.filter.priceMax = validPrice(maxPriceTxt);
				}
				getPostsNewSearchApi(input, RequestType.RegularSearch);
			}
		});
		findViewById(R.id.filter_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(findViewById(R.id.drawer_panel));
			}
		});
		Button findButton = (Button) findViewById(R.id.find_button);
		findButton.setOnClickListener(new FindButtonClickListener(this, findButton));
		findViewById(R.id.sell_button).setOnClickListener(new AddAdClickListener(this));
		findViewById(R.id.logo).setOnClickListener(new RegularSearchClickListener(this));
		findViewById(R.id.all_ads_button).setOnClickListener(new RegularSearchButtonClickListener(this));
		defaultPreferencesReceiver = new DefaultPreferencesReceiver(this);
		registerReceiver(defaultPreferencesReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		getPostsNewSearchApi(new PostSearchInput(), RequestType.RegularSearch);
		if (showLogin && !FacebookConnector.getInstance().isLoggedIn()) {
			FacebookConnector.getInstance().showLoginDialog(this, "Log in with Facebook to sell your sneakers and contact sellers.");
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(defaultPreferencesReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 900 && resultCode == RESULT_OK) {
			getPostsNewSearchApi(new PostSearchInput(), RequestType.RegularSearch);
		}
	}

	public void getPostsNewSearchApi(final PostSearchInput input, final RequestType requestType) {
		Log.d(TAG, "getPostsNewSearchApi - " + requestType);
		TaldatoServerConnector.getInstance().getApi().getPosts(input, new Callback<PostSearchOutput>() {
			@Override
			public void success(PostSearchOutput output, Response response) {
				adsListView.setAdapter(new AdsListController(AdsList.this, output.data.toArrayList()));
				lastPostSearchInput = input;
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void failure(RetrofitError error) {
				swipeRefreshLayout.setRefreshing(false);
				toastMaker("Could not load the ads, please try again");
				AirbrakeNotifier.notify(error);
			}
		});
	}

	/**
	 * Sets or clears the error on each price field: prices are whole numbers within FilterPolicy's
	 * range, and the minimum is not above the maximum.
	 */
	public void checkPrice() {
		String rangeError = "Prices are whole numbers from " + FilterPolicy.defaultValues.minShoePrice
				+ " to " + FilterPolicy.defaultValues.maxShoePrice;
		Integer min = validPrice(minPriceTxt);
		Integer max = validPrice(maxPriceTxt);
		minPriceTxt.setError(min == null && minPriceTxt.length() > 0 ? rangeError : null);
		maxPriceTxt.setError(max == null && maxPriceTxt.length() > 0 ? rangeError : null);
		if (min != null && max != null && min > max) {
			minPriceTxt.setError("The minimum price is above the maximum price");
		}
	}

	private static Integer validPrice(EditText field) {
		try {
			int price = Integer.parseInt(field.getText().toString().trim());
			boolean inRange = price >= FilterPolicy.defaultValues.minShoePrice
					&& price <= FilterPolicy.defaultValues.maxShoePrice;
			return inRange ? price : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void toastMaker(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void openSingleItemView(Intent intent) {
		startActivity(intent);
	}
}
