package com.ki.videotube;

import java.util.ArrayList;

/**
 * <p>
 * Title :: VideoDetail
 * </p>
 * 
 * 
 */
public class VideoDetail
{
	private String nextUrl;
	private String prevUrl;
	/**
	 * Starts empty, so the getter returns a list until a caller sets null.
	 */
	private ArrayList<VideoData> movieVector = new ArrayList<VideoData>();

	// Next Page Url for server
	public void setNextUrl(String str)
	{
		nextUrl = str;
	}

	public String getNextUrl()
	{
		return nextUrl;
	}

	// Previous page url for server
	public void setPrevUrl(String str)
	{
		prevUrl = str;
	}

	public String getPrevUrl()
	{
		return prevUrl;
	}

	// List containing movie details
	public void setMovieVector(ArrayList<VideoData> videoVector)
	{
		// Stores the caller's list itself, so later changes to it show here.
		movieVector = videoVector;
	}

	public ArrayList<VideoData> getMovieVector()
	{
		return movieVector;
	}

}
