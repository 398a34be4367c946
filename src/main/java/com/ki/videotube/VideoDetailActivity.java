package com.ki.videotube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.Settings;
import com.torlenia.videotube.R;
import com.startapp.android.publish.StartAppAd;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Title :: VideoDetailActivity
 * </p>
 * <p>
 * Description : This activity gives the details of the video and user can choose to play. Also user can 
 * add this video into list or can remove video from the list through this activity.
 * </p>
 * 
 * 
 */
public class VideoDetailActivity extends Activity implements Constants
{
	private VideoData video;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
		setContentView(R.layout.activity_detail);
		// MOVIE is the extra key used by the list screens. Without it, video stays null and the
		// buttons below get no handlers.
		Serializable movie = getIntent().getSerializableExtra(MOVIE);
		if (movie != null)
		{
			video = (VideoData) movie;
			if (video != null)
			{
				aq.id(R.id.txt_header).text(video.getTitle());
				aq.id(R.id.img_movie).image(video.getHdThumbnail());
				TextView tvDescription = aq.id(R.id.txt_detail).text(video.getDescription()).getTextView();
				tvDescription.setMovementMethod(new ScrollingMovementMethod());
				// AQuery resolves "play" and "favorite" by name, so both must stay public and take
				// a View.
				aq.id(R.id.btn_play).clicked(this, "play");
				if (Settings.isMovieInFavorite(getApplicationContext(), video.getId()))
				{
					aq.id(R.id.btn_Favorite).text(R.string.remove_from_list).clicked(this, "favorite");
				}
				else
				{
					aq.id(R.id.btn_Favorite).text(R.string.add_to_list).clicked(this, "favorite");
				}
			}
		}
		StartAppAd.showSlider(this);
	}

	public void play(View v)
	{
		YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getApplicationContext());
		// Only this branch records the view. The browser fallback adds nothing to the recent list.
		if (result == YouTubeInitializationResult.SUCCESS)
		{
			Intent intent = new Intent(getApplicationContext(), Player.class);
			intent.putExtra(VIDEO_ID, video.getId());
			intent.putExtra(MOVIE, video);
			startActivity(intent);
			// 24-hour time without zero-padding of hour, minute or second. It must be set before
			// addRecentVideo so the stored entry carries it.
			String currentDate = new SimpleDateFormat("dd-MM-yyyy H:m:s", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
			video.setViewTime(currentDate);
			Settings.addRecentVideo(getApplicationContext(), video);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://m.youtube.com/details?v=" + video.getId()));
			startActivity(intent);
		}
	}

	public void favorite(View v)
	{
		// The state is read from Settings on each click, so the button text follows what is
		// stored.
		if (!Settings.isMovieInFavorite(getApplicationContext(), video.getId()))
		{
			Settings.addFavorite(getApplicationContext(), video);
			aq.id(R.id.btn_Favorite).text(R.string.remove_from_list);
		}
		else
		{
			Settings.removeFromFavorite(getApplicationContext(), video);
			aq.id(R.id.btn_Favorite).text(R.string.add_to_list);
		}
	}
}
