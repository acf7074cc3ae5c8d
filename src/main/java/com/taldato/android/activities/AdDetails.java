package com.taldato.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldato.android.R;
import com.taldato.android.models.FilterPolicy;
import com.taldato.android.models.Post;

/**
 * Shows one ad, handed over by the list as JSON in the "singlePost" extra.
 */
public class AdDetails extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_details);
		Post post = new Gson().fromJson(getIntent().getStringExtra("singlePost"), Post.class);

		ImageView image = (ImageView) findViewById(R.id.details_image);
		if (post.hasImages()) {
			ImageLoader.getInstance().displayImage(post.getMainImage(), image);
		} else {
			image.setImageResource(R.drawable.no_image);
		}
		show(R.id.details_name, post.getFullName());
		show(R.id.details_message, post.getMessage());
		if (post.hasPrice()) {
			String symbol = post.hasCurrency() && post.getCurrencySymbol() != null ? post.getCurrencySymbol()
					: FilterPolicy.defaultValues.currency;
			show(R.id.details_price, symbol + post.getPrice());
		}
		StringBuilder product = new StringBuilder();
		if (post.hasBrand()) {
			product.append(post.getBrand());
		}
		if (post.hasModelLine()) {
			product.append(' ').append(post.getModelLine());
		}
		if (post.hasModel()) {
			product.append(' ').append(post.getModel());
		}
		show(R.id.details_product, product.toString().trim());
		if (post.hasSize()) {
			show(R.id.details_size, "Size " + post.getSize());
		}
		if (post.hasCondition()) {
			show(R.id.details_condition, post.getCondition());
		}
		if (post.hasLocation()) {
			show(R.id.details_location, post.getLocation());
		}
		show(R.id.details_age, post.getTimestamp());
	}

	private void show(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}
}
