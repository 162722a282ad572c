/*
 * Tests the send-management screen, a ViewPager whose first tab lists sent files and whose second
 * lists reviews. setUp seeds the screen's index reply (priorities, area name, process and table
 * ids) and one deletable sent row, then opens the screen and waits for that row. Most tests tap
 * the row, pick an action by name through operate(), and check the dialog texts, the started
 * intents or the form posts. Child screens started for a result are opened with app.open and their
 * results are fed back by hand, so the test controls each step of the round trip.
 */
package com.zd.www.edu_app.activity.edu_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.view.tree.Node;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 收发文管理: the files sent, their details and receipts, sending one, filling it from the ledger, deleting, and the review tab. */
@RunWith(RobolectricTestRunner.class)
public class EduMessageSendManageTest {
    /**
     * Sent-list path; post counts mark its reloads.
     */
    private static final String LIST = "edu/eduMessage/sendList";
    private AppTestSupport app;
    private EduMessageSendManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The area name shows in the sending popup, which is how addPopup knows the popup is up;
        // processId 12 is later passed to a new review.
        app.server.seed("edu/eduMessage", JSONObject.parseObject("{\"sendPriorityList\":[{\"id\":1,\"name\":\"特急\"},{\"id\":3,\"name\":\"普通\"}],"
                + "\"currentAreaName\":\"示范区\",\"processId\":12,\"tableId\":30}"));
        // One row, deletable through canDel, sent to two schools, one of which has received it.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":8,\"title\":\"运动会通知\",\"send_priority_text\":\"普通\","
                + "\"receiver_name_list\":\"一中,二中\",\"send_date\":\"2024-05-01\",\"receiver_count\":2,\"received_count\":1,\"canDel\":true}]}"));
        screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 817), "收发文管理");
        app.await(() -> table(sendPage()).contains("运动会通知"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Finds a tab by fragment class and returns its view, which is null if that fragment's view is
     * not created yet.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View sendPage() {
        return page(EduMessageSendListFragment.class);
    }

    /**
     * Texts of one tab's table container.
     */
    private static List<String> table(View page) {
        return AppTestSupport.texts(page.findViewById(R.id.ll_table_container));
    }

    private Map<String, String> sent(String path, int index) {
        return app.server.posts(path).get(index).form;
    }

    /**
     * Every row action starts by tapping the seeded row's title and choosing the action by its
     * label.
     */
    private void operate(String operation) {
        app.tapText(sendPage().findViewById(R.id.ll_table_container), "运动会通知");
        app.choose(operation);
    }

    @Test
    public void aSentFilesDetailsAreShown() {
        // Both tab titles are present.
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.viewpagertab)).containsAll(Arrays.asList("发文管理列表", "发文审阅列表")));
        // The row shows the priority, the receivers, and the receiver and received counts 2 and 1.
        assertTrue(table(sendPage()).containsAll(Arrays.asList("普通", "一中,二中", "2", "1")));
        app.server.seed("edu/eduMessage/viewForSend", JSONObject.parseObject("{\"value\":{\"id\":8,\"title\":\"运动会通知\",\"send_no\":\"教[2024]9号\","
                + "\"receiveList\":[{\"receiver_name\":\"一中\"},{\"receiver_name\":\"二中\"}],\"send_sms\":true}}"));
        operate("发文详情");
        app.await(() -> AppTestSupport.dialogTexts().contains("教[2024]9号"));
        assertEquals("8", sent("edu/eduMessage/viewForSend", 0).get("id"));
        // The receivers are joined by commas and followed by their count of 2.
        assertTrue(AppTestSupport.dialogTexts().contains("一中,二中, 【共2所】"));
    }

    @Test
    public void theReceiptsAreFilteredAndTheUnreadAreReminded() {
        app.server.seed("edu/eduMessage/viewForSend", JSONObject.parseObject("{\"value\":{\"id\":8,\"receiveList\":["
                + "{\"id\":51,\"receiver_name\":\"一中\",\"readed\":true,\"receiver_date\":\"2024-05-02\"},{\"id\":52,\"receiver_name\":\"二中\",\"readed\":false}]}}"));
        operate("收文情况");
        // The receipts screen is started with the row's id 8 as an int extra.
        Intent intent = app.nextStarted(screen);
        assertEquals(8, intent.getIntExtra("id", 0));
        EduMessageReceiveViewActivity receipts = app.open(intent);
        View container = receipts.findViewById(R.id.ll_table_container);
        // readed true and false show as received and unreceived.
        assertTrue(AppTestSupport.texts(container).containsAll(Arrays.asList("一中", "已收文", "二中", "未收文")));
        receipts.findViewById(R.id.btn_filter).performClick();
        // Filtering to unreceived leaves only the unread school.
        app.choose("未收文");
        assertTrue(AppTestSupport.texts(container).contains("二中"));
        assertTrue(!AppTestSupport.texts(container).contains("一中"));
        // Tapping an unread school and confirming sends a reminder for that one receipt, id 52.
        app.tapText(container, "二中");
        app.confirm();
        app.await(() -> !app.server.posts("edu/eduMessage/smsUrgeRec").isEmpty());
        assertEquals("52", sent("edu/eduMessage/smsUrgeRec", 0).get("id"));
        // The bulk reminder goes by the sent file's id 8, not by a receipt id.
        receipts.findViewById(R.id.btn_send_message).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("edu/eduMessage/smsUrgeRecAll").isEmpty());
        assertEquals("8", sent("edu/eduMessage/smsUrgeRecAll", 0).get("id"));
    }

    @Test
    public void aSentFileIsDeleted() {
        // Deleting needs a confirmation, then sends delSend with the row id and reloads the list.
        operate("删除");
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("8", sent("edu/eduMessage/delSend", 0).get("id"));
    }

    @Test
    public void theListIsAskedForThePriorityAndTitle() {
        // The priority choice sends its id and reloads.
        sendPage().findViewById(R.id.tv_type).performClick();
        app.choose("特急");
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("1", sent(LIST, 1).get("sendPriorityId"));
        ((EditText) sendPage().findViewById(R.id.et_search)).setText("运动会");
        sendPage().findViewById(R.id.tv_search).performClick();
        app.await(() -> app.server.posts(LIST).size() == 3);
        // The search sends the typed title in the third post.
        assertEquals("运动会", sent(LIST, 2).get("title"));
    }

    /** Opens the sending popup with the department the server proposes. */
    private Dialog addPopup() {
        // Department 4 is what the popup presets and later submits.
        app.server.seed("edu/eduMessage/addEduFile", JSONObject.parseObject("{\"departmentId\":4,\"departmentName\":\"办公室\"}"));
        sendPage().findViewById(R.id.btn_add).performClick();
        // Waits for the area name from setUp's index reply, which the popup shows once it is
        // built.
        app.await(() -> AppTestSupport.dialogTexts().contains("示范区"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFileIsSentToTheChosenSchoolsWithItsUploadedDocument() throws Exception {
        Dialog popup = addPopup();
        // The department from addEduFile and the priority 普通 are preset.
        assertEquals("办公室", ((TextView) popup.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("普通", ((TextView) popup.findViewById(R.id.tv_send_priority)).getText().toString());
        // Submission checks the title, then the receiver, then the main file, each with its own
        // toast and in that order.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先填写发文标题", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_title)).setText("运动会通知");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择接收单位", ShadowToast.getTextOfLatestToast());

        // School tree under area 1; only school 12 will be checked.
        app.server.seed("area/selUnderArea", JSONObject.parseObject("{\"values\":[{\"id\":1,\"parent_id\":0,\"name\":\"示范区\"},"
                + "{\"id\":11,\"parent_id\":1,\"name\":\"一中\"},{\"id\":12,\"parent_id\":1,\"name\":\"二中\"}]}"));
        popup.findViewById(R.id.tv_receiver).performClick();
        app.idle();
        AlertDialog schools = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView tree = schools.findViewById(R.id.list_tree_multi);
        // Checks the school by scanning the adapter directly rather than through DutyScreens.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if ("二中".equals(((Node) tree.getAdapter().getItem(i)).getName())) {
                tree.getAdapter().getView(i, null, tree).findViewById(R.id.checkList_tree_item).performClick();
            }
        }
        // Confirming writes the checked school's name into the receiver field.
        schools.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals("二中", ((TextView) popup.findViewById(R.id.tv_receiver)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_send_no)).setText("教[2024]9号");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择正文", ShadowToast.getTextOfLatestToast());

        // File picking needs the storage permissions granted first.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.tv_main_file).performClick();
        app.choose("从文件管理器选择");
        // A real temp file whose content is later read back from the server's stored upload.
        File file = File.createTempFile("notice", ".txt");
        Files.write(file.toPath(), "通知正文".getBytes("UTF-8"));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Feeds the picker a result whose file path extra names the temp file.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        // The upload completes asynchronously, and the file's name appears once it is done.
        app.await(() -> file.getName().equals(((TextView) popup.findViewById(R.id.tv_main_file)).getText().toString()));
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("edu/eduMessage/sendEduFile").isEmpty());
        Map<String, String> sent = sent("edu/eduMessage/sendEduFile", 0);
        assertEquals("运动会通知", sent.get("title"));
        // Receiver 12 is the checked school, department 4 is the server's proposal, and priority 3
        // is the preset 普通.
        assertEquals("12", sent.get("receiver_id_list"));
        assertEquals("4", sent.get("department_id_list"));
        assertEquals("3", sent.get("send_priority"));
        assertEquals("教[2024]9号", sent.get("send_no"));
        // The uploaded bytes are fetched by the URL the send carried and must match the written
        // text.
        assertEquals("通知正文", new String(app.server.file(sent.get("main_file_url")), "UTF-8"));
        // A successful send reloads the list.
        app.await(() -> app.server.posts(LIST).size() == 2);
    }

    @Test
    public void aFileIsFilledFromTheReviewedLedger() {
        Dialog popup = addPopup();
        // Reviewed ledger with one passed entry, id 70, not yet sent.
        app.server.seed("edu/eduMessage/findOaAuditedList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":70,\"statusText\":\"已通过\","
                + "\"abstractStr\":\"运动会安排\",\"sendText\":\"未发文\",\"add_name\":\"王老师\"}]}}"));
        // Stored send data for entry 70: priority 1, a main file, and two attachments given as
        // comma-separated names and URLs.
        app.server.seed("edu/eduMessage/getTempEduFileSend", JSONObject.parseObject("{\"value\":{\"title\":\"运动会安排\",\"send_priority\":1,"
                + "\"send_no\":\"教[2024]10号\",\"main_file_name\":\"安排.doc\",\"main_file_url\":\"f/3.doc\",\"attachment_name\":\"a.xls,b.xls\",\"attachment_url\":\"f/4.xls,f/5.xls\"}}"));
        popup.findViewById(R.id.btn_select).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The popup's select button starts the ledger screen, which is opened here.
        EduMessageSendAuditActivity ledger = app.open(intent);
        app.tapText(ledger.findViewById(R.id.ll_table_container), "运动会安排");
        // Picking an entry asks for confirmation, then finishes the ledger with that entry.
        app.confirm();
        app.await(ledger::isFinishing);
        // Forwards the ledger's result code and intent to the sending screen.
        shadowOf(screen).receiveResult(intent, shadowOf(ledger).getResultCode(), shadowOf(ledger).getResultIntent());
        app.await(() -> "运动会安排".equals(((EditText) popup.findViewById(R.id.et_title)).getText().toString()));
        // The fill request passes the entry id as tableContentId.
        assertEquals("70", sent("edu/eduMessage/getTempEduFileSend", 0).get("tableContentId"));
        // Priority 1 is shown by its name 特急.
        assertEquals("特急", ((TextView) popup.findViewById(R.id.tv_send_priority)).getText().toString());
        assertEquals("安排.doc", ((TextView) popup.findViewById(R.id.tv_main_file)).getText().toString());
        // The comma-separated attachment names become separate entries.
        assertTrue(AppTestSupport.texts(popup.findViewById(R.id.ll_file)).containsAll(Arrays.asList("a.xls", "b.xls")));
    }

    @Test
    public void theReviewTabListsByStatusAndOpensAReview() {
        String audits = "edu/eduMessage/findEduMessageAuditList";
        app.server.seed(audits, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":70,\"statusText\":\"已通过\",\"abstractStr\":\"运动会安排\","
                + "\"sendText\":\"未发文\",\"add_name\":\"王老师\",\"add_date\":\"2024-04-30\"}]}}"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View review = page(EduMessageSendAuditFragment.class);
        app.await(() -> table(review).contains("运动会安排"));
        review.findViewById(R.id.tv_audit_status).performClick();
        // The failed status sends status 0.
        app.choose("未通过");
        app.await(() -> app.server.posts(audits).size() == 2);
        assertEquals("0", sent(audits, 1).get("status"));

        app.server.seed("tableRecord/editTaskContent", JSONObject.parseObject("{\"docHtml\":{\"fieldDescs\":[{\"fieldName\":\"摘要\",\"nameValue\":\"运动会安排\"}]}}"));
        // Tapping a review loads its content by id 70 and opens the OA screen with that content as
        // JSON.
        app.tapText(review.findViewById(R.id.ll_table_container), "运动会安排");
        Intent view = app.nextStarted(screen);
        assertEquals("70", sent("tableRecord/editTaskContent", 0).get("id"));
        assertEquals(OAContentActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("content_json").contains("运动会安排"));

        // Adding a review starts OA with process id 12 from setUp's index reply and the add_work
        // operation.
        review.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(12, add.getIntExtra("process_id", 0));
        assertEquals("add_work", add.getStringExtra("operation"));
    }
}
