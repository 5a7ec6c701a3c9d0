/*
 * Mutable song record filled through setters; only path, title, artist and duration have getters,
 * with title and artist read as name and author.
 */
package com.valdetor.ioslightui;

/**
 * A song from the phone's media store; the duration is in milliseconds.
 */
public class Song {
	private long id;
	private String title;
	private String artist;
	private String album;
	private long size;
	private String path;
	private long duration;

	/**
	 * Milliseconds as mm:ss, e.g. 185000 gives "03:05".
	 */
	public static String formatTime(long ms) {
		// Integer division drops the milliseconds, so 1999 ms shows as "00:01".
		long seconds = ms / 1000;
		// Minutes are not capped at two digits: 6000000 ms gives "100:00", while the remainder
		// keeps the seconds below 60.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return title;
	}

	public String getAuthor() {
		return artist;
	}

	public long getDuration() {
		return duration;
	}
}
