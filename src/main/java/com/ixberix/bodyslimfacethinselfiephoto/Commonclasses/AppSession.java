/*
 * Holds process-wide static fields that the screens read and write directly: the save folder,
 * screen size, the interstitial ad, and flags that tell the home screen what happened elsewhere.
 * The values last only as long as the process does.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * State shared by the screens while the app runs.
 */
public class AppSession {
    private static AppSession instance;
    // folder where cropped photos are saved
    public static String defaultLocation;
    public static int screenWidth, screenHeight;
    public static InterstitialAd interstitialAd;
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

    /**
     * Creates the interstitial, sets its unit id and starts the first load. It then registers a
     * listener that requests a fresh ad every time one is closed, so a loaded ad is normally
     * waiting for the next show.
     */
    public static void setupInterstitialAd(String unitId, Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
