/*
 * Builds, from the media store, a list of folders that hold images and shows it as a grid. Tapping
 * a folder starts PhotosActivity with the folder's index. The list lives in the static al_images,
 * which onCreate refills on every creation. An index is therefore only meaningful while the list
 * stays as built here.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter.PhotoFolderAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The folders of images on the device, from the media store. A folder opens PhotosActivity, which
 * reads the folders from al_images.
 */
public class FolderPictureActivity extends AppCompatActivity {
    /**
     * Shared across screens for the life of the process. Folders are ordered by first appearance
     * in the newest-first query, so the folder with the newest image comes first.
     */
    public static ArrayList<PhotoFolder> al_images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Helper.setColorStatusBar(this, R.color.blue_toolbar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFolderPhoto);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because the toolbar was just set as the action bar.
        getSupportActionBar().setTitle(R.string.photo_vault_tittle);

        // Filled before the adapter is attached, so the first layout already shows every folder;
        // the adapter is not told of later changes to the list.
        loadFolders();
        GridView gridView = (GridView) findViewById(R.id.gv_folder);
        gridView.setAdapter(new PhotoFolderAdapter(this, al_images));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is sent as "value_picture" and names a folder by its index in
                // al_images.
                startActivity(new Intent(FolderPictureActivity.this, PhotosActivity.class)
                        .putExtra("value_picture", position));
            }
        });
    }

    /**
     * Groups the images of the media store by the folder that holds them, newest first.
     */
    private void loadFolders() {
        // Cleared first so a recreated screen does not append duplicate folders to the shared
        // list.
        al_images.clear();
        // DATA is the file path column; DATE_MODIFIED DESC puts the newest images first, and that
        // order carries into each folder's path list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // Without a cursor the list stays empty and the grid shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Images are grouped by their immediate parent directory, so each subfolder is its own
            // entry.
            String folder = new File(path).getParent();
            PhotoFolder photoFolder = null;
            // Linear search over the folders found so far, so the pass costs roughly images times
            // folders comparisons.
            for (PhotoFolder f : al_images) {
                if (f.getFolder().equals(folder)) {
                    photoFolder = f;
                    break;
                }
            }
            if (photoFolder == null) {
                photoFolder = new PhotoFolder(folder);
                al_images.add(photoFolder);
            }
            photoFolder.getImagePaths().add(path);
        }
        cursor.close();
    }
}
