/* Stand-in for the Google ad service's listener (stubs/, see README): no ad service runs here. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

}
