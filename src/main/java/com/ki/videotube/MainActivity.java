/*
 * Home screen that fetches the most popular videos for the device's region and shows them in a
 * grid. onCreate and the refresh button both call refresh, which clears the current adapter and
 * starts an AQuery ajax request. AQuery delivers the result by name to onResponse, which parses it
 * into a new list, and fillValue then installs a new adapter. The other buttons open their screens
 * or share a store link, and each navigation also shows and reloads a StartApp ad.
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
import com.androidquery.callback.AjaxStatus;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.Util;
import com.torlenia.videotube.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class is used to show video list
 *
 */
public class MainActivity extends Activity implements Constants {

	private AQuery aq;	
	/**
	 * Null until the first response arrives; refresh clears it so the old grid empties while the
	 * new request loads.
	 */
	private ArrayAdapter<VideoData> adaptor;
	private StartAppAd startAppAd = new StartAppAd(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initializes the SDK before the splash, slider and startAppAd calls below use it.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        aq = new AQuery(this);
		if (!Util.IsInternetAvailable(getApplicationContext())) {
			// Being offline only shows a warning: the request in refresh still goes out, and its
			// null result leaves an empty grid.
			Toast toast = Toast.makeText(getApplicationContext(), "Sorry Internet Problem", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
				.setTheme(SplashConfig.Theme.GLOOMY)
				.setLogo(R.drawable.icon)
				.setAppName(getString(R.string.app_name))
				);
		StartAppAd.showSlider(this);
		// Passing null works because refresh ignores its view argument.
		refresh(null);
		// These handlers are bound by method name through reflection, so each must stay public
		// with a single View parameter.
		aq.id(R.id.img_favorite).clicked(this, "show_favorite");
		aq.id(R.id.img_refresh).clicked(this, "refresh");
		aq.id(R.id.img_share).clicked(this, "share_app");
		aq.id(R.id.btn_search).clicked(this, "search");
		aq.id(R.id.img_recent_view).clicked(this, "recent_view");
		aq.id(R.id.img_info).clicked(this, "info");		
    }

    public void info(View view) {
    	startActivity(new Intent(getApplicationContext(), WebViewActivity.class));
		startAppAd.showAd();
		// Loads the next ad after showing the current one.
		startAppAd.loadAd();
    }
    
    public void recent_view(View view) {
    	startActivity(new Intent(getApplicationContext(), RecentViewActivity.class));
		startAppAd.showAd();
		startAppAd.loadAd();
    }
    
    public void show_favorite(View view) {
		startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
		startAppAd.showAd();
		startAppAd.loadAd();
    }
    
	public void refresh(View view) {
		if (adaptor != null) {
			// Empties the old list at once, so stale videos vanish before the new response
			// arrives.
			adaptor.clear();
		}		
		takeAction();
	}
    
	public void share_app(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "Share Via"));
	}

	public void search(View view) {
		startActivity(new Intent(getApplicationContext(), Search_Activity.class));
		startAppAd.showAd();
		startAppAd.loadAd();
	}

	private void takeAction() {
		String countryCode = Util.getCountryCode(this);
		// If no country code is found, regionCode is sent empty.
		String url = C.URL_VIDEO_LIST + "&regionCode=" + countryCode;
		// Shows progressBar1 during the request, then calls onResponse by name, which must keep
		// the (String, JSONObject, AjaxStatus) signature.
		aq.progress(R.id.progressBar1).ajax(url, JSONObject.class, this, "onResponse");		
	}
	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd.onResume();	  
	}
	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}
    public void onResponse(String url, JSONObject obj, AjaxStatus status) {
    	ArrayList<VideoData> videosList = new ArrayList<VideoData>();
    	// The page token is discarded and status is not checked; a failed request gives a null
    	// obj, so the list stays empty.
    	Util.getAllVideosDetails(videosList, obj, false);    	
    	fillValue(videosList);
    }

	private void fillValue(ArrayList<VideoData> movieVector) {
		final AQuery listQuery = new AQuery(this);
		// Each response gets a new adapter that wraps movieVector directly.
		adaptor = new ArrayAdapter<VideoData>(getApplicationContext(), R.layout.grid_item, movieVector) {
			public View getView(int position, View convertView, ViewGroup parent) {								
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
	@Override
	public void onBackPressed() {
		// Lets StartApp handle the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
	    super.onBackPressed();
	}
}
