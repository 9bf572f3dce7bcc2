package com.ixberix.bodyslimfacethinselfiephoto.recommaned;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The promoted apps in two tabs: featured and other.
 */
public class ScrollableTabsActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab(tabHost, getString(R.string.featured_apps), HomeScreen.featuredApps);
        addTab(tabHost, getString(R.string.other_apps), HomeScreen.otherApps);
    }

    private void addTab(TabHost tabHost, String title, final ArrayList<HashMap<String, String>> apps) {
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title).setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                if (apps.isEmpty()) {
                    TextView empty = new TextView(ScrollableTabsActivity1.this);
                    empty.setText(R.string.no_apps);
                    return empty;
                }
                RecyclerView list = new RecyclerView(ScrollableTabsActivity1.this);
                list.setLayoutManager(new GridLayoutManager(ScrollableTabsActivity1.this, 3));
                list.setAdapter(new AppListAdapter(apps));
                return list;
            }
        }));
    }
}
