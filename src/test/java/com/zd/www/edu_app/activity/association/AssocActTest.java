/*
 * Covers the activities of a society and the records of those activities, both reached from
 * 我管理的社团. setUp opens the society list, waits for its one row, opens that row's activities and
 * waits for them to load. The tests then open the records, the detail and the apply forms from
 * there. Answers that a screen loads as it starts are seeded before the click that opens that
 * screen.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A society's activities and their records, opened from 我管理的社团. */
@RunWith(RobolectricTestRunner.class)
public class AssocActTest {
    /**
     * Record 41 can be deleted, and its detail opens OA record 61.
     */
    static final String RECORD = "{\"id\":41,\"record_title\":\"观测记录\",\"record_type_text\":\"常规\",\"stu_name_list\":\"李明,王芳\","
            + "\"score_text\":\"90\",\"canDel\":true,\"relation_oa_id\":61}";
    private AppTestSupport app;
    private AssocActActivity acts;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Reuses the society from AssocManageStudentTest, whose id 5 appears in every request
        // below.
        app.server.seed("dcAssoc/assocListForStu", JSONArray.parseArray("[" + AssocManageStudentTest.ASTRONOMY + "]"));
        // One activity, id 12, whose records the tests open.
        app.server.seed("dcAssoc/assocActManageList", JSONArray.parseArray("[{\"id\":12,\"activity_name\":\"月食观测\",\"apply_date\":\"2024-05-20\","
                + "\"stu_name\":\"李明\",\"audit_state\":2,\"relation_oa_id\":60}]"));
        AssocManageActivity manage = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "李明"), 308), "我管理的社团");
        RecyclerView societies = manage.findViewById(R.id.recyclerView);
        // The row has to be bound before its button can be found, so the test waits for the
        // adapter to hold one item.
        app.await(() -> societies.getAdapter().getItemCount() == 1);
        acts = app.open(app.click(manage, AppTestSupport.row(societies, "天文社").findViewById(R.id.btn_activity)));
        app.await(() -> list(acts).getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void theActivitiesAreListedAndTheirRecordsOpened() {
        // Seeded before the records screen opens, because that screen asks for the records as it
        // starts.
        app.server.seed("dcAssoc/assocActRecordManageList", JSONArray.parseArray("[" + RECORD + "]"));
        // The activities are asked for by society 5, starting at page 1.
        JSONObject asked = ClubTests.sent(app.server, "dcAssoc/assocActManageList");
        assertEquals(5, asked.getIntValue("assocId"));
        assertEquals(1, asked.getIntValue("pageNumber"));
        assertTrue(AppTestSupport.texts(list(acts)).containsAll(Arrays.asList("月食观测", "申请时间：2024-05-20", "申请人：李明")));
        // The record button passes activity 12 to the records screen.
        AssocActRecordActivity records = app.open(app.click(acts, AppTestSupport.row(list(acts), "月食观测").findViewById(R.id.btn_record)));
        assertEquals(12, ClubTests.sent(app.server, "dcAssoc/assocActRecordManageList").getIntValue("assocActId"));
        assertTrue(AppTestSupport.texts(list(records)).containsAll(Arrays.asList("观测记录", "常规", "李明,王芳", "90")));
        Intent detail = app.click(records, AppTestSupport.row(list(records), "观测记录").findViewById(R.id.btn_detail));
        // The detail button opens the record's relation_oa_id, 61.
        assertEquals(61, detail.getIntExtra("id", 0));
    }

    @Test
    public void aNewActivityIsAppliedForThroughItsFormAndTheListReloaded() {
        app.server.seed("dcAssoc/applyAssocActNew", JSONObject.parseObject("{\"processId\":31,\"fieldDescs\":["
                + "{\"orderBy\":1,\"fieldName\":\"活动名称\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\"}]}"));
        // The add button requests the form with assoc_id 5, then opens OAContentActivity in the
        // oa_with_data operation with process 31 and the fields as json.
        Intent form = app.click(acts, acts.findViewById(R.id.iv_right));
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/applyAssocActNew").getIntValue("assoc_id"));
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("oa_with_data", form.getStringExtra("operation"));
        assertEquals(31, form.getIntExtra("process_id", 0));
        assertTrue(form.getStringExtra("json").contains("活动名称"));
        // Returning RESULT_OK from the form makes the list load again from page 1, so there is a
        // second post to the list path.
        shadowOf(acts).receiveResult(form, Activity.RESULT_OK, null);
        app.await(() -> app.server.posts("dcAssoc/assocActManageList").size() == 2);
        assertEquals(1, ClubTests.sent(app.server, "dcAssoc/assocActManageList").getIntValue("pageNumber"));
    }

    @Test
    public void aRecordIsDeletedAndANewOneAppliedFor() {
        app.server.seed("dcAssoc/assocActRecordManageList", JSONArray.parseArray("[" + RECORD + "]"));
        app.server.seed("dcAssoc/applyAssocActRecordNew", JSONObject.parseObject("{\"processId\":32,\"fieldDescs\":["
                + "{\"orderBy\":1,\"fieldName\":\"记录内容\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\"}]}"));
        AssocActRecordActivity records = app.open(app.click(acts, AppTestSupport.row(list(acts), "月食观测").findViewById(R.id.btn_record)));
        // Deleting asks for confirmation first, then posts id 41 and reloads activity 12's
        // records.
        ClubTests.tapRow(app, list(records), "观测记录", R.id.btn_delete);
        app.confirm();
        app.await(() -> !app.server.posts("dcAssoc/delAssocRecord").isEmpty());
        assertEquals(41, ClubTests.sent(app.server, "dcAssoc/delAssocRecord").getIntValue("id"));
        app.await(() -> app.server.posts("dcAssoc/assocActRecordManageList").size() == 2);
        assertEquals(12, ClubTests.sent(app.server, "dcAssoc/assocActRecordManageList").getIntValue("assocActId"));
        // The new-record form request carries both the society id 5 and the activity id 12, and
        // the form opens with process 32.
        Intent form = app.click(records, records.findViewById(R.id.iv_right));
        JSONObject asked = ClubTests.sent(app.server, "dcAssoc/applyAssocActRecordNew");
        assertEquals(5, asked.getIntValue("assoc_id"));
        assertEquals(12, asked.getIntValue("assoc_act_id"));
        assertEquals(32, form.getIntExtra("process_id", 0));
        assertEquals("社团活动记录表", form.getStringExtra("title"));
    }
}
