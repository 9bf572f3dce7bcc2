// Stand-in for the ad SDK's banner view (resume, pause, destroy); not the real SDK.
package com.google.android.gms.ads;

/**
 * Not a View, and its methods do nothing, unlike the SDK's banner ViewGroup.
 */
public class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
