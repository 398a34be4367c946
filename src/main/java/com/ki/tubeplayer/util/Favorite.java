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
	 * Adding the same video twice stores two entries.
	 */
	public void addMovie(VideoData movie) {
		this.movies.add(movie);
	}
	
	

}
