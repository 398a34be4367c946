/*
 * Stand-in for the video player library's view (stubs/, see README): it plays nothing. Its player
 * reports loading, loaded and video started on the main thread after loadVideo.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the developer key and succeeds synchronously; the real view first connects to the
	 * player service.
	 */
	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			private PlayerStateChangeListener stateListener;

			@Override
			public void loadVideo(final String videoId) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (stateListener != null) {
							stateListener.onLoading();
							stateListener.onLoaded(videoId);
							stateListener.onVideoStarted();
						}
					}
				});
			}

			@Override
			public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
				stateListener = listener;
			}
		}, false);
	}

}
