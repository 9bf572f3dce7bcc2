/*
 * Application subclass that stores itself in a static field during onCreate, so static helpers
 * such as Preferencemanager can reach a Context.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Application;

/**
 * The application; its context backs Preferencemanager.
 */
public class SharedAppState extends Application {
    public static SharedAppState instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
