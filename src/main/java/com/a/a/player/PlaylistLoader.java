/*
 * Fetches the device playlist through the manager's protocol and rebuilds the songs list, copying
 * only each entry's index. On reply it sets the manager's listReady, which lets applyTime report
 * elapsed time. It then fires notifyReady if pending is set and hands the list to a one-shot
 * listener.
 */
package com.a.a.player;

import com.a.a.player.PlaylistCallback;
import com.speaker.sdk.protocol.PlaylistEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PlaylistLoader
{
    PlayerManager  manager;
    boolean  pending;
    ArrayList  songs;
    ListListener  listener;

    public void load()
    {
      this.manager.protocol.queryPlaylist(new PlaylistCallback()
      {
        public void onPlaylist(List list)
        {
          PlaylistLoader.this.songs.clear();
          Iterator iterator = list.iterator();
          while (iterator.hasNext())
          {
            PlaylistEntry entry = (PlaylistEntry)iterator.next();
            SongItem item = new SongItem();
            item.index = entry.index;
            PlaylistLoader.this.songs.add(item);
          }
          PlaylistLoader.this.manager.listReady = true;
          if (PlaylistLoader.this.pending)
          {
            PlaylistLoader.this.manager.notifyReady();
            PlaylistLoader.this.pending = false;
          }
          if (PlaylistLoader.this.listener != null)
          {
            PlaylistLoader.this.listener.onList(PlaylistLoader.this.songs);
            // Cleared after use, so each load informs a listener only if one was set again.
            PlaylistLoader.this.listener = null;
          }
        }
      });
    }
  }
