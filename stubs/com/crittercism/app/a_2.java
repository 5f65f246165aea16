// Stand-in for the Crittercism crash-reporting SDK's start call (obfuscated name a_2.a(context,
// appId)). In memory: it records that crash reporting was started, and for which app id, in the
// static field "appId" (null until started).
package com.crittercism.app;

import android.content.Context;

public class a_2 {
	public static volatile String appId = null;

	public static void a(Context context, String crittercismAppId) {
		appId = crittercismAppId;
	}
}
