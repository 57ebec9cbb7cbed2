package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model;

import java.util.ArrayList;

/**
 * A folder of images on the device and the paths of its images.
 */
public class PhotoFolder {
    private String folder;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public PhotoFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
