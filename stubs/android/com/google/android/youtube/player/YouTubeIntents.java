/* Stand-in for the video player library's intents (stubs/, see README): hands a video to the video app. */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {

	public static Intent createPlayVideoIntent(Context context, String videoId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		intent.setPackage(YouTubeApiServiceUtil.VIDEO_APP);
		return intent;
	}

}
