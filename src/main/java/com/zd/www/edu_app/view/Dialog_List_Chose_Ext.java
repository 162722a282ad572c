/*
 * Copies the list into an array once, at construction, so later changes to the list never reach
 * the dialog.
 */
package com.zd.www.edu_app.view;

import android.content.Context;

import java.util.List;

/**
 * Dialog_List_Chose over a list of texts.
 */
public class Dialog_List_Chose_Ext extends Dialog_List_Chose {
    public Dialog_List_Chose_Ext(Context context, List<String> list, String title) {
        super(context, list.toArray(new String[0]), title);
    }
}
