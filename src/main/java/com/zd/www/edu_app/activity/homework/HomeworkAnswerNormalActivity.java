/*
 * Shows one homework or course-test answer, parsed from JSON in the launching intent, so a student
 * can view or answer it and a checker can grade it. onCreate reads intent flags that pick one of
 * three flows (course test, online course, plain homework) and the viewer's role. initView then
 * decides which controls are editable, and initData fills in the text, the answer image grid, the
 * marked-image grid, attachment rows, score and comment. Students' images and files are kept in
 * parallel name/path lists that stuSubmit joins into the request. A checker's marked images are
 * kept as comma strings in tags on the marking grid and sent by teacherSubmit. Every submit picks
 * its service call by flow and closes the screen with RESULT_OK on response.
 */
package com.zd.www.edu_app.activity.homework;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ScoreAndCommentPopup;
import com.zd.www.edu_app.view.custom_popup.ViewCourseTestContentPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the delegate for both photo grids and as the click listener for the submit button; the
 * right-hand title text is also routed through onClick.
 */
public class HomeworkAnswerNormalActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * The default role comes from the logged-in user's type being 3. The online-course flow
     * replaces it with the isChecker intent extra, so canEditAnswer has to be recomputed there.
     */
    private boolean isChecker = ConstantsData.loginData.getType() == 3;
    /**
     * True only for a non-checker outside view-only mode. It gates the text editor, the
     * add-attachment button, editing of the answer grid and the attachment delete icons.
     */
    private boolean canEditAnswer;

    private HomeworkOrTestAnswerContent answerContent;
    private HomeworkOrTestContent testContent;
    private boolean fromCourseTest;
    private boolean onlyView;

    /**
     * Only the id for the current flow is assigned. The rest stay null, and testId or homeworkId
     * is -1 when its extra is missing.
     */
    private Integer homeworkId, testId;
    private String addDate;
    /**
     * Holds the picked photo's file name between the picker result and the crop result, so the
     * cropped file is uploaded under the picked name.
     */
    private String imgName;

    private ScrollView scrollView;
    private EditText etContent;
    private LinearLayout llAttr;
    private BGASortableNinePhotoLayout snpl, snplCheck;
    private LinearLayout llCheck;
    private boolean fromOnlineCourse;
    private Integer onlineHomeworkId;
    private int onlineCourseClassId;
    private int sectionId;
    private int itemId;

    /**
     * Parallel lists: index i of a name list matches index i of its path list, and the image lists
     * also line up with positions in snpl. Paths are kept server-relative; DOWNLOAD_URL is
     * prepended only for display.
     */
    private List<String> imagesName = new ArrayList<>();
    private List<String> imagesPath = new ArrayList<>();
    private List<String> attrsName = new ArrayList<>();
    private List<String> attrsPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_answer_normal);

        Intent intent = getIntent();
        String dataStr = intent.getStringExtra("answer_json");
        answerContent = JSON.parseObject(dataStr, HomeworkOrTestAnswerContent.class);
        testContent = answerContent.getHomework();

        // Defaults to true, so a caller that omits only_view gets a read-only screen with the
        // submit button hidden.
        onlyView = intent.getBooleanExtra("only_view", true);
        canEditAnswer = !isChecker && !onlyView;

        fromCourseTest = intent.getBooleanExtra("from_course_test", false);
        fromOnlineCourse = intent.getBooleanExtra("from_online_course", false);
        // The flags are checked in this order, so the course-test flow wins if both flags are set.
        if (fromCourseTest) {
            testId = intent.getIntExtra("test_id", -1);
            addDate = intent.getStringExtra("add_date");
        } else if (fromOnlineCourse) {
            sectionId = intent.getIntExtra("sectionId", -1);
            itemId = intent.getIntExtra("itemId", -1);

            onlineHomeworkId = answerContent.getOnline_homework_id();
            isChecker = intent.getBooleanExtra("isChecker", false);
            canEditAnswer = !isChecker && !onlyView;
            onlineCourseClassId = intent.getIntExtra("onlineCourseClassId", -1);
        } else {
            homeworkId = intent.getIntExtra("homework_id", -1);
        }

        // The title is the student-answer-details text for a checker, the answer text when
        // editable, and answer details otherwise.
        setTitle(isChecker ? "学生答题详情" : (canEditAnswer ? "答题" : "答题详情"));
        setRightText("查看题目");

        initView();
        initData();
    }

    private void initData() {
        if (answerContent == null) return;

        etContent.setText(answerContent.getContent());

        String imageUrl = answerContent.getImage_url();
        String imageName = answerContent.getImage_name();
        // Stored values are comma-joined. For example, image_url "a.jpg,b.jpg" becomes paths
        // [a.jpg, b.jpg], kept raw for resubmission, while the grid receives DOWNLOAD_URL+"a.jpg"
        // and DOWNLOAD_URL+"b.jpg".
        if (ValidateUtil.isStringValid(imageUrl)) {
            imagesName = DataHandleUtil.string2StringList(imageName, ",");
            imagesPath = DataHandleUtil.string2StringList(imageUrl, ",");

            String[] split = imageUrl.split(",");
            ArrayList<String> data = new ArrayList<>();
            for (String s : split) {
                data.add(ConstantsData.DOWNLOAD_URL + s);
            }
            snpl.setData(data);
        } else if (isChecker) {
            findViewById(R.id.tv_no_image).setVisibility(View.VISIBLE);
        }

        String checkImageUrl = answerContent.getCheck_image_url();
        if (ValidateUtil.isStringValid(checkImageUrl)) {
            llCheck.setVisibility(View.VISIBLE);

            // The marking grid keeps its names and paths as raw comma strings in view tags. The
            // delete handler and teacherSubmit read them back from there.
            snplCheck.setTag(R.id.tag_image_name, answerContent.getCheck_image_name());
            snplCheck.setTag(R.id.tag_image_path, checkImageUrl);

            String[] split = checkImageUrl.split(",");
            ArrayList<String> data = new ArrayList<>();
            for (String s : split) {
                data.add(ConstantsData.DOWNLOAD_URL + s);
            }
            snplCheck.setData(data);
        }

        String attachmentUrl = answerContent.getAttachment_url();
        String attachmentName = answerContent.getAttachment_name();
        if (ValidateUtil.isStringValid(attachmentUrl)) {
            attrsName = DataHandleUtil.string2StringList(attachmentName, ",");
            attrsPath = DataHandleUtil.string2StringList(attachmentUrl, ",");

            // Passing isNet as true shows the preview and download icons for files already on the
            // server.
            llAttr.setTag(attachmentUrl);
            String[] urlArray = attachmentUrl.split(",");
            String[] nameArray = attachmentName.split(",");
            for (int i = 0; i < urlArray.length; i++) {
                // Names and urls are paired by index.
                addAttrItem(nameArray[i], urlArray[i], true);
            }
        } else if (isChecker) {
            findViewById(R.id.tv_no_attachment).setVisibility(View.VISIBLE);
        }

        // The score row appears only when a score exists; for example, 85.0 is shown as "85.0分".
        Float score = answerContent.getTotal_score();
        if (score != null) {
            findViewById(R.id.ll_score).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_score)).setText(String.format("%s分", score));
        }

        String comment = answerContent.getChecked_note();
        if (ValidateUtil.isStringValid(comment)) {
            findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_comment)).setText(comment);
        }
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // 内容
        etContent = (EditText) findViewById(R.id.et);
        etContent.setEnabled(canEditAnswer);

        // 附件
        llAttr = (LinearLayout) findViewById(R.id.ll_attachment);
        Button add = (Button) findViewById(R.id.btn_add_attachment);
        add.setOnClickListener(v -> FileUtils.selectFile(context, "fileExplorer"));
        add.setVisibility(canEditAnswer ? View.VISIBLE : View.GONE);

        // 图片
        snpl = (BGASortableNinePhotoLayout) findViewById(R.id.snpl);
        snpl.setDelegate(this);
        // When editable, the grid shows the add tile and delete icons, which call back into the
        // delegate methods below.
        snpl.setEditable(canEditAnswer);

        llCheck = (LinearLayout) findViewById(R.id.ll_correct);
        snplCheck = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_correct);
        snplCheck.setDelegate(this);
        // A checker can delete marked images but has no plus tile, because marked images arrive
        // only from HomeworkCheckActivity. For a student the marked grid is read-only.
        if (isChecker) {
            snplCheck.setPlusEnable(false);
        } else {
            snplCheck.setEditable(false);
        }

        // 底部按钮 & 计时
        Button btn = (Button) findViewById(R.id.btn_submit);
        btn.setOnClickListener(this);
        btn.setVisibility(onlyView ? View.GONE : View.VISIBLE);
        btn.setText(isChecker ? "写评语" : "提交");

        CountdownView cdv = (CountdownView) findViewById(R.id.cdv);
        LinearLayout llCdv = (LinearLayout) findViewById(R.id.ll_countdown);
        // The countdown runs only for a student editing a course test with time left. countDownNum
        // is in seconds, so 90 becomes 90000 ms, and when it ends the paper is handed in as final
        // with commit_test 1.
        if (fromCourseTest && canEditAnswer) {
            int now = answerContent.getCountDownNum();
            if (now > 0) {
                llCdv.setVisibility(View.VISIBLE);
                cdv.setOnCountdownEndListener(cv -> stuSubmit(1));
                cdv.start(now * 1000);
            }
        }
    }

    /**
     * Builds one attachment row tagged with its name and path; the parameter snpl here holds the
     * file name. Freshly uploaded files pass isNet false and get no preview or download icons.
     * Delete removes the row and the matching name and path from the lists by value, not by
     * position.
     */
    private void addAttrItem(String snpl, String path, boolean isNet) {
        View view = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        view.setTag(R.id.tag_file_name, snpl);
        view.setTag(R.id.tag_file_path, path);

        TextView tvName = view.findViewById(R.id.tv_att_name);
        tvName.setText(snpl);

        View ivDownload = view.findViewById(R.id.iv_att_download);
        View ivShow = view.findViewById(R.id.iv_att_preview);
        View ivDelete = view.findViewById(R.id.iv_att_remove);

        if (isNet) {
            ivShow.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.VISIBLE);

            ivShow.setOnClickListener(v -> FileUtils.previewFile(context, path, snpl));
            ivDownload.setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, snpl, path));
        }

        if (canEditAnswer) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(v -> {
                llAttr.removeView(view);
                attrsPath.remove(path);
                attrsName.remove(snpl);
            });
        }

        llAttr.addView(view);

        // post waits until the new row has been laid out before scrolling to the bottom.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // A checker gets the score-and-comment popup, which calls teacherSubmit. A
                // course-test student chooses between handing in (1, final) and saving (0). A
                // homework student confirms and submits with a null commit_test.
                if (isChecker) {
                    UiUtils.showCustomPopup(context, new ScoreAndCommentPopup(context, fromCourseTest,
                            answerContent.getTotal_score(), answerContent.getChecked_note(), (score, comment) ->
                            teacherSubmit(score, comment)));
                } else {
                    if (fromCourseTest) {
                        UiUtils.showConfirmPopup(context, "请选择操作", "*注：交卷后将不能再次作答。", "交卷", "保存试卷",
                                () -> stuSubmit(1),
                                () -> stuSubmit(0));
                    } else {
                        UiUtils.showConfirmPopup(context, "确定提交该作业？", () -> stuSubmit(null));
                    }
                }
                break;
            case R.id.tv_right:
                viewTest();
                break;
        }
    }

    /**
     * Shows the question in a popup. Course tests read the test_* fields from the answer itself,
     * and homework reads the nested homework. testContent is used only when answerContent is null.
     */
    private void viewTest() {
        if (answerContent != null) {
            if (fromCourseTest) {
                UiUtils.showCustomPopup(context, new ViewCourseTestContentPopup(context,
                        answerContent.getTest_content(), answerContent.getTest_image_url(),
                        answerContent.getTest_attachment_name(), answerContent.getTest_attachment_url()));
            } else {
                HomeworkOrTestContent content = answerContent.getHomework();
                UiUtils.showCustomPopup(context, new ViewCourseTestContentPopup(context,
                        content.getContent(), content.getImage_url(),
                        content.getAttachment_name(), content.getAttachment_url()));
            }
        } else {
            UiUtils.showCustomPopup(context, new ViewCourseTestContentPopup(context,
                    testContent.getContent(), testContent.getImage_url(),
                    testContent.getAttachment_name(), testContent.getAttachment_url()));
        }
    }

    /**
     * commit_test is sent only in the course-test flow: 1 hands in, 0 saves, and homework passes
     * null. All four name/path fields are sent, joined from the lists.
     */
    private void stuSubmit(Integer commit_test) {
        JSONObject data = new JSONObject();
        Req.setData(data);

        data.put("content", etContent.getText().toString());
        data.put("image_name", DataHandleUtil.stringList2String(imagesName));
        data.put("image_url", DataHandleUtil.stringList2String(imagesPath));
        data.put("attachment_name", DataHandleUtil.stringList2String(attrsName));
        data.put("attachment_url", DataHandleUtil.stringList2String(attrsPath));
        if (fromCourseTest) {
            data.put("testId", testId);
            data.put("commit_test", commit_test);
            data.put("add_date", addDate);
            observable = RetrofitManager.builder().getService().saveCourseTestAnswer(Req);
        } else if (fromOnlineCourse) {
            data.put("online_homework_id", onlineHomeworkId);
            data.put("class_id", onlineCourseClassId);
            observable = RetrofitManager.builder().getService().saveHomeworkAnswer4OnlineCourse(Req);
        } else {
            data.put("homework_id", homeworkId);
            observable = RetrofitManager.builder().getService().saveHomeworkAnswerNew(Req);
        }
        // For an online-course answer with a known section, a second request records study
        // progress before closing; every other case closes right away.
        cb = rsp -> {
            if (fromOnlineCourse && sectionId != -1) {
                addStudyRecord();
            } else {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Overwrites the inherited observable and cb that stuSubmit set, then starts its own request.
     */
    private void addStudyRecord() {
        JSONObject data = new JSONObject();
        data.put("sectionId", sectionId);
        data.put("itemId", itemId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().addStudyRecord(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "提交成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * score and comment come from the popup as strings, and checkJson is added only when the
     * marking grid carries a path tag. The answer id goes under "id" for course tests and
     * "answerId" otherwise.
     */
    private void teacherSubmit(String score, String comment) {

        JSONObject data = new JSONObject();
        Req.setData(data);

        data.put("score", score);
        data.put("comment", comment);

        if (snplCheck.getTag(R.id.tag_image_path) != null) {
            data.put("checkJson", getCheckJSON());
        }

        data.put(fromCourseTest ? "id" : "answerId", answerContent.getId());
        if (fromCourseTest) {
            observable = RetrofitManager.builder().getService().checkNormalTest(Req);
        } else if (fromOnlineCourse) {
            observable = RetrofitManager.builder().getService().checkHomework4OnlineCourse(Req);
        } else {
            observable = RetrofitManager.builder().getService().checkHomeworkNew(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);

    }

    /**
     * Wraps the tag strings; for example, tags "x.jpg" and "p/x.jpg" give
     * {"teacherFileName":"x.jpg","teacherFileUrl":"p/x.jpg"}.
     */
    private String getCheckJSON() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teacherFileName", snplCheck.getTag(R.id.tag_image_name));
        jsonObject.put("teacherFileUrl", snplCheck.getTag(R.id.tag_image_path));
        return JSON.toJSONString(jsonObject);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // Opens the picker only after permissions are granted. It allows a single photo, which is
        // why the result handler reads index 0, and returns under request code 1.
        PermissionUtil.checkPermission(context, permissions, () -> {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build(), 1);
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // On the marking grid, the tag strings are split, the entry at position is removed and the
        // strings are rejoined; for example, paths "a,b,c" with position 1 become "a,c". On the
        // answer grid, the same position is removed from both parallel lists.
        sortableNinePhotoLayout.removeItem(position);

        if (sortableNinePhotoLayout.getId() == R.id.snpl_correct) {
            List<String> snpl = DataHandleUtil.string2StringList((String) sortableNinePhotoLayout.getTag(R.id.tag_image_name), ",");
            snpl.remove(position);
            List<String> path = DataHandleUtil.string2StringList((String) sortableNinePhotoLayout.getTag(R.id.tag_image_path), ",");
            path.remove(position);

            sortableNinePhotoLayout.setTag(R.id.tag_image_name, DataHandleUtil.stringList2String(snpl));
            sortableNinePhotoLayout.setTag(R.id.tag_image_path, DataHandleUtil.stringList2String(path));
        } else {
            imagesPath.remove(position);
            imagesName.remove(position);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, final int position, String model, ArrayList<String> models) {
        // When a checker taps an answer image, HomeworkCheckActivity opens at that image. If
        // marked images already exist, the checker is asked first, because new marks replace them.
        // Everyone else just gets a preview.
        if (isChecker) {
            if (sortableNinePhotoLayout.getId() == R.id.snpl && llCheck.getVisibility() == View.VISIBLE
                    && ValidateUtil.isListValid(snplCheck.getData())) {
                UiUtils.showConfirmPopup(context,
                        "提示",
                        "您已对该同学的答题图片批改过，是否重新批改？\n\n*重新批改会【覆盖】之前的批改图片。如果想在之前的批改图片上二次批改，请点击下方的批改图片。\n\n如不满意之前批改的图片，可直接点击批改图片里的删除图标进行删除。",
                        "重新批改", "取消", () -> {
                            Intent intent = new Intent(context, HomeworkCheckActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("need_scoring", false);
                            intent.putStringArrayListExtra("image_list", models);
                            startActivityForResult(intent, 556);
                        }, () -> {
                        });

            } else {
                Intent intent = new Intent(context, HomeworkCheckActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("need_scoring", false);
                intent.putStringArrayListExtra("image_list", models);
                startActivityForResult(intent, 556);
            }
        } else {
            ImageUtil.previewImages(context, models, position);
        }
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled ones are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String path = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                    imgName = FileUtils.getFileNameByFilePath(path);
                    CropImage.activity(FileUtils.pathToUri(path))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    break;
                // This result comes from the crop started above and is read with
                // CropImage.getActivityResult. The upload uses the name saved in imgName, not the
                // name of the cropped file.
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri uri = result.getUri();
                    String imagePath = ImageUtil.uriToPath(context, uri);
                    handleFileSelect(imgName, imagePath, false);
                    break;
                // The chosen file arrives as a result_file_path extra and is uploaded as an
                // attachment.
                case 666:
                    String filePath = data.getStringExtra("result_file_path");
                    String fileName = FileUtils.getFileNameByFilePath(filePath);
                    handleFileSelect(fileName, filePath, true);
                    break;
                case 556:
                    handleCheck(data);
                    break;
                case 500:
                    finish();
                    break;
                case 560:
                    finish();
                    break;
            }
        }
    }

    /**
     * Names and paths are added to the lists only in the upload's success callback. The image grid
     * shows the local file, while the lists hold the server path that gets submitted.
     */
    private void handleFileSelect(String fileName, String filePath, boolean isAttr) {
        UploadUtils.uploadSingleFile(context, filePath, true, false, path -> {

            if (isAttr) {
                attrsName.add(fileName);
                attrsPath.add(path);
                addAttrItem(fileName, path, false);
            } else {
                imagesName.add(fileName);
                imagesPath.add(path);
                snpl.addLastItem(filePath);
            }
        });
    }

    /**
     * Uploads the images marked in HomeworkCheckActivity. The comma-joined names and paths that
     * come back replace the grid data and both tags, so earlier marked images are overwritten. For
     * example, paths "p1,p2" set the tag to "p1,p2" and the grid to DOWNLOAD_URL+"p1" and
     * DOWNLOAD_URL+"p2".
     */
    private void handleCheck(Intent intent) {
        ArrayList<String> list = intent.getStringArrayListExtra("new_image_path");
        try {
            UploadUtils.uploadMultiFile(context, list, (fileNames, filePaths) -> {
                String[] pathArray = filePaths.split(",");
                String[] nameArray = fileNames.split(",");

                if (ValidateUtil.isStringArrayValid(pathArray)) {
                    StringBuilder path = new StringBuilder();
                    StringBuilder name = new StringBuilder();
                    ArrayList<String> nList = new ArrayList<>();
                    for (int i = 0; i < pathArray.length; i++) {
                        nList.add(ConstantsData.DOWNLOAD_URL + pathArray[i]);
                        // A comma is appended after every element except the last.
                        path.append(pathArray[i]).append(i == pathArray.length - 1 ? "" : ",");
                        name.append(nameArray[i]).append(i == nameArray.length - 1 ? "" : ",");
                    }
                    llCheck.setVisibility(View.VISIBLE);
                    snplCheck.setData(nList);
                    snplCheck.setTag(R.id.tag_image_name, name.toString());
                    snplCheck.setTag(R.id.tag_image_path, path.toString());
                }
            });
        } catch (Exception ignored) {
        }
    }
}
