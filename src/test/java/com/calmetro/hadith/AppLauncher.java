package com.calmetro.hadith;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android launches it and prints the rows its first screen
 * shows. Not part of the test run (its name matches no test pattern):
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // A null intent starts the activity with no extras, which gives the narrator list.
        RecyclerView list = MainActivityTest.list(MainActivityTest.start(null));
        // Only laid-out rows exist, those fitting the 1080×1920 test screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Text is collected depth first, with each TextView's text followed by three spaces.
            collect(list.getChildAt(i), row);
            System.out.println(row.toString().trim());
        }
    }

    private static void collect(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append(((TextView) view).getText()).append("   ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
