/*
 * Holds one video's fields, all as strings in the form the API responses give them, such as a
 * duration of PT1M or counts as text. Some fields have setters but no getters (publishedAt,
 * channel title and id, the counts), so they are read back only through serialization such as
 * Gson, which works on the private fields directly.
 */
package com.ki.videotube;

import java.io.Serializable;

/**
 * One video as the screens show it. It travels between screens as a Serializable extra and is
 * stored in Settings as Gson JSON.
 */
public class VideoData implements Serializable {

	/**
	 * Java serialization compares this on reading, and a mismatch makes deserialization throw
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String publishedAt;
	private String description;
	private String channelTitle;
	private String channelID;
	private String hdThumb;
	private String duration;
	private String viewCount;
	private String likeCount;
	private String dislikeCount;
	/**
	 * Has no getter; RulesTest reads it from the Gson tree.
	 */
	private String commentCount;
	/**
	 * Filled when a play is recorded into the recent views, where the list shows it after "View
	 * time: ".
	 */
	private String viewTime;

	public String getId() {
		return id;
	}

	/**
	 * Named setID while the getter is getId; Gson and Java serialization go by the field name id
	 * either way.
	 */
	public void setID(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getHdThumbnail() {
		return hdThumb;
	}

	public void setHdThumb(String hdThumb) {
		this.hdThumb = hdThumb;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setDislikeCount(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getViewTime() {
		return viewTime;
	}

	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

}
