/*
 * Exit confirmation screen. Yes and No both finish the activity, and Yes also ends the app's
 * process. Below the buttons, a three-column grid lists HomeScreen.featuredApps through
 * AppListAdapter, so it shows whatever that list holds when this screen is created.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.bodyslimfacethinselfiephoto.recommaned.AppListAdapter;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

/**
 * Exit question with the featured apps below it.
 */
public class AdScreen extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_screen);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        RecyclerView apps = (RecyclerView) findViewById(R.id.recycler_apps);
        apps.setLayoutManager(new GridLayoutManager(this, 3));
        apps.setAdapter(new AppListAdapter(HomeScreen.featuredApps));
    }

    @Override
    public void onClick(View v) {
        // finish() runs first, so either button closes the screen; only Yes goes on to kill the
        // process.
        finish();
        if (v.getId() == R.id.btn_yes) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
