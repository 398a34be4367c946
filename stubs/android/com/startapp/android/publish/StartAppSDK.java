/* Stand-in for the StartApp ad service's set-up (stubs/, see README): it sets up nothing. */
package com.startapp.android.publish;

import android.content.Context;

/**
 * Does nothing here; the real SDK's init sets up ad serving for appId.
 */
public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}

}
