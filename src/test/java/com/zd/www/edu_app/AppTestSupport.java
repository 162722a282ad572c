/*
 * Drives the app under Robolectric against a local SchoolServer. The constructor starts the server
 * and stores its URL under "base_url" before any activity is built. Seeding calls (account, menus,
 * shortcuts, server.seed) must come before start or signIn, because the screens request their data
 * as they come up. Navigation helpers chain into each other: entry taps a bottom-bar button, waits
 * for the tab's list, finds a row by its text, clicks it, and nextStarted waits for the intent
 * that open then builds. Every wait goes through await and idle, which pump the main looper in
 * real time so that server answers arriving from other threads get handled. Dialog helpers read
 * Robolectric's record of shown dialogs.
 */
package com.zd.www.edu_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.activity.FirstActivity;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;
import com.zd.www.edu_app.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start for every part's tests: a SchoolServer on a free port that base_url points at, an
 * account and menus seeded in it, FirstActivity run through the login to MainActivity, and the
 * menu entry opened by its label. Call {@link #stop} in an @After.
 */
public class AppTestSupport {
    public final SchoolServer server;
    /**
     * The application Robolectric builds for each test; the prefs written through it here are the
     * ones the screens read once they start.
     */
    public final Context context = RuntimeEnvironment.getApplication();

    public AppTestSupport() throws IOException {
        // Port 0 lets the server take any free port, so baseUrl reports the port actually bound.
        // That URL is stored before any activity runs, so every request the app makes goes to this
        // server.
        server = new SchoolServer(0).start();
        SPUtils.setPrefString(context, "base_url", server.baseUrl());
    }

    /** Seeds an account; the login answers the given LoginRsp fields (e.g. "type", "name"). */
    public JSONObject account(String userName, String password, Map<String, ?> loginFields) {
        return server.addAccount(userName, password, loginFields);
    }

    /** Seeds the menus: one group holding an entry per id (the ids SchoolFragment checks). */
    public void menus(int... ids) {
        // Each id becomes one child named "menu <id>" under a single group with id 1; for example,
        // menus(100, 701) seeds children 100 and 701. With no ids, the group is seeded with an
        // empty children array.
        JSONArray children = new JSONArray();
        for (int id : ids) {
            children.add(new JSONObject().fluentPut("id", id).fluentPut("name", "menu " + id));
        }
        JSONObject group = new JSONObject().fluentPut("id", 1).fluentPut("name", "menus").fluentPut("children", children);
        server.seedMenus(new JSONArray().fluentAdd(group));
    }

    /** Saves the account on the device, as an earlier login leaves it. */
    public void saveAccount(String userName, String password) {
        SPUtils.setPrefString(context, "username", userName);
        SPUtils.setPrefString(context, "password", password);
    }

    /** Runs FirstActivity until it starts the next screen (MainActivity or LoginActivity). */
    public Intent start() {
        // setup() creates, starts and resumes FirstActivity. Idling for 3 s then moves the main
        // looper's clock forward, so messages it posted with a delay of up to 3 s run before the
        // wait for the next screen begins.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted(first);
    }

    /**
     * Seeds the account with the menus, saves it and runs the start through the login; returns
     * the intent of MainActivity, which it does not open (see {@link #login}).
     */
    public Intent signIn(String userName, String password, Map<String, ?> loginFields, int... menuIds) {
        account(userName, password, loginFields);
        menus(menuIds);
        saveAccount(userName, password);
        Intent intent = start();
        // Fails here with the class that was actually started (LoginActivity, for instance) when
        // the seeded account, password or login answer does not get through.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** {@link #signIn}, then opens MainActivity with its tabs. */
    public MainActivity login(String userName, String password, Map<String, ?> loginFields, int... menuIds) {
        return open(signIn(userName, password, loginFields, menuIds));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            // The activity class is taken from the intent's component by name, so any screen type
            // can be opened. A missing class becomes an AssertionError, so the test fails without
            // callers needing a throws clause.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the menu tab's entry with this label and opens the screen it starts. */
    public <T extends Activity> T openMenu(MainActivity main, String label) {
        return open(entry(main, R.id.rb_school, R.id.fl_school, label));
    }

    /**
     * Taps the daily tab's (DailyFragment's) entry with this label and opens the screen it starts;
     * the login seeds the permission id that DailyFragment checks for the label.
     */
    public <T extends Activity> T openFunction(MainActivity main, String label) {
        return open(dailyEntry(main, label));
    }

    /** Taps the daily tab's entry with this label; returns the intent it starts, which it does not open. */
    public Intent dailyEntry(MainActivity main, String label) {
        return entry(main, R.id.rb_daily, R.id.fl_daily, label);
    }

    /** Shows the tab of this bottom-bar button and taps its list's entry with this label. */
    private Intent entry(MainActivity main, int button, int tab, String label) {
        // The click shows the tab's fragment. Its list fills only after the server answers, so the
        // wait below must succeed before row can find the label.
        main.findViewById(button).performClick();
        RecyclerView list = main.findViewById(tab).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return click(main, row(list, label));
    }

    /** Seeds the home tab's shortcuts (dcHome/menusNew), one a label; seed them before the login. */
    public void shortcuts(String... labels) {
        JSONArray menus = new JSONArray();
        for (String label : labels) {
            menus.add(new JSONObject().fluentPut("name", label));
        }
        server.seed("dcHome/menusNew", new JSONObject().fluentPut("isOk", true).fluentPut("shortcutMenus", menus));
    }

    /** Taps the home tab's shortcut with this label and opens the screen it starts. */
    public <T extends Activity> T openShortcut(MainActivity main, String label) {
        RecyclerView list = main.findViewById(R.id.fl_home).findViewById(R.id.rv_shortcut);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return open(click(main, row(list, label)));
    }

    /** The list's row that shows this text, laid out so that it can be tapped. */
    public static View row(RecyclerView list, String text) {
        // Measuring at exactly 1080 x 20000 makes the RecyclerView create child views for every
        // row that fits in 20000 px. Rows beyond that height have no child view and cannot be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every shown text in the list, so a wrong label or a missing seed is
        // visible in the message.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Lays the view out on a tall screen and taps the shown TextView of exactly this text (a table cell, say). */
    public void tapText(View root, String text) {
        // This is the same forced tall layout as row, so the cells of long tables exist before the
        // search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no text " + text + " in " + texts(root));
        }
        found.performClick();
        idle();
    }

    /** The first shown TextView under the view whose text is exactly this one, or null. */
    public static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree: none of its children are searched.
        // The search is depth-first and returns the first match in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts under the view once it is laid out on a tall screen, so that lists and tables have their rows. */
    public static List<String> laidOutTexts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return texts(root);
    }

    /** The latest popup or dialog still showing that holds a view of this id. */
    public static Dialog popupWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Going from the last dialog to the first makes the most recently shown match win.
        // isShowing skips dialogs that have already been dismissed but stay in Robolectric's
        // record.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no popup with view " + viewId + "; dialog: " + dialogTexts());
    }

    /** Taps the cell that shows this text in the first list (e.g. a LockTableView's rows) under the view. */
    public void tapCell(View container, String text) {
        // Only the first list in breadth-first order is searched, so a container holding several
        // lists (a locked header list and its body, say) is searched in the shallowest one.
        View row = row(firstList(container), text);
        TextView cell = find(row, text);
        if (cell == null) {
            throw new AssertionError("no cell " + text + " in " + texts(row));
        }
        cell.performClick();
        idle();
    }

    /** The first list (RecyclerView) under the view, e.g. the rows of a LockTableView. */
    public static RecyclerView firstList(View view) {
        // The views are visited in breadth-first order from the root, so the shallowest
        // RecyclerView is returned. Hidden ones count as well, unlike in texts.
        for (View child : views(view)) {
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no list under " + view);
    }

    /**
     * Builds a breadth-first list of the view and all its descendants. The index loop grows as
     * children are appended, and the root comes first. Visibility is ignored.
     */
    private static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    /** Taps the view and returns the intent of the screen it starts. */
    public Intent click(Activity activity, View view) {
        view.performClick();
        return nextStarted(activity);
    }

    /** The next screen that the activity starts, waiting for its requests. */
    public Intent nextStarted(Activity activity) {
        // peek only waits for a started intent without taking it. The get below then removes it,
        // so the next call waits for the screen started after that one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public void await(BooleanSupplier condition) {
        // The 10 s limit is measured on the wall clock. Each round also runs idle for about 300
        // ms, so a timeout can be reported up to that much later. fail throws, which ends the
        // loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast and the latest dialog's texts usually show why the expected
                // screen or data never came, for example a server error prompt.
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; dialog: " + dialogTexts());
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds lets the work that follows the awaited event
        // settle, such as a list being filled or a dialog being dismissed.
        idle();
    }

    /** Lets the requests in flight finish and their answers arrive. */
    public void idle() {
        // Drains the main looper every 5 ms for 300 ms of real time. Answers that come back from
        // the server thread within that window get posted and handled. Each call therefore costs
        // at least 300 ms.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view of the latest popup or dialog. */
    public static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Presses the confirm button (android.R.id.button1) of the latest popup and lets it act. */
    public void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Taps the row showing this text in the latest popup's list (android.R.id.list) and lets it act. */
    public void choose(String text) {
        // Only the rows the popup's list currently has as child views are searched. Each row
        // matches when any shown text under it equals the label.
        ViewGroup list = inDialog(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Whether any dialog or popup shown so far holds this text (a later one may cover it). */
    public static boolean shown(String text) {
        // Dismissed dialogs still count, because getShownDialogs keeps every dialog shown since
        // the test began.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Turns the first wheel of the latest option picker to this text and presses its 确定. */
    public void pickOption(String text) {
        // Only the first NumberPicker in breadth-first order is turned; any later wheels keep
        // their values.
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View view : views(decor)) {
            if (view instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) view;
                int old = wheel.getValue();
                // The wheel's index is found from its displayed values; for example, with values
                // ["A","B","C"] and text "B", the index is 1.
                int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
                assertTrue("no option " + text, index >= 0);
                wheel.setValue(index);
                // NumberPicker.setValue does not notify its listener, so the listener is called by
                // hand with the old and new values. This lets the picker update its selection
                // before 确定 is tapped.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
                tapText(decor, "确定");
                return;
            }
        }
        throw new AssertionError("no picker in " + dialogTexts());
    }

    /** The value view (edit box, else text) of the row with this title in a JUtil form popup (R.id.ll_content). */
    public static TextView field(Dialog popup, String title) {
        // Only the direct children of ll_content are taken as rows. In each row the edit box
        // R.id.et is preferred, and R.id.tv is the fallback.
        ViewGroup content = popup.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_title);
            if (label != null && title.contentEquals(label.getText())) {
                View value = row.findViewById(R.id.et);
                return (TextView) (value != null ? value : row.findViewById(R.id.tv));
            }
        }
        throw new AssertionError("no field " + title + " in " + texts(content));
    }

    /** The texts of the latest dialog (a popup or a dialog shown by UiUtils), or "". */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown, or when the latest one has no window, so
        // failure messages can always include it.
        return dialog == null || dialog.getWindow() == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels do not show up in the lists that tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown TextView with exactly this text under the view (a table cell, a button), laid out first. */
    public static TextView textView(View root, String text) {
        // AT_MOST lets the view take only its content's height, capped at 20000, instead of the
        // forced 20000 that row and tapText use. The layout then uses that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no text " + text + " in " + texts(root));
        }
        return found;
    }

    /** Taps the text in the latest popup or dialog (a list row, a button) and lets it act. */
    public void tap(String text) {
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The value view (R.id.tv or R.id.et) of the form row under the view titled so (JUtil rows). */
    @SuppressWarnings("unchecked")
    public static <V extends TextView> V field(View root, String title) {
        // The search climbs upward from the title's parent until a node has a R.id.tv or R.id.et
        // below it. Unlike the Dialog overload, R.id.tv is preferred here over R.id.et.
        View row = (View) textView(root, title).getParent();
        while (row.findViewById(R.id.tv) == null && row.findViewById(R.id.et) == null) {
            row = (View) row.getParent();
        }
        V value = row.findViewById(R.id.tv);
        return value != null ? value : (V) row.findViewById(R.id.et);
    }

    public void stop() {
        // Shuts down the server started in the constructor, so each test gets a fresh server and a
        // fresh port.
        server.stop();
    }
}
