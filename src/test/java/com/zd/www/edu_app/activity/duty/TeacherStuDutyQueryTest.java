/*
 * Exercises the teacher and student duty query screen, a ViewPager of tabs. Each tab is a fragment
 * whose arguments carry an int type. setUp seeds the department tree with its duty choices and one
 * department-duty row, then opens the screen from the menu. Tests find a tab's view with
 * page(type), wait for its list, and open its filter popup to check which request fields each
 * choice sets. sent() reads one recorded post's JSON body.
 */
package com.zd.www.edu_app.activity.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 师生职务查询: the tabs of teachers' and students' duties, each with its own filters. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStuDutyQueryTest {
    /**
     * List path of the department-duty tab; post counts mark its reloads.
     */
    private static final String DEPT_LIST = "dcUserSearchByDuty/deptDutyList";
    private AppTestSupport app;
    private TeacherStuDutyQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Department 1 carries its own duty choices under dutySel; the filter later sends dutyId 5
        // from them after department 1 is picked.
        app.server.seed("dcUserSearchByDuty/getDept", JSONObject.parseObject("{\"values\":[{\"id\":1,\"parent_id\":0,\"department_name\":\"教务处\","
                + "\"dutySel\":[{\"id\":5,\"name\":\"主任\"}]},{\"id\":2,\"parent_id\":0,\"department_name\":\"德育处\"}]}"));
        app.server.seed(DEPT_LIST, JSONObject.parseObject("{\"rows\":[{\"name\":\"李老师\",\"duty_names\":\"主任\",\"course_names\":\"语文\","
                + "\"sex\":1,\"sex_text\":\"男\",\"mobile\":\"13800000000\"}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 733), "师生职务查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Matches on the type argument and on a created view; fragments without a view are skipped,
     * and an AssertionError is thrown if none matches.
     */
    private View page(int type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private JSONObject sent(String path, int index) {
        return (JSONObject) app.server.posts(path).get(index).data();
    }

    @Test
    public void departmentDutiesAreListedByDepartmentDutyAndName() {
        // All three tab titles must be in the tab strip.
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.viewpagertab)).containsAll(Arrays.asList("部门职务", "年级职务", "学生班级职务")));
        RecyclerView list = page(1).findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        // The row shows course and duty, the sex text joined to the mobile by a space, and a
        // one-character marker.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "李老师")).containsAll(Arrays.asList("语文", "主任", "男 13800000000", "师")));
        // The first load asks for page 1.
        assertEquals(1, sent(DEPT_LIST, 0).getIntValue("pageNumber"));

        page(1).findViewById(R.id.btn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The department tab's filter hides the grade field.
        assertEquals(View.GONE, filter.findViewById(R.id.ll_grade).getVisibility());
        filter.findViewById(R.id.tv_dept).performClick();
        // Picks the department in the tree popup by its shown name.
        DutyScreens.pickInTree("教务处");
        filter.findViewById(R.id.tv_duty).performClick();
        // The duty is picked by name, and the request then carries its id.
        app.choose("主任");
        ((EditText) filter.findViewById(R.id.et_name)).setText("李");
        filter.findViewById(R.id.btn_query).performClick();
        app.await(() -> app.server.posts(DEPT_LIST).size() == 2);
        // All three choices reach one query, which is the second post.
        assertEquals(1, sent(DEPT_LIST, 1).getIntValue("departmentId"));
        assertEquals(5, sent(DEPT_LIST, 1).getIntValue("dutyId"));
        assertEquals("李", sent(DEPT_LIST, 1).getString("name"));
    }

    @Test
    public void studentDutiesAreListedByClassWithAllForNoClass() {
        // List path of the student tab.
        String list = "dcUserSearchByDuty/stuDutyList";
        app.server.seed("dcUserSearchByDuty/getStuDutySel", JSONObject.parseObject("{\"duties\":[{\"id\":7,\"name\":\"班长\"}],"
                + "\"classes\":[{\"id\":31,\"class_name\":\"高一(1)班\"}]}"));
        app.server.seed(list, JSONObject.parseObject("{\"rows\":[{\"name\":\"小明\",\"grade_name\":\"高一\",\"class_name\":\"(1)班\",\"duty_names\":\"\",\"sex\":2,\"sex_text\":\"女\",\"seat_no\":12}]}"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(5);
        // Waits for the tab's first list post before reading its rows.
        app.await(() -> !app.server.posts(list).isEmpty());
        RecyclerView rows = page(6).findViewById(R.id.recyclerView);
        app.await(() -> rows.getAdapter().getItemCount() == 1);
        // An empty duty_names shows as 无, grade and class names are joined, and the sex text is
        // followed by the seat number.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rows, "小明")).containsAll(Arrays.asList("高一(1)班", "无", "女 座号:12")));

        page(6).findViewById(R.id.btn).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The student filter shows the class field.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_class).getVisibility());
        filter.findViewById(R.id.tv_class).performClick();
        app.choose("高一(1)班");
        filter.findViewById(R.id.btn_query).performClick();
        app.await(() -> app.server.posts(list).size() == 2);
        // Choosing a class sends its id 31.
        assertEquals(31, sent(list, 1).getIntValue("classId"));

        page(6).findViewById(R.id.btn).performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_class).performClick();
        // The 全部 choice clears the class, so the third request has no classId at all.
        app.choose("全部");
        filter.findViewById(R.id.btn_query).performClick();
        app.await(() -> app.server.posts(list).size() == 3);
        assertNull(sent(list, 2).get("classId"));
    }
}
