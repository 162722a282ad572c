/*
 * Centered XPopup listing options as check boxes with a select-all box, in one of two modes chosen
 * by the constructor. String mode shows plain strings, checks those named in the comma-separated
 * selected, and returns the checked texts joined by commas. Bean mode labels each box with the
 * object's toString, keeps its id in the box's tag, and returns both ids and names. onCreate
 * builds the boxes and keeps select-all in step with them, and the submit button collects the
 * result.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MultiSelectPopup extends CenterPopupView {
    /**
     * Bean mode; selected is only assigned by the string constructor, so here it stays null.
     */
    public MultiSelectPopup(Context context, String title, List<?> listBean, IdsNamesCallback idNameCallback) {
        super(context);
        this.context=context;
        this.title=title;
        this.listBean=listBean;
        this.idNameCallback=idNameCallback;
    }
    Context context;
    String title;
    IdsNamesCallback idNameCallback;
    List<?> listBean;

    /**
     * String mode; names in selected are matched against option texts exactly.
     */
    public MultiSelectPopup(Context context, String title, List<String> listString,String selected, StringCallback stringCallback) {
        super(context);
        this.context=context;
        this.title=title;
        this.listString=listString;
        this.selected=selected;
        this.stringCallback=stringCallback;
    }
    StringCallback stringCallback;
    List<String> listString;
    String selected;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_multi_select;
    }

    private LinearLayout llContent;

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle =findViewById(R.id.tv_title);
        // Falls back to a default title when none is given.
        tvTitle.setText(title==null?"\u8bf7\u9009\u62e9":title);

        CheckBox cbAll=findViewById(R.id.cb_all);
        // Clicking select-all copies its state onto every box. llContent is only assigned below,
        // but this runs on a later click, after it is set. The boxes' change listeners call
        // setChecked on cbAll, which does not fire this click listener, so there is no loop.
        cbAll.setOnClickListener(v -> {
            boolean isAllChecked=cbAll.isChecked();
            for (int index = 0; index < llContent.getChildCount(); index++) {
                CheckBox cb = (CheckBox) llContent.getChildAt(index);
                cb.setChecked(isAllChecked);
            }
        });

        llContent=findViewById(R.id.ll_content);
        // listString is tested first, so the bean list is only shown when the string list is not
        // valid.
        if(ValidateUtil.isListValid(listString)){
            for (int i = 0; i < listString.size(); i++) {
                String text=listString.get(i);
                CheckBox cb = new CheckBox(context);
                cb.setText(text);
                if(ValidateUtil.isStringValid(selected)){
                    // selected is split on commas: with selected "Maths,English", an option
                    // "English" is checked, but "Eng" is not.
                    cb.setChecked(DataHandleUtil.string2StringList(selected, ",").contains(text));
                }else {
                    cb.setChecked(false);
                }
                // Each change re-evaluates the whole list, so unchecking one box clears select-all
                // and checking the last unchecked one sets it.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    boolean allChecked=isAllChecked();
                    cbAll.setChecked(allChecked);
                });
                // Each row fills the width and is 45 dp tall, converted to pixels for the screen
                // density.
                UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(cb);
            }

        }else if(ValidateUtil.isListValid(listBean)){
            for (int i = 0; i < listBean.size(); i++) {
                Object obj = listBean.get(i);
                CheckBox cb = new CheckBox(context);
                    cb.setText(obj.toString());
                    // The tag holds the id that submit reads back; see getBeanId.
                    cb.setTag(getBeanId(obj));
                    if(ValidateUtil.isStringValid(selected)){
                        // Bean mode matches selected against the label, not the id.
                        cb.setChecked(DataHandleUtil.string2StringList(selected, ",").contains(obj.toString()));
                    }else {
                        cb.setChecked(false);
                    }
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        boolean allChecked=isAllChecked();
                        cbAll.setChecked(allChecked);
                    });
                UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(cb);
            }
        }

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            StringBuilder sbName=new StringBuilder();
            StringBuilder sbId=new StringBuilder();

            // The mode is picked by the same test as when building. If neither list is valid,
            // submit does nothing and the popup stays open.
            if(ValidateUtil.isListValid(listString)) {
                for (int index = 0; index < llContent.getChildCount(); index++) {
                    CheckBox cb = (CheckBox) llContent.getChildAt(index);
                    if (cb.isChecked()) {
                        sbName.append(cb.getText().toString());
                        sbName.append(",");
                    }
                }
                String names=sbName.toString();
                // The trailing comma is removed, e.g. checked "A" and "C" give "A,C"; with nothing
                // checked the result is "".
                if(names.endsWith(",")){
                    names=names.substring(0,names.length()-1);
                }
                stringCallback.fun(names);
                dismiss();
            }else if(ValidateUtil.isListValid(listBean)){
                for (int index = 0; index < llContent.getChildCount(); index++) {
                    CheckBox cb = (CheckBox) llContent.getChildAt(index);
                    if (cb.isChecked()) {
                        sbName.append(cb.getText().toString());
                        sbName.append(",");

                        // Ids are appended in the same order as names, so the n-th id belongs to
                        // the n-th name.
                        sbId.append(cb.getTag().toString());
                        sbId.append(",");
                    }
                }

                String names=sbName.toString();
                String ids=sbId.toString();
                if(names.endsWith(",")){
                    names=names.substring(0,names.length()-1);
                }
                if(ids.endsWith(",")){
                    ids=ids.substring(0,ids.length()-1);
                }
                idNameCallback.fun(ids, names);
                dismiss();
            }
        });
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
    }
    /**
     * Student id for QualityRecord, id for BaseStruct, and "" for any other type, which leaves an
     * empty entry in the id list.
     */
    private String getBeanId(Object obj){
        if(obj instanceof QualityRecord){
            return ((QualityRecord) obj).getStudent_id()+"";
        }else if(obj instanceof BaseStruct){
            BaseStruct bean= (BaseStruct) obj;
            return bean.getId()+"";
        }
        return "";
    }

    /**
     * Returns true when there are no boxes at all.
     */
    private boolean isAllChecked(){
        for (int index = 0; index < llContent.getChildCount(); index++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(index);
            if (!cb.isChecked()) {
              return false;
            }
        }
        return true;
    }
}
