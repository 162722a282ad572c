package com.zd.www.edu_app.utils;
import com.zd.www.edu_app.bean.GradeWork;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.bean.OpenLessonListen;
import com.zd.www.edu_app.bean.Outsider;
import com.zd.www.edu_app.bean.ParkingReservation;
import com.zd.www.edu_app.bean.PersonFamily;
import com.zd.www.edu_app.bean.ResidenceMyManage;
import com.zd.www.edu_app.bean.ResidencePatrolRecord;
import com.zd.www.edu_app.bean.SchoolHonor;
import com.zd.www.edu_app.bean.SchoolServiceRecordVo;
import com.zd.www.edu_app.bean.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds LockTableData tables for list screens. Row 0 holds the column titles, and each later row
 * holds one record's cells as strings in the same column order.
 */
public class DataHandleUtil {

    /**
     * 封装泊车预约列表数据
     */
    public static LockTableData generateParkingReservationTableData(List<ParkingReservation> dataList) {
        // Nine columns, one row per reservation, in the order of dataList.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        // Rows are written through the list read back from lockTableData. They end up in the
        // result only if getList returns the list set on the line above.
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader=new ArrayList<>();
        // The header row is added to the table before it is filled, so it is always row 0 and data
        // rows follow in dataList order. An empty dataList gives a table with only this header
        // row. A null dataList throws NullPointerException at the loop.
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
        // Cells are matched to headers by position only, so each row must add exactly one cell per
        // header, in header order. A new column has to be inserted at the same index in both
        // lists.
        for(ParkingReservation data:dataList){
            temp=new ArrayList<>();
            temp.add(data.getParkName());
            temp.add(data.getPlateNo());
            temp.add(data.getPhoneNo());
            temp.add(data.getOwner());
            // Only an allowTimes of exactly 0 reads 单次. Every other value, negatives included, is
            // shown as 多次.
            temp.add(data.getAllowTimes()==0?"单次":"多次");
            temp.add(data.isCharge()?"收费":"免费");
            String resvWayStr = "";
            // Only resvWay 5 and 6 have labels. Any other value still adds a cell, holding an
            // empty string, so each row keeps nine cells for the nine headers.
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
        // The first nine columns are the same as in generateOpenLessonTableData, followed by 审核状态,
        // 申报日期 and 开课证明, for twelve in all.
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
            // Long free-text fields pass through StringUtils.cutString before going into a cell.
            // The limit differs by column: 20 here, 12 for 所属单位 and 8 for 生管老师.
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
        // Seven columns. 天数 is the only one with a null fallback.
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
            // A null totalDay shows as "-". Otherwise the number is turned into text by
            // concatenation, so 3 becomes "3".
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
        // Nine columns, the same leading set as the "my open lessons" table but without the audit
        // and declaration columns.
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
        // Five columns, one row per listening record.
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
        // Seven columns for valid service records, including the hour and fee totals.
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
            // periodNum and periodPrice are turned into text by concatenation with "", so each
            // cell shows the value's default string form.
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
        // Four columns, a subset of the valid-record table without 学生子类型, 合计课时 and 合计费用.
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
        // Thirteen columns, combining the lesson's own details with the listening record's
        // details.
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
        // Four columns, one row per family member.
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
        // Eight columns. The photo column shows only whether a face path is present.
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
            // Attachment columns show only whether a name or path passes
            // ValidateUtil.isStringValid: 已上传 if it does, "-" if not. The path itself never goes
            // into the table.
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
        // Nine columns, one row per honor, in the order of dataList.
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
            // Two separate upload columns. The certificate and the other file are checked
            // independently, so a record can show 已上传 in one and "-" in the other.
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
        // Ten columns. The two document columns show only whether each document is present.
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
            // The driving licence and the relationship evidence are each reduced to an uploaded or
            // "-" flag, like the other attachment columns.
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
        // Eight columns, one row per managed dormitory record.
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
            // floor is turned into text by concatenation with "", so the cell shows its default
            // string form.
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
        // Nine columns when isMaster is false and eleven when it is true.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> tableList = lockTableData.getList();
        ArrayList<String> tableHeader = new ArrayList<>();
        tableList.add(tableHeader);
        tableHeader.add("巡查日期");
        tableHeader.add("宿舍名称");
        tableHeader.add("巡查情况");
        // The header and every row test isMaster the same way, so the 所在楼宇 and 楼层 columns appear
        // or vanish together. Changing one test without the other shifts every later cell under
        // the wrong heading.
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
            // This must mirror the isMaster check on the header and sit in the same place, between
            // 巡查情况 and 巡查照片, so both rows keep the same length.
            if (isMaster) {
                temp.add(data.getBuilding_name());
                temp.add("" + data.getFloor());
            }
            // The patrol photo and the rectification photo (the last cell) are flagged separately,
            // so each column reflects only its own URL.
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
}
