package com.ki.videotube;

public interface C {
	
	String APP_KEY = "YOUR_API_KEY";

	/**
	 * The video API's base URL. The system property videotube.api points the app at another
	 * server, such as the replacement in stubs/api.
	 */
	String API_BASE = System.getProperty("videotube.api", "https://www.googleapis.com/youtube/v3/");
	
	/**
	 * The query text goes last, after q=, so callers append it already URL-encoded.
	 */
	String URL_RELATED_VIDEOS = API_BASE + "search?key="
			+ APP_KEY + "&part=snippet&type=video&maxResults=15&q=";
	String URL_VIDEO_DETAIL = API_BASE + "videos?part=statistics,contentDetails&key="
			+ APP_KEY + "&id=";	
	
	/**
	 * Callers append &regionCode= to this URL.
	 */
	String URL_VIDEO_LIST = API_BASE + "videos?key="
			+ APP_KEY + "&part=snippet,statistics,contentDetails&chart=mostPopular&maxResults=25";
	
	String SENDER_ID = "YOUR_SENDER_ID"; //Google project number
		
}
