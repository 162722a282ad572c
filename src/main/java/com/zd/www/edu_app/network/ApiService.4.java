package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface. Every endpoint is a POST with one DcReq
 * body and a DcRsp result, so a new one needs only a path and a method name. A null body fails the
 * call instead of sending an empty request.
 */
public interface ApiService {

    /**
     * A leading '/' makes Retrofit resolve the path from the host root and drop any path in the
     * base URL. Paths without it are appended to the base URL's path. Both forms appear in this
     * file, and they reach the same address only while the base URL has no path beyond the host.
     */
    @POST("/dcDataReport/findUnderRelateUser")
    Observable<DcRsp> findUnderRelateUser(@Body DcReq req);// 取保存上报的数据用户，
    /**
     * Differs from getApkVersion only in letter case. URL paths are case-sensitive, so the two are
     * separate endpoints unless the server folds case.
     */
    @POST("dcLogin/getAPKVersion")
    Observable<DcRsp> getAPKVersion(@Body DcReq req);// 检查APK版本
    @POST("dcTableRecord/findTableSel")
    Observable<DcRsp> findTableSel(@Body DcReq req);// findTableSel


    @POST("dcActivity/getActivityInnerList")
    Observable<DcRsp> getActivityInnerList(@Body DcReq req);// 查询所有日程
    @POST("dcExchange/findTeacherLessons")
    Observable<DcRsp> findTeacherLessons(@Body DcReq req);// 获取当前时间内的所有课程（含交换课）
    @POST("dcExchange/findTeacherLessonsByDateRange")
    Observable<DcRsp> findTeacherLessonsByDateRange(@Body DcReq req);// 获取课程(包含交换调代课)
    @POST("dcExchange/findTeacherExchangeList")
    Observable<DcRsp> findTeacherExchangeList(@Body DcReq req);// 获取交换调代课列表
    @POST("dcMessage/findUnReadNumber")
    Observable<DcRsp> findUnReadNumber(@Body DcReq req);// 获取消息未读数量
    @POST("dcAsset/getAssetInfo")
    Observable<DcRsp> getAssetInfo(@Body DcReq req);// 根据条件获取资产基本信息
    @POST("dcAsset/findUnUseAsset")
    Observable<DcRsp> findUnUseAsset(@Body DcReq req);// 获取可领用资产列表


    @POST("dcTableRecord/getDefaultSign")
    Observable<DcRsp> getDefaultSign(@Body DcReq req);// 取当前用户的电子签章

    @POST("/dcTableTask/findWritableDocHtml")
    Observable<DcRsp> findWritableDocHtml(@Body DcReq req);// 取可填文档的动态表单数据

    /**
     * Posts to dcMyStudyCourse. findSectionTab4Manage uses the same action name under
     * dcMyTeachCourse.
     */
    @POST("dcMyStudyCourse/findSectionTab")
    Observable<DcRsp> findSectionTab(@Body DcReq req);// 取上课记录


    /**
     * 通知公告
     */
    @POST("dcActivity/getActivityInfo")
    Observable<DcRsp> getActivityInfo(@Body DcReq req);// 查询通知详情
    @POST("dcForum/forumList")
    Observable<DcRsp> forumList(@Body DcReq req);// 获取讨论专区列表
    @POST("dcForum/findThemeReplyList")
    Observable<DcRsp> findThemeReplyList(@Body DcReq req);// 获取主题回复列表

    @POST("dcForum/getClassifySel")
    Observable<DcRsp> getClassifySel(@Body DcReq req);// 查询分类

    @POST("dcTeacherTableContent/findYearTerm")
    Observable<DcRsp> findYearTerm(@Body DcReq req);// 查询学年学期
    @POST("dcTableRecord/findSel")
    Observable<DcRsp> findSel(@Body DcReq req);// 工作填报 搜索


    /**
     * 我的代办
     */
    @POST("dcTableRecord/findTaskNewProcessNextNew")
    Observable<DcRsp> findTaskNewProcessNextNew(@Body DcReq req);// 获取 报审新流程的任务填报的下级环节执行人
    @POST("dcTableRecord/findTaskHandleProcessNextNew")
    Observable<DcRsp> findTaskHandleProcessNextNew(@Body DcReq req);// 获取 报审新流程的任务审核的下级环节执行人（审批，退回，下级环节等操作所需的数据）

    @POST("dcTableRecord/findTaskNewProcessNext")
    Observable<DcRsp> findTaskNewProcessNext(@Body DcReq req);// 获取 新流程的任务填报的下级环节执行人
    @POST("dcTableRecord/findTaskHandleProcessNext")
    Observable<DcRsp> findTaskHandleProcessNext(@Body DcReq req);// 获取 新流程的任务审核的下级环节执行人（审批，退回，下级环节等操作所需的数据）


    @POST("dcMailbox/getAdditionalInfoByMailbox")
    Observable<DcRsp> getAdditionalInfoByMailbox(@Body DcReq req);// 提取邮箱配置

    /**
     * The path is the dcHomework action. findTeacherTestList further down posts to dcGroups, so
     * the method names do not follow the controllers.
     */
    @POST("dcHomework/findTeacherTestList")
    Observable<DcRsp> findTeacherTestListNew(@Body DcReq req);// 教师-查看手机端课程测评列表


    @POST("/dcArrangeNew/getArrangeTerm")
    Observable<DcRsp> getArrangeTerm(@Body DcReq req);

    /**
     * Shares its comment with findTeacherAdminLessons, but the two hit different actions; this one
     * is the ByDate variant.
     */
    @POST("/dcExchange/findTeacherAdminLessonsByDate")
    Observable<DcRsp> findTeacherAdminLessonsByDate(@Body DcReq req);// 课表管理-获取当前时间内所有课表
    @POST("/dcExchange/findTeacherAdminLessons")
    Observable<DcRsp> findTeacherAdminLessons(@Body DcReq req);// 课表管理-获取当前时间内所有课表
    @POST("dcArrangeNew/getAuthLessonsParams")
    Observable<DcRsp> getAuthLessonsParams(@Body DcReq req);// 课表管理-获取当前用户所拥有的[排课，代课，管课]等权限，以及权限类型[0班主任，1科代理，2教库管理员]



    // //////////////////////////////////////////////////////////////
    @POST("/dcSchedule/getAttr")
    Observable<DcRsp> getAttr(@Body DcReq req);

    // 取可以填报的表
    @POST("/dcTableTask/writeabledTableList")
    Observable<DcRsp> getFillHistory(@Body DcReq req);

    /** 重点关注 相关接口 */

    @POST("/dcAssoc/catalog")
    Observable<DcRsp> getAssocCatalog(@Body DcReq req);// 取重点关注目录

    @POST("/dcAssoc/resourcesList")
    Observable<DcRsp> getAssocResourcesList(@Body DcReq req);// 取重点关注资源文件列表

    /** 工作统计 相关接口 */

    @POST("/dcTableRecord/getAssetNumByType")
    Observable<DcRsp> getAssetNumByType(@Body DcReq req);


    /** 单据申请  */

    @POST("dcStudentTableContent/getAuditContent")
    Observable<DcRsp> getAuditContent(@Body DcReq req);// 取表数据信息




    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("/dcVideo/getCurrentYearTerm")
    Observable<DcRsp> getCurrentYearTerm(@Body DcReq req);// 获取上课记录查询条件-学年学期

    @POST("/dcVideo/getCourseList")
    Observable<DcRsp> getCourseList(@Body DcReq req);// 获取上课记录查询条件-科目

    @POST("/dcVideo/findVideoLog")
    Observable<DcRsp> findVideoLog(@Body DcReq req);// 上课记录-查询视频列表



    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("dcNetBook/getSummaryCondition")
    Observable<DcRsp> getBookSummaryCondition(@Body DcReq req);// 观看笔记统计-条件

    @POST("dcNetBook/getSummaryData")
    Observable<DcRsp> getBookSummaryData(@Body DcReq req);// 观看笔记统计-数据列表



    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("dcStudentFile/getDataReportList")
    Observable<DcRsp> getDataReportList(@Body DcReq req);// 数据上报-获取上报数据
    @POST("dcDataReport/getDefaultTargetType")
    Observable<DcRsp> getDefaultTargetType(@Body DcReq req);// 数据上报-获取默认上报表


    @POST("/dcDataReport/findTableColumns")
    Observable<DcRsp> findTableColumns(@Body DcReq req);
    @POST("/dcDataReport/findUnderSchool")
    Observable<DcRsp> findUnderSchool(@Body DcReq req);// 查看名下学校
    @POST("/dcDataReport/findUnderUser")
    Observable<DcRsp> findUnderUser(@Body DcReq req);// 数据上报-获取下级人员列表


    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("/dcStudentTableContent/findStatsTables")
    Observable<DcRsp> getFillStatusParam(@Body DcReq req);// 填表状况-获取表信息
    @POST("/dcStudentTableContent/statsList")// 班主任-填报状况-获取表格状态列表
    Observable<DcRsp> getFillStatusList(@Body DcReq req);

    // 专业画像
    @POST("/dcStudentTableContent/manage")
    Observable<DcRsp> getBusinessProfileParam(@Body DcReq req);
    @POST("/dcStudentTableContent/manageList")
    Observable<DcRsp> getBusinessProfileList(@Body DcReq req);

    // 清考学生
    @POST("/dcElectivesManage/getParam")
    Observable<DcRsp> getElectivesParam(@Body DcReq req);
    @POST("/dcElectivesManage/list")
    Observable<DcRsp> getElectivesList(@Body DcReq req);

    /**
     * getForumTheme4OnlineCourse and getForumTheme4OnlineCourseManage use the same action name
     * under dcMyStudyCourse and dcMyTeachCourse.
     */
    @POST("/dcForum/getForumTheme")
    Observable<DcRsp> getForumTheme(@Body DcReq req);// 根据栏目ID获取栏目下主题列表


    @POST("dcArrangeNew/findStuForReport")
    Observable<DcRsp> findStuForReport(@Body DcReq req);
    /**
     * Same action name as findStuAttendance4StuOverallProfile, but under dcGroups rather than
     * dcStudentFile.
     */
    @POST("/dcGroups/findStuAttendance")
    Observable<DcRsp> findStuAttendance(@Body DcReq req);// 获取学生考勤情况
    @POST("dcScore/findStuScore")
    Observable<DcRsp> findStuScore(@Body DcReq req);// 学生成绩查询
    @POST("/dcArrangeNew/findStuClassSchedule")
    Observable<DcRsp> findStuClassSchedule(@Body DcReq req);// 学生课表查询
    /**
     * findStuYearTerm4StuOverallProfile uses the same action name under dcStudentFile.
     */
    @POST("/dcStudy/findStuYearTerm")
    Observable<DcRsp> findStuYearTerm(@Body DcReq req);// 获取当前学年学期时间

    @POST("/dcStudentFile/findSignForWordList")
    Observable<DcRsp> findSignForWordList(@Body DcReq req);// 获取word预览地址


    @POST("dcStudent/getGradeAndClassList")
    Observable<DcRsp> getGradeAndClassList(@Body DcReq req);// 取年级及班级


    @POST("dcMyCharge/getProject")
    Observable<DcRsp> getChargeProject(@Body DcReq req);
    @POST("dcAbnormalAccess/getHtmlByContentId")
    Observable<DcRsp> getHtmlByContentId(@Body DcReq req);// 根据内容ID获取表头

    @POST("/dcTableTask/findWritableAuth")
    Observable<DcRsp> findWritableAuth(@Body DcReq req);// 取填报权限

    @POST("/dcStuResidence/findStuResidence")
    Observable<DcRsp> findStuResidence(@Body DcReq req);// 取学生住宿评比情况

    @POST("/dcDesk/findTopNotepad")
    Observable<DcRsp> findTopNotepad(@Body DcReq req);// 查询便签

    @POST("/dcGroup/list")
    Observable<DcRsp> getGroupList(@Body DcReq req);

    @POST("/dcTask/getGroupProjectTree")
    Observable<DcRsp> getGroupProjectTree(@Body DcReq req);

    @POST("/dcTableTask/tableTaskHandledList")
    Observable<DcRsp> getHandledTaskList(@Body DcReq req);// 我已处理

    @POST("/dcCareerTutorStu/getCareerTest")// 查询生涯测试
    Observable<DcRsp> getCareerTest(@Body DcReq req);

    @POST("/dcViewStuScores/findStuScores")// 查询学生单科成绩
    Observable<DcRsp> findStuScores(@Body DcReq req);

    @POST("dcOnlineTest/findTestAnswerList")// 根据「提交答卷」时，返回的答案id（或教师测试讲评返回的答案id），查看学生答案（「白板」打开后的内容），用以查看白板内容
    Observable<DcRsp> findTestAnswerList(@Body DcReq req);

    @POST("dcMyTeachCourse/findSectionPlan")
    Observable<DcRsp> findSectionPlan(@Body DcReq req);

    @POST("dcMyTeachCourse/findSectionTab")
    Observable<DcRsp> findSectionTab4Manage(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/findSettingGrade")
    Observable<DcRsp> findSettingGrade(@Body DcReq req);

    @POST("dcStudentFile/findStuAttendance")
    Observable<DcRsp> findStuAttendance4StuOverallProfile(@Body DcReq req);

    @POST("dcStudentFile/findStuAttendanceSel")
    Observable<DcRsp> findStuAttendanceSel(@Body DcReq req);

    @POST("/dcStudent/findStuBaseFile")
    Observable<DcRsp> findStuBaseFile(@Body DcReq req);

    @POST("/dcResidenceAward/findStuIllegalInfo")
    Observable<DcRsp> findStuIllegalInfo(@Body DcReq req);

    @POST("/dcStudy/findStuPopup")
    Observable<DcRsp> findStuPopup(@Body DcReq req);

    /**
     * Same path as findStuPopup apart from the leading '/'. The two split into different addresses
     * once the base URL carries a path.
     */
    @POST("dcStudy/findStuPopup")
    Observable<DcRsp> findStuPopup4ApplyStudy(@Body DcReq req);

    @POST("/dcScore/findStuScoreForAdmin")
    Observable<DcRsp> findStuScoreForAdmin(@Body DcReq req);

    @POST("/dcScore/findStuScoreForCs")
    Observable<DcRsp> findStuScoreForCs(@Body DcReq req);

    @POST("dcStudentFile/findStuYearTerm")
    Observable<DcRsp> findStuYearTerm4StuOverallProfile(@Body DcReq req);

    @POST("/dcElectives/findStuYearTermForSelect")
    Observable<DcRsp> findStuYearTermForSelect(@Body DcReq req);

    @POST("dcStudent/findStudentByClassId")
    Observable<DcRsp> findStudentByClassId(@Body DcReq req);

    @POST("/dcCareerTutorStu/findStudentCareerRecordBase")
    Observable<DcRsp> findStudentCareerRecordBase(@Body DcReq req);

    @POST("dcStudentFile/findStudentCareerRecordTeacherViewBase")
    Observable<DcRsp> findStudentCareerRecordTeacherViewBase(@Body DcReq req);

    @POST("/dcManageStudy/findStuPopup")
    Observable<DcRsp> findStudyManageStuPopup(@Body DcReq req);

    @POST("/dcGroups/findTableForStu")
    Observable<DcRsp> findTableForStu(@Body DcReq req);

    @POST("/dcGroups/findTableForTeacher")
    Observable<DcRsp> findTableForTeacher(@Body DcReq req);

    @POST("/dcGroups/findTaskOa")
    Observable<DcRsp> findTaskOa(@Body DcReq req);

    @POST("/dcGroups/findTaskQuality")
    Observable<DcRsp> findTaskQuality(@Body DcReq req);

    @POST("/dcGroups/findTaskScoreProject")
    Observable<DcRsp> findTaskScoreProject(@Body DcReq req);

    @POST("/dcGroups/findTaskUserType")
    Observable<DcRsp> findTaskUserType(@Body DcReq req);

    @POST("dcTeacher/findTeacherBaseFile")
    Observable<DcRsp> findTeacherBaseFile(@Body DcReq req);

    @POST("/dcGroup/findTeacherCourse")
    Observable<DcRsp> findTeacherCourse(@Body DcReq req);

    @POST("/dcGroups/findTeacherTestList")
    Observable<DcRsp> findTeacherTestList(@Body DcReq req);

    @POST("dcCourseTest/findTeachers")
    Observable<DcRsp> findTeachers(@Body DcReq req);

    @POST("dcMyTeachCourse/findTestClassByMappingId")
    Observable<DcRsp> findTestClassByMappingId(@Body DcReq req);

    @POST("dcMyTeachCourse/findTestClassCheckList")
    Observable<DcRsp> findTestClassCheckList(@Body DcReq req);

    @POST("/dcScore/findTopTenNew")
    Observable<DcRsp> findTopTenNew(@Body DcReq req);

    @POST("dcTeacher/findVenueMaster")
    Observable<DcRsp> findVenueMaster(@Body DcReq req);

    @POST("/dcTask/findViewList")
    Observable<DcRsp> findViewList(@Body DcReq req);

    @POST("/dcTeacherTableContent/findWalkClassOrElectiveClass")
    Observable<DcRsp> findWalkClassOrElectiveClass(@Body DcReq req);

    @POST("dcArrangeNew/findWalkProject")
    Observable<DcRsp> findWalkProject(@Body DcReq req);

    @POST("/dcTableFollow/follow")
    Observable<DcRsp> follow(@Body DcReq req);

    @POST("/dcTableFollow/followByRecord")
    Observable<DcRsp> followByRecord(@Body DcReq req);

    @POST("/dcGroups/forbidUserReply")
    Observable<DcRsp> forbidUserReply(@Body DcReq req);

    @POST("/dcBuildingAsset/getAlterationLog")
    Observable<DcRsp> getAlterationLog(@Body DcReq req);

    @POST("dcBuildingAsset/getAlterationLogById")
    Observable<DcRsp> getAlterationLogById(@Body DcReq req);

    /**
     * Pairs with getAPKVersion above; the paths differ only in letter case.
     */
    @POST("dcLogin/getApkVersion")
    Observable<DcRsp> getApkVersion(@Body DcReq req);

    @POST("/dcBuildingAsset/getAssetStatusList")
    Observable<DcRsp> getAssetStatusList(@Body DcReq req);

    @POST("dcTencentCard/getSummaryChartData")
    Observable<DcRsp> getCanteenSummaryChartData(@Body DcReq req);

    @POST("dcMyStudyCourse/getCatalogTree")
    Observable<DcRsp> getCatalogTree(@Body DcReq req);

    @POST("dcTencentCard/getSummaryChartCondition")
    Observable<DcRsp> getCateenSummaryChartCondition(@Body DcReq req);

    @POST("dcDangerousChemical/getChemicalDetails")
    Observable<DcRsp> getChemicalDetails(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getClassDutySel")
    Observable<DcRsp> getClassDutySel(@Body DcReq req);

    @POST("dcMyTeachCourse/getClassEnums")
    Observable<DcRsp> getClassEnums(@Body DcReq req);

    @POST("/dcClassManage/getClassList")
    Observable<DcRsp> getClassListByGradeId4ClassManage(@Body DcReq req);

    @POST("dcMyTeachCourse/getClassMemberList")
    Observable<DcRsp> getClassMemberList(@Body DcReq req);

    @POST("dcStudent/getClassSizeByClassId")
    Observable<DcRsp> getClassSizeByClassId(@Body DcReq req);

    /**
     * The method name does not match the path. Only the path in the annotation decides which
     * endpoint is called.
     */
    @POST("/dcClassroom/choose")
    Observable<DcRsp> getClassroomBuildingList(@Body DcReq req);

    @POST("dcStudy/getCompletionChartData")
    Observable<DcRsp> getCompletionChartData(@Body DcReq req);

    @POST("dcCourseTest/getCompletionData")
    Observable<DcRsp> getCompletionChartData4CourseTest(@Body DcReq req);

    @POST("dcTeacherTableContent/getCompletionChartData")
    Observable<DcRsp> getCompletionChartData4StuFill(@Body DcReq req);

    @POST("dcTableContentView/getContent")
    Observable<DcRsp> getContent(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getCourseDutySel")
    Observable<DcRsp> getCourseDutySel(@Body DcReq req);

    @POST("dcMyTeachCourse/getCoverInfoForSetting")
    Observable<DcRsp> getCoverInfoForSetting(@Body DcReq req);

    @POST("/dcStudentFile/getDataReportPublish")
    Observable<DcRsp> getDataReportPublish(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getDept")
    Observable<DcRsp> getDept(@Body DcReq req);

    @POST("dcQuestionnaire/getDetailList")
    Observable<DcRsp> getDetailListForQuestionnaire(@Body DcReq req);

    @POST("dcQuestionnaire/getDetailTitle")
    Observable<DcRsp> getDetailTitleForQuestionnaire(@Body DcReq req);

    @POST("/dcEduExpertScoring/getDocHtml")
    Observable<DcRsp> getDocHtml4Expert(@Body DcReq req);

    @POST("dcExperiment/getDocumentAdminAuth")
    Observable<DcRsp> getDocumentAdminAuth(@Body DcReq req);

    @POST("dcDoor/getDoorListInfo")
    Observable<DcRsp> getDoorListInfo(@Body DcReq req);

    @POST("/dcUserDuty/list")
    Observable<DcRsp> getDutyList(@Body DcReq req);

    @POST("/dcUserDuty/getSearchTree")
    Observable<DcRsp> getDutySearchTree(@Body DcReq req);

    /**
     * The path has several segments. Without a leading '/', all of them are appended under the
     * base URL's path.
     */
    @POST("dcElectives/attendance/recordByElectivesClassId")
    Observable<DcRsp> getElectivesAttendanceRecord(@Body DcReq req);

    @POST("/dcExperiment/getEquipmentList")
    Observable<DcRsp> getEquipmentList(@Body DcReq req);

    @POST("dcStudentPhysicalHealth/scoreView/getEvaluation")
    Observable<DcRsp> getEvaluation(@Body DcReq req);

    @POST("/dcExperiment/getExperimentRecordList")
    Observable<DcRsp> getExperimentRecordList(@Body DcReq req);

    @POST("/dcExperiment/getExperimentList")
    Observable<DcRsp> getExperimentSubjectList(@Body DcReq req);

    @POST("/dcExperiment/getExperimentTypeList")
    Observable<DcRsp> getExperimentSubjectTypeList(@Body DcReq req);

    @POST("/dcExperiment/selExperimentType")
    Observable<DcRsp> getExperimentTypeFilter(@Body DcReq req);

    @POST("dcCollectFace/getFaceCollectProgress")
    Observable<DcRsp> getFaceCollectProgress(@Body DcReq req);

    @POST("dcDangerousChemical/getFlowHtml")
    Observable<DcRsp> getFlowHtml(@Body DcReq req);

    @POST("/dcMyStudyCourse/getForumTheme")
    Observable<DcRsp> getForumTheme4OnlineCourse(@Body DcReq req);

    @POST("dcMyTeachCourse/getForumTheme")
    Observable<DcRsp> getForumTheme4OnlineCourseManage(@Body DcReq req);

    @POST("/dcGroup/getGradeClassAndDuty")
    Observable<DcRsp> getGradeClassAndDuty(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getGradeCourseDutySel")
    Observable<DcRsp> getGradeCourseDutySel(@Body DcReq req);

    @POST("dcUserSearchByDuty/getGradeDutySel")
    Observable<DcRsp> getGradeDutySel(@Body DcReq req);

    @POST("dcArrangeNew/getGradeTerm")
    Observable<DcRsp> getGradeTerm(@Body DcReq req);

    @POST("dcGrade/getGradeTermInfo")
    Observable<DcRsp> getGradeTermInfo(@Body DcReq req);

    @POST("dcUserRole/getGradeTypeSelectList")
    Observable<DcRsp> getGradeTypeSelectList(@Body DcReq req);

    @POST("dcEduExpertScoring/getGroupDataList")
    Observable<DcRsp> getGroupDataList4Expert(@Body DcReq req);

    @POST("/dcEduExpertScoring/getGroupDocHtml")
    Observable<DcRsp> getGroupDocHtml4Expert(@Body DcReq req);

    @POST("/dcEduExpertScoring/getGroupProject")
    Observable<DcRsp> getGroupProject4Expert(@Body DcReq req);

    @POST("/dcTask/getGroupSubjectListForAudit")
    Observable<DcRsp> getGroupSubjectListForAudit(@Body DcReq req);

    @POST("/dcTask/getGroupSubjectListForEnter")
    Observable<DcRsp> getGroupSubjectListForEnter(@Body DcReq req);

    @POST("/dcTask/getGroupSubjectListForView")
    Observable<DcRsp> getGroupSubjectListForView(@Body DcReq req);

    @POST("dcStudentPhysicalHealth/score/getInputProjectSel")
    Observable<DcRsp> getInputProjectSel(@Body DcReq req);
}
