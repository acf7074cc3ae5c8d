package com.taldato.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldato.android.R;

/**
 * The login tutorial: pages of text with Next, and Done on the last page, which records that the
 * tutorial was seen.
 */
public class Tutorial extends Activity {
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		final String[] pages = getResources().getStringArray(R.array.tutorial_pages);
		pager = (ViewPager) findViewById(R.id.tutorial_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(Tutorial.this);
				page.setGravity(Gravity.CENTER);
				page.setPadding(32, 32, 32, 32);
				page.setText(pages[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page) {
				container.removeView((View) page);
			}

			@Override
			public boolean isViewFromObject(View view, Object page) {
				return view == page;
			}
		});
		pager.setOnPageChangeListener(new TutorialPageChangeListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tutorial, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean lastPage = pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
		menu.findItem(R.id.tutorial_next).setVisible(!lastPage);
		menu.findItem(R.id.tutorial_done).setVisible(lastPage);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.tutorial_next) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			return true;
		}
		if (item.getItemId() == R.id.tutorial_done) {
			getSharedPreferences("pref", MODE_PRIVATE).edit().putBoolean("SeenLoginTutorial", true).commit();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
