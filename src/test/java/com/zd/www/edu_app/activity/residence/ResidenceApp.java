/*
 * Test harness shared by the residence screen tests. It builds an AppTestSupport with its stub
 * SchoolServer, logs in with a login type and a set of menu permissions, and opens the 住宿管理 hub.
 * Screens are then driven by the text they show. tap, field, shown and pickInTree lay the view
 * tree out at a fixed size before searching it, so every view has a size and position. choose,
 * field and inPopup act on whatever dialog reports as the last popup still showing. Calls that
 * make the app post or navigate are followed by app.idle or app.await, so queued work has run
 * before anything is asserted.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import java.io.IOException;
import java.util.List;

/**
 * The residence tests' start: a teacher (menu 737) or a student (menu 738) logs in, opens 住宿管理
 * from the menu tab, and the hub's rows open the screens.
 */
class ResidenceApp {
    /** Every permission that a row of the staff hub asks for. */
    static final int[] STAFF = {737, 775, 780, 751, 776, 702, 778, 779, 786, 704, 793, 777, 782, 783, 784,
            787, 794, 810, 811, 816, 815};
    /** Every permission that a row of the student hub asks for. */
    static final int[] STUDENT = {738, 707, 708, 709, 788, 789, 790, 791, 781};

    /** What findStuResidence answers a student of residence 7 (301 in 3栋). */
    static final String STUDENT_RESIDENCE = "{\"totalScore\":96,\"applyProcessId\":31,\"residence\":{\"id\":7,\"name\":\"301\","
            + "\"building_name\":\"3栋\",\"stu_name\":\"李四\",\"residence_master_name\":\"赵宿管\",\"acreage\":30,"
            + "\"materialList\":[{\"name\":\"空调\",\"totalNumber\":1,\"unit\":\"台\"}],\"studentOnDutyList\":["
            + "{\"week\":0,\"studentNames\":\"李四\"},{\"week\":1},{\"week\":2},{\"week\":3},{\"week\":4},{\"week\":5},{\"week\":6}]}}";

    /**
     * The harness that every helper delegates to; the one built in the constructor serves the
     * whole test.
     */
    final AppTestSupport app;
    /**
     * The same stub as app.server, kept as a field so tests can seed answers and read posts
     * directly.
     */
    final SchoolServer server;
    /**
     * Set only by login (student calls it too), so open needs one of them first; before that hub
     * is null and open fails on hub.findViewById.
     */
    ResidenceManageActivity hub;

    ResidenceApp() throws IOException {
        app = new AppTestSupport();
        server = app.server;
    }

    /** Logs in with this login type and these menus and opens 住宿管理. */
    ResidenceManageActivity login(int type, int... menus) {
        // The credentials and the display name are fixed; only the JSON "type" and the menu
        // permission ids change the account a test gets.
        MainActivity main = app.login("user", "secret", new JSONObject().fluentPut("type", type).fluentPut("name", "王老师"), menus);
        // The hub is kept in the field so that later open calls find their rows in its
        // recyclerView.
        hub = app.openMenu(main, "住宿管理");
        return hub;
    }

    /** A student (type 4) or parent (type 5) of residence 7 logs in and opens 住宿管理, their 我的宿舍. */
    ResidenceManageActivity student(int type) {
        // The answer is seeded before login, so it is already in place for any request made while
        // the hub opens.
        server.seed("dcStuResidence/findStuResidence", JSONObject.parseObject(STUDENT_RESIDENCE));
        return login(type, STUDENT);
    }

    /** Opens the hub's row with this label. */
    <T extends Activity> T open(String label) {
        // click returns the intent the row started, and app.open launches it as T; a caller
        // expecting the wrong activity type fails with a ClassCastException at its own assignment.
        return app.open(app.click(hub, AppTestSupport.row(hub.findViewById(R.id.recyclerView), label)));
    }

    /** Lays the activity out and taps the first shown view with exactly this text (or its clickable parent). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Finds the first visible TextView whose text matches exactly, then walks up to its nearest
     * clickable ancestor. A name inside a clickable row layout clicks the row; if no ancestor is
     * clickable, the text view itself is clicked.
     */
    static void tap(View root, String text) {
        layout(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        View target = view;
        // The climb ends at the root, where getParent no longer returns a View.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
    }

    static void layout(View root) {
        // The screen is 1080 px wide, and the 20000 px height lets scrolling containers lay out
        // far more rows than a phone screen would, so rows far down a list can still be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /**
     * Depth-first in child order, returning the first match. A view that is not VISIBLE returns
     * null before its children are checked, so hidden or gone subtrees are never matched. The text
     * must equal the whole text, so "李四" does not match "李四同学".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button with this text in the popup showing last and lets it act. */
    void choose(String text) {
        // Idles first so a popup posted by the previous action is showing, and idles again so the
        // tap's effects have run when the caller continues.
        app.idle();
        tap(dialog(), text);
        app.idle();
    }

    /** Taps the view with this text in the activity and lets it act. */
    void press(Activity activity, String text) {
        tap(activity, text);
        app.idle();
    }

    /** The value view (R.id.et or R.id.tv) of the JUtil row titled so in the latest popup. */
    static TextView field(String title) {
        // A title matches only when it is visible, because find is used.
        View root = dialog();
        layout(root);
        View view = find(root, title);
        // Climbs from the title text to the first ancestor that holds an R.id.et or R.id.tv view.
        // findViewById also checks the view itself, so a title view carrying one of those ids is
        // returned as its own field.
        while (view != null && view.findViewById(R.id.et) == null && view.findViewById(R.id.tv) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no field " + title);
        }
        // When both ids are present under the row, the editable R.id.et wins over R.id.tv.
        return view.findViewById(R.id.et) != null ? view.findViewById(R.id.et) : view.findViewById(R.id.tv);
    }

    /** A view of the popup or dialog shown last and still showing. */
    static <V extends View> V inPopup(int id) {
        // Returns null when the id is not in that popup; the cast to V is unchecked.
        return dialog().findViewById(id);
    }

    /** The window of the popup or dialog shown last and still showing. */
    static View dialog() {
        // Robolectric keeps dialogs in the order they were shown. The loop walks back from the
        // last one, so a later dialog already dismissed is skipped in favour of an earlier one
        // still showing.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no popup showing");
    }

    /** Lets the chart pages under the view finish loading, as a WebView reports it. */
    void chartsLoaded(View view) {
        // EchartView is handled as a WebView, and its client's onPageFinished is called by hand
        // because no page really loads. Recursion stops at a chart view and does not search its
        // children.
        if (view instanceof com.zd.www.edu_app.view.chart.EchartView) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                chartsLoaded(((ViewGroup) view).getChildAt(i));
            }
        }
        // Idles after every view visited, so the main looper runs once per node of the tree.
        app.idle();
    }

    /** Ticks the row with this text in the tree dialog (an ExpandableListView) shown last. */
    void pickInTree(String text) {
        app.idle();
        // Every group is expanded first so child rows become list items, and the list is laid out
        // so row views exist. Only rows currently attached (getChildCount) are searched.
        android.widget.ExpandableListView tree = findTree(dialog());
        for (int g = 0; g < tree.getExpandableListAdapter().getGroupCount(); g++) {
            tree.expandGroup(g);
        }
        layout(tree);
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                // The child index is turned into an adapter position by adding the first visible
                // position; with first visible 0, the third attached row is position 2.
                tree.performItemClick(row, tree.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppTestSupport.texts(tree));
    }

    /**
     * Depth-first like find, but with no visibility check, so the tree is found even inside a
     * hidden container.
     */
    private static android.widget.ExpandableListView findTree(View view) {
        if (view instanceof android.widget.ExpandableListView) {
            return (android.widget.ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ExpandableListView tree = findTree(((ViewGroup) view).getChildAt(i));
                if (tree != null) {
                    return tree;
                }
            }
        }
        return null;
    }

    /** The texts shown by the activity (laid out first). */
    static List<String> shown(Activity activity) {
        // Laid out first so views that depend on measuring have created their content before the
        // texts are read.
        layout(activity.getWindow().getDecorView());
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** Waits for a post to the path and returns what the latest one sent. */
    JSONObject sent(String path) {
        // Waits only for at least one post and then returns the latest. A test that needs a post
        // made after an earlier one must first await the larger count, or this returns the old
        // post.
        app.await(() -> !server.posts(path).isEmpty());
        return (JSONObject) server.posts(path).get(server.posts(path).size() - 1).data();
    }

    /** The latest toast and the texts of the latest dialog: where the screens show a prompt. */
    static String prompt() {
        // Callers check the result with contains, so a match in either the toast or the dialog
        // texts passes.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + AppTestSupport.dialogTexts();
    }

    void stop() {
        app.stop();
    }

    static void assertStarted(Class<?> expected, android.content.Intent intent) {
        // Compares the intent's explicit component class with the expected class's full name.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
