package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface. Each method sends one POST whose body is
 * the DcReq, serialized by the converter registered on the Retrofit instance. Retrofit rejects a
 * null request before any network call. Returning rx.Observable needs an RxJava 1 call adapter.
 * The request goes out only on subscription, and every new subscription sends it again, so
 * subscribing twice to one update Observable repeats the write. With the standard adapter, a
 * non-2xx status arrives through onError rather than as a DcRsp.
 */
public interface ApiService {

    @POST("dcTask/tableFieldView")
    Observable<DcRsp> taskTableFieldView(@Body DcReq request);

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL. A path without one, like tableFieldView above, is appended to the base URL's path.
     * With a base URL path of /api/, this method reaches /dcTask/taskViewHtml while tableFieldView
     * reaches /api/dcTask/tableFieldView. Adding or removing a slash anywhere in this interface
     * changes the target whenever the base URL has a path.
     */
    @POST("/dcTask/taskViewHtml")
    Observable<DcRsp> taskViewHtml(@Body DcReq request);

    /**
     * Most dcMyTeachCourse paths are relative, but updateCatalog and updateSection start with a
     * slash. Under a base URL with a path, those two leave its prefix while the rest stay under
     * it.
     */
    @POST("dcMyTeachCourse/teacherList")
    Observable<DcRsp> teacherList(@Body DcReq request);

    @POST("/dcViewStuScores/list")
    Observable<DcRsp> teacherQueryStuScoreList(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableAdd")
    Observable<DcRsp> teacherTableAdd(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableAddNew")
    Observable<DcRsp> teacherTableAddNew(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableEdit")
    Observable<DcRsp> teacherTableEdit(@Body DcReq request);

    @POST("dcTeacherTable/teacherTableEditHtml")
    Observable<DcRsp> teacherTableEditHtml(@Body DcReq request);

    /**
     * This path starts with a slash, but viewBorrowHistory and viewConsumeHistory on the same
     * controller do not. All three share a prefix only when the base URL's path is the root.
     */
    @POST("/dcStudentFile/baseInfo")
    Observable<DcRsp> teacherViewStuBaseProfile(@Body DcReq request);

    @POST("/dcStudentFile/baseInfoHtml")
    Observable<DcRsp> teacherViewStuBaseProfilePrint(@Body DcReq request);

    @POST("dcStudentTableContent/editContent")
    Observable<DcRsp> teacherViewStuBusinessProfile(@Body DcReq request);

    @POST("dcStudentTableContent/editContentHtml")
    Observable<DcRsp> teacherViewStuBusinessProfilePrint(@Body DcReq request);

    @POST("dcTemperature/list")
    Observable<DcRsp> temperatureList(@Body DcReq request);

    /**
     * The path names only the controller and ends in a slash, so the request goes to
     * "/dcTemperature/" itself. Dropping the trailing slash produces a different URL.
     */
    @POST("/dcTemperature/")
    Observable<DcRsp> temperatureOption(@Body DcReq request);

    @POST("dcMyTeachCourse/testDetailList")
    Observable<DcRsp> testDetailList(@Body DcReq request);

    /**
     * 所有者课程资源-考试（试卷）分页查询接口
     */
    @POST("dcOnlineTest/testExmList")
    Observable<DcRsp> testExmList(@Body DcReq request);

    @POST("dcMyTeachCourse/testList")
    Observable<DcRsp> testList(@Body DcReq request);

    @POST("dcMailbox/myList")
    Observable<DcRsp> toReplyMailList(@Body DcReq request);

    @POST("dcThemeArticleManage/top")
    Observable<DcRsp> topArticle(@Body DcReq request);

    @POST("dcSealLog/useLoglist")
    Observable<DcRsp> useLoglist(@Body DcReq request);

    /**
     * 取关
     */
    @POST("/dcTableFollow/unfollow")
    Observable<DcRsp> unfollow(@Body DcReq request);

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

    @POST("/dcOnlineTest/userTestAnswerList")
    Observable<DcRsp> userTestAnswerList(@Body DcReq request);

    /**
     * This path starts with a slash, while updateElectivesAttendance under dcElectives is
     * relative. They resolve to different prefixes when the base URL has a path.
     */
    @POST("/dcElectives/validateClassStatus")
    Observable<DcRsp> validateClassStatus(@Body DcReq request);

    @POST("/dcClassManage/videoList")
    Observable<DcRsp> videoList(@Body DcReq request);

    @POST("dcCourseTest/viewAnswer")
    Observable<DcRsp> viewAnswer(@Body DcReq request);

    @POST("dcCourseTest/viewAnswerForStu")
    Observable<DcRsp> viewAnswerForStu(@Body DcReq request);

    @POST("dcMyTeachCourse/viewAppraise")
    Observable<DcRsp> viewAppraise(@Body DcReq request);

    @POST("/dcAsset/viewAsset")
    Observable<DcRsp> viewAsset(@Body DcReq request);

    @POST("/dcAsset/handover/view")
    Observable<DcRsp> viewAssetHandover(@Body DcReq request);

    @POST("dcAssoc/viewAssocDetail")
    Observable<DcRsp> viewAssocDetail(@Body DcReq request);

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

    @POST("dcExamination/viewExamInfo")
    Observable<DcRsp> viewExamInfo(@Body DcReq request);

    @POST("/dcExchange/view")
    Observable<DcRsp> viewExchange(@Body DcReq request);

    /**
     * This path is relative, while viewExchange above is absolute. With a base URL path, the two
     * land under different prefixes even though both name dcExchange.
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

    @POST("dcMailbox/viewMySend")
    Observable<DcRsp> viewMySend(@Body DcReq request);


    @POST("dcAssoc/viewOaTable")
    Observable<DcRsp> viewOaTable(@Body DcReq request);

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

    @POST("/dcEduExpertScoring/viewScore")
    Observable<DcRsp> viewScore4Expert(@Body DcReq request);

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
     * These dcTeacher paths are relative, but updateSort uses "/dcTeacher/updateSort". The forms
     * agree only when the base URL's path is the root.
     */
    @POST("dcTeacher/editMyDetailHtml")
    Observable<DcRsp> viewTeacherBaseProfilePrint(@Body DcReq request);

    @POST("dcTeacher/editDetailHtml")
    Observable<DcRsp> viewTeacherBaseProfilePrint2(@Body DcReq request);

    /**
     * This path starts with a slash, while updateContent on the same dcTeacherTableContent
     * controller is relative. A base URL with a path splits them apart.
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

    @POST("dcTencentCard/weeklyChart")
    Observable<DcRsp> weeklyChart(@Body DcReq request);

    @POST("dcQuestionnaire/writeQuestionnaire")
    Observable<DcRsp> writeQuestionnaire(@Body DcReq request);
}
