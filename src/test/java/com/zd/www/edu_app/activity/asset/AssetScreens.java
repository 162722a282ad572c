/*
 * Drives Robolectric screens by their shown texts. text lays a view out and finds a TextView, and
 * tap clicks that view and idles. popup and choose work on the latest dialog, field finds a form
 * row's value view by its title, and sent reads back the last request posted to a path. Every step
 * that acts idles the app, so posted work and requests finish before the next lookup.
 */
package com.zd.www.edu_app.activity.asset;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.stub.SchoolServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the asset and goods tests share: tapping table cells, list choices and popup rows. */
public final class AssetScreens {
    private AssetScreens() {
    }

    /** Lays the view out tall enough for every row and returns the shown TextView with the text. */
    public static TextView text(View root, String text) {
        // Measuring at an exact 1080 by 20000 pixels gives lists room to lay out every row, so
        // cells far down the list are found as well.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        TextView found = AppTestSupport.find(root, text);
        if (found == null) {
            // The failure message lists every text under the view, to show what was there instead.
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        return found;
    }

    /** Taps the table cell (or any text) with this text under the view and lets the screen act. */
    public static void tap(AppTestSupport app, View root, String text) {
        text(root, text).performClick();
        app.idle();
    }

    /** The content of the latest popup's window. */
    public static View popup() {
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    /** Taps the text in the latest popup (a list choice, a button), once it is there, and lets the screen act. */
    public static void choose(AppTestSupport app, String text) {
        // Idling first lets a dialog opened by the previous click appear before it is searched.
        app.idle();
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
        // Walks up from the title's parent until it reaches a container holding R.id.tv or
        // R.id.et; when both exist, R.id.tv wins.
        while (row.findViewById(R.id.tv) == null && row.findViewById(R.id.et) == null) {
            row = (View) row.getParent();
        }
        View value = row.findViewById(R.id.tv);
        return (V) (value != null ? value : row.findViewById(R.id.et));
    }

    /** The record of the last post to the path (the DcReq data or the form fields). */
    public static JSONObject sent(SchoolServer server, String path) {
        List<SchoolServer.Post> posts = server.posts(path);
        if (posts.isEmpty()) {
            throw new AssertionError("nothing posted to " + path);
        }
        // Writing the posted data out as JSON and parsing it back gives a JSONObject whatever type
        // the data had; only the last post to the path counts.
        return JSON.parseObject(JSON.toJSONString(posts.get(posts.size() - 1).data()));
    }
}
