/*
 * Callback through which the presenter gives the screen a newly built adapter to display.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.adapter.CallLockManageAdapter;

public interface ViewCallLockManage {
    /**
     * show list call lock
     */
    void showListCallLock(CallLockManageAdapter adapter);
}
