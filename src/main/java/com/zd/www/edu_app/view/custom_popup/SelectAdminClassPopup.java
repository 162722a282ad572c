/*
 * Bottom popup that lists classes grouped under keys from /class/selGroupByGrade and returns the
 * chosen ids and names through an IdsNamesCallback. onCreate first splits the comma-separated ids
 * and names it was given into the selection lists, then builds the view and starts the request, so
 * the preselection exists before any checkbox is made. In single mode the checkbox icons and
 * submit bar are hidden, and tapping a class asks for confirmation and returns just that class. In
 * multi mode the two lists follow every checkbox change and are submitted together. Each group's
 * header checkbox mirrors whether all its classes carry a true tag_checked tag.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class SelectAdminClassPopup extends BottomPopupView {
    private Context context;
    /**
     * Response values: each key is a group title, and its value is a JSON array of objects with
     * name and id.
     */
    private JSONObject allOptions;
    //单选还是多选
    private boolean isSingle;

    private String names;//文字
    private String ids;//id
    /**
     * Ids are kept as strings; names added here take the form key followed by class name.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    private LinearLayout llContent;

    private BasePopupView loading;

    private IdsNamesCallback callback;

    public SelectAdminClassPopup(Context context, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.ids = ids;
        this.names = names;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_from_groups;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each list keeps its empty default when its string fails the check; ids and names are
        // parsed separately.
        if (ValidateUtil.isStringValid(ids))
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        if (ValidateUtil.isStringValid(names))
            selectedNames = DataHandleUtil.string2StringList(names, ",");
        initView();
        initData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        // Single mode returns straight from the confirmation on a class tap, so it needs no submit
        // bar.
        findViewById(R.id.ll_button).setVisibility(isSingle ? GONE : VISIBLE);
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            String s = DataHandleUtil.stringList2String(selectedNames);
            // This local shadows the field, so the callback gets the current selection, not the
            // string passed in.
            String ids = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(ids, s);
            dismiss();
        });
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        NetUtils.requestLinkedMap(context, "/class/selGroupByGrade", params, object -> {
            // When values fails the validity check, the content shows the empty prompt instead of
            // groups.
            allOptions = (JSONObject) object.get("values");
            if (ValidateUtil.isJoValid(allOptions)) {
                setOptionsView();
            } else {
                setEmpty("查无班级");
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 3.0 gives 20 * 3 + 0.5 = 60.5, truncated to
     * 60.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setOptionsView() {
        Set<String> keySet = allOptions.keySet();
        for (String key : keySet) {
            // The Activity cast requires the popup to be built with an Activity context.
            final LinearLayout inflate = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.view_selector_group_4_grid, null, false);
            final CheckBox cbTitle = inflate.findViewById(R.id.cb_title);
            if (isSingle) {
                cbTitle.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//去除checkbox图标（这种方式可以指定checkbox图片）
            }
            cbTitle.setText(key);
            if (!isSingle) {
                // isChecked is read once before the loop because each child's listener resets the
                // header while the loop runs. The tag is set before setChecked so children already
                // in the target state, whose listener does not fire, still count.
                cbTitle.setOnClickListener(v -> {
                    boolean isChecked = cbTitle.isChecked();
                    GridLayout gridLayout = (GridLayout) inflate.getChildAt(1);
                    if (gridLayout.getChildCount() > 0) {
                        for (int i = 0; i < gridLayout.getChildCount(); i++) {
                            CheckBox checkBox = (CheckBox) gridLayout.getChildAt(i);
                            checkBox.setTag(R.id.tag_checked, isChecked);
                            checkBox.setChecked(isChecked);
                        }
                    }
                });
            }
            final GridLayout glBody = inflate.findViewById(R.id.gl_body);
            JSONArray ja = allOptions.getJSONArray(key);
            // Each cell is a quarter of the screen width less 20 dp; for example, 1080 px wide at
            // density 3 gives (1080 - 60) / 4 = 255 px.
            int width = (getContext().getResources().getDisplayMetrics().widthPixels - dp2px(context, 20)) / 4;
            if (ValidateUtil.isJaValid(ja)) {
                for (int j = 0; j < ja.size(); j++) {
                    JSONObject jsonObject = (JSONObject) ja.get(j);
                    String name = jsonObject.getString("name");
                    Integer id = jsonObject.getInteger("id");
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setWidth(width);
                    if (isSingle)
                        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//去除checkbox图标（这种方式可以指定checkbox图片）
                    checkBox.setText(name);
                    // The unkeyed tag holds the id string; the checked state lives in the separate
                    // keyed tag tag_checked.
                    checkBox.setTag(id + "");
                    if (isSingle) {
                        // Single mode leaves the selection lists alone and returns this class by
                        // itself once confirmed.
                        checkBox.setOnClickListener(v -> UiUtils.showConfirmPopup(context, "确定选择该班级?", () -> {
                            callback.fun(id + "", name);
                            dismiss();
                        }));
                    } else {
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            checkBox.setTag(R.id.tag_checked, isChecked);
                            cbTitle.setChecked(isAllChecked(glBody));
                            // The contains checks keep the id list free of duplicates, so repeated
                            // events do no harm.
                            if (selectedIds.contains(id + "") && !isChecked) {
                                selectedIds.remove(id + "");
                            }
                            if (!selectedIds.contains(id + "") && isChecked) {
                                selectedIds.add(id + "");
                            }
                            // The stored name joins the group key and class name with no
                            // separator.
                            String item = key + name;
                            if (isChecked) {
                                if (!selectedNames.contains(item))
                                    selectedNames.add(item);
                            } else {
                                selectedNames.remove(item);
                            }
                        });
                    }
                    // The preselection runs after the listener is attached, so in multi mode
                    // checking fires it, which sets the tag and adds the key+name entry. With no
                    // preselected ids nothing is set and the tags stay null.
                    if (ValidateUtil.isListValid(selectedIds))
                        checkBox.setChecked(selectedIds.contains(id + ""));

                    UiUtils.setWidthAndHeight(checkBox, width, DisplayUtil.dip2px(context, 45));
                    glBody.addView(checkBox);
                }
                // Sets the header state once the grid is full, so a group whose classes are all
                // preselected starts checked.
                cbTitle.setChecked(isAllChecked(glBody));
            }

            UiUtils.setWidthAndHeight(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llContent.addView(inflate);
        }
    }

    //判断gridLayout的checkbox是否全部被选中
    //又由于选中判断添加是监听checkbox的，所以只需要判断tag为true的个数
    private boolean isAllChecked(GridLayout gridLayout) {
        // Null tags count as unchecked; an empty grid returns true, since 0 == 0.
        int num = 0;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) gridLayout.getChildAt(i);
            if (checkBox.getTag(R.id.tag_checked) != null && (Boolean) checkBox.getTag(R.id.tag_checked)) {
                num++;
            }
        }
        return num == gridLayout.getChildCount();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }


    private void startLoading() {
        // One loading popup is reused, created on the first call.
        if (loading == null) {
            loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        if (loading != null)
            loading.dismiss();
    }

    /**
     * Replaces all content with one centered prompt 400 dp high.
     */
    private void setEmpty(String prompt) {
        TextView t = new TextView(context);
        t.setText(prompt);
        t.setTextSize(16);
        UiUtils.setWidthAndHeight(t, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 400));
        t.setGravity(Gravity.CENTER);
        llContent.removeAllViews();
        llContent.addView(t);
    }
}
