/*
 * Builds styled text for algorithm listings, plus a custom-styled toast. Both span builders take
 * the list RubikString.createListFromString returns for text and s, join it with newlines through
 * createAlgoString, and then walk the pieces by length. The background variant colours the
 * even-indexed pieces and the foreground variant colours the odd-indexed ones, so using both gives
 * an alternating highlight.
 */
package com.lanberen.berubiker.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.ArrayList;
import java.util.List;

public class RubikCubeString {

    /**
     * Common functions for string
     */
    public static SpannableString createStringWithBgColor(String text, String s, int color) {
        List<String> list = RubikString.createListFromString(text, s);
        List<Integer> pos = new ArrayList<>();
        String string = RubikString.createAlgoString(list, "\n");
        for (String str : list) {
            // Only the piece lengths are kept. The span offsets are rebuilt from them, assuming
            // exactly one separator character between pieces.
            pos.add(str.length());
        }
        SpannableString text_tmp = new SpannableString(string);

        int start_pos = 0;
        for (int i = 0; i < pos.size(); i++) {
            if (i % 2 == 0) {
                // For pieces "R U", "F", "L2" (lengths 3, 1, 2), background spans cover [0,3) and
                // [6,8). start_pos moves 0 → 4 → 6 → 9.
                text_tmp.setSpan(new BackgroundColorSpan(color), start_pos, start_pos + pos.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start_pos += pos.get(i) + 1;
        }
        return text_tmp;
    }

    public static SpannableString createStringWithForeColor(String text, String s, int color) {
        List<String> list = RubikString.createListFromString(text, s);
        List<Integer> pos = new ArrayList<>();
        String string = RubikString.createAlgoString(list, "\n");
        for (String str : list) {
            pos.add(str.length());
        }
        SpannableString text_tmp = new SpannableString(string);

        int start_pos = 0;
        for (int i = 0; i < pos.size(); i++) {
            if (i % 2 == 1) {
                // With the same pieces, only "F" at [4,5) gets the foreground colour.
                text_tmp.setSpan(new ForegroundColorSpan(color), start_pos, start_pos + pos.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start_pos += pos.get(i) + 1;
        }
        return text_tmp;
    }

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // Centres the toast vertically and stretches it across the full width.
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        View view = toast.getView();
        TextView text_tmp = view.findViewById(android.R.id.message);
        // Shows white message text on a light blue background.
        text_tmp.setTextColor(Color.WHITE);
        view.setBackgroundResource(android.R.color.holo_blue_light);
        toast.show();
    }
}
