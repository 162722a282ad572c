/*
 * Collects a start time, an end time and a place, or a custom reservation object when isCustom is
 * set, then returns one PlaceReservation as JSON with RESULT_OK. The place field queries the
 * server only after both times are set and in order, using BaseActivity's shared Req, observable
 * and cb fields. The reply is shown in an expandable radio dialog, and the pick stores the place
 * id and wifi data as tags on tvPlace. Changing a time or the place type clears the place text,
 * and submit runs checkRequire before building the result.
 */
package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 新增预约
 */
public class AddTimeReservationActivity extends BaseActivity implements View.OnClickListener {
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvPlaceType;
    TextView tvPlace;
    TextView tvPlaceTitleName;
    LinearLayout llPlaceType;

    //场所类型，1：教室，2：宿舍
    private int placeType = 1;
    private int editType;//编辑方式
    private boolean isCustom;//是否是自定义预约对象
    /**
     * content and tableId come from the intent and are sent only in custom mode; tableId defaults
     * to 0 here.
     */
    private String content;
    private int tableId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_time_reservation);
        setTitle("新增预约");
        editType = getIntent().getIntExtra("editType", 0);
        isCustom = getIntent().getBooleanExtra("isCustom", false);
        tableId = getIntent().getIntExtra("tableId", 0);
        content = getIntent().getStringExtra("content");
        initView();

    }

    private void initView() {
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvPlaceType = (TextView) findViewById(R.id.tv_place_type);
        tvPlace = (TextView) findViewById(R.id.tv_place);
        llPlaceType = (LinearLayout) findViewById(R.id.ll_place_type);
        tvPlaceTitleName = (TextView) findViewById(R.id.tv_place_title_name);
        // Only editType 0 gets the confirm text and the field listeners; for any other value,
        // nothing on the screen can be edited.
        if (editType == 0) {
            setRightText("确定");
            tvStartTime.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);
            tvPlaceType.setOnClickListener(this);
            tvPlace.setOnClickListener(this);
        }
        // Custom mode hides the place-type row and relabels the place field, so tvPlace then holds
        // the reservation object.
        if (isCustom) {
            llPlaceType.setVisibility(View.GONE);
            tvPlaceTitleName.setText("预约对象");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_time:
                selectDateTime("请选择开始时间", tvStartTime);
                break;
            case R.id.tv_end_time:
                selectDateTime("请选择结束时间", tvEndTime);
                break;
            case R.id.tv_place_type:
                selectPlaceType();
                break;
            case R.id.tv_place:
                String msg = "";
                // Checks run in order: start set, end set, then end not before start. The first
                // failure is shown, and no request is made.
                if (CommonUtils.isBlank(tvStartTime.getText().toString())) {
                    msg = "请先选择开始时间";
                } else if (CommonUtils.isBlank(tvEndTime.getText().toString())) {
                    msg = "请先选择结束时间";
                } else if (!checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
                    msg = "结束时间必须大于开始时间";
                }
                if (!CommonUtils.isBlank(msg)) {
                    UiUtils.showInfo(context, msg);
                } else {
                    getData();
                }
                break;
            case R.id.tv_right:
                if (editType == 0) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        CheckResult result = checkRequire();
        if (result.isOK()) {
            PlaceReservation reservation = new PlaceReservation();
            reservation.setStatus(1);
            reservation.setStartTime(tvStartTime.getText().toString());
            reservation.setEndTime(tvEndTime.getText().toString());
            if (isCustom) {
                // In custom mode only the text is sent; place type, id and wifi tags are left out.
                reservation.setContent(tvPlace.getText().toString());
            } else {
                reservation.setPlaceType(placeType);
                // The place id comes from the tag set by the dialog callback, which always sets it
                // together with the text that checkRequire tests.
                reservation.setPlaceId(tvPlace.getTag().toString());
                reservation.setPlaceName(tvPlace.getText().toString());
                reservation.setWifiNames((String) tvPlace.getTag(R.id.tag_name));
                reservation.setWifiIds((String) tvPlace.getTag(R.id.tag_id));
            }
            setResult(RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(reservation)));
            finish();
        } else {
            UiUtils.showKnowPopup(context, result.getMsg());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private boolean checkTime(String start, String end) {
        // Both strings must match yyyy-MM-dd HH:mm:ss, which selectDateTime writes with seconds
        // fixed at 00. Returns false only when start is strictly later than end; equal times and
        // unparsable text both return true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        Date endTime = null;
        try {
            startTime = sdf.parse(start);
            endTime = sdf.parse(end);
            if (startTime.getTime() > endTime.getTime()) {
                return false;
            }
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return true;
    }


    private void selectDateTime(String title, TextView tv) {
        TimeUtil.selectDateTime(this, title, false, true, true, (date, id) -> {
            // Changing either time clears the place text, because the places on offer depend on
            // the time range and must be fetched again.
            tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:00"));
            tvPlace.setText("");
        });
    }


    private void selectPlaceType() {
        final String[] array = {"教室", "宿舍"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPlaceType.getText().toString(), array);
        SelectorUtil.showSingleSelector(context, "请选择场所类型", array, null, checkedPosition, false,
                (position1, selectName) -> {
                    // Compares the new position with the current placeType; for example, picking
                    // the second option while placeType is 1 gives 2 != 1, which clears the place.
                    if (position1 + 1 != placeType) {
                        tvPlace.setText("");
                    }
                    tvPlaceType.setText(selectName);
                    placeType = position1 + 1;
                });
    }

    //查询可选场所
    private void getData() {
        JSONObject json = new JSONObject();
        json.put("startTime", tvStartTime.getText().toString());
        json.put("endTime", tvEndTime.getText().toString());
        if (isCustom) {
            json.put("content", content);
            json.put("tableId", tableId);
        } else {
            json.put("placeType", placeType);
        }
        // Req, observable and cb must all be set before startRequest(true) sends the query.
        Req.setData(json);
        observable = isCustom ? RetrofitManager.builder().getService().findCustomReservation(Req) :
                RetrofitManager.builder().getService().findPlaceReservation(Req);
        cb = rsp -> {
            // The reply data is read as a list of ExpandBaseInfoStruct and shown in the dialog
            // with an empty preselection.
            List<ExpandBaseInfoStruct> list = DcJsonHelper.getDataArray(rsp.getData(), ExpandBaseInfoStruct.class);
            Dialog_Expand_Radio trainNameDialog = new Dialog_Expand_Radio(context, "选择场所", list, "");
            // The picked place id becomes the main tag, and wifi ids and names go under tag_id and
            // tag_name, which submit reads.
            trainNameDialog.setCbNew((placeId, placeName, wifiIds, wifiNames) -> {
                tvPlace.setText(placeName);
                tvPlace.setTag(placeId);
                tvPlace.setTag(R.id.tag_id, wifiIds);
                tvPlace.setTag(R.id.tag_name, wifiNames);
            });
            trainNameDialog.createDialog();
        };
        startRequest(true);
    }

    //判断必填内容是否已填写
    private CheckResult checkRequire() {
        // Checks start, end and place in that order and reports only the first empty field; time
        // order is enforced earlier, by the place click.
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(tvStartTime.getText())) {
            result.setOK(false);
            result.setMsg("您还未选择开始时间");
            return result;
        }
        if (TextUtils.isEmpty(tvEndTime.getText())) {
            result.setOK(false);
            result.setMsg("您还未选择结束时间");
            return result;
        }
        if (TextUtils.isEmpty(tvPlace.getText())) {
            result.setOK(false);
            result.setMsg("您还未选择场所");
            return result;
        }
        result.setOK(true);
        return result;
    }
}
