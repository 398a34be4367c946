/*
 * Launches the app under Robolectric, waits for the popular-videos grid to fill, then prints two
 * things to standard output. The first is every visible, non-empty text in the window, walked from
 * the decor view. The second is the region code used, followed by each loaded video's title and
 * raw duration.
 */
package com.ki.videotube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ki.tubeplayer.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): brings up the video API replacement, launches MainActivity as the
 * launcher does and prints what its screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Depth-first walk: a printed TextView is not descended into, hidden or empty texts are
	 * skipped, and ViewGroups recurse into their children in order.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("[" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity main = App.launch();
		// Waits for the grid before printing, so the screen already shows the list.
		VideoData[] videos = App.videos(App.grid(main));
		System.out.println("On screen:");
		print(main.getWindow().getDecorView());
		System.out.println("Popular videos for region " + Util.getCountryCode(main) + ":");
		for (VideoData video : videos) {
			System.out.println("  " + video.getTitle() + "  " + video.getDuration());
		}
	}

}
