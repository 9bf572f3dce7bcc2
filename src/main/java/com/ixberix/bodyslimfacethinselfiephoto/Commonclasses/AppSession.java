package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.a;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

/**
 * State shared by the screens while the app runs.
 */
public class AppSession {
    private static AppSession instance;
    // folder where cropped photos are saved
    public static String defaultLocation;
    public static int screenWidth, screenHeight;
    public static h interstitialAd;
    public static int adShowCount;
    // 1 when a photo was just saved, so the home screen shows the interstitial
    public static int pickState;
    public static boolean pendingRefresh;

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static void setupInterstitialAd(String unitId, Context context) {
        interstitialAd = new h(context);
        interstitialAd.a(unitId);
        interstitialAd.a(new c_2.a().a());
        interstitialAd.a(new a() {
            public void onAdClosed() {
                interstitialAd.a(new c_2.a().a());
            }
        });
    }
}
