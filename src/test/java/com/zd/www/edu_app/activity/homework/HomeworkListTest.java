/*
 * Drives the student side of the homework list under Robolectric against a stub server. setUp
 * seeds one homework (id 21, not yet committed), logs in with a user of type 4, opens the 做作业 menu
 * entry and waits until the single row is bound. The tests filter the list by keyword, walk from
 * the row to the detail screen and on to the answer screen to submit text, and check that a
 * homework the detail marks unanswerable hides its start button. Request bodies are read back from
 * the stub server's post log by call order, so index 0 of the list endpoint is always the load
 * made on opening.
 */
package com.zd.www.edu_app.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 做作业: a student's homework list, its filter, and answering a homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListTest {
    private AppTestSupport app;
    private HomeworkListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcHomework/homeworkList", JSONObject.parseObject("{\"homeworkList\":[{\"id\":21,"
                + "\"course_name\":\"语文\",\"content\":\"背诵课文\",\"homework_type\":1,\"commitStatus\":0}]}"));
        screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 1), "做作业");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theKeywordFilterAsksAgain() {
        // The row prefixes the homework content with a 作业说明： label.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "语文")).contains("作业说明：背诵课文"));
        screen.findViewById(R.id.btn_filter).performClick();
        ((EditText) AppTestSupport.inDialog(R.id.et)).setText("课文");
        // Submitting the filter dialog posts the list again; entry 1 is that second request,
        // carrying the typed keyword.
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> app.server.posts("dcHomework/homeworkList").size() == 2);
        assertEquals("课文", ((JSONObject) app.server.posts("dcHomework/homeworkList").get(1).data()).getString("keyword"));
    }

    @Test
    public void doingAHomeworkSendsTheAnswer() {
        // canAnswer true allows answering; the existing answer is seeded with empty content so the
        // answer screen starts blank.
        app.server.seed("dcHomework/viewHomework", JSONObject.parseObject("{\"id\":21,\"content\":\"背诵课文\","
                + "\"homework_type\":1,\"canAnswer\":true,\"created_by\":\"王老师\"}"));
        app.server.seed("dcHomework/editHomeworkAnswer", JSONObject.parseObject("{\"value\":{\"content\":\"\"}}"));
        Intent detail = app.click(screen, AppTestSupport.row(list, "语文").findViewById(R.id.btn_view));
        // The row hands its homework id to the detail screen as the "homeworkId" extra; -1 would
        // mean it was missing.
        assertEquals(21, detail.getIntExtra("homeworkId", -1));
        HomeworkDetailActivity homework = app.open(detail);
        Button start = homework.findViewById(R.id.btn_submit);
        // An answerable homework labels its button 开始做作业.
        assertEquals("开始做作业", start.getText().toString());
        HomeworkAnswerNormalActivity answering = app.open(app.click(homework, start));
        ((EditText) answering.findViewById(R.id.et)).setText("已背诵");
        answering.findViewById(R.id.btn_submit).performClick();
        // Submitting an answer asks for confirmation before anything is posted.
        app.confirm();
        app.await(() -> !app.server.posts("dcHomework/saveHomeworkAnswer").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/saveHomeworkAnswer").get(0).data();
        // The saved answer is tied to homework 21 under homework_id and carries the typed text.
        assertEquals(21, sent.getIntValue("homework_id"));
        assertEquals("已背诵", sent.getString("content"));
    }

    @Test
    public void aClosedHomeworkOffersNoAnswer() {
        app.server.seed("dcHomework/viewHomework", JSONObject.parseObject("{\"id\":21,\"homework_type\":1,\"canAnswer\":false}"));
        HomeworkDetailActivity homework = app.open(app.click(screen, AppTestSupport.row(list, "语文").findViewById(R.id.btn_view)));
        // With canAnswer false the start button must leave the VISIBLE state; either GONE or
        // INVISIBLE passes.
        app.await(() -> homework.findViewById(R.id.btn_submit).getVisibility() != android.view.View.VISIBLE);
    }
}
