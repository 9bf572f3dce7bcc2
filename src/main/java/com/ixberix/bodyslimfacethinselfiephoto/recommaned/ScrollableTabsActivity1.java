/*
 * Two tab views share one grid. Clicking a tab selects it, deselects the other, and replaces the
 * grid's adapter with a new AppListAdapter over HomeScreen.featuredApps or HomeScreen.otherApps.
 * The empty message shows when the chosen list has nothing. onCreate selects the featured tab
 * through the same handler.
 */
package com.ixberix.bodyslimfacethinselfiephoto.recommaned;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The promoted apps in two tabs: featured and other.
 */
public class ScrollableTabsActivity1 extends Activity implements View.OnClickListener {
    View featuredTab, otherTab, empty;
    RecyclerView apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        featuredTab = findViewById(R.id.tab_featured);
        featuredTab.setOnClickListener(this);
        otherTab = findViewById(R.id.tab_other);
        otherTab.setOnClickListener(this);
        empty = findViewById(R.id.tv_empty);
        apps = (RecyclerView) findViewById(R.id.recycler_apps);
        apps.setLayoutManager(new GridLayoutManager(this, 3));
        // Calling onClick directly runs the normal selection path without a real tap.
        onClick(featuredTab);
    }

    @Override
    public void onClick(View tab) {
        // Any view other than featuredTab is treated as the other tab.
        ArrayList<HashMap<String, String>> list = tab == featuredTab ? HomeScreen.featuredApps : HomeScreen.otherApps;
        featuredTab.setSelected(tab == featuredTab);
        otherTab.setSelected(tab == otherTab);
        apps.setAdapter(new AppListAdapter(list));
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
