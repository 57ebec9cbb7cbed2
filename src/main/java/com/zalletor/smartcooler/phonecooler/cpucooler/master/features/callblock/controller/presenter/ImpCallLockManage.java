package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.presenter;

/**
 * Loads the call list for the screen, either unfiltered or filtered by search text.
 */
public interface ImpCallLockManage {

    /**
     * Show list call lock
     */
    void showListCallLock();

    /**
     * Show list call lock search
     */
    void showListCallLockSearch(String text);
}
