/*
 * Plain data holder with public mutable fields and no checks; whoever fills it sets the fields
 * directly.
 */
package com.a.a.player;

/**
 * Details of the current song: format name, five decoded text fields, whether it has lyrics and
 * the song index they belong to.
 */
public class SongDetails {
	public String format;
	public String text1;
	public String text2;
	public String text3;
	public String text4;
	public String text5;
	public boolean hasLyric;
	public int songIndex;
}
