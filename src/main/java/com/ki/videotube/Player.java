/*
 * Player screen that reads a video id and an optional VideoData from its intent. It initializes
 * the player view with DEVELOPER_KEY, and on success loads the video and listens for state
 * changes. On a restricted-content error it hands the video to the YouTube app and finishes. Every
 * error removes the video from favorites, and the progress bar is hidden once playback starts.
 */
package com.ki.videotube;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ki.tubeplayer.util.Constants;
import com.ki.tubeplayer.util.Settings;
import com.torlenia.videotube.R;

public class Player extends YouTubeBaseActivity implements
		OnInitializedListener, PlayerStateChangeListener, Constants {

	private YouTubePlayerView playerView;
	private String videoId;
	private VideoData movie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		// Null if the caller did not set the VIDEO_ID extra.
		videoId = getIntent().getStringExtra(VIDEO_ID);
		try {
			// movie stays null when the extra is missing or is not a VideoData.
			movie = (VideoData) getIntent().getSerializableExtra(MOVIE);
		} catch (Exception e) {
		}
		playerView = findViewById(R.id.player);
		playerView.initialize(DEVELOPER_KEY, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onInitializationFailure(Provider provider,
			YouTubeInitializationResult result) {

	}

	@Override
	public void onInitializationSuccess(Provider provider, YouTubePlayer player,
			boolean wasRestored) {

		if (player != null) {
			player.loadVideo(videoId);
			player.setPlayerStateChangeListener(this);
		}
	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onError(ErrorReason reason) {
		// Compares the error reason by its enum name.
		if (reason.toString().equalsIgnoreCase(
				"USER_DECLINED_RESTRICTED_CONTENT")) {
			Intent intent = YouTubeIntents.createPlayVideoIntent(
					getApplicationContext(), videoId);
			startActivity(intent);
			finish();
		}

		// finish() does not return from this method, so this line also runs in the
		// restricted-content case.
		Settings.removeFromFavorite(getApplicationContext(), movie);

	}

	@Override
	public void onLoaded(String loadedVideoId) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onVideoEnded() {

	}

	@Override
	public void onVideoStarted() {
		// Hides the loading indicator from the player layout once playback begins.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);

	}

}
