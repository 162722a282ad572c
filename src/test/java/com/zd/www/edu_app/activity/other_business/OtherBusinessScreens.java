/*
 * Shared Robolectric steps for the tests in this package: signing a teacher in, opening menu
 * entries, and reading or tapping what screens and popups show. The popup helpers search
 * ShadowDialog's dialogs from the newest back, so they act on whatever the last step opened. A
 * failed lookup throws an AssertionError that lists the texts on screen, so a failing test reports
 * what was visible.
 */
package com.zd.www.edu_app.activity.other_business;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.view.tree.Node;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The part's shared test steps: a teacher's login and the menu entries it opens. */
final class OtherBusinessScreens {
    private OtherBusinessScreens() {
    }

    /** Logs a teacher (user type 3) in with these menu ids and returns the main screen. */
    static MainActivity teacher(AppTestSupport app, int... menuIds) {
        // User type 3 with the given menu ids; the returned MainActivity is the starting point for
        // jump and app.openMenu.
        return app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), menuIds);
    }

    /** Opens the 日常 tab's entry with this label (the login seeds its permission id). */
    static <T extends Activity> T jump(AppTestSupport app, MainActivity main, String label) {
        return app.openFunction(main, label);
    }

    /** The shown texts under the view, laid out first so that lists and tables have their rows. */
    static List<String> shown(View view) {
        // Width is exactly 1080 px and height at most 20000 px, so a long list or table can lay
        // out many rows before its texts are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Uses the height that measure chose, up to 20000 px.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return AppTestSupport.texts(view);
    }

    /** The latest form popup (one with R.id.ll_content) still showing. */
    static Dialog form() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end so the most recently shown dialog wins; isShowing skips dialogs
        // already closed, and the ll_content check skips popups that are not forms.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(R.id.ll_content) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no form popup; dialog: " + AppTestSupport.dialogTexts());
    }

    /** Presses the confirm button (R.id.btn) of the latest form popup and lets it act. */
    static void submit(AppTestSupport app) {
        form().findViewById(R.id.btn).performClick();
        app.idle();
    }

    /** The value view (R.id.tv or R.id.et) of the latest form popup's row with this title. */
    @SuppressWarnings("unchecked")
    static <V extends TextView> V field(String title) {
        // The cast is unchecked: asking for an EditText where the row holds a plain TextView fails
        // with ClassCastException at the caller.
        return (V) AppTestSupport.field(form(), title);
    }

    /** Taps the row with this text in the latest list popup. */
    static void pick(String text) {
        // Only the latest dialog is searched, and its android.R.id.list children must all be
        // TextViews, as in a plain list dialog, or the cast fails.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // contentEquals matches the whole text only, not a prefix.
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTestSupport.dialogTexts());
    }

    /** Taps the shown TextView with exactly this text under the view (a table cell, a row). */
    static void tap(View root, String text) {
        // Laid out first so table cells and list rows exist to be found.
        shown(root);
        TextView found = AppTestSupport.find(root, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        found.performClick();
    }

    /** Taps the node with this name in the latest tree popup (a ListView R.id.listView). */
    static void pickNode(String name) {
        ListView list = AppTestSupport.inDialog(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Node) list.getAdapter().getItem(i)).getName())) {
                // performItemClick with a null view still reaches the list's item click listener
                // with this position and id, as a tap on that row would.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no node " + name);
    }
}
