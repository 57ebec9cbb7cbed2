package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps, or their store pages when they are not installed.
 */
public class AppManager {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Takes a package name or a store link with "id=". An installed app is launched; otherwise the
     * store opens on it, through the given link where there is one, so its referrer is kept.
     */
    public static void onClickApp(Context context, String app) {
        Uri uri = Uri.parse(app);
        boolean isLink = uri.getScheme() != null;
        String packageName = isLink ? uri.getQueryParameter("id") : app;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else if (isLink) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            callPlayStore(context, packageName);
        }
    }

    /**
     * Opens the app's page in the store app, or on the web where no store app is installed.
     */
    public static void callPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + packageName)));
        }
    }
}
