package com.zd.www.edu_app.network;

import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * <p>
 * api接口
 * url为域名后的资源目录
 */
public interface ApiService {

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

}
