/*
 * Shared by the OA tests: it finds the row whose texts include the given string in the most recent
 * list popup and clicks it. If no row matches, it fails the test.
 */
package com.zd.www.edu_app.activity.oa;

import android.view.View;
import android.view.ViewGroup;

import com.zd.www.edu_app.AppTestSupport;

/** What the OA tests share: choosing a row of the latest list popup. */
final class OATests {
    private OATests() {
    }

    /** Taps the row with this text in the latest list popup (android.R.id.list). */
    static void choose(String text) {
        ViewGroup rows = AppTestSupport.inDialog(android.R.id.list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        // Listing every row text in the failure shows which labels were actually on offer.
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(rows));
    }
}
