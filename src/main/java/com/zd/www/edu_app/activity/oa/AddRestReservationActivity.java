/*
 * Lets the user pick a place, or a custom reservation object when the isCustom extra is set, then
 * tick school rest items for each listed date, and returns the ticks to the caller as a JSON
 * array. Clicking the place or custom field calls getData, which posts the date range plus either
 * tableId or placeType and, on reply, shows a grouped picker built from roomList. A pick there
 * fills llContent with one collapsible row per entry of values, each holding one CheckBox per
 * schoolRest item tagged with its id and date. On confirm, submit reads those CheckBoxes back
 * through generateJSON and finishes with RESULT_OK.
 */
package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.bean.RestPlaceSel;
import com.zd.www.edu_app.bean.RestPlaceStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectGroupPopup;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增预约
 */
@SuppressLint({"UseSparseArrays", "InflateParams"})
public class AddRestReservationActivity extends BaseActivity {
    // Holds the place-type and place fields and is shown only when isCustom is false; llCustom,
    // which holds tvCustom, is shown otherwise.
    private LinearLayout llNormal;
    private TextView tvPlaceType;
    private TextView tvPlace;
    private LinearLayout llCustom;
    private TextView tvCustom;
    private TextView tvDate;
    // Rebuilt on every pick in the grouped picker; generateJSON reads the ticked state straight
    // from its children, so these views are the only record of the user's selections.
    private LinearLayout llContent;

    //日期选择
    private String startDate = "";
    // Both dates are yyyy-MM-dd strings sent as start_date and end_date; they stay empty until
    // getData fills a default range or selectDate sets them.
    private String endDate = "";
    //是否自定义预约对象
    private boolean isCustom;
    // Read from the intent with default -1 and sent only in custom mode.
    private int tableId;
    //场所类型，1：教室，2：宿舍
    private int placeType = 1;
    // Read from the intent with default 0; values 2 and 3 remove every field click listener, and
    // submit returns data only when it is 0.
    private int editType;//编辑方式
    // Set from the latest getData reply: roomList feeds the picker, values gives one row per
    // entry, and schoolRest gives the CheckBox labels used in every row.
    private List<ExpandBaseInfoStruct> roomList;
    private List<BaseStruct> schoolRest;
    private List<RestPlaceSel> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_rest_reservation_new);
        setTitle("新增预约");
        setRightText("确定");
        initView();
        initData();
    }

    private void initView() {
        llNormal = findViewById(R.id.ll_normal);
        tvPlaceType = findViewById(R.id.tv_place_type);
        tvPlaceType.setOnClickListener(this);
        tvPlace = findViewById(R.id.tv_place);
        tvPlace.setOnClickListener(this);
        llCustom = findViewById(R.id.ll_custom);
        tvCustom = findViewById(R.id.tv_custom);
        tvCustom.setOnClickListener(this);
        tvDate = findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);
        llContent = findViewById(R.id.ll_content);
    }

    private void initData() {
        tableId = getIntent().getIntExtra("tableId", -1);
        isCustom = getIntent().getBooleanExtra("isCustom", false);
        if (isCustom) {
            llCustom.setVisibility(View.VISIBLE);
        } else {
            llNormal.setVisibility(View.VISIBLE);
        }
        editType = getIntent().getIntExtra("editType", 0);
        // With editType 2 or 3 the fields stay visible but open no selector, so only the title-bar
        // confirm still reacts.
        if (editType == 3 || editType == 2) {
            tvPlaceType.setOnClickListener(null);
            tvPlace.setOnClickListener(null);
            tvCustom.setOnClickListener(null);
            tvDate.setOnClickListener(null);
        }
    }

    private void getData() {
        // Runs only when no range was chosen yet: the range defaults to today through seven days
        // later (start day D gives end D+7) and is shown as start~end. On ParseException the dates
        // keep their old values and the request is still sent.
        if (TextUtils.isEmpty(tvDate.getText())) {
            try {
                startDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
                endDate = CommonUtils.plusDay(7, startDate);
                tvDate.setText(String.format("%s~%s", startDate, endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        JSONObject json = new JSONObject();
        json.put("start_date", startDate);
        json.put("end_date", endDate);
        if (isCustom) {
            json.put("tableId", tableId);
        } else {
            json.put("placeType", placeType);
        }
        // Req, observable and cb are shared BaseActivity fields; all three are assigned here
        // before startRequest(true) is called at the end of this method.
        Req.setData(json);
        observable = isCustom ? RetrofitManager.builder().getService().findCustRestAndReservation(Req) :
                RetrofitManager.builder().getService().findRestAndReservation(Req);
        cb = rsp -> {
            // Round-trips the untyped data through JSON text to map it onto RestPlaceStruct.
            // values and schoolRest are kept in fields because the picker callback reads them
            // later.
            RestPlaceStruct restPlaceStruct = JSON.parseObject(JSON.toJSONString(rsp.getData()), RestPlaceStruct.class);
            values = restPlaceStruct.getValues();
            roomList = restPlaceStruct.getRoomList();
            schoolRest = restPlaceStruct.getSchoolRests();
            // With no rooms, a notice is shown instead of the picker, although values and
            // schoolRest have already been overwritten.
            if (!ValidateUtil.isListValid(roomList)) {
                UiUtils.showKnowPopup(context, "查无可预约的场所");
                return;
            }
            // Turns each room into a group entry whose list2 holds its sub-entries with their wifi
            // ids and names. A sub-entry whose conversion throws is skipped, while a room without
            // sub-entries still becomes an empty group.
            List<IdNameBean2> roomListTemp = new ArrayList<>();
            for (ExpandBaseInfoStruct room : roomList) {
                IdNameBean2 idNameTemp = new IdNameBean2();
                idNameTemp.setName(room.getName());
                idNameTemp.setId(room.getId());
                List<IdNameBean2> idNameList = new ArrayList<>();
                idNameTemp.setList2(idNameList);
                List<BaseInfoStruct> subList = room.getSubList();
                if (ValidateUtil.isListValid(subList)) {
                    for (BaseInfoStruct custom : subList) {
                        try {
                            IdNameBean2 idNameBean2 = new IdNameBean2(custom.getId(), custom.getName(),custom.getWifiIds(),custom.getWifiNames());
                            idNameList.add(idNameBean2);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
                roomListTemp.add(idNameTemp);
            }


            // On a pick, the chosen id becomes the tag of tvCustom or tvPlace; place mode also
            // keeps the wifi names and ids under tag_name and tag_id for generateJSON. The rows
            // are then rebuilt from scratch, so ticks from an earlier pick are lost.
            SelectGroupPopup selectGroupPopup = new SelectGroupPopup(context, "请选择" + (isCustom ? "" : "场所"), roomListTemp, true, (placeId, placeName1,wifiIds,wifiNames) -> {
                if (isCustom) {
                    tvCustom.setText(placeName1);
                    tvCustom.setTag(placeId);
                } else {
                    tvPlace.setText(placeName1);
                    tvPlace.setTag(placeId);
                    tvPlace.setTag(R.id.tag_name,wifiNames);
                    tvPlace.setTag(R.id.tag_id,wifiIds);
                }
                llContent.removeAllViews();
                if (ValidateUtil.isListValid(values)) {
                    for (RestPlaceSel restPlaceTemp : values) {
                        View vChild = getLayoutInflater().inflate(R.layout.item_expand, null, false);
                        ((TextView) vChild.findViewById(R.id.tv)).setText(restPlaceTemp.getOrderDateStr());
                        ImageView iv = vChild.findViewById(R.id.iv);
                        LinearLayout llChildren = vChild.findViewById(R.id.ll_children);
                        if (ValidateUtil.isListValid(schoolRest)) {
                            // CheckBox m is matched to placeList by position, so schoolRest and
                            // placeList must be in the same order. When placeList is shorter or
                            // null, the catch below leaves cbId null.
                            List<RestPlaceSel.PlaceInfo> placeList = restPlaceTemp.getPlaceList();
                            for (int m = 0; m < schoolRest.size(); m++) {
                                BaseStruct baseStruct = schoolRest.get(m);
                                CheckBox cb = new CheckBox(context);
                                cb.setText(baseStruct.getName());
                                Integer cbId = null;
                                try {
                                    cbId = placeList.get(m).getId();
                                } catch (Exception e) {
                                }
                                //判断能否选中
                                if (!isCanCheck(restPlaceTemp, m, placeId)) {
                                    // A rest item whose seats already include the picked id is
                                    // greyed out and cannot be ticked; for example, placeId "12"
                                    // disables the box if any seat there has custId 12.
                                    cb.setClickable(false);
                                    cb.setEnabled(false);
                                    cb.setTextColor(0xff959595);
                                }
                                // generateJSON turns these two tags into schoolRestId and
                                // orderDate.
                                cb.setTag(R.id.tag_id, cbId);
                                cb.setTag(R.id.tag_date, restPlaceTemp.getOrderDate());

                                cb.setGravity(Gravity.CENTER_VERTICAL);
                                UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT,
                                        DensityUtil.dip2px(context, 45));
                                llChildren.addView(cb);
                            }
                        }
                        // Tapping the header toggles the child list: visible children are hidden
                        // and the arrow turns down, while hidden children are shown and the arrow
                        // turns up.
                        vChild.findViewById(R.id.head).setOnClickListener((v) -> {
                            iv.setImageResource(llChildren.getVisibility() == View.VISIBLE ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
                            llChildren.setVisibility(llChildren.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        });
                        llContent.addView(vChild);
                    }
                }
            });
            UiUtils.showCustomPopup(context, selectGroupPopup);
        };
        startRequest(true);
    }

    // Returns false only when the placeList entry at index has a seat whose custId, turned into
    // text, equals custId; a null seat custId becomes the text "null". Any exception, such as a
    // missing entry or a null list, counts as checkable.
    private boolean isCanCheck(RestPlaceSel restPlaceTemp, int index, String custId) {
        try {
            List<RestPlaceSel.PlaceInfo.PlaceContent> seats = restPlaceTemp.getPlaceList().get(index).getList();
            if (ValidateUtil.isListValid(seats)) {
                for (RestPlaceSel.PlaceInfo.PlaceContent seat : seats) {
                    if ((seat.getCustId() + "").equals(custId)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_date:
                selectDate();
                break;
            case R.id.tv_custom:
                // Custom mode has no prerequisite field, because getData fills in a default date
                // range when it is empty.
                getData();
                break;
            case R.id.tv_place_type:
                selectPlaceType();
                break;
            case R.id.tv_place:
                // A place query is allowed only after a place type has been chosen explicitly,
                // even though placeType already defaults to 1.
                if (TextUtils.isEmpty(tvPlaceType.getText())) {
                    UiUtils.showKnowPopup(context, "请先选择场所类型");
                    return;
                }
                getData();
                break;
            case R.id.tv_right:
                submit();
                break;
            default:
                break;
        }
    }

    private void selectDate() {
        XPopup.Builder builder = new XPopup.Builder(context);
        // After a new range is chosen, data is fetched again only if a place or custom object is
        // already set; the picker reopens so the rows match the new dates.
        builder.asCustom(new TimeRangePopup(context, "请选择预约日期", true, false, startDate, endDate, (start, end) -> {
            startDate = start;
            endDate = end;
            tvDate.setText(String.format("%s~%s", startDate, endDate));
            boolean hasPlace = isCustom ? !TextUtils.isEmpty(tvCustom.getText()) : !TextUtils.isEmpty(tvPlace.getText());
            if (hasPlace) {
                getData();
            }
        })).show();
    }

    public void selectPlaceType() {
        final String[] array = {"教室", "宿舍"};
        // Preselects the position of the current text in the array, so the dialog opens on the
        // existing choice.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPlaceType.getText().toString(), array);
        SelectorUtil.showSingleSelector(context, "请选择场所类型", array, null, checkedPosition, false,
                (position1, selectName) -> {
                    //判断是否修改了
                    boolean isEdit = !(tvPlaceType.getText().toString()).equals(selectName);
                    tvPlaceType.setText(selectName);
                    // Position 0 maps to placeType 1 and position 1 to 2. A changed type clears
                    // the place text and the rows, which belong to the old type, while the tags on
                    // tvPlace are kept.
                    placeType = position1 + 1;

                    if (isEdit) {
                        tvPlace.setText("");
                        llContent.removeAllViews();
                    }
                });
    }

    //提交
    private void submit() {
        UiUtils.showConfirmPopup(context, "确定提交？", () -> {
            // Only editType 0 returns a result; for any other value, confirming leaves the screen
            // open.
            if (editType == 0) {
                String json = generateJSON();
                setResult(RESULT_OK, new Intent().putExtra("data", json));
                finish();
            }
        });
    }

    // Builds one PlaceReservation per ticked CheckBox across all date rows, with status 1, the
    // row's date, and the box's id and label. It adds either the custom text or the place type,
    // name, id and wifi data. With no ticks it returns an empty JSON array.
    private String generateJSON() {
        List<PlaceReservation> reservations = new ArrayList<>();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            LinearLayout llChild = llContent.getChildAt(i).findViewById(R.id.ll_children);
            for (int m = 0; m < llChild.getChildCount(); m++) {
                CheckBox checkBox = (CheckBox) llChild.getChildAt(m);
                if (checkBox.isChecked()) {
                    PlaceReservation reservation = new PlaceReservation();
                    String orderDate = (String) checkBox.getTag(R.id.tag_date);
                    Integer cbId = (Integer) checkBox.getTag(R.id.tag_id);
                    String cbName = checkBox.getText().toString();

                    reservation.setStatus(1);
                    if (isCustom) {
                        reservation.setContent(tvCustom.getText().toString());
                    } else {
                        reservation.setPlaceType(placeType);
                        reservation.setPlaceName(tvPlace.getText().toString());
                        reservation.setPlaceId(tvPlace.getTag().toString());
                        // Wifi fields are copied only when the picker has set a wifi id tag.
                        if(tvPlace.getTag(R.id.tag_id)!=null){
                            reservation.setWifiNames((String) tvPlace.getTag(R.id.tag_name));
                            reservation.setWifiIds((String) tvPlace.getTag(R.id.tag_id));
                        }
                    }
                    reservation.setOrderDate(orderDate);
                    reservation.setSchoolRestId(cbId);
                    reservation.setSchoolRestName(cbName);
                    reservations.add(reservation);
                }
            }
        }
        return JSON.toJSONString(reservations);
    }


}
