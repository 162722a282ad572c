package com.zd.www.edu_app.utils;

import com.zd.www.edu_app.adapter.WritableTableList;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationStuInfo;
import com.zd.www.edu_app.bean.HandledTableTask;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyselfScore;
import com.zd.www.edu_app.bean.RoomList;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.StuFillDetail;
import com.zd.www.edu_app.bean.StuResidence;
import com.zd.www.edu_app.bean.StuResidenceAttendanceRecord;
import com.zd.www.edu_app.bean.StudentFillStatus;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.TableFillRecord;
import com.zd.www.edu_app.bean.TeacherBaseProfile;
import com.zd.www.edu_app.bean.TeacherBusinessProfile;
import com.zd.www.edu_app.bean.TodoTableTask;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds table data (as lists of string rows) for several list screens, such as study,
 * task, room, residence, teacher profile, fill status, score and examination views.
 */
public class DataHandleUtil {

    /**
     * Returns a header row at index 0, then one row per item in input order. When type is 1, an
     * extra study-status column follows the topic status. Empty data gives just the header row,
     * and null data throws at size().
     */
    public static ArrayList<ArrayList<String>> generateStudyLearningTableData(List<StudyLearningList> data, int type) {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        ArrayList<String> list0 = new ArrayList<>();
        list.add(list0);
        list0.add("研究性学习课题");
        list0.add("归属学期");
        list0.add("课题负责人");
        list0.add("指导老师");
        list0.add("课题组成员");
        list0.add("课题申请文件");
        list0.add("课题状态");
        if (type == 1) {
            list0.add("研究状态");
        }
        list0.add("申请时间");
        StudyLearningList bean;
        int i = 0, size = data.size();
        for (; i < size; i++) {
            bean = data.get(i);
            ArrayList<String> arr = new ArrayList<>();
            arr.add(StringUtils.insertLineFeedNew(bean.getStudy_title(), 7));
            arr.add(bean.getSchool_year_term());
            arr.add(bean.getCreated_by());
            arr.add(bean.getTeacher_name());
            arr.add(StringUtils.cutString(bean.getMember_name_list(), 5));
            arr.add(StringUtils.cutString(bean.getApply_file_name(), 5));
            arr.add(bean.getProjects_status_text());
            // This test must match the header test above. Otherwise every later cell in the row
            // shifts one column left of its title.
            if (type == 1) {
                arr.add(bean.getStudy_status_text());
            }
            arr.add(StringUtils.removeTimeText(bean.getApply_date()));
            list.add(arr);
        }
        return list;
    }

    /**
     * Header row first, then one row per task in input order. The numeric table type is shown
     * through getTableTypeName, and both times are copied as received.
     */
    public static LockTableData generateTodoTaskTableData(List<TodoTableTask> data) {
        LockTableData tableData = new LockTableData();
        // Rows are appended to the list read back through getList, so getList has to return the
        // list that was just set.
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> list0 = new ArrayList<>();
        list.add(list0);
        list0.add("任务名称");
        list0.add("表格名称");
        list0.add("表格类型");
        list0.add("开始时间");
        list0.add("结束时间");
        TodoTableTask taskBean;
        int i = 0, listSize = data.size();
        for (; i < listSize; i++) {
            taskBean = data.get(i);
            ArrayList<String> arr = new ArrayList<>();
            arr.add(taskBean.getName());
            arr.add(taskBean.getTable_name());
            arr.add(getTableTypeName(taskBean.getTable_type()));
            arr.add(taskBean.getBegin_time());
            arr.add(taskBean.getEnd_time());
            list.add(arr);
        }
        return tableData;
    }

    /**
     * Same shape as the to-do table, with status text and summary in place of the begin and end
     * times.
     */
    public static LockTableData generateHandledTaskTableData(List<HandledTableTask> data) {
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> list0 = new ArrayList<>();
        list.add(list0);
        list0.add("任务名称");
        list0.add("表格名称");
        list0.add("表格类型");
        list0.add("状态");
        list0.add("摘要");
        HandledTableTask taskBean;
        for (int i = 0, listSize = data.size(); i < listSize; i++) {
            taskBean = data.get(i);
            ArrayList<String> arr = new ArrayList<>();
            arr.add(taskBean.getName());
            arr.add(taskBean.getTable_name());
            arr.add(getTableTypeName(taskBean.getTable_type()));
            arr.add(taskBean.getStatus_text());
            arr.add(taskBean.getAbs());
            list.add(arr);
        }
        return tableData;
    }

    /**
     * The caller supplies the first header cell, so that column's title follows the belong type
     * while its cells come from getBelongName. Status numbers are turned into text through
     * statusList.
     */
    public static LockTableData generateFillHistoryTableData(String belongTypeText, List<TableFillRecord> data, List<SimpleBean2> statusList) {
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add(belongTypeText);
        arr.add("表格名称");
        arr.add("状态");
        arr.add("摘要");
        TableFillRecord bean;
        for (int i = 0, size = data.size(); i < size; i++) {
            bean = data.get(i);
            ArrayList<String> itemList = new ArrayList<>();
            itemList.add(StringUtils.cutString(bean.getBelongName(),5));
            itemList.add(StringUtils.cutString(bean.getTable_name(),6));
            // Stays empty when statusList is not valid or no entry matches. The first matching
            // entry wins, so duplicate values in statusList resolve to the earliest one.
            String status = "";
            SimpleBean2 itemData;
            if (ValidateUtil.isListValid(statusList)) {
                for (int j = 0; j < statusList.size(); j++) {
                    itemData = statusList.get(j);
                    if (itemData.getValue() == bean.getStatus()) {
                        status = itemData.getText();
                        break;
                    }
                }
            }
            itemList.add(status);
            itemList.add(StringUtils.cutString(bean.getAbs(),7));
            list.add(itemList);
        }
        return tableData;
    }

    /**
     * Three columns per task: name, table type name and belong type text. An empty list yields
     * only the header row.
     */
    public static LockTableData generateWritableTableData(List<WritableTableList> data) {
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("任务名称");
        arr.add("表格类型");
        arr.add("归属类型");
        WritableTableList writableTableList;
        for (int i = 0, size = data.size(); i < size; i++) {
            writableTableList = data.get(i);
            ArrayList<String> subArr = new ArrayList<>();
            subArr.add(writableTableList.getName());
            subArr.add(getTableTypeName(writableTableList.getType()));
            subArr.add(writableTableList.getBelong_type_text());
            list.add(subArr);
        }
        return tableData;
    }

    /**
     * Type 1 builds the venue table with eleven columns, and type 2 builds the dormitory table
     * with seven. Any other type returns an empty list with no header row, because list0 is only
     * added inside a case.
     */
    public static ArrayList<ArrayList<String>> generateRoomTableData(List<RoomList.RowsBean> data,int type) {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        ArrayList<String> list0 = new ArrayList<>();
        switch (type) {
            case 1:
                list.add(list0);
                list0.add("场馆(室)名称");
                list0.add("所在楼宇");
                list0.add("所在楼层");
                list0.add("详细地址");
                list0.add("使用学科");
                list0.add("容纳人数");
                list0.add("管理人员");
                list0.add("监控1");
                list0.add("监控2");
                list0.add("启用");
                list0.add("允许预定");
                RoomList.RowsBean bean;
                for (int i = 0, size = data.size(); i < size; i++) {
                    bean = data.get(i);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(StringUtils.insertLineFeedNew(bean.getName(), 8));
                    arr.add(StringUtils.insertLineFeedNew(bean.getBuilding_name(), 8));
                    // Appending "" turns the number into text, so floor 3 becomes "3".
                    arr.add(bean.getFloor() + "");
                    arr.add(StringUtils.insertLineFeedNew(bean.get_address_title(), 6));
                    arr.add(bean.getCourse_name());
                    arr.add(bean.getPerson_count() + "");
                    arr.add(bean.getMaster_name());
                    // Any non-zero port shows as online, and zero leaves the cell blank.
                    arr.add(bean.getCamera_port_1() != 0 ? "在线" : "");
                    arr.add(bean.getCamera_port_2() != 0 ? "在线" : "");
                    arr.add(bean.getIs_active() ? "是" : "否");
                    arr.add(bean.isAllow_book() ? "是" : "否");
                    list.add(arr);
                }
                break;
            case 2:
                list.add(list0);
                list0.add("宿舍名称");
                list0.add("所在楼宇");
                list0.add("所在楼层");
                list0.add("详细地址");
                list0.add("可容纳人数");
                list0.add("启用");
                list0.add("允许预定");
                RoomList.RowsBean bean2;
                for (int i = 0, size = data.size(); i < size; i++) {
                    bean2 = data.get(i);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(StringUtils.insertLineFeedNew(bean2.getName(), 8));
                    // Here the building name wraps at 6, while the venue table above wraps it at
                    // 8.
                    arr.add(StringUtils.insertLineFeedNew(bean2.getBuilding_name(), 6));
                    arr.add(bean2.getFloor() + "");
                    arr.add(StringUtils.insertLineFeedNew(bean2.get_address_title(), 6));
                    arr.add(bean2.getPerson_count() + "");
                    arr.add(bean2.getIs_active() ? "是" : "否");
                    arr.add(bean2.isAllow_book() ? "是" : "否");
                    list.add(arr);
                }
                break;
        }
        return list;
    }

    /**
     * Dormitory overview with six columns. The four text columns pass through insertLineFeed with
     * 5, and both counts are shown as plain numbers.
     */
    public static LockTableData generateStuResidenceTableData(List<StuResidence> data) {
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> list0 = new ArrayList<>();
        list.add(list0);
        list0.add("宿舍名称");
        list0.add("所在楼宇");
        list0.add("详细地址");
        list0.add("生管人员");
        list0.add("可住宿人数");
        list0.add("当前住宿人数");
        StuResidence bean;
        for (int i = 0, size = data.size(); i < size; i++) {
            bean = data.get(i);
            ArrayList<String> arr = new ArrayList<>();
            arr.add(StringUtils.insertLineFeed(bean.getName(), 5));
            arr.add(StringUtils.insertLineFeed(bean.getBuilding_name(), 5));
            arr.add(StringUtils.insertLineFeed(bean.getAddress(), 5));
            arr.add(StringUtils.insertLineFeed(bean.getResidence_master(), 5));
            arr.add(bean.getPerson_count() + "");
            arr.add(bean.getCurrent_person_count() + "");
            list.add(arr);
        }
        return tableData;
    }

    /**
     * Full attendance table with seven columns per record. The attendance cell uses the text form
     * of the status.
     */
    public static LockTableData generateStuResidenceAttendanceRecordTableData(List<StuResidenceAttendanceRecord> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("学生姓名");
        arr.add("班级");
        arr.add("性别");
        arr.add("所在宿舍");
        arr.add("考勤日期");
        arr.add("考勤状态");
        arr.add("最后考勤人");
        StuResidenceAttendanceRecord bean;
        for (int i = 0, size = data.size(); i < size; i++) {
            bean = data.get(i);
            ArrayList<String> studentArr = new ArrayList<>();
            studentArr.add(bean.getStudent_name());
            studentArr.add(StringUtils.cutString(bean.getGrade_class_name(),5));
            studentArr.add(bean.getSex());
            studentArr.add(bean.getResidence_name());
            studentArr.add(bean.getDate());
            studentArr.add(bean.getAttendance_type_str());
            studentArr.add(bean.getLast_update_name());
            list.add(studentArr);
        }
        return lockTableData;
    }

    /**
     * Short three-column variant. Its status cell comes from getAttendance_type, not the text
     * getter used in the full table.
     */
    public static LockTableData generateStuResidenceAttendanceRecordTableData2(List<StuResidenceAttendanceRecord> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("考勤状态");
        arr.add("考勤日期");
        arr.add("最后考勤人");
        StuResidenceAttendanceRecord bean;
        for (int i = 0, size = data.size(); i < size; i++) {
            bean = data.get(i);
            ArrayList<String> studentArr = new ArrayList<>();
            studentArr.add(bean.getAttendance_type());
            studentArr.add(bean.getDate());
            studentArr.add(bean.getLast_update_name());
            list.add(studentArr);
        }
        return lockTableData;
    }

    /**
     * Basic teacher profile with five columns. Birthday and mobile are copied as received.
     */
    public static LockTableData generateTeacherBaseProfileTableData(List<TeacherBaseProfile> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("姓名");
        arr.add("关联账号");
        arr.add("性别");
        arr.add("出生年月");
        arr.add("手机号");
        TeacherBaseProfile bean;
        int i = 0, size = data.size();
        for (; i < size; i++) {
            bean = data.get(i);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(bean.getName());
            arrayList.add(bean.getAccount());
            // Only 1 is shown as 男. Every other value, including 0, is shown as 女.
            arrayList.add(bean.getSex() == 1 ? "男" : "女");
            arrayList.add(bean.getBirthday());
            arrayList.add(bean.getMobile());
            list.add(arrayList);
        }
        return lockTableData;
    }

    /**
     * Three columns per profile. The name is cut at 12, and the active flag is shown as 启用 or 停用.
     */
    public static LockTableData generateTeacherBusinessProfileTableData(List<TeacherBusinessProfile> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("档案名称");
        arr.add("类型");
        arr.add("启用表格");
        TeacherBusinessProfile bean;
        for (int i = 0, size = data.size(); i < size; i++) {
            bean = data.get(i);
            ArrayList<String> teacherArr = new ArrayList<>();
            teacherArr.add(StringUtils.cutString(bean.getName(),12));
            // Appending "" also turns a null type text into the word "null" in the cell.
            teacherArr.add(bean.getTypeText() + "");
            teacherArr.add(bean.isIs_active() ? "启用" : "停用");
            list.add(teacherArr);
        }
        return lockTableData;
    }

    /**
     * Type 24 adds a subject column right after the teacher name. The header and each row test the
     * same value, so widths stay equal.
     */
    public static LockTableData generateStuFillDetailTableData(List<StuFillDetail> data, int type) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list0 = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list0.add(arr);
        arr.add("教师姓名");
        if (type == 24) {
            arr.add("所教学科");
        }
        arr.add("是否已填写");
        arr.add("摘要");
        StuFillDetail stuFillDetail;
        for (int i = 0, size = data.size(); i < size; i++) {
            stuFillDetail = data.get(i);
            ArrayList<String> list = new ArrayList<>();
            list.add(stuFillDetail.getTeacher_name());
            if (type == 24) {
                list.add(stuFillDetail.getCourse_names());
            }
            // A teacher counts as having filled only when the record has an id. A null id shows 否.
            list.add(stuFillDetail.getId() == null ? "否" : "是");
            list.add(stuFillDetail.getAbs());
            list0.add(list);
        }
        return lockTableData;
    }

    /**
     * The trailing columns depend on the logged-in user's type, which is read from
     * ConstantsData.loginData at call time. That data must already be set, or this throws before
     * any row is built.
     */
    public static LockTableData generateMyselfScoreTableData(List<MyselfScore> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        boolean showRank = ConstantsData.loginData.getType() == 3;//login type 3 shows class and grade ranking, others show module scores
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("学科");
        arr.add("成绩类型");
        arr.add("成绩");
        arr.add("等级");
        arr.add("班级平均分");
        arr.add("年级平均分");
        if (showRank) {
            arr.add("班级排名");
            arr.add("年级排名");
        }else{
            arr.add("成绩模块分数");
        }
        MyselfScore myselfScore;
        for (int i = 0, size = data.size(); i < size; i++) {
            myselfScore = data.get(i);
            ArrayList<String> subArr = new ArrayList<>();
            subArr.add(myselfScore.getCourse_name());
            subArr.add(getScoreTypeText(myselfScore.getCourse_score_type()));
            subArr.add(getScoreText(myselfScore.getTotal_score()));
            // A missing or invalid level shows "-", matching how missing scores are shown.
            subArr.add(ValidateUtil.isStringValid(myselfScore.getLevel_score()) ? myselfScore.getLevel_score() : "-");
            subArr.add(getScoreText(myselfScore.getClass_average()));
            subArr.add(getScoreText(myselfScore.getGrade_average()));
            // Same flag as the header. Rank rows get two trailing cells and the others get one, so
            // each row keeps the header's width.
            if (showRank) {
                subArr.add(integer2String(myselfScore.getClass_index()));
                subArr.add(integer2String(myselfScore.getGrade_index()));
            }else{
                subArr.add(myselfScore.getModule_score_list());
            }
            list.add(subArr);
        }
        return lockTableData;
    }

    /**
     * A null rank becomes an empty cell, unlike a null score, which becomes "-". For example, 12
     * becomes "12".
     */
    private static String integer2String(Integer intValue) {
        return intValue == null ? "" : "" + intValue;
    }

    /**
     * A null score shows "-". Any other value uses Double text, so a score of 90 shows as "90.0".
     */
    private static String getScoreText(Double score) {
        return score == null ? "-" : score + "";
    }

    /**
     * One row per exam with six columns. Both dates are copied as received.
     */
    public static LockTableData generateExamInfoTableData(List<ExaminationInfo> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("考试科目");
        arr.add("考场教室");
        arr.add("考场别称");
        arr.add("考场座号");
        arr.add("考试开始时间");
        arr.add("考试结束时间");
        for (int i = 0, size = data.size(); i < size; i++) {
            ExaminationInfo bean = data.get(i);
            ArrayList<String> list0 = new ArrayList<>();
            list0.add(bean.getCourse_name());
            // String concatenation makes a null reference show as "null" here instead of a blank
            // cell. The same holds for the seat number below if it is an object type.
            list0.add(bean.getClassroom_name() + "");
            list0.add(bean.getClassroom_alias());
            list0.add(bean.getExamination_seat_no() + "");
            list0.add(bean.getBegin_date());
            list0.add(bean.getEnd_date());
            list.add(list0);
        }
        return lockTableData;
    }

    /**
     * One row per candidate: name, exam seat, class and class seat. The seat numbers become text
     * by appending "".
     */
    public static LockTableData generateExaminationStuTableData(List<ExaminationStuInfo> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("考生姓名");
        arr.add("考场座号");
        arr.add("班级");
        arr.add("班级座号");
        for (int i = 0, dataSize = data.size(); i < dataSize; i++) {
            ExaminationStuInfo bean = data.get(i);
            ArrayList<String> list0 = new ArrayList<>();
            list0.add(bean.getStu_name());
            list0.add(bean.getExamination_seat_no() + "");
            list0.add(bean.getGrade_class_name());
            list0.add(bean.getSeat_no() + "");
            list.add(list0);
        }
        return lockTableData;
    }

    /**
     * Four columns per profile. Name and fill names wrap at 6, and the active flag is shown as 启用
     * or 停用.
     */
    public static LockTableData generateStuFillStatusTableData(List<StudentFillStatus> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        list.add(arr);
        arr.add("档案名称");
        arr.add("当前填写的学年学期");
        arr.add("类型");
        arr.add("启用表格");
        for (int i = 0, size = data.size(); i < size; i++) {
            StudentFillStatus bean = data.get(i);
            ArrayList<String> list0 = new ArrayList<>();
            list0.add(StringUtils.insertLineFeedNew(bean.getName(), 6));
            list0.add(StringUtils.insertLineFeedNew(bean.getFill_names(), 6));
            list0.add(bean.getTypeText() + "");
            list0.add(bean.isIs_active() ? "启用" : "停用");
            list.add(list0);
        }
        return lockTableData;
    }

}
