package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoints for the edu app. Every call posts one DcReq as the body and returns one
 * DcRsp, so the compiler cannot catch a request with the wrong fields. Each endpoint reads its own
 * fields from the shared DcReq. Returning rx.Observable needs an RxJava 1 call adapter on the
 * Retrofit builder. The call is cold: no request is sent until something subscribes, and each new
 * subscription sends the request again.
 */
public interface ApiService {

    /**
     * A path with no leading slash is resolved against the base URL's full path. A path with a
     * leading slash replaces the base URL's path and keeps only the host. Both forms appear below,
     * so both reach the same server only while the base URL has no path of its own.
     */
    @POST("dcCourseTest/listForStuMainPage")
    Observable<DcRsp> CourseTestListForStuMainPage(@Body DcReq dcReq);

    @POST("dcTemperature/abnormalTemperature")
    Observable<DcRsp> abnormalTemperature(@Body DcReq dcReq);

    /**
     * A leading slash makes this path absolute from the host root. Keep the slash style as it is
     * when editing. Adding or removing the slash changes the target URL whenever the base URL
     * carries a path.
     */
    @POST("/dcElectivesManage/activeElectives")
    Observable<DcRsp> activeElectives(@Body DcReq dcReq);

    @POST("dcAssetInventory/addAlterationForInventory")
    Observable<DcRsp> addAlterationForInventory(@Body DcReq dcReq);

    @POST("dcAsset/add")
    Observable<DcRsp> addAsset(@Body DcReq dcReq);

    @POST("/dcStuAttendance/addAttendance")
    Observable<DcRsp> addAttendance(@Body DcReq dcReq);

    @POST("/dcMyTeachCourse/addCourse")
    Observable<DcRsp> addCourse(@Body DcReq dcReq);

    @POST("dcCourseTest/add")
    Observable<DcRsp> addCourseTest(@Body DcReq dcReq);

    @POST("dcElectives/attendance/add")
    Observable<DcRsp> addElectivesAttendance(@Body DcReq dcReq);

    @POST("/dcExperiment/addEquipmentOa")
    Observable<DcRsp> addEquipmentOa(@Body DcReq dcReq);

    @POST("/dcTask/addFile")
    Observable<DcRsp> addFile(@Body DcReq dcReq);

    @POST("dcForum/addForumTheme")
    Observable<DcRsp> addForumTheme(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/addFromResources")
    Observable<DcRsp> addFromResources(@Body DcReq dcReq);

    @POST("/dcGroup/addGroup")
    Observable<DcRsp> addGroup(@Body DcReq dcReq);

    @POST("dcExchange/addLessonsExchange")
    Observable<DcRsp> addLessonsExchange(@Body DcReq dcReq);

    @POST("dcDangerousChemical/addMaterialAsset")
    Observable<DcRsp> addMaterialAsset(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/addMaterials")
    Observable<DcRsp> addMaterials(@Body DcReq dcReq);

    /**
     * The method name differs from the path's last segment. Search by the path string, not the
     * method name, when matching this to a server route.
     */
    @POST("/dcAssetInventory/addPublish")
    Observable<DcRsp> addPublish4AssetCheck(@Body DcReq dcReq);

    @POST("/dcStudy/addRecord")
    Observable<DcRsp> addRecord(@Body DcReq dcReq);

    @POST("dcDangerousChemical/addRecordReceiveTable")
    Observable<DcRsp> addRecordReceiveTable(@Body DcReq dcReq);

    @POST("/dcSchedule/add")
    Observable<DcRsp> addSchedule(@Body DcReq dcReq);

    @POST("/dcStudentTableContent/add")
    Observable<DcRsp> addStuProfile(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/addStudyRecord")
    Observable<DcRsp> addStudyRecord(@Body DcReq dcReq);

    @POST("/dcTask/addGroup")
    Observable<DcRsp> addTaskGroup(@Body DcReq dcReq);

    @POST("dcWifi/addWifi")
    Observable<DcRsp> addWifi(@Body DcReq dcReq);

    /**
     * The repeated "adjust" is the real route. The same controller also takes adjust/batchAdjust,
     * adjust/beforeAdjust and adjust/calcAdjustScoreByStudentId.
     */
    @POST("dcStuPhysicalHealth/adjust/adjust")
    Observable<DcRsp> adjust(@Body DcReq dcReq);

    @POST("dcElectives/affirmElective")
    Observable<DcRsp> affirmElective(@Body DcReq dcReq);

    @POST("/dcClassManage/albumList")
    Observable<DcRsp> albumList(@Body DcReq dcReq);

    @POST("dcMyStudyCourse/allowJoinCourseList")
    Observable<DcRsp> allowJoinCourseList(@Body DcReq dcReq);

    @POST("/dcBuildingAsset/alterationList")
    Observable<DcRsp> alterationList(@Body DcReq dcReq);

    @POST("dcCourseTest/answerList")
    Observable<DcRsp> answerList(@Body DcReq dcReq);

    @POST("dcAsset/applyAssetBuy")
    Observable<DcRsp> applyAssetBuy(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssoc")
    Observable<DcRsp> applyAssoc(@Body DcReq dcReq);

    @POST("/dcAssoc/applyAssocActNew")
    Observable<DcRsp> applyAssocActNew(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssocActRecordNew")
    Observable<DcRsp> applyAssocActRecordNew(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssocMember")
    Observable<DcRsp> applyAssocMember(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssocMemberNew")
    Observable<DcRsp> applyAssocMemberNew(@Body DcReq dcReq);

    @POST("dcSealLog/applyDetailList")
    Observable<DcRsp> applyDetailList(@Body DcReq dcReq);

    @POST("dcSealLog/applyLogList")
    Observable<DcRsp> applyLogList(@Body DcReq dcReq);

    @POST("dcStudy/apply")
    Observable<DcRsp> applyStudySubject(@Body DcReq dcReq);

    @POST("dcMyStudyCourse/appraiseList")
    Observable<DcRsp> appraiseList(@Body DcReq dcReq);

    /**
     * This shares its last segment with appraiseList but goes to the teaching-course controller,
     * not the study-course one. The two calls cannot be swapped.
     */
    @POST("dcMyTeachCourse/appraiseList")
    Observable<DcRsp> appraiseList4Manage(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/appraiseManageAttr")
    Observable<DcRsp> appraiseManageAttr(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/articleList")
    Observable<DcRsp> articleList(@Body DcReq dcReq);

    @POST("dcThemeArticleManage/manageList")
    Observable<DcRsp> articleManageList(@Body DcReq dcReq);

    @POST("dcAssetInventory/publishList")
    Observable<DcRsp> assetCheckPublishList(@Body DcReq dcReq);

    @POST("/dcAsset/handover/list")
    Observable<DcRsp> assetHandoverList(@Body DcReq dcReq);

    @POST("dcAsset/listForManage")
    Observable<DcRsp> assetUseManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocActManageList")
    Observable<DcRsp> assocActManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocActRecordManageList")
    Observable<DcRsp> assocActRecordManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocListForSchool")
    Observable<DcRsp> assocListForSchool(@Body DcReq dcReq);

    @POST("dcAssoc/assocListForStu")
    Observable<DcRsp> assocListForStu(@Body DcReq dcReq);

    /**
     * This has the same last segment as assocListForStu, but the controller prefix is different.
     * Only the prefix decides which server route answers.
     */
    @POST("/dcStudentFile/assocListForStu")
    Observable<DcRsp> assocListForStuOverallProfile(@Body DcReq dcReq);

    @POST("dcAssoc/assocListForTeacher")
    Observable<DcRsp> assocListForTeacher(@Body DcReq dcReq);

    @POST("dcAssoc/assocMemberDuty")
    Observable<DcRsp> assocMemberDuty(@Body DcReq dcReq);

    @POST("dcAssoc/assocRecruitList")
    Observable<DcRsp> assocRecruitList(@Body DcReq dcReq);

    @POST("/dcAssoc/assocTransfer")
    Observable<DcRsp> assocTransfer(@Body DcReq dcReq);

    @POST("dcAssoc/assocTransferForManage")
    Observable<DcRsp> assocTransferForManage(@Body DcReq dcReq);

    @POST("/dcAssoc/assocTransferSave")
    Observable<DcRsp> assocTransferSave(@Body DcReq dcReq);

    @POST("/dcStuAttendance/attendanceList")
    Observable<DcRsp> attendanceList(@Body DcReq dcReq);

    @POST("/dcStuResidence/attendanceRecordList")
    Observable<DcRsp> attendanceRecordList(@Body DcReq dcReq);

    @POST("dcThemeArticleManage/audit")
    Observable<DcRsp> auditArticle(@Body DcReq dcReq);

    @POST("/dcElectivesManage/auditElectives")
    Observable<DcRsp> auditElectives(@Body DcReq dcReq);

    @POST("/dcExchange/audit")
    Observable<DcRsp> auditExchange(@Body DcReq dcReq);

    @POST("dcTeacherTableContent/auditFail")
    Observable<DcRsp> auditFail(@Body DcReq dcReq);

    @POST("/dcTask/auditGroup")
    Observable<DcRsp> auditGroup(@Body DcReq dcReq);

    @POST("dcQualityData/auditList")
    Observable<DcRsp> auditList(@Body DcReq dcReq);

    @POST("dcTeacherTableContent/auditPass")
    Observable<DcRsp> auditPass(@Body DcReq dcReq);

    @POST("/dcStudy/auditProject")
    Observable<DcRsp> auditProject(@Body DcReq dcReq);

    @POST("/dcSubject/auditProjectChange")
    Observable<DcRsp> auditProjectChange(@Body DcReq dcReq);

    @POST("/dcSubject/auditProjectProcess")
    Observable<DcRsp> auditProjectProcess(@Body DcReq dcReq);

    @POST("/dcQuestionnaire/audit")
    Observable<DcRsp> auditQuestionnaire(@Body DcReq dcReq);

    @POST("dcAsset/auditReceive")
    Observable<DcRsp> auditReceive(@Body DcReq dcReq);

    @POST("/dcResidenceAward/audit")
    Observable<DcRsp> auditResidenceAward(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/audit")
    Observable<DcRsp> auditStu(@Body DcReq dcReq);

    @POST("/dcTask/audit")
    Observable<DcRsp> auditTask(@Body DcReq dcReq);

    @POST("dcDangerousChemical/autoCheckOut")
    Observable<DcRsp> autoCheckOut(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/statistics/averageRank")
    Observable<DcRsp> averageRank(@Body DcReq dcReq);

    @POST("dcSealApplyManage/awardWinners")
    Observable<DcRsp> awardWinners(@Body DcReq dcReq);

    /**
     * These physical-health calls use two prefixes, dcStuPhysicalHealth and
     * dcStudentPhysicalHealth. Each method must keep the prefix written here.
     */
    @POST("dcStuPhysicalHealth/adjust/batchAdjust")
    Observable<DcRsp> batchAdjust(@Body DcReq dcReq);

    @POST("dcElectives/batchAuditStu")
    Observable<DcRsp> batchAuditStu(@Body DcReq dcReq);

    @POST("/dcOnlineTest/batchCommitTestAnswer")
    Observable<DcRsp> batchCommitTestAnswer(@Body DcReq dcReq);

    @POST("dcElectives/batchDeleteStu")
    Observable<DcRsp> batchDeleteStu(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/batchEdit")
    Observable<DcRsp> batchEditStuPhysicalScore(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/batchInput")
    Observable<DcRsp> batchInput(@Body DcReq dcReq);

    @POST("/dcResidenceIllegal/batchSaveIllegalRecord")
    Observable<DcRsp> batchSaveIllegalRecord(@Body DcReq dcReq);

    @POST("/dcAsset/batchSaveReceive")
    Observable<DcRsp> batchSaveReceive(@Body DcReq dcReq);

    @POST("/dcElectives/batchSaveScore")
    Observable<DcRsp> batchSaveScore(@Body DcReq dcReq);

    @POST("/dcElectives/batchSaveSeatNo")
    Observable<DcRsp> batchSaveSeatNo(@Body DcReq dcReq);

    @POST("/dcGroups/batchSaveTask")
    Observable<DcRsp> batchSaveTask(@Body DcReq dcReq);

    @POST("/dcExchange/batchSelExchangeTeacher")
    Observable<DcRsp> batchSelExchangeTeacher(@Body DcReq dcReq);

    @POST("dcStuPhysicalHealth/adjust/beforeAdjust")
    Observable<DcRsp> beforeAdjust(@Body DcReq dcReq);

    @POST("/dcStudy/beforeAudit")
    Observable<DcRsp> beforeAudit(@Body DcReq dcReq);

    @POST("dcMyCharge/beforeGetCode")
    Observable<DcRsp> beforeGetCode(@Body DcReq dcReq);

    @POST("dcMyCharge/beforeGetUrl")
    Observable<DcRsp> beforeGetUrl(@Body DcReq dcReq);

    @POST("dcMyCharge/beforePay")
    Observable<DcRsp> beforePay(@Body DcReq dcReq);

    @POST("dcSealApplyManage/beforePreviewAward")
    Observable<DcRsp> beforePreviewAward(@Body DcReq dcReq);

    @POST("dcMailbox/beforeSend")
    Observable<DcRsp> beforeSend(@Body DcReq dcReq);

    @POST("dcStuPhysicalHealth/adjust/calcAdjustScoreByStudentId")
    Observable<DcRsp> calcAdjustScoreByStudentId(@Body DcReq dcReq);

    @POST("/dcTableRecord/calcLeaveDays")
    Observable<DcRsp> calcLeaveDays(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/calcScoreByStudentId")
    Observable<DcRsp> calcScoreByStudentId(@Body DcReq dcReq);

    @POST("dcDoor/canViewAuthList")
    Observable<DcRsp> canViewAuthList(@Body DcReq dcReq);

    @POST("/dcTransceiver/catalogList")
    Observable<DcRsp> catalogList(@Body DcReq dcReq);

    @POST("/dcLogin/changePasswordAndLogin")
    Observable<DcRsp> changePasswordAndLogin(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/changeTutor")
    Observable<DcRsp> changeTutor(@Body DcReq dcReq);

    /**
     * The method name adds "check" that is not in the path. The route is canSendAgain under
     * dcTableRecord.
     */
    @POST("dcTableRecord/canSendAgain")
    Observable<DcRsp> checkCanSendAgain(@Body DcReq dcReq);

    @POST("/dcVideo/checkCloseState")
    Observable<DcRsp> checkCloseState(@Body DcReq dcReq);

    @POST("dcCollectFace/checkCollectAuth")
    Observable<DcRsp> checkCollectAuth(@Body DcReq dcReq);

    @POST("/dcExperiment/checkEquip")
    Observable<DcRsp> checkEquip(@Body DcReq dcReq);

    @POST("dcCourseTest/checkForTemplate")
    Observable<DcRsp> checkForTemplate(@Body DcReq dcReq);

    /**
     * Three endpoints end in checkHomework, under dcGroups, dcMyTeachCourse and dcHomework. They
     * have different method names and go to different controllers. checkSingleAnswer and
     * checkSingleAnswerNew pair dcGroups with dcHomework in the same way.
     */
    @POST("/dcGroups/checkHomework")
    Observable<DcRsp> checkHomework(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/checkHomework")
    Observable<DcRsp> checkHomework4OnlineCourse(@Body DcReq dcReq);

    /**
     * This is the dcHomework variant. Its path has no leading slash, while its
     * checkSingleAnswerNew sibling has one. Both reach the same host only while the base URL has
     * no path.
     */
    @POST("dcHomework/checkHomework")
    Observable<DcRsp> checkHomeworkNew(@Body DcReq dcReq);

    @POST("dcAssetInventory/checkInventorySurplus")
    Observable<DcRsp> checkInventorySurplus(@Body DcReq dcReq);

    @POST("dcCourseTest/check")
    Observable<DcRsp> checkNormalTest(@Body DcReq dcReq);

    @POST("dcAssoc/checkOaAssocMember")
    Observable<DcRsp> checkOaAssocMember(@Body DcReq dcReq);

    @POST("dcAssoc/checkOaAssocMemberNew")
    Observable<DcRsp> checkOaAssocMemberNew(@Body DcReq dcReq);

    @POST("dcDangerousChemical/checkOutDetail")
    Observable<DcRsp> checkOutDetail(@Body DcReq dcReq);

    @POST("dcDangerousChemical/checkOutDetailDirectly")
    Observable<DcRsp> checkOutDetailDirectly(@Body DcReq dcReq);

    @POST("/dcGroups/checkSingleAnswer")
    Observable<DcRsp> checkSingleAnswer(@Body DcReq dcReq);

    @POST("/dcHomework/checkSingleAnswer")
    Observable<DcRsp> checkSingleAnswerNew(@Body DcReq dcReq);

    @POST("/dcGroups/checkTaskAuth")
    Observable<DcRsp> checkTaskAuth(@Body DcReq dcReq);

    @POST("dcLogin/checkUser")
    Observable<DcRsp> checkUser(@Body DcReq dcReq);

    @POST("/dcAsset/handover/checkedAssetHandover")
    Observable<DcRsp> checkedAssetHandover(@Body DcReq dcReq);

    @POST("dcAssetInventory/chooseAssetType")
    Observable<DcRsp> chooseAssetType(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/chooseMyTutorList")
    Observable<DcRsp> chooseMyTutorList(@Body DcReq dcReq);

    @POST("/dcResidence/choose")
    Observable<DcRsp> chooseResidence(@Body DcReq dcReq);

    @POST("/dcClassroom/choose")
    Observable<DcRsp> chooseRoom(@Body DcReq dcReq);

    @POST("dcAsset/claimAssetMange")
    Observable<DcRsp> claimAssetMange(@Body DcReq dcReq);

    @POST("dcGroups/classAlbum")
    Observable<DcRsp> classAlbum(@Body DcReq dcReq);

    @POST("/dcClassManage/attendanceList")
    Observable<DcRsp> classAttendanceList(@Body DcReq dcReq);

    @POST("/dcClassManage/authList")
    Observable<DcRsp> classAuthList(@Body DcReq dcReq);

    @POST("/dcClassManage/chargeList")
    Observable<DcRsp> classChargeList(@Body DcReq dcReq);

    @POST("dcElectives/classDetail")
    Observable<DcRsp> classDetail(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/classDutyList")
    Observable<DcRsp> classDutyList(@Body DcReq dcReq);

    @POST("dcGroups/classHonor")
    Observable<DcRsp> classHonor(@Body DcReq dcReq);

    @POST("/dcClassManage/classHonorList")
    Observable<DcRsp> classHonorList(@Body DcReq dcReq);

    @POST("dcGroups/classInformation")
    Observable<DcRsp> classInformation(@Body DcReq dcReq);

    @POST("/dcClassManage/classList")
    Observable<DcRsp> classList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/classList")
    Observable<DcRsp> classList4OnlineCourse(@Body DcReq dcReq);

    @POST("dcGroups/classNotice")
    Observable<DcRsp> classNotice(@Body DcReq dcReq);

    @POST("dcGroups/classOverView")
    Observable<DcRsp> classOverView(@Body DcReq dcReq);

    @POST("/dcGroups/classOverViewStuList")
    Observable<DcRsp> classOverViewStuList(@Body DcReq dcReq);

    @POST("/dcClassManage/tableTaskList")
    Observable<DcRsp> classTableTaskList(@Body DcReq dcReq);

    @POST("/dcClassManage/tableTaskWritableAuth")
    Observable<DcRsp> classTableTaskWritableAuth(@Body DcReq dcReq);

    @POST("dcGroups/classVideo")
    Observable<DcRsp> classVideo(@Body DcReq dcReq);

    @POST("dcCollectFace/collectFace")
    Observable<DcRsp> collectFace(@Body DcReq dcReq);

    @POST("dcCollectFace/collectFaceByStudentId")
    Observable<DcRsp> collectFaceByStudentId(@Body DcReq dcReq);

    @POST("/dcGroups/commentHomework")
    Observable<DcRsp> commentHomework(@Body DcReq dcReq);

    @POST("/dcStudy/commentRecord")
    Observable<DcRsp> commentRecord(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/commentStuPlan")
    Observable<DcRsp> commentStuPlan(@Body DcReq dcReq);

    @POST("dcOnlineTest/commitTestAnswer")
    Observable<DcRsp> commitTestAnswer(@Body DcReq dcReq);

    @POST("dcDataReport/completionChartData")
    Observable<DcRsp> completionChartData(@Body DcReq dcReq);

    @POST("/dcDataReport/completionDataDutyManager")
    Observable<DcRsp> completionDataDutyManager(@Body DcReq dcReq);

    @POST("dcDataReport/completionDataSchool")
    Observable<DcRsp> completionDataSchool(@Body DcReq dcReq);

    @POST("/dcTask/confirm")
    Observable<DcRsp> confirm(@Body DcReq dcReq);

    @POST("dcLogin/confirmByRelateId")
    Observable<DcRsp> confirmByRelateId(@Body DcReq dcReq);

    @POST("dcLogin/confirmation")
    Observable<DcRsp> confirmation(@Body DcReq dcReq);

    @POST("dcTeacherTableContent/contentList")
    Observable<DcRsp> contentList(@Body DcReq dcReq);

    /**
     * This ends in the same contentList segment as the teacher-table call above. The
     * dcStudentTableContent prefix sends it to the student table controller.
     */
    @POST("dcStudentTableContent/contentList")
    Observable<DcRsp> contentList4StuBusinessProfileRecord(@Body DcReq dcReq);

    @POST("/dcExperiment/copyNotice")
    Observable<DcRsp> copyNotice(@Body DcReq dcReq);

    @POST("/dcGroups/countUnReadTask")
    Observable<DcRsp> countUnReadTask(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/courseCover")
    Observable<DcRsp> courseCover(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/courseDutyList")
    Observable<DcRsp> courseDutyList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/coursePage")
    Observable<DcRsp> coursePage(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/coursePageAttr")
    Observable<DcRsp> coursePageAttr(@Body DcReq dcReq);

    /**
     * This is the only path here under "common/". Being relative, it is appended to the base URL's
     * path like the other slash-less entries.
     */
    @POST("common/dcUpload/covertToPdf")
    Observable<DcRsp> covertToPdf(@Body DcReq dcReq);

    @POST("/dcVideo/createLog")
    Observable<DcRsp> createLog(@Body DcReq dcReq);

    /**
     * The method name adds a "danger" prefix that is not in the path. The route is flowList under
     * dcDangerousChemical, and dangerRecordList follows the same pattern.
     */
    @POST("dcDangerousChemical/flowList")
    Observable<DcRsp> dangerFlowList(@Body DcReq dcReq);

    @POST("dcDangerousChemical/recordList")
    Observable<DcRsp> dangerRecordList(@Body DcReq dcReq);

    @POST("dcDangerousChemical/dangerousMaterialList")
    Observable<DcRsp> dangerousMaterialList(@Body DcReq dcReq);

}
