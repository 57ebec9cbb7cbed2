/*
 * Thin layer over DatabasePhotoVault that the screens use to list, add and remove vault entries.
 * Each instance opens its own helper on the given context, and every call is passed straight to
 * the helper with the same arguments and result.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model;

import android.content.Context;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.database.DatabasePhotoVault;

import java.util.ArrayList;

public class ModelPhotoVault {
    private DatabasePhotoVault databasePhotoVault;
    private Context context;

    public ModelPhotoVault(Context context) {
        this.context = context;
        this.databasePhotoVault = new DatabasePhotoVault(context);
    }

    public void deletePhotoVault(PhotoVault photoVault) {
        databasePhotoVault.deletePhotoVault(photoVault);
    }

    public void addPhotoVault(PhotoVault photoVault) {
        databasePhotoVault.addPhotovault(photoVault);
    }

    public ArrayList<PhotoVault> getListPhotovault() {
        return databasePhotoVault.getListPhotoVault();
    }
}
