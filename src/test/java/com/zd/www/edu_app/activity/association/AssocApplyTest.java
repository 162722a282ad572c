/*
 * Covers the screen for joining a society, opened from the add button of 我的社团. setUp seeds an
 * empty joined list and two recruiting societies, one open and one at its limit, and waits until
 * both rows are bound. The tests check how each row shows its recruit status, then follow the
 * apply button into the form, or into a notice when the society has no form.
 */
package com.zd.www.edu_app.activity.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 申请加入社团, opened from 我的社团: the recruiting societies and the form to join one. */
@RunWith(RobolectricTestRunner.class)
public class AssocApplyTest {
    private AppTestSupport app;
    private AssocApplyActivity apply;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcAssoc/findMyJoinedAssoc", new JSONArray());
        // OPEN shows the apply button. APPLY_LIMIT hides the button and shows the limit message.
        app.server.seed("dcAssoc/assocRecruitList", JSONArray.parseArray("[{\"id\":5,\"assoc_name\":\"天文社\",\"assoc_type\":\"科技\","
                + "\"teacher_name\":\"张老师\",\"stu_name\":\"李明\",\"recruit_status\":\"OPEN\"},"
                + "{\"id\":6,\"assoc_name\":\"围棋社\",\"recruit_status\":\"APPLY_LIMIT\"}]"));
        MyJoinedAssocActivity joined = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "王芳"), 309), "我的社团");
        apply = app.open(app.click(joined, joined.findViewById(R.id.iv_right)));
        // Rows are looked up by name, so the test waits until both are bound.
        app.await(() -> list().getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView list() {
        return apply.findViewById(R.id.recyclerView);
    }

    @Test
    public void aRecruitingSocietyIsAppliedToThroughItsForm() {
        app.server.seed("dcAssoc/applyAssocMemberNew", JSONObject.parseObject("{\"processId\":23,\"fieldDescs\":["
                + "{\"orderBy\":1,\"fieldName\":\"申请理由\",\"formatValue\":\"\",\"writeable\":true,\"nameValue\":\"\",\"length\":50}]}"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "天文社")).containsAll(Arrays.asList("科技", "张老师", "李明", "申请加入")));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list(), "围棋社")).contains("申请人数已达到上限,现在无法申请"));
        // INVISIBLE keeps the button's space in the row while hiding it.
        assertEquals(View.INVISIBLE, AppTestSupport.row(list(), "围棋社").findViewById(R.id.btn_apply).getVisibility());
        // Applying requests the form with assoc_id 5 and opens it in the association_apply
        // operation with process 23.
        Intent form = app.click(apply, AppTestSupport.row(list(), "天文社").findViewById(R.id.btn_apply));
        assertEquals(5, ClubTests.sent(app.server, "dcAssoc/applyAssocMemberNew").getIntValue("assoc_id"));
        assertEquals("association_apply", form.getStringExtra("operation"));
        assertEquals(23, form.getIntExtra("process_id", 0));
        // Opening the form screen shows that the fields passed in are rendered.
        OAContentActivity content = app.open(form);
        assertTrue(AppTestSupport.texts(content.findViewById(R.id.layout_container)).contains("申请理由"));
    }

    @Test
    public void aSocietyWithoutAFormGetsANoticeAndItsDetailIsShown() {
        // An empty fieldDescs answer gives the 查无申请表 toast instead of a form.
        app.server.seed("dcAssoc/applyAssocMemberNew", JSONObject.parseObject("{\"processId\":23,\"fieldDescs\":[]}"));
        app.server.seed("dcAssoc/viewAssocDetail", JSONObject.parseObject("{\"assoc_name\":\"天文社\",\"main_activity_form\":\"夜间观测\"}"));
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_apply);
        app.await(() -> "查无申请表".equals(ShadowToast.getTextOfLatestToast()));
        // The detail button shows a popup titled with the society's name followed by 详情.
        ClubTests.tapRow(app, list(), "天文社", R.id.btn_detail);
        assertTrue(AppTestSupport.texts(ClubTests.popup()).containsAll(Arrays.asList("天文社详情", "夜间观测")));
    }
}
