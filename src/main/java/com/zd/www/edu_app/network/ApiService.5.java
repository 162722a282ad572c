package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every endpoint takes one DcReq as the request body and yields a DcRsp, so the fields a caller
 * reads must be looked up per endpoint rather than inferred from the type. The returned
 * Observables are cold: nothing goes out until something subscribes, and each subscription sends
 * its own POST. A null DcReq fails the request with an error instead of sending an empty body.
 */
public interface ApiService {
    /**
     * No leading slash, so Retrofit resolves this path against the base URL's own path. With a
     * base URL ending in "/api/", the request goes to
     * "/api/dcAssetInventory/getInventoryAlterationLog".
     */
    @POST("dcAssetInventory/getInventoryAlterationLog")
    Observable<DcRsp> getInventoryAlterationLog(@Body DcReq dcReq);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. With a base URL ending in "/api/", the request goes to
     * "/dcSecureVideo/getLinkById", not "/api/dcSecureVideo/getLinkById". Both styles reach the
     * same place only while the base URL has no path past the host. Adding or removing a slash on
     * any entry here changes its target otherwise.
     */
    @POST("/dcSecureVideo/getLinkById")
    Observable<DcRsp> getLinkById(@Body DcReq dcReq);

    @POST("dcSecureVideo/getLiveUrlByCameraIndex")
    Observable<DcRsp> getLiveUrlByCameraIndex(@Body DcReq dcReq);

    @POST("dcVideo/getLogCondition")
    Observable<DcRsp> getLogCondition(@Body DcReq dcReq);

    @POST("dcVideo/getLogSecureRecordUrl")
    Observable<DcRsp> getLogSecureRecordUrl(@Body DcReq dcReq);

    @POST("/dcDataReport/getLoginRole")
    Observable<DcRsp> getLoginRole(@Body DcReq dcReq);

    @POST("dcLogin/getLoginSmsCode")
    Observable<DcRsp> getLoginSmsCode(@Body DcReq dcReq);

    @POST("/dcNotice/list")
    Observable<DcRsp> getManageNoticeList(@Body DcReq dcReq);

    @POST("/dcStudy/findAuthStudyProjects")
    Observable<DcRsp> getManageStudyLearningList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getMaterialsCatalogTree")
    Observable<DcRsp> getMaterialsCatalogTree(@Body DcReq dcReq);

    @POST("dcActivity/getMyActivityInfo")
    Observable<DcRsp> getMyActivityInfo(@Body DcReq dcReq);

    @POST("dcActivity/getMyActivityMasterInfo")
    Observable<DcRsp> getMyActivityMasterInfo(@Body DcReq dcReq);

    @POST("dcMyAward/getMyPicture")
    Observable<DcRsp> getMyAwardPicture(@Body DcReq dcReq);

    @POST("dcMyCharge/getConditions")
    Observable<DcRsp> getMyChargeConditions(@Body DcReq dcReq);

    @POST("dcMyCharge/list")
    Observable<DcRsp> getMyChargeList(@Body DcReq dcReq);

    @POST("dcMyCharge/getUrl")
    Observable<DcRsp> getMyChargeUrl(@Body DcReq dcReq);

    @POST("/dcDataReport/getMyDutyReportList")
    Observable<DcRsp> getMyDutyReportList(@Body DcReq dcReq);

    /**
     * The server matches path segments character for character, so the spelling in this path and
     * the next must stay exactly as written.
     */
    @POST("dcQuestionnaire/getMyQuesitonnaire")
    Observable<DcRsp> getMyQuesitonnaire(@Body DcReq dcReq);

    @POST("dcQuestionnaire/getMyQuesitonnaireList")
    Observable<DcRsp> getMyQuesitonnaireList(@Body DcReq dcReq);

    @POST("/dcSubject/getMySubjectList")
    Observable<DcRsp> getMySubjectList(@Body DcReq dcReq);

    @POST("dcTencentCard/getMyTotalCount")
    Observable<DcRsp> getMyTotalCount(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/getMyTutorParam")
    Observable<DcRsp> getMyTutorParam(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/list")
    Observable<DcRsp> getMyTutorStuList(@Body DcReq dcReq);

    /**
     * Despite the get prefix, this posts to the notice controller's update action. Go by the path,
     * not the method name, when tracing what the server does.
     */
    @POST("/dcNotice/update")
    Observable<DcRsp> getNoticeInfo(@Body DcReq dcReq);

    @POST("/dcNotice/queryList")
    Observable<DcRsp> getNoticeList(@Body DcReq dcReq);

    /**
     * This posts to editTaskNewFromTable. The caller gets whatever DcRsp that action returns.
     */
    @POST("/dcTableRecord/editTaskNewFromTable")
    Observable<DcRsp> getOAProcessIdByTableId(@Body DcReq dcReq);

    @POST("dcAbnormalAccess/getGradeClass")
    Observable<DcRsp> getOption4StuAbnormalAccess(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getOtherSetting")
    Observable<DcRsp> getOtherSetting(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getOtherSettingAttr")
    Observable<DcRsp> getOtherSettingAttr(@Body DcReq dcReq);

    @POST("/dcStudentFile/overall")
    Observable<DcRsp> getOverallParam(@Body DcReq dcReq);

    @POST("/dcStudentFile/studentList")
    Observable<DcRsp> getOverallProfileList(@Body DcReq dcReq);

    @POST("/dcAsset/handover/getParams")
    Observable<DcRsp> getParams4AssetHandover(@Body DcReq dcReq);

    @POST("dcAssetInventory/getParams")
    Observable<DcRsp> getParams4MyAssetCheck(@Body DcReq dcReq);

    /**
     * The adjust endpoints sit under dcStuPhysicalHealth, while the other physical-health entries
     * sit under dcStudentPhysicalHealth. These are separate path prefixes and cannot be swapped.
     */
    @POST("/dcStuPhysicalHealth/adjust/getParams")
    Observable<DcRsp> getParams4PhysicalDataAdjust(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/inputAuth/getParams")
    Observable<DcRsp> getParams4PhysicalInputAuth(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/scoreView/getParams")
    Observable<DcRsp> getParams4PhysicalScoreView(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/getParams")
    Observable<DcRsp> getParams4StudentPhysicalHealth(@Body DcReq dcReq);

    @POST("/dcViewStuScores/getParams")
    Observable<DcRsp> getParams4TeacherQueryStuScore(@Body DcReq dcReq);

    @POST("/dcViewStuScores/getParamsForStuView")
    Observable<DcRsp> getParamsForStuView(@Body DcReq dcReq);

    @POST("dcLogin/getPermitted")
    Observable<DcRsp> getPermitted(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/statistics/getParams")
    Observable<DcRsp> getPhysicalStatParams(@Body DcReq dcReq);

    @POST("dcSubject/getRecordListByProjectIdAndProcessId")
    Observable<DcRsp> getProcessMaterialList(@Body DcReq dcReq);

    @POST("/dcStudy/projectsRecordList")
    Observable<DcRsp> getProcessRecordList(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/scoreView/getProjectSel")
    Observable<DcRsp> getProjectSel(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getProjectSel")
    Observable<DcRsp> getProjectSel4Expert(@Body DcReq dcReq);

    /**
     * This path has no leading slash, unlike the other adjust entry above. The two resolve
     * differently once the base URL carries a path.
     */
    @POST("dcStuPhysicalHealth/adjust/getProjectVos")
    Observable<DcRsp> getProjectVos(@Body DcReq dcReq);

    @POST("/dcAsset/list")
    Observable<DcRsp> getPropertyList(@Body DcReq dcReq);

    @POST("dcDataReport/getPublishByStudentId")
    Observable<DcRsp> getPublishByStudentId(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getPublishList")
    Observable<DcRsp> getPublishList4Expert(@Body DcReq dcReq);

    @POST("dcStudy/getPublishParam")
    Observable<DcRsp> getPublishParam(@Body DcReq dcReq);

    /**
     * This path is also used by getTaskPublishTabsNew. Both methods send the same request, so a
     * change to one path must be weighed against the other.
     */
    @POST("/dcTask/getPublishTabs")
    Observable<DcRsp> getPublishTabs(@Body DcReq dcReq);

    @POST("/dcTask/getPublishTabsForAudit")
    Observable<DcRsp> getPublishTabsForAudit(@Body DcReq dcReq);

    @POST("/dcTask/getPublishTabsForEnter")
    Observable<DcRsp> getPublishTabsForEnter(@Body DcReq dcReq);

    @POST("/dcQualityData/getQualityCompletionData")
    Observable<DcRsp> getQualityCompletionData(@Body DcReq dcReq);

    @POST("dcAssetInventory/getQueryParams")
    Observable<DcRsp> getQueryParams4AssetCheck(@Body DcReq dcReq);

    @POST("/dcQuestionnaire/getAuditList")
    Observable<DcRsp> getQuestionnaireAuditList(@Body DcReq dcReq);

    /**
     * The path keeps the spelling "Filed", and the server expects it exactly so.
     */
    @POST("/dcTableRecord/getQuoteFiledMapping")
    Observable<DcRsp> getQuoteFiledMapping(@Body DcReq dcReq);

    @POST("/dcStuAttendance/getReasonForLeave")
    Observable<DcRsp> getReasonForLeave(@Body DcReq dcReq);

    @POST("dcTemperature/getRecordPictureById")
    Observable<DcRsp> getRecordPictureById(@Body DcReq dcReq);

    @POST("dcVisitorRecord/getRecordPictureUrl")
    Observable<DcRsp> getRecordPictureUrl(@Body DcReq dcReq);

    @POST("/dcSubject/getRecordProcessList")
    Observable<DcRsp> getRecordProcessList(@Body DcReq dcReq);

    @POST("/dcStuAttendance/getRecordSel")
    Observable<DcRsp> getRecordSel(@Body DcReq dcReq);

    @POST("dcSecureVideo/getRecordUrlByCameraIndex")
    Observable<DcRsp> getRecordUrlByCameraIndex(@Body DcReq dcReq);

    @POST("/dcVideo/getRegionEnum")
    Observable<DcRsp> getRegionEnum(@Body DcReq dcReq);

    @POST("/dcTableRecord/getRelateTableField")
    Observable<DcRsp> getRelateTableField(@Body DcReq dcReq);

    @POST("/dcGroup/getRelationStudentList")
    Observable<DcRsp> getRelationStudentList(@Body DcReq dcReq);

    @POST("dcSealLog/getRelationTypeEnum")
    Observable<DcRsp> getRelationTypeEnum(@Body DcReq dcReq);

    @POST("dcDoor/getRemoteDoorOpenStatusList")
    Observable<DcRsp> getRemoteDoorOpenStatusList(@Body DcReq dcReq);

    @POST("/dcAsset/repair")
    Observable<DcRsp> getRepairData(@Body DcReq dcReq);

    @POST("dcMyStudyCourse/getReplyList")
    Observable<DcRsp> getReplyList(@Body DcReq dcReq);

    /**
     * This uses the same action name as getReplyList but under dcMyTeachCourse instead of
     * dcMyStudyCourse, so the two reach different controllers.
     */
    @POST("dcMyTeachCourse/getReplyList")
    Observable<DcRsp> getReplyList4Manage(@Body DcReq dcReq);

    @POST("dcDataReport/getEnumInfo")
    Observable<DcRsp> getReportEnumInfo(@Body DcReq dcReq);

    @POST("/dcStudy/report")
    Observable<DcRsp> getReportList(@Body DcReq dcReq);

    @POST("/dcResidence/choose")
    Observable<DcRsp> getResidenceBuildingList(@Body DcReq dcReq);

    @POST("/dcResidence/edit")
    Observable<DcRsp> getResidenceDetail(@Body DcReq dcReq);

    @POST("/dcResidence/list")
    Observable<DcRsp> getResidenceList(@Body DcReq dcReq);

    @POST("/dcResources/catalog")
    Observable<DcRsp> getResourceCatalog(@Body DcReq dcReq);

    @POST("/dcResources/editResources")
    Observable<DcRsp> getResourcesDetail(@Body DcReq dcReq);

    @POST("/dcResources/resourcesList")
    Observable<DcRsp> getResourcesList(@Body DcReq dcReq);

    @POST("/dcUserRole/list")
    Observable<DcRsp> getRoleList(@Body DcReq dcReq);

    @POST("/dcUserRole/getRoleType")
    Observable<DcRsp> getRoleType(@Body DcReq dcReq);

    @POST("/dcClassroom/edit")
    Observable<DcRsp> getRoomDetail(@Body DcReq dcReq);

    @POST("/dcClassroom/classroomTab")
    Observable<DcRsp> getRoomList(@Body DcReq dcReq);

    @POST("dcWages/getWagesList")
    Observable<DcRsp> getSalaryList(@Body DcReq dcReq);

    @POST("dcArrangeNew/findScheduleSelect")
    Observable<DcRsp> getScheduleConditions(@Body DcReq dcReq);

    @POST("dcSchedule/getScopeSelect")
    Observable<DcRsp> getScopeSelect(@Body DcReq dcReq);

    @POST("/dcSchedule/getScopeTypeList")
    Observable<DcRsp> getScopeTypeList(@Body DcReq dcReq);

    @POST("dcScore/getScoreProject")
    Observable<DcRsp> getScoreProject(@Body DcReq dcReq);

    @POST("dcScore/getScoreType")
    Observable<DcRsp> getScoreType(@Body DcReq dcReq);

    @POST("/dcExperiment/getSearchCondition")
    Observable<DcRsp> getSearchCondition(@Body DcReq dcReq);

    @POST("dcDangerousChemical/dangerousChemicalMaterialIndex")
    Observable<DcRsp> getSearchCondition4DangerDetail(@Body DcReq dcReq);

    @POST("dcDangerousChemical/getSearchCondition")
    Observable<DcRsp> getSearchCondition4DangerUse(@Body DcReq dcReq);

    @POST("dcElectives/statistics/getSearchCondition")
    Observable<DcRsp> getSearchCondition4Electives(@Body DcReq dcReq);

    @POST("/dcCollectFace/getSecureFaceUrl")
    Observable<DcRsp> getSecureFaceUrl(@Body DcReq dcReq);

    @POST("/dcVideo/getSecureLiveUrl")
    Observable<DcRsp> getSecureLiveUrl(@Body DcReq dcReq);

    /**
     * This posts to getSecureRecordUrl under dcVideo. getLogSecureRecordUrl, under the same
     * controller, is a separate action.
     */
    @POST("/dcVideo/getSecureRecordUrl")
    Observable<DcRsp> getSecureRecordUrl2(@Body DcReq dcReq);

    @POST("dcSecureSetting/getSecureSetting")
    Observable<DcRsp> getSecureSetting(@Body DcReq dcReq);

    @POST("dcArrangeNew/getSelectPlanPopup")
    Observable<DcRsp> getSelectPlanDataPopNew(@Body DcReq dcReq);

    @POST("/dcAsset/getSelectType")
    Observable<DcRsp> getSelectType(@Body DcReq dcReq);

    @POST("dcMailbox/getSendParam")
    Observable<DcRsp> getSendParam(@Body DcReq dcReq);

    @POST("/dcTask/getSettings")
    Observable<DcRsp> getSettings(@Body DcReq dcReq);

    @POST("/dcTeacher/findSel")
    Observable<DcRsp> getSortList(@Body DcReq dcReq);

    @POST("dcTemperature/getStatsCondition")
    Observable<DcRsp> getStatsCondition(@Body DcReq dcReq);

    @POST("/dcTask/getStatsListForSubject")
    Observable<DcRsp> getStatsListForSubject(@Body DcReq dcReq);

    @POST("/dcTask/getStatsListForTable")
    Observable<DcRsp> getStatsListForTable(@Body DcReq dcReq);

    @POST("/dcTask/getStatsSelect")
    Observable<DcRsp> getStatsSelect(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/viewDetail")
    Observable<DcRsp> getStuBaseProfile(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/getStuClassDutySel")
    Observable<DcRsp> getStuClassDutySel(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/getStuDutySel")
    Observable<DcRsp> getStuDutySel(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/studentContentList")
    Observable<DcRsp> getStuFillStatusDetail(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/findGradeYearTerm")
    Observable<DcRsp> getStuFillStatusGradeYearTerm(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/studentStatsList")
    Observable<DcRsp> getStuFillStatusList(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/studentStats")
    Observable<DcRsp> getStuFillStatusParam(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/findStudentStats")
    Observable<DcRsp> getStuFillStatusStuList(@Body DcReq dcReq);

    @POST("/dcGroup/getStuGroupDutyList")
    Observable<DcRsp> getStuGroupDutyList(@Body DcReq dcReq);

    @POST("dcStuPhysicalHealth/my/getParams")
    Observable<DcRsp> getStuPhysicalScoreReportParams(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/allPlanList")
    Observable<DcRsp> getStuPlanList(@Body DcReq dcReq);

    @POST("/dcStudentTableContent/listForStudent")
    Observable<DcRsp> getStuProfileContent(@Body DcReq dcReq);

    @POST("/dcResidenceStu/list")
    Observable<DcRsp> getStuResidenceList(@Body DcReq dcReq);

    @POST("/dcStudy/statisticsList")
    Observable<DcRsp> getStuStatisticsList(@Body DcReq dcReq);

    @POST("/dcStudy/statistics")
    Observable<DcRsp> getStuStatisticsParam(@Body DcReq dcReq);

    @POST("/dcStudentFile/getStudentFileHardwareTabs")
    Observable<DcRsp> getStudentFileHardwareTabs(@Body DcReq dcReq);

    @POST("dcStudent/getStudentInfo")
    Observable<DcRsp> getStudentInfo(@Body DcReq dcReq);

    @POST("dcStudent/getStudentInfoNew")
    Observable<DcRsp> getStudentInfoNew(@Body DcReq dcReq);

    @POST("/dcStudy/projectsList")
    Observable<DcRsp> getStudyLearningList(@Body DcReq dcReq);

    @POST("/dcStudy/getProjectsParam")
    Observable<DcRsp> getStudyLearningParam(@Body DcReq dcReq);

    @POST("/dcManageStudy/getParamData")
    Observable<DcRsp> getStudyManageParamData(@Body DcReq dcReq);

    @POST("/dcStudy/studyFileList")
    Observable<DcRsp> getSubjectMaterialList(@Body DcReq dcReq);

    @POST("/dcSubject/getSchoolYearTerm")
    Observable<DcRsp> getSubjectMaterialSchoolYearTerm(@Body DcReq dcReq);

    @POST("/dcSubject/getSubjectProcess")
    Observable<DcRsp> getSubjectProcess(@Body DcReq dcReq);

    @POST("/dcSubject/auditList")
    Observable<DcRsp> getSubjectReviewList(@Body DcReq dcReq);

    @POST("/dcSubject/getMyOperateProcessList")
    Observable<DcRsp> getSujectStepList(@Body DcReq dcReq);

    @POST("/dcTableTask/selTable")
    Observable<DcRsp> getTableList(@Body DcReq dcReq);

    @POST("/dcTableTask/edit")
    Observable<DcRsp> getTableTaskDetail(@Body DcReq dcReq);

    @POST("/dcTableTask/taskDetailList")
    Observable<DcRsp> getTableTaskFillStatusList(@Body DcReq dcReq);

    @POST("/dcTableTask/list")
    Observable<DcRsp> getTableTaskList(@Body DcReq dcReq);

    @POST("/dcTableTask/getTableType")
    Observable<DcRsp> getTableType(@Body DcReq dcReq);

    @POST("/dcTask/getAuditAuth")
    Observable<DcRsp> getTaskAuditFilterOption(@Body DcReq dcReq);

    @POST("/dcTask/findAuditDetailList")
    Observable<DcRsp> getTaskAuditList(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getTaskDataList")
    Observable<DcRsp> getTaskDataList4Expert(@Body DcReq dcReq);

    @POST("/dcTask/getTaskDeskLinkList")
    Observable<DcRsp> getTaskDeskLinkList(@Body DcReq dcReq);

    @POST("/dcTask/getEnterAuth")
    Observable<DcRsp> getTaskEnterFilterOption(@Body DcReq dcReq);

    @POST("/dcTask/findEnterList")
    Observable<DcRsp> getTaskEnterList(@Body DcReq dcReq);

    @POST("/dcTask/getGroupList")
    Observable<DcRsp> getTaskGroupList(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getGroupList")
    Observable<DcRsp> getTaskGroupList4Expert(@Body DcReq dcReq);

    @POST("dcTableRecord/getTaskHandle")
    Observable<DcRsp> getTaskHandle(@Body DcReq dcReq);

    @POST("dcTableRecord/getTaskHandleNew")
    Observable<DcRsp> getTaskHandleNew(@Body DcReq dcReq);

    /**
     * Despite the get prefix, this posts to the task controller's add action.
     */
    @POST("/dcTask/add")
    Observable<DcRsp> getTaskInputContent(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/taskList")
    Observable<DcRsp> getTaskList(@Body DcReq dcReq);

    @POST("/dcTask/getTaskListForAudit")
    Observable<DcRsp> getTaskListForAudit(@Body DcReq dcReq);

    @POST("/dcTask/getTaskListForEnter")
    Observable<DcRsp> getTaskListForEnter(@Body DcReq dcReq);

    @POST("/dcTask/getTaskListForStats")
    Observable<DcRsp> getTaskListForStats(@Body DcReq dcReq);

    @POST("/dcTask/getTaskListForTableView")
    Observable<DcRsp> getTaskListForTableView(@Body DcReq dcReq);

    @POST("/dcTask/getTaskListForView")
    Observable<DcRsp> getTaskListForView(@Body DcReq dcReq);

    @POST("/dcTask/getProjectTree")
    Observable<DcRsp> getTaskProjectTree(@Body DcReq dcReq);

    /**
     * The method name says PublishTabs, but the server action is getPublishTabsInTime, not the
     * plain getPublishTabs that the next method uses.
     */
    @POST("/dcTask/getPublishTabsInTime")
    Observable<DcRsp> getTaskPublishTabs(@Body DcReq dcReq);

    /**
     * This has the same path as getPublishTabs above, so both send an identical request.
     */
    @POST("/dcTask/getPublishTabs")
    Observable<DcRsp> getTaskPublishTabsNew(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getTaskSel")
    Observable<DcRsp> getTaskSel4Expert(@Body DcReq dcReq);

    @POST("/dcTask/getViewAuth")
    Observable<DcRsp> getTaskViewFilterOption(@Body DcReq dcReq);

    @POST("/dcTask/findViewDetailList")
    Observable<DcRsp> getTaskViewList(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/statsList")
    Observable<DcRsp> getTeaFillStatusList(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/findStatsTables")
    Observable<DcRsp> getTeaFillStatusParam(@Body DcReq dcReq);

}
