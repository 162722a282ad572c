package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.bean.SingleSelRelate;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.ExchangeCourseDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JsonUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.CenterTextWithButtonPopup;
import com.zd.www.edu_app.view.custom_popup.SelectResidenceBedNoPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentTypePopup;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each OAItem's format value decides how its field is edited. Every edit writes the result back to
 * the item's name and hidden values and to its TextView, so listContent always mirrors what the
 * form shows.
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays",
        "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private LinearLayout llContainer;
    private List<OAItem> listContent = new ArrayList<>();
    private int id;
    private String operation;
    private UploadInvoicePopup uploadInvoicePopup;

    private void viewLessonExchangeDetail(OAItem item) {
        JSONObject jo = JSON.parseObject(item.getHiddenValue());
        // Without a JSON object in the hidden value, no request is made.
        if (jo == null) return;
        Integer exchangeId = jo.getInteger("exchangeId");
        // Req, observable and cb must all be assigned before startRequest(true) at the end of this
        // method.
        Req.setData(new JSONObject().fluentPut("id", exchangeId));
        observable = RetrofitManager.builder().getService().viewExchange(Req);
        cb = rsp -> {
            List<ExchangeCourseDetail> l = JSONUtils.toList4Values(rsp, ExchangeCourseDetail.class);
            if (ValidateUtil.isListValid(l)) {
                List<TitleContentBean> l2 = new ArrayList<>();
                // Header rows come from the first record only. The loop below adds class, lesson
                // and content rows for every record, including the first.
                ExchangeCourseDetail data = l.get(0);
                l2.add(new TitleContentBean("申请日期", data.getApply_date_str()));
                l2.add(new TitleContentBean("申请人", data.getApply_teacher_name()));
                l2.add(new TitleContentBean("调代getEvaluation类型", data.getExchange_type_str()));
                l2.add(new TitleContentBean("时效", data.getTime_type_str()));
                l2.add(new TitleContentBean("申请理由", data.getApply_reason()));
                String attachmentUrl = data.getAttachment_url();
                // The attachment row is added only when a URL is present. setAttr(true) flags this
                // row apart from the plain text rows.
                if (ValidateUtil.isStringValid(attachmentUrl)) {
                    String attachmentName = data.getAttachment_name();
                    TitleContentBean tcb = new TitleContentBean("附件", attachmentName);
                    tcb.setAttr(true);
                    tcb.setUrls(attachmentUrl);
                    l2.add(tcb);
                }
                l2.add(new TitleContentBean("审核状态", data.getAudit_status_str()));
                // The rejection reason row appears only when a remark exists.
                if (ValidateUtil.isStringValid(data.getAuditRemark())) {
                    l2.add(new TitleContentBean("不通过理由", data.getAuditRemark()));
                }
                l2.add(new TitleContentBean("审核日期", data.getAudit_date_str()));
                l2.add(new TitleContentBean("可审核人员", data.getAuditTeacherNames()));
                l2.add(new TitleContentBean("审核人", data.getAudit_name()));
                ExchangeCourseDetail detail;
                for (int i = 0; i < l.size(); i++) {
                    detail = l.get(i);
                    // The suffixes are 1-based, so two records give 班级1 and 班级2.
                    l2.add(new TitleContentBean("班级" + (i + 1), detail.getClass_name()));
                    l2.add(new TitleContentBean("星期课节" + (i + 1), detail.getWeekRestName()));
                    l2.add(new TitleContentBean("内容" + (i + 1), detail.getContent()));
                }
                UiUtils.showCustomPopup(context
                        , new BottomListPopup(context
                                , "详情", l2));
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    private void showItemContent(OAItem item, TextView tvValue) {
        String t = tvValue.getText().toString();
        // "reservation" is matched case-insensitively, both here and for the button label below.
        if (item.getFormatValue().toLowerCase().contains("reservation"))
            t = OAHelper.generateDisplayText4Reservation(t);
        else
            t = OAHelper.generateDisplayText(t);

        String s = null;
        switch (this.operation) {
            case "todo_work":
                if (item.isWriteable()) {
                    s = item.getFormatValue().toLowerCase().contains("reservation") ? "去审批" : "重新选择";
                }
                break;
            case "add_work":
                s = "重新选择";
                break;
        }

        // The popup button repeats the same edit that tapping the field would start.
        UiUtils.showCustomPopup(context, new CenterTextWithButtonPopup(
                context
                , item.getFieldName()
                , t
                , s
                , () -> performClick(item
                , tvValue)));
    }

    private void performClick(OAItem it, TextView tv) {
        String name = it.getFieldName();
        String hiddenValue = it.getHiddenValue();

        String formatValue0 = it.getFormatValue();
        // Without '@', the format value is a literal option list separated by '^'. For example,
        // "Male^Female^" loses its trailing '^' and splits into ["Male", "Female"].
        if (!formatValue0.contains("@")) {
            // 普通下拉项：去掉末尾的"^"后按"^"拆分成选项
            if (formatValue0.endsWith("^")) {
                formatValue0 = formatValue0.substring(0, formatValue0.length() - 1);
            }
            String[] options = formatValue0.split("\\^");
            singleSelectWithEdit("请选择" + name
                    , options, it
                    , tv);

            return;
        }

        // Only selectTeacher uses this intent.
        Intent intent = new Intent();
        // Matching is exact and case-sensitive. Unknown tokens, and @selAssetTypeSetNum, leave the
        // item untouched.
        switch (formatValue0) {
            case "@multi_select":
                // For multi-select, the restrict JSON carries the options under "values",
                // separated by '^'.
                String vals = (String) JsonUtil.jsonToMap(it.getRestrict()).get("values");
                String[] options = vals.split("\\^");
                List<String> l = DataHandleUtil.stringArray2StringList(options);
                multiSelect(l, it.getNameValue(), tv, it);
                break;
            case "@writeDetails":
                showHandlePopup(it, tv);
                break;
            case "@writeAudit":
                showAuditPopup(it, tv);
                break;
            case "@selTeacher":
                selectTeacher(it, intent);
                break;
            //选择学生
            case "@selStudent":
                selectStu(it, tv, false);
                break;
            //选择班级
            case "@selClass":
                selectClass(tv, it);
                break;
            case "@selGrade":
                selectGrade(it, tv);
                break;
            //选择教室
            case "@selClassroom":
                selectClassroom(it, tv);
                break;
            //选择住宿
            case "@selResidence":
                selectResidenceData(it, tv);
                break;
            //选择部门
            case "@selDepartment":
                selectDepartment(it, tv, "multi");
                break;
            case "@selDepartmentRadio":
                selectDepartment(it, tv, "single");
                break;
            //选择抄送人
            case "@selCopyPerson":
                selectCopyPerson(it);
                break;
            case "@getDateTime":
                selectDateTime(it, tv);
                break;
            case "@getDate":
                selectDateTime(it, tv);
                break;
            case "@getDateAmPm":
                TimeUtil.selectDateWithAMPM(this, "请选择" + it.getFieldName()
                        , it.getRestrict(), false, s -> {
                    tv.setText(s);
                    it.setNameValue(s);
                    it.setHiddenValue(s);
                });
                break;
            case "@getDateBeginEnd":
                selectDateRange(it, tv);
                break;
            //年月
            case "@getYearMonth":
                TimeUtil.selectDateTime(this, "请选择" + it.getFieldName()
                        , false, true
                        , false, (time, v) -> {
                            // Only year and month are kept, and the same string goes to the text,
                            // the name value and the hidden value.
                            String date = TimeUtil.getDateTimeText(time, "yyyy-MM");
                            tv.setText(date);
                            it.setNameValue(date);
                            it.setHiddenValue(date);
                        });
                break;
            //确认
            case "@confirmation":
                handleConfirmation(it, tv);
                break;
            case "@selSchoolYear":
                selectSchoolYear(it, tv);
                break;
            case "@selSchoolYearTerm":
                selectSchoolYearTerm(it, tv);
                break;
            // 场地预约
            case "@placeReservation":
                go2TimeReservationList(it);
                break;
            // 定制
            case "@customReservation":
                go2TimeReservationList(it);
                break;
            case "@placeRestReservation":
                go2RestReservationList(it);
                break;
            case "@customRestReservation":
                go2RestReservationList(it);
                break;
            case "@selPlaceReservation":
                selectReservation(it);
                break;
            case "@selPlaceRestReservation":
                selectReservation(it);
                break;
            case "@selCustomReservation":
                selectReservation(it);
                break;
            case "@selCustomRestReservation":
                selectReservation(it);
                break;
            case "@relationOption":
                getRelationData(it, tv);
                break;
            case "@relateChainOption":
                selectRelateChainOption(it, tv);
                break;
            case "@signDetails": {
                go2Signature(it);
                break;
            }
            case "@signAudit": {
                go2Signature(it);
                break;
            }
            // 选择课程
            case "@selCourse":
                selectCourse(it, tv);
                break;
            case "@selBelongType":
                selectCourseBelongType(it, tv);
                break;
            case "@selCourseModule":
                selectCourseModule(tv, it);
                break;
            case "@selArea":
                selectArea(it, tv);
                break;
            case "@selAssocActRecordType":
                selectActivityRecordType(tv, it);
                break;
            case "@selLinkAssociationActMember":
                selectAssociationActivityMember(tv, it, 1);
                break;
            case "@selLinkAssociationActMemberII":
                selectAssociationActivityMember(tv, it, 2);
                break;
            case "@selGradeType":
                selectGradeType(tv, it);
                break;
            case "@selWifi":
                selectWifi(tv, it);
                break;
            case "@selAssetType":
                selectAssetType(tv, it);
                break;
            case "@selAssetStatus":
                selectAssetStatus(tv, it);
                break;
            case "@selExperimentType":
                selectExperimentType(tv, it);
                break;
            case "@selExperimentSubject":
                selectExperimentSubject(tv, it);
                break;
            case "@selAssocActRecordLevel":
                selectAssociationLevel(tv, it);
                break;
            case "@selCustomClass":
                selectClass(tv, it);
                break;
            case "@selDormTeacher":
                selectDormTeacher(tv, it);
                break;
            case "@selLessonsRest":
                selectLessonRest(tv, it);
                break;
            case "@signForWord": {
                SignForWordBean sfwb = JSON.parseObject(hiddenValue, SignForWordBean.class);
                if (sfwb == null) {
                    UiUtils.showKnowPopup(context, "未设置关联的签章文档");
                    // Returning here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                // Boolean.TRUE.equals treats a null flag as false, so a missing showList goes
                // straight to signing.
                if (Boolean.TRUE.equals(sfwb.isShowList())) {
                    getSigned(sfwb);
                } else {
                    go2Signature(it);
                }
                break;
            }
            case "@selStudentByClassMaster": {
                selectStuByMaster(it, tv);
                break;
            }
            case "@publishAttachment": {
                selectPublishAttachment(it, tv);
                break;
            }
            case "@selDangerousChemical":
                selectDangerousChemical(it, tv);
                break;
            case "@relateTableField":
                selectRelateTable(it, tv, 1);
                break;
            case "@relateTableField2":
                selectRelateTable(it, tv, 2);
                break;
            case "@inputAssetPopup":
                // These types only show a message and never change the item.
                UiUtils.showKnowPopup(context, "该项过于复杂，不适合在app上操作。请到电脑端处理该项。");
                break;
            case "@alterationAssetPopup":
                UiUtils.showKnowPopup(context, "该项过于复杂，不适合在app上操作。请到电脑端处理该项。");
                break;
            case "@selOutsider":
                selectOutsider(it, tv);
                break;
            case "@selUserParent2":
                selectStu(it, tv, true);
                break;
            case "@fillLessonsExchange":
                go2LessonsExchange(it, false);
                break;
            case "@fillLessonsExchangeII":
                go2LessonsExchange(it, true);
                break;
            case "@selNation":
                selNation(it, tv);
                break;
            case "@setDefaultValue":
                selDefault(it, tv);
                break;
            case "@selCampus":
                selCampus(it, tv);
                break;
            case "@singleSelRelate":
                singleSelRelate(it, tv);
                break;
            case "@selStudentType":
                selStudentType(it, tv);
                break;
            case "@selResidenceBedNo":
                selResidenceBedNo(it, tv);
                break;
            case "@uploadInvoice":
                uploadInvoicePopup(it, tv);
                break;
            case "@selAssetTypeSetNum":
                break;
            default:
                break;
        }
    }

    //上传发票
    private void uploadInvoicePopup(OAItem it, TextView tv) {
        // The item is marked as clicked before the invoice types are fetched, so the mark stays
        // even if the request returns nothing.
        it.setClick(true);
        JSON.parseObject(it.getRestrict());
        NetUtils.request(context, "/home/invoice", null, map -> {
            List<ValueTextBean> l = NetUtils.getListFromMap(map, "invoiceTypeEnums", ValueTextBean.class);
            // Each open replaces the stored popup. The picked value goes to both the hidden value
            // and the keyed tag.
            uploadInvoicePopup = new UploadInvoicePopup(it, tv, l, (value, text) -> {
                it.setNameValue(text);
                it.setHiddenValue(value);
                tv.setText(text);
                tv.setTag(R.id.tag_hidden_value, value);
            });
            UiUtils.showCustomNotDismissPopup(context, uploadInvoicePopup);
        });
    }

    // 允许修改默认值时，弹出输入框修改
    private void selDefault(OAItem it, TextView tv) {
        // The cast assumes defaultValueChange is an integer. Only the value 1 opens the editor,
        // and only the name value and text change, never the hidden value.
        Integer type = (Integer) getFieldFromRestrict(it.getRestrict(), "defaultValueChange");
        if (type != null && type == 1) {
            UiUtils.showCustomPopup(context, new BottomInputPopup(context
                    , "请填写", ""
                    , tv.getText().toString()
                    , s -> {
                it.setNameValue(s);
                tv.setText(s);
            }));
        }
    }

    // Returns null when restrict is empty. Otherwise it returns the raw value for the key, which
    // is null when the key is absent.
    Object getFieldFromRestrict(String restrict, String key) {
        if (!ValidateUtil.isStringValid(restrict)) return null;
        JSONObject jo = JSONObject.parseObject(restrict);
        return jo.get(key);
    }

    //选择民族
    private void selNation(OAItem it, TextView tv) {
        NetUtils.request(context, "/user/selUserNation", null, map -> {
            List<TextValue1> l = NetUtils.getListFromMap(map, "values", TextValue1.class);
            if (!ValidateUtil.isListValid(l)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            //type为radio时单选，否则多选
            boolean radio = false;
            // The cast assumes "type" is a string. Anything other than "radio", including a
            // missing key, opens the multi-selector.
            String type =(String) getFieldFromRestrict(it.getRestrict(), "type");
            if (ValidateUtil.isStringValid(type)){
                radio = type.equals("radio");
            }
            if(radio){
                String[] options = DataHandleUtil.list2StringArray(l);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                SelectorUtil.showSingleSelector(context, "请选择", options,
                        null, checkedPosition, true, (position, value) -> {
                    tv.setText(value);
                    it.setNameValue(value);
                    // The position indexes l directly, which relies on options keeping the same
                    // order as l.
                    it.setHiddenValue("" + l.get(position).getValue());
                });
            }else {
                SelectorUtil.showMultiSelector(context, "请选择", l
                        , tv.getText().toString()
                        , (ids, values)
                        -> {
                            tv.setText(values);
                            it.setNameValue(values);
                            it.setHiddenValue(ids);
                });
            }
        });
    }

    //单独选择床位号
    private void selResidenceBedNo(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String type = jo.getString("type");
        String residenceFieldId = jo.getString("residenceFieldId");
        if (!ValidateUtil.isStringValid(residenceFieldId)) {
            UiUtils.showKnowPopup(context, "请先选择宿舍");
            return;
        }
        // residenceFieldId is the orderby of the dormitory field. That field's hidden value is the
        // dorm id and its name value is the dorm name, so the dormitory must be chosen first. Both
        // checks show the same prompt.
        OAItem temp = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(residenceFieldId));
        String orderId = temp.getHiddenValue();
        String orderName = temp.getNameValue();
        if (!ValidateUtil.isStringValid(orderId)) {
            UiUtils.showKnowPopup(context, "请先选择宿舍");
            return;
        }
        // type must be present in the restrict JSON, because a null type would throw here. Only
        // "radio" gives single selection.
        UiUtils.showCustomPopup(context, new SelectResidenceBedNoPopup(context, orderName, orderId, type.equals("radio")
                , tv.getText().toString(), (value, text) -> {
            tv.setText(text);
            it.setNameValue(text);
            it.setHiddenValue(value);
        }));
    }

    //选择学生类型
    private void selStudentType(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String type = jo.getString("type");
        // The previous selection comes from the view's plain tag, which holds the value string.
        // The callback refreshes that tag, so reopening starts from the last pick. This is a
        // different tag slot from the keyed R.id.tag_hidden_value used by campus and invoice.
        UiUtils.showCustomPopup(context, new SelectStudentTypePopup(context, type.equals("radio")
                , tv.getTag() == null ? "" : tv.getTag().toString()
                , (value, text) -> {
            tv.setText(text);
            tv.setTag(value);
            it.setNameValue(text);
            it.setHiddenValue(value);
        }));
    }

    //选择校区
    private void selCampus(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        jo.getInteger("autoFill");
        // With forbid set to 1, tapping the field does nothing, so the campus cannot be changed.
        Integer forbid = jo.getInteger("forbid");
        if (forbid != null && forbid == 1) return;
        String type = jo.getString("type");

        NetUtils.request(context, "/campus/sel", null, map -> {
            List<IdNameBean> l = NetUtils.getListFromMap(map, "values", IdNameBean.class);
            if (!ValidateUtil.isListValid(l)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Campus is single-select unless type is exactly "multi", so a missing type means
            // single. Nation below has the opposite default: multi unless type is "radio".
            boolean radioMode = !ValidateUtil.isStringValid(type) || !type.equals("multi");
            if (radioMode) {
                String[] options = DataHandleUtil.list2StringArray(l);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                SelectorUtil.showSingleSelector(context, "请选择", options, null
                        , checkedPosition, true, (position, text) -> {
                    tv.setText(text);
                    // The id is stored as a string in both the keyed tag and the hidden value. The
                    // multi branch stores the joined ids the same way.
                    tv.setTag(R.id.tag_hidden_value, "" + l.get(position).getId());
                    it.setNameValue(text);
                    it.setHiddenValue(l.get(position).getId() + "");
                });
            } else {
                SelectorUtil.showMultiSelector(context, "请选择"
                        , l, tv.getText().toString()
                        , (ids, values) -> {
                    tv.setText(values);
                    tv.setTag(R.id.tag_hidden_value, ids);
                    it.setNameValue(values);
                    it.setHiddenValue(ids);
                });
            }
        });
    }

    //单选后，把所选项的关联值显示到singleSelRelateId指定的另一个控件中
    private void singleSelRelate(OAItem it, TextView tv) {
        // The restrict JSON holds singleSelRelateId, the orderby of the target field, and
        // singleSelRelateFormat, an array of value and relateValue pairs. If the array is empty or
        // absent, nothing is shown.
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String singleSelRelateId = jo.getString("singleSelRelateId");
        List<SingleSelRelate> l = JSONArray.parseArray(jo.getString("singleSelRelateFormat"), SingleSelRelate.class);
        if (!ValidateUtil.isListValid(l)) return;
        String[] a = DataHandleUtil.list2StringArray(l.stream()
                .map(SingleSelRelate::getValue)
                .collect(Collectors.toList()));
        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), a);
        SelectorUtil.showSingleSelector(context, "请选择", a
                , null
                , checkedPosition, true, (position, text) -> {
            tv.setText(text);
            it.setNameValue(text);
            SingleSelRelate pre = l.get(position);
            String data = pre.getRelateValue();
            // The relate value is written only to the target's view through setTextByOrderby; the
            // target OAItem's name and hidden values are not changed here. It is skipped when no
            // item has that orderby, and parseInt throws NumberFormatException if
            // singleSelRelateId is missing or not numeric.
            OAItem targetItem = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(singleSelRelateId));
            if (targetItem != null) {
                OAHelper.setTextByOrderby(llContainer, Integer.parseInt(singleSelRelateId), data);
            }
        });
    }
}
