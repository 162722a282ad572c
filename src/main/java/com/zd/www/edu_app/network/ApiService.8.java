package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/*
 *   API service.
 */
public interface ApiService {

    /**
     * Every method here returns a cold RxJava 1 Observable. No request is sent until something
     * subscribes, and each new subscription sends the POST again. A non-2xx response is delivered
     * to onError, not onNext. This path has no leading slash, so it is resolved against the base
     * URL's path, and that base URL must end with "/". A null DcReq makes Retrofit throw instead
     * of sending an empty body.
     */
    @POST("dcTableRecord/sendUrgeSms")
    Observable<DcRsp> sendUrgeSms(@Body DcReq req);

    /**
     * The leading slash makes this path absolute on the host, so any path segment of the base URL
     * is dropped. With a base ending in /api/, this call goes to /dcGroups/smsForTask, while the
     * call above goes to /api/dcTableRecord/sendUrgeSms. Adding or removing a leading slash
     * anywhere in this interface changes the target whenever the base URL has a path.
     */
    @POST("/dcGroups/smsForTask")
    Observable<DcRsp> smsForTask(@Body DcReq reqData);

    @POST("/dcDataReport/sendMessageReminder")
    Observable<DcRsp> sendMessageReminder(@Body DcReq reqData);

    @POST("/dcDataReport/sendMessageReminderAll")
    Observable<DcRsp> sendMessageReminderAll(@Body DcReq reqData);

    @POST("/dcStudentFile/studentFile")
    Observable<DcRsp> studentFile(@Body DcReq reqData);

    // -------- 学生个人中心 START --------

    @POST("/dcGroups/taskList")
    Observable<DcRsp> taskList(@Body DcReq reqData);

    /**
     * Same action name as stuHomeworkAnswerListNew below, but on the dcGroups controller instead
     * of dcHomework. The two are separate endpoints and are not interchangeable.
     */
    @POST("/dcGroups/stuHomeworkAnswerList")
    Observable<DcRsp> stuHomeworkAnswerList(@Body DcReq reqData);

    @POST("dcHomework/stuHomeworkAnswerList")
    Observable<DcRsp> stuHomeworkAnswerListNew(@Body DcReq reqData);

    /**
     * The dcScore controller. stuScoreView4StuOverallProfile calls the same action name on
     * dcStudentFile.
     */
    @POST("dcScore/stuScoreView")
    Observable<DcRsp> stuScoreView(@Body DcReq reqData);

    /**
     * Relative path. Its dcStudentFile counterpart, stuScoresList4StuOverallProfile, uses an
     * absolute one, so the two only share a base path when the base URL has none.
     */
    @POST("dcScore/stuScoresList")
    Observable<DcRsp> stuScoresList(@Body DcReq reqData);

    @POST("/dcScore/stuSelfScoresReport")
    Observable<DcRsp> stuSelfScoresReport(@Body DcReq reqData);

    @POST("/dcTask/tableViewPage")
    Observable<DcRsp> tableViewPage(@Body DcReq reqData);

    @POST("dcStudentFile/stuScoreView")
    Observable<DcRsp> stuScoreView4StuOverallProfile(@Body DcReq reqData);

    @POST("/dcStudentFile/stuScoresList")
    Observable<DcRsp> stuScoresList4StuOverallProfile(@Body DcReq reqData);

    @POST("dcStudentFile/taskList")
    Observable<DcRsp> taskList4StuOverallProfile(@Body DcReq reqData);

    /**
     * Student-file version of the report. The teacher query below calls the same action on
     * dcViewStuScores.
     */
    @POST("dcStudentFile/stuScoresReportNew")
    Observable<DcRsp> stuScoresReport(@Body DcReq reqData);

    @POST("/dcViewStuScores/stuScoresReportNew")
    Observable<DcRsp> stuScoresReport4TeacherQueryStuScore(@Body DcReq reqData);

    @POST("/dcViewStuScores/selProject")
    Observable<DcRsp> selProject(@Body DcReq reqData);

    @POST("dcStudentFile/tableList")
    Observable<DcRsp> tableList(@Body DcReq reqData);

    @POST("dcStudentFile/studyList")
    Observable<DcRsp> studyList(@Body DcReq reqData);

    @POST("dcStudentFile/studyView")
    Observable<DcRsp> studyView(@Body DcReq reqData);

    @POST("dcStudentFile/tableEdit")
    Observable<DcRsp> tableEdit(@Body DcReq reqData);

    @POST("dcStudentTableContent/inputList")
    Observable<DcRsp> stuProfileList(@Body DcReq reqData);

    @POST("dcStudentTableContent/tableFieldView")
    Observable<DcRsp> tableFieldView4StuProfile(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthEvaluation")
    Observable<DcRsp> stuPhysicalHealthEvaluation(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthList")
    Observable<DcRsp> stuPhysicalHealthList(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthSel")
    Observable<DcRsp> stuPhysicalHealthSel(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthStatistics")
    Observable<DcRsp> stuPhysicalHealthStatistics(@Body DcReq reqData);

    /**
     * The scoreView/stuStatistics and scoreView/stuScoreList paths are on dcStudentPhysicalHealth.
     * The ...ForStudent variants use the differently named dcStuPhysicalHealth controller under
     * "my/", so the two prefixes must be kept distinct.
     */
    @POST("dcStudentPhysicalHealth/scoreView/stuStatistics")
    Observable<DcRsp> stuPhysicalScoreReportChart(@Body DcReq reqData);

    @POST("dcStuPhysicalHealth/my/statistics")
    Observable<DcRsp> stuPhysicalScoreReportChartForStudent(@Body DcReq reqData);

    @POST("dcStudentPhysicalHealth/scoreView/stuScoreList")
    Observable<DcRsp> stuPhysicalScoreReportScoreList(@Body DcReq reqData);

    @POST("dcStuPhysicalHealth/my/list")
    Observable<DcRsp> stuPhysicalScoreReportScoreListForStudent(@Body DcReq reqData);

    @POST("dcStudentPhysicalHealth/score/list")
    Observable<DcRsp> studentPhysicalHealthScoreList(@Body DcReq reqData);

    /**
     * dcStudent/list, not the dcArrangeNew/studentList endpoint used by studentList below.
     */
    @POST("dcStudent/list")
    Observable<DcRsp> studentListNew(@Body DcReq reqData);

    @POST("dcArrangeNew/studentList")
    Observable<DcRsp> studentList(@Body DcReq reqData);

    @POST("dcArrangeNew/findCsScheduleProjects")
    Observable<DcRsp> studentSelectPlanListNew(@Body DcReq reqData);

    @POST("dcStudentResources/catalog")
    Observable<DcRsp> studentResourcesCatalog(@Body DcReq reqData);

    @POST("dcStudentResources/studentResourcesList")
    Observable<DcRsp> studentResourcesList(@Body DcReq reqData);

    @POST("/dcCareerTutorStu/selfPerceptionParam")
    Observable<DcRsp> selfPerceptionParam(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/stuPlanList")
    Observable<DcRsp> stuPlanList(@Body DcReq reqData);

    /**
     * The dcCareerTutorTeacher settings. settingList4Schedule calls the same action on dcSchedule.
     */
    @POST("/dcCareerTutorTeacher/settingList")
    Observable<DcRsp> settingList(@Body DcReq reqData);

    @POST("/dcCareerTutorStu/selectTutor")
    Observable<DcRsp> selectTutor(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/selTutor")
    Observable<DcRsp> selTutor(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/stuTaskList")
    Observable<DcRsp> stuTaskList(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/suggestStuPlan")
    Observable<DcRsp> suggestStuPlan(@Body DcReq reqData);

    @POST("/dcCareerTutorStu/stuTaskList")
    Observable<DcRsp> stuTaskList4Stu(@Body DcReq reqData);

    @POST("/dcStudentInfo/editDetail")
    Observable<DcRsp> stuEditBaseProfile(@Body DcReq reqData);

    // 学生个人中心，我任职的班级，学生自己
    @POST("/dcUser/stuClassInfo")
    Observable<DcRsp> stuClassInfo(@Body DcReq reqData);

    // 学生心得学习中心
    @POST("/dcStudy/showMemberList")
    Observable<DcRsp> showMemberList(@Body DcReq reqData);

    // 学生心得
    @POST("/dcStudy/stuStudyList")
    Observable<DcRsp> stuStudyList(@Body DcReq reqData);

    // 学生心得文件学习
    @POST("/dcStudy/stuStudyFileList")
    Observable<DcRsp> stuStudyFileList(@Body DcReq reqData);

    // 走班学科列表
    @POST("dcElectives/selectElectivesClass")
    Observable<DcRsp> selectElectivesClass(@Body DcReq reqData);

    @POST("dcElectives/stuRegistAudit")
    Observable<DcRsp> stuRegistAudit(@Body DcReq reqData);

    @POST("/dcElectives/attendance/syncLeaveApplication")
    Observable<DcRsp> syncLeaveApplication(@Body DcReq reqData);

    // 学生考勤
    @POST("/dcStuAttendance/stuMyAttendance")
    Observable<DcRsp> stuMyAttendance(@Body DcReq reqData);

    // 生态空间-学期查询
    @POST("/dcElectives/stuStudyYearTerm")
    Observable<DcRsp> stuStudyYearTerm(@Body DcReq reqData);

    // -------- 学生个人中心 END --------

    // -------- 辅导员个人中心 START --------

    @POST("dcDepartment/selDepartment")
    Observable<DcRsp> selDepartment(@Body DcReq reqData);

    @POST("dcOnlineTest/submitTestExm")
    Observable<DcRsp> submitTestExm(@Body DcReq reqData);

    @POST("/dcTableTask/submitWritable")
    Observable<DcRsp> submitWritable(@Body DcReq reqData);

    @POST("/dcTableTask/submitTask")
    Observable<DcRsp> submitTask(@Body DcReq reqData);

    @POST("/dcTableTask/selStudentsByClasses")
    Observable<DcRsp> selStudentsByClasses(@Body DcReq reqData);

    @POST("/dcTableTask/selTeacherTeachStudent")
    Observable<DcRsp> selTeacherTeachStudent(@Body DcReq reqData);

    @POST("/dcTask/submitStudentTaskNew")
    Observable<DcRsp> submitStudentTaskNew(@Body DcReq reqData);

    @POST("/dcTask/submitTeacherTaskNew")
    Observable<DcRsp> submitTeacherTaskNew(@Body DcReq reqData);

    @POST("/dcTask/submitOaTaskNew")
    Observable<DcRsp> submitOaTaskNew(@Body DcReq reqData);

    @POST("/dcEduExpertScoring/tableFieldView")
    Observable<DcRsp> tableFieldView4Expert(@Body DcReq reqData);

    @POST("dcTeacherTable/tableFieldView")
    Observable<DcRsp> tableFieldView(@Body DcReq reqData);

    @POST("/dcOnlineTest/submitOnlineTest")
    Observable<DcRsp> submitOnlineTest(@Body DcReq reqData);

    // -------- 辅导员个人中心 END --------

    @POST("/dcStuAttendance/stuList")
    Observable<DcRsp> stuList(@Body DcReq reqData);

    // -------- 任务管理 START --------

    // 学生实验
    @POST("dcMyStudyCourse/studyRecordList")
    Observable<DcRsp> studyRecordList(@Body DcReq reqData);

    // 老师实验
    @POST("dcMyTeachCourse/studyRecordList")
    Observable<DcRsp> studyRecordList4Manage(@Body DcReq reqData);

    @POST("dcMyTeachCourse/selTabList")
    Observable<DcRsp> selTabList(@Body DcReq reqData);

    @POST("dcMyTeachCourse/sortSectionItem")
    Observable<DcRsp> sortSectionItem(@Body DcReq reqData);

    @POST("dcMyTeachCourse/taskSectionItem")
    Observable<DcRsp> taskSectionItem(@Body DcReq reqData);

    // -------- 任务管理 END --------
// -------- OA系统 START --------

    // 查询新建表格详情/编辑时表格详情
    @POST("dcTableRecord/taskGetNewTable")
    Observable<DcRsp> taskGetNewTable(@Body DcReq reqData);

    // 任务单审批详情
    @POST("dcTableRecord/taskGetHandleTable")
    Observable<DcRsp> taskGetHandleTable(@Body DcReq reqData);

    // 创建oa任务单
    @POST("dcTableRecord/submitTaskNew")
    Observable<DcRsp> submitTaskNew(@Body DcReq reqData);

    // 查看我的实验公告列表
    @POST("dcTableRecord/taskNewListWithGroup")
    Observable<DcRsp> taskNewListWithGroup(@Body DcReq reqData);

    // 行政任务单申请列表状态
    @POST("dcTableRecord/taskNewList")
    Observable<DcRsp> taskNewList(@Body DcReq reqData);

    // 发送任务单至审批人接口
    @POST("dcTableRecord/submitTaskHandle")
    Observable<DcRsp> submitTaskHandle(@Body DcReq reqData);

    @POST("dcTableRecord/submitForExperimentHandle")
    Observable<DcRsp> submitForExperimentHandle(@Body DcReq reqData);

    @POST("/dcTableRecord/taskHandleSetTop")
    Observable<DcRsp> taskHandleSetTop(@Body DcReq reqData);

    @POST("/dcTableRecord/selOutsider")
    Observable<DcRsp> selOutsider(@Body DcReq reqData);

    /**
     * The dcTableRecord (OA) material types. selMaterialType further down calls the same action on
     * dcExperiment.
     */
    @POST("/dcTableRecord/selMaterialType")
    Observable<DcRsp> selMaterialTypeForOA(@Body DcReq reqData);

    @POST("/dcTableRecord/selPlaceReservation")
    Observable<DcRsp> selPlaceReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/selPlaceRestReservation")
    Observable<DcRsp> selPlaceRestReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/selCustomReservation")
    Observable<DcRsp> selCustomReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/selCustomRestReservation")
    Observable<DcRsp> selCustomRestReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/taskHandleUnsetTop")
    Observable<DcRsp> taskHandleUnsetTop(@Body DcReq reqData);

    @POST("/dcTableRecord/selRelateTable")
    Observable<DcRsp> selRelateTable(@Body DcReq reqData);

    // 查询当前用户的班级
    @POST("/dcUserSearchByDuty/stuClassDutyList")
    Observable<DcRsp> stuClassDutyList4DutyQuery(@Body DcReq reqData);

    // 查询班级下的班委
    @POST("/dcUserSearchByDuty/stuDutyList")
    Observable<DcRsp> stuDutyList(@Body DcReq reqData);

    /**
     * This is on dcUserDuty. The two duty-list calls above are on dcUserSearchByDuty.
     */
    @POST("/dcUserDuty/selDutyByType")
    Observable<DcRsp> selDutyByType(@Body DcReq reqData);

    // 查询当前人申请列表接口
    @POST("dcTableRecord/taskQueryMeList")
    Observable<DcRsp> taskQueryMeList(@Body DcReq reqData);

    /**
     * Same action name as stuClassDutyList4DutyQuery, but on dcClassManage.
     */
    @POST("/dcClassManage/stuClassDutyList")
    Observable<DcRsp> stuClassDutyList(@Body DcReq reqData);

    @POST("dcWifi/selWifi")
    Observable<DcRsp> selWifi(@Body DcReq reqData);

    @POST("/dcDoor/selManagerDoor")
    Observable<DcRsp> selManagerDoor(@Body DcReq reqData);

    // -------- OA系统 END --------

    // 辅导员-在学分析-总体分析筛选下拉查询
    @POST("/dcTableStats/view/statsPage")
    Observable<DcRsp> statsPageForTableStats(@Body DcReq reqData);

    /**
     * Relative path, unlike statsPageForTableStats on the same controller. Both resolve under one
     * prefix only when the base URL has no path.
     */
    @POST("dcTableStats/view/list")
    Observable<DcRsp> tableStatsList(@Body DcReq reqData);

    // 辅导员-在学分析-总体分析筛选下拉查询
    @POST("/dcTask/statsPage")
    Observable<DcRsp> statsPage(@Body DcReq reqData);

    // 任务单班级查询树
    @POST("dcTableRecord/selParentByClass")
    Observable<DcRsp> selParentByClass(@Body DcReq reqData);

    @POST("dcTableRecord/selStudentByClassMaster")
    Observable<DcRsp> selStudentByClassMaster(@Body DcReq reqData);

    // 学生查自己的考勤
    @POST("/dcStuAttendance/stuAttendanceList")
    Observable<DcRsp> stuAttendanceList(@Body DcReq reqData);

    /**
     * Same endpoint and body type as stuList4MyClass below. Changing the path here does not change
     * that method.
     */
    @POST("/dcClassManage/stuList")
    Observable<DcRsp> stuList4ClassHonor(@Body DcReq reqData);

    /**
     * The award and illegal-record lists are both on dcStuResidence. Only the action name differs.
     */
    @POST("/dcStuResidence/stuAwardRecord")
    Observable<DcRsp> stuAwardRecord(@Body DcReq reqData);

    @POST("/dcStuResidence/stuIllegalRecord")
    Observable<DcRsp> stuIllegalRecord(@Body DcReq reqData);

    // 班级荣誉表现列表
    @POST("/dcClassManage/stuList")
    Observable<DcRsp> stuList4MyClass(@Body DcReq reqData);

    /**
     * 选择机构树
     */
    @POST("dcTeacher/selectTeacherTree")
    Observable<DcRsp> selectTeacherTree(@Body DcReq reqData);

    @POST("dcWifi/setToClassroom")
    Observable<DcRsp> setToClassroom(@Body DcReq reqData);

    @POST("dcWifi/setToResidence")
    Observable<DcRsp> setToResidence(@Body DcReq reqData);

    @POST("dcWifi/setToBuilding")
    Observable<DcRsp> setToBuilding(@Body DcReq reqData);

    @POST("dcClass/selWalkClassGroupByGrade")
    Observable<DcRsp> selWalkClassGroupByGrade(@Body DcReq reqData);

    @POST("dcClass/selGroupByGrade")
    Observable<DcRsp> selGroupByGrade(@Body DcReq reqData);

    @POST("dcClass/selCustomClass")
    Observable<DcRsp> selCustomClass(@Body DcReq reqData);

    @POST("dcTableRecord/selRelationOption")
    Observable<DcRsp> selRelationOption(@Body DcReq reqData);

    @POST("dcExperiment/selWalkClassByGradeId")
    Observable<DcRsp> selWalkClassByGradeId(@Body DcReq reqData);

    // 教务系统-我的授课-教师列表
    @POST("dcTeacher/selTeacherByCourse")
    Observable<DcRsp> selTeacherByCourse(@Body DcReq reqData);

    @POST("dcExperiment/selExperimentType")
    Observable<DcRsp> selExperimentType(@Body DcReq reqData);

    /**
     * The dcExperiment material types. The OA version is selMaterialTypeForOA.
     */
    @POST("/dcExperiment/selMaterialType")
    Observable<DcRsp> selMaterialType(@Body DcReq reqData);

    @POST("dcMaterial/selMaterial")
    Observable<DcRsp> selMaterial(@Body DcReq reqData);

    @POST("dcCenter/selSchoolYear")
    Observable<DcRsp> selSchoolYear(@Body DcReq reqData);

    @POST("dcCenter/selSchoolYearTerm")
    Observable<DcRsp> selSchoolYearTerm(@Body DcReq reqData);

    @POST("dcStudent/selByClass")
    Observable<DcRsp> selStuByClass(@Body DcReq reqData);

    /**
     * dcGroup/selStudentByClass, not the dcStudent/selByClass endpoint used by selStuByClass.
     */
    @POST("/dcGroup/selStudentByClass")
    Observable<DcRsp> selStudentByClass(@Body DcReq reqData);

    // -------- 公寓 START --------

    @POST("/dcResidenceIllegal/selResidenceRule")
    Observable<DcRsp> selResidenceRule(@Body DcReq reqData);

    // 公寓-查询已选的学生
    @POST("/dcResidenceIllegal/selResidenceStu")
    Observable<DcRsp> selResidenceStu(@Body DcReq reqData);

    @POST("/dcResidence/selResidenceTeacher")
    Observable<DcRsp> selResidenceTeacher(@Body DcReq reqData);

    // 查询楼栋
    @POST("dcBuilding/selSchoolBuilding")
    Observable<DcRsp> selSchoolBuilding(@Body DcReq reqData);

    /**
     * Same action name as selResidenceStu, but on dcResidenceAward instead of dcResidenceIllegal.
     */
    @POST("/dcResidenceAward/selResidenceStu")
    Observable<DcRsp> selResidenceStu4Award(@Body DcReq reqData);

    // -------- 公寓 END --------

    // -------- 学生公寓考勤 START --------

    @POST("/dcResidenceStuAttendance/recordList")
    Observable<DcRsp> stuResidenceAttendanceRecordList(@Body DcReq reqData);

    // -------- 学生公寓考勤 END --------

    // -------- 公寓分配 START --------

    // 查询楼栋下面的公寓
    @POST("dcResidence/selResidence")
    Observable<DcRsp> selResidence(@Body DcReq reqData);

    // -------- 公寓分配 END --------

    // -------- 实验 START --------

    @POST("dcExperiment/setMultiAreas")
    Observable<DcRsp> setMultiAreas(@Body DcReq reqData);

    @POST("dcExperiment/selMultiAreas")
    Observable<DcRsp> selMultiAreas(@Body DcReq reqData);

    @POST("/dcExperiment/selEquipByExperimentId")
    Observable<DcRsp> selEquipByExperimentId(@Body DcReq reqData);

    @POST("/dcExperiment/submitExperimentNoticeNew")
    Observable<DcRsp> submitExperimentNoticeNew(@Body DcReq reqData);

    @POST("/dcExperiment/submitExperimentRecordNew")
    Observable<DcRsp> submitExperimentRecordNew(@Body DcReq reqData);

    // -------- 实验 END --------

    @POST("dcClassroom/selRoomType")
    Observable<DcRsp> selRoomType(@Body DcReq reqData);

    /**
     * The dcTeacher action is relative. The matching ...4Schedule method calls the same action
     * name absolutely on dcSchedule. The same pairing holds for the group, duty and department
     * lookups below.
     */
    @POST("dcTeacher/selTeacherCourseExt")
    Observable<DcRsp> selTeacherCourseExt(@Body DcReq reqData);

    @POST("/dcSchedule/selTeacherCourseExt")
    Observable<DcRsp> selTeacherCourseExt4Schedule(@Body DcReq reqData);

    @POST("dcTeacher/selTeacherGroupExt")
    Observable<DcRsp> selTeacherGroupExt(@Body DcReq reqData);

    @POST("/dcSchedule/selTeacherGroupExt")
    Observable<DcRsp> selTeacherGroupExt4Schedule(@Body DcReq reqData);

    // 按系统获取教师职务信息
    @POST("dcTeacher/selTeacherDutyExt")
    Observable<DcRsp> selTeacherDutyExt(@Body DcReq reqData);

    @POST("/dcSchedule/selTeacherDutyExt")
    Observable<DcRsp> selTeacherDutyExt4Schedule(@Body DcReq reqData);

    // 按专业获取教师花名册信息
    @POST("dcTeacher/selTeacherDepartmentExt")
    Observable<DcRsp> selTeacherDepartmentExt(@Body DcReq reqData);

    @POST("/dcSchedule/selTeacherDepartmentExt")
    Observable<DcRsp> selTeacherDepartmentExt4Schedule(@Body DcReq reqData);

    // 查询系或组下的老师花名册列表
    @POST("dcTeacher/selTeacherDepartment")
    Observable<DcRsp> selTeacherDepartment(@Body DcReq reqData);

    /**
     * The temporary and "Forever" teacher lookups are separate absolute endpoints.
     * selLessonsExchange on the same controller is relative.
     */
    @POST("/dcExchange/selExchangeTeacher")
    Observable<DcRsp> selExchangeTeacher(@Body DcReq reqData);

    @POST("/dcExchange/selExchangeTeacherForever")
    Observable<DcRsp> selExchangeTeacherForever(@Body DcReq reqData);

    @POST("dcExchange/selLessonsExchange")
    Observable<DcRsp> selLessonsExchange(@Body DcReq reqData);

    @POST("/dcLessonsRest/selLessonsRest")
    Observable<DcRsp> selLessonsRest(@Body DcReq reqData);

    @POST("dcTemperature/statsList")
    Observable<DcRsp> statsList(@Body DcReq reqData);

    @POST("dcAbnormalAccess/list")
    Observable<DcRsp> stuAbnormalAccessList(@Body DcReq reqData);

    @POST("dcExamination/showExamStuList")
    Observable<DcRsp> showExamStuList(@Body DcReq reqData);

    /**
     * Three sign-in actions on dcActivity. The variant without a Wi-Fi connection is a separate
     * endpoint, not a flag in the DcReq body.
     */
    @POST("dcActivity/signInOut")
    Observable<DcRsp> signInOut(@Body DcReq reqData);

    @POST("dcActivity/signInOutWithOutConnectWifi")
    Observable<DcRsp> signInOutWithOutConnectWifi(@Body DcReq reqData);

    @POST("dcActivity/signOutEarly")
    Observable<DcRsp> signOutEarly(@Body DcReq reqData);

    /**
     * dcSchedule copy of selectTeacherTree, which uses the relative dcTeacher path.
     */
    @POST("/dcSchedule/selectTeacherTree")
    Observable<DcRsp> selectTeacherTree4Schedule(@Body DcReq reqData);

    @POST("/dcSchedule/settingList")
    Observable<DcRsp> settingList4Schedule(@Body DcReq reqData);

    /**
     * 查询危化品列表
     */
    @POST("dcDangerousChemical/selDangerousAssetMaterial")
    Observable<DcRsp> selDangerousAssetMaterial(@Body DcReq reqData);

    /**
     * 发送信箱
     */
    @POST("dcMailbox/send")
    Observable<DcRsp> sendMail(@Body DcReq reqData);

    /**
     * 查询发送信件列表
     */
    @POST("/dcTransceiver/sendList")
    Observable<DcRsp> sendList(@Body DcReq reqData);

    /**
     * Posts to dcTransceiver. sendMail above posts to dcMailbox/send, so the two send paths are
     * separate endpoints.
     */
    @POST("/dcTransceiver/sendLetter")
    Observable<DcRsp> sendLetter(@Body DcReq reqData);

    /**
     * 查看发送消息详情
     */
    @POST("/dcTransceiver/sendView")
    Observable<DcRsp> sendView(@Body DcReq reqData);
}
