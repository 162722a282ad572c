/*
 * Maps a menu function name to the screen that handles it and opens that screen. handleJump reads
 * the logged-in user's type from the shared ConstantsData.loginData and prepares one Intent. A
 * string switch then gives that Intent an explicit target Activity, plus any extras that pick a
 * mode, title or data set, and starts it from the supplied Context. Several names share a target
 * and differ only in extras, and one name picks its target from the user type. A name with no
 * matching case launches nothing, and jumpByFunId takes a numeric id but starts no screen.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.Intent;

import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.activity.asset.AssetHandoverManageActivity;
import com.zd.www.edu_app.activity.asset.AssetLendManageActivity;
import com.zd.www.edu_app.activity.asset.AssetQueryActivity;
import com.zd.www.edu_app.activity.asset.AssetUseActivity;
import com.zd.www.edu_app.activity.asset.AssetUseManageActivity;
import com.zd.www.edu_app.activity.asset.BuildingAssetQueryActivity;
import com.zd.www.edu_app.activity.asset.MyAssetInventoryActivity;
import com.zd.www.edu_app.activity.assignment.AssignmentListActivity;
import com.zd.www.edu_app.activity.association.AssocManageActivity;
import com.zd.www.edu_app.activity.association.MyGuideAssocActivity;
import com.zd.www.edu_app.activity.association.MyJoinedAssocActivity;
import com.zd.www.edu_app.activity.attendance.AttendanceMangeActivity;
import com.zd.www.edu_app.activity.attendance.MyAttendanceActivity;
import com.zd.www.edu_app.activity.career.CareerPlanActivity;
import com.zd.www.edu_app.activity.course_exchange.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.course_test.CourseTestList4StuActivity;
import com.zd.www.edu_app.activity.course_test.CourseTestManageActivity;
import com.zd.www.edu_app.activity.data_report.DataReportManageActivity;
import com.zd.www.edu_app.activity.data_report.DataReportViewActivity;
import com.zd.www.edu_app.activity.discuss.DiscussListActivity;
import com.zd.www.edu_app.activity.door.DoorManageActivity;
import com.zd.www.edu_app.activity.duty.DepartmentDutyManageActivity;
import com.zd.www.edu_app.activity.duty.DepartmentDutyViewActivity;
import com.zd.www.edu_app.activity.duty.TeacherStuDutyQueryActivity;
import com.zd.www.edu_app.activity.edu_message.EduMessageReceiveActivity;
import com.zd.www.edu_app.activity.edu_message.EduMessageSendManageActivity;
import com.zd.www.edu_app.activity.exam.MyExamRoomArrangeActivity;
import com.zd.www.edu_app.activity.exam.MyMonitorTaskActivity;
import com.zd.www.edu_app.activity.experiment.DangerManageActivity;
import com.zd.www.edu_app.activity.experiment.ExperimentRecordActivity;
import com.zd.www.edu_app.activity.goods.GoodsManageActivity;
import com.zd.www.edu_app.activity.goods.GoodsReceiveListActivity;
import com.zd.www.edu_app.activity.grade_work.GradeWorkManageActivity;
import com.zd.www.edu_app.activity.grade_work.GradeWorkViewActivity;
import com.zd.www.edu_app.activity.group.GroupManageActivity;
import com.zd.www.edu_app.activity.homework.HomeworkListActivity;
import com.zd.www.edu_app.activity.homework.HomeworkStatActivity;
import com.zd.www.edu_app.activity.mail.MailBoxManageActivity;
import com.zd.www.edu_app.activity.mail.MailListActivity;
import com.zd.www.edu_app.activity.mail.PrincipalMailActivity;
import com.zd.www.edu_app.activity.mail.ToReplyMailListActivity;
import com.zd.www.edu_app.activity.meeting.MeetingListActivity;
import com.zd.www.edu_app.activity.notepad.NotepadListActivity;
import com.zd.www.edu_app.activity.oa.NewOAActivity;
import com.zd.www.edu_app.activity.oa.QueryOAActivity;
import com.zd.www.edu_app.activity.oa.ReadOAListActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.activity.online_test.MyErrorListActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestListActivity;
import com.zd.www.edu_app.activity.openLesson.OpenLessonActivity;
import com.zd.www.edu_app.activity.optional_course.MyOptionalCourseApplyActivity;
import com.zd.www.edu_app.activity.optional_course.MyOptionalCourseListActivity;
import com.zd.www.edu_app.activity.optional_course.MyOptionalCourseStuEnrollAuditActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCourseManageActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCoursePublishListActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCourseScoreActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCourseStudyActivity;
import com.zd.www.edu_app.activity.optional_course.StuOptionalCourseStatActivity;
import com.zd.www.edu_app.activity.other_business.AddWifiActivity;
import com.zd.www.edu_app.activity.other_business.ArticleManageActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.activity.other_business.IotDataQueryActivity;
import com.zd.www.edu_app.activity.other_business.MyAwardActivity;
import com.zd.www.edu_app.activity.other_business.MyBookBorrowingActivity;
import com.zd.www.edu_app.activity.other_business.MyCanteenConsumptionActivity;
import com.zd.www.edu_app.activity.other_business.MyChargeActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.activity.other_business.MyClassStudentListActivity;
import com.zd.www.edu_app.activity.other_business.MyCollectFaceActivity;
import com.zd.www.edu_app.activity.other_business.NoticeManageActivity;
import com.zd.www.edu_app.activity.other_business.OnlineCourseListActivity;
import com.zd.www.edu_app.activity.other_business.QueryTeachersWithoutCourseActivity;
import com.zd.www.edu_app.activity.other_business.RecognitionSelectActivity;
import com.zd.www.edu_app.activity.other_business.ResourceList4StuActivity;
import com.zd.www.edu_app.activity.other_business.ResourceListActivity;
import com.zd.www.edu_app.activity.other_business.RoleManageActivity;
import com.zd.www.edu_app.activity.other_business.RoomListActivity;
import com.zd.www.edu_app.activity.other_business.SalaryListActivity;
import com.zd.www.edu_app.activity.other_business.SchoolListActivity;
import com.zd.www.edu_app.activity.other_business.SecureVideoManageActivity;
import com.zd.www.edu_app.activity.profile.MyOverallProfileActivity;
import com.zd.www.edu_app.activity.profile.StuProfileListActivity;
import com.zd.www.edu_app.activity.profile.StudentProfileManageActivity;
import com.zd.www.edu_app.activity.profile.TeacherProfileListActivity;
import com.zd.www.edu_app.activity.profile.TeacherProfileManageActivity;
import com.zd.www.edu_app.activity.quality.QualityStudentListActivity;
import com.zd.www.edu_app.activity.quality.QualitySummaryTableContentActivity;
import com.zd.www.edu_app.activity.quality.QualityTableActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireListActivity;
import com.zd.www.edu_app.activity.residence.ResidenceManageActivity;
import com.zd.www.edu_app.activity.schedule_4_course.MyScheduleActivity;
import com.zd.www.edu_app.activity.schedule_4_course.QueryScheduleActivity;
import com.zd.www.edu_app.activity.schedule_4_course.ViewAuthClassScheduleActivity;
import com.zd.www.edu_app.activity.school_honor.SchoolHonorListActivity;
import com.zd.www.edu_app.activity.score.StuQueryScoreActivity;
import com.zd.www.edu_app.activity.score.TeacherQueryScoreStatActivity;
import com.zd.www.edu_app.activity.score.TeacherQueryStuScoreActivity;
import com.zd.www.edu_app.activity.seal.SealManageActivity;
import com.zd.www.edu_app.activity.setting.ResetPwdActivity;
import com.zd.www.edu_app.activity.student_physical.PhysicalDataAdjustActivity;
import com.zd.www.edu_app.activity.student_physical.PhysicalStatActivity;
import com.zd.www.edu_app.activity.student_physical.StuPhysicalReportActivity;
import com.zd.www.edu_app.activity.student_physical.StudentPhysicalScoreManageActivity;
import com.zd.www.edu_app.activity.student_physical.StudentPhysicalScoreViewActivity;
import com.zd.www.edu_app.activity.study_learning.MyStudyLearningActivity;
import com.zd.www.edu_app.activity.study_learning.StudyLearningManageActivity;
import com.zd.www.edu_app.activity.subject.MyGuideSubjectActivity;
import com.zd.www.edu_app.activity.subject.MySubjectActivity;
import com.zd.www.edu_app.activity.subject.SubjectAuditListActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskListActivity;
import com.zd.www.edu_app.activity.task.SelectTaskActivity;
import com.zd.www.edu_app.activity.tutor_stu.MyTutorStuActivity;
import com.zd.www.edu_app.activity.vehicle_access.GateForbidManageActivity;
import com.zd.www.edu_app.activity.vehicle_access.MyPersonFamilyActivity;
import com.zd.www.edu_app.activity.vehicle_access.MyVehicleActivity;
import com.zd.www.edu_app.activity.vehicle_access.OutsiderListActivity;
import com.zd.www.edu_app.activity.video.VideoListActivity;
import com.zd.www.edu_app.activity.walk_class.SelectWalkClassActivity;
import com.zd.www.edu_app.activity.walk_class.WalkClassStatisticsActivity;
import com.zd.www.edu_app.others.ConstantsData;

/**
 * 功能跳转工具
 */

public class FunctionUtil {
    /**
     * 处理基于名称的跳转
     *
     * @param context 上下文
     * @param funName 功能名称
     */
    public static void handleJump(Context context, String funName) {
        // Read once at the top of every call, before the name is checked, even though only the
        // summary-table case uses it. ConstantsData.loginData must therefore already hold the
        // login result. If it is null, this line throws a NullPointerException before any name is
        // looked at, even for names that never need the type.
        int type = ConstantsData.loginData.getType();
        // One empty Intent is shared by all branches and completed inside the chosen case.
        // setClass makes it explicit by naming an Activity class of this app. No flags are added,
        // so callers should pass an Activity as the Context: Android requires
        // FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity context.
        Intent intent = new Intent();

        // Java's string switch matches funName against each label with equals, so a name must
        // match exactly, character for character. That includes the slash in labels such as
        // 考试/作业统计 and the letter case in 新增WiFi. A null funName makes the switch itself throw
        // NullPointerException. Java rejects duplicate labels at compile time, so each name
        // reaches exactly one branch.
        switch (funName) {
            // Most cases have this three-step shape: set the target class, start it, break. The
            // break is needed because without it control would fall into the next case. That case
            // would retarget the same Intent, which has already been started, and start a second
            // screen right after the first.
            case "新建工作":
                intent.setClass(context, NewOAActivity.class);
                context.startActivity(intent);
                break;
            case "待办工作":
                intent.setClass(context, TodoOAActivity.class);
                context.startActivity(intent);
                break;
            case "查询工作":
                intent.setClass(context, QueryOAActivity.class);
                context.startActivity(intent);
                break;
            case "签阅工作":
                intent.setClass(context, ReadOAListActivity.class);
                context.startActivity(intent);
                break;
            // 我的业务档案 opens the teacher profile list and 我的档案 the student profile list. The choice
            // comes only from the label the caller passes, since no user-type check is made here.
            case "我的业务档案":
                intent.setClass(context, TeacherProfileListActivity.class);
                context.startActivity(intent);
                break;
            case "我的档案":
                intent.setClass(context, StuProfileListActivity.class);
                context.startActivity(intent);
                break;
            case "会议管理":
                intent.setClass(context, MeetingListActivity.class);
                context.startActivity(intent);
                break;
            // The four 综合素质 entries all open QualityTableActivity. They differ only in the
            // operation extra (add, review, query or public) and in a title extra that repeats the
            // menu name. The keys are plain string literals with no shared constant, so any
            // renaming must be matched in the receiving screen by hand.
            case "综合素质录入":
                intent.setClass(context, QualityTableActivity.class);
                // Extras are written before startActivity, so they travel with this launch. The
                // shared Intent is never reused after the break.
                intent.putExtra("operation", "add");
                intent.putExtra("title", "综合素质录入");
                context.startActivity(intent);
                break;
            case "综合素质审核":
                intent.setClass(context, QualityTableActivity.class);
                intent.putExtra("operation", "review");
                intent.putExtra("title", "综合素质审核");
                context.startActivity(intent);
                break;
            case "综合素质查询":
                intent.setClass(context, QualityTableActivity.class);
                intent.putExtra("operation", "query");
                intent.putExtra("title", "综合素质查询");
                context.startActivity(intent);
                break;
            case "综合素质公示":
                intent.setClass(context, QualityTableActivity.class);
                intent.putExtra("operation", "public");
                intent.putExtra("title", "综合素质公示");
                context.startActivity(intent);
                break;
            // Only user types 3, 4 and 5 are handled. For any other value, both branches are
            // skipped and control reaches the break with nothing started. For example, a login
            // type of 1 selecting this entry returns silently with no screen and no message.
            case "综合素质总表查看":
                // 用户类型 3 查看学生列表，4、5 直接查看本人的总表
                if (type == 3) {
                    intent.setClass(context, QualityStudentListActivity.class);
                    context.startActivity(intent);
                } else if (type == 4 || type == 5) {
                    intent.setClass(context, QualitySummaryTableContentActivity.class);
                    // This string extra named type is separate from the local int type. Here it
                    // always carries the literal student, while the title extra carries the
                    // logged-in user's own name, read again from loginData.
                    intent.putExtra("type", "student");
                    intent.putExtra("title", ConstantsData.loginData.getName());
                    context.startActivity(intent);
                }
                break;
            // 成绩统计查询 and 查看学生成绩 open two different teacher score screens. Neither passes extras,
            // so the label alone selects the screen.
            case "成绩统计查询":
                intent.setClass(context, TeacherQueryScoreStatActivity.class);
                context.startActivity(intent);
                break;
            case "查看学生成绩":
                intent.setClass(context, TeacherQueryStuScoreActivity.class);
                context.startActivity(intent);
                break;
            case "调代课管理":
                intent.setClass(context, ExchangeCourseActivity.class);
                context.startActivity(intent);
                break;
            case "工资查询":
                intent.setClass(context, SalaryListActivity.class);
                context.startActivity(intent);
                break;
            case "我指导的社团":
                intent.setClass(context, MyGuideAssocActivity.class);
                context.startActivity(intent);
                break;
            case "我的班级学生":
                intent.setClass(context, MyClassStudentListActivity.class);
                context.startActivity(intent);
                break;
            case "学生走班统计":
                intent.setClass(context, WalkClassStatisticsActivity.class);
                context.startActivity(intent);
                break;
            case "门禁管理":
                intent.setClass(context, DoorManageActivity.class);
                context.startActivity(intent);
                break;
            case "问卷调查":
                intent.setClass(context, QuestionnaireListActivity.class);
                context.startActivity(intent);
                break;
            case "表格任务发布":
                intent.setClass(context, TableTaskListActivity.class);
                context.startActivity(intent);
                break;
            case "我辅导的学生":
                intent.setClass(context, MyTutorStuActivity.class);
                context.startActivity(intent);
                break;
            case "公告公示管理":
                intent.setClass(context, NoticeManageActivity.class);
                context.startActivity(intent);
                break;
            case "校内信箱":
                intent.setClass(context, MailListActivity.class);
                context.startActivity(intent);
                break;
            // 资产查询 opens AssetQueryActivity, while the similar-sounding 校舍资产查询 further down opens
            // BuildingAssetQueryActivity. Labels that look alike are not grouped in this switch,
            // so search for every label when changing one.
            case "资产查询":
                intent.setClass(context, AssetQueryActivity.class);
                context.startActivity(intent);
                break;
            // 我的资源库 and 查看资源库 lead to two resource list screens, ResourceListActivity and
            // ResourceList4StuActivity. Nothing here checks the user type, so which one a user
            // reaches depends only on which label the caller offers.
            case "我的资源库":
                intent.setClass(context, ResourceListActivity.class);
                context.startActivity(intent);
                break;
            case "查看资源库":
                intent.setClass(context, ResourceList4StuActivity.class);
                context.startActivity(intent);
                break;
            // 住宿管理 and 我的宿舍 both open ResidenceManageActivity with no extras, so the Intents they
            // launch are identical. Anything that makes the two entries look different to the user
            // cannot come from this method.
            case "住宿管理":
                intent.setClass(context, ResidenceManageActivity.class);
                context.startActivity(intent);
                break;
            case "选修课管理":
                intent.setClass(context, OptionalCourseManageActivity.class);
                context.startActivity(intent);
                break;
            case "表格任务填写":
                intent.setClass(context, TableTaskActivity.class);
                context.startActivity(intent);
                break;
            case "研究性学习管理":
                intent.setClass(context, StudyLearningManageActivity.class);
                context.startActivity(intent);
                break;
            case "考勤管理":
                intent.setClass(context, AttendanceMangeActivity.class);
                context.startActivity(intent);
                break;
            // The simple name here resolves to the MyScheduleActivity imported from the
            // schedule_4_course package. The schedule package has a class with the same simple
            // name, used by 我的日程, which therefore has to be written fully qualified.
            case "我的课表":
                intent.setClass(context, MyScheduleActivity.class);
                context.startActivity(intent);
                break;
            case "查看行政班课表":
                intent.setClass(context, ViewAuthClassScheduleActivity.class);
                context.startActivity(intent);
                break;
            case "课表查询":
                intent.setClass(context, QueryScheduleActivity.class);
                context.startActivity(intent);
                break;
            case "我的监考任务":
                intent.setClass(context, MyMonitorTaskActivity.class);
                context.startActivity(intent);
                break;
            // The five 任务 entries all open SelectTaskActivity. They pass only an operation extra
            // (填写, 审核, 查看, 总表 or 统计) and no title. Unlike the English keys of the 综合素质 cases,
            // these values are Chinese words, so any code comparing them must use these exact
            // strings.
            case "任务填写":
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "填写");
                context.startActivity(intent);
                break;
            case "任务审核":
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "审核");
                context.startActivity(intent);
                break;
            case "任务查看":
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "查看");
                context.startActivity(intent);
                break;
            case "任务总表查看":
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "总表");
                context.startActivity(intent);
                break;
            case "任务统计":
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "统计");
                context.startActivity(intent);
                break;
            // The from extra tags this launch with the literal normal_discuss. Other code that
            // opens DiscussListActivity can pass a different value for the same key.
            case "讨论区":
                intent.setClass(context, DiscussListActivity.class);
                intent.putExtra("from", "normal_discuss");
                context.startActivity(intent);
                break;
            // Several optional-course entries are spread through the switch: 选修课管理, 我的选修课申报,
            // 选修课报名, 选修课成绩查询, 选修课学习, 选修班学生报名审核 and 学生选修课统计查询. Each opens a different screen with
            // no extras.
            case "我的选修教学班":
                intent.setClass(context, MyOptionalCourseListActivity.class);
                context.startActivity(intent);
                break;
            case "我的选修课申报":
                intent.setClass(context, MyOptionalCourseApplyActivity.class);
                context.startActivity(intent);
                break;
            case "教师课题审核":
                intent.setClass(context, SubjectAuditListActivity.class);
                context.startActivity(intent);
                break;
            case "我的课题":
                intent.setClass(context, MySubjectActivity.class);
                context.startActivity(intent);
                break;
            case "实验管理":
                intent.setClass(context, ExperimentRecordActivity.class);
                context.startActivity(intent);
                break;
            case "我指导的课题":
                intent.setClass(context, MyGuideSubjectActivity.class);
                context.startActivity(intent);
                break;
            case "高考走班选课":
                intent.setClass(context, SelectWalkClassActivity.class);
                context.startActivity(intent);
                break;
            case "选修课报名":
                intent.setClass(context, OptionalCoursePublishListActivity.class);
                context.startActivity(intent);
                break;
            case "选修课成绩查询":
                intent.setClass(context, OptionalCourseScoreActivity.class);
                context.startActivity(intent);
                break;
            case "我的考勤":
                intent.setClass(context, MyAttendanceActivity.class);
                context.startActivity(intent);
                break;
            case "研究性学习":
                intent.setClass(context, MyStudyLearningActivity.class);
                context.startActivity(intent);
                break;
            case "我的考场安排":
                intent.setClass(context, MyExamRoomArrangeActivity.class);
                context.startActivity(intent);
                break;
            case "我的社团":
                intent.setClass(context, MyJoinedAssocActivity.class);
                context.startActivity(intent);
                break;
            // 我管理的社团 and 社团管理 both open AssocManageActivity without extras.
            case "我管理的社团":
                intent.setClass(context, AssocManageActivity.class);
                context.startActivity(intent);
                break;
            case "社团管理":
                // This case replaces the prepared Intent with a new explicit one for the same
                // class instead of calling setClass. The Intent it starts is equivalent, since the
                // discarded one was still empty.
                intent = new Intent(context, AssocManageActivity.class);
                context.startActivity(intent);
                break;
            // InfoActivity is opened with the type extra class_info. The same key name appears in
            // the summary-table case with a different value and target, so the meaning of this key
            // depends on the receiving screen.
            case "我的班级信息":
                intent.setClass(context, InfoActivity.class);
                intent.putExtra("type", "class_info");
                context.startActivity(intent);
                break;
            case "生涯规划":
                intent.setClass(context, CareerPlanActivity.class);
                context.startActivity(intent);
                break;
            case "选修课学习":
                intent.setClass(context, OptionalCourseStudyActivity.class);
                context.startActivity(intent);
                break;
            case "学业成绩查询":
                intent.setClass(context, StuQueryScoreActivity.class);
                context.startActivity(intent);
                break;
            case "我的宿舍":
                intent.setClass(context, ResidenceManageActivity.class);
                context.startActivity(intent);
                break;
            // 新增WiFi has to arrive with an uppercase W, lowercase i, uppercase F and lowercase i.
            // Any other casing falls through to default and does nothing.
            case "新增WiFi":
                intent.setClass(context, AddWifiActivity.class);
                context.startActivity(intent);
                break;
            case "重置密码":
                intent.setClass(context, ResetPwdActivity.class);
                context.startActivity(intent);
                break;
            case "教舍管理":
                intent.setClass(context, RoomListActivity.class);
                context.startActivity(intent);
                break;
            case "学生档案管理":
                intent.setClass(context, StudentProfileManageActivity.class);
                context.startActivity(intent);
                break;
            case "教师档案管理":
                intent.setClass(context, TeacherProfileManageActivity.class);
                context.startActivity(intent);
                break;
            case "角色管理":
                intent.setClass(context, RoleManageActivity.class);
                context.startActivity(intent);
                break;
            case "小组管理":
                intent.setClass(context, GroupManageActivity.class);
                context.startActivity(intent);
                break;
            case "部门职务管理":
                intent.setClass(context, DepartmentDutyManageActivity.class);
                context.startActivity(intent);
                break;
            case "部门职务查询":
                intent.setClass(context, DepartmentDutyViewActivity.class);
                context.startActivity(intent);
                break;
            case "直录播课堂":
                intent.setClass(context, VideoListActivity.class);
                context.startActivity(intent);
                break;
            // 在线试卷 and 我的错题本 open OnlineTestListActivity and MyErrorListActivity. These are
            // separate screens with no extras, even though both belong to the online-test package.
            case "在线试卷":
                intent.setClass(context, OnlineTestListActivity.class);
                context.startActivity(intent);
                break;
            // This label opens DataReportViewActivity, while 数据上报管理 opens
            // DataReportManageActivity. Go by the target class rather than the wording of the
            // label when tracing which screen a menu entry shows.
            case "数据填报发布":
                intent.setClass(context, DataReportViewActivity.class);
                context.startActivity(intent);
                break;
            case "我的备忘记录":
                intent.setClass(context, NotepadListActivity.class);
                context.startActivity(intent);
                break;
            case "选修班学生报名审核":
                intent.setClass(context, MyOptionalCourseStuEnrollAuditActivity.class);
                context.startActivity(intent);
                break;
            // The two labels are stacked with no body in between, so 我的班级 falls into the 给家长的一封信
            // branch. Both start MyClassActivity with no extras, and the screen cannot tell which
            // label was chosen.
            case "我的班级":
            case "给家长的一封信":
                intent.setClass(context, MyClassActivity.class);
                context.startActivity(intent);
                break;
            case "校内人脸识别":
                intent.setClass(context, RecognitionSelectActivity.class);
                context.startActivity(intent);
                break;
            case "考试/作业统计":
                intent.setClass(context, HomeworkStatActivity.class);
                context.startActivity(intent);
                break;
            case "我的日程":
                // The fully qualified name is needed because the simple name MyScheduleActivity is
                // already bound by import to the schedule_4_course class used for 我的课表. Writing
                // the simple name here would open the course timetable instead of the schedule
                // screen.
                intent.setClass(context, com.zd.www.edu_app.activity.schedule.MyScheduleActivity.class);
                context.startActivity(intent);
                break;
            case "学科考试管理":
                intent.setClass(context, CourseTestManageActivity.class);
                context.startActivity(intent);
                break;
            case "学科考试":
                intent.setClass(context, CourseTestList4StuActivity.class);
                context.startActivity(intent);
                break;
            case "待回复信件":
                intent.setClass(context, ToReplyMailListActivity.class);
                context.startActivity(intent);
                break;
            case "信箱预设管理":
                intent.setClass(context, MailBoxManageActivity.class);
                context.startActivity(intent);
                break;
            case "我的错题本":
                intent.setClass(context, MyErrorListActivity.class);
                context.startActivity(intent);
                break;
            // Three similar labels lead to three different screens: 物资领用 opens AssetUseActivity,
            // 物资领取管理 opens AssetUseManageActivity, and 物品领用 opens GoodsReceiveListActivity. A
            // one-character slip in a menu label sends the user to the wrong screen, or to none.
            case "物资领用":
                intent.setClass(context, AssetUseActivity.class);
                context.startActivity(intent);
                break;
            case "数据上报管理":
                intent.setClass(context, DataReportManageActivity.class);
                context.startActivity(intent);
                break;
            case "师生职务查询":
                intent.setClass(context, TeacherStuDutyQueryActivity.class);
                context.startActivity(intent);
                break;
            case "安防视频管理":
                intent.setClass(context, SecureVideoManageActivity.class);
                context.startActivity(intent);
                break;
            case "我的奖状":
                intent.setClass(context, MyAwardActivity.class);
                context.startActivity(intent);
                break;
            // Another stacked pair: 布置/批改作业 and 做作业 both start HomeworkListActivity with an
            // identical Intent. Any teacher versus student behaviour has to be decided by that
            // screen, not here.
            case "布置/批改作业":
            case "做作业":
                intent.setClass(context, HomeworkListActivity.class);
                context.startActivity(intent);
                break;
            case "我的收费":
                intent.setClass(context, MyChargeActivity.class);
                context.startActivity(intent);
                break;
            case "印章管理":
                intent.setClass(context, SealManageActivity.class);
                context.startActivity(intent);
                break;
            case "危化品管理":
                intent.setClass(context, DangerManageActivity.class);
                context.startActivity(intent);
                break;
            // The mail entries are scattered: 校内信箱, 待回复信件, 信箱预设管理 and this one each open a
            // different mail Activity. Adding a mail function means checking all four places for
            // overlap.
            case "给校长写匿名信":
                intent.setClass(context, PrincipalMailActivity.class);
                context.startActivity(intent);
                break;
            case "资产盘点":
                intent.setClass(context, MyAssetInventoryActivity.class);
                context.startActivity(intent);
                break;
            case "校舍资产查询":
                intent.setClass(context, BuildingAssetQueryActivity.class);
                context.startActivity(intent);
                break;
            case "物联数据查询":
                intent.setClass(context, IotDataQueryActivity.class);
                context.startActivity(intent);
                break;
            // 我学的课程 and 我教的课程 share OnlineCourseListActivity. Only the second puts isMeManage=true
            // into the Intent, so for the first the key is simply absent, and the receiver falls
            // back to whatever default it reads.
            case "我学的课程":
                intent.setClass(context, OnlineCourseListActivity.class);
                context.startActivity(intent);
                break;
            case "我教的课程":
                intent.setClass(context, OnlineCourseListActivity.class);
                intent.putExtra("isMeManage", true);
                context.startActivity(intent);
                break;
            case "文章管理":
                intent.setClass(context, ArticleManageActivity.class);
                context.startActivity(intent);
                break;
            case "我的食堂消费":
                intent.setClass(context, MyCanteenConsumptionActivity.class);
                context.startActivity(intent);
                break;
            case "我的图书借阅":
                intent.setClass(context, MyBookBorrowingActivity.class);
                context.startActivity(intent);
                break;
            // The five 体质测试 and 体质健康 entries open five separate physical-test screens. None passes
            // extras, so each label maps to exactly one screen.
            case "体质测试成绩管理":
                intent.setClass(context, StudentPhysicalScoreManageActivity.class);
                context.startActivity(intent);
                break;
            case "体质测试成绩查看":
                intent.setClass(context, StudentPhysicalScoreViewActivity.class);
                context.startActivity(intent);
                break;
            case "体质测试统计查看":
                intent.setClass(context, PhysicalStatActivity.class);
                context.startActivity(intent);
                break;
            case "体质测试数据调节":
                intent.setClass(context, PhysicalDataAdjustActivity.class);
                context.startActivity(intent);
                break;
            case "我的体质健康报告":
                intent.setClass(context, StuPhysicalReportActivity.class);
                context.startActivity(intent);
                break;
            case "查询没课教师":
                intent.setClass(context, QueryTeachersWithoutCourseActivity.class);
                context.startActivity(intent);
                break;
            // Both chart entries open ChartViewActivity with two extras. The title is the heading
            // text, and business selects the data set: canteen_consumption here and book_borrowing
            // in the next case. A new chart needs a new business value that the chart screen
            // accepts.
            case "食堂消费统计图表":
                intent.setClass(context, ChartViewActivity.class);
                intent.putExtra("title", "学校食堂消费汇总图表");
                intent.putExtra("business", "canteen_consumption");
                context.startActivity(intent);
                break;
            case "图书借还统计图表":
                intent.setClass(context, ChartViewActivity.class);
                intent.putExtra("title", "学校图书借还汇总图表");
                intent.putExtra("business", "book_borrowing");
                context.startActivity(intent);
                break;
            case "我负责的人脸采集":
                intent.setClass(context, MyCollectFaceActivity.class);
                context.startActivity(intent);
                break;
            case "学生选修课统计查询":
                intent.setClass(context, StuOptionalCourseStatActivity.class);
                context.startActivity(intent);
                break;
            case "物资领取管理":
                intent.setClass(context, AssetUseManageActivity.class);
                context.startActivity(intent);
                break;
            case "资产交接管理":
                intent.setClass(context, AssetHandoverManageActivity.class);
                context.startActivity(intent);
                break;
            case "物品出借管理":
                intent.setClass(context, AssetLendManageActivity.class);
                context.startActivity(intent);
                break;
            case "物品领用":
                intent.setClass(context, GoodsReceiveListActivity.class);
                context.startActivity(intent);
                break;
            case "物品管理":
                intent.setClass(context, GoodsManageActivity.class);
                context.startActivity(intent);
                break;
            // The label 抢/选任务 contains an ASCII slash, which must also be used by whatever
            // supplies funName.
            case "抢/选任务":
                intent.setClass(context, AssignmentListActivity.class);
                context.startActivity(intent);
                break;
            case "我的综合档案":
                intent.setClass(context, MyOverallProfileActivity.class);
                context.startActivity(intent);
                break;
            // The vehicle-access entries cover 我登记的车辆, 我登记的家属, 校门进出管理 and 校外人员管理. Each opens its
            // own screen with no extras.
            case "我登记的车辆":
                intent.setClass(context, MyVehicleActivity.class);
                context.startActivity(intent);
                break;
            case "我登记的家属":
                intent.setClass(context, MyPersonFamilyActivity.class);
                context.startActivity(intent);
                break;
            case "校门进出管理":
                intent.setClass(context, GateForbidManageActivity.class);
                context.startActivity(intent);
                break;
            case "校外人员管理":
                intent.setClass(context, OutsiderListActivity.class);
                context.startActivity(intent);
                break;
            case "公开课管理":
                intent.setClass(context, OpenLessonActivity.class);
                context.startActivity(intent);
                break;
            case "集体荣誉管理":
                intent.setClass(context, SchoolHonorListActivity.class);
                context.startActivity(intent);
                break;
            // 年级工作安排管理 and 年级工作安排查看 split the manage and view screens by label, as the 部门职务 pair
            // does.
            case "年级工作安排管理":
                intent.setClass(context, GradeWorkManageActivity.class);
                context.startActivity(intent);
                break;
            case "年级工作安排查看":
                intent.setClass(context, GradeWorkViewActivity.class);
                context.startActivity(intent);
                break;
            // 收发文管理 and 学校收文管理 open the send-side and receive-side message screens. They are two
            // distinct Activities from the same package.
            case "收发文管理":
                intent.setClass(context, EduMessageSendManageActivity.class);
                context.startActivity(intent);
                break;
            case "学校收文管理":
                intent.setClass(context, EduMessageReceiveActivity.class);
                context.startActivity(intent);
                break;
            // This is the last named case. New functions are added as another case above default,
            // with a label that exactly matches the name the menu passes.
            case "学校查询":
                intent.setClass(context, SchoolListActivity.class);
                context.startActivity(intent);
                break;
            // Any name not listed, including an empty string, ends here. No Activity is started,
            // nothing is logged and no exception is raised, so a mistyped label only shows up as a
            // menu item that does nothing.
            default:
                break;
        }
    }

    /**
     * 基于功能编号的跳转，目前不进行任何跳转
     *
     * @param context 上下文
     * @param funId   功能编号
     */
    public static void jumpByFunId(Context context, int funId) {
        Intent intent = new Intent();
    }

}
