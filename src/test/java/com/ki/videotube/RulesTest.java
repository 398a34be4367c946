/*
 * Robolectric tests of the static helpers the screens rest on: Util's JSON readers for video lists
 * and their details, the country lookup, and Settings' stored category, favourites and recent
 * views. Test JSON is written with single quotes and converted by json, and SNIPPET and DETAILS
 * are shared fragments spliced into items. Robolectric gives each test fresh preferences, so every
 * test starts with empty storage.
 */
package com.ki.videotube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.ki.tubeplayer.util.Settings;
import com.ki.tubeplayer.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing and storage rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Snippet fields that getAllVideosDetails maps into VideoData; the medium thumbnail URL
	 * becomes hdThumb, as the first test checks with "U".
	 */
	private static final String SNIPPET = "'snippet':{'title':'T','publishedAt':'P','description':'D','channelTitle':'C',"
			+ "'channelId':'I','thumbnails':{'medium':{'url':'U'}}}";
	/**
	 * Details fragment with a duration and statistics. It includes favoriteCount, for which
	 * VideoData has no field.
	 */
	private static final String DETAILS = "'contentDetails':{'duration':'PT1M'},'statistics':{'viewCount':'1',"
			+ "'likeCount':'2','dislikeCount':'3','favoriteCount':'4','commentCount':'5'}";

	private static JSONObject json(String text) throws Exception {
		// Replaces every single quote with a double quote, so no value in these fragments may
		// contain an apostrophe.
		return new JSONObject(text.replace('\'', '"'));
	}

	/** Settings stores videos as Gson JSON, which is where the comment count is kept. */
	private static String commentCount(VideoData video) {
		// commentCount has no getter, so the test reads it through Gson's field-based tree.
		return new Gson().toJsonTree(video).getAsJsonObject().get("commentCount").getAsString();
	}

	private static VideoData video(String id) {
		VideoData video = new VideoData();
		video.setID(id);
		return video;
	}

	@Test
	public void videoItemsAreReadWithDetailsAndAMissingTokenIsNotAvailable() throws Exception {
		ArrayList<VideoData> videos = new ArrayList<VideoData>();
		// false marks a video-list response whose id is a plain string. With no nextPageToken key
		// the returned token is the text NotAvailable.
		String token = Util.getAllVideosDetails(videos, json("{'items':[{'id':'a'," + SNIPPET + "," + DETAILS + "}]}"), false);
		assertEquals("NotAvailable", token);
		assertEquals("a", videos.get(0).getId());
		assertEquals("T", videos.get(0).getTitle());
		assertEquals("U", videos.get(0).getHdThumbnail());
		assertEquals("PT1M", videos.get(0).getDuration());
		assertEquals("5", commentCount(videos.get(0)));
	}

	@Test
	public void searchItemsTakeTheNestedIdAndNoDetails() throws Exception {
		ArrayList<VideoData> videos = new ArrayList<VideoData>();
		String token = Util.getAllVideosDetails(videos,
				json("{'nextPageToken':'N','items':[{'id':{'videoId':'s'}," + SNIPPET + "}]}"), true);
		assertEquals("N", token);
		assertEquals("s", videos.get(0).getId());
		assertNull(videos.get(0).getDuration());
	}

	@Test
	public void brokenResponsesGiveAnEmptyTokenAndKeepWhatWasRead() throws Exception {
		ArrayList<VideoData> videos = new ArrayList<VideoData>();
		// A null response gives an empty token. The second item lacks contentDetails, so reading
		// fails after the snippet was stored: the video stays in the list with title T and no
		// duration, and the token is empty again.
		assertEquals("", Util.getAllVideosDetails(videos, null, false));
		assertEquals("", Util.getAllVideosDetails(videos, json("{'items':[{'id':'a'," + SNIPPET + "}]}"), false));
		assertEquals("T", videos.get(0).getTitle());
		assertNull(videos.get(0).getDuration());
	}

	@Test
	public void detailsFillTheLastEntriesInOrder() throws Exception {
		ArrayList<VideoData> videos = new ArrayList<VideoData>();
		for (String id : new String[] {"a", "b", "c"}) {
			videos.add(video(id));
		}
		// Two detail items for three videos; the second item uses DETAILS' statistics with the
		// duration PT2M.
		JSONObject details = json("{'items':[{" + DETAILS + "},{'contentDetails':{'duration':'PT2M'},"
				+ DETAILS.substring(DETAILS.indexOf("'statistics'")) + "}]}");
		// Details fill the last entries in order: with 3 videos and 2 items, item 0 goes to index
		// 1 and item 1 to index 2, index 0 stays untouched, and the same list object is returned.
		assertEquals(videos, Util.loadVideosDetails(details, videos));
		assertNull(videos.get(0).getDuration());
		assertEquals("PT1M", videos.get(1).getDuration());
		assertEquals("PT2M", videos.get(2).getDuration());
		assertEquals("5", commentCount(videos.get(2)));
		// An item without the expected keys, or a null response, gives null instead of the list.
		assertNull(Util.loadVideosDetails(json("{'items':[{}]}"), videos));
		assertNull(Util.loadVideosDetails(null, videos));
	}

	@Test
	public void countryCodePrefersTheSimCountryThenTheLocale() {
		Context context = App.context();
		// With no SIM country set, the default locale's country is used; a SIM country of "in"
		// then wins and is returned as is, in lower case.
		assertEquals(Locale.getDefault().getCountry(), Util.getCountryCode(context));
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
		assertEquals("in", Util.getCountryCode(context));
	}

	@Test
	public void savedCategoryIsKeptAndZeroWhenNone() {
		// Reads as index 0 when nothing has been saved.
		assertEquals(0, Settings.getCategoryIndex(App.context()));
		Settings.setCategory(App.context(), 3);
		assertEquals(3, Settings.getCategoryIndex(App.context()));
	}

	@Test
	public void nothingStoredGivesNoLists() {
		// Empty storage gives null rather than empty lists, so callers have to check for null.
		assertNull(Settings.getFavorite(App.context()));
		assertNull(Settings.getRecentView(App.context()));
	}

	@Test
	public void favoritesMatchByIdAndRemoveTheFirstMatchOnly() {
		Context context = App.context();
		// Duplicates are stored: a, b, a. One removal drops only the first a, leaving b first and
		// a second a still present, so it takes two removals to clear a.
		Settings.addFavorite(context, video("a"));
		Settings.addFavorite(context, video("b"));
		Settings.addFavorite(context, video("a"));
		assertTrue(Settings.isMovieInFavorite(context, "a"));
		Settings.removeFromFavorite(context, video("a"));
		assertEquals("b", Settings.getFavorite(context).getMovies().get(0).getId());
		assertTrue(Settings.isMovieInFavorite(context, "a"));
		Settings.removeFromFavorite(context, video("a"));
		assertFalse(Settings.isMovieInFavorite(context, "a"));
	}

	@Test
	public void recentViewsLoseEveryEntryOfAnIdAndNullClearsAll() {
		Context context = App.context();
		for (String id : new String[] {"a", "a", "b", "a"}) {
			// Recent views also keep duplicates: a, a, b, a.
			Settings.addRecentVideo(context, video(id));
		}
		// Removing by id drops every matching entry, so the four entries shrink to just b.
		Settings.removeRecentVideo(context, video("a"));
		assertEquals(1, Settings.getRecentView(context).getRecentVideos().size());
		assertEquals("b", Settings.getRecentView(context).getRecentVideos().get(0).getId());
		// A null video clears the whole list; what remains is an empty list, not null.
		Settings.removeRecentVideo(context, null);
		assertTrue(Settings.getRecentView(context).getRecentVideos().isEmpty());
	}

}
