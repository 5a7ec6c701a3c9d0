/*
 * Translates hardware media and headset keys into the same command words that MusicCommandReceiver
 * reads from the musicservicecommand broadcast. Each key event is filtered to its press and mapped
 * to one command word. It is then sent as a new broadcast, so remote keys reach the player by the
 * same path as that receiver's other commands.
 */
package com.valdetor.ioslightui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Media-button receiver, registered by ComponentName and in the manifest: turns a pressed media or
 * headset key into the music-command broadcast.
 */
public class BluetoothBoxControl extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the press is handled; the release of the same key would otherwise send the command
        // a second time.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String command;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "play";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "previous";
                break;
            default:
                return;
        }
        Intent commandIntent = new Intent("com.bluetooth.music.musicservicecommand");
        commandIntent.putExtra("command", command);
        context.sendBroadcast(commandIntent);
    }
}
