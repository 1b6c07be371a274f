/*
 * Launches MainActivity under Robolectric and walks its whole view tree from the decor view. It
 * prints one line for each visible text, each empty field's hint and each table row, in tree
 * order.
 */
package com.example.radionew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not part of the test run): Robolectric, standing in for the Android device,
 * launches MainActivity and prints what its screen shows, a line for each text, hint and row.
 */

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // TableRow and TextView are tested before ViewGroup because a TableRow is a ViewGroup and
        // would otherwise be printed cell by cell. The row branch assumes its first two children
        // are TextViews.
        if(view instanceof TableRow) {
            TableRow row = (TableRow) view;
            System.out.println(((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
        } else if(view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with neither text nor a hint prints nothing.
            if(text.length() > 0) System.out.println(text.getText());
            else if(text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        } else if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
