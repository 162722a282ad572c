/*
 * Bottom XPopup sheet titled by the caller, holding dismiss, submit, selected and filter buttons.
 * onCreate sets the title and wires the buttons through initButtons; both dismiss and submit close
 * the sheet. The single flag, the initial names and ids and the previous page position are kept in
 * fields set by the constructor and setPreviousPagePosition.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;

public class SelectTeacherPopup extends BottomPopupView {
    private Context context;
    private String title;

    private int previousPagePosition;
    private LinearLayout llContent;

    public void setPreviousPagePosition(int previousPagePosition) {
        this.previousPagePosition = previousPagePosition;
    }

    boolean isSingle;
    private String names;
    private String ids;

    public SelectTeacherPopup(Context context, String title, boolean isSingle, String names, String ids) {
        super(context);
        this.context=context;
        this.title=title;
        this.isSingle=isSingle;
        this.names=names;
        this.ids=ids;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_teacher;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText(title);

        initButtons();

        // The content container is stored in the field only when isSingle is false.
        if(!isSingle){
            llContent=findViewById(R.id.ll_content);
        }


        LinearLayout llContent=findViewById(R.id.ll_content);

    }

    private void initButtons(){
        findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit closes the sheet without passing anything back.
                dismiss();
            }
        });
        findViewById(R.id.btn_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at 90% of the window, e.g. 2000 px gives 1800 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

}
