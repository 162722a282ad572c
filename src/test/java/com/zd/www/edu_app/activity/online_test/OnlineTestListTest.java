/*
 * Drives the online-test screens end to end under Robolectric against a fake school server. setUp
 * seeds two papers, one of them already handed in, logs in as a student, opens the list and waits
 * until both rows exist. Each test then seeds the responses that the next screen will request,
 * performs the taps, waits until the server has recorded the expected posts and checks their
 * payloads. The server keeps the posts for each path in arrival order, so get(0) is the first
 * request and get(1) is the reload that follows an action. Every test shares app, screen and list,
 * which are rebuilt in setUp and released in tearDown.
 */
package com.zd.www.edu_app.activity.online_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 在线试卷 (the 日常 tab's entry): the papers, taking one and handing it in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTestListTest {
    /**
     * Created fresh for each test and stopped in tearDown, so seeded responses and recorded posts
     * never carry over from one test to the next.
     */
    private AppTestSupport app;
    private OnlineTestListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Paper 6 has user_commit and testAnswerId 66, which makes it the handed-in row. Paper 5
        // has neither flag, so it is the one that can still be taken.
        app.server.seed("dcOnlineTest/onlineTestList", JSONObject.parseArray("[{\"id\":5,\"test_name\":\"函数测验\","
                + "\"exam_time\":3600,\"total_score\":100},{\"id\":6,\"test_name\":\"几何测验\",\"exam_time\":3600,"
                + "\"user_commit\":true,\"testAnswerId\":66}]"));
        MainActivity main = app.login("student", "secret", new JSONObject().fluentPut("type", 4), 1, 711);
        screen = app.openFunction(main, "在线试卷");
        list = screen.findViewById(R.id.recyclerView);
        // The adapter fills only after the list request answers, so the tests wait for a count of
        // 2 before looking up any row by its name.
        app.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void takingATestHandsInTheChosenAnswer() {
        // A handed-in paper must not offer the take button. The check is only that the button is
        // not VISIBLE, so both INVISIBLE and GONE pass.
        assertTrue(AppTestSupport.row(list, "几何测验").findViewById(R.id.btn_test).getVisibility() != View.VISIBLE);
        // Seeded before the click because the taking screen asks for the paper as it opens.
        // testAnswerId 77 differs from every id in the list, so its presence in the submit body
        // shows that the value came from this response.
        app.server.seed("dcOnlineTest/onlineTest", JSONObject.parseObject("{\"id\":5,\"testName\":\"函数测验\","
                + "\"testAnswerId\":77,\"details\":[{\"id\":1,\"name\":\"一、单选题\",\"type\":1,\"questions\":[{\"id\":11,"
                + "\"numTitle\":\"1.\",\"score\":5,\"content\":\"1+1=?\",\"optionalAnswers\":[{\"optionalAnswer\":\"A\"},"
                + "{\"optionalAnswer\":\"B\"}]}]}]}"));
        Intent test = app.click(screen, AppTestSupport.row(list, "函数测验").findViewById(R.id.btn_test));
        assertEquals(5, test.getIntExtra("testId", -1));
        OnlineTestActivity taking = app.open(test);
        RadioGroup options = taking.findViewById(R.id.rg_options);
        // The radio buttons are built only after the paper loads. Index 1 is the second option,
        // which is answer B.
        app.await(() -> options.getChildCount() == 2);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        taking.findViewById(R.id.btn_submit).performClick();
        // Submitting first asks for confirmation, and nothing is posted until the dialog is
        // accepted.
        app.confirm();
        app.await(() -> !app.server.posts("dcOnlineTest/submitOnlineTest").isEmpty());
        // The submit body carries the answers as a JSON string under jsonData, so it has to be
        // parsed a second time before any field can be read.
        JSONObject sent = JSONObject.parseObject(((JSONObject) app.server.posts("dcOnlineTest/submitOnlineTest").get(0).data())
                .getString("jsonData"));
        assertEquals(77, sent.getIntValue("testAnswerId"));
        // commitTest true marks this as a final hand-in. The question is matched by id 11, and its
        // answer B is the option checked above.
        assertTrue(sent.getBooleanValue("commitTest"));
        JSONObject question = sent.getJSONObject("answerDetail").getJSONArray("details").getJSONObject(0)
                .getJSONArray("questions").getJSONObject(0);
        assertEquals(11, question.getIntValue("id"));
        assertEquals("B", question.getString("answer"));
    }

    @Test
    public void aHandedInTestOpensReadOnly() {
        app.server.seed("dcOnlineTest/onlineTestView", JSONObject.parseObject("{\"testAnswer\":{\"id\":6,\"testName\":\"几何测验\"}}"));
        Intent view = app.click(screen, AppTestSupport.row(list, "几何测验").findViewById(R.id.btn_view));
        OnlineTestActivity viewing = app.open(view);
        app.await(() -> !app.server.posts("dcOnlineTest/onlineTestView").isEmpty());
        // The view request is keyed by the row's testAnswerId 66, not by the paper id 6.
        assertEquals(66, ((JSONObject) app.server.posts("dcOnlineTest/onlineTestView").get(0).data()).getIntValue("testAnswerId"));
        // In read-only mode the submit button is removed from the layout entirely (GONE), not
        // merely hidden.
        assertEquals(View.GONE, viewing.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void myErrorsAreFilteredByTypeAndDeleted() {
        // The top-right icon opens a list dialog. Entry 1 leads to the error list and entry 0
        // leads to my papers.
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        // Seeded while the menu is open, because the error screen requests its filter options and
        // its rows only once it starts.
        app.server.seed("dcOnlineTest/myErrorParams", JSONObject.parseObject(
                "{\"questionTypeList\":[{\"id\":1,\"name\":\"单选题\"}],\"purposeList\":[]}"));
        app.server.seed("dcOnlineTest/myErrorList", JSONObject.parseArray("[{\"id\":3,\"eId\":91,\"test_name\":\"函数测验\","
                + "\"question_type_name\":\"单选题\",\"question_answer\":\"B\",\"user_answer\":\"A\"}]"));
        ViewGroup more = AppTestSupport.inDialog(android.R.id.list);
        more.getChildAt(1).performClick();
        MyErrorListActivity errors = app.open(app.nextStarted(screen));
        RecyclerView rows = errors.findViewById(R.id.recyclerView);
        app.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The row shows the user's wrong answer A next to the paper name.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rows, "[试卷:函数测验]")).contains("A"));
        errors.findViewById(R.id.btn_type).performClick();
        app.choose("单选题");
        app.await(() -> app.server.posts("dcOnlineTest/myErrorList").size() == 2);
        // Picking a type reloads the list. The second request carries questionType 1, which is the
        // id of that type in myErrorParams.
        assertEquals(1, ((JSONObject) app.server.posts("dcOnlineTest/myErrorList").get(1).data()).getIntValue("questionType"));
        AppTestSupport.row(rows, "[试卷:函数测验]").findViewById(R.id.btn_del).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcOnlineTest/deleteErrorById").isEmpty());
        // Deletion sends the row's eId 91 as id, not its own id 3.
        assertEquals(91, ((JSONObject) app.server.posts("dcOnlineTest/deleteErrorById").get(0).data()).getIntValue("id"));
    }

    @Test
    public void anErrorWhoseQuestionHasNoDiscussionSaysSo() {
        // This row carries only ids and the paper name, and no forum theme is seeded for it.
        app.server.seed("dcOnlineTest/myErrorList", JSONObject.parseArray("[{\"id\":3,\"eId\":91,\"test_name\":\"函数测验\"}]"));
        screen.findViewById(R.id.iv_right).performClick();
        ((ViewGroup) AppTestSupport.inDialog(android.R.id.list)).getChildAt(1).performClick();
        MyErrorListActivity errors = app.open(app.nextStarted(screen));
        RecyclerView rows = errors.findViewById(R.id.recyclerView);
        app.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        AppTestSupport.row(rows, "[试卷:函数测验]").findViewById(R.id.btn_discuss).performClick();
        app.await(() -> "暂无讨论内容".equals(ShadowToast.getTextOfLatestToast()));
        // The forum lookup uses the row id 3 as relationId, whereas deletion uses eId. With no
        // theme seeded, the screen only shows a toast and starts no activity.
        assertEquals(3, ((JSONObject) app.server.posts("dcForum/getThemeForQuestion").get(0).data()).getIntValue("relationId"));
        assertTrue(shadowOf(errors).getNextStartedActivity() == null);
    }

    @Test
    public void aHandedInTestIsNotSavedAgainWhenItCloses() {
        // An empty details list lets the paper be handed in without answering anything.
        app.server.seed("dcOnlineTest/onlineTest", JSONObject.parseObject("{\"id\":5,\"testName\":\"函数测验\",\"testAnswerId\":77,\"details\":[]}"));
        // Built through an ActivityController instead of app.open, so that the test can drive
        // pause, stop and destroy itself after the hand-in.
        ActivityController<OnlineTestActivity> taking = Robolectric.buildActivity(OnlineTestActivity.class,
                app.click(screen, AppTestSupport.row(list, "函数测验").findViewById(R.id.btn_test))).setup();
        // rl_top becomes visible once the paper has loaded, so submitting before this point would
        // act on an empty screen.
        app.await(() -> taking.get().findViewById(R.id.rl_top).getVisibility() == View.VISIBLE);
        taking.get().findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // The screen finishes itself after a successful hand-in.
        app.await(taking.get()::isFinishing);
        taking.pause().stop().destroy();
        app.idle();
        // Exactly one submit is recorded, so tearing the screen down after a hand-in does not post
        // the answers a second time.
        assertEquals(1, app.server.posts("dcOnlineTest/submitOnlineTest").size());
    }

    @Test
    public void closingAHandedInTestsViewSavesNothing() {
        app.server.seed("dcOnlineTest/onlineTestView", JSONObject.parseObject("{\"testAnswer\":{\"id\":6,\"testName\":\"几何测验\",\"testAnswerId\":66}}"));
        ActivityController<OnlineTestActivity> viewing = Robolectric.buildActivity(OnlineTestActivity.class,
                app.click(screen, AppTestSupport.row(list, "几何测验").findViewById(R.id.btn_view))).setup();
        app.await(() -> viewing.get().findViewById(R.id.rl_top).getVisibility() == View.VISIBLE);
        viewing.pause().stop().destroy();
        app.idle();
        // Closing a read-only view must record no submit request at all.
        assertTrue(app.server.posts("dcOnlineTest/submitOnlineTest").isEmpty());
    }

    @Test
    public void myPapersAreLoadedPageAfterPage() {
        // Serves the first page of the list. Each later seed replaces this response before the
        // next load-more asks for it.
        app.server.seed("dcOnlineTest/userTestAnswerList", JSONObject.parseArray("[{\"id\":1,\"test_id\":5,\"test_name\":\"函数测验\"}]"));
        screen.findViewById(R.id.iv_right).performClick();
        ((ViewGroup) AppTestSupport.inDialog(android.R.id.list)).getChildAt(0).performClick();
        MyTestPaperListActivity papers = app.open(app.nextStarted(screen));
        // The table builds its XRecyclerView inside ll_table_container, so the list is found by
        // searching that container rather than by id.
        XRecyclerView rows = (XRecyclerView) AppTestSupport.firstList(papers.findViewById(R.id.ll_table_container));
        app.server.seed("dcOnlineTest/userTestAnswerList", JSONObject.parseArray("[{\"id\":2,\"test_id\":6,\"test_name\":\"几何测验\"}]"));
        loadMore(rows, "函数测验");
        app.await(() -> app.server.posts("dcOnlineTest/userTestAnswerList").size() == 2);
        app.server.seed("dcOnlineTest/userTestAnswerList", JSONObject.parseArray("[{\"id\":3,\"test_id\":7,\"test_name\":\"代数测验\"}]"));
        loadMore(rows, "几何测验");
        app.await(() -> app.server.posts("dcOnlineTest/userTestAnswerList").size() == 3);
        // The third request carries pageNumber 3, which shows that every load-more moved the page
        // counter forward.
        assertEquals(3, ((JSONObject) app.server.posts("dcOnlineTest/userTestAnswerList").get(2).data()).getIntValue("pageNumber"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(rows, "代数测验")).contains("代数测验"));
    }

    /** Scrolls the table to its last row, as a user does to load the next page. */
    private void loadMore(XRecyclerView rows, String lastRow) {
        AppTestSupport.row(rows, lastRow);
        // Reporting the idle scroll state with the last row in view prompts XRecyclerView to load
        // the next page. Without this, scrolling alone would not post a request here.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Lets the load-more request and the refresh of its rows finish before the caller checks
        // the posts.
        app.idle();
    }
}
