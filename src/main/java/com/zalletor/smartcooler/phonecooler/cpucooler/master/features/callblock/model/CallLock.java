/*
 * Plain holder for the call-block lists and stored numbers. Helper fills only name, number, photo
 * and, for call-log rows, the date. idDatabase and lock stay at 0 and false until their setters
 * are called.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model;

import android.graphics.Bitmap;

/**
 * A contact or call-log entry on the manage screen, or a stored locked number. The date is set
 * only for call-log entries.
 */
public class CallLock {
    /**
     * Row id of a stored entry; 0 for objects built from contacts or the call log.
     */
    private int idDatabase;
    private String name;
    private String phoneNumber;
    /**
     * Display text already formatted by Helper, not a timestamp.
     */
    private String date;
    /**
     * Decoded contact thumbnail, or null where the contact has none or it failed to load.
     */
    private Bitmap image;
    /**
     * Whether the number is blocked; false by default.
     */
    private boolean lock;

    public CallLock() {
    }

    public CallLock(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public int getIdDatabase() {
        return idDatabase;
    }

    public void setIdDatabase(int idDatabase) {
        this.idDatabase = idDatabase;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
