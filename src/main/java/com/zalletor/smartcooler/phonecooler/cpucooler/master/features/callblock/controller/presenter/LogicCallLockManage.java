/*
 * Presenter that builds the list of numbers shown on the call-lock screen. Each show request
 * starts a LoadContact task. Its background step calls getListCallLock, which loads contacts or
 * call-log entries, optionally filters them by search text, marks entries whose number is stored
 * as locked, and then filters by the screen's mode. The UI-thread step wraps the result in a new
 * adapter and hands it to the view. The source and the mode come from static fields on
 * CallLockManageActivity, which are read when the task runs, not when it is requested.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.presenter;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.adapter.CallLockManageAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils.Helper;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.ModelCallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view.CallLockManageActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view.ViewCallLockManage;

import java.util.ArrayList;

public class LogicCallLockManage implements ImpCallLockManage {
    Activity context;
    ViewCallLockManage viewCallLockManage;
    /**
     * Holds the most recent result; each finished load replaces it.
     */
    ArrayList<CallLock> listCallLock;
    ModelCallLock modelCallLock;
    CallLockManageAdapter adapter;
    boolean isLockAll;

    public LogicCallLockManage(Activity context, ViewCallLockManage viewCallLockManage) {
        this.context = context;
        this.viewCallLockManage = viewCallLockManage;

        listCallLock = new ArrayList<>();
        modelCallLock= new ModelCallLock(context);
    }

    @Override
    public void showListCallLock() {
        // isSearch false with empty text means no search filtering. Every call starts a new task,
        // and the view gets the adapter of each task as it finishes.
        new LoadContact(false,"").execute();
    }

    @Override
    public void showListCallLockSearch(String text) {
        new LoadContact(true,text).execute();
    }


    private ArrayList<CallLock> getListCallLock(boolean isSearch,String text) {
        ArrayList<CallLock> listResult;
        // isShowContact true reads contacts; false reads the call log.
        if (CallLockManageActivity.isShowContact) {
            listResult = Helper.getListContact(context);
        }else {
            listResult=Helper.getListCallLog(context);
        }
        if(isSearch) {
            if (listResult.size() > 0) {
                // Walks backwards so that removing index i does not shift entries still to be
                // checked. An entry stays when its name or its number contains the text, trimmed
                // and case-insensitive; for example, text " Ann " keeps the name "Joanna" but
                // drops "Bob" unless his number contains "ann".
                for (int i = listResult.size() - 1; i >= 0; i--) {
                    if ((!listResult.get(i).getName().trim().toLowerCase().contains(text.trim().toLowerCase())) && (!listResult.get(i).getPhoneNumber().trim().toLowerCase().contains(text.trim().toLowerCase()))) {
                        listResult.remove(i);
                    }
                }
            }
        }

        ArrayList<CallLock> listCallLocked = modelCallLock.getListCallLock();
        if (listCallLocked.size() > 0 ){
            // Matching uses exact string equality on the stored and listed numbers, with no
            // trimming or space removal, so "090 123" and "090123" do not match.
            for (int i = 0; i <listCallLocked.size() ; i++) {
                for (int j = 0; j <listResult.size() ; j++) {
                    if (listCallLocked.get(i).getPhoneNumber().equals(listResult.get(j).getPhoneNumber())) {
                        listResult.get(j).setLock(true);
                    }
                }
            }
        }
        if(listResult.size()>0){
            // Mode 1 keeps every entry, 2 keeps only locked entries and 3 only unlocked ones; any
            // other value also keeps the whole list. For example, locked A and unlocked B give [A]
            // in mode 2 and [B] in mode 3.
            if(CallLockManageActivity.mode!=1)
            if (CallLockManageActivity.mode==2) {
                for (int i = listResult.size()-1 ; i >=0; i--) {
                    if (!listResult.get(i).isLock())
                        listResult.remove(i);
                }
            }else{
                if(CallLockManageActivity.mode==3){
                    for (int i = listResult.size()-1 ; i >=0; i--) {
                        if (listResult.get(i).isLock())
                            listResult.remove(i);
                    }
                }
            }
        }

        return listResult;
    }

    class LoadContact extends AsyncTask<Void, Void, ArrayList<CallLock>> {
        String text = "";
        boolean isSearch;

        public LoadContact(boolean isSearch,String text) {
            this.isSearch = isSearch;
            this.text = text;
        }

        @Override
        protected ArrayList<CallLock> doInBackground(Void... voids) {
            // Runs off the UI thread, so the contact, call-log and database reads do not block the
            // screen.
            return getListCallLock(isSearch,text);
        }

        @Override
        protected void onPostExecute(ArrayList<CallLock> result) {
            super.onPostExecute(result);
            // Empties the previous result list before the field is pointed at the new one.
            listCallLock.clear();
            listCallLock = result;
            // A new adapter is built on every load; the old one is not updated.
            adapter = new CallLockManageAdapter(listCallLock,context);
            viewCallLockManage.showListCallLock(adapter);
        }
    }
}
