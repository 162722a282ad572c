/*
 * Lists the temporary door-access authorizations handed in through the launching intent, and lets
 * the user add, edit and delete them through a dialog form. Every server call follows one pattern:
 * fill the shared Req with a JSON payload, assign observable and the callback cb, then call
 * startRequest(true). The delete, add and update callbacks each end by re-fetching the list, and
 * that callback swaps the adapter's data. The form's TextView fields are reassigned each time the
 * dialog opens; the pickers, the teacher result and validation all work on those current fields,
 * with the display label in the text and the server value in the tag.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.DoorTempAuthAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Door;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.TempAuthDetail;
import com.zd.www.edu_app.bean.TempAuthList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_Student_Class;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DoorAuthorizationActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter. The item-click handler indexes into it by position, so it is
     * reassigned together with adapter.setNewData on each refresh to keep the two in step.
     */
    private List<TempAuthList.ValuesBean> listTempAuth = new ArrayList<>();
    private DoorTempAuthAdapter adapter;
    private MaterialDialog dialogOperation;

    /**
     * Fields of the form dialog that is open now. Each one keeps the label shown to the user as
     * its text and the value sent to the server as its tag.
     */
    private TextView tvOpenType, tvStartTime, tvEndTime, tvDoor, tvPeopleType, tvPeopleName;

    /**
     * Parcelable payload from the intent. It is also passed to the adapter, and it supplies the
     * two enum lists used to map type codes to labels.
     */
    private TempAuthList data;
    private List<TempAuthList.OpenTypeEnumBean> listOpenType;
    private List<TempAuthList.UserTypeEnumBean> listUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_door_authorization);
        setTitle("临时授权管理");
        setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();

        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // Expects a TempAuthList under the "data" extra, because the next lines dereference it
        // directly.
        data = getIntent().getParcelableExtra("data");

        listTempAuth = data.getValues();
        listOpenType = data.getOpenTypeEnum();
        listUserType = data.getUserTypeEnum();

        initAdapter();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {
        adapter = new DoorTempAuthAdapter(context, R.layout.item_door_temp_auth, listTempAuth, data);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        // Item child views are routed by id. The delete button asks for confirmation before
        // deleting, and the update button loads the record's detail before opening the edit form.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Read before the switch so both branches act on the id of the row that was tapped.
            TempAuthList.ValuesBean bean = listTempAuth.get(position);

            switch (view.getId()) {
                case R.id.btn_delete:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该授权？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAuth(bean.getId());
                        }
                    });

                    break;
                case R.id.btn_update:
                    getDetail(bean.getId());
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fetches one authorization by id and, once it is loaded, opens the form in edit mode
     * prefilled with it.
     */
    private void getDetail(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().editTempAuth(Req);
        cb = dcRsp -> {
            // The generic response data is serialized with Gson and parsed back with fastjson to
            // obtain a typed TempAuthDetail.
            String json = new Gson().toJson(dcRsp.getData());
            TempAuthDetail detail = JSON.parseObject(json, TempAuthDetail.class);

            showOperationDialog("update", id, detail);
        };
        startRequest(true);
    }

    /**
     * Sends only the id. On success it shows a toast and reloads the list so the deleted row
     * disappears.
     */
    final void deleteAuth(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteTempAuth(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");

            getAuthorizationList();
        };
        startRequest(true);
    }

    /**
     * Builds the create payload from the form. Open type, user type and door are sent as their tag
     * codes, the two times as the picker's formatted text, and the person as both tag id and
     * displayed name.
     */
    private void addAuth() {
        JSONObject jo = new JSONObject();
        // Each getTag() here must be non-null. Tags are set only by the pickers, the selectors or
        // the prefilled detail, while check() tests only the text.
        jo.put("open_type", tvOpenType.getTag().toString());
        jo.put("open_start_date", tvStartTime.getText().toString());
        jo.put("open_end_date", tvEndTime.getText().toString());
        jo.put("user_type", tvPeopleType.getTag().toString());
        jo.put("user_id", tvPeopleName.getTag().toString());
        jo.put("user_name", tvPeopleName.getText().toString());
        jo.put("door_id", tvDoor.getTag().toString());

        Req.setData(jo);

        observable = RetrofitManager.builder().getService().saveTempAuth(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "新增成功");

            getAuthorizationList();
        };
        startRequest(true);
    }

    /**
     * Sends the same payload as addAuth plus the record id, to the update endpoint.
     */
    private void updateAuth(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("open_type", tvOpenType.getTag().toString());
        jo.put("open_start_date", tvStartTime.getText().toString());
        jo.put("open_end_date", tvEndTime.getText().toString());
        jo.put("user_type", tvPeopleType.getTag().toString());
        jo.put("user_id", tvPeopleName.getTag().toString());
        jo.put("user_name", tvPeopleName.getText().toString());
        jo.put("door_id", tvDoor.getTag().toString());

        Req.setData(jo);

        observable = RetrofitManager.builder().getService().updateTempAuth(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "修改成功");

            getAuthorizationList();
        };
        startRequest(true);
    }

    /**
     * Reloads the list using whatever Req currently holds. Since Req is not reset here, that is
     * the payload of the preceding delete, add or update call.
     */
    private void getAuthorizationList() {
        observable = RetrofitManager.builder().getService().getTempAuthList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            TempAuthList tempAuthList = JSON.parseObject(json, TempAuthList.class);

            // Replaces the list reference rather than its contents, so the click handler's
            // listTempAuth.get(position) reads the same list the adapter now shows.
            listTempAuth = tempAuthList.getValues();
            adapter.setNewData(listTempAuth);
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_right:
                // Opens the form in add mode. No detail is passed, so the form opens empty with
                // the "新增授权" title, and -1 stands for no record id.
                showOperationDialog("add", -1, null);
                break;
        }
    }

    //时间选择器的创建(年月日时分秒)
    private void showDateTimePicker(TextView tv) {
        // On confirm, the chosen moment is written as text in the pattern yyyy-MM-dd HH:mm:ss.
        // Every part is zero-padded, so 9 seconds appears as 09, and this text is what gets sent
        // and compared later.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
            }
        });

        // The six flags enable all six wheels, from year to second. The wheels start at the
        // current time, and the picker is shown as a dialog.
        builder.setType(new boolean[]{true, true, true, true, true, true}).setCancelText("取消").setSubmitText("确定").setTitleSize(16)
                .setTitleText("").setOutSideCancelable(true).isCyclic(false).setTitleColor(0xFF333333).setSubmitColor(0xFF0F96DA)
                .setCancelColor(0xff888888).setContentTextSize(14).setTitleBgColor(0xFFFFFFFF).setBgColor(0xFFFFFFFF).setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(true).build();

        TimePickerView pickerView = builder.build();
        pickerView.show();
    }

    /**
     * The form mode is chosen by detail. A null detail gives an empty add form; otherwise the
     * fields are prefilled, and OK sends an update carrying detail's id.
     */
    public void showOperationDialog(String operation, int id, TempAuthDetail detail) {
        View contentView;
        contentView = getLayoutInflater().inflate(R.layout.layout_door_temp_auth, null);

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // Rebinds the activity fields to this dialog's views, so later callbacks such as
        // onActivityResult write into the form that is open now.
        tvOpenType = contentView.findViewById(R.id.tv_open_type);
        tvStartTime = contentView.findViewById(R.id.tv_start_time);
        tvEndTime = contentView.findViewById(R.id.tv_end_time);
        tvDoor = contentView.findViewById(R.id.tv_door);
        tvPeopleType = contentView.findViewById(R.id.tv_people_type);
        tvPeopleName = contentView.findViewById(R.id.tv_people_name);

        if (detail == null) {
            tvTitle.setText("新增授权");
        } else {
            tvTitle.setText("修改授权");
            // Codes are turned into labels through the enum lists. An unknown code leaves the
            // label empty, which check() then reports as not selected.
            tvOpenType.setText(getOpenType(detail.getOpen_type()));
            tvOpenType.setTag(detail.getOpen_type());
            tvStartTime.setText(detail.getOpen_start_date());
            tvEndTime.setText(detail.getOpen_end_date());
            tvDoor.setText(detail.getDoor_name());
            tvDoor.setTag(detail.getDoor_id());
            tvPeopleType.setText(getPeopleType(detail.getUser_type()));
            tvPeopleType.setTag(detail.getUser_type());
            tvPeopleName.setText(detail.getUser_name());
            tvPeopleName.setTag(detail.getUser_id());
        }

        tvOpenType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPicker("请选择权限类型", tvOpenType, listOpenType);
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(tvStartTime);
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(tvEndTime);
            }
        });

        tvDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDoorData(tvDoor);
            }
        });

        tvPeopleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionPicker("请选择人员类型", tvPeopleType, listUserType);
            }
        });

        tvPeopleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector depends on the displayed type label, so a person type must be
                // chosen first. An empty label shows a hint and stops here.
                String peopleType = tvPeopleType.getText().toString();
                if (peopleType.equals("")) {
                    UiUtils.showInfo(context, "请先选择人员类型");
                    return;
                }

                // Only the labels "学生" and "教师" open a selector; any other type label does nothing
                // on click.
                switch (peopleType) {
                    case "学生":
                        showStudentSelector(tvPeopleName);
                        break;

                    case "教师":
                        Intent intent = new Intent();
                        intent.setClass(context, SelectTeacherActivityNew.class);
                        Object peopleTag = tvPeopleName.getTag();
                        // Passes the current tag as "ids" so the teacher screen receives the
                        // existing choice. With no tag, an empty string is sent.
                        intent.putExtra("ids", peopleTag == null ? "" : peopleTag.toString());
                        intent.putExtra("isSingle", false);
                        // Request code 14 is matched in onActivityResult, which routes the
                        // returned teacher ids and names back into tvPeopleName.
                        startActivityForResult(intent, 14);
                        break;
                }
            }
        });

        Button btnOk = contentView.findViewById(R.id.btn_ok);
        Button btnCancel = contentView.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a failed check the dialog stays open and shows the message of the first
                // failing field.
                CheckResult result = check();
                if (result.isOK()) {
                    if (detail == null) {
                        addAuth();
                    } else {
                        updateAuth(detail.getId());
                    }

                    // Dismisses the dialog right after the request starts, without waiting for the
                    // server reply. The success callback then refreshes the list.
                    dialogOperation.dismiss();
                } else {
                    UiUtils.showError(context, result.getMsg());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOperation.dismiss();
            }
        });

        // autoDismiss(false) stops the buttons from closing the dialog on their own, so a failed
        // validation can keep it open. Touches outside the dialog are also ignored.
        dialogOperation = new MaterialDialog.Builder(this).customView(contentView, true).autoDismiss(false).canceledOnTouchOutside(false).show();
    }

    /**
     * Checks the fields in form order and returns at the first failure. For example, with open
     * type and start time filled but no end time, the message is "请选择结束时间" and the later fields
     * are not checked.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();

        if (TextUtils.isEmpty(tvOpenType.getText())) {
            result.setOK(false);
            result.setMsg("请选择权限类型");
            return result;
        }

        if (TextUtils.isEmpty(tvStartTime.getText())) {
            result.setOK(false);
            result.setMsg("请选择开始时间");
            return result;
        }

        if (TextUtils.isEmpty(tvEndTime.getText())) {
            result.setOK(false);
            result.setMsg("请选择结束时间");
            return result;
        }

        // Both times are known to be non-empty before TimeUtil.checkTime compares them. A false
        // result rejects the form with the end-after-start message.
        if (!TimeUtil.checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
            result.setOK(false);
            result.setMsg("结束时间必须大于开始时间");
            return result;
        }

        if (TextUtils.isEmpty(tvDoor.getText())) {
            result.setOK(false);
            result.setMsg("请选择门禁");
            return result;
        }

        if (TextUtils.isEmpty(tvPeopleType.getText())) {
            result.setOK(false);
            result.setMsg("请选择人员类型");
            return result;
        }

        if (TextUtils.isEmpty(tvPeopleName.getText())) {
            result.setOK(false);
            result.setMsg("请选择人员");
            return result;
        }

        result.setOK(true);
        return result;
    }

    //返回中文显示人员类型
    private String getPeopleType(int open_type) {
        // Scans the user-type enum in order and returns the label of the first entry whose value
        // matches, or an empty string when none does. For example, code 3 against entries valued 1
        // and 2 gives "".
        for (int i = 0; i < listUserType.size(); i++) {
            TempAuthList.UserTypeEnumBean bean = listUserType.get(i);

            if (bean.getValue() == open_type)
                return bean.getText();
        }

        return "";
    }

    //返回中文显示权限类型
    private String getOpenType(int open_type) {
        // Performs the same lookup as getPeopleType, but over the open-type enum list.
        for (int i = 0; i < listOpenType.size(); i++) {
            TempAuthList.OpenTypeEnumBean bean = listOpenType.get(i);

            if (bean.getValue() == open_type)
                return bean.getText();
        }

        return "";
    }

    private void showStudentSelector(TextView tv) {
        // On selection, the student name becomes the text and the student id the tag, which is
        // what addAuth and updateAuth read.
        Dialog_Student_Class dialog = new Dialog_Student_Class(context, "");

        dialog.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                tv.setText(name);
                tv.setTag(id);
            }
        });

        dialog.createDialog();
    }

    /**
     * Loads the door list from the server each time the door field is tapped, then opens the
     * chooser with the result.
     */
    private void getDoorData(TextView tv) {
        observable = RetrofitManager.builder().getService().selectDoor(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<Door> listDoor = JSON.parseArray(json, Door.class);

                showDoorSelector(listDoor, tv);
            }
        };
        startRequest(true);
    }

    public void showDoorSelector(List<Door> listDoor, TextView tv) {
        // Shows a single-choice list with the first door preselected. The chosen door's label
        // becomes the text, and its id, looked up at the same index in listDoor, becomes the tag.
        new MaterialDialog.Builder(this).title("门禁选择").items(listDoor).positiveText("确定").itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                tv.setText(text);
                tv.setTag(listDoor.get(which).getId());
                return false;
            }
        }).show();
    }

    public void showOptionPicker(String title, TextView tv, List<?> listData) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index in the single-level list. The bean type is inferred from
                // the title, so a title containing "人员类型" must be paired with listUserType and any
                // other title with listOpenType, or the cast fails.
                Object o = listData.get(options1);

                if (title.contains("人员类型")) {
                    tv.setText(((TempAuthList.UserTypeEnumBean) o).getText());
                    tv.setTag(((TempAuthList.UserTypeEnumBean) o).getValue());
                } else {
                    tv.setText(((TempAuthList.OpenTypeEnumBean) o).getText());
                    tv.setTag(((TempAuthList.OpenTypeEnumBean) o).getValue());
                }
            }
        }).setTitleText("").setContentTextSize(16).setDividerColor(0xffcccccc).isDialog(true).setSelectOptions(0).setBgColor(0xffffffff)
                .setTitleColor(0xff000000).setTitleBgColor(0xFFFFFFFF).setSubmitColor(Color.parseColor("#0F96DA")).setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))//设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                    }
                }).build();

        // Hands the enum beans themselves to the picker as the wheel items.
        pvOptions.setPicker(listData);//条件选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Runs only for a confirmed result from the teacher screen. The "name" and "id" extras
            // fill the person field of the form that is open now, with the ids stored as the tag.
            if (requestCode == 14) {//能保存数据的话，拿到返回的结果
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");

                tvPeopleName.setText(teacherNames);
                tvPeopleName.setTag(teacherIds);
            }
        }
    }
}
