package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit generates the implementation of this interface. Every method POSTs one DcReq as the
 * request body and maps the reply to DcRsp, using the converter registered on the Retrofit
 * instance. Returning rx.Observable requires an RxJava 1 call adapter on that instance. The
 * Observable is cold: nothing is sent until it is subscribed, and each new subscription sends the
 * request again. A path with no leading slash is appended to the base URL's path. A path that
 * starts with "/" replaces the base URL's path and keeps only scheme, host and port. Both forms
 * below reach the same place only while the base URL has no path beyond the host.
 */
public interface ApiService {
    /**
     * Relative path, so it follows whatever path the base URL carries. Adding or removing the
     * leading slash here changes the target whenever the base URL has a path.
     */
    @POST("dcMailbox/entrustList")
    Observable<DcRsp> entrustList(@Body DcReq req);


    @POST("dcMailbox/entrustSel")
    Observable<DcRsp> entrustSel(@Body DcReq req);


    /**
     * Leading slash makes this resolve from the host root, ignoring any path in the base URL. Keep
     * the slash as it is unless the server mapping changes with it.
     */
    @POST("/dcDoor/enumIndex")
    Observable<DcRsp> enumIndex(@Body DcReq req);


    @POST("/dcExperiment/equipList")
    Observable<DcRsp> equipList(@Body DcReq req);


    @POST("dcExamination/examFileForStu")
    Observable<DcRsp> examFileForStu(@Body DcReq req);


    @POST("dcExamination/examFileForTeacher")
    Observable<DcRsp> examFileForTeacher(@Body DcReq req);


    @POST("dcExamination/examScheduleList")
    Observable<DcRsp> examScheduleList(@Body DcReq req);


    @POST("dcCollectFace/existFace")
    Observable<DcRsp> existFace(@Body DcReq req);


    @POST("dcElectives/exitElectivesClass")
    Observable<DcRsp> exitElectivesClass(@Body DcReq req);


    @POST("/dcCareerTutorStu/exitTutor")
    Observable<DcRsp> exitTutor(@Body DcReq req);


    @POST("/dcSecureFace/faceRecognition")
    Observable<DcRsp> faceRecognition(@Body DcReq req);


    /**
     * The Java name and the last path segment differ ("fail"), so search by path when matching a
     * server action. Renaming the method does not change the request.
     */
    @POST("dcSealApplyManage/fail")
    Observable<DcRsp> failSeal(@Body DcReq req);


    @POST("/dcVideo/fillInstallInfo")
    Observable<DcRsp> fillInstallInfo(@Body DcReq req);


    @POST("/dcTableTask/fillTask")
    Observable<DcRsp> fillTask(@Body DcReq req);


    @POST("dcGrade/findActiveGrade")
    Observable<DcRsp> findActiveGrade(@Body DcReq req);


    @POST("dcAssoc/findActiveMemberList")
    Observable<DcRsp> findActiveMemberList(@Body DcReq req);


    @POST("dcClass/findAllClass")
    Observable<DcRsp> findAllClass(@Body DcReq req);


    @POST("dcGrade/findAllGradeType")
    Observable<DcRsp> findAllGradeType(@Body DcReq req);


    @POST("/dcDesk/findAllNotepad")
    Observable<DcRsp> findAllNotepad(@Body DcReq req);


    @POST("dcDangerousChemical/findAlterationByDetail")
    Observable<DcRsp> findAlterationByDetail(@Body DcReq req);


    @POST("/dcExperiment/findAlterationByEquip")
    Observable<DcRsp> findAlterationByEquip(@Body DcReq req);


    @POST("dcAssetInventory/findAlterationByInventory")
    Observable<DcRsp> findAlterationByInventory(@Body DcReq req);


    @POST("/dcBuildingAsset/findAlterationLog")
    Observable<DcRsp> findAlterationLog(@Body DcReq req);


    @POST("dcArrangeNew/findArrangeCompletionChart")
    Observable<DcRsp> findArrangeCompletionChart(@Body DcReq req);


    @POST("dcArrangeNew/findArrangeReport")
    Observable<DcRsp> findArrangeReport(@Body DcReq req);


    /**
     * This one starts with "/" while the two neighbouring dcArrangeNew calls do not. They only
     * share a prefix if the base URL has no path.
     */
    @POST("/dcArrangeNew/findArrangeReportChart")
    Observable<DcRsp> findArrangeReportChart(@Body DcReq req);


    @POST("/dcBuildingAsset/findAssetByBuilding")
    Observable<DcRsp> findAssetByBuilding(@Body DcReq req);


    @POST("dcAsset/findAssetReceiveParams")
    Observable<DcRsp> findAssetReceiveParams(@Body DcReq req);


    /**
     * 根据dcAsset.id查询资产维修记录
     *
     * @param req
     * @return
     */
    @POST("/dcBuildingAsset/findAssetRepairRecord")
    Observable<DcRsp> findAssetRepairRecord(@Body DcReq req);


    @POST("dcAssoc/findAssocMemberList")
    Observable<DcRsp> findAssocMemberList(@Body DcReq req);


    /**
     * Shares the controller with the "II" variant below, but that one uses a root-relative path.
     */
    @POST("dcAssoc/findAssocMemberPopup")
    Observable<DcRsp> findAssocMemberPopup(@Body DcReq req);


    /**
     * Separate endpoint from findAssocMemberPopup, not an overload. Both take the same request
     * type, so only the path tells them apart.
     */
    @POST("/dcAssoc/findAssocMemberPopupII")
    Observable<DcRsp> findAssocMemberPopupII(@Body DcReq req);


    @POST("/dcResidenceStuAttendance/findAttendanceDate")
    Observable<DcRsp> findAttendanceDate(@Body DcReq req);


    /**
     * 审核列表
     *
     * @param req
     * @return
     */
    @POST("/dcTask/findAuditList")
    Observable<DcRsp> findAuditList(@Body DcReq req);


    @POST("dcArrangeNew/findAuthClassSchedule")
    Observable<DcRsp> findAuthClassSchedule(@Body DcReq req);


    @POST("/dcExchange/findAuthGrade")
    Observable<DcRsp> findAuthGrade(@Body DcReq req);


    @POST("/dcResidenceStuAttendance/findAuthResidence")
    Observable<DcRsp> findAuthResidence(@Body DcReq req);


    @POST("/dcResidenceStuAttendance/findBuilding")
    Observable<DcRsp> findBuilding(@Body DcReq req);


    @POST("/dcResidenceIllegal/findBuildingResidence")
    Observable<DcRsp> findBuildingResidence(@Body DcReq req);


    /**
     * Same action name as findBuildingResidence but under dcResidenceAward. The suffix exists
     * because two methods with the same name and parameter type cannot coexist in one interface.
     */
    @POST("/dcResidenceAward/findBuildingResidence")
    Observable<DcRsp> findBuildingResidence4Award(@Body DcReq req);


    @POST("dcElectives/findByAuditStatus")
    Observable<DcRsp> findByAuditStatus(@Body DcReq req);


    @POST("dcDoor/findByDoorIds")
    Observable<DcRsp> findByDoorIds(@Body DcReq req);


    /**
     * The four dcQualityData calls from here differ by audit or enter permission and by the "Ext"
     * suffix. Each is its own server path, and the request body type does not distinguish them.
     */
    @POST("dcQualityData/findByPublishIdWithAuditAuth")
    Observable<DcRsp> findByPublishIdWithAuditAuth(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithAuditAuthExt")
    Observable<DcRsp> findByPublishIdWithAuditAuthExt(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithEnterAuth")
    Observable<DcRsp> findByPublishIdWithEnterAuth(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithEnterAuthExt")
    Observable<DcRsp> findByPublishIdWithEnterAuthExt(@Body DcReq req);


    @POST("dcResources/findByResourcePopup")
    Observable<DcRsp> findByResourcePopup(@Body DcReq req);


    @POST("dcQualityData/findByStudentId")
    Observable<DcRsp> findByStudentId(@Body DcReq req);


    /**
     * 根据作业id查询班级
     *
     * @param req
     * @return
     */
    @POST("dcMyTeachCourse/findClassByHomeworkId")
    Observable<DcRsp> findClassByHomeworkId(@Body DcReq req);


    @POST("dcMyTeachCourse/findClassCheckList")
    Observable<DcRsp> findClassCheckList(@Body DcReq req);


    @POST("/dcExchange/findClassLessons")
    Observable<DcRsp> findClassLessons(@Body DcReq req);


    /**
     * 根据时间查询课程
     *
     * @param req
     * @return
     */
    @POST("/dcExchange/findClassLessonsByDate")
    Observable<DcRsp> findClassLessonsByDate(@Body DcReq req);


    @POST("dcTeacher/findClassMaster")
    Observable<DcRsp> findClassMaster(@Body DcReq req);


    /**
     * The "4Homework" suffix is only in the Java name. The server path is
     * dcHomework/findClassParams.
     */
    @POST("/dcHomework/findClassParams")
    Observable<DcRsp> findClassParams4Homework(@Body DcReq req);


    @POST("/dcVideo/findClassRoomLiveUrl")
    Observable<DcRsp> findClassRoomLiveUrl(@Body DcReq req);


    @POST("/dcVideo/findClassRoomRecordUrl")
    Observable<DcRsp> findClassRoomRecordUrl(@Body DcReq req);


    @POST("dcDataReport/findContentByDay")
    Observable<DcRsp> findContentByDay(@Body DcReq req);

    @POST("dcDataReport/findContentByMonth")
    Observable<DcRsp> findContentByMonth(@Body DcReq req);

    @POST("dcDataReport/findContentByWeek")
    Observable<DcRsp> findContentByWeek(@Body DcReq req);

    @POST("dcDataReport/findContentByWeekRange")
    Observable<DcRsp> findContentByWeekRange(@Body DcReq req);


    @POST("dcMyTeachCourse/findCourseCountData")
    Observable<DcRsp> findCourseCountData(@Body DcReq req);


    @POST("dcTableRecord/findCustRestAndReservation")
    Observable<DcRsp> findCustRestAndReservation(@Body DcReq req);


    @POST("dcTableRecord/findCustomReservation")
    Observable<DcRsp> findCustomReservation(@Body DcReq req);


    @POST("/dcScore/findDefaultClassType")
    Observable<DcRsp> findDefaultClassType(@Body DcReq req);


    @POST("/dcUserDuty/findDepartmentDutyTree")
    Observable<DcRsp> findDepartmentDutyTree(@Body DcReq req);


    /**
     * 获取桌面中各应用的数量
     */
    @POST("/dcDesk/findDeskCountData")
    Observable<DcRsp> findDeskCountData(@Body DcReq req);


    /**
     * 获取应用链接
     */
    @POST("/dcDesk/findDeskLinkData")
    Observable<DcRsp> findDeskLinkData(@Body DcReq req);


    @POST("/dcDesk/findDestHttpLink")
    Observable<DcRsp> findDestHttpLink(@Body DcReq req);


    @POST("dcDangerousChemical/findDetailList")
    Observable<DcRsp> findDetailList(@Body DcReq req);


    @POST("dcAssetInventory/findDoneList")
    Observable<DcRsp> findDoneList(@Body DcReq req);

    /**
     * 根据类型查询楼栋
     *
     * @param req
     * @return
     */
    @POST("dcDoor/findBuildings")
    Observable<DcRsp> findDoorBuilding(@Body DcReq req);


    @POST("/dcQualityData/findElecScoreByClass")
    Observable<DcRsp> findElecScoreByClass(@Body DcReq req);


    @POST("/dcQualityData/findElecScoreIbByClass")
    Observable<DcRsp> findElecScoreIbByClass(@Body DcReq req);


    /**
     * Path has an extra "statistics" segment under dcElectives. It is root-relative, unlike the
     * statistics call further down.
     */
    @POST("/dcElectives/statistics/findElectiveCompletionChart")
    Observable<DcRsp> findElectiveCompletionChart(@Body DcReq req);


    @POST("dcElectives/findElectivesClass")
    Observable<DcRsp> findElectivesClass(@Body DcReq req);


    /**
     * Same final action name as findElectivesClass but under the statistics sub-path. The "4Stat"
     * suffix keeps the Java names apart.
     */
    @POST("dcElectives/statistics/findElectivesClass")
    Observable<DcRsp> findElectivesClass4Stat(@Body DcReq req);


    @POST("/dcElectives/findElectivesClassForStu")
    Observable<DcRsp> findElectivesClassForStu(@Body DcReq req);


    @POST("dcElectives/findElectivesData")
    Observable<DcRsp> findElectivesData(@Body DcReq req);


    @POST("dcElectives/findElectivesForTeacher")
    Observable<DcRsp> findElectivesForTeacher(@Body DcReq req);


    @POST("/dcElectives/findElectivesResource")
    Observable<DcRsp> findElectivesResource(@Body DcReq req);


    @POST("dcElectives/findElectivesScoreForStu")
    Observable<DcRsp> findElectivesScoreForStu(@Body DcReq req);


    /**
     * Same action as findElectivesScoreForStu but served by dcStudentFile. The "Profile" suffix
     * only separates the Java names.
     */
    @POST("dcStudentFile/findElectivesScoreForStu")
    Observable<DcRsp> findElectivesScoreForStuProfile(@Body DcReq req);


    @POST("/dcElectives/findElectivesStuList")
    Observable<DcRsp> findElectivesStuList(@Body DcReq req);


    @POST("dcExamination/findExaminationPlanList")
    Observable<DcRsp> findExaminationPlanList(@Body DcReq req);


    /**
     * 查询学生自己的考试
     *
     * @param req
     * @return
     */
    @POST("dcExamination/findExaminationPlanListStu")
    Observable<DcRsp> findExaminationPlanListStu(@Body DcReq req);


    @POST("dcExchange/findExchangeClassLessons")
    Observable<DcRsp> findExchangeClassLessons(@Body DcReq req);


    @POST("dcExchange/findExchangeCourseTeacher")
    Observable<DcRsp> findExchangeCourseTeacher(@Body DcReq req);


    /**
     * The method name says Experiment, but the action is findTaskNewProcessNext. Search by path,
     * not by method name.
     */
    @POST("/dcExperiment/findTaskNewProcessNext")
    Observable<DcRsp> findExperimentProcessNext(@Body DcReq req);


    /**
     * 根据主题文章id、系统用户获取自定义字段，并获取对应用户填写的内容
     *
     * @param req
     * @return DcRsp with rows
     */
    @POST("/dcTeacherTableContent/findFields")
    Observable<DcRsp> findFields(@Body DcReq req);

    /**
     * 根据主题文章id、系统用户获取自定义字段，并获取对应用户填写的内容
     *
     * @param req
     * @return DcRsp with rows
     */
    @POST("dcStudentTableContent/findFields")
    Observable<DcRsp> findFields4StuBusinessProfileRecord(@Body DcReq req);


    @POST("dcTableRelateFormatFile/findFileRowsForSel")
    Observable<DcRsp> findFileRowsForSel(@Body DcReq req);


    /**
     * 根据content撤销按钮 流程
     *
     * @param req
     * @return
     */
    @POST("/dcTableRecord/findFlowByContentId")
    Observable<DcRsp> findFlowByContentId(@Body DcReq req);


    /**
     * 根据submit记录dcTableRecord.id查所有流程（第一个是已退回，第二个是已重填内容，第三个是已提交重填，第四个审核通过、审核未通过呢）
     *
     * @param req
     * @return
     */
    @POST("/dcTableRecord/findFlowByRecordId")
    Observable<DcRsp> findFlowByRecordId(@Body DcReq req);


    @POST("dcTableRecord/findGradeByClassMaster")
    Observable<DcRsp> findGradeByClassMaster(@Body DcReq req);


    @POST("dcGrade/findGradeClassForOa")
    Observable<DcRsp> findGradeClassForOa(@Body DcReq req);


    @POST("dcGrade/findGradeSelForDisplay")
    Observable<DcRsp> findGradeSelForDisplay(@Body DcReq req);


    /**
     * 根据小组id继续小组成员和教师组
     *
     * @param req
     * @return
     */
    @POST("dcMyTeachCourse/findGroupTeacherDetail")
    Observable<DcRsp> findGroupTeacherDetail(@Body DcReq req);


    /**
     * 根据id查询群组关联作业 ,作业类型type（0表示线下作业,1表示作业资源,2表示作业集）
     * 与dcGroups查询课程回放（有视频链接的课程）
     */
    @POST("/dcGroups/findGroupsLinkType")
    Observable<DcRsp> findGroupsLinkType(@Body DcReq req);


    /**
     * 查询小组的作业
     *
     * @param req
     * @return
     */
    @POST("/dcGroups/findHomeworkTitleList")
    Observable<DcRsp> findHomeworkTitleList(@Body DcReq req);

    /**
     * 查询在线环节-小组-作业
     *
     * @param req
     * @return
     */
    @POST("/dcHomework/findHomeworkTitleList")
    Observable<DcRsp> findHomeworkTitleListNew(@Body DcReq req);


    @POST("dcStudentFile/findJoinedAssoc")
    Observable<DcRsp> findJoinedAssoc(@Body DcReq req);


    @POST("/dcTableTask/findKeyword")
    Observable<DcRsp> findKeyword(@Body DcReq req);


    /**
     * 根据时间查询被调课程教师
     *
     * @param req
     * @return
     */
    @POST("/dcExchange/findLessonByDateForExchange")
    Observable<DcRsp> findLessonByDateForExchange(@Body DcReq req);


    /**
     * 根据时间查询被调课程
     *
     * @param req
     * @return
     */
    @POST("/dcExchange/findLessonForExchangeForever")
    Observable<DcRsp> findLessonForExchangeForever(@Body DcReq req);


    /**
     * 根据主题文章id查询视频（排除自动生成的视频，只查询用户手动添加的视频）
     *
     * @param req
     * @return
     */
    @POST("/dcGroups/findLessonsVideo")
    Observable<DcRsp> findLessonsVideo(@Body DcReq req);


    @POST("dcAbnormalAccess/findListByStudentId")
    Observable<DcRsp> findListByStudentId(@Body DcReq req);


    @POST("/dcTask/findManageAuth")
    Observable<DcRsp> findManageAuth(@Body DcReq req);


    @POST("dcQualityData/findManageProject")
    Observable<DcRsp> findManageProject(@Body DcReq req);


    @POST("dcQualityData/findManageProjectNew")
    Observable<DcRsp> findManageProjectNew(@Body DcReq req);


    @POST("dcDangerousChemical/findMaterialMappingList")
    Observable<DcRsp> findMaterialMappingList(@Body DcReq req);


    @POST("dcDangerousChemical/findMaterialMappingPopup")
    Observable<DcRsp> findMaterialMappingPopup(@Body DcReq req);


    @POST("dcMyTeachCourse/findMaterialsCatalog")
    Observable<DcRsp> findMaterialsCatalog(@Body DcReq req);


    /**
     * 根据主题文章id查询文件（目录以外的文件）
     *
     * @param req
     * @return
     */
    @POST("dcMyTeachCourse/findMaterialsFileList")
    Observable<DcRsp> findMaterialsFileList(@Body DcReq req);


    /**
     * 群组-成员
     *
     * @param req
     * @return
     */
    @POST("/dcManageStudy/findMemberList")
    Observable<DcRsp> findMemberList(@Body DcReq req);


    @POST("/dcTask/findMembersForTableView")
    Observable<DcRsp> findMembersForTableView(@Body DcReq req);


    @POST("/dcCourse/findModuleById")
    Observable<DcRsp> findModuleById(@Body DcReq req);


    @POST("dcNetBook/findMyBorrowRecord")
    Observable<DcRsp> findMyBorrowRecord(@Body DcReq req);


    @POST("dcTencentCard/findMyConsumeRecord")
    Observable<DcRsp> findMyConsumeRecord(@Body DcReq req);


    @POST("dcHomework/findMyCourseClass")
    Observable<DcRsp> findMyCourseClass(@Body DcReq req);


    /**
     * 查询群组
     *
     * @param req
     * @return
     */
    @POST("/dcGroups/findMyGroups")
    Observable<DcRsp> findMyGroups(@Body DcReq req);


    @POST("dcMyTeachCourse/findMyHomeworkList")
    Observable<DcRsp> findMyHomeworkList(@Body DcReq req);


    @POST("dcAssoc/findMyJoinedAssoc")
    Observable<DcRsp> findMyJoinedAssoc(@Body DcReq req);


    /**
     * The server action is just "list" under dcAssetInventory. The method name has no textual link
     * to it.
     */
    @POST("dcAssetInventory/list")
    Observable<DcRsp> findMyManageList(@Body DcReq req);


    /**
     * 获取班级列表
     *
     * @param req
     * @return
     */
    @POST("dcClass/findMyRelationClassExt")
    Observable<DcRsp> findMyRelationClassNew(@Body DcReq req);


    /**
     * 获取群组下关联的课程
     *
     * @param req
     * @return
     */
    @POST("/dcResources/findMyResourceList")
    Observable<DcRsp> findMyResourceList(@Body DcReq req);


    /**
     * Same action name as findMyResourceList but under dcMyTeachCourse with a relative path. The
     * "4OnlineCourse" suffix only separates the Java names.
     */
    @POST("dcMyTeachCourse/findMyResourceList")
    Observable<DcRsp> findMyResourceList4OnlineCourse(@Body DcReq req);


    @POST("dcMyTeachCourse/findMyTestList")
    Observable<DcRsp> findMyTestList(@Body DcReq req);


    @POST("dcAssetInventory/findMyUseList")
    Observable<DcRsp> findMyUseList(@Body DcReq req);


    /**
     * 获取某个表单记录所有下一步节点的记录
     *
     * @param req
     * @return
     */
    @POST("dcTableRecord/findNextStepRecords")
    Observable<DcRsp> findNextStepRecords(@Body DcReq req);


    /**
     * 根据id查询审批内容
     *
     * @param req
     * @return
     */
    @POST("/dcTask/findOperateDetailForAudit")
    Observable<DcRsp> findOperateDetailForAudit(@Body DcReq req);


    /*** 根据workitem id查询操作内容
     * @param body
     * @return
     */
    @POST("/dcTask/findOperateDetailForEnter")
    public Observable<DcRsp> findOperateDetailForEnter(@Body DcReq body);


    /**
     * 根据workitemid查询查看内容
     *
     * @param req
     * @return
     */
    @POST("/dcTask/findOperateDetailForView")
    Observable<DcRsp> findOperateDetailForView(@Body DcReq req);


    /**
     * 查询学期起始日期和结束日期(选修课考勤使用)
     *
     * @param req
     * @return
     */
    @POST("/dcElectives/attendance/findAttendanceDate")
    Observable<DcRsp> findOptionalCourseAttendanceDate(@Body DcReq req);


    /**
     * 查询page结构
     *
     * @param req
     * @return DcRsp with data json
     */
    @POST("dcThemeArticleManage/findPageAttr")
    Observable<DcRsp> findPageAttr(@Body DcReq req);


    /**
     * 获取学生对应的家长
     *
     * @param req
     * @return
     */
    @POST("dcTableRecord/findParentUser")
    Observable<DcRsp> findParentUser(@Body DcReq req);


    @POST("dcTableRecord/findPlaceReservation")
    Observable<DcRsp> findPlaceReservation(@Body DcReq req);


    /*** 根据record id查重估人
     * @param body
     * @return
     */
    @POST("dcTableRecord/findProcessNextForSendAgain")
    public Observable<DcRsp> findProcessNextForSendAgain(@Body DcReq body);


    @POST("dcQualityPublic/findPublicProject")
    Observable<DcRsp> findPublicProject(@Body DcReq req);


    /**
     * 查询学生评估时用到的等第（展示时 0 过程性评估 1 终期评估）
     *
     * @param req
     * @return
     */
    @POST("/dcQualityData/findQualityGrade")
    Observable<DcRsp> findQualityGrade(@Body DcReq req);


    /**
     * 获取符合科目的已发布的评价
     * 读取寄存模式未发布的选修课程
     *
     * @param req
     * @return
     */
    @POST("/dcQualityData/findQualityOption")
    Observable<DcRsp> findQualityOption(@Body DcReq req);


    /**
     * 根据subjectId获取已发布项目
     *
     * @param req
     * @return
     */
    @POST("dcStudentFile/findQualityPublish")
    Observable<DcRsp> findQualityPublish(@Body DcReq req);


    /**
     * 根据设置的科目ids和有效性查询所有课程编码
     *
     * @param req
     * @return
     */
    @POST("dcStudentFile/findQualitySel")
    Observable<DcRsp> findQualitySel(@Body DcReq req);


    @POST("dcMyTeachCourse/findQuestionForTestSetting")
    Observable<DcRsp> findQuestionForTestSetting(@Body DcReq req);


    /**
     * 获取最近编辑或添加的备忘录数据
     */
    @POST("/dcDesk/findRecentNotepad")
    Observable<DcRsp> findRecentNotepad(@Body DcReq req);


    @POST("dcDoor/findRecordByDoorIdAndOperateId\n")//【多余的换行符】
    Observable<DcRsp> findRecordByDoorIdAndOperateId(@Body DcReq req);


    @POST("dcTemperature/findRecordByStudentId")
    Observable<DcRsp> findRecordByStudentId(@Body DcReq req);


    @POST("dcTableRecord/findRelationOption")
    Observable<DcRsp> findRelationOption(@Body DcReq req);


    @POST("dcTableRecord/findRestAndReservation")
    Observable<DcRsp> findRestAndReservation(@Body DcReq req);


    /**
     * Method name and server action differ: the path is dcUserRole/findByRoleIdSel.
     */
    @POST("/dcUserRole/findByRoleIdSel")
    Observable<DcRsp> findRoleUser(@Body DcReq req);


    /**
     * 查找评估得分
     */
    @POST("/dcQualityData/findScoreByClass")
    Observable<DcRsp> findScoreByClass(@Body DcReq req);


    /**
     * 根据学生id获取学生得分
     *
     * @param req
     * @return
     */
    @POST("/dcScore/findScoresAverage")
    Observable<DcRsp> findScoresAverage(@Body DcReq req);


    @POST("/dcScore/findScoresAverageForCs")
    Observable<DcRsp> findScoresAverageForCs(@Body DcReq req);


    /**
     * 查询得分（学期 YearTerm）
     */
    @POST("/dcScore/findScoresStage")
    Observable<DcRsp> findScoresStage(@Body DcReq req);


    @POST("/dcScore/findScoresStageForCs")
    Observable<DcRsp> findScoresStageForCs(@Body DcReq req);


    /**
     * 查询成绩
     *
     * @param req
     * @return
     */
    @POST("dcScore/findScoresTypeAndProjectTypeAndYearTerm")
    Observable<DcRsp> findScoresTypeAndProjectTypeAndYearTerm(@Body DcReq req);


    /**
     * Same action as findScoresTypeAndProjectTypeAndYearTerm but under dcStudentFile. The suffix
     * exists only so both signatures can live in this interface.
     */
    @POST("dcStudentFile/findScoresTypeAndProjectTypeAndYearTerm")
    Observable<DcRsp> findScoresTypeAndProjectTypeAndYearTerm4StuOverallProfile(@Body DcReq req);


    /**
     * 查询有权限的课程列表
     *
     * @param req
     * @return DcRsp with group json
     */
    @POST("dcMyStudyCourse/findSection")
    Observable<DcRsp> findSection(@Body DcReq req);


    /**
     * The "4Manage" variants go to dcMyTeachCourse, while the unsuffixed ones go to
     * dcMyStudyCourse. Same action names, different controllers.
     */
    @POST("dcMyTeachCourse/findSection")
    Observable<DcRsp> findSection4Manage(@Body DcReq req);


    @POST("dcMyStudyCourse/findSectionItemList")
    Observable<DcRsp> findSectionItemList(@Body DcReq req);


    /**
     * Pairs with findSectionItemList above in the same way findSection4Manage pairs with
     * findSection.
     */
    @POST("dcMyTeachCourse/findSectionItemList")
    Observable<DcRsp> findSectionItemList4Manage(@Body DcReq req);

}
