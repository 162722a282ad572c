/*
 * A bottom popup that lets the user pick one class with radio buttons or several with checkboxes,
 * listed under grade header rows, and hands the chosen ids and names to an IdsNamesCallback. In
 * standard mode the groups come from BaseInfo.getGradeClassInfo(). In custom mode it asks the
 * server for classes, builds a class-type list, and renders the first type's classes grouped by
 * grade. Rows are preselected from the comma-separated ids passed in. On submit it walks the
 * rendered rows in order, and each header row supplies the grade name that may be prefixed to the
 * class names after it.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every row goes into rg when isSingle is true and into llContent otherwise, and every builder and
 * reader chooses its container by that same flag. The opening ids and names are only read once, in
 * initData.
 */
public class SelectClassPopup extends BottomPopupView {

    private Context context;
    OAItem data;
    boolean isCustom;
    boolean isSingle;
    private String gradeIds;
    private String names;
    private String ids;
    IdsNamesCallback callback;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private List<ExpandBaseInfoStruct> listAllClass;
    /**
     * Ids that start out checked; initData replaces this list with the parsed ids argument, and
     * the row builders check a row when its id is in it.
     */
    private List<String> listSelectedId = new ArrayList<>();
    /**
     * Set from the restrict JSON field gradeName, where only the value 1 turns it on; submit then
     * prefixes each class name with its grade header's text.
     */
    private boolean showGrade;
    private List<BaseInfoStruct> listClassType = new ArrayList<>();
    private BaseInfoStruct classTypeBean;
    /**
     * Holds the server's values object: each class-type id maps to an object whose keys are grade
     * names and whose values are arrays of objects with name and id. It is only set in a
     * successful custom-mode response.
     */
    private JSONObject joAllClass;
    /**
     * Index last picked in the custom grade-jump selector, passed back as the preselected position
     * the next time that selector opens.
     */
    private int classPosition4Custom = 0;
    private RadioGroup rg;

    public SelectClassPopup(Context context, OAItem data, boolean isCustom, String gradeIds, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.data = data;
        this.isCustom = isCustom;
        this.gradeIds = gradeIds;
        this.isSingle = isSingle;
        this.names = names;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        // Closing with this button skips handleSubmit, so the callback is not called.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // handleSubmit reads checked state from the live rows, so it must run before dismiss tears
        // the popup down.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        Button btnGrade = findViewById(R.id.btn_grade);
        // The grade-jump button works only in standard mode; custom mode uses the class-type and
        // class buttons, which are hidden in standard mode.
        btnGrade.setVisibility(isCustom ? View.GONE : View.VISIBLE);
        if (isCustom) btnGrade.setVisibility(View.GONE);
        else btnGrade.setOnClickListener(v -> selectGrade());
        Button btnClassType = findViewById(R.id.btn_class_type);
        if (isCustom) btnClassType.setOnClickListener(v -> selectClassType());
        else btnClassType.setVisibility(View.GONE);
        Button btnClass = findViewById(R.id.btn_class);
        if (isCustom) btnClass.setOnClickListener(v -> selectCustomClass());
        else btnClass.setVisibility(View.GONE);
    }

    private void initData() {
        if (ValidateUtil.isStringValid(ids)) {
            listSelectedId = DataHandleUtil.string2StringList(ids, ",");
        }
        if (ValidateUtil.isStringValid(names)) {
            DataHandleUtil.string2StringList(names, ",");
        }
        // The restrict string is JSON; getCustomClassData parses it again later to read
        // customClassType.
        String ext = data.getRestrict();
        if (ValidateUtil.isStringValid(ext)) {
            JSONObject joExt = JSON.parseObject(ext);
            Integer showGradeInt = joExt.getInteger("gradeName");
            showGrade = showGradeInt != null && showGradeInt == 1;
        }
        // The data source depends on the mode. Standard mode builds rows at once, while custom
        // mode builds them only when the network response arrives.
        if (isCustom) getCustomClassData();
        else getClassData();
    }

    private void selectGrade() {
        if (!ValidateUtil.isListValid(listAllClass)) {
            UiUtils.showInfo(context, "查无年级");
            return;
        }
        // The picked text is matched against row text in the active container. instanceof TextView
        // also matches RadioButton and CheckBox rows, so the first row in order with equal text is
        // used, and headers come before their classes.
        String[] strings = DataHandleUtil.list2StringArray(listAllClass);
        SelectorUtil.showSingleSelector(context, "请选择年级", strings, null, -1, true, (position, text) -> {
            if (isSingle) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    View view = rg.getChildAt(i);
                    if (view instanceof TextView) {
                        if (text.equals(((TextView) view).getText().toString())) {
                            // getTop is measured inside the row's own container, and the
                            // ScrollView is scrolled to that offset so the matching header lands
                            // at the top.
                            int realTop = view.getTop();
                            scrollView.scrollTo(0, realTop);
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View view = llContent.getChildAt(i);
                    if (view instanceof TextView) {
                        if (text.equals(((TextView) view).getText().toString())) {
                            int realTop = view.getTop();
                            scrollView.scrollTo(0, realTop);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void getClassData() {
        listAllClass = BaseInfo.getGradeClassInfo();
        setClass();
    }

    private void setClass() {
        // Rows are cleared first so a rebuild never stacks onto old rows.
        if (isSingle) rg.removeAllViews();
        else llContent.removeAllViews();
        if (!ValidateUtil.isListValid(listAllClass)) {
            setEmpty("抱歉,查无班级");
            return;
        }

        // Each grade gives one header TextView followed by one row per class in its sub-list; a
        // grade with an empty sub-list shows only its header.
        for (int i = 0; i < listAllClass.size(); i++) {
            ExpandBaseInfoStruct baseInfoStruct = listAllClass.get(i);
            String gradeName = baseInfoStruct.getName();
            TextView tv = new TextView(context);
            tv.setText(gradeName);
            tv.setBackgroundColor(0xffebf5ff);
            tv.setTextColor(0xff4da8ff);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(18);
            tv.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47));
            if (isSingle) rg.addView(tv);
            else llContent.addView(tv);

            ArrayList<BaseInfoStruct> sublist = baseInfoStruct.getSubList();
            if (ValidateUtil.isListValid(sublist)) {
                for (int j = 0; j < sublist.size(); j++) {
                    BaseInfoStruct subBean = sublist.get(j);
                    String name = subBean.getName();
                    String id = subBean.getId();
                    if (isSingle) {
                        RadioButton rb = new RadioButton(context);
                        rb.setText(name);
                        // The class id is kept in the tag; the submit readers turn it back into a
                        // string.
                        rb.setTag(id);
                        UiUtils.setWidthAndHeight(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(rb, 30, 0, 0, 0);
                        rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rb);
                        // RadioGroup gives a child with no id a generated id when it is added, so
                        // this check must come after addView. If several preselected ids match in
                        // single mode, the last one checked stays checked.
                        if (listSelectedId.contains(id)) rg.check(rb.getId());
                    } else {
                        CheckBox cb = new CheckBox(context);
                        cb.setText(name);
                        cb.setTag(id);
                        boolean isSelectd = listSelectedId.contains(id);
                        cb.setChecked(isSelectd);
                        UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        UiUtils.setMargins(cb, 30, 0, 0, 0);
                        cb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        llContent.addView(cb);
                    }
                }
            }
        }
    }

    private void selectCustomClass() {
        // classTypeBean stays null until a custom response with at least one class type has
        // arrived, so this also covers a tap before loading ends or after a failed load.
        if (classTypeBean == null) {
            setEmpty("抱歉,查无班级");
            UiUtils.showInfo(context, "查无班级");
            return;
        }
        JSONObject joClasses = joAllClass.getJSONObject(classTypeBean.getId());
        if (!ValidateUtil.isJoValid(joClasses)) {
            setEmpty("抱歉,查无班级");
            UiUtils.showInfo(context, "查无班级");
            return;
        }
        // The selector offers the grade-name keys of the current type. setCustomClassByClassType
        // iterates the keySet of the same object, so these names match the header texts it
        // rendered.
        Set<String> set = joClasses.keySet();
        List<String> listGradeName = new ArrayList<>(set);
        String[] gradeNameArr = DataHandleUtil.list2StringArray(listGradeName);
        SelectorUtil.showSingleSelector(context, "请选择班级", gradeNameArr, null, classPosition4Custom, true, (position, text) -> {
            // The index is remembered even though the lookup below may find no matching header.
            classPosition4Custom = position;
            if (isSingle) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    View view = rg.getChildAt(i);
                    if (view instanceof TextView) {
                        if (text.equals(((TextView) view).getText().toString())) {
                            int realTop = view.getTop();
                            scrollView.scrollTo(0, realTop);
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View view = llContent.getChildAt(i);
                    if (view instanceof TextView) {
                        if (text.equals(((TextView) view).getText().toString())) {
                            int realTop = view.getTop();
                            scrollView.scrollTo(0, realTop);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void selectClassType() {
        if (!ValidateUtil.isListValid(listClassType)) {
            UiUtils.showInfo(context, "查无班级类型");
            return;
        }
        String[] strings = DataHandleUtil.list2StringArray(listClassType);
        // With no current type the empty name is passed to SelectorUtil.getCheckedPosition to get
        // the preselected index.
        String curName = classTypeBean == null ? "" : classTypeBean.getName();
        int position = SelectorUtil.getCheckedPosition(curName, strings);
        SelectorUtil.showSingleSelector(context, "请选择班级类型", strings, null, position, true, (_position, text) -> {
            // The picked index maps straight into listClassType because the selector strings were
            // built from that list in the same order.
            classTypeBean = listClassType.get(_position);
            setCustomClassByClassType(classTypeBean.getId());
            // After the rows are rebuilt for the new type, the old scroll offset no longer fits,
            // so the view returns to the top.
            scrollView.scrollTo(0, 0);
        });
    }

    private void setCustomClassByClassType(String classTypeId) {
        if (isSingle) rg.removeAllViews();
        else llContent.removeAllViews();
        // A type id that has no classes object, or an invalid one, shows the empty message instead
        // of rows.
        JSONObject joClasses = joAllClass.getJSONObject(classTypeId);
        if (!ValidateUtil.isJoValid(joClasses)) {
            setEmpty("抱歉,查无班级");
            return;
        }
        Set<String> set = joClasses.keySet();
        if (set.size() > 0) {
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String gradeName = it.next();
                TextView tv = new TextView(context);
                tv.setText(gradeName);
                tv.setBackgroundColor(0xffebf5ff);
                tv.setTextColor(0xff4da8ff);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(18);
                tv.setPadding(50, 0, 0, 0);
                UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47));
                if (isSingle) rg.addView(tv);
                else llContent.addView(tv);
                // Each grade's value must be an array of objects, since every element is cast to
                // JSONObject and read for name and id.
                JSONArray jaClass = joClasses.getJSONArray(gradeName);
                if (ValidateUtil.isJaValid(jaClass)) {
                    for (int j = 0; j < jaClass.size(); j++) {
                        JSONObject joClass = (JSONObject) jaClass.get(j);
                        String name = joClass.getString("name");
                        String id = joClass.getString("id");
                        if (isSingle) {
                            RadioButton rb = new RadioButton(context);
                            rb.setText(name);
                            rb.setTag(id);
                            UiUtils.setWidthAndHeight(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            UiUtils.setMargins(rb, 30, 0, 0, 0);
                            rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                            rg.addView(rb);
                            if (listSelectedId.contains(id)) rg.check(rb.getId());
                        } else {
                            CheckBox cb = new CheckBox(context);
                            cb.setText(name);
                            cb.setTag(id);
                            boolean isSelectd = listSelectedId.contains(id);
                            cb.setChecked(isSelectd);
                            UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            UiUtils.setMargins(cb, 30, 0, 0, 0);
                            cb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                            llContent.addView(cb);
                        }

                    }
                }
            }
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct struct = getSingleSelectedClass();
            // The callback is called on every submit; when nothing is selected it gets two empty
            // strings so the caller can clear its value.
            if (struct != null)
                callback.fun("" + struct.getId(), struct.getName());
            else callback.fun("", "");
        } else {
            // In multi mode the id and name fields each hold a comma-joined list built by
            // getMultiSelectedClasses.
            BaseInfoStruct bs = getMultiSelectedClasses();
            if (bs != null)
                callback.fun(bs.getId(), bs.getName());
            else
                callback.fun("", "");
        }
    }


    private void getCustomClassData() {
        // The request carries the logged-in user's id, area id and ukey from
        // ConstantsData.loginData.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        String ext = data.getRestrict();
        // With no restrict string no request is sent, and the list stays empty with no message.
        if (!ValidateUtil.isStringValid(ext)) return;
        JSONObject joExt = JSON.parseObject(ext);
        String customClassType = joExt.getString("customClassType");
        JSONObject jo = new JSONObject();
        jo.put("classType", customClassType);
        // gradeIds goes into the request only when it is non-empty, so without it the server gets
        // only the class type.
        if (ValidateUtil.isStringValid(gradeIds)) jo.put("gradeIds", gradeIds);
        dcReq.setData(jo);
        // The request runs on a new thread and the callbacks come back on the main thread, because
        // they change views.
        RetrofitManager.builder().getService()
                .selCustomClass(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onError(Throwable e) {
                        setEmpty("数据获取失败：" + e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // The response data is serialized and parsed again so it can be read
                            // as a JSONObject whatever type getData returns.
                            JSONObject joRsp = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
                            joAllClass = joRsp.getJSONObject("values");
                            // classType maps each class-type id to its display name. Each pair
                            // becomes one entry of listClassType, in key order.
                            JSONObject joClassType = joRsp.getJSONObject("classType");
                            Set<String> set = joClassType.keySet();
                            if (set.size() > 0) {
                                Iterator<String> it = set.iterator();
                                while (it.hasNext()) {
                                    String id = it.next();
                                    String name = joClassType.getString(id);
                                    BaseInfoStruct bs = new BaseInfoStruct(id, name);
                                    listClassType.add(bs);
                                }
                            }
                            if (ValidateUtil.isListValid(listClassType)) {
                                // The first class type is chosen by default and its classes are
                                // rendered at once.
                                classTypeBean = listClassType.get(0);
                                setCustomClassByClassType(classTypeBean.getId());
                            } else {
                                setEmpty("抱歉，查无班级：无班级类型");
                            }
                        } else {
                            // On a non-zero code the server's prompt is shown and the popup
                            // closes.
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                            setEmpty("抱歉,查无数据");
                            dismiss();
                        }
                    }
                });
    }

    /**
     * The message row replaces every row in the active container. It is a plain TextView, so the
     * submit readers take it for a header and find no selection.
     */
    private void setEmpty(String msg) {
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextSize(16);
        UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 400));
        tv.setGravity(Gravity.CENTER);
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(tv);
        } else {
            llContent.removeAllViews();
            llContent.addView(tv);
        }
    }

    /**
     * Walks the rows in order and keeps the text of the last header seen, so each radio button is
     * paired with the grade above it. RadioButton is itself a TextView, which is why the header
     * test excludes it.
     */
    private BaseInfoStruct getSingleSelectedClass() {
        BaseInfoStruct bs = null;
        String gradeName = "";
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            if (child instanceof TextView && !(child instanceof RadioButton)) {
                gradeName = ((TextView) child).getText().toString();
            } else if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                if (rb.isChecked()) {
                    bs = new BaseInfoStruct();
                    bs.setId(rb.getTag().toString());
                    String name = rb.getText().toString();
                    // The grade is joined to the name with no separator: header "G1" and class
                    // "C2" give "G1C2".
                    if (showGrade) name = gradeName + name;
                    bs.setName(name);
                    // Only the first checked button is returned; a RadioGroup normally keeps at
                    // most one checked.
                    return bs;
                }
            }
        }
        return bs;
    }

    /**
     * Collects every checked checkbox in row order, appending each id and name with a trailing
     * comma. Example: checked ids 5 and 9 named A and B give "5,9," and "A,B,", which are trimmed
     * to "5,9" and "A,B".
     */
    private BaseInfoStruct getMultiSelectedClasses() {
        BaseInfoStruct bs = null;
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        String gradeName = "";
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            // CheckBox is also a TextView, so it is excluded here and treated only as a selectable
            // row.
            if (child instanceof TextView && !(child instanceof CheckBox)) {
                gradeName = ((TextView) child).getText().toString();
            } else if (child instanceof CheckBox) {

                CheckBox cb = (CheckBox) child;
                if (cb.isChecked()) {
                    sbId.append(cb.getTag().toString()).append(",");
                    String name = cb.getText().toString();
                    if (showGrade) name = gradeName + name;
                    sbName.append(name).append(",");
                }
            }
        }
        String idStr = sbId.toString();
        String nameStr = sbName.toString();
        // Ids and names are always appended in pairs, so when the id string ends with a comma the
        // name string does too, and both lose one character.
        if (idStr.endsWith(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
            nameStr = nameStr.substring(0, nameStr.length() - 1);
        }
        // With nothing checked the id string is empty and null is returned, which handleSubmit
        // turns into empty strings.
        if (ValidateUtil.isStringValid(idStr)) {
            bs = new BaseInfoStruct();
            bs.setId(idStr);
            bs.setName(nameStr);
            return bs;
        }
        return bs;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 90% of the window height; taller content scrolls inside the
        // ScrollView.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must hold every view id that initView looks up, including iv_close,
        // btn_submit, scrollView, ll_content, rg and the three buttons.
        return R.layout.popup_select_class;
    }
}
