// Stand-in for the lamp-speaker SDK (com.speaker.sdk), which is not served: the BLE transport.
package com.speaker.sdk.transport;

import android.content.Context;

/**
 * Links the same way as SppConnection; the stand-in has no separate BLE path.
 */
public class BleConnection extends SppConnection {
	public BleConnection(Context context) {
		super(context, false, null);
	}
}
