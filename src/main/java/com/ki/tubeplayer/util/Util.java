/*
 * Static helpers for checking connectivity, finding a country code and showing an interstitial ad.
 * It also turns video API JSON into VideoData lists. getAllVideosDetails appends entries from a
 * list or search response and returns the page token. loadVideosDetails fills duration and
 * statistics into the tail of an existing list from a separate details response.
 */
package com.ki.tubeplayer.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ki.videotube.VideoData;
import com.torlenia.videotube.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util implements Constants {
	
	/**
	 * The ad is not shown here. show() runs later from the load callback, and only if isLoaded
	 * still reports true then.
	 */
	public static void showInterstitialAd(final InterstitialAd mInterstitial, Activity activity) {
		mInterstitial.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequestInterstitial);
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		});
		
	}

	/**
	 * False when there is no active network (getActiveNetworkInfo gives null) or when it exists
	 * but is not connected.
	 */
	public static boolean IsInternetAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (networkInfo != null && networkInfo.isConnected()) {
			isAvailable = true;
		}
		return isAvailable;
	}
	
	/**
	 * Returns "" when obj is null or on JSONException. Returns "NotAvailable" when items parse but
	 * there is no nextPageToken. Otherwise it returns the token.
	 */
	public static String getAllVideosDetails(ArrayList<VideoData> videosList, JSONObject obj, boolean isRelatedVideo) {
		String nextPageToken = "";
		if (obj == null) {
			return nextPageToken;
		}
		try {
			JSONArray items = obj.getJSONArray("items");
			nextPageToken = "NotAvailable";
			try {
				nextPageToken = obj.getString("nextPageToken");
				} catch (Exception e) {
				}
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				VideoData video = new VideoData();
				// Added before its fields are set, so a JSONException on this item leaves a partly
				// filled entry in videosList along with all earlier ones.
				videosList.add(video);
				// Search results nest the id as id.videoId, while video list results give id as a
				// plain string.
				if(isRelatedVideo) {
					video.setID(item.getJSONObject("id").getString("videoId"));
				}else {
					video.setID(item.getString("id"));
				}
				JSONObject snippet = item.getJSONObject("snippet");
				video.setTitle(snippet.getString("title"));
				video.setPublishedAt(snippet.getString("publishedAt"));
				video.setDescription(snippet.getString("description"));
				video.setChannelTitle(snippet.getString("channelTitle"));
				video.setChannelID(snippet.getString("channelId"));
				JSONObject thumbnails = snippet.getJSONObject("thumbnails");
				String thumb = thumbnails.getJSONObject("medium").getString("url");
				video.setHdThumb(thumb);
				// Search results carry no contentDetails or statistics, so related videos stop
				// after the thumbnail.
				if(isRelatedVideo) {
					continue;
				}
				video.setDuration(item.getJSONObject("contentDetails").getString("duration"));
				JSONObject statistics = item.getJSONObject("statistics");
				// Each getString throws if its field is absent, ending the whole loop and turning
				// the return value into "".
				video.setViewCount(statistics.getString("viewCount"));
				video.setLikeCount(statistics.getString("likeCount"));
				video.setDislikeCount(statistics.getString("dislikeCount"));
				video.setCommentCount(statistics.getString("commentCount"));
			}
		} catch (JSONException e) {
			nextPageToken = "";
		}
		return nextPageToken;
	}
	
	/**
	 * Fills details into the last items.length() entries, in order. For example, 20 videos and 5
	 * items give offset 15, so items 0..4 update indexes 15..19. Returns null when obj is null (a
	 * failed request) or on JSONException, and entries already updated keep their new values.
	 */
	public static ArrayList<VideoData> loadVideosDetails(JSONObject obj, ArrayList<VideoData> videos) {
		if (obj == null) {
			return null;
		}
		try {
			JSONArray items = obj.getJSONArray("items");
			for(int i = 0; i < items.length(); i++) {
				// Requires videos.size() >= items.length(); otherwise get throws
				// IndexOutOfBoundsException, which the JSONException catch does not handle.
				int offset = videos.size() - items.length();
				JSONObject item = items.getJSONObject(i);
				VideoData video = videos.get(i + offset);
				video.setDuration(item.getJSONObject("contentDetails").getString("duration"));
				JSONObject statistics = item.getJSONObject("statistics");
				video.setViewCount(statistics.getString("viewCount"));
				video.setLikeCount(statistics.getString("likeCount"));
				video.setDislikeCount(statistics.getString("dislikeCount"));
				video.setCommentCount(statistics.getString("commentCount"));
			}
		} catch (JSONException e) {
			videos = null;
		}
		return videos;
	}
	
	private static String getDurationString(int aDuration) {
		// Splits seconds into h:m:s. For example, 3725 gives hours 1, minutes (3725 - 3600) / 60 =
		// 2 and seconds 3725 - 3720 = 5, formatted as "01:02:05".
		int hours = aDuration / 3600;
		int minutes = (aDuration - hours * 3600) / 60;
		int seconds = aDuration - (hours * 3600 + minutes * 60);
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
	
	public static String getCountryCode(Context context){

	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    // The SIM ISO code is lowercase, while the Locale fallback is uppercase and may be empty
	    // if the locale has no country.
	    String countryCode = tm.getSimCountryIso();

	    if(countryCode == null || "".equals(countryCode))
	        countryCode = Locale.getDefault().getCountry();

	    return countryCode;

	}

}
