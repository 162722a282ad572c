package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.course_exchange.AddExchangeActivity;
import com.zd.www.edu_app.activity.course_exchange.AddExchangeActivityNew;
import com.zd.www.edu_app.activity.other_business.SelectOARelateTableActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.OARelateTable2Popup;
import com.zd.www.edu_app.view.custom_popup.SelectDangerousChemicalPopup;
import com.zd.www.edu_app.view.custom_popup.SelectGroupPopup2;
import com.zd.www.edu_app.view.custom_popup.SelectStudentPopup;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen whose fields are OAItem beans in listContent and matching views in llContainer.
 * Other fields are located by their orderBy.
 */
@SuppressLint({"InflateParams","SetTextI18n","UseSparseArrays","CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    
    private LinearLayout llContainer;
    
    private SelectStudentPopup selectStuPopup;
    
    private int tableId;

    private int id;

    // Source for OAHelper lookups by orderBy. Setters below keep it in step with the views.
    private List<OAItem> listContent = new ArrayList<>();

    private OAResult oaResult;
    
    private void go2LessonsExchange(OAItem item,boolean isNew) {
        Intent intent;
        
        if (isNew) {
            intent = new Intent(context, AddExchangeActivityNew.class);
            intent.putExtra("fromOA", true);
            intent.putExtra("orderby", item.getOrderBy());
            intent.putExtra("jsonData", item.getHiddenValue());
            
            // Restrict must hold a JSON object. Its start, end and reason keys are orderBy numbers
            // of other fields on this form.
            JSONObject jo0 = JSON.parseObject(item.getRestrict());
            Integer integer = jo0.getInteger("reason");
            if(integer!=null){
                // The reason is read from the on-screen view, so unsaved typing is included. start
                // and end come from the item beans.
                intent.putExtra("reason", OAHelper.getItemViewValue(OAHelper.getItemView(llContainer, integer)));
            }
            
            // Both variants return under request code 369.
            startActivityForResult(intent, 369);
        }else{
            intent = new Intent(context, AddExchangeActivity.class);
            intent.putExtra("fromOA", true);
            intent.putExtra("orderby", item.getOrderBy());
            intent.putExtra("jsonData", item.getHiddenValue());
            
            JSONObject jo0 = JSON.parseObject(item.getRestrict());
            Integer integer = jo0.getInteger("start");
            if(integer!=null){
                intent.putExtra("startDate", OAHelper.getBeanByOrderby(listContent,integer).getNameValue());
            }
            integer = jo0.getInteger("end");
            if(integer!=null){
                intent.putExtra("endDate", OAHelper.getBeanByOrderby(listContent,integer).getNameValue());
            }
            integer = jo0.getInteger("reason");
            if(integer!=null){
                intent.putExtra("reason", OAHelper.getItemViewValue(OAHelper.getItemView(llContainer, integer)));
            }
            
            startActivityForResult(intent, 369);
        }
    }

    private void selectDateTime(OAItem item, TextView tvItem) {
        // formatValue must be non-null. "@getDateTime" adds hour, minute and second, both to the
        // format and to the wheels.
        boolean isDateTimeFlag = item.getFormatValue().equals("@getDateTime");
        String format = "yyyy-MM-dd" + (isDateTimeFlag ? " HH:mm:ss" : "");

        String limite = item.getRestrict();
        String limiteType = null;
        if (ValidateUtil.isStringValid(limite)) {
            JSONObject job = JSON.parseObject(limite);
            limiteType = job.getString("scopeType");
        }
        String currentTime = TimeUtil.getCurrentTime(format);
        String finalLimiteType = limiteType;
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
            String selectedTimeStr = TimeUtil.getDateTimeText(date, format);

            if(finalLimiteType==null){
                tvItem.setText(selectedTimeStr);
                tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                item.setNameValue(selectedTimeStr);
                item.setHiddenValue(selectedTimeStr);
            }else{
                // Date-only fields skip the timestamp check and rely on the wheel range alone.
                // currentTime here has no time part, so today would compare as before the current
                // moment.
                if(!isDateTimeFlag){
                    tvItem.setText(selectedTimeStr);
                    tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                    item.setNameValue(selectedTimeStr);
                    item.setHiddenValue(selectedTimeStr);
                    return;
                }
                long currentTimeStamp = TimeUtil.string2Timestamp(currentTime, format);
                long inputTimeStamp = TimeUtil.string2Timestamp(selectedTimeStr,format);
                // An out-of-range pick shows a notice and reopens the picker recursively. Neither
                // the item nor the view changes until a valid time is chosen.
                if (finalLimiteType.equals("beforeInput")) {
                    if (inputTimeStamp > currentTimeStamp) {
                        UiUtils.showKnowPopup(context, "请选择在当前时间(" + currentTime + ")之前的时间");
                        selectDateTime(item,tvItem);
                    } else {
                        tvItem.setText(selectedTimeStr);
                        tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                        item.setNameValue(selectedTimeStr);
                        item.setHiddenValue(selectedTimeStr);
                    }
                } else if (finalLimiteType.equals("afterInput")) {
                    if (inputTimeStamp < currentTimeStamp) {
                        UiUtils.showKnowPopup(context, "请选择在当前时间(" + currentTime + ")之后的时间");
                        selectDateTime(item,tvItem);
                    } else {
                        tvItem.setText(selectedTimeStr);
                        tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                        item.setNameValue(selectedTimeStr);
                        item.setHiddenValue(selectedTimeStr);
                    }
                }
            }
        });
        // Existing text presets the wheels and must match format. Empty text starts at now.
        String tvContent = tvItem.getText().toString();
        Calendar calendar;
        if (tvContent.equals("")) {
            calendar = Calendar.getInstance();
        } else {
            calendar = TimeUtil.string2Calendar(tvContent, format);
        }

        // Year, month and day are always shown. The time wheels are shown only for date-time
        // fields.
        builder.setType(new boolean[]{true, true, true,isDateTimeFlag, isDateTimeFlag, isDateTimeFlag})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(14)//按钮文字大小
                .setLineSpacingMultiplier(2.8f)
                .setTitleText("请选择" + item.getFieldName())//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFF0F96DA)//确定按钮文字颜色
                .setCancelColor(0XFF888888)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
        // limiteType comes from the restrict key scopeType. "beforeInput" caps the wheels at the
        // current time and "afterInput" starts them there. Any other value leaves the wheels
        // unbounded.
        if (limiteType != null) {
            Calendar calendar2 = TimeUtil.string2Calendar(TimeUtil.getCurrentTime(format), format);

            if (limiteType.equals("beforeInput")) {
                builder.setRangDate(null, calendar2);
            } else if (limiteType.equals("afterInput")) {
                builder.setRangDate(calendar2, null);
            }
        }

        // The dialog shown comes from this second build(), so it includes the range set just
        // above. The build() at the end of the chain above does not.
        builder.build().show();

    }
    
    private void selectOutsider(OAItem item,TextView textView) {
        observable = RetrofitManager.builder().getService().selOutsider(Req);
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (!ValidateUtil.isJoValid(jo)) {
                UiUtils.showKnowPopup(context,"查无数据");
                return;
            }
            
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            // The restrict type must be present. "multi" allows several outsiders, and anything
            // else allows one.
            boolean isMultiple = joRestrict.getString("type").equals("multi");
    
            List<IdNameBean2> machineList = new ArrayList<>();
            // Each top-level key of the response is a group name whose array holds {id, name}
            // entries. Groups get a null id, and empty groups are still listed.
            for (String key : jo.keySet()) {
                IdNameBean2 bean3 = new IdNameBean2(null, key);
    
                List<IdNameBean> machineBeans = new ArrayList<>();
                JSONArray ja = jo.getJSONArray(key);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        IdNameBean bean = new IdNameBean(
                                jb.getInteger("id"),
                                jb.getString("name")
                        );
                        machineBeans.add(bean);
                    }
                }
    
                bean3.setList(machineBeans);
                machineList.add(bean3);
            }
            SelectGroupPopup2 popup = new SelectGroupPopup2(
                    context,
                    "请选择",
                    machineList,
                    item.getHiddenValue(),
                    isMultiple,
                    (id, mode, backId, backName) -> {
                        textView.setText(backName);
                        textView.setTag(backId);
                        
                        item.setNameValue(backName);
                        item.setHiddenValue(backId);
    
                        String inputOrderByIdStr;
                        int inputOrderById;
                        // relateOutsiderMobile and relateOutsiderUnit name the orderBy of fields
                        // that are filled with the comma list for the chosen ids.
                        inputOrderByIdStr = joRestrict.getString("relateOutsiderMobile");
                        if(ValidateUtil.isStringValid(inputOrderByIdStr)){
                            inputOrderById = Integer.parseInt(inputOrderByIdStr);
                            OAHelper.setItemTextByOrderby(llContainer,inputOrderById,getOutsiderExtraInfo(jo,backId,true));
                        }
                        inputOrderByIdStr = joRestrict.getString("relateOutsiderUnit");
                        if(ValidateUtil.isStringValid(inputOrderByIdStr)){
                            inputOrderById = Integer.parseInt(inputOrderByIdStr);
                            OAHelper.setItemTextByOrderby(llContainer,inputOrderById,getOutsiderExtraInfo(jo,backId,false));
                        }
                    }
            );
            
            UiUtils.showCustomPopup(context, popup);
        };
        
        startRequest(true);
    }
    
    // Builds a comma list of mobile or belongUnit values, one per selected id, in the order of
    // idStr. Every group is searched, so an id listed in two groups contributes twice. For idStr
    // "3,7" with mobiles "a" and "b", the result is "a,b". With no match it is "".
    private String getOutsiderExtraInfo(JSONObject jo,String idStr,boolean isMobile){
        StringBuilder s = new StringBuilder();
        String[] split = idStr.split(",");
        for (String s1 : split) {
            for (String s2 : jo.keySet()) {
                JSONArray ja = jo.getJSONArray(s2);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject job = (JSONObject) ja.get(i);
                        // Ids are compared as text, so "3" matches 3. An entry with no id becomes
                        // "null" and matches nothing numeric.
                        if (("" + job.getInteger("id")).equals(s1)) {
                            s.append(job.getString(isMobile ? "mobile" : "belongUnit"));
                            s.append(",");
                        }
                    }
                }
            }
        }
        String value = s.toString();
        // Drops the trailing comma left by the loop.
        if (value.length() > 0) {
            value = s.substring(0, value.length() - 1);
        }
        return value;
    }

    private void selectRelateTable(OAItem item,TextView tvItem,int oaScanType){
        boolean isEditable = OAHelper.getRestrictValue(item,"relateTableFieldEdit").equals("1"),
                selRelateTableFieldMode = OAHelper.getRestrictValue(item,"selRelateTableFieldMode").equals("1");
        
        // A field that already has text is opened for viewing or editing instead of being selected
        // again. Only scan type 1 with field mode falls through to the checks below.
        if(!TextUtils.isEmpty(tvItem.getText())) {
            if(oaScanType!=1){
                UiUtils.showCustomPopup(context,new OARelateTable2Popup(context,item,tableId,listContent,isEditable));
                return;
            }
            
            if (selRelateTableFieldMode) {
                UiUtils.showCustomPopup(
                        context,
                        new BottomInputPopup(
                                context,
                                isEditable ? "编辑内容" : "查看内容",
                                "",
                                item.getNameValue(),
                                isEditable,
                                (content) -> {
                                    tvItem.setText(content);
                                    item.setNameValue(content);
                                }
                        )
                );
                return;
            }
        }
    
        JSONObject jo = JSON.parseObject(item.getRestrict());
        // In scan type 1 with field mode, the field is free text even when empty, so no table is
        // picked.
        if(oaScanType==1 && selRelateTableFieldMode){
            UiUtils.showCustomPopup(
                    context,
                    new BottomInputPopup(
                            context,
                            "请编辑内容",
                            "",
                            item.getNameValue(),
                            (content) -> {
                                tvItem.setText(content);
                                item.setNameValue(content);
                            }
                    )
            );
            return;
        }
        
        Intent intent;
        // relateYearTerm and relateUser hold the orderBy of other fields. Those fields must
        // already have a hidden value, or the user is prompted and nothing opens.
        String str1 = jo.getString("relateYearTerm");
        String year = null;
        if (ValidateUtil.isStringValid(str1)) {
            int yearItemOrderBy = Integer.parseInt(str1);
            OAItem bean1 = OAHelper.getBeanByOrderby(listContent, yearItemOrderBy);
            year = bean1.getHiddenValue();
            if(!ValidateUtil.isStringValid(year)){
                UiUtils.showKnowPopup(context,"请先选择【"+bean1.getFieldName()+"】");
                return;
            }
        }
        String str2 = jo.getString("relateUser");
        String stuId = null;
        if (ValidateUtil.isStringValid(str2)) {
            int yearItemOrderBy = Integer.parseInt(str2);
            OAItem bean1 = OAHelper.getBeanByOrderby(listContent, yearItemOrderBy);
            stuId = bean1.getHiddenValue();
            if(!ValidateUtil.isStringValid(stuId)){
                UiUtils.showKnowPopup(context,"请先选择【"+bean1.getFieldName()+"】");
                return;
            }
        }
        intent = new Intent(context, SelectOARelateTableActivity.class);
        intent.putExtra("data",item);
        intent.putExtra("tableId",oaResult.getTableId());
        intent.putExtra("userId",stuId);
        intent.putExtra("year",year);
        // The result comes back under request code 888.
        startActivityForResult(intent,888);
    }

    private void selectDateRange(OAItem item,TextView textView) {
        String value = item.getNameValue();
        String start = "";
        String end = "";
        
        JSONObject jo = JSON.parseObject(item.getRestrict());
        Integer daysRestrict = null;
        if(jo!=null){
            daysRestrict = jo.getInteger("daysLimite");
        }
        final Integer finalDaysRestrict = daysRestrict;
        
        // Prefill the popup from an existing "start至end" or "start-end" value
        try {
            if (ValidateUtil.isStringValid(value)) {
                // Values ending in "至今" are open-ended and are not split, so the popup opens with
                // empty bounds. Dotted dates such as "2020.01.01-2020.02.01" are split on "-".
                if (value.contains("至") && !value.contains("至今")) {
                    String[] s = value.split("至");
                    start = s[0];
                    end = s[1];
                }else if(value.contains(".") && value.contains("-")){
                    String[] s = value.split("-");
                    start = s[0];
                    end = s[1];
                }
            }
        } catch (Exception ignored) {}

        UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择起止时间", true, false, start, end, (startTime, endTime) -> {
            // Stored as "start至end", the same form the prefill above splits.
            String time = String.format("%s至%s",startTime,endTime);
    
            // daysLimite is the maximum span in days. Too long a span shows a notice and returns,
            // so the old value stays.
            if (finalDaysRestrict != null) {
                double v = TimeUtil.calcDays(startTime, endTime, "yyyy-MM-dd");
                if (v > finalDaysRestrict) {
                    UiUtils.showKnowPopup(context, "您选择的起止日期间隔天数(" + v + "天)大于限制天数(" + finalDaysRestrict + "天),请重新选择");
                    return;
                }
            }
            
            textView.setText(time);
            item.setNameValue(time);
        }));
    }

    private void selectDangerousChemical(OAItem item,TextView textView) {
        UiUtils.showCustomPopup(context, new SelectDangerousChemicalPopup(
                context,item,
                (backId,backName) -> {
                    textView.setText(backName);
                    item.setHiddenValue(backId);
                    item.setNameValue(backName);

                    try {
                        JSONObject job = JSON.parseObject(item.getRestrict());
                        if (job != null) {
                            String modelStr = job.getString("model"),
                                    unitStr = job.getString("unit");
                            if (ValidateUtil.isStringValid(modelStr) && ValidateUtil.isStringValid(unitStr)) {
                                int modelItemOrderby = Integer.parseInt(modelStr),
                                        unitItemOrderby = Integer.parseInt(unitStr);

                                // An empty name means the selection was cleared. Model and unit
                                // are then blanked both on screen and in listContent, with no
                                // request.
                                if (backName.equals("")) {
                                    OAHelper.setItemTextByOrderby(llContainer, modelItemOrderby, "");
                                    OAHelper.setBeanValueByOrderby(listContent, modelItemOrderby, "", "");
                                    OAHelper.setItemTextByOrderby(llContainer, unitItemOrderby, "");
                                    OAHelper.setBeanValueByOrderby(listContent, unitItemOrderby, "", "");
                                } else {
                                    getChemicalDetail(backId, modelItemOrderby, unitItemOrderby);
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
        ));
    }
    
    private void getChemicalDetail(String chemicalId,int modelItemOrderby,int unitItemOrderby){
        JSONObject jo = new JSONObject();
        jo.put("idsStr",chemicalId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getChemicalDetails(Req);
        cb = rsp -> {
            JSONObject job = JSON.parseObject(JSON.toJSONString(rsp.getData()));
    
            // The response is keyed by chemical id under materialMap. If there is no entry for
            // this id, the model and unit fields keep their old values.
            JSONObject results2 = job.getJSONObject("materialMap");
            JSONObject result;
            result = (JSONObject) results2.get(chemicalId);
            if (result == null) {
                return;
            }
            
            // A missing model or unit is shown and stored as "无".
            String model = result.getString("model") == null ? "无" : result.getString("model");
            OAHelper.setItemTextByOrderby(llContainer, modelItemOrderby, model);
            OAHelper.setBeanValueByOrderby(listContent, modelItemOrderby, model, "");
            String unit = result.getString("unit") == null ? "无" : result.getString("unit");
            OAHelper.setItemTextByOrderby(llContainer, unitItemOrderby, unit);
            OAHelper.setBeanValueByOrderby(listContent, unitItemOrderby, unit, "");
        };
        startRequest(true);    
    }

    private void selectPublishAttachment(OAItem item, TextView textView){
        String[] options = {"是","否"};
        String content = textView.getText().toString();
        int position = SelectorUtil.getCheckedPosition(content,options);
        SelectorUtil.showSingleSelector(context, "请选择", options, null, position,false, (pos, data) -> {
            item.setNameValue(data);
            // Stores "1" for "是" and "0" for "否". The current text preselects the matching option.
            item.setHiddenValue(data.equals("是")?"1":"0");
            textView.setText(data);
        });
    }

    private void selectStu(OAItem item, TextView textView, boolean isMaster){
        // Restrict is required here and must carry a type key. radio means single selection.
        JSONObject jo = JSON.parseObject(item.getRestrict());
        String selByFace = jo.getString("selByFace");
        boolean selectFinishedGrade = jo.getBooleanValue("selectFinishedGrade");
        boolean isRadio = jo.getString("type").equals("radio");
    
        boolean isSelByFace = false;
        if (ValidateUtil.isStringValid(selByFace)) {
            isSelByFace = selByFace.equals("1");
        }
        
        selectStuPopup = (SelectStudentPopup) SelectorUtil.selectStudent(
                context,
                isRadio,
                item.getNameValue(),
                item.getHiddenValue(),
                0,
                isSelByFace,
                isMaster,
                selectFinishedGrade,
                (backId,backName) -> {
                    item.setNameValue(backName);
                    item.setHiddenValue(backId);
                    
                    textView.setText(backName);
                    textView.setTag(R.id.tag_hidden_value,backId);
                    
                    if(jo.containsKey("fillStuBaseFile")){
                        JSONArray ja = JSON.parseArray(jo.getString("fillStuBaseFile"));
                        if(ValidateUtil.isJaValid(ja)){
                            Map<String,Integer> map = new HashMap<>();
                            
                            StringBuilder codeBuilder = new StringBuilder();
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject object = (JSONObject) ja.get(i);
                                String orderBy = object.getString("order_by");
                                String stuTableOrderby = object.getString("stu_table_order_by");
                                // Maps the student-table orderBy to the form orderBy that should
                                // receive that value. If a stu_table_order_by repeats, the map
                                // keeps the later one, but the code list lists it twice. For
                                // entries (5,12) and (6,13), the codes are "12,13" and the map is
                                // {12→5, 13→6}.
                                map.put(stuTableOrderby,Integer.parseInt(orderBy));
                                
                                codeBuilder.append(stuTableOrderby);
                                // No comma after the last entry.
                                codeBuilder.append((i==ja.size()-1?"":","));
                            }
                            syncBaseProfile(false,backId,codeBuilder.toString(),map);
                        }
                    }
                }
        );
    }

    private void selectStuByMaster(OAItem item, TextView tvItem){
        // Here restrict is optional. Without it, selection is multiple and no profile fields are
        // filled.
        String restrict = item.getRestrict();
        boolean isRadio = false;
        if (ValidateUtil.isStringValid(restrict)) {
            isRadio = JSON.parseObject(restrict).getString("type").equals("radio");
        }

        SelectorUtil.masterSelectStudent(
                context,
                isRadio,
                item.getNameValue(),
                item.getHiddenValue(),
                0,
                (backId, backName) -> {
                    item.setNameValue(backName);
                    item.setHiddenValue(backId);
                    
                    tvItem.setText(backName);
                    tvItem.setTag(R.id.tag_hidden_value,backId);
                    
                    // Restrict is parsed again inside the callback. An empty or invalid restrict
                    // skips the profile fill.
                    JSONObject jo = JSON.parseObject(restrict);
                    if (ValidateUtil.isJoValid(jo)) {
                        if(jo.containsKey("fillStuBaseFile")){
                            JSONArray ja = JSON.parseArray(jo.getString("fillStuBaseFile"));
                            if(ValidateUtil.isJaValid(ja)){
                                Map<String,Integer> map = new HashMap<>();
            
                                StringBuilder codeBuilder = new StringBuilder();
                                for (int i = 0; i < ja.size(); i++) {
                                    JSONObject object = (JSONObject) ja.get(i);
                                    String orderBy = object.getString("order_by");
                                    String stuTableOrderby = object.getString("stu_table_order_by");
                                    map.put(stuTableOrderby,Integer.parseInt(orderBy));
                
                                    codeBuilder.append(stuTableOrderby);
                                    codeBuilder.append((i==ja.size()-1?"":","));
                                }
                                syncBaseProfile(false,backId,codeBuilder.toString(),map);
                            }
                        }
                    }
                }
        );
    }
}
