/*
 * Robolectric tests of the student residence arrangement screen, whose tabs are separate fragments
 * found by class through page(). setUp seeds the filter options, bed totals with one
 * building-floor-room tree, the same student 李四 (id 9, room 101) for the boarder and noon lists,
 * one day student 王五 (id 11) and a per-grade count row, then logs in as staff and opens the
 * screen. Most tests switch a tab to its list view with operations(), tap a student, pick an
 * operation and check the request posted. Others check the intents started, the camera capture
 * round trip or the count table's click handling.
 */
package com.zd.www.edu_app.activity.residence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** 学生住宿安排: the overview, the boarders, the noon-rest and day students and the counts, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class ResidenceStudentManageTest {
    private ResidenceApp res;
    private ResidenceStudentManageActivity screen;

    @Before
    public void setUp() throws Exception {
        res = new ResidenceApp();
        // Grade 10 with class 101, master 21 and sub-type 7 are the ids the filter and sub-type
        // tests later expect to see posted.
        res.server.seed("residence/residenceStu", JSONObject.parseObject("{\"buildings\":[{\"id\":1,\"name\":\"1栋\"}],"
                + "\"selectGradeList\":[{\"id\":10,\"name\":\"高一\",\"classList\":[{\"id\":101,\"className\":\"1班\"}]}],"
                + "\"residenceMasterList\":[{\"id\":21,\"master_name\":\"赵宿管\"}],"
                + "\"studentTypeList\":[{\"id\":1,\"name\":\"住宿生\",\"typeSubs\":[{\"id\":7,\"name\":\"周住\"}]}]}"));
        res.server.seed("residence/residenceStu/findResidenceList", JSONObject.parseObject("{\"residenceNum\":1,\"bedNum\":6,"
                + "\"useBedNum\":4,\"residueBedNum\":2,\"buildingFloorResidenceMap\":{\"1栋\":{\"1层\":[{\"id\":3,\"name\":\"101\"}]}}}"));
        // One student object is embedded both in groupList for the grouped view and in rows for
        // the list view, so 李四 appears in either view.
        String student = "{\"id\":9,\"name\":\"李四\",\"student_type\":1,\"residence_name\":\"101\"}";
        String students = "{\"groupList\":[{\"name\":\"1栋1层\",\"residenceList\":[{\"residenceName\":\"101\",\"studentList\":[" + student
                + "]}]}],\"rows\":[" + student + "]}";
        res.server.seed("residence/residenceStu/findResidenceStuList", JSONObject.parseObject(students));
        // The noon list reuses the boarder reply, so 李四 is also the noon student.
        res.server.seed("residence/residenceStu/findNoonStuList", JSONObject.parseObject(students));
        res.server.seed("residence/residenceStu/findUnResidenceStuList", JSONObject.parseObject("{\"rows\":[{\"id\":11,\"name\":\"王五\"}]}"));
        // residenceStuBoyNum is 0 so the count test has a zero cell to click.
        res.server.seed("residence/residenceStu/viewStuResidenceCount", JSONObject.parseObject(
                "{\"list\":[{\"gradeId\":10,\"gradeName\":\"高一\",\"residenceStuNum\":30,\"residenceStuBoyNum\":0}]}"));
        res.login(3, ResidenceApp.STAFF);
        screen = res.open("学生住宿安排");
    }

    @After
    public void tearDown() {
        res.stop();
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins; isInstance also matches subclasses.
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Switches the page to the list view and opens the student's operations. */
    private void operations(Fragment page, String student) {
        // The view toggle is clicked before the student is tapped by name, with idle after each
        // step so the switch and the tap have taken effect.
        page.getView().findViewById(R.id.btn_change_view).performClick();
        res.app.idle();
        ResidenceApp.tap(page.getView(), student);
        res.app.idle();
    }

    @Test
    public void theOverviewCountsBedsAndFiltersByMaster() {
        View overview = page(ResidenceStudentOverViewFragment.class).getView();
        ResidenceApp.layout(overview);
        // The texts follow from the seed: residenceNum 1, residueBedNum 2, and the map keys 1栋 and
        // 1层 joined into one group label.
        assertTrue(AppTestSupport.texts(overview).containsAll(java.util.Arrays.asList("宿舍间数:1", "剩余床位:2", "1栋1层", "101")));
        overview.findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("生管").performClick();
        res.choose("赵宿管");
        res.choose("确定");
        // The first findResidenceList post happens on opening, so the second is the filtered one;
        // masterId 21 is 赵宿管's id.
        res.app.await(() -> res.server.posts("residence/residenceStu/findResidenceList").size() == 2);
        assertEquals("21", res.sent("residence/residenceStu/findResidenceList").getString("masterId"));
        ResidenceApp.tap(overview, "101");
        // Tapping room 101 starts the per-room student list.
        ResidenceApp.assertStarted(ResidenceStuListByResidenceIdActivity.class, res.app.nextStarted(screen));
    }

    @Test
    public void aBoarderLeavesTheResidence() {
        // The boarder tab loads its list with viewType "1".
        assertEquals("1", res.sent("residence/residenceStu/findResidenceStuList").getString("viewType"));
        operations(page(ResidenceStudentFragment.class), "李四");
        res.choose("退宿");
        res.app.confirm();
        // The student id 9 is posted as stuIds.
        assertEquals("9", res.sent("residence/residenceStu/batchDelResidenceStu").getString("stuIds"));
    }

    @Test
    public void aBoarderMovesToAnotherResidence() {
        res.server.seed("dcResidence/selResidence", JSONArray.parseArray(
                "[{\"id\":1,\"name\":\"1栋\",\"list\":[{\"id\":3,\"name\":\"101\"},{\"id\":4,\"name\":\"102\"}]}]"));
        operations(page(ResidenceStudentFragment.class), "李四");
        res.choose("更换宿舍");
        ResidenceApp.field("选择宿舍").performClick();
        res.pickInTree("102");
        res.app.confirm();
        // The bed number typed as "2" is posted as residenceBedNo.
        ResidenceApp.field("床位").setText("2");
        res.choose("确定");
        JSONObject sent = res.sent("residence/residenceStu/modifyStuResidence");
        assertEquals("9", sent.getString("stuIds"));
        // Room 102 has id 4 in the seeded tree.
        assertEquals("4", sent.getString("residenceId"));
        assertEquals("2", sent.getString("residenceBedNo"));
    }

    @Test
    public void aBoardersSubTypeAndScoreAreShown() {
        // The sub-type list uses value/text pairs, so picking 周住 posts 7.
        res.server.seed("residence/residenceStu/findStudentTypeSub", JSONObject.parseObject("{\"list\":[{\"value\":7,\"text\":\"周住\"}]}"));
        res.server.seed("residence/residenceStu/findStuResidenceScore", JSONObject.parseObject(
                "{\"totalScore\":95,\"scoreDetailVoList\":[]}"));
        operations(page(ResidenceStudentFragment.class), "李四");
        res.choose("修改子类型");
        ResidenceApp.field("类型名称").performClick();
        res.choose("周住");
        res.choose("确定");
        assertEquals("7", res.sent("residence/residenceStu/updateTypeSub").getString("studentTypeSubId"));
        // The student is tapped again to reopen the operations menu for the score view.
        ResidenceApp.tap(page(ResidenceStudentFragment.class).getView(), "李四");
        res.choose("个人宿舍积分");
        Intent table = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(TableActivity.class, table);
        // The title joins the name, the label and the seeded totalScore 95.
        assertEquals("李四个人宿舍积分:95", table.getStringExtra("title"));
    }

    @Test
    public void aBoardersFaceIsCollectedWithTheFrontCamera() throws Exception {
        // Camera and storage permissions are granted so the capture intent can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res.server.seed("residence/teacherManageResidence/findStudentInformation", JSONObject.parseObject("{\"value\":{\"id\":9,\"name\":\"李四\"}}"));
        res.server.seed("residence/residenceStu/uploadStuFacePicture", JSONObject.parseObject("{\"facePicture\":\"AQID\"}"));
        ResidenceApp.tap(page(ResidenceStudentFragment.class).getView(), "李四");
        res.choose("采集人脸");
        res.choose("开始采集");
        // The capture is started for result; three bytes are written to the uri given as
        // EXTRA_OUTPUT, and an OK result is then delivered, which leads to the upload.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(screen.getContentResolver()
                .openFileDescriptor((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w").getFileDescriptor())) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously, hence the wait; stuId 9 comes from the seeded student
        // information.
        res.app.await(() -> !res.server.posts("residence/residenceStu/uploadStuFacePicture").isEmpty());
        assertEquals(9, res.sent("residence/residenceStu/uploadStuFacePicture").getIntValue("stuId"));
        res.app.await(() -> ResidenceApp.prompt().contains("人脸采集成功"));
    }

    @Test
    public void theBoardersFilterAsksForTheSexAndClass() {
        page(ResidenceStudentFragment.class).getView().findViewById(R.id.btn_filter).performClick();
        res.app.idle();
        ResidenceApp.field("性别").performClick();
        res.choose("女");
        ResidenceApp.field("班级").performClick();
        res.choose("1班");
        res.choose("确定");
        // The second post is the filtered one: 女 is sent as sex "2", and 1班 is sent as class 101
        // with its grade 10 from selectGradeList.
        res.app.await(() -> res.server.posts("residence/residenceStu/findResidenceStuList").size() == 2);
        JSONObject sent = res.sent("residence/residenceStu/findResidenceStuList");
        assertEquals("2", sent.getString("sex"));
        assertEquals("10", sent.getString("gradeId"));
        assertEquals("101", sent.getString("classId"));
    }

    @Test
    public void aNoonStudentIsRemoved() {
        operations(page(ResidenceStudentNoonFragment.class), "李四");
        res.choose("移除");
        res.app.confirm();
        // Removing a noon student posts to batchDelNoonStu instead of the boarder endpoint.
        assertEquals("9", res.sent("residence/residenceStu/batchDelNoonStu").getString("stuIds"));
    }

    @Test
    public void aDayStudentIsShown() {
        res.server.seed("residence/teacherManageResidence/findStudentInformation",
                JSONObject.parseObject("{\"value\":{\"id\":11,\"name\":\"王五\",\"home_address\":\"城东路1号\"}}"));
        ResidenceApp.tap(page(ResidenceStudentWalkFragment.class).getView(), "王五");
        res.app.idle();
        // The day student's details come from findStudentInformation, and the home address shows
        // in a dialog.
        assertTrue(AppTestSupport.texts(ResidenceApp.dialog()).contains("城东路1号"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCountOpensWhereThoseStudentsLive() {
        res.server.seed("residence/residenceStu/findStuResidenceView", JSONObject.parseObject(
                "{\"buildingFloorResidenceMap\":{\"1栋\":{\"2层\":[{\"id\":5,\"name\":\"201\"}]}}}"));
        SmartTable<Object> table = page(ResidenceStudentCountFragment.class).getView().findViewById(R.id.smartTable);
        TableData<Object> data = table.getTableData();
        // The table's item click listener is called directly with the column found by field name;
        // a click on the zero boy count starts nothing, which peekNextStartedActivity confirms by
        // returning null.
        data.getOnItemClickListener().onClick(column(data.getColumns(), "residenceStuBoyNum"), "0", data.getT().get(0), 0, 0);
        res.app.idle();
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity());
        // Clicking the count 30 in residenceStuNum starts the detail screen with studentType 1.
        data.getOnItemClickListener().onClick(column(data.getColumns(), "residenceStuNum"), "30", data.getT().get(0), 0, 0);
        Intent intent = res.app.nextStarted(screen);
        ResidenceApp.assertStarted(ResidenceDetail4CountActivity.class, intent);
        assertEquals(1, intent.getIntExtra("studentType", 0));
        ResidenceDetail4CountActivity where = res.app.open(intent);
        assertTrue(ResidenceApp.shown(where).containsAll(java.util.Arrays.asList("1栋2层", "201")));
        // The detail screen queries by the clicked row's gradeId 10.
        assertEquals("10", res.sent("residence/residenceStu/findStuResidenceView").getString("gradeId"));
    }

    /**
     * Depth-first search for a column by field name through nested header columns; returns null
     * when no column matches.
     */
    private static Column column(java.util.List<Column> columns, String field) {
        for (Column column : columns) {
            if (field.equals(column.getFieldName())) {
                return column;
            }
            if (column.isParent()) {
                Column child = column(column.getChildren(), field);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
