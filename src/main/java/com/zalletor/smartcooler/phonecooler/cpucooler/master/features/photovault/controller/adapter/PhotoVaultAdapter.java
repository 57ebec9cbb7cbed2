/*
 * Shows the vault's photos as a grid of thumbnails and opens the detail screen when one is tapped.
 * getView inflates or reuses a cell, hides both caption text views, has Glide load the file at the
 * photo's new path, and attaches a click listener that sends the new and old paths to
 * PhotoVaultDetailActivity. The list passed to the constructor is held directly, so both the count
 * and the positions follow that list.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotoVaultDetailActivity;

import java.util.ArrayList;

public class PhotoVaultAdapter extends ArrayAdapter<PhotoVault> {
    ArrayList<PhotoVault> listPhoto = new ArrayList<>();
    Context context;
    ViewHolder viewHolder;

    public PhotoVaultAdapter(Context context, ArrayList<PhotoVault> listPhoto) {
        super(context, R.layout.adapter_photosfolder, listPhoto);
        this.listPhoto = listPhoto;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listPhoto.size();
    }

    /**
     * Each position reports its own view type, so the grid only hands back a recycled cell that
     * was built for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires at least one view type, so an empty list still reports 1; a list of
        // five photos reports 5, one per position from getItemViewType.
        return listPhoto.size()>0?listPhoto.size():1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The one viewHolder field is overwritten on every call; it is only valid for the cell
        // returned by the current call.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
            viewHolder.tv_foldern = (TextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.tv_foldersize = (TextView) convertView.findViewById(R.id.tv_folder2);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.lnFrame = (LinearLayout) convertView.findViewById(R.id.lnFrameItem);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.tv_foldern.setVisibility(View.GONE);
        viewHolder.tv_foldersize.setVisibility(View.GONE);
        Glide.with(context).load("file://" + listPhoto.get(position).getNewPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.color.white).into(viewHolder.iv_image);

        // The listener captures this call's position and reads listPhoto when tapped, so it
        // depends on the list not shrinking while the grid is shown.
        viewHolder.lnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoVaultDetailActivity.class);
                intent.putExtra(PhotoVaultDetailActivity.PATH_NEW_PICTURE_DETAIL, listPhoto.get(position).getNewPath());
                intent.putExtra(PhotoVaultDetailActivity.PATH_OLD_PICTURE_DETAIL, listPhoto.get(position).getOldPath());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_foldern;
        TextView tv_foldersize;
        LinearLayout lnFrame;
        ImageView iv_image;
    }
}
