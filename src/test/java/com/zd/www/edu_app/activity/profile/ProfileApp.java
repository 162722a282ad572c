/*
 * Wraps AppTestSupport for the profile tests: it logs a user in, opens screens from either tab,
 * and finds, taps and waits on views by their text. main is set by login and used by menu and
 * jump, so login has to come first. tap lays the root out at 1080 by 20000 pixels, finds the first
 * visible TextView with exactly the text in a depth-first walk, climbs to the nearest clickable
 * ancestor, clicks it, then idles the looper. pick and awaitPopup search the shown dialogs from
 * the newest back, and sent waits for a post before reading its body.
 */
package com.zd.www.edu_app.activity.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/**
 * The start of the profile, quality and score tests: a user of a login type logs in with menus,
 * and a menu entry opens its screen, from the menu tab or from the 日常 tab.
 */
public class ProfileApp {
    public final AppTestSupport app;
    public final SchoolServer server;
    /**
     * Stays null until login runs.
     */
    public MainActivity main;

    public ProfileApp() throws IOException {
        app = new AppTestSupport();
        server = app.server;
    }

    /** Logs in with this login type (3 teacher, 4 student) and these menus and opens the main screen. */
    public MainActivity login(int type, int... menus) {
        // Every login uses the same account and the name 小明; only the type and the menus vary.
        main = app.login("user", "secret", new JSONObject().fluentPut("type", type).fluentPut("name", "小明"), menus);
        return main;
    }

    /** Taps the menu tab's entry and returns the screen it opens. */
    public <T extends Activity> T menu(String label) {
        return app.openMenu(main, label);
    }

    /** Taps the 日常 tab's entry (the login seeds its permission id) and returns the screen it opens. */
    public <T extends Activity> T jump(String label) {
        return app.openFunction(main, label);
    }

    /** Opens the screen that the activity started last. */
    public <T extends Activity> T next(Activity activity) {
        return app.open(app.nextStarted(activity));
    }

    /** Lays the activity out and taps the first shown view with exactly this text (or its clickable parent). */
    public void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row or button with this text in the latest shown popup that has it. */
    public void pick(String text) {
        app.idle();
        // Idling first lets a popup opened by the last click be shown before it is searched for.
        View popup = popup(text);
        if (popup == null) {
            // The message lists the latest dialog's texts, so a failure shows what was on screen
            // instead.
            throw new AssertionError("no popup shows " + text + "; latest: " + AppTestSupport.dialogTexts());
        }
        tap(popup, text);
    }

    /** Waits until a shown popup shows this text. */
    public void awaitPopup(String text) {
        app.await(() -> popup(text) != null);
    }

    private static View popup(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so a popup opened over another is found first;
        // dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && AppTestSupport.texts(root).contains(text)) {
                return root;
            }
        }
        return null;
    }

    public void tap(View root, String text) {
        // Laying out first makes lists such as RecyclerView create their rows, so their texts can
        // be found.
        layout(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        View target = view;
        // A text inside a clickable row clicks the row; when no ancestor is clickable, the text
        // view itself is clicked.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        app.idle();
    }

    static void layout(View root) {
        // The tall exact height lets long lists lay out many rows at once, which find needs since
        // it only sees views that exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static View find(View view, String text) {
        // A hidden view ends the walk for its whole subtree, so only visible text can be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares the whole text exactly, so a view that only contains the text does not match.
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

    /** The texts that the activity shows (laid out first). */
    public static List<String> shown(Activity activity) {
        // Lays out first for the same reason as tap, so list rows exist before their texts are
        // read.
        layout(activity.getWindow().getDecorView());
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the activity shows this text. */
    public void awaitShown(Activity activity, String text) {
        app.await(() -> shown(activity).contains(text));
    }

    /** Waits for a post to the path and returns what the last one sent. */
    public JSONObject sent(String path) {
        // Waits rather than reading at once, because the post may be sent only after the call that
        // caused it has returned.
        app.await(() -> !server.posts(path).isEmpty());
        List<SchoolServer.Post> posts = server.posts(path);
        return (JSONObject) posts.get(posts.size() - 1).data();
    }

    public static void assertStarted(Class<?> expected, Intent intent) {
        // Compares the class name of the intent's component; an intent with no component fails
        // with a NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    public void stop() {
        app.stop();
    }
}
