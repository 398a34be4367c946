package com.ki.tubeplayer.util;

import com.ki.videotube.VideoData;

import java.util.ArrayList;

public class Favorite {
	
	/**
	 * The list is never null after construction. Gson replaces it with whatever the stored JSON
	 * holds.
	 */
	private ArrayList<VideoData> movies = new ArrayList<VideoData>();

	public ArrayList<VideoData> getMovies() {
		return movies;
	}

	/**
	 * Despite the name, this appends and never replaces. Adding the same video twice stores two
	 * entries.
	 */
	public void setMovies(VideoData movie) {
		this.movies.add(movie);
	}
	
	

}
