/*
 * Drives the new-year residence registration view. setUp seeds the index with two terms, each
 * holding one registration, plus a grade with a class and a student type with a sub-type. It also
 * seeds the registered-student list with its counts, then opens the screen as staff. Tests check
 * that tapping a count, choosing a term, filtering and texting parents post the expected fields to
 * endpoints under VIEW. The private helpers walk the open popup's view tree to reach the message
 * box, which is not looked up by id.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 新学年住宿重新申请登记: who registered for the new year's residence, and the text to their parents. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceStuRegisterViewTest {
    /**
     * Shared prefix of this screen's endpoints.
     */
    private static final String VIEW = "residence/residenceView";
    private ResidenceApp res;
    private ResidenceStuRegisterViewActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // The first term is the one in use on open, so its registration value 5 is what later
        // requests carry as registerId.
        res.server.seed(VIEW, JSONObject.parseObject("{\"termRegisterList\":["
                + "{\"yearTermText\":\"2024-2025学年第一学期\",\"registerList\":[{\"value\":5,\"text\":\"住宿登记\"}]},"
                + "{\"yearTermText\":\"2023-2024学年第二学期\",\"registerList\":[{\"value\":4,\"text\":\"春季登记\"}]}],"
                + "\"gradeClassList\":[{\"id\":10,\"name\":\"高一\",\"classList\":[{\"id\":101,\"className\":\"1班\"}]}],"
                + "\"studentTypeList\":[{\"id\":1,\"name\":\"住宿生\",\"typeSubs\":[{\"id\":7,\"name\":\"周住\"}]}]}"));
        // The counts feed the header labels: registerStuNum 5 is shown as "已登记:5人".
        res.server.seed(VIEW + "/registerStuList", JSONObject.parseObject("{\"registerStuNum\":5,\"unRegisterStuNum\":2,\"totalStuNum\":7,"
                + "\"page\":{\"rows\":[{\"id\":9,\"name\":\"李四\",\"registerStatus\":\"已登记\"}]}}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("新学年住宿重新申请登记");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void theCountsAndTheTermChangeWhoIsListed() {
        assertTrue(ResidenceApp.shown(screen).containsAll(java.util.Arrays.asList("已登记:5人", "李四", "住宿登记")));
        screen.findViewById(R.id.tv_count_unregister).performClick();
        // Tapping the unregistered count reloads the list with registerStatus 0.
        assertEquals("0", res.sent(VIEW + "/registerStuList").getString("registerStatus"));
        screen.findViewById(R.id.tv_year_term).performClick();
        res.choose("2023-2024学年第二学期");
        // Three posts: the open, the count tap and the term change.
        res.app.await(() -> res.server.posts(VIEW + "/registerStuList").size() == 3);
        // registerId becomes the chosen term's registration value, 4.
        assertEquals("4", res.sent(VIEW + "/registerStuList").getString("registerId"));
    }

    @Test
    public void theFilterNeedsTheTypeBeforeItsSubType() {
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("子类型").performClick();
        // Picking a sub-type before a type is refused with a prompt, since sub-types come from the
        // chosen type's typeSubs.
        assertTrue(ResidenceApp.prompt().contains("请先选择学生类型"));
        ResidenceApp.field("学生类型").performClick();
        res.choose("住宿生");
        ResidenceApp.field("子类型").performClick();
        res.choose("周住");
        res.choose("确定");
        // The open plus the filter make two posts.
        res.app.await(() -> res.server.posts(VIEW + "/registerStuList").size() == 2);
        JSONObject sent = res.sent(VIEW + "/registerStuList");
        assertEquals("1", sent.getString("studentType"));
        // studentTypeSub is the sub-type's id 7 within type 1.
        assertEquals("7", sent.getString("studentTypeSub"));
    }

    @Test
    public void theParentsAreTexted() {
        // Seeds the names for each parent group; the unregistered group has two names.
        res.server.seed(VIEW + "/findRegisterParentName", JSONObject.parseObject(
                "{\"registerNameList\":[\"李四\"],\"unRegisterNameList\":[\"王五\",\"赵六\"],\"allNameList\":[\"李四\",\"王五\",\"赵六\"]}"));
        screen.findViewById(R.id.btn_msg).performClick();
        res.app.idle();
        assertEquals("全部家长", ResidenceApp.field("家长类型").getText().toString());
        res.choose("确定");
        // Sending with the default "all parents" choice posts sendType 0.
        assertEquals("0", res.sent(VIEW + "/sendSmsForResidenceRegister").getString("sendType"));
        screen.findViewById(R.id.btn_msg).performClick();
        res.app.idle();
        ResidenceApp.field("家长类型").performClick();
        res.choose("未登记家长");
        // The list label is "共", the name count, "人：" and the names joined by commas: two names
        // give "共2人：王五,赵六".
        assertEquals("共2人：王五,赵六", ResidenceApp.field("学生人员名单").getText().toString());
        ((android.widget.EditText) findContent()).setText("请登记 ###");
        res.choose("确定");
        // Waits for the second send, so the fields read next come from the unregistered-parents
        // request.
        res.app.await(() -> res.server.posts(VIEW + "/sendSmsForResidenceRegister").size() == 2);
        JSONObject sent = res.sent(VIEW + "/sendSmsForResidenceRegister");
        assertEquals("5", sent.getString("registerId"));
        // The unregistered group is sent as sendType 2, and registerId is still the first term's
        // 5.
        assertEquals("2", sent.getString("sendType"));
        assertEquals("请登记 ###", sent.getString("msgContent"));
    }

    /** The message field: the last editable text of the popup. */
    private android.view.View findContent() {
        // Collects every enabled EditText in the dialog in depth-first order; the last one is
        // taken, and an empty list would throw IndexOutOfBoundsException.
        java.util.List<android.view.View> edits = new java.util.ArrayList<>();
        collect(ResidenceApp.dialog(), edits);
        return edits.get(edits.size() - 1);
    }

    private static void collect(android.view.View view, java.util.List<android.view.View> edits) {
        // Disabled EditTexts are skipped, so only fields that take typing are candidates.
        if (view instanceof android.widget.EditText && view.isEnabled()) {
            edits.add(view);
        }
        // Children are visited by index, so the list follows the tree's drawing order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), edits);
            }
        }
    }
}
