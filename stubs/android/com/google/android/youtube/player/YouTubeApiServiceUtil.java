/*
 * Stand-in for the video player library's service check (stubs/, see README): the service counts
 * as available when the video app is installed.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeApiServiceUtil {

	static final String VIDEO_APP = "com.google.android.youtube";

	/**
	 * Checks installation only; the real check also reports an outdated or disabled app.
	 */
	public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(VIDEO_APP, 0);
			return YouTubeInitializationResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return YouTubeInitializationResult.SERVICE_MISSING;
		}
	}

}
