/*
 * Helpers that let Robolectric tests drive the app's screens as a user would: start an activity
 * through its lifecycle, fill a ListView's rows, read or tap a row, and catch the Intent that a
 * tap started. The check helpers read and write the same private preferences file, so a test can
 * preset which formulas are checked before it starts a screen.
 */
package com.example.pluskm.physicsformulaapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the screens as a user would: start, read rows, tap. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks queued on the main looper during setup, so views are settled before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ListView list(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        shadowOf(list).populateItems();
        return list;
    }

    static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(list).populateItems();
        // getChildAt counts from the first visible row, so with row 10 first, position 12 gives
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String rowText(ListView list, int position) {
        return ((TextView) row(list, position)).getText().toString();
    }

    static boolean coloured(View row) {
        // Gives false for a null background or any drawable that is not a ColorDrawable.
        return row.getBackground() instanceof ColorDrawable;
    }

    /** Taps a row and returns the intent the screen started. */
    static Intent tap(Activity activity, ListView list, int position) {
        row(list, position);
        shadowOf(list).performItemClick(position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails the test if the tap started no activity.
        assertNotNull(next);
        return next;
    }

    static Intent tap(Activity activity, View view) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    static boolean checked(String formula) {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE).getBoolean(formula, false);
    }

    static void check(String... formulas) {
        for (String formula : formulas) {
            // commit writes at once, so a screen started next reads the value.
            RuntimeEnvironment.getApplication()
                    .getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE).edit().putBoolean(formula, true).commit();
        }
    }
}
