// Stand-in for the ad SDK's banner view (resume, pause, destroy), under the names the app calls; not the real SDK.
package com.google.android.gms.ads;

public class e {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
