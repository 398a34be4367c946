/*
 * Robolectric helpers shared by the screen tests. launch starts VideoApiServer and builds whatever
 * activity the package manager names as the launcher. next turns the intent that a screen started
 * last into a live activity. waitFor pumps the main looper so results posted back from background
 * loads get delivered. videos blocks until a grid has items, and openVideo calls it before
 * clicking so the cell exists.
 */
package com.ki.videotube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.torlenia.videotube.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import videoapi.VideoApiServer;

/** Test helper: starts the app as the launcher does, against the video API replacement, and follows its screens. */
final class App {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static MainActivity launch() throws Exception {
		// Started before the activity is built, so any request made while it is set up finds the
		// server.
		VideoApiServer.start();
		return (MainActivity) open(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
	}

	static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must be explicit; an implicit
		// one has a null component and fails here.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and makes the window visible, so the returned
		// activity is on screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the given one started last. */
	static Activity next(Activity from) throws Exception {
		// Robolectric removes the intent it returns, so a second call gives the next one, or null
		// if none was started.
		return open(shadowOf(from).getNextStartedActivity());
	}

	static Activity click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		return activity;
	}

	/** Runs the main looper until the condition holds, as AQuery answers from its own threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The ten-second limit is wall time, counted from the first poll.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The check comes after idle and the condition test, so one last pass always runs
			// before the "timed out" failure.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The short pause lets background threads finish before the next idle.
			Thread.sleep(20);
		}
	}

	static AdapterView<?> grid(Activity activity) {
		return (AdapterView<?>) activity.findViewById(R.id.video_grid);
	}

	/** Taps the video at this position of the screen's grid and opens its details. */
	static VideoDetailActivity openVideo(Activity activity, int position) throws Exception {
		AdapterView<?> grid = grid(activity);
		videos(grid);
		// The position is passed as both the position and the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return (VideoDetailActivity) next(activity);
	}

	/** Waits until the grid holds a list, then returns its videos. */
	static VideoData[] videos(final AdapterView<?> grid) throws InterruptedException {
		// A null adapter and an empty one both count as not loaded yet, so a grid that stays empty
		// times out.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		VideoData[] videos = new VideoData[grid.getAdapter().getCount()];
		for (int i = 0; i < videos.length; i++) {
			videos[i] = (VideoData) grid.getAdapter().getItem(i);
		}
		return videos;
	}

}
