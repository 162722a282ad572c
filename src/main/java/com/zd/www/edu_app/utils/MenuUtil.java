/*
 * Maps the text of a tapped menu entry to the screen it opens, starting that activity from the
 * given context. Most entries open one activity with no extras. A few groups share one activity
 * and tell it what to do through string extras: the 综合素质 entries share ZhszProjectListActivity
 * with an operation and a title, and the task entries share SelectTaskActivity with only an
 * operation. One entry also picks its screen by the logged-in user's type, and a label with no
 * matching case does nothing.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.Intent;

import com.zd.www.edu_app.activity.AddWifiActivity;
import com.zd.www.edu_app.activity.AssociationManageActivity;
import com.zd.www.edu_app.activity.AttendanceMangeActivityNew;
import com.zd.www.edu_app.activity.CareerPlanActivity;
import com.zd.www.edu_app.activity.DiscussListActivity;
import com.zd.www.edu_app.activity.DoorManageActivity;
import com.zd.www.edu_app.activity.DutyListActivity;
import com.zd.www.edu_app.activity.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.ExperimentRecordActivity;
import com.zd.www.edu_app.activity.GroupListActivity;
import com.zd.www.edu_app.activity.MailListActivity;
import com.zd.www.edu_app.activity.meeting.MeetingListActivity;
import com.zd.www.edu_app.activity.MyAttendanceActivity;
import com.zd.www.edu_app.activity.MyExamRoomArrangeActivity;
import com.zd.www.edu_app.activity.MyGuideAssociationListActivity;
import com.zd.www.edu_app.activity.MyGuideSubjectActivity;
import com.zd.www.edu_app.activity.MyJoinedAssociationActivity;
import com.zd.www.edu_app.activity.MyMonitorTaskActivity;
import com.zd.www.edu_app.activity.MyOptionalCourseListActivity;
import com.zd.www.edu_app.activity.MyProfileListActivity;
import com.zd.www.edu_app.activity.MyScheduleActivity;
import com.zd.www.edu_app.activity.MyStudyLearningActivity;
import com.zd.www.edu_app.activity.MySubjectActivity;
import com.zd.www.edu_app.activity.MyTutorStuActivity;
import com.zd.www.edu_app.activity.NewOAActivity;
import com.zd.www.edu_app.activity.NoticeManageActivity;
import com.zd.www.edu_app.activity.OptionalCourseManageActivity;
import com.zd.www.edu_app.activity.OptionalCoursePublishListActivity;
import com.zd.www.edu_app.activity.OptionalCourseScoreActivity;
import com.zd.www.edu_app.activity.OptionalCourseStudyActivity;
import com.zd.www.edu_app.activity.PropertyQueryActivity;
import com.zd.www.edu_app.activity.QueryOAActivity;
import com.zd.www.edu_app.activity.QueryScheduleActivity;
import com.zd.www.edu_app.activity.QueryScore4StuActivity;
import com.zd.www.edu_app.activity.QueryScore4TeacherActivity;
import com.zd.www.edu_app.activity.QuestionnaireListActivity;
import com.zd.www.edu_app.activity.ResetPwdActivity;
import com.zd.www.edu_app.activity.ResidenceListActivity;
import com.zd.www.edu_app.activity.ResourceListActivity;
import com.zd.www.edu_app.activity.RoleListActivity;
import com.zd.www.edu_app.activity.RoomListActivity;
import com.zd.www.edu_app.activity.SalaryListActivity;
import com.zd.www.edu_app.activity.SelectTaskActivity;
import com.zd.www.edu_app.activity.SignActivity;
import com.zd.www.edu_app.activity.StudentProfileManageActivity;
import com.zd.www.edu_app.activity.StudentSelectCourseActivity;
import com.zd.www.edu_app.activity.StudyLearningManageActivity;
import com.zd.www.edu_app.activity.SubjectReviewListActivity;
import com.zd.www.edu_app.activity.TableTaskFillActivityNew;
import com.zd.www.edu_app.activity.TableTaskListActivity;
import com.zd.www.edu_app.activity.TeacherProfileManageActivity;
import com.zd.www.edu_app.activity.TodoOAActivity;
import com.zd.www.edu_app.activity.UserInfoActivity;
import com.zd.www.edu_app.activity.WalkClassStatisticsActivity;
import com.zd.www.edu_app.activity.ZhszProjectListActivity;
import com.zd.www.edu_app.activity.ZhszStudentListActivity;
import com.zd.www.edu_app.activity.ZhszSummaryTableActivity;
import com.zd.www.edu_app.others.ConstantsData;

public class MenuUtil {

    /**
     * The user type is read before the switch, so ConstantsData.loginData must hold login data on
     * every call, even for labels that never use the type; a null menuName throws
     * NullPointerException, since a switch on a String dereferences it.
     */
    public static void handleJump(Context context, String menuName) {
        int userType = ConstantsData.loginData.getType();
        // One Intent is built up front, but only the cases that pass extras use it; a call runs at
        // most one case, so class and extras never mix between entries, while the plain cases
        // build their own Intent.
        Intent intent = new Intent();
        switch (menuName) {
            // OA_START
            case "新建工作":
                // The four entries between the OA markers each open a separate activity and pass
                // no extras.
                context.startActivity(new Intent(context, NewOAActivity.class));
                break;
            case "待办工作":
                context.startActivity(new Intent(context, TodoOAActivity.class));
                break;
            case "查询工作":
                context.startActivity(new Intent(context, QueryOAActivity.class));
                break;
            case "签阅工作":
                context.startActivity(new Intent(context, SignActivity.class));
                break;
            // OA_END
            case "我的业务档案":
                context.startActivity(new Intent(context, MyProfileListActivity.class));
                break;
            case "会议管理":
                context.startActivity(new Intent(context, MeetingListActivity.class));
                break;
            // 综合素质_START
            case "综合素质录入": {
                // The three 综合素质 entries here all open ZhszProjectListActivity and differ only in
                // the operation extra (add, review or query) and a title extra equal to the menu
                // label; a further mode would need another case with a new operation value.
                intent.setClass(context, ZhszProjectListActivity.class);
                intent.putExtra("operation", "add");
                intent.putExtra("title", "综合素质录入");
                context.startActivity(intent);
                break;
            }
            case "综合素质审核": {
                intent.setClass(context, ZhszProjectListActivity.class);
                intent.putExtra("operation", "review");
                intent.putExtra("title", "综合素质审核");
                context.startActivity(intent);
                break;
            }
            case "综合素质查询": {
                intent.setClass(context, ZhszProjectListActivity.class);
                intent.putExtra("operation", "query");
                intent.putExtra("title", "综合素质查询");
                context.startActivity(intent);
                break;
            }
            case "综合素质总表查看":
                // Chooses the screen by user type: type 3 opens ZhszStudentListActivity with no
                // extras, type 4 opens ZhszSummaryTableActivity with type set to student, and any
                // other type starts nothing.
                switch (userType) {
                    case 3:
                        context.startActivity(new Intent(context, ZhszStudentListActivity.class));
                        break;
                    case 4: {
                        intent.setClass(context, ZhszSummaryTableActivity.class);
                        // This "type" key is a string extra for the summary screen and is separate
                        // from the numeric user type read at the top.
                        intent.putExtra("type", "student");
                        context.startActivity(intent);
                        break;
                    }
                }
                // This break leaves the outer switch, because the inner breaks only leave the
                // user-type switch; without it control would fall through and also open
                // QueryScore4TeacherActivity.
                break;
            // 综合素质_END
            case "学生成绩查询":
                // Opens QueryScore4TeacherActivity; the label 学业成绩查询 further down opens
                // QueryScore4StuActivity, a different screen.
                context.startActivity(new Intent(context, QueryScore4TeacherActivity.class));
                break;
            case "调代课管理":
                context.startActivity(new Intent(context, ExchangeCourseActivity.class));
                break;
            case "工资查询":
                context.startActivity(new Intent(context, SalaryListActivity.class));
                break;
            case "我指导的社团":
                context.startActivity(new Intent(context, MyGuideAssociationListActivity.class));
                break;
            case "学生走班统计":
                context.startActivity(new Intent(context, WalkClassStatisticsActivity.class));
                break;
            case "门禁管理":
                context.startActivity(new Intent(context, DoorManageActivity.class));
                break;
            case "问卷调查":
                context.startActivity(new Intent(context, QuestionnaireListActivity.class));
                break;
            // 表格任务发布 opens TableTaskListActivity, while 表格任务填写 further down opens
            // TableTaskFillActivityNew, so the two table-task labels lead to different screens.
            case "表格任务发布":
                context.startActivity(new Intent(context, TableTaskListActivity.class));
                break;
            case "我辅导的学生":
                context.startActivity(new Intent(context, MyTutorStuActivity.class));
                break;
            case "公告公示管理":
                context.startActivity(new Intent(context, NoticeManageActivity.class));
                break;
            case "校内信箱":
                context.startActivity(new Intent(context, MailListActivity.class));
                break;
            case "资产查询":
                context.startActivity(new Intent(context, PropertyQueryActivity.class));
                break;
            case "我的资源库":
                context.startActivity(new Intent(context, ResourceListActivity.class));
                break;
            case "住宿管理":
                context.startActivity(new Intent(context, ResidenceListActivity.class));
                break;
            case "选修课管理":
                context.startActivity(new Intent(context, OptionalCourseManageActivity.class));
                break;
            case "表格任务填写":
                context.startActivity(new Intent(context, TableTaskFillActivityNew.class));
                break;
            case "研究性学习管理":
                context.startActivity(new Intent(context, StudyLearningManageActivity.class));
                break;
            case "考勤管理":
                // Opens AttendanceMangeActivityNew; 我的考勤 further down opens MyAttendanceActivity
                // instead.
                context.startActivity(new Intent(context, AttendanceMangeActivityNew.class));
                break;
            case "我的课表":
                // 我的课表 and 课表查询 open separate screens, MyScheduleActivity and
                // QueryScheduleActivity.
                context.startActivity(new Intent(context, MyScheduleActivity.class));
                break;
            case "课表查询":
                context.startActivity(new Intent(context, QueryScheduleActivity.class));
                break;
            case "我的监考任务":
                context.startActivity(new Intent(context, MyMonitorTaskActivity.class));
                break;
            // 任务相关_START
            case "任务填写": {
                // The five task entries all open SelectTaskActivity and differ only in the
                // operation extra, whose value is a word taken from the label itself (填写, 审核, 查看,
                // 总表, 统计) rather than an English keyword as in the 综合素质 group, and they pass no
                // title.
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "填写");
                context.startActivity(intent);
                break;
            }
            case "任务审核": {
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "审核");
                context.startActivity(intent);
                break;
            }
            case "任务查看": {
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "查看");
                context.startActivity(intent);
                break;
            }
            case "任务总表查看": {
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "总表");
                context.startActivity(intent);
                break;
            }
            case "任务统计": {
                intent.setClass(context, SelectTaskActivity.class);
                intent.putExtra("operation", "统计");
                context.startActivity(intent);
                break;
            }
            // 任务相关_END
            case "讨论区":
                context.startActivity(new Intent(context, DiscussListActivity.class));
                break;
            case "我的选修教学班":
                context.startActivity(new Intent(context, MyOptionalCourseListActivity.class));
                break;
            case "教师课题审核":
                context.startActivity(new Intent(context, SubjectReviewListActivity.class));
                break;
            case "我的课题":
                context.startActivity(new Intent(context, MySubjectActivity.class));
                break;
            case "实验管理":
                context.startActivity(new Intent(context, ExperimentRecordActivity.class));
                break;
            case "我指导的课题":
                context.startActivity(new Intent(context, MyGuideSubjectActivity.class));
                break;
            case "高考走班选课":
                // 高考走班选课 opens StudentSelectCourseActivity, whereas 选修课报名 opens
                // OptionalCoursePublishListActivity, so these are separate screens.
                context.startActivity(new Intent(context, StudentSelectCourseActivity.class));
                break;
            case "选修课报名":
                context.startActivity(new Intent(context, OptionalCoursePublishListActivity.class));
                break;
            case "选修课成绩查询":
                context.startActivity(new Intent(context, OptionalCourseScoreActivity.class));
                break;
            case "我的考勤":
                context.startActivity(new Intent(context, MyAttendanceActivity.class));
                break;
            case "研究性学习":
                context.startActivity(new Intent(context, MyStudyLearningActivity.class));
                break;
            case "我的考场安排":
                context.startActivity(new Intent(context, MyExamRoomArrangeActivity.class));
                break;
            case "我的社团":
                // 我的社团, 我管理的社团 and 我指导的社团 open three different activities:
                // MyJoinedAssociationActivity, AssociationManageActivity and
                // MyGuideAssociationListActivity.
                context.startActivity(new Intent(context, MyJoinedAssociationActivity.class));
                break;
            case "我管理的社团":
                context.startActivity(new Intent(context, AssociationManageActivity.class));
                break;
            case "我的班级信息": {
                // Reuses UserInfoActivity with type set to class_info; it is the only entry here
                // that targets that activity.
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("type", "class_info");
                context.startActivity(intent);
                break;
            }
            case "生涯规划":
                context.startActivity(new Intent(context, CareerPlanActivity.class));
                break;
            case "选修课学习":
                context.startActivity(new Intent(context, OptionalCourseStudyActivity.class));
                break;
            case "学业成绩查询":
                context.startActivity(new Intent(context, QueryScore4StuActivity.class));
                break;
            case "新增WiFi":
                // String switches compare with equals, so this case matches only the label with
                // exactly this spelling and casing.
                context.startActivity(new Intent(context, AddWifiActivity.class));
                break;
            case "重置密码":
                // The entries from 重置密码 to 部门职务管理 each open a plain activity with no extras.
                context.startActivity(new Intent(context, ResetPwdActivity.class));
                break;
            case "教舍管理":
                context.startActivity(new Intent(context, RoomListActivity.class));
                break;
            case "学生档案管理":
                context.startActivity(new Intent(context, StudentProfileManageActivity.class));
                break;
            case "教师档案管理":
                context.startActivity(new Intent(context, TeacherProfileManageActivity.class));
                break;
            case "角色管理":
                context.startActivity(new Intent(context, RoleListActivity.class));
                break;
            case "小组管理":
                context.startActivity(new Intent(context, GroupListActivity.class));
                break;
            case "部门职务管理":
                // There is no default branch, so an unknown label falls out of the switch without
                // a log line, an error or any screen change.
                context.startActivity(new Intent(context, DutyListActivity.class));
                break;
        }
    }
}
