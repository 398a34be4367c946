/* Stand-in for the video player library's player interfaces (stubs/, see README). */
package com.google.android.youtube.player;

/**
 * Declares only some of the real player interface's methods and error reasons, not all.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	enum ErrorReason {
		NOT_PLAYABLE, USER_DECLINED_RESTRICTED_CONTENT
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

}
