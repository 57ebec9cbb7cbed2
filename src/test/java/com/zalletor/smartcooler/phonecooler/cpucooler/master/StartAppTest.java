/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER in the app's own
 * package, then builds that activity with the same intent. It collects every visible text on the
 * window by walking the view tree depth first, prints the texts and checks that two labels are
 * among them.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does: the activity that the manifest gives for MAIN/LAUNCHER.
 * Run alone, it prints the texts that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsTheSplashScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one launcher entry is expected, because the test takes the first one.
        assertEquals(1, launchers.size());
        launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);

        // setup() takes the activity through create, start and resume, so the layout is in place
        // before the texts are read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();

        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.contains("Phone Cooler"));
        assertTrue(texts.contains("Start"));
    }

    /**
     * Returns at once for a view that is not VISIBLE, so none of its children are read. Only
     * TextViews with non-empty text are added, in depth-first order.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
