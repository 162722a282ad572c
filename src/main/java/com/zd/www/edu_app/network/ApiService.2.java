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
 * 所有接口都放置在这里
 */
public interface ApiService {

    /**
     * Paths that start with "/" resolve from the host root, which drops any path in the base URL.
     * Paths without it, such as "dcQualityPublic", are appended to the base URL's path, and
     * Retrofit requires that base URL to end with "/". Keep each slash as it is. Adding or
     * removing one moves the request whenever the base URL has a path. Each call posts DcReq as
     * the body through the configured converter and reads the reply as DcRsp.
     */
    @POST("/dcEduExpertScoring/dataAutoScoring")
    Observable<DcRsp> dataAutoScoring(@Body DcReq req);

    @POST("/dcDataReport/dataReportContentList")
    Observable<DcRsp> dataReportContentList(@Body DcReq req);

    @POST("dcQualityPublic")
    Observable<DcRsp> dcQualityPublic(@Body DcReq req);

    /**
     * Asset handover calls use a nested "handover/" segment. delete, edit and done all share that
     * prefix.
     */
    @POST("/dcAsset/handover/delete")
    Observable<DcRsp> delAssetHandover(@Body DcReq req);

    @POST("dcAssoc/delAssocRecord")
    Observable<DcRsp> delAssocRecord(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/delCareerStu")
    Observable<DcRsp> delCareerStu(@Body DcReq req);

    @POST("dcMailbox/delEntrust")
    Observable<DcRsp> delEntrust(@Body DcReq req);

    @POST("/dcGroups/delGroupsTask")
    Observable<DcRsp> delGroupsTask(@Body DcReq req);

    @POST("/dcGroups/delHomework")
    Observable<DcRsp> delHomework4Group(@Body DcReq req);

    /**
     * delHomework4Group calls "/dcGroups/delHomework", and this one calls
     * "dcHomework/delHomework". Same action name, different controllers.
     */
    @POST("dcHomework/delHomework")
    Observable<DcRsp> delHomeworkNew(@Body DcReq req);

    @POST("/dcAssoc/delMemberById")
    Observable<DcRsp> delMemberById(@Body DcReq req);

    @POST("/dcDesk/delNotepad")
    Observable<DcRsp> delNotepad(@Body DcReq req);

    /**
     * Other dcAsset entries are rooted with "/", but this one and deleteReceive are relative.
     */
    @POST("dcAsset/delReceiveReply")
    Observable<DcRsp> delReceiveReply(@Body DcReq req);

    @POST("/dcGroups/delReply")
    Observable<DcRsp> delReply(@Body DcReq req);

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

    @POST("dcMyTeachCourse/deleteAppraise")
    Observable<DcRsp> deleteAppraise(@Body DcReq req);

    /**
     * This uses the same path as deleteAppraise, so the two send identical requests. Only the
     * DcReq the caller fills in can make them differ.
     */
    @POST("dcMyTeachCourse/deleteAppraise")
    Observable<DcRsp> deleteAppraise4Manage(@Body DcReq req);

    @POST("/dcStuAttendance/deleteAttendance")
    Observable<DcRsp> deleteAttendance(@Body DcReq req);

    @POST("/dcClassManage/deleteAuth")
    Observable<DcRsp> deleteAuth(@Body DcReq req);

    @POST("/dcStuResidence/deleteAward")
    Observable<DcRsp> deleteAward(@Body DcReq req);

    @POST("/dcTeacherTable/deleteById")
    Observable<DcRsp> deleteById(@Body DcReq req);

    @POST("dcOnlineTest/deleteByIds")
    Observable<DcRsp> deleteByIds(@Body DcReq req);

    /**
     * 删除目录
     */
    @POST("dcMyTeachCourse/deleteCatalog")
    Observable<DcRsp> deleteCatalog(@Body DcReq req);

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
     * Course tests use the separate dcCourseTest controller. The test entries under
     * dcMyTeachCourse call other paths.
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

    @POST("dcTableRecord/deleteDraft")
    Observable<DcRsp> deleteDraft(@Body DcReq req);

    /**
     * The method name does not match the path. Several controllers expose "deleteById", and only
     * the prefix decides which kind of record is removed. Do not merge these methods because their
     * suffix is shared.
     */
    @POST("/dcUserDuty/deleteById")
    Observable<DcRsp> deleteDuty(@Body DcReq req);

    @POST("/dcElectivesManage/deleteById")
    Observable<DcRsp> deleteElectivesApply(@Body DcReq req);

    /**
     * The electives attendance paths mix forms: delete is relative and edit is rooted under
     * "/dcElectives".
     */
    @POST("dcElectives/attendance/delete")
    Observable<DcRsp> deleteElectivesAttendance(@Body DcReq req);

    @POST("/dcExperiment/deleteEquipment")
    Observable<DcRsp> deleteEquipment(@Body DcReq req);

    @POST("/dcOnlineTest/deleteErrorById")
    Observable<DcRsp> deleteErrorById(@Body DcReq req);

    @POST("/dcExchange/delete")
    Observable<DcRsp> deleteExchange(@Body DcReq req);

    /**
     * Managers delete through a separate path from the one deleteExchange uses.
     */
    @POST("/dcExchange/deleteByManager")
    Observable<DcRsp> deleteExchangeByManager(@Body DcReq req);

    @POST("/dcExperiment/deleteExperiment")
    Observable<DcRsp> deleteExperimentSubject(@Body DcReq req);

    /**
     * This is "/dcExperiment/deleteById", which is not the same as deleteDocumentById on the same
     * controller.
     */
    @POST("/dcExperiment/deleteById")
    Observable<DcRsp> deleteExperimentType(@Body DcReq req);

    @POST("dcForum/deleteForumReply")
    Observable<DcRsp> deleteForumReply(@Body DcReq req);

    /**
     * Online course replies are deleted through dcMyStudyCourse, not dcForum, even though the name
     * groups this with deleteForumReply.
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

    @POST("/dcTableTask/deleteHandled")
    Observable<DcRsp> deleteHandled(@Body DcReq req);

    /**
     * 删除作业
     */
    @POST("dcMyTeachCourse/deleteHomeWork")
    Observable<DcRsp> deleteHomeWork(@Body DcReq req);

    @POST("dcAssoc/deleteInactiveById")
    Observable<DcRsp> deleteInactiveById(@Body DcReq req);

    @POST("/dcClassManage/deleteInformation")
    Observable<DcRsp> deleteInformation(@Body DcReq req);

    /**
     * 删除课程介绍
     */
    @POST("dcMyTeachCourse/deleteIntro")
    Observable<DcRsp> deleteIntro(@Body DcReq req);

    @POST("/dcVideo/deleteLogById")
    Observable<DcRsp> deleteLogById(@Body DcReq req);

    @POST("dcMailbox/deleteMailbox")
    Observable<DcRsp> deleteMailbox(@Body DcReq req);

    @POST("dcThemeArticleManage/deleteManage")
    Observable<DcRsp> deleteManage(@Body DcReq req);

    /**
     * The name says material, but the request goes to "/dcSubject/deleteProject".
     */
    @POST("/dcSubject/deleteProject")
    Observable<DcRsp> deleteMaterial(@Body DcReq req);

    @POST("dcMyTeachCourse/deleteMaterials")
    Observable<DcRsp> deleteMaterials(@Body DcReq req);

    /**
     * This is the notice controller's "deleteById". deleteNotice4ClassNotice targets a different
     * controller.
     */
    @POST("/dcNotice/deleteById")
    Observable<DcRsp> deleteNotice(@Body DcReq req);

    @POST("/dcClassManage/deleteNotice")
    Observable<DcRsp> deleteNotice4ClassNotice(@Body DcReq req);

    @POST("/dcClassManage/deletePersonalHonor")
    Observable<DcRsp> deletePersonalHonor(@Body DcReq req);

    /**
     * Physical health paths are nested, like "inputAuth/delete" and "score/edit". They must keep
     * the nested segment intact.
     */
    @POST("dcStudentPhysicalHealth/inputAuth/delete")
    Observable<DcRsp> deletePhysicalInputAuth(@Body DcReq req);

    @POST("/dcCareerTutorStu/deletePlan")
    Observable<DcRsp> deletePlan(@Body DcReq req);

    @POST("/dcStudy/deleteProjectById")
    Observable<DcRsp> deleteProjectById(@Body DcReq req);

    @POST("dcAssetInventory/deletePublish")
    Observable<DcRsp> deletePublish4AssetCheck(@Body DcReq req);

    @POST("dcAsset/deleteReceive")
    Observable<DcRsp> deleteReceive(@Body DcReq req);

    @POST("/dcTransceiver/deleteReceiver")
    Observable<DcRsp> deleteReceiver(@Body DcReq req);

    @POST("dcMailbox/deleteReply")
    Observable<DcRsp> deleteReply(@Body DcReq req);

    /**
     * This calls "/dcResidence/deleteById". deleteResidenceAward and deleteResidenceIllegalRecord
     * call their own controllers' "delete".
     */
    @POST("/dcResidence/deleteById")
    Observable<DcRsp> deleteResidence(@Body DcReq req);

    @POST("/dcResidenceAward/delete")
    Observable<DcRsp> deleteResidenceAward(@Body DcReq req);

    @POST("/dcResidenceIllegal/delete")
    Observable<DcRsp> deleteResidenceIllegalRecord(@Body DcReq req);

    @POST("/dcResources/deleteResources")
    Observable<DcRsp> deleteResources(@Body DcReq req);

    @POST("/dcSchedule/delete")
    Observable<DcRsp> deleteSchedule(@Body DcReq req);

    @POST("/dcTransceiver/deleteSend")
    Observable<DcRsp> deleteSend(@Body DcReq req);

    @POST("/dcCareerTutorTeacher/deleteSetting")
    Observable<DcRsp> deleteSetting(@Body DcReq req);

    /**
     * The method name says profile record, but the path is the student table content controller's
     * "deleteById".
     */
    @POST("/dcStudentTableContent/deleteById")
    Observable<DcRsp> deleteStuProfileRecord(@Body DcReq req);

    @POST("/dcResidenceStuAttendance/deleteAttendance")
    Observable<DcRsp> deleteStuResidenceAttendance(@Body DcReq req);

    /**
     * The name says subject material, but the request goes to "/dcStudy/deleteStudyFile".
     */
    @POST("/dcStudy/deleteStudyFile")
    Observable<DcRsp> deleteSubjectMaterial(@Body DcReq req);

    /**
     * The table task controller's "deleteById" removes the task itself. deleteHandled and
     * deleteWriteabled call separate paths.
     */
    @POST("/dcTableTask/deleteById")
    Observable<DcRsp> deleteTableTask(@Body DcReq req);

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

    @POST("/dcDataReport/deleteUnderRelateUser")
    Observable<DcRsp> deleteUnderRelateUser(@Body DcReq req);

    @POST("dcStudentFile/deleteUserSignById")
    Observable<DcRsp> deleteUserSignById(@Body DcReq req);

    @POST("/dcClassManage/deleteVideo")
    Observable<DcRsp> deleteVideo(@Body DcReq req);

    @POST("/dcTableTask/deleteWriteabled")
    Observable<DcRsp> deleteWriteabled(@Body DcReq req);

    @POST("/dcUserSearchByDuty/deptDutyList")
    Observable<DcRsp> deptDutyList(@Body DcReq req);

    /**
     * Unlike the other dcDataReport entries, this path has no leading slash. It only reaches the
     * same controller when the base URL has no path.
     */
    @POST("dcDataReport/deskDataReportEnum")
    Observable<DcRsp> deskDataReportEnum(@Body DcReq req);

    @POST("dcMyStudyCourse/discussionList")
    Observable<DcRsp> discussionList(@Body DcReq req);

    /**
     * The manage variant goes to dcMyTeachCourse, while discussionList goes to dcMyStudyCourse.
     * The paths differ only by that prefix.
     */
    @POST("dcMyTeachCourse/discussionList")
    Observable<DcRsp> discussionList4Manage(@Body DcReq req);

    @POST("dcAsset/doCheckedReceive")
    Observable<DcRsp> doCheckedReceive(@Body DcReq req);

    @POST("dcLogin/doLogin")
    Observable<DcRsp> doLogin(@Body DcReq req);

    /**
     * doLogin's path is relative and this one's is rooted. With a base URL that has a path, the
     * two login calls land under different prefixes.
     */
    @POST("/dcLogin/doLoginEncrypt")
    Observable<DcRsp> doLoginEncrypt(@Body DcReq req);

    @POST("/dcExperiment/documentList")
    Observable<DcRsp> documentList(@Body DcReq req);

    @POST("/dcAsset/handover/doneAssetHandover")
    Observable<DcRsp> doneAssetHandover(@Body DcReq req);

    @POST("dcDoor/doorRecordStats")
    Observable<DcRsp> doorRecordStats(@Body DcReq req);

    @POST("/dcEduExpertScoring/download")
    Observable<DcRsp> download4Expert(@Body DcReq req);

    /** 按完整地址下载文件 **/
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @POST("dcMyStudyCourse/dropCourseClass")
    Observable<DcRsp> dropCourseClass(@Body DcReq req);

    @POST("dcTableRecord/duplicateList")
    Observable<DcRsp> duplicateList(@Body DcReq req);

    @POST("dcTableRecord/duplicateReadNew")
    Observable<DcRsp> duplicateReadNew(@Body DcReq req);

    @POST("/dcClassManage/editAlbum")
    Observable<DcRsp> editAlbum(@Body DcReq req);

    @POST("dcAsset/editAlteration")
    Observable<DcRsp> editAlteration(@Body DcReq req);

    @POST("dcMyStudyCourse/editAppraise")
    Observable<DcRsp> editAppraise(@Body DcReq req);

    @POST("/dcAsset/handover/edit")
    Observable<DcRsp> editAssetHandover(@Body DcReq req);

    @POST("/dcAssoc/editAssocSetting")
    Observable<DcRsp> editAssocSetting(@Body DcReq req);

    @POST("/dcStuAttendance/editAttendance")
    Observable<DcRsp> editAttendance(@Body DcReq req);

    @POST("/dcElectives/editClassStatus")
    Observable<DcRsp> editClassStatus(@Body DcReq req);

    @POST("/dcTeacherTableContent/editContent")
    Observable<DcRsp> editContent(@Body DcReq req);

    @POST("dcDataReport/editContent")
    Observable<DcRsp> editContent4Report(@Body DcReq req);

    @POST("/dcMyTeachCourse/editCourse")
    Observable<DcRsp> editCourse(@Body DcReq req);

    @POST("dcCourseTest/edit")
    Observable<DcRsp> editCourseTest(@Body DcReq req);

    /**
     * 编辑讨论记录
     */
    @POST("dcMyTeachCourse/editDiscussion")
    Observable<DcRsp> editDiscussion(@Body DcReq req);

    /**
     * This uses the same path as editDiscussion. Any difference between the two comes only from
     * the DcReq passed in.
     */
    @POST("dcMyTeachCourse/editDiscussion")
    Observable<DcRsp> editDiscussion4Manage(@Body DcReq req);

    @POST("/dcUserDuty/edit")
    Observable<DcRsp> editDuty(@Body DcReq req);

    @POST("/dcElectives/attendance/edit")
    Observable<DcRsp> editElectivesAttendance(@Body DcReq req);

    @POST("/dcExperiment/editExperimentRecordContent")
    Observable<DcRsp> editExperimentRecordContent(@Body DcReq req);

    @POST("/dcTask/editFile")
    Observable<DcRsp> editFile(@Body DcReq req);

    @POST("/dcGroup/editGroup")
    Observable<DcRsp> editGroup(@Body DcReq req);

    @POST("/dcTask/editGroupFile")
    Observable<DcRsp> editGroupFile(@Body DcReq req);

    @POST("/dcTableTask/editHandled")
    Observable<DcRsp> editHandled(@Body DcReq req);

    @POST("/dcHomework/editHomework")
    Observable<DcRsp> editHomework(@Body DcReq req);

    /**
     * 编辑作业
     */
    @POST("dcMyTeachCourse/editHomeWork")
    Observable<DcRsp> editHomework4OnlineCourseManage(@Body DcReq req);

    /**
     * editHomework uses "/dcHomework/..." while this uses "dcHomework/...". Both resolve to the
     * same place only when the base URL has no path.
     */
    @POST("dcHomework/editHomeworkAnswer")
    Observable<DcRsp> editHomeworkAnswer(@Body DcReq req);

    @POST("dcMyStudyCourse/editHomeworkAnswer")
    Observable<DcRsp> editHomeworkAnswer4OnlineCourse(@Body DcReq req);

    @POST("dcMyTeachCourse/editMaterials")
    Observable<DcRsp> editMaterials(@Body DcReq req);

    @POST("dcAssoc/editMemberDuty")
    Observable<DcRsp> editMemberDuty(@Body DcReq req);

    /**
     * This edits the signed-in user's own profile, going by the "editMyDetail" path, unlike
     * editOtherTeacherBaseProfile.
     */
    @POST("dcTeacher/editMyDetail")
    Observable<DcRsp> editMyBaseProfile(@Body DcReq req);

    /**
     * Editing another teacher's base profile posts to "editDetailNew". editTeacherDetail posts to
     * "editDetail" on the same controller, so keep the two apart.
     */
    @POST("dcTeacher/editDetailNew")
    Observable<DcRsp> editOtherTeacherBaseProfile(@Body DcReq req);

    @POST("/dcClassManage/editPicture")
    Observable<DcRsp> editPicture(@Body DcReq req);

    @POST("dcAssetInventory/editPublish")
    Observable<DcRsp> editPublish4AssetCheck(@Body DcReq req);

    @POST("/dcTableRecord/editQuoteTaskNew")
    Observable<DcRsp> editQuoteTaskNew(@Body DcReq req);

    @POST("dcMailbox/editReply")
    Observable<DcRsp> editReply(@Body DcReq req);

    @POST("/dcSchedule/edit")
    Observable<DcRsp> editSchedule(@Body DcReq req);

    @POST("/dcEduExpertScoring/editScoring")
    Observable<DcRsp> editScore4Expert(@Body DcReq req);

    @POST("dcMyTeachCourse/editSectionItem")
    Observable<DcRsp> editSectionItem(@Body DcReq req);

    @POST("dcHome/editShortcutMenus")
    Observable<DcRsp> editShortcutMenus(@Body DcReq req);

    @POST("/dcClassManage/editStuClassDuty")
    Observable<DcRsp> editStuClassDuty(@Body DcReq req);

    @POST("dcStudentPhysicalHealth/score/edit")
    Observable<DcRsp> editStuPhysicalScore(@Body DcReq req);

    @POST("dcStudentTableContent/edit")
    Observable<DcRsp> editStuProfile(@Body DcReq req);

    @POST("dcStudentTableContent/editHtml")
    Observable<DcRsp> editStuProfileHtml(@Body DcReq req);

    @POST("/dcResidenceStuAttendance/editAttendance")
    Observable<DcRsp> editStuResidenceAttendance(@Body DcReq req);

    @POST("/dcTableRecord/editTaskContent")
    Observable<DcRsp> editTaskContent(@Body DcReq req);

    @POST("/dcTask/editGroup")
    Observable<DcRsp> editTaskGroup(@Body DcReq req);

    @POST("dcTableRecord/editTaskHandle")
    Observable<DcRsp> editTaskHandle(@Body DcReq req);

    @POST("dcTableRecord/editTaskNew")
    Observable<DcRsp> editTaskNew(@Body DcReq req);

    @POST("dcTeacherTable/editTaskNewFromTable")
    Observable<DcRsp> editTaskNewFromTable(@Body DcReq req);

    @POST("dcTableRecord/editTaskQuery")
    Observable<DcRsp> editTaskQuery(@Body DcReq req);

    @POST("dcTableRecord/editTaskQueryNew")
    Observable<DcRsp> editTaskQueryNew(@Body DcReq req);

    @POST("dcTeacher/editDetail")
    Observable<DcRsp> editTeacherDetail(@Body DcReq req);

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

    @POST("/dcUser/editUserPicture")
    Observable<DcRsp> editUserPicture(@Body DcReq req);

    @POST("/dcClassManage/editVideo")
    Observable<DcRsp> editVideo(@Body DcReq req);

    @POST("/dcTableTask/editWriteabled")
    Observable<DcRsp> editWriteabled(@Body DcReq req);

    @POST("dcElectives/attendance/stuList")
    Observable<DcRsp> electivesAttendanceStuList(@Body DcReq req);

    @POST("/dcElectives/forumList")
    Observable<DcRsp> electivesForumList(@Body DcReq req);

    @POST("dcElectives/statistics/list")
    Observable<DcRsp> electivesStatisticsList(@Body DcReq req);

    @POST("dcQualityData/enterList")
    Observable<DcRsp> enterList(@Body DcReq req);

    @POST("dcMailbox/entrust")
    Observable<DcRsp> entrust(@Body DcReq req);
}
