/*
 * The Android start here: Robolectric stands in for the phone and does the host's part, starting
 * MainActivity; this prints the texts the screen shows. Not a test (the build leaves it out);
 * run it with: mvn -q test -Dtest=AndroidStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.lanberen.berubiker.host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanberen.berubiker.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up the activity, idles the main looper so posted UI work runs, then prints every shown
 * non-empty text depth-first.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("BeRubiker shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
