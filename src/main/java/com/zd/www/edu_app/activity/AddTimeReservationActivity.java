/*
 * Collects a time range and a place for a new reservation and returns it to the caller as JSON.
 * onCreate reads the launch extras and builds one draft model: PlaceInfo normally, CustomPlaceInfo
 * when isCustom is set. The time pickers, place-type selector and place dialog each write both a
 * label and that model. Picking a place first needs a valid time range, which is sent to the
 * server to fetch the candidate list. The confirm action re-checks the labels and, for a new
 * entry, serializes the model into the result intent.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CustomPlaceInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.PlaceInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 新增预约申请
 */
public class AddTimeReservationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_place_type)
    TextView tvPlaceType;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.et_place_state)
    EditText etPlaceState;
    @BindView(R.id.ll_place_type)
    LinearLayout llPlaceType;
    @BindView(R.id.tv_place_title_name)
    TextView tvPlaceTitleName;

    /**
     * Values 2 and 3 leave the four inputs without click listeners, making them read-only. Only 0
     * shows the confirm text, and submit acts only for 0.
     */
    private int editType;           // 操作类型  0 新增
    private boolean isCustom; // 是否自定义
    /**
     * Only one of placeInfo and customPlaceInfo is created in onCreate, chosen by isCustom. The
     * other stays null.
     */
    private PlaceInfo placeInfo;
    /**
     * Index into the {"教室", "宿舍"} selector array. It starts at 0 to match the initial placeType 1
     * and the "教室" label.
     */
    private int placeTypePosition = 0;
    private CustomPlaceInfo customPlaceInfo;//自定义预约
    /**
     * Maps the status codes 1–3 to display labels. A new draft always has status 1, so the state
     * field shows the pending label.
     */
    private HashMap<Integer, String> mapState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_time_reservation);
        ButterKnife.bind(this);
        setTitle("新增预约");


        Intent intent = getIntent();
        mapState=new HashMap<>();
        mapState.put(1,"待审核");
        mapState.put(2,"审核通过");
        mapState.put(3,"审核不通过");


        editType = intent.getIntExtra("editType", 0);
        // Listeners are attached only for editable modes, so types 2 and 3 never open the pickers.
        if (editType != 3 && editType != 2) {
            tvStartTime.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);
            tvPlaceType.setOnClickListener(this);
            tvPlace.setOnClickListener(this);

        }
        if (editType == 0) {
            setRightText("确定");
        } else {
            setRightIcon(R.mipmap.ic_more);
        }

        isCustom = intent.getBooleanExtra("isCustom", false);

        if (this.isCustom) {
            customPlaceInfo = new CustomPlaceInfo();
            customPlaceInfo.setStartTime("");
            customPlaceInfo.setEndTime("");
            customPlaceInfo.setContent("");
            customPlaceInfo.setStatus(1);

            // Custom mode fixes placeType at 1 and hides the type row, since the place-type
            // selector writes only to placeInfo.
            customPlaceInfo.setPlaceType(1);
            tvPlaceTitleName.setText("预约对象");
            llPlaceType.setVisibility(View.GONE);
            etPlaceState.setText(mapState.get(customPlaceInfo.getStatus()));
        } else {
            placeInfo = new PlaceInfo();
            placeInfo.setStartTime("");
            placeInfo.setEndTime("");
            placeInfo.setPlaceId("");
            placeInfo.setPlaceName("");
            placeInfo.setStatus(1);
            // placeType is the selector index plus one, so 1 corresponds to "教室" at index 0.
            placeInfo.setPlaceType(1);
            tvPlaceType.setText("教室");
            etPlaceState.setText(mapState.get(placeInfo.getStatus()));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                selectTime("请选择开始时间", tvStartTime);
                break;
            case R.id.tv_end_time:
                selectTime("请选择结束时间", tvEndTime);
                break;
            case R.id.tv_place_type:
                selectPlaceType();
                break;
            case R.id.tv_place:
                // The checks run in order and only the first failure is shown. The server query is
                // made only when start, end and their order are all valid.
                String errorInfo = "";
                if (CommonUtils.isBlank(tvStartTime.getText().toString())) {
                    errorInfo = "请先选择开始时间";
                } else if (CommonUtils.isBlank(tvEndTime.getText().toString())) {
                    errorInfo = "请先选择结束时间";
                } else if (!checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
                    errorInfo = "结束时间必须大于开始时间";
                }
                if (!CommonUtils.isBlank(errorInfo)) {
                    UiUtils.showInfo(context, errorInfo);
                    return;
                }
                if (isCustom) {
                    getCustomPlaceData();
                } else {
                    getPlaceData();
                }
                break;
            case R.id.tv_right:
                submit();
                break;
            default:
        }
    }

    /**
     * Returns false only when the start is strictly later than the end. For example, start
     * 10:00:00 and end 09:00:00 on the same day gives false, while equal times pass. A string that
     * fails to parse leaves ret true, so the pattern must match the one selectTime writes.
     */
    private boolean checkTime(String time1, String time2) {
        boolean ret = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sdf.parse(time1);
            Date d2 = sdf.parse(time2);
            if (d1.getTime() > d2.getTime()) {
                ret = false;
            }
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return ret;
    }

    /**
     * 提交
     */
    private void submit() {
        // The labels are validated before submission. With editType 0 the active model is
        // serialized with fastjson and returned under "data" with RESULT_OK. Other edit types do
        // nothing once the check passes.
        CheckResult checkResult=checkRequire();
        if (checkResult.isOK()){
            if (editType == 0) {
                String json = JSON.toJSONString(isCustom ? customPlaceInfo : placeInfo);
                setResult(RESULT_OK, new Intent().putExtra("data", json));
                finish();
            }
        }else{
            UiUtils.showInfo(context,checkResult.getMsg());
        }

    }

    private void selectTime(String title, final TextView tv) {
        // The chosen time is formatted with the same pattern checkTime parses. If the two patterns
        // differed, every order check would silently pass.
        TimeUtil.selectDateTime(this, title, false, true, true, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                tv.setText(text);
                if (isCustom) {
                    // The target field is chosen by whether the prompt contains "开始", so both the
                    // label and the model get the start or end time. Renaming the prompts would
                    // change this routing.
                    if (title.contains("开始")) {
                        customPlaceInfo.setStartTime(text);
                    } else {
                        customPlaceInfo.setEndTime(text);
                    }
                } else {
                    if (title.contains("开始")) {
                        placeInfo.setStartTime(text);
                    } else {
                        placeInfo.setEndTime(text);
                    }
                }
            }
        });
    }

    /**
     * 选择场所类型
     */
    private void selectPlaceType() {
        String[] arr = {"教室", "宿舍"};
        int[] arrIcon = {R.mipmap.ic_classroom, R.mipmap.ic_residence};
        SelectorUtil.showSingleSelector(context, "请选择场所类型", arr, arrIcon, placeTypePosition, false, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Choosing a different type clears the stored place id and name and the place
                // label, because the earlier choice was from the other type's list.
                if (position != placeTypePosition) {
                    placeInfo.setPlaceId("");
                    placeInfo.setPlaceName("");
                    tvPlace.setText("");
                }
                placeTypePosition = position;
                tvPlaceType.setText(text);
                // The type is stored as index plus one, so choosing "宿舍" at index 1 gives
                // placeType 2.
                placeInfo.setPlaceType(position + 1);
            }
        });

    }

    /**
     * 获取场所数据
     */
    private void getPlaceData() {

        // Req, observable and cb are inherited fields. All three are filled here before
        // startRequest(true) is called.
        JSONObject jo = new JSONObject();
        jo.put("startTime", placeInfo.getStartTime());
        jo.put("endTime", placeInfo.getEndTime());
        jo.put("placeType", placeInfo.getPlaceType());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findPlaceReservation(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is parsed into a list for the radio dialog. The current
                // placeId, converted to a string, is passed so the dialog can mark the existing
                // choice.
                List<ExpandBaseInfoStruct> list = DcJsonHelper.getDataArray(dcRsp.getData(), ExpandBaseInfoStruct.class);

                Dialog_Expand_Radio dialogExpandRadio = new Dialog_Expand_Radio(context, "选择场所", list, placeInfo.getPlaceId() + "");
                dialogExpandRadio.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        tvPlace.setText(name);
                        // A selection updates the label and both the id and name in the model, so
                        // submit sends exactly what is shown.
                        placeInfo.setPlaceId(id);
                        placeInfo.setPlaceName(name);
                    }
                });
                dialogExpandRadio.createDialog();
            }
        };
        startRequest(true);
    }

    /**
     * 获取自定义预约数据
     */
    private void getCustomPlaceData() {

        JSONObject jo = new JSONObject();
        jo.put("startTime", customPlaceInfo.getStartTime());
        jo.put("endTime", customPlaceInfo.getEndTime());
        // content and tableId come from the launching intent rather than from user input. tableId
        // defaults to 0 when the extra is absent.
        jo.put("content", getIntent().getStringExtra("content"));
        jo.put("tableId", getIntent().getIntExtra("tableId", 0));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findCustomReservation(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {

                List<ExpandBaseInfoStruct> elist = DcJsonHelper.getDataArray(dcRsp.getData(), ExpandBaseInfoStruct.class);
                // The preselection key is the stored content name, not an id, because only the
                // name is kept for custom entries.
                Dialog_Expand_Radio dialogExpandRadio = new Dialog_Expand_Radio(context, "选择场所", elist, customPlaceInfo.getContent());
                dialogExpandRadio.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        tvPlace.setText(name);
                        // The id passed by the dialog is not stored; the chosen name becomes the
                        // model's content.
                        customPlaceInfo.setContent(name);
                    }
                });
                dialogExpandRadio.createDialog();
            }
        };
        startRequest(true);
    }

    /**
     * 提交前校验信息完整度
     */
    private CheckResult checkRequire() {
        CheckResult cr=new CheckResult();
        // Only the visible labels are checked here, including time order, which is also enforced
        // when a place is picked.
        if (TextUtils.isEmpty(tvStartTime.getText())) {
            cr.setOK(false);
            cr.setMsg("您还未选择开始时间");
            return cr;
        }
        if (TextUtils.isEmpty(tvEndTime.getText())) {
            cr.setOK(false);
            cr.setMsg("您还未选择结束时间");
            return cr;
        }
        if (!checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
            cr.setOK(false);
            cr.setMsg("结束时间必须大于开始时间");
            return cr;
        }
        if (TextUtils.isEmpty(tvPlace.getText())) {
            cr.setOK(false);
            cr.setMsg("您还未选择场所");
            return cr;
        }

        cr.setOK(true);
        return cr;

    }
}
