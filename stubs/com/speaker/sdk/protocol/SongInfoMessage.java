// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: a song-details reply.
package com.speaker.sdk.protocol;

/**
 * Raw details of the current song; format 0..6 and each encoding 0..3 index PlayerManager's tables.
 */
public class SongInfoMessage {
	public int format;
	public byte[] text1 = new byte[0];
	public byte[] text2 = new byte[0];
	public byte[] text3 = new byte[0];
	public byte[] text4 = new byte[0];
	public byte[] text5 = new byte[0];
	public int text1Encoding;
	public int text2Encoding;
	public int text3Encoding;
	public int text4Encoding;
	public int text5Encoding;
}
