/*
 * Declares the app's client for the backend's HTTP API as one Retrofit interface. A caller fills a
 * DcReq with the fields a given endpoint expects, calls the matching method, subscribes to the
 * returned Observable and reads the DcRsp. downloadFileWithDynamicUrlSync and viewSignWord are the
 * two exceptions: they hand back the raw ResponseBody without decoding it. Paths are grouped by a
 * leading controller segment such as dcAsset, dcMyTeachCourse or dcStudentFile, and several pairs
 * of methods carry the same path string, so two Java names can send identical requests. The
 * interface holds no state; the base URL, headers and any session handling come from the Retrofit
 * and OkHttp instances that build the proxy.
 */
package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit endpoints for the edu app. Every call posts one DcReq as the body and returns one
 * DcRsp, so the compiler cannot catch a request with the wrong fields. Each endpoint reads its own
 * fields from the shared DcReq. Returning rx.Observable needs an RxJava 1 call adapter on the
 * Retrofit builder. The call is cold: no request is sent until something subscribes, and each new
 * subscription sends the request again.
 * 所有接口都放置在这里
 * Retrofit generates the implementation of this interface. Every method POSTs one DcReq as the
 * request body and maps the reply to DcRsp, using the converter registered on the Retrofit
 * instance. Returning rx.Observable requires an RxJava 1 call adapter on that instance. The
 * Observable is cold: nothing is sent until it is subscribed, and each new subscription sends the
 * request again. A path with no leading slash is appended to the base URL's path. A path that
 * starts with "/" replaces the base URL's path and keeps only scheme, host and port. Both forms
 * below reach the same place only while the base URL has no path beyond the host.
 * Retrofit builds the implementation of this interface. Every endpoint is a POST with one DcReq
 * body and a DcRsp result, so a new one needs only a path and a method name. A null body fails the
 * call instead of sending an empty request.
 * Every endpoint takes one DcReq as the request body and yields a DcRsp, so the fields a caller
 * reads must be looked up per endpoint rather than inferred from the type. The returned
 * Observables are cold: nothing goes out until something subscribes, and each subscription sends
 * its own POST. A null DcReq fails the request with an error instead of sending an empty body.
 * <p>
 * api接口
 * url为域名后的资源目录
 * Retrofit endpoints of the backend. Each method posts a request body and returns an
 * observable response, covering quality data, scheduling, messages, residence management,
 * homework, courses, assets and other features.
 * Retrofit builds the implementation of this interface. Each method sends one POST whose body is
 * the DcReq, serialized by the converter registered on the Retrofit instance. Retrofit rejects a
 * null request before any network call. Returning rx.Observable needs an RxJava 1 call adapter.
 * The request goes out only on subscription, and every new subscription sends it again, so
 * subscribing twice to one update Observable repeats the write. With the standard adapter, a
 * non-2xx status arrives through onError rather than as a DcRsp.
 */
public interface ApiService {
    /**
     * The path has no leading slash, so it is appended to the base URL's path: with a base path of
     * /edu/ the request goes to /edu/dcCourseTest/listForStuMainPage. Retrofit sends the
     * annotation string as written, so the capital C in the Java name has no effect on the wire.
     * The sibling listForStu further down reaches dcCourseTest/listForStu.
     */
    @POST("dcCourseTest/listForStuMainPage")
    Observable<DcRsp> CourseTestListForStuMainPage(@Body DcReq dcReq);

    /**
     * One of several dcTemperature paths in this interface; findRecordByStudentId,
     * getRecordPictureById, getStatsCondition, statsList, temperatureList and temperatureOption
     * reach the same controller segment. Because none of them adds a query string, every filter
     * has to travel inside the DcReq body.
     */
    @POST("dcTemperature/abnormalTemperature")
    Observable<DcRsp> abnormalTemperature(@Body DcReq dcReq);

    @POST("/dcElectivesManage/activeElectives")
    Observable<DcRsp> activeElectives(@Body DcReq dcReq);

    /**
     * Sends an inventory change for dcAssetInventory; findAlterationByInventory and
     * getInventoryAlterationLog read from the same controller. This is a write, so a retry
     * operator or a second subscriber on one Observable posts the change again.
     */
    @POST("dcAssetInventory/addAlterationForInventory")
    Observable<DcRsp> addAlterationForInventory(@Body DcReq dcReq);

    /**
     * The final segment "add" is generic, and only the controller segment separates this from
     * dcCourseTest/add (addCourseTest), /dcSchedule/add (addSchedule) and /dcTask/add
     * (getTaskInputContent). Copying a path between methods therefore needs the prefix changed as
     * well.
     */
    @POST("dcAsset/add")
    Observable<DcRsp> addAsset(@Body DcReq dcReq);

    /**
     * Belongs to the /dcStuAttendance group, which also holds deleteAttendance, editAttendance,
     * saveAttendance, updateAttendance, attendanceList, myAttendance and stuMyAttendance. All of
     * them use the host-root form with a leading slash.
     */
    @POST("/dcStuAttendance/addAttendance")
    Observable<DcRsp> addAttendance(@Body DcReq dcReq);

    /**
     * Most dcMyTeachCourse paths in this interface have no leading slash (addFromResources,
     * addMaterials), but this one has one. With a base path of /edu/, the two resolve to
     * /dcMyTeachCourse/addCourse and /edu/dcMyTeachCourse/addFromResources, so they stay on one
     * controller only while the base path is "/".
     */
    @POST("/dcMyTeachCourse/addCourse")
    Observable<DcRsp> addCourse(@Body DcReq dcReq);

    /**
     * Shares the dcCourseTest prefix with editCourseTest, deleteCourseTest, saveCourseTest and
     * updateCourseTest. The path segments add, edit, delete, save and update are distinct, so each
     * one reaches its own route.
     */
    @POST("dcCourseTest/add")
    Observable<DcRsp> addCourseTest(@Body DcReq dcReq);

    /**
     * The path has three segments under dcElectives/attendance, but relative resolution still
     * appends the whole string to the base path. editElectivesAttendance in the same subtree uses
     * a leading slash instead and so resolves from the host root.
     */
    @POST("dcElectives/attendance/add")
    Observable<DcRsp> addElectivesAttendance(@Body DcReq dcReq);

    /**
     * Posts to /dcExperiment/addEquipmentOa from the host root. The other equipment calls,
     * saveEquipment, updateEquipment, deleteEquipment and getEquipmentList, use the same absolute
     * form.
     */
    @POST("/dcExperiment/addEquipmentOa")
    Observable<DcRsp> addEquipmentOa(@Body DcReq dcReq);

    /**
     * Sits in the /dcTask file group with editFile, saveFile and updateFile; the group versions
     * addTaskGroup, saveGroupFile and updateGroupFile sit in the same controller. Each one sends
     * whatever DcReq it is given, so the caller decides which fields identify the file.
     */
    @POST("/dcTask/addFile")
    Observable<DcRsp> addFile(@Body DcReq dcReq);

    /**
     * Theme creation in dcForum is spread over addForumTheme, saveForumTheme and updateForumTheme.
     * Each is a separate path, so this interface does not show which one the server treats as the
     * create action.
     */
    @POST("dcForum/addForumTheme")
    Observable<DcRsp> addForumTheme(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/addFromResources")
    Observable<DcRsp> addFromResources(@Body DcReq dcReq);

    /**
     * The controller segment is dcGroup, singular. dcGroups, plural, is a different prefix used by
     * calls such as delGroupsTask and homeworkList, and a one-letter slip between the two sends
     * the request to another route.
     */
    @POST("/dcGroup/addGroup")
    Observable<DcRsp> addGroup(@Body DcReq dcReq);

    /**
     * Has no leading slash, unlike most dcExchange paths here (auditExchange, deleteExchange,
     * saveExchange). With a non-root base path, this call and those calls resolve under different
     * parents.
     */
    @POST("dcExchange/addLessonsExchange")
    Observable<DcRsp> addLessonsExchange(@Body DcReq dcReq);

    @POST("dcDangerousChemical/addMaterialAsset")
    Observable<DcRsp> addMaterialAsset(@Body DcReq dcReq);

    /**
     * Material edits in dcMyTeachCourse go through addMaterials, editMaterials, saveMaterials,
     * updateMaterials and deleteMaterials. Each one has its own path and sends the DcReq
     * unchanged.
     */
    @POST("dcMyTeachCourse/addMaterials")
    Observable<DcRsp> addMaterials(@Body DcReq dcReq);

    /**
     * Starts with a slash, while editPublish4AssetCheck, deletePublish4AssetCheck and
     * savePublish4AssetCheck on the same dcAssetInventory controller do not. Under a base path of
     * /edu/, this resolves to /dcAssetInventory/addPublish and the others to
     * /edu/dcAssetInventory/....
     */
    @POST("/dcAssetInventory/addPublish")
    Observable<DcRsp> addPublish4AssetCheck(@Body DcReq dcReq);

    /**
     * Sits in the /dcStudy group with commentRecord and delStuRecord; all three carry the record
     * identity only inside the DcReq body.
     */
    @POST("/dcStudy/addRecord")
    Observable<DcRsp> addRecord(@Body DcReq dcReq);

    @POST("dcDangerousChemical/addRecordReceiveTable")
    Observable<DcRsp> addRecordReceiveTable(@Body DcReq dcReq);

    /**
     * Schedule entries are handled by addSchedule, editSchedule, saveSchedule, updateSchedule and
     * deleteSchedule, all with a leading slash under /dcSchedule. A retry on any of the writing
     * calls repeats that request.
     */
    @POST("/dcSchedule/add")
    Observable<DcRsp> addSchedule(@Body DcReq dcReq);

    /**
     * Posts to /dcStudentTableContent/add. saveStuProfile (/dcStudentTableContent/save) and
     * editStuProfile (dcStudentTableContent/edit, no slash) sit on the same controller, but
     * editStuProfile resolves differently under a non-root base path.
     */
    @POST("/dcStudentTableContent/add")
    Observable<DcRsp> addStuProfile(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/addStudyRecord")
    Observable<DcRsp> addStudyRecord(@Body DcReq dcReq);

    /**
     * Although the Java name mentions groups, the path is /dcTask/addGroup, not /dcGroup. It pairs
     * with editTaskGroup, saveTaskGroup, updateTaskGroup and deleteTaskGroup, which share the
     * /dcTask prefix.
     */
    @POST("/dcTask/addGroup")
    Observable<DcRsp> addTaskGroup(@Body DcReq dcReq);

    /**
     * WiFi records are handled by addWifi, isExitWifi, selWifi and the setTo... calls, all under
     * dcWifi without a leading slash. They therefore all move together when the base path changes.
     */
    @POST("dcWifi/addWifi")
    Observable<DcRsp> addWifi(@Body DcReq dcReq);

    /**
     * The controller here is dcStuPhysicalHealth, not the dcStudentPhysicalHealth used by
     * batchInput and scoreRank, and the segment "adjust" appears twice. Retrofit sends the string
     * exactly as written, so the repeated segment stays in the URL.
     */
    @POST("dcStuPhysicalHealth/adjust/adjust")
    Observable<DcRsp> adjust(@Body DcReq dcReq);

    /**
     * Sends an elective confirmation; a second subscription to the same Observable posts the
     * confirmation again.
     */
    @POST("dcElectives/affirmElective")
    Observable<DcRsp> affirmElective(@Body DcReq dcReq);

    @POST("/dcClassManage/albumList")
    Observable<DcRsp> albumList(@Body DcReq dcReq);

    /**
     * Under a base path of /edu/, this resolves to /edu/dcMyStudyCourse/allowJoinCourseList.
     * joinCourseClass posts to the neighbouring path dcMyStudyCourse/joinCourseClass.
     */
    @POST("dcMyStudyCourse/allowJoinCourseList")
    Observable<DcRsp> allowJoinCourseList(@Body DcReq dcReq);

    /**
     * Belongs to /dcBuildingAsset with findAlterationLog, getAlterationLog and
     * findAssetByBuilding, all resolved from the host root.
     */
    @POST("/dcBuildingAsset/alterationList")
    Observable<DcRsp> alterationList(@Body DcReq dcReq);

    @POST("dcCourseTest/answerList")
    Observable<DcRsp> answerList(@Body DcReq dcReq);

    /**
     * Purchase requests go out through this path and are listed by myBuyApplyList
     * (dcAsset/myBuyApplyList). Both are relative to the base path.
     */
    @POST("dcAsset/applyAssetBuy")
    Observable<DcRsp> applyAssetBuy(@Body DcReq dcReq);

    /**
     * applyAssoc, applyAssocMember and applyAssocMemberNew have no leading slash, while
     * applyAssocActNew does. The last one therefore leaves the base path behind when that path is
     * not "/".
     */
    @POST("dcAssoc/applyAssoc")
    Observable<DcRsp> applyAssoc(@Body DcReq dcReq);

    @POST("/dcAssoc/applyAssocActNew")
    Observable<DcRsp> applyAssocActNew(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssocActRecordNew")
    Observable<DcRsp> applyAssocActRecordNew(@Body DcReq dcReq);

    @POST("dcAssoc/applyAssocMember")
    Observable<DcRsp> applyAssocMember(@Body DcReq dcReq);

    /**
     * The New suffix makes this a different path from applyAssocMember. The two never share a
     * route, and the caller picks one by choosing which method to call.
     */
    @POST("dcAssoc/applyAssocMemberNew")
    Observable<DcRsp> applyAssocMemberNew(@Body DcReq dcReq);

    /**
     * applyDetailList and applyLogList share the dcSealLog prefix with getRelationTypeEnum and
     * useLoglist; only the last segment differs.
     */
    @POST("dcSealLog/applyDetailList")
    Observable<DcRsp> applyDetailList(@Body DcReq dcReq);

    @POST("dcSealLog/applyLogList")
    Observable<DcRsp> applyLogList(@Body DcReq dcReq);

    /**
     * The Java name says subject, but the path is just dcStudy/apply. Renaming the method would
     * not change the request; only the annotation sets the path.
     */
    @POST("dcStudy/apply")
    Observable<DcRsp> applyStudySubject(@Body DcReq dcReq);

    /**
     * appraiseList and appraiseList4Manage share the last segment but sit under dcMyStudyCourse
     * and dcMyTeachCourse. Swapping the two methods changes which controller answers.
     */
    @POST("dcMyStudyCourse/appraiseList")
    Observable<DcRsp> appraiseList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/appraiseList")
    Observable<DcRsp> appraiseList4Manage(@Body DcReq dcReq);

    /**
     * Posts to dcMyTeachCourse/appraiseManageAttr with the DcReq as its only input; nothing in the
     * URL carries parameters.
     */
    @POST("dcMyTeachCourse/appraiseManageAttr")
    Observable<DcRsp> appraiseManageAttr(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/articleList")
    Observable<DcRsp> articleList(@Body DcReq dcReq);

    /**
     * The last segment manageList also appears under dcQualityData (manageList) and dcMailbox
     * (mailManageList). The prefix dcThemeArticleManage is what selects this route.
     */
    @POST("dcThemeArticleManage/manageList")
    Observable<DcRsp> articleManageList(@Body DcReq dcReq);

    /**
     * The path is dcAssetInventory/publishList, although the Java name starts with assetCheck.
     * Callers that search by path text will not find it under that name.
     */
    @POST("dcAssetInventory/publishList")
    Observable<DcRsp> assetCheckPublishList(@Body DcReq dcReq);

    /**
     * All of the handover calls (list, delete, edit, save, update, view, getParams,
     * checkedAssetHandover, doneAssetHandover, selAssetForManage) sit below /dcAsset/handover with
     * a leading slash. The whole group therefore resolves from the host root.
     */
    @POST("/dcAsset/handover/list")
    Observable<DcRsp> assetHandoverList(@Body DcReq dcReq);

    /**
     * The path is dcAsset/listForManage. getPropertyList hits /dcAsset/list and viewAsset hits
     * /dcAsset/viewAsset, which are separate routes on the same controller.
     */
    @POST("dcAsset/listForManage")
    Observable<DcRsp> assetUseManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocActManageList")
    Observable<DcRsp> assocActManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocActRecordManageList")
    Observable<DcRsp> assocActRecordManageList(@Body DcReq dcReq);

    @POST("dcAssoc/assocListForSchool")
    Observable<DcRsp> assocListForSchool(@Body DcReq dcReq);

    /**
     * assocListForStu also exists as /dcStudentFile/assocListForStu
     * (assocListForStuOverallProfile). The two share an action name but differ in controller and
     * in the leading slash.
     */
    @POST("dcAssoc/assocListForStu")
    Observable<DcRsp> assocListForStu(@Body DcReq dcReq);

    @POST("/dcStudentFile/assocListForStu")
    Observable<DcRsp> assocListForStuOverallProfile(@Body DcReq dcReq);

    @POST("dcAssoc/assocListForTeacher")
    Observable<DcRsp> assocListForTeacher(@Body DcReq dcReq);

    @POST("dcAssoc/assocMemberDuty")
    Observable<DcRsp> assocMemberDuty(@Body DcReq dcReq);

    @POST("dcAssoc/assocRecruitList")
    Observable<DcRsp> assocRecruitList(@Body DcReq dcReq);

    /**
     * assocTransfer and assocTransferSave start with a slash, but assocTransferForManage between
     * them does not. The three resolve under one parent only when the base path is "/".
     */
    @POST("/dcAssoc/assocTransfer")
    Observable<DcRsp> assocTransfer(@Body DcReq dcReq);

    @POST("dcAssoc/assocTransferForManage")
    Observable<DcRsp> assocTransferForManage(@Body DcReq dcReq);

    @POST("/dcAssoc/assocTransferSave")
    Observable<DcRsp> assocTransferSave(@Body DcReq dcReq);

    /**
     * attendanceList exists under /dcStuAttendance here and under /dcClassManage as
     * classAttendanceList. The prefix, not the last segment, decides which one answers.
     */
    @POST("/dcStuAttendance/attendanceList")
    Observable<DcRsp> attendanceList(@Body DcReq dcReq);

    /**
     * Sits under /dcStuResidence with deleteAward, saveAward, updateAward, stuAwardRecord and
     * stuIllegalRecord.
     */
    @POST("/dcStuResidence/attendanceRecordList")
    Observable<DcRsp> attendanceRecordList(@Body DcReq dcReq);

    /**
     * auditArticle and topArticle act on dcThemeArticleManage paths without a leading slash; a
     * repeated subscription sends the audit again.
     */
    @POST("dcThemeArticleManage/audit")
    Observable<DcRsp> auditArticle(@Body DcReq dcReq);

    @POST("/dcElectivesManage/auditElectives")
    Observable<DcRsp> auditElectives(@Body DcReq dcReq);

    /**
     * The path ends in the bare segment audit. /dcQuestionnaire/audit, /dcResidenceAward/audit,
     * /dcCareerTutorTeacher/audit and /dcTask/audit use the same segment under other controllers.
     */
    @POST("/dcExchange/audit")
    Observable<DcRsp> auditExchange(@Body DcReq dcReq);

    /**
     * auditFail and auditPass are two separate paths on dcTeacherTableContent, so the outcome is
     * chosen by which method is called rather than by a field in the DcReq.
     */
    @POST("dcTeacherTableContent/auditFail")
    Observable<DcRsp> auditFail(@Body DcReq dcReq);

    @POST("/dcTask/auditGroup")
    Observable<DcRsp> auditGroup(@Body DcReq dcReq);

    /**
     * dcQualityData/auditList differs from /dcSubject/auditList (getSubjectReviewList) in both
     * prefix and slash form, even though the last segments match.
     */
    @POST("dcQualityData/auditList")
    Observable<DcRsp> auditList(@Body DcReq dcReq);

    @POST("dcTeacherTableContent/auditPass")
    Observable<DcRsp> auditPass(@Body DcReq dcReq);

    /**
     * auditProject, auditProjectChange and auditProjectProcess split across /dcStudy and
     * /dcSubject. All three use absolute paths.
     */
    @POST("/dcStudy/auditProject")
    Observable<DcRsp> auditProject(@Body DcReq dcReq);

    @POST("/dcSubject/auditProjectChange")
    Observable<DcRsp> auditProjectChange(@Body DcReq dcReq);

    @POST("/dcSubject/auditProjectProcess")
    Observable<DcRsp> auditProjectProcess(@Body DcReq dcReq);

    /**
     * Posts to /dcQuestionnaire/audit. getQuestionnaireAuditList reads the matching list from
     * /dcQuestionnaire/getAuditList.
     */
    @POST("/dcQuestionnaire/audit")
    Observable<DcRsp> auditQuestionnaire(@Body DcReq dcReq);

    /**
     * auditReceive sits in the dcAsset receive group with saveReceive, deleteReceive,
     * doCheckedReceive, batchSaveReceive and scanCodeReceive. Only batchSaveReceive and
     * scanCodeReceive start with a slash.
     */
    @POST("dcAsset/auditReceive")
    Observable<DcRsp> auditReceive(@Body DcReq dcReq);

    @POST("/dcResidenceAward/audit")
    Observable<DcRsp> auditResidenceAward(@Body DcReq dcReq);

    /**
     * The Java name says Stu, but the path is /dcCareerTutorTeacher/audit. The request carries
     * nothing except the DcReq, so what is audited depends on its fields.
     */
    @POST("/dcCareerTutorTeacher/audit")
    Observable<DcRsp> auditStu(@Body DcReq dcReq);

    /**
     * /dcTask/audit is separate from /dcTask/auditGroup (auditGroup). Each one takes the DcReq as
     * its only payload.
     */
    @POST("/dcTask/audit")
    Observable<DcRsp> auditTask(@Body DcReq dcReq);

    @POST("dcDangerousChemical/autoCheckOut")
    Observable<DcRsp> autoCheckOut(@Body DcReq dcReq);

    /**
     * averageRank and scoreRank both sit under dcStudentPhysicalHealth/statistics; growth,
     * levelStats and overViewPhysicalStat share that subtree.
     */
    @POST("dcStudentPhysicalHealth/statistics/averageRank")
    Observable<DcRsp> averageRank(@Body DcReq dcReq);

    /**
     * awardWinners and beforePreviewAward share dcSealApplyManage with passSeal, failSeal and
     * sealApplyList.
     */
    @POST("dcSealApplyManage/awardWinners")
    Observable<DcRsp> awardWinners(@Body DcReq dcReq);

    /**
     * batchAdjust sits next to adjust in dcStuPhysicalHealth/adjust. Both are writes, so a retry
     * or a second subscriber repeats the whole batch.
     */
    @POST("dcStuPhysicalHealth/adjust/batchAdjust")
    Observable<DcRsp> batchAdjust(@Body DcReq dcReq);

    @POST("dcElectives/batchAuditStu")
    Observable<DcRsp> batchAuditStu(@Body DcReq dcReq);

    /**
     * Has a leading slash, while commitTestAnswer on the same dcOnlineTest controller does not.
     * The batch and single submissions therefore resolve under different parents when the base
     * path is not "/".
     */
    @POST("/dcOnlineTest/batchCommitTestAnswer")
    Observable<DcRsp> batchCommitTestAnswer(@Body DcReq dcReq);

    /**
     * batchAuditStu and batchDeleteStu sit directly under dcElectives; batchSaveScore and
     * batchSaveSeatNo under the same controller start with a slash.
     */
    @POST("dcElectives/batchDeleteStu")
    Observable<DcRsp> batchDeleteStu(@Body DcReq dcReq);

    /**
     * The path is dcStudentPhysicalHealth/score/batchEdit. editStuPhysicalScore, batchInput,
     * saveOrUpdatePhysicalScore and calcScoreByStudentId share the score subtree, and
     * saveOrUpdatePhysicalScore is the one with a leading slash.
     */
    @POST("dcStudentPhysicalHealth/score/batchEdit")
    Observable<DcRsp> batchEditStuPhysicalScore(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/batchInput")
    Observable<DcRsp> batchInput(@Body DcReq dcReq);

    /**
     * batchSaveIllegalRecord sits with saveResidenceIllegalRecord, updateResidenceIllegalRecord,
     * deleteResidenceIllegalRecord and residenceIllegalList under /dcResidenceIllegal.
     */
    @POST("/dcResidenceIllegal/batchSaveIllegalRecord")
    Observable<DcRsp> batchSaveIllegalRecord(@Body DcReq dcReq);

    /**
     * The batch save of receive records is a write; if the Observable is subscribed twice, the
     * batch is posted twice.
     */
    @POST("/dcAsset/batchSaveReceive")
    Observable<DcRsp> batchSaveReceive(@Body DcReq dcReq);

    @POST("/dcElectives/batchSaveScore")
    Observable<DcRsp> batchSaveScore(@Body DcReq dcReq);

    @POST("/dcElectives/batchSaveSeatNo")
    Observable<DcRsp> batchSaveSeatNo(@Body DcReq dcReq);

    /**
     * /dcGroups/batchSaveTask pairs with saveTask, updateGroupTask and delGroupsTask under
     * /dcGroups.
     */
    @POST("/dcGroups/batchSaveTask")
    Observable<DcRsp> batchSaveTask(@Body DcReq dcReq);

    /**
     * batchSelExchangeTeacher sits with selExchangeTeacher and selExchangeTeacherForever under
     * /dcExchange.
     */
    @POST("/dcExchange/batchSelExchangeTeacher")
    Observable<DcRsp> batchSelExchangeTeacher(@Body DcReq dcReq);

    /**
     * The adjust subtree holds beforeAdjust, adjust, batchAdjust, calcAdjustScoreByStudentId,
     * getProjectVos and physicalDataAdjustList, all without a leading slash.
     * getParams4PhysicalDataAdjust is the one in that subtree with a slash.
     */
    @POST("dcStuPhysicalHealth/adjust/beforeAdjust")
    Observable<DcRsp> beforeAdjust(@Body DcReq dcReq);

    /**
     * beforeAudit sits on /dcStudy next to auditProject. Nothing in this interface links the two
     * calls; any ordering between them is left to the caller.
     */
    @POST("/dcStudy/beforeAudit")
    Observable<DcRsp> beforeAudit(@Body DcReq dcReq);

    /**
     * beforeGetCode, beforeGetUrl and beforePay are relative dcMyCharge paths, while pay
     * (/dcMyCharge/pay) has a leading slash. The pre-payment calls and the payment itself
     * therefore resolve under one parent only when the base path is "/".
     */
    @POST("dcMyCharge/beforeGetCode")
    Observable<DcRsp> beforeGetCode(@Body DcReq dcReq);

    @POST("dcMyCharge/beforeGetUrl")
    Observable<DcRsp> beforeGetUrl(@Body DcReq dcReq);

    @POST("dcMyCharge/beforePay")
    Observable<DcRsp> beforePay(@Body DcReq dcReq);

    @POST("dcSealApplyManage/beforePreviewAward")
    Observable<DcRsp> beforePreviewAward(@Body DcReq dcReq);

    /**
     * beforeSend and sendMail (dcMailbox/send) are separate calls on one controller. This
     * interface does not combine them, so a caller that needs both must issue both.
     */
    @POST("dcMailbox/beforeSend")
    Observable<DcRsp> beforeSend(@Body DcReq dcReq);

    /**
     * The adjusted score is worked out by the server from the DcReq. The client only posts the
     * request and receives the DcRsp.
     */
    @POST("dcStuPhysicalHealth/adjust/calcAdjustScoreByStudentId")
    Observable<DcRsp> calcAdjustScoreByStudentId(@Body DcReq dcReq);

    /**
     * Posts to /dcTableRecord/calcLeaveDays; the day count comes back inside the DcRsp and is not
     * computed on the device.
     */
    @POST("/dcTableRecord/calcLeaveDays")
    Observable<DcRsp> calcLeaveDays(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/score/calcScoreByStudentId")
    Observable<DcRsp> calcScoreByStudentId(@Body DcReq dcReq);

    /**
     * canViewAuthList, doorRecordStats, findByDoorIds and getDoorListInfo share the dcDoor prefix
     * without a slash, while deleteTempAuth, editTempAuth and enumIndex use /dcDoor with one.
     */
    @POST("dcDoor/canViewAuthList")
    Observable<DcRsp> canViewAuthList(@Body DcReq dcReq);

    /**
     * catalogList sits on /dcTransceiver with deleteReceiver, deleteSend, receiverList, sendList
     * and sendView.
     */
    @POST("/dcTransceiver/catalogList")
    Observable<DcRsp> catalogList(@Body DcReq dcReq);

    /**
     * Password changes go to four paths across dcLogin and dcUser: changePasswordAndLogin,
     * modifyPassWord, saveMyPassword and savePassword. Each path is separate, and none of the
     * methods calls another.
     */
    @POST("/dcLogin/changePasswordAndLogin")
    Observable<DcRsp> changePasswordAndLogin(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/changeTutor")
    Observable<DcRsp> changeTutor(@Body DcReq dcReq);

    /**
     * The Java name is checkCanSendAgain, but the path segment is canSendAgain. Searching the
     * server routes by method name will not find it.
     */
    @POST("dcTableRecord/canSendAgain")
    Observable<DcRsp> checkCanSendAgain(@Body DcReq dcReq);

    @POST("/dcVideo/checkCloseState")
    Observable<DcRsp> checkCloseState(@Body DcReq dcReq);

    /**
     * The face-collection group (checkCollectAuth, collectFace, collectFaceByStudentId, existFace,
     * getFaceCollectProgress, myFaceCollectClassList) is relative, while getSecureFaceUrl on the
     * same dcCollectFace prefix starts with a slash.
     */
    @POST("dcCollectFace/checkCollectAuth")
    Observable<DcRsp> checkCollectAuth(@Body DcReq dcReq);

    @POST("/dcExperiment/checkEquip")
    Observable<DcRsp> checkEquip(@Body DcReq dcReq);

    /**
     * checkForTemplate and checkNormalTest (dcCourseTest/check) are two separate routes on the
     * same controller.
     */
    @POST("dcCourseTest/checkForTemplate")
    Observable<DcRsp> checkForTemplate(@Body DcReq dcReq);

    /**
     * checkHomework exists on three controllers: /dcGroups here, dcMyTeachCourse
     * (checkHomework4OnlineCourse) and dcHomework (checkHomeworkNew). Only this one starts with a
     * slash.
     */
    @POST("/dcGroups/checkHomework")
    Observable<DcRsp> checkHomework(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/checkHomework")
    Observable<DcRsp> checkHomework4OnlineCourse(@Body DcReq dcReq);

    @POST("dcHomework/checkHomework")
    Observable<DcRsp> checkHomeworkNew(@Body DcReq dcReq);

    /**
     * Posts an inventory surplus check; the result arrives only through the DcRsp.
     */
    @POST("dcAssetInventory/checkInventorySurplus")
    Observable<DcRsp> checkInventorySurplus(@Body DcReq dcReq);

    @POST("dcCourseTest/check")
    Observable<DcRsp> checkNormalTest(@Body DcReq dcReq);

    /**
     * checkOaAssocMember and checkOaAssocMemberNew are separate paths, so the caller picks a
     * version by calling one method or the other.
     */
    @POST("dcAssoc/checkOaAssocMember")
    Observable<DcRsp> checkOaAssocMember(@Body DcReq dcReq);

    @POST("dcAssoc/checkOaAssocMemberNew")
    Observable<DcRsp> checkOaAssocMemberNew(@Body DcReq dcReq);

    /**
     * checkOutDetail and checkOutDetailDirectly are two dcDangerousChemical routes; autoCheckOut,
     * on the same controller, is a third.
     */
    @POST("dcDangerousChemical/checkOutDetail")
    Observable<DcRsp> checkOutDetail(@Body DcReq dcReq);

    @POST("dcDangerousChemical/checkOutDetailDirectly")
    Observable<DcRsp> checkOutDetailDirectly(@Body DcReq dcReq);

    /**
     * checkSingleAnswer exists under /dcGroups and /dcHomework (checkSingleAnswerNew). Both are
     * absolute, so with a non-root base path both skip it in the same way.
     */
    @POST("/dcGroups/checkSingleAnswer")
    Observable<DcRsp> checkSingleAnswer(@Body DcReq dcReq);

    @POST("/dcHomework/checkSingleAnswer")
    Observable<DcRsp> checkSingleAnswerNew(@Body DcReq dcReq);

    @POST("/dcGroups/checkTaskAuth")
    Observable<DcRsp> checkTaskAuth(@Body DcReq dcReq);

    /**
     * checkUser, doLogin, confirmation and confirmByRelateId use relative dcLogin paths, while
     * doLoginEncrypt, changePasswordAndLogin, logout and qrLogin use absolute ones.
     */
    @POST("dcLogin/checkUser")
    Observable<DcRsp> checkUser(@Body DcReq dcReq);

    /**
     * checkedAssetHandover and doneAssetHandover are separate status paths under
     * /dcAsset/handover. The state they move to is set by the server.
     */
    @POST("/dcAsset/handover/checkedAssetHandover")
    Observable<DcRsp> checkedAssetHandover(@Body DcReq dcReq);

    @POST("dcAssetInventory/chooseAssetType")
    Observable<DcRsp> chooseAssetType(@Body DcReq dcReq);

    @POST("/dcCareerTutorStu/chooseMyTutorList")
    Observable<DcRsp> chooseMyTutorList(@Body DcReq dcReq);

    /**
     * getResidenceBuildingList carries the same path, /dcResidence/choose, so both methods send
     * identical requests.
     */
    @POST("/dcResidence/choose")
    Observable<DcRsp> chooseResidence(@Body DcReq dcReq);

    /**
     * getClassroomBuildingList carries the same path, /dcClassroom/choose, so either method may be
     * called for this request.
     */
    @POST("/dcClassroom/choose")
    Observable<DcRsp> chooseRoom(@Body DcReq dcReq);

    /**
     * claimAssetMange is a relative dcAsset path; the spelling in both the method name and the
     * path is sent as written.
     */
    @POST("dcAsset/claimAssetMange")
    Observable<DcRsp> claimAssetMange(@Body DcReq dcReq);

    /**
     * classAlbum, classHonor, classInformation, classNotice, classOverView and classVideo are
     * relative dcGroups paths. classOverViewStuList, on the same controller, starts with a slash.
     */
    @POST("dcGroups/classAlbum")
    Observable<DcRsp> classAlbum(@Body DcReq dcReq);

    @POST("/dcClassManage/attendanceList")
    Observable<DcRsp> classAttendanceList(@Body DcReq dcReq);

    /**
     * Class-management authority is read here and written through saveAuth, updateAuth and
     * deleteAuth, all absolute /dcClassManage paths.
     */
    @POST("/dcClassManage/authList")
    Observable<DcRsp> classAuthList(@Body DcReq dcReq);

    @POST("/dcClassManage/chargeList")
    Observable<DcRsp> classChargeList(@Body DcReq dcReq);

    /**
     * classDetail is a dcElectives route, separate from the class calls under dcGroups and
     * /dcClassManage.
     */
    @POST("dcElectives/classDetail")
    Observable<DcRsp> classDetail(@Body DcReq dcReq);

    /**
     * The /dcUserSearchByDuty lists are classDutyList, courseDutyList, deptDutyList,
     * gradeDutyList, gradeCourseDutyList, stuClassDutyList4DutyQuery and stuDutyList.
     * getGradeDutySel, in the same group, has no leading slash.
     */
    @POST("/dcUserSearchByDuty/classDutyList")
    Observable<DcRsp> classDutyList(@Body DcReq dcReq);

    /**
     * classHonor (dcGroups) and classHonorList (/dcClassManage) are separate controllers.
     * saveClassHonor, updateClassHonor and deleteClassHonor write to the /dcClassManage side.
     */
    @POST("dcGroups/classHonor")
    Observable<DcRsp> classHonor(@Body DcReq dcReq);

    @POST("/dcClassManage/classHonorList")
    Observable<DcRsp> classHonorList(@Body DcReq dcReq);

    @POST("dcGroups/classInformation")
    Observable<DcRsp> classInformation(@Body DcReq dcReq);

    /**
     * /dcClassManage/classList and dcMyTeachCourse/classList (classList4OnlineCourse) differ in
     * prefix and slash form, so they never share a route.
     */
    @POST("/dcClassManage/classList")
    Observable<DcRsp> classList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/classList")
    Observable<DcRsp> classList4OnlineCourse(@Body DcReq dcReq);

    @POST("dcGroups/classNotice")
    Observable<DcRsp> classNotice(@Body DcReq dcReq);

    /**
     * classOverView has no leading slash, but classOverViewStuList on the next method has one. The
     * overview and its student list therefore resolve under different parents when the base path
     * is not "/".
     */
    @POST("dcGroups/classOverView")
    Observable<DcRsp> classOverView(@Body DcReq dcReq);

    @POST("/dcGroups/classOverViewStuList")
    Observable<DcRsp> classOverViewStuList(@Body DcReq dcReq);

    /**
     * classTableTaskList and classTableTaskWritableAuth are /dcClassManage paths, separate from
     * the /dcTableTask group used by getTableTaskList.
     */
    @POST("/dcClassManage/tableTaskList")
    Observable<DcRsp> classTableTaskList(@Body DcReq dcReq);

    @POST("/dcClassManage/tableTaskWritableAuth")
    Observable<DcRsp> classTableTaskWritableAuth(@Body DcReq dcReq);

    @POST("dcGroups/classVideo")
    Observable<DcRsp> classVideo(@Body DcReq dcReq);

    /**
     * collectFace and collectFaceByStudentId are separate routes. Which student is meant travels
     * only in the DcReq.
     */
    @POST("dcCollectFace/collectFace")
    Observable<DcRsp> collectFace(@Body DcReq dcReq);

    @POST("dcCollectFace/collectFaceByStudentId")
    Observable<DcRsp> collectFaceByStudentId(@Body DcReq dcReq);

    /**
     * commentHomework posts to /dcGroups; commentRecord goes to /dcStudy and commentStuPlan to
     * /dcCareerTutorTeacher.
     */
    @POST("/dcGroups/commentHomework")
    Observable<DcRsp> commentHomework(@Body DcReq dcReq);

    @POST("/dcStudy/commentRecord")
    Observable<DcRsp> commentRecord(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/commentStuPlan")
    Observable<DcRsp> commentStuPlan(@Body DcReq dcReq);

    /**
     * A single answer goes here and a batch goes through batchCommitTestAnswer. Because this path
     * is relative and the batch path is absolute, a non-root base path splits them.
     */
    @POST("dcOnlineTest/commitTestAnswer")
    Observable<DcRsp> commitTestAnswer(@Body DcReq dcReq);

    /**
     * completionChartData and completionDataSchool are relative, while completionDataDutyManager
     * between them is absolute; all three sit on dcDataReport.
     */
    @POST("dcDataReport/completionChartData")
    Observable<DcRsp> completionChartData(@Body DcReq dcReq);

    @POST("/dcDataReport/completionDataDutyManager")
    Observable<DcRsp> completionDataDutyManager(@Body DcReq dcReq);

    @POST("dcDataReport/completionDataSchool")
    Observable<DcRsp> completionDataSchool(@Body DcReq dcReq);

    /**
     * /dcTask/confirm is a write; each subscription sends the confirmation again.
     */
    @POST("/dcTask/confirm")
    Observable<DcRsp> confirm(@Body DcReq dcReq);

    @POST("dcLogin/confirmByRelateId")
    Observable<DcRsp> confirmByRelateId(@Body DcReq dcReq);

    @POST("dcLogin/confirmation")
    Observable<DcRsp> confirmation(@Body DcReq dcReq);

    /**
     * contentList exists under dcTeacherTableContent here and under dcStudentTableContent
     * (contentList4StuBusinessProfileRecord).
     */
    @POST("dcTeacherTableContent/contentList")
    Observable<DcRsp> contentList(@Body DcReq dcReq);

    @POST("dcStudentTableContent/contentList")
    Observable<DcRsp> contentList4StuBusinessProfileRecord(@Body DcReq dcReq);

    @POST("/dcExperiment/copyNotice")
    Observable<DcRsp> copyNotice(@Body DcReq dcReq);

    /**
     * Posts to /dcGroups/countUnReadTask; findUnReadNumber reads a count from dcMessage instead.
     */
    @POST("/dcGroups/countUnReadTask")
    Observable<DcRsp> countUnReadTask(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/courseCover")
    Observable<DcRsp> courseCover(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/courseDutyList")
    Observable<DcRsp> courseDutyList(@Body DcReq dcReq);

    /**
     * coursePage is relative under dcMyTeachCourse, while coursePageAttr and courseCover are
     * absolute under /dcMyStudyCourse.
     */
    @POST("dcMyTeachCourse/coursePage")
    Observable<DcRsp> coursePage(@Body DcReq dcReq);

    @POST("/dcMyStudyCourse/coursePageAttr")
    Observable<DcRsp> coursePageAttr(@Body DcReq dcReq);

    /**
     * The path starts with common rather than a dc controller segment, so it resolves to, say,
     * /edu/common/dcUpload/covertToPdf under a base path of /edu/. The spelling covert is sent as
     * written.
     */
    @POST("common/dcUpload/covertToPdf")
    Observable<DcRsp> covertToPdf(@Body DcReq dcReq);

    /**
     * createLog, deleteLogById and myVideoLogList handle video logs under /dcVideo.
     */
    @POST("/dcVideo/createLog")
    Observable<DcRsp> createLog(@Body DcReq dcReq);

    /**
     * dangerFlowList and dangerRecordList post to dcDangerousChemical/flowList and recordList. The
     * Java names add the danger prefix, but the paths do not.
     */
    @POST("dcDangerousChemical/flowList")
    Observable<DcRsp> dangerFlowList(@Body DcReq dcReq);

    @POST("dcDangerousChemical/recordList")
    Observable<DcRsp> dangerRecordList(@Body DcReq dcReq);

    @POST("dcDangerousChemical/dangerousMaterialList")
    Observable<DcRsp> dangerousMaterialList(@Body DcReq dcReq);

    /**
     * dataAutoScoring and projectAutoScoring both sit on /dcEduExpertScoring. The score is
     * produced by the server and returned in the DcRsp.
     */
    @POST("/dcEduExpertScoring/dataAutoScoring")
    Observable<DcRsp> dataAutoScoring(@Body DcReq req);

    @POST("/dcDataReport/dataReportContentList")
    Observable<DcRsp> dataReportContentList(@Body DcReq req);

    /**
     * The path is the single segment dcQualityPublic with no action. With a base path of /edu/ the
     * request goes to /edu/dcQualityPublic, the same prefix that findPublicProject and publicList
     * extend.
     */
    @POST("dcQualityPublic")
    Observable<DcRsp> dcQualityPublic(@Body DcReq req);

    /**
     * Deletes through /dcAsset/handover/delete. A second subscription on the same Observable sends
     * the delete again.
     */
    @POST("/dcAsset/handover/delete")
    Observable<DcRsp> delAssetHandover(@Body DcReq req);

    @POST("dcAssoc/delAssocRecord")
    Observable<DcRsp> delAssocRecord(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/delCareerStu")
    Observable<DcRsp> delCareerStu(@Body DcReq req);

    /**
     * delEntrust sits with entrust, entrustList, entrustSel, saveEntrust and updateEntrust under
     * dcMailbox; only the paths separate these actions.
     */
    @POST("dcMailbox/delEntrust")
    Observable<DcRsp> delEntrust(@Body DcReq req);

    @POST("/dcGroups/delGroupsTask")
    Observable<DcRsp> delGroupsTask(@Body DcReq req);

    /**
     * delHomework4Group goes to /dcGroups/delHomework, and delHomeworkNew goes to
     * dcHomework/delHomework. The paths differ in controller and in slash form.
     */
    @POST("/dcGroups/delHomework")
    Observable<DcRsp> delHomework4Group(@Body DcReq req);

    @POST("dcHomework/delHomework")
    Observable<DcRsp> delHomeworkNew(@Body DcReq req);

    @POST("/dcAssoc/delMemberById")
    Observable<DcRsp> delMemberById(@Body DcReq req);

    /**
     * delNotepad is one of the /dcDesk notepad calls with findAllNotepad, findRecentNotepad,
     * findTopNotepad, saveNotepad and updateNotepad.
     */
    @POST("/dcDesk/delNotepad")
    Observable<DcRsp> delNotepad(@Body DcReq req);

    /**
     * delReceiveReply, saveReceiveReply and updateReceiveReply handle replies to asset receive
     * requests; receiveReplyList lists them.
     */
    @POST("dcAsset/delReceiveReply")
    Observable<DcRsp> delReceiveReply(@Body DcReq req);

    /**
     * /dcGroups/delReply is separate from dcMailbox/deleteReply (deleteReply) and from
     * dcMyStudyCourse/deleteReply (deleteForumReply4OnlineCourse).
     */
    @POST("/dcGroups/delReply")
    Observable<DcRsp> delReply(@Body DcReq req);

    /**
     * The dcMyTeachCourse section deletes are delSection, delSectionItem, delSectionPlan and
     * delSectionTab, one path for each kind of section record.
     */
    @POST("dcMyTeachCourse/delSection")
    Observable<DcRsp> delSection(@Body DcReq req);

    @POST("dcMyTeachCourse/delSectionItem")
    Observable<DcRsp> delSectionItem(@Body DcReq req);

    @POST("dcMyTeachCourse/delSectionPlan")
    Observable<DcRsp> delSectionPlan(@Body DcReq req);

    @POST("dcMyTeachCourse/delSectionTab")
    Observable<DcRsp> delSectionTab(@Body DcReq req);

    @POST("/dcStudy/delStuRecord")
    Observable<DcRsp> delStuRecord(@Body DcReq req);

    @POST("/dcClassManage/deleteAlbum")
    Observable<DcRsp> deleteAlbum(@Body DcReq req);

    /**
     * deleteAppraise4Manage on the next method carries the same path,
     * dcMyTeachCourse/deleteAppraise, so the two methods send identical requests.
     */
    @POST("dcMyTeachCourse/deleteAppraise")
    Observable<DcRsp> deleteAppraise(@Body DcReq req);

    /**
     * Same path as deleteAppraise. The Manage suffix exists only in Java and does not reach the
     * server.
     */
    @POST("dcMyTeachCourse/deleteAppraise")
    Observable<DcRsp> deleteAppraise4Manage(@Body DcReq req);

    @POST("/dcStuAttendance/deleteAttendance")
    Observable<DcRsp> deleteAttendance(@Body DcReq req);

    @POST("/dcClassManage/deleteAuth")
    Observable<DcRsp> deleteAuth(@Body DcReq req);

    @POST("/dcStuResidence/deleteAward")
    Observable<DcRsp> deleteAward(@Body DcReq req);

    /**
     * deleteById is the last segment for several controllers: /dcTeacherTable here, /dcUserDuty
     * (deleteDuty), /dcElectivesManage (deleteElectivesApply), /dcExperiment
     * (deleteExperimentType), /dcNotice (deleteNotice), /dcResidence (deleteResidence),
     * /dcStudentTableContent (deleteStuProfileRecord) and /dcTableTask (deleteTableTask).
     */
    @POST("/dcTeacherTable/deleteById")
    Observable<DcRsp> deleteById(@Body DcReq req);

    /**
     * deleteByIds is plural and sits on dcOnlineTest; how many ids it carries is decided by the
     * DcReq.
     */
    @POST("dcOnlineTest/deleteByIds")
    Observable<DcRsp> deleteByIds(@Body DcReq req);

    /**
     * 删除目录
     */
    @POST("dcMyTeachCourse/deleteCatalog")
    Observable<DcRsp> deleteCatalog(@Body DcReq req);

    /**
     * deleteClass and deleteClassMemberById sit on dcMyTeachCourse next to saveClass, updateClass
     * and saveClassMember.
     */
    @POST("dcMyTeachCourse/deleteClass")
    Observable<DcRsp> deleteClass(@Body DcReq req);

    @POST("/dcClassManage/deleteClassHonor")
    Observable<DcRsp> deleteClassHonor(@Body DcReq req);

    /**
     * 删除指定id的班级成员
     */
    @POST("dcMyTeachCourse/deleteClassMemberById")
    Observable<DcRsp> deleteClassMemberById(@Body DcReq req);

    /**
     * 删除课程
     */
    @POST("/dcMyTeachCourse/deleteCourse")
    Observable<DcRsp> deleteCourse(@Body DcReq req);

    /**
     * dcCourseTest/delete ends in the bare segment delete; /dcExchange/delete and
     * /dcResidenceAward/delete use the same segment on other controllers.
     */
    @POST("dcCourseTest/delete")
    Observable<DcRsp> deleteCourseTest(@Body DcReq req);

    /**
     * 删除讨论记录
     */
    @POST("dcMyTeachCourse/deleteDiscussion")
    Observable<DcRsp> deleteDiscussion(@Body DcReq req);

    @POST("/dcExperiment/deleteDocumentById")
    Observable<DcRsp> deleteDocumentById(@Body DcReq req);

    /**
     * deleteDraft removes what saveTaskNewAsDraft stores; both are relative dcTableRecord paths.
     */
    @POST("dcTableRecord/deleteDraft")
    Observable<DcRsp> deleteDraft(@Body DcReq req);

    /**
     * The Java name is deleteDuty, but the path is /dcUserDuty/deleteById. saveDuty, updateDuty,
     * editDuty and getDutyList use the same controller.
     */
    @POST("/dcUserDuty/deleteById")
    Observable<DcRsp> deleteDuty(@Body DcReq req);

    @POST("/dcElectivesManage/deleteById")
    Observable<DcRsp> deleteElectivesApply(@Body DcReq req);

    @POST("dcElectives/attendance/delete")
    Observable<DcRsp> deleteElectivesAttendance(@Body DcReq req);

    @POST("/dcExperiment/deleteEquipment")
    Observable<DcRsp> deleteEquipment(@Body DcReq req);

    @POST("/dcOnlineTest/deleteErrorById")
    Observable<DcRsp> deleteErrorById(@Body DcReq req);

    /**
     * deleteExchange and deleteExchangeByManager are separate /dcExchange routes. Which one is
     * called, not a DcReq field, selects the manager variant.
     */
    @POST("/dcExchange/delete")
    Observable<DcRsp> deleteExchange(@Body DcReq req);

    @POST("/dcExchange/deleteByManager")
    Observable<DcRsp> deleteExchangeByManager(@Body DcReq req);

    /**
     * deleteExperimentSubject goes to /dcExperiment/deleteExperiment, and deleteExperimentType
     * goes to /dcExperiment/deleteById on the next method.
     */
    @POST("/dcExperiment/deleteExperiment")
    Observable<DcRsp> deleteExperimentSubject(@Body DcReq req);

    @POST("/dcExperiment/deleteById")
    Observable<DcRsp> deleteExperimentType(@Body DcReq req);

    /**
     * deleteForumReply has no leading slash, while deleteForumTheme on the same dcForum controller
     * has one.
     */
    @POST("dcForum/deleteForumReply")
    Observable<DcRsp> deleteForumReply(@Body DcReq req);

    /**
     * The Java name says forum, but the path is dcMyStudyCourse/deleteReply, the online-course
     * reply store.
     */
    @POST("dcMyStudyCourse/deleteReply")
    Observable<DcRsp> deleteForumReply4OnlineCourse(@Body DcReq req);

    @POST("/dcForum/deleteForumTheme")
    Observable<DcRsp> deleteForumTheme(@Body DcReq req);

    @POST("/dcGroup/deleteGroup")
    Observable<DcRsp> deleteGroup(@Body DcReq req);

    /**
     * 删除组长
     */
    @POST("dcMyTeachCourse/deleteGroupTeacher")
    Observable<DcRsp> deleteGroupTeacher(@Body DcReq req);

    /**
     * deleteHandled, editHandled and updateHandled handle processed items under /dcTableTask;
     * getHandledTaskList reads them.
     */
    @POST("/dcTableTask/deleteHandled")
    Observable<DcRsp> deleteHandled(@Body DcReq req);

    /**
     * 删除作业
     */
    @POST("dcMyTeachCourse/deleteHomeWork")
    Observable<DcRsp> deleteHomeWork(@Body DcReq req);

    /**
     * deleteInactiveById sits on dcAssoc with delAssocRecord and delMemberById; only delMemberById
     * starts with a slash.
     */
    @POST("dcAssoc/deleteInactiveById")
    Observable<DcRsp> deleteInactiveById(@Body DcReq req);

    @POST("/dcClassManage/deleteInformation")
    Observable<DcRsp> deleteInformation(@Body DcReq req);

    /**
     * 删除课程介绍
     */
    @POST("dcMyTeachCourse/deleteIntro")
    Observable<DcRsp> deleteIntro(@Body DcReq req);

    /**
     * /dcVideo/deleteLogById removes one of the entries that createLog adds.
     */
    @POST("/dcVideo/deleteLogById")
    Observable<DcRsp> deleteLogById(@Body DcReq req);

    @POST("dcMailbox/deleteMailbox")
    Observable<DcRsp> deleteMailbox(@Body DcReq req);

    /**
     * deleteManage and previewManage on dcThemeArticleManage reach the manage routes by their last
     * segment alone.
     */
    @POST("dcThemeArticleManage/deleteManage")
    Observable<DcRsp> deleteManage(@Body DcReq req);

    /**
     * The Java name is deleteMaterial, but the path is /dcSubject/deleteProject, so the request
     * reaches the subject-project delete route.
     */
    @POST("/dcSubject/deleteProject")
    Observable<DcRsp> deleteMaterial(@Body DcReq req);

    @POST("dcMyTeachCourse/deleteMaterials")
    Observable<DcRsp> deleteMaterials(@Body DcReq req);

    /**
     * deleteNotice goes to /dcNotice/deleteById, and deleteNotice4ClassNotice goes to
     * /dcClassManage/deleteNotice. The two paths differ in controller and action.
     */
    @POST("/dcNotice/deleteById")
    Observable<DcRsp> deleteNotice(@Body DcReq req);

    @POST("/dcClassManage/deleteNotice")
    Observable<DcRsp> deleteNotice4ClassNotice(@Body DcReq req);

    @POST("/dcClassManage/deletePersonalHonor")
    Observable<DcRsp> deletePersonalHonor(@Body DcReq req);

    /**
     * The input-auth delete lives under dcStudentPhysicalHealth/inputAuth;
     * getParams4PhysicalInputAuth and physicalInputAuthList are relative, while
     * saveOrUpdatePhysicalInputAuth is absolute.
     */
    @POST("dcStudentPhysicalHealth/inputAuth/delete")
    Observable<DcRsp> deletePhysicalInputAuth(@Body DcReq req);

    @POST("/dcCareerTutorStu/deletePlan")
    Observable<DcRsp> deletePlan(@Body DcReq req);

    @POST("/dcStudy/deleteProjectById")
    Observable<DcRsp> deleteProjectById(@Body DcReq req);

    /**
     * deletePublish4AssetCheck is relative, while addPublish4AssetCheck is absolute, on the same
     * dcAssetInventory controller.
     */
    @POST("dcAssetInventory/deletePublish")
    Observable<DcRsp> deletePublish4AssetCheck(@Body DcReq req);

    @POST("dcAsset/deleteReceive")
    Observable<DcRsp> deleteReceive(@Body DcReq req);

    /**
     * deleteReceiver and deleteSend remove the two sides of a /dcTransceiver message; receiverList
     * and sendList list them.
     */
    @POST("/dcTransceiver/deleteReceiver")
    Observable<DcRsp> deleteReceiver(@Body DcReq req);

    @POST("dcMailbox/deleteReply")
    Observable<DcRsp> deleteReply(@Body DcReq req);

    /**
     * The Java name is deleteResidence, and the path is /dcResidence/deleteById; the residence to
     * delete is named only inside the DcReq.
     */
    @POST("/dcResidence/deleteById")
    Observable<DcRsp> deleteResidence(@Body DcReq req);

    @POST("/dcResidenceAward/delete")
    Observable<DcRsp> deleteResidenceAward(@Body DcReq req);

    /**
     * deleteResidenceIllegalRecord posts to /dcResidenceIllegal/delete. A retry repeats the
     * delete.
     */
    @POST("/dcResidenceIllegal/delete")
    Observable<DcRsp> deleteResidenceIllegalRecord(@Body DcReq req);

    /**
     * deleteResources and updateResources are the write paths on /dcResources; getResourcesList
     * and getResourcesDetail read from it.
     */
    @POST("/dcResources/deleteResources")
    Observable<DcRsp> deleteResources(@Body DcReq req);

    @POST("/dcSchedule/delete")
    Observable<DcRsp> deleteSchedule(@Body DcReq req);

    @POST("/dcTransceiver/deleteSend")
    Observable<DcRsp> deleteSend(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/deleteSetting")
    Observable<DcRsp> deleteSetting(@Body DcReq req);

    /**
     * The path is /dcStudentTableContent/deleteById, on the same controller as saveStuProfile and
     * addStuProfile.
     */
    @POST("/dcStudentTableContent/deleteById")
    Observable<DcRsp> deleteStuProfileRecord(@Body DcReq req);

    @POST("/dcResidenceStuAttendance/deleteAttendance")
    Observable<DcRsp> deleteStuResidenceAttendance(@Body DcReq req);

    /**
     * The Java name says subject material, but the path is /dcStudy/deleteStudyFile;
     * saveSubjectMaterial and updateSubjectMaterial use the matching /dcStudy study-file paths.
     */
    @POST("/dcStudy/deleteStudyFile")
    Observable<DcRsp> deleteSubjectMaterial(@Body DcReq req);

    @POST("/dcTableTask/deleteById")
    Observable<DcRsp> deleteTableTask(@Body DcReq req);

    /**
     * /dcTask/delete is separate from /dcTask/deleteGroup (deleteTaskGroup) and
     * /dcCareerTutorTeacher/deleteTaskById (deleteTaskById).
     */
    @POST("/dcTask/delete")
    Observable<DcRsp> deleteTask(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/deleteTaskById")
    Observable<DcRsp> deleteTaskById(@Body DcReq req);

    @POST("/dcTask/deleteGroup")
    Observable<DcRsp> deleteTaskGroup(@Body DcReq req);

    @POST("dcMyTeachCourse/deleteTeacher")
    Observable<DcRsp> deleteTeacher(@Body DcReq req);

    @POST("/dcTeacherTableContent/deleteContentById")
    Observable<DcRsp> deleteTeacherBusinessProfile(@Body DcReq req);

    /**
     * The temporary door-authorisation calls are deleteTempAuth, editTempAuth, saveTempAuth,
     * updateTempAuth and getTempAuthList, all with an absolute /dcDoor prefix.
     */
    @POST("/dcDoor/deleteTempAuth")
    Observable<DcRsp> deleteTempAuth(@Body DcReq req);

    /**
     * 删除测试信息
     */
    @POST("dcMyTeachCourse/deleteTestDetail")
    Observable<DcRsp> deleteTestDetail(@Body DcReq req);

    /**
     * 删除测试考核映射
     */
    @POST("dcMyTeachCourse/deleteTestMapping")
    Observable<DcRsp> deleteTestMapping(@Body DcReq req);

    /**
     * deleteUnderRelateUser, findUnderRelateUser and saveUnderRelateUser form one absolute
     * /dcDataReport group.
     */
    @POST("/dcDataReport/deleteUnderRelateUser")
    Observable<DcRsp> deleteUnderRelateUser(@Body DcReq req);

    @POST("dcStudentFile/deleteUserSignById")
    Observable<DcRsp> deleteUserSignById(@Body DcReq req);

    @POST("/dcClassManage/deleteVideo")
    Observable<DcRsp> deleteVideo(@Body DcReq req);

    /**
     * deleteWriteabled, editWriteabled and updateWriteabled handle writable-table entries under
     * /dcTableTask; getWritableList reads /dcTableTask/writeableTableList.
     */
    @POST("/dcTableTask/deleteWriteabled")
    Observable<DcRsp> deleteWriteabled(@Body DcReq req);

    @POST("/dcUserSearchByDuty/deptDutyList")
    Observable<DcRsp> deptDutyList(@Body DcReq req);

    /**
     * Posts to dcDataReport/deskDataReportEnum; the enumeration it returns arrives in the DcRsp.
     */
    @POST("dcDataReport/deskDataReportEnum")
    Observable<DcRsp> deskDataReportEnum(@Body DcReq req);

    /**
     * discussionList reads from dcMyStudyCourse, and discussionList4Manage reads from
     * dcMyTeachCourse.
     */
    @POST("dcMyStudyCourse/discussionList")
    Observable<DcRsp> discussionList(@Body DcReq req);

    @POST("dcMyTeachCourse/discussionList")
    Observable<DcRsp> discussionList4Manage(@Body DcReq req);

    /**
     * doCheckedReceive is a relative dcAsset write; a second subscriber on the same Observable
     * resends it.
     */
    @POST("dcAsset/doCheckedReceive")
    Observable<DcRsp> doCheckedReceive(@Body DcReq req);

    /**
     * doLogin is relative, while doLoginEncrypt on the next method is absolute. Under a base path
     * of /edu/ they go to /edu/dcLogin/doLogin and /dcLogin/doLoginEncrypt.
     */
    @POST("dcLogin/doLogin")
    Observable<DcRsp> doLogin(@Body DcReq req);

    /**
     * Credentials are posted in the DcReq body, not in the URL, so the path string carries no user
     * data.
     */
    @POST("/dcLogin/doLoginEncrypt")
    Observable<DcRsp> doLoginEncrypt(@Body DcReq req);

    @POST("/dcExperiment/documentList")
    Observable<DcRsp> documentList(@Body DcReq req);

    /**
     * /dcAsset/handover/doneAssetHandover follows the same absolute handover prefix as the other
     * handover calls.
     */
    @POST("/dcAsset/handover/doneAssetHandover")
    Observable<DcRsp> doneAssetHandover(@Body DcReq req);

    @POST("dcDoor/doorRecordStats")
    Observable<DcRsp> doorRecordStats(@Body DcReq req);

    /**
     * Despite the name, this posts a DcReq and decodes the reply into DcRsp through the converter.
     * The ResponseBody download method below skips decoding and takes a full URL instead.
     */
    @POST("/dcEduExpertScoring/download")
    Observable<DcRsp> download4Expert(@Body DcReq req);

    /** 按完整地址下载文件 **/
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * dropCourseClass undoes what joinCourseClass posts; both are relative dcMyStudyCourse paths.
     */
    @POST("dcMyStudyCourse/dropCourseClass")
    Observable<DcRsp> dropCourseClass(@Body DcReq req);

    /**
     * duplicateList and duplicateReadNew sit on dcTableRecord; getViewHtmlByDuplicateId reads HTML
     * for a duplicate record.
     */
    @POST("dcTableRecord/duplicateList")
    Observable<DcRsp> duplicateList(@Body DcReq req);

    @POST("dcTableRecord/duplicateReadNew")
    Observable<DcRsp> duplicateReadNew(@Body DcReq req);

    /**
     * Album changes use editAlbum, saveAlbum, updateAlbum and deleteAlbum under /dcClassManage,
     * with albumList for reads.
     */
    @POST("/dcClassManage/editAlbum")
    Observable<DcRsp> editAlbum(@Body DcReq req);

    /**
     * dcAsset/editAlteration is relative. saveAssetAlteration posts to /dcAsset/updateAlteration
     * and updateAlteration to dcAsset/updateAlteration; those two resolve to one route only when
     * the base path is "/".
     */
    @POST("dcAsset/editAlteration")
    Observable<DcRsp> editAlteration(@Body DcReq req);

    /**
     * editAppraise and saveAppraise write to dcMyStudyCourse; viewAppraise reads from
     * dcMyTeachCourse.
     */
    @POST("dcMyStudyCourse/editAppraise")
    Observable<DcRsp> editAppraise(@Body DcReq req);

    @POST("/dcAsset/handover/edit")
    Observable<DcRsp> editAssetHandover(@Body DcReq req);

    /**
     * editAssocSetting and saveAssocSetting are two absolute /dcAssoc paths for one setting.
     */
    @POST("/dcAssoc/editAssocSetting")
    Observable<DcRsp> editAssocSetting(@Body DcReq req);

    @POST("/dcStuAttendance/editAttendance")
    Observable<DcRsp> editAttendance(@Body DcReq req);

    /**
     * editClassStatus, updateClassStatus and validateClassStatus all sit on /dcElectives, one path
     * each.
     */
    @POST("/dcElectives/editClassStatus")
    Observable<DcRsp> editClassStatus(@Body DcReq req);

    /**
     * editContent exists under /dcTeacherTableContent (absolute) and under dcDataReport
     * (editContent4Report, relative).
     */
    @POST("/dcTeacherTableContent/editContent")
    Observable<DcRsp> editContent(@Body DcReq req);

    @POST("dcDataReport/editContent")
    Observable<DcRsp> editContent4Report(@Body DcReq req);

    @POST("/dcMyTeachCourse/editCourse")
    Observable<DcRsp> editCourse(@Body DcReq req);

    /**
     * edit, save, update and delete for course tests are four separate dcCourseTest routes.
     */
    @POST("dcCourseTest/edit")
    Observable<DcRsp> editCourseTest(@Body DcReq req);

    /**
     * 编辑讨论记录
     */
    @POST("dcMyTeachCourse/editDiscussion")
    Observable<DcRsp> editDiscussion(@Body DcReq req);

    /**
     * editDiscussion, declared just above, carries the same path, dcMyTeachCourse/editDiscussion,
     * so both methods send identical requests.
     */
    @POST("dcMyTeachCourse/editDiscussion")
    Observable<DcRsp> editDiscussion4Manage(@Body DcReq req);

    /**
     * /dcUserDuty/edit is one of four duty writes with save, update and deleteById.
     */
    @POST("/dcUserDuty/edit")
    Observable<DcRsp> editDuty(@Body DcReq req);

    @POST("/dcElectives/attendance/edit")
    Observable<DcRsp> editElectivesAttendance(@Body DcReq req);

    /**
     * editExperimentRecordContent and updateExperimentRecordContent are two /dcExperiment routes
     * with the same object in their names.
     */
    @POST("/dcExperiment/editExperimentRecordContent")
    Observable<DcRsp> editExperimentRecordContent(@Body DcReq req);

    @POST("/dcTask/editFile")
    Observable<DcRsp> editFile(@Body DcReq req);

    @POST("/dcGroup/editGroup")
    Observable<DcRsp> editGroup(@Body DcReq req);

    @POST("/dcTask/editGroupFile")
    Observable<DcRsp> editGroupFile(@Body DcReq req);

    /**
     * /dcTableTask/editHandled writes a processed item; a retry repeats that write.
     */
    @POST("/dcTableTask/editHandled")
    Observable<DcRsp> editHandled(@Body DcReq req);

    /**
     * editHomework is absolute under /dcHomework, while editHomeworkAnswer on the same controller
     * is relative.
     */
    @POST("/dcHomework/editHomework")
    Observable<DcRsp> editHomework(@Body DcReq req);

    /**
     * 编辑作业
     */
    @POST("dcMyTeachCourse/editHomeWork")
    Observable<DcRsp> editHomework4OnlineCourseManage(@Body DcReq req);

    @POST("dcHomework/editHomeworkAnswer")
    Observable<DcRsp> editHomeworkAnswer(@Body DcReq req);

    @POST("dcMyStudyCourse/editHomeworkAnswer")
    Observable<DcRsp> editHomeworkAnswer4OnlineCourse(@Body DcReq req);

    @POST("dcMyTeachCourse/editMaterials")
    Observable<DcRsp> editMaterials(@Body DcReq req);

    /**
     * editMemberDuty and updateMemberDuty are both relative dcAssoc paths; assocMemberDuty reads
     * the duty list.
     */
    @POST("dcAssoc/editMemberDuty")
    Observable<DcRsp> editMemberDuty(@Body DcReq req);

    /**
     * Teacher profile edits are spread over dcTeacher/editMyDetail here, dcTeacher/editDetailNew
     * (editOtherTeacherBaseProfile) and dcTeacher/editDetail (editTeacherDetail), three separate
     * routes.
     */
    @POST("dcTeacher/editMyDetail")
    Observable<DcRsp> editMyBaseProfile(@Body DcReq req);

    @POST("dcTeacher/editDetailNew")
    Observable<DcRsp> editOtherTeacherBaseProfile(@Body DcReq req);

    /**
     * editPicture posts to /dcClassManage, and editUserPicture posts to /dcUser; getUserPicture
     * reads from dcUser.
     */
    @POST("/dcClassManage/editPicture")
    Observable<DcRsp> editPicture(@Body DcReq req);

    @POST("dcAssetInventory/editPublish")
    Observable<DcRsp> editPublish4AssetCheck(@Body DcReq req);

    /**
     * editQuoteTaskNew is absolute; getQuoteFiledMapping reads the quoted-field mapping from the
     * same /dcTableRecord controller.
     */
    @POST("/dcTableRecord/editQuoteTaskNew")
    Observable<DcRsp> editQuoteTaskNew(@Body DcReq req);

    /**
     * dcMailbox/editReply sits with deleteReply and replyMail on one relative controller.
     */
    @POST("dcMailbox/editReply")
    Observable<DcRsp> editReply(@Body DcReq req);

    @POST("/dcSchedule/edit")
    Observable<DcRsp> editSchedule(@Body DcReq req);

    /**
     * The Java name is editScore4Expert, but the path is /dcEduExpertScoring/editScoring;
     * saveScore4Expert and viewScore4Expert use saveScore and viewScore on that controller.
     */
    @POST("/dcEduExpertScoring/editScoring")
    Observable<DcRsp> editScore4Expert(@Body DcReq req);

    @POST("dcMyTeachCourse/editSectionItem")
    Observable<DcRsp> editSectionItem(@Body DcReq req);

    /**
     * editShortcutMenus is relative, while updateShortcutMenu (/dcHome/updateShortcutMenu) is
     * absolute; the two differ in slash form and in the plural.
     */
    @POST("dcHome/editShortcutMenus")
    Observable<DcRsp> editShortcutMenus(@Body DcReq req);

    /**
     * editStuClassDuty starts with a slash, but updateStuClassDuty
     * (dcClassManage/updateStuClassDuty) does not, even though both reach dcClassManage.
     */
    @POST("/dcClassManage/editStuClassDuty")
    Observable<DcRsp> editStuClassDuty(@Body DcReq req);

    @POST("dcStudentPhysicalHealth/score/edit")
    Observable<DcRsp> editStuPhysicalScore(@Body DcReq req);

    /**
     * editStuProfile returns the edit view, and editStuProfileHtml returns its HTML form; both go
     * to dcStudentTableContent.
     */
    @POST("dcStudentTableContent/edit")
    Observable<DcRsp> editStuProfile(@Body DcReq req);

    @POST("dcStudentTableContent/editHtml")
    Observable<DcRsp> editStuProfileHtml(@Body DcReq req);

    @POST("/dcResidenceStuAttendance/editAttendance")
    Observable<DcRsp> editStuResidenceAttendance(@Body DcReq req);

    /**
     * The dcTableRecord edit family covers editTaskContent, editTaskHandle, editTaskNew,
     * editTaskQuery and editTaskQueryNew; only editTaskContent starts with a slash.
     */
    @POST("/dcTableRecord/editTaskContent")
    Observable<DcRsp> editTaskContent(@Body DcReq req);

    @POST("/dcTask/editGroup")
    Observable<DcRsp> editTaskGroup(@Body DcReq req);

    @POST("dcTableRecord/editTaskHandle")
    Observable<DcRsp> editTaskHandle(@Body DcReq req);

    @POST("dcTableRecord/editTaskNew")
    Observable<DcRsp> editTaskNew(@Body DcReq req);

    /**
     * The same last segment, editTaskNewFromTable, appears under /dcTableRecord for
     * getOAProcessIdByTableId. The two methods reach different controllers.
     */
    @POST("dcTeacherTable/editTaskNewFromTable")
    Observable<DcRsp> editTaskNewFromTable(@Body DcReq req);

    @POST("dcTableRecord/editTaskQuery")
    Observable<DcRsp> editTaskQuery(@Body DcReq req);

    @POST("dcTableRecord/editTaskQueryNew")
    Observable<DcRsp> editTaskQueryNew(@Body DcReq req);

    @POST("dcTeacher/editDetail")
    Observable<DcRsp> editTeacherDetail(@Body DcReq req);

    /**
     * The Java name is editTeacherProfile, but the path is dcTeacherTable/teacherTableEditNew.
     * teacherTableEdit and teacherTableEditHtml are the older neighbouring routes.
     */
    @POST("dcTeacherTable/teacherTableEditNew")
    Observable<DcRsp> editTeacherProfile(@Body DcReq req);

    @POST("/dcDoor/editTempAuth")
    Observable<DcRsp> editTempAuth(@Body DcReq req);

    /**
     * 编辑测试
     */
    @POST("dcMyTeachCourse/editTest")
    Observable<DcRsp> editTest(@Body DcReq req);

    /**
     * 编辑测试信息
     */
    @POST("dcMyTeachCourse/editTestDetail")
    Observable<DcRsp> editTestDetail(@Body DcReq req);

    /**
     * /dcUser/editUserPicture writes a picture; getUserPicture reads the picture address from
     * dcUser/getUserPicture.
     */
    @POST("/dcUser/editUserPicture")
    Observable<DcRsp> editUserPicture(@Body DcReq req);

    @POST("/dcClassManage/editVideo")
    Observable<DcRsp> editVideo(@Body DcReq req);

    /**
     * /dcTableTask/editWriteabled keeps the spelling Writeabled from the path string; renaming the
     * Java method does not change the request.
     */
    @POST("/dcTableTask/editWriteabled")
    Observable<DcRsp> editWriteabled(@Body DcReq req);

    @POST("dcElectives/attendance/stuList")
    Observable<DcRsp> electivesAttendanceStuList(@Body DcReq req);

    /**
     * The elective forum uses electivesForumList, saveElectivesForumTheme and
     * updateElectivesForumTheme, all absolute /dcElectives paths.
     */
    @POST("/dcElectives/forumList")
    Observable<DcRsp> electivesForumList(@Body DcReq req);

    /**
     * dcElectives/statistics holds this list, findElectivesClass4Stat and
     * getSearchCondition4Electives; findElectiveCompletionChart is the one in that subtree with a
     * slash.
     */
    @POST("dcElectives/statistics/list")
    Observable<DcRsp> electivesStatisticsList(@Body DcReq req);

    /**
     * enterList and auditList sit on dcQualityData; findByPublishIdWithEnterAuth and
     * findByPublishIdWithAuditAuth read per publication.
     */
    @POST("dcQualityData/enterList")
    Observable<DcRsp> enterList(@Body DcReq req);

    /**
     * entrust posts a mailbox delegation; saveEntrust and updateEntrust are other write paths on
     * the same controller.
     */
    @POST("dcMailbox/entrust")
    Observable<DcRsp> entrust(@Body DcReq req);

    @POST("dcMailbox/entrustList")
    Observable<DcRsp> entrustList(@Body DcReq req);


    @POST("dcMailbox/entrustSel")
    Observable<DcRsp> entrustSel(@Body DcReq req);


    /**
     * /dcDoor/enumIndex returns door enumerations through the DcRsp; selManagerDoor and selectDoor
     * list doors.
     */
    @POST("/dcDoor/enumIndex")
    Observable<DcRsp> enumIndex(@Body DcReq req);


    @POST("/dcExperiment/equipList")
    Observable<DcRsp> equipList(@Body DcReq req);


    /**
     * examFileForStu and examFileForTeacher are split by role in the path, not by a DcReq field.
     */
    @POST("dcExamination/examFileForStu")
    Observable<DcRsp> examFileForStu(@Body DcReq req);


    @POST("dcExamination/examFileForTeacher")
    Observable<DcRsp> examFileForTeacher(@Body DcReq req);


    @POST("dcExamination/examScheduleList")
    Observable<DcRsp> examScheduleList(@Body DcReq req);


    /**
     * existFace only checks for a stored face; collectFace stores one.
     */
    @POST("dcCollectFace/existFace")
    Observable<DcRsp> existFace(@Body DcReq req);


    @POST("dcElectives/exitElectivesClass")
    Observable<DcRsp> exitElectivesClass(@Body DcReq req);


    /**
     * exitTutor, changeTutor and selectTutor are absolute /dcCareerTutorStu paths.
     */
    @POST("/dcCareerTutorStu/exitTutor")
    Observable<DcRsp> exitTutor(@Body DcReq req);


    /**
     * faceRecognition and nameRecognition share /dcSecureFace; the image or name travels in the
     * DcReq.
     */
    @POST("/dcSecureFace/faceRecognition")
    Observable<DcRsp> faceRecognition(@Body DcReq req);


    /**
     * failSeal and passSeal are separate dcSealApplyManage routes, so a seal's outcome is picked
     * by which method is called.
     */
    @POST("dcSealApplyManage/fail")
    Observable<DcRsp> failSeal(@Body DcReq req);


    @POST("/dcVideo/fillInstallInfo")
    Observable<DcRsp> fillInstallInfo(@Body DcReq req);


    /**
     * /dcTableTask/fillTask posts form content; submitTask and submitWritable on the same
     * controller are other submission routes.
     */
    @POST("/dcTableTask/fillTask")
    Observable<DcRsp> fillTask(@Body DcReq req);


    /**
     * findActiveGrade, findAllGradeType, findGradeClassForOa, findGradeSelForDisplay and
     * getGradeTermInfo share the relative dcGrade prefix.
     */
    @POST("dcGrade/findActiveGrade")
    Observable<DcRsp> findActiveGrade(@Body DcReq req);


    @POST("dcAssoc/findActiveMemberList")
    Observable<DcRsp> findActiveMemberList(@Body DcReq req);


    /**
     * dcClass/findAllClass sits with selByGradeId, selCustomClass, selGroupByGrade and
     * selWalkClassGroupByGrade on one relative controller.
     */
    @POST("dcClass/findAllClass")
    Observable<DcRsp> findAllClass(@Body DcReq req);


    @POST("dcGrade/findAllGradeType")
    Observable<DcRsp> findAllGradeType(@Body DcReq req);


    /**
     * findAllNotepad returns every notepad entry the server keeps for the user, findRecentNotepad
     * the latest, and findTopNotepad the pinned ones.
     */
    @POST("/dcDesk/findAllNotepad")
    Observable<DcRsp> findAllNotepad(@Body DcReq req);


    /**
     * findAlterationByDetail, findAlterationByEquip, findAlterationByInventory and
     * findAlterationLog look up changes on four controllers, and only the equip and log paths
     * start with a slash.
     */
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


    @POST("/dcArrangeNew/findArrangeReportChart")
    Observable<DcRsp> findArrangeReportChart(@Body DcReq req);


    /**
     * /dcBuildingAsset/findAssetByBuilding lists assets by building; the building is named in the
     * DcReq.
     */
    @POST("/dcBuildingAsset/findAssetByBuilding")
    Observable<DcRsp> findAssetByBuilding(@Body DcReq req);


    /**
     * findAssetReceiveParams reads options for receive requests and leaves them to the caller to
     * build a later saveReceive call.
     */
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


    /**
     * findAssocMemberList, findAssocMemberPopup and findAssocMemberPopupII read members; only the
     * II variant is absolute.
     */
    @POST("dcAssoc/findAssocMemberList")
    Observable<DcRsp> findAssocMemberList(@Body DcReq req);


    @POST("dcAssoc/findAssocMemberPopup")
    Observable<DcRsp> findAssocMemberPopup(@Body DcReq req);


    @POST("/dcAssoc/findAssocMemberPopupII")
    Observable<DcRsp> findAssocMemberPopupII(@Body DcReq req);


    /**
     * findAttendanceDate exists under /dcResidenceStuAttendance here and under
     * /dcElectives/attendance as findOptionalCourseAttendanceDate.
     */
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


    /**
     * findAuthClassSchedule reads timetables from dcArrangeNew. The user's rights are worked out
     * by the server, since this DcReq path carries no role.
     */
    @POST("dcArrangeNew/findAuthClassSchedule")
    Observable<DcRsp> findAuthClassSchedule(@Body DcReq req);


    /**
     * /dcExchange/findAuthGrade returns grades that the exchange calls such as findClassLessons
     * can then use.
     */
    @POST("/dcExchange/findAuthGrade")
    Observable<DcRsp> findAuthGrade(@Body DcReq req);


    /**
     * findAuthResidence and findBuilding share /dcResidenceStuAttendance; residenceList and
     * residenceStuList read from the same controller.
     */
    @POST("/dcResidenceStuAttendance/findAuthResidence")
    Observable<DcRsp> findAuthResidence(@Body DcReq req);


    @POST("/dcResidenceStuAttendance/findBuilding")
    Observable<DcRsp> findBuilding(@Body DcReq req);


    /**
     * findBuildingResidence sits on /dcResidenceIllegal here and on /dcResidenceAward as
     * findBuildingResidence4Award; the two paths are separate.
     */
    @POST("/dcResidenceIllegal/findBuildingResidence")
    Observable<DcRsp> findBuildingResidence(@Body DcReq req);


    @POST("/dcResidenceAward/findBuildingResidence")
    Observable<DcRsp> findBuildingResidence4Award(@Body DcReq req);


    /**
     * dcElectives/findByAuditStatus takes the status in the DcReq, so one path covers every status
     * value the server accepts.
     */
    @POST("dcElectives/findByAuditStatus")
    Observable<DcRsp> findByAuditStatus(@Body DcReq req);


    /**
     * findByDoorIds takes the door ids in the body; an empty list is sent as given, and the reply
     * depends on the server.
     */
    @POST("dcDoor/findByDoorIds")
    Observable<DcRsp> findByDoorIds(@Body DcReq req);


    /**
     * Four variants read by publish id: WithAuditAuth, WithAuditAuthExt, WithEnterAuth and
     * WithEnterAuthExt. Each one is its own path on dcQualityData.
     */
    @POST("dcQualityData/findByPublishIdWithAuditAuth")
    Observable<DcRsp> findByPublishIdWithAuditAuth(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithAuditAuthExt")
    Observable<DcRsp> findByPublishIdWithAuditAuthExt(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithEnterAuth")
    Observable<DcRsp> findByPublishIdWithEnterAuth(@Body DcReq req);


    @POST("dcQualityData/findByPublishIdWithEnterAuthExt")
    Observable<DcRsp> findByPublishIdWithEnterAuthExt(@Body DcReq req);


    /**
     * dcResources/findByResourcePopup is relative, unlike most /dcResources paths in this
     * interface, such as deleteResources and getResourcesList.
     */
    @POST("dcResources/findByResourcePopup")
    Observable<DcRsp> findByResourcePopup(@Body DcReq req);


    /**
     * dcQualityData/findByStudentId takes the student id in the DcReq, so the URL is the same for
     * every student.
     */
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


    /**
     * findClassCheckList and findTestClassCheckList read class checklists for homework and tests
     * on dcMyTeachCourse.
     */
    @POST("dcMyTeachCourse/findClassCheckList")
    Observable<DcRsp> findClassCheckList(@Body DcReq req);


    /**
     * findClassLessons and findClassLessonsByDate sit on /dcExchange; the date variant takes the
     * date in the DcReq.
     */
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


    /**
     * findClassMaster and findVenueMaster read responsible teachers from dcTeacher.
     */
    @POST("dcTeacher/findClassMaster")
    Observable<DcRsp> findClassMaster(@Body DcReq req);


    /**
     * The Java name adds 4Homework, but the path is /dcHomework/findClassParams.
     */
    @POST("/dcHomework/findClassParams")
    Observable<DcRsp> findClassParams4Homework(@Body DcReq req);


    /**
     * findClassRoomLiveUrl and findClassRoomRecordUrl return stream addresses in the DcRsp; this
     * interface does not fetch the streams themselves.
     */
    @POST("/dcVideo/findClassRoomLiveUrl")
    Observable<DcRsp> findClassRoomLiveUrl(@Body DcReq req);


    @POST("/dcVideo/findClassRoomRecordUrl")
    Observable<DcRsp> findClassRoomRecordUrl(@Body DcReq req);


    /**
     * findContentByDay, ByMonth, ByWeek and ByWeekRange are four dcDataReport routes; the period
     * is chosen by the method, and the dates go in the DcReq.
     */
    @POST("dcDataReport/findContentByDay")
    Observable<DcRsp> findContentByDay(@Body DcReq req);

    @POST("dcDataReport/findContentByMonth")
    Observable<DcRsp> findContentByMonth(@Body DcReq req);

    @POST("dcDataReport/findContentByWeek")
    Observable<DcRsp> findContentByWeek(@Body DcReq req);

    @POST("dcDataReport/findContentByWeekRange")
    Observable<DcRsp> findContentByWeekRange(@Body DcReq req);


    /**
     * findCourseCountData reads totals for dcMyTeachCourse; findDeskCountData reads desktop counts
     * from /dcDesk.
     */
    @POST("dcMyTeachCourse/findCourseCountData")
    Observable<DcRsp> findCourseCountData(@Body DcReq req);


    /**
     * findCustRestAndReservation and findCustomReservation handle custom reservations;
     * findRestAndReservation and findPlaceReservation handle place reservations.
     */
    @POST("dcTableRecord/findCustRestAndReservation")
    Observable<DcRsp> findCustRestAndReservation(@Body DcReq req);


    @POST("dcTableRecord/findCustomReservation")
    Observable<DcRsp> findCustomReservation(@Body DcReq req);


    /**
     * /dcScore/findDefaultClassType sits with the /dcScore score queries such as findScoresAverage
     * and findScoresStage.
     */
    @POST("/dcScore/findDefaultClassType")
    Observable<DcRsp> findDefaultClassType(@Body DcReq req);


    /**
     * findDepartmentDutyTree returns a tree from /dcUserDuty; getDutySearchTree reads another tree
     * from the same controller.
     */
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


    /**
     * /dcDesk/findDestHttpLink, findDeskLinkData and findDeskCountData all read desktop data from
     * one absolute controller.
     */
    @POST("/dcDesk/findDestHttpLink")
    Observable<DcRsp> findDestHttpLink(@Body DcReq req);


    /**
     * dcDangerousChemical/findDetailList is relative, like the rest of the dangerous-chemical
     * calls in this interface.
     */
    @POST("dcDangerousChemical/findDetailList")
    Observable<DcRsp> findDetailList(@Body DcReq req);


    /**
     * findDoneList, findMyUseList and findMyManageList read dcAssetInventory lists;
     * findMyManageList uses the bare segment list.
     */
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


    /**
     * findElecScoreByClass and findElecScoreIbByClass are two absolute dcQualityData routes; the
     * Ib variant is a separate path, not a flag.
     */
    @POST("/dcQualityData/findElecScoreByClass")
    Observable<DcRsp> findElecScoreByClass(@Body DcReq req);


    @POST("/dcQualityData/findElecScoreIbByClass")
    Observable<DcRsp> findElecScoreIbByClass(@Body DcReq req);


    /**
     * findElectiveCompletionChart is the only path here under dcElectives/statistics that starts
     * with a slash.
     */
    @POST("/dcElectives/statistics/findElectiveCompletionChart")
    Observable<DcRsp> findElectiveCompletionChart(@Body DcReq req);


    /**
     * dcElectives/findElectivesClass and dcElectives/statistics/findElectivesClass
     * (findElectivesClass4Stat) share the last segment but sit at different depths.
     */
    @POST("dcElectives/findElectivesClass")
    Observable<DcRsp> findElectivesClass(@Body DcReq req);


    @POST("dcElectives/statistics/findElectivesClass")
    Observable<DcRsp> findElectivesClass4Stat(@Body DcReq req);


    /**
     * findElectivesClassForStu is absolute, while findElectivesForStu on the next method is
     * relative, on the same dcElectives controller.
     */
    @POST("/dcElectives/findElectivesClassForStu")
    Observable<DcRsp> findElectivesClassForStu(@Body DcReq req);

    @POST("dcElectives/findElectivesForStu")
    Observable<DcRsp> findElectivesForStu(@Body DcReq req);


    /**
     * findElectivesData, findElectivesForTeacher and findElectivesScoreForStu are relative;
     * findElectivesResource and findElectivesStuList are absolute.
     */
    @POST("dcElectives/findElectivesData")
    Observable<DcRsp> findElectivesData(@Body DcReq req);


    @POST("dcElectives/findElectivesForTeacher")
    Observable<DcRsp> findElectivesForTeacher(@Body DcReq req);


    @POST("/dcElectives/findElectivesResource")
    Observable<DcRsp> findElectivesResource(@Body DcReq req);


    @POST("dcElectives/findElectivesScoreForStu")
    Observable<DcRsp> findElectivesScoreForStu(@Body DcReq req);


    @POST("dcStudentFile/findElectivesScoreForStu")
    Observable<DcRsp> findElectivesScoreForStuProfile(@Body DcReq req);


    @POST("/dcElectives/findElectivesStuList")
    Observable<DcRsp> findElectivesStuList(@Body DcReq req);


    /**
     * findExaminationPlanList and findExaminationPlanListStu split the plan list by role on
     * dcExamination.
     */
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


    /**
     * findExchangeClassLessons and findExchangeCourseTeacher are relative dcExchange paths, while
     * findClassLessons on the same controller is absolute.
     */
    @POST("dcExchange/findExchangeClassLessons")
    Observable<DcRsp> findExchangeClassLessons(@Body DcReq req);


    @POST("dcExchange/findExchangeCourseTeacher")
    Observable<DcRsp> findExchangeCourseTeacher(@Body DcReq req);


    /**
     * The Java name says experiment, but the path is /dcExperiment/findTaskNewProcessNext.
     * findTaskNewProcessNext on dcTableRecord is a different route with the same last segment.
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


    /**
     * dcTableRelateFormatFile/findFileRowsForSel is the one use of the dcTableRelateFormatFile
     * prefix in this interface.
     */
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


    /**
     * findGradeByClassMaster reads grades through dcTableRecord, not through dcGrade.
     */
    @POST("dcTableRecord/findGradeByClassMaster")
    Observable<DcRsp> findGradeByClassMaster(@Body DcReq req);


    /**
     * findGradeClassForOa and findGradeSelForDisplay both read grade options from dcGrade, in two
     * response shapes.
     */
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


    /**
     * findJoinedAssoc reads from dcStudentFile and findMyJoinedAssoc from dcAssoc. Two different
     * controllers answer the same kind of question.
     */
    @POST("dcStudentFile/findJoinedAssoc")
    Observable<DcRsp> findJoinedAssoc(@Body DcReq req);


    /**
     * /dcTableTask/findKeyword is a search route; the keyword travels in the DcReq body, not in a
     * query string.
     */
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


    /**
     * findListByStudentId and stuAbnormalAccessList read from dcAbnormalAccess;
     * getOption4StuAbnormalAccess returns its grade and class options.
     */
    @POST("dcAbnormalAccess/findListByStudentId")
    Observable<DcRsp> findListByStudentId(@Body DcReq req);


    /**
     * /dcTask/findManageAuth returns the user's management rights, and getTaskAuditFilterOption,
     * getTaskEnterFilterOption and getTaskViewFilterOption return other rights on /dcTask.
     */
    @POST("/dcTask/findManageAuth")
    Observable<DcRsp> findManageAuth(@Body DcReq req);


    /**
     * findManageProject and findManageProjectNew are separate dcQualityData routes.
     */
    @POST("dcQualityData/findManageProject")
    Observable<DcRsp> findManageProject(@Body DcReq req);


    @POST("dcQualityData/findManageProjectNew")
    Observable<DcRsp> findManageProjectNew(@Body DcReq req);


    /**
     * findMaterialMappingList and findMaterialMappingPopup read the dangerous-material mapping in
     * two shapes.
     */
    @POST("dcDangerousChemical/findMaterialMappingList")
    Observable<DcRsp> findMaterialMappingList(@Body DcReq req);


    @POST("dcDangerousChemical/findMaterialMappingPopup")
    Observable<DcRsp> findMaterialMappingPopup(@Body DcReq req);


    /**
     * findMaterialsCatalog reads the material catalog; getMaterialsCatalogTree reads it as a tree.
     */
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


    /**
     * /dcTask/findMembersForTableView pairs with getTaskListForTableView and tableViewPage on
     * /dcTask.
     */
    @POST("/dcTask/findMembersForTableView")
    Observable<DcRsp> findMembersForTableView(@Body DcReq req);


    /**
     * /dcCourse/findModuleById and selCourseModule are absolute, while selCourse on the same
     * dcCourse controller is relative.
     */
    @POST("/dcCourse/findModuleById")
    Observable<DcRsp> findModuleById(@Body DcReq req);


    /**
     * Borrow records come from dcNetBook here and from dcStudentFile in viewBorrowHistory.
     */
    @POST("dcNetBook/findMyBorrowRecord")
    Observable<DcRsp> findMyBorrowRecord(@Body DcReq req);


    /**
     * Consumption records come from dcTencentCard here and from dcStudentFile in
     * viewConsumeHistory.
     */
    @POST("dcTencentCard/findMyConsumeRecord")
    Observable<DcRsp> findMyConsumeRecord(@Body DcReq req);


    /**
     * dcHomework/findMyCourseClass returns the classes the other dcHomework calls need in their
     * DcReq.
     */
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


    /**
     * findMyHomeworkList, findMyResourceList4OnlineCourse and findMyTestList read the teacher's
     * own items from dcMyTeachCourse.
     */
    @POST("dcMyTeachCourse/findMyHomeworkList")
    Observable<DcRsp> findMyHomeworkList(@Body DcReq req);


    /**
     * The dcAssoc membership query, compared with findJoinedAssoc on dcStudentFile.
     */
    @POST("dcAssoc/findMyJoinedAssoc")
    Observable<DcRsp> findMyJoinedAssoc(@Body DcReq req);


    /**
     * The Java name is findMyManageList, but the path is just dcAssetInventory/list.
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
     * findMyResourceList exists under /dcResources (absolute) and under dcMyTeachCourse (relative,
     * this method).
     */
    @POST("dcMyTeachCourse/findMyResourceList")
    Observable<DcRsp> findMyResourceList4OnlineCourse(@Body DcReq req);


    @POST("dcMyTeachCourse/findMyTestList")
    Observable<DcRsp> findMyTestList(@Body DcReq req);


    /**
     * findMyUseList reads the assets the user holds; findMyManageList reads those the user
     * manages.
     */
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


    /**
     * findPlaceReservation reads reservations; selPlaceReservation and selPlaceRestReservation on
     * /dcTableRecord provide selection lists.
     */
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


    /**
     * findQuestionForTestSetting feeds the test-setting calls such as saveTest and saveTestDetail.
     */
    @POST("dcMyTeachCourse/findQuestionForTestSetting")
    Observable<DcRsp> findQuestionForTestSetting(@Body DcReq req);


    /**
     * 获取最近编辑或添加的备忘录数据
     */
    @POST("/dcDesk/findRecentNotepad")
    Observable<DcRsp> findRecentNotepad(@Body DcReq req);


    @POST("dcDoor/findRecordByDoorIdAndOperateId\n")//【多余的换行符】
    Observable<DcRsp> findRecordByDoorIdAndOperateId(@Body DcReq req);


    /**
     * findRecordByStudentId exists under dcTemperature here; findListByStudentId is the
     * dcAbnormalAccess counterpart.
     */
    @POST("dcTemperature/findRecordByStudentId")
    Observable<DcRsp> findRecordByStudentId(@Body DcReq req);


    /**
     * findRelationOption and selRelationOption are separate dcTableRecord routes for relation
     * options.
     */
    @POST("dcTableRecord/findRelationOption")
    Observable<DcRsp> findRelationOption(@Body DcReq req);


    /**
     * findRestAndReservation covers place reservations; findCustRestAndReservation is the
     * custom-reservation counterpart.
     */
    @POST("dcTableRecord/findRestAndReservation")
    Observable<DcRsp> findRestAndReservation(@Body DcReq req);


    /**
     * The Java name is findRoleUser, but the path is /dcUserRole/findByRoleIdSel; the role id goes
     * in the DcReq.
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


    /**
     * findScoresAverage and findScoresAverageForCs are two /dcScore routes, as are findScoresStage
     * and findScoresStageForCs; the ForCs variants are separate paths.
     */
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
     * The same last segment, findScoresTypeAndProjectTypeAndYearTerm, is used under dcScore and
     * dcStudentFile; this method reaches dcStudentFile.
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
     * findSection and findSection4Manage read from dcMyStudyCourse and dcMyTeachCourse;
     * findSectionItemList and its 4Manage twin split the same way.
     */
    @POST("dcMyTeachCourse/findSection")
    Observable<DcRsp> findSection4Manage(@Body DcReq req);


    @POST("dcMyStudyCourse/findSectionItemList")
    Observable<DcRsp> findSectionItemList(@Body DcReq req);


    @POST("dcMyTeachCourse/findSectionItemList")
    Observable<DcRsp> findSectionItemList4Manage(@Body DcReq req);

    /**
     * findUnderRelateUser is absolute, like its delete and save counterparts on /dcDataReport.
     */
    @POST("/dcDataReport/findUnderRelateUser")
    Observable<DcRsp> findUnderRelateUser(@Body DcReq req);// 取保存上报的数据用户，
    @POST("dcLogin/getAPKVersion")
    Observable<DcRsp> getAPKVersion(@Body DcReq req);// 检查APK版本
    /**
     * findTableSel and findSel read dcTableRecord selection lists; getSortList reaches
     * /dcTeacher/findSel instead.
     */
    @POST("dcTableRecord/findTableSel")
    Observable<DcRsp> findTableSel(@Body DcReq req);// findTableSel


    /**
     * getActivityInnerList, getActivityInfo, getMyActivityInfo and getMyActivityMasterInfo share
     * the relative dcActivity prefix.
     */
    @POST("dcActivity/getActivityInnerList")
    Observable<DcRsp> getActivityInnerList(@Body DcReq req);// 查询所有日程
    /**
     * findTeacherLessons, findTeacherLessonsByDateRange and findTeacherExchangeList are relative
     * dcExchange reads; the date range goes in the DcReq.
     */
    @POST("dcExchange/findTeacherLessons")
    Observable<DcRsp> findTeacherLessons(@Body DcReq req);// 获取当前时间内的所有课程（含交换课）
    @POST("dcExchange/findTeacherLessonsByDateRange")
    Observable<DcRsp> findTeacherLessonsByDateRange(@Body DcReq req);// 获取课程(包含交换调代课)
    @POST("dcExchange/findTeacherExchangeList")
    Observable<DcRsp> findTeacherExchangeList(@Body DcReq req);// 获取交换调代课列表
    /**
     * findUnReadNumber returns the count; read, read4Push and readAll change message state on the
     * same dcMessage controller.
     */
    @POST("dcMessage/findUnReadNumber")
    Observable<DcRsp> findUnReadNumber(@Body DcReq req);// 获取消息未读数量
    /**
     * getAssetInfo and findUnUseAsset are relative dcAsset reads; findUnUseAsset lists the assets
     * that can be received.
     */
    @POST("dcAsset/getAssetInfo")
    Observable<DcRsp> getAssetInfo(@Body DcReq req);// 根据条件获取资产基本信息
    @POST("dcAsset/findUnUseAsset")
    Observable<DcRsp> findUnUseAsset(@Body DcReq req);// 获取可领用资产列表


    /**
     * getDefaultSign reads the signature that saveDefaultSign writes; getUserSignList lists every
     * signature the server returns for the user.
     */
    @POST("dcTableRecord/getDefaultSign")
    Observable<DcRsp> getDefaultSign(@Body DcReq req);// 取当前用户的电子签章

    /**
     * /dcTableTask/findWritableDocHtml returns HTML in the DcRsp; findWritableAuth reads the
     * matching rights.
     */
    @POST("/dcTableTask/findWritableDocHtml")
    Observable<DcRsp> findWritableDocHtml(@Body DcReq req);// 取可填文档的动态表单数据

    /**
     * findSectionTab reads from dcMyStudyCourse, and findSectionTab4Manage reads from
     * dcMyTeachCourse.
     */
    @POST("dcMyStudyCourse/findSectionTab")
    Observable<DcRsp> findSectionTab(@Body DcReq req);// 取上课记录


    /**
     * 通知公告
     */
    @POST("dcActivity/getActivityInfo")
    Observable<DcRsp> getActivityInfo(@Body DcReq req);// 查询通知详情
    /**
     * forumList, findThemeReplyList and getClassifySel are relative dcForum reads; getForumTheme
     * is the one absolute dcForum read.
     */
    @POST("dcForum/forumList")
    Observable<DcRsp> forumList(@Body DcReq req);// 获取讨论专区列表
    @POST("dcForum/findThemeReplyList")
    Observable<DcRsp> findThemeReplyList(@Body DcReq req);// 获取主题回复列表

    @POST("dcForum/getClassifySel")
    Observable<DcRsp> getClassifySel(@Body DcReq req);// 查询分类

    /**
     * findYearTerm on dcTeacherTableContent is one of several year-term calls, next to
     * findStuYearTerm, selSchoolYearTerm and getYearTerm4Electives.
     */
    @POST("dcTeacherTableContent/findYearTerm")
    Observable<DcRsp> findYearTerm(@Body DcReq req);// 查询学年学期
    @POST("dcTableRecord/findSel")
    Observable<DcRsp> findSel(@Body DcReq req);// 工作填报 搜索


    /**
     * 我的代办
     */
    @POST("dcTableRecord/findTaskNewProcessNextNew")
    Observable<DcRsp> findTaskNewProcessNextNew(@Body DcReq req);// 获取 报审新流程的任务填报的下级环节执行人
    /**
     * The New variants of process-next (findTaskNewProcessNextNew, findTaskHandleProcessNextNew)
     * are separate paths from findTaskNewProcessNext and findTaskHandleProcessNext, so a caller
     * picks the flow by choosing the method.
     */
    @POST("dcTableRecord/findTaskHandleProcessNextNew")
    Observable<DcRsp> findTaskHandleProcessNextNew(@Body DcReq req);// 获取 报审新流程的任务审核的下级环节执行人（审批，退回，下级环节等操作所需的数据）

    @POST("dcTableRecord/findTaskNewProcessNext")
    Observable<DcRsp> findTaskNewProcessNext(@Body DcReq req);// 获取 新流程的任务填报的下级环节执行人
    @POST("dcTableRecord/findTaskHandleProcessNext")
    Observable<DcRsp> findTaskHandleProcessNext(@Body DcReq req);// 获取 新流程的任务审核的下级环节执行人（审批，退回，下级环节等操作所需的数据）


    /**
     * getAdditionalInfoByMailbox reads mailbox settings; getSendParam and myParam4ToReplyMail read
     * send and reply parameters.
     */
    @POST("dcMailbox/getAdditionalInfoByMailbox")
    Observable<DcRsp> getAdditionalInfoByMailbox(@Body DcReq req);// 提取邮箱配置

    @POST("dcHomework/findTeacherTestList")
    Observable<DcRsp> findTeacherTestListNew(@Body DcReq req);// 教师-查看手机端课程测评列表


    /**
     * getArrangeTerm is absolute, while getGradeTerm on the same dcArrangeNew controller is
     * relative.
     */
    @POST("/dcArrangeNew/getArrangeTerm")
    Observable<DcRsp> getArrangeTerm(@Body DcReq req);

    /**
     * findTeacherAdminLessonsByDate and findTeacherAdminLessons are two /dcExchange routes for
     * admin timetables.
     */
    @POST("/dcExchange/findTeacherAdminLessonsByDate")
    Observable<DcRsp> findTeacherAdminLessonsByDate(@Body DcReq req);// 课表管理-获取当前时间内所有课表
    @POST("/dcExchange/findTeacherAdminLessons")
    Observable<DcRsp> findTeacherAdminLessons(@Body DcReq req);// 课表管理-获取当前时间内所有课表
    /**
     * getAuthLessonsParams returns the user's timetable rights as DcRsp data; nothing here stores
     * them.
     */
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

    /**
     * getAssocCatalog and getAssocResourcesList read /dcAssoc/catalog and /dcAssoc/resourcesList;
     * /dcResources holds catalog and resourcesList routes with the same last segments.
     */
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

    /**
     * getCurrentYearTerm, getCourseList and findVideoLog feed the class-record view from /dcVideo.
     */
    @POST("/dcVideo/getCourseList")
    Observable<DcRsp> getCourseList(@Body DcReq req);// 获取上课记录查询条件-科目

    @POST("/dcVideo/findVideoLog")
    Observable<DcRsp> findVideoLog(@Body DcReq req);// 上课记录-查询视频列表



    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("dcNetBook/getSummaryCondition")
    Observable<DcRsp> getBookSummaryCondition(@Body DcReq req);// 观看笔记统计-条件

    /**
     * getBookSummaryCondition and getBookSummaryData post to dcNetBook/getSummaryCondition and
     * getSummaryData; the Java names add Book.
     */
    @POST("dcNetBook/getSummaryData")
    Observable<DcRsp> getBookSummaryData(@Body DcReq req);// 观看笔记统计-数据列表



    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("dcStudentFile/getDataReportList")
    Observable<DcRsp> getDataReportList(@Body DcReq req);// 数据上报-获取上报数据
    /**
     * getDefaultTargetType and getDataReportList come from dcDataReport and dcStudentFile, two
     * different controllers.
     */
    @POST("dcDataReport/getDefaultTargetType")
    Observable<DcRsp> getDefaultTargetType(@Body DcReq req);// 数据上报-获取默认上报表


    /**
     * findTableColumns, findUnderSchool and findUnderUser are absolute /dcDataReport reads.
     */
    @POST("/dcDataReport/findTableColumns")
    Observable<DcRsp> findTableColumns(@Body DcReq req);
    @POST("/dcDataReport/findUnderSchool")
    Observable<DcRsp> findUnderSchool(@Body DcReq req);// 查看名下学校
    @POST("/dcDataReport/findUnderUser")
    Observable<DcRsp> findUnderUser(@Body DcReq req);// 数据上报-获取下级人员列表


    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @POST("/dcStudentTableContent/findStatsTables")
    Observable<DcRsp> getFillStatusParam(@Body DcReq req);// 填表状况-获取表信息
    /**
     * The path is /dcStudentTableContent/statsList; the teacher-side getTeaFillStatusList uses
     * /dcTeacherTableContent/statsList.
     */
    @POST("/dcStudentTableContent/statsList")// 班主任-填报状况-获取表格状态列表
    Observable<DcRsp> getFillStatusList(@Body DcReq req);

    // 专业画像
    @POST("/dcStudentTableContent/manage")
    Observable<DcRsp> getBusinessProfileParam(@Body DcReq req);
    /**
     * getBusinessProfileParam and getBusinessProfileList go to /dcStudentTableContent/manage and
     * manageList; /dcTeacherTableContent has its own manage and manageList routes.
     */
    @POST("/dcStudentTableContent/manageList")
    Observable<DcRsp> getBusinessProfileList(@Body DcReq req);

    // 清考学生
    @POST("/dcElectivesManage/getParam")
    Observable<DcRsp> getElectivesParam(@Body DcReq req);
    /**
     * getElectivesParam and getElectivesList read /dcElectivesManage; planDetail and
     * deleteElectivesApply use the same controller.
     */
    @POST("/dcElectivesManage/list")
    Observable<DcRsp> getElectivesList(@Body DcReq req);

    /**
     * getForumTheme exists under /dcForum here, under /dcMyStudyCourse
     * (getForumTheme4OnlineCourse) and under dcMyTeachCourse (getForumTheme4OnlineCourseManage).
     */
    @POST("/dcForum/getForumTheme")
    Observable<DcRsp> getForumTheme(@Body DcReq req);// 根据栏目ID获取栏目下主题列表


    /**
     * findStuForReport is relative, while findStuClassSchedule on the same dcArrangeNew controller
     * is absolute.
     */
    @POST("dcArrangeNew/findStuForReport")
    Observable<DcRsp> findStuForReport(@Body DcReq req);
    @POST("/dcGroups/findStuAttendance")
    Observable<DcRsp> findStuAttendance(@Body DcReq req);// 获取学生考勤情况
    /**
     * findStuScore is relative under dcScore; findStuScores is absolute under /dcViewStuScores.
     */
    @POST("dcScore/findStuScore")
    Observable<DcRsp> findStuScore(@Body DcReq req);// 学生成绩查询
    @POST("/dcArrangeNew/findStuClassSchedule")
    Observable<DcRsp> findStuClassSchedule(@Body DcReq req);// 学生课表查询
    @POST("/dcStudy/findStuYearTerm")
    Observable<DcRsp> findStuYearTerm(@Body DcReq req);// 获取当前学年学期时间

    /**
     * /dcStudentFile/findSignForWordList returns preview addresses in the DcRsp; viewSignWord
     * returns a raw body instead.
     */
    @POST("/dcStudentFile/findSignForWordList")
    Observable<DcRsp> findSignForWordList(@Body DcReq req);// 获取word预览地址


    @POST("dcStudent/getGradeAndClassList")
    Observable<DcRsp> getGradeAndClassList(@Body DcReq req);// 取年级及班级


    /**
     * The Java name is getChargeProject, but the path is dcMyCharge/getProject.
     */
    @POST("dcMyCharge/getProject")
    Observable<DcRsp> getChargeProject(@Body DcReq req);
    /**
     * getHtmlByContentId returns HTML from dcAbnormalAccess; getViewHtmlByContentId reads HTML
     * from dcTableRecord.
     */
    @POST("dcAbnormalAccess/getHtmlByContentId")
    Observable<DcRsp> getHtmlByContentId(@Body DcReq req);// 根据内容ID获取表头

    @POST("/dcTableTask/findWritableAuth")
    Observable<DcRsp> findWritableAuth(@Body DcReq req);// 取填报权限

    @POST("/dcStuResidence/findStuResidence")
    Observable<DcRsp> findStuResidence(@Body DcReq req);// 取学生住宿评比情况

    @POST("/dcDesk/findTopNotepad")
    Observable<DcRsp> findTopNotepad(@Body DcReq req);// 查询便签

    /**
     * The Java name is getGroupList, but the path is /dcGroup/list; getTaskGroupList and
     * getTaskGroupList4Expert reach /dcTask and /dcEduExpertScoring getGroupList.
     */
    @POST("/dcGroup/list")
    Observable<DcRsp> getGroupList(@Body DcReq req);

    /**
     * getGroupProjectTree and getTaskProjectTree are two /dcTask tree routes.
     */
    @POST("/dcTask/getGroupProjectTree")
    Observable<DcRsp> getGroupProjectTree(@Body DcReq req);

    /**
     * getHandledTaskList and getTodoTaskList read /dcTableTask tableTaskHandledList and
     * tableTaskHandleList, whose last segments differ only by "d".
     */
    @POST("/dcTableTask/tableTaskHandledList")
    Observable<DcRsp> getHandledTaskList(@Body DcReq req);// 我已处理

    @POST("/dcCareerTutorStu/getCareerTest")// 查询生涯测试
    Observable<DcRsp> getCareerTest(@Body DcReq req);

    @POST("/dcViewStuScores/findStuScores")// 查询学生单科成绩
    Observable<DcRsp> findStuScores(@Body DcReq req);

    /**
     * The answer id from a submitted test goes in the DcReq; the whiteboard content comes back in
     * the DcRsp.
     */
    @POST("dcOnlineTest/findTestAnswerList")// 根据「提交答卷」时，返回的答案id（或教师测试讲评返回的答案id），查看学生答案（「白板」打开后的内容），用以查看白板内容
    Observable<DcRsp> findTestAnswerList(@Body DcReq req);

    @POST("dcMyTeachCourse/findSectionPlan")
    Observable<DcRsp> findSectionPlan(@Body DcReq req);

    /**
     * findSectionPlan and findSectionTab4Manage read dcMyTeachCourse section data.
     */
    @POST("dcMyTeachCourse/findSectionTab")
    Observable<DcRsp> findSectionTab4Manage(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/findSettingGrade")
    Observable<DcRsp> findSettingGrade(@Body DcReq req);

    /**
     * findStuAttendance4StuOverallProfile and findStuAttendanceSel read dcStudentFile;
     * findStuAttendance reads /dcGroups.
     */
    @POST("dcStudentFile/findStuAttendance")
    Observable<DcRsp> findStuAttendance4StuOverallProfile(@Body DcReq req);

    @POST("dcStudentFile/findStuAttendanceSel")
    Observable<DcRsp> findStuAttendanceSel(@Body DcReq req);

    /**
     * /dcStudent/findStuBaseFile is absolute, while findStudentByClassId and getStudentInfo on
     * dcStudent are relative.
     */
    @POST("/dcStudent/findStuBaseFile")
    Observable<DcRsp> findStuBaseFile(@Body DcReq req);

    @POST("/dcResidenceAward/findStuIllegalInfo")
    Observable<DcRsp> findStuIllegalInfo(@Body DcReq req);

    /**
     * findStuPopup starts with a slash, and findStuPopup4ApplyStudy on the next method does not,
     * for the same dcStudy/findStuPopup route. They match only while the base path is "/".
     */
    @POST("/dcStudy/findStuPopup")
    Observable<DcRsp> findStuPopup(@Body DcReq req);

    @POST("dcStudy/findStuPopup")
    Observable<DcRsp> findStuPopup4ApplyStudy(@Body DcReq req);

    /**
     * findStuScoreForAdmin and findStuScoreForCs are separate /dcScore routes for two audiences.
     */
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

    /**
     * findStudentCareerRecordBase reads /dcCareerTutorStu, and
     * findStudentCareerRecordTeacherViewBase reads dcStudentFile.
     */
    @POST("/dcCareerTutorStu/findStudentCareerRecordBase")
    Observable<DcRsp> findStudentCareerRecordBase(@Body DcReq req);

    @POST("dcStudentFile/findStudentCareerRecordTeacherViewBase")
    Observable<DcRsp> findStudentCareerRecordTeacherViewBase(@Body DcReq req);

    /**
     * /dcManageStudy/findStuPopup is a third findStuPopup route, next to the two dcStudy ones.
     */
    @POST("/dcManageStudy/findStuPopup")
    Observable<DcRsp> findStudyManageStuPopup(@Body DcReq req);

    /**
     * findTableForStu and findTableForTeacher split the /dcGroups table read by role.
     */
    @POST("/dcGroups/findTableForStu")
    Observable<DcRsp> findTableForStu(@Body DcReq req);

    @POST("/dcGroups/findTableForTeacher")
    Observable<DcRsp> findTableForTeacher(@Body DcReq req);

    /**
     * findTaskOa, findTaskQuality, findTaskScoreProject and findTaskUserType read task data from
     * /dcGroups.
     */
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

    /**
     * /dcGroup/findTeacherCourse uses the singular dcGroup; getGradeClassAndDuty and
     * getRelationStudentList share it.
     */
    @POST("/dcGroup/findTeacherCourse")
    Observable<DcRsp> findTeacherCourse(@Body DcReq req);

    @POST("/dcGroups/findTeacherTestList")
    Observable<DcRsp> findTeacherTestList(@Body DcReq req);

    @POST("dcCourseTest/findTeachers")
    Observable<DcRsp> findTeachers(@Body DcReq req);

    /**
     * findTestClassByMappingId takes the mapping id in the DcReq; updateTestMapping and
     * deleteTestMapping change that mapping.
     */
    @POST("dcMyTeachCourse/findTestClassByMappingId")
    Observable<DcRsp> findTestClassByMappingId(@Body DcReq req);

    @POST("dcMyTeachCourse/findTestClassCheckList")
    Observable<DcRsp> findTestClassCheckList(@Body DcReq req);

    /**
     * /dcScore/findTopTenNew returns the ranking the server computes; the client only reads the
     * DcRsp.
     */
    @POST("/dcScore/findTopTenNew")
    Observable<DcRsp> findTopTenNew(@Body DcReq req);

    @POST("dcTeacher/findVenueMaster")
    Observable<DcRsp> findVenueMaster(@Body DcReq req);

    /**
     * /dcTask/findViewList is separate from /dcTask/findViewDetailList (getTaskViewList).
     */
    @POST("/dcTask/findViewList")
    Observable<DcRsp> findViewList(@Body DcReq req);

    /**
     * findWalkClassOrElectiveClass reads /dcTeacherTableContent; findWalkProject reads
     * dcArrangeNew.
     */
    @POST("/dcTeacherTableContent/findWalkClassOrElectiveClass")
    Observable<DcRsp> findWalkClassOrElectiveClass(@Body DcReq req);

    @POST("dcArrangeNew/findWalkProject")
    Observable<DcRsp> findWalkProject(@Body DcReq req);

    /**
     * follow and followByRecord start a follow, unfollow ends it, and myFollowList lists follows;
     * all are absolute /dcTableFollow paths.
     */
    @POST("/dcTableFollow/follow")
    Observable<DcRsp> follow(@Body DcReq req);

    @POST("/dcTableFollow/followByRecord")
    Observable<DcRsp> followByRecord(@Body DcReq req);

    /**
     * /dcGroups/forbidUserReply is a write; resubscribing sends it again.
     */
    @POST("/dcGroups/forbidUserReply")
    Observable<DcRsp> forbidUserReply(@Body DcReq req);

    /**
     * getAlterationLog is absolute, while getAlterationLogById on the next method is relative, on
     * the same dcBuildingAsset controller.
     */
    @POST("/dcBuildingAsset/getAlterationLog")
    Observable<DcRsp> getAlterationLog(@Body DcReq req);

    @POST("dcBuildingAsset/getAlterationLogById")
    Observable<DcRsp> getAlterationLogById(@Body DcReq req);

    @POST("dcLogin/getApkVersion")
    Observable<DcRsp> getApkVersion(@Body DcReq req);

    /**
     * getAssetStatusList and findAssetRepairRecord read /dcBuildingAsset status and repair data.
     */
    @POST("/dcBuildingAsset/getAssetStatusList")
    Observable<DcRsp> getAssetStatusList(@Body DcReq req);

    /**
     * The Java names call these canteen and cateen, but the paths are
     * dcTencentCard/getSummaryChartData and getSummaryChartCondition.
     */
    @POST("dcTencentCard/getSummaryChartData")
    Observable<DcRsp> getCanteenSummaryChartData(@Body DcReq req);

    /**
     * getCatalogTree reads dcMyStudyCourse; getMaterialsCatalogTree reads dcMyTeachCourse.
     */
    @POST("dcMyStudyCourse/getCatalogTree")
    Observable<DcRsp> getCatalogTree(@Body DcReq req);

    @POST("dcTencentCard/getSummaryChartCondition")
    Observable<DcRsp> getCateenSummaryChartCondition(@Body DcReq req);

    @POST("dcDangerousChemical/getChemicalDetails")
    Observable<DcRsp> getChemicalDetails(@Body DcReq req);

    /**
     * getClassDutySel and getCourseDutySel are absolute /dcUserSearchByDuty paths; getGradeDutySel
     * on that controller is relative.
     */
    @POST("/dcUserSearchByDuty/getClassDutySel")
    Observable<DcRsp> getClassDutySel(@Body DcReq req);

    @POST("dcMyTeachCourse/getClassEnums")
    Observable<DcRsp> getClassEnums(@Body DcReq req);

    /**
     * The Java name is getClassListByGradeId4ClassManage, but the path is
     * /dcClassManage/getClassList; the grade id goes in the DcReq.
     */
    @POST("/dcClassManage/getClassList")
    Observable<DcRsp> getClassListByGradeId4ClassManage(@Body DcReq req);

    @POST("dcMyTeachCourse/getClassMemberList")
    Observable<DcRsp> getClassMemberList(@Body DcReq req);

    /**
     * getClassSizeByClassId reads dcStudent; the class size comes back in the DcRsp.
     */
    @POST("dcStudent/getClassSizeByClassId")
    Observable<DcRsp> getClassSizeByClassId(@Body DcReq req);

    /**
     * Same path as chooseRoom, so this method and chooseRoom send identical requests.
     */
    @POST("/dcClassroom/choose")
    Observable<DcRsp> getClassroomBuildingList(@Body DcReq req);

    /**
     * getCompletionChartData appears on dcStudy, dcCourseTest (as getCompletionData) and
     * dcTeacherTableContent, three separate routes.
     */
    @POST("dcStudy/getCompletionChartData")
    Observable<DcRsp> getCompletionChartData(@Body DcReq req);

    @POST("dcCourseTest/getCompletionData")
    Observable<DcRsp> getCompletionChartData4CourseTest(@Body DcReq req);

    @POST("dcTeacherTableContent/getCompletionChartData")
    Observable<DcRsp> getCompletionChartData4StuFill(@Body DcReq req);

    /**
     * dcTableContentView/getContent is the one use of the dcTableContentView prefix in this
     * interface.
     */
    @POST("dcTableContentView/getContent")
    Observable<DcRsp> getContent(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getCourseDutySel")
    Observable<DcRsp> getCourseDutySel(@Body DcReq req);

    /**
     * getCoverInfoForSetting reads the cover that updateCourseForSetting writes.
     */
    @POST("dcMyTeachCourse/getCoverInfoForSetting")
    Observable<DcRsp> getCoverInfoForSetting(@Body DcReq req);

    /**
     * /dcStudentFile/getDataReportPublish is absolute, while getDataReportList on the same
     * controller is relative.
     */
    @POST("/dcStudentFile/getDataReportPublish")
    Observable<DcRsp> getDataReportPublish(@Body DcReq req);

    @POST("/dcUserSearchByDuty/getDept")
    Observable<DcRsp> getDept(@Body DcReq req);

    /**
     * getDetailListForQuestionnaire and getDetailTitleForQuestionnaire read
     * dcQuestionnaire/getDetailList and getDetailTitle.
     */
    @POST("dcQuestionnaire/getDetailList")
    Observable<DcRsp> getDetailListForQuestionnaire(@Body DcReq req);

    @POST("dcQuestionnaire/getDetailTitle")
    Observable<DcRsp> getDetailTitleForQuestionnaire(@Body DcReq req);

    /**
     * getDocHtml4Expert and getGroupDocHtml4Expert read HTML from /dcEduExpertScoring; the HTML
     * arrives as DcRsp data.
     */
    @POST("/dcEduExpertScoring/getDocHtml")
    Observable<DcRsp> getDocHtml4Expert(@Body DcReq req);

    @POST("dcExperiment/getDocumentAdminAuth")
    Observable<DcRsp> getDocumentAdminAuth(@Body DcReq req);

    /**
     * getDoorListInfo and getRemoteDoorOpenStatusList read door state, and openDoorRemote sends
     * the open request.
     */
    @POST("dcDoor/getDoorListInfo")
    Observable<DcRsp> getDoorListInfo(@Body DcReq req);

    /**
     * The Java name is getDutyList, but the path is /dcUserDuty/list.
     */
    @POST("/dcUserDuty/list")
    Observable<DcRsp> getDutyList(@Body DcReq req);

    @POST("/dcUserDuty/getSearchTree")
    Observable<DcRsp> getDutySearchTree(@Body DcReq req);

    /**
     * The Java name starts with get, but the path segment is recordByElectivesClassId under
     * dcElectives/attendance.
     */
    @POST("dcElectives/attendance/recordByElectivesClassId")
    Observable<DcRsp> getElectivesAttendanceRecord(@Body DcReq req);

    /**
     * getEquipmentList reads equipment that saveEquipment, updateEquipment and deleteEquipment
     * change.
     */
    @POST("/dcExperiment/getEquipmentList")
    Observable<DcRsp> getEquipmentList(@Body DcReq req);

    /**
     * getEvaluation reads dcStudentPhysicalHealth/scoreView, next to getParams4PhysicalScoreView
     * and getProjectSel.
     */
    @POST("dcStudentPhysicalHealth/scoreView/getEvaluation")
    Observable<DcRsp> getEvaluation(@Body DcReq req);

    @POST("/dcExperiment/getExperimentRecordList")
    Observable<DcRsp> getExperimentRecordList(@Body DcReq req);

    /**
     * The Java names say subject, but the paths are /dcExperiment/getExperimentList and
     * getExperimentTypeList.
     */
    @POST("/dcExperiment/getExperimentList")
    Observable<DcRsp> getExperimentSubjectList(@Body DcReq req);

    @POST("/dcExperiment/getExperimentTypeList")
    Observable<DcRsp> getExperimentSubjectTypeList(@Body DcReq req);

    /**
     * getExperimentTypeFilter goes to /dcExperiment/selExperimentType, and selExperimentType goes
     * to dcExperiment/selExperimentType without the slash.
     */
    @POST("/dcExperiment/selExperimentType")
    Observable<DcRsp> getExperimentTypeFilter(@Body DcReq req);

    @POST("dcCollectFace/getFaceCollectProgress")
    Observable<DcRsp> getFaceCollectProgress(@Body DcReq req);

    /**
     * getFlowHtml returns HTML for the dangerous-chemical flow; nextDangerousProcess advances it.
     */
    @POST("dcDangerousChemical/getFlowHtml")
    Observable<DcRsp> getFlowHtml(@Body DcReq req);

    @POST("/dcMyStudyCourse/getForumTheme")
    Observable<DcRsp> getForumTheme4OnlineCourse(@Body DcReq req);

    @POST("dcMyTeachCourse/getForumTheme")
    Observable<DcRsp> getForumTheme4OnlineCourseManage(@Body DcReq req);

    /**
     * /dcGroup/getGradeClassAndDuty uses the singular controller; getStuGroupDutyList shares it.
     */
    @POST("/dcGroup/getGradeClassAndDuty")
    Observable<DcRsp> getGradeClassAndDuty(@Body DcReq req);

    /**
     * getGradeCourseDutySel is absolute, while getGradeDutySel on the next method is relative.
     */
    @POST("/dcUserSearchByDuty/getGradeCourseDutySel")
    Observable<DcRsp> getGradeCourseDutySel(@Body DcReq req);

    @POST("dcUserSearchByDuty/getGradeDutySel")
    Observable<DcRsp> getGradeDutySel(@Body DcReq req);

    @POST("dcArrangeNew/getGradeTerm")
    Observable<DcRsp> getGradeTerm(@Body DcReq req);

    /**
     * getGradeTermInfo reads dcGrade, and getGradeTerm reads dcArrangeNew; the two names are
     * close, but the controllers differ.
     */
    @POST("dcGrade/getGradeTermInfo")
    Observable<DcRsp> getGradeTermInfo(@Body DcReq req);

    /**
     * getGradeTypeSelectList goes to dcUserRole; getRoleList and getRoleType share that controller
     * with a leading slash.
     */
    @POST("dcUserRole/getGradeTypeSelectList")
    Observable<DcRsp> getGradeTypeSelectList(@Body DcReq req);

    /**
     * getGroupDataList4Expert is relative, while the other /dcEduExpertScoring calls such as
     * getGroupDocHtml4Expert start with a slash.
     */
    @POST("dcEduExpertScoring/getGroupDataList")
    Observable<DcRsp> getGroupDataList4Expert(@Body DcReq req);

    @POST("/dcEduExpertScoring/getGroupDocHtml")
    Observable<DcRsp> getGroupDocHtml4Expert(@Body DcReq req);

    @POST("/dcEduExpertScoring/getGroupProject")
    Observable<DcRsp> getGroupProject4Expert(@Body DcReq req);

    /**
     * getGroupSubjectListForAudit, ForEnter and ForView split one /dcTask read by mode, as do
     * getTaskListForAudit, ForEnter and ForView.
     */
    @POST("/dcTask/getGroupSubjectListForAudit")
    Observable<DcRsp> getGroupSubjectListForAudit(@Body DcReq req);

    @POST("/dcTask/getGroupSubjectListForEnter")
    Observable<DcRsp> getGroupSubjectListForEnter(@Body DcReq req);

    @POST("/dcTask/getGroupSubjectListForView")
    Observable<DcRsp> getGroupSubjectListForView(@Body DcReq req);

    /**
     * getInputProjectSel lists the projects that batchInput and saveOrUpdatePhysicalScore take.
     */
    @POST("dcStudentPhysicalHealth/score/getInputProjectSel")
    Observable<DcRsp> getInputProjectSel(@Body DcReq req);

    @POST("dcAssetInventory/getInventoryAlterationLog")
    Observable<DcRsp> getInventoryAlterationLog(@Body DcReq dcReq);

    /**
     * getLinkById is absolute, while getLiveUrlByCameraIndex and getRecordUrlByCameraIndex on the
     * same dcSecureVideo controller are relative.
     */
    @POST("/dcSecureVideo/getLinkById")
    Observable<DcRsp> getLinkById(@Body DcReq dcReq);

    @POST("dcSecureVideo/getLiveUrlByCameraIndex")
    Observable<DcRsp> getLiveUrlByCameraIndex(@Body DcReq dcReq);

    /**
     * getLogCondition and getLogSecureRecordUrl are relative dcVideo reads; most dcVideo paths
     * here are absolute.
     */
    @POST("dcVideo/getLogCondition")
    Observable<DcRsp> getLogCondition(@Body DcReq dcReq);

    @POST("dcVideo/getLogSecureRecordUrl")
    Observable<DcRsp> getLogSecureRecordUrl(@Body DcReq dcReq);

    /**
     * /dcDataReport/getLoginRole returns the role the report calls use, in DcRsp data.
     */
    @POST("/dcDataReport/getLoginRole")
    Observable<DcRsp> getLoginRole(@Body DcReq dcReq);

    /**
     * getLoginSmsCode requests the code that loginSmsVerifyAndLogin sends back; both are relative
     * dcLogin paths.
     */
    @POST("dcLogin/getLoginSmsCode")
    Observable<DcRsp> getLoginSmsCode(@Body DcReq dcReq);

    /**
     * The Java name is getManageNoticeList, and the path is /dcNotice/list, while getNoticeList
     * reaches /dcNotice/queryList.
     */
    @POST("/dcNotice/list")
    Observable<DcRsp> getManageNoticeList(@Body DcReq dcReq);

    /**
     * The Java name says manage learning, but the path is /dcStudy/findAuthStudyProjects.
     */
    @POST("/dcStudy/findAuthStudyProjects")
    Observable<DcRsp> getManageStudyLearningList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getMaterialsCatalogTree")
    Observable<DcRsp> getMaterialsCatalogTree(@Body DcReq dcReq);

    @POST("dcActivity/getMyActivityInfo")
    Observable<DcRsp> getMyActivityInfo(@Body DcReq dcReq);

    @POST("dcActivity/getMyActivityMasterInfo")
    Observable<DcRsp> getMyActivityMasterInfo(@Body DcReq dcReq);

    /**
     * The Java name is getMyAwardPicture, and the path is dcMyAward/getMyPicture; myAwardList and
     * getYearTerm4MyAward share dcMyAward.
     */
    @POST("dcMyAward/getMyPicture")
    Observable<DcRsp> getMyAwardPicture(@Body DcReq dcReq);

    /**
     * getMyChargeConditions, getMyChargeList and getMyChargeUrl read dcMyCharge getConditions,
     * list and getUrl.
     */
    @POST("dcMyCharge/getConditions")
    Observable<DcRsp> getMyChargeConditions(@Body DcReq dcReq);

    @POST("dcMyCharge/list")
    Observable<DcRsp> getMyChargeList(@Body DcReq dcReq);

    @POST("dcMyCharge/getUrl")
    Observable<DcRsp> getMyChargeUrl(@Body DcReq dcReq);

    @POST("/dcDataReport/getMyDutyReportList")
    Observable<DcRsp> getMyDutyReportList(@Body DcReq dcReq);

    /**
     * getMyQuesitonnaire and getMyQuesitonnaireList keep that spelling in their path strings, and
     * the server receives it as written.
     */
    @POST("dcQuestionnaire/getMyQuesitonnaire")
    Observable<DcRsp> getMyQuesitonnaire(@Body DcReq dcReq);

    @POST("dcQuestionnaire/getMyQuesitonnaireList")
    Observable<DcRsp> getMyQuesitonnaireList(@Body DcReq dcReq);

    @POST("/dcSubject/getMySubjectList")
    Observable<DcRsp> getMySubjectList(@Body DcReq dcReq);

    /**
     * getMyTotalCount reads dcTencentCard; weeklyChart reads the chart from the same controller.
     */
    @POST("dcTencentCard/getMyTotalCount")
    Observable<DcRsp> getMyTotalCount(@Body DcReq dcReq);

    /**
     * getMyTutorParam reads /dcCareerTutorStu, and getMyTutorStuList reads
     * /dcCareerTutorTeacher/list.
     */
    @POST("/dcCareerTutorStu/getMyTutorParam")
    Observable<DcRsp> getMyTutorParam(@Body DcReq dcReq);

    @POST("/dcCareerTutorTeacher/list")
    Observable<DcRsp> getMyTutorStuList(@Body DcReq dcReq);

    /**
     * Despite the get prefix, the path ends in update under /dcNotice. saveNotice and deleteNotice
     * share this controller.
     */
    @POST("/dcNotice/update")
    Observable<DcRsp> getNoticeInfo(@Body DcReq dcReq);

    @POST("/dcNotice/queryList")
    Observable<DcRsp> getNoticeList(@Body DcReq dcReq);

    /**
     * The Java name is getOAProcessIdByTableId, but the path is
     * /dcTableRecord/editTaskNewFromTable.
     */
    @POST("/dcTableRecord/editTaskNewFromTable")
    Observable<DcRsp> getOAProcessIdByTableId(@Body DcReq dcReq);

    /**
     * The Java name is getOption4StuAbnormalAccess, but the path is
     * dcAbnormalAccess/getGradeClass.
     */
    @POST("dcAbnormalAccess/getGradeClass")
    Observable<DcRsp> getOption4StuAbnormalAccess(@Body DcReq dcReq);

    /**
     * getOtherSetting and getOtherSettingAttr read what saveOtherSetting writes on
     * dcMyTeachCourse.
     */
    @POST("dcMyTeachCourse/getOtherSetting")
    Observable<DcRsp> getOtherSetting(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getOtherSettingAttr")
    Observable<DcRsp> getOtherSettingAttr(@Body DcReq dcReq);

    /**
     * getOverallParam and getOverallProfileList go to /dcStudentFile/overall and studentList.
     */
    @POST("/dcStudentFile/overall")
    Observable<DcRsp> getOverallParam(@Body DcReq dcReq);

    @POST("/dcStudentFile/studentList")
    Observable<DcRsp> getOverallProfileList(@Body DcReq dcReq);

    /**
     * getParams appears on seven controllers: /dcAsset/handover, dcAssetInventory,
     * /dcStuPhysicalHealth/adjust, three dcStudentPhysicalHealth subtrees and /dcViewStuScores.
     * The Java suffix shows which one each method reaches.
     */
    @POST("/dcAsset/handover/getParams")
    Observable<DcRsp> getParams4AssetHandover(@Body DcReq dcReq);

    @POST("dcAssetInventory/getParams")
    Observable<DcRsp> getParams4MyAssetCheck(@Body DcReq dcReq);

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

    /**
     * getParamsForStuView is the student-view counterpart of getParams4TeacherQueryStuScore on
     * /dcViewStuScores.
     */
    @POST("/dcViewStuScores/getParamsForStuView")
    Observable<DcRsp> getParamsForStuView(@Body DcReq dcReq);

    /**
     * dcLogin/getPermitted returns rights data in the DcRsp; nothing here caches it.
     */
    @POST("dcLogin/getPermitted")
    Observable<DcRsp> getPermitted(@Body DcReq dcReq);

    @POST("dcStudentPhysicalHealth/statistics/getParams")
    Observable<DcRsp> getPhysicalStatParams(@Body DcReq dcReq);

    /**
     * The Java name is getProcessMaterialList, but the path is
     * dcSubject/getRecordListByProjectIdAndProcessId; both ids go in the DcReq.
     */
    @POST("dcSubject/getRecordListByProjectIdAndProcessId")
    Observable<DcRsp> getProcessMaterialList(@Body DcReq dcReq);

    /**
     * The Java name is getProcessRecordList, but the path is /dcStudy/projectsRecordList;
     * projectsRecordListForStu is the student version.
     */
    @POST("/dcStudy/projectsRecordList")
    Observable<DcRsp> getProcessRecordList(@Body DcReq dcReq);

    /**
     * getProjectSel exists on dcStudentPhysicalHealth/scoreView and on /dcEduExpertScoring
     * (getProjectSel4Expert).
     */
    @POST("dcStudentPhysicalHealth/scoreView/getProjectSel")
    Observable<DcRsp> getProjectSel(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getProjectSel")
    Observable<DcRsp> getProjectSel4Expert(@Body DcReq dcReq);

    @POST("dcStuPhysicalHealth/adjust/getProjectVos")
    Observable<DcRsp> getProjectVos(@Body DcReq dcReq);

    /**
     * The Java name is getPropertyList, but the path is /dcAsset/list.
     */
    @POST("/dcAsset/list")
    Observable<DcRsp> getPropertyList(@Body DcReq dcReq);

    @POST("dcDataReport/getPublishByStudentId")
    Observable<DcRsp> getPublishByStudentId(@Body DcReq dcReq);

    /**
     * getPublishList4Expert and getTaskSel4Expert feed the /dcEduExpertScoring screens.
     */
    @POST("/dcEduExpertScoring/getPublishList")
    Observable<DcRsp> getPublishList4Expert(@Body DcReq dcReq);

    @POST("dcStudy/getPublishParam")
    Observable<DcRsp> getPublishParam(@Body DcReq dcReq);

    /**
     * getTaskPublishTabsNew carries the same path, /dcTask/getPublishTabs, so both methods send
     * identical requests; getTaskPublishTabs reaches getPublishTabsInTime instead.
     */
    @POST("/dcTask/getPublishTabs")
    Observable<DcRsp> getPublishTabs(@Body DcReq dcReq);

    @POST("/dcTask/getPublishTabsForAudit")
    Observable<DcRsp> getPublishTabsForAudit(@Body DcReq dcReq);

    @POST("/dcTask/getPublishTabsForEnter")
    Observable<DcRsp> getPublishTabsForEnter(@Body DcReq dcReq);

    /**
     * getQualityCompletionData reads /dcQualityData; the completion numbers come from the server.
     */
    @POST("/dcQualityData/getQualityCompletionData")
    Observable<DcRsp> getQualityCompletionData(@Body DcReq dcReq);

    /**
     * getQueryParams4AssetCheck feeds queryList4AssetCheck on dcAssetInventory.
     */
    @POST("dcAssetInventory/getQueryParams")
    Observable<DcRsp> getQueryParams4AssetCheck(@Body DcReq dcReq);

    @POST("/dcQuestionnaire/getAuditList")
    Observable<DcRsp> getQuestionnaireAuditList(@Body DcReq dcReq);

    @POST("/dcTableRecord/getQuoteFiledMapping")
    Observable<DcRsp> getQuoteFiledMapping(@Body DcReq dcReq);

    /**
     * getReasonForLeave and getRecordSel are /dcStuAttendance reads used alongside saveAttendance.
     */
    @POST("/dcStuAttendance/getReasonForLeave")
    Observable<DcRsp> getReasonForLeave(@Body DcReq dcReq);

    /**
     * getRecordPictureById reads dcTemperature, and getRecordPictureUrl reads dcVisitorRecord.
     */
    @POST("dcTemperature/getRecordPictureById")
    Observable<DcRsp> getRecordPictureById(@Body DcReq dcReq);

    @POST("dcVisitorRecord/getRecordPictureUrl")
    Observable<DcRsp> getRecordPictureUrl(@Body DcReq dcReq);

    /**
     * getRecordProcessList, getSubjectProcess and nextProcess sit on /dcSubject; nextProcess
     * advances the process.
     */
    @POST("/dcSubject/getRecordProcessList")
    Observable<DcRsp> getRecordProcessList(@Body DcReq dcReq);

    @POST("/dcStuAttendance/getRecordSel")
    Observable<DcRsp> getRecordSel(@Body DcReq dcReq);

    @POST("dcSecureVideo/getRecordUrlByCameraIndex")
    Observable<DcRsp> getRecordUrlByCameraIndex(@Body DcReq dcReq);

    /**
     * getRegionEnum reads /dcVideo regions in DcRsp form.
     */
    @POST("/dcVideo/getRegionEnum")
    Observable<DcRsp> getRegionEnum(@Body DcReq dcReq);

    /**
     * getRelateTableField reads /dcTableRecord; selRelateTable lists the related tables.
     */
    @POST("/dcTableRecord/getRelateTableField")
    Observable<DcRsp> getRelateTableField(@Body DcReq dcReq);

    @POST("/dcGroup/getRelationStudentList")
    Observable<DcRsp> getRelationStudentList(@Body DcReq dcReq);

    @POST("dcSealLog/getRelationTypeEnum")
    Observable<DcRsp> getRelationTypeEnum(@Body DcReq dcReq);

    /**
     * getRemoteDoorOpenStatusList reports state only; openDoorRemote is the call that acts on a
     * door.
     */
    @POST("dcDoor/getRemoteDoorOpenStatusList")
    Observable<DcRsp> getRemoteDoorOpenStatusList(@Body DcReq dcReq);

    /**
     * The Java name is getRepairData, but the path is /dcAsset/repair; repairAssetByAlterationId
     * is a separate /dcAsset route.
     */
    @POST("/dcAsset/repair")
    Observable<DcRsp> getRepairData(@Body DcReq dcReq);

    /**
     * getReplyList exists on dcMyStudyCourse and on dcMyTeachCourse (getReplyList4Manage).
     */
    @POST("dcMyStudyCourse/getReplyList")
    Observable<DcRsp> getReplyList(@Body DcReq dcReq);

    @POST("dcMyTeachCourse/getReplyList")
    Observable<DcRsp> getReplyList4Manage(@Body DcReq dcReq);

    /**
     * The Java name is getReportEnumInfo, but the path is dcDataReport/getEnumInfo.
     */
    @POST("dcDataReport/getEnumInfo")
    Observable<DcRsp> getReportEnumInfo(@Body DcReq dcReq);

    /**
     * The Java name is getReportList, but the path is /dcStudy/report, next to saveReport.
     */
    @POST("/dcStudy/report")
    Observable<DcRsp> getReportList(@Body DcReq dcReq);

    /**
     * Same path as chooseResidence, so both methods send identical requests.
     */
    @POST("/dcResidence/choose")
    Observable<DcRsp> getResidenceBuildingList(@Body DcReq dcReq);

    /**
     * The Java name is getResidenceDetail, but the path is /dcResidence/edit; updateResidence
     * writes through /dcResidence/update.
     */
    @POST("/dcResidence/edit")
    Observable<DcRsp> getResidenceDetail(@Body DcReq dcReq);

    @POST("/dcResidence/list")
    Observable<DcRsp> getResidenceList(@Body DcReq dcReq);

    /**
     * getResourceCatalog, getResourcesDetail and getResourcesList read /dcResources catalog,
     * editResources and resourcesList.
     */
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

    /**
     * The Java name is getRoomDetail, but the path is /dcClassroom/edit; getRoomList reads
     * /dcClassroom/classroomTab.
     */
    @POST("/dcClassroom/edit")
    Observable<DcRsp> getRoomDetail(@Body DcReq dcReq);

    @POST("/dcClassroom/classroomTab")
    Observable<DcRsp> getRoomList(@Body DcReq dcReq);

    /**
     * The Java name is getSalaryList, and the path is dcWages/getWagesList, the same string that
     * getWagesList uses. Both methods send identical requests.
     */
    @POST("dcWages/getWagesList")
    Observable<DcRsp> getSalaryList(@Body DcReq dcReq);

    /**
     * The Java name is getScheduleConditions, but the path is dcArrangeNew/findScheduleSelect.
     */
    @POST("dcArrangeNew/findScheduleSelect")
    Observable<DcRsp> getScheduleConditions(@Body DcReq dcReq);

    /**
     * getScopeSelect is relative, while getScopeTypeList on the same dcSchedule controller is
     * absolute.
     */
    @POST("dcSchedule/getScopeSelect")
    Observable<DcRsp> getScopeSelect(@Body DcReq dcReq);

    @POST("/dcSchedule/getScopeTypeList")
    Observable<DcRsp> getScopeTypeList(@Body DcReq dcReq);

    /**
     * getScoreProject and getScoreType are relative dcScore reads; most dcScore paths here are
     * absolute.
     */
    @POST("dcScore/getScoreProject")
    Observable<DcRsp> getScoreProject(@Body DcReq dcReq);

    @POST("dcScore/getScoreType")
    Observable<DcRsp> getScoreType(@Body DcReq dcReq);

    /**
     * getSearchCondition appears on /dcExperiment, dcDangerousChemical and dcElectives/statistics;
     * getSearchCondition4DangerDetail goes to dcDangerousChemical/dangerousChemicalMaterialIndex
     * instead.
     */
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

    /**
     * getSecureLiveUrl and getSecureRecordUrl2 read /dcVideo; the Java name adds a 2 that the path
     * does not have.
     */
    @POST("/dcVideo/getSecureLiveUrl")
    Observable<DcRsp> getSecureLiveUrl(@Body DcReq dcReq);

    @POST("/dcVideo/getSecureRecordUrl")
    Observable<DcRsp> getSecureRecordUrl2(@Body DcReq dcReq);

    @POST("dcSecureSetting/getSecureSetting")
    Observable<DcRsp> getSecureSetting(@Body DcReq dcReq);

    /**
     * The Java name is getSelectPlanDataPopNew, but the path is dcArrangeNew/getSelectPlanPopup.
     */
    @POST("dcArrangeNew/getSelectPlanPopup")
    Observable<DcRsp> getSelectPlanDataPopNew(@Body DcReq dcReq);

    @POST("/dcAsset/getSelectType")
    Observable<DcRsp> getSelectType(@Body DcReq dcReq);

    @POST("dcMailbox/getSendParam")
    Observable<DcRsp> getSendParam(@Body DcReq dcReq);

    /**
     * /dcTask/getSettings returns task settings; the response carries them, and nothing here
     * stores them.
     */
    @POST("/dcTask/getSettings")
    Observable<DcRsp> getSettings(@Body DcReq dcReq);

    /**
     * The Java name is getSortList, but the path is /dcTeacher/findSel; updateSort writes the
     * order on /dcTeacher.
     */
    @POST("/dcTeacher/findSel")
    Observable<DcRsp> getSortList(@Body DcReq dcReq);

    @POST("dcTemperature/getStatsCondition")
    Observable<DcRsp> getStatsCondition(@Body DcReq dcReq);

    /**
     * getStatsListForSubject, getStatsListForTable and getStatsSelect are /dcTask stats reads,
     * next to getTaskListForStats.
     */
    @POST("/dcTask/getStatsListForSubject")
    Observable<DcRsp> getStatsListForSubject(@Body DcReq dcReq);

    @POST("/dcTask/getStatsListForTable")
    Observable<DcRsp> getStatsListForTable(@Body DcReq dcReq);

    @POST("/dcTask/getStatsSelect")
    Observable<DcRsp> getStatsSelect(@Body DcReq dcReq);

    /**
     * The Java name is getStuBaseProfile, but the path is /dcCareerTutorTeacher/viewDetail.
     */
    @POST("/dcCareerTutorTeacher/viewDetail")
    Observable<DcRsp> getStuBaseProfile(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/getStuClassDutySel")
    Observable<DcRsp> getStuClassDutySel(@Body DcReq dcReq);

    @POST("/dcUserSearchByDuty/getStuDutySel")
    Observable<DcRsp> getStuDutySel(@Body DcReq dcReq);

    /**
     * The student fill-status group on /dcTeacherTableContent is studentContentList,
     * findGradeYearTerm, studentStatsList, studentStats and findStudentStats, five separate
     * routes.
     */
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

    /**
     * getStuGroupDutyList reads /dcGroup; the duty list arrives in the DcRsp.
     */
    @POST("/dcGroup/getStuGroupDutyList")
    Observable<DcRsp> getStuGroupDutyList(@Body DcReq dcReq);

    /**
     * getStuPhysicalScoreReportParams reads dcStuPhysicalHealth/my, the student's own subtree,
     * with stuPhysicalScoreReportChartForStudent and stuPhysicalScoreReportScoreListForStudent.
     */
    @POST("dcStuPhysicalHealth/my/getParams")
    Observable<DcRsp> getStuPhysicalScoreReportParams(@Body DcReq dcReq);

    /**
     * The Java name is getStuPlanList, but the path is /dcCareerTutorTeacher/allPlanList;
     * stuPlanList reads /dcCareerTutorTeacher/stuPlanList.
     */
    @POST("/dcCareerTutorTeacher/allPlanList")
    Observable<DcRsp> getStuPlanList(@Body DcReq dcReq);

    @POST("/dcStudentTableContent/listForStudent")
    Observable<DcRsp> getStuProfileContent(@Body DcReq dcReq);

    /**
     * The Java name is getStuResidenceList, but the path is /dcResidenceStu/list;
     * viewStuResidenceTable reads /dcResidenceStu/viewOaTable.
     */
    @POST("/dcResidenceStu/list")
    Observable<DcRsp> getStuResidenceList(@Body DcReq dcReq);

    /**
     * getStuStatisticsList and getStuStatisticsParam go to /dcStudy/statisticsList and statistics.
     */
    @POST("/dcStudy/statisticsList")
    Observable<DcRsp> getStuStatisticsList(@Body DcReq dcReq);

    @POST("/dcStudy/statistics")
    Observable<DcRsp> getStuStatisticsParam(@Body DcReq dcReq);

    /**
     * getStudentFileHardwareTabs reads /dcStudentFile and returns tab data only.
     */
    @POST("/dcStudentFile/getStudentFileHardwareTabs")
    Observable<DcRsp> getStudentFileHardwareTabs(@Body DcReq dcReq);

    /**
     * getStudentInfo and getStudentInfoNew are separate dcStudent routes.
     */
    @POST("dcStudent/getStudentInfo")
    Observable<DcRsp> getStudentInfo(@Body DcReq dcReq);

    @POST("dcStudent/getStudentInfoNew")
    Observable<DcRsp> getStudentInfoNew(@Body DcReq dcReq);

    /**
     * The Java name says learning, but the paths are /dcStudy/projectsList and getProjectsParam.
     */
    @POST("/dcStudy/projectsList")
    Observable<DcRsp> getStudyLearningList(@Body DcReq dcReq);

    @POST("/dcStudy/getProjectsParam")
    Observable<DcRsp> getStudyLearningParam(@Body DcReq dcReq);

    @POST("/dcManageStudy/getParamData")
    Observable<DcRsp> getStudyManageParamData(@Body DcReq dcReq);

    /**
     * The Java name is getSubjectMaterialList, but the path is /dcStudy/studyFileList;
     * getSubjectMaterialSchoolYearTerm reaches /dcSubject/getSchoolYearTerm.
     */
    @POST("/dcStudy/studyFileList")
    Observable<DcRsp> getSubjectMaterialList(@Body DcReq dcReq);

    @POST("/dcSubject/getSchoolYearTerm")
    Observable<DcRsp> getSubjectMaterialSchoolYearTerm(@Body DcReq dcReq);

    @POST("/dcSubject/getSubjectProcess")
    Observable<DcRsp> getSubjectProcess(@Body DcReq dcReq);

    /**
     * The Java name is getSubjectReviewList, but the path is /dcSubject/auditList.
     */
    @POST("/dcSubject/auditList")
    Observable<DcRsp> getSubjectReviewList(@Body DcReq dcReq);

    /**
     * The Java name getSujectStepList keeps that spelling, and the path is
     * /dcSubject/getMyOperateProcessList.
     */
    @POST("/dcSubject/getMyOperateProcessList")
    Observable<DcRsp> getSujectStepList(@Body DcReq dcReq);

    /**
     * The Java name is getTableList, but the path is /dcTableTask/selTable; getTableTaskDetail
     * reaches /dcTableTask/edit.
     */
    @POST("/dcTableTask/selTable")
    Observable<DcRsp> getTableList(@Body DcReq dcReq);

    @POST("/dcTableTask/edit")
    Observable<DcRsp> getTableTaskDetail(@Body DcReq dcReq);

    /**
     * getTableTaskFillStatusList reads /dcTableTask/taskDetailList, and getTableTaskList reads
     * /dcTableTask/list.
     */
    @POST("/dcTableTask/taskDetailList")
    Observable<DcRsp> getTableTaskFillStatusList(@Body DcReq dcReq);

    @POST("/dcTableTask/list")
    Observable<DcRsp> getTableTaskList(@Body DcReq dcReq);

    @POST("/dcTableTask/getTableType")
    Observable<DcRsp> getTableType(@Body DcReq dcReq);

    /**
     * The Java names say filter option, but the paths are /dcTask/getAuditAuth, getEnterAuth and
     * getViewAuth.
     */
    @POST("/dcTask/getAuditAuth")
    Observable<DcRsp> getTaskAuditFilterOption(@Body DcReq dcReq);

    /**
     * getTaskAuditList, getTaskEnterList and getTaskViewList go to findAuditDetailList,
     * findEnterList and findViewDetailList on /dcTask.
     */
    @POST("/dcTask/findAuditDetailList")
    Observable<DcRsp> getTaskAuditList(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getTaskDataList")
    Observable<DcRsp> getTaskDataList4Expert(@Body DcReq dcReq);

    /**
     * /dcTask/getTaskDeskLinkList reads desk links for tasks; findDeskLinkData reads /dcDesk.
     */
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

    /**
     * getTaskHandle and getTaskHandleNew are separate dcTableRecord routes.
     */
    @POST("dcTableRecord/getTaskHandle")
    Observable<DcRsp> getTaskHandle(@Body DcReq dcReq);

    @POST("dcTableRecord/getTaskHandleNew")
    Observable<DcRsp> getTaskHandleNew(@Body DcReq dcReq);

    /**
     * Despite the get prefix, the path is /dcTask/add; saveTaskInput posts to /dcTask/save.
     */
    @POST("/dcTask/add")
    Observable<DcRsp> getTaskInputContent(@Body DcReq dcReq);

    /**
     * The Java name is getTaskList, but the path is /dcCareerTutorTeacher/taskList, not /dcTask.
     */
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
     * The Java name is getTaskPublishTabs, but the path is /dcTask/getPublishTabsInTime, so it
     * does not share a path with getPublishTabs.
     */
    @POST("/dcTask/getPublishTabsInTime")
    Observable<DcRsp> getTaskPublishTabs(@Body DcReq dcReq);

    @POST("/dcTask/getPublishTabs")
    Observable<DcRsp> getTaskPublishTabsNew(@Body DcReq dcReq);

    @POST("/dcEduExpertScoring/getTaskSel")
    Observable<DcRsp> getTaskSel4Expert(@Body DcReq dcReq);

    @POST("/dcTask/getViewAuth")
    Observable<DcRsp> getTaskViewFilterOption(@Body DcReq dcReq);

    @POST("/dcTask/findViewDetailList")
    Observable<DcRsp> getTaskViewList(@Body DcReq dcReq);

    /**
     * getTeaFillStatusList and getTeaFillStatusParam read /dcTeacherTableContent statsList and
     * findStatsTables; the student-side pair uses /dcStudentTableContent.
     */
    @POST("/dcTeacherTableContent/statsList")
    Observable<DcRsp> getTeaFillStatusList(@Body DcReq dcReq);

    @POST("/dcTeacherTableContent/findStatsTables")
    Observable<DcRsp> getTeaFillStatusParam(@Body DcReq dcReq);

    /**
     * 教职工教职信息节点列表(教学信息)
     */
    @POST("/dcTeacher/getTeacherList")
    Observable<DcRsp> getTeacherBaseProfileList(@Body DcReq req);
    /**
     * 教职工教学信息项目列表
     */
    @POST("/dcTeacherTableContent/manageList")
    Observable<DcRsp> getTeacherBusinessProfileList(@Body DcReq req);

    /**
     * 教职工教学信息项目信息
     */
    @POST("/dcTeacherTableContent/manage")
    Observable<DcRsp> getTeacherBusinessProfileParam(@Body DcReq req);

    /**
     * 教学培训 教学管理人员授课流程列表
     */
    @POST("/dcExchange/getTeacherClassLessons")
    Observable<DcRsp> getTeacherClassLessons(@Body DcReq req);

    /**
     * 获取老师手机号
     */
    @POST("dcTeacher/getTeacherMobile")
    Observable<DcRsp> getTeacherMobile(@Body DcReq req);

    /**
     * 教师信息采集列表
     */
    @POST("dcTeacherTable/getTeacherTableInfolist")
    Observable<DcRsp> getTeacherTableInfolist(@Body DcReq req);
    /**
     * 获取教学班级（我的教学班级重构）
     */
    @POST("dcMyTeachCourse/getTeacherTeamList")
    Observable<DcRsp> getTeacherTeamList(@Body DcReq req);

    /**
     * 根据课程id获取授课老师
     */
    @POST("dcMyTeachCourse/getTeachersByCourseId")
    Observable<DcRsp> getTeachersByCourseId(@Body DcReq req);

    /**
     * 查询临时授权流程人
     */
    @POST("/dcDoor/getTempAuthList")
    Observable<DcRsp> getTempAuthList(@Body DcReq req);

    /**
     * 日报填报情况统计 学期 日期选择
     */
    @POST("/dcDataReport/getTermSelect")
    Observable<DcRsp> getTermSelect(@Body DcReq req);

    /**
     * 我的考试——教师——获取班级列表（per）
     */
    @POST("dcCourseTest/getTestClass")
    Observable<DcRsp> getTestClass(@Body DcReq req);

    /**
     * 问题解答帖子列表
     */
    @POST("dcForum/getThemeForQuestion")
    Observable<DcRsp> getThemeForQuestion(@Body DcReq req);

    /**
     * 待办事项
     */
    @POST("/dcTableTask/tableTaskHandleList")
    Observable<DcRsp> getTodoTaskList(@Body DcReq req);

    /**
     * 查询课程树（资料上传课程树）
     */
    @POST("dcSecureVideo/getTreeNode")
    Observable<DcRsp> getTreeNode(@Body DcReq req);

    /**
     * 待办事项type分类数量统计
     */
    @POST("/dcTableTask/getTypeEnums")
    Observable<DcRsp> getTypeEnums(@Body DcReq req);

    /**
     * 用户个人信息
     */
    @POST("dcUser/getUserInfo")
    Observable<DcRsp> getUserInfo(@Body DcReq req);

    /**
     * 用户 列表
     */
    @POST("dcUser/getUserList")
    Observable<DcRsp> getUserList(@Body DcReq req);

    /**
     * 获取用户头像地址
     */
    @POST("dcUser/getUserPicture")
    Observable<DcRsp> getUserPicture(@Body DcReq req);

    /**
     * 用户签名列表
     */
    @POST("dcTableRecord/getUserSignList")
    Observable<DcRsp> getUserSignList(@Body DcReq req);

    /**
     * 获取验证码
     */
    @POST("dcLogin/getVerificationCode")
    Observable<DcRsp> getVerificationCode(@Body DcReq req);

    /**
     * 查看记录封面后html,视图
     */
    @POST("dcTableRecord/getViewHtmlByContentId")
    Observable<DcRsp> getViewHtmlByContentId(@Body DcReq req);

    /**
     * 查看记录有填报的封面后html
     */
    @POST("dcTableRecord/getViewHtmlByDuplicateId")
    Observable<DcRsp> getViewHtmlByDuplicateId(@Body DcReq req);

    /**
     * 查看记录封面后html,表记录列表
     */
    @POST("dcTableRecord/getViewHtmlByTableRecord")
    Observable<DcRsp> getViewHtmlByTableRecord(@Body DcReq req);

    /**
     * 访客记录参数
     */
    @POST("/dcVisitorRecord")
    Observable<DcRsp> getVisitorRecordParams(@Body DcReq req);

    /**
     * 缴费记录 获取缴费电子凭证的验证码
     */
    @POST("dcMyCharge/getVoucherCode")
    Observable<DcRsp> getVoucherCode(@Body DcReq req);

    /**
     * 个人工资主信息
     */
    @POST("dcWages/getWagesDetailByID")
    Observable<DcRsp> getWagesDetailByID(@Body DcReq req);

    /**
     * 个人 年度工资明细
     */
    @POST("dcWages/getWagesDetailByYearExt")
    Observable<DcRsp> getWagesDetailByYearExt(@Body DcReq req);

    /**
     * 个人工资列表
     */
    @POST("dcWages/getWagesList")
    Observable<DcRsp> getWagesList(@Body DcReq req);

    /**
     * 个人工资-年份
     */
    @POST("dcWages/getWagesYear")
    Observable<DcRsp> getWagesYear(@Body DcReq req);

    /**
     * 获取本周日期
     */
    @POST("dcVideo/getWeekByDate")
    Observable<DcRsp> getWeekByDate(@Body DcReq req);

    /**
     * 周选择
     */
    @POST("/dcDataReport/getWeekSelect")
    Observable<DcRsp> getWeekSelect(@Body DcReq req);

    /**
     * 用于验证教室WIFI热点
     */
    @POST("dcClassroom/getWifiForClassroom")
    Observable<DcRsp> getWifiForClassroom(@Body DcReq req);

    /**
     * 工作菜单模块 功能类别list
     */
    @POST("/dcHome/menus")
    Observable<DcRsp> getWorkMenu(@Body DcReq req);

    /**
     * 根据表单保存的list
     */
    @POST("/dcTableTask/writeableTableList")
    Observable<DcRsp> getWritableList(@Body DcReq req);

    /**
     * 选修 学年-学期下拉 教师角色
     */
    @POST("dcElectives/getYearTerm")
    Observable<DcRsp> getYearTerm4Electives(@Body DcReq req);

    /**
     * 我的学业 学年学期 获奖评级
     */
    @POST("dcMyAward/getYearTerm")
    Observable<DcRsp> getYearTerm4MyAward(@Body DcReq req);

    /**
     * 选修 学年-学期下拉 学生角色
     */
    @POST("dcElectives/getYearTermByStu")
    Observable<DcRsp> getYearTermByStu(@Body DcReq req);

    /**
     * 年级课程职责列表（从基础配置年级课程职责查询）
     */
    @POST("/dcUserSearchByDuty/gradeCourseDutyList")
    Observable<DcRsp> gradeCourseDutyList(@Body DcReq req);

    /**
     * 查询年级职责列表
     */
    @POST("/dcUserSearchByDuty/gradeDutyList")
    Observable<DcRsp> gradeDutyList(@Body DcReq req);

    /**
     * 获取群留言内容
     */
    @POST("/dcGroups/replyList")
    Observable<DcRsp> groupReplyList(@Body DcReq req);

    /**
     * 身心健康 学生测评数据列表
     */
    @POST("dcStudentPhysicalHealth/statistics/growth")
    Observable<DcRsp> growth(@Body DcReq req);

    /**
     * 用户行为查询
     */
    @POST("dcTableRecord/handleTaskQuery")
    Observable<DcRsp> handleTaskQuery(@Body DcReq req);

    /**
     * 是否是年级班主任
     */
    @POST("/dcDataReport/hasGradeClassDuty")
    Observable<DcRsp> hasGradeClassDuty(@Body DcReq req);

    /**
     * 查看此学期是否有备课范围 权限 我的教学模块
     */
    @POST("dcMyTeachCourse/hasSectionAuth")
    Observable<DcRsp> hasSectionAuth(@Body DcReq req);

    /**
     * 主角色身份所具有的学年-学期list
     */
    @POST("/dcHome/historyYearTerms")
    Observable<DcRsp> historyYearTerms(@Body DcReq req);

    /**
     * 首页模块 获取首页菜单list
     */
    @POST("dcHome/menusNew")
    Observable<DcRsp> homeMenus(@Body DcReq req);

    /**
     * 教师 教学教务 首页 待办作业 作业list 及 已批改人数
     */
    @POST("dcMyTeachCourse/homeWorkList")
    Observable<DcRsp> homeWorkList(@Body DcReq req);

    /**
     * 已提交学生列表
     */
    @POST("/dcGroups/homeworkAnswerList")
    Observable<DcRsp> homeworkAnswerList(@Body DcReq req);

    /**
     * 批改作业 已作答学生列表 我的教学——作业——批改作业
     */
    @POST("dcMyTeachCourse/homeworkAnswerList")
    Observable<DcRsp> homeworkAnswerList4OnlineCourse(@Body DcReq req);

    /**
     * 已有作业列表
     */
    @POST("/dcGroups/homeworkList")
    Observable<DcRsp> homeworkList(@Body DcReq req);

    /**
     * 在线作业-教师-作业list
     */
    @POST("dcHomework/homeworkList")
    Observable<DcRsp> homeworkListNew(@Body DcReq req);

    /**
     * 作业统计
     */
    @POST("/dcGroups/homeworkStatistics")
    Observable<DcRsp> homeworkStatistics(@Body DcReq req);

    /**
     * 在线作业-教师-作业统计
     */
    @POST("/dcHomework/homeworkStatistics")
    Observable<DcRsp> homeworkStatisticsNew(@Body DcReq req);

    /**
     * 作业统计参数
     */
    @POST("/dcGroups/homeworkStatisticsParams")
    Observable<DcRsp> homeworkStatisticsParams(@Body DcReq req);

    /**
     * 在线作业-教师-作业统计参数
     */
    @POST("/dcHomework/homeworkStatisticsParams")
    Observable<DcRsp> homeworkStatisticsParamsNew(@Body DcReq req);

    /**
     * 门禁图片合成
     */
    @POST("/dcDoor/imageMerge")
    Observable<DcRsp> imageMerge(@Body DcReq req);

    /**
     * 网络首页 消息通知 查询
     */
    @POST("/dcClassManage/informationList")
    Observable<DcRsp> informationList(@Body DcReq req);

    /**
     * 从备课详情中点击教材进入资源库
     */
    @POST("dcMyTeachCourse/initMaterials")
    Observable<DcRsp> initMaterials(@Body DcReq req);

    /**
     * 我的填写 录入-list
     */
    @POST("dcTeacherTable/inputList")
    Observable<DcRsp> inputList(@Body DcReq req);

    /**
     * 辅导员班级同学验证码,盘点
     */
    @POST("dcAssetInventory/inventory")
    Observable<DcRsp> inventory(@Body DcReq req);

    /**
     * 我的资产-辅导员班级同学验证码,盘点
     */
    @POST("dcAssetInventory/inventoryByQrCode")
    Observable<DcRsp> inventoryByQrCode(@Body DcReq req);

    /**
     * 查询WIFI是否存在
     */
    @POST("dcWifi/isExitWifi")
    Observable<DcRsp> isExitWifi(@Body DcReq req);

    /**
     * 是否是辅导员
     */
    @POST("/dcCareerTutorTeacher/isCareerTutor")
    Observable<DcRsp> isTutor(@Body DcReq req);

    /**
     * 是否录课管理员
     */
    @POST("/dcVideo/isVideoManager")
    Observable<DcRsp> isVideoManager(@Body DcReq req);

    /**
     * 加入课堂,输入六位ID
     */
    @POST("dcMyStudyCourse/joinCourseClass")
    Observable<DcRsp> joinCourseClass(@Body DcReq req);

    /**
     * 加入问题讨论
     */
    @POST("/dcForum/joinForumDiscuss")
    Observable<DcRsp> joinForumDiscuss(@Body DcReq req);

    /**
     * 身心健康 测评等级统计
     */
    @POST("dcStudentPhysicalHealth/statistics/levelStats")
    Observable<DcRsp> levelStats(@Body DcReq req);

    /**
     * 我的考试——学生——考试list
     */
    @POST("dcCourseTest/listForStu")
    Observable<DcRsp> listForStu(@Body DcReq req);

    /**
     * 我的考试——教师——考试list（per）
     */
    @POST("dcCourseTest/listForTeacher")
    Observable<DcRsp> listForTeacher(@Body DcReq req);

    /**
     * 登录
     */
    @POST("dcLogin/loginSmsVerifyAndLogin")
    Observable<DcRsp> loginSmsVerifyAndLogin(@Body DcReq req);

    /**
     * 登出
     */
    @POST("/dcLogin/logout")
    Observable<DcRsp> logout(@Body DcReq req);

    /**
     * 邮箱 管理端 查询list
     */
    @POST("dcMailbox/manageList")
    Observable<DcRsp> mailManageList(@Body DcReq req);

    /**
     * 考试管理
     */
    @POST("dcCourseTest/manageCondition")
    Observable<DcRsp> manageCondition(@Body DcReq req);

    /**
     * 通知公告 管理端 查询
     */
    @POST("dcQualityData/manageList")
    Observable<DcRsp> manageList(@Body DcReq req);

    /**
     * 管理端 学习-测试-作业p
     */
    @POST("/dcManageStudy/list")
    Observable<DcRsp> manageStudyList(@Body DcReq req);

    /**
     * 测试统计
     */
    @POST("dcMyTeachCourse/manageTestDetail")
    Observable<DcRsp> manageTestDetail(@Body DcReq req);

    /**
     * 从备课资料中选择教材，如果之前保存过那么需要回显
     * 教学备课详情中 教材信息
     */
    @POST("dcMyTeachCourse/materialsList")
    Observable<DcRsp> materialsList(@Body DcReq req);

    /**
     * 获取人员所拥有的功能菜单list(功能布局分类)
     */
    @POST("/dcHome/menus")
    Observable<DcRsp> menus(@Body DcReq req);

    /**
     * 消息中心 查询list
     */
    @POST("dcMessage/list")
    Observable<DcRsp> messageList(@Body DcReq req);

    /**
     * 扫码 判断链接是否匹配
     */
    @POST("mobileCheckUrl")
    Observable<DcRsp> mobileCheckUrl(@Body DcReq req);

    /**
     * 更换集团校区管理老师
     */
    @POST("dcAssoc/modifyAssocTeacher")
    Observable<DcRsp> modifyAssocTeacher(@Body DcReq req);

    /**
     * 修改密码
     */
    @POST("dcLogin/modifyPassWord")
    Observable<DcRsp> modifyPassWord(@Body DcReq req);

    /**
     * 发起会签我申请表 list (辅导员)
     */
    @POST("/dcExchange/list")
    Observable<DcRsp> myApplyExchangeList(@Body DcReq req);

    /**
     * 课堂考勤-我的签到列表
     */
    @POST("/dcStuAttendance/myAttendance")
    Observable<DcRsp> myAttendance(@Body DcReq req);

    /**
     * 我的学业 学生接口-list
     */
    @POST("dcMyAward/list")
    Observable<DcRsp> myAwardList(@Body DcReq req);

    /**
     * 教师 我的采购申请-list
     */
    @POST("dcAsset/myBuyApplyList")
    Observable<DcRsp> myBuyApplyList(@Body DcReq req);

    /**
     * 课堂考勤-我的签到课表
     */
    @POST("/dcStuAttendance/myClassSchedule")
    Observable<DcRsp> myClassSchedule(@Body DcReq req);

    /**
     * 我的日程，我的课表
     */
    @POST("/dcStuAttendance/myClassScheduleNew")
    Observable<DcRsp> myClassScheduleNew(@Body DcReq req);

    /**
     *  填报管理list
     */
    @POST("/dcDataReport/myDataReportList")
    Observable<DcRsp> myDataReportList(@Body DcReq req);

    /**
     * 我的填报 职责类型 及 权限 或班主任 （学生工作）
     */
    @POST("/dcDataReport/myDutyManageEnum")
    Observable<DcRsp> myDutyManageEnum(@Body DcReq req);

    /**
     * 发起选修申请list（辅导员首页)
     */
    @POST("dcElectives/myElectivesApplyPage")
    Observable<DcRsp> myElectivesApplyPage(@Body DcReq req);

    /**
     * 错题集list（在线考试）
     */
    @POST("/dcOnlineTest/myErrorList")
    Observable<DcRsp> myErrorList(@Body DcReq req);

    /**
     * 根据考试id及考试类型，获取考试标题材料
     */
    @POST("/dcOnlineTest/myErrorParams")
    Observable<DcRsp> myErrorParams(@Body DcReq req);

    /**
     * 会签发起管理端
     */
    @POST("/dcExchange/manageList")
    Observable<DcRsp> myExchangeManageList(@Body DcReq req);

    /**
     * 学生 我的作品 会签
     */
    @POST("/dcExchange/viewList")
    Observable<DcRsp> myExchangeViewList(@Body DcReq req);

    /**
     *  辅导员 我管理的人脸采集班级
     */
    @POST("dcCollectFace/myFaceCollectClassList")
    Observable<DcRsp> myFaceCollectClassList(@Body DcReq req);

    /**
     * 我填报的list
     */
    @POST("/dcDataReport/myDataReportList")
    Observable<DcRsp> myFilledReportList(@Body DcReq req);

    /**
     * 我的关注list
     */
    @POST("/dcTableFollow/myFollowList")
    Observable<DcRsp> myFollowList(@Body DcReq req);

    /**
     * 我的群组list
     */
    @POST("/dcGroups/myGroupsList")
    Observable<DcRsp> myGroupsList(@Body DcReq req);

    /**
     * 我的群组参数
     */
    @POST("/dcGroups/myGroupsParam")
    Observable<DcRsp> myGroupsParam(@Body DcReq req);

    /**
     * 我的群成员
     */
    @POST("/dcGroups/myGroupsUserList")
    Observable<DcRsp> myGroupsUserList(@Body DcReq req);

    /**
     * 学们学习——我的作业-list
     */
    @POST("dcMyStudyCourse/myHomeWorkList")
    Observable<DcRsp> myHomeWorkList(@Body DcReq req);

    /**
     * 我的邮件list 邮箱 人员端 查询list
     */
    @POST("dcMailbox/myMailbox")
    Observable<DcRsp> myMailbox(@Body DcReq req);

    /**
     * 邮箱 人员端 接收人参数
     * 邮件接收人参数
     */
    @POST("dcMailbox/myParam")
    Observable<DcRsp> myParam4ToReplyMail(@Body DcReq req);

    /**
     * @Description 获得我的实施计划二级列表
     */
    @POST("/dcCareerTutorStu/myPlanList")
    Observable<DcRsp> myPlanList(@Body DcReq req);

    /**
     * 我接收的list
     */
    @POST("/dcAsset/myReceiveList")
    Observable<DcRsp> myReceiveList(@Body DcReq req);

    /**
     * 我的填写list
     */
    @POST("dcDataReport/myRecordList")
    Observable<DcRsp> myRecordList(@Body DcReq req);

    /**
     * 发起日程申请list
     */
    @POST("/dcSchedule/list")
    Observable<DcRsp> myScheduleList(@Body DcReq req);

    /**
     * 邮箱 人员端 发件箱list
     */
    @POST("dcMailbox/mySendList")
    Observable<DcRsp> mySendList(@Body DcReq req);

    /**
     * 教学教务 我的学习课程
     */
    @POST("dcMyStudyCourse/myStudyCourseList")
    Observable<DcRsp> myStudyCourseList(@Body DcReq req);

    /**
     * 我的课堂树
     */
    @POST("dcMyStudyCourse/myStudyCourseTree")
    Observable<DcRsp> myStudyCourseTree(@Body DcReq req);

    /**
     * 任务list
     */
    @POST("/dcCareerTutorStu/myTaskList")
    Observable<DcRsp> myTaskList(@Body DcReq req);

    /**
     * 我的教学一级课程-list
     */
    @POST("/dcMyTeachCourse/myTeachCourseList")
    Observable<DcRsp> myTeachCourseList(@Body DcReq req);
    /**
     * 我的教学来自于我的课程树
     */
    @POST("dcMyTeachCourse/myTeachCourseTree")
    Observable<DcRsp> myTeachCourseTree(@Body DcReq req);

    /**
     * 测试-list
     */
    @POST("dcMyStudyCourse/myTestList")
    Observable<DcRsp> myTestList(@Body DcReq req);

    /**
     * 资料上传日志
     */
    @POST("/dcVideo/myVideoLogList")
    Observable<DcRsp> myVideoLogList(@Body DcReq req);

    /**
     * @Description 人脸识别接口
     */
    @POST("/dcSecureFace/nameRecognition")
    Observable<DcRsp> nameRecognition(@Body DcReq req);

    /**
     * 实验批改-答题纸打分
     */
    @POST("/dcExperiment/newRecord")
    Observable<DcRsp> newExperimentRecord(@Body DcReq req);

    /**
     * 会议记录页面
     */
    @POST("dcActivity/getOaProcess")
    Observable<DcRsp> newMeetingTable(@Body DcReq req);

    /**
     * 提交危险药品
     */
    @POST("dcDangerousChemical/nextDangerousProcess")
    Observable<DcRsp> nextDangerousProcess(@Body DcReq req);

    /**
     * 提交下一流程
     */
    @POST("/dcSubject/nextProcess")
    Observable<DcRsp> nextProcess(@Body DcReq req);

    /**
     * 不保留填报记录
     */
    @POST("/dcTableRecord/notRetain")
    Observable<DcRsp> notRetain(@Body DcReq req);

    /**
     * 网络首页 通知公告list
     */
    @POST("/dcClassManage/noticeList")
    Observable<DcRsp> noticeList(@Body DcReq req);

    /**
     * 线上课程-考试
     */
    @POST("/dcMyStudyCourse/onlineCourseTest")
    Observable<DcRsp> onlineCourseTest(@Body DcReq req);

    /**
     * @Description 考试接口
     */
    @POST("/dcOnlineTest/onlineTest")
    Observable<DcRsp> onlineTest(@Body DcReq req);

    /**
     * 处员组老师——我的作品——批改试卷
     */
    @POST("dcOnlineTest/onlineTestExm")
    Observable<DcRsp> onlineTestExm(@Body DcReq req);

    /**
     * 跳转考试
     */
    @POST("/dcTask/onlineTestEnter")
    Observable<DcRsp> onlineTestFromTask(@Body DcReq req);

    /**
     * 线上考试(首页)
     */
    @POST("/dcOnlineTest/onlineTestList")
    Observable<DcRsp> onlineTestList(@Body DcReq req);

    /**
     * 在线考试特殊查询
     */
    @POST("/dcOnlineTest/onlineTestView")
    Observable<DcRsp> onlineTestView(@Body DcReq req);

    /**
     * 评审专家端-在线考试特殊查询
     */
    @POST("/dcEduExpertScoring/onlineTestView")
    Observable<DcRsp> onlineTestView4Expert(@Body DcReq req);

    /**
     * @Description 进入待办任务考试，先对是否开启人证识别时进行查询
     */
    @POST("/dcTask/onlineTestView")
    Observable<DcRsp> onlineTestViewFromTask(@Body DcReq req);

    /**
     * 打开生涯记录弹窗
     */
    @POST("/dcCareerTutorTeacher/openCareerRecordPopup")
    Observable<DcRsp> openCareerRecordPopup(@Body DcReq req);

    /**
     * 扫码开门
     */
    @POST("dcDoor/openDoorByQrcode")
    Observable<DcRsp> openDoorByQrcode(@Body DcReq req);

    /**
     * 远程开门
     */
    @POST("dcDoor/openDoorRemote")
    Observable<DcRsp> openDoorRemote(@Body DcReq req);

    /**
     * 网络首页 统计 数量
     */
    @POST("/dcClassManage/overView")
    Observable<DcRsp> overView(@Body DcReq req);

    /**
     * 身心健康 统计 数量
     */
    @POST("dcStudentPhysicalHealth/statistics/overView")
    Observable<DcRsp> overViewPhysicalStat(@Body DcReq req);

    /**
     * 企业印章审核
     */
    @POST("dcSealApplyManage/pass")
    Observable<DcRsp> passSeal(@Body DcReq req);

    /**
     * 缴费记录 在线缴费
     */
    @POST("/dcMyCharge/pay")
    Observable<DcRsp> pay(@Body DcReq req);

    /**
     * 群组 个人荣誉
     */
    @POST("dcGroups/personalHonor")
    Observable<DcRsp> personalHonor(@Body DcReq req);

    /**
     * 网络首页 优秀个人查询
     */
    @POST("/dcClassManage/personalHonorList")
    Observable<DcRsp> personalHonorList(@Body DcReq req);

    /**
     * 班级身心健康 数据调整 list
     */
    @POST("dcStuPhysicalHealth/adjust/list")
    Observable<DcRsp> physicalDataAdjustList(@Body DcReq req);

    /**
     * 录入权限list(学生分页)
     */
    @POST("dcStudentPhysicalHealth/inputAuth/list")
    Observable<DcRsp> physicalInputAuthList(@Body DcReq req);

    /**
     * 选修方案详情管理端
     */
    @POST("/dcElectivesManage/planDetail")
    Observable<DcRsp> planDetail(@Body DcReq req);

    /**
     * 实施计划list
     */
    @POST("/dcCareerTutorStu/planList")
    Observable<DcRsp> planList(@Body DcReq req);

    /**
     * 学生综合档案 实施计划
     */
    @POST("dcStudentFile/planList")
    Observable<DcRsp> planList4StuOverallProfile(@Body DcReq req);

    /**
     * 评审专家端 预览
     */
    @POST("/dcEduExpertScoring/preview")
    Observable<DcRsp> preview4Expert(@Body DcReq req);


    /**
     * 预览班级相册
     */
    @POST("/dcGroups/previewClassAlbum")
    Observable<DcRsp> previewClassAlbum(@Body DcReq req);

    /**
     * 其他班级二维码
     */
    @POST("dcMyTeachCourse/previewClassQrCodes")
    Observable<DcRsp> previewClassQrCodes(@Body DcReq req);

    /**
     * 预览班级视频
     */
    @POST("/dcGroups/previewClassVideo")
    Observable<DcRsp> previewClassVideo(@Body DcReq req);

    /**
     * 专栏帖子预览接口
     */
    @POST("dcThemeArticleManage/previewManage")
    Observable<DcRsp> previewManage(@Body DcReq req);

    /**
     * 预览教材资料
     */
    @POST("dcMyTeachCourse/previewMaterials")
    Observable<DcRsp> previewMaterials(@Body DcReq req);

    /**
     * 问卷答题查询 (对发起问卷进行组织，模板的查询)
     */
    @POST("dcQuestionnaire/preview")
    Observable<DcRsp> previewQuestionnaire(@Body DcReq req);

    /**
     * 查看试卷
     */
    @POST("/dcMyStudyCourse/previewTestDetail")
    Observable<DcRsp> previewTestDetail(@Body DcReq req);

    /**
     * 流程文件list
     */
    @POST("/dcSubject/processFileList")
    Observable<DcRsp> processFileList(@Body DcReq req);

    /**
     * 项目得分
     */
    @POST("/dcEduExpertScoring/projectAutoScoring")
    Observable<DcRsp> projectAutoScoring(@Body DcReq req);

    /**
     * 学生端-我的项目-项目详细信息-填报记录项目
     */
    @POST("/dcStudy/projectsRecordListForStu")
    Observable<DcRsp> projectsRecordListForStu(@Body DcReq req);

    /**
     * 通知公告列表查询
     */
    @POST("dcQualityPublic/publicList")
    Observable<DcRsp> publicList(@Body DcReq req);

    /**
     * 教师 教学教务 首页 待办作业 作业list 及 已批改人数 发布作业
     */
    @POST("dcMyTeachCourse/publishHomeWork")
    Observable<DcRsp> publishHomeWork(@Body DcReq req);

    /**
     * 学生端-我的项目-项目列表
     */
    @POST("dcStudy/publishList")
    Observable<DcRsp> publishList(@Body DcReq req);

    /**
     * 我的消息 推送消息list
     */
    @POST("dcMessage/list")
    Observable<DcRsp> pushList(@Body DcReq req);

    /**
     * 学生身心健康 情况查询 list
     */
    @POST("dcStudentPhysicalHealth/scoreView/list")
    Observable<DcRsp> pyhsicalScoreViewList(@Body DcReq req);

    /**
     * 二维码登录，扫码登录
     */
    @POST("/dcLogin/qrLogin")
    Observable<DcRsp> qrLogin(@Body DcReq req);

    /**
     * 教务-质量数据统计 视权
     */
    @POST("dcQualityData/qualityAuthPublishQuery")
    Observable<DcRsp> qualityAuthPublishQuery(@Body DcReq req);

    /**
     * 根据质量具体条目code发布的数据list
     */
    @POST("dcQualityData/qualityDataPublishQuery")
    Observable<DcRsp> qualityDataPublishQuery(@Body DcReq req);

    /**
     * 质量数据项目 list
     */
    @POST("dcQualityData/qualityProjectQuery")
    Observable<DcRsp> qualityProjectQuery(@Body DcReq req);
    /**
     * 质量数据项目 list
     */
    @POST("dcQualityData/qualityProjectQueryExt")
    Observable<DcRsp> qualityProjectQueryExt(@Body DcReq req);
    /**
     * 质量数据发布 查询
     */
    @POST("dcQualityData/qualityPublishQuery")
    Observable<DcRsp> qualityPublishQuery(@Body DcReq req);

    /**
     * 质量数据统计 视图
     */
    @POST("/dcQualityData/qualityViewHtml")
    Observable<DcRsp> qualityViewHtml(@Body DcReq req);

    /**
     * 质量数据统计 视图(student)
     */
    @POST("dcStudentFile/qualityViewHtml")
    Observable<DcRsp> qualityViewHtml4StuOverallProfile(@Body DcReq req);

    /**
     * qualityViewPublishQuery is relative, while qualityViewStuHtml and qualityViewTableStu on the
     * same dcQualityData controller are absolute.
     */
    @POST("dcQualityData/qualityViewPublishQuery")
    Observable<DcRsp> qualityViewPublishQuery(@Body DcReq dcReq);
    @POST("/dcQualityData/qualityViewStuHtml")
    Observable<DcRsp> qualityViewStuHtml(@Body DcReq dcReq);
    @POST("/dcQualityData/qualityViewTableStu")
    Observable<DcRsp> qualityViewTableStu(@Body DcReq dcReq);
    /**
     * The Java name is queryArrangeStudent, but the path is dcArrangeNew/stuClassSchedule.
     */
    @POST("dcArrangeNew/stuClassSchedule")
    Observable<DcRsp> queryArrangeStudent(@Body DcReq dcReq);
    // 获取质控数据列表
    @POST("dcQualityData/queryList")
    Observable<DcRsp> queryList(@Body DcReq dcReq);
    /**
     * queryList exists on dcQualityData and on dcAssetInventory (this method); only the prefix
     * tells them apart.
     */
    @POST("dcAssetInventory/queryList")
    Observable<DcRsp> queryList4AssetCheck(@Body DcReq dcReq);
    // 获取我的课表List
    @POST("dcArrangeNew/teacherClassSchedule")
    Observable<DcRsp> queryMySchedule(@Body DcReq dcReq);
    /**
     * queryNoLessonsTeacher is absolute under /dcArrangeNew, while queryScheduleNew and
     * queryTeacherArrangeNew are relative.
     */
    @POST("/dcArrangeNew/queryNoLessonsTeacher")
    Observable<DcRsp> queryNoLessonsTeacher(@Body DcReq dcReq);
    /**
     * queryScheduleByLessons and queryScheduleByLessonsTab read /dcVideo, not dcArrangeNew.
     */
    @POST("/dcVideo/queryScheduleByLessons")
    Observable<DcRsp> queryScheduleByLessons(@Body DcReq dcReq);
    @POST("/dcVideo/queryScheduleByLessonsTab")
    Observable<DcRsp> queryScheduleByLessonsTab(@Body DcReq dcReq);
    /**
     * The Java name is queryScheduleNew, but the path is dcArrangeNew/findClassSchedule.
     */
    @POST("dcArrangeNew/findClassSchedule")
    Observable<DcRsp> queryScheduleNew(@Body DcReq dcReq);
    @POST("dcArrangeNew/searchTeacherClassSchedule")
    Observable<DcRsp> queryTeacherArrangeNew(@Body DcReq dcReq);
    /**
     * questionnaireEnter and questionnaireView go to /dcTask, and questionnaireView4Expert goes to
     * /dcEduExpertScoring.
     */
    @POST("/dcTask/questionnaireEnter")
    Observable<DcRsp> questionnaireEnter(@Body DcReq dcReq);
    @POST("/dcTask/questionnaireView")
    Observable<DcRsp> questionnaireView(@Body DcReq dcReq);
    @POST("/dcEduExpertScoring/questionnaireView")
    Observable<DcRsp> questionnaireView4Expert(@Body DcReq dcReq);
    /**
     * read and read4Push change message state on dcMessage. A second subscription sends the mark
     * again.
     */
    @POST("dcMessage/read")
    Observable<DcRsp> read(@Body DcReq dcReq);
    @POST("dcMessage/read4Push")
    Observable<DcRsp> read4Push(@Body DcReq dcReq);
    // 全部已阅
    @POST("dcMessage/readAll")
    Observable<DcRsp> readAll(@Body DcReq dcReq);
    /**
     * receiveReplyList lists the replies that saveReceiveReply and updateReceiveReply write.
     */
    @POST("dcAsset/receiveReplyList")
    Observable<DcRsp> receiveReplyList(@Body DcReq dcReq);
    /**
     * receiverList and receiverView read /dcTransceiver; viewReceiverDetail reads another detail
     * route there.
     */
    @POST("/dcTransceiver/receiverList")
    Observable<DcRsp> receiverList(@Body DcReq dcReq);
    @POST("/dcTransceiver/receiverView")
    Observable<DcRsp> receiverView(@Body DcReq dcReq);
    /**
     * recommendHomeworkAnswer is absolute under /dcGroups, and recommendHomeworkAnswerNew is
     * relative under dcHomework.
     */
    @POST("/dcGroups/recommendHomeworkAnswer")
    Observable<DcRsp> recommendHomeworkAnswer(@Body DcReq dcReq);
    @POST("dcHomework/recommendHomeworkAnswer")
    Observable<DcRsp> recommendHomeworkAnswerNew(@Body DcReq dcReq);
    /**
     * recordBatchSave, recordDel and recordSave write dcQualityData records; retrying the batch
     * sends every record again.
     */
    @POST("dcQualityData/recordBatchSave")
    Observable<DcRsp> recordBatchSave(@Body DcReq dcReq);
    // 查看数据上报详情
    @POST("/dcDataReport/recordContentIndex")
    Observable<DcRsp> recordContentIndex(@Body DcReq dcReq);
    @POST("dcQualityData/recordDel")
    Observable<DcRsp> recordDel(@Body DcReq dcReq);
    /**
     * /dcVideo/recordList is separate from dcDataReport/myRecordList.
     */
    @POST("/dcVideo/recordList")
    Observable<DcRsp> recordList(@Body DcReq dcReq);
    @POST("dcQualityData/recordSave")
    Observable<DcRsp> recordSave(@Body DcReq dcReq);
    // 获取关联资源列表
    @POST("/dcStudy/relationResources")
    Observable<DcRsp> relationResources(@Body DcReq dcReq);
    // 改名
    @POST("/dcUser/saveDefinedAccount")
    Observable<DcRsp> renameUsername(@Body DcReq dcReq);
    /**
     * repairAssetByAlterationId takes the alteration id in the DcReq and writes a repair on
     * /dcAsset.
     */
    @POST("/dcAsset/repairAssetByAlterationId")
    Observable<DcRsp> repairAssetByAlterationId(@Body DcReq dcReq);
    /**
     * repay is relative, while pay is absolute, on the same dcMyCharge controller.
     */
    @POST("dcMyCharge/repay")
    Observable<DcRsp> repay(@Body DcReq dcReq);
    /**
     * The Java name is replyMail, but the path is dcMailbox/reply.
     */
    @POST("dcMailbox/reply")
    Observable<DcRsp> replyMail(@Body DcReq dcReq);
    /**
     * repulseHomeworkAnswer has three routes: /dcGroups, dcMyTeachCourse and /dcHomework.
     */
    @POST("/dcGroups/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswer(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswer4OnlineCourse(@Body DcReq dcReq);
    @POST("/dcHomework/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswerNew(@Body DcReq dcReq);
    /**
     * The Java name is resetStudy, but the path is /dcManageStudy/reset.
     */
    @POST("/dcManageStudy/reset")
    Observable<DcRsp> resetStudy(@Body DcReq dcReq);
    /**
     * residenceAttendanceList, residenceAwardList and residenceIllegalList4MyClass read
     * /dcClassManage. The main residence lists sit on other controllers.
     */
    @POST("/dcClassManage/residenceAttendanceList")
    Observable<DcRsp> residenceAttendanceList(@Body DcReq dcReq);
    /**
     * dcResidenceAudit/list is the one use of the dcResidenceAudit prefix here.
     */
    @POST("dcResidenceAudit/list")
    Observable<DcRsp> residenceAuditList(@Body DcReq dcReq);
    @POST("/dcClassManage/residenceAwardList")
    Observable<DcRsp> residenceAwardList(@Body DcReq dcReq);
    /**
     * residenceAwardListForAudit and residenceAwardListForTeacher split /dcResidenceAward reads by
     * role.
     */
    @POST("/dcResidenceAward/listForAudit")
    Observable<DcRsp> residenceAwardListForAudit(@Body DcReq dcReq);
    @POST("/dcResidenceAward/listForTeacher")
    Observable<DcRsp> residenceAwardListForTeacher(@Body DcReq dcReq);
    @POST("/dcResidenceIllegal/list")
    Observable<DcRsp> residenceIllegalList(@Body DcReq dcReq);
    @POST("/dcClassManage/residenceIllegalList")
    Observable<DcRsp> residenceIllegalList4MyClass(@Body DcReq dcReq);
    /**
     * The Java name is residenceList, but the path is /dcResidenceStuAttendance/list.
     */
    @POST("/dcResidenceStuAttendance/list")
    Observable<DcRsp> residenceList(@Body DcReq dcReq);
    @POST("/dcResidenceStuAttendance/residenceStuList")
    Observable<DcRsp> residenceStuList(@Body DcReq dcReq);
    /**
     * The Java name is resourceList4OnlineCourse, but the path is just dcMyStudyCourse/list.
     */
    @POST("dcMyStudyCourse/list")
    Observable<DcRsp> resourceList4OnlineCourse(@Body DcReq dcReq);
    // 暂存
    @POST("/dcTableRecord/retain")
    Observable<DcRsp> retain(@Body DcReq dcReq);
    // 系统授权登录
    @POST("dcLogin/runAs")
    Observable<DcRsp> runAs(@Body DcReq dcReq);
    // 系统授权登录列表
    @POST("dcLogin/runAsList")
    Observable<DcRsp> runAsList(@Body DcReq dcReq);
    /**
     * saveAlbum sits with editAlbum, updateAlbum and deleteAlbum; each is a separate
     * /dcClassManage route.
     */
    @POST("/dcClassManage/saveAlbum")
    Observable<DcRsp> saveAlbum(@Body DcReq dcReq);
    /**
     * saveAnswer on /dcCareerTutorStu is separate from dcCourseTest/saveAnswer
     * (saveCourseTestAnswer).
     */
    @POST("/dcCareerTutorStu/saveAnswer")
    Observable<DcRsp> saveAnswer(@Body DcReq dcReq);
    // 保存资源评分
    @POST("dcMyStudyCourse/saveAppraise")
    Observable<DcRsp> saveAppraise(@Body DcReq dcReq);
    // 保存危化品资产
    @POST("dcDangerousChemical/saveAsset")
    Observable<DcRsp> saveAsset4Danger(@Body DcReq dcReq);
    /**
     * The Java name is saveAssetAlteration, but the path is /dcAsset/updateAlteration;
     * updateAlteration sends the relative form of the same string.
     */
    @POST("/dcAsset/updateAlteration")
    Observable<DcRsp> saveAssetAlteration(@Body DcReq dcReq);
    /**
     * /dcAsset/handover/save and /dcAsset/handover/update are two writes on the handover subtree.
     */
    @POST("/dcAsset/handover/save")
    Observable<DcRsp> saveAssetHandover(@Body DcReq dcReq);
    /**
     * saveAssocSetting and editAssocSetting are two /dcAssoc write paths for one setting.
     */
    @POST("/dcAssoc/saveAssocSetting")
    Observable<DcRsp> saveAssocSetting(@Body DcReq dcReq);
    @POST("/dcStuAttendance/saveAttendance")
    Observable<DcRsp> saveAttendance(@Body DcReq dcReq);
    /**
     * saveAuth and updateAuth are two /dcClassManage writes for class authority.
     */
    @POST("/dcClassManage/saveAuth")
    Observable<DcRsp> saveAuth(@Body DcReq dcReq);
    // 奖惩记录新增
    @POST("/dcStuResidence/saveAward")
    Observable<DcRsp> saveAward(@Body DcReq dcReq);
    // 保存目录
    @POST("dcMyTeachCourse/saveCatalog")
    Observable<DcRsp> saveCatalog(@Body DcReq dcReq);
    /**
     * saveClass writes a class, and updateClass changes one; both are relative dcMyTeachCourse
     * paths.
     */
    @POST("dcMyTeachCourse/saveClass")
    Observable<DcRsp> saveClass(@Body DcReq dcReq);
    // 班级管理班级集体荣誉编辑
    @POST("/dcClassManage/saveClassHonor")
    Observable<DcRsp> saveClassHonor(@Body DcReq dcReq);
    // 保存成员表
    @POST("dcMyTeachCourse/saveClassMember")
    Observable<DcRsp> saveClassMember(@Body DcReq dcReq);
    // 班级管理班级公约保存
    @POST("/dcClassManage/saveConvention")
    Observable<DcRsp> saveConvention(@Body DcReq dcReq);
    /**
     * saveCourse is absolute, while updateCourse on the same dcMyTeachCourse controller is
     * relative.
     */
    @POST("/dcMyTeachCourse/saveCourse")
    Observable<DcRsp> saveCourse(@Body DcReq dcReq);
    /**
     * saveCourseTest and saveCourseTestAnswer write the test and an answer on dcCourseTest.
     */
    @POST("dcCourseTest/save")
    Observable<DcRsp> saveCourseTest(@Body DcReq dcReq);
    @POST("dcCourseTest/saveAnswer")
    Observable<DcRsp> saveCourseTestAnswer(@Body DcReq dcReq);
    /**
     * saveDefaultSign stores what getDefaultSign returns.
     */
    @POST("dcTableRecord/saveDefaultSign")
    Observable<DcRsp> saveDefaultSign(@Body DcReq dcReq);
    /**
     * saveDiscussion, editDiscussion and updateDiscussion are three dcMyTeachCourse routes for
     * discussions.
     */
    @POST("dcMyTeachCourse/saveDiscussion")
    Observable<DcRsp> saveDiscussion(@Body DcReq dcReq);
    /**
     * saveDocument and updateDocument write /dcExperiment documents; documentList and
     * deleteDocumentById read and remove them.
     */
    @POST("/dcExperiment/saveDocument")
    Observable<DcRsp> saveDocument(@Body DcReq dcReq);
    // 编辑岗位
    @POST("/dcUserDuty/save")
    Observable<DcRsp> saveDuty(@Body DcReq dcReq);
    // 选修课考勤签到
    @POST("dcElectives/attendance/save")
    Observable<DcRsp> saveElectivesAttendance(@Body DcReq dcReq);
    // 添加主题
    @POST("/dcElectives/saveForumTheme")
    Observable<DcRsp> saveElectivesForumTheme(@Body DcReq dcReq);
    // 保存委托
    @POST("dcMailbox/saveEntrust")
    Observable<DcRsp> saveEntrust(@Body DcReq dcReq);
    /**
     * /dcExperiment/saveEquipment is one of four equipment writes with add, update and delete.
     */
    @POST("/dcExperiment/saveEquipment")
    Observable<DcRsp> saveEquipment(@Body DcReq dcReq);
    // 保存改选
    @POST("/dcExchange/save")
    Observable<DcRsp> saveExchange(@Body DcReq dcReq);
    /**
     * The Java name is saveExperimentSubject, but the path is /dcExperiment/saveExperiment;
     * updateExperimentSubject reaches /dcExperiment/updateExperiment.
     */
    @POST("/dcExperiment/saveExperiment")
    Observable<DcRsp> saveExperimentSubject(@Body DcReq dcReq);
    /**
     * saveExperimentType and updateExperimentType reach /dcExperiment/saveExperimentType and
     * /dcExperiment/update.
     */
    @POST("/dcExperiment/saveExperimentType")
    Observable<DcRsp> saveExperimentType(@Body DcReq dcReq);
    /**
     * /dcTask/saveFile stores a task file; editFile and updateFile are the other two writes.
     */
    @POST("/dcTask/saveFile")
    Observable<DcRsp> saveFile(@Body DcReq dcReq);
    // 保存论坛回复
    @POST("dcForum/saveForumReReply")
    Observable<DcRsp> saveForumReReply(@Body DcReq dcReq);
    // 保存我的学习资源 - 在线课程学习 回帖
    @POST("dcMyStudyCourse/saveReplyForReply")
    Observable<DcRsp> saveForumReReply4OnlineCourse(@Body DcReq dcReq);
    // 保存论坛回复
    @POST("dcForum/saveForumReply")
    Observable<DcRsp> saveForumReply(@Body DcReq dcReq);
    // 保存我的学习资源 - 在线课程学习课程 回复
    @POST("dcMyStudyCourse/saveReply")
    Observable<DcRsp> saveForumReply4OnlineCourse(@Body DcReq dcReq);
    // 保存论坛主题
    @POST("dcForum/saveForumTheme")
    Observable<DcRsp> saveForumTheme(@Body DcReq dcReq);
    /**
     * saveFromMyHomework copies from the teacher's homework list on dcMyTeachCourse.
     */
    @POST("dcMyTeachCourse/saveFromMyHomework")
    Observable<DcRsp> saveFromMyHomework(@Body DcReq dcReq);
    // 保存分组
    @POST("/dcGroup/saveGroup")
    Observable<DcRsp> saveGroup(@Body DcReq dcReq);
    /**
     * saveGroupFile and updateGroupFile write group files on /dcTask.
     */
    @POST("/dcTask/saveGroupFile")
    Observable<DcRsp> saveGroupFile(@Body DcReq dcReq);
    // 保存教师
    @POST("dcMyTeachCourse/saveGroupTeacher")
    Observable<DcRsp> saveGroupTeacher(@Body DcReq dcReq);
    // 共享资源添加作业
    @POST("/dcGroups/saveHomework")
    Observable<DcRsp> saveHomework(@Body DcReq dcReq);
    /**
     * The Java name says HomeWork with 4OnlineCourse, and the path is dcMyTeachCourse/saveHomeWork
     * with the capital W sent as written.
     */
    @POST("dcMyTeachCourse/saveHomeWork")
    Observable<DcRsp> saveHomework4OnlineCourse(@Body DcReq dcReq);
    // 保存作业答案
    @POST("/dcGroups/saveHomeworkAnswer")
    Observable<DcRsp> saveHomeworkAnswer(@Body DcReq dcReq);
    // 保存我的学习资源 - 在线课程学习 作业完成
    @POST("dcMyStudyCourse/saveHomeworkAnswer")
    Observable<DcRsp> saveHomeworkAnswer4OnlineCourse(@Body DcReq dcReq);
    // 新版本作业答案保存
    @POST("dcHomework/saveHomeworkAnswer")
    Observable<DcRsp> saveHomeworkAnswerNew(@Body DcReq dcReq);
    // 新版本作业保存
    @POST("dcHomework/saveHomework")
    Observable<DcRsp> saveHomeworkNew(@Body DcReq dcReq);
    // 班级档案班级概要保存
    @POST("/dcClassManage/saveInformation")
    Observable<DcRsp> saveInformation(@Body DcReq dcReq);
    // 课程简介保存
    @POST("dcMyTeachCourse/saveIntro")
    Observable<DcRsp> saveIntro(@Body DcReq dcReq);
    /**
     * saveIntroduction is absolute under /dcClassManage, while saveIntro is relative under
     * dcMyTeachCourse.
     */
    @POST("/dcClassManage/saveIntroduction")
    Observable<DcRsp> saveIntroduction(@Body DcReq dcReq);
    // 保存信箱
    @POST("dcMailbox/saveMailbox")
    Observable<DcRsp> saveMailbox(@Body DcReq dcReq);
    // 各种资料保存
    @POST("dcMyTeachCourse/saveMaterials")
    Observable<DcRsp> saveMaterials(@Body DcReq dcReq);
    // 修改密码
    @POST("/dcLogin/saveMyPassword")
    Observable<DcRsp> saveMyPassword(@Body DcReq dcReq);
    // 新改选
    @POST("dcExchange/saveNewExchange")
    Observable<DcRsp> saveNewExchange(@Body DcReq dcReq);
    // 保存记事本
    @POST("/dcDesk/saveNotepad")
    Observable<DcRsp> saveNotepad(@Body DcReq dcReq);
    /**
     * saveNotice goes to /dcNotice/save, and saveNotice4ClassNotice goes to
     * /dcClassManage/saveNotice.
     */
    @POST("/dcNotice/save")
    Observable<DcRsp> saveNotice(@Body DcReq dcReq);
    /**
     * The class notice has three writes on /dcClassManage: saveNotice, updateNotice and
     * deleteNotice.
     */
    @POST("/dcClassManage/saveNotice")
    Observable<DcRsp> saveNotice4ClassNotice(@Body DcReq dcReq);
    // 学生体测填报-基本数据项目授权保存
    @POST("/dcStudentPhysicalHealth/inputAuth/saveOrUpdate")
    Observable<DcRsp> saveOrUpdatePhysicalInputAuth(@Body DcReq dcReq);
    // 体测成绩登分保存
    @POST("dcStudentPhysicalHealth/score/saveOrUpdate")
    Observable<DcRsp> saveOrUpdatePhysicalScore(@Body DcReq dcReq);
    // 保存其他设置
    @POST("dcMyTeachCourse/saveOtherSetting")
    Observable<DcRsp> saveOtherSetting(@Body DcReq dcReq);
    // 修改密码
    @POST("dcUser/savePassword")
    Observable<DcRsp> savePassword(@Body DcReq dcReq);
    /**
     * savePersonalHonor, updatePersonalHonor and deletePersonalHonor are absolute /dcClassManage
     * writes.
     */
    @POST("/dcClassManage/savePersonalHonor")
    Observable<DcRsp> savePersonalHonor(@Body DcReq dcReq);
    // 保存共享资产管理 - 实物管理 - 资产盘点 - 发布盘点
    @POST("dcAssetInventory/savePublish")
    Observable<DcRsp> savePublish4AssetCheck(@Body DcReq dcReq);
    // 保存问卷调查答案
    @POST("dcQuestionnaire/saveQuestionnaireAnswer")
    Observable<DcRsp> saveQuestionnaireAnswer(@Body DcReq dcReq);
    // 保存领用
    @POST("dcAsset/saveReceive")
    Observable<DcRsp> saveReceive(@Body DcReq dcReq);
    // 处理申请
    @POST("dcAsset/saveReceiveReply")
    Observable<DcRsp> saveReceiveReply(@Body DcReq dcReq);
    // 共享资源添加回复
    @POST("/dcGroups/saveReply")
    Observable<DcRsp> saveReply(@Body DcReq dcReq);
    // 保存我的教学 - 在线课程管理 回复
    @POST("dcMyTeachCourse/saveReply")
    Observable<DcRsp> saveReply4OnlineCourseManage(@Body DcReq dcReq);
    // 保存投稿
    @POST("/dcStudy/saveReport")
    Observable<DcRsp> saveReport(@Body DcReq dcReq);
    // 保存住宿管理-内务奖惩-内务奖惩录入  奖励
    @POST("/dcResidenceAward/save")
    Observable<DcRsp> saveResidenceAward(@Body DcReq dcReq);
    // 保存日常管理-内务奖惩-内务奖惩录入  违纪
    @POST("/dcResidenceIllegal/save")
    Observable<DcRsp> saveResidenceIllegalRecord(@Body DcReq dcReq);
    /**
     * /dcSchedule/save is a different route from /dcSchedule/add and /dcSchedule/update.
     */
    @POST("/dcSchedule/save")
    Observable<DcRsp> saveSchedule(@Body DcReq dcReq);
    // 保存专家打分
    @POST("/dcEduExpertScoring/saveScore")
    Observable<DcRsp> saveScore4Expert(@Body DcReq dcReq);
    /**
     * saveSection is relative, while updateSection on the same dcMyTeachCourse controller is
     * absolute.
     */
    @POST("dcMyTeachCourse/saveSection")
    Observable<DcRsp> saveSection(@Body DcReq dcReq);
    // 保存章节
    @POST("dcMyTeachCourse/saveSectionItem")
    Observable<DcRsp> saveSectionItem(@Body DcReq dcReq);
    // 资源 - 保存章节附属资料
    @POST("dcMyTeachCourse/saveSectionItemForChapter")
    Observable<DcRsp> saveSectionItemForChapter(@Body DcReq dcReq);
    // 保存课件习题
    @POST("dcMyTeachCourse/saveSectionItemForTest")
    Observable<DcRsp> saveSectionItemForTest(@Body DcReq dcReq);
    // 保存作业
    @POST("dcMyTeachCourse/saveSectionItemForWork")
    Observable<DcRsp> saveSectionItemForWork(@Body DcReq dcReq);
    /**
     * saveSectionPlan and saveSectionTab write section plans and tabs; updateSectionPlan and
     * updateSectionTab change them.
     */
    @POST("dcMyTeachCourse/saveSectionPlan")
    Observable<DcRsp> saveSectionPlan(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/saveSectionTab")
    Observable<DcRsp> saveSectionTab(@Body DcReq dcReq);
    /**
     * saveSetting, updateSetting and deleteSetting write /dcCareerTutorTeacher settings;
     * settingList reads them.
     */
    @POST("/dcCareerTutorTeacher/saveSetting")
    Observable<DcRsp> saveSetting(@Body DcReq dcReq);
    /**
     * The Java name is saveStuAttendance, but the path is
     * /dcResidenceStuAttendance/saveAttendance.
     */
    @POST("/dcResidenceStuAttendance/saveAttendance")
    Observable<DcRsp> saveStuAttendance(@Body DcReq dcReq);
    /**
     * /dcStudentTableContent/save is separate from /dcStudentTableContent/add (addStuProfile).
     */
    @POST("/dcStudentTableContent/save")
    Observable<DcRsp> saveStuProfile(@Body DcReq dcReq);
    /**
     * The Java name is saveSubjectMaterial, but the path is /dcStudy/saveStudyFile.
     */
    @POST("/dcStudy/saveStudyFile")
    Observable<DcRsp> saveSubjectMaterial(@Body DcReq dcReq);
    /**
     * saveTableTask and updateTableTask are two /dcTableTask writes.
     */
    @POST("/dcTableTask/save")
    Observable<DcRsp> saveTableTask(@Body DcReq dcReq);
    /**
     * /dcGroups/saveTask is separate from /dcTask/save (saveTaskInput) and /dcGroups/updateTask.
     */
    @POST("/dcGroups/saveTask")
    Observable<DcRsp> saveTask(@Body DcReq dcReq);
    /**
     * saveTaskGroup is one of five /dcTask group writes: add, save, edit, update and delete.
     */
    @POST("/dcTask/saveGroup")
    Observable<DcRsp> saveTaskGroup(@Body DcReq dcReq);
    /**
     * The Java name is saveTaskInput, but the path is /dcTask/save.
     */
    @POST("/dcTask/save")
    Observable<DcRsp> saveTaskInput(@Body DcReq dcReq);
    /**
     * saveTaskNewAsDraft stores a draft; deleteDraft removes it.
     */
    @POST("dcTableRecord/saveTaskNewAsDraft")
    Observable<DcRsp> saveTaskNewAsDraft(@Body DcReq dcReq);
    /**
     * saveTeacher, updateTeacher, updateTeachers and deleteTeacher handle course teachers on
     * dcMyTeachCourse.
     */
    @POST("dcMyTeachCourse/saveTeacher")
    Observable<DcRsp> saveTeacher(@Body DcReq dcReq);
    /**
     * The Java name is saveTeacherProfile, but the path is dcTeacherTable/teacherTableSave.
     */
    @POST("dcTeacherTable/teacherTableSave")
    Observable<DcRsp> saveTeacherProfile(@Body DcReq dcReq);
    /**
     * saveTempAuth writes a temporary door authorisation; updateTempAuth and deleteTempAuth change
     * and remove it.
     */
    @POST("/dcDoor/saveTempAuth")
    Observable<DcRsp> saveTempAuth(@Body DcReq dcReq);
    // 保存课程试卷
    @POST("dcMyTeachCourse/saveTest")
    Observable<DcRsp> saveTest(@Body DcReq dcReq);
    // 保存试卷大题
    @POST("dcMyTeachCourse/saveTestDetail")
    Observable<DcRsp> saveTestDetail(@Body DcReq dcReq);
    // 保存答案对应的课程目标
    @POST("dcMyTeachCourse/saveTestMappings")
    Observable<DcRsp> saveTestMappings(@Body DcReq dcReq);
    /**
     * saveUnderRelateUser writes the list that findUnderRelateUser reads.
     */
    @POST("/dcDataReport/saveUnderRelateUser")
    Observable<DcRsp> saveUnderRelateUser(@Body DcReq dcReq);
    /**
     * /dcUserRole/saveUserRole is the one write on /dcUserRole here.
     */
    @POST("/dcUserRole/saveUserRole")
    Observable<DcRsp> saveUserRole(@Body DcReq dcReq);
    // 班级档案档案中心班级视频编辑
    @POST("/dcClassManage/saveVideo")
    Observable<DcRsp> saveVideo(@Body DcReq dcReq);
    /**
     * The Java name save_student_select_new differs from its path, dcArrangeNew/saveStudentPlan.
     */
    @POST("dcArrangeNew/saveStudentPlan")
    Observable<DcRsp> save_student_select_new(@Body DcReq dcReq);
    /**
     * /dcAsset/scanCodeReceive posts a scanned code in the DcReq; batchSaveReceive is the batch
     * counterpart.
     */
    @POST("/dcAsset/scanCodeReceive")
    Observable<DcRsp> scanCodeReceive(@Body DcReq dcReq);
    @POST("dcStudentPhysicalHealth/statistics/scoreRank")
    Observable<DcRsp> scoreRank(@Body DcReq dcReq);
    /**
     * /dcScore/scoresStatisticsPopup reads score statistics, not the scores themselves.
     */
    @POST("/dcScore/scoresStatisticsPopup")
    Observable<DcRsp> scoresStatisticsPopup(@Body DcReq dcReq);
    /**
     * The Java name is sealApplyList, but the path is dcSealApplyManage/list.
     */
    @POST("dcSealApplyManage/list")
    Observable<DcRsp> sealApplyList(@Body DcReq dcReq);
    /**
     * searchExaminationPopup, showExamStuList, viewExamInfo and viewSelf read dcExamination.
     */
    @POST("dcExamination/searchExaminationPopup")
    Observable<DcRsp> searchExaminationPopup(@Body DcReq dcReq);
    /**
     * /dcArea/selArea is the one use of the dcArea prefix here.
     */
    @POST("/dcArea/selArea")
    Observable<DcRsp> selArea(@Body DcReq dcReq);
    /**
     * selAsset and selAssetType are absolute /dcExperiment paths;
     * selAssetTypeWithDangerousMaterialType goes to dcDangerousChemical.
     */
    @POST("/dcExperiment/selAsset")
    Observable<DcRsp> selAsset(@Body DcReq dcReq);
    @POST("/dcAsset/handover/selAssetForManage")
    Observable<DcRsp> selAssetForManage(@Body DcReq dcReq);
    @POST("/dcExperiment/selAssetType")
    Observable<DcRsp> selAssetType(@Body DcReq dcReq);
    @POST("dcDangerousChemical/selAssetTypeWithDangerousMaterialType")
    Observable<DcRsp> selAssetTypeWithDangerousMaterialType(@Body DcReq dcReq);
    /**
     * selBelongType and selCourseModule are absolute /dcCourse paths, while selCourse is relative.
     */
    @POST("/dcCourse/selBelongType")
    Observable<DcRsp> selBelongType(@Body DcReq dcReq);
    /**
     * selBuilding and selSchoolBuilding both read dcBuilding.
     */
    @POST("dcBuilding/selBuilding")
    Observable<DcRsp> selBuilding(@Body DcReq dcReq);
    @POST("dcClass/selByGradeId")
    Observable<DcRsp> selByGradeId(@Body DcReq dcReq);
    /**
     * selByMultiAreaIdAndTypeId is relative, while selByTypeId on the next method is absolute,
     * both on dcExperiment.
     */
    @POST("dcExperiment/selByMultiAreaIdAndTypeId")
    Observable<DcRsp> selByMultiAreaIdAndTypeId(@Body DcReq dcReq);
    @POST("/dcExperiment/selByTypeId")
    Observable<DcRsp> selByTypeId(@Body DcReq dcReq);
    /**
     * selClassroom and selClassroomNew are separate dcClassroom routes; selRoomType shares the
     * controller.
     */
    @POST("dcClassroom/selClassroom")
    Observable<DcRsp> selClassroom(@Body DcReq dcReq);
    @POST("dcClassroom/selClassroomNew")
    Observable<DcRsp> selClassroomNew(@Body DcReq dcReq);
    @POST("dcCourse/selCourse")
    Observable<DcRsp> selCourse(@Body DcReq dcReq);
    /**
     * selCourseClass reads dcMyTeachCourse classes; selCourse reads dcCourse.
     */
    @POST("dcMyTeachCourse/selCourseClass")
    Observable<DcRsp> selCourseClass(@Body DcReq dcReq);
    @POST("/dcCourse/selCourseModule")
    Observable<DcRsp> selCourseModule(@Body DcReq dcReq);

    /**
     * The message is sent by the server when the call arrives; each subscription sends another
     * reminder request.
     */
    @POST("dcTableRecord/sendUrgeSms")
    Observable<DcRsp> sendUrgeSms(@Body DcReq req);

    /**
     * smsForTask posts to /dcGroups; sendUrgeSms posts to dcTableRecord, another SMS route.
     */
    @POST("/dcGroups/smsForTask")
    Observable<DcRsp> smsForTask(@Body DcReq reqData);

    /**
     * sendMessageReminder and sendMessageReminderAll are two /dcDataReport routes; All is a
     * separate path, not a flag.
     */
    @POST("/dcDataReport/sendMessageReminder")
    Observable<DcRsp> sendMessageReminder(@Body DcReq reqData);

    @POST("/dcDataReport/sendMessageReminderAll")
    Observable<DcRsp> sendMessageReminderAll(@Body DcReq reqData);

    /**
     * /dcStudentFile/studentFile reads the student file page data.
     */
    @POST("/dcStudentFile/studentFile")
    Observable<DcRsp> studentFile(@Body DcReq reqData);

    // -------- 学生个人中心 START --------

    @POST("/dcGroups/taskList")
    Observable<DcRsp> taskList(@Body DcReq reqData);

    /**
     * stuHomeworkAnswerList exists under /dcGroups and under dcHomework
     * (stuHomeworkAnswerListNew).
     */
    @POST("/dcGroups/stuHomeworkAnswerList")
    Observable<DcRsp> stuHomeworkAnswerList(@Body DcReq reqData);

    @POST("dcHomework/stuHomeworkAnswerList")
    Observable<DcRsp> stuHomeworkAnswerListNew(@Body DcReq reqData);

    /**
     * stuScoreView and stuScoresList exist under dcScore and under dcStudentFile (the
     * 4StuOverallProfile methods).
     */
    @POST("dcScore/stuScoreView")
    Observable<DcRsp> stuScoreView(@Body DcReq reqData);

    @POST("dcScore/stuScoresList")
    Observable<DcRsp> stuScoresList(@Body DcReq reqData);

    /**
     * /dcScore/stuSelfScoresReport is separate from stuScoresReportNew on dcStudentFile and
     * /dcViewStuScores.
     */
    @POST("/dcScore/stuSelfScoresReport")
    Observable<DcRsp> stuSelfScoresReport(@Body DcReq reqData);

    /**
     * /dcTask/tableViewPage pairs with getTaskListForTableView and findMembersForTableView.
     */
    @POST("/dcTask/tableViewPage")
    Observable<DcRsp> tableViewPage(@Body DcReq reqData);

    @POST("dcStudentFile/stuScoreView")
    Observable<DcRsp> stuScoreView4StuOverallProfile(@Body DcReq reqData);

    @POST("/dcStudentFile/stuScoresList")
    Observable<DcRsp> stuScoresList4StuOverallProfile(@Body DcReq reqData);

    /**
     * taskList appears under /dcGroups and dcStudentFile; the controller prefix selects the
     * source.
     */
    @POST("dcStudentFile/taskList")
    Observable<DcRsp> taskList4StuOverallProfile(@Body DcReq reqData);

    /**
     * The Java name is stuScoresReport, but the path is dcStudentFile/stuScoresReportNew.
     */
    @POST("dcStudentFile/stuScoresReportNew")
    Observable<DcRsp> stuScoresReport(@Body DcReq reqData);

    @POST("/dcViewStuScores/stuScoresReportNew")
    Observable<DcRsp> stuScoresReport4TeacherQueryStuScore(@Body DcReq reqData);

    /**
     * /dcViewStuScores/selProject lists projects for teacherQueryStuScoreList.
     */
    @POST("/dcViewStuScores/selProject")
    Observable<DcRsp> selProject(@Body DcReq reqData);

    /**
     * tableList, studyList, studyView and tableEdit read relative dcStudentFile paths.
     */
    @POST("dcStudentFile/tableList")
    Observable<DcRsp> tableList(@Body DcReq reqData);

    @POST("dcStudentFile/studyList")
    Observable<DcRsp> studyList(@Body DcReq reqData);

    @POST("dcStudentFile/studyView")
    Observable<DcRsp> studyView(@Body DcReq reqData);

    @POST("dcStudentFile/tableEdit")
    Observable<DcRsp> tableEdit(@Body DcReq reqData);

    /**
     * The Java name is stuProfileList, but the path is dcStudentTableContent/inputList;
     * dcTeacherTable/inputList is the teacher counterpart.
     */
    @POST("dcStudentTableContent/inputList")
    Observable<DcRsp> stuProfileList(@Body DcReq reqData);

    /**
     * tableFieldView appears under dcStudentTableContent, /dcEduExpertScoring, dcTeacherTable and
     * dcTask.
     */
    @POST("dcStudentTableContent/tableFieldView")
    Observable<DcRsp> tableFieldView4StuProfile(@Body DcReq reqData);

    /**
     * The stuPhysicalHealth reads on dcStudentFile are Evaluation, List, Sel and Statistics, four
     * relative routes.
     */
    @POST("dcStudentFile/stuPhysicalHealthEvaluation")
    Observable<DcRsp> stuPhysicalHealthEvaluation(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthList")
    Observable<DcRsp> stuPhysicalHealthList(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthSel")
    Observable<DcRsp> stuPhysicalHealthSel(@Body DcReq reqData);

    @POST("dcStudentFile/stuPhysicalHealthStatistics")
    Observable<DcRsp> stuPhysicalHealthStatistics(@Body DcReq reqData);

    /**
     * The Java name is stuPhysicalScoreReportChart, and the path is
     * dcStudentPhysicalHealth/scoreView/stuStatistics.
     */
    @POST("dcStudentPhysicalHealth/scoreView/stuStatistics")
    Observable<DcRsp> stuPhysicalScoreReportChart(@Body DcReq reqData);

    @POST("dcStuPhysicalHealth/my/statistics")
    Observable<DcRsp> stuPhysicalScoreReportChartForStudent(@Body DcReq reqData);

    /**
     * stuPhysicalScoreReportScoreList reads scoreView/stuScoreList; the ForStudent variant reads
     * dcStuPhysicalHealth/my/list.
     */
    @POST("dcStudentPhysicalHealth/scoreView/stuScoreList")
    Observable<DcRsp> stuPhysicalScoreReportScoreList(@Body DcReq reqData);

    @POST("dcStuPhysicalHealth/my/list")
    Observable<DcRsp> stuPhysicalScoreReportScoreListForStudent(@Body DcReq reqData);

    /**
     * studentPhysicalHealthScoreList reads dcStudentPhysicalHealth/score/list, the list that
     * batchInput and editStuPhysicalScore write.
     */
    @POST("dcStudentPhysicalHealth/score/list")
    Observable<DcRsp> studentPhysicalHealthScoreList(@Body DcReq reqData);

    /**
     * The Java name is studentListNew, but the path is dcStudent/list; studentList on the next
     * method reaches dcArrangeNew/studentList.
     */
    @POST("dcStudent/list")
    Observable<DcRsp> studentListNew(@Body DcReq reqData);

    @POST("dcArrangeNew/studentList")
    Observable<DcRsp> studentList(@Body DcReq reqData);

    /**
     * The Java name is studentSelectPlanListNew, but the path is
     * dcArrangeNew/findCsScheduleProjects.
     */
    @POST("dcArrangeNew/findCsScheduleProjects")
    Observable<DcRsp> studentSelectPlanListNew(@Body DcReq reqData);

    /**
     * studentResourcesCatalog and studentResourcesList read the relative dcStudentResources
     * controller.
     */
    @POST("dcStudentResources/catalog")
    Observable<DcRsp> studentResourcesCatalog(@Body DcReq reqData);

    @POST("dcStudentResources/studentResourcesList")
    Observable<DcRsp> studentResourcesList(@Body DcReq reqData);

    /**
     * selfPerceptionParam and selectTutor sit on /dcCareerTutorStu; selTutor and stuPlanList sit
     * on /dcCareerTutorTeacher.
     */
    @POST("/dcCareerTutorStu/selfPerceptionParam")
    Observable<DcRsp> selfPerceptionParam(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/stuPlanList")
    Observable<DcRsp> stuPlanList(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/settingList")
    Observable<DcRsp> settingList(@Body DcReq reqData);

    @POST("/dcCareerTutorStu/selectTutor")
    Observable<DcRsp> selectTutor(@Body DcReq reqData);

    @POST("/dcCareerTutorTeacher/selTutor")
    Observable<DcRsp> selTutor(@Body DcReq reqData);

    /**
     * stuTaskList exists on /dcCareerTutorTeacher and on /dcCareerTutorStu (stuTaskList4Stu).
     */
    @POST("/dcCareerTutorTeacher/stuTaskList")
    Observable<DcRsp> stuTaskList(@Body DcReq reqData);

    /**
     * suggestStuPlan and commentStuPlan are /dcCareerTutorTeacher writes on a student plan.
     */
    @POST("/dcCareerTutorTeacher/suggestStuPlan")
    Observable<DcRsp> suggestStuPlan(@Body DcReq reqData);

    @POST("/dcCareerTutorStu/stuTaskList")
    Observable<DcRsp> stuTaskList4Stu(@Body DcReq reqData);

    /**
     * The Java name is stuEditBaseProfile, and the path is /dcStudentInfo/editDetail;
     * updateStuBaseProfile writes through dcStudentInfo/saveDetail.
     */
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

    /**
     * stuRegistAudit keeps that spelling in its path string, and the server receives it as
     * written.
     */
    @POST("dcElectives/stuRegistAudit")
    Observable<DcRsp> stuRegistAudit(@Body DcReq reqData);

    /**
     * syncLeaveApplication posts to /dcElectives/attendance; a retry sends the sync again.
     */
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

    /**
     * submitTestExm, submitOnlineTest and onlineTestExm cover online-test submission and marking
     * on dcOnlineTest; only submitOnlineTest is absolute.
     */
    @POST("dcOnlineTest/submitTestExm")
    Observable<DcRsp> submitTestExm(@Body DcReq reqData);

    /**
     * submitWritable and submitTask are two /dcTableTask submission routes.
     */
    @POST("/dcTableTask/submitWritable")
    Observable<DcRsp> submitWritable(@Body DcReq reqData);

    @POST("/dcTableTask/submitTask")
    Observable<DcRsp> submitTask(@Body DcReq reqData);

    /**
     * selStudentsByClasses and selTeacherTeachStudent read student lists from /dcTableTask.
     */
    @POST("/dcTableTask/selStudentsByClasses")
    Observable<DcRsp> selStudentsByClasses(@Body DcReq reqData);

    @POST("/dcTableTask/selTeacherTeachStudent")
    Observable<DcRsp> selTeacherTeachStudent(@Body DcReq reqData);

    /**
     * submitStudentTaskNew, submitTeacherTaskNew and submitOaTaskNew split /dcTask submission by
     * role and form type.
     */
    @POST("/dcTask/submitStudentTaskNew")
    Observable<DcRsp> submitStudentTaskNew(@Body DcReq reqData);

    @POST("/dcTask/submitTeacherTaskNew")
    Observable<DcRsp> submitTeacherTaskNew(@Body DcReq reqData);

    @POST("/dcTask/submitOaTaskNew")
    Observable<DcRsp> submitOaTaskNew(@Body DcReq reqData);

    /**
     * tableFieldView4Expert and tableFieldView are separate routes on /dcEduExpertScoring and
     * dcTeacherTable.
     */
    @POST("/dcEduExpertScoring/tableFieldView")
    Observable<DcRsp> tableFieldView4Expert(@Body DcReq reqData);

    @POST("dcTeacherTable/tableFieldView")
    Observable<DcRsp> tableFieldView(@Body DcReq reqData);

    /**
     * /dcOnlineTest/submitOnlineTest is a write; resubscribing resubmits the test.
     */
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

    /**
     * selTabList, sortSectionItem and taskSectionItem work on dcMyTeachCourse section items.
     */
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

    /**
     * submitForExperimentHandle is a separate dcTableRecord route from submitTaskHandle.
     */
    @POST("dcTableRecord/submitForExperimentHandle")
    Observable<DcRsp> submitForExperimentHandle(@Body DcReq reqData);

    /**
     * taskHandleSetTop and taskHandleUnsetTop are a pair on /dcTableRecord.
     */
    @POST("/dcTableRecord/taskHandleSetTop")
    Observable<DcRsp> taskHandleSetTop(@Body DcReq reqData);

    /**
     * selOutsider, selMaterialTypeForOA and the four reservation selectors are absolute
     * /dcTableRecord reads.
     */
    @POST("/dcTableRecord/selOutsider")
    Observable<DcRsp> selOutsider(@Body DcReq reqData);

    /**
     * The Java name is selMaterialTypeForOA, and the path is /dcTableRecord/selMaterialType;
     * selMaterialType reaches /dcExperiment.
     */
    @POST("/dcTableRecord/selMaterialType")
    Observable<DcRsp> selMaterialTypeForOA(@Body DcReq reqData);

    @POST("/dcTableRecord/selPlaceReservation")
    Observable<DcRsp> selPlaceReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/selPlaceRestReservation")
    Observable<DcRsp> selPlaceRestReservation(@Body DcReq reqData);

    /**
     * selCustomReservation and selCustomRestReservation are the custom-reservation selectors;
     * selPlaceReservation and selPlaceRestReservation are the place ones.
     */
    @POST("/dcTableRecord/selCustomReservation")
    Observable<DcRsp> selCustomReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/selCustomRestReservation")
    Observable<DcRsp> selCustomRestReservation(@Body DcReq reqData);

    @POST("/dcTableRecord/taskHandleUnsetTop")
    Observable<DcRsp> taskHandleUnsetTop(@Body DcReq reqData);

    /**
     * selRelateTable lists related tables, and getRelateTableField reads their fields.
     */
    @POST("/dcTableRecord/selRelateTable")
    Observable<DcRsp> selRelateTable(@Body DcReq reqData);

    // 查询当前用户的班级
    @POST("/dcUserSearchByDuty/stuClassDutyList")
    Observable<DcRsp> stuClassDutyList4DutyQuery(@Body DcReq reqData);

    // 查询班级下的班委
    @POST("/dcUserSearchByDuty/stuDutyList")
    Observable<DcRsp> stuDutyList(@Body DcReq reqData);

    /**
     * selDutyByType reads /dcUserDuty, the same controller as getDutyList.
     */
    @POST("/dcUserDuty/selDutyByType")
    Observable<DcRsp> selDutyByType(@Body DcReq reqData);

    // 查询当前人申请列表接口
    @POST("dcTableRecord/taskQueryMeList")
    Observable<DcRsp> taskQueryMeList(@Body DcReq reqData);

    /**
     * stuClassDutyList exists under /dcClassManage (this method) and /dcUserSearchByDuty
     * (stuClassDutyList4DutyQuery).
     */
    @POST("/dcClassManage/stuClassDutyList")
    Observable<DcRsp> stuClassDutyList(@Body DcReq reqData);

    /**
     * selWifi lists WiFi records, and the setTo... calls bind one to a classroom, residence or
     * building.
     */
    @POST("dcWifi/selWifi")
    Observable<DcRsp> selWifi(@Body DcReq reqData);

    /**
     * selManagerDoor is absolute, while selectDoor on the same dcDoor controller is relative.
     */
    @POST("/dcDoor/selManagerDoor")
    Observable<DcRsp> selManagerDoor(@Body DcReq reqData);

    // 可选门禁（data 即门禁列表）
    @POST("dcDoor/selectDoor")
    Observable<DcRsp> selectDoor(@Body DcReq req);

    // -------- OA系统 END --------

    // 辅导员-在学分析-总体分析筛选下拉查询
    @POST("/dcTableStats/view/statsPage")
    Observable<DcRsp> statsPageForTableStats(@Body DcReq reqData);

    /**
     * tableStatsList is relative, while statsPageForTableStats is absolute, both under
     * dcTableStats/view.
     */
    @POST("dcTableStats/view/list")
    Observable<DcRsp> tableStatsList(@Body DcReq reqData);

    // 辅导员-在学分析-总体分析筛选下拉查询
    @POST("/dcTask/statsPage")
    Observable<DcRsp> statsPage(@Body DcReq reqData);

    // 任务单班级查询树
    @POST("dcTableRecord/selParentByClass")
    Observable<DcRsp> selParentByClass(@Body DcReq reqData);

    /**
     * selStudentByClassMaster and selParentByClass read dcTableRecord class trees.
     */
    @POST("dcTableRecord/selStudentByClassMaster")
    Observable<DcRsp> selStudentByClassMaster(@Body DcReq reqData);

    // 学生查自己的考勤
    @POST("/dcStuAttendance/stuAttendanceList")
    Observable<DcRsp> stuAttendanceList(@Body DcReq reqData);

    /**
     * stuList4MyClass carries the same path, /dcClassManage/stuList, so the two methods send
     * identical requests.
     */
    @POST("/dcClassManage/stuList")
    Observable<DcRsp> stuList4ClassHonor(@Body DcReq reqData);

    /**
     * stuAwardRecord and stuIllegalRecord read /dcStuResidence records.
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

    /**
     * setToClassroom, setToResidence and setToBuilding are three relative dcWifi writes; each
     * binds the WiFi named in the DcReq.
     */
    @POST("dcWifi/setToClassroom")
    Observable<DcRsp> setToClassroom(@Body DcReq reqData);

    @POST("dcWifi/setToResidence")
    Observable<DcRsp> setToResidence(@Body DcReq reqData);

    @POST("dcWifi/setToBuilding")
    Observable<DcRsp> setToBuilding(@Body DcReq reqData);

    /**
     * selWalkClassGroupByGrade, selGroupByGrade and selCustomClass are relative dcClass reads.
     */
    @POST("dcClass/selWalkClassGroupByGrade")
    Observable<DcRsp> selWalkClassGroupByGrade(@Body DcReq reqData);

    @POST("dcClass/selGroupByGrade")
    Observable<DcRsp> selGroupByGrade(@Body DcReq reqData);

    @POST("dcClass/selCustomClass")
    Observable<DcRsp> selCustomClass(@Body DcReq reqData);

    /**
     * selRelationOption is relative on dcTableRecord, as is findRelationOption.
     */
    @POST("dcTableRecord/selRelationOption")
    Observable<DcRsp> selRelationOption(@Body DcReq reqData);

    /**
     * selWalkClassByGradeId reads dcExperiment; the dcClass variant is selWalkClassGroupByGrade.
     */
    @POST("dcExperiment/selWalkClassByGradeId")
    Observable<DcRsp> selWalkClassByGradeId(@Body DcReq reqData);

    // 教务系统-我的授课-教师列表
    @POST("dcTeacher/selTeacherByCourse")
    Observable<DcRsp> selTeacherByCourse(@Body DcReq reqData);

    /**
     * selExperimentType is relative, while getExperimentTypeFilter sends the absolute form of the
     * same path.
     */
    @POST("dcExperiment/selExperimentType")
    Observable<DcRsp> selExperimentType(@Body DcReq reqData);

    @POST("/dcExperiment/selMaterialType")
    Observable<DcRsp> selMaterialType(@Body DcReq reqData);

    /**
     * dcMaterial/selMaterial is the one use of the dcMaterial prefix here.
     */
    @POST("dcMaterial/selMaterial")
    Observable<DcRsp> selMaterial(@Body DcReq reqData);

    /**
     * selSchoolYear and selSchoolYearTerm read dcCenter.
     */
    @POST("dcCenter/selSchoolYear")
    Observable<DcRsp> selSchoolYear(@Body DcReq reqData);

    @POST("dcCenter/selSchoolYearTerm")
    Observable<DcRsp> selSchoolYearTerm(@Body DcReq reqData);

    /**
     * The Java name is selStuByClass, but the path is dcStudent/selByClass; selStudentByClass
     * reaches /dcGroup/selStudentByClass.
     */
    @POST("dcStudent/selByClass")
    Observable<DcRsp> selStuByClass(@Body DcReq reqData);

    @POST("/dcGroup/selStudentByClass")
    Observable<DcRsp> selStudentByClass(@Body DcReq reqData);

    // -------- 公寓 START --------

    @POST("/dcResidenceIllegal/selResidenceRule")
    Observable<DcRsp> selResidenceRule(@Body DcReq reqData);

    // 公寓-查询已选的学生
    @POST("/dcResidenceIllegal/selResidenceStu")
    Observable<DcRsp> selResidenceStu(@Body DcReq reqData);

    /**
     * selResidenceTeacher reads /dcResidence, while selResidenceRule and selResidenceStu read
     * /dcResidenceIllegal.
     */
    @POST("/dcResidence/selResidenceTeacher")
    Observable<DcRsp> selResidenceTeacher(@Body DcReq reqData);

    // 查询楼栋
    @POST("dcBuilding/selSchoolBuilding")
    Observable<DcRsp> selSchoolBuilding(@Body DcReq reqData);

    /**
     * selResidenceStu exists under /dcResidenceIllegal and /dcResidenceAward (this method).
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

    /**
     * selMultiAreas reads what setMultiAreas writes on dcExperiment.
     */
    @POST("dcExperiment/selMultiAreas")
    Observable<DcRsp> selMultiAreas(@Body DcReq reqData);

    /**
     * selEquipByExperimentId, submitExperimentNoticeNew and submitExperimentRecordNew are absolute
     * /dcExperiment paths.
     */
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
     * The teacher selectors come in pairs on dcTeacher and /dcSchedule: CourseExt, GroupExt,
     * DutyExt and DepartmentExt, with the 4Schedule suffix marking the /dcSchedule copy.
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
     * selExchangeTeacher and selExchangeTeacherForever are two /dcExchange routes, as are
     * findLessonByDateForExchange and findLessonForExchangeForever.
     */
    @POST("/dcExchange/selExchangeTeacher")
    Observable<DcRsp> selExchangeTeacher(@Body DcReq reqData);

    @POST("/dcExchange/selExchangeTeacherForever")
    Observable<DcRsp> selExchangeTeacherForever(@Body DcReq reqData);

    /**
     * selLessonsExchange is relative on dcExchange; selLessonsRest reads /dcLessonsRest.
     */
    @POST("dcExchange/selLessonsExchange")
    Observable<DcRsp> selLessonsExchange(@Body DcReq reqData);

    @POST("/dcLessonsRest/selLessonsRest")
    Observable<DcRsp> selLessonsRest(@Body DcReq reqData);

    /**
     * statsList reads dcTemperature; statsPage reads /dcTask.
     */
    @POST("dcTemperature/statsList")
    Observable<DcRsp> statsList(@Body DcReq reqData);

    @POST("dcAbnormalAccess/list")
    Observable<DcRsp> stuAbnormalAccessList(@Body DcReq reqData);

    @POST("dcExamination/showExamStuList")
    Observable<DcRsp> showExamStuList(@Body DcReq reqData);

    /**
     * signInOut and signInOutWithOutConnectWifi are separate dcActivity routes, and signOutEarly
     * is a third.
     */
    @POST("dcActivity/signInOut")
    Observable<DcRsp> signInOut(@Body DcReq reqData);

    @POST("dcActivity/signInOutWithOutConnectWifi")
    Observable<DcRsp> signInOutWithOutConnectWifi(@Body DcReq reqData);

    @POST("dcActivity/signOutEarly")
    Observable<DcRsp> signOutEarly(@Body DcReq reqData);

    /**
     * selectTeacherTree4Schedule and settingList4Schedule read /dcSchedule; selectTeacherTree
     * reads dcTeacher.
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
     * sendLetter writes to /dcTransceiver, and sendList lists what was sent.
     */
    @POST("/dcTransceiver/sendLetter")
    Observable<DcRsp> sendLetter(@Body DcReq reqData);

    /**
     * 查看发送消息详情
     */
    @POST("/dcTransceiver/sendView")
    Observable<DcRsp> sendView(@Body DcReq reqData);

    /**
     * The Java name is taskTableFieldView, but the path is dcTask/tableFieldView; taskViewHtml
     * reads /dcTask/taskViewHtml.
     */
    @POST("dcTask/tableFieldView")
    Observable<DcRsp> taskTableFieldView(@Body DcReq request);

    @POST("/dcTask/taskViewHtml")
    Observable<DcRsp> taskViewHtml(@Body DcReq request);

    /**
     * teacherList reads dcMyTeachCourse; getTeachersByCourseId reads the same controller by
     * course.
     */
    @POST("dcMyTeachCourse/teacherList")
    Observable<DcRsp> teacherList(@Body DcReq request);

    /**
     * The Java name is teacherQueryStuScoreList, but the path is /dcViewStuScores/list.
     */
    @POST("/dcViewStuScores/list")
    Observable<DcRsp> teacherQueryStuScoreList(@Body DcReq request);

    /**
     * teacherTableAdd and teacherTableAddNew are separate dcTeacherTable routes.
     */
    @POST("dcTeacherTable/teacherTableAdd")
    Observable<DcRsp> teacherTableAdd(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableAddNew")
    Observable<DcRsp> teacherTableAddNew(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableEdit")
    Observable<DcRsp> teacherTableEdit(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableEditHtml")
    Observable<DcRsp> teacherTableEditHtml(@Body DcReq request);

    /**
     * teacherViewStuBaseProfile and its Print twin read /dcStudentFile/baseInfo and baseInfoHtml.
     */
    @POST("/dcStudentFile/baseInfo")
    Observable<DcRsp> teacherViewStuBaseProfile(@Body DcReq request);

    @POST("/dcStudentFile/baseInfoHtml")
    Observable<DcRsp> teacherViewStuBaseProfilePrint(@Body DcReq request);

    /**
     * The Java name says view, but the path is dcStudentTableContent/editContent; the Print twin
     * reaches editContentHtml.
     */
    @POST("dcStudentTableContent/editContent")
    Observable<DcRsp> teacherViewStuBusinessProfile(@Body DcReq request);

    @POST("dcStudentTableContent/editContentHtml")
    Observable<DcRsp> teacherViewStuBusinessProfilePrint(@Body DcReq request);

    /**
     * The Java name is temperatureList, but the path is dcTemperature/list.
     */
    @POST("dcTemperature/list")
    Observable<DcRsp> temperatureList(@Body DcReq request);

    /**
     * The trailing slash is sent as written, so the request targets /dcTemperature/ from the host
     * root rather than /dcTemperature.
     */
    @POST("/dcTemperature/")
    Observable<DcRsp> temperatureOption(@Body DcReq request);

    /**
     * testDetailList and testList read dcMyTeachCourse tests; testExmList reads dcOnlineTest.
     */
    @POST("dcMyTeachCourse/testDetailList")
    Observable<DcRsp> testDetailList(@Body DcReq request);

    /**
     * 所有者课程资源-考试（试卷）分页查询接口
     */
    @POST("dcOnlineTest/testExmList")
    Observable<DcRsp> testExmList(@Body DcReq request);

    @POST("dcMyTeachCourse/testList")
    Observable<DcRsp> testList(@Body DcReq request);

    /**
     * The Java name is toReplyMailList, but the path is dcMailbox/myList.
     */
    @POST("dcMailbox/myList")
    Observable<DcRsp> toReplyMailList(@Body DcReq request);

    @POST("dcThemeArticleManage/top")
    Observable<DcRsp> topArticle(@Body DcReq request);

    /**
     * useLoglist keeps the lower-case l of list in its path string.
     */
    @POST("dcSealLog/useLoglist")
    Observable<DcRsp> useLoglist(@Body DcReq request);

    /**
     * 取关
     */
    @POST("/dcTableFollow/unfollow")
    Observable<DcRsp> unfollow(@Body DcReq request);

    /**
     * updateAlbum, editAlbum and saveAlbum are three /dcClassManage album writes.
     */
    @POST("/dcClassManage/updateAlbum")
    Observable<DcRsp> updateAlbum(@Body DcReq request);

    /**
     * 固定资产资产转移修改接口
     */
    @POST("dcAsset/updateAlteration")
    Observable<DcRsp> updateAlteration(@Body DcReq request);

    /**
     * 固定资产资产转移修改接口
     */
    @POST("/dcAsset/handover/update")
    Observable<DcRsp> updateAssetHandover(@Body DcReq request);

    /**
     * 更新社团申请
     */
    @POST("dcAssoc/updateAssocStatus")
    Observable<DcRsp> updateAssocStatus(@Body DcReq request);

    /**
     * updateAttendance is one of five /dcStuAttendance attendance writes.
     */
    @POST("/dcStuAttendance/updateAttendance")
    Observable<DcRsp> updateAttendance(@Body DcReq request);

    /**
     * 更新质量数据审核
     */
    @POST("dcQualityData/updateAudit")
    Observable<DcRsp> updateAudit(@Body DcReq request);

    /**
     * 更新班级管理权限
     */
    @POST("/dcClassManage/updateAuth")
    Observable<DcRsp> updateAuth(@Body DcReq request);

    /**
     * 奖惩信息填报修改接口
     */
    @POST("/dcStuResidence/updateAward")
    Observable<DcRsp> updateAward(@Body DcReq request);

    /**
     * 更新课程目录
     */
    @POST("/dcMyTeachCourse/updateCatalog")
    Observable<DcRsp> updateCatalog(@Body DcReq request);

    /**
     * 班级修改接口
     */
    @POST("dcMyTeachCourse/updateClass")
    Observable<DcRsp> updateClass(@Body DcReq request);

    /**
     * 更新班级荣誉
     */
    @POST("/dcClassManage/updateClassHonor")
    Observable<DcRsp> updateClassHonor(@Body DcReq request);

    /**
     * 选修课班级修改状态接口
     */
    @POST("/dcElectives/updateClassStatus")
    Observable<DcRsp> updateClassStatus(@Body DcReq request);

    /**
     * 更新教师档案内容
     */
    @POST("dcTeacherTableContent/updateContent")
    Observable<DcRsp> updateContent(@Body DcReq request);

    /**
     * 更新网络课程信息
     */
    @POST("dcMyTeachCourse/updateCourse")
    Observable<DcRsp> updateCourse(@Body DcReq request);

    /**
     * 更新网络课程设置
     */
    @POST("dcMyTeachCourse/updateCourseForSetting")
    Observable<DcRsp> updateCourseForSetting(@Body DcReq request);

    /**
     * 更新课程试题
     */
    @POST("dcCourseTest/update")
    Observable<DcRsp> updateCourseTest(@Body DcReq request);

    /**
     * 更新讨论
     */
    @POST("dcMyTeachCourse/updateDiscussion")
    Observable<DcRsp> updateDiscussion(@Body DcReq request);

    /**
     * 更新实验文档
     */
    @POST("/dcExperiment/updateDocument")
    Observable<DcRsp> updateDocument(@Body DcReq request);

    /**
     * 更新职工任务
     */
    @POST("/dcUserDuty/update")
    Observable<DcRsp> updateDuty(@Body DcReq request);

    /**
     * 选修课考勤修改接口
     */
    @POST("dcElectives/attendance/update")
    Observable<DcRsp> updateElectivesAttendance(@Body DcReq request);

    /**
     * 发表论坛主题-选修课班级修改接口
     */
    @POST("/dcElectives/updateForumTheme")
    Observable<DcRsp> updateElectivesForumTheme(@Body DcReq request);

    /**
     * updateEntrust changes what saveEntrust stores on dcMailbox.
     */
    @POST("dcMailbox/updateEntrust")
    Observable<DcRsp> updateEntrust(@Body DcReq request);

    /**
     * 实验设备修改接口
     */
    @POST("/dcExperiment/updateEquipment")
    Observable<DcRsp> updateEquipment(@Body DcReq request);

    /**
     * 实验记录内容修改接口
     */
    @POST("/dcExperiment/updateExperimentRecordContent")
    Observable<DcRsp> updateExperimentRecordContent(@Body DcReq request);

    /**
     * 更新实验主题
     */
    @POST("/dcExperiment/updateExperiment")
    Observable<DcRsp> updateExperimentSubject(@Body DcReq request);

    /**
     * 更新实验类型
     */
    @POST("/dcExperiment/update")
    Observable<DcRsp> updateExperimentType(@Body DcReq request);

    /**
     * 老师修改作业资源接口
     */
    @POST("/dcTask/updateFile")
    Observable<DcRsp> updateFile(@Body DcReq request);

    /**
     * 回复论坛发布话题留言
     */
    @POST("dcForum/updateForumReply")
    Observable<DcRsp> updateForumReply(@Body DcReq request);

    /**
     * 回复论坛发布话题留言
     */
    @POST("dcMyStudyCourse/updateReply")
    Observable<DcRsp> updateForumReply4OnlineCourse(@Body DcReq request);

    /**
     * 论坛修改状态接口
     */
    @POST("dcForum/updateForumStatus")
    Observable<DcRsp> updateForumStatus(@Body DcReq request);

    /**
     * 论坛发表主题接口
     */
    @POST("dcForum/updateForumTheme")
    Observable<DcRsp> updateForumTheme(@Body DcReq request);

    /**
     * 更新分组
     */
    @POST("/dcGroup/updateGroup")
    Observable<DcRsp> updateGroup(@Body DcReq request);

    /**
     * 上传组作业资源接口
     */
    @POST("/dcTask/updateGroupFile")
    Observable<DcRsp> updateGroupFile(@Body DcReq request);

    /**
     * 更新角色名称
     */
    @POST("/dcGroups/updateRoleName")
    Observable<DcRsp> updateGroupRoleName(@Body DcReq request);

    /**
     * 更新小组任务
     */
    @POST("/dcGroups/updateTask")
    Observable<DcRsp> updateGroupTask(@Body DcReq request);

    /**
     * 修改课程教师接口
     */
    @POST("dcMyTeachCourse/updateGroupTeacher")
    Observable<DcRsp> updateGroupTeacher(@Body DcReq request);

    /**
     * 更新小组图片
     */
    @POST("/dcGroups/updateGroupsImage")
    Observable<DcRsp> updateGroupsImage(@Body DcReq request);

    /**
     * 更新待办处理状态
     */
    @POST("/dcTableTask/updateHandled")
    Observable<DcRsp> updateHandled(@Body DcReq request);

    /**
     * 修改作业
     */
    @POST("/dcGroups/updateHomework")
    Observable<DcRsp> updateHomework(@Body DcReq request);

    /**
     * 课程制作作业修改接口
     */
    @POST("dcMyTeachCourse/updateHomeWork")
    Observable<DcRsp> updateHomework4OnlineCourse(@Body DcReq request);

    /**
     * 修改学生作业批改分数接口
     */
    @POST("/dcGroups/updateHomeworkAnswer")
    Observable<DcRsp> updateHomeworkAnswer(@Body DcReq request);

    /**
     * 修改作业
     */
    @POST("dcHomework/updateHomework")
    Observable<DcRsp> updateHomeworkNew(@Body DcReq request);

    /**
     * 修改班级资讯
     */
    @POST("/dcClassManage/updateInformation")
    Observable<DcRsp> updateInformation(@Body DcReq request);

    /**
     * 修改课程介绍
     */
    @POST("dcMyTeachCourse/updateIntro")
    Observable<DcRsp> updateIntro(@Body DcReq request);

    /**
     * 邮箱发邮件接口
     */
    @POST("dcMailbox/updateMailbox")
    Observable<DcRsp> updateMailbox(@Body DcReq request);

    /**
     * 课程资料修改接口
     */
    @POST("dcMyTeachCourse/updateMaterials")
    Observable<DcRsp> updateMaterials(@Body DcReq request);

    /**
     * 更新社团成员职务
     */
    @POST("dcAssoc/updateMemberDuty")
    Observable<DcRsp> updateMemberDuty(@Body DcReq request);

    /**
     * 修改便签
     */
    @POST("/dcDesk/updateNotepad")
    Observable<DcRsp> updateNotepad(@Body DcReq request);

    /**
     * 修改班级公告接口
     */
    @POST("/dcClassManage/updateNotice")
    Observable<DcRsp> updateNotice4ClassNotice(@Body DcReq request);

    /**
     * 更新个人荣誉
     */
    @POST("/dcClassManage/updatePersonalHonor")
    Observable<DcRsp> updatePersonalHonor(@Body DcReq request);

    /**
     * 更新计划状态
     */
    @POST("/dcCareerTutorStu/updatePlanStatus")
    Observable<DcRsp> updatePlanStatus(@Body DcReq request);

    /**
     * 修改项目
     */
    @POST("/dcSubject/updateProject")
    Observable<DcRsp> updateProject(@Body DcReq request);

    /**
     * 修改项目成员
     */
    @POST("/dcManageStudy/updateProjectsMember")
    Observable<DcRsp> updateProjectsMember(@Body DcReq request);

    /**
     * 资产盘点发布修改接口
     */
    @POST("dcAssetInventory/updatePublish")
    Observable<DcRsp> updatePublish4AssetCheck(@Body DcReq request);

    /**
     * 回复接收件接口
     */
    @POST("dcAsset/updateReceiveReply")
    Observable<DcRsp> updateReceiveReply(@Body DcReq request);

    /**
     * 上报内容填报修改
     */
    @POST("/dcDataReport/updateContent")
    Observable<DcRsp> updateReportContent(@Body DcReq request);

    /**
     * 宿舍登记修改接口
     */
    @POST("/dcResidence/update")
    Observable<DcRsp> updateResidence(@Body DcReq request);

    /**
     * 住宿奖惩记录修改接口
     */
    @POST("/dcResidenceAward/update")
    Observable<DcRsp> updateResidenceAward(@Body DcReq request);

    /**
     * 住宿违纪记录修改接口
     */
    @POST("/dcResidenceIllegal/update")
    Observable<DcRsp> updateResidenceIllegalRecord(@Body DcReq request);

    /**
     * 教学资源添加修改接口
     */
    @POST("/dcResources/updateResources")
    Observable<DcRsp> updateResources(@Body DcReq request);

    /**
     * 修改教室接口
     */
    @POST("/dcClassroom/update")
    Observable<DcRsp> updateRoom(@Body DcReq request);

    /**
     * updateSchedule sits with addSchedule, editSchedule and saveSchedule on /dcSchedule.
     */
    @POST("/dcSchedule/update")
    Observable<DcRsp> updateSchedule(@Body DcReq request);

    /**
     * 修改课程章节
     */
    @POST("/dcMyTeachCourse/updateSection")
    Observable<DcRsp> updateSection(@Body DcReq request);

    /**
     * 修改课程小节项
     */
    @POST("dcMyTeachCourse/updateSectionItem")
    Observable<DcRsp> updateSectionItem(@Body DcReq request);

    /**
     * 修改课程小节计划
     */
    @POST("dcMyTeachCourse/updateSectionPlan")
    Observable<DcRsp> updateSectionPlan(@Body DcReq request);

    /**
     * 修改课程小节标签
     */
    @POST("dcMyTeachCourse/updateSectionTab")
    Observable<DcRsp> updateSectionTab(@Body DcReq request);

    /**
     * 修改学生自我分析
     */
    @POST("/dcCareerTutorStu/updateSelfAnalysis")
    Observable<DcRsp> updateSelfAnalysis(@Body DcReq request);

    /**
     * 修改生涯导师设置
     */
    @POST("/dcCareerTutorTeacher/updateSetting")
    Observable<DcRsp> updateSetting(@Body DcReq request);

    /**
     * 修改快捷方式
     */
    @POST("/dcHome/updateShortcutMenu")
    Observable<DcRsp> updateShortcutMenu(@Body DcReq request);

    /**
     * updateSignStatus writes dcDataReport sign state; a retry repeats it.
     */
    @POST("dcDataReport/updateSignStatus")
    Observable<DcRsp> updateSignStatus(@Body DcReq request);

    /**
     * 修改教师排序
     */
    @POST("/dcTeacher/updateSort")
    Observable<DcRsp> updateSort(@Body DcReq request);

    /**
     * 修改基本档案字段修改信息
     */
    @POST("dcStudentInfo/saveDetail")
    Observable<DcRsp> updateStuBaseProfile(@Body DcReq request);

    /**
     * 更新学生班级职务
     */
    @POST("dcClassManage/updateStuClassDuty")
    Observable<DcRsp> updateStuClassDuty(@Body DcReq request);

    /**
     * 学生个别字段修改接口
     */
    @POST("dcStudentTableContent/update")
    Observable<DcRsp> updateStuProfile(@Body DcReq request);

    /**
     * 修改住宿考勤记录
     */
    @POST("/dcResidenceStuAttendance/updateAttendance")
    Observable<DcRsp> updateStuResidenceAttendance(@Body DcReq request);

    /**
     * 课程教学资料-教学视频-更新视频资料接口
     *
     */
    @POST("/dcStudy/updateStudyFile")
    Observable<DcRsp> updateSubjectMaterial(@Body DcReq request);

    /**
     * updateTableTask changes what saveTableTask stores on /dcTableTask.
     */
    @POST("/dcTableTask/update")
    Observable<DcRsp> updateTableTask(@Body DcReq request);

    /**
     * 修改课后任务
     */
    @POST("/dcTask/update")
    Observable<DcRsp> updateTask(@Body DcReq request);

    /**
     * 课后任务修改设置小组
     */
    @POST("/dcTask/updateGroup")
    Observable<DcRsp> updateTaskGroup(@Body DcReq request);

    /**
     * 修改推荐任务
     */
    @POST("/dcCareerTutorTeacher/updateTask")
    Observable<DcRsp> updateTaskRecommend(@Body DcReq request);

    /**
     * 修改课程教师
     */
    @POST("dcMyTeachCourse/updateTeacher")
    Observable<DcRsp> updateTeacher(@Body DcReq request);

    /**
     * 修改教师档案接口
     */
    @POST("dcTeacherTable/saveDetail")
    Observable<DcRsp> updateTeacherBaseProfile(@Body DcReq request);

    /**
     * 单个老师档案字段修改接口
     * 提交老师档案关系表修改数据接口
     */
    @POST("dcTeacherTable/teacherTableUpdate")
    Observable<DcRsp> updateTeacherProfile(@Body DcReq request);

    /**
     * 修改课程教师列表
     */
    @POST("dcMyTeachCourse/updateTeachers")
    Observable<DcRsp> updateTeachers(@Body DcReq request);

    /**
     * 开门宿舍门禁设备临时授权接口
     */
    @POST("/dcDoor/updateTempAuth")
    Observable<DcRsp> updateTempAuth(@Body DcReq request);

    /**
     * 更新考试
     */
    @POST("dcMyTeachCourse/updateTest")
    Observable<DcRsp> updateTest(@Body DcReq request);

    /**
     * 更新考试详情
     */
    @POST("dcMyTeachCourse/updateTestDetail")
    Observable<DcRsp> updateTestDetail(@Body DcReq request);

    /**
     * 更新考试关联
     */
    @POST("dcMyTeachCourse/updateTestMapping")
    Observable<DcRsp> updateTestMapping(@Body DcReq request);

    /**
     * 更新班级视频
     */
    @POST("/dcClassManage/updateVideo")
    Observable<DcRsp> updateVideo(@Body DcReq request);

    /**
     * 更新可填写状态
     */
    @POST("/dcTableTask/updateWriteabled")
    Observable<DcRsp> updateWriteabled(@Body DcReq request);

    /**
     * userTestAnswerList reads /dcOnlineTest; findTestAnswerList is the relative counterpart.
     */
    @POST("/dcOnlineTest/userTestAnswerList")
    Observable<DcRsp> userTestAnswerList(@Body DcReq request);

    /**
     * validateClassStatus checks state on /dcElectives without the edit and update writes.
     */
    @POST("/dcElectives/validateClassStatus")
    Observable<DcRsp> validateClassStatus(@Body DcReq request);

    /**
     * videoList reads /dcClassManage; saveVideo, updateVideo and deleteVideo write there.
     */
    @POST("/dcClassManage/videoList")
    Observable<DcRsp> videoList(@Body DcReq request);

    /**
     * viewAnswer and viewAnswerForStu split dcCourseTest answer views by role.
     */
    @POST("dcCourseTest/viewAnswer")
    Observable<DcRsp> viewAnswer(@Body DcReq request);

    @POST("dcCourseTest/viewAnswerForStu")
    Observable<DcRsp> viewAnswerForStu(@Body DcReq request);

    /**
     * viewAppraise reads dcMyTeachCourse appraisals that appraiseList4Manage lists.
     */
    @POST("dcMyTeachCourse/viewAppraise")
    Observable<DcRsp> viewAppraise(@Body DcReq request);

    /**
     * viewAsset reads /dcAsset/viewAsset, and viewAssetHandover reads /dcAsset/handover/view.
     */
    @POST("/dcAsset/viewAsset")
    Observable<DcRsp> viewAsset(@Body DcReq request);

    @POST("/dcAsset/handover/view")
    Observable<DcRsp> viewAssetHandover(@Body DcReq request);

    /**
     * viewAssocDetail reads dcAssoc; viewOaTable and viewOaTableNew read its forms.
     */
    @POST("dcAssoc/viewAssocDetail")
    Observable<DcRsp> viewAssocDetail(@Body DcReq request);

    /**
     * viewBorrowHistory and viewConsumeHistory read dcStudentFile; findMyBorrowRecord and
     * findMyConsumeRecord read other controllers.
     */
    @POST("dcStudentFile/viewBorrowHistory")
    Observable<DcRsp> viewBorrowHistory(@Body DcReq request);

    @POST("dcStudentFile/viewConsumeHistory")
    Observable<DcRsp> viewConsumeHistory(@Body DcReq request);

    /**
     * 按列表查看上报内容页面
     */
    @POST("/dcDataReport/viewContentHtmlByList")
    Observable<DcRsp> viewContentHtmlByList(@Body DcReq request);

    /**
     * 上报内容填报状态
     */
    @POST("/dcDataReport/viewContentStatus")
    Observable<DcRsp> viewContentStatus(@Body DcReq request);

    /**
     * 上报内容针对部门及楼栋管理员查看列表数据
     */
    @POST("/dcDataReport/viewContentStatusByDutyManager")
    Observable<DcRsp> viewContentStatusByDutyManager(@Body DcReq request);

    /**
     * 学校上报内容填报状态
     */
    @POST("/dcDataReport/viewContentStatusSchool")
    Observable<DcRsp> viewContentStatusSchool(@Body DcReq request);

    @POST("/dcCourseTest/viewCourseTest ")
    Observable<DcRsp> viewCourseTest(@Body DcReq request);


    /**
     * 含易制毒高危等数据列表接口
     */
    @POST("dcDangerousChemical/viewDangerousChemicalTable")
    Observable<DcRsp> viewDangerousChemicalTable(@Body DcReq request);

    /**
     * viewExamInfo and viewSelf are dcExamination reads.
     */
    @POST("dcExamination/viewExamInfo")
    Observable<DcRsp> viewExamInfo(@Body DcReq request);

    /**
     * viewExchange reads /dcExchange/view, and viewExchange4Schedule reads
     * dcExchange/viewExchange.
     */
    @POST("/dcExchange/view")
    Observable<DcRsp> viewExchange(@Body DcReq request);

    /**
     * Relative, unlike viewExchange on the line above, so the two resolve under different parents
     * when the base path is not "/".
     */
    @POST("dcExchange/viewExchange")
    Observable<DcRsp> viewExchange4Schedule(@Body DcReq request);

    /**
     * 查看实验表
     */
    @POST("/dcExperiment/viewExperimentTable")
    Observable<DcRsp> viewExperimentTable(@Body DcReq request);

    /**
     * 查看作业
     */
    @POST("/dcGroups/viewHomework")
    Observable<DcRsp> viewHomework(@Body DcReq request);

    /**
     * 查看作业
     */
    @POST("dcMyStudyCourse/viewHomework")
    Observable<DcRsp> viewHomework4OnlineCourse(@Body DcReq request);

    /**
     * 查看学生作业答案
     */
    @POST("/dcGroups/viewHomeworkAnswer")
    Observable<DcRsp> viewHomeworkAnswer(@Body DcReq request);

    /**
     * 查看学生作业答案
     */
    @POST("dcMyStudyCourse/viewHomeworkAnswer")
    Observable<DcRsp> viewHomeworkAnswer4OnlineCourse(@Body DcReq request);

    /**
     * 学生对作业的答案
     */
    @POST("dcMyTeachCourse/viewHomeworkAnswer")
    Observable<DcRsp> viewHomeworkAnswer4OnlineCourseManage(@Body DcReq request);

    /**
     * 查看学生作业答案
     */
    @POST("dcHomework/viewHomeworkAnswer")
    Observable<DcRsp> viewHomeworkAnswerNew(@Body DcReq request);

    /**
     * 查看作业
     */
    @POST("dcHomework/viewHomework")
    Observable<DcRsp> viewHomeworkNew(@Body DcReq request);

    /**
     * 根据关联类型及ID获取成员列表
     */
    @POST("/dcDataReport/viewMembersByRelateType")
    Observable<DcRsp> viewMembersByRelateType(@Body DcReq request);

    /**
     * viewMySend reads what sendMail sends from dcMailbox.
     */
    @POST("dcMailbox/viewMySend")
    Observable<DcRsp> viewMySend(@Body DcReq request);


    /**
     * viewOaTable and viewOaTableNew are separate dcAssoc routes.
     */
    @POST("dcAssoc/viewOaTable")
    Observable<DcRsp> viewOaTable(@Body DcReq request);

    /**
     * The New variant is its own path; the two never share a route.
     */
    @POST("dcAssoc/viewOaTableNew")
    Observable<DcRsp> viewOaTableNew(@Body DcReq request);

    /**
     * 查看学生计划
     */
    @POST("/dcCareerTutorTeacher/viewStuPlan")
    Observable<DcRsp> viewPlan(@Body DcReq request);

    /**
     * 查看项目详情
     */
    @POST("/dcStudy/viewProjectDetail")
    Observable<DcRsp> viewProjectDetail(@Body DcReq request);

    /**
     * viewProjectDetailForStu is the student counterpart of viewProjectDetail on /dcStudy.
     */
    @POST("/dcStudy/viewProjectDetailForStu")
    Observable<DcRsp> viewProjectDetailForStu(@Body DcReq request);

    /**
     * 查看收件人详情
     */
    @POST("/dcTransceiver/viewReceiverDetail")
    Observable<DcRsp> viewReceiverDetail(@Body DcReq request);

    /**
     * 查看报修表单
     */
    @POST("dcBuildingAsset/viewRepairOaTable")
    Observable<DcRsp> viewRepairOaTable(@Body DcReq request);

    /**
     * 上报内容查看单个上报信息
     */
    @POST("dcDataReport/viewReportContent")
    Observable<DcRsp> viewReportContent(@Body DcReq request);

    /**
     * 上报列表
     */
    @POST("dcDataReport/list")
    Observable<DcRsp> viewReportList(@Body DcReq request);

    /**
     * viewScore4Expert reads what saveScore4Expert and editScore4Expert write on
     * /dcEduExpertScoring.
     */
    @POST("/dcEduExpertScoring/viewScore")
    Observable<DcRsp> viewScore4Expert(@Body DcReq request);

    /**
     * dcExamination/viewSelf takes the student from the DcReq.
     */
    @POST("dcExamination/viewSelf")
    Observable<DcRsp> viewSelf(@Body DcReq request);

    /**
     * 返回原始响应体，不解析为 DcRsp
     */
    @POST("/dcTableRecord/viewSignWord")
    Observable<ResponseBody> viewSignWord(@Body DcReq request);

    /**
     * 查看学生基本档案页面
     */
    @POST("/dcStudentInfo/editDetailHtml")
    Observable<DcRsp> viewStuBaseProfilePrint2(@Body DcReq request);

    /**
     * viewStuDetail reads /dcStudy; the student is named in the DcReq.
     */
    @POST("/dcStudy/viewStuDetail")
    Observable<DcRsp> viewStuDetail(@Body DcReq request);

    /**
     * 查看计划详情
     */
    @POST("/dcCareerTutorTeacher/viewStuPlan")
    Observable<DcRsp> viewStuPlan(@Body DcReq request);

    /**
     * 查看学生住宿登记接口
     */
    @POST("/dcResidenceStu/viewOaTable")
    Observable<DcRsp> viewStuResidenceTable(@Body DcReq request);

    /**
     * viewStuTask reads /dcCareerTutorTeacher; updateTaskRecommend writes tasks there.
     */
    @POST("/dcCareerTutorTeacher/viewStuTask")
    Observable<DcRsp> viewStuTask(@Body DcReq request);


    /**
     * 查看单个提交上报内容
     */
    @POST("/dcDataReport/viewSubmitReportContent")
    Observable<DcRsp> viewSubmitReportContent(@Body DcReq request);

    /**
     * 查看和编辑课后任务
     */
    @POST("/dcTask/edit")
    Observable<DcRsp> viewTask(@Body DcReq request);

    /**
     * viewTeacherBaseProfilePrint and viewTeacherBaseProfilePrint2 read dcTeacher/editMyDetailHtml
     * and editDetailHtml.
     */
    @POST("dcTeacher/editMyDetailHtml")
    Observable<DcRsp> viewTeacherBaseProfilePrint(@Body DcReq request);

    @POST("dcTeacher/editDetailHtml")
    Observable<DcRsp> viewTeacherBaseProfilePrint2(@Body DcReq request);

    /**
     * viewTeacherBusinessProfilePrint reads /dcTeacherTableContent/editContentHtml as HTML in the
     * DcRsp.
     */
    @POST("/dcTeacherTableContent/editContentHtml")
    Observable<DcRsp> viewTeacherBusinessProfilePrint(@Body DcReq request);

    /**
     * 访客记录列表
     */
    @POST("/dcVisitorRecord/list")
    Observable<DcRsp> visitorRecordList(@Body DcReq request);

    /**
     * 查看课程视频
     */
    @POST("/dcVideo/watchVideo")
    Observable<DcRsp> watchVideo(@Body DcReq request);

    /**
     * weeklyChart reads dcTencentCard; getMyTotalCount gives the totals.
     */
    @POST("dcTencentCard/weeklyChart")
    Observable<DcRsp> weeklyChart(@Body DcReq request);

    /**
     * writeQuestionnaire posts to dcQuestionnaire; saveQuestionnaireAnswer stores answers on the
     * same controller.
     */
    @POST("dcQuestionnaire/writeQuestionnaire")
    Observable<DcRsp> writeQuestionnaire(@Body DcReq request);
}
