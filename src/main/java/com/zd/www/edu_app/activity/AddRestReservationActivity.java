/*
 * Lets the user pick a place type, a reservation date, a lesson slot and a place, then returns the
 * choice as JSON to the calling screen. Picking a place type, or the first tap on the date, calls
 * getDate, which fetches data from the server into restPlaceStruct and restMap. The date, lesson
 * and place selectors then read from those fields in that order. Each selector stores its choice
 * as view text plus a tag holding the id. submit checks the three required fields and, for
 * editType 0, serializes the view values into the result extra "data". Custom mode hides the
 * place-type row, fetches by tableId and matches booked places by custId.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.BaseViewStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CustomRestPlaceInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.RestPlaceInfo;
import com.zd.www.edu_app.bean.RestPlaceSel;
import com.zd.www.edu_app.bean.RestPlaceStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.HttpRequestHelper;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.IDialogNormalCallBack;
import com.zd.www.edu_app.view.IDialog_OA_NextStep;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AddRestReservationActivity extends BaseActivity {

    /**
     * Sent as the table id in the custom-mode fetch; it is not used in the standard mode.
     */
    private int tableId;
    private boolean isCustom;
    /**
     * Index of the preselected place type; the tag stored on tvPlaceType is this index plus one.
     */
    private int placeTypePosition = 0;   //场所类型
    /**
     * Last chosen date index, passed back to the selector so it opens preselected; -1 means
     * nothing is chosen yet.
     */
    private int positonDate = -1;   //日期
    private int positonKejie = -1;   //课节
    /**
     * Read from the intent. Values 2 and 3 leave the fields without click listeners, and only 0
     * returns a result on confirm.
     */
    private int editType;
    private CustomRestPlaceInfo custRestPlaceInfo;
    private LinearLayout llPlaceType;
    private TextView tvPlaceType;
    private TextView tvDate;
    private TextView tvLesson;
    private TextView tvPlace;
    /**
     * Stays null until the first getDate response arrives. The date, lesson and place selectors
     * all read from it.
     */
    private RestPlaceStruct restPlaceStruct;
    /**
     * Maps school rest ids to their entries; getRestMap rebuilds it after each fetch.
     */
    private Map<Integer, BaseStruct> restMap;
    private RestPlaceInfo restPlaceInfo;

    protected View[] itemViews;
    protected Map<Integer, View.OnClickListener> listenerMap;
    protected List<BaseViewStruct> list;
    private TextView tv_date;
    private TextView tv_type;
    private TextView tv_rest;
    private TextView tv_place;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_rest_reservation);
        setTitle("新增预约");
        setRightText("确定");

        tableId = getIntent().getIntExtra("tableId", 0);
        isCustom = getIntent().getBooleanExtra("isCustom", false);

        llPlaceType = findViewById(R.id.ll_place_type);
        tvPlaceType = findViewById(R.id.tv_place_type);
        tvDate = findViewById(R.id.tv_date);
        tvLesson = findViewById(R.id.tv_lesson);
        tvPlace = findViewById(R.id.tv_place);

        // Custom reservations have no place type, so the row is hidden and getDate takes the
        // tableId branch.
        if(isCustom){
            llPlaceType.setVisibility(View.GONE);
        }

        editType = getIntent().getIntExtra("editType", 0);
        // For edit types 2 and 3 the four fields get no click listeners, so the values cannot be
        // changed from here.
        if(editType != 3 && editType != 2){
            tvPlaceType.setOnClickListener(this);
            tvDate.setOnClickListener(this);
            tvLesson.setOnClickListener(this);
            tvPlace.setOnClickListener(this);
        }
    }

    /**
     * Builds the result from what the views show, with ids taken from the tags that the selectors
     * set. Every tag it parses must already be set, or toString/parseInt will throw. In standard
     * mode this includes the place-type tag ("1" or "2"), the lesson tag and the place tag. Custom
     * mode sends the place text as content and needs only the lesson tag.
     */
    private String generateJson() {
        String json = null;

        if (!isCustom) {
            RestPlaceInfo info = new RestPlaceInfo();
            info.setOrderDate(tvDate.getText().toString());
            info.setPlaceName(tvPlace.getText().toString());
            info.setPlaceId(tvPlace.getTag().toString());
            info.setPlaceType(Integer.parseInt(tvPlaceType.getTag().toString()));
            info.setSchoolRestId(Integer.parseInt(tvLesson.getTag().toString()));
            info.setSchoolRestName(tvLesson.getText().toString());

            json = JSON.toJSONString(info);
        } else {
            CustomRestPlaceInfo info = new CustomRestPlaceInfo();
            info.setContent(tvPlace.getText().toString());
            info.setOrderDate(tvDate.getText().toString());
            info.setSchoolRestName(tvLesson.getText().toString());
            info.setSchoolRestId(Integer.parseInt(tvLesson.getTag().toString()));

            json = JSON.toJSONString(info);
        }

        return json;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                submit();
                break;

            // The first date tap triggers a fetch, and the selector opens from the callback once
            // the data exists. Later taps reuse the cached struct.
            case R.id.tv_date:
                if (restPlaceStruct == null) {
                    try {
                        getDate(new IDialogNormalCallBack() {
                            @Override
                            public void fun() {
                                selectDate();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectDate();
                }

                break;

            case R.id.tv_place_type:
                selectPlaceType();
                break;

            case R.id.tv_lesson:
                selectLesson();
                break;

            case R.id.tv_place:
                selectPlace();
                break;
        }
    }

    /**
     * Checks the required fields first and shows the first missing one as a message. After the
     * user confirms, only editType 0 sends the JSON back with RESULT_OK and closes the screen;
     * other edit types do nothing on confirm.
     */
    private void submit() {
        CheckResult checkResult = checkRequire();

        if (checkResult.isOK()) {
            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交吗？", "确定"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(editType == 0){
                                String json = generateJson();

                                setResult(Activity.RESULT_OK, new Intent().putExtra("data", json));
                                finish();
                            }

                        }
                    });

        } else {
            UiUtils.showInfo(context, checkResult.getMsg());
        }
    }

    /**
     * Checks date, then lesson, then place, and stops at the first one that is empty. The place
     * type is not checked here.
     */
    private CheckResult checkRequire() {
        CheckResult checkResult = new CheckResult();

        if (TextUtils.isEmpty(tvDate.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请先选择日期");
            return checkResult;
        }
        if (TextUtils.isEmpty(tvLesson.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请先选择课节");
            return checkResult;
        }
        if (TextUtils.isEmpty(tvPlace.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请先选择场所");
            return checkResult;
        }

        checkResult.setOK(true);
        return checkResult;
    }

    /**
     * Each entry of restPlaceStruct.getValues() becomes one option, so this needs a completed
     * fetch. Choosing a date only sets the text; the lesson and place already shown are not
     * cleared.
     */
    private void selectDate() {

        String[] arr = DataHandleUtil.list2StringArray(restPlaceStruct.getValues());
        int[] arrIcon = DataHandleUtil.list2IconArray(restPlaceStruct.getValues(), R.mipmap.ic_meeting_attendance);

        SelectorUtil.showSingleSelector(context, "请选择预约日期", arr, arrIcon, positonDate, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                positonDate = position;
                tvDate.setText(text);
            }
        });

    }


    /**
     * The tag is the option index plus one, so 教室 gives "1" and 宿舍 gives "2". getDate reads this
     * tag as the place type for the request.
     */
    public void selectPlaceType() {
        String[] arr = {"教室", "宿舍"};
        int[] arrIcon = {R.mipmap.ic_classroom, R.mipmap.ic_residence};

        SelectorUtil.showSingleSelector(context, "请选择场所类型", arr, arrIcon, placeTypePosition, false, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                placeTypePosition = position;
                tvPlaceType.setText(text);
                tvPlaceType.setTag("" + (position + 1));

                // Fetches again for the new type without a callback. The current date, if one is
                // set, bounds the request.
                try {
                    getDate(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Lists the slots for the chosen date that also appear in restMap, labelled with their free
     * count.
     */
    private void selectLesson() {

        List<String> list = new ArrayList<>();
        // Kept parallel to list so a selector position maps back to its slot. Example: the date
        // has slots 3, 4 and 5 and restMap holds only 3 and 5. The options are then slot 3 and
        // slot 5, and position 1 resolves to slot 5.
        final List<RestPlaceSel.PlaceInfo> shownPlaces = new ArrayList<>();

        final String date = tvDate.getText().toString();
        if (CommonUtils.isBlank(date)) {
            UiUtils.showInfo(context, "请先选择预约日期");
            return;
        }

        // Every value whose date matches contributes its slots, so the same date appearing twice
        // would list its slots twice.
        for (RestPlaceSel v : restPlaceStruct.getValues()) {
            if (v.getOrderDate().equals(date)) {
                List<RestPlaceSel.PlaceInfo> placeList = v.getPlaceList();

                for (RestPlaceSel.PlaceInfo k : placeList) {
                    if (restMap.containsKey(k.getId())) {
                        list.add(String.format("%s(空闲:%s)", restMap.get(k.getId()).getName(), "" + k.getCnt()));
                        shownPlaces.add(k);
                    }
                }
            }
        }

        String[] arr = DataHandleUtil.list2StringArray(list);
        int[] arrIcon = DataHandleUtil.list2IconArray(list, R.mipmap.ic_kejie);

        SelectorUtil.showSingleSelector(context, "请选择课节", arr, arrIcon, positonKejie, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                positonKejie = position;
                for (RestPlaceSel v : restPlaceStruct.getValues()) {
                    if (v.getOrderDate().equals(date)) {
                        List<RestPlaceSel.PlaceInfo> placeList = v.getPlaceList();

                        // The selected position is used as an index into the entries shown
                        // in the selector.
                        RestPlaceSel.PlaceInfo k = shownPlaces.get(position);
                        if (restMap.containsKey(k.getId())) {
                            tvLesson.setText(restMap.get(k.getId()).getName());
                        }
                        // The tag holds the slot id even when the name lookup fails. selectPlace
                        // and generateJson parse it as an int.
                        tvLesson.setTag("" + k.getId());
                    }
                }
            }
        });
    }

    /**
     * Requires a date and a lesson first, because the booked places are looked up under that date
     * and slot.
     */
    private void selectPlace() {
        final String value = tvDate.getText().toString();
        if (CommonUtils.isBlank(value)) {
            UiUtils.showInfo(context, "请先选择日期");
            return;
        }

        String lesson = tvLesson.getText().toString();
        if (CommonUtils.isBlank(lesson)) {
            UiUtils.showInfo(context, "请先选择课节");
            return;
        }


        final int restID = Integer.parseInt(tvLesson.getTag().toString());
        List<RestPlaceSel.PlaceInfo.PlaceContent> placeContentList = new ArrayList<>();
        for (RestPlaceSel v : restPlaceStruct.getValues()) {
            if (v.getOrderDate().equals(value)) {

                List<RestPlaceSel.PlaceInfo> placeList = v.getPlaceList();
                for (RestPlaceSel.PlaceInfo k : placeList) {
                    // If several slots match the id, the last match wins. If none matches, the
                    // list stays empty and every place is shown as free.
                    if (k.getId() == restID) {
                        placeContentList = k.getList();
                    }
                }
            }
        }
        // Maps each booked place id (custId in custom mode) to its booking content. On duplicate
        // ids the first entry is kept.
        Map<String, String> map = new HashMap<>();

        for (RestPlaceSel.PlaceInfo.PlaceContent k : placeContentList) {
            if (!isCustom) {
                if (!map.containsKey("" + k.getId())) {
                    map.put("" + k.getId(), k.getContent());
                }
            } else {
                if (!map.containsKey("" + k.getCustId())) {
                    map.put("" + k.getCustId(), k.getContent());
                }
            }

        }

        List<ExpandBaseInfoStruct> arr = new ArrayList<>();
        List<String> disableArr = new ArrayList<>();
        // Copies each room group into a new item instead of changing the fetched data, so a later
        // call starts again from the plain names.
        for (ExpandBaseInfoStruct v : restPlaceStruct.getRoomList()) {
            ExpandBaseInfoStruct item = new ExpandBaseInfoStruct();
            item.setId(v.getId());
            item.setName(v.getName());
            item.setSubList(new ArrayList<BaseInfoStruct>());
            for (BaseInfoStruct k : v.getSubList()) {
                // A booked place is shown as "name(content)" and its id goes into disableArr,
                // which the dialog receives as its list of disabled ids.
                if (map.containsKey(k.getId())) {
                    item.getSubList().add(new BaseInfoStruct(k.getId(), String.format("%s(%s)", k.getName(), map.get(k.getId()))));
                    disableArr.add(k.getId());
                } else {
                    item.getSubList().add(new BaseInfoStruct(k.getId(), k.getName()));
                }
            }
            arr.add(item);
        }

        Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(this, "选择场所", arr);
        dialog.setCallBack(new IDialog_OA_NextStep() {
            @Override
            public void fun(String id, String name, String groupID) {
                tvPlace.setText(name);
                tvPlace.setTag(id);
            }
        });
        dialog.setDisableArr(disableArr);
        dialog.createDialog();
    }

    /**
     * Replaces the map on each fetch. If the server lists a rest id twice, the first entry is
     * kept.
     */
    private void getRestMap() {
        restMap = new HashMap<>();

        for (BaseStruct v : restPlaceStruct.getSchoolRests()) {
            if (!restMap.containsKey(v.getId())) {
                restMap.put(v.getId(), v);
            }
        }
    }

    /**
     * Requests rest and reservation data for a window from the shown date to 15 days later. With
     * no date, or a date that plusDay cannot parse, it sends empty bounds instead. The response
     * replaces restPlaceStruct and restMap before cb runs, and cb may be null.
     */
    private void getDate(final IDialogNormalCallBack cb) throws JSONException {
        final String date = tvDate.getText().toString();

        if (!isCustom) {
            // Standard mode needs the place-type tag, which selectPlaceType sets. A date tap
            // before a place type is chosen would reach this line with no tag.
            int placeType = Integer.parseInt(tvPlaceType.getTag().toString());

            HttpRequestHelper helper = new HttpRequestHelper(this);
            helper.setCb(new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    restPlaceStruct = DcJsonHelper.getDataObject(dcRsp.getData(), RestPlaceStruct.class);
                    getRestMap();

                    if (cb != null) {
                        cb.fun();
                    }
                }
            });
            if (CommonUtils.isBlank(date)) {
                helper.findRestAndReservation(placeType, "", "");
            } else {
                try {
                    String endDate = CommonUtils.plusDay(15, date);
                    helper.findRestAndReservation(placeType, date, endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.findRestAndReservation(placeType, "", "");
                }
            }
        } else {

            // Custom mode queries by tableId instead of place type; the response is handled the
            // same way as in standard mode.
            HttpRequestHelper helper = new HttpRequestHelper(this);

            helper.setCb(new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    restPlaceStruct = DcJsonHelper.getDataObject(dcRsp.getData(), RestPlaceStruct.class);
                    getRestMap();

                    if (cb != null) {
                        cb.fun();
                    }
                }
            });

            if (CommonUtils.isBlank(date)) {
                helper.findCustRestAndReservation(this.tableId, "", "");
            } else {
                try {
                    String s = CommonUtils.plusDay(15, date);
                    // Sends the view's current date text, which is the same value as date read at
                    // the top of this method.
                    helper.findCustRestAndReservation(this.tableId, tvDate.getText().toString(), s);
                } catch (ParseException e) {
                    e.printStackTrace();
                    helper.findCustRestAndReservation(this.tableId, "", "");
                }
            }
        }

    }


}
