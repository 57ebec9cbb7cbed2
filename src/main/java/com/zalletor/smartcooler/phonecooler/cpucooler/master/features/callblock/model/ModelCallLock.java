/*
 * Model layer for locked numbers. Each instance opens its own DatabaseCallLock and passes add,
 * delete and list requests straight to it, with no caching or filtering of its own.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model;

import android.content.Context;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.database.DatabaseCallLock;

import java.util.ArrayList;

public class ModelCallLock {
    private Context context;
    private DatabaseCallLock databaseCallLock;

    public ModelCallLock(Context context) {
        this.context = context;
        this.databaseCallLock = new DatabaseCallLock(context);
    }

    public void addCallLock(CallLock callLock){
        databaseCallLock.addCallLock(callLock);
    }

    public void deleteCallLock(CallLock callLock){
        databaseCallLock.deleteCallLock(callLock);
    }

    public ArrayList<CallLock> getListCallLock(){
        return databaseCallLock.getListCallLock();
    }
}
