package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.model;

/**
 * Holds one vault entry: the row id, the file's current path inside the vault, and the path it had
 * before.
 */
public class PhotoVault {
    private int id;
    private String newPath;
    private String oldPath;

    public PhotoVault(int id, String newPath, String oldPath) {
        this.id = id;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    public PhotoVault() {
    }

    /**
     * Leaves id at 0; this is enough for the detail screen, because deleting matches on the new
     * path only.
     */
    public PhotoVault(String newPath, String oldPath) {
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    public String getOldPath() {
        return oldPath;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }
}
