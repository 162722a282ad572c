/*
 * Gathers the UI helpers the society tests share under Robolectric. Finding works on text: a view
 * is laid out large, then searched for a TextView or list row that shows the text. Tapping clicks
 * it and runs app.idle, so the screen's posted work and the server replies finish before the next
 * assertion. Popup helpers read the latest dialog's decor view, and sent turns the last request to
 * a path into a JSONObject.
 */
package com.zd.www.edu_app.activity.association;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What the tests of the clubs, groups and meetings part share: tapping texts (table cells, list
 * choices, popup buttons), a list row's button, the home tab's counters, and what the screen sent.
 */
public final class ClubTests {
    private ClubTests() {
    }

    /**
     * Taps the home tab's entry with this label, a counter (dcDesk/findDeskCountData) or a
     * shortcut (dcHome/menusNew) seeded before the login, and opens the screen it starts.
     */
    public static <T extends Activity> T openHome(AppTestSupport app, MainActivity main, String label) {
        View home = main.findViewById(R.id.fl_home);
        // The label shows only after the home tab's data arrives, so the wait polls until a row
        // with it exists. The click then returns the started intent, which open launches.
        app.await(() -> rowIn(home, label) != null);
        return app.open(app.click(main, rowIn(home, label)));
    }

    private static View rowIn(View view, String text) {
        // A RecyclerView creates its child rows only when laid out, so it is laid out before its
        // children are checked. The whole matching row is returned, not just the TextView.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            layout(view);
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // When no list row matches, the search continues depth-first through all children,
        // including a RecyclerView's. It returns the first hit, or null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out tall enough for every row and returns the shown TextView with this text. */
    public static TextView text(View root, String text) {
        layout(root);
        TextView found = AppTestSupport.find(root, text);
        if (found == null) {
            // The failure lists every text under the root so the missing label can be compared
            // with what is shown.
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        return found;
    }

    private static void layout(View view) {
        // An exact 1080 by 20000 size gives lists room to bind every row of a test's few items, so
        // rows below a normal screen height still exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** Taps the text (a table cell, a button) under the view and lets the screen act. */
    public static void tap(AppTestSupport app, View root, String text) {
        text(root, text).performClick();
        // idle runs pending main-thread work, so dialogs and requests triggered by the click exist
        // when the caller looks.
        app.idle();
    }

    /** The content of the latest popup or dialog. */
    public static View popup() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Whether a shown popup or dialog, not only the latest, has this text. */
    public static boolean shown(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a window are skipped rather than failing.
            if (dialog.getWindow() != null && AppTestSupport.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text in the latest popup (a list choice, a button) and lets the screen act. */
    public static void choose(AppTestSupport app, String text) {
        tap(app, popup(), text);
    }

    /** The value view (R.id.tv or R.id.et) of the latest popup's row that has this title. */
    public static <V extends TextView> V field(String title) {
        return field(popup(), title);
    }

    /** The value view (R.id.tv or R.id.et) of the form's row that has this title. */
    @SuppressWarnings("unchecked")
    public static <V extends TextView> V field(View form, String title) {
        View row = (View) text(form, title).getParent();
        // Climbs from the title's parent until an ancestor contains a value view, so a title
        // nested at any depth still finds its own row.
        while (row.findViewById(R.id.tv) == null && row.findViewById(R.id.et) == null) {
            row = (View) row.getParent();
        }
        View value = row.findViewById(R.id.tv);
        // R.id.tv wins over R.id.et when a row has both. The cast to V is unchecked, so a wrong
        // type fails only where the caller assigns it.
        return (V) (value != null ? value : row.findViewById(R.id.et));
    }

    /** Taps the button of the list's row that shows the text and lets the screen act. */
    public static void tapRow(AppTestSupport app, RecyclerView list, String text, int button) {
        AppTestSupport.row(list, text).findViewById(button).performClick();
        app.idle();
    }

    /** The record of the last post to the path (the DcReq data or the form fields). */
    public static JSONObject sent(SchoolServer server, String path) {
        List<SchoolServer.Post> posts = server.posts(path);
        if (posts.isEmpty()) {
            throw new AssertionError("nothing posted to " + path);
        }
        // Only the last post counts: if the list was loaded twice, the second post is returned.
        // Serializing and parsing again gives a JSONObject whatever type the recorded data has.
        return JSON.parseObject(JSON.toJSONString(posts.get(posts.size() - 1).data()));
    }
}
