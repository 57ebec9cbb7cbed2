/*
 * Callback that receives the downloaded text once a download succeeds.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.server;

public interface DownloadListener {
    void onSuccess(String data);
}
