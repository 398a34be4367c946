/* Stand-in for the video player library's service check result (stubs/, see README). */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SUCCESS, SERVICE_MISSING
}
