/*
 * Tests the IoT data query screen, whose pager holds three fragments: temperature records,
 * abnormal student access and visitors. setUp seeds the temperature options, rows and abnormal
 * access data, then opens the screen from the menu. page finds a tab's fragment by class, so
 * assertions read that fragment's own views. Visitor data is seeded inside its test before the
 * pager moves to the third tab. A ViewPager keeps only neighbouring pages by default, so that tab
 * is built only when it is brought forward.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.field;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.pick;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.submit;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.fragment.StuAbnormalAccessFragment;
import com.zd.www.edu_app.fragment.TemperatureRecordFragment;
import com.zd.www.edu_app.fragment.VisitorRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 物联数据查询: temperature records, students' abnormal access and visitors, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class IotDataQueryTest {
    private static final String TEMPERATURES = "dcTemperature/list";
    private AppTestSupport app;
    private IotDataQueryActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // periods is sent as a JSON string inside the object, not as an array. Each period's id
        // names the row keys, and its header is name(time_begin~time_end), giving
        // "晨检(07:00~08:00)".
        app.server.seed("dcTemperature/", JSONObject.parseObject("{\"userTypeEnum\":[{\"text\":\"学生\",\"value\":4},"
                + "{\"text\":\"教师\",\"value\":3}],\"beginDate\":\"2023-03-01\",\"endDate\":\"2023-03-02\",\"periods\":"
                + JSON.toJSONString("[{\"id\":2,\"name\":\"晨检\",\"time_begin\":\"07:00\",\"time_end\":\"08:00\"}]") + "}"));
        // Key "2" holds the reading for period 2, and "2_id" holds the record id used to fetch its
        // photo.
        app.server.seed(TEMPERATURES, JSONObject.parseObject("{\"rows\":[{\"name\":\"张三\",\"date\":\"2023-03-01\","
                + "\"gradeName\":\"高一\",\"className\":\"1班\",\"2\":\"36.5\",\"2_id\":77}]}"));
        app.server.seed("dcAbnormalAccess/getGradeClass", JSONObject.parseObject("{\"accessTypeEnum\":[{\"text\":\"进校\",\"value\":1}]}"));
        app.server.seed("dcAbnormalAccess/list", JSONObject.parseObject(
                "{\"rows\":[{\"student_name\":\"李四\",\"access_type\":1,\"create_date\":\"2023-03-01 07:00\"}]}"));
        MainActivity main = OtherBusinessScreens.teacher(app);
        screen = app.openMenu(main, "物联数据查询");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void listsTemperaturesWithTheServersDefaultsAndOpensAPhoto() {
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.viewpagertab)).containsAll(Arrays.asList("体温记录", "异常进出", "访客记录")));
        JSONObject sent = app.server.posts(TEMPERATURES).get(0).json.getJSONObject("data");
        // The default userType 4 is the first userTypeEnum entry. The dates are the server's
        // defaults.
        assertEquals(4, sent.getIntValue("userType"));
        assertEquals("2023-03-01", sent.getString("beginDate"));
        View table = page(TemperatureRecordFragment.class).getView().findViewById(R.id.ll_table_container);
        assertTrue(shown(table).containsAll(Arrays.asList("晨检(07:00~08:00)", "张三", "高一", "36.5")));

        // Seeded only here, right before the photo is requested.
        app.server.seed("dcTemperature/getRecordPictureById", new JSONObject().fluentPut("url", "data:image/png;base64,AA=="));
        tap(table, "张三");
        // The option is the period header followed by 测温图片. Picking it asks for the photo by the
        // row's "2_id", which is 77.
        pick("晨检(07:00~08:00)测温图片");
        Intent photo = app.nextStarted(screen);
        assertEquals(77, app.server.posts("dcTemperature/getRecordPictureById").get(0).json.getJSONObject("data").getIntValue("id"));
        assertEquals(ImageActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("张三的测温图片", photo.getStringExtra("title"));
        // The returned url is passed on unchanged as the base64 extra, and the title is the name
        // followed by 的测温图片.
        assertEquals("data:image/png;base64,AA==", photo.getStringExtra("base64"));
    }

    @Test
    public void theFilterAsksAgainAndTheAbnormalRecordsKeepIt() {
        View page = page(TemperatureRecordFragment.class).getView();
        page.findViewById(R.id.btn_main).performClick();
        field("姓名").setText("张三");
        field("结束时间").setText("2023-03-05");
        submit(app);
        JSONObject sent = app.server.posts(TEMPERATURES).get(1).json.getJSONObject("data");
        assertEquals("张三", sent.getString("searchName"));
        assertEquals("2023-03-05", sent.getString("endDate"));
        // A confirmed filter restarts at page 1.
        assertEquals(1, sent.getIntValue("pageNumber"));

        // The abnormal temperature screen receives the current filter as param_json, so the typed
        // name carries over.
        Intent abnormal = app.click(screen, page.findViewById(R.id.btn_sub));
        assertEquals(AbnormalTemperatureActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals("张三", JSON.parseObject(abnormal.getStringExtra("param_json")).getString("searchName"));
    }

    @Test
    public void listsStudentsAbnormalAccess() {
        View table = page(StuAbnormalAccessFragment.class).getView().findViewById(R.id.ll_table_container);
        // access_type 1 is shown as 进校 through accessTypeEnum.
        assertTrue(shown(table).containsAll(Arrays.asList("李四", "进校", "2023-03-01 07:00")));
        page(StuAbnormalAccessFragment.class).getView().findViewById(R.id.btn_filter).performClick();
        field("学生姓名").setText("李四");
        submit(app);
        assertEquals("李四", app.server.posts("dcAbnormalAccess/list").get(1).json.getJSONObject("data").getString("searchName"));
    }

    @Test
    public void listsVisitorsAndOffersTheirPhoto() {
        app.server.seed("dcVisitorRecord/list", JSONObject.parseObject("{\"rows\":[{\"visitor_name\":\"赵六\",\"visitor_status\":1,"
                + "\"visitor_status_str\":\"已离开\",\"relate_name\":\"王老师\",\"relate_type\":3,\"picture_path\":\"p/1.jpg\"}]}"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        app.idle();
        View table = page(VisitorRecordFragment.class).getView().findViewById(R.id.ll_table_container);
        // relate_type 3 is shown as 教师 next to the related person.
        assertTrue(shown(table).containsAll(Arrays.asList("赵六", "已离开", "王老师", "教师")));
        tap(table, "赵六");
        // Tapping a visitor who has a picture path asks whether to view the registration picture.
        assertTrue(AppTestSupport.dialogTexts().contains("是否查看登记图片？"));
    }
}
