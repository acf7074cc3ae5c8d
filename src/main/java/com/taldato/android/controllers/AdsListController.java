/*
 * Binds Post objects to rows of a list. Each row shows the main picture, the poster's profile
 * picture, name, message, a source icon, an optional price, and a sold or unavailable overlay. The
 * constructor configures the shared image loader. getView reuses or inflates a row, caches its
 * child views in a ViewHolder kept in the row's tag, and then fills them. A failed main-image load
 * reports the post to the server as defective. Tapping a row hands the post, as JSON, to the
 * AdsList activity when the network is up.
 */
package com.taldato.android.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.taldato.android.R;
import com.taldato.android.TaldatoApplication;
import com.taldato.android.activities.AdDetails;
import com.taldato.android.activities.AdsList;
import com.taldato.android.api.TaldatoGaeOutput;
import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.android.datalayer.DataLayerServices;
import com.taldato.android.models.AppUser;
import com.taldato.android.models.Post;
import com.taldato.android.monitoring.AirbrakeNotifier;
import com.taldato.android.ui_elements.RoundedImageView;
import com.taldato.android.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdsListController extends BaseAdapter {
	protected static final String TAG = AdsListController.class.getName();
	Gson gson;
	/**
	 * Post of the row bound most recently; getView and the click listener both reassign it before
	 * using it.
	 */
	Post singlePost = new Post();
	LayoutInflater inflater;
	/**
	 * Process-wide loader instance from the library; the constructor configures it through init.
	 */
	ImageLoader myImageLoader = ImageLoader.getInstance();

	/**
	 * Placeholder for posts with no images, loaded once in the constructor.
	 */
	Drawable taldatoLoadingImage;

	/**
	 * Product pictures fade in over 500 ms and are decoded at a power-of-two subsample. They show
	 * no_image while loading, are cached on disk, and use RGB_565, which takes 2 bytes per pixel
	 * instead of 4.
	 */
	DisplayImageOptions productPicSettings = new DisplayImageOptions.Builder()
			.displayer(new FadeInBitmapDisplayer(500))
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.showImageOnLoading(R.drawable.no_image).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Same settings as productPicSettings except the loading placeholder; used for the poster's
	 * profile picture.
	 */
	DisplayImageOptions profilePicSettings = new DisplayImageOptions.Builder()
			.displayer(new FadeInBitmapDisplayer(500))
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.showImageOnLoading(R.drawable.empty_cube_gray).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	Context context;
	/**
	 * Like singlePost, one holder is shared by the whole adapter and overwritten on every getView
	 * call.
	 */
	ViewHolder holder;
	/**
	 * getCount and getView index this list directly, so a position must be below its size.
	 */
	ArrayList<Post> allposts;

	public AdsListController(Context context, ArrayList<Post> allposts) {
		this.context = context;
		this.allposts = allposts;
		this.taldatoLoadingImage = ContextCompat.getDrawable(context,
				R.drawable.no_image);
		// Six low-priority download threads. LIFO runs the newest requests first, so rows just
		// scrolled into view load before rows already scrolled past. Connect and read timeouts are
		// 5000 ms each.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(productPicSettings)
				.threadPoolSize(6).threadPriority(Thread.MIN_PRIORITY)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context, 5000, 5000))
				.build();
		myImageLoader.init(config);
		// Turns off the image library's own log output.
		L.writeLogs(false);
	}

	@Override
	public int getCount() {
		return this.allposts.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for any position, and getItemId returns 0; row data is read from allposts
		// inside getView instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById. getView never looks up
	 * nopictures, so it stays null.
	 */
	private static class ViewHolder {
		public ImageView mainpic, soldpic, unavailablepic, nopictures;
		public TextView postFirstName, postDetails, productPrice;
		public ImageView sourceIdentificator;
		public RoundedImageView profilePic;
		public LinearLayout postFooter;

	}

	/**
	 * Reuses convertView when one is given, else inflates ads_list_item. It then sets the
	 * overlays, images, texts, price and click handler. Each view that depends on the post is set
	 * on every branch, because a recycled row still carries the previous post's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Create a new view into the list.
		View rowView = convertView;
		if (rowView == null) {

			// attachToRoot is false so the list view adds the row itself, while parent still
			// supplies the layout params.
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.ads_list_item, parent, false);
			holder = new ViewHolder();

			holder.mainpic = (ImageView) rowView.findViewById(R.id.mainpic);
			holder.postFirstName = (TextView) rowView
					.findViewById(R.id.post_full_name);
			holder.postDetails = (TextView) rowView
					.findViewById(R.id.post_details);
			holder.sourceIdentificator = (ImageView) rowView
					.findViewById(R.id.source_identificator);
			holder.productPrice = (TextView) rowView
					.findViewById(R.id.productPrice);
			holder.profilePic = (RoundedImageView) rowView
					.findViewById(R.id.roundprofilepic);
			holder.postFooter = (LinearLayout) rowView
					.findViewById(R.id.post_footer);
			holder.soldpic = (ImageView) rowView.findViewById(R.id.soldpic);
			holder.unavailablepic = (ImageView) rowView
					.findViewById(R.id.unavailablepic);

			// The tag carries the holder to later getView calls that receive this row as
			// convertView.
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// singlePost is a shared field that later rows overwrite, so the failure listener below
		// reads this row's post from boundPost.
		this.singlePost = this.allposts.get(position);
		final Post boundPost = this.singlePost;
		// Posts older than three weeks that were not added in the app are
		// marked as unavailable

		String dateCreated = this.singlePost.getTimestamp();
		boolean oldfbpost = false;
		// Timestamp is expected to be relative text, e.g. "4 weeks ago": chars 2-5 are "week" and
		// the first digit 4 is greater than 3. In "12 weeks ago" chars 3-6 are "week", which
		// covers any two-digit count. Text too short to hold "week" there, or empty, leaves
		// oldfbpost false.
		if (dateCreated.length() > 0) {
			if (dateCreated.startsWith("week", 2)
					&& Integer.valueOf(dateCreated.substring(0, 1)) > 3
					|| dateCreated.startsWith("week", 3)) {
				oldfbpost = true;
			} else {
				oldfbpost = false;
			}
		}
		// Unavailable takes precedence over sold: an old post that was not added in the app shows
		// only the unavailable overlay, even if it is sold.
		if ((oldfbpost)
				&& !singlePost.getIsAddAnAddPost().equalsIgnoreCase("true")) {
			holder.unavailablepic.setVisibility(View.VISIBLE);
			holder.soldpic.setVisibility(View.INVISIBLE);
		} else if ((this.singlePost.hasIsSold())
				&& this.singlePost.getIsSold().equalsIgnoreCase("true")) {
			holder.soldpic.setVisibility(View.VISIBLE);
			holder.unavailablepic.setVisibility(View.INVISIBLE);
		} else {
			holder.unavailablepic.setVisibility(View.INVISIBLE);
			holder.soldpic.setVisibility(View.INVISIBLE);
		}

		// hasImages decides between loading the main image URL asynchronously and showing the
		// local placeholder.
		if (this.singlePost.hasImages()) {
			try {
				// Only the failure callback acts; the started, complete and cancelled callbacks
				// are empty.
				myImageLoader.displayImage(this.singlePost.getMainImage(),
						holder.mainpic, productPicSettings,
						new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {

							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								Log.e("404", "PostId: " + boundPost.getId());
								// getAppUser returns null until initiateUser or setAppUser has
								// run, so one of them must run before a load can fail.
								AppUser appUser = DataLayerServices
										.getInstance().getAppUser();
								// Success is ignored. On failure it builds a message from the
								// Retrofit error text, when there is one, and sends it to
								// AirbrakeNotifier.
								Callback<TaldatoGaeOutput> cb = new Callback<TaldatoGaeOutput>() {

									@Override
									public void success(
											TaldatoGaeOutput arg0,
											Response arg1) {

									}

									@Override
									public void failure(RetrofitError error) {
										Log.e("Error", "defectiveFeedback");

										String exceptionMessage = "Error reporting defective feedback! ";
										if (error.getMessage() != null) {
											Log.e("error.getMessage = ",
													error.getMessage());
											exceptionMessage += error
													.getMessage();
										}
										Exception exception = new Exception(
												exceptionMessage);
										AirbrakeNotifier.notify(exception);
									}

								};
								// Reports the post whose main image failed, together with the
								// current user's Facebook id.
								TaldatoServerConnector.getInstance()
										.getGaeApi()
										.defectiveFeedback(
												boundPost.getId(),
												appUser.getFacebookId(), cb);

							}

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

						});

			} catch (Exception e) {
				// Any exception thrown while starting the load is logged and reported, and binding
				// the rest of the row still continues.
				Log.e("ListViewAdapterError", "ListViewAdapterError");
				AirbrakeNotifier.notify(e);
			}

		} else {
			try {
				holder.mainpic.setImageDrawable(this.taldatoLoadingImage);
			} catch (Exception e) {
				Log.e("ListViewAdapter NoPiC", "ListViewAdapterError");
				AirbrakeNotifier.notify(e);
			}

		}

		// The profile picture comes from the Graph API picture endpoint for the poster's Facebook
		// id, requested at 140 by 140.
		myImageLoader.displayImage("https://graph.facebook.com/"
				+ this.singlePost.getFacebookId()
				+ "/picture?type=large&width=140&height=140",
				holder.profilePic, profilePicSettings);

		holder.postFirstName.setText(this.singlePost.getFirstName());

		// A null message clears the previous row's text in a recycled view.
		if (this.singlePost.getMessage() != null) {
			holder.postDetails.setText(this.singlePost.getMessage());
		} else {
			holder.postDetails.setText("");
		}

		// The app icon marks posts added in the app; all other posts get the Facebook icon.
		if (this.singlePost.getIsAddAnAddPost().equalsIgnoreCase("true")) {
			holder.sourceIdentificator.setImageResource(R.drawable.taldato_icon);
		} else {
			holder.sourceIdentificator
					.setImageResource(R.drawable.facebook_icon);
		}

		// The footer animation restarts on every bind, including when a recycled row is rebound.
		animate(holder.postFooter, R.anim.bottom_up);

		// getPrice gives whole-number text, which Integer.valueOf always reads.
		// Prices below 50, the default minimum price in FilterPolicy, are hidden.
		if (this.singlePost.hasPrice()
				&& Integer.valueOf(this.singlePost.getPrice()) >= 50) {

			// Example: price "120" shows "$120" when the country code is "us" in any letter case.
			// Elsewhere the post's currency symbol is used if it has one, else "$".
			if (TaldatoApplication.countryCode.equalsIgnoreCase("us")) {
				holder.productPrice.setText("$" + this.singlePost.getPrice());
			} else {
				if (this.singlePost.hasCurrency()) {
					holder.productPrice.setText(singlePost.getCurrencySymbol()
							+ this.singlePost.getPrice());
				} else {
					holder.productPrice.setText("$" + this.singlePost.getPrice());
				}
			}

			// animate also makes the price visible again if an earlier bind of this row hid it.
			animate(holder.productPrice, R.anim.price_from_right);
		} else {
			// Hides a price left over from an earlier post in a recycled row; the old text remains
			// but is not shown.
			holder.productPrice.setVisibility(View.INVISIBLE);
		}

		// Each bind replaces the row's listener, so a recycled row always opens its current post.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Re-reads by position because the shared singlePost now points at whichever row
				// was bound last.
				singlePost = allposts.get(position);
				Intent singleItemView = new Intent(context, AdDetails.class);
				gson = new Gson();
				// AdDetails receives the post as JSON under the key "singlePost".
				singleItemView.putExtra("singlePost", gson.toJson(singlePost));
				// The cast requires context to be an AdsList activity. Without a network
				// connection a toast is shown and nothing opens.
				if (NetworkUtils.isNetworkAvailable(context)) {
					((AdsList) context).openSingleItemView(singleItemView);
				} else {
					Toast toast = Toast.makeText(context,
							"No Internet Connection :(", Toast.LENGTH_LONG);
					toast.show();
				}

			}
		});

		return rowView;
	}

	/**
	 * Loads the animation resource and starts it, then makes the view visible, so a hidden view
	 * reappears as it animates.
	 */
	public void animate(View whichView, int animationSet) {
		Animation slide = AnimationUtils.loadAnimation(context, animationSet);
		whichView.startAnimation(slide);
		whichView.setVisibility(View.VISIBLE);
	}

}
