// Stand-in for the ad SDK's ad request and its builder; not the real SDK.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Builder offers only build and sets nothing, unlike the SDK's, which takes targeting options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
