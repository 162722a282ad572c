package com.zd.www.edu_app.utils;

import com.zd.www.edu_app.bean.EduFileReceive;
import com.zd.www.edu_app.bean.EduFileSend;
import com.zd.www.edu_app.bean.EduMessageContent;
import com.zd.www.edu_app.bean.GateDoorRecord;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.PenaltyProject;
import com.zd.www.edu_app.bean.ResidenceFreeAttendance;
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.bean.ResidenceScoreDetail;
import com.zd.www.edu_app.bean.SchoolArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Static builders that turn lists of residence, gate, school-area and education message beans
 * into LockTableData tables, each with a header row followed by one row of display strings
 * per item.
 */
public class DataHandleUtil {

    /**
     * Builds the dormitory-leaving list: one header row, then one row per student with name, type,
     * dormitory, bed, class, seat, sex, class master, guardian, dormitory score, and the three
     * document flags.
     */
    public static LockTableData generateResidenceStuQuitListTableData(List<ResidenceRegisterStu> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();
        ArrayList<String> title_list = new ArrayList<>();
        // The header row is added to the table before it is filled, so it is always row 0, even
        // when list is empty. Each data row below must add its cells in exactly the order of these
        // 14 titles.
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("类型");
        title_list.add("宿舍");
        title_list.add("床位");
        title_list.add("班级");
        title_list.add("座号");
        title_list.add("性别");
        title_list.add("班主任");
        title_list.add("监护人");
        title_list.add("监护人电话");
        title_list.add("宿舍积分");
        title_list.add("警告文书");
        title_list.add("退宿警告");
        title_list.add("退宿文书");
        for (ResidenceRegisterStu item : list) {
            ArrayList cells = new ArrayList<>();
            cells.add(item.getName());
            cells.add(item.getStudentTypeStr());

            // "楼栋-宿舍" when both are known, otherwise the residence alone or "-"
            String building_residence = "-";
            // A building name with no valid residence name is dropped and the cell falls back to
            // "-". For example, building "A" and residence "101" give "A-101", while residence
            // "101" alone gives "101".
            if (ValidateUtil.isStringValid(item.getBuildingName())
                    && ValidateUtil.isStringValid(item.getResidenceName())) {
                building_residence = item.getBuildingName() + "-" + item.getResidenceName();
            } else if (ValidateUtil.isStringValid(item.getResidenceName())) {
                building_residence = item.getResidenceName();
            }
            cells.add(building_residence);

            // A null bed number shows "-". Otherwise the number is turned into text, for example 3
            // becomes "3".
            cells.add(item.getResidence_bed_no() != null ? "" + item.getResidence_bed_no() : "-");
            cells.add(item.getGradeClassName());
            // The seat number is turned into text, for example 7 becomes "7".
            cells.add(item.getSeat_no() + "");
            // Only a sex value of exactly 1 shows 男. Every other value shows 女.
            cells.add(item.getSex() == 1 ? "男" : "女");
            cells.add(item.getClass_master_name());
            cells.add(item.getParent_name());
            cells.add(item.getParent_mobile());
            cells.add(item.getResidenceTotalScore() + "");
            // Each of the three document flags shows 已下发 when set and "-" when not. The order here
            // must match the three titles 警告文书, 退宿警告 and 退宿文书.
            cells.add(item.isHasWarning() ? "已下发" : "-");
            cells.add(item.isHasWarningC() ? "已下发" : "-");
            cells.add(item.isHasExit() ? "已下发" : "-");

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 生成 <住宿看板-学生-项目列表> 表格
     *
     * @param list page_data_list
     */
    public static LockTableData generateResidenceStuPenaltyProjectTableData(
            List<PenaltyProject> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();
        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学年学期");
        title_list.add("项目名称");
        title_list.add("奖惩类型");
        title_list.add("状态");
        title_list.add("下发日期");

        for (PenaltyProject item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getYearTermText());
            cells.add(item.getName());
            cells.add(item.getRelationTypeText());
            cells.add(item.getStatusText());
            cells.add(item.getAddDate());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 生成 <住宿看板-学生-积分详情列表> 表格
     *
     * @param list page_data_list
     */
    public static LockTableData generateResidenceStuScoreTableData(
            List<ResidenceScoreDetail> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();
        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("日期");
        title_list.add("分值");
        title_list.add("类型");
        title_list.add("内容");

        for (ResidenceScoreDetail item : list) {
            ArrayList cells = new ArrayList<>();
            cells.add(item.getScoreDateStr());
            // The score is turned into text, for example -2 becomes "-2".
            cells.add(item.getScore() + "");
            cells.add(item.getScoreType());
            // The score content is passed through cutString with a limit of 20 so long text fits
            // the column. Date, score and type are shown as given.
            cells.add(StringUtils.cutString(item.getContent(), 20));
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 住宿:进出门记录
     */
    public static LockTableData generateResidenceGateDoorRecordTableData(List<GateDoorRecord> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("年级班级");
        title_list.add("学生类型");
        title_list.add("宿舍");
        title_list.add("进出门名称");
        title_list.add("进出门位置");
        title_list.add("出入类型");
        title_list.add("记录类型");
        title_list.add("记录时间");

        // Each row gives nine cells in header order. Note that the student name comes from
        // getOperatorName, while getName fills the 进出门名称 column.
        for (GateDoorRecord item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getOperatorName());
            cells.add(item.getClassName());
            cells.add(item.getStudentTypeStr());
            cells.add(item.getResidenceName());
            cells.add(item.getName());
            cells.add(item.getRelateName());
            cells.add(item.getAccessTypeStr());
            cells.add(item.getTypeStr());
            cells.add(item.getRecordTime());
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 教文-学校列表
     */
    public static LockTableData generateAreaTableData(List<SchoolArea> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学校名称");
        title_list.add("所属片区");
        title_list.add("学校类型");
        title_list.add("收文员");

        for (SchoolArea item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getName());
            cells.add(item.getZoneNameList());
            // School type and receiver are shortened with limits 20 and 28. The school name and
            // zone list are added uncut.
            cells.add(StringUtils.cutString(item.getSchool_type_name(), 20));
            cells.add(StringUtils.cutString(item.getSchoolReceiver(), 28));
            vertical_list.add(cells);
        }
        return lockTableData;
    }


    /**
     * 住宿：学生自由考勤列表
     */
    public static LockTableData generateResidenceFreeAttendanceTableData(List<ResidenceFreeAttendance> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("学生类型");
        title_list.add("班级");
        title_list.add("宿舍");
        title_list.add("开始时间");
        title_list.add("结束时间");
        title_list.add("事由");
        title_list.add("添加人");
        title_list.add("添加时间");

        for (ResidenceFreeAttendance item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getStuName());
            cells.add(item.getStudentTypeStr());
            cells.add(item.getGradeClassName());
            cells.add(item.getResidenceName());
            cells.add(item.getStartDate());
            cells.add(item.getEndDate());
            // Only the reason is shortened, with a limit of 20. The dates and names are shown in
            // full.
            cells.add(StringUtils.cutString(item.getReason(), 20));
            cells.add(item.getAddName());
            cells.add(item.getAddDate());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 学生校内服务-班主任查看学生的校内服务信息
     */
    public static LockTableData generateStuSchoolServiceForMasterTableData(List<ResidenceRegisterStu> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("性别");
        title_list.add("座号");
        title_list.add("登记类型");
        title_list.add("登记相关类型");
        title_list.add("课后服务");
        title_list.add("预计总课时");
        title_list.add("预计费用");
        title_list.add("期初核增课时");
        title_list.add("期初核减课时");
        title_list.add("期初合计费用");
        title_list.add("期末核增课时");
        title_list.add("期末核减课时");
        title_list.add("期末结算费用");
        title_list.add("实收金额");

        for (ResidenceRegisterStu item : list) {
            ArrayList cells = new ArrayList<>();
            cells.add(item.getName());
            cells.add(item.getSexStr());
            cells.add(item.getSeat_no() + "");
            cells.add(item.getStudentTypeStr());
            // The register sub-type is cut at 20 here. The register table further down adds it
            // uncut.
            cells.add(StringUtils.cutString(item.getStudentTypeSubStr(), 20));
            cells.add(item.getHasSchoolServiceStr());
            cells.add(item.getTotalPeriodNum());
            cells.add(item.getTotalPeriodPrice());

            // The period and price are joined only when the period string is valid. Period "2"
            // with price "30" shows "2课时30元". When the period is not valid, the cell is "-"
            // whatever the price holds.
            cells.add(ValidateUtil.isStringValid(item.getAddPeriod()) ? item.getAddPeriod() + "课时"
                    + item.getAddPrice() + "元" : "-");
            cells.add(ValidateUtil.isStringValid(item.getReducePeriod()) ? item.getReducePeriod() + "课时"
                    + item.getReducePrice() + "元" : "-");

            cells.add(item.getRealPeriodPrice());
            // The period-end add and reduce cells follow the same "<period>课时<price>元" rule as the
            // opening ones above, keyed on their own period strings.
            cells.add(ValidateUtil.isStringValid(item.getEndAddPeriod()) ? item.getEndAddPeriod() + "课时"
                    + item.getEndAddPrice() + "元" : "-");
            cells.add(ValidateUtil.isStringValid(item.getEndReducePeriod()) ? item.getEndReducePeriod() + "课时"
                    + item.getEndReducePrice() + "元" : "-");
            cells.add(item.getEndPrice());
            cells.add(item.getEndRealPrice());
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 教文-收文-查看
     */
    public static LockTableData generateEduMessageReceiveViewTableData(List<EduFileReceive> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("收文单位");
        title_list.add("所属片区");
        title_list.add("类型");
        title_list.add("单位收文人员(电话)");
        title_list.add("收文情况");
        title_list.add("收文时间");

        for (EduFileReceive item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getReceiver_name());
            cells.add(StringUtils.cutString(item.getZoneNameList(), 20));
            cells.add(StringUtils.cutString(item.getSchoolTypeName(), 20));
            // The receiver column holds staff plus phone, so it gets a larger limit of 33 than the
            // zone and type columns, which get 20.
            cells.add(StringUtils.cutString(item.getSchoolReceiver(), 33));
            // getReaded decides 已收文 or 未收文. The receive date is shown next to it as given.
            cells.add(item.getReaded() ? "已收文" : "未收文");
            cells.add(item.getReceiver_date());
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 教文-收文
     */
    public static LockTableData generateEduMessageReceiveTableData(
            List<EduFileReceive> list, Integer receiver_id) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("发文标题");
        // receiver_id decides which status column this table has. When it is non-null the column
        // is 呈办情况, otherwise 阅办情况. The cell loop below makes the same test, so the header and
        // every row stay the same width and order.
        if (receiver_id != null) {
            title_list.add("呈办情况");
        } else {
            title_list.add("阅办情况");
        }
        title_list.add("发文单位");
        title_list.add("紧急程度");
        title_list.add("内容介绍");
        title_list.add("正文");
        title_list.add("附件");
        title_list.add("发文时间");
        title_list.add("收文时间");

        for (EduFileReceive item : list) {
            ArrayList<String> cells = new ArrayList<>();
            // Title and content are both cut at 15 so the wider nine-column receive table stays
            // readable.
            cells.add(StringUtils.cutString(item.getTitle(), 15));
            // This must mirror the header branch above. Any forwarding_num above zero counts as
            // 已呈办, so 1 and 5 look the same. Zero or below shows 未呈办.
            if (receiver_id != null) {
                cells.add(item.getForwarding_num() > 0 ? "已呈办" : "未呈办");
            } else {
                cells.add(item.getReaded() ? "已阅办" : "未阅办");
            }
            cells.add(item.getSender_name());
            cells.add(item.getSend_priority_text());

            cells.add(StringUtils.cutString(item.getContent(), 15));
            // Only whether a main file name is present is shown, as 已上传 or "-". The name itself is
            // not put in the table.
            cells.add(ValidateUtil.isStringValid(item.getMain_file_name()) ? "已上传" : "-");
            // The attachment column shows 已上传 whenever the file list is valid, however many files
            // it holds, and "-" otherwise.
            cells.add(ValidateUtil.isListValid(item.getFileList()) ? "已上传" : "-");
            cells.add(item.getSend_date());
            cells.add(item.getReceiver_date());
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 教文-发文
     */
    public static LockTableData generateEduMessageSendTableData(
            List<EduFileSend> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("发文标题");
        title_list.add("紧急程度");
        title_list.add("接收单位");
        title_list.add("发文时间");
        title_list.add("单位个数");
        title_list.add("已收单位个数");

        for (EduFileSend item : list) {
            ArrayList cells = new ArrayList<>();
            // Title and receiver list are cut at 18. The two counts after the date are turned into
            // text, for example 12 becomes "12".
            cells.add(StringUtils.cutString(item.getTitle(), 18));
            cells.add(item.getSend_priority_text());
            cells.add(StringUtils.cutString(item.getReceiver_name_list(), 18));
            cells.add(item.getSend_date());
            cells.add(item.getReceiver_count() + "");
            cells.add(item.getReceived_count() + "");

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 教文-审核
     */
    public static LockTableData generateEduMessageAuditTableData(
            List<EduMessageContent> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("状态");
        title_list.add("内容摘要");
        title_list.add("是否已发文");
        title_list.add("发起人");
        title_list.add("发起时间");

        for (EduMessageContent item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getStatusText());
            // The abstract is cut at 25. Status, send text, adder and date are added as they are.
            cells.add(StringUtils.cutString(item.getAbstractStr(), 25));
            cells.add(item.getSendText());
            cells.add(item.getAdd_name());
            cells.add(item.getAdd_date());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * Builds the registration list seen by the class master: name, register status, sex, register
     * type, register sub-type, and register date, one row per student.
     */
    public static LockTableData generateResidenceRegisterForMasterTableData(
            List<ResidenceRegisterStu> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("登记状态");
        title_list.add("性别");
        title_list.add("登记类型");
        title_list.add("登记相关类型");
        title_list.add("登记时间");

        for (ResidenceRegisterStu item : list) {
            ArrayList<String> cells = new ArrayList<>();
            cells.add(item.getName());
            cells.add(item.getRegisterStatus());
            cells.add(item.getSexStr());
            cells.add(item.getStudentTypeStr());
            cells.add(item.getStudentTypeSubStr());
            cells.add(item.getRegister_date());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 生成 <住宿登记-学生列表> 表格
     */
    public static LockTableData generateResidenceRegisterStudentTableData(
            List<ResidenceRegisterStu> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("学生姓名");
        title_list.add("登记状态");
        title_list.add("班级");
        title_list.add("性别");
        title_list.add("座号");
        title_list.add("原宿舍");
        title_list.add("原床位");
        title_list.add("登记宿舍类型");
        title_list.add("登记宿舍子类型");
        title_list.add("登记时间");

        for (ResidenceRegisterStu item : list) {
            ArrayList cells = new ArrayList<>();
            cells.add(item.getName());
            cells.add(item.getRegisterStatus());
            cells.add(item.getClassName());
            cells.add(item.getSexStr());
            cells.add(item.getSeat_no() + "");
            cells.add(item.getResidenceName());
            // The test runs the other way from the quit list, but the result is the same: a null
            // bed shows "-" and any other value is shown as text.
            cells.add(item.getResidence_bed_no() == null ? "-" : "" + item.getResidence_bed_no());
            cells.add(item.getStudentTypeStr());
            cells.add(item.getStudentTypeSubStr());
            cells.add(item.getRegister_date());

            vertical_list.add(cells);
        }
        return lockTableData;
    }
}
