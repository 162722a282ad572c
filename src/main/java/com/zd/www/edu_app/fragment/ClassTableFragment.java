/*
 * Lists the table-filling tasks for the class held by the hosting MyClassActivity, and lets the
 * user either view completed records or start filling a table for a chosen person. Every server
 * call uses fields inherited from BaseFragment in the same order: set Req's data, assign
 * observable, assign the callback cb, then call startRequest, so each new request overwrites the
 * previous setup. Filling first asks the server who may fill the table. A non-empty answer goes to
 * a grouped picker; an empty one branches on the table's belong type to a teacher picker, a
 * student selector or a class-based student popup. Every path ends in go2OA, which opens
 * OAContentActivity with the table and the chosen person.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.activity.table_task.HasCompletedTableActivity;
import com.zd.www.edu_app.adapter.ClassTableListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.ClassTableResult;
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

public class ClassTableFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private ClassTableListAdapter adapter;
    /**
     * Starts empty so the adapter has a list when it is created. getList later replaces it with
     * the server list and hands that same list to the adapter. The click handler indexes into
     * listAll by adapter position, so the two must stay the same list.
     */
    private List<ClassTableResult.ValuesBean> listAll = new ArrayList<>();
    private int classId;
    private int gradeId;
    private RadioGroup rgOptions;
    /**
     * The teacher picker returns through onActivityResult, which needs the table's id and type.
     */
    private int tableId;
    /**
     * Both fields are overwritten only on the belong type 3 or 6 branch of findWritableAuth, just
     * before the picker starts, so they hold the last table whose fill began that way.
     */
    private int belongType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_table, container, false);
        // The cast requires the host to be MyClassActivity, which must already hold classBean when
        // this view is created; any other host throws ClassCastException.
        ClassListResult.ValuesBean classBean = ((MyClassActivity) getActivity()).classBean;
        classId = classBean.getClassId();
        gradeId = classBean.getGradeId();

        // initView runs first because getList's response callback calls adapter.setNewData, and
        // initView is where the adapter is created.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        // The request body carries the class's grade and class ids, e.g.
        // {"gradeId":3,"classId":12}.
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeId);
        data.put("classId", classId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().classTableTaskList(Req);
        cb = rsp -> {
            // Converts the generic response data into ClassTableResult by a JSON round trip. A
            // null parse returns quietly and leaves the current rows in place.
            ClassTableResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    ClassTableResult.class);
            if (result == null) {
                return;
            }
            listAll = result.getValues();
            // An empty or missing list shows the empty layout instead of rows.
            if (ValidateUtil.isListValid(listAll)) {
                adapter.setNewData(listAll);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        initRecyclerView(view);
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassTableListAdapter(getActivity(), R.layout.item_class_table, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(true), the alpha-in animation plays only the first time each row
        // appears, not on every scroll back.
        adapter.isFirstOnly(true);
        // Row buttons are routed by view id. Fill starts the permission lookup. Record opens the
        // completed-records screen with the table id, the type, and a title made of the table name
        // plus the suffix 已填写记录. Any other id does nothing.
        adapter.setOnItemChildClickListener((helper, v, position) -> {
            final ClassTableResult.ValuesBean bean = listAll.get(position);
            switch (v.getId()) {
                case R.id.btn_fill:
                    findWritableAuth(bean);
                    break;
                case R.id.btn_record:
                    Intent intent = new Intent(getActivity(), HasCompletedTableActivity.class);
                    intent.putExtra("tableId", bean.getId());
                    intent.putExtra("tableType", bean.getType());
                    intent.putExtra("title", bean.getName() + "已填写记录");
                    startActivity(intent);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 找到有权限填表的老师
     */
    private void findWritableAuth(final ClassTableResult.ValuesBean bean) {
        // Asks the server which people may fill this table for this class; the callback then picks
        // the next step.
        JSONObject data = new JSONObject();
        data.put("tableId", bean.getId());
        data.put("classId", classId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().classTableTaskWritableAuth(Req);
        cb = rsp -> {
            WritableAuthResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    WritableAuthResult.class);
            if (result == null) {
                return;
            }
            List<WritableAuthResult.ValuesBean> values = result.getValues();
            // A non-empty list of permitted people goes straight to the grouped picker. The
            // branches below run only when that list is empty or missing.
            if (ValidateUtil.isListValid(values)) {
                selectPersonFromValues(bean.getId(), bean.getBelong_type(), values);
            } else {
                int belongType = bean.getBelong_type();
                // Types 3 and 6 open SelectTeacherActivity in single mode with no preselected ids.
                // Its answer comes back in onActivityResult under request code 14, so the table id
                // and type are saved to fields first. Type 4 picks a student through SelectorUtil
                // and opens the form with no group. Type 33 shows the class popup built from
                // result.getClasses(). Any other type does nothing.
                if (belongType == 3 || belongType == 6) {
                    tableId = bean.getId();
                    this.belongType = belongType;
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivity.class);
                    intent.putExtra("ids", "");
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 14);
                } else if (belongType == 4) {
                    SelectorUtil.selectStudent(context, true, "", "", 0,
                            (stuId, stuName) -> go2OA(bean.getId(), belongType, stuId, stuName, null, null));
                } else if (belongType == 33) {
                    new XPopup.Builder(context)
                            .asCustom(new SelTeacherTeachStudentPopup(context, bean.getId(),
                                    bean.getBelong_type(), result.getClasses())).show();
                }
            }
        };
        startRequest(true);
    }

    /**
     * 选择要填写老师
     */
    private void selectPersonFromValues(final int tableId, final int belongType,
                                        List<WritableAuthResult.ValuesBean> values) {
        // Groups the flat list by category, keeping the order in which categories first appear and
        // dropping repeats of a person id within one category. Example: (A,1),(A,2),(B,1),(A,1)
        // becomes A:[1,2] and B:[1], so one person can appear under two categories.
        List<IdNameBean2> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            WritableAuthResult.ValuesBean valuesBean = values.get(i);
            IdNameBean2 group = getGroup(list, valuesBean);

            if (group == null) {
                group = new IdNameBean2(valuesBean.getCategory(), valuesBean.getCategoryName());
                List<IdNameBean> people = new ArrayList<>();
                people.add(new IdNameBean(valuesBean.getId(), valuesBean.getName()));
                group.setList(people);
                list.add(group);
            } else {
                IdNameBean bean = getPerson(group, valuesBean);
                if (bean == null) {
                    group.getList().add(new IdNameBean(valuesBean.getId(), valuesBean.getName()));
                }
            }
        }
        // The chosen group's id and name are passed to go2OA with the person. The type 3, 4 and 6
        // paths pass null for both instead.
        new XPopup.Builder(context)
                .asCustom(new SelectGroupPopup(context, "请选择人员", list, (groupId, groupName, id, name) ->
                        go2OA(tableId, belongType, id, name, groupId, groupName)))
                .show();
    }

    /**
     * Linear search by category id using equals. It returns null for an empty list or when nothing
     * matches, which tells the caller to create a new group.
     */
    private IdNameBean2 getGroup(List<IdNameBean2> list, WritableAuthResult.ValuesBean valuesBean) {
        if (!ValidateUtil.isListValid(list)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            IdNameBean2 bean = list.get(i);
            if (bean.getId().equals(valuesBean.getCategory())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The same search, inside one group, by person id. A null result means the person is not in
     * the group yet and should be appended.
     */
    private IdNameBean getPerson(IdNameBean2 bean, WritableAuthResult.ValuesBean valuesBean) {
        List<IdNameBean> list = bean.getList();
        if (!ValidateUtil.isListValid(list)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            IdNameBean person = list.get(i);
            if (person.getId().equals(valuesBean.getId())) {
                return person;
            }
        }
        return null;
    }

    /**
     * Bottom sheet for belong type 33: choose a class, load its students as radio buttons, then
     * submit one. As an inner class it writes the fragment's rgOptions and reuses the fragment's
     * Req, observable and cb for its requests.
     */
    public class SelTeacherTeachStudentPopup extends BottomPopupView {
        IdNameBean2 classBean;
        List<IdNameBean2> listClass;
        int tableId;
        int belongType;

        public SelTeacherTeachStudentPopup(@NonNull Context context, int tableId, int belongType, List<IdNameBean2> listClass) {
            super(context);
            this.listClass = listClass;
            this.tableId = tableId;
            this.belongType = belongType;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_sel_teacher_teach_stu;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 80% of the window height; for example, a 1600 px window gives a
            // maximum of 1280.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.8F);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            rgOptions = findViewById(R.id.rg_options);
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
            findViewById(R.id.btn_class).setOnClickListener(view -> selectClass());
            // Submit walks the buttons in order. The first checked one dismisses the sheet and
            // opens the form with the id and names stored in its tags. If none is checked, the
            // hint appears only when the loop reaches the last button, so it shows once rather
            // than once per button. With no buttons, the loop body never runs.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                for (int i = 0; i < rgOptions.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgOptions.getChildAt(i);
                    if (!rb.isChecked()) {
                        if (i == rgOptions.getChildCount() - 1) {
                            UiUtils.showInfo(context, "请先选择一个学生");
                        }
                    } else {
                        dismiss();
                        String text = rb.getText().toString();
                        String id = rb.getTag(R.id.tag_person_id).toString();
                        String groupId = rb.getTag(R.id.tag_group_id).toString();
                        String groupName = rb.getTag(R.id.tag_group_name).toString();
                        go2OA(tableId, belongType, id, text, groupId, groupName);
                        break;
                    }
                }
            });
            // Preselects the first class and loads its students at once. With no classes,
            // classBean stays null and the group stays empty; selectClass then reports that there
            // is no class.
            if (ValidateUtil.isListValid(listClass)) {
                classBean = listClass.get(0);
                selTeacherTeachStudent();
            }
        }

        /**
         * 获取班级学生
         */
        private void selTeacherTeachStudent() {
            // Sends the selected class's id, so classBean must be set before this is called.
            JSONObject data = new JSONObject();
            data.put("id", classBean.getId());
            Req.setData(data);
            observable = RetrofitManager.builder().getService().selTeacherTeachStudent(Req);
            cb = rsp -> {
                // The response data is parsed as an array of BaseStruct. An empty result clears
                // the previous class's buttons, so students from another class can no longer be
                // submitted.
                List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    setTeacherTeachStuData(list);
                } else {
                    rgOptions.removeAllViews();
                    UiUtils.showInfo(context, "查无学生");
                }
            };
            startRequest(true);
        }

        /**
         * 选择班级
         */
        private void selectClass() {
            if (!ValidateUtil.isListValid(listClass)) {
                UiUtils.showInfo(context, "查无班级");
                return;
            }
            // Preselects the option whose name matches the current class, or none if no class is
            // set. Choosing an index sets classBean and reloads the students for that class.
            String[] arr = DataHandleUtil.list2StringArray(listClass);
            String classNow = classBean == null ? "" : classBean.getName();
            int checkedPosition = SelectorUtil.getCheckedPosition(classNow, arr);
            SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (index, option) -> {
                classBean = listClass.get(index);
                selTeacherTeachStudent();
            });
        }

        /**
         * Rebuilds the group from scratch, one full-width 45 dp button per student. The person id
         * is stored as a string tag. The group id and name are copied from classBean when the
         * buttons are built, so each button keeps the class it was loaded for.
         */
        private void setTeacherTeachStuData(List<BaseStruct> list) {
            rgOptions.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                BaseStruct struct = list.get(i);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(struct.getName());
                radioButton.setTag(R.id.tag_person_id, "" + struct.getId());
                radioButton.setTag(R.id.tag_group_id, classBean.getId());
                radioButton.setTag(R.id.tag_group_name, classBean.getName());
                UiUtils.setWidthAndHeight(radioButton, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
                rgOptions.addView(radioButton);
            }
        }

    }

    /**
     * Shared end of every fill path. groupId and groupName are null when no grouping applies. The
     * form starts with request code 33, but this fragment's onActivityResult acts only on 14.
     */
    private void go2OA(int tableId, int belongType, String id, String name, String groupId, String groupName) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("operation", "fill_table_task");
        intent.putExtra("tableId", tableId);
        intent.putExtra("belongType", belongType);
        intent.putExtra("person_id", id);
        intent.putExtra("person_name", name);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        startActivityForResult(intent, 33);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the single teacher picker. Its "id" and "name"
        // extras are combined with the tableId and belongType saved before the picker started.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            go2OA(tableId, belongType, data.getStringExtra("id"), data.getStringExtra("name"), null, null);
        }
    }
}
