/*
 * Holds a single string constant naming a custom permission, nested under a class called
 * permission so callers write Manifest.permission.C2D_MESSAGE.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.zalletor.smartcooler.phonecooler.cpucooler.master.pro.noads.permission.C2D_MESSAGE";
  }
}
