// Stand-in for the ad SDK's ad listener, under the name the app calls; not the real SDK.
package com.google.android.gms.ads;

public abstract class a {
    public void onAdClosed() {
    }
}
