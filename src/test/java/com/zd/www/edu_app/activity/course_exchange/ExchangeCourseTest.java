/*
 * Opens the exchange screen as a teacher with manage and view rights, so its pager shows three
 * pages: own applications, ones to manage, and the query list. Seeded replies give one own
 * application, two managed ones with audit status 1 and 3, and an empty query list. page() moves
 * the pager and returns that fragment's view, and row() finds a row by its text in that page's
 * list, so every lookup reads the current view again. Tests press row buttons, confirm dialogs and
 * compare each posted data object with a parsed expected JSON.
 */
package com.zd.www.edu_app.activity.course_exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 调代课管理: the three lists (my applications, management, query), their actions and the filter. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCourseTest {
    private AppTestSupport app;
    private ExchangeCourseActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // viewGradeList feeds the query filter's grade choice and, through each grade's classes,
        // its class choice.
        app.server.seed("dcExchange/findAuthGrade", JSON.parse("{\"hasAuth\":true,\"hasViewAuth\":true,\"viewGradeList\":"
                + "[{\"id\":1,\"grade_name\":\"高一\",\"classes\":[{\"id\":11,\"class_name\":\"高一1班\"}]}]}"));
        app.server.seed("dcExchange/list", JSON.parse("[{\"id\":21,\"exchange_type_str\":\"代课\",\"time_type_str\":\"临时\","
                + "\"add_name\":\"李老师\",\"apply_date_str\":\"2023-10-10\",\"class_name\":\"高一1班\",\"audit_status\":1,\"canDelete\":true}]"));
        // Row 22 is the one approved, rejected and deleted; row 23, at status 3, is the one
        // recalled.
        app.server.seed("dcExchange/manageList", JSON.parse("[{\"id\":22,\"exchange_type_str\":\"调课\",\"time_type_str\":\"临时\","
                + "\"add_name\":\"王老师\",\"apply_date_str\":\"2023-10-11\",\"class_name\":\"高一2班\",\"audit_status\":1,\"can_del\":true},"
                + "{\"id\":23,\"class_name\":\"高一3班\",\"audit_status\":3}]"));
        app.server.seed("dcExchange/viewList", JSON.parse("[]"));
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"), 207);
        screen = app.openMenu(main, "调代课管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Setting the item and idling lets the pager create the fragment before getPage is read;
     * position is 0, 1 or 2.
     */
    private View page(int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        app.idle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    private View row(int page, String text) {
        return AppTestSupport.row(page(page).findViewById(R.id.recyclerView), text);
    }

    @Test
    public void deletesAndShowsMyApplication() {
        // The own list asks for page 1 of 20 with an empty applicant name and paging true.
        assertEquals(JSON.parse("{\"pageSize\":20,\"pageNumber\":1,\"applyName\":\"\",\"paging\":true}"),
                app.server.posts("dcExchange/list").get(0).json.get("data"));
        assertTrue(AppTestSupport.texts(row(0, "高一1班")).contains("代课（临时）"));
        app.server.seed("dcExchange/view", JSON.parse("{\"values\":[{\"apply_teacher_name\":\"李老师\",\"apply_reason\":\"外出培训\","
                + "\"class_name\":\"高一1班\",\"content\":\"数学\"}]}"));
        row(0, "高一1班").findViewById(R.id.btn_detail).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"id\":21}"), app.server.posts("dcExchange/view").get(0).json.get("data"));
        String detail = AppTestSupport.dialogTexts();
        // The detail dialog's texts are read as one joined string in which the reason label is
        // followed by its value.
        assertTrue(detail, detail.contains("申请理由, 外出培训"));
        // Dismissed before the delete so only the delete's confirm dialog is open.
        ShadowDialog.getLatestDialog().dismiss();
        row(0, "高一1班").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        assertEquals(JSON.parse("{\"id\":21}"), app.server.posts("dcExchange/delete").get(0).json.get("data"));
        // A second list post shows the page reloaded after the delete.
        assertEquals(2, app.server.posts("dcExchange/list").size());
    }

    @Test
    public void auditsTheApplicationsItManages() {
        // Agree sends auditStatus 2, disagree sends 3 with the typed remark, and recall on row 23
        // sends 1; each is read as the next recorded audit post.
        row(1, "高一2班").findViewById(R.id.btn_agree).performClick();
        app.confirm();
        assertEquals(JSON.parse("{\"id\":22,\"auditStatus\":2}"), app.server.posts("dcExchange/audit").get(0).json.get("data"));
        row(1, "高一2班").findViewById(R.id.btn_disagree).performClick();
        ((EditText) AppTestSupport.inDialog(android.R.id.edit)).setText("课时冲突");
        app.confirm();
        assertEquals(JSON.parse("{\"id\":22,\"auditStatus\":3,\"auditRemark\":\"课时冲突\"}"), app.server.posts("dcExchange/audit").get(1).json.get("data"));
        row(1, "高一3班").findViewById(R.id.btn_recall).performClick();
        app.confirm();
        assertEquals(JSON.parse("{\"id\":23,\"auditStatus\":1}"), app.server.posts("dcExchange/audit").get(2).json.get("data"));
        // A manager's delete goes to deleteByManager rather than the applicant's delete endpoint.
        row(1, "高一2班").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        assertEquals(JSON.parse("{\"id\":22}"), app.server.posts("dcExchange/deleteByManager").get(0).json.get("data"));
    }

    @Test
    public void theQueryFilterAsksForTheChosenClassAndStatus() {
        View query = page(2);
        // The query list's first request carries no paging flag.
        assertEquals(JSON.parse("{\"pageSize\":20,\"pageNumber\":1,\"applyName\":\"\"}"),
                app.server.posts("dcExchange/viewList").get(0).json.get("data"));
        query.findViewById(R.id.btn_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_grade).performClick();
        app.choose("高一");
        // Choosing the grade makes that grade's classes available in the filter.
        assertTrue(AppTestSupport.texts(filter.getWindow().getDecorView()).contains("高一1班"));
        // The rb_tk radio gives exchangeType 2 in the query, and the rejected status gives
        // auditStatus 3.
        filter.findViewById(R.id.rb_tk).performClick();
        filter.findViewById(R.id.tv_audit_status).performClick();
        app.choose("审核不通过");
        filter.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals(JSON.parse("{\"pageSize\":20,\"pageNumber\":1,\"exchangeType\":2,\"auditStatus\":3,\"applyName\":\"\","
                + "\"gradeId\":1,\"classId\":11}"), app.server.posts("dcExchange/viewList").get(1).json.get("data"));
    }

    @Test
    public void opensTheFormForAnotherTeacher() {
        screen.findViewById(R.id.iv_right).performClick();
        app.choose("为其他教师申请调代课");
        Intent form = app.nextStarted(screen);
        // For another teacher the form is started with type 1, and the first addLessonsExchange
        // post carries manage true.
        assertEquals(AddExchangeActivityNew.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("type", -1));
        assertEquals(JSON.parse("{\"manage\":true}"), app.server.posts("dcExchange/addLessonsExchange").get(0).json.get("data"));
    }
}
