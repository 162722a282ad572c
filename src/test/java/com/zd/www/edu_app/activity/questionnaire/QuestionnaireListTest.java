/*
 * Drives the questionnaire screens under Robolectric through AppTestSupport and its stub server:
 * each test seeds a canned reply per endpoint path, logs in, opens the 问卷调查 menu entry, clicks
 * real views, and then inspects the JSON bodies the screens posted. open builds the list screen,
 * answer goes on from a fillable row into the answering screen, and question picks one rendered
 * item out of that screen's container. setUp creates a fresh AppTestSupport and tearDown stops it,
 * so seeds and recorded posts never leak between tests.
 */
package com.zd.www.edu_app.activity.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 问卷调查: my questionnaires, answering one (draft and submit), a finished one read only, and the review of published ones. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireListTest {
    /**
     * Drafts and final submits both post here; the isFinish flag in the body is what tells them
     * apart.
     */
    private static final String SAVE = "dcQuestionnaire/saveQuestionnaireAnswer";
    /**
     * The JSON is deliberately left without its outermost closing brace, so each test appends
     * either "}" alone or an "answer" array plus "}". It has a two-option question of type 1
     * followed by a type 3 free-text question, both required.
     */
    private static final String FORM = "{\"questionnaire\":{\"id\":5,\"title\":\"食堂满意度\",\"contents\":{\"text\":\"请如实填写\",\"contents\":["
            + "{\"id\":1,\"type\":1,\"question\":\"满意吗\",\"show\":true,\"option\":[{\"value\":\"满意\"},{\"value\":\"不满意\"}]},"
            + "{\"id\":2,\"type\":3,\"question\":\"建议\",\"show\":true}]}}";
    private AppTestSupport app;
    private QuestionnaireListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Seeds the list header and the rows, then logs in and opens the menu. The header's start date
     * is passed on to the review screen's audit query, which
     * aPublishedQuestionnaireIsReviewedAndPassed checks. showTab is true only in the two review
     * tests, which open the review screen from tv_right.
     */
    private void open(boolean showTab, String rows) {
        app.server.seed("dcQuestionnaire/getMyQuesitonnaire", new JSONObject().fluentPut("showTab", showTab)
                .fluentPut("startDate", "2024-01-01").fluentPut("endDate", "2024-12-31"));
        app.server.seed("dcQuestionnaire/getMyQuesitonnaireList", JSONArray.parseArray(rows));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 105), "问卷调查");
        list = screen.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously, and the wait expects exactly one, so every rows argument
        // must hold a single item.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Opens one in-progress row with can_input true, seeds the form, and opens the answering
     * screen. It also checks that the row joins the start and end dates with " ~ ", and that the
     * form request uses the row id 21, not the questionnaire id 5 found inside FORM.
     */
    private QuestionnaireContentActivity answer(String form) {
        open(false, "[{\"id\":21,\"title\":\"食堂满意度\",\"status\":1,\"status_text\":\"进行中\",\"can_input\":true,\"indexNum\":1,"
                + "\"questionnaire_start_date\":\"2024-05-01\",\"questionnaire_end_date\":\"2024-05-31\"}]");
        app.server.seed("dcQuestionnaire/writeQuestionnaire", JSONObject.parseObject(form));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "1.食堂满意度")).containsAll(Arrays.asList("进行中", "2024-05-01 ~ 2024-05-31", "填写")));
        AppTestSupport.row(list, "1.食堂满意度").findViewById(R.id.tv_notice_type).performClick();
        // The list starts the answering screen for a result and marks it editable with is_update.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(intent.getBooleanExtra("is_update", false));
        QuestionnaireContentActivity content = app.open(intent);
        assertEquals(21, ((JSONObject) app.server.posts("dcQuestionnaire/writeQuestionnaire").get(0).data()).getIntValue("id"));
        return content;
    }

    /**
     * Judging by the tests, child 0 holds the intro text and question k is child k; an inserted
     * divider takes its own child slot.
     */
    private static View question(QuestionnaireContentActivity content, int index) {
        return ((ViewGroup) content.findViewById(R.id.layout_container)).getChildAt(index);
    }

    @Test
    public void aQuestionnaireIsAnsweredAndSubmittedOnceComplete() {
        // Closing FORM with "}" alone means no saved answers, so nothing starts prefilled.
        QuestionnaireContentActivity content = answer(FORM + "}");
        assertTrue(AppTestSupport.texts(content.findViewById(R.id.layout_container)).containsAll(Arrays.asList("请如实填写", "1、满意吗", "满意", "2、建议")));
        // Submit is refused with a toast while any question is unanswered. It is refused again
        // after only the radio is picked, which shows the text question counts as required too.
        content.findViewById(R.id.btn_submit).performClick();
        assertEquals("你还有未完成的调查项", ShadowToast.getTextOfLatestToast());
        RadioGroup options = question(content, 1).findViewById(R.id.rg_options);
        options.getChildAt(0).performClick();
        content.findViewById(R.id.btn_submit).performClick();
        assertEquals("你还有未完成的调查项", ShadowToast.getTextOfLatestToast());
        ((EditText) question(content, 2).findViewById(R.id.et)).setText("多些菜");
        // Only once both answers are present does submit ask for confirmation; app.confirm accepts
        // it, and the screen finishes after posting.
        content.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(content::isFinishing);
        JSONObject sent = (JSONObject) app.server.posts(SAVE).get(0).data();
        assertEquals(21, sent.getIntValue("id"));
        assertEquals(true, sent.getBoolean("isFinish"));
        // "answer" is a JSON string holding one entry per question, in order. A radio answer is
        // keyed by the 1-based option position: clicking child 0 gives key "1", and the saved key
        // "2" in the draft test checks child 1. A text answer sits under key "1" in its "value"
        // field.
        JSONArray answers = JSONArray.parseArray(sent.getString("answer"));
        assertEquals(2, answers.size());
        assertTrue(answers.getJSONObject(0).containsKey("1"));
        assertEquals("多些菜", answers.getJSONObject(1).getJSONObject("1").getString("value"));
    }

    @Test
    public void aQuestionnaireWithADividerIsSubmittedOnceComplete() {
        // The replace inserts a type 9 item with insertIndex 2 before the closing "]}}". It
        // renders at child 2 tagged "divider" and pushes the text question to child 3, yet the
        // posted answers still number two, so the divider contributes no entry.
        QuestionnaireContentActivity content = answer(FORM.replace("]}}", ",{\"id\":3,\"type\":9,\"question\":\"其他\",\"show\":true,\"insertIndex\":2}]}}") + "}");
        assertEquals("divider", question(content, 2).getTag());
        ((RadioGroup) question(content, 1).findViewById(R.id.rg_options)).getChildAt(0).performClick();
        ((EditText) question(content, 3).findViewById(R.id.et)).setText("多些菜");
        content.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(content::isFinishing);
        JSONArray answers = JSONArray.parseArray(((JSONObject) app.server.posts(SAVE).get(0).data()).getString("answer"));
        assertEquals(2, answers.size());
        assertEquals("多些菜", answers.getJSONObject(1).getJSONObject("1").getString("value"));
    }

    @Test
    public void savedAnswersComeBackAndADraftIsSavedUnchecked() {
        // Saved answers are restored: {"2":…} checks the second option. An empty {} for the text
        // question comes back as key "1" with an empty value.
        QuestionnaireContentActivity content = answer(FORM + ",\"answer\":[{\"2\":{\"value\":\"\",\"isOther\":false}},{}]}");
        RadioGroup options = question(content, 1).findViewById(R.id.rg_options);
        assertTrue(((RadioButton) options.getChildAt(1)).isChecked());
        // Saving a draft skips the completeness check that blocks submit, and it posts isFinish
        // false.
        content.findViewById(R.id.btn_save_draft).performClick();
        app.await(content::isFinishing);
        JSONObject sent = (JSONObject) app.server.posts(SAVE).get(0).data();
        assertEquals(false, sent.getBoolean("isFinish"));
        JSONArray answers = JSONArray.parseArray(sent.getString("answer"));
        assertTrue(answers.getJSONObject(0).containsKey("2"));
        assertEquals("", answers.getJSONObject(1).getJSONObject("1").getString("value"));
    }

    @Test
    public void aSubmittedQuestionnaireIsShownReadOnly() {
        // The row has status 3 and can_input false. writeQuestionnaire is seeded after open
        // because the form is fetched only on click.
        open(false, "[{\"id\":22,\"title\":\"作息调查\",\"status\":3,\"status_text\":\"已提交答卷\",\"can_input\":false,\"indexNum\":1}]");
        app.server.seed("dcQuestionnaire/writeQuestionnaire", JSONObject.parseObject(FORM + ",\"answer\":[{\"1\":{\"value\":\"\"}},{\"1\":{\"value\":\"多些菜\"}}]}"));
        AppTestSupport.row(list, "1.作息调查").findViewById(R.id.tv_notice_type).performClick();
        QuestionnaireContentActivity content = app.open(shadowOf(screen).getNextStartedActivityForResult().intent);
        // A read-only form hides the button bar and disables both the radios and the text field,
        // while still showing the saved answers.
        assertEquals(View.GONE, content.findViewById(R.id.ll_button).getVisibility());
        RadioGroup options = question(content, 1).findViewById(R.id.rg_options);
        assertTrue(((RadioButton) options.getChildAt(0)).isChecked());
        assertFalse(options.getChildAt(1).isEnabled());
        assertEquals("多些菜", ((EditText) question(content, 2).findViewById(R.id.et)).getText().toString());
        assertFalse(question(content, 2).findViewById(R.id.et).isEnabled());
    }

    @Test
    public void aPublishedQuestionnaireIsReviewedAndPassed() {
        // showTab true gives the list screen the tv_right entry into the review screen.
        open(true, "[{\"id\":21,\"title\":\"食堂满意度\",\"status\":1,\"can_input\":true,\"indexNum\":1}]");
        app.server.seed("dcQuestionnaire/getAuditList", JSONArray.parseArray("[{\"id\":9,\"title\":\"家长满意度\",\"name\":\"满意度模板\","
                + "\"scope_name\":\"全体家长\",\"status\":0,\"status_name\":\"待审核\",\"total\":0,\"start_date\":\"2024-06-01\",\"end_date\":\"2024-06-30\"}]"));
        QuestionnaireReviewActivity review = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        View teachers = null;
        // The review screen holds one fragment per publisher type, and this test picks the one
        // whose arguments carry type 3.
        for (Fragment fragment : review.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == 3) {
                teachers = fragment.getView();
            }
        }
        View table = teachers.findViewById(R.id.ll_table);
        app.await(() -> AppTestSupport.texts(table).contains("家长满意度"));
        // The audit query takes its start date from the header that open seeded.
        JSONObject asked = (JSONObject) app.server.posts("dcQuestionnaire/getAuditList").get(0).data();
        assertEquals("2024-01-01", asked.getString("startDate"));
        assertTrue(AppTestSupport.texts(table).containsAll(Arrays.asList("全体家长", "待审核")));

        // Tapping a title opens an operation chooser. 预览 starts a screen with is_preview and the
        // row id 9. 通过 needs a confirmation and then posts asynchronously, hence the wait.
        app.tapText(table, "家长满意度");
        app.choose("预览");
        Intent preview = app.nextStarted(review);
        assertTrue(preview.getBooleanExtra("is_preview", false));
        assertEquals(9, preview.getIntExtra("id", 0));
        app.tapText(table, "家长满意度");
        app.choose("通过");
        app.confirm();
        app.await(() -> !app.server.posts("dcQuestionnaire/audit").isEmpty());
        JSONObject audit = (JSONObject) app.server.posts("dcQuestionnaire/audit").get(0).data();
        assertEquals(9, audit.getIntValue("id"));
        assertEquals(true, audit.getBoolean("isPass"));
    }

    @Test
    public void theStudentsPublicationsLoadPageAfterPage() {
        open(true, "[{\"id\":21,\"title\":\"食堂满意度\",\"status\":1,\"can_input\":true,\"indexNum\":1}]");
        app.server.seed("dcQuestionnaire/getAuditList", JSONArray.parseArray("[{\"id\":9,\"title\":\"社团满意度\",\"name\":\"满意度模板\","
                + "\"scope_name\":\"全体学生\",\"status\":0,\"status_name\":\"待审核\",\"total\":0}]"));
        QuestionnaireReviewActivity review = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        View students = null;
        for (Fragment fragment : review.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == 4) {
                students = fragment.getView();
            }
        }
        View table = students.findViewById(R.id.ll_table);
        app.await(() -> AppTestSupport.texts(table).contains("社团满意度"));
        // After a row is found, reporting an idle scroll state should make the list request the
        // next page. The single seed answers every page, so the loop expects page 2 and then page
        // 3 to show up among the requests.
        XRecyclerView rows = (XRecyclerView) AppTestSupport.firstList(table);
        for (int page = 2; page <= 3; page++) {
            AppTestSupport.row(rows, "社团满意度");
            rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // The loop counter is copied because the lambda needs an effectively final value.
            int asked = page;
            app.await(() -> studentPages().contains(asked));
        }
    }

    /** The page numbers that the students' review list asked for. */
    private List<Integer> studentPages() {
        // Both review fragments post to getAuditList, so only bodies with publisherType 4 are
        // kept; their page numbers are listed in request order.
        List<Integer> pages = new ArrayList<>();
        for (SchoolServer.Post post : app.server.posts("dcQuestionnaire/getAuditList")) {
            JSONObject data = (JSONObject) post.data();
            if (data.getIntValue("publisherType") == 4) {
                pages.add(data.getIntValue("pageNumber"));
            }
        }
        return pages;
    }
}
