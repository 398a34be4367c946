/*
 * Shows the recently watched videos stored by Settings in a list, and lets the user open one,
 * delete one through a long-press context menu, or clear them all. onResume reads the stored list
 * each time the screen comes to the front and passes it to takeAction. takeAction either fills the
 * list and shows the clear button, or hides the button and shows an empty list. fillValue builds
 * the row adapter and the click handler that opens VideoDetailActivity with the chosen video under
 * Constants.MOVIE. The StartAppAd field receives the activity's onPause and onResume calls.
 */
package com.ki.videotube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.RecentView;
import com.ki.tubeplayer.util.Settings;
import com.ki.tubeplayer.util.Util;
import com.torlenia.videotube.R;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

/**
 * <p>
 * Title :: RecentViewActivity
 * </p>
 * <p>
 * Description :From this activity recent viewed videos are shown. And user can play video
 * from here also
 * </p>
 * 
 * 
 */
public class RecentViewActivity extends Activity 
{
	/**
	 * Set in onCreate; takeAction, clearNow and onContextItemSelected reuse it, so none of them
	 * may run before onCreate.
	 */
	private AQuery aq;
	/**
	 * Created with the activity as context when the activity is constructed; its onPause and
	 * onResume are forwarded from the matching lifecycle methods below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
		setContentView(R.layout.layout_recent);
		aq.id(R.id.txt_header).text(R.string.recent);
		
		// Only warns; setup of the list and context menu continues regardless.
		if (!Util.IsInternetAvailable(getApplicationContext()))
		{
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_problem), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		ListView listView = aq.id(R.id.movieList).getListView();
		// Registering the list makes a long press call onCreateContextMenu, and
		// onContextItemSelected handles the chosen item.
		registerForContextMenu(listView);
		StartAppAd.showSlider(this);
		
	}
	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// info.position is the row that was long-pressed; the cast holds because only the ListView
		// is registered for a context menu.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		ListView listView = aq.id(R.id.movieList).getListView();
		int index = info.position;
		final VideoData video = (VideoData) listView.getItemAtPosition(index);
		boolean handled;
		switch (item.getItemId())
		{
			case R.id.play:

				Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
				intent.putExtra(Constants.MOVIE, video);
				startActivity(intent);
				handled = true;
				break;
			case R.id.delete:
				// After removal the stored list is read again and shown. Passing true keeps
				// takeAction from showing the empty-list toast, so deleting the last item leaves
				// no message.
				Settings.removeRecentVideo(getApplicationContext(), video);
				RecentView recentView = Settings.getRecentView(this);
				takeAction(recentView, true);
				handled = true;
				break;
			default:
				handled = super.onContextItemSelected(item);
		}
		return handled;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, for example back from
		// VideoDetailActivity after a play, so newly watched videos appear.
		RecentView recentView = Settings.getRecentView(this);
		takeAction(recentView, false);
		startAppAd.onResume();
	}
	
	/**
	 * A null RecentView and an empty one end the same way: the button is hidden, an empty adapter
	 * is set so old rows vanish, and a toast is shown unless isFromMenu is true.
	 */
	private void takeAction(RecentView recentView, boolean isFromMenu) {
		if (recentView != null) {
			if (recentView.getRecentVideos().size() > 0)
			{
				fillValue(recentView.getRecentVideos());
				// The handler is looked up by name, so clearAll must stay public and take a View.
				aq.id(R.id.btn_delete).visible().clicked(this, "clearAll");
			}
			else
			{
				aq.id(R.id.btn_delete).invisible();
				fillValue(new ArrayList<VideoData>());
				if (!isFromMenu) {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.no_recent_video, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
		else
		{
			aq.id(R.id.btn_delete).invisible();
			fillValue(new ArrayList<VideoData>());
			if (!isFromMenu) {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.no_recent_video, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	/**
	 * Asks for confirmation through CustomDialogClass instead of clearing at once.
	 */
	public void clearAll(View view) {
		CustomDialogClass cdd = new CustomDialogClass(this);
		cdd.show();
	}
	
	protected void clearNow() {
		// null is passed in place of a video here, and the list view is emptied directly rather
		// than read again.
		Settings.removeRecentVideo(this, null);
		aq.id(R.id.btn_delete).invisible();
		fillValue(new ArrayList<VideoData>());
	}
	private void fillValue(ArrayList<VideoData> movieVector) {
		final AQuery listQuery = new AQuery(this);
		ArrayAdapter<VideoData> adaptor = new ArrayAdapter<VideoData>(getApplicationContext(), R.layout.list_row, movieVector) {
			@Override
			public View getView(int position, View v, ViewGroup parent)
			{
				
				// A fresh row is inflated on each call, so the view v handed in is not reused.
				v = getLayoutInflater().inflate(R.layout.list_row, null);
				
				final VideoData movie = this.getItem(position);
				
				// Even positions get alterselector1 and odd ones alterselector2, so rows 0, 1 and
				// 2 get 1, 2 and 1.
				if (position % 2 == 0) {
					v.setBackgroundResource(R.drawable.alterselector1);
				} else {
					v.setBackgroundResource(R.drawable.alterselector2);
				}
							
				// recycle points the shared listQuery at this row, so the id lookups below find
				// this row's children.
				AQuery aq = listQuery.recycle(v);
				
				aq.id(R.id.txt_title).text(movie.getTitle());
				aq.id(R.id.txt_Duration).text(getString(R.string.total_duaraion) + movie.getDuration());
				aq.id(R.id.txt_by).text(getString(R.string.view_time) + movie.getViewTime());
				aq.id(R.id.imageView1).image(movie.getHdThumbnail());
				
				return v;
			}
		};
		// Set on each fillValue call, replacing the previous adapter and click listener.
		aq.id(R.id.movieList).adapter(adaptor).itemClicked(new OnItemClickListener() {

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
