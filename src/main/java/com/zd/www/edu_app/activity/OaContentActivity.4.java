package com.zd.www.edu_app.activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExperimentEquip;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.callback.TimePickerCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JsonUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectPopup;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Form screen whose rows are OA_TableFormat entries in listTask. A row's position indexes both
 * listTask and the row views in layoutContainer.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Row values are written back here: nameValue is shown to the user and hiddenValue holds the
     * ids or codes.
     */
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    private LinearLayout layoutContainer;
    private String name;
    private String json;

    // 点击了表项
    private void performSelect(int position, OA_TableFormat item, TextView tvValue) {
        String fieldName = item.getFieldName();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        String formatValue = item.getFormatValue();
        String restrict = item.getRestrict();
        // 不含@的为普通单选列表，含@的按标志分别处理
        if (!formatValue.contains("@")) { // 单选
            // Drops one trailing caret, so "是^否^" becomes "是^否" and splits into two options.
            if (formatValue.endsWith("^")) {
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }
            String[] content = formatValue.split("\\^");
            showSingleSelector("请选择" + fieldName, content, position, tvValue);
        } else {
            // Unknown tags map to -1, which no case in the second switch handles, so the tap does
            // nothing.
            int SELECT = 1;
            // Only the teacher and copy-person cases use this intent. They set its target class
            // themselves.
            Intent intent = new Intent();
            switch (formatValue) {
                case "@writeDetails":
                    SELECT = 1; // 办理备注
                    break;
                case "@writeAudit":
                    SELECT = 2; // 审批备注
                    break;
                case "@selTeacher":
                    SELECT = 3; // 选择老师
                    break;
                case "@selStudent":
                    SELECT = 4; // 选择学生
                    break;
                case "@selClass":
                    SELECT = 5; // 选择班级
                    break;
                case "@selGrade":
                    SELECT = 6; // 选择年级
                    break;
                case "@selClassroom":
                    SELECT = 7; // 选择教室
                    break;
                case "@selResidence":
                    SELECT = 8; // 选择住宿小区
                    break;
                case "@selDepartment":
                    SELECT = 9; // 选择部门/多选
                    break;
                case "@selDepartmentRadio":
                    SELECT = 10; // 选择部门/单选
                    break;
                case "@selCopyPerson":
                    SELECT = 11; // 选择抄送人
                    break;
                case "@getDateTime":
                    SELECT = 12; // 选择日期时间
                    break;
                case "@getDate":
                    SELECT = 13; // 选择日期
                    break;
                case "@getDateAmPm":
                    SELECT = 14; // 选择上、下午
                    break;
                case "@getYearMonth":
                    SELECT = 15; // 选择年月
                    break;
                case "@confirmation":
                    SELECT = 16; // 确认
                    break;
                case "@selSchoolYear":
                    SELECT = 17; // 选择学年
                    break;
                case "@selSchoolYearTerm":
                    SELECT = 18; // 选择学年学期
                    break;
                case "@placeReservation":
                    SELECT = 19; // 场地时间类型预约
                    break;
                case "@customReservation":
                    SELECT = 20; // 自定义时间类型预约
                    break;
                case "@placeRestReservation":
                    SELECT = 21; // 场地时段类型预约
                    break;
                case "@customRestReservation":
                    SELECT = 22; // 自定义时段类型预约
                    break;
                case "@selPlaceReservation":
                    SELECT = 23; // 选择场地
                    break;
                case "@selPlaceRestReservation":
                    SELECT = 24; // 选择场地
                    break;
                case "@selCustomReservation":
                    SELECT = 25; // 选择自定义
                    break;
                case "@selCustomRestReservation":
                    SELECT = 26; // 选择自定义
                    break;
                case "@relationOption":
                    SELECT = 27; // 关联选项
                    break;
                case "@relateChainOption":
                    SELECT = 28; // 链式关联
                    break;
                case "@setTaskBelong":
                    SELECT = 29; // 设置任务归属
                    break;
                case "@setCourseBelong":
                    SELECT = 30; // 设置课程归属
                    break;
                case "@signDetails":
                    SELECT = 31; // 手写签名
                    break;
                case "@signAudit":
                    SELECT = 32; // 审批签名
                    break;
                case "@selCourse":
                    SELECT = 33; // 选择课程
                    break;
                case "@selBelongType":
                    SELECT = 34; // 选择课程归属类型
                    break;
                case "@selCourseModule":
                    SELECT = 35; // 选择课程模块
                    break;
                case "@selArea":
                    SELECT = 36; // 选择区域
                    break;
                case "@selAssocActRecordType":
                    SELECT = 37; // 选择社团活动记录类型
                    break;

                case "@selLinkAssociationActMember":
                    SELECT = 38; // 选择关联社团活动成员
                    break;
                case "@selGradeType":
                    SELECT = 39; // 选择年级类型
                    break;
                case "@selWifi":
                    SELECT = 40; // 选择WiFi
                    break;
                case "@selAssetType":
                    SELECT = 41; // 选择资产分类
                    break;
                case "@selAssetStatus":
                    SELECT = 42; // 选择资产状态
                    break;
                case "@selAssetTypeSetNum":
                    SELECT = 43; // 选择资产分类并设置数量
                    break;
                case "@selExperimentType":
                    SELECT = 44; // 选择实验项目类型
                    break;
                case "@selExperimentSubject":
                    SELECT = 45;
                    break; // 选择实验项目
                case "@selAssocActRecordLevel":
                    SELECT = 46; // 选择社团活动评级
                    break;
                case "@selCustomClass":
                    SELECT = 47; // 自定义班级
                    break;
                case "@multi_select":
                    SELECT = 0; // 多选
                    break;
                default:
                    SELECT = -1; // 未知标志，不做处理
                    break;
            }
            // @multi_select 的选项取自 restrict 中的 values，以 ^ 分隔
            switch (SELECT) {
                case 0:
                    // Multi-select options come from the "values" string in restrict, separated by
                    // carets, for example {"values":"a^b"} gives ["a","b"].
                    String formatValue2 = (String) JsonUtil.jsonToMap(item.getRestrict()).get("values");
                    String[] strings = formatValue2.split("\\^");
                    List<String> list = DataHandleUtil.stringArray2StringList(strings);
                    multiSelect(list, item.getNameValue(), position, item);
                    break;
                case 1:
                    // 办理备注
                    showHandlePopup(item, tvValue);
                    break;
                // 备注
                case 2:
                    // 审批备注
                    showAuditPopup(item, tvValue);
                    break;
                case 3:
                    // 选择老师
                    selectTeacher(position, item, intent);
                    break;
                // 选择学生
                case 4:
                    SelectorUtil.selectStudent(
                            context,
                            false,
                            nameValue,
                            hiddenValue,
                            0,
                            (ids, names2) -> {
                                item.setNameValue(names2);
                                item.setHiddenValue(ids);
                                OAHelper.setItemTextByPosition(layoutContainer, position, names2);
                            });
                    break;

                // 选择班级
                case 5:
                    selectClass(item, position, tvValue);
                    break;
                case 6:
                    // 选择年级
                    showGradeSelector(item, position, tvValue);
                    break;
                // 选择教室
                case 7:
                    selectClassRoom(item, tvValue);
                    break;
                case 8:
                    // 选择住宿小区
                    getResidenceData(position, item, tvValue);
                    break;
                // 选择部门/多选
                case 9:
                    getDepartmentData(position, item, tvValue, "multi");
                    break;
                case 10:
                    // 选择部门/单选
                    getDepartmentData(position, item, tvValue, "single");
                    break;
                // 选择抄送人
                case 11:
                    selectCopyPerson(position, nameValue, hiddenValue, restrict, intent);
                    break;
                case 12:
                    // Both nameValue and hiddenValue hold the same formatted text. The date,
                    // year-month and AM/PM cases below follow the same rule.
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, true, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    // 选择日期+时间
                    break;
                case 13:
                    // 选择日期
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, false, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    break;
                case 14:
                    // 选择上午下午
                    TimeUtil.selectDateWithAMPM(OaContentActivity.this, "请选择" + item.getFieldName(), false, new TimePickerCallback() {
                        public void fun(String timeText) {
                            tvValue.setText(timeText);
                            listTask.get(position).setNameValue(timeText);
                            listTask.get(position).setHiddenValue(timeText);
                        }
                    });
                    break;
                case 15:
                    // 选择年月
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, false, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    break;
                case 16:
                    // 签名确认
                    showSignConfirmPopup(item, tvValue);
                    break;
                // 选择学年
                case 17:
                    selectSchoolYear(item, tvValue);
                    break;
                // 选择学年学期
                case 18:
                    selectSchoolYearTerm(item, tvValue);
                    break;
                case 19:
                    // 场地时间类型预约
                    go2TimeReservationList(position, item);
                    break;
                case 20:
                    // 自定义时间类型预约
                    go2TimeReservationList(position, item);
                    break;
                case 21:
                    // 场地时段类型预约
                    go2RestReservationList(position, item);
                    break;
                case 22:
                    // 自定义时段类型预约
                    go2RestReservationList(position, item);
                    break;
                // 场地时间类型预约
                case 23:
                    selectReservation(position, item);
                    break;
                case 24:
                    // 场地时段类型预约
                    selectReservation(position, item);
                    break;
                case 25:
                    // 自定义时间类型预约
                    selectReservation(position, item);
                    break;
                case 26:
                    // 自定义时段类型预约
                    selectReservation(position, item);
                    break;
                case 27:
                    // 关联选项
                    getRelationData(item, position, tvValue);
                    break;
                case 28:
                    // 链式关联
                    selectRelateChainOption(item, tvValue);
                    break;
                case 29:
                    // 设置任务归属
                    break;
                case 30:
                    // 设置课程归属
                    break;
                case 31:
                    // 手写签名
                    go2Signature(position, null, item.getNameValue(), item.getFormatValue());
                    break;
                case 32:
                    // 审批签名
                    go2Signature(position, null, item.getNameValue(), item.getFormatValue());
                    break;
                case 33:
                    // 选择课程
                    selectCourse(position, item, tvValue);
                    break;
                case 34:
                    // 选择课程归属
                    selectCourseBelongType(position, tvValue);
                    break;
                case 35:
                    // 课程模块
                    selectCourseModule(tvValue, item);
                    break;
                case 36:
                    // 选择区域
                    selectArea(position, tvValue, hiddenValue);
                    break;
                // 选择社团活动记录类型
                case 37:
                    selectActivityRecordType(tvValue, item);
                    break;
                // 选择关联社团活动成员
                case 38:
                    selectAssociationActivityMember(tvValue, item);
                    break;
                // 选择年级类型
                case 39:
                    selectGradeType(tvValue, item);
                    break;
                // 选择Wifi
                case 40:
                    selectWifi(tvValue, item);
                    break;
                // 选择资产状态
                case 42:
                    selectAssetStatus(tvValue, item);
                    break;
                // 选择实验项目类型
                case 44:
                    selectExperimentType(tvValue, item);
                    break;
                // 选择实验项目
                case 45:
                    selectExperimentSubject(tvValue, item);
                    break;
                // 选择社团活动评级
                case 46:
                    selectAssociationLevel(tvValue, item);
                    break;
                // 自定义班级类型
                case 47:
                    selectCustomClass(tvValue, item);
                    break;
            }
        }
    }

    // region 链式关联
    private void selectRelateChainOption(OA_TableFormat data, TextView tvValue) {
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) {
            UiUtils.showError(context, "表单设置有误：restrict字段为空");
            return;
        }
        JSONObject joRestrict = JSON.parseObject(restrict);
        OA_TableFormat parentBean = OAHelper.getChainParentBean(listTask, data);
        JSONObject jo = new JSONObject();
        jo.put("fileOrderBy", joRestrict.getString("relateFileOrderBy"));
        jo.put("fileColumnHeader", joRestrict.getString("relateFileColumn"));
        jo.put("fileParentColumn", OAHelper.getParentColumn(parentBean));
        jo.put("fileParentColumnHeader", OAHelper.getParentColumnHeader(parentBean));
        // Req, observable and cb are inherited fields that startRequest consumes, so all three
        // must be set before startRequest is called.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findFileRowsForSel(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject joResult = JSON.parseObject(json);
            Set<String> keySet = joResult.keySet();
            List<String> listOption = new ArrayList<>();
            for (String key : keySet) {
                JSONArray ja = (JSONArray) joResult.get(key);
                for (int i = 0; i < ja.size(); i++) {
                    listOption.add(((JSONObject) ja.get(i)).getString("name"));
                }
            }
            if (!ValidateUtil.isListValid(listOption)) {
                UiUtils.showInfo(context, "查无选项");
                return;
            }
            // Only "radio" opens a single selector. Any other value opens the multi-select popup.
            if (joRestrict.getString("selRelateFileColumnType").equals("radio")) {
                String[] arr = DataHandleUtil.list2StringArray(listOption);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvValue.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), arr, null, checkedPosition, false, (position, text) -> {
                    tvValue.setText(text);
                    data.setNameValue(text);
                    // Changing this value clears the rows chained below it, since their options
                    // came from the old value. Only nameValue is written; hiddenValue keeps its
                    // old content.
                    OAHelper.clearChainChildren(layoutContainer, listTask, data);
                });
            } else {
                XPopup.Builder builder = new XPopup.Builder(context);
                MultiSelectPopup popup = new MultiSelectPopup(context, "请选择" + data.getFieldName(), listOption, tvValue.getText().toString(), name -> {
                    data.setNameValue(name);
                    tvValue.setText(name);
                    OAHelper.clearChainChildren(layoutContainer, listTask, data);
                });
                builder.asCustom(popup).show();
            }
        };
        startRequest(true);

    }
    // endregion

    // region 选择教师
    private void selectTeacher(int position, OA_TableFormat data, Intent intent) {
        String nameValue = data.getNameValue();
        String hiddenValue = data.getHiddenValue();
        String restrict = data.getRestrict();
        intent.setClass(context, SelectTeacherActivityNew.class);
        intent.putExtra("position", position);
        intent.putExtra("ids", hiddenValue);
        intent.putExtra("names", nameValue);
        if (ValidateUtil.isStringValid(restrict)) {
            intent.putExtra("isSingle", !restrict.contains("multi"));
        } else {
            intent.putExtra("isSingle", false);
        }
        startActivityForResult(intent, 14);
    }
    //endregion

    // region 抄送人
    private void selectCopyPerson(int position, String nameValue, String hiddenValue, String restrict, Intent intent) {
        intent.setClass(context, SelectTeacherActivityNew.class);
        intent.putExtra("position", position);
        intent.putExtra("ids", hiddenValue);
        intent.putExtra("names", nameValue);
        intent.putExtra("teacherType", 1);
        if (ValidateUtil.isStringValid(restrict)) {
            intent.putExtra("isSingle", !restrict.contains("multi"));
        } else {
            intent.putExtra("isSingle", false);
        }
        startActivityForResult(intent, 14);
    }
    //endregion

    // region 自定义班级
    private void selectCustomClass(TextView tvValue, OA_TableFormat item) {
        String restrict = item.getRestrict();
        // Returns silently when restrict is empty, unlike the chain option, which shows an error.
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        String classType = joRestrict.getString("customClassType");
        String selectType = joRestrict.getString("type");
        JSONObject jo = new JSONObject();
        jo.put("classType", classType);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selCustomClass(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            json.length();
            selectType.equals("radio");
        };
        startRequest(true);
    }
//endregion
    //region 选择预约
    private void selectReservation(int position,  OA_TableFormat data) {
        Intent intent = new Intent(context, SelectReservationActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("format",  data.getFormatValue());
        JSONObject restrict = JSON.parseObject(data.getRestrict());
        if (restrict != null) {
            Integer radioEditable = restrict.getInteger("radioEditable");
            if (radioEditable != null) {
                intent.putExtra("isSingle", radioEditable.equals(1));
            }
        }
        startActivityForResult(intent, 203);
    }
    //endregion

    //region 社团评级
    private void selectAssociationLevel(TextView tv, OA_TableFormat data) {
        String[] content = {"优", "良", "中", "及格", "不及格"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), content);
        SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), content, null, checkedPosition, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tv.setText(text);
                data.setNameValue(text);
                data.setHiddenValue((position + 1) + "");
            }
        });
    }
    //endregion

    // region 选择实验项目
    private void selectExperimentSubject(TextView tv, OA_TableFormat data) {
        JSONObject restrict = JSON.parseObject(data.getRestrict());
        if (restrict != null) {
            String selectType = restrict.getString("type");
            String expType = restrict.getString("exp_type");
            if (expType != null) {
                OA_TableFormat typeBean = OAHelper.getBeanByOrderby(listTask, Integer.parseInt(expType));
                String typeId = typeBean.getHiddenValue();
                if (ValidateUtil.isStringValid(typeId)) {
                    JSONObject jo = new JSONObject();
                    jo.put("typeId", typeId);
                    Req.setData(jo);
                    observable = RetrofitManager.builder().getService().selByTypeId(Req);
                    cb = dcRsp -> {
                        String json = JSON.toJSONString(dcRsp.getData());
                        JSONObject result = JSON.parseObject(json);
                        Set<String> keySet = result.keySet();
                        if (keySet.size() > 0) {
                            for (String key : keySet) {
                                JSONArray ja = result.getJSONArray(key);
                                if (ValidateUtil.isJaValid(ja)) {
                                    List<BaseStruct> list = new ArrayList<>();
                                    for (int i = 0; i < ja.size(); i++) {
                                        JSONObject item = (JSONObject) ja.get(i);
                                        list.add(new BaseStruct(item.getInteger("id"), item.getString("name")));
                                    }
                                    // "radio" gives a single choice that stores the subject id.
                                    // Any other type gives multiple choice.
                                    if (selectType.equals("radio")) {
                                        String[] arr = DataHandleUtil.list2StringArray(list);
                                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                                        SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), arr, null, checkedPosition, false, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                tv.setText(text);
                                                data.setNameValue(text);
                                                data.setHiddenValue(list.get(position).getId() + "");
                                                syncExperimentDevices(list.get(position).getId(), data);
                                            }
                                        });
                                    } else {
                                        // Names and ids are joined with commas in the same order,
                                        // for example names "A,B" with ids "3,7". Only the first
                                        // selected id is used to fill the equipment rows.
                                        SelectorUtil.showMultiSelector(context, "请选择" + data.getFieldName(), list, selected -> {
                                            if (ValidateUtil.isListValid(selected)) {
                                                StringBuilder names2 = new StringBuilder();
                                                StringBuilder ids = new StringBuilder();
                                                for (Object obj : selected) {
                                                    BaseStruct bean = (BaseStruct) obj;
                                                    if (names2.length() > 0) {
                                                        names2.append(",");
                                                        ids.append(",");
                                                    }
                                                    names2.append(bean.getName());
                                                    ids.append(bean.getId());
                                                }
                                                tv.setText(names2.toString());
                                                data.setNameValue(names2.toString());
                                                data.setHiddenValue(ids.toString());
                                                syncExperimentDevices(((BaseStruct) selected.get(0)).getId(), data);
                                            }
                                        });
                                    }
                                } else {
                                    UiUtils.showInfo(context, "查无相关实验课题");
                                }
                            }
                        } else {
                            UiUtils.showInfo(context, "查无相关实验课题");
                        }
                    };
                    startRequest(true);
                } else {
                    UiUtils.showInfo(context, "请先选择" + typeBean.getFieldName());
                }
            }
        }
    }

    // 按实验项目查询设备，并填入restrict中配置的资产名称、型号、单位、数量各字段
    final void syncExperimentDevices(Integer experimentId, OA_TableFormat data) {
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        if (!ValidateUtil.isStringValid(joRestrict.getString("asset_name"))) return;
        JSONObject jo = new JSONObject();
        jo.put("experimentId", experimentId);
        // This runs from inside another request's callback and reassigns the shared Req,
        // observable and cb before the new startRequest.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selEquipByExperimentId(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ExperimentEquip> list = JSON.parseArray(json, ExperimentEquip.class);
            if (ValidateUtil.isListValid(list)) {
                String[] assetName = joRestrict.getString("asset_name").split(",");
                String[] model = joRestrict.getString("model").split(",");
                String[] unit = joRestrict.getString("unit").split(",");
                String[] num = joRestrict.getString("num").split(",");
                for (int i = 0; i < list.size(); i++) {
                    ExperimentEquip equip = list.get(i);
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, assetName[i]), equip.getAsset_name());
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, model[i]), equip.getModel());
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, unit[i]), equip.getUnit());
                    // num is written as text, so a numeric count shows as its decimal string.
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, num[i]), "" + equip.getNum());
                }
            }
        };
        startRequest(true);
    }
    //endregion
}
