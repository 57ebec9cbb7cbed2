/*
 * Shows the image paths of one PhotoFolder in a grid and hides an image when its cell is tapped.
 * The adapter's items are that folder's own path list, so removing a hidden image here also
 * removes it from the PhotoFolder in the passed list. Hiding moves the file with Helper.moveFile
 * and records the new and old paths through ModelPhotoVault. It then asks the media scanner to
 * drop the old path and takes the cell out of the grid.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.ModelPhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoFolder;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotoVaultActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The images of one folder. A tap hides the image: it moves into the vault folder and is stored
 * with its old path, so that it can be moved back out.
 */
public class GridViewAdapter extends ArrayAdapter<String> {
    private ModelPhotoVault modelPhotoVault;

    public GridViewAdapter(Context context, ArrayList<PhotoFolder> al_images, int position) {
        // position must be valid in al_images; the folder's path list itself, not a copy, becomes
        // the adapter's data.
        super(context, R.layout.adapter_photosfolder, al_images.get(position).getImagePaths());
        modelPhotoVault = new ModelPhotoVault(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
            // The cell reuses the folder layout; its two labels are hidden at inflation, and
            // recycled views keep that state.
            convertView.findViewById(R.id.tv_folder).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_folder2).setVisibility(View.GONE);
        }
        final String path = getItem(position);
        // Glide loads the path as a file URI; reusing the same ImageView cancels a pending load
        // left from the cell's previous image.
        Glide.with(getContext()).load("file://" + path).into((ImageView) convertView.findViewById(R.id.iv_image));
        // The listener is replaced on every bind, so a recycled cell always hides the path it now
        // shows.
        convertView.findViewById(R.id.lnFrameItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePhoto(path);
            }
        });
        return convertView;
    }

    private void hidePhoto(String path) {
        File file = new File(path);
        // Only a successful move continues. If the vault already holds a file of that name or the
        // copy fails, nothing is recorded and the image stays in the grid.
        if (Helper.moveFile(getContext(), file.getParent(), file.getName(), PhotoVaultActivity.PATH_FOLDER)) {
            // Stores the vault path with the original path so the file can later be moved back to
            // where it was.
            modelPhotoVault.addPhotoVault(new PhotoVault(PhotoVaultActivity.PATH_FOLDER + "/" + file.getName(), path));
            // Scanning the old, now missing path makes the media store drop its entry.
            Helper.scanMedia(getContext(), path);
            remove(path);
        }
    }
}
