/*
 * Lets the user pick one or more teachers from server-supplied groups and hands the picks back to
 * the caller as a JSON result. Intent extras set the mode ("multi" for checkboxes, anything else
 * for radios), prior selections, and a position to echo back. A grade filter and one of three
 * group types decide which request runs: getDepartmentData, getDutyData or getSubjectData. Each
 * response is cached in its own list field and bound to the expandable list through a checkbox or
 * radio adapter. Child clicks and the checkbox adapter callback both go through updateSelect,
 * which keeps listSelected current until submit serializes it.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExpandableCheckAdapter;
import com.zd.www.edu_app.adapter.ExpandableRadioAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.HttpRequestHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.IExpandableCheckAdapterCB;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setView, setTitle, setRightIcon, setRightText, ivRight, context and the click dispatch that
 * onClick overrides are all inherited, not declared here.
 */
public class SelectTeacherActivity extends BaseActivity {

    /**
     * These views are assigned when ButterKnife.bind runs in onCreate and are null before that
     * call.
     */
    @BindView(R.id.tv_grade_type)
    public TextView tvGradeType;
    @BindView(R.id.tv_select_teacher_type)
    public TextView tvSelectTeacherType;
    @BindView(R.id.tv_select_teacher_title)
    public TextView tvSelectTeacherTitle;
    @BindView(R.id.tv_select_teacher_value)
    public TextView tvSelectTeacherValue;
    @BindView(R.id.elv_select_multi)
    public ExpandableListView elvSelectMulti;

    /**
     * Read from the "select_mode" extra and dereferenced with equals throughout, so the extra must
     * be present; only the exact value "multi" selects checkbox mode.
     */
    private String selectMode;
    /**
     * Sent as the "type" field, and only in the department request.
     */
    private int type;
    /**
     * Comma-separated ids of teachers chosen earlier; each piece goes through Integer.parseInt, so
     * every piece must be numeric.
     */
    private String hiddenValue;
    /**
     * Names matched to hiddenValue by index; if there are fewer names than ids, the extra ids get
     * empty names.
     */
    private String nameValue;
    private List<BaseStruct> typeArr;
    private String[] arrHead = new String[]{"分组类型", "部门"};
    private List<View> listPopupViews = new ArrayList<>();
    /**
     * The three group caches: an empty cache makes a click on the value view fetch from the server
     * instead of opening the picker.
     */
    private ArrayList<ExpandBaseInfoStruct> listSubject = new ArrayList<>();
    private ArrayList<ExpandBaseInfoStruct> listDuty = new ArrayList<>();
    private ArrayList<ExpandBaseInfoStruct> listDepartment = new ArrayList<>();
    /**
     * A synthetic first entry with id 0 comes first, followed by BaseInfo.gradeTypeInfo; the first
     * entry is the default.
     */
    private List<GradeType> listGradeType = new ArrayList<>();
    /**
     * Sent as the grade filter in all three data requests; it starts at the id of the first grade
     * entry, which is 0.
     */
    private int gradeId;
    private String currentGroupType;
    /**
     * Passed back unchanged in the result so the caller can tell which of its rows started this
     * screen.
     */
    private int lastPagePosition;

    /**
     * Only the adapter that matches selectMode is ever built, and checkInit and childListener pick
     * the same one by the same test.
     */
    private ExpandableRadioAdapter radioAdapter;
    private ExpandableCheckAdapter checkAdapter;

    private int curType;

    /**
     * Binding must happen before initView, which writes to the bound views. initData must come
     * last because its request callback reads tvSelectTeacherValue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_teacher);
        setTitle("选择老师");

        ButterKnife.bind(this);

        initView();
        initData();
    }

    /**
     * The labels start on the department group, which matches the department request that initData
     * fires. The three clicks route to onClick.
     */
    public void initView() {
        setRightIcon(R.mipmap.ic_more);
        tvSelectTeacherType.setText("部门选择");
        tvSelectTeacherTitle.setText("部门选择");

        tvGradeType.setOnClickListener(this);
        tvSelectTeacherType.setOnClickListener(this);
        tvSelectTeacherValue.setOnClickListener(this);
    }

    /**
     * Reads the extras, rebuilds the earlier selection, seeds the grade list and loads the
     * department groups.
     */
    public void initData() {
        Intent intent = getIntent();
        selectMode = intent.getStringExtra("select_mode");
        type = intent.getIntExtra("type", 0);
        hiddenValue = intent.getStringExtra("hiddenValue");
        nameValue = intent.getStringExtra("nameValue");
        lastPagePosition = intent.getIntExtra("position", 0);
        // Only single mode gets a text button on the right; clicking it reaches submit through
        // onClick.
        if (!selectMode.equals("multi")) {
            setRightText("确定");
        }

        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        // Parsing is skipped for a blank id string, so the loop below runs zero times.
        if (!CommonUtils.isBlank(hiddenValue)) {
            ids = CommonUtils.splitStrToStrList(hiddenValue, ",");
            names = CommonUtils.splitStrToStrList(nameValue, ",");
        }
        // Pairs ids and names by index. For example, "3,7" with "Li" yields (3,"Li") and (7,"").
        for (int j = 0; j < ids.size(); j++) {
            int id = Integer.parseInt(ids.get(j));
            String name = "";
            if (names.size() > j) {
                name = names.get(j);
            }
            listSelected.add(new BaseStruct(id, name));
        }

        listGradeType.add(new GradeType("全部", 0));
        listGradeType.addAll(BaseInfo.gradeTypeInfo);
        gradeId = listGradeType.get(0).getId();
        tvGradeType.setText(listGradeType.get(0).getName());

        getDepartmentData();
    }

    /**
     * The current selection, keyed by integer id. Multi mode keeps ids unique; single mode
     * replaces the list wholesale. submit serializes it as the screen's result.
     */
    private List<BaseStruct> listSelected = new ArrayList<>();

    /**
     * Posts type and grade filter and parses the answer into listDepartment. It then either binds
     * that list or opens the group picker, depending on the value view.
     */
    private void getDepartmentData() {
        DcReq req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("gradeType", gradeId);
        req.setData(jo);
        // The request runs on a new thread and results arrive on the main thread, so onNext may
        // touch views.
        RetrofitManager.builder().getService().selTeacherDepartmentExt(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves listDepartment and the list view as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Only response code 0 is handled; any other code changes nothing.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // The data object is turned back into JSON with Gson so fastjson can
                            // parse it as a typed ExpandBaseInfoStruct list.
                            String json = new Gson().toJson(dcRsp.getData());
                            listDepartment = (ArrayList<ExpandBaseInfoStruct>)
                                    JSONArray.parseArray(json, ExpandBaseInfoStruct.class);
                            // An empty value view, as it is at start-up and right after a
                            // group-type change, binds every group. A non-empty one opens the
                            // picker instead.
                            if (TextUtils.isEmpty(tvSelectTeacherValue.getText())) {
                                if (selectMode.equals("multi")) {//多选
                                    initMultiSelectAdapter(listDepartment);
                                } else {
                                    initSingleSelectAdapter(listDepartment);
                                }
                            } else {
                                showGroupItemSelector("部门", listDepartment);
                            }
                        }
                    }
                });
    }

    private void getTeacherByDuty() {
        DcReq req = DcJsonHelper.getBestDcReq();

        JSONObject jo = new JSONObject();
        jo.put("type", "0");

        req.setData(jo);
        RetrofitManager.builder().getService().selTeacherDutyExt(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {

                    }
                });
    }

    /**
     * A new checkbox adapter is built on every call. checkInit then re-checks rows from
     * listSelected, so ticks made in one list still show after switching lists.
     */
    private void initMultiSelectAdapter(List<ExpandBaseInfoStruct> list) {
        checkAdapter = new ExpandableCheckAdapter(this, list);

        if (ValidateUtil.isListValid(listSelected)) {
           checkInit(list);
        }
        // The adapter reports state changes through cb, which ends up in updateSelect.
        checkAdapter.setCb(cb);
        elvSelectMulti.setOnChildClickListener(childListener);
        elvSelectMulti.setAdapter(checkAdapter);
    }

    /**
     * Same as the multi version, but with radios and no adapter callback; selection changes arrive
     * only through childListener.
     */
    private void initSingleSelectAdapter(List<ExpandBaseInfoStruct> list) {
        radioAdapter = new ExpandableRadioAdapter(this, list);

        if (ValidateUtil.isListValid(listSelected)) {
            checkInit(list);
        }
        elvSelectMulti.setOnChildClickListener(childListener);
        elvSelectMulti.setAdapter(radioAdapter);
    }

    /**
     * Scans selections × groups × children. A child's id is a string and is compared with the
     * selected int id as text: selected 7 matches child "7" but not "07". In single mode, several
     * earlier ids can each check a radio here.
     */
    private void checkInit(List<ExpandBaseInfoStruct> list) {
        for (BaseStruct baseStruct : listSelected) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getSubList().size(); j++) {
                    if (list.get(i).getSubList().get(j).getId().equals("" + baseStruct.getId())) {
                        if (selectMode.equals("multi")) {//多选
                            checkAdapter.setCheckState(i, j, true);
                        } else {
                            radioAdapter.setCheckState(i, j, true);
                        }
                    }
                }
            }
        }
    }

    private IExpandableCheckAdapterCB cb = new IExpandableCheckAdapterCB() {
        @Override
        public void fun(List<BaseStruct> list, boolean state) {
            updateSelect(list, state);
        }
    };

    /**
     * In multi mode, checked values are merged in and unchecked ones removed. In single mode the
     * list is replaced: a checked click makes the one-item list the whole selection, and an
     * uncheck empties it.
     */
    private void updateSelect(List<BaseStruct> values, boolean state) {
        if (selectMode.equals("multi")) {
            if (state) {
                addSelect(values);
            } else {
                removeSelect(values);
            }
        } else {
            if (state) {
                listSelected = values;
            } else {
                listSelected = new ArrayList<>();
            }
        }
    }

    /**
     * Builds a new list holding only entries whose id is absent from values. For example,
     * selection {3,7,9} minus {7} gives {3,9}.
     */
    private void removeSelect(List<BaseStruct> values) {
        List<BaseStruct> ret = new ArrayList<>();
        for (BaseStruct baseStruct : listSelected) {
            boolean isfind = false;
            for (BaseStruct value : values) {
                if (value.getId() == baseStruct.getId()) {
                    isfind = true;
                    break;
                }
            }
            if (!isfind) {
                ret.add(baseStruct);
            }
        }
        listSelected = ret;
    }

    /**
     * Appends each value whose id is not yet selected. For example, selection {3} plus {3,5} gives
     * {3,5}; duplicates are dropped by id, not by name.
     */
    private void addSelect(List<BaseStruct> values) {
        for (BaseStruct value : values) {
            boolean isfind = false;
            if (ValidateUtil.isListValid(listSelected)) {
                for (BaseStruct baseStruct : listSelected) {
                    if (baseStruct.getId() == value.getId()) {
                        isfind = true;
                        break;
                    }
                }
            }
            if (!isfind) {
                listSelected.add(value);
            }
        }
    }

    /**
     * Toggles the tapped row's own control, copies the new state into the adapter, refreshes it
     * and reports the child to updateSelect. Returning true marks the click as handled.
     */
    private ExpandableListView.OnChildClickListener childListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            boolean state = false;
            if (selectMode.equals("multi")) {
                CheckBox cb = v.findViewById(R.id.checkList_item);
                cb.toggle();
                // The adapter is told the state explicitly because the row view is recycled and
                // would otherwise lose the toggle on redraw.
                checkAdapter.setCheckState(groupPosition, childPosition, cb.isChecked());
                checkAdapter.notifyDataSetChanged();
                state = cb.isChecked();
                List<BaseStruct> arr = new ArrayList<>();
                BaseInfoStruct item = ((BaseInfoStruct) checkAdapter.getChild(groupPosition, childPosition));
                // The child's string id must parse as an int, since the selection is keyed by int.
                arr.add(new BaseStruct(Integer.parseInt(item.getId()), item.getName()));
                updateSelect(arr, state);
            } else {
                RadioButton cb = v.findViewById(R.id.radio_item);
                // RadioButton.toggle only turns a radio on, so tapping an already checked radio
                // keeps state true and the selection unchanged.
                cb.toggle();
                radioAdapter.setCheckState(groupPosition, childPosition, cb.isChecked());
                radioAdapter.notifyDataSetChanged();
                state = cb.isChecked();
                List<BaseStruct> arr = new ArrayList<>();
                BaseInfoStruct item = ((BaseInfoStruct) radioAdapter.getChild(groupPosition, childPosition));
                arr.add(new BaseStruct(Integer.parseInt(item.getId()), item.getName()));
                updateSelect(arr, state);
            }
            return true;
        }
    };

    /**
     * Same flow as getDepartmentData but through HttpRequestHelper, passing 0 and the grade id;
     * whether non-success responses reach the callback depends on that helper.
     */
    private void getSubjectData() {
        HttpRequestHelper helper = new HttpRequestHelper(this);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Each call overwrites the cache, so a grade change replaces the subject groups.
                listSubject = (ArrayList<ExpandBaseInfoStruct>) DcJsonHelper.getDataArray(dcRsp.getData(), ExpandBaseInfoStruct.class);
                if (TextUtils.isEmpty(tvSelectTeacherValue.getText())) {
                    if (selectMode.equals("multi")) {//多选
                        initMultiSelectAdapter(listSubject);
                    } else {
                        initSingleSelectAdapter(listSubject);
                    }
                } else {
                    showGroupItemSelector("学科", listSubject);
                }
            }
        });
        helper.selTeacherCourseExt(0, gradeId);
    }

    /**
     * The duty-group counterpart of getSubjectData, filling listDuty.
     */
    private void getDutyData() {
        HttpRequestHelper helper = new HttpRequestHelper(this);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listDuty = (ArrayList<ExpandBaseInfoStruct>) DcJsonHelper.getDataArray(dcRsp.getData(), ExpandBaseInfoStruct.class);
                if (TextUtils.isEmpty(tvSelectTeacherValue.getText())) {
                    if (selectMode.equals("multi")) {//多选
                        initMultiSelectAdapter(listDuty);
                    } else {
                        initSingleSelectAdapter(listDuty);
                    }
                } else {
                    showGroupItemSelector("职务", listDuty);
                }
            }
        });
        helper.selTeacherDutyExt(0, gradeId);
    }

    /**
     * Routes taps on the inherited right icon and right text, the grade label, the group-type
     * label and the value label.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMoreMenu();
                break;
            case R.id.tv_grade_type:
                showGradeTypeSelector();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.tv_select_teacher_type:
                // The dialog is asynchronous, so the value text is cleared at once, before any
                // choice is made.
                showGroupTypeSelector();
                tvSelectTeacherValue.setText("");
                break;
            case R.id.tv_select_teacher_value:
                // The label text chooses the cache. It must match one of the three strings offered
                // by showGroupTypeSelector, or nothing happens.
                currentGroupType = tvSelectTeacherType.getText().toString();
                if (!currentGroupType.equals("")) {
                    switch (currentGroupType) {
                        case "学科选择":
                            // A non-empty cache opens the picker directly. When the cache is
                            // empty, the fetch runs instead, and its callback opens the picker
                            // only if the value text is non-empty.
                            if (listSubject.size() > 0) {
                                showGroupItemSelector("学科", listSubject);
                            } else {
                                getSubjectData();
                            }
                            break;
                        case "部门选择":
                            if (listDepartment.size() > 0) {
                                showGroupItemSelector("部门", listDepartment);
                            } else {
                                getDepartmentData();
                            }
                            break;
                        case "职务选择":
                            if (listDuty.size() > 0) {
                                showGroupItemSelector("职务", listDuty);
                            } else {
                                getDutyData();
                            }
                            break;
                    }
                } else {
                    UiUtils.showWarning(context, "请先选择分组类型");
                }
                break;
        }
    }

    /**
     * Changing the grade refetches the current group type regardless of cache, because cached
     * groups belong to the previous grade filter.
     */
    private void showGradeTypeSelector() {
        new MaterialDialog.Builder(this)
                .title("选择账号")
                .items(listGradeType)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes listGradeType directly, so the dialog must list exactly
                        // that list in the same order.
                        gradeId = listGradeType.get(which).getId();
                        tvGradeType.setText(listGradeType.get(which).getName());
                        switch (tvSelectTeacherType.getText().toString()) {
                            case "部门选择":
                                getDepartmentData();
                                break;
                            case "学科选择":
                                getSubjectData();
                                break;
                            case "职务选择":
                                getDutyData();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns the selection as a JSON array of BaseStruct, plus the echoed position, with
     * RESULT_OK, then closes the screen.
     */
    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("value", JSON.toJSONString(listSelected));
        intent.putExtra("position", lastPagePosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A two-entry popup anchored to the inherited right icon, with one icon per title in the same
     * order.
     */
    private void showMoreMenu() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("查看已选");
        listTitle.add("确定已选");

        List<Integer> listIcon = new ArrayList<>();
        listIcon.add(R.mipmap.ic_menu_selected_people);
        listIcon.add(R.mipmap.ic_menu_submit);

        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr, arrIcon,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 0 shows the current picks, or an info toast when none
                                // exist; position 1 submits.
                                switch (position) {
                                    case 0:
                                        if (listSelected.size() > 0) {
                                            showSelectedTeacher();
                                        } else {
                                            UiUtils.showInfo(context, "您还未选择任何老师");
                                        }
                                        break;
                                    case 1:
                                        //确定已选
                                        submit();
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * Lists the current selection in a plain dialog with no callback, so it only displays.
     */
    public void showSelectedTeacher() {
        new MaterialDialog.Builder(this)
                .title("您已选择的老师")
                .items(listSelected)
                .show();
    }

    /**
     * Shows the cached groups. A pick writes its text to the value view and rebinds the list to
     * only the groups whose id equals the picked group's, so the list narrows to that group.
     */
    private void showGroupItemSelector(String title, ArrayList<ExpandBaseInfoStruct> listItem) {
        new MaterialDialog.Builder(this)
                .title("请选择" + title)
                .items(listItem)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        tvSelectTeacherValue.setText(text);

                        // listItem is captured from the call, so the pick indexes the list the
                        // dialog was built from even if the cache field is replaced later.
                        ExpandBaseInfoStruct item = listItem.get(which);
                        String id = item.getId();
                        List<ExpandBaseInfoStruct> list = new ArrayList<>();
                        for (ExpandBaseInfoStruct expandBaseInfoStruct : listItem) {
                            if (expandBaseInfoStruct.getId().equals("" + id)) {
                                list.add(expandBaseInfoStruct);
                            }
                        }

                        // Rebinding rebuilds the adapter, and checkInit restores earlier ticks in
                        // the narrowed list.
                        if (selectMode.equals("multi")) {
                            initMultiSelectAdapter(list);
                        } else {
                            initSingleSelectAdapter(list);
                        }
                    }
                })
                .show();
    }

    /**
     * Indexes 0, 1 and 2 map to the department, duty and subject fetches. The labels must stay
     * identical to those compared in onClick and showGradeTypeSelector.
     */
    public void showGroupTypeSelector() {
        String[] arrGroupType = new String[]{"部门选择", "职务选择", "学科选择"};
        new MaterialDialog.Builder(this)
                .title("请选择分组类型")
                .items(arrGroupType)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        tvSelectTeacherType.setText(text);
                        tvSelectTeacherTitle.setText(text);
                        // Clearing the value before fetching makes the fetch callback bind the
                        // full group list instead of opening the picker.
                        tvSelectTeacherValue.setText("");
                        switch (which) {
                            case 0:
                                getDepartmentData();
                                break;
                            case 1:
                                getDutyData();
                                break;
                            case 2:
                                getSubjectData();
                                break;
                        }
                    }
                })
                .show();
    }
}
