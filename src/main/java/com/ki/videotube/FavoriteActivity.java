/*
 * Grid screen for saved favorites. It reloads the list from Settings on every resume, so favorites
 * removed elsewhere disappear when the user returns. Tapping an item opens VideoDetailActivity
 * with the tapped VideoData as the MOVIE extra. The search button is wired only if a network is
 * available when the screen is created.
 */
package com.ki.videotube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.Favorite;
import com.ki.tubeplayer.util.Settings;
import com.ki.tubeplayer.util.Util;
import com.torlenia.videotube.R;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

/**
 * Class is used to show favorite video list
 * 
 */
public class FavoriteActivity extends Activity implements Constants {

	private AQuery aq;
	/**
	 * Built with the activity at field initialization; its pause and resume calls are forwarded
	 * from this activity's lifecycle.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_activity);
		aq = new AQuery(this);
		if (!Util.IsInternetAvailable(getApplicationContext())) {
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_problem), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		aq.id(R.id.txt_header).text(R.string.favorite);
		// Connectivity is checked only once here, so if the screen opens offline the search button
		// stays unwired until the activity is recreated.
		if (Util.IsInternetAvailable(getApplicationContext())) {
			// AQuery invokes search by name through reflection, so it must stay public and take a
			// single View.
			aq.id(R.id.btn_search).clicked(this, "search");
		}
		StartAppAd.showSlider(this);
	}

	public void search(View view) {
		startActivity(new Intent(getApplicationContext(), Search_Activity.class));
	}

	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any exception from fillValue is swallowed, leaving the grid as it was.
		try {
			fillValue();
		} catch (Exception e) {
		}
		startAppAd.onResume();
	}

	private void fillValue() {
		Favorite favorite = Settings.getFavorite(getApplicationContext());
		// Null means nothing has been stored yet or the stored JSON could not be read.
		if (favorite == null) {
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_video_added_to_favorite), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			ArrayList<VideoData> movieVector = favorite.getMovies();
			// An empty list still gets an adapter below, which clears the grid after the last
			// favorite was removed elsewhere.
			if (movieVector != null && movieVector.size() == 0) {
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_video_added_to_favorite), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			final AQuery listQuery = new AQuery(this);
			ArrayAdapter<VideoData> adaptor = new ArrayAdapter<VideoData>(getApplicationContext(), R.layout.grid_item, movieVector) {
				public View getView(int position, View convertView, ViewGroup parent) {
					// A fresh view is inflated for every row; convertView is never reused.
					View view = getLayoutInflater().inflate(R.layout.grid_item, null);
					VideoData movie = getItem(position);
					AQuery aq = listQuery.recycle(view);
					aq.id(R.id.txt_video).text(movie.getTitle());
					aq.id(R.id.txt_duration).text(movie.getDuration());
					aq.id(R.id.img_video).image(movie.getHdThumbnail());					
					return view;
				}
			};
			aq.id(R.id.video_grid).adapter(adaptor).itemClicked(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> v, View view, int pos, long id) {					
					VideoData movie = (VideoData) v.getItemAtPosition(pos);
					Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
					intent.putExtra(Constants.MOVIE, movie);
					startActivity(intent);
				}
			});
		}
	}

}
