package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.controller;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Helper {

    /**
     * Moves inputDir/fileName into outputDir under the same name, making outputDir if needed. Where
     * the two lie on different file systems the file is copied, then deleted. Where outputDir
     * already holds a file of that name nothing moves and false is returned.
     */
    public static boolean moveFile(Context context, String inputDir, String fileName, String outputDir) {
        File input = new File(inputDir, fileName);
        File dir = new File(outputDir);
        dir.mkdirs();
        File output = new File(dir, fileName);
        if (output.exists()) {
            return false;
        }
        if (input.renameTo(output)) {
            return true;
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return input.delete();
    }

    /**
     * Asks the media store to read the path again, so that it adds or drops the file there.
     */
    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void setColorStatusBar(Activity activity, int colorRes) {
        com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils.Helper
                .setColorStatusBar(activity, colorRes);
    }
}
