/*
 * Lists the table tasks the user may fill in and shows them in a RecyclerView. A tap on the fill
 * button runs a permission lookup, which picks how the person to fill for is chosen: a grouped
 * person popup, the teacher picker activity, the student selector, or a class-based student popup.
 * Each picker path ends in go2OA, which opens OAContentActivity with the table and the chosen
 * person. Every request first overwrites the inherited observable, cb and Req fields and then
 * calls startRequest. The popup and the fragment share these fields.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.table_task.HasCompletedTableActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskActivity;
import com.zd.www.edu_app.adapter.WritableTableList;
import com.zd.www.edu_app.adapter.WritableTableListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.WritableAuthResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectGroupPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WritableTableFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Stays null until the first list response arrives. The adapter is built with this value, and
     * later data reaches it through setNewData.
     */
    private List<WritableTableList> list;
    private WritableTableListAdapter adapter;
    /**
     * Set by findWritableAuth and read later by async callbacks and onActivityResult, so these
     * always describe the most recently tapped row.
     */
    private int tableId;
    private int belongType;
    /**
     * Belongs to the popup's layout but is held by the fragment. It is assigned in the popup's
     * onCreate and its children are rebuilt for each class loaded.
     */
    private RadioGroup rgOptions;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Req is sent as it currently stands. findWritableAuth and the popup later replace its
        // data with their own parameters.
        observable = RetrofitManager.builder().getService()
                .getWritableList(Req);
        cb = rsp -> {
            // Turns the generic response payload into WritableTableList objects by writing it to
            // JSON text and parsing it back.
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), WritableTableList.class);
            if (ValidateUtil.isListValid(list)) {
                ((TableTaskActivity) Objects.requireNonNull(getActivity())).setRedDotOnTab(2, list.size());
                adapter.setNewData(list);
            } else {
                ((TableTaskActivity) Objects.requireNonNull(getActivity())).setRedDotOnTab(2, null);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView(View view) {
        initRecyclerView(view);
        // Must run after initRecyclerView, because recyclerView is only assigned there.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView(View parentView) {
        recyclerView = parentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new WritableTableListAdapter(context, R.layout.item_writable_table, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(true), the alpha-in animation plays only the first time each item is
        // shown.
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the fragment's own list, which matches the adapter because
            // setNewData was given the same list object.
            WritableTableList bean = list.get(position);
            switch (view.getId()) {
                case R.id.btn_fill:
                    findWritableAuth(bean);
                    break;
                case R.id.btn_record: {
                    Intent intent = new Intent(getActivity(), HasCompletedTableActivity.class);
                    intent.putExtra("tableId", bean.getId());
                    intent.putExtra("tableType", bean.getType());
                    intent.putExtra("title", bean.getName() + "已填写记录");
                    startActivity(intent);
                    break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void findWritableAuth(WritableTableList bean) {
        // Stored before the request because the response callback, the pickers and
        // onActivityResult read these fields instead of bean.
        tableId = bean.getId();
        belongType = bean.getBelong_type();

        JSONObject data = new JSONObject();
        data.put("table_id", tableId);
        // Req is shared, so this table_id stays in its data for any later request that reuses it.
        Req.setData(data);
        observable = RetrofitManager.builder().getService()
                .findWritableAuth(Req);
        cb = rsp -> {
            WritableAuthResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), WritableAuthResult.class);
            if (result == null) {
                return;
            }
            List<WritableAuthResult.ValuesBean> values = result.getValues();
            // A non-empty values list means the server supplied the candidate people itself. They
            // are grouped and offered in a popup.
            if (ValidateUtil.isListValid(values))//描述的条件范围
            {
                selectPersonFromValues(values);
            } else {
                // Types 3 and 6 open a single-select teacher picker. Its result returns under
                // request code 14, which onActivityResult handles.
                if (belongType == 3 || belongType == 6)//选老师
                {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivity.class);
                    intent.putExtra("ids", "");
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 14);
                } else if (belongType == 4)//选学生
                {
                    // Type 4 uses the student selector and opens the form directly, with no group
                    // id or name.
                    SelectorUtil.selectStudent(context, true, "", "", 0, (stuId, stuName) -> {
                        go2OA(tableId, belongType, stuId, stuName, null, null);
                    });
                } else if (belongType == 33)//选老师-老师教授的学生
                {
                    // Type 33 shows a popup built from the classes in the result. Any other type
                    // with empty values does nothing.
                    UiUtils.showCustomPopup(context, new SelTeacherTeachStudentPopup(context, tableId, result.getClasses()));
                }
            }
        };
        startRequest(true);
    }

    /**
     * groupId and groupName are null when the person came from the teacher or student pickers.
     */
    private void go2OA(int myTableId, int belongType, String personId, String personName, String groupId, String groupName) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("operation", "fill_table_task");
        intent.putExtra("tableId", myTableId);
        intent.putExtra("belongType", belongType);
        intent.putExtra("person_id", personId);
        intent.putExtra("person_name", personName);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        startActivityForResult(intent, 33);
    }

    //从values中选班级下人员
    private void selectPersonFromValues(List<WritableAuthResult.ValuesBean> list) {
        // Makes two passes. The first collects distinct groups, and the second fills each group
        // with its people. Example: A(cat 1, "Class1"), B(no name), C(cat 1, "Class1") gives
        // [Class1: A, C] and [无分组: B].
        List<IdNameBean2> listGroup = new ArrayList<>();
        List<String> listGroupName = new ArrayList<>();
        for (WritableAuthResult.ValuesBean person : list) {
            String categoryName = person.getCategoryName();
            if (ValidateUtil.isStringValid(categoryName)) {
                // Groups are deduplicated by name, so two categories with the same name but
                // different ids merge under the first id seen.
                if (!listGroupName.contains(categoryName)) {
                    listGroupName.add(categoryName);
                    listGroup.add(new IdNameBean2(person.getCategory(), person.getCategoryName()));
                }
            } else {
                // Unnamed entries are rewritten in place to the placeholder group, so the second
                // pass can match them by name.
                person.setCategory(null);
                person.setCategoryName("无分组");
                if (!listGroupName.contains("无分组")) {
                    listGroupName.add("无分组");
                    listGroup.add(new IdNameBean2(null, "无分组"));
                }
            }
        }
        for (IdNameBean2 item : listGroup) {
            String groupName = item.getName();
            List<IdNameBean> listChild = new ArrayList<>();
            for (WritableAuthResult.ValuesBean person : list) {
                try {
                    // Integer.valueOf throws on a non-numeric id. The catch swallows it, and that
                    // person is left out of the group.
                    if (person.getCategoryName().equals(groupName)) {
                        listChild.add(new IdNameBean(Integer.valueOf(person.getId()), person.getName()));
                    }
                } catch (Exception ex) {
                }
            }
            item.setList(listChild);
        }

        // The popup hands back both the group and the person, and both are forwarded to the fill
        // form.
        UiUtils.showCustomPopup(context, new SelectGroupPopup(context, "请选择人员", listGroup, (groupId, groupName, personId, personName) -> {
            go2OA(tableId, belongType, personId, personName, groupId, groupName);
        }));
    }

    private IdNameBean2 getGroup(List<IdNameBean2> listSource, WritableAuthResult.ValuesBean valuesBean) {
        // Linear search by group id. Returns null for an empty or null list, or when no id
        // matches.
        if (!ValidateUtil.isListValid(listSource)) return null;
        for (int i = 0; i < listSource.size(); i++) {
            IdNameBean2 group = listSource.get(i);
            if (group.getId().equals(valuesBean.getCategory())) {
                return group;
            }
        }
        return null;
    }

    private IdNameBean getPerson(IdNameBean2 group, WritableAuthResult.ValuesBean valuesBean) {
        List<IdNameBean> listSource = group.getList();
        // Searches the group's child list by person id. Returns null when the list is empty or
        // nothing matches.
        if (!ValidateUtil.isListValid(listSource)) return null;
        for (int i = 0; i < listSource.size(); i++) {
            IdNameBean person = listSource.get(i);
            if (person.getId().equals(valuesBean.getId())) {
                return person;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String itemId;
        String itemName;
        // Only a successful teacher pick (code 14) is handled. The teacher id and name are
        // forwarded with no group.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14://选择老师
                    itemId = data.getStringExtra("id");
                    itemName = data.getStringExtra("name");
                    go2OA(tableId, belongType, itemId, itemName, null, null);
                    break;
            }
        }
    }

    //选老师-老师教授的学生
    public class SelTeacherTeachStudentPopup extends BottomPopupView {
        /**
         * The class whose students are currently listed. It stays null until a class is loaded.
         */
        IdNameBean2 classBean;
        List<IdNameBean2> listClass;
        /**
         * Shadows the fragment's tableId. belongType, by contrast, is read from the enclosing
         * fragment at submit time.
         */
        int tableId;

        public SelTeacherTeachStudentPopup(@NonNull Context context, int tableId, List<IdNameBean2> classes) {
            super(context);
            this.listClass = classes;
            this.tableId = tableId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_sel_teacher_teach_stu;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 80% of the window height. For example, a 2000 px window allows
            // 1600 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            rgOptions = findViewById(R.id.rg_options);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_class).setOnClickListener(v -> selectClass());
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Submits the first checked button. The hint appears only when the last child is
                // reached unchecked. With no children the loop never runs, so nothing happens.
                for (int i = 0; i < rgOptions.getChildCount(); i++) {
                    RadioButton button = (RadioButton) rgOptions.getChildAt(i);
                    if (button.isChecked()) {
                        dismiss();
                        String stuName = button.getText().toString();
                        String studentId = button.getTag(R.id.tag_person_id).toString();
                        String classId = button.getTag(R.id.tag_group_id).toString();
                        String className = button.getTag(R.id.tag_group_name).toString();
                        go2OA(tableId, belongType, studentId, stuName, classId, className);
                        break;
                    } else if (i == rgOptions.getChildCount() - 1) {
                        UiUtils.showInfo(context, "请先选择一个学生");
                    }
                }
            });

            // Loads the first class's students as soon as the popup opens.
            if (ValidateUtil.isListValid(listClass)) {
                classBean = listClass.get(0);
                selTeacherTeachStudent();
            }
        }

        private void selTeacherTeachStudent() {
            JSONObject data = new JSONObject();
            data.put("id", classBean.getId());
            Req.setData(data);
            // Reuses the fragment's observable, cb and Req, replacing whatever the fragment last
            // set.
            observable = RetrofitManager.builder().getService()
                    .selTeacherTeachStudent(Req);
            cb = rsp -> {
                List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    setTeacherTeachStuData(list);
                } else {
                    // Clears the previous class's students so stale options are not submitted.
                    rgOptions.removeAllViews();
                    UiUtils.showInfo(context, "查无学生");
                }
            };
            startRequest(true);
        }

        private void selectClass() {
            if (!ValidateUtil.isListValid(listClass)) UiUtils.showInfo(context, "查无班级");
            String[] arr = DataHandleUtil.list2StringArray(listClass);
            String curName = classBean == null ? "" : classBean.getName();
            // Preselects the current class in the selector. The empty name is used when none is
            // chosen yet.
            int checkedPosition = SelectorUtil.getCheckedPosition(curName, arr);
            SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (position, text) -> {
                // Picking a class replaces classBean and reloads the radio options for it.
                classBean = listClass.get(position);
                selTeacherTeachStudent();
            });
        }

        private void setTeacherTeachStuData(List<BaseStruct> list) {
            rgOptions.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                BaseStruct bean = list.get(i);
                RadioButton button = new RadioButton(context);
                button.setText(bean.getName());
                // Each button carries its student id and class details as tags, and submit reads
                // them back. The id is stored as a String.
                button.setTag(R.id.tag_person_id, bean.getId() + "");
                button.setTag(R.id.tag_group_id, classBean.getId());
                button.setTag(R.id.tag_group_name, classBean.getName());
                // Each option fills the width and is 45 dp tall, converted to pixels for the
                // current screen density.
                UiUtils.setWidthAndHeight(button, ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(context, 45));
                rgOptions.addView(button);
            }
        }
    }
}
