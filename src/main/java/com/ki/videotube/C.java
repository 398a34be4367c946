package com.ki.videotube;

public interface C {
	
	String APP_KEY = "YOUR_API_KEY";
	
	/**
	 * The query text goes last, after q=, so callers append it already URL-encoded.
	 */
	String URL_RELATED_VIDEOS = "https://www.googleapis.com/youtube/v3/search?key="
			+ APP_KEY + "&part=snippet&type=video&maxResults=15&q=";
	String URL_VIDEO_DETAIL = "https://www.googleapis.com/youtube/v3/videos?part=statistics,contentDetails&key="
			+ APP_KEY + "&id=";	
	
	/**
	 * Callers append &regionCode= to this URL.
	 */
	String URL_VIDEO_LIST = "https://www.googleapis.com/youtube/v3/videos?key="
			+ APP_KEY + "&part=snippet,statistics,contentDetails&chart=mostPopular&maxResults=25";
	
	String SENDER_ID = "YOUR_SENDER_ID"; //Google project number
		
}
