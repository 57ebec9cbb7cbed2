package com.zalletor.smartcooler.phonecooler.cpucooler.master.model;

/**
 * One app of the Discovery list: its name, store link, icon resource and developer line.
 */
public class MoreGame {
    private String name;
    private String link;
    private int icon;
    private String dev;

    public MoreGame(String name, String link, int icon, String dev) {
        this.name = name;
        this.link = link;
        this.icon = icon;
        this.dev = dev;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getIcon() {
        return icon;
    }

    public String getDev() {
        return dev;
    }
}
