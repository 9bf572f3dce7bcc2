// Stand-in for the ad SDK's ad request and its builder, under the names the app calls; not the real SDK.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
