package com.zd.www.edu_app.utils;

import com.zd.www.edu_app.bean.DkLesson;
import com.zd.www.edu_app.bean.DoorFaceRecord;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;
import com.zd.www.edu_app.bean.FinishedCareerPlan;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourseStudy;
import com.zd.www.edu_app.bean.OptionalCourseStudyMaterial;
import com.zd.www.edu_app.bean.QuestionnaireReviewList;
import com.zd.www.edu_app.bean.ResidenceHealthAppraisal;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuStatisticsList;
import com.zd.www.edu_app.bean.SubjectProcessMaterial;
import com.zd.www.edu_app.bean.TableContentRecord;
import com.zd.www.edu_app.bean.TutorListItem;
import com.zd.www.edu_app.bean.TutorPulishSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method turns a list of beans into display rows: row 0 is the header and each later row is
 * one input element, in input order, with one cell per header column. An empty input list gives a
 * table holding only the header row. A null list throws NullPointerException at the for-each loop.
 */
public class DataHandleUtil {

    public static LockTableData generateResidenceStudentTableData(List<ResidenceStudent> mlist) {
        LockTableData userList = new LockTableData();
        // Rows are appended through the list read back from userList, so the table's contents
        // depend on getList returning the same list that was just set here.
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        // The header is added before it is filled so it stays at index 0. Its cells are added
        // afterwards through the same reference.
        data.add(head);
        head.add("学生姓名");
        head.add("性别");
        head.add("班级");
        head.add("座号");
        head.add("学号");
        head.add("班主任");
        head.add("监护人");
        head.add("监护人电话");
        head.add("类型");
        head.add("子类型");
        head.add("所在宿舍");
        head.add("床位");
        head.add("个人积分");

        for (ResidenceStudent e : mlist) {
            // Cells must be added in exactly the header's order. The table has no column keys, so
            // a skipped or swapped add shifts every later cell under the wrong heading.
            ArrayList row = new ArrayList<>();
            row.add(e.getName());
            // Only a sex value of 1 shows 男. Every other value, including 0 or any unexpected
            // code, shows 女.
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getGrade_class_name());
            row.add(e.getSeat_no() + "");
            row.add(e.getNo());
            row.add(e.getClass_master_name());
            row.add(e.getParent_name());
            row.add(e.getParent_mobile());
            row.add(e.getStudentTypeStr());
            row.add(e.getStudentTypeSubStr());
            row.add(e.getResidence_name());
            // A missing bed number becomes an empty cell. Concatenating null with "" would show
            // the text "null".
            row.add(e.getResidence_bed_no() == null ? "" : e.getResidence_bed_no() + "");
            row.add(e.getPerson_score() + "");
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateResidenceFaceRecordTableData(List<DoorFaceRecord> mlist) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("学生姓名");
        head.add("刷脸时间");
        head.add("设备位置");
        head.add("备注");

        for (DoorFaceRecord e : mlist) {
            ArrayList<String> row = new ArrayList<>();
            // The cells follow the header order: the student-name column takes getOperator_name
            // and the device-location column takes getName.
            row.add(e.getOperator_name());
            row.add(e.getRecord_time());
            row.add(e.getName());
            // The remark goes through StringUtils.cutString with a limit of 20 to keep the cell
            // short.
            row.add(StringUtils.cutString(e.getDetalis(), 20));
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateResidenceLeaveRecordTableData(List<TableContentRecord> mlist) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("事务名称");
        head.add("摘要");
        head.add("添加时间");

        for (TableContentRecord e : mlist) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getTableName());
            row.add(StringUtils.cutString(e.getAbstractStr(), 20));
            row.add(e.getAdd_date());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateResidenceHealthAppraisalTableData(List<ResidenceHealthAppraisal> mlist) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("评比日期");
        head.add("星期");
        head.add("宿舍名称");
        head.add("总扣分");
        head.add("值日生");
        head.add("评比人");

        for (ResidenceHealthAppraisal e : mlist) {
            ArrayList row = new ArrayList<>();
            row.add(e.getAppraisalDate());
            row.add(e.getWeekTypeStr());
            row.add(e.getResidenceName());
            row.add(e.getTotalScore() + "");
            row.add(e.getStudentNameList());
            row.add(e.getAppraisalUserName());
            data.add(row);
        }
        return userList;
    }

    /**
     * This produces the same student columns as generateResidenceStudentTableData, without the
     * class master, guardian, dormitory, bed and score columns.
     */
    public static LockTableData generateResidenceWalkStudentTableData(List<ResidenceStudent> mlist) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("学生姓名");
        head.add("性别");
        head.add("班级");
        head.add("座号");
        head.add("学号");
        head.add("类型");
        head.add("子类型");

        for (ResidenceStudent e : mlist) {
            ArrayList row = new ArrayList<>();
            row.add(e.getName());
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getGrade_class_name());
            row.add(e.getSeat_no() + "");
            row.add(e.getNo());
            row.add(e.getStudentTypeStr());
            row.add(e.getStudentTypeSubStr());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateExperimentDeviceTableData(List<ExperimentDeviceResult.RowsBean> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("器材名称");
        head.add("实验课题");
        head.add("规格");
        head.add("单位");
        head.add("数量");

        for (ExperimentDeviceResult.RowsBean e : list) {
            ArrayList row = new ArrayList<>();
            row.add(e.getAsset_name());
            row.add(e.getExperiment_name());
            row.add(e.getModel());
            row.add(e.getUnit());
            row.add(e.getNum() + "");
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateSubjectProcessMaterialTableData(List<SubjectProcessMaterial> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("流程名称");
        head.add("审核人");
        head.add("相关材料文件");
        head.add("是否锁定");
        head.add("是否需上传材料");
        head.add("是否可补充过程记录");

        for (SubjectProcessMaterial e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getName());
            row.add(e.getChecker());
            row.add(e.getFile_name());
            // The three boolean flags are shown as 是 for true and 否 for false.
            row.add(e.isLock() ? "是" : "否");
            row.add(e.isNeed_upload() ? "是" : "否");
            row.add(e.isReplenish() ? "是" : "否");
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateDkLessonTableData(List<DkLesson> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("日期");
        head.add("班级");
        head.add("课程");
        head.add("课节");
        head.add("代课老师");


        for (DkLesson e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getDayDateStr());
            row.add(e.getClassName());
            row.add(e.getCourseName());
            row.add(e.getLessonsRestName());
            row.add(e.getTeacherName());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateTutor4SelectTableData(List<TutorListItem> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("导师姓名");
        head.add("性别");
        head.add("所教学科");

        for (TutorListItem e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getTeacher_name());
            // As in the other student tables, only a sex value of 1 shows 男.
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getCourse_name());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateCareerPlanTableData(List<StuPlan> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("规划标题");
        head.add("状态");
        head.add("规划开始时间");
        head.add("规划结束时间");
        head.add("添加时间");

        for (StuPlan e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getPlan_title());
            row.add(e.getCompletion_status_text());
            row.add(e.getBegin_date());
            row.add(e.getEnd_date());
            row.add(e.getCreated_date());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generatePublishSettingTableData(List<TutorPulishSetting> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("年级");
        head.add("可选择导师时间限制");
        head.add("可选择导师起止时间");
        head.add("是否可变更导师");
        head.add("可变更导师起止时间");
        head.add("选择导师范围类型");
        head.add("自定义导师名单");

        for (TutorPulishSetting e : list) {
            ArrayList row = new ArrayList<>();
            row.add(e.getGrade_name());
            row.add(e.getSelect_time_type_str());
            row.add(e.getSelect_time_str());
            row.add(e.getChange_tutor_type_str());
            // If ValidateUtil.isStringValid rejects the change begin date, the cell shows "-".
            // Otherwise it joins begin and end as "A至B", and the end date is not checked
            // separately.
            row.add(ValidateUtil.isStringValid(e.getChange_begin_date())?(e.getChange_begin_date() + "至" + e.getChange_end_date()):"-");
            row.add(e.getRange_type_str());
            row.add(e.getTutor_name_list());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateCourseMaterialTableData(List<OptionalCourseStudyMaterial> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("资源名称");
        head.add("文件类型");
        head.add("文件大小");
        head.add("上传者");
        head.add("创建时间");
        head.add("备注");

        for (OptionalCourseStudyMaterial e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getResources_name());
            row.add(e.getFile_suffix());
            row.add(e.getFile_size());
            row.add(e.getCreated_by());
            row.add(e.getCreated_date());
            row.add(e.getContent());
            data.add(row);
        }
        return userList;
    }

    /**
     * Unlike the other builders, this one returns the bare row list rather than a LockTableData.
     * Its header is still at index 0.
     */
    public static ArrayList<ArrayList<String>> generateOptionalCourseStudyTableData(List<OptionalCourseStudy> list) {
        ArrayList<ArrayList<String>> data = new ArrayList<>();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("课程名称");
        head.add("班级名称");
        head.add("任课老师");
        head.add("班内座号");
        head.add("上课课节");
        head.add("上课地点");
        head.add("状态");

        for (OptionalCourseStudy e : list) {
            ArrayList row = new ArrayList<>();
            // Course name, class name and room name are cut with StringUtils.cutString to limits
            // of 8, 5 and 5 so the narrower columns stay short.
            row.add(StringUtils.cutString(e.getCourse_name(), 8));
            row.add(StringUtils.cutString(e.getClass_name(), 5));
            row.add(e.getTeacher_name_list());
            // A null seat number becomes an empty cell instead of the text "null".
            row.add(e.getElectives_stu_seat_no() != null ? "" + e.getElectives_stu_seat_no() : "");
            row.add(e.getLessons_date());
            row.add(StringUtils.cutString(e.getClass_room_name(), 5));
            row.add(e.getAudit_state_text());
            data.add(row);
        }
        return data;
    }

    public static LockTableData generateQuestionnaireReviewTableData(List<QuestionnaireReviewList> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("调查表标题");
        head.add("模板名称");
        head.add("人员范围");
        head.add("采集状态");
        head.add("收到数据");
        head.add("时间范围");

        for (QuestionnaireReviewList e : list) {
            ArrayList row = new ArrayList<>();
            row.add(e.getTitle());
            row.add(e.getName());
            row.add(e.getScope_name());
            row.add(e.getStatus_name());
            row.add(e.getTotal() + "");
            // The date range is split over two lines. For example, start "A" and end "B" give the
            // cell "A\n~B".
            row.add(e.getStart_date() + "\n" + "~" + e.getEnd_date());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateFinishedTutorTaskTableData(List<FinishedTutorTask> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("任务标题");
        head.add("导师");
        head.add("发布时间");
        head.add("开始时间");
        head.add("完成时间");
        head.add("点评时间");
        head.add("状态");

        for (FinishedTutorTask e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getTask_title());
            row.add(e.getTeacher_name());
            row.add(e.getCreated_date());
            row.add(e.getBegin_date());
            row.add(e.getEnd_date());
            row.add(e.getComment_date());
            row.add(e.getCompletion_status_text());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateFinishedCareerPlanTableData(List<FinishedCareerPlan> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("规划标题");
        head.add("开始时间");
        head.add("结束时间");
        head.add("添加时间");
        head.add("状态");

        for (FinishedCareerPlan e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getPlan_title());
            row.add(e.getBegin_date());
            row.add(e.getEnd_date());
            row.add(e.getCreated_date());
            row.add(e.getCompletion_status_text());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateStuStatisticsTableData(List<StuStatisticsList> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("学生姓名");
        head.add("性别");
        head.add("班级");
        head.add("学号");
        head.add("班级座号");
        head.add("指导老师");
        head.add("参与研究性学习课题数");
        head.add("待审核课题数");
        head.add("同意立项课题数");
        head.add("进行中课题数");
        head.add("完结课题数");
        head.add("未通过审核课题数");

        // The six count columns follow the header order: total, awaiting review, approved, in
        // progress, finished, not passed.
        for (StuStatisticsList e : list) {
            ArrayList row = new ArrayList<>();
            row.add(e.getName());
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getGrade_class_name());
            row.add(e.getNo());
            // 学号 comes before 班级座号 here, the reverse of the order in the residence student table,
            // so the number is added before the seat number.
            row.add(e.getSeat_no() + "");
            row.add(e.getAllTeacherNames());
            row.add(e.getTotalCount() + "");
            row.add(e.getUnAuditCount() + "");
            row.add(e.getActiveCount() + "");
            row.add(e.getUnfinishedCount() + "");
            row.add(e.getFinishedCount() + "");
            row.add(e.getInactiveCount() + "");
            data.add(row);
        }
        return userList;
    }

}
