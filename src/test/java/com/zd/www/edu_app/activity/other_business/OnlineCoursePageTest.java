/*
 * Opens an online course's study page or teaching page with an OnlineCourseListItem in the "data"
 * extra and a seeded tab list of exactly one tab, then checks what that tab shows and posts. tab()
 * and teachPage() seed the tab-list endpoint of each page before opening it. Later tests chain
 * helpers: classesOfTheCourse opens the class tab, addMembers walks into the member form,
 * chooseMembers reopens the member picker, and savedMember submits and returns the payload. setUp
 * signs in a teacher for every test, and tearDown stops the app.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** A course's page (the one the course lists open) and what its tabs show. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCoursePageTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.signIn("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 756, 757);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the course page of this class with only the tab of this value, and returns its texts. */
    private List<String> tab(Class<? extends Activity> page, String tabPath, int tab) {
        // A single tab entry with manage true means the page builds only the tab under test. Its
        // value selects which tab content appears, for example 0 for the intro, 10 for study
        // records, 12 for appraisals and 3 for resources.
        app.server.seed(tabPath, JSONObject.parseObject("{\"tabList\":[{\"value\":" + tab + ",\"manage\":true}]}"));
        OnlineCourseListItem course = new OnlineCourseListItem();
        // id and courseId are both 5 while classId is 9, so each test can tell which field a
        // request used: courseCover sends courseId 5 and the resource list sends classId 9.
        course.setId(5);
        course.setCourseId(5);
        course.setClassId(9);
        course.setName("古诗");
        course.setCourseName("古诗");
        Activity opened = app.open(new Intent(app.context, page).putExtra("data", course));
        // The texts are collected from the view pager holding the single tab.
        return shown(opened.findViewById(R.id.viewpager));
    }

    private List<String> studyTab(int tab) {
        return tab(MyStudyCourseActivity.class, "dcMyStudyCourse/coursePageAttr", tab);
    }

    @Test
    public void theIntroShowsTheCourseAndItsTeachers() {
        app.server.seed("dcMyStudyCourse/courseCover", JSONObject.parseObject("{\"course\":{\"name\":\"古诗鉴赏\",\"avgScore\":4.5,"
                + "\"appraiseNum\":12,\"remark\":\"唐诗宋词\",\"teacherList\":[{\"name\":\"李老师\",\"title\":\"高级教师\"}],"
                + "\"introList\":[{\"name\":\"第一章\",\"content\":\"静夜思\"}]}}"));
        // avgScore 4.5 is shown as "4.5", and appraiseNum 12 as "(12人评价)".
        assertTrue(studyTab(0).containsAll(Arrays.asList("古诗鉴赏", "4.5", "(12人评价)", "唐诗宋词", "李老师", "高级教师", "第一章")));
        assertEquals(5, app.server.posts("dcMyStudyCourse/courseCover").get(0).json.getJSONObject("data").getIntValue("courseId"));
    }

    @Test
    public void theStudyRecordsAreListed() {
        app.server.seed("dcMyStudyCourse/studyRecordList", JSONObject.parseObject("{\"rows\":[{\"sectionName\":\"第一章\","
                + "\"done\":true,\"sectionItemName\":\"视频一\",\"begin_date\":\"2023-03-01 08:00\"}]}"));
        // done true is shown as "完成", next to the section item and its begin time.
        assertTrue(studyTab(10).containsAll(Arrays.asList("第一章", "完成", "视频一", "2023-03-01 08:00")));
    }

    @Test
    public void theAppraisalsAreListed() {
        app.server.seed("dcMyStudyCourse/appraiseList", JSONObject.parseObject("{\"rows\":[{\"abstractText\":\"讲得好\","
                + "\"score\":5,\"add_date\":\"2023-03-02\",\"add_name\":\"张三\"}]}"));
        // The integer score 5 appears as "5.0", so it is formatted as a decimal.
        assertTrue(studyTab(12).containsAll(Arrays.asList("讲得好", "5.0", "2023-03-02", "张三")));
    }

    @Test
    public void theResourcesOfTheRootCatalogAreListed() {
        // A one-node tree whose node has parent_id 0. Its id 1 should become the catalog the
        // resource list is requested for.
        app.server.seed("dcMyStudyCourse/getCatalogTree", JSONObject.parseObject("{\"values\":[{\"id\":1,\"parent_id\":0,\"name\":\"资料\"}]}"));
        app.server.seed("dcMyStudyCourse/list", JSONObject.parseObject("{\"rows\":[{\"name\":\"课件\","
                + "\"type_text\":\"文档\",\"file_suffix\":\"pdf\",\"add_name\":\"李老师\"}]}"));
        assertTrue(studyTab(3).containsAll(Arrays.asList("课件", "文档", "pdf", "李老师")));
        JSONObject sent = app.server.posts("dcMyStudyCourse/list").get(0).json.getJSONObject("data");
        assertEquals(1, sent.getIntValue("catalogId"));
        assertEquals(9, sent.getIntValue("classId"));
    }

    @Test
    public void theTeachersStatisticsCountTheCourse() {
        app.server.seed("dcMyTeachCourse/findCourseCountData", JSONObject.parseObject(
                "{\"value\":{\"countClassNum\":3,\"countStuNum\":120,\"countHomeworkNum\":7}}"));
        // The statistics tab (value 11) on the teacher's page posts the course's id 5 as
        // onlineCourseId.
        List<String> shown = tab(MyTeachCourseActivity.class, "dcMyTeachCourse/coursePage", 11);
        assertTrue(shown.containsAll(Arrays.asList("概况", "班级数", "3", "班级成员", "120", "作业数", "7")));
        assertEquals(5, app.server.posts("dcMyTeachCourse/findCourseCountData").get(0).json.getJSONObject("data").getIntValue("onlineCourseId"));
    }

    @Test
    public void aTeachersDiscussionTabIsStillManagedWhenThePageIsRecreated() {
        // The discussion tab (value 4) is seeded with manage true and an empty list, so only the
        // manage controls can put "新增讨论" on screen.
        app.server.seed("dcMyTeachCourse/coursePage", JSONObject.parseObject("{\"tabList\":[{\"value\":4,\"manage\":true}]}"));
        app.server.seed("dcMyTeachCourse/discussionList", JSONObject.parseObject("{\"rows\":[]}"));
        OnlineCourseListItem course = new OnlineCourseListItem();
        course.setId(5);
        course.setName("古诗");
        // Built through an ActivityController rather than app.open so the same activity can be
        // recreated.
        ActivityController<MyTeachCourseActivity> page = Robolectric.buildActivity(MyTeachCourseActivity.class,
                new Intent(app.context, MyTeachCourseActivity.class).putExtra("data", course)).setup();
        // The first list request comes from setup and the second from recreate. The test waits for
        // each count in turn.
        app.await(() -> app.server.posts("dcMyTeachCourse/discussionList").size() == 1);
        page.recreate();
        app.await(() -> app.server.posts("dcMyTeachCourse/discussionList").size() == 2);
        // The request after recreation must still carry course id 5. The add button being shown
        // means the manage flag also survived.
        assertEquals(5, app.server.posts("dcMyTeachCourse/discussionList").get(1).json.getJSONObject("data").getIntValue("courseId"));
        assertTrue(shown(page.get().findViewById(R.id.viewpager)).contains("新增讨论"));
    }

    @Test
    public void editingATeamTeacherKeepsTheTeacherItIsLinkedTo() {
        // teacher_id is the string "12", separate from the row id 4. Both must come back unchanged
        // in the update.
        app.server.seed("dcMyTeachCourse/getTeacherTeamList", JSONObject.parseObject(
                "{\"list\":[{\"id\":4,\"teacher_id\":\"12\",\"name\":\"李老师\",\"sex\":1}]}"));
        Activity page = teachPage(9);
        View teachers = page.findViewById(R.id.ll_teachers);
        // The team list fills asynchronously, so the test waits until the teacher's name is laid
        // out before tapping it.
        app.await(() -> AppTestSupport.laidOutTexts(teachers).contains("李老师"));
        app.tapCell(teachers, "李老师");
        app.tap("编辑");
        OtherBusinessScreens.submit(app);
        app.await(() -> !app.server.posts("dcMyTeachCourse/updateGroupTeacher").isEmpty());
        JSONObject sent = app.server.posts("dcMyTeachCourse/updateGroupTeacher").get(0).json.getJSONObject("data");
        // Neither id nor teacher_id is entered on the edit form. They must be carried over from
        // the tapped row.
        assertEquals(4, sent.getIntValue("id"));
        assertEquals("12", sent.getString("teacher_id"));
    }

    /** Opens the teacher's page of course 5 with only the tab of this value. */
    private Activity teachPage(int tab) {
        // Same single-tab seeding as tab(), on the teacher's page, for course id 5.
        app.server.seed("dcMyTeachCourse/coursePage", JSONObject.parseObject("{\"tabList\":[{\"value\":" + tab + ",\"manage\":true}]}"));
        OnlineCourseListItem course = new OnlineCourseListItem();
        course.setId(5);
        course.setName("古诗");
        return app.open(new Intent(app.context, MyTeachCourseActivity.class).putExtra("data", course));
    }

    /** Opens the teacher's course page on its class tab (value 7) and waits for its one class. */
    private RecyclerView classesOfTheCourse() {
        Activity page = teachPage(7);
        RecyclerView classes = page.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        // The wait needs both an adapter and exactly one item, so callers must seed classList with
        // exactly one row.
        app.await(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        return classes;
    }

    @Test
    public void editingAClassKeepsItsRemark() {
        // The remark is never touched in the form, so it must be sent as it was loaded.
        app.server.seed("dcMyTeachCourse/classList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"class_name\":\"一班\",\"remark\":\"周三上课\"}]}"));
        RecyclerView classes = classesOfTheCourse();
        AppTestSupport.row(classes, "一班").findViewById(R.id.tv_edit).performClick();
        app.idle();
        OtherBusinessScreens.submit(app);
        app.await(() -> !app.server.posts("dcMyTeachCourse/updateClass").isEmpty());
        JSONObject sent = app.server.posts("dcMyTeachCourse/updateClass").get(0).json.getJSONObject("data");
        assertEquals(3, sent.getIntValue("id"));
        assertEquals("一班", sent.getString("class_name"));
        assertEquals("周三上课", sent.getString("remark"));
    }

    /** Opens 成员管理 of the course's class 一班, then 新增成员 with this member type, and taps 成员. */
    private void addMembers(String type) {
        // The member types offered are 年级 (value 1) and 走班 (value 3). The type argument picks one
        // by its text.
        app.server.seed("dcMyTeachCourse/classList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"class_name\":\"一班\"}]}"));
        app.server.seed("dcMyTeachCourse/getClassEnums", JSONObject.parseObject(
                "{\"relateTypeEnum\":[{\"text\":\"年级\",\"value\":1},{\"text\":\"走班\",\"value\":3}]}"));
        RecyclerView classes = classesOfTheCourse();
        AppTestSupport.row(classes, "一班").findViewById(R.id.tv_member_manage).performClick();
        app.idle();
        // The 成员管理 popup is found by its add button, and the button opens the 新增成员 form.
        AppTestSupport.popupWith(R.id.tv_add).findViewById(R.id.tv_add).performClick();
        app.idle();
        OtherBusinessScreens.field("成员类型").performClick();
        app.idle();
        app.tap(type);
        chooseMembers();
    }

    private void chooseMembers() {
        // Reopens the picker of the 成员 field. Tests call this again to pick a second time over an
        // earlier choice.
        OtherBusinessScreens.field("成员").performClick();
        app.idle();
    }

    private JSONObject savedMember() {
        // Submits the member form and returns the data of the first saveClassMember post.
        OtherBusinessScreens.submit(app);
        app.await(() -> !app.server.posts("dcMyTeachCourse/saveClassMember").isEmpty());
        return app.server.posts("dcMyTeachCourse/saveClassMember").get(0).json.getJSONObject("data");
    }

    @Test
    public void allOfTheOneGradeIsAddedAsMember() {
        // With one grade, 全选 picks just it, so ids and names hold single values: "1" and "高一".
        app.server.seed("dcGrade/findGradeSelForDisplay", JSONArray.parseArray("[{\"id\":1,\"name\":\"高一\"}]"));
        addMembers("年级");
        Dialog grades = AppTestSupport.popupWith(R.id.cb_all);
        grades.findViewById(R.id.cb_all).performClick();
        grades.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject sent = savedMember();
        assertEquals("1", sent.getString("relate_ids"));
        assertEquals("高一", sent.getString("relate_names"));
    }

    @Test
    public void aGradePickedBeforeIsRemovedWhenNoGradesAreFound() {
        app.server.seed("dcGrade/findGradeSelForDisplay", JSONArray.parseArray("[{\"id\":1,\"name\":\"高一\"}]"));
        addMembers("年级");
        Dialog grades = AppTestSupport.popupWith(R.id.cb_all);
        // Grade 高一 is picked first so that a previous choice exists when the list later comes back
        // empty.
        AppTestSupport.textView(grades.findViewById(R.id.ll_content), "高一").performClick();
        grades.findViewById(R.id.btn_submit).performClick();
        app.idle();
        app.server.seed("dcGrade/findGradeSelForDisplay", new JSONArray());
        chooseMembers();
        grades = AppTestSupport.popupWith(R.id.cb_all);
        // An empty grade reply shows "查无年级" in place of checkboxes.
        assertTrue(AppTestSupport.texts(grades.findViewById(R.id.ll_content)).contains("查无年级"));
        // The earlier pick is still listed under the selected button, so it has to be cleared
        // there before submitting.
        grades.findViewById(R.id.btn_selected).performClick();
        app.idle();
        AppTestSupport.popupWith(R.id.iv_clear).findViewById(R.id.iv_clear).performClick();
        app.idle();
        grades.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // After clearing and submitting, the field is empty, so the old grade is not kept.
        assertEquals("", OtherBusinessScreens.field("成员").getText().toString());
    }

    @Test
    public void aWalkClassPickedBeforeIsSentOnceWhenPickedAgain() {
        // Walk classes come grouped under grade 高一. The names sent are prefixed with their grade,
        // as in "高一物理1班".
        app.server.seed("dcClass/selWalkClassGroupByGrade", JSONObject.parseObject(
                "{\"values\":{\"高一\":[{\"id\":7,\"name\":\"物理1班\"},{\"id\":8,\"name\":\"化学1班\"}]}}"));
        addMembers("走班");
        Dialog classes = AppTestSupport.popupWith(R.id.ll_button);
        AppTestSupport.textView(classes.findViewById(R.id.ll_content), "物理1班").performClick();
        classes.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // On the second pick only 化学1班 is tapped. 物理1班 is already chosen from the first pick.
        chooseMembers();
        classes = AppTestSupport.popupWith(R.id.ll_button);
        AppTestSupport.textView(classes.findViewById(R.id.ll_content), "化学1班").performClick();
        classes.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject sent = savedMember();
        // The earlier class 7 appears once, followed by the new class 8, so reopening the picker
        // kept the first choice without repeating it.
        assertEquals("7,8", sent.getString("relate_ids"));
        assertEquals("高一物理1班,高一化学1班", sent.getString("relate_names"));
    }
}
