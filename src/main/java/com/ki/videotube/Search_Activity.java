/*
 * Searches videos. Pressing Enter in the search box sends the typed text to a search URL, and a
 * second request then fetches details for the returned videos. The results are shown in a grid
 * whose items open VideoDetailActivity. The two requests run in order through AQuery callbacks
 * named by string, onResponse and then onDetailsLoad. They share the movieVector field, which
 * onResponse fills with basic entries and onDetailsLoad completes before handing it to the grid
 * adapter.
 */
package com.ki.videotube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.Util;
import com.torlenia.videotube.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>
 * Title :: Search_Activity
 * </p>
 * <p>
 * Description : Through this activity user can search videos and play on
 * YoutubePlayer.
 * </p>
 * 
 * 
 */
public class Search_Activity extends Activity implements Constants
{
	/**
	 * Replaced in each onResponse and read by onDetailsLoad; the grid adapter holds whichever list
	 * fillValue last received.
	 */
	private ArrayList<VideoData> movieVector = new ArrayList<VideoData>();
	private AQuery aq;
	private EditText edt_SearchVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		aq = new AQuery(this);
		aq.id(R.id.txt_header).text(R.string.search);
		edt_SearchVideo = aq.id(R.id.edt_search).getEditText();
		edt_SearchVideo.setOnKeyListener(new OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only the key-down of Enter starts a search and is consumed. Other keys, and the
				// key-up of Enter, return false so the box handles them as usual.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
					(keyCode == KeyEvent.KEYCODE_ENTER))
				{
					takeAction();
					return true;
				}
				return false;
			}

		});

		
	}

	private void takeAction()
	{
		final String strSearch = edt_SearchVideo.getText().toString();
		if (strSearch.equals("") || strSearch == null)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Please Enter text", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			// The text is URL-encoded before being appended, so spaces and symbols survive; a
			// space becomes %20.
			final String searchUrl = C.URL_RELATED_VIDEOS + Uri.encode(strSearch);
			// The progress bar is shown while the request runs. onResponse is found by name, so it
			// must stay public with this signature.
			aq.progress(R.id.progressBar1).ajax(searchUrl, JSONObject.class, this, "onResponse");
			InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentView = getCurrentFocus();
			// getCurrentFocus can return null when no view has focus, so the keyboard is hidden
			// only when a focused view exists.
			if (currentView != null)
			{
				inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void onResponse(String url, JSONObject jo, AjaxStatus status)
	{
		// A new list so results do not pile up across searches, and the grid keeps its own list
		// until fillValue hands it this one. The same list later receives the details.
		movieVector = new ArrayList<VideoData>();
		Util.getAllVideosDetails(movieVector, jo, true);
		String detailsUrl = C.URL_VIDEO_DETAIL;
		String ids="";
		// details are requested for the last 10 results at most
		int minValue;
		if(movieVector.size() < 10) {
			minValue = 0;
		}else {
			minValue = movieVector.size() - 10;
		}
		
		// 15 results give minValue 5, so indices 5 to 14 are joined as ten ids, each followed by a
		// comma, trailing one included; 4 results give indices 0 to 3.
		for(int i = minValue;i<movieVector.size();i++) {
			ids += movieVector.get(i).getId()+",";
		}
		
		// The details callback is also looked up by name, through onDetailsLoad.
		aq.ajax(detailsUrl+ids, JSONObject.class, this, "onDetailsLoad");
	}

	public void onDetailsLoad(String url, JSONObject jo, AjaxStatus status)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard again using the search box's window token, which does not depend on
		// which view has focus.
		inputMethodManager.hideSoftInputFromWindow(edt_SearchVideo.getWindowToken(), 0);
		// Fills details into the entries of the same list onResponse built, so the two callbacks
		// must run in this order.
		Util.loadVideosDetails(jo, movieVector);
		
		fillValue(movieVector);
	}

	private void fillValue(ArrayList<VideoData> movieVector) {
		final AQuery listQuery = new AQuery(this);
		ArrayAdapter<VideoData> adaptor = new ArrayAdapter<VideoData>(getApplicationContext(), R.layout.grid_item, movieVector)
		{
			@Override
			public View getView(int position, View v, ViewGroup parent)
			{
				// Inflated anew for each position; the view v handed in is not reused.
				v = getLayoutInflater().inflate(R.layout.grid_item, null);
				final VideoData movie = this.getItem(position);
				AQuery aq = listQuery.recycle(v);
				aq.id(R.id.txt_video).text(movie.getTitle());
				aq.id(R.id.txt_duration).text(movie.getDuration());
				aq.id(R.id.img_video).image(movie.getHdThumbnail());
				return v;
			}
		};
		// Each search replaces the grid adapter and click listener.
		aq.id(R.id.video_grid).adapter(adaptor).itemClicked(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View v, int pos, long id)
			{
				final VideoData movie = (VideoData) listView.getItemAtPosition(pos);
				Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
				intent.putExtra(Constants.MOVIE, movie);
				startActivity(intent);
			}

		});
	}
}
