/* Stand-in for the video player library's base activity (stubs/, see README). */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Adds nothing here; the real one manages player view lifecycles.
 */
public class YouTubeBaseActivity extends Activity {
}
