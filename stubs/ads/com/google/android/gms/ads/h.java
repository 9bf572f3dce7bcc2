// Stand-in for the ad SDK's interstitial, under the names the app calls; not the real SDK.
// A load makes it ready on a later main-loop turn; show logs a line and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class h {
    public final State a = new State();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private a listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        unitId = adUnitId;
    }

    public void a(c_2 request) {
        handler.post(new Runnable() {
            public void run() {
                a.loaded = true;
            }
        });
    }

    public void a(a adListener) {
        listener = adListener;
    }

    public void a() {
        if (!a.loaded) {
            return;
        }
        a.loaded = false;
        Log.i("Ads", "interstitial " + unitId + " shown");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public static final class State {
        boolean loaded;

        public boolean a() {
            return loaded;
        }
    }
}
