/*
 * Shows one vault photo full screen and lets the user either delete it from the vault or move it
 * back to its old place. Both paths arrive as intent extras from PhotoVaultAdapter and are wrapped
 * in a PhotoVault with no id, since every operation here works from the paths alone. Each action
 * asks for confirmation in a dialog that cannot be dismissed by tapping outside it, and closes the
 * screen once done, so PhotoVaultActivity's onResume shows the updated list.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.ModelPhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;

import java.io.File;

public class PhotoVaultDetailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Extra keys that PhotoVaultAdapter must use when it starts this screen.
     */
    public static final String PATH_NEW_PICTURE_DETAIL="path_new_picture";
    public static final String PATH_OLD_PICTURE_DETAIL="path_old_picture";
    Toolbar toolbar;
    ImageView imgDelete, imgRemove;
    PhotoView ptvPicture;
    String pathNew="",pathOld="";
    PhotoVault photoVault;
    ModelPhotoVault modelPhotoVault;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_vault_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Helper.setColorStatusBar(this, R.color.black);
        pathNew=getIntent().getStringExtra(PATH_NEW_PICTURE_DETAIL);
        pathOld=getIntent().getStringExtra(PATH_OLD_PICTURE_DETAIL);
        photoVault=new PhotoVault(pathNew,pathOld);
        modelPhotoVault=new ModelPhotoVault(this);
        initView();
    }

    private void initView() {
        toolbar=(Toolbar) findViewById(R.id.toolbarPhotoDetail);
        setSupportActionBar(toolbar);
        // The toolbar title is the file name alone; for a new path ending in "/img1.jpg", the
        // title is "img1.jpg".
        getSupportActionBar().setTitle(new File(pathNew).getName());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgDelete=(ImageView)findViewById(R.id.imgDeletePhotoDetail);
        imgRemove=(ImageView)findViewById(R.id.imgRemovePhotoDetail);
        ptvPicture=(PhotoView) findViewById(R.id.imgPicturePhotoDetail);

        imgDelete.setOnClickListener(this);
        imgRemove.setOnClickListener(this);
        try {
            // Uri.parse on a bare path yields a URI with no scheme; if loading throws, the screen
            // closes instead of showing an empty viewer.
            ptvPicture.setImageURI(Uri.parse(pathNew));
        }catch (Exception e){
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int idView=view.getId();
        switch (idView){
            case R.id.imgDeletePhotoDetail:
                deletePhotoVault(photoVault);
                break;
            case R.id.imgRemovePhotoDetail:
                moveOutPhoto(photoVault);
                break;
            default:break;
        }
    }

    private void moveOutPhoto(final PhotoVault photoVault) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.photo_detail_move_out);
        builder.setMessage(R.string.photo_detail_move_out_detail);
        // The confirm action sits on the negative button slot, and cancel on the neutral slot.
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File fileIn=new File(photoVault.getNewPath());
                File fileOut=new File(photoVault.getOldPath());
                // Arguments are the vault folder, the file name inside it, and the folder of the
                // old path, so the file keeps its vault name when moved out.
                Helper.moveFile(PhotoVaultDetailActivity.this, fileIn.getParent(),fileIn.getName(),fileOut.getParent());
                // Both the vault path and the old path are rescanned, so the media index drops the
                // vault copy and picks up the restored file.
                Helper.scanMedia(PhotoVaultDetailActivity.this,fileIn.getParent()+"/"+fileIn.getName());
                Helper.scanMedia(PhotoVaultDetailActivity.this,fileOut.getParent()+"/"+fileOut.getName());
                // The database row is removed only after the move, so the entry stays listed until
                // the file has been handled.
                modelPhotoVault.deletePhotoVault(photoVault);
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void deletePhotoVault(final PhotoVault photoVault){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.photo_detail_delete);
        builder.setMessage(R.string.photo_detail_delete_detail);
        builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the database row is removed here; the file at the new path is not touched
                // by this code.
                modelPhotoVault.deletePhotoVault(photoVault);
                finish();
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
