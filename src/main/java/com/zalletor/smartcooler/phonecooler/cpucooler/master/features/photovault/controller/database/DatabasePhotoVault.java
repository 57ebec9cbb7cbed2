/*
 * Stores vault entries in a SQLite table with one row per photo, holding its new path inside the
 * vault and its old path from before. Reads return only rows whose new-path file still exists on
 * disk. addPhotovault uses that filtered list to skip a path that is already stored, and
 * deletePhotoVault removes rows by new path. Each method opens its own database handle and closes
 * it before returning.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model.PhotoVault;

import java.io.File;
import java.util.ArrayList;

public class DatabasePhotoVault extends SQLiteOpenHelper {
    private static final String DATANAME ="photo_vault.db";
    private static final String TABLE ="photo_vault";
    private static final String ID ="id";
    private static final String NEW_PATH ="newpath";
    private static final String OLD_PATH ="oldpath";

    public DatabasePhotoVault(Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops every stored entry.
        super(context, DATANAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order id, newpath, oldpath is what getListPhotoVault's cursor indexes 0, 1 and 2
        // rely on.
        String query="create table "+TABLE+"("+ID+" integer primary key autoincrement, "+NEW_PATH+" text,"+OLD_PATH+" text)";
        sqLiteDatabase.execSQL(query);
    }


    public void addPhotovault(PhotoVault photoVault){
        boolean check = false;
        // The duplicate check sees only rows whose file exists, so a row whose file is missing
        // does not stop a second row with the same new path.
        ArrayList<PhotoVault> photoVaults = getListPhotoVault();
        for (int i = 0; i < photoVaults.size(); i++) {
            if (photoVaults.get(i).getNewPath().equals(photoVault.getNewPath()) ) {
                check = true;
                break;
            }
        }
        if(!check) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            String query = "insert into " + TABLE + "(" + NEW_PATH + "," + OLD_PATH + ") values (?,?)";
            sqLiteDatabase.execSQL(query, new Object[]{photoVault.getNewPath(), photoVault.getOldPath()});
            sqLiteDatabase.close();
            Log.d("database_photo", "add: " + photoVault.getNewPath());
        }
    }

    public ArrayList<PhotoVault> getListPhotoVault(){
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
        ArrayList<PhotoVault> listPhotoVault =new ArrayList<>();
        String query="select * from "+TABLE;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do {
                PhotoVault photoVault =new PhotoVault();
                photoVault.setId(cursor.getInt(0));
                photoVault.setNewPath(cursor.getString(1));
                photoVault.setOldPath(cursor.getString(2));
                // Rows whose file has gone are left in the table and simply skipped, so the table
                // can hold more rows than this list returns.
                File file=new File(photoVault.getNewPath());
                if(file.exists()) {
                    listPhotoVault.add(photoVault);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        Log.d("database_photo","get list photo vault");
        return listPhotoVault;
    }

    public void deletePhotoVault(PhotoVault photoVault){
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        // Matches on the new path rather than the id, so every row with that path is removed, and
        // a PhotoVault whose id is 0 still works.
        String query="delete from "+TABLE+" where "+NEW_PATH+" = ?";
        sqLiteDatabase.execSQL(query, new Object[]{photoVault.getNewPath()});
        sqLiteDatabase.close();
        Log.d("database_photo","delete");
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE);
        onCreate(sqLiteDatabase);
    }
}
