/*
 * Holds an ordered list of videos that Settings stores as JSON for the recent-views history.
 * Removal uses List.remove, which drops only the first element that equals the argument.
 */
package com.ki.tubeplayer.util;

import com.ki.videotube.VideoData;

import java.util.ArrayList;

public class RecentView {

	private ArrayList<VideoData> video = new ArrayList<VideoData>();

	public ArrayList<VideoData> getRecentVideos() {
		return video;
	}

	public void addRecentVideo(VideoData movie) {
		this.video.add(movie);
	}

	public void removeVideo(VideoData movie) {
		this.video.remove(movie);
	}

}
