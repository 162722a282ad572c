/*
 * Robolectric tests for starting a new OA work item: the flow grid, the form built from its field
 * list, and the submit path. openForm seeds the flow list and the form's fields, logs in, opens
 * 新建工作 and taps the flow 请假单. The tests seed the other endpoints before they call it. Submitting
 * first posts the field values to findTaskNewProcessNextNew; with ONE_HANDLER the form then posts
 * submitTaskNew itself. With TWO_STEPS or the grouped-handler data it starts OAProcessActivity,
 * where a step and handler are chosen before the submit. Fields are found by their orderBy number
 * through OAHelper, and the remaining tests cover drafts, uploads and the special pickers for
 * options, chemicals and student types.
 */
package com.zd.www.edu_app.activity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.OAHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 新建工作: a flow chosen from the grid, its form filled (text, attachment, photo) and submitted. */
@RunWith(RobolectricTestRunner.class)
public class NewOATest {
    /**
     * One group with one flow, process 7; the grid shows these as two rows, which openForm waits
     * for.
     */
    static final String FLOWS = "[{\"groupName\":\"行政\",\"tableProcessList\":[{\"process_id\":7,\"table_name\":\"请假单\",\"table_icon_path\":\"icons/leave.png\"}]}]";
    /**
     * A writable required text field with orderBy 1 and an empty value.
     */
    static final String REASON = "{\"orderBy\":1,\"fieldName\":\"事由\",\"formatValue\":\"\",\"writeable\":true,\"required\":true,\"nameValue\":\"\",\"hiddenValue\":\"\",\"length\":50}";
    /**
     * One next step, process 2, with the single handler 5; with this answer the form submits
     * without a step screen, as the first test shows.
     */
    static final String ONE_HANDLER = "{\"processId\":7,\"content\":\"c1\",\"processNexts\":[{\"processId\":2,\"processName\":\"主任审批\",\"checkOp\":true,\"opsIsUnique\":true,\"ops\":[{\"id\":5,\"name\":\"李主任\"}]}]}";
    private AppTestSupport app;
    private NewOAActivity grid;
    private OAContentActivity form;

    @Before
    public void setUp() throws Exception {
        // Only the harness is built here, because each test seeds its endpoints before calling
        // openForm.
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in, opens 新建工作 and taps the flow 请假单, whose form holds these fields. */
    private void openForm(String... fields) {
        app.server.seed("dcTableRecord/taskNewListWithGroup", JSONArray.parseArray(FLOWS));
        app.server.seed("dcTableRecord/editTaskNew", JSONObject.parseObject(
                "{\"title\":\"请假单\",\"tableId\":3,\"fieldDescs\":[" + String.join(",", fields) + "]}"));
        grid = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100), "新建工作");
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // The grid is filled asynchronously; the two expected rows are the group and its flow.
        app.await(() -> list.getAdapter().getItemCount() == 2);
        form = app.open(app.click(grid, AppTestSupport.row(list, "请假单")));
    }

    /**
     * Fields are matched by their orderBy number under layout_container, not by their position, so
     * orderBy must be unique within a form.
     */
    private View field(int orderBy) {
        return OAHelper.findItemViewByOrderby(form.findViewById(R.id.layout_container), orderBy);
    }

    private JSONArray sentFields(String path) {
        // fieldDescs travels as a JSON string inside the body, so it is parsed again; only the
        // first post to the path is read.
        return JSON.parseArray(((JSONObject) app.server.posts(path).get(0).data()).getString("fieldDescs"));
    }

    @Test
    public void aFilledFormIsSubmittedToItsOnlyHandler() {
        app.server.seed("dcTableRecord/findTaskNewProcessNextNew", JSONObject.parseObject(ONE_HANDLER));
        app.server.seed("dcTableRecord/submitTaskNew", new JSONObject());
        openForm(REASON);
        // Opening the form asks for the fields of the tapped flow, process 7.
        assertEquals(7, ((JSONObject) app.server.posts("dcTableRecord/editTaskNew").get(0).data()).getIntValue("process_id"));
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains("事由"));
        ((EditText) field(1).findViewById(R.id.et_value)).setText("病假");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskNew").isEmpty());
        JSONObject next = (JSONObject) app.server.posts("dcTableRecord/findTaskNewProcessNextNew").get(0).data();
        assertEquals(7, next.getIntValue("process_id"));
        // The value typed into the field goes out as its nameValue in the next-step lookup.
        assertEquals("病假", sentFields("dcTableRecord/findTaskNewProcessNextNew").getJSONObject(0).getString("nameValue"));
        JSONObject sent = (JSONObject) app.server.posts("dcTableRecord/submitTaskNew").get(0).data();
        assertEquals(7, sent.getIntValue("processId"));
        assertEquals("c1", sent.getString("content"));
        // processes is also a JSON string; its first step names handler 5 from ONE_HANDLER.
        assertEquals(5, JSON.parseArray(sent.getString("processes")).getJSONObject(0).getJSONArray("ops").getJSONObject(0).getIntValue("id"));
        app.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedBeforeAnyRequest() {
        openForm(REASON);
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The refusal names the field in 【】, and no next-step request is made.
        assertTrue(AppTestSupport.dialogTexts().contains("您还未填写【事由】"));
        assertTrue(app.server.posts("dcTableRecord/findTaskNewProcessNextNew").isEmpty());
    }

    @Test
    public void theServersPromptIsShownWhenNoNextStepIsFound() {
        // The lookup answers with code 1 and a message, which must be shown while the form stays
        // open and nothing is submitted.
        app.server.fail("dcTableRecord/findTaskNewProcessNextNew", 1, "该流程尚未设置审批人");
        openForm(REASON);
        ((EditText) field(1).findViewById(R.id.et_value)).setText("病假");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> AppTestSupport.dialogTexts().contains("该流程尚未设置审批人"));
        assertTrue(app.server.posts("dcTableRecord/submitTaskNew").isEmpty());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aDraftIsSavedWithoutTheRequiredCheck() {
        // The required 事由 is left empty here, yet the draft is still saved for process 7.
        openForm(REASON);
        form.findViewById(R.id.btn_save_draft).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/saveTaskNewAsDraft").isEmpty());
        assertEquals(7, ((JSONObject) app.server.posts("dcTableRecord/saveTaskNewAsDraft").get(0).data()).getIntValue("process_id"));
        app.await(form::isFinishing);
    }

    @Test
    public void deletingTheDraftReloadsTheEmptyForm() {
        // The draft value comes in as nameValue and fills the text field.
        openForm(REASON.replace("\"nameValue\":\"\"", "\"nameValue\":\"草稿里的事由\""));
        assertEquals("草稿里的事由", ((EditText) field(1).findViewById(R.id.et_value)).getText().toString());
        // The reseeded fields have an empty value, so the reload after deleting must show an empty
        // field.
        app.server.seed("dcTableRecord/editTaskNew", JSONObject.parseObject("{\"title\":\"请假单\",\"fieldDescs\":[" + REASON + "]}"));
        form.findViewById(R.id.btn_delete_draft).performClick();
        app.confirm();
        // Deleting the draft posts deleteDraft, then reloads editTaskNew, which makes the second
        // post to it.
        app.await(() -> app.server.posts("dcTableRecord/editTaskNew").size() == 2);
        assertEquals(7, ((JSONObject) app.server.posts("dcTableRecord/deleteDraft").get(0).data()).getIntValue("process_id"));
        LinearLayout fields = form.findViewById(R.id.layout_container);
        // The form is rebuilt with one field, not appended to the old one.
        assertEquals(1, fields.getChildCount());
        assertEquals("", ((EditText) field(1).findViewById(R.id.et_value)).getText().toString());
    }

    @Test
    public void attachedFilesAndPhotosAreUploadedAndSentWithTheForm() throws Exception {
        // Storage and camera permissions are granted ahead, so the buttons start pickers instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.server.seed("dcTableRecord/findTaskNewProcessNextNew", JSONObject.parseObject(ONE_HANDLER));
        app.server.seed("dcTableRecord/submitTaskNew", new JSONObject());
        openForm("{\"orderBy\":2,\"fieldName\":\"附件\",\"formatValue\":\"@uploadAttachment\",\"writeable\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}",
                "{\"orderBy\":3,\"fieldName\":\"照片\",\"formatValue\":\"@uploadImg\",\"writeable\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}");

        field(2).findViewById(R.id.btn_select_attachment).performClick();
        // The attachment button opens a list dialog; its second entry starts the file picker
        // answered below.
        View gallery = AppTestSupport.inDialog(android.R.id.list);
        ((ViewGroup) gallery).getChildAt(1).performClick();
        pick(666, file("note.pdf", "PDF"));
        LinearLayout attachments = field(2).findViewById(R.id.layout_attachment_list);
        app.await(() -> attachments.getChildCount() == 1);
        assertTrue(AppTestSupport.texts(attachments).contains("note.pdf"));

        ViewGroup photos = field(3).findViewById(R.id.snpl);
        // The last tile of the photo grid starts the photo picker; after one photo is picked the
        // grid holds two children.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        pick(3, file("me.jpg", "JPG"));
        assertEquals(2, photos.getChildCount());

        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskNew").isEmpty());
        JSONArray sent = sentFields("dcTableRecord/findTaskNewProcessNextNew");
        // The attachment goes out with its file name as nameValue.
        assertEquals("note.pdf", sent.getJSONObject(0).getString("nameValue"));
        // Each hiddenValue is a server path that reads back to the bytes written, so both uploads
        // ended before the submit.
        assertEquals("PDF", new String(app.server.file(sent.getJSONObject(0).getString("hiddenValue"))));
        assertEquals("JPG", new String(app.server.file(sent.getJSONObject(1).getString("hiddenValue"))));
    }

    private String file(String name, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // getBytes uses the default charset, which is enough for the ASCII contents used here.
        Files.write(file.toPath(), content.getBytes());
        return file.getPath();
    }

    /** Answers the picker that the form started under this request code with one chosen file. */
    private void pick(int requestCode, String path) {
        // The next activity the form started for a result is answered with a one-item
        // EXTRA_SELECTED_PHOTOS list.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(path);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        // The result is handled on the main looper, so it is idled before the caller looks at the
        // field.
        app.idle();
    }

    /**
     * Two steps: process 2 with handlers 5 and 6, and process 3 with handler 9; this answer makes
     * the form open the step screen.
     */
    static final String TWO_STEPS = "{\"processId\":7,\"content\":\"c1\",\"processNexts\":["
            + "{\"processId\":2,\"processName\":\"主任审批\",\"opsIsUnique\":true,\"ops\":[{\"id\":5,\"name\":\"李主任\"},{\"id\":6,\"name\":\"张主任\"}]},"
            + "{\"processId\":3,\"processName\":\"校长审批\",\"opsIsUnique\":true,\"ops\":[{\"id\":9,\"name\":\"赵校长\"}]}]}";

    /** Submits the filled form and opens the screen where the next step and its handlers are chosen. */
    private OAProcessActivity chooseNextStep() {
        return chooseNextStep(TWO_STEPS);
    }

    private OAProcessActivity chooseNextStep(String next) {
        app.server.seed("dcTableRecord/findTaskNewProcessNextNew", JSONObject.parseObject(next));
        app.server.seed("dcTableRecord/submitTaskNew", new JSONObject());
        openForm(REASON);
        ((EditText) field(1).findViewById(R.id.et_value)).setText("病假");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // Fills the required field, submits and confirms, then starts the screen that the form
        // started next.
        return app.open(app.nextStarted(form));
    }

    @Test
    public void theNextStepAndItsHandlerAreChosenBeforeSubmitting() {
        OAProcessActivity steps = chooseNextStep();
        RecyclerView list = steps.findViewById(R.id.recyclerView);
        AppTestSupport.row(list, "主任审批").findViewById(R.id.btn_select_teacher).performClick();
        app.idle();
        // The handler popup lists the step's handlers as radio rows in the order sent: 5 then 6.
        ViewGroup people = AppTestSupport.inDialog(R.id.rg);
        assertEquals("张主任", ((TextView) people.getChildAt(1)).getText().toString());
        people.getChildAt(1).performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "主任审批")).contains("张主任"));
        steps.findViewById(R.id.tv_right).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/submitTaskNew").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcTableRecord/submitTaskNew").get(0).data();
        assertEquals(7, sent.getIntValue("processId"));
        JSONArray processes = JSON.parseArray(sent.getString("processes"));
        // Only the chosen step is sent: process 2 with handler 6 alone, and the untouched process
        // 3 is left out.
        assertEquals(1, processes.size());
        assertEquals(2, processes.getJSONObject(0).getIntValue("processId"));
        assertEquals(6, processes.getJSONObject(0).getJSONArray("ops").getJSONObject(0).getIntValue("id"));
        app.await(steps::isFinishing);
        // The step screen's result is fed back to the form, which must then finish as well.
        shadowOf(form).receiveResult(steps.getIntent(), shadowOf(steps).getResultCode(), null);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aStepIsNeededAndATickedStepNeedsItsHandler() {
        OAProcessActivity steps = chooseNextStep();
        steps.findViewById(R.id.tv_right).performClick();
        app.idle();
        // Submitting with no step ticked is refused.
        assertTrue(AppTestSupport.dialogTexts().contains("请至少选择一个流程再提交。"));
        AppTestSupport.row(steps.findViewById(R.id.recyclerView), "校长审批").findViewById(R.id.cb_check).performClick();
        steps.findViewById(R.id.tv_right).performClick();
        app.idle();
        // Ticking 校长审批 without choosing its handler is refused with a message naming that step,
        // and still nothing is submitted.
        assertTrue(AppTestSupport.dialogTexts().contains("您已勾选了流程：【校长审批】，但未选择该流程指派人员，请选择后再提交。"));
        assertTrue(app.server.posts("dcTableRecord/submitTaskNew").isEmpty());
    }

    @Test
    public void aDepartmentsHandlerIsChosenWhenAnotherHandlerHasNoDepartment() {
        // For opType 23 each alias is a JSON string with department_name and duty_name; handler 6
        // has an empty alias.
        OAProcessActivity steps = chooseNextStep("{\"processId\":7,\"content\":\"c1\",\"processNexts\":[{\"processId\":2,\"processName\":\"部门审批\","
                + "\"opType\":23,\"opsIsUnique\":true,\"ops\":[{\"id\":5,\"name\":\"李主任\",\"alias\":\"{\\\"department_name\\\":\\\"教务处\\\",\\\"duty_name\\\":\\\"主任\\\"}\"},"
                + "{\"id\":6,\"name\":\"张老师\",\"alias\":\"\"}]}]}");
        // The popup is expected to offer the department heading, then the handler as name(duty).
        picksTheGroupedHandler(steps, "部门审批", Arrays.asList("教务处", "李主任(主任)"));
    }

    @Test
    public void aDutysHandlerIsChosenWhenAnotherHandlerHasNoDuty() {
        // For opType 22 the alias is a plain duty name; handler 6 has none.
        OAProcessActivity steps = chooseNextStep("{\"processId\":7,\"content\":\"c1\",\"processNexts\":[{\"processId\":2,\"processName\":\"职务审批\","
                + "\"opType\":22,\"opsIsUnique\":true,\"ops\":[{\"id\":5,\"name\":\"李主任\",\"alias\":\"主任\"},{\"id\":6,\"name\":\"张老师\"}]}]}");
        // The popup is expected to offer the duty heading, then the handler's name.
        picksTheGroupedHandler(steps, "职务审批", Arrays.asList("主任", "李主任"));
    }

    /**
     * Opens the handler popup of the step, checks it offers just the group and its handler (the
     * handler without a group is left out), picks the handler and checks the step shows him.
     */
    private void picksTheGroupedHandler(OAProcessActivity steps, String step, List<String> offered) {
        RecyclerView list = steps.findViewById(R.id.recyclerView);
        AppTestSupport.row(list, step).findViewById(R.id.btn_select_teacher).performClick();
        app.idle();
        ViewGroup people = AppTestSupport.popupWith(R.id.rg).findViewById(R.id.rg);
        // Index 1 in people is the handler row, since index 0 is the group heading.
        assertEquals(offered, AppTestSupport.texts(people));
        people.getChildAt(1).performClick();
        AppTestSupport.popupWith(R.id.rg).findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, step)).contains("李主任"));
    }

    @Test
    public void aMultiSelectFieldKeepsOnlyThePickedOptions() {
        // The options are 英语 and 英语听说, separated by ^, and the stored value is 英语听说, of which 英语
        // is a prefix; confirming unchanged must still give only 英语听说.
        openForm("{\"orderBy\":1,\"fieldName\":\"科目\",\"formatValue\":\"@multi_select\",\"writeable\":true,\"nameValue\":\"英语听说\","
                + "\"hiddenValue\":\"\",\"restrict\":\"{\\\"values\\\":\\\"英语^英语听说\\\"}\"}");
        TextView value = field(1).findViewById(R.id.tv_value);
        value.performClick();
        app.idle();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("英语听说", value.getText().toString());
    }

    static final String CHEMICAL = "{\"orderBy\":1,\"fieldName\":\"危化品\",\"formatValue\":\"@selDangerousChemical\",\"writeable\":true,\"nameValue\":\"\",\"hiddenValue\":\"\"}";

    /** Seeds the register types and the chemicals that the chemical popup loads. */
    private void seedChemicals(String types, String chemicals) {
        // Both endpoints answer under "values"; the chemicals are keyed by group name.
        app.server.seed("dcDangerousChemical/selAssetTypeWithDangerousMaterialType", JSONObject.parseObject("{\"values\":" + types + "}"));
        app.server.seed("dcDangerousChemical/selDangerousAssetMaterial", JSONObject.parseObject("{\"values\":" + chemicals + "}"));
    }

    @Test
    public void chemicalsAreListedForRegisterTypesWithoutMaterialTypes() {
        // Register type 1 has no materialTypeList and type 2 has an empty one; chemicals must
        // still be listed for both.
        seedChemicals("[{\"id\":1,\"type_name\":\"危化品\"},{\"id\":2,\"type_name\":\"试剂\",\"materialTypeList\":[]}]",
                "{\"酸类\":[{\"id\":31,\"name\":\"盐酸\",\"detail\":\"盐酸 500ml\"}]}");
        openForm(CHEMICAL);
        field(1).findViewById(R.id.tv_value).performClick();
        app.await(() -> AppTestSupport.shown("盐酸 500ml"));
        AppTestSupport.popupWith(R.id.btn_register_type).findViewById(R.id.btn_register_type).performClick();
        app.choose("试剂");
        app.await(() -> app.server.posts("dcDangerousChemical/selDangerousAssetMaterial").size() == 2);
        // The popup first loads type 1, the first register type.
        assertEquals(1, ((JSONObject) app.server.posts("dcDangerousChemical/selDangerousAssetMaterial").get(0).data()).getIntValue("assetTypeId"));
        JSONObject sent = (JSONObject) app.server.posts("dcDangerousChemical/selDangerousAssetMaterial").get(1).data();
        assertEquals(2, sent.getIntValue("assetTypeId"));
        // After 试剂 is chosen the reload asks for type 2 and sends no materialTypeId.
        assertEquals(null, sent.get("materialTypeId"));
    }

    @Test
    public void confirmingTheChemicalPopupWithNothingCheckedKeepsTheChosenChemical() {
        seedChemicals("[{\"id\":1,\"type_name\":\"危化品\",\"materialTypeList\":[{\"id\":4,\"name\":\"碱类\"}]}]",
                "{\"碱类\":[{\"id\":32,\"name\":\"烧碱\",\"detail\":\"烧碱 1kg\"}]}");
        // The field starts with 盐酸 chosen, id 31.
        openForm(CHEMICAL.replace("\"nameValue\":\"\",\"hiddenValue\":\"\"", "\"nameValue\":\"盐酸\",\"hiddenValue\":\"31\""));
        field(1).findViewById(R.id.tv_value).performClick();
        app.await(() -> AppTestSupport.shown("烧碱 1kg"));
        AppTestSupport.popupWith(R.id.btn_register_type).findViewById(R.id.btn_submit).performClick();
        app.idle();
        // Confirming with nothing ticked is refused with this toast.
        assertEquals("请选择危化品", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_save_draft).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableRecord/saveTaskNewAsDraft").isEmpty());
        JSONObject chemical = sentFields("dcTableRecord/saveTaskNewAsDraft").getJSONObject(0);
        assertEquals("盐酸", chemical.getString("nameValue"));
        // The draft still carries the earlier choice, 盐酸 with id 31.
        assertEquals("31", chemical.getString("hiddenValue"));
    }

    @Test
    public void aStudentTypeWithoutWeeksStaysInTheFieldBesideOneWithWeeks() {
        // Under 住宿, 住校 has the week list [周一] and 走读 has none.
        app.server.seed("home/selStudentType", JSONObject.parseObject("{\"values\":{\"住宿\":["
                + "{\"id\":\"1\",\"alias\":\"住校\",\"name\":\"住校\",\"studentType\":1,\"studentTypeName\":\"住宿\",\"selectWeekList\":[\"周一\"]},"
                + "{\"id\":\"2\",\"alias\":\"走读\",\"name\":\"走读\",\"studentType\":1,\"studentTypeName\":\"住宿\"}]}}"));
        openForm("{\"orderBy\":1,\"fieldName\":\"学生类型\",\"formatValue\":\"@selStudentType\",\"writeable\":true,\"nameValue\":\"\","
                + "\"hiddenValue\":\"\",\"restrict\":\"{\\\"type\\\":\\\"multi\\\"}\"}");
        TextView value = field(1).findViewById(R.id.tv_value);
        value.performClick();
        app.await(() -> AppTestSupport.texts(AppTestSupport.inDialog(R.id.ll_content)).contains("走读"));
        View types = AppTestSupport.inDialog(R.id.ll_content);
        AppTestSupport.find(types, "住校").performClick();
        AppTestSupport.find(types, "走读").performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        // Both are kept: 住校 with its week in brackets, and 走读 without brackets.
        assertEquals("住宿:住校(周一),走读", value.getText().toString());
    }

    @Test
    public void aSingleStudentTypeIsChosenWithTheWeekTicked() {
        app.server.seed("home/selStudentType", JSONObject.parseObject("{\"values\":{\"住宿\":["
                + "{\"id\":\"1\",\"alias\":\"住校\",\"name\":\"住校\",\"studentType\":1,\"studentTypeName\":\"住宿\",\"selectWeekList\":[\"周一\",\"周二\"]}]}}"));
        openForm("{\"orderBy\":1,\"fieldName\":\"学生类型\",\"formatValue\":\"@selStudentType\",\"writeable\":true,\"nameValue\":\"\","
                + "\"hiddenValue\":\"\",\"restrict\":\"{\\\"type\\\":\\\"radio\\\"}\"}");
        TextView value = field(1).findViewById(R.id.tv_value);
        value.performClick();
        app.await(() -> AppTestSupport.texts(AppTestSupport.inDialog(R.id.rg)).contains("周二"));
        // In the radio popup the weeks are rows of rg, and 周二 is ticked instead of the first week.
        AppTestSupport.find(AppTestSupport.inDialog(R.id.rg), "周二").performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("住宿:住校(周二)", value.getText().toString());
        // The tag holds the chosen item's ids and its week in the format asserted here.
        assertEquals("1,1_周二", value.getTag());
    }
}
