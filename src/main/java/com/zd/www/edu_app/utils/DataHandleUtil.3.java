package com.zd.www.edu_app.utils;

import com.zd.www.edu_app.bean.ExperimentEquipCheck;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyTestPaperList;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.OptionalCourseStuEnrollAudit;
import com.zd.www.edu_app.bean.PaperCorrectList;
import com.zd.www.edu_app.bean.PaperCorrectStuList;
import com.zd.www.edu_app.bean.ResidenceIllegalRecord;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.ResidenceStuScoreDetail;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.StuResidenceAwardRecord;
import com.zd.www.edu_app.bean.StuResidenceIllegalRecord;
import com.zd.www.edu_app.bean.StudyProjectsReport;
import com.zd.www.edu_app.bean.TaskGroupListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each generator builds a table as a list of string rows. Row 0 is always the header. Each later
 * row is one input record, with its cells added in the same order as the header titles. An empty
 * input list gives a table with only the header row. A null list throws at the for-each loop.
 */
public class DataHandleUtil {

    /**
     * This returns the bare row list rather than a LockTableData. The ten cells added per record
     * must stay in step with the ten titles below, or the columns will shift.
     */
    public static ArrayList<ArrayList<String>> generateOptionalCourseTableData(List<OptionalCourse2Audit> list) {
        ArrayList<ArrayList<String>> allData = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        // The header row is added before its titles are filled in. This works because the table
        // holds the same list object, so the titles added below still appear in row 0.
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("课程名称");
        titleList.add("审核状态");
        titleList.add("确认开课状态");
        titleList.add("学科领域");
        titleList.add("课程类型");
        titleList.add("申请人");
        titleList.add("申请时间");
        titleList.add("确认时间");
        titleList.add("适用范围");
        titleList.add("适用年级");
        for (OptionalCourse2Audit oc : list) {
            ArrayList<String> ocList = new ArrayList<>();
            // 第二行开始数据
            ocList.add(StringUtils.insertLineFeedNew(oc.getCourse_name(), 7));
            ocList.add(oc.getPlan_status_text());
            ocList.add(oc.getUse_status_text());
            ocList.add(StringUtils.cutString(oc.getSubject_name(), 7));
            ocList.add(oc.getCourse_type_name());
            ocList.add(oc.getAdd_name());
            ocList.add(oc.getAdd_date_text());
            ocList.add(oc.getConfirm_date_text());
            ocList.add(oc.getGradeTypeObject());
            ocList.add(oc.getGradeObject());
            // 列表里添加一行数据
            allData.add(ocList);
        }
        return allData;
    }

    /**
     * Row 0 holds seven titles. The top and publish flags are shown as "是" or "否".
     */
    public static ArrayList<ArrayList<String>> generateNoticeTableData(List<NoticeList.RowsBean> list) {
        ArrayList<ArrayList<String>> allData = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("公告公示");
        titleList.add("开始时间");
        titleList.add("结束时间");
        titleList.add("可查看人员类型");
        titleList.add("置顶");
        titleList.add("是否发布");
        titleList.add("添加时间");

        for (NoticeList.RowsBean bean : list) {
            ArrayList<String> blist = new ArrayList<>();
            // 第二行开始数据
            blist.add(StringUtils.insertLineFeedNew(bean.getNotice_title(),10));
            blist.add(bean.getStart_time());
            blist.add(bean.getEnd_time());
            blist.add(bean.getView_type_text());
            blist.add(bean.isTop()?"是":"否");
            blist.add(bean.isPublish()?"是":"否");
            blist.add(bean.getCreated_date());
            // 列表里添加一行数据
            allData.add(blist);
        }
        return allData;
    }

    /**
     * The table is wrapped in a LockTableData. Rows are added to the list held inside it, so the
     * returned object already contains every row.
     */
    public static LockTableData generateOptionalCourseEnrollAuditTableData(List<OptionalCourseStuEnrollAudit> list) {

        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        // Rows are added to the list returned by getList, which relies on it being the same list
        // that was just passed to setList.
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("选修班级名称");
        titleList.add("学期");
        titleList.add("归属选修课项");
        titleList.add("任课教师");
        titleList.add("上课节次");
        titleList.add("上课地点");
        titleList.add("报名时间");
        titleList.add("计划人数");
        titleList.add("最少人数");
        titleList.add("最多人数");
        titleList.add("已报人数");
        titleList.add("确认人数");
        titleList.add("待确认人数");

        for (OptionalCourseStuEnrollAudit oc : list) {
            ArrayList<String> ocList = new ArrayList<>();
            // 第二行开始数据
            ocList.add(oc.getClass_name());
            ocList.add(oc.getSchool_year_term());
            ocList.add(oc.getPublish_name());
            ocList.add(oc.getTeacher_name_list());
            ocList.add(oc.getLessons_date());
            ocList.add(oc.getClass_room_name());
            ocList.add(oc.getApply_date());
            ocList.add(integer2String(oc.getPlan_count()));
            ocList.add(integer2String(oc.getMin_count()));
            ocList.add(integer2String(oc.getMax_count()));
            ocList.add(integer2String(oc.getSelected_count()));
            ocList.add(integer2String(oc.getAudited_count()));
            ocList.add(integer2String(oc.getUn_audit_count()));
            // 列表里添加一行数据
            allData.add(ocList);
        }
        return data;
    }

    /**
     * The layout is four columns, with every cell taken directly from the bean's text fields.
     */
    public static LockTableData generateTaskGroupListTableData(List<TaskGroupListResult.RowsBean> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("名称");
        titleList.add("组长类型");
        titleList.add("组长");
        titleList.add("发布时间");

        for (TaskGroupListResult.RowsBean test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getName());
            itemList.add(test.getLeader_type_text());
            itemList.add(test.getLeader_name());
            itemList.add(test.getAdd_date());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is nine columns. Both score cells can be null, while the submission and review
     * cells always hold one of two fixed texts.
     */
    public static LockTableData generateMyTestPaperListTableData(List<MyTestPaperList> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("试卷名称");
        titleList.add("总分");
        titleList.add("得分");
        titleList.add("开始答卷时间");
        titleList.add("是否交卷");
        titleList.add("交卷时间");
        titleList.add("是否已经批改");
        titleList.add("试卷批改人员");
        titleList.add("试卷批改时间");

        for (MyTestPaperList test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(StringUtils.insertLineFeedNew(test.getTest_name(), 7));
            Integer total_score = test.getTest_total_score();
            // A null score becomes a null cell here, not "" as getIntegerText would give. The next
            // line handles the earned score the same way.
            itemList.add(total_score == null ? null : total_score+"");
            total_score = test.getTotal_score();
            itemList.add(total_score == null ? null : total_score+"");
            itemList.add(test.getAdd_date());
            itemList.add(test.isCommit_test()?"已交卷":"未交卷");
            itemList.add(test.getCommit_date());
            // The reviewed status comes only from whether a reviewer id is present. The reviewer
            // name and date do not affect it.
            itemList.add(test.getReviwers_id() != null?"已批改":"未批改");
            itemList.add(test.getReviwers_name());
            itemList.add(test.getReviwers_date());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is eight columns; the three numeric columns are turned into text by string
     * concatenation.
     */
    public static LockTableData generatePaperCorrectListTableData(List<PaperCorrectList> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("试卷名称");
        titleList.add("归属学科");
        titleList.add("卷面总分");
        titleList.add("试卷启用时间");
        titleList.add("答题时间");
        titleList.add("答卷人数");
        titleList.add("交卷人数");
        titleList.add("发布者");

        for (PaperCorrectList test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getTest_name());
            itemList.add(test.getCourse_name());
            // The score gets a unit suffix; for example, 100 renders as "100分".
            itemList.add(test.getTotal_score() + "分");
            itemList.add(test.getOpen_date());
            // The duration is shown as a bare number of minutes, with no unit added.
            itemList.add(test.getExam_time_minute() + "");
            itemList.add(test.getUser_answer_count() + "");
            itemList.add(test.getUser_commit_count() + "");
            itemList.add(test.getAdd_name());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is ten columns. The review status cell is taken from the record's own text rather
     * than derived here.
     */
    public static LockTableData generatePaperCorrectStuListTableData(List<PaperCorrectStuList> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("答题人");
        titleList.add("用户类型");
        titleList.add("班级");
        titleList.add("开始答卷时间");
        titleList.add("是否交卷");
        titleList.add("交卷时间");
        titleList.add("是否已经批改");
        titleList.add("总得分");
        titleList.add("试卷批改人员");
        titleList.add("试卷批改时间");

        for (PaperCorrectStuList test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getUser_name());
            itemList.add(test.getUser_type_text());
            itemList.add(test.getUser_class_name());
            itemList.add(test.getAdd_date());
            itemList.add(test.isCommit_test()?"已交卷":"未交卷");
            itemList.add(test.getCommit_date());
            itemList.add(test.getHas_reviwers());
            // Unlike most columns, a missing total score shows "-" rather than an empty cell.
            itemList.add(test.getTotal_score() == null?"-" : test.getTotal_score()+"");
            itemList.add(test.getReviewers_name());
            itemList.add(test.getReviewers_date());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is eight columns, and all three count columns go through getIntegerText so that
     * null counts show as empty cells.
     */
    public static LockTableData generateExperimentEquipCheckTableData(List<ExperimentEquipCheck> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("资产名称");
        titleList.add("资产编号");
        // The embedded newline makes this header cell span two lines.
        titleList.add("可用数量\n(可报废数量)");
        titleList.add("出借数量");
        titleList.add("使用部门");
        titleList.add("使用人");
        titleList.add("存放地点");
        titleList.add("待报废数量");

        for (ExperimentEquipCheck test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getAsset_name());
            itemList.add(test.getAsset_no());
            itemList.add(getIntegerText(test.getAlteration_num()));
            itemList.add(getIntegerText(test.getLend_num()));
            itemList.add(test.getUse_dept_name());
            itemList.add(test.getUse_user_name_list());
            itemList.add(test.getStorage_place());
            itemList.add(getIntegerText(test.getScrappingNum()));
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * A null value gives an empty cell, and any other value gives its decimal text; for example, 5
     * gives "5".
     */
    private static String getIntegerText(Integer integer) {
        return integer == null ? "" : integer + "";
    }

    /**
     * 学生加分记录
     */
    public static LockTableData generateStuResidenceAwardTableData(List<StuResidenceAwardRecord> list) {
        // The layout is eight columns, and the cells of each record below must follow the same
        // order as these titles.
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("销分内容");
        titleList.add("销分分值");
        titleList.add("申请老师");
        titleList.add("申请日期");
        titleList.add("审核状态");
        titleList.add("审核人");
        titleList.add("审核日期");
        titleList.add("审核备注");

        for (StuResidenceAwardRecord test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getAward_note());
            itemList.add(test.getScore() == null?"" : test.getScore()+"");
            itemList.add(test.getAdd_name());
            itemList.add(test.getAdd_date());
            itemList.add(test.getAudit_status_str());
            itemList.add(test.getAudit_user_name());
            itemList.add(test.getAudit_date());
            itemList.add(test.getAudit_note());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * 学生违规违纪记录
     */
    public static LockTableData generateStuResidenceIllegalTableData(List<StuResidenceIllegalRecord> list) {
        // The header and cell layout here are the same as in generateStuIllegalRecordTableData;
        // only the record type differs.
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("违规违纪内容");
        titleList.add("违规违纪日期");
        titleList.add("扣分");
        titleList.add("记录人");

        for (StuResidenceIllegalRecord test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getRule_content());
            itemList.add(test.getRecord_date());
            itemList.add(test.getScore() == null?"" : test.getScore()+"");
            itemList.add(test.getAdd_name());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }


    /**
     * 学生违规违纪记录
     */
    public static LockTableData generateStuIllegalRecordTableData(List<StuIllegalRecord> list) {
        // The layout is the same as in generateStuResidenceIllegalTableData. If either table's
        // columns change, check whether the other should change too.
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("违规违纪内容");
        titleList.add("违规违纪日期");
        titleList.add("扣分");
        titleList.add("记录人");

        for (StuIllegalRecord test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getRule_content());
            itemList.add(test.getRecord_date());
            itemList.add(test.getScore() == null?"" : test.getScore()+"");
            itemList.add(test.getAdd_name());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * 学生积分记录
     */
    public static LockTableData generateStuResidenceScoreTableData(List<ResidenceStuScoreDetail> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("日期");
        titleList.add("内容");
        titleList.add("分值");

        for (ResidenceStuScoreDetail test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getScoreDateStr());
            itemList.add(test.getContent());
            // A positive score gets an explicit plus sign. For example, 3 gives "+3", -2 gives
            // "-2", 0 gives "0", and null gives an empty cell.
            itemList.add(test.getScore() == null?"" : (test.getScore() > 0?"+"+test.getScore():test.getScore()+""));

            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is four columns: name, class, dorm and sex. The cells below follow that order.
     */
    public static LockTableData generateStuTableData(List<ResidenceStu4Illegal> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("学生姓名");
        titleList.add("班级");
        titleList.add("宿舍");
        titleList.add("性别");

        for (ResidenceStu4Illegal test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getName());
            itemList.add(test.getGrade_class_name());
            itemList.add(test.getResidence_name());
            // Only a value of 1 maps to "男"; every other value, including 0, shows as "女".
            itemList.add(test.getSex() == 1?"男" : "女");

            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * The layout is three columns: serial number, report type text and file name, with the file
     * name shortened to 18 by cutString.
     */
    public static LockTableData generateStudayProjectTableData(List<StudyProjectsReport.Report> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("序号");
        titleList.add("材料类型");
        titleList.add("报告材料");

        // The serial number starts at 1 and counts rows in list order. It does not depend on any
        // field of the report.
        int index = 1;
        for (StudyProjectsReport.Report test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(index + "");
            // Only a report type of 1 is shown as "中期报告"; any other value is shown as "结题报告".
            itemList.add(test.getReport_type() == 1 ? "中期报告" : "结题报告");
            itemList.add(StringUtils.cutString(test.getReport_file_name(), 18));
            // 列表里添加一行数据
            allData.add(itemList);

            index++;
        }
        return data;
    }

    /**
     * The layout is twelve columns. Several long text fields are shortened with cutString before
     * display, with a limit of 5 for the dorm name and 16 for the rule and attendance text.
     */
    public static LockTableData generateResidenceIllegalRecordTableData(List<ResidenceIllegalRecord> list) {
        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> allData = data.getList();
        ArrayList<String> titleList = new ArrayList<>();
        allData.add(titleList);
        // 数据第一行是标题
        titleList.add("学生姓名");
        titleList.add("班级");
        titleList.add("座号");
        titleList.add("性别");
        titleList.add("所在宿舍");
        titleList.add("违规违纪内容");
        titleList.add("附件");
        titleList.add("处罚文书状态");

        // These four titles continue the same header row. Their order must match the last four
        // cells added for each record.
        titleList.add("违规违纪日期");
        titleList.add("考勤信息");
        titleList.add("扣分");
        titleList.add("记录人");

        for (ResidenceIllegalRecord test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getStu_name());
            itemList.add(test.getGrade_class_name());
            // A missing seat number shows " - ", with spaces, while a missing attachment below
            // shows "-" without them.
            itemList.add(test.getSeat_no() == null?" - " : test.getSeat_no()+"");
            itemList.add(test.getSex());
            itemList.add(StringUtils.cutString(test.getResidence_name(), 5));
            itemList.add(StringUtils.cutString(test.getRule_content(), 16));
            // Only whether an attachment name is present is shown, not the name itself.
            itemList.add(ValidateUtil.isStringValid(test.getAttachment_name())?"已上传附件" : "-");
            itemList.add(test.getPenalty_project_status());

            // The record date goes through removeTimeText before display, while the other date
            // columns in this file are shown as received.
            itemList.add(StringUtils.removeTimeText(test.getRecord_date()));
            itemList.add(StringUtils.cutString(test.getAttendanceInfo(), 16));
            itemList.add(test.getScore()+"");
            itemList.add(test.getAdd_name());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }
}
