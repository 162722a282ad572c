/*
 * Drives a form screen that either creates a study group for a class or edits an existing one,
 * chosen by the "operation" extra. In add mode it fetches the class name and builds empty duty
 * rows. In edit mode it loads the group and fills the name, the member field and the duty rows
 * from the response. Each duty row and the member field show student names as text and keep the
 * matching ids in the view tag, which submit reads back into the request JSON. Every request
 * method sets the inherited Req, observable, cb and cbError before calling startRequest, so each
 * call replaces the previous request's setup.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupDetail;
import com.zd.www.edu_app.bean.GroupListInfo;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.bean.findStudentByClassIdReq;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity {

    private LinearLayout llContent;
    private TextView tvGroupClass;
    private EditText etGroupName;
    private TextView tvGroupMember;
    private LinearLayout llDuty;

    /**
     * The value "add" selects creation; any other value is handled as editing, and the intent must
     * carry this extra because it is compared without a null check.
     */
    private String operation;
    /**
     * gradeId and classId come from the intent in add mode and from the loaded group in edit mode;
     * classId is also what the student lookup queries.
     */
    private int gradeId;
    private int classId;
    /**
     * Only set in edit mode, where it identifies the group to load and to update.
     */
    private int id;
    /**
     * Duty definitions passed in by the caller; their order fixes both the order of rows in llDuty
     * and the index generateDutyJson uses to pair a row with its duty id.
     */
    private ArrayList<GroupListInfo.DutyListBean> listDuty;
    /**
     * Loaded on the first selector tap, then reused by every duty row and by the member field.
     */
    private ArrayList<StudentInfo> listStudent;
    /**
     * Holds the indexes from the last multi-choice so the dialog opens with them checked; it
     * starts null and is not seeded from members loaded in edit mode.
     */
    private Integer[] selectedIndexs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_group_detail);

        // Views are bound before initData because its request callbacks write into them.
        initView();
        initData();
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvGroupClass = (TextView) findViewById(R.id.tv_group_class);
        etGroupName = (EditText) findViewById(R.id.et_group_name);
        tvGroupMember = (TextView) findViewById(R.id.tv_group_member);
        tvGroupMember.setOnClickListener(this);
        llDuty = (LinearLayout) findViewById(R.id.ll_duty);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        operation = intent.getStringExtra("operation");
        listDuty = intent.getParcelableArrayListExtra("dutyList");
        if (operation.equals("add")) {
            setTitle("新增小组");
            // Both default to 0 when the caller sends no value.
            gradeId = intent.getIntExtra("gradeId", 0);
            classId = intent.getIntExtra("classId", 0);
            getClassName();
            makeDutyViews(null);
        } else {
            setTitle("修改小组");
            id = intent.getIntExtra("id", 0);
            getGroupDetail(id);
        }
    }

    //生成岗位分配布局
    private void makeDutyViews(List<GroupDetail.DutyMappingListBean> list) {
        // Builds one row per duty; with no duties nothing is added and generateDutyJson later
        // returns "[]".
        if (ValidateUtil.isListValid(listDuty)) {
            for (int i = 0; i < listDuty.size(); i++) {
                GroupListInfo.DutyListBean bean = listDuty.get(i);
                View itemView = getLayoutInflater().inflate(R.layout.item_duty, null);
                ((TextView) itemView.findViewById(R.id.tv_title)).setText(bean.getDuty_name() + "：");
                final TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                // Existing mappings are matched by position, not by duty id: with 3 duties and 2
                // mappings, rows 0 and 1 are filled and row 2 stays empty with no tag.
                if (ValidateUtil.isListValid(list) && i <= list.size() - 1) {
                    //设定岗位中的原始数据
                    tvValue.setText(list.get(i).getStudent_name());
                    // The tag carries the student id that generateDutyJson sends; rows left
                    // without a tag are skipped there.
                    tvValue.setTag(list.get(i).getStudent_id());
                }
                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap loads the students before opening the single-choice
                        // dialog, and later taps reuse the cached list.
                        if (listStudent == null) {
                            getStudentList(true, tvValue);
                        } else {
                            showStudentSelector(true, tvValue);
                        }
                    }
                });
                // Adds a 10dp bottom margin between duty rows.
                UiUtils.setMargins(itemView, 0, 0, 0, DensityUtil.dip2px(context, 10));
                llDuty.addView(itemView);
            }
        }
    }

    //获取班级名称
    private void getClassName() {
        JSONObject jo = new JSONObject();
        jo.put("gradeId", gradeId);
        jo.put("classId", classId);

        Req.setData(jo);
        // The add-group service call is used here only to read class_name from its response data.
        observable = RetrofitManager.builder().getService().addGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                tvGroupClass.setText(jo.getString("class_name"));
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                // A failed lookup closes the screen instead of leaving a half-filled form.
                finish();
            }
        };
        startRequest(false);
    }

    private void getGroupDetail(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);

        Req.setData(jo);
        // The edit-group service call returns the stored group, its class name, duty mappings and
        // member ids and names.
        observable = RetrofitManager.builder().getService().editGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                GroupDetail groupDetail = JSON.parseObject(json, GroupDetail.class);
                GroupDetail.GroupBean group = groupDetail.getGroup();
                tvGroupClass.setText(groupDetail.getClass_name().getClass_name());
                etGroupName.setText(group.getGroup_name());
                // Puts the cursor after the loaded name.
                etGroupName.setSelection(group.getGroup_name().length());
                // These ids are copied from the group so the later student lookup and the update
                // request use the group's own class.
                gradeId = group.getGrade_id();
                classId = group.getClass_id();
                //生成岗位布局并绑定数据
                List<GroupDetail.DutyMappingListBean> dutyMappingList = groupDetail.getDutyMappingList();
                // Runs after the response arrives, so the duty rows exist only once loading
                // succeeds.
                makeDutyViews(dutyMappingList);

                //绑定成员
                setGroupMemberData(groupDetail);
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                finish();
            }
        };
        startRequest(false);
    }

    //设置组员数据
    private void setGroupMemberData(GroupDetail data) {
        List<Integer> studentIds = data.getStudentIds();
        List<String> studentNames = data.getStudentNames();
        if (ValidateUtil.isListValid(studentNames)) {
            // The member field shows the names joined into one string.
            tvGroupMember.setText(DataHandleUtil.arrayList2String((ArrayList<String>) studentNames));
        }
        if (ValidateUtil.isListValid(studentIds)) {
            ArrayList<String> listIds = new ArrayList<>();
            for (int i = 0; i < studentIds.size(); i++) {
                // Each id is turned into text so the list can be joined in the same way as the
                // names and stored as the tag that submit reads.
                String value = "" + studentIds.get(i);
                listIds.add(value);
            }
            tvGroupMember.setTag(DataHandleUtil.arrayList2String(listIds));
        }
    }

    //获取学生列表
    private void getStudentList(final boolean isSingleChoose, final TextView tv) {
        findStudentByClassIdReq reqData = new findStudentByClassIdReq();
        reqData.setClassID(classId);

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findStudentByClassId(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                // The list is cached even when empty, so later taps open the selector directly
                // instead of querying again.
                listStudent = (ArrayList<StudentInfo>) DcJsonHelper.getDataArray(json, StudentInfo.class);
                if (ValidateUtil.isListValid(listStudent)) {
                    showStudentSelector(isSingleChoose, tv);
                } else {
                    UiUtils.showInfo(context, "查无学生");
                }
            }
        };
        startRequest(true);
    }

    //显示学生选择框
    private void showStudentSelector(boolean isSingleChoice, final TextView tv) {
        if (isSingleChoice) {
            // Single choice is used for duty rows and opens with the first student checked.
            UiUtils.showSingleChoiceDialog(context, "请选择学生", listStudent, 0, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    tv.setText(text);
                    // The tag gets the student's integer id, replacing any id loaded earlier.
                    tv.setTag(listStudent.get(which).getId());
                    return false;
                }
            });
        } else {
            UiUtils.showMultiChoiceDialog(context, "请选择学生", listStudent, selectedIndexs, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    selectedIndexs = which;
                    String names = DataHandleUtil.stringArray2String(text);
                    tv.setText(names);

                    //因为传送的数据是id字符串,所以tag绑定id字串
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < which.length; i++) {
                        int id = listStudent.get(which[i]).getId();
                        sb.append(id + "" + (i == which.length - 1 ? "" : ","));
                    }
                    tv.setTag(sb.toString());

                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this screen handles its own two views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_group_member:
                if (listStudent == null) {
                    getStudentList(false, tvGroupMember);
                } else {
                    showStudentSelector(false, tvGroupMember);
                }
                break;
            case R.id.btn_submit:
                // Only the group name is required; duties and members may be left empty.
                if (TextUtils.isEmpty(etGroupName.getText())) {
                    UiUtils.showInfo(context, "请先填写小组名称");
                    return;
                }
                //判定提交数据是添加小组还是更新小组
                if (operation.equals("add")) {
                    addGroup();
                } else {
                    updateGroup();
                }
                break;
        }
    }

    //添加小组
    private void addGroup() {
        JSONObject jo = new JSONObject();
        jo.put("grade_id", gradeId);
        jo.put("class_id", classId);
        jo.put("group_name", etGroupName.getText().toString());
        // Duty assignments travel as a JSON string nested inside the request object.
        jo.put("dutyMappingJson", generateDutyJson());
        // An empty string is sent when no members were chosen.
        String memberId = "";
        if (tvGroupMember.getTag() != null) {
            memberId = tvGroupMember.getTag().toString();
        }
        jo.put("member_id", memberId);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "新增小组成功");
                //设置一个正确的回传值,并且退出我们的activity
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    //编辑小组
    private void updateGroup() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("grade_id", gradeId);
        jo.put("class_id", classId);
        jo.put("group_name", etGroupName.getText().toString());
        jo.put("dutyMappingJson", generateDutyJson());
        String memberId = "";
        if (tvGroupMember.getTag() != null) {
            memberId = tvGroupMember.getTag().toString();
        }
        //去掉浮点形式id中的".0"后缀
        jo.put("member_id", memberId.replace(".0", ""));

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "修改小组成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    //组装岗位数据
    private String generateDutyJson() {
        // Row i is paired with listDuty.get(i), which holds because makeDutyViews added exactly
        // one row per duty in list order.
        if (llDuty.getChildCount() > 0) {
            JSONArray ja = new JSONArray();
            //遍历布局中所以的子成员,从中获得相应的数据
            for (int i = 0; i < llDuty.getChildCount(); i++) {
                View view = llDuty.getChildAt(i);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                // Duties with no student picked are left out of the array.
                if (tvValue.getTag() == null) {
                    continue;
                }

                JSONObject jo = new JSONObject();
                jo.put("dutyId", listDuty.get(i).getId());
                jo.put("userId", tvValue.getTag().toString());
                jo.put("userName", tvValue.getText().toString());
                ja.add(jo);
            }
            // For example, one filled row gives [{"dutyId":3,"userId":"15","userName":"…"}], and
            // if every row is unassigned the result is "[]".
            return com.alibaba.fastjson.JSON.toJSONString(ja);
        }
        // With no duty rows at all, an empty JSON array string is sent.
        return "[]";
    }
}
