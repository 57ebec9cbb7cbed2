/*
 * Draws one grid cell per PhotoFolder: the first path of the folder as a thumbnail, the last part
 * of the folder path as its name, and how many image paths it holds.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * A folder of images: its first image, its name and how many images it holds.
 */
public class PhotoFolderAdapter extends ArrayAdapter<PhotoFolder> {

    public PhotoFolderAdapter(Context context, ArrayList<PhotoFolder> folders) {
        super(context, R.layout.adapter_photosfolder, folders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
        }
        PhotoFolder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_folder)).setText(new File(folder.getFolder()).getName());
        ((TextView) convertView.findViewById(R.id.tv_folder2)).setText(String.valueOf(folder.getImagePaths().size()));
        // The folder must hold at least one path; those built by FolderPictureActivity.loadFolders
        // always do, since a folder is made only when its first path is added, and that
        // newest-first query puts the newest image first.
        Glide.with(getContext()).load("file://" + folder.getImagePaths().get(0))
                .into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
