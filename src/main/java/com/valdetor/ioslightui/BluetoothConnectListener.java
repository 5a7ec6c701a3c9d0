/*
 * Handles the Bluetooth link's connect and disconnect events for MainActivity, reading and writing
 * its fields and the static MainActivity.connection. On connect it initialises the connection,
 * broadcasts a pause command to other music players, takes audio focus, raises music volume to its
 * maximum, registers this package's BluetoothBoxControl as the media-button receiver and switches
 * to the music screen. On disconnect it detaches and stops the connection, clears the static
 * reference, and either returns to the link screen or flips resumeOnFocus, which
 * DeviceReadyListener sets true again when the device is ready.
 */
package com.valdetor.ioslightui;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.a.a.connect.ConnectionListener;
import com.btw.tm_smartbulb.R;

class BluetoothConnectListener implements ConnectionListener {
    final MainActivity activity;

    BluetoothConnectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onConnected(BluetoothDevice bluetoothDevice) {
        this.activity.initConnection();
        // Asks other music players to pause.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.activity.sendBroadcast(intent);
        this.activity.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus on the music stream.
        this.activity.audioManager.requestAudioFocus(this.activity, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        MainActivity.connection.setActive(true);
        this.activity.mediaButtonReceiver = new ComponentName(this.activity.getPackageName(), BluetoothBoxControl.class.getName());
        this.activity.audioManager.registerMediaButtonEventReceiver(this.activity.mediaButtonReceiver);
        // Flags 0 sets the level without showing the system volume panel.
        this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                this.activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // connected works as a one-shot flag: the receiver is registered and the flag cleared, so
        // later connects skip this block until something sets it true again.
        if (this.activity.connected) {
            this.activity.headsetReceiver = new MusicCommandReceiver(this.activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.bluetooth.music.musicservicecommand");
            this.activity.registerReceiver(this.activity.headsetReceiver, intentFilter);
            this.activity.connected = false;
        }
        this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new MusicFragment()).commit();
        this.activity.selectTab(1);
        this.activity.setTitleText(this.activity.getString(R.string.music_text));
    }

    public void onDisconnected(BluetoothDevice bluetoothDevice) {
        if (MainActivity.connection != null) {
            MainActivity.connection.setPlaybackListener(null);
            MainActivity.connection.stop();
            // The brightness, colour and settings handlers all check this field for null, so after
            // this they send nothing.
            MainActivity.connection = null;
        }
        if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
            this.activity.controlPlayback(1);
        }
        if (this.activity.resumeOnFocus) {
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, this.activity.linkFragment).commit();
            this.activity.selectTab(0);
            this.activity.setTitleText(this.activity.getString(R.string.link_text));
            return;
        }
        // Reached only when resumeOnFocus is false, so the flag becomes true. The next disconnect
        // then returns to the link screen.
        this.activity.resumeOnFocus = !this.activity.resumeOnFocus;
    }
}
