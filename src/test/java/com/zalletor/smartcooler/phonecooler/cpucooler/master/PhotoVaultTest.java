/*
 * Runs the photo vault on real files. Small PNG photos are written to a camera folder that sits
 * beside the vault, and their paths are added to HostProvider, which is registered under the
 * MediaStore authority. The tests pick photos through the folder and photo grids to hide them,
 * then move them back out or delete them from the detail screen. Each test checks the files on
 * disk, the rows ModelPhotoVault stores and the counts the grids show. The @Before step empties
 * the vault folder and the provider so that earlier tests leave nothing behind.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.MoreSettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.ModelPhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.FolderPictureActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotoVaultActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotoVaultDetailActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The photo vault, behind its purchase.
 */
public class PhotoVaultTest extends AppTest {
    /**
     * Folder that photo(name) writes into, placed under the vault folder's parent.
     */
    private File camera;
    /**
     * Folder that hidden photos are moved into.
     */
    private File vault;

    private File photo(String name) throws IOException {
        return photo(camera, name);
    }

    /**
     * Writes a real 4x4 PNG, then adds the file's path to the provider in MediaStore's DATA
     * column, so image queries return it.
     */
    private File photo(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HostProvider.add(MediaStore.AUTHORITY, MediaStore.Images.Media.DATA, file.getPath());
        return file;
    }

    @Before
    public void photosOnTheDevice() throws IOException {
        // The vault path comes from the activity's constant, and the camera folder is built from
        // the vault's parent.
        vault = new File(PhotoVaultActivity.PATH_FOLDER);
        camera = new File(vault.getParentFile(), "DCIM/Camera");
        camera.mkdirs();
        // listFiles returns null while the vault folder does not exist yet, and the loop guard
        // covers that case.
        File[] left = vault.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        HostProvider.clear();
        // Points MediaStore's authority at HostProvider, so the app's image queries read the rows
        // that photo() added.
        Robolectric.setupContentProvider(HostProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void unpaidTileShowsTheOfferAndThePurchaseAnswersUnpaid() {
        offerAnswersUnpaid(R.id.vPhotoVault, R.string.photo_vault_tittle);
    }

    /** From the bought tile to the image folders. */
    private GridView folders() {
        // Marks the vault as bought, so the tile opens the vault instead of the offer.
        MoreSettings.putPrivatePhotos(app, true);
        click(start(MainActivity.class), R.id.vPhotoVault);
        PhotoVaultActivity photoVault = (PhotoVaultActivity) startNext();
        // An empty vault shows its "none" layout.
        assertEquals(View.VISIBLE, photoVault.findViewById(R.id.lnNonePhotoVaultPhotoVault).getVisibility());
        click(photoVault, R.id.fabAddPhotovault);
        FolderPictureActivity folders = (FolderPictureActivity) startNext();
        return (GridView) folders.findViewById(R.id.gv_folder);
    }

    /** The photos of the camera folder. */
    private PhotosActivity cameraPhotos() {
        GridView grid = folders();
        // Only the camera folder holds images, so there is one folder; it shows its name and a
        // count of 2, which assumes the test wrote two photos first.
        assertEquals(1, grid.getAdapter().getCount());
        View folder = grid.getAdapter().getView(0, null, grid);
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.tv_folder)).getText().toString());
        assertEquals("2", ((TextView) folder.findViewById(R.id.tv_folder2)).getText().toString());
        grid.performItemClick(folder, 0, 0);
        return (PhotosActivity) startNext();
    }

    private PhotoVaultDetailActivity openHidden() {
        PhotoVaultActivity photoVault = start(PhotoVaultActivity.class);
        GridView grid = (GridView) photoVault.findViewById(R.id.grPhotovault);
        assertEquals(1, grid.getAdapter().getCount());
        // The tap goes to the item's lnFrameItem view, the same as in the photo grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.lnFrameItem).performClick();
        return (PhotoVaultDetailActivity) startNext();
    }

    /**
     * Taps the detail button, then the dialog's negative button, which is the one that carries out
     * the action. After idling, the detail screen must be finishing.
     */
    private void confirm(PhotoVaultDetailActivity detail, int button) {
        click(detail, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPhotoIsHiddenListedAndMovedBackOut() throws IOException {
        File beach = photo("beach.png");
        photo("cat.png");
        PhotosActivity photos = cameraPhotos();
        GridView grid = (GridView) photos.findViewById(R.id.gv_folder);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping a photo hides it at once: the file moves into the vault under the same name, and
        // the grid drops from 2 to 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.lnFrameItem).performClick();
        File hidden = new File(vault, "beach.png");
        assertFalse(beach.exists());
        assertTrue(hidden.exists());
        assertEquals(1, grid.getAdapter().getCount());
        // The old path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(beach.getPath()));
        // The stored row keeps both the new and the old path; moving the photo back out uses the
        // old one.
        List<PhotoVault> stored = new ModelPhotoVault(app).getListPhotovault();
        assertEquals(hidden.getPath(), stored.get(0).getNewPath());
        assertEquals(beach.getPath(), stored.get(0).getOldPath());

        // Removing from the detail screen puts the file back at its old path and deletes the row.
        confirm(openHidden(), R.id.imgRemovePhotoDetail);
        assertTrue(beach.exists());
        assertFalse(hidden.exists());
        assertTrue(new ModelPhotoVault(app).getListPhotovault().isEmpty());
    }

    @Test
    public void aHiddenPhotoIsDeletedFromTheVault() throws IOException {
        photo("beach.png");
        photo("cat.png");
        PhotosActivity photos = cameraPhotos();
        GridView grid = (GridView) photos.findViewById(R.id.gv_folder);
        // Hides the photo at position 1, the second of the two.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.lnFrameItem).performClick();

        // Deleting removes the row; with no rows left, the vault shows its empty layout again.
        confirm(openHidden(), R.id.imgDeletePhotoDetail);
        assertTrue(new ModelPhotoVault(app).getListPhotovault().isEmpty());
        assertEquals(View.VISIBLE, start(PhotoVaultActivity.class).findViewById(R.id.lnNonePhotoVaultPhotoVault).getVisibility());
    }

    @Test
    public void aPhotoWhoseNameTheVaultHoldsStaysWhereItIs() throws IOException {
        File camPhoto = photo("beach.png");
        // Two photos with the same file name in different folders.
        File screenshot = photo(new File(vault.getParentFile(), "Pictures/Screenshots"), "beach.png");
        GridView folders = folders();
        // One folder for each parent directory that holds images.
        assertEquals(2, folders.getAdapter().getCount());
        // Hides the first photo of each folder in turn, so the second one meets a name the vault
        // already holds.
        for (int i = 0; i < 2; i++) {
            folders.performItemClick(folders.getAdapter().getView(i, null, folders), i, 0);
            GridView photos = (GridView) startNext().findViewById(R.id.gv_folder);
            photos.getAdapter().getView(0, null, photos).findViewById(R.id.lnFrameItem).performClick();
        }
        assertTrue(new File(vault, "beach.png").exists());
        // Exactly one of the two originals is gone, so the other stayed in place instead of
        // overwriting the hidden file; the vault holds one row and shows one photo.
        assertTrue(camPhoto.exists() != screenshot.exists());
        assertEquals(1, new ModelPhotoVault(app).getListPhotovault().size());
        GridView hidden = (GridView) start(PhotoVaultActivity.class).findViewById(R.id.grPhotovault);
        assertEquals(1, hidden.getAdapter().getCount());
    }
}
