/*
 * Defines string constants that implementing classes use as intent extra keys and as API key and
 * ad unit identifiers.
 */
package com.ki.tubeplayer.util;

public interface Constants {
	
	public String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
	public String MOVIE = "Movie";
	public String VIDEO_NAME = "Video_Name";
	public String FORMAT_ID = "Format_Id";
	public String VIDEO_ID = "Format_Name";	
	
	//Ad Id
	String AD_ID = "YOUR_AD_UNIT_ID";
	
	//Initial Ad
	String INITIAL_AD = "YOUR_INITIAL_AD_UNIT_ID";

}
