/*
 * Converts between comma-joined strings, sets, lists and arrays, and reshapes server beans into
 * the structures the screens display: two-level ExpandBaseInfoStruct group lists for selection
 * dialogs, and tables made of string rows, most of them wrapped in LockTableData. A few methods
 * work on OA form items: handleImagePath prefixes stored file ids with ConstantsData.DOWNLOAD_URL,
 * countImageToUpload then treats any path without that prefix as a local picture still to be
 * uploaded, and generateNewImageUploadHiddenValue maps the URLs that remain back to ids.
 * isTextItemRelated and isItemRelated scan the other items' restrict text to find which items
 * depend on a chosen one. The only shared state read here is static data owned elsewhere: BaseInfo
 * grade lists, ConstantsData.loginData and TableTypeEnum's JSON array, which must be filled before
 * the methods that read them run. Every method is static and the class keeps no fields of its own.
 */
package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.zd.www.edu_app.adapter.WritableTableList;
import com.zd.www.edu_app.bean.AfterSchoolServiceHoliday;
import com.zd.www.edu_app.bean.AssetLend;
import com.zd.www.edu_app.bean.AssetLendInfo;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.CourseInfo;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DkLesson;
import com.zd.www.edu_app.bean.DoorFaceRecord;
import com.zd.www.edu_app.bean.EduFileReceive;
import com.zd.www.edu_app.bean.EduFileSend;
import com.zd.www.edu_app.bean.EduMessageContent;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationStuInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;
import com.zd.www.edu_app.bean.ExperimentEquipCheck;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.FindWritableAuzhResult;
import com.zd.www.edu_app.bean.FinishedCareerPlan;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.GateDoorRecord;
import com.zd.www.edu_app.bean.GateForbid;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.GradeWork;
import com.zd.www.edu_app.bean.HandledTableTask;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.KnowArticle;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MemberList;
import com.zd.www.edu_app.bean.MyTestPaperList;
import com.zd.www.edu_app.bean.MyToFillReportListResult;
import com.zd.www.edu_app.bean.MyTutorStu;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.bean.MyTutorToAuditStu;
import com.zd.www.edu_app.bean.MyselfScore;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.bean.OpenLessonListen;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.OptionalCourseStuEnrollAudit;
import com.zd.www.edu_app.bean.OptionalCourseStudy;
import com.zd.www.edu_app.bean.OptionalCourseStudyMaterial;
import com.zd.www.edu_app.bean.Outsider;
import com.zd.www.edu_app.bean.PaperCorrectList;
import com.zd.www.edu_app.bean.PaperCorrectStuList;
import com.zd.www.edu_app.bean.ParkingReservation;
import com.zd.www.edu_app.bean.PenaltyProject;
import com.zd.www.edu_app.bean.PersonFamily;
import com.zd.www.edu_app.bean.PropertyList;
import com.zd.www.edu_app.bean.QuestionnaireReviewList;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.bean.Reservation;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.bean.ResidenceFreeAttendance;
import com.zd.www.edu_app.bean.ResidenceHealthAppraisal;
import com.zd.www.edu_app.bean.ResidenceIllegalRecord;
import com.zd.www.edu_app.bean.ResidenceList;
import com.zd.www.edu_app.bean.ResidenceMaster;
import com.zd.www.edu_app.bean.ResidenceMyManage;
import com.zd.www.edu_app.bean.ResidenceNotice;
import com.zd.www.edu_app.bean.ResidencePatrolRecord;
import com.zd.www.edu_app.bean.ResidenceRegister;
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.bean.ResidenceScoreAward;
import com.zd.www.edu_app.bean.ResidenceScoreAwardStu;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.ResidenceStuScoreDetail;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.ResidenceWeeklyCompare;
import com.zd.www.edu_app.bean.ResidenceWeeklyRanking;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.bean.RoleList;
import com.zd.www.edu_app.bean.RoomList;
import com.zd.www.edu_app.bean.SchoolArea;
import com.zd.www.edu_app.bean.SchoolHonor;
import com.zd.www.edu_app.bean.SchoolServiceRecordVo;
import com.zd.www.edu_app.bean.SchoolZone;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.StuFillDetail;
import com.zd.www.edu_app.bean.StuIllegalRecord;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuResidence;
import com.zd.www.edu_app.bean.StuResidenceAttendanceRecord;
import com.zd.www.edu_app.bean.StuResidenceAwardRecord;
import com.zd.www.edu_app.bean.StuResidenceIllegalRecord;
import com.zd.www.edu_app.bean.StuResidenceInfo;
import com.zd.www.edu_app.bean.StuStatisticsList;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.bean.StudentFillStatus;
import com.zd.www.edu_app.bean.StudentFreeLeave;
import com.zd.www.edu_app.bean.StudentOverallProfile;
import com.zd.www.edu_app.bean.StudentTemporaryLeave;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.StudyProjectsReport;
import com.zd.www.edu_app.bean.SubjectProcessMaterial;
import com.zd.www.edu_app.bean.SubjectReviewListItem;
import com.zd.www.edu_app.bean.TableContentRecord;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.TableFillRecord;
import com.zd.www.edu_app.bean.TableTaskFillStatus;
import com.zd.www.edu_app.bean.TableTaskList;
import com.zd.www.edu_app.bean.TaskDetailList;
import com.zd.www.edu_app.bean.TaskGroupListResult;
import com.zd.www.edu_app.bean.TeacherBaseProfile;
import com.zd.www.edu_app.bean.TeacherBusinessProfile;
import com.zd.www.edu_app.bean.TeacherDepartment;
import com.zd.www.edu_app.bean.TeacherInfo;
import com.zd.www.edu_app.bean.TodoTableTask;
import com.zd.www.edu_app.bean.TutorListItem;
import com.zd.www.edu_app.bean.TutorPulishSetting;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that convert between comma-joined strings, lists and arrays, and that build the
 * two-level group/child lists used by the selection screens.
 * Each generator builds a table as a list of string rows. Row 0 is always the header. Each later
 * row is one input record, with its cells added in the same order as the header titles. An empty
 * input list gives a table with only the header row. A null list throws at the for-each loop.
 * Builds row data for LockTableData tables. Row 0 of every list is the header, and each later row
 * holds one cell per header label, in the same order. Changing a header therefore means changing
 * the matching data.add call at the same position.
 * Builds LockTableData tables for list screens. Row 0 holds the column titles, and each later row
 * holds one record's cells as strings in the same column order.
 * Static builders that turn lists of residence, gate, school-area and education message beans
 * into LockTableData tables, each with a header row followed by one row of display strings
 * per item.
 * Each method turns a list of beans into display rows: row 0 is the header and each later row is
 * one input element, in input order, with one cell per header column. An empty input list gives a
 * table holding only the header row. A null list throws NullPointerException at the for-each loop.
 * Builds table data (as lists of string rows) for several list screens, such as study,
 * task, room, residence, teacher profile, fill status, score and examination views.
 * Builds display tables as lists of string rows. Row 0 is always the header, followed by one row
 * per input item in input order. Cells are added in header order, so a header change needs the
 * matching row change. The input lists must not be null; an empty list gives a header-only table.
 */
public class DataHandleUtil {
    // 如果float为小数得到整数部分,否则得到原数
    public static Integer getIntegerPart(Float numberFloat) {
        // A null input gives 0 rather than null, so the Integer result can be unboxed by callers
        // without a null check.
        if (numberFloat == null) {
            return 0;
        }

        // Works on the decimal text rather than with arithmetic. Float.toString writes a finite
        // value such as 5f as "5.0", so ordinary values go through the substring branch. Example:
        // 3.7f becomes "3.7" and yields 3, and -2.5f becomes "-2.5" and yields -2, so the sign is
        // kept and the fraction is dropped toward zero.
        String numberString = numberFloat + "";

        // Only text without a dot, such as "NaN" or "Infinity", reaches the cast branch; the
        // float-to-int cast turns NaN into 0 and positive infinity into Integer.MAX_VALUE.
        if (!numberString.contains(".")) {
            return (int) (float) numberFloat;
        } else {
            // Everything before the first dot is parsed back as an int, e.g. "12.0" gives 12 and
            // "0.25" gives 0.
            return Integer.parseInt(numberString.substring(0, numberString.indexOf(".")));
        }
    }

    // 将set转换成String
    public static String integerSet2String(Set<Integer> setInt) {
        // Every element is written followed by a comma, and the last comma is cut off afterwards.
        // The order follows the set's iterator, so a HashSet gives no fixed order. Example: {4, 9}
        // builds "4,9," and returns "4,9"; a null element is written as "null"; a null set throws
        // at the loop.
        StringBuilder sb = new StringBuilder();
        for (Integer integer : setInt) {
            sb.append(integer).append(",");
        }
        String result = sb.toString();

        // The check covers the empty set, which leaves no trailing comma to remove and returns "".
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    // 将String转换成Set
    public static Set<Integer> string2IntegerSet(String arrayList) {
        // Inverse of integerSet2String: "3,1,3" yields {1, 3}, with the repeated 3 collapsed by
        // the set. Text that ValidateUtil.isStringValid rejects gives an empty set instead of an
        // error.
        Set<Integer> result = new HashSet<Integer>();
        if (ValidateUtil.isStringValid(arrayList)) {
            String[] arrayInt = arrayList.split(",");

            for (String s : arrayInt) {
                // Each piece must be a plain integer; a space or an empty piece, as in "1,,2",
                // makes Integer.parseInt throw NumberFormatException and no partial set is
                // returned.
                result.add(Integer.parseInt(s));
            }
        }

        return result;
    }

    // 获取字符串在列表中的位置
    public static int getPositionInList(List<String> listString, String string) {
        // -1 means "not found" and is returned unchanged when the list is empty or no element
        // matches.
        int position = -1;

        for (int i = 0; i < listString.size(); i++) {
            // Stops at the first match, so ["a","b","a"] searched for "a" gives 0. equals is
            // called on the list element, so a null element throws, while a null search string
            // simply never matches.
            if (listString.get(i).equals(string)) {
                position = i;
                break;
            }
        }

        return position;
    }

    // 去掉字符串列表里的重复元素，返回String
    private static String removeSame(List<String> realList) {
        // Keeps the first occurrence of each string in its original position, testing each one
        // against the kept list with a linear contains. Example: [a, b, a, c] keeps [a, b, c] and
        // returns "a,b,c".
        List<String> dest = new ArrayList<>();
        for (int i = 0; i < realList.size(); i++) {
            String string = realList.get(i);
            if (!dest.contains(string)) {
                dest.add(string);
            }
        }

        // stringList2String joins with commas and gives "" when the kept list is rejected by
        // ValidateUtil.isListValid.
        return DataHandleUtil.stringList2String(dest);
    }

    // 去掉字符串里的重复元素，返回String
    public static String removeSame(String realString) {
        // Splits on commas, removes repeats and joins again. Example: "2,5,2" gives "2,5". Text
        // that string2StringList rejects becomes an empty list and so an empty string.
        List<String> realList = DataHandleUtil.string2StringList(realString, ",");
        return removeSame(realList);
    }

    // list转化为string数组
    public static String[] list2StringArray(List<?> list) {
        // Each cell is the element's toString, so the list must not hold null elements; the array
        // length always equals the list size.
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i).toString();
        }

        return result;
    }

    /**
     * Builds an array as long as the list with every slot set to the same value i; only the list's
     * size is read, never its contents. Example: a list of three entries and i = 7 gives {7, 7,
     * 7}; an empty list gives an empty array.
     */
    public static int[] list2IconArray(List<?> list, int i) {
        int[] iconArray = new int[list.size()];
        for (int j = 0; j < list.size(); j++) {
            iconArray[j] = i;
        }

        return iconArray;
    }

    public static ArrayList<ExpandBaseInfoStruct> generateClassRoomExpandableList(List<ClassroomSel> listGrade) {
        // Each grade becomes one group whose subList holds that grade's classes, with ids turned
        // into text by string concatenation and names copied as they are.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ClassroomSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            // The group is added before its children are filled; the outer list holds the same
            // object that the inner loop fills, so the finished group is complete either way.
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            // getList must return a list, possibly empty, for every grade; a null list makes the
            // for-each throw NullPointerException.
            for (ClassroomSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * Same two-level shape as the classroom list, with CourseSel as the group and CourseInfo
     * entries as its children.
     */
    public static ArrayList<ExpandBaseInfoStruct> generateCourseExpandData(List<CourseSel> listCourseAll) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (CourseSel a_grade : listCourseAll) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (CourseInfo a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成subject_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSubjectExpandableList(List<CourseSel> listSubjects) {
        // Gives the same structure as generateCourseExpandData for the same input; here each group
        // is appended after its children are filled, which ends in the same list because it is the
        // same object.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (CourseSel subject : listSubjects) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            rootSubInfo.setId(subject.getId() + "");
            rootSubInfo.setName(subject.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (CourseInfo one : subject.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(one.getId() + "");
                baseInfoStruct.setName(one.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
            listExpandBaseInfo.add(rootSubInfo);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成residence_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateResidenceExpandableList(List<ResidenceSel> listGrade) {
        // Same two-level copy for residences: each ResidenceSel becomes a group and each of its
        // ListBean entries a child carrying id and name.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ResidenceSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (ResidenceSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成school_type_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSchoolTypeExpandableList(List<IdNameBean> listSelect) {
        // Wraps the whole flat list in a single group with a null id and a fixed title, so even an
        // empty input yields one group, holding an empty subList.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
        listExpandBaseInfo.add(rootSubInfo);
        // The group id is a real null, while child ids pass through string concatenation and are
        // never null references.
        rootSubInfo.setId(null);
        rootSubInfo.setName("学校类型");
        rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

        for (IdNameBean one : listSelect) {
            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(one.getId() + "");
            baseInfoStruct.setName(one.getName());
            rootSubInfo.getSubList().add(baseInfoStruct);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成school_zone_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateSchoolZoneExpandableList(List<SchoolZone> listSelect) {
        // Same single-group shape as the school type list; here the child name comes from
        // getZone_name rather than getName.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
        listExpandBaseInfo.add(rootSubInfo);
        rootSubInfo.setId(null);
        rootSubInfo.setName("学校片区");
        rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

        for (SchoolZone one : listSelect) {
            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(one.getId() + "");
            baseInfoStruct.setName(one.getZone_name());
            rootSubInfo.getSubList().add(baseInfoStruct);
        }

        return listExpandBaseInfo;
    }

    /**
     * 生成年级列表（离散展示）
     */
    public static ArrayList<BaseInfoStruct> getGrade() {
        // Builds a flat grade list from the static BaseInfo.gradeInfo and BaseInfo.gradeTypeInfo,
        // so both must be loaded before the call; each grade is labelled with its type name, its
        // start year and 级, and keeps its id as text.
        ArrayList<BaseInfoStruct> result = new ArrayList<>();

        List<GradeBean> listGrade = BaseInfo.gradeInfo;
        List<GradeType> listGradeType = BaseInfo.gradeTypeInfo;
        for (int i = 0; i < listGrade.size(); i++) {
            GradeBean oneGrade = listGrade.get(i);

            int startYear = oneGrade.getStart_year();
            int gradeTypeId = oneGrade.getGrade_type();
            int gradeId = oneGrade.getId();

            String gradeType = "";
            // Linear search of the grade types by id; the first matching type wins, and when none
            // matches gradeType stays "" so the label begins with the year.
            for (int j = 0; j < listGradeType.size(); j++) {
                GradeType oneGradeType = listGradeType.get(j);
                if (gradeTypeId == oneGradeType.getId()) {
                    gradeType = oneGradeType.getName();
                    break;
                }
            }

            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(gradeId + "");
            // Example: a grade whose type is named 高中 and whose start year is 2021 gets the label
            // "高中2021级", with id 15 stored as "15".
            baseInfoStruct.setName(gradeType + startYear + "级");
            result.add(baseInfoStruct);
        }

        return result;
    }

    /**
     * 生成class_children_select
     */
    public static ArrayList<ExpandBaseInfoStruct> generateClassExpandableList(List<ResidenceSel> listGrade) {
        // Copies ResidenceSel groups and their children exactly as generateResidenceExpandableList
        // does, id and name for each level.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (ResidenceSel a_grade : listGrade) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(a_grade.getId() + "");
            rootSubInfo.setName(a_grade.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (ResidenceSel.ListBean a_class : a_grade.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(a_class.getId() + "");
                baseInfoStruct.setName(a_class.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * Uses only two levels of the Node tree: each top node becomes a group and its direct children
     * become entries, while deeper descendants are not copied.
     */
    public static ArrayList<ExpandBaseInfoStruct> generateDepartmentExpandableList(List<Node> listDepartmentNode) {
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();
        for (Node one : listDepartmentNode) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(one.getId() + "");
            rootSubInfo.setName(one.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            // getChildren must return a list, possibly empty, for every top node, or the for-each
            // throws.
            for (Node sub : one.getChildren()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(sub.getId() + "");
                baseInfoStruct.setName(sub.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    //按部门生成老师选择列表
    public static ArrayList<ExpandBaseInfoStruct> generateTeacherExpandableList(List<TeacherDepartment> listTeacherDepartment) {
        // Groups teachers by department: each TeacherDepartment becomes a group and each
        // TeacherInfo in its list becomes a child with the teacher's id and name.
        ArrayList<ExpandBaseInfoStruct> listExpandBaseInfo = new ArrayList<>();

        for (TeacherDepartment one : listTeacherDepartment) {
            ExpandBaseInfoStruct rootSubInfo = new ExpandBaseInfoStruct();
            listExpandBaseInfo.add(rootSubInfo);
            rootSubInfo.setId(one.getId() + "");
            rootSubInfo.setName(one.getName());
            rootSubInfo.setSubList(new ArrayList<BaseInfoStruct>());

            for (TeacherInfo sub : one.getList()) {
                BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                baseInfoStruct.setId(sub.getId() + "");
                baseInfoStruct.setName(sub.getName());
                rootSubInfo.getSubList().add(baseInfoStruct);
            }
        }

        return listExpandBaseInfo;
    }

    /**
     * A blank string gives a fresh empty list; otherwise the split is left to
     * CommonUtils.splitStrToStrList and its list is returned as it comes.
     */
    public static ArrayList<String> splitString2List(String string, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (!CommonUtils.isBlank(string))
            list = CommonUtils.splitStrToStrList(string, separator);
        return list;
    }

    //  给stringToDisplay换行
    public static String generateString2Display(String s) {
        // Turns each comma into a line break and also ends the text with one. Example: "a,b" gives
        // "a\nb\n". String.split drops trailing empty pieces, so "a,b," gives the same; s must not
        // be null.
        StringBuffer sb = new StringBuffer();
        String[] strings = s.split(",");
        for (int i = 0; i < strings.length; i++) {
            String a_string = strings[i];
            sb.append(a_string).append("\n");
        }

        return sb.toString();
    }

    //  给Reservation stringToDisplay换行
    public static String generateReservationString2Display(String s) {
        // Same split as generateString2Display but leaves a blank line after every entry: "a,b"
        // gives "a\n\nb\n\n".
        StringBuffer sb = new StringBuffer();
        String[] strings = s.split(",");
        for (int i = 0; i < strings.length; i++) {
            String a_string = strings[i];
            sb.append(a_string).append("\n").append("\n");
        }

        return sb.toString();
    }

    // 从BaseStruct生成list对应的string
    public static String list2String(ArrayList<BaseStruct> a_list, String id_name) {
        // id_name picks the field to join: "id" joins ids, "name" joins names, and any other value
        // returns ""; a null id_name throws at equals.
        StringBuffer stringBuffer = new StringBuffer();

        if (id_name.equals("id")) {
            for (int i = 0; i < a_list.size(); i++) {
                // The comma is written after every element except the last, so entries with ids 4
                // and 7 give "4,7" and an empty list gives "".
                stringBuffer.append(a_list.get(i).getId()).append(i == a_list.size() - 1 ? "" : ",");
            }

            return stringBuffer.toString();
        } else if (id_name.equals("name")) {
            for (int i = 0; i < a_list.size(); i++) {
                stringBuffer.append(a_list.get(i).getName()).append(i == a_list.size() - 1 ? "" : ",");
            }

            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    // List转化为string数组
    public static String[] stringList2StringArray(List<String> list) {
        // Copies the strings by position; null elements stay null in the array.
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * Each element is unboxed into an int slot, so a null Integer in the list throws
     * NullPointerException.
     */
    public static int[] intList2IntArray(List<Integer> listInt) {
        int[] ints = new int[listInt.size()];
        for (int i = 0; i < listInt.size(); i++) {
            ints[i] = listInt.get(i);
        }

        return ints;
    }

    /**
     * Copies the boxed values by reference, so null elements stay null instead of failing.
     */
    public static Integer[] intList2IntegerArray(List<Integer> listInt) {
        Integer[] ints = new Integer[listInt.size()];
        for (int i = 0; i < listInt.size(); i++) {
            ints[i] = listInt.get(i);
        }

        return ints;
    }

    // 给对象对应的list按照某个字段的值转换成String数组
    public static String[] objectList2StringArray(List<?> list) {
        // Only FindWritableAuzhResult.ValueBean.DatasBean elements are converted, to their name;
        // slots for any other kind of element stay null, so the array always matches the list's
        // length.
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof FindWritableAuzhResult.ValueBean.DatasBean) {
                result[i] = ((FindWritableAuzhResult.ValueBean.DatasBean) o).getName();
            }
        }

        return result;
    }

    // 在reservation stringToDisplay显示预约列表
    public static String generateReservationText(ArrayList<Reservation> listReservation) {
        // Joins each reservation's toString with commas, none after the last; an empty list gives
        // "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < listReservation.size(); i++) {
            Reservation oneReservation = listReservation.get(i);
            stringBuffer.append(oneReservation.toString()).append(i == listReservation.size() - 1 ? "" : ",");
        }

        return stringBuffer.toString();
    }

    /**
     * restrict -> int[]
     *
     * @param restrict restrict
     * @return int[]
     */
    public static int[] restrict2IntArray(String restrict) {
        // restrict must be the text of a JSON object; a JSON array makes the cast throw
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) JSONObject.parse(restrict);
        // "fields" holds a comma-separated id list. Example: {"fields":"3,5"} gives {3, 5}. A
        // missing key makes getString return null and the split then throws NullPointerException.
        String fields = jsonObject.getString("fields");
        String file[] = fields.split(",");

        int fileIds[] = new int[file.length];
        for (int i = 0; i < file.length; i++) {
            // Every piece must be an integer, or Integer.parseInt throws and no array is returned.
            fileIds[i] = Integer.parseInt(file[i]);
        }

        return fileIds;
    }

    /**
     * 需要上传图片的条目位置
     */
    public static ArrayList<String> countImageGroupToUpload(ArrayList<OAItem> listItems) {
        // Returns the positions, as text, of @uploadImg items that still hold at least one local
        // picture. Example: items [plain text, @uploadImg with one local path, @uploadImg with
        // only server URLs] give ["1"].
        ArrayList<String> picturePosition = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            OAItem oaItem = listItems.get(i);
            // Every item must have a non-null format value, since equals is called on it.
            if (oaItem.getFormatValue().equals("@uploadImg")) {
                // The null check is needed because countImageToUpload iterates the image list
                // without checking it.
                if (oaItem.getListImage() != null) {
                    if (countImageToUpload(oaItem) > 0) {
                        picturePosition.add(i + "");
                    }
                }
            }
        }
        return picturePosition;
    }

    /**
     * 每一个图片条目需要上传图片的个数
     */
    public static int countImageToUpload(OAItem oaItem) {
        // Counts images whose path lacks ConstantsData.DOWNLOAD_URL. handleImagePath gives every
        // image already stored on the server that prefix, so a path without it is one picked on
        // the device and not yet uploaded. Example: [URL+"a", "/sdcard/x.jpg"] counts 1.
        int result = 0;

        ArrayList<String> listImage = oaItem.getListImage();
        for (int i = 0; i < listImage.size(); i++) {
            String listImageElement = listImage.get(i);
            if (!listImageElement.contains(ConstantsData.DOWNLOAD_URL)) {
                result++;
            }
        }

        return result;
    }

    /**
     * 处理图片条目路径
     */
    public static ArrayList<OAItem> handleImagePath(ArrayList<OAItem> oaItemArrayList) {
        // Updates the items in place and returns the same list. For each @uploadImg item with a
        // non-empty hiddenValue, the comma-separated file ids become full URLs by prefixing
        // ConstantsData.DOWNLOAD_URL, e.g. "a,b" becomes [URL+"a", URL+"b"], and that list
        // replaces the item's image list. Items of other formats, or with a null or empty
        // hiddenValue, keep their images.
        for (int i = 0; i < oaItemArrayList.size(); i++) {
            OAItem oaItem = oaItemArrayList.get(i);
            if (oaItem.getFormatValue().equals("@uploadImg")) {
                String hiddenValue = oaItem.getHiddenValue();
                if (hiddenValue != null && !hiddenValue.equals("")) {
                    String[] paths = hiddenValue.split(",");
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int j = 0; j < paths.length; j++) {
                        String path = paths[j];
                        imageList.add(ConstantsData.DOWNLOAD_URL + path);
                    }
                    oaItem.setListImage(imageList);
                    oaItemArrayList.set(i, oaItem);
                }
            }
        }

        return oaItemArrayList;
    }

    public static List<OAProcess.ProcessNextsBean.OpsBean> string2List(String id, String name) {
        // id and name are parallel comma lists paired by position. name needs at least as many
        // pieces as id or the index throws ArrayIndexOutOfBoundsException, and extra names are
        // ignored. Example: "3,8" and "A,B" give OpsBeans (3, A) and (8, B).
        String[] splitId = id.split(",");
        String[] splitName = name.split(",");
        List<OAProcess.ProcessNextsBean.OpsBean> opsList = new ArrayList<>();
        for (int i = 0; i < splitId.length; i++) {
            OAProcess.ProcessNextsBean.OpsBean opsBean = new OAProcess.ProcessNextsBean.OpsBean();
            // Each id piece must parse as an integer.
            opsBean.setId(Integer.parseInt(splitId[i]));
            opsBean.setName(splitName[i]);
            opsList.add(opsBean);
        }

        return opsList;
    }

    // 选择一个text_item后,判断是否有输入框与其联动
    public static RelatedResult isTextItemRelated(ArrayList<OAItem> listItems, OAItem currentItem) {
        // Finds the items whose restrict refers to currentItem by its orderBy number and records
        // their indexes as related parents; the related flag becomes true as soon as one parent is
        // found.
        RelatedResult result = new RelatedResult();
        String currentFormat = currentItem.getFormatValue();
        // For these selector formats the method reports no relation at once and leaves
        // listRelatedParent unset.
        if (currentFormat.equals("@selCourseModule") || currentFormat.equals("@selClass") || currentFormat.equals("@selClassroom") || currentFormat.equals("@selCourseModule")) {
            result.setRelated(false);
        } else {
            // currentItem's orderBy is the number other items use in their restrict to refer to
            // it.
            int currentId = currentItem.getOrderBy();
            ArrayList<RelatedParent> listRelatedParents = new ArrayList<>();
            for (int i = 0; i < listItems.size(); i++) {
                // Every item's restrict must be non-null, since contains and startsWith are called
                // on it.
                String restrict = listItems.get(i).getRestrict();
                // A restrict naming both start and end is checked by plain text search for the
                // quoted number, so "5" does not match a restrict containing "15". This branch
                // adds the parent whatever that item's own format is.
                if (restrict.contains("start") && restrict.contains("end")) {
                    if (restrict.contains("\"" + currentId + "\"")) {
                        result.setRelated(true);
                        RelatedParent parent = new RelatedParent();
                        parent.setParentIndex(i);
                        listRelatedParents.add(parent);
                    }
                } else if (restrict.startsWith("{")) {
                    JSONObject jsonRestrict = JSON.parseObject(restrict);
                    if (jsonRestrict != null) {
                        String split = jsonRestrict.getString("fields");
                        if (split != null) {
                            String[] strings = split.split(",");
                            // The fields list is compared piece by piece, so {"fields":"3,15"}
                            // does not match number 5 while {"fields":"3,5"} does.
                            List<String> listFields = stringArray2StringList(strings);
                            if (listFields.contains("" + currentId)) {
                                String formatValue = listItems.get(i).getFormatValue();
                                // Items whose own format is one of these selectors are not counted
                                // as parents, even when their fields list the number.
                                if (!formatValue.equals("@selClass") && !formatValue.equals("@selCourseModule") && !formatValue.equals("@selClassroom")) {
                                    result.setRelated(true);
                                    RelatedParent parent = new RelatedParent();
                                    parent.setParentIndex(i);
                                    listRelatedParents.add(parent);
                                }
                            }
                        }
                    }
                }

                // On the last pass with no parent found, related is set false; with an empty item
                // list the loop never runs and related keeps RelatedResult's default.
                if (i == listItems.size() - 1 && listRelatedParents.size() == 0) {
                    result.setRelated(false);
                }
            }
            // The list is set even when empty, so in this branch callers always receive a list.
            result.setListRelatedParent(listRelatedParents);
        }

        return result;
    }

    // 选择一个非text_item后,判断是否有输入框与其联动
    public static RelatedResult isItemRelated(ArrayList<OAItem> listItems, OAItem currentItem) {
        // Same scan as the JSON branch of isTextItemRelated, for an item that is not a text item:
        // there is no start/end text search, and only @selClass and @selCourseModule parents are
        // excluded.
        RelatedResult result = new RelatedResult();
        int currentId = currentItem.getOrderBy();
        ArrayList<RelatedParent> listRelatedParents = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            String restrict = listItems.get(i).getRestrict();
            // Restricts not starting with { are ignored; each restrict must be non-null.
            if (restrict.startsWith("{")) {
                JSONObject jsonRestrict = JSON.parseObject(restrict);
                if (jsonRestrict != null) {
                    String split = jsonRestrict.getString("fields");
                    if (split != null) {
                        String[] strings = split.split(",");
                        List<String> listFields = stringArray2StringList(strings);
                        // Example: current orderBy 4 and the item at index 6 with {"fields":"2,4"}
                        // and a plain format give one parent with index 6 and related true.
                        if (listFields.contains("" + currentId)) {
                            String formatValue = listItems.get(i).getFormatValue();
                            if (!formatValue.equals("@selClass") && !formatValue.equals("@selCourseModule")) {
                                result.setRelated(true);
                                RelatedParent parent = new RelatedParent();
                                parent.setParentIndex(i);
                                listRelatedParents.add(parent);
                            }
                        }
                    }
                }
            }

            // With an empty item list this never runs and related keeps RelatedResult's default.
            if (i == listItems.size() - 1 && listRelatedParents.size() == 0) {
                result.setRelated(false);
            }
        }
        // Always set here, so an empty list means no related items were found.
        result.setListRelatedParent(listRelatedParents);
        return result;
    }

    // String数组换List
    public static List<String> stringArray2StringList(String[] array) {
        // Copies the array in order into a new ArrayList, which callers may then change without
        // touching the array.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        return list;
    }

    /**
     * Text rejected by ValidateUtil.isStringValid gives an empty list. The separator is a regular
     * expression for String.split, so a literal "." or "|" must be escaped, and trailing empty
     * pieces are dropped.
     */
    public static List<String> string2StringList(String string, String separator) {
        List<String> list = new ArrayList<>();
        if (!ValidateUtil.isStringValid(string)) {
            return list;
        }

        String[] strings = string.split(separator);
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }

        return list;
    }

    // 在path中是否包含upload
    public static boolean isUpload(String realPath) {
        // Plain substring test anywhere in the path, case-sensitive; realPath must not be null.
        if (realPath.contains("upload")) {
            return true;
        } else {
            return false;
        }
    }

    // 是否来自ImagePicker
    public static CheckResult isFromImagePicker(int requestCode, ArrayList<OAItem> listItems) {
        // Treats requestCode as an item index: the result is OK only when the item at that index
        // has format @uploadImg, and then position equals requestCode. Example: items [plain text,
        // @uploadImg] and requestCode 1 give OK at position 1, while requestCode 0 gives not OK.
        CheckResult result = new CheckResult();
        for (int i = 0; i < listItems.size(); i++) {
            OAItem item = listItems.get(i);
            if (item.getFormatValue().equals("@uploadImg")) {
                if (requestCode == i) {
                    result.setOK(true);
                    result.setPosition(i);
                    return result;
                }
            }
        }

        // Reached when no @uploadImg item sits at index requestCode, including for an empty list
        // or a negative code.
        result.setOK(false);
        return result;
    }

    //  字符串按分隔符转ArrayList
    public static ArrayList<String> string2ArrayList(String imagePaths, String separator) {
        // No null or empty check: "" splits into one empty string, so the list holds [""]; the
        // separator is a regular expression.
        ArrayList<String> imagePathList = new ArrayList<>();
        String[] split = imagePaths.split(separator);
        Collections.addAll(imagePathList, split);

        return imagePathList;
    }

    //  ArrayList转String
    public static String arrayList2String(ArrayList<String> selectionString) {
        // Joins with commas, none after the last element; an empty list gives "" and null elements
        // appear as "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectionString.size(); i++) {
            sb.append(selectionString.get(i)).append(i == selectionString.size() - 1 ? "" : ",");
        }
        return sb.toString();
    }

    //  StringList转String
    public static String stringList2String(List<String> selectionString) {
        // Same join as arrayList2String, but a list that ValidateUtil.isListValid rejects gives ""
        // instead of throwing.
        StringBuilder sb = new StringBuilder();
        if (ValidateUtil.isListValid(selectionString)) {
            for (int i = 0; i < selectionString.size(); i++) {
                sb.append(selectionString.get(i)).append(i == selectionString.size() - 1 ? "" : ",");
            }
        }

        return sb.toString();
    }

    /**
     * Comma join of the array, none after the last entry; an empty array gives "".
     */
    public static String stringArray2String(String[] stringArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringArray.length; i++) {
            sb.append(stringArray[i]).append(i == stringArray.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    /**
     * CharSequence overload of the same join, appending each element's text; this lets dialog
     * selections be joined without first converting them to String.
     */
    public static String stringArray2String(CharSequence[] charSequences) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charSequences.length; i++) {
            sb.append(charSequences[i]).append(i == charSequences.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    /**
     * Comma join of the boxed ids; a null slot appears as "null". Example: {2, 5, 9} gives
     * "2,5,9".
     */
    public static String intArray2String(Integer[] courseSelected) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < courseSelected.length; i++) {
            sb.append(courseSelected[i]).append(i == courseSelected.length - 1 ? "" : ",");
        }

        return sb.toString();
    }

    // int数组转List
    public static List<Integer> intArray2list(int[] sceClassSelectedArray) {
        // Boxes each int into a new list in array order.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < sceClassSelectedArray.length; i++) {
            list.add(sceClassSelectedArray[i]);
        }

        return list;
    }

    /**
     * Returns the ids from hiddenValue whose full download URL is still present in fileUrls, in
     * their original order and joined by commas. Example: hiddenValue "a,b,c" and fileUrls holding
     * the URLs for a and c give "a,c"; when none remain the result is "". Matching is exact string
     * equality against DOWNLOAD_URL plus id.
     */
    public static String generateNewImageUploadHiddenValue(ArrayList<String> fileUrls,String hiddenValue){
        String [] ids=hiddenValue.split(",");
        ArrayList<String> fullUrls=new ArrayList<>();
        for(int i=0;i<ids.length;i++){//生成完整url
            String url=ConstantsData.DOWNLOAD_URL+ids[i];
            fullUrls.add(url);
        }
        // iterate backwards so removals do not skip the following element
        for(int i=fullUrls.size()-1;i>=0;i--){
            String url=fullUrls.get(i);
            if(!fileUrls.contains(url)){
                fullUrls.remove(i);
            }
        }
        ArrayList<String> fileIds=new ArrayList<>();
        for(int i=0;i<fullUrls.size();i++){
            // Removing the DOWNLOAD_URL prefix turns each kept URL back into the id stored in
            // hiddenValue.
            String newHiddenValue=fullUrls.get(i).replace(ConstantsData.DOWNLOAD_URL,"");
            fileIds.add(newHiddenValue);
        }
        return arrayList2String(fileIds);
    }

    /**
     * 获取需要自选下一审核人的流程列表
     */
    public static ArrayList<OAProcess.ProcessNextsBean> getOptionlProcessList(ArrayList<OAProcess.ProcessNextsBean> processList){
        // Keeps, in order, only the steps whose next handler is not chosen automatically; the
        // input list is left as it is.
        ArrayList<OAProcess.ProcessNextsBean> opList=new ArrayList<>();
        for(int i=0;i<processList.size();i++){
            if(!processList.get(i).isNextAuto()){
                opList.add(processList.get(i));
            }
        }
        return opList;
    }

    /**
     * Seven columns for association members; cell values are passed through as the getters return
     * them, so a null value becomes a null cell rather than text.
     */
    public static LockTableData generateMemberListTableData(List<AssocMember> memberList) {
        LockTableData data = new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("姓名");
        rows.add("班级");
        rows.add("状态");
        rows.add("职务");
        rows.add("手机号");
        rows.add("入团申请时间");
        rows.add("审核时间");
        for (AssocMember m : memberList) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(m.getStu_name());
            columns.add(m.getClass_name());
            columns.add(m.getAudit_state_text());
            columns.add(m.getAssoc_duty_text());
            columns.add(m.getStu_phone());
            columns.add(m.getStu_apply_date());
            columns.add(m.getAudited_date());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Returns bare rows rather than a LockTableData. Sixteen columns, and each header position
     * must match the cell added at the same step below.
     */
    public static ArrayList<ArrayList<String>> generateAssetListTableData(List<PropertyList.RowsBean> datas) {
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("资产名称");
        rows.add("资产编号");
        rows.add("子类");
        rows.add("购置日期");
        rows.add("使用期限");
        rows.add("管理人");
        rows.add("状态");
        rows.add("数量");
        rows.add("单位");
        rows.add("价格");
        rows.add("规格");
        rows.add("使用部门");
        rows.add("使用人");
        rows.add("存放地点");
        rows.add("变更日期");
        rows.add("操作人");
        for (PropertyList.RowsBean v : datas) {
            ArrayList<String> columns = new ArrayList<>();
            // Long text cells go through StringUtils.insertLineFeedNew with a width argument, 7
            // for names, numbers and places and 5 for the shorter type, status and user columns.
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_name(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_no(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_type_text(),5));
            // The purchase date passes through StringUtils.removeTimeText before display, as does
            // the change date further down.
            columns.add(StringUtils.removeTimeText(v.getPurchase_date()));
            columns.add(v.getService_life_text());
            columns.add(v.getManage_name());
            columns.add(StringUtils.insertLineFeedNew(v.getAsset_status_text(),5));
            // Quantity and price print without a decimal part when CommonUtils.isInteger accepts
            // the value. Example: 3.0 shows as "3" and 2.5 as "2.5".
            Float fNumber=v.getAlteration_number();
            String number=CommonUtils.isInteger(fNumber)?""+(int)v.getAlteration_number():""+fNumber;
            columns.add(number);
            columns.add(v.getUnit());
            Float fPrice=v.getAlteration_price();
            String price=CommonUtils.isInteger(fPrice)?""+(int)v.getAlteration_price():""+fPrice;
            columns.add(price);
            // A missing size shows "-" instead of "null".
            columns.add(v.getSize()==null?"-":""+v.getSize());
            columns.add(StringUtils.insertLineFeedNew(v.getUse_dept_name(),7));
            columns.add(StringUtils.insertLineFeedNew(v.getUse_user_name(),5));
            columns.add(StringUtils.insertLineFeedNew(v.getStorage_place(),7));
            columns.add(StringUtils.removeTimeText(v.getAlteration_date()));
            columns.add(v.getCreated_by());
            result.add(columns);
        }
        return result;
    }

    /**
     * Two columns, title and creation date, copied as they are.
     */
    public static LockTableData generateKnowArticleTableData(List<KnowArticle> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("标题");
        rows.add("发布时间");
        for (KnowArticle a : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(a.getArticle_title());
            columns.add(a.getCreated_date());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Returns bare rows with seven columns; the resource name goes through insertLineFeedNew with
     * 10 and the note through cutString with 7.
     */
    public static ArrayList<ArrayList<String>> generateResourceTableData(List<ResourceList.RowsBean> list) {
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("资源名称");
        rows.add("资源类型");
        rows.add("文件类型");
        rows.add("文件大小");
        rows.add("备注");
        rows.add("上传者");
        rows.add("创建时间");
        for (ResourceList.RowsBean v : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(StringUtils.insertLineFeedNew(v.getResources_name(),10));
            columns.add(v.getResources_type_text());
            columns.add(v.getFile_suffix());
            columns.add(v.getFile_size());
            columns.add(StringUtils.cutString(v.getResources_note(),7));
            columns.add(v.getCreated_by());
            columns.add(v.getCreated_date());
            result.add(columns);
        }
        return result;
    }

    /**
     * Single-column variant holding only the resource name, returned inside a LockTableData.
     */
    public static LockTableData generateResourceTableData2(List<ResourceList.RowsBean> list) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("资源名称");
        for (ResourceList.RowsBean d : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getResources_name());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Student-side weekly comparison: the same score columns as
     * generateResidenceWeeklyCompareTable without the excellent flag, and with the school term
     * added as the last column.
     */
    public static LockTableData generateStuResidenceWeeklyCompareTable(List<ResidenceWeeklyCompare> list) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("宿舍类型");
        rows.add("本周成绩");
        rows.add("本周排名");
        rows.add("宿舍卫生");
        rows.add("纪律扣分");
        rows.add("纪律得分");
        rows.add("学期周次");
        for (ResidenceWeeklyCompare r : list) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getResidenceName());
            // Values are turned into text by concatenation with "", which writes a null object as
            // "null".
            columns.add(""+r.getSexLimitStr());
            columns.add(""+r.getWeeklyScore());
            columns.add(""+r.getRankIndex());
            columns.add(""+r.getHealthScore());
            columns.add(""+r.getDisciplineDeductScore());
            columns.add(""+r.getDisciplineGetScore());
            columns.add(r.getSchoolYearTerm());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Six columns; the first is a running number starting at 1, counted here rather than read from
     * the bean.
     */
    public static LockTableData generateStuResidenceMaterialTable(List<StuResidenceInfo.ResidenceBean.Material> materialList) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("序号");
        rows.add("物品名称");
        rows.add("数量");
        rows.add("单位");
        rows.add("单价");
        rows.add("总价");
        int i=1;
        for (StuResidenceInfo.ResidenceBean.Material m : materialList) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(""+i);
            columns.add(m.getName());
            columns.add(""+m.getTotalNumber());
            columns.add(""+m.getUnit());
            columns.add(""+m.getUnitPrice());
            columns.add(""+m.getTotalPrices());
            dataList.add(columns);
            // Incremented after the row is added, so the k-th material row shows k.
            i++;
        }
        return data;
    }

    /**
     * Seven columns; the joined flag shows 是 or 否, and an audit status text rejected by
     * ValidateUtil.isStringValid shows "-".
     */
    public static LockTableData generateStuResidenceScoreAwardList(List<ResidenceScoreAward> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("销分活动名称");
        rows.add("报名开始时间");
        rows.add("报名截止时间");
        rows.add("已报名人数");
        rows.add("可销分分值");
        rows.add("是否已报名");
        rows.add("审核状态");
        for (ResidenceScoreAward d : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getName());
            columns.add(""+d.getBeginDate());
            columns.add(""+d.getEndDate());
            columns.add(""+d.getMemberNum());
            columns.add(""+d.getScore());
            columns.add(d.isJoined()?"是":"否");
            columns.add(ValidateUtil.isStringValid(d.getAuditStatusText())?d.getAuditStatusText():"-");
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Seven columns per student; the photo column is worked out from two fields instead of copied.
     */
    public static LockTableData generateMyClassStudentTable(List<Student> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("学生姓名");
        rows.add("座号");
        rows.add("学生类型");
        rows.add("学生子类型");
        rows.add("所在宿舍");
        rows.add("照片");
        rows.add("校园卡");


        // Holds the photo-column text while a row is built.
        String picInfo;//人脸照片上传情况
        for (Student s : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(s.getName());
            columns.add(""+s.getSeat_no());
            columns.add(s.getStudentTypeStr());
            columns.add(s.getStudentTypeSubStr());
            columns.add(s.getResidenceName());
            // Reset for every student so a value never carries over from the previous row. With no
            // valid hik id the cell stays "-"; otherwise it shows 已上传 or 未上传 according to
            // hasFacePicture.
            picInfo="-";
            if(ValidateUtil.isStringValid(s.getHik_id())){
                picInfo=s.isHasFacePicture()?"已上传":"未上传";
            }
            columns.add(picInfo);
            columns.add(s.getHasCardNo());
            dataList.add(columns);
        }
        return data;
    }



    /**
     * Eleven columns; text fields that may be missing become "" rather than null, and a missing
     * score shows "-".
     */
    public static LockTableData generateStuResidenceScoreAwardTable(List<ResidenceScoreAwardStu> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("学生姓名");
        rows.add("所在宿舍");
        rows.add("销分活动名称");
        rows.add("报名时间");
        rows.add("参与活动内容");
        rows.add("材料证明");
        rows.add("审核状态");
        rows.add("审核人员");
        rows.add("审核时间");
        rows.add("审核备注");
        rows.add("销分分值");
        for (ResidenceScoreAwardStu d : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(d.getStuName());
            columns.add(""+d.getResidenceName());
            columns.add(""+d.getScoreAwardName());
            columns.add(""+d.getAddDate());
            // Activity content goes through cutString with 30, as does the audit note below.
            columns.add(StringUtils.cutString(d.getContent(),30));
            // Only whether an attachment name exists is shown, never the name itself; a missing
            // one leaves the cell "".
            columns.add(ValidateUtil.isStringValid(d.getAttachmentName())?"已上传":"");//材料
            columns.add(""+d.getAuditStatusText());
            columns.add(""+(ValidateUtil.isStringValid(d.getAuditUserName())?d.getAuditUserName():""));//审核人
            columns.add(""+(ValidateUtil.isStringValid(d.getAuditDate())?d.getAuditDate():""));//审核时间
            columns.add(""+StringUtils.cutString(d.getAuditNote(),30));//审核备注
            columns.add(d.getScore()==null?"-":""+d.getScore());//销分分值
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Eight columns; the excellent flag shows 是 or 否, and numeric scores and the rank are
     * concatenated to text.
     */
    public static LockTableData generateResidenceWeeklyCompareTable(List<ResidenceWeeklyCompare> datas){
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("宿舍类型");
        rows.add("本周成绩");
        rows.add("本周排名");
        rows.add("本周文明舍");
        rows.add("宿舍卫生");
        rows.add("纪律扣分");
        rows.add("纪律得分");

        for (ResidenceWeeklyCompare r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getResidenceName());
            columns.add(""+r.getSexLimitStr());
            columns.add(""+r.getWeeklyScore());
            columns.add(""+r.getRankIndex());
            columns.add(r.isExcellent()?"是":"否");//本周文明舍
            columns.add(""+r.getHealthScore());
            columns.add(""+r.getDisciplineDeductScore());
            columns.add(""+r.getDisciplineGetScore());
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Five columns of term ranking; the excellent count and rank are concatenated to text.
     */
    public static LockTableData generateResidenceWeeklyRankingTable(List<ResidenceWeeklyRanking> datas) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("宿舍名称");
        rows.add("文明宿舍获得次数");
        rows.add("学期排名");
        rows.add("宿舍类型");
        rows.add("学期");


        for (ResidenceWeeklyRanking r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getName());
            columns.add(""+r.getExcellentNum());
            columns.add(""+r.getRankIndex());
            columns.add(""+r.getSexLimitStr());
            columns.add(r.getYearTermText());
            dataList.add(columns);
        }
        return data;
    }
    //生成LockTable需要的数据
    public static ArrayList<ArrayList<String>> generateStuResidenceQueryTableData(List<ResidenceList.RowsBean> rowsBeans) {
        ArrayList<ArrayList<String>> result=new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        result.add(rows);
        rows.add("学生姓名");
        rows.add("事务类型");
        rows.add("班级");
        rows.add("宿舍");
        rows.add("开始时间");
        rows.add("结束时间");
        rows.add("事由");
        rows.add("审核情况");
        rows.add("审核时间");
        rows.add("审核人员");
        rows.add("生管确认");
        for (ResidenceList.RowsBean r : rowsBeans) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(r.getStu_name());
            columns.add(r.getData_type_str());
            columns.add(StringUtils.cutString(r.getGrade_class_name(),12));
            columns.add(r.getResidence_name());
            columns.add(r.getStay_start_date());
            columns.add(r.getStay_end_date());
            columns.add(StringUtils.cutString(r.getStay_reason(),12));
            columns.add(r.getAudit_status_text());
            columns.add(r.getAudit_date());
            columns.add(r.getAudit_user_name());
            columns.add(r.getConfirmStr());
            result.add(columns);
        }
        return result;
    }

    /**
     * Five columns; role type is looked up in dataTypeJSONArrays, each entry an object with an
     * integer "value" and a "text".
     */
    public static LockTableData generateRoleTableData(List<RoleList.RowsBean> datas, JSONArray dataTypeJSONArrays) {
        LockTableData data=new LockTableData();
        data.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> dataList=data.getList();
        ArrayList<String> rows=new ArrayList<>();
        dataList.add(rows);
        rows.add("角色名称");
        rows.add("角色类型");
        rows.add("权限");
        rows.add("备注");
        rows.add("基础权限");
        for (RoleList.RowsBean r : datas) {
            ArrayList<String> columns = new ArrayList<>();
            columns.add(""+r.getName());
            String dataType="";
            for(int i=0;i<dataTypeJSONArrays.size();i++){
                // The first entry whose value equals the row's type gives the label and no match
                // leaves "". Example: [{value:1,text:"A"},{value:2,text:"B"}] and type 2 give "B".
                // Each entry needs a value, since getInteger's result is unboxed into an int.
                int val=((JSONObject) dataTypeJSONArrays.get(i)).getInteger("value");
                if(r.getType()==val){
                    dataType=((JSONObject) dataTypeJSONArrays.get(i)).getString("text");
                    break;
                }
            }
            columns.add(dataType);
            columns.add(r.getPermission_name());
            columns.add(r.getNote());
            // The base-authority flag shows 是 or 否.
            columns.add(r.isBase_auth()?"是":"否");
            dataList.add(columns);
        }
        return data;
    }

    /**
     * Returns bare rows with ten columns; the course name goes through insertLineFeedNew with 7
     * and the subject through cutString with 7.
     */
    public static ArrayList<ArrayList<String>> generateOptionalCourseTableData(List<OptionalCourse2Audit> list) {
        ArrayList<ArrayList<String>> allData = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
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
     * Returns bare rows with seven columns; the title goes through insertLineFeedNew with 10, and
     * the top and publish flags become 是 or 否.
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
     * Thirteen columns for enrolment audit; the six counts pass through integer2String, so a null
     * count becomes "" rather than "null".
     */
    public static LockTableData generateOptionalCourseEnrollAuditTableData(List<OptionalCourseStuEnrollAudit> list) {

        LockTableData data = new LockTableData();

        data.setList(new ArrayList<>());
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
     * Four columns: group name, leader type text, leader name and release date.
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
     * Nine columns; null scores become null cells rather than text, and the reviewed column is
     * derived from whether a reviewer id exists.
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
            // Example: a total of 100 gives "100", while a missing total gives a null cell; the
            // same rule is then reused for the score obtained.
            itemList.add(total_score == null ? null : total_score+"");
            total_score = test.getTotal_score();
            itemList.add(total_score == null ? null : total_score+"");
            itemList.add(test.getAdd_date());
            // Submission shows 已交卷 or 未交卷 from the commit flag.
            itemList.add(test.isCommit_test()?"已交卷":"未交卷");
            itemList.add(test.getCommit_date());
            itemList.add(test.getReviwers_id() != null?"已批改":"未批改");
            itemList.add(test.getReviwers_name());
            itemList.add(test.getReviwers_date());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * Eight columns; the total score gets a 分 suffix, e.g. 100 gives "100分", and the time limit
     * and the two counts are concatenated to text.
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
            itemList.add(test.getTotal_score() + "分");
            itemList.add(test.getOpen_date());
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
     * Ten columns per answerer; the total score shows "-" when null, and the reviewed column takes
     * the has_reviwers text as given.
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
            itemList.add(test.getTotal_score() == null?"-" : test.getTotal_score()+"");
            itemList.add(test.getReviewers_name());
            itemList.add(test.getReviewers_date());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * Eight columns; counts go through getIntegerText so null counts show "". The third header
     * holds a line break, which puts the scrappable note on its own line.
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
     * Null-safe number to text: null gives "" and 5 gives "5".
     */
    private static String getIntegerText(Integer integer) {
        return integer == null ? "" : integer + "";
    }

    /**
     * 学生加分记录
     */
    public static LockTableData generateStuResidenceAwardTableData(List<StuResidenceAwardRecord> list) {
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
            // A positive score gets a leading plus sign, e.g. 2 gives "+2", while -3 stays "-3", 0
            // shows "0" and null gives "".
            itemList.add(test.getScore() == null?"" : (test.getScore() > 0?"+"+test.getScore():test.getScore()+""));

            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * Four columns; sex 1 shows 男 and any other value, including 0, shows 女.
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
            itemList.add(test.getSex() == 1?"男" : "女");

            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * Three columns; the first is a running index from 1, and report type 1 shows 中期报告 while any
     * other value shows 结题报告.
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

        int index = 1;
        for (StudyProjectsReport.Report test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(index + "");
            itemList.add(test.getReport_type() == 1 ? "中期报告" : "结题报告");
            // The report file name goes through cutString with 18.
            itemList.add(StringUtils.cutString(test.getReport_file_name(), 18));
            // 列表里添加一行数据
            allData.add(itemList);

            index++;
        }
        return data;
    }

    /**
     * Twelve columns; a null seat number shows " - " with spaces, the residence and rule text go
     * through cutString with 5 and 16, and an attachment shows only as 已上传附件 or "-".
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

        titleList.add("违规违纪日期");
        titleList.add("考勤信息");
        titleList.add("扣分");
        titleList.add("记录人");

        for (ResidenceIllegalRecord test : list) {
            ArrayList<String> itemList = new ArrayList<>();
            // 第二行开始数据
            itemList.add(test.getStu_name());
            itemList.add(test.getGrade_class_name());
            itemList.add(test.getSeat_no() == null?" - " : test.getSeat_no()+"");
            itemList.add(test.getSex());
            itemList.add(StringUtils.cutString(test.getResidence_name(), 5));
            itemList.add(StringUtils.cutString(test.getRule_content(), 16));
            itemList.add(ValidateUtil.isStringValid(test.getAttachment_name())?"已上传附件" : "-");
            itemList.add(test.getPenalty_project_status());

            // The record date passes through removeTimeText before display.
            itemList.add(StringUtils.removeTimeText(test.getRecord_date()));
            itemList.add(StringUtils.cutString(test.getAttendanceInfo(), 16));
            itemList.add(test.getScore()+"");
            itemList.add(test.getAdd_name());
            // 列表里添加一行数据
            allData.add(itemList);
        }
        return data;
    }

    /**
     * 销分项表格
     */
    public static LockTableData generateResidenceAwardTableData(List<ResidenceAward> list) {
        LockTableData tableData = new LockTableData();
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        tableData.setList(dataList);
        ArrayList<String> head = new ArrayList<>();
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
        for (ResidenceAward residenceAward : list) {
            ArrayList<String> data = new ArrayList<>();
            // Each row joins the table before its cells are filled; the table holds the same list
            // object, so the finished row is complete.
            dataList.add(data);
            data.add(residenceAward.getStu_name());
            data.add(residenceAward.getSex());
            data.add(StringUtils.cutString(residenceAward.getGrade_class_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getResidence_name(), 6));
            data.add(StringUtils.cutString(residenceAward.getAward_note(), 12));
            // Only the presence of an attachment name is shown, as 已上传 or "-".
            data.add(ValidateUtil.isStringValid(residenceAward.getAttachment_name()) ? "已上传" : "-");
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
     * Eight columns; the member count is concatenated to text and the publish status is copied as
     * text.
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
            data.add(StringUtils.cutString(residenceScoreAward.getContent(), 30));
            data.add(residenceScoreAward.getMemberNum() + "");
            data.add(residenceScoreAward.getAddName());
            data.add(residenceScoreAward.getAddDate());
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
            data.add(assetLend.getAlteration_number() + "");
            data.add(assetLend.getLend_number() + "");
            data.add(assetLend.getAsset_no());
            data.add(assetLend.getAsset_type_text());
            data.add(assetLend.getMaterial_type_text());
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
            data.add(StringUtils.cutString(awardStu.getContent(), 20));
            data.add(ValidateUtil.isStringValid(awardStu.getAttachmentName()) ? "已上传" : "-");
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
        for (ResidenceScoreAwardStu awardStu : list) {
            ArrayList<String> data = new ArrayList<>();
            dataList.add(data);
            data.add(awardStu.getStuName());
            data.add(awardStu.getGradeClassName());
            data.add(awardStu.getResidenceName());
            data.add(awardStu.getScore() + "");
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
            data.add(residenceNotice.isTop() ? "是" : "否");
            data.add(residenceNotice.isPublish() ? "是" : "否");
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
            data.add(StringUtils.cutString(gateForbid.getNames(), 25));
            data.add(gateForbid.getAccessTypeStr());
        }

        return tableData;
    }

    /**
     * 封装泊车预约列表数据
     */
    public static LockTableData generateParkingReservationTableData(List<ParkingReservation> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader=new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("车库");
        tableHeader.add("车牌号");
        tableHeader.add("手机号");
        tableHeader.add("联系人");
        tableHeader.add("允许进出次数");
        tableHeader.add("是否收费");
        tableHeader.add("预约方式");
        tableHeader.add("开始时间");
        tableHeader.add("结束时间");
        ArrayList<String> temp;
        for(ParkingReservation data:dataList){
            temp=new ArrayList<>();
            temp.add(data.getParkName());
            temp.add(data.getPlateNo());
            temp.add(data.getPhoneNo());
            temp.add(data.getOwner());
            temp.add(data.getAllowTimes()==0?"单次":"多次");
            temp.add(data.isCharge()?"收费":"免费");
            // Only resvWay 5 and 6 get labels; any other value leaves the cell "". Example: 6
            // gives 访客预约 and 1 gives "".
            String resvWayStr = "";
            if (data.getResvWay() == 5)
                resvWayStr = "第三方预约";
            else if (data.getResvWay() == 6)
                resvWayStr = "访客预约";
            temp.add(resvWayStr);
            temp.add(data.getStartTime());
            temp.add(data.getEndTime());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装我的公开课列表数据
     */
    public static LockTableData generateMyOpenLessonTableData(List<OpenLesson> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("校区");
        tableHeader.add("学年学期");
        tableHeader.add("公开课课题");
        tableHeader.add("开课老师");
        tableHeader.add("指导老师");
        tableHeader.add("开课班级");
        tableHeader.add("开课学科");
        tableHeader.add("开课日期");
        tableHeader.add("开课课节");
        tableHeader.add("审核状态");
        tableHeader.add("申报日期");
        tableHeader.add("开课证明");
        ArrayList<String> temp;
        for (OpenLesson data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getCampusText());
            temp.add(data.getYearTermText());
            temp.add(StringUtils.cutString(data.getLessonTitle(), 20));
            temp.add(data.getTeacherName());
            temp.add(data.getGuideTeacherName());
            temp.add(data.getClassName());
            temp.add(data.getCourseName());
            temp.add(data.getTeachingDate());
            temp.add(data.getTeachingDateStr());
            temp.add(data.getAuditStatusText());
            temp.add(data.getAddDate());
            temp.add(data.getPenaltyProjectStatus());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装年级工作安排列表数据
     */
    public static LockTableData generateGradeWorkTableData(List<GradeWork> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("年级");
        tableHeader.add("类型");
        tableHeader.add("工作安排标题");
        tableHeader.add("工作安排内容");
        tableHeader.add("工作安排日期");
        tableHeader.add("天数");
        tableHeader.add("是否启用");
        ArrayList<String> temp;
        for (GradeWork data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getGrade_name());
            temp.add(data.getWorkTypeStr());
            temp.add(data.getName());
            temp.add(StringUtils.cutString(data.getContent(), 20));
            temp.add(data.getWorkDateStr());
            temp.add(data.getTotalDay() == null ? "-" : "" + data.getTotalDay());
            temp.add(data.isUse_status() ? "是" : "否");
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装公开课列表数据
     */
    public static LockTableData generateOpenLessonTableData(List<OpenLesson> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("校区");
        tableHeader.add("学年学期");
        tableHeader.add("公开课课题");
        tableHeader.add("开课老师");
        tableHeader.add("指导老师");
        tableHeader.add("开课班级");
        tableHeader.add("开课学科");
        tableHeader.add("开课日期");
        tableHeader.add("开课课节");
        ArrayList<String> temp;
        for (OpenLesson data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getCampusText());
            temp.add(data.getYearTermText());
            temp.add(StringUtils.cutString(data.getLessonTitle(), 20));
            temp.add(data.getTeacherName());
            temp.add(data.getGuideTeacherName());
            temp.add(data.getClassName());
            temp.add(data.getCourseName());
            temp.add(data.getTeachingDate());
            temp.add(data.getTeachingDateStr());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装公开课听课列表数据
     */
    public static LockTableData generateOpenLessonListenTableData(List<OpenLessonListen> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("听课老师");
        tableHeader.add("听课感想");
        tableHeader.add("证明材料");
        tableHeader.add("备注");
        tableHeader.add("记录时间");
        ArrayList<String> temp;
        for (OpenLessonListen data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getTeacherName());
            temp.add(StringUtils.cutString(data.getListenFeeling(), 20));
            temp.add(ValidateUtil.isStringValid(data.getProveAttachmentName()) ? "已上传" : "-");
            temp.add(data.getNote());
            temp.add(data.getAddDate());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装学生服务记录有效服务记录列表数据
     */
    public static LockTableData generateServerRecordableData(List<SchoolServiceRecordVo> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("记录时间");
        tableHeader.add("星期");
        tableHeader.add("记录类别");
        tableHeader.add("学生子类型");
        tableHeader.add("变更后学生子类型");
        tableHeader.add("合计课时");
        tableHeader.add("合计费用");
        ArrayList<String> temp;
        for (SchoolServiceRecordVo data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getRecordDate());
            temp.add(data.getWeekName());
            temp.add(data.getTypeName());
            temp.add(StringUtils.cutString(data.getSubTypeStr(), 20));
            temp.add(StringUtils.cutString(data.getNewSubTypeStr(), 20));
            temp.add("" + data.getPeriodNum());
            temp.add("" + data.getPeriodPrice());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装学生服务记录无效服务记录列表数据
     */
    public static LockTableData generateUnValidServerRecordableData(List<SchoolServiceRecordVo> dataList){
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader=new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("记录时间");
        tableHeader.add("星期");
        tableHeader.add("记录类别");
        tableHeader.add("变更后学生子类型");
        ArrayList<String> temp;
        for(SchoolServiceRecordVo data:dataList){
            temp=new ArrayList<>();
            temp.add(data.getRecordDate());
            temp.add(data.getWeekName());
            temp.add(data.getTypeName());
            temp.add(StringUtils.cutString(data.getNewSubTypeStr(), 20));
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装我的听课展示列表
     */
    public static LockTableData generateMyOpenLessonListenTableData(List<OpenLessonListen> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("校区");
        tableHeader.add("学年学期");
        tableHeader.add("公开课课题");
        tableHeader.add("开课老师");
        tableHeader.add("开课班级");
        tableHeader.add("开课学科");
        tableHeader.add("开课日期");
        tableHeader.add("开课课节");
        tableHeader.add("听课老师");
        tableHeader.add("听课感想");
        tableHeader.add("证明材料");
        tableHeader.add("审核状态");
        tableHeader.add("记录时间");
        ArrayList<String> temp;
        for (OpenLessonListen data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getCampusText());
            temp.add(data.getYearTermText());
            temp.add(StringUtils.cutString(data.getLessonTitle(), 20));
            temp.add(data.getTeacherName());
            temp.add(data.getClassName());
            temp.add(data.getCourseName());
            temp.add(data.getTeachingDate());
            temp.add(data.getTeachingDateStr());
            temp.add(data.getTeacherName());
            temp.add(data.getListenFeeling());
            temp.add(ValidateUtil.isStringValid(data.getProveAttachmentName()) ? "已上传" : "-");
            temp.add(data.getAuditStatusText());
            temp.add(data.getAddDate());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装教师家属列表
     */
    public static LockTableData generatePersonFamilyTableData(List<PersonFamily> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("关联教师");
        tableHeader.add("家属姓名");
        tableHeader.add("家属电话");
        tableHeader.add("审核状态");
        ArrayList<String> temp;
        for (PersonFamily data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getRelateName());
            temp.add(data.getName());
            temp.add(data.getMobile());
            temp.add(data.getStatusStr());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装外来人员列表
     */
    public static LockTableData generateOutsiderTableData(List<Outsider> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("姓名");
        tableHeader.add("所属单位");
        tableHeader.add("电话");
        tableHeader.add("人员类型");
        tableHeader.add("启用时间");
        tableHeader.add("到期时间");
        tableHeader.add("电子照片");
        tableHeader.add("车牌号");
        ArrayList<String> temp;
        for (Outsider data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getName());
            temp.add(StringUtils.cutString(data.getBelong_unit(), 12));
            temp.add(data.getMobile());
            temp.add(data.getTypeStr());
            temp.add(data.getBegin_date());
            temp.add(data.getEnd_date());
            temp.add(ValidateUtil.isStringValid(data.getFace_path()) ? "已上传" : "-");
            temp.add(data.getPlate_no());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装校园荣誉列表
     */
    public static LockTableData generateSchoolHonorData(List<SchoolHonor> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("获奖日期");
        tableHeader.add("获奖荣誉项目");
        tableHeader.add("级别");
        tableHeader.add("获奖集体");
        tableHeader.add("授奖部门");
        tableHeader.add("证书/奖状/奖牌");
        tableHeader.add("文件");
        tableHeader.add("添加人");
        tableHeader.add("添加日期");
        ArrayList<String> temp;
        for (SchoolHonor honor : dataList) {
            temp = new ArrayList<>();
            temp.add(honor.getHonorDateStr());
            temp.add(honor.getHonorName());
            temp.add(honor.getHonorLevelStr());
            temp.add(honor.getCollectiveName());
            temp.add(honor.getDepartment());
            temp.add(ValidateUtil.isStringValid(honor.getCertificateName()) ? "已上传" : "-");
            temp.add(ValidateUtil.isStringValid(honor.getAttachmentName()) ? "已上传" : "-");
            temp.add(honor.getAddName());
            temp.add(honor.getAddDate());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装车辆登记列表
     */
    public static LockTableData generateVehicleTableData(List<Vehicle> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("使用人");
        tableHeader.add("使用人类型");
        tableHeader.add("登记人");
        tableHeader.add("车牌号");
        tableHeader.add("行驶证");
        tableHeader.add("关系证明");
        tableHeader.add("启用时间");
        tableHeader.add("到期时间");
        tableHeader.add("说明");
        tableHeader.add("审核状态");
        ArrayList<String> temp;
        for (Vehicle data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getOwner());
            temp.add(data.getOwnerTypeStr());
            temp.add(data.getRelateName());
            temp.add(data.getPlateNo());
            temp.add(ValidateUtil.isStringValid(data.getDrivingLicense()) ? "已上传" : "-");
            temp.add(ValidateUtil.isStringValid(data.getRelationshipEvidence()) ? "已上传" : "-");
            temp.add(data.getStartTime());
            temp.add(data.getEndTime());
            temp.add(StringUtils.cutString(data.getNote(), 20));
            temp.add(data.getStatusStr());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装宿管我的管理列表数据
     */
    public static LockTableData generatePatrolTableData(List<ResidenceMyManage> dataList) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("宿舍名称");
        tableHeader.add("巡查日期");
        tableHeader.add("巡查情况");
        tableHeader.add("所在楼宇");
        tableHeader.add("楼层");
        tableHeader.add("生管老师");
        tableHeader.add("宿舍舍长");
        tableHeader.add("当天值日生");
        ArrayList<String> temp;
        for (ResidenceMyManage data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getName());
            temp.add(data.getRecordDate());
            temp.add(data.getRecordTypeStr());
            temp.add(data.getBuilding_name());
            temp.add("" + data.getFloor());
            temp.add(StringUtils.cutString(data.getResidence_master(), 8));
            temp.add(data.getResidence_stu_master());
            temp.add(data.getStudentOnDutyNames());
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * 封装宿舍巡查列表数据
     *
     * @param isMaster 是否显示所在楼宇列和楼层列
     */
    public static LockTableData generatePatrolRecordTableData(List<ResidencePatrolRecord> dataList, boolean isMaster) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("巡查日期");
        tableHeader.add("宿舍名称");
        tableHeader.add("巡查情况");
        if (isMaster) {
            tableHeader.add("所在楼宇");
            tableHeader.add("楼层");
        }
        tableHeader.add("巡查照片");
        tableHeader.add("巡查说明");
        tableHeader.add("巡查记录人");
        tableHeader.add("巡查记录时间");
        tableHeader.add("整改记录人");
        tableHeader.add("整改记录时间");
        tableHeader.add("整改照片");
        ArrayList<String> temp;
        for (ResidencePatrolRecord data : dataList) {
            temp = new ArrayList<>();
            temp.add(data.getRecordDate());
            temp.add(data.getResidenceName());
            temp.add(data.getRecordTypeStr());
            // Must test the same flag as the header, or every later cell shifts under the wrong
            // title.
            if (isMaster) {
                temp.add(data.getBuilding_name());
                temp.add("" + data.getFloor());
            }
            temp.add(ValidateUtil.isStringValid(data.getAttachmentUrl()) ? "已上传" : "-");
            temp.add(data.getNote());
            temp.add(data.getAddName());
            temp.add(data.getAddDate());
            temp.add(data.getUpdateUserName());
            temp.add(data.getUpdateRecordDate());
            temp.add(ValidateUtil.isStringValid(data.getUpdateAttachmentUrl()) ? "已上传" : "-");
            tableList.add(temp);
        }
        return lockTableData;
    }

    /**
     * Fourteen columns. The row uses a raw ArrayList, so cell types are not checked at compile
     * time.
     */
    public static LockTableData generateResidenceStuQuitListTableData(List<ResidenceRegisterStu> list) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();
        ArrayList<String> title_list = new ArrayList<>();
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
            // Example: building A1 and residence 302 give "A1-302", a residence alone gives "302",
            // and neither gives "-".
            if (ValidateUtil.isStringValid(item.getBuildingName())
                    && ValidateUtil.isStringValid(item.getResidenceName())) {
                building_residence = item.getBuildingName() + "-" + item.getResidenceName();
            } else if (ValidateUtil.isStringValid(item.getResidenceName())) {
                building_residence = item.getResidenceName();
            }
            cells.add(building_residence);

            // A null bed number shows "-".
            cells.add(item.getResidence_bed_no() != null ? "" + item.getResidence_bed_no() : "-");
            cells.add(item.getGradeClassName());
            cells.add(item.getSeat_no() + "");
            // Sex 1 shows 男 and any other value 女.
            cells.add(item.getSex() == 1 ? "男" : "女");
            cells.add(item.getClass_master_name());
            cells.add(item.getParent_name());
            cells.add(item.getParent_mobile());
            cells.add(item.getResidenceTotalScore() + "");
            // The three notice flags each show 已下发 or "-".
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
        // Five columns copied as they are: term, name, reward type, status and issue date.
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
            List<ResidenceStuScoreDetail> list) {
        // Four columns; unlike generateStuResidenceScoreTableData the score has no plus sign, and
        // content goes through cutString with 20.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();
        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("日期");
        title_list.add("分值");
        title_list.add("类型");
        title_list.add("内容");

        for (ResidenceStuScoreDetail item : list) {
            ArrayList cells = new ArrayList<>();
            cells.add(item.getScoreDateStr());
            cells.add(item.getScore() + "");
            cells.add(item.getScoreType());
            cells.add(StringUtils.cutString(item.getContent(), 20));
            vertical_list.add(cells);
        }
        return lockTableData;
    }

    /**
     * 住宿:进出门记录
     */
    public static LockTableData generateResidenceGateDoorRecordTableData(List<GateDoorRecord> list) {
        // Nine columns; the student name comes from the operator name, the door name from getName
        // and its position from getRelateName.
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
        // Four columns; school type goes through cutString with 20 and the receiver list with 28.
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
        // Nine columns; the reason goes through cutString with 20.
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
        // Fifteen columns of after-school service details per student, most of them copied as the
        // getters give them.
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
            cells.add(StringUtils.cutString(item.getStudentTypeSubStr(), 20));
            cells.add(item.getHasSchoolServiceStr());
            cells.add(item.getTotalPeriodNum());
            cells.add(item.getTotalPeriodPrice());

            // Each adjustment cell joins period count and price, e.g. "4" and "120" give
            // "4课时120元", and shows "-" when the period text is rejected by
            // ValidateUtil.isStringValid; the price itself is not checked.
            cells.add(ValidateUtil.isStringValid(item.getAddPeriod()) ? item.getAddPeriod() + "课时"
                    + item.getAddPrice() + "元" : "-");
            cells.add(ValidateUtil.isStringValid(item.getReducePeriod()) ? item.getReducePeriod() + "课时"
                    + item.getReducePrice() + "元" : "-");

            cells.add(item.getRealPeriodPrice());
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
        // Six columns; zone and type text go through cutString with 20, the receiver with 33, and
        // the read flag shows 已收文 or 未收文.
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
            cells.add(StringUtils.cutString(item.getSchoolReceiver(), 33));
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
        // receiver_id switches the second column: when it is non-null the column shows whether the
        // document was forwarded, otherwise whether it was read; header and rows test the same
        // value, so they stay aligned.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> vertical_list = lockTableData.getList();

        ArrayList<String> title_list = new ArrayList<>();
        vertical_list.add(title_list);
        title_list.add("发文标题");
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
            cells.add(StringUtils.cutString(item.getTitle(), 15));
            if (receiver_id != null) {
                // Example: a forwarding count of 2 gives 已呈办 and 0 gives 未呈办.
                cells.add(item.getForwarding_num() > 0 ? "已呈办" : "未呈办");
            } else {
                cells.add(item.getReaded() ? "已阅办" : "未阅办");
            }
            cells.add(item.getSender_name());
            cells.add(item.getSend_priority_text());

            cells.add(StringUtils.cutString(item.getContent(), 15));
            // The main file shows only whether its name exists, and the attachment column only
            // whether getFileList passes ValidateUtil.isListValid.
            cells.add(ValidateUtil.isStringValid(item.getMain_file_name()) ? "已上传" : "-");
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
        // Six columns; the title and receiver list go through cutString with 18, and the two
        // counts are concatenated to text.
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
        // Five columns; the summary goes through cutString with 25.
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
            cells.add(StringUtils.cutString(item.getAbstractStr(), 25));
            cells.add(item.getSendText());
            cells.add(item.getAdd_name());
            cells.add(item.getAdd_date());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    public static LockTableData generateResidenceRegisterForMasterTableData(
            List<ResidenceRegisterStu> list) {
        // Six columns copied as they are: name, register status, sex text, type, sub-type and
        // date.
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
        // Ten columns; the seat number is concatenated to text and a null bed number shows "-".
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
            cells.add(item.getResidence_bed_no() == null ? "-" : "" + item.getResidence_bed_no());
            cells.add(item.getStudentTypeStr());
            cells.add(item.getStudentTypeSubStr());
            cells.add(item.getRegister_date());

            vertical_list.add(cells);
        }
        return lockTableData;
    }

    public static LockTableData generateResidenceStudentTableData(List<ResidenceStudent> mlist) {
        // Thirteen columns; sex 1 shows 男 and any other value 女, a null bed number becomes "", and
        // the personal score is concatenated to text.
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
        head.add("班主任");
        head.add("监护人");
        head.add("监护人电话");
        head.add("类型");
        head.add("子类型");
        head.add("所在宿舍");
        head.add("床位");
        head.add("个人积分");

        for (ResidenceStudent e : mlist) {
            ArrayList row = new ArrayList<>();
            row.add(e.getName());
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
            row.add(e.getResidence_bed_no() == null ? "" : e.getResidence_bed_no() + "");
            row.add(e.getPerson_score() + "");
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateResidenceFaceRecordTableData(List<DoorFaceRecord> mlist) {
        // Four columns; the student is the operator name, the device position comes from getName,
        // and the details go through cutString with 20.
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
            row.add(e.getOperator_name());
            row.add(e.getRecord_time());
            row.add(e.getName());
            row.add(StringUtils.cutString(e.getDetalis(), 20));
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateResidenceLeaveRecordTableData(List<TableContentRecord> mlist) {
        // Three columns; the summary goes through cutString with 20.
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
        // Six columns; the total deduction is concatenated to text.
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

    public static LockTableData generateResidenceWalkStudentTableData(List<ResidenceStudent> mlist) {
        // Seven-column subset of generateResidenceStudentTableData, without master, guardian,
        // residence, bed and score.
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
        // Five columns; the count is concatenated to text.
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
        // Six columns; the lock, upload and supplement flags show 是 or 否.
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
            row.add(e.isLock() ? "是" : "否");
            row.add(e.isNeed_upload() ? "是" : "否");
            row.add(e.isReplenish() ? "是" : "否");
            data.add(row);
        }
        return userList;
    }

    /**
     * One row per project under review, after the header; SubjectReviewListActivity maps table row
     * r to list index r - 1.
     */
    public static LockTableData generateSubjectReviewTableData(List<SubjectReviewListItem> list) {
        LockTableData userList = new LockTableData();
        userList.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> data = userList.getList();

        ArrayList<String> head = new ArrayList<>();
        data.add(head);
        head.add("课题名称");

        for (SubjectReviewListItem e : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(e.getName());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateDkLessonTableData(List<DkLesson> list) {
        // Five columns copied as they are: date, class, course, lesson and substitute teacher.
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
        // Three columns; sex 1 shows 男 and any other value 女.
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
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getCourse_name());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateCareerPlanTableData(List<StuPlan> list) {
        // Five columns copied as they are: title, status text, begin, end and created date.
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
        // Seven columns; the change period shows begin 至 end when the begin date passes
        // ValidateUtil.isStringValid, else "-", and the end date is not checked on its own.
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
            row.add(ValidateUtil.isStringValid(e.getChange_begin_date())?(e.getChange_begin_date() + "至" + e.getChange_end_date()):"-");
            row.add(e.getRange_type_str());
            row.add(e.getTutor_name_list());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateCourseMaterialTableData(List<OptionalCourseStudyMaterial> list) {
        // Six columns copied as they are; the content is added in full.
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

    public static ArrayList<ArrayList<String>> generateOptionalCourseStudyTableData(List<OptionalCourseStudy> list) {
        // Returns bare rows with seven columns; name, class and room go through cutString with 8,
        // 5 and 5, and a null seat number becomes "".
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
            row.add(StringUtils.cutString(e.getCourse_name(), 8));
            row.add(StringUtils.cutString(e.getClass_name(), 5));
            row.add(e.getTeacher_name_list());
            row.add(e.getElectives_stu_seat_no() != null ? "" + e.getElectives_stu_seat_no() : "");
            row.add(e.getLessons_date());
            row.add(StringUtils.cutString(e.getClass_room_name(), 5));
            row.add(e.getAudit_state_text());
            data.add(row);
        }
        return data;
    }

    public static LockTableData generateQuestionnaireReviewTableData(List<QuestionnaireReviewList> list) {
        // Six columns; the time range cell puts the start on one line and "~" plus the end on the
        // next.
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
            row.add(e.getStart_date() + "\n" + "~" + e.getEnd_date());
            data.add(row);
        }
        return userList;
    }

    public static LockTableData generateFinishedTutorTaskTableData(List<FinishedTutorTask> list) {
        // Seven columns copied as they are, from title to completion status.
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
        // Five columns copied as they are; the status comes last here, unlike
        // generateCareerPlanTableData.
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
        // Twelve columns; sex 1 shows 男 and any other value 女, and the seat number and six counts
        // are concatenated to text.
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

        for (StuStatisticsList e : list) {
            ArrayList row = new ArrayList<>();
            row.add(e.getName());
            row.add(e.getSex() == 1 ? "男" : "女");
            row.add(e.getGrade_class_name());
            row.add(e.getNo());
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

    public static ArrayList<ArrayList<String>> generateStudyLearningTableData(List<StudyLearningList> data, int type) {
        // Returns bare rows. When type is 1 a study status column is added before the apply date
        // in both header and rows; any other type leaves it out, so the two stay aligned.
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        ArrayList<String> head = new ArrayList<>();
        list.add(head);
        head.add("研究性学习课题");
        head.add("归属学期");
        head.add("课题负责人");
        head.add("指导老师");
        head.add("课题组成员");
        head.add("课题申请文件");
        head.add("课题状态");
        if (type == 1) {
            head.add("研究状态");
        }
        head.add("申请时间");
        StudyLearningList bean;
        int i = 0, size = data.size();
        for (; i < size; i++) {
            bean = data.get(i);
            ArrayList<String> arr = new ArrayList<>();
            // The title goes through insertLineFeedNew with 7, members and file name through
            // cutString with 5, and the apply date through removeTimeText.
            arr.add(StringUtils.insertLineFeedNew(bean.getStudy_title(), 7));
            arr.add(bean.getSchool_year_term());
            arr.add(bean.getCreated_by());
            arr.add(bean.getTeacher_name());
            arr.add(StringUtils.cutString(bean.getMember_name_list(), 5));
            arr.add(StringUtils.cutString(bean.getApply_file_name(), 5));
            arr.add(bean.getProjects_status_text());
            if (type == 1) {
                arr.add(bean.getStudy_status_text());
            }
            arr.add(StringUtils.removeTimeText(bean.getApply_date()));
            list.add(arr);
        }
        return list;
    }

    public static LockTableData generateTodoTaskTableData(List<TodoTableTask> data) {
        // Five columns; the table type number is turned into its label by getTableTypeName, which
        // gives "" for an unknown type.
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> head = new ArrayList<>();
        list.add(head);
        head.add("任务名称");
        head.add("表格名称");
        head.add("表格类型");
        head.add("开始时间");
        head.add("结束时间");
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

    public static LockTableData generateHandledTaskTableData(List<HandledTableTask> data) {
        // Five columns; type label via getTableTypeName, then status text and summary as given.
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> head = new ArrayList<>();
        list.add(head);
        head.add("任务名称");
        head.add("表格名称");
        head.add("表格类型");
        head.add("状态");
        head.add("摘要");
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

    public static LockTableData generateFillHistoryTableData(String belongTypeText, List<TableFillRecord> data, List<SimpleBean2> statusList) {
        // Four columns; the first header is the caller's belongTypeText. Belonging name, table
        // name and summary go through cutString with 5, 6 and 7.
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
            String status = "";
            SimpleBean2 itemData;
            // The status label is the text of the first statusList entry whose value equals the
            // record's status; an invalid list or no match leaves "".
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

    public static LockTableData generateWritableTableData(List<WritableTableList> data) {
        // Three columns; the type number becomes its label through getTableTypeName.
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
     * with seven. Any other type returns an empty list with no header row, because head is only
     * added inside a case.
     */
    public static ArrayList<ArrayList<String>> generateRoomTableData(List<RoomList.RowsBean> data,int type) {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        ArrayList<String> head = new ArrayList<>();
        switch (type) {
            case 1:
                list.add(head);
                head.add("场馆(室)名称");
                head.add("所在楼宇");
                head.add("所在楼层");
                head.add("详细地址");
                head.add("使用学科");
                head.add("容纳人数");
                head.add("管理人员");
                head.add("监控1");
                head.add("监控2");
                head.add("启用");
                head.add("允许预定");
                RoomList.RowsBean bean;
                for (int i = 0, size = data.size(); i < size; i++) {
                    bean = data.get(i);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(StringUtils.insertLineFeedNew(bean.getName(), 8));
                    arr.add(StringUtils.insertLineFeedNew(bean.getBuilding_name(), 8));
                    arr.add(bean.getFloor() + "");
                    arr.add(StringUtils.insertLineFeedNew(bean.get_address_title(), 6));
                    arr.add(bean.getCourse_name());
                    arr.add(bean.getPerson_count() + "");
                    arr.add(bean.getMaster_name());
                    // Each camera port shows 在线 when non-zero and "" when zero.
                    arr.add(bean.getCamera_port_1() != 0 ? "在线" : "");
                    arr.add(bean.getCamera_port_2() != 0 ? "在线" : "");
                    arr.add(bean.getIs_active() ? "是" : "否");
                    arr.add(bean.isAllow_book() ? "是" : "否");
                    list.add(arr);
                }
                break;
            case 2:
                list.add(head);
                head.add("宿舍名称");
                head.add("所在楼宇");
                head.add("所在楼层");
                head.add("详细地址");
                head.add("可容纳人数");
                head.add("启用");
                head.add("允许预定");
                RoomList.RowsBean dormitory;
                for (int i = 0, size = data.size(); i < size; i++) {
                    dormitory = data.get(i);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(StringUtils.insertLineFeedNew(dormitory.getName(), 8));
                    arr.add(StringUtils.insertLineFeedNew(dormitory.getBuilding_name(), 6));
                    arr.add(dormitory.getFloor() + "");
                    arr.add(StringUtils.insertLineFeedNew(dormitory.get_address_title(), 6));
                    arr.add(dormitory.getPerson_count() + "");
                    arr.add(dormitory.getIs_active() ? "是" : "否");
                    arr.add(dormitory.isAllow_book() ? "是" : "否");
                    list.add(arr);
                }
                break;
        }
        return list;
    }

    public static LockTableData generateStuResidenceTableData(List<StuResidence> data) {
        // Six columns; the four text cells use StringUtils.insertLineFeed rather than
        // insertLineFeedNew, each with 5, and the two counts are concatenated to text.
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = tableData.getList();
        ArrayList<String> head = new ArrayList<>();
        list.add(head);
        head.add("宿舍名称");
        head.add("所在楼宇");
        head.add("详细地址");
        head.add("生管人员");
        head.add("可住宿人数");
        head.add("当前住宿人数");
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

    public static LockTableData generateStuResidenceAttendanceRecordTableData(List<StuResidenceAttendanceRecord> data) {
        // Seven columns; the class name goes through cutString with 5 and the attendance column
        // uses the readable type text.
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

    public static LockTableData generateStuResidenceAttendanceRecordTableData2(List<StuResidenceAttendanceRecord> data) {
        // Three columns; the attendance column here takes the raw attendance type rather than
        // attendance_type_str.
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

    public static LockTableData generateTeacherBaseProfileTableData(List<TeacherBaseProfile> data) {
        // Five columns; sex 1 shows 男 and any other value 女.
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
            arrayList.add(bean.getSex() == 1 ? "男" : "女");
            arrayList.add(bean.getBirthday());
            arrayList.add(bean.getMobile());
            list.add(arrayList);
        }
        return lockTableData;
    }

    public static LockTableData generateTeacherBusinessProfileTableData(List<TeacherBusinessProfile> data) {
        // Three columns; the name goes through cutString with 12, and the active flag shows 启用 or
        // 停用.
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
            teacherArr.add(bean.getTypeText() + "");
            teacherArr.add(bean.isIs_active() ? "启用" : "停用");
            list.add(teacherArr);
        }
        return lockTableData;
    }

    public static LockTableData generateStuFillDetailTableData(List<StuFillDetail> data, int type) {
        // When type is 24 a course names column is added to both header and rows; a row counts as
        // filled, 是, when its id is non-null.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> rows = lockTableData.getList();
        ArrayList<String> arr = new ArrayList<>();
        rows.add(arr);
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
            list.add(stuFillDetail.getId() == null ? "否" : "是");
            list.add(stuFillDetail.getAbs());
            rows.add(list);
        }
        return lockTableData;
    }

    public static LockTableData generateMyselfScoreTableData(List<MyselfScore> data) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        // Reads the static ConstantsData.loginData, which must be set before the call; header and
        // rows both test showRank, giving eight columns when it is true and seven otherwise.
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
            // Score type 1 to 3 becomes its label through getScoreTypeText; other values give "".
            subArr.add(getScoreTypeText(myselfScore.getCourse_score_type()));
            subArr.add(getScoreText(myselfScore.getTotal_score()));
            // A level rejected by ValidateUtil.isStringValid shows "-".
            subArr.add(ValidateUtil.isStringValid(myselfScore.getLevel_score()) ? myselfScore.getLevel_score() : "-");
            subArr.add(getScoreText(myselfScore.getClass_average()));
            subArr.add(getScoreText(myselfScore.getGrade_average()));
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
     * Null gives "" and 7 gives "7"; contrast getScoreText, which shows "-" for null.
     */
    private static String integer2String(Integer intValue) {
        return intValue == null ? "" : "" + intValue;
    }

    /**
     * Null gives "-"; 88.5 gives "88.5", and 90.0 gives "90.0" because Double's text keeps the
     * decimal.
     */
    private static String getScoreText(Double score) {
        return score == null ? "-" : score + "";
    }

    public static LockTableData generateExamInfoTableData(List<ExaminationInfo> data) {
        // Six columns; the classroom name and exam seat are concatenated to text.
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
            ArrayList<String> row = new ArrayList<>();
            row.add(bean.getCourse_name());
            row.add(bean.getClassroom_name() + "");
            row.add(bean.getClassroom_alias());
            row.add(bean.getExamination_seat_no() + "");
            row.add(bean.getBegin_date());
            row.add(bean.getEnd_date());
            list.add(row);
        }
        return lockTableData;
    }

    public static LockTableData generateExaminationStuTableData(List<ExaminationStuInfo> data) {
        // Four columns; both seat numbers are concatenated to text.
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
            ArrayList<String> row = new ArrayList<>();
            row.add(bean.getStu_name());
            row.add(bean.getExamination_seat_no() + "");
            row.add(bean.getGrade_class_name());
            row.add(bean.getSeat_no() + "");
            list.add(row);
        }
        return lockTableData;
    }

    public static LockTableData generateStuFillStatusTableData(List<StudentFillStatus> data) {
        // Four columns; name and fill names go through insertLineFeedNew with 6, and the active
        // flag shows 启用 or 停用.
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
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeedNew(bean.getName(), 6));
            row.add(StringUtils.insertLineFeedNew(bean.getFill_names(), 6));
            row.add(bean.getTypeText() + "");
            row.add(bean.isIs_active() ? "启用" : "停用");
            list.add(row);
        }
        return lockTableData;
    }

	/**
	 * 班级成员（学生对象）列表
	 * @param memberList
	 * @return
	 */
	public static LockTableData generateStudyLearningMemberListTableData(List<MemberList> memberList){
		// Four columns; the seat number is concatenated to text.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("班级");
		headerList.add("学号");
		headerList.add("座号");
		for(MemberList member:memberList){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(member.getName());
			itemList.add(member.getClass_name());
			itemList.add(member.getNo());
			itemList.add(member.getSeat_no()+"");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 表格任务列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTableTaskTableData(List<TableTaskList.RowsBean> rows){
		// Five columns; the type label comes from getTableTypeName.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务名称");
		headerList.add("表格名称");
		headerList.add("表格类型");
		headerList.add("开始时间");
		headerList.add("结束时间");
		for(TableTaskList.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(row.getTable_name());
			itemList.add(getTableTypeName(row.getTable_type()));
			// Begin and end times are cut to their first ten characters, so each must be non-null
			// and at least ten characters long, or substring throws.
			itemList.add(row.getBegin_time().substring(0,10));
			itemList.add(row.getEnd_time().substring(0,10));
			list.add(itemList);
		}
		return result;
	}

	/**
	 * Returns the text of the first TableTypeEnum entry whose value equals table_type, or "" when
	 * none does; each entry needs an integer "value", since it is unboxed into an int.
	 */
	private static String getTableTypeName(int table_type){
		JSONArray jsonArray=TableTypeEnum.getJSONArray();
		for(int i=0;i<jsonArray.size();i++){
			JSONObject jsonObject=(JSONObject) jsonArray.get(i);
			String text=jsonObject.getString("text");
			int value=jsonObject.getInteger("value");
			if(value==table_type){
				return text;
			}
		}
		return "";
	}

	/**
	 * 表格任务填写情况列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTableTaskFillStatusTableData(List<TableTaskFillStatus.RowsBean> rows){
		// Three columns; the done flag shows 已填写 or 未填写.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("填写人");
		headerList.add("办理状态");
		headerList.add("填写时间");
		for(TableTaskFillStatus.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getOp_name());
			itemList.add(row.isDone()?"已填写":"未填写");
			itemList.add(row.getOp_date());
			list.add(itemList);
		}
		return result;
	}


	/**
	 * 学生总表学生列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateStudentOverallProfileTableData(List<StudentOverallProfile> rows){
		// Six columns of student profile data.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("姓名");
		headerList.add("班级");
		headerList.add("学号");
		headerList.add("证件号码");
		headerList.add("性别");
		headerList.add("学生状态");
		for(StudentOverallProfile row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(row.getClass_name());
			itemList.add(row.getNo());
			itemList.add(row.getIdentity_no());
			String sex="";
			// Sex 1 gives 男, 2 gives 女, and any other value leaves "".
			if(row.getSex()==1){
				sex="男";
			}
			if(row.getSex()==2){
				sex="女";
			}
			itemList.add(sex);
			// Status 1 shows 正常 and every other value 不正常.
			String status=row.getStatus()==1?"正常":"不正常";
			itemList.add(status);
			list.add(itemList);
		}
		return result;
	}


	/**
	 * 填写情况列表
	 * @param list
	 * @return
	 */
	public static LockTableData generateFillStatusTableData(String studentDataList, List<FillStatusParam.ValuesBean> list){
		// The header holds name and seat, then one column per field, or two when the field's type
		// is 7; each student's counts are then read from keys built from the field id, so row
		// width always matches the header.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> resultList=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		resultList.add(headerList);
		headerList.add("学生姓名");
		headerList.add("座号");
		if(ValidateUtil.isListValid(list)) {
			for (int i = 0; i < list.size(); i++) {
				FillStatusParam.ValuesBean valuesBean = list.get(i);
				if(valuesBean.getType()==7){
					// Example: a type-7 field named X adds the headers "X\n(未审核)" and "X\n(审核)";
					// any other type adds "X\n记录条数".
					headerList.add(valuesBean.getName()+"\n(未审核)");
					headerList.add(valuesBean.getName()+"\n(审核)");
				}
				else{
					headerList.add(valuesBean.getName() + "\n记录条数");
				}
			}
		}
		//开始解析studentDataList，是一个JSONArray
		JSONArray studentDataJSONArray=JSON.parseArray(studentDataList);
		for(int i=0;i<studentDataJSONArray.size();i++){
			//每个JSONObject表示一个学生的数据
			JSONObject studentDataJSONObject=(JSONObject) studentDataJSONArray.get(i);
			String name=studentDataJSONObject.getString("name");
			Integer seat_no=studentDataJSONObject.getInteger("seat_no");
			ArrayList<String> itemList=new ArrayList<String>();
			if(name==null){
				name="-";
			}
			itemList.add(name);
			// A missing name or seat number shows "-".
			itemList.add(seat_no==null?"-":(""+seat_no));
			if(ValidateUtil.isListValid(list)) {
				for (int j = 0; j < list.size(); j++) {
					//开始循环填报名称
					FillStatusParam.ValuesBean valuesBean = list.get(j);
					if(valuesBean.getType()==7){
						// Example: field id 12 of type 7 reads keys "12_1" and "12_2"; a missing
						// key gives "-".
						Integer count1=studentDataJSONObject.getInteger(valuesBean.getId()+"_1");
						Integer count2=studentDataJSONObject.getInteger(valuesBean.getId()+"_2");
						itemList.add(count1==null?"-":(count1+""));
						itemList.add(count2==null?"-":(count2+""));
					}
					else{
						// Example: field id 9 of another type reads key "9".
						Integer count=studentDataJSONObject.getInteger(valuesBean.getId()+"");
						itemList.add(count==null?"-":(count+""));
					}
				}
			}
			resultList.add(itemList);
		}
		//而每个JSONObject的结构与ArrayList<FillStatusParam.ValuesBean>(valuesBeanList)对应上！！！
		return result;
	}

	/**
	 * 填写老师列表
	 * @param list
	 * @return
	 */
	public static LockTableData generateTeacherFillStatusTableData(String teacherDataList,List<FillStatusParam.ValuesBean> list){
		// Unlike the student version, every field gets two columns, read from keys id_1 and id_2
		// whatever its type.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> resultList=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		resultList.add(headerList);
		headerList.add("教师姓名");
		if(ValidateUtil.isListValid(list)) {
			for (int i = 0; i < list.size(); i++) {
				FillStatusParam.ValuesBean valuesBean = list.get(i);
				headerList.add(valuesBean.getName() + "\n(未审核)");
				headerList.add(valuesBean.getName() + "\n(审核)");
			}

		}
		//开始解析teacherDataList，是一个JSONArray
		JSONArray teacherDataJSONArray=JSON.parseArray(teacherDataList);
		// teacherDataList must be the text of a JSON array of objects; a missing name shows "-".
		for(int i=0;i<teacherDataJSONArray.size();i++){
			//每个JSONObject表示一个教师的数据
			JSONObject teacherDataJSONObject=(JSONObject) teacherDataJSONArray.get(i);
			String name=teacherDataJSONObject.getString("name");
			ArrayList<String> itemList=new ArrayList<String>();
			if(name==null){
				name="-";
			}
			itemList.add(name);
			if(ValidateUtil.isListValid(list)) {
				for (int j = 0; j < list.size(); j++) {
					//开始循环填报名称
					FillStatusParam.ValuesBean valuesBean = list.get(j);
					Integer count1=teacherDataJSONObject.getInteger(valuesBean.getId()+"_1");
					Integer count2=teacherDataJSONObject.getInteger(valuesBean.getId()+"_2");
					itemList.add(count1==null?"-":(count1+""));
					itemList.add(count2==null?"-":(count2+""));
				}
			}
			resultList.add(itemList);
		}
		//而每个JSONObject的结构与ArrayList<FillStatusParam.ValuesBean>(valuesBeanList)对应上！！！
		return result;
	}


	/**
	 * 我的导师的固定学生
	 * @param rows
	 * @return
	 */
	public static LockTableData generateMyTutorStuTableData(List<MyTutorStu> rows){
		// Seven columns; the class is grade name followed directly by class name, and the status
		// column always shows 同意.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("性别");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("学号");
		headerList.add("申请时间");
		headerList.add("申请状态");
		for(MyTutorStu row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getStu_name());
			String sex=row.getSex()==1?"男":"女";
			itemList.add(sex);
			itemList.add(row.getGrade_name()+row.getClass_name());
			itemList.add(row.getSeat_no()+"");
			itemList.add(row.getStu_no());
			itemList.add(row.getCreated_date());
			itemList.add("同意");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 待审批学生列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generate2AuditStuTableData(List<MyTutorToAuditStu> rows){
		// Seven columns; seat 0 shows "-", and audit status 1 shows 待审批 while any other value
		// shows 不同意.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("学生姓名");
		headerList.add("性别");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("学号");
		headerList.add("申请时间");
		headerList.add("申请状态");
		for(MyTutorToAuditStu row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getStu_name());
			String sex=row.getSex()==1?"男":"女";
			itemList.add(sex);
			itemList.add(row.getGrade_name()+row.getClass_name());
			itemList.add(row.getSeat_no()==0?"-":(row.getSeat_no()+""));
			itemList.add(row.getStu_no());
			itemList.add(row.getCreated_date());
			itemList.add(row.getAudit_status()==1?"待审批":"不同意");
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的填报列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateMyToFillReportListTableData(List<MyToFillReportListResult.RowsBean> rows,List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans){
		// Six columns; the fill type number is turned into text by getFillTypeText, which can give
		// null and so a null cell.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("名称");
		headerList.add("填报周期");
		headerList.add("发起人");
		headerList.add("发起时间");
		headerList.add("提交截止时间");
		headerList.add("延期时间");
		for(MyToFillReportListResult.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getName());
			itemList.add(getFillTypeText(fillTypeEnumBeans, row.getFill_type()));
			itemList.add(row.getCreate_by());
			itemList.add(row.getCreate_time());
			itemList.add(row.getEnd_time());
			itemList.add(row.getDelay_time());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * Returns the text of the first entry whose non-null value equals value by equals; a list
	 * rejected by ValidateUtil.isListValid, a null value or no match all give null.
	 */
	private static String getFillTypeText(List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans,Integer value){
		if(ValidateUtil.isListValid(fillTypeEnumBeans)&&value!=null){
			for(int i=0;i<fillTypeEnumBeans.size();i++){
				ReportEnumResult.FillTypeEnumBean fillTypeEnumBean=fillTypeEnumBeans.get(i);
				if(fillTypeEnumBean.getValue()!=null&&fillTypeEnumBean.getValue().equals(value)){
					return fillTypeEnumBean.getText();
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 我的任务
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTaskTableData(List<MyTutorTask> rows){
		// Three columns copied as they are: title, student name and created date.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务标题");
		headerList.add("适用学生");
		headerList.add("发布时间");
		for(MyTutorTask row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getTask_title());
			itemList.add(row.getStu_name());
			itemList.add(row.getCreated_date());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的任务列表（学生端）
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTask4StuTableData(List<MyTutorTask> rows){
		// Six columns copied as they are, from title to comment date.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("任务标题");
		headerList.add("导师");
		headerList.add("状态");
		headerList.add("开始时间");
		headerList.add("完成时间");
		headerList.add("点评时间");
		for(MyTutorTask row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getTask_title());
			itemList.add(row.getTeacher_name());
			itemList.add(row.getCompletion_status_text());
			itemList.add(row.getBegin_date());
			itemList.add(row.getEnd_date());
			itemList.add(row.getComment_date());
			list.add(itemList);
		}
		return result;
	}

	//学生计划
	public static LockTableData generateStuPlanTableData(List<StuPlan> rows){
		// Eight columns; the seat number is concatenated to text.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("规划标题");
		headerList.add("学生姓名");
		headerList.add("班级");
		headerList.add("座号");
		headerList.add("状态");
		headerList.add("规划开始时间");
		headerList.add("规划结束时间");
		headerList.add("添加时间");
		for(StuPlan row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getPlan_title());
			itemList.add(row.getStu_name());
			itemList.add(row.getClass_name());
			itemList.add(row.getSeat_no()+"");
			itemList.add(row.getCompletion_status_text());
			itemList.add(row.getBegin_date());
			itemList.add(row.getEnd_date());
			itemList.add(row.getCreated_date());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 任务详情列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateTaskDetailListTableData(List<TaskDetailList> rows, List<TableField> tableFields,String subject_name,boolean taskIsScore){
		// The header is subject_name, 状态, 评分 when taskIsScore, then the name of each field with
		// is_view set, in tableFields order; unlike the other builders it is filled before joining
		// the table.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		headerList.add(subject_name);
		headerList.add("状态");
		if(taskIsScore) {
			headerList.add("评分");
		}
		for(int i=0;i<tableFields.size();i++){
			TableField tableField=tableFields.get(i);
			if(tableField.isIs_view()) {
				headerList.add(tableField.getName());
			}
		}
		list.add(headerList);
		for(TaskDetailList row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(row.getSubject_name());
			itemList.add(row.getStatusText());
			if(taskIsScore) {
				// The score cell is formatted by TableUtils.getNumberValue and appears only when
				// taskIsScore, matching the optional header.
				itemList.add(TableUtils.getNumberValue(row.getData_score()));
			}
			// For each viewable field, the map entry whose key equals the field id adds its
			// nameValue, and each such value must be a JSON object. A field with no entry adds no
			// cell and a null map adds none at all, so those rows are shorter than the header.
			JSONObject jsonObject=row.getDataMap();
			if(jsonObject!=null) {
				Set<String> keySet = jsonObject.keySet();
				for(int i=0;i<tableFields.size();i++){
					TableField tableField=tableFields.get(i);
					if(tableField.isIs_view()) {
						for (String key : keySet) {
							if (("" + tableField.getId()).equals(key)) {
								itemList.add(((JSONObject) jsonObject.get(key)).getString("nameValue"));
							}
						}
					}
				}
			}
			list.add(itemList);
		}
		return result;
	}

	/**
	 * 我的查看列表
	 * @param rows
	 * @return
	 */
	public static LockTableData generateReportViewTableData(List<ReportViewResult.RowsBean> rows,List<ReportEnumResult.FillTypeEnumBean> fillTypeEnumBeans){
		// Eight columns; name and form name go through cutString with 6, and the fill type text
		// comes from getFillTypeText.
		LockTableData result=new LockTableData();
		result.setList(new ArrayList<ArrayList<String>>());
		ArrayList<ArrayList<String>> list=result.getList();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("名称");
		headerList.add("表单");
		headerList.add("发起人");
		headerList.add("发起时间");
		headerList.add("提交截止时间");
		headerList.add("延期时间");
		headerList.add("填报时间");
		headerList.add("时间状态");
		for(ReportViewResult.RowsBean row:rows){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(StringUtils.cutString(row.getName(),6));
			itemList.add(StringUtils.cutString(row.getModel_name(),6));
			itemList.add(row.getCreate_by());
			itemList.add(row.getCreate_time());
			itemList.add(row.getEnd_time());
			itemList.add(row.getDelay_time());
			itemList.add(getFillTypeText(fillTypeEnumBeans,row.getFill_type()));
			itemList.add(row.getTime_status());
			list.add(itemList);
		}
		return result;
	}

	/**
	 * Returns bare rows. A missing group master list shows "-", and a missing room list shows "".
	 */
	public static ArrayList<ArrayList<String>> generateResidenceMasterTableData(List<ResidenceMaster> residenceMasters){
		ArrayList<ArrayList<String>> list=new ArrayList<ArrayList<String>>();
		ArrayList<String> headerList=new ArrayList<String>();
		list.add(headerList);
		headerList.add("生管老师");
		headerList.add("管理间数");
		headerList.add("同组生管老师");
		headerList.add("管理宿舍");
		for(ResidenceMaster residenceMaster:residenceMasters){
			ArrayList<String> itemList=new ArrayList<String>();
			itemList.add(residenceMaster.getMaster_name());
			itemList.add(residenceMaster.getRoom_num()+"");
			String group_master_name_list="-";
			if(ValidateUtil.isStringValid(residenceMaster.getGroup_master_name_list())){
				group_master_name_list=residenceMaster.getGroup_master_name_list();
			}
			itemList.add(group_master_name_list);
			String room_name_list="";
			if(ValidateUtil.isStringValid(residenceMaster.getRoom_name_list())){
				room_name_list=residenceMaster.getRoom_name_list();
				// A room list longer than 20 characters keeps its first 20 and gains "...".
				// Example: 25 characters become 20 plus "...", 23 in all.
				if(room_name_list.length()>20){
					//如果名称字符大于20，大于20的以 ...替换
					room_name_list=room_name_list.substring(0,20)+"...";
				}
			}
			itemList.add(room_name_list);
			list.add(itemList);
		}
		return list;
	}

	/**
	 * Status 1, 2 and 3 map to labels; any other value gives "".
	 */
	public static String getReservationStatusText(int status){
		switch (status){
			case 1:
				return "待审批";
			case 2:
				return "审批通过";
			case 3:
				return "审批不通过";
		}
		return "";
	}

	/**
	 * Returns an ARGB colour for the same status codes, with alpha FF in each literal; an unknown
	 * status falls back to the colour used for status 1.
	 */
	public static int getReservationStatusTextColor(int status){
		switch (status){
			case 1:
				//待审批 灰色
				return 0xFF808080;
			case 2:
				//审批通过 绿色
				return 0xFF27AE60;
			case 3:
				//审批不通过 红色
				return 0xFFE57373;
		}
		return 0xFF808080;
	}

	/**
	 * Score types 1 to 3 map to labels and any other value to "".
	 */
	private static String getScoreTypeText(int score_type){
		switch (score_type){
			case 1:
				return "分数";
			case 2:
				return "等第";
			case 3:
				return "分数+等第";
		}
		return "";
	}
}
