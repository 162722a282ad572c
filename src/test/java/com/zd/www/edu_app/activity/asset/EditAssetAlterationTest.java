/*
 * Drives the asset-change form the way a user reaches it: log in, open 资产查询, tap the row, then
 * pick 资产变更 from the row's menu. setUp seeds every server answer the query screen and the form
 * need before any screen opens, because those screens request them as they start. Each test then
 * works on the single form opened in setUp, and the operation helper picks a change status as the
 * first step of filling it.
 */
package com.zd.www.edu_app.activity.asset;

import static com.zd.www.edu_app.activity.asset.AssetScreens.choose;
import static com.zd.www.edu_app.activity.asset.AssetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 资产变更, opened from a row of 资产查询: the change form, its checks and what it sends. */
@RunWith(RobolectricTestRunner.class)
public class EditAssetAlterationTest {
    private AppTestSupport app;
    /**
     * The change form started from the row of asset id 5; every test acts on this one instance.
     */
    private EditAssetAlterationActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcAsset/getSelectType", new JSONObject());
        // A single row with id 5; that id has to reach the form through the row menu, which the
        // first test checks.
        app.server.seed("dcAsset/list", JSONObject.parseObject("{\"total\":1,\"rows\":[{\"id\":5,\"asset_name\":\"投影仪\","
                + "\"manageAuth\":true,\"alteration_number\":2,\"asset_status\":1}]}"));
        // operationList feeds the status picker, where 调拨 carries value 101 and 更换使用人 carries 102;
        // storage_place fills the current-place field.
        app.server.seed("dcAsset/editAlteration", JSONObject.parseObject("{\"asset_name\":\"投影仪\",\"storage_place\":\"一楼\","
                + "\"alteration_number\":2,\"operationList\":[{\"text\":\"调拨\",\"value\":101},{\"text\":\"更换使用人\",\"value\":102}]}"));
        AssetQueryActivity query = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 400), "资产查询");
        tap(app, query.findViewById(R.id.ll_table_container), "投影仪");
        choose(app, "资产变更");
        // nextStarted returns the intent the query screen launched, and open starts it, so the
        // form gets exactly the extras the row passed.
        screen = app.open(app.nextStarted(query));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Clicks the status field and chooses the named entry from the dialog it shows. Submit refuses
     * the form while no status is picked.
     */
    private void operation(String name) {
        screen.findViewById(R.id.tv_change_status).performClick();
        choose(app, name);
    }

    @Test
    public void aChangeSendsThePickedPlaceWithItsId() {
        // The load request carries the row's id 5.
        assertEquals(5, AssetScreens.sent(app.server, "dcAsset/editAlteration").getIntValue("id"));
        assertEquals("一楼", ((TextView) screen.findViewById(R.id.tv_current_place)).getText().toString());
        // Seeded before the place button is pressed, because the button asks for the building
        // list; building 9 holds room 31.
        app.server.seed("dcBuilding/selSchoolBuilding", JSONArray.parseArray("[{\"id\":9,\"name\":\"教学楼\",\"list\":[{\"id\":31,\"name\":\"301室\"}]}]"));
        operation("调拨");
        screen.findViewById(R.id.btn_select_place).performClick();
        // Lets the building request answer so that the place picker is shown before a room is
        // chosen.
        app.idle();
        choose(app, "301室");
        choose(app, "确定");
        ((EditText) screen.findViewById(R.id.et_new_count)).setText("1");
        screen.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The update sends its fields as a JSON string under jsonRequest, so that string is parsed
        // a second time.
        JSONObject change = JSONObject.parseObject(AssetScreens.sent(app.server, "dcAsset/updateAlteration").getString("jsonRequest"));
        // 101 is the value of 调拨. The chosen room's id 31 goes out as storagePlaceId, and the id 9
        // of its building goes out as storagePlaceType.
        assertEquals(101, change.getIntValue("assetStatus"));
        assertEquals("301室", change.getString("storagePlace"));
        assertEquals(31, change.getIntValue("storagePlaceId"));
        assertEquals(9, change.getIntValue("storagePlaceType"));
        // A successful update ends the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChangeMissingWhatItNeedsIsRefused() {
        // With nothing picked, the status is the first thing checked.
        screen.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请选择变更状态"));
        // Once 更换使用人 is picked and a count is given, the next missing field is the new user.
        operation("更换使用人");
        ((EditText) screen.findViewById(R.id.et_new_count)).setText("1");
        screen.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("请选择新使用人"));
        // Neither refusal posted an update.
        assertTrue(app.server.posts("dcAsset/updateAlteration").isEmpty());
    }
}
