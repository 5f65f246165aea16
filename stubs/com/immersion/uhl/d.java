// Stand-in for Immersion's haptics library (UHL) effect player (obfuscated name d): d(context)
// opens the device's vibrator, a(effectId) plays a haptic effect, a() stops it. It hands on to
// android.os.Vibrator: each effect is played as one 50 ms pulse (the real library plays the
// effect's own pattern), and a() cancels. The constructor throws when the device has no vibrator.
package com.immersion.uhl;

import android.content.Context;
import android.os.Vibrator;

public class d {
	private final Vibrator vibrator;

	public d(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null || !vibrator.hasVibrator()) {
			throw new UnsupportedOperationException("no vibrator");
		}
	}

	public void a(int effectId) {
		vibrator.vibrate(50);
	}

	public void a() {
		vibrator.cancel();
	}
}
