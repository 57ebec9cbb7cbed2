/*
 * Shows the pictures of one folder in a grid for choosing photos to add to the vault. The folder
 * index comes from the "value_picture" extra, default 0, and is passed to GridViewAdapter together
 * with the static image list that FolderPictureActivity holds, so that list must be filled before
 * this screen opens. Back always returns to a new PhotoVaultActivity instead of the previous
 * screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter.GridViewAdapter;

public class PhotosActivity extends AppCompatActivity {
    Toolbar toolbar;
    private GridView gridView;
    GridViewAdapter adapter;
    int int_position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Helper.setColorStatusBar(this, R.color.blue_toolbar);
        initView();
    }

    private void initView() {
        toolbar=(Toolbar) findViewById(R.id.toolbarFolderPhoto);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.photo_vault_folder_detail);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gridView = (GridView) findViewById(R.id.gv_folder);
        // With no extra the index is 0, which selects the first entry of
        // FolderPictureActivity.al_images.
        int_position = getIntent().getIntExtra("value_picture", 0);

        adapter = new GridViewAdapter(PhotosActivity.this, FolderPictureActivity.al_images, int_position);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this, PhotoVaultActivity.class);
        startActivity(intent);
        finish();
    }
}
