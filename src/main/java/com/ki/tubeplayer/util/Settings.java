/*
 * Static helpers that keep app state in one private SharedPreferences file: an int category index,
 * plus a Favorite and a RecentView stored as Gson JSON strings. Each mutator reads the stored
 * string and deserializes it. An absent key yields "", which Gson turns into null, so a new empty
 * object is used instead. The mutator then changes the list, reserializes the object and commits
 * synchronously. getFavorite and getRecentView swallow exceptions and may return null. The other
 * methods let Gson parse errors reach their callers.
 */
package com.ki.tubeplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.ki.videotube.VideoData;

import java.util.ArrayList;

public class Settings {

	/**
	 * Every key below is stored under this one file name, so renaming it or any key string leaves
	 * data saved under the old name unread.
	 */
	private static final String SF_KEY = "KatyayiniInfotechDataKey";
	private static final String CATEGORY_KEY = "KILanguage_key";
	private static final String FAVORITE_CAT = "Favorite_List";
	private static final String RECENT_VIDEOS = "Recent_videos1";

	public static void setCategory(Context context, int value) {
		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		Editor edit = sf.edit();
		edit.putInt(CATEGORY_KEY, value);
		// commit writes synchronously; its boolean success result is ignored.
		edit.commit();
	}

	public static int getCategoryIndex(Context context) {
		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		// Returns 0 when no category has ever been set.
		return sf.getInt(CATEGORY_KEY, 0);
	}

	public static Favorite getFavorite(Context context) {
		Favorite favorite = null;
		try {
			SharedPreferences sf = context.getSharedPreferences(SF_KEY,
					Context.MODE_PRIVATE);
			String fav = sf.getString(FAVORITE_CAT, "");
			Gson gson = new Gson();
			// On first use fav is "", so this returns null, not an empty Favorite, and callers
			// must handle null; malformed JSON is caught and also gives null.
			favorite = gson.fromJson(fav, Favorite.class);
		} catch (Exception e) {

		}
		return favorite;
	}

	public static void removeFromFavorite(Context context, VideoData m) {

		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		String fav = sf.getString(FAVORITE_CAT, "");
		Gson gson = new Gson();
		Favorite favorite = gson.fromJson(fav, Favorite.class);
		if (favorite == null) {
			favorite = new Favorite();
		}
		ArrayList<VideoData> movies = favorite.getMovies();
		for (int i = 0; i < movies.size(); i++) {
			VideoData movie = movies.get(i);
			// Entries are matched by id because the stored entries are freshly deserialized
			// objects, never the same instance as m; only the first match is removed, so a second
			// copy added twice by addFavorite survives.
			if (movie.getId().equals((m.getId()))) {
				movies.remove(movie);
				break;
			}
		}

		String json = gson.toJson(favorite);
		Editor edit = sf.edit();
		edit.putString(FAVORITE_CAT, json);
		edit.commit();

	}

	public static boolean isMovieInFavorite(Context context, String videoId) {
		boolean isMovie = false;
		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		String fav = sf.getString(FAVORITE_CAT, "");
		Gson gson = new Gson();
		Favorite favorite = gson.fromJson(fav, Favorite.class);
		if (favorite == null) {
			favorite = new Favorite();
		}
		ArrayList<VideoData> movies = favorite.getMovies();
		for (int i = 0; i < movies.size(); i++) {
			VideoData movie = movies.get(i);
			String contentid = movie.getId();
			// A null videoId simply never matches, giving false.
			if (contentid.equals(videoId)) {
				isMovie = true;
				break;
			}
		}

		return isMovie;
	}

	public static void addFavorite(Context context, VideoData movie) {

		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		String fav = sf.getString(FAVORITE_CAT, "");
		Gson gson = new Gson();
		Favorite favorite = gson.fromJson(fav, Favorite.class);
		if (favorite == null) {
			favorite = new Favorite();
		}
		// Appended at the end, so the stored list keeps insertion order.
		favorite.addMovie(movie);
		String json = gson.toJson(favorite);
		Editor edit = sf.edit();
		edit.putString(FAVORITE_CAT, json);
		edit.commit();

	}

	public static void addRecentVideo(Context context, VideoData movie) {

		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		String rec = sf.getString(RECENT_VIDEOS, "");
		Gson gson = new Gson();
		RecentView recentView = gson.fromJson(rec, RecentView.class);
		if (recentView == null) {
			recentView = new RecentView();
		}
		// No cap and no id check, so each view of the same video adds another entry and the stored
		// JSON keeps growing.
		recentView.addRecentVideo(movie);
		String json = gson.toJson(recentView);
		Editor edit = sf.edit();
		edit.putString(RECENT_VIDEOS, json);
		edit.commit();

	}

	public static void removeRecentVideo(Context context, VideoData movie) {

		SharedPreferences sf = context.getSharedPreferences(SF_KEY,
				Context.MODE_PRIVATE);
		String rec = sf.getString(RECENT_VIDEOS, "");
		Gson gson = new Gson();
		RecentView recentView = gson.fromJson(rec, RecentView.class);
		// A null movie replaces the stored history with an empty RecentView, so passing null
		// clears all recent videos.
		if (recentView == null || movie == null) {
			recentView = new RecentView();
		}
		if (movie != null) {
			ArrayList<VideoData> recentVideos = recentView.getRecentVideos();
			for (int i = 0; i < recentVideos.size(); i++) {
				VideoData video = recentVideos.get(i);
				// Every entry with a matching id is removed, not just the first: stored ids [a, b,
				// a] with movie a leave [b].
				if (video.getId().equals(movie.getId())) {
					recentView.removeVideo(video);
					// stay on this index, the next entry has shifted into it
					i--;
				}
			}
		}
		String json = gson.toJson(recentView);
		Editor edit = sf.edit();
		edit.putString(RECENT_VIDEOS, json);
		edit.commit();

	}

	public static RecentView getRecentView(Context context) {
		RecentView recentView = null;
		try {
			SharedPreferences sf = context.getSharedPreferences(SF_KEY,
					Context.MODE_PRIVATE);
			String rec = sf.getString(RECENT_VIDEOS, "");
			Gson gson = new Gson();
			// Same contract as getFavorite: null when nothing is stored yet or the JSON cannot be
			// parsed.
			recentView = gson.fromJson(rec, RecentView.class);
		} catch (Exception e) {

		}
		return recentView;

	}

}
