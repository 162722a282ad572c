package com.zd.www.edu_app.activity;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.utils.CalcUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterTextWithButtonPopup;
import java.util.ArrayList;

/**
 * OA内容界面
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {


    //通用
    int id;
    private String operation;
    private String title;
    private LinearLayout layoutContainer;
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();

    private boolean takeWritable = false;


    /**
     * Attaches three independent behaviours to one field: recalculating dependent fields,
     * mirroring input into other fields, and phone or email checking when focus leaves.
     */
    private void setEtChangeListener(OA_TableFormat item, EditText etValue, EditText etValueBig, int position) {
        //listTask中排在前边的，对会影响的显示后进行自动更新
        RelatedResult relatedResult = DataHandleUtil.isItemRelated(listTask, item);
        // The same watcher goes on both the normal and the large input, so whichever one is in use
        // triggers the recalculation.
        if (relatedResult.isRelated()) {
            TextWatcher etTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The edited value is stored in listTask before any recalculation, because the
                    // CalcUtil methods read their inputs from listTask.
                    listTask.get(position).setNameValue(s.toString());
                    ArrayList<RelatedParent> listRelatedParent = relatedResult.getListRelatedParent();
                    for (int i = 0; i < listRelatedParent.size(); i++) {
                        RelatedParent parent = listRelatedParent.get(i);
                        // parentIndex is used both in listTask and as the child position in
                        // layoutContainer, so the row views must be in the same order as listTask.
                        int parentIndex = parent.getParentIndex();
                        String formatValue = listTask.get(parentIndex).getFormatValue();
                        // If formatValue passes needChange but matches none of the cases below,
                        // value stays "" and the dependent field is cleared.
                        String value = "";
                        if (OAHelper.needChange(formatValue)) {
                            switch (formatValue) {
                                case "@calcLeaveDays":
                                    value = CalcUtil.autoCalcDays(listTask, parentIndex);
                                    break;
                                case "@calcSum":
                                    value = CalcUtil.autoCalcSum(listTask, parentIndex);
                                    break;
                                case "@calcAverage":
                                    value = CalcUtil.autoCalcAverage(listTask, parentIndex);
                                    break;
                                case "@calcProduct":
                                    value = CalcUtil.autoCalcProduct(listTask, parentIndex);
                                    break;
                            }
                            // The result is written to the visible text and to both stored values,
                            // so the display and the submitted data stay the same.
                            TextView tvValue = ((RelativeLayout) layoutContainer.getChildAt(parentIndex)).findViewById(R.id.tv_value);
                            tvValue.setText(value);
                            listTask.get(parentIndex).setNameValue(value);
                            listTask.get(parentIndex).setHiddenValue(value);
                        }
                    }
                }
            };
            etValue.addTextChangedListener(etTextWatcher);
            etValueBig.addTextChangedListener(etTextWatcher);
        }

        //设置了同步输入栏目的话
        String sameAs = item.getSameAs();
        // sameAs is a comma-separated list of 1-based order numbers; for example "3,5" updates
        // rows at child index 2 and 4.
        if (ValidateUtil.isStringValid(sameAs)) {
            // Only the normal input is mirrored; typing in the large input does not update the
            // linked rows.
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputText = s.toString();
                    String[] arrSameAs = sameAs.split(",");
                    for (int i = 0; i < arrSameAs.length; i++) {
                        // A non-numeric entry shows a message and skips only that entry; the
                        // remaining entries are still applied.
                        try {
                            int sameOrderBy = Integer.parseInt(arrSameAs[i]);
                            TextView tvValue = layoutContainer.getChildAt(sameOrderBy - 1).findViewById(R.id.tv_value);
                            EditText etValue = layoutContainer.getChildAt(sameOrderBy - 1).findViewById(R.id.et_value);
                            tvValue.setText(inputText);
                            // Setting text on the target input also runs any watchers attached to
                            // that target.
                            etValue.setText(inputText);
                        } catch (NumberFormatException e) {
                            UiUtils.showInfo(context, "同步栏目设置有误");
                        }
                    }
                }
            });
        }

        //对于表单输入合法性的验证
        String formatValue = item.getFormatValue();
        // formatValue must be non-null here, or equals() throws.
        if (formatValue.equals("@checkPhone") || formatValue.equals("@checkEmail")) {
            // A view keeps only one focus listener, so whichever of this and the one in
            // setEtClickListener is set later is the one in effect.
            etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        EditText et = (EditText) v;
                        switch (formatValue) {
                            case "@checkEmail":
                                if (!ValidateUtil.isValidEmail(et.getText().toString())) {
                                    ((EditText) v).setError("email格式有误");
                                }
                                break;
                            case "@checkPhone":
                                if (!ValidateUtil.isValidPhoneNumber(et.getText().toString())) {
                                    ((EditText) v).setError("手机号码格式有误");
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    private void setHint(OA_TableFormat item, TextView tvValue, EditText etValue, EditText etValueBig) {
        boolean isWriteable;
        String formatValue = item.getFormatValue();
        // takeWritable decides which of the two writable flags on the item is used; the same
        // choice is repeated in the other methods.
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        if (formatValue.equals("@calcLeaveDays") ||
                formatValue.equals("@calcSum") ||
                formatValue.equals("@calcAverage") ||
                formatValue.equals("@calcProduct")) {
            tvValue.setHint("该值为自动计算");
        }
        if (!isWriteable) {//不可写时提示文字显示为浅灰色
            // Opaque light grey in ARGB, so hints on read-only fields look disabled.
            tvValue.setHintTextColor(0xffDCDCDC);
            etValue.setHintTextColor(0xffDCDCDC);
            etValueBig.setHintTextColor(0xffDCDCDC);
        }
    }


    private void setTvClickListener(int position, OA_TableFormat item, TextView tvValue) {
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Line index 1 is the second line; a count of 0 means no text was cut off there,
                // so a tap edits the value. If text was cut off, the tap shows the full value
                // instead.
                if (tvValue.getLayout().getEllipsisCount(1) == 0) {
                    boolean isWritable;
                    if (takeWritable) {
                        isWritable = item.isWriteable();
                    } else {
                        isWritable = item.isIsWriteable();
                    }
                    if (isWritable) {
                        performSelect(position, item, tvValue);
                    } else {
                        UiUtils.showInfo(context, "抱歉,您暂无权限录入此项");
                    }
                } else {
                    //有省略，直接显示提示框
                    showItemInfo(position, item, tvValue);
                }
            }
        });
    }

    private void setEtClickListener(int position, OA_TableFormat item, EditText etValue) {
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isWriteable;
                    if (takeWritable) {
                        isWriteable = item.isWriteable();
                    } else {
                        isWriteable = item.isIsWriteable();
                    }
                    if (!isWriteable) {
                        UiUtils.showInfo(context, "抱歉，您暂无权限录入");
                    }
                }
            }
        });

        boolean isWriteable;
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        // Read-only inputs can still be tapped to read their full text in a dialog. Nothing is
        // shown when the input is empty.
        if (!isWriteable) {
            etValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(etValue.getText())) {
                        UiUtils.showTextDialog(context, item.getFieldName(), etValue.getText().toString());
                    }
                }
            });
        }
    }


    private void showItemInfo(int position, OA_TableFormat item, TextView tvValue) {
        String content;
        String text2Handle = tvValue.getText().toString();
        String format = item.getFormatValue();
        // Formats containing "reservation", in any letter case, use a separate display builder.
        if (format.toLowerCase().contains("reservation")) {
            content = DataHandleUtil.generateReservationString2Display(text2Handle);
        } else {
            content = DataHandleUtil.generateString2Display(text2Handle);
        }

        String btnContent = null;
        switch (operation) {
            case "todo_work":
                if (item.getFormatValue().toLowerCase().contains("reservation")) {
                    btnContent = "去审批";
                }
                break;
            case "add_work":
                btnContent = "重新选择";
                break;
            default:
                break;
        }

        new XPopup.Builder(context)
                .asCustom(new CenterTextWithButtonPopup(context, item.getFieldName(), content, btnContent, new SimpleCallback() {
                    @Override
                    public void fun() {
                        performSelect(position, item, tvValue);
                    }
                }))
                .show();
    }


    private void showAllSelectedData(int position, OA_TableFormat item, TextView tvValue) {
        boolean isWriteable;
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        String content;

        String text2Handle = tvValue.getText().toString();
        String format = item.getFormatValue();
        if (format.toLowerCase().contains("reservation")) {
            content = DataHandleUtil.generateReservationString2Display(text2Handle);
        } else {
            content = DataHandleUtil.generateString2Display(text2Handle);
        }

        String btnContent = null;
        switch (operation) {
            case "todo_work":
                if (item.getFormatValue().toLowerCase().contains("reservation")) {
                    btnContent = "去审批";
                }
                break;
            case "add_work":
                btnContent = "重新选择";
                break;
            default:
                break;
        }

        // The positive button runs performSelect, just as the button in showItemInfo does.
        new MaterialDialog.Builder(context).
                title(item.getFieldName()).
                content(content).
                positiveText(btnContent).
                negativeText("返回").
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        performSelect(position, item, tvValue);
                    }
                }).
                show();

    }


}
