/*
 * Covers both course lists, the study list and the teach list, on a teacher session created by
 * OtherBusinessScreens.teacher. setUp seeds one catalog tree for both tree endpoints and one
 * course row for each list. Each test opens a list by its menu label and acts on a row, a form
 * dialog or the catalog popup. It then reads the data object of the recorded posts, or the dialog
 * and toast texts. treeRow and find locate a catalog node's tappable row inside the shown popup.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.AppTestSupport.dialogTexts;
import static com.zd.www.edu_app.AppTestSupport.row;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.field;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.form;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 我学的课程 and 我教的课程: the catalog's courses, a course's page, create, edit, delete, enroll, drop. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCourseListTest {
    /**
     * Three nodes linked by pid: the root 0 (pid -1), the branch c1 under it, and the course node
     * 5 under c1 with classId 9. The root id 0 is the catalogId sent before any catalog is chosen.
     */
    static final String TREE = "[{\"id\":\"0\",\"pid\":\"-1\",\"name\":\"全部课程\",\"parent\":true},"
            + "{\"id\":\"c1\",\"pid\":\"0\",\"name\":\"语文\",\"parent\":true},"
            + "{\"id\":\"5\",\"pid\":\"c1\",\"name\":\"古诗\",\"classId\":9}]";
    /**
     * The number of posts to each list path counts its loads and reloads.
     */
    private static final String STUDY_LIST = "dcMyStudyCourse/myStudyCourseList";
    private static final String TEACH_LIST = "dcMyTeachCourse/myTeachCourseList";
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The same tree is seeded under different keys for the two endpoints: values for the study
        // tree and catalog for the teach tree.
        app.server.seed("dcMyStudyCourse/myStudyCourseTree", JSONObject.parseObject("{\"values\":" + TREE + "}"));
        app.server.seed("dcMyTeachCourse/myTeachCourseTree", JSONObject.parseObject("{\"catalog\":" + TREE + "}"));
        // The study row's id 5 and classId 9 are what the course-page and drop requests are
        // expected to carry.
        app.server.seed(STUDY_LIST, JSONObject.parseObject("{\"values\":[{\"id\":5,\"courseId\":5,\"classId\":9,"
                + "\"courseName\":\"古诗\",\"teacherName\":\"王老师\",\"className\":\"高一1班\"}]}"));
        // The teach row's id 7 is expected in the coursePage, editCourse-based update and
        // deleteCourse requests.
        app.server.seed(TEACH_LIST, JSONObject.parseObject("{\"values\":[{\"id\":7,\"name\":\"物理\",\"teacherName\":\"王老师\"}]}"));
        main = OtherBusinessScreens.teacher(app, 756, 757);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Both menu labels lead to OnlineCourseListActivity. The label alone decides which list it
     * shows.
     */
    private OnlineCourseListActivity courses(String label) {
        return app.openMenu(main, label);
    }

    @Test
    public void studentsListTheirCoursesAndOpenACoursesPage() {
        // With tab values 0, 2 and 12, the student's course page is expected to show the tabs 简介,
        // 章节 and 课程评价.
        app.server.seed("dcMyStudyCourse/coursePageAttr", JSONObject.parseObject(
                "{\"tabList\":[{\"value\":0},{\"value\":2},{\"value\":12}]}"));
        OnlineCourseListActivity list = courses("我学的课程");
        // The first list load asks for catalogId "0", the tree's root.
        assertEquals("0", app.server.posts(STUDY_LIST).get(0).json.getJSONObject("data").getString("catalogId"));
        View course = row(list.findViewById(R.id.recyclerView), "古诗");
        assertTrue(AppTestSupport.texts(course).containsAll(Arrays.asList("王老师", "高一1班", "退课")));
        MyStudyCourseActivity page = app.open(app.click(list, course));
        JSONObject asked = app.server.posts("dcMyStudyCourse/coursePageAttr").get(0).json.getJSONObject("data");
        assertEquals(5, asked.getIntValue("id"));
        assertEquals(9, asked.getIntValue("classId"));
        assertTrue(AppTestSupport.texts(page.findViewById(R.id.tab_layout)).containsAll(Arrays.asList("简介", "章节", "课程评价")));
    }

    @Test
    public void teachersListTheirCoursesAndOpenACoursesPage() {
        // A teacher page with values 2 (manage), 7 and 9 is expected to show 章节, 班级管理 and 课程设置.
        app.server.seed("dcMyTeachCourse/coursePage", JSONObject.parseObject(
                "{\"tabList\":[{\"value\":2,\"manage\":true},{\"value\":7},{\"value\":9}]}"));
        OnlineCourseListActivity list = courses("我教的课程");
        View course = row(list.findViewById(R.id.recyclerView), "物理");
        assertTrue(AppTestSupport.texts(course).containsAll(Arrays.asList("自建课程", "删除")));
        MyTeachCourseActivity page = app.open(app.click(list, course));
        assertEquals(7, app.server.posts("dcMyTeachCourse/coursePage").get(0).json.getJSONObject("data").getIntValue("id"));
        assertTrue(AppTestSupport.texts(page.findViewById(R.id.tab_layout)).containsAll(Arrays.asList("章节", "班级管理", "课程设置")));
    }

    @Test
    public void aCourseIsCreatedOnlyWithItsTitle() {
        OnlineCourseListActivity list = courses("我教的课程");
        list.findViewById(R.id.tv_right).performClick();
        app.idle();
        // Opening the create form posts dcMyTeachCourse/addCourse once. The form is expected to
        // prefill the teacher field with the seeded teacher name.
        assertEquals(1, app.server.posts("dcMyTeachCourse/addCourse").size());
        assertEquals("王老师", field("教师").getText().toString());
        submit(app);
        // Without a title the form shows 标题不能为空 and saveCourse stays unposted.
        assertTrue(dialogTexts().contains("标题不能为空"));
        assertTrue(app.server.posts("dcMyTeachCourse/saveCourse").isEmpty());

        field("标题").setText("化学");
        submit(app);
        JSONObject sent = app.server.posts("dcMyTeachCourse/saveCourse").get(0).json.getJSONObject("data");
        assertEquals("化学", sent.getString("name"));
        // With nothing else filled in, the save sends the root catalog "0" and zero for order_by,
        // public and type.
        assertEquals("0", sent.getString("catalogId"));
        assertEquals(0, sent.getIntValue("order_by"));
        assertEquals(0, sent.getIntValue("public"));
        assertEquals(0, sent.getIntValue("type"));
        assertEquals("课程创建成功", ShadowToast.getTextOfLatestToast());
        // Two teach-list posts: the first load and the reload after a successful create.
        assertEquals(2, app.server.posts(TEACH_LIST).size());
    }

    @Test
    public void aCourseOrderThatIsNoWholeNumberIsRefused() {
        OnlineCourseListActivity list = courses("我教的课程");
        list.findViewById(R.id.tv_right).performClick();
        app.idle();
        field("标题").setText("化学");
        // "-" is not a whole number, so the save is refused with 排序仅限整数 and nothing is posted.
        field("排序").setText("-");
        submit(app);
        assertTrue(dialogTexts().contains("排序仅限整数"));
        assertTrue(app.server.posts("dcMyTeachCourse/saveCourse").isEmpty());
    }

    @Test
    public void aCourseIsEditedWithItsId() {
        // The seeded course has type 1, which the form shows as 知识点课程. Its order_by 3 and type 1
        // are expected back unchanged in updateCourse.
        app.server.seed("dcMyTeachCourse/editCourse", JSONObject.parseObject(
                "{\"value\":{\"id\":7,\"name\":\"物理\",\"teacher_name\":\"王老师\",\"order_by\":3,\"type\":1}}"));
        OnlineCourseListActivity list = courses("我教的课程");
        row(list.findViewById(R.id.recyclerView), "物理").findViewById(R.id.tv_edit).performClick();
        app.idle();
        assertEquals("知识点课程", field("类型").getText().toString());
        field("标题").setText("高中物理");
        submit(app);
        JSONObject sent = app.server.posts("dcMyTeachCourse/updateCourse").get(0).json.getJSONObject("data");
        assertEquals(7, sent.getIntValue("id"));
        assertEquals("高中物理", sent.getString("name"));
        assertEquals(3, sent.getIntValue("order_by"));
        assertEquals(1, sent.getIntValue("type"));
    }

    @Test
    public void teachersDeleteAndStudentsDropACourse() {
        OnlineCourseListActivity teach = courses("我教的课程");
        // tv_out is delete on the teach list (确认删除此课程？) and drop on the study list (确定退出该课程？).
        // Both act only after confirm.
        row(teach.findViewById(R.id.recyclerView), "物理").findViewById(R.id.tv_out).performClick();
        assertTrue(dialogTexts().contains("确认删除此课程？"));
        app.confirm();
        app.idle();
        assertEquals(7, app.server.posts("dcMyTeachCourse/deleteCourse").get(0).json.getJSONObject("data").getIntValue("id"));

        OnlineCourseListActivity study = courses("我学的课程");
        row(study.findViewById(R.id.recyclerView), "古诗").findViewById(R.id.tv_out).performClick();
        assertTrue(dialogTexts().contains("确定退出该课程？"));
        app.confirm();
        app.idle();
        assertEquals(5, app.server.posts("dcMyStudyCourse/dropCourseClass").get(0).json.getJSONObject("data").getIntValue("id"));
        // The study list was first opened here, so 2 means its first load plus one reload after
        // the drop.
        assertEquals(2, app.server.posts(STUDY_LIST).size());
    }

    @Test
    public void studentsEnrollInACourseOffered() {
        OnlineCourseListActivity list = courses("我学的课程");
        // An empty offer list gives the message 查无可报名的课程. The list is then seeded again with one
        // course, and the form lists that offer in ll_content.
        app.server.seed("dcMyStudyCourse/allowJoinCourseList", JSONObject.parseObject("{\"values\":[]}"));
        list.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(dialogTexts().contains("查无可报名的课程"));
        app.server.seed("dcMyStudyCourse/allowJoinCourseList", JSONObject.parseObject("{\"values\":[{\"courseId\":8,\"classId\":3,"
                + "\"courseName\":\"书法\",\"teacherName\":\"李老师\",\"className\":\"书法一班\"}]}"));
        list.findViewById(R.id.tv_right).performClick();
        app.idle();
        ViewGroup offered = form().findViewById(R.id.ll_content);
        assertTrue(OtherBusinessScreens.shown(offered).containsAll(Arrays.asList("书法", "李老师", "书法一班")));
        // Tapping the offered row and confirming sends that offer's courseId 8 and classId 3 to
        // joinCourseClass.
        offered.getChildAt(0).performClick();
        app.confirm();
        app.idle();
        JSONObject sent = app.server.posts("dcMyStudyCourse/joinCourseClass").get(0).json.getJSONObject("data");
        assertEquals(8, sent.getIntValue("courseId"));
        assertEquals(3, sent.getIntValue("classId"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilterNamesTheCourseAsEachListAsksIt() {
        OnlineCourseListActivity study = courses("我学的课程");
        study.findViewById(R.id.btn_filter).performClick();
        field("课程名称").setText("古");
        submit(app);
        // Index 1 is the reload the filter causes. The study list sends the name as courseName
        // with no name key, while the teach list sends name and teacherName.
        JSONObject sent = app.server.posts(STUDY_LIST).get(1).json.getJSONObject("data");
        assertEquals("古", sent.getString("courseName"));
        assertNull(sent.get("name"));

        OnlineCourseListActivity teach = courses("我教的课程");
        teach.findViewById(R.id.btn_filter).performClick();
        field("课程名称").setText("物");
        field("授课老师").setText("王");
        submit(app);
        sent = app.server.posts(TEACH_LIST).get(1).json.getJSONObject("data");
        assertEquals("物", sent.getString("name"));
        assertEquals("王", sent.getString("teacherName"));
    }

    /** The row of the catalog tree popup that shows this name (the view that takes the taps). */
    private static View treeRow(String name) {
        // When several shown dialogs hold ll_container, the last one in getShownDialogs wins.
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ll_container) != null) {
                view = find(dialog.findViewById(R.id.ll_container), name);
            }
        }
        // The tv_name text itself may not take clicks, so the search climbs to the nearest
        // ancestor with a click listener. If no popup or no matching name was found, view is null
        // here and the test fails with an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search that returns the first TextView with id tv_name whose text equals name,
     * or null. contentEquals compares any CharSequence, so styled text matches as well.
     */
    private static View find(View view, String name) {
        if (view instanceof TextView && view.getId() == R.id.tv_name && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void teachersChooseAddAndDeleteCatalogs() {
        OnlineCourseListActivity list = courses("我教的课程");
        list.findViewById(R.id.btn_catalog).performClick();
        app.idle();
        treeRow("语文").performClick();
        app.idle();
        // Choosing 语文 reloads the teach list with catalogId c1, seen as the second list post.
        assertEquals("c1", app.server.posts(TEACH_LIST).get(1).json.getJSONObject("data").getString("catalogId"));

        list.findViewById(R.id.btn_catalog).performClick();
        app.idle();
        // A long press on a node opens its menu. 新增目录 opens the catalog form under that node.
        treeRow("语文").performLongClick();
        OtherBusinessScreens.pick("新增目录");
        // The order field is cleared, so both fields start empty. The name is checked first
        // (目录名称不能为空), and only then the order (排序不能为空).
        field("排序").setText("");
        submit(app);
        assertTrue(dialogTexts().contains("目录名称不能为空"));
        field("目录名称").setText("古文");
        submit(app);
        assertTrue(dialogTexts().contains("排序不能为空"));
        field("排序").setText("2");
        submit(app);
        JSONObject sent = app.server.posts("dcMyTeachCourse/saveCatalog").get(0).json.getJSONObject("data");
        // parent_id is the long-pressed node c1, and order_by is read back as the text "2" that
        // was entered.
        assertEquals("c1", sent.getString("parent_id"));
        assertEquals("古文", sent.getString("name"));
        assertEquals("2", sent.getString("order_by"));

        treeRow("古诗").performLongClick();
        OtherBusinessScreens.pick("删除");
        app.confirm();
        app.idle();
        // Deleting the course node 古诗 from the tree posts deleteCourse with the node's id "5",
        // followed by the toast 删除成功.
        assertEquals("5", app.server.posts("dcMyTeachCourse/deleteCourse").get(0).json.getJSONObject("data").getString("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
