package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoints of the backend. Each method posts a request body and returns an
 * observable response, covering quality data, scheduling, messages, residence management,
 * homework, courses, assets and other features.
 */
public interface ApiService {
    /**
     * Every method returns an rx.Observable, so the Retrofit instance needs an RxJava 1 call
     * adapter. The POST is sent on subscription, and each new subscription sends it again, which
     * matters for the save endpoints. This path has no leading slash, so Retrofit appends it after
     * the base URL's own path. Retrofit requires that base URL to end in "/".
     */
    @POST("dcQualityData/qualityViewPublishQuery")
    Observable<DcRsp> qualityViewPublishQuery(@Body DcReq dcReq);
    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path the
     * base URL carries. Adding or removing the slash changes the target URL whenever the base URL
     * has a path.
     */
    @POST("/dcQualityData/qualityViewStuHtml")
    Observable<DcRsp> qualityViewStuHtml(@Body DcReq dcReq);
    @POST("/dcQualityData/qualityViewTableStu")
    Observable<DcRsp> qualityViewTableStu(@Body DcReq dcReq);
    /**
     * This posts to stuClassSchedule. The other dcArrangeNew schedule calls are queryMySchedule
     * (teacherClassSchedule), queryScheduleNew (findClassSchedule) and queryTeacherArrangeNew
     * (searchTeacherClassSchedule).
     */
    @POST("dcArrangeNew/stuClassSchedule")
    Observable<DcRsp> queryArrangeStudent(@Body DcReq dcReq);
    // 获取质控数据列表
    @POST("dcQualityData/queryList")
    Observable<DcRsp> queryList(@Body DcReq dcReq);
    /**
     * Java cannot hold two methods with the same name and parameter type. Endpoints that share a
     * last segment, like queryList here under dcAssetInventory, therefore get a suffix on the
     * method name.
     */
    @POST("dcAssetInventory/queryList")
    Observable<DcRsp> queryList4AssetCheck(@Body DcReq dcReq);
    // 获取我的课表List
    @POST("dcArrangeNew/teacherClassSchedule")
    Observable<DcRsp> queryMySchedule(@Body DcReq dcReq);
    @POST("/dcArrangeNew/queryNoLessonsTeacher")
    Observable<DcRsp> queryNoLessonsTeacher(@Body DcReq dcReq);
    @POST("/dcVideo/queryScheduleByLessons")
    Observable<DcRsp> queryScheduleByLessons(@Body DcReq dcReq);
    @POST("/dcVideo/queryScheduleByLessonsTab")
    Observable<DcRsp> queryScheduleByLessonsTab(@Body DcReq dcReq);
    @POST("dcArrangeNew/findClassSchedule")
    Observable<DcRsp> queryScheduleNew(@Body DcReq dcReq);
    @POST("dcArrangeNew/searchTeacherClassSchedule")
    Observable<DcRsp> queryTeacherArrangeNew(@Body DcReq dcReq);
    @POST("/dcTask/questionnaireEnter")
    Observable<DcRsp> questionnaireEnter(@Body DcReq dcReq);
    @POST("/dcTask/questionnaireView")
    Observable<DcRsp> questionnaireView(@Body DcReq dcReq);
    /**
     * This has the same last segment as questionnaireView but sits under dcEduExpertScoring, the
     * same controller as saveScore4Expert.
     */
    @POST("/dcEduExpertScoring/questionnaireView")
    Observable<DcRsp> questionnaireView4Expert(@Body DcReq dcReq);
    @POST("dcMessage/read")
    Observable<DcRsp> read(@Body DcReq dcReq);
    /**
     * This is a separate endpoint from read, with the same request and response types.
     */
    @POST("dcMessage/read4Push")
    Observable<DcRsp> read4Push(@Body DcReq dcReq);
    // 全部已阅
    @POST("dcMessage/readAll")
    Observable<DcRsp> readAll(@Body DcReq dcReq);
    @POST("dcAsset/receiveReplyList")
    Observable<DcRsp> receiveReplyList(@Body DcReq dcReq);
    @POST("/dcTransceiver/receiverList")
    Observable<DcRsp> receiverList(@Body DcReq dcReq);
    @POST("/dcTransceiver/receiverView")
    Observable<DcRsp> receiverView(@Body DcReq dcReq);
    /**
     * This posts to dcGroups. recommendHomeworkAnswerNew posts to dcHomework. saveHomeworkAnswer
     * and saveHomeworkAnswerNew split the same way.
     */
    @POST("/dcGroups/recommendHomeworkAnswer")
    Observable<DcRsp> recommendHomeworkAnswer(@Body DcReq dcReq);
    @POST("dcHomework/recommendHomeworkAnswer")
    Observable<DcRsp> recommendHomeworkAnswerNew(@Body DcReq dcReq);
    @POST("dcQualityData/recordBatchSave")
    Observable<DcRsp> recordBatchSave(@Body DcReq dcReq);
    // 查看数据上报详情
    @POST("/dcDataReport/recordContentIndex")
    Observable<DcRsp> recordContentIndex(@Body DcReq dcReq);
    @POST("dcQualityData/recordDel")
    Observable<DcRsp> recordDel(@Body DcReq dcReq);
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
    @POST("/dcAsset/repairAssetByAlterationId")
    Observable<DcRsp> repairAssetByAlterationId(@Body DcReq dcReq);
    @POST("dcMyCharge/repay")
    Observable<DcRsp> repay(@Body DcReq dcReq);
    @POST("dcMailbox/reply")
    Observable<DcRsp> replyMail(@Body DcReq dcReq);
    /**
     * Three endpoints share this last segment: dcGroups here, dcMyTeachCourse for the
     * 4OnlineCourse method and dcHomework for the New method.
     */
    @POST("/dcGroups/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswer(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswer4OnlineCourse(@Body DcReq dcReq);
    @POST("/dcHomework/repulseHomeworkAnswer")
    Observable<DcRsp> repulseHomeworkAnswerNew(@Body DcReq dcReq);
    @POST("/dcManageStudy/reset")
    Observable<DcRsp> resetStudy(@Body DcReq dcReq);
    @POST("/dcClassManage/residenceAttendanceList")
    Observable<DcRsp> residenceAttendanceList(@Body DcReq dcReq);
    @POST("dcResidenceAudit/list")
    Observable<DcRsp> residenceAuditList(@Body DcReq dcReq);
    @POST("/dcClassManage/residenceAwardList")
    Observable<DcRsp> residenceAwardList(@Body DcReq dcReq);
    @POST("/dcResidenceAward/listForAudit")
    Observable<DcRsp> residenceAwardListForAudit(@Body DcReq dcReq);
    @POST("/dcResidenceAward/listForTeacher")
    Observable<DcRsp> residenceAwardListForTeacher(@Body DcReq dcReq);
    @POST("/dcResidenceIllegal/list")
    Observable<DcRsp> residenceIllegalList(@Body DcReq dcReq);
    @POST("/dcClassManage/residenceIllegalList")
    Observable<DcRsp> residenceIllegalList4MyClass(@Body DcReq dcReq);
    @POST("/dcResidenceStuAttendance/list")
    Observable<DcRsp> residenceList(@Body DcReq dcReq);
    @POST("/dcResidenceStuAttendance/residenceStuList")
    Observable<DcRsp> residenceStuList(@Body DcReq dcReq);
    /**
     * The method name does not follow the path; this posts to dcMyStudyCourse/list.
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
    @POST("/dcClassManage/saveAlbum")
    Observable<DcRsp> saveAlbum(@Body DcReq dcReq);
    @POST("/dcCareerTutorStu/saveAnswer")
    Observable<DcRsp> saveAnswer(@Body DcReq dcReq);
    // 保存资源评分
    @POST("dcMyStudyCourse/saveAppraise")
    Observable<DcRsp> saveAppraise(@Body DcReq dcReq);
    // 保存危化品资产
    @POST("dcDangerousChemical/saveAsset")
    Observable<DcRsp> saveAsset4Danger(@Body DcReq dcReq);
    /**
     * The method name and path differ; this posts to updateAlteration, not a save path.
     */
    @POST("/dcAsset/updateAlteration")
    Observable<DcRsp> saveAssetAlteration(@Body DcReq dcReq);
    /**
     * The path has two segments under dcAsset. selAssetForManage uses the same handover prefix.
     */
    @POST("/dcAsset/handover/save")
    Observable<DcRsp> saveAssetHandover(@Body DcReq dcReq);
    @POST("/dcAssoc/saveAssocSetting")
    Observable<DcRsp> saveAssocSetting(@Body DcReq dcReq);
    @POST("/dcStuAttendance/saveAttendance")
    Observable<DcRsp> saveAttendance(@Body DcReq dcReq);
    @POST("/dcClassManage/saveAuth")
    Observable<DcRsp> saveAuth(@Body DcReq dcReq);
    // 奖惩记录新增
    @POST("/dcStuResidence/saveAward")
    Observable<DcRsp> saveAward(@Body DcReq dcReq);
    // 保存目录
    @POST("dcMyTeachCourse/saveCatalog")
    Observable<DcRsp> saveCatalog(@Body DcReq dcReq);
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
    @POST("/dcMyTeachCourse/saveCourse")
    Observable<DcRsp> saveCourse(@Body DcReq dcReq);
    /**
     * The dcCourseTest endpoints are separate from saveTest, saveTestDetail and saveTestMappings
     * under dcMyTeachCourse.
     */
    @POST("dcCourseTest/save")
    Observable<DcRsp> saveCourseTest(@Body DcReq dcReq);
    @POST("dcCourseTest/saveAnswer")
    Observable<DcRsp> saveCourseTestAnswer(@Body DcReq dcReq);
    @POST("dcTableRecord/saveDefaultSign")
    Observable<DcRsp> saveDefaultSign(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/saveDiscussion")
    Observable<DcRsp> saveDiscussion(@Body DcReq dcReq);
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
    @POST("/dcExperiment/saveEquipment")
    Observable<DcRsp> saveEquipment(@Body DcReq dcReq);
    // 保存改选
    @POST("/dcExchange/save")
    Observable<DcRsp> saveExchange(@Body DcReq dcReq);
    @POST("/dcExperiment/saveExperiment")
    Observable<DcRsp> saveExperimentSubject(@Body DcReq dcReq);
    @POST("/dcExperiment/saveExperimentType")
    Observable<DcRsp> saveExperimentType(@Body DcReq dcReq);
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
    @POST("dcMyTeachCourse/saveFromMyHomework")
    Observable<DcRsp> saveFromMyHomework(@Body DcReq dcReq);
    // 保存分组
    @POST("/dcGroup/saveGroup")
    Observable<DcRsp> saveGroup(@Body DcReq dcReq);
    @POST("/dcTask/saveGroupFile")
    Observable<DcRsp> saveGroupFile(@Body DcReq dcReq);
    // 保存教师
    @POST("dcMyTeachCourse/saveGroupTeacher")
    Observable<DcRsp> saveGroupTeacher(@Body DcReq dcReq);
    // 共享资源添加作业
    @POST("/dcGroups/saveHomework")
    Observable<DcRsp> saveHomework(@Body DcReq dcReq);
    /**
     * The path keeps the capital W in saveHomeWork exactly as written, and Retrofit sends it
     * unchanged. The other homework saves spell it saveHomework.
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
     * This posts to dcNotice. The class-notice variant below posts to dcClassManage, with the same
     * request type.
     */
    @POST("/dcNotice/save")
    Observable<DcRsp> saveNotice(@Body DcReq dcReq);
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
     * This sits beside saveClassHonor under dcClassManage, and each posts to its own endpoint.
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
    @POST("/dcSchedule/save")
    Observable<DcRsp> saveSchedule(@Body DcReq dcReq);
    // 保存专家打分
    @POST("/dcEduExpertScoring/saveScore")
    Observable<DcRsp> saveScore4Expert(@Body DcReq dcReq);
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
     * saveSection, saveSectionPlan, saveSectionTab and the saveSectionItem variants are separate
     * dcMyTeachCourse endpoints. Each call saves only what its own path covers.
     */
    @POST("dcMyTeachCourse/saveSectionPlan")
    Observable<DcRsp> saveSectionPlan(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/saveSectionTab")
    Observable<DcRsp> saveSectionTab(@Body DcReq dcReq);
    @POST("/dcCareerTutorTeacher/saveSetting")
    Observable<DcRsp> saveSetting(@Body DcReq dcReq);
    @POST("/dcResidenceStuAttendance/saveAttendance")
    Observable<DcRsp> saveStuAttendance(@Body DcReq dcReq);
    /**
     * The method name does not follow the path; this posts to dcStudentTableContent/save.
     * saveTeacherProfile posts to dcTeacherTable/teacherTableSave.
     */
    @POST("/dcStudentTableContent/save")
    Observable<DcRsp> saveStuProfile(@Body DcReq dcReq);
    /**
     * The method name does not follow the path; this posts to saveStudyFile under dcStudy.
     */
    @POST("/dcStudy/saveStudyFile")
    Observable<DcRsp> saveSubjectMaterial(@Body DcReq dcReq);
    @POST("/dcTableTask/save")
    Observable<DcRsp> saveTableTask(@Body DcReq dcReq);
    @POST("/dcGroups/saveTask")
    Observable<DcRsp> saveTask(@Body DcReq dcReq);
    /**
     * saveTaskGroup maps to /dcTask/saveGroup and saveTaskInput maps to /dcTask/save.
     * saveGroupFile and saveFile live under the same controller, so check the path before reusing
     * a method.
     */
    @POST("/dcTask/saveGroup")
    Observable<DcRsp> saveTaskGroup(@Body DcReq dcReq);
    @POST("/dcTask/save")
    Observable<DcRsp> saveTaskInput(@Body DcReq dcReq);
    /**
     * This posts to dcTableRecord, the same controller as retain and saveDefaultSign.
     */
    @POST("dcTableRecord/saveTaskNewAsDraft")
    Observable<DcRsp> saveTaskNewAsDraft(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/saveTeacher")
    Observable<DcRsp> saveTeacher(@Body DcReq dcReq);
    /**
     * The method name does not follow the path; this posts to teacherTableSave.
     */
    @POST("dcTeacherTable/teacherTableSave")
    Observable<DcRsp> saveTeacherProfile(@Body DcReq dcReq);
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
    @POST("/dcDataReport/saveUnderRelateUser")
    Observable<DcRsp> saveUnderRelateUser(@Body DcReq dcReq);
    @POST("/dcUserRole/saveUserRole")
    Observable<DcRsp> saveUserRole(@Body DcReq dcReq);
    // 班级档案档案中心班级视频编辑
    @POST("/dcClassManage/saveVideo")
    Observable<DcRsp> saveVideo(@Body DcReq dcReq);
    /**
     * The method keeps its snake-case name and posts to dcArrangeNew/saveStudentPlan.
     */
    @POST("dcArrangeNew/saveStudentPlan")
    Observable<DcRsp> save_student_select_new(@Body DcReq dcReq);
    @POST("/dcAsset/scanCodeReceive")
    Observable<DcRsp> scanCodeReceive(@Body DcReq dcReq);
    /**
     * The path has three segments under dcStudentPhysicalHealth, like the score and inputAuth
     * saveOrUpdate calls.
     */
    @POST("dcStudentPhysicalHealth/statistics/scoreRank")
    Observable<DcRsp> scoreRank(@Body DcReq dcReq);
    @POST("/dcScore/scoresStatisticsPopup")
    Observable<DcRsp> scoresStatisticsPopup(@Body DcReq dcReq);
    @POST("dcSealApplyManage/list")
    Observable<DcRsp> sealApplyList(@Body DcReq dcReq);
    @POST("dcExamination/searchExaminationPopup")
    Observable<DcRsp> searchExaminationPopup(@Body DcReq dcReq);
    @POST("/dcArea/selArea")
    Observable<DcRsp> selArea(@Body DcReq dcReq);
    @POST("/dcExperiment/selAsset")
    Observable<DcRsp> selAsset(@Body DcReq dcReq);
    @POST("/dcAsset/handover/selAssetForManage")
    Observable<DcRsp> selAssetForManage(@Body DcReq dcReq);
    @POST("/dcExperiment/selAssetType")
    Observable<DcRsp> selAssetType(@Body DcReq dcReq);
    @POST("dcDangerousChemical/selAssetTypeWithDangerousMaterialType")
    Observable<DcRsp> selAssetTypeWithDangerousMaterialType(@Body DcReq dcReq);
    @POST("/dcCourse/selBelongType")
    Observable<DcRsp> selBelongType(@Body DcReq dcReq);
    @POST("dcBuilding/selBuilding")
    Observable<DcRsp> selBuilding(@Body DcReq dcReq);
    @POST("dcClass/selByGradeId")
    Observable<DcRsp> selByGradeId(@Body DcReq dcReq);
    @POST("dcExperiment/selByMultiAreaIdAndTypeId")
    Observable<DcRsp> selByMultiAreaIdAndTypeId(@Body DcReq dcReq);
    @POST("/dcExperiment/selByTypeId")
    Observable<DcRsp> selByTypeId(@Body DcReq dcReq);
    @POST("dcClassroom/selClassroom")
    Observable<DcRsp> selClassroom(@Body DcReq dcReq);
    /**
     * This is a separate endpoint from selClassroom with the same request and response types.
     */
    @POST("dcClassroom/selClassroomNew")
    Observable<DcRsp> selClassroomNew(@Body DcReq dcReq);
    @POST("dcCourse/selCourse")
    Observable<DcRsp> selCourse(@Body DcReq dcReq);
    @POST("dcMyTeachCourse/selCourseClass")
    Observable<DcRsp> selCourseClass(@Body DcReq dcReq);
    @POST("/dcCourse/selCourseModule")
    Observable<DcRsp> selCourseModule(@Body DcReq dcReq);

}
