/*
 * Drives the boarder-quit screen through the ResidenceApp harness. setUp seeds canned responses
 * for the screen's index and its student list, logs in as staff, and opens the screen by its menu
 * title. Each test then taps through menus and popups and checks the JSON body posted to an
 * endpoint under QUIT. The seeded index supplies the template id 8, student type id 1 and the
 * nextWeekDate that later tests expect to be sent back. The list holds one boarder with id 9.
 * tearDown stops the harness after every test.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 住宿生退宿管理: boarders sent home, their information, scores and penalty papers, and the texts to their parents. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceStuQuitTest {
    /**
     * Shared prefix of every endpoint this screen calls; sub-endpoints append "/name" to it.
     */
    private static final String QUIT = "residence/residenceStuQuit";
    private ResidenceApp res;
    private ResidenceStuQuitActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // Seeded before open so the screen's start-up request finds its buildings, templates and
        // student types; selectGradeList is left empty.
        res.server.seed(QUIT, JSONObject.parseObject("{\"buildings\":[{\"id\":1,\"name\":\"1栋\"}],"
                + "\"templateList\":[{\"id\":8,\"name\":\"退宿通知书\"}],\"studentTypeList\":[{\"id\":1,\"name\":\"住宿生\"}],"
                + "\"selectGradeList\":[],\"nextWeekDate\":\"2024-05-13\"}"));
        // A single row with id 9, so every per-boarder action below should post 9 as stuId or
        // stuIds.
        res.server.seed(QUIT + "/findResidenceStuList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":9,\"name\":\"李四\","
                + "\"sex\":1,\"student_type\":1,\"hasPenalty\":true}]}}"));
        // Staff login comes before open, which then looks the screen up by its menu title.
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("住宿生退宿管理");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @Test
    public void aBoarderIsSentHome() {
        // Long-pressing the row's name brings up the per-boarder menu; the quit choice needs a
        // confirm before anything is posted.
        res.press(screen, "李四");
        res.choose("退宿");
        res.app.confirm();
        // The posted stuId is the row id 9, read back as a string.
        assertEquals("9", res.sent(QUIT + "/quitResidence").getString("stuId"));
        // The score-refresh button has its own confirm, and its request is awaited because it is
        // posted asynchronously.
        screen.findViewById(R.id.btn_flush_score).performClick();
        res.app.confirm();
        res.app.await(() -> !res.server.posts(QUIT + "/refreshPersonScore").isEmpty());
    }

    @Test
    public void aBoardersInformationIsShownAndTheParentTexted() {
        // SEND_SMS is granted up front, so the texting choice can go on to start the SMS intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        res.server.seed("residence/teacherManageResidence/findStudentInformation", JSONObject.parseObject("{\"value\":{\"id\":9,"
                + "\"name\":\"李四\",\"residence_name\":\"101\",\"residence_bed_no\":2,\"totalScore\":80,"
                + "\"first_parent\":\"李父\",\"first_parent_mobile\":\"13800000000\"}}"));
        res.press(screen, "李四");
        res.choose("查看学生信息");
        // The dialog line joins residence_name, "床位" plus residence_bed_no and "[积分:" plus
        // totalScore: 101, bed 2 and score 80 give "101  床位2 [积分:80]".
        res.app.await(() -> AppTestSupport.texts(ResidenceApp.dialog()).contains("101  床位2 [积分:80]"));
        // A parent entry's label is first_parent followed directly by first_parent_mobile, with no
        // separator.
        res.choose("李父13800000000");
        res.choose("发送短信");
        Intent sms = res.app.nextStarted(screen);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The data URI is "smsto:" plus the parent's mobile from the seeded record.
        assertEquals("smsto:13800000000", sms.getDataString());
    }

    @Test
    public void aBoardersScoreAndPenaltyPapersAreShown() {
        res.server.seed(QUIT + "/findStuResidenceScore", JSONObject.parseObject("{\"totalScore\":88,\"scoreDetailVoList\":[]}"));
        res.server.seed(QUIT + "/findStuResidencePenalty", JSONObject.parseObject("{\"list\":[{\"id\":3,\"relation\":15,\"name\":\"退宿通知书\"}]}"));
        res.press(screen, "李四");
        res.choose("积分详情");
        // The intent the screen started is launched as the score-list activity, whose header shows
        // totalScore 88.
        ResidenceStuScoreListActivity score = res.app.open(res.app.nextStarted(screen));
        assertTrue(ResidenceApp.shown(score).contains("当前个人宿舍积分:88"));
        // The second menu is raised again on the quit screen, not on the score list opened above.
        res.press(screen, "李四");
        res.choose("相关文书");
        ResidenceStuPenaltyListActivity papers = res.app.open(res.app.nextStarted(screen));
        res.press(papers, "退宿通知书");
        res.choose("生成文书");
        res.app.confirm();
        JSONObject sent = res.sent(QUIT + "/rebuildPenalty");
        // projectId is the penalty row's id 3 and stuId is its relation 15, not the boarder's id
        // 9.
        assertEquals("3", sent.getString("projectId"));
        assertEquals("15", sent.getString("stuId"));
    }

    @Test
    public void theChosenBoardersParentsAreTexted() {
        screen.findViewById(R.id.btn_send_message).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // With no boarder ticked, submitting the first popup only raises the "choose a student
        // first" prompt.
        assertTrue(ResidenceApp.prompt().contains("请先选择学生"));
        screen.findViewById(R.id.btn_send_message).performClick();
        res.choose("李四");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.idle();
        // The second popup asks for the template; choosing it by name sends its id 8 as
        // penaltyType.
        ResidenceApp.inPopup(R.id.tv_penalty_type).performClick();
        res.choose("退宿通知书");
        // The date field is prefilled from the index's nextWeekDate without any user input.
        assertEquals("2024-05-13", ((TextView) ResidenceApp.inPopup(R.id.tv_date)).getText().toString());
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        JSONObject sent = res.sent(QUIT + "/sendMsgToParent");
        assertEquals("9", sent.getString("stuIds"));
        assertEquals("8", sent.getString("penaltyType"));
        assertEquals("2024-05-13", sent.getString("nextWeekDate"));
    }

    /** Sends the parents' text (退宿通知书) to all listed boarders, picked with 全部, and returns the ids sent. */
    private String stuIdsTextedWithSelectAll() {
        screen.findViewById(R.id.btn_send_message).performClick();
        res.app.idle();
        // cb_all ticks every listed row, so the submitted ids are whatever the list currently
        // holds.
        ResidenceApp.inPopup(R.id.cb_all).performClick();
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_penalty_type).performClick();
        res.choose("退宿通知书");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        return res.sent(QUIT + "/sendMsgToParent").getString("stuIds");
    }

    @Test
    public void allBoardersArePickedAtOnceForTheParentsText() {
        // The list is reseeded with two rows before filtering, so the reload triggered by the
        // filter brings in the second boarder.
        res.server.seed(QUIT + "/findResidenceStuList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":9,\"name\":\"李四\","
                + "\"sex\":1,\"student_type\":1},{\"id\":10,\"name\":\"王五\",\"sex\":1,\"student_type\":1}]}}"));
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        // Submitting the filter with nothing set still reloads the list; the await waits until the
        // new row is drawn.
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        res.app.await(() -> ResidenceApp.shown(screen).contains("王五"));
        // The ids are joined by commas in list order: rows 9 and 10 give "9,10".
        assertEquals("9,10", stuIdsTextedWithSelectAll());
    }

    @Test
    public void theOnlyBoarderIsPickedWithSelectAllForTheParentsText() {
        // With the single seeded row, select-all yields just "9" with no separator.
        assertEquals("9", stuIdsTextedWithSelectAll());
    }

    @Test
    public void theFilterAsksForTheStudentType() {
        screen.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.inPopup(R.id.tv_student_type).performClick();
        res.choose("住宿生");
        ((TextView) ResidenceApp.inPopup(R.id.et_stu_name)).setText("李");
        ResidenceApp.inPopup(R.id.btn_submit).performClick();
        // Two posts are expected: one when the screen opened and one from the filter, so the body
        // read next is the filtered request.
        res.app.await(() -> res.server.posts(QUIT + "/findResidenceStuList").size() == 2);
        JSONObject sent = res.sent(QUIT + "/findResidenceStuList");
        // studentType carries the chosen type's id 1, and stuName carries the typed text
        // unchanged.
        assertEquals("1", sent.getString("studentType"));
        assertEquals("李", sent.getString("stuName"));
    }
}
