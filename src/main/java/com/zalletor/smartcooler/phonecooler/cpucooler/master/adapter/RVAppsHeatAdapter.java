/*
 * Binds the scanned MyApp list to RecyclerView rows, looking up each app's label and icon through
 * the package manager by the package name of its process. Each row's check box writes straight
 * into the MyApp it shows. The caller therefore reads the user's choices from the same list it
 * passed in. Label and icon are loaded anew on every bind.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MyApp;

import java.util.ArrayList;

/**
 * The running apps found by the scan, each with its icon, label and a check that decides whether
 * it is killed.
 */
public class RVAppsHeatAdapter extends RecyclerView.Adapter<RVAppsHeatAdapter.ContentViewHolder> {

    private Context context;
    private ArrayList<MyApp> list;

    public RVAppsHeatAdapter(Context context, ArrayList<MyApp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_heat, viewGroup, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        final MyApp app = list.get(position);
        // If the package cannot be found, for example it was removed after the scan, the row falls
        // back to the raw package name and the system's default activity icon.
        String packageName = app.getProcess().getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            holder.tvName.setText(info.loadLabel(pm));
            holder.ivIcon.setImageDrawable(info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            holder.tvName.setText(packageName);
            holder.ivIcon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        // The listener is cleared first, so setting the recycled row's state does not change
        // another app.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(app.isCheck());
        // The listener captures this bind's app and replaces the previous one, so a toggle only
        // ever updates the app now shown in the row.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.setCheck(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the three views up once per inflated row, so later binds do not search the layout
     * again.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public CheckBox cbCheck;

        public ContentViewHolder(View v) {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvName = (TextView) v.findViewById(R.id.tvName);
            cbCheck = (CheckBox) v.findViewById(R.id.cbCheck);
        }
    }
}
