/*
 * Main vault screen that lists the hidden photos in a grid, or shows an empty-state layout when
 * there are none. onCreate makes sure the hidden folder exists and wires up the toolbar and the
 * add button. onResume reloads the list from the database, so photos added in
 * FolderPictureActivity or removed in the detail screen show up on return.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.adapter.PhotoVaultAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.ModelPhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;

import java.io.File;
import java.util.ArrayList;

public class PhotoVaultActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The leading dot in the folder name keeps it out of most gallery listings, which treat dot
     * folders as hidden.
     */
    public static final String PATH_FOLDER=Environment.getExternalStorageDirectory()+"/.folder_photo_vault";
    Toolbar toolbar;
    FloatingActionButton fabAdd;
    ModelPhotoVault modelPhotoVault;
    ArrayList<PhotoVault> listPhoto;
    PhotoVaultAdapter adapter;
    GridView grPhotoVault;
    LinearLayout lnNonePhotoVault;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_vault);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Helper.setColorStatusBar(this, R.color.blue_toolbar);
        createHideFolder();
        initView();
    }

    private void createHideFolder() {
        File file=new File(PATH_FOLDER);
        if(!file.exists()){
            // mkdir creates only the last folder level and its result is not checked.
            file.mkdir();
            Log.d("abcde",file.getPath());
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbarPhotoVault);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.photo_vault_tittle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fabAdd=(FloatingActionButton) findViewById(R.id.fabAddPhotovault);
        grPhotoVault=(GridView) findViewById(R.id.grPhotovault);
        lnNonePhotoVault=(LinearLayout)findViewById(R.id.lnNonePhotoVaultPhotoVault);

        fabAdd.setOnClickListener(this);
    }

    /**
     * A new model is built on every resume; the adapter is created only when the list has entries,
     * so with zero photos the grid is hidden and keeps any adapter it already had.
     */
    private void setData() {
        modelPhotoVault=new ModelPhotoVault(this);
        listPhoto = modelPhotoVault.getListPhotovault();
        if(listPhoto.size()==0){
            lnNonePhotoVault.setVisibility(View.VISIBLE);
            grPhotoVault.setVisibility(View.GONE);
        }else {
            lnNonePhotoVault.setVisibility(View.GONE);
            grPhotoVault.setVisibility(View.VISIBLE);
            adapter = new PhotoVaultAdapter(this, listPhoto);
            grPhotoVault.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        int idView=view.getId();
        switch (idView){
            case R.id.fabAddPhotovault:
                Intent intent=new Intent(this, FolderPictureActivity.class);
                startActivity(intent);
                break;
            default: break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }
}
