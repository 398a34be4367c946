/*
 * Robolectric tests of the detail, player, favourites and recent-view screens, reached from the
 * launch screen through App's helpers. Whether the video app counts as installed decides where
 * Play leads: installVideoApp registers its package so the service check succeeds and Player
 * opens, and without it Play goes to the browser. State passes between screens only through
 * Settings, so the tests check it there as well as on screen. Grid position 0 is the video vt08,
 * titled Cat Meets Cucumber.
 */
package com.ki.videotube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.ki.tubeplayer.util.Settings;
import com.torlenia.videotube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Registers a package under the video app's name with Robolectric's package manager;
	 * YouTubeApiServiceUtil reports SUCCESS only when getPackageInfo finds it.
	 */
	private static void installVideoApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.youtube";
		shadowOf(App.context().getPackageManager()).installPackage(info);
	}

	@Test
	public void tappedVideoShowsItsDetails() throws Exception {
		VideoDetailActivity details = App.openVideo(App.launch(), 0);
		assertEquals("Cat Meets Cucumber", text(details, R.id.txt_header));
		assertEquals("A short clip that went around the world.", text(details, R.id.txt_detail));
		// The description has to scroll inside its own view, which is what the
		// ScrollingMovementMethod checks.
		assertTrue(((TextView) details.findViewById(R.id.txt_detail)).getMovementMethod() instanceof ScrollingMovementMethod);
		assertEquals("Add to list", text(details, R.id.btn_Favorite));
		// The thumbnail arrives from a background load, so the test waits for a drawable instead
		// of asserting at once.
		App.waitFor(() -> ((ImageView) details.findViewById(R.id.img_movie)).getDrawable() != null);
	}

	@Test
	public void favoriteButtonAddsAndRemovesAndSurvivesANewScreen() throws Exception {
		VideoDetailActivity details = App.openVideo(App.launch(), 1);
		App.click(details, R.id.btn_Favorite);
		assertEquals("Remove from list", text(details, R.id.btn_Favorite));
		// A second detail screen built from the same intent reads the favourite state again from
		// Settings, so its label must already say Remove.
		VideoDetailActivity again = Robolectric.buildActivity(VideoDetailActivity.class, details.getIntent()).setup().get();
		assertEquals("Remove from list", text(again, R.id.btn_Favorite));
		App.click(again, R.id.btn_Favorite);
		assertEquals("Add to list", text(again, R.id.btn_Favorite));
		// After the removal the favourites list still exists but is empty.
		assertTrue(Settings.getFavorite(again).getMovies().isEmpty());
	}

	@Test
	public void favoritesScreenListsStoredVideos() throws Exception {
		MainActivity main = App.launch();
		Activity favorites = App.next(App.click(main, R.id.img_favorite));
		// With nothing stored, opening favourites toasts no_video_added_to_favorite, yet the
		// screen still starts, since next finds a started intent.
		assertEquals(main.getString(R.string.no_video_added_to_favorite), ShadowToast.getTextOfLatestToast());
		App.click(App.openVideo(main, 2), R.id.btn_Favorite);
		favorites = App.next(App.click(main, R.id.img_favorite));
		VideoDetailActivity details = App.openVideo(favorites, 0);
		assertEquals("Cooking Pasta at Home", text(details, R.id.txt_header));
		// The favourites screen has its own search button, and it leads to Search_Activity.
		assertTrue(App.next(App.click(favorites, R.id.btn_search)) instanceof Search_Activity);
	}

	@Test
	public void playOpensThePlayerAndRecordsTheView() throws Exception {
		installVideoApp();
		VideoDetailActivity details = App.openVideo(App.launch(), 0);
		App.click(details, R.id.btn_play);
		// With the app installed, Play starts Player with the id under Format_Name and records the
		// video, with a view time, into the recent views kept in Settings.
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(Player.class.getName(), intent.getComponent().getClassName());
		assertEquals("vt08", intent.getStringExtra("Format_Name"));
		VideoData recent = Settings.getRecentView(details).getRecentVideos().get(0);
		assertEquals("vt08", recent.getId());
		assertNotNull(recent.getViewTime());
	}

	@Test
	public void playWithoutTheVideoAppOpensTheBrowser() throws Exception {
		VideoDetailActivity details = App.openVideo(App.launch(), 0);
		App.click(details, R.id.btn_play);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Without the video app, Play opens the mobile web page for the id and records nothing, so
		// getRecentView stays null.
		assertEquals("http://m.youtube.com/details?v=vt08", intent.getDataString());
		assertNull(Settings.getRecentView(details));
	}

	@Test
	public void playerPlaysAndDropsFailingVideosFromFavorites() throws Exception {
		installVideoApp();
		VideoDetailActivity details = App.openVideo(App.launch(), 0);
		App.click(details, R.id.btn_Favorite);
		Player player = (Player) App.next(App.click(details, R.id.btn_play));
		// Waits until the player callbacks have run and the screen has hidden its progress bar.
		App.waitFor(() -> player.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		// NOT_PLAYABLE drops the video from favourites but keeps the player open.
		player.onError(ErrorReason.NOT_PLAYABLE);
		assertFalse(Settings.isMovieInFavorite(player, "vt08"));
		assertFalse(player.isFinishing());

		App.click(details, R.id.btn_Favorite);
		// USER_DECLINED_RESTRICTED_CONTENT instead starts an intent aimed at the video app's
		// package and finishes the player; the favourite is again gone afterwards.
		player.onError(ErrorReason.USER_DECLINED_RESTRICTED_CONTENT);
		assertEquals("com.google.android.youtube", shadowOf(player).getNextStartedActivity().getPackage());
		assertTrue(player.isFinishing());
		assertFalse(Settings.isMovieInFavorite(player, "vt08"));
	}

	/** Long-presses a row and picks an item of the context menu that opens. */
	private static void longPressMenu(ListView list, int position, int itemId) throws Exception {
		// getChildAt counts only laid-out rows, so the test waits until the row exists as a child.
		App.waitFor(() -> list.getChildCount() > position);
		list.getChildAt(position).performLongClick();
		// The long press opens the context menu as an AlertDialog whose list items are the
		// MenuItems.
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Scans every item and clicks each one whose id matches; performItemClick accepts a
			// null view.
			if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
				menu.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void recentViewsListPlayedVideosAndDeleteEveryEntryOfAVideo() throws Exception {
		installVideoApp();
		MainActivity main = App.launch();
		// Plays positions 0, 1, 0, so the first video is recorded twice among three entries.
		for (int position : new int[] {0, 1, 0}) {
			App.click(App.openVideo(main, position), R.id.btn_play);
		}
		Activity recent = App.next(App.click(main, R.id.img_recent_view));
		ListView list = recent.findViewById(R.id.movieList);
		// Row 1 holds the second video: its raw duration follows "Duration: " and its view time
		// follows "View time: ". Row backgrounds alternate by position, with alterselector1 on row
		// 0 and alterselector2 on row 1.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Street Food Tour", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("Duration: PT22M30S", ((TextView) row.findViewById(R.id.txt_Duration)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.txt_by)).getText().toString().startsWith("View time: "));
		assertEquals(R.drawable.alterselector1, shadowOf(list.getAdapter().getView(0, null, list).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.alterselector2, shadowOf(row.getBackground()).getCreatedFromResId());

		// Tapping a row opens that video's details.
		list.performItemClick(row, 1, 1);
		assertEquals("Street Food Tour", text(App.next(recent), R.id.txt_header));
		longPressMenu(list, 0, R.id.play);
		assertEquals("Cat Meets Cucumber", text(App.next(recent), R.id.txt_header));
		// Delete from row 0's menu removes every entry of that video, so three entries become one,
		// vt05.
		longPressMenu(list, 0, R.id.delete);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("vt05", Settings.getRecentView(recent).getRecentVideos().get(0).getId());
	}

	@Test
	public void clearingRecentViewsAsksFirst() throws Exception {
		installVideoApp();
		MainActivity main = App.launch();
		App.click(App.openVideo(main, 0), R.id.btn_play);
		Activity recent = App.next(App.click(main, R.id.img_recent_view));
		ListView list = recent.findViewById(R.id.movieList);
		// No closes the confirmation and leaves the list intact.
		App.click(recent, R.id.btn_delete);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_No).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, list.getAdapter().getCount());

		App.click(recent, R.id.btn_delete);
		// Yes empties the list and hides the delete button (INVISIBLE, so it keeps its space).
		// Reopening the screen then toasts no_recent_video, with the button still hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, recent.findViewById(R.id.btn_delete).getVisibility());
		Activity again = App.next(App.click(main, R.id.img_recent_view));
		assertEquals(main.getString(R.string.no_recent_video), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_delete).getVisibility());
	}

}
