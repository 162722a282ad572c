/*
 * Helpers that find and operate rows in the duty screens' tree dialogs by their visible name, so
 * tests need not know row positions. node() scans the dialog's ListView adapter for the Node with
 * that name. tapNode and check build the row view for that position and click the row or its
 * checkbox. pickInTree instead walks a popup's whole view tree.
 */
package com.zd.www.edu_app.activity.duty;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.view.tree.Node;

import org.robolectric.shadows.ShadowDialog;

/** The duty screens' shared steps: their department tree dialogs and filter popups. */
final class DutyScreens {
    /**
     * Not instantiable; every member is static.
     */
    private DutyScreens() {
    }

    /** The row (in the adapter's order) of the tree dialog's node with this name. */
    static int node(Dialog dialog, String name) {
        ListView list = dialog.findViewById(R.id.list_tree_multi);
        // Linear scan over the adapter's current items: only items the adapter holds right now can
        // be found, and with duplicate names the first one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Node) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        // Naming the node makes a missing one plain in the test report.
        throw new AssertionError("no node " + name);
    }

    /** Taps the tree dialog's node with this name. */
    static void tapNode(Dialog dialog, String name) {
        ListView list = dialog.findViewById(R.id.list_tree_multi);
        int position = node(dialog, name);
        // A freshly built view from getView is passed as the clicked view, and the position
        // doubles as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Ticks the checkbox of the tree dialog's node with this name. */
    static void check(Dialog dialog, String name) {
        ListView list = dialog.findViewById(R.id.list_tree_multi);
        // Clicks the checkbox inside a freshly built row view, so the click goes through whatever
        // listener the adapter set on it.
        list.getAdapter().getView(node(dialog, name), null, list).findViewById(R.id.checkList_tree_item).performClick();
    }

    /** Taps the row of the latest tree popup (view/custom_popup/TreePopup) that shows this name. */
    static void pickInTree(String name) {
        // Searches the latest dialog's whole window, not one list.
        View row = treeRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
        if (row == null) {
            // Lists the dialog's texts so the report shows what was there.
            throw new AssertionError("no tree row " + name + " in " + AppTestSupport.dialogTexts());
        }
        row.performClick();
    }

    private static View treeRow(View view, String name) {
        // The name view sits two levels below the clickable row, so its grandparent is returned;
        // contentEquals compares the displayed CharSequence.
        if (view.getId() == R.id.tv_name && name.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent().getParent();
        }
        // Depth-first over the children in order; the first match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = treeRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
