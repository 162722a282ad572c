/*
 * Checks the read-only department-duty screen. It lists the seeded duty without a delete action,
 * reloads when a department is picked from the tree, and reloads again with the filter's names.
 * Unlike the management screen, its list requests are form posts, so values are read from form as
 * strings.
 */
package com.zd.www.edu_app.activity.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 部门职务查询: the department duties, read only, by department and names. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDutyViewTest {
    /**
     * Read-only list path; the count of its form posts marks each reload.
     */
    private static final String LIST = "user/duty/search/listForMobile";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void dutiesAreShownReadOnlyByTheChosenDepartmentAndNames() {
        // This list expects its rows wrapped under values, unlike the management list's bare
        // array.
        app.server.seed(LIST, JSONObject.parseObject("{\"values\":[{\"teacherId\":8,\"teacherName\":\"李老师\",\"departmentDuty\":\"教务处-主任\"}]}"));
        DepartmentDutyViewActivity screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 6), 819), "部门职务查询");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "李老师")).contains("教务处-主任"));
        // No delete label, so the row offers no editing.
        assertFalse(AppTestSupport.texts(AppTestSupport.row(list, "李老师")).contains("删除"));
        // The first request carries no departmentId, since nothing is chosen yet.
        assertFalse(app.server.posts(LIST).get(0).form.containsKey("departmentId"));

        app.server.seed("dcUserDuty/getSearchTree", JSONObject.parseObject("{\"departmentTreeList\":["
                + "{\"id\":1,\"parent_id\":0,\"name\":\"教务处\"},{\"id\":2,\"parent_id\":1,\"name\":\"教研组\"}]}"));
        screen.findViewById(R.id.btn_select_dept).performClick();
        app.idle();
        DutyScreens.tapNode(ShadowDialog.getLatestDialog(), "教务处");
        app.await(() -> app.server.posts(LIST).size() == 2);
        // Form values are strings, so the department id is compared as "1".
        assertEquals("1", app.server.posts(LIST).get(1).form.get("departmentId"));
        assertEquals("当前部门：教务处", ((TextView) screen.findViewById(R.id.tv_current_dept)).getText().toString());

        screen.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        AppTestSupport.field(filter, "人员姓名").setText("李");
        filter.findViewById(R.id.btn).performClick();
        app.await(() -> app.server.posts(LIST).size() == 3);
        Map<String, String> sent = app.server.posts(LIST).get(2).form;
        assertEquals("李", sent.get("teacherName"));
        // A filter field left untouched is still sent, as an empty string rather than being left
        // out.
        assertEquals("", sent.get("dutyName"));
    }
}
