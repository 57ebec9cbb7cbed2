package com.zalletor.smartcooler.phonecooler.cpucooler.master.model;

/**
 * One row of the navigation drawer: a string resource and an icon resource.
 */
public class NaviItem {
    private int name;
    private int icon;

    public NaviItem(int name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
