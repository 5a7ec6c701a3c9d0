/*
 * Declares an empty callback type; PlayerManager passes an empty anonymous instance on playlist
 * selection.
 */
package com.a.a.player;

public interface SongStateListener {
}
