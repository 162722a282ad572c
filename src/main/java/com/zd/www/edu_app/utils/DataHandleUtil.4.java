package com.zd.www.edu_app.utils;
import com.zd.www.edu_app.bean.AfterSchoolServiceHoliday;
import com.zd.www.edu_app.bean.AssetLend;
import com.zd.www.edu_app.bean.AssetLendInfo;
import com.zd.www.edu_app.bean.GateForbid;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.ResidenceMyManage;
import com.zd.www.edu_app.bean.ResidenceNotice;
import com.zd.www.edu_app.bean.ResidenceRegister;
import com.zd.www.edu_app.bean.ResidenceScoreAward;
import com.zd.www.edu_app.bean.ResidenceScoreAwardStu;
import com.zd.www.edu_app.bean.StudentFreeLeave;
import com.zd.www.edu_app.bean.StudentTemporaryLeave;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds row data for LockTableData tables. Row 0 of every list is the header, and each later row
 * holds one cell per header label, in the same order. Changing a header therefore means changing
 * the matching data.add call at the same position.
 */
public class DataHandleUtil {

    /**
     * 销分项表格
     */
    public static LockTableData generateResidenceAwardTableData(List<ResidenceAward> list) {
        // Example: a list with two ResidenceAward items gives three rows of 10 cells each (one
        // header row and two data rows).
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        // The header list is added to dataList before its labels are filled in. ArrayList stores
        // the reference, so the labels added afterward still end up in row 0.
        dataList.add(head);
        head.add("学生姓名");
        head.add("性别");
        head.add("所在班级");
        head.add("所在宿舍");
        head.add("销分内容");
        head.add("销分依据");
        head.add("销分分值");
        head.add("文书状态");
        head.add("添加人");
        head.add("添加日期");
        // A null list throws NullPointerException here. An empty list returns a table that holds
        // only the header row. Data rows keep the iteration order of the input list.
        for (ResidenceAward residenceAward : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(residenceAward.getStu_name());
            data.add(residenceAward.getSex());
            // The class name and the dormitory are each limited to 6 by StringUtils.cutString, and
            // the note to 12. This keeps the narrow columns short.
            data.add(StringUtils.cutString(residenceAward.getGrade_class_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getResidence_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getAward_note(), 12));
            // The "销分依据" column shows only whether an attachment name is present, as "已上传" or "-".
            // It never shows the name itself.
            data.add(ValidateUtil.isStringValid(residenceAward.getAttachment_name()) ? "已上传" : "-");
            // A null score becomes an empty cell. Other values go through string concatenation, so
            // a score of 5 becomes "5".
            data.add(residenceAward.getScore() == null ? "" : residenceAward.getScore() + "");
            data.add(residenceAward.getPenalty_project_status());
            data.add(residenceAward.getAdd_name());
            data.add(residenceAward.getAdd_date());
        }

        return tableData;
    }

    /**
     * 班级临时可离校学生表格
     */
    public static LockTableData generateMyClassFreeLeaveTableData(List<StudentFreeLeave> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学生姓名");
        head.add("所在班级");
        head.add("性别");
        head.add("座号");
        head.add("学号");
        head.add("学生类型");
        head.add("临时可离校开始时间");
        head.add("临时可离校结束时间");
        head.add("临时可离校事由");
        // Data rows follow the nine headers above: name, class, sex, seat number, student number,
        // type, start, end, reason.
        for (StudentFreeLeave freeLeave : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(freeLeave.getStuName());
            data.add(freeLeave.getGradeClassName());
            data.add(freeLeave.getSexStr());
            data.add(freeLeave.getSeatNo() + "");
            data.add(freeLeave.getNo());
            data.add(freeLeave.getStudentTypeStr());
            data.add(freeLeave.getStartDate());
            data.add(freeLeave.getEndDate());
            // Only the reason is shortened, to 20. The other cells are passed through as the
            // getters return them.
            data.add(StringUtils.cutString(freeLeave.getReason(), 20));
        }

        return tableData;
    }

    /**
     * 加分项表格
     */
    public static LockTableData generateResidenceGoodTableData(List<ResidenceAward> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学生姓名");
        head.add("性别");
        head.add("所在班级");
        head.add("所在宿舍");
        head.add("好人好事内容");
        head.add("好人好事依据");
        head.add("加分分值");
        head.add("文书状态");
        head.add("添加人");
        head.add("添加日期");
        // This row has the same cell layout and truncation limits as
        // generateResidenceAwardTableData. Only the header text differs, so changes to one usually
        // belong in both.
        for (ResidenceAward residenceAward : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(residenceAward.getStu_name());
            data.add(residenceAward.getSex());
            data.add(StringUtils.cutString(residenceAward.getGrade_class_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getResidence_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getAward_note(), 12));
            data.add(ValidateUtil.isStringValid(residenceAward.getAttachment_name()) ? "已上传" : "-");
            data.add(residenceAward.getScore() == null ? "" : residenceAward.getScore() + "");
            data.add(residenceAward.getPenalty_project_status());
            data.add(residenceAward.getAdd_name());
            data.add(residenceAward.getAdd_date());
        }

        return tableData;
    }


    /**
     * Lists award activities. The status cell is taken directly from getPublishStatus, while
     * generateResidenceScoreAward4Plus derives its status from isPublish.
     */
    public static LockTableData generateResidenceScoreAward(List<ResidenceScoreAward> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学年学期");
        head.add("销分活动名称");
        head.add("报名开始时间");
        head.add("报名截止时间");
        head.add("状态");
        head.add("已报名人数");
        head.add("添加人");
        head.add("添加时间");
        for (ResidenceScoreAward residenceScoreAward : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(residenceScoreAward.getYearTermText());
            data.add(residenceScoreAward.getName());
            data.add(residenceScoreAward.getBeginDate());
            data.add(residenceScoreAward.getEndDate());
            data.add(residenceScoreAward.getPublishStatus());
            data.add(residenceScoreAward.getMemberNum() + "");
            data.add(residenceScoreAward.getAddName());
            data.add(residenceScoreAward.getAddDate());
        }

        return tableData;
    }

    /**
     * 加分项表格
     */
    public static LockTableData generateResidenceScoreAward4Plus(List<ResidenceScoreAward> list) {
        // Unlike generateResidenceScoreAward, the status column comes last here. Header and row
        // order must still agree.
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学年学期");
        head.add("加分项名称");
        head.add("加分项内容");
        head.add("加分人数");
        head.add("添加人");
        head.add("添加时间");
        head.add("状态");

        for (ResidenceScoreAward residenceScoreAward : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(residenceScoreAward.getYearTermText());
            data.add(residenceScoreAward.getName());
            // The content is limited to 30, the widest limit in this class.
            data.add(StringUtils.cutString(residenceScoreAward.getContent(), 30));
            data.add(residenceScoreAward.getMemberNum() + "");
            data.add(residenceScoreAward.getAddName());
            data.add(residenceScoreAward.getAddDate());
            // The publish flag is shown as "生效" when true and "未生效" when false.
            data.add(residenceScoreAward.isPublish() ? "生效" : "未生效");

        }

        return tableData;
    }

    /**
     * 生成组合数据
     */
    public static LockTableData generateAssetLendList(List<AssetLendInfo> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("物品名称");
        head.add("可借用数量");
        head.add("已出借数量");
        head.add("编号");
        head.add("物品大类");
        head.add("子类");
        head.add("存放地点");
        head.add("物品管理人");
        head.add("单位");
        for (AssetLendInfo assetLend : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(assetLend.getAsset_name());
            // The "可借用数量" column is filled from getAlteration_number, and the "已出借数量" column from
            // getLend_number.
            data.add(assetLend.getAlteration_number() + "");
            data.add(assetLend.getLend_number() + "");
            data.add(assetLend.getAsset_no());
            data.add(assetLend.getAsset_type_text());
            data.add(assetLend.getMaterial_type_text());
            // The storage place and the manager info are each limited to 20.
            data.add(StringUtils.cutString(assetLend.getStorage_place(), 20));
            data.add(StringUtils.cutString(assetLend.getManage_info(), 20));
            data.add(assetLend.getUnit());
        }

        return tableData;
    }

    /**
     * 生成借用记录列表数据
     */
    public static LockTableData generateAssetLendRecordList(List<AssetLend> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("物品名称");
        head.add("借用老师");
        head.add("借用数量");
        head.add("借用时间");
        head.add("编号");
        head.add("物品大类");
        head.add("子类");
        head.add("确认状态");
        head.add("确认日期");
        head.add("确认人");
        head.add("是否归还");
        head.add("已还数量");
        head.add("未还数量");
        head.add("预还数量");
        // Each row has 14 cells, matching the 14 headers above. The three quantity columns come
        // last.
        for (AssetLend assetLend : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(assetLend.getAssetName());
            data.add(assetLend.getTeacherName());
            data.add(assetLend.getLendNumber() + "");
            data.add(assetLend.getLendDate());
            data.add(assetLend.getAssetNo());
            data.add(assetLend.getAssetTypeText());
            data.add(assetLend.getMaterialTypeText());
            data.add(assetLend.getAuditStatusText());
            data.add(assetLend.getAuditDate());
            data.add(assetLend.getAuditUserName());
            data.add(assetLend.getReturnedStr());
            data.add(assetLend.getReturnedNum() + "");
            data.add(assetLend.getUnReturnedNum() + "");
            // A null requested-return count becomes "-", while the other numeric cells are
            // converted directly.
            data.add(assetLend.getApplyReturnNum() == null ? "-" : assetLend.getApplyReturnNum() + "");
        }

        return tableData;
    }

    /**
     * 生成我管理的宿舍表格
     */
    public static LockTableData generateMyManageResidence(List<ResidenceMyManage> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("宿舍名称");
        head.add("所在楼宇");
        head.add("楼层");
        head.add("宿舍舍长");
        head.add("物品财产数");
        head.add("可住人数");
        head.add("已住人数");
        head.add("已住人数所在班级");
        head.add("当天值日生");
        head.add("生管老师");
        for (ResidenceMyManage manage : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(manage.getName());
            data.add(manage.getBuilding_name());
            data.add(manage.getFloor() + "");
            data.add(manage.getResidence_stu_master());
            data.add(manage.getMaterialNum() + "");
            data.add(manage.getPerson_count() + "");
            data.add(manage.getCurrent_person_count() + "");
            data.add(manage.getGrade_class_name());
            data.add(manage.getStudentOnDutyNames());
            // The "生管老师" column comes from getResidence_master and is limited to 20.
            data.add(StringUtils.cutString(manage.getResidence_master(), 20));
        }
        return tableData;
    }

    /**
     * 学生登记表
     */
    public static LockTableData generateStuResidenceRegister(List<ResidenceRegister> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("登记项目");
        head.add("我的登记");
        head.add("登记开始时间");
        head.add("登记截止时间");
        head.add("已登记人数");
        // The "我的登记" cell is the getRegisterStr text as returned. The registered count is
        // converted by string concatenation.
        for (ResidenceRegister register : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(register.getName());
            data.add(register.getRegisterStr());
            data.add(register.getBeginDate());
            data.add(register.getEndDate());
            data.add(register.getRegisterNum() + "");
        }
        return tableData;
    }

    /**
     * 销分审核
     */
    public static LockTableData generateResidenceScordAward(List<ResidenceScoreAwardStu> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学生姓名");
        head.add("班级");
        head.add("所在宿舍");
        head.add("报名时间");
        head.add("参与活动内容");
        head.add("材料证明");
        head.add("销分分值");
        head.add("审核状态");
        head.add("审核人员");
        head.add("审核时间");
        head.add("审核备注");
        for (ResidenceScoreAwardStu awardStu : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(awardStu.getStuName());
            data.add(awardStu.getGradeClassName());
            data.add(awardStu.getResidenceName());
            data.add(awardStu.getAddDate());
            // The activity content is limited to 20.
            data.add(StringUtils.cutString(awardStu.getContent(), 20));
            // As in the award tables, the proof column shows "已上传" or "-" depending on whether an
            // attachment name is present.
            data.add(ValidateUtil.isStringValid(awardStu.getAttachmentName()) ? "已上传" : "-");
            // A null score becomes "-" here, whereas the award tables use an empty cell.
            data.add(awardStu.getScore() == null ? "-" : awardStu.getScore() + "");
            data.add(awardStu.getAuditStatusText());
            data.add(awardStu.getAuditUserName());
            data.add(awardStu.getAuditDate());
            data.add(awardStu.getAuditNote());
        }
        return tableData;
    }

    /**
     * 加分审核
     *
     */
    public static LockTableData generateResidenceScordAwardStu4Plus(List<ResidenceScoreAwardStu> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("学生姓名");
        head.add("班级");
        head.add("所在宿舍");
        head.add("加分分值");
        head.add("加分备注");
        // Only five columns are listed here. No audit fields are included, unlike
        // generateResidenceScordAward.
        for (ResidenceScoreAwardStu awardStu : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(awardStu.getStuName());
            data.add(awardStu.getGradeClassName());
            data.add(awardStu.getResidenceName());
            data.add(awardStu.getScore() + "");
            // The audit note fills the "加分备注" column and is limited to 20.
            data.add(StringUtils.cutString(awardStu.getAuditNote(), 20));
        }
        return tableData;
    }

    /**
     * 通知公告管理
     *
     */
    public static LockTableData generateResidenceNotice(List<ResidenceNotice> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);
        head.add("标题");
        head.add("开始时间");
        head.add("结束时间");
        head.add("置顶");
        head.add("发布");
        head.add("添加时间");
        for (ResidenceNotice residenceNotice : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(residenceNotice.getNoticeTitle());
            data.add(residenceNotice.getStartTime());
            data.add(residenceNotice.getEndTime());
            // The top and publish flags are shown as "是" or "否".
            data.add(residenceNotice.isTop() ? "是" : "否");
            data.add(residenceNotice.isPublish() ? "是" : "否");
            // The creation date is converted by string concatenation, so its text is whatever the
            // returned value prints as.
            data.add(residenceNotice.getCreatedDate() + "");
        }
        return tableData;
    }

    /**
     * 临时离校
     */
    public static LockTableData generateStudentTemporaryLeaveTableData(List<StudentTemporaryLeave> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);

        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);

        head.add("可离校开始时间");
        head.add("可离校结束时间");
        head.add("可离校班级");
        head.add("可离校学生类型");
        head.add("备注");
        for (StudentTemporaryLeave studentTemporaryLeave : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);

            data.add(studentTemporaryLeave.getBeginTime());
            data.add(studentTemporaryLeave.getEndTime());
            // The class list, the student type list and the note share a limit of 25.
            data.add(StringUtils.cutString(studentTemporaryLeave.getClassNameList(), 25));
            data.add(StringUtils.cutString(studentTemporaryLeave.getStudentTypeNameList(), 25));
            data.add(StringUtils.cutString(studentTemporaryLeave.getNote(), 25));
        }

        return tableData;
    }

    /**
     * 课后服务停课
     *
     */
    public static LockTableData generateSchoolServiceHolidayData(List<AfterSchoolServiceHoliday> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);

        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);

        head.add("年级");
        head.add("停课开始日期");
        head.add("停课结束日期");
        head.add("停课原因");

        for (AfterSchoolServiceHoliday serviceHoliday : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);

            // Only the reason is shortened. The grade and the dates are passed through.
            data.add(serviceHoliday.getGrade_name());
            data.add(serviceHoliday.getBegin_date());
            data.add(serviceHoliday.getEnd_date());
            data.add(StringUtils.cutString(serviceHoliday.getNote(), 25));
        }

        return tableData;
    }

    /**
     * 门禁系统规则
     */
    public static LockTableData generateGateForbidTableData(List<GateForbid> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);

        ArrayList<String> head = new ArrayList<>();
        dataList.add(head);

        head.add("开始时间");
        head.add("结束时间");
        head.add("禁止人员类型");
        head.add("禁止人员范围");
        head.add("出入类型");

        for (GateForbid gateForbid : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);

            data.add(gateForbid.getBeginTime());
            data.add(gateForbid.getEndTime());
            data.add(gateForbid.getTypeStr());
            // The names of the forbidden range are limited to 25. The type and access type use
            // their text getters as returned.
            data.add(StringUtils.cutString(gateForbid.getNames(), 25));
            data.add(gateForbid.getAccessTypeStr());
        }

        return tableData;
    }
}
