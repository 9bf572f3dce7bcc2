/*
 * RecyclerView adapter over a list of string maps. Each item reads "appname" for its label, "name"
 * appended to HomeScreen.baseImageUrl for the icon loaded by Universal Image Loader, and "url" for
 * the page a tap opens. The adapter keeps the list it was given, so later changes to that list
 * appear only after the adapter is notified or replaced.
 */
package com.ixberix.bodyslimfacethinselfiephoto.recommaned;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Promoted apps, icon and name each; a tap opens the app's store url.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    final ArrayList<HashMap<String, String>> apps;

    public AppListAdapter(ArrayList<HashMap<String, String>> apps) {
        this.apps = apps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new AppHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        holder.appName.setText(apps.get(position).get("appname"));
        // The icon address is the base url followed by the "name" value. For example, a base
        // ending in "image/" and the name "a.png" load ".../image/a.png".
        ImageLoader.getInstance().displayImage(HomeScreen.baseImageUrl + apps.get(position).get("name"),
                holder.icon, HomeScreen.displayImageOptions);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    final class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView appName;

        AppHolder(View view) {
            super(view);
            // The holder listens on the whole item view, so a tap anywhere on the tile opens the
            // app's page.
            view.setOnClickListener(this);
            icon = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() gives the item's position at click time rather than the
            // position it was bound at.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).get("url")));
            // The flags start the viewer as a new document in its own task and drop it from
            // history once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            v.getContext().startActivity(intent);
        }
    }
}
