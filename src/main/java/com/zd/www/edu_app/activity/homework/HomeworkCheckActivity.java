/*
 * Lets a teacher annotate one or more answer images with a doodle view and assign a score, in one
 * of two modes. By question, it grades students one after another: annotated images are uploaded,
 * the score is posted, and the response supplies the next student until none is left. Otherwise it
 * returns the saved local image paths and score to the calling screen. Images download on one
 * thread each and report to the handler, which shows the image at imageIndex once every download
 * has reported success. Moving between images and submitting both go through doodleView.save(),
 * whose onSaved callback reads clickPre to decide whether to step back, step forward or submit.
 */
package com.zd.www.edu_app.activity.homework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.forward.androids.utils.Util;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.HomeworkSmallQuestion;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：Homework_Check_Activity
 */
public class HomeworkCheckActivity extends BaseActivity {

    private TextView tvPre, tvNext;
    private LinearLayout llScore, llCurrentStu, llPreNext;
    private TextView tvScore, tvStuName;
    private LinearLayout llEdit, llTools;
    private FrameLayout flContainer;
    private Button btnEditText;

    /**
     * Bundle key used to keep mDoodleParams across instance state saving and restoring.
     */
    public static final String KEY_PARAMS = "key_doodle_params";
    private DoodleView doodleView;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    private DoodleParams mDoodleParams;
    /**
     * Derived from the current image height in setCurrentSize, so strokes look the same relative
     * to the picture whatever its resolution.
     */
    private float penSizeSmall, penSizeMiddle, penSizeLarge, textSizeSmall, textSizeMiddle, textSizeLarge;
    /**
     * Sizes applied by the size buttons; text, arrow and eraser strokes use currentTextSize, other
     * shapes use currentPenSize.
     */
    private float currentPenSize, currentTextSize;
    /**
     * Tool ids and size ids, each treated as a group where one member is selected; onClick also
     * uses them to ignore these buttons before a doodle view exists.
     */
    private List<Integer> listBtnsId, listSizeId;
    /**
     * colorPosition is the last pen color chosen and is preselected in the picker; bigPosition and
     * smallPosition are only echoed back in the result intent.
     */
    private int colorPosition = 0, bigPosition, smallPosition;
    /**
     * score is the maximum mark and bounds userScore, which the plus and minus buttons keep within
     * 0..score.
     */
    private Float score, userScore;
    /**
     * byQuestion switches between grading student by student with server submission and returning
     * results to the caller; needScoring only affects the caller-return mode.
     */
    private boolean needScoring, byQuestion;
    /**
     * Student being graded in by-question mode; replaced by each checkAnswer response.
     */
    private HomeworkSmallQuestion currentStu;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // arg1 carries the image index, so results that arrive out of order still land
                    // in their own slot; for example, with three images finishing as 2, 0 and 1,
                    // the third message brings the count to 3 and the image at imageIndex is
                    // shown.
                    int index = msg.arg1;
                    Bitmap bmp = (Bitmap) msg.obj;
                    listBitmap.set(index, bmp);
                    finishBitmapCount++;
                    // A failed download sends message 1 and never increments the count, so in that
                    // case the doodle view is not built for this set of images.
                    if (finishBitmapCount == listImage.size()) {
                        currentBitmap = listBitmap.get(imageIndex);
                        setCurrentSize();
                        initDoodleParams();
                        initDoodleView();
                        UiUtils.stopLoading();
                    }

                    break;
                case 1:
                    UiUtils.stopLoading();
                    UiUtils.showKnowPopup(context, "图片载入失败，请重试。");
                    break;
            }
        }
    };
    /**
     * 从Intent中传递过来的图片链接和list数组
     */
    private ArrayList<String> listImage = new ArrayList<>();
    private List<Bitmap> listBitmap = new ArrayList<>();
    int imageIndex = 0;//当前index
    int finishBitmapCount = 0;//已载入完成的图片数量
    /**
     * Tri-state read by onSaved: null means submit after saving, true means go to the previous
     * image and false means go to the next one.
     */
    private Boolean clickPre = null;
    /**
     * Set once the teacher moves to the second image, so submit can warn when a multi-image answer
     * was only partly viewed.
     */
    private boolean hasClickNext = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_check);
        initView();
        setTitle("题目批改");
        byQuestion = getIntent().getBooleanExtra("by_question", false);
        setRightText(byQuestion ? "下一位学生" : "提交");
        needScoring = getIntent().getBooleanExtra("need_scoring", true);
        // A float extra defaulting to 0; a score of 0 hides the scoring panel.
        score = getIntent().getFloatExtra("score", 0);
        userScore = getIntent().getFloatExtra("userScore", 0);
        llScore.setVisibility(score == 0 ? View.GONE : View.VISIBLE);
        // A zero score shows empty text, and empty text is what blocks submission until the
        // teacher scores.
        tvScore.setText(userScore == 0 ? "" : String.format("%s", userScore));
        if (byQuestion) {
            currentStu = getIntent().getParcelableExtra("data");
            // In by-question mode the maximum comes from the student's answer, while panel
            // visibility above was decided from the intent extra.
            score = currentStu.getAnswerDetailVo().getScore();
            llCurrentStu.setVisibility(View.VISIBLE);
            tvStuName.setText(currentStu.getFirstStudentName());
            setTitle(currentStu.getTitleName());
            String answerUrl = currentStu.getAnswerDetailVo().getFileUrl();
            if (ValidateUtil.isStringValid(answerUrl)) {
                // The answer is a comma-separated list of file names; for example "a.jpg,b.jpg"
                // becomes two download URLs and shows the previous/next row.
                llPreNext.setVisibility(answerUrl.contains(",") ? View.VISIBLE : View.GONE);
                String[] arrayImage = answerUrl.split(",");
                for (String temp : arrayImage) {
                    listImage.add(ConstantsData.DOWNLOAD_URL + temp);
                }
            } else {
                llScore.setVisibility(View.GONE);
                llPreNext.setVisibility(View.GONE);
                // With no answer, the score is fixed at 0 so the submit button can post it without
                // images.
                userScore = 0f;
                UiUtils.setViewGroupEmpty(context, flContainer, "该学生本题未提交答案");
            }
        } else {
            bigPosition = getIntent().getIntExtra("big_position", -1);
            smallPosition = getIntent().getIntExtra("small_position", -1);
            listImage = getIntent().getStringArrayListExtra("image_list");
            imageIndex = getIntent().getIntExtra("position", 0);
        }
        // Previous appears only when the start index is past the first image and next only when it
        // is before the last one; with a single image neither changes.
        if (ValidateUtil.isListValid(listImage)) {
            if (listImage.size() >= 2) {
                if (imageIndex > 0) {
                    tvPre.setVisibility(View.VISIBLE);
                }
                if (imageIndex < listImage.size() - 1) {
                    tvNext.setVisibility(View.VISIBLE);
                }
            }
            // One null slot per URL so the handler can call set(index) in any order; without them
            // ArrayList.set would throw.
            for (String temp : listImage) {
                listBitmap.add(null);
            }
        }
        initBitmaps();
    }

    /**
     * 开始异步载入listImage中的全部图片。
     */
    private void initBitmaps() {
        if (ValidateUtil.isListValid(listImage)) {
            UiUtils.startLoading(context, "正在载入图片...");
            for (int i = 0; i < listImage.size(); i++) {
                generateSingleBitmap(listImage.get(i), i);
            }
        }
    }

    /**
     * Runs on a new thread per image and reports success as message 0 with the index and decoded
     * bitmap, or an IOException as message 1; a malformed URL returns without sending anything.
     */
    private void generateSingleBitmap(String bitmapUrl, int index) {
        new Thread(() -> {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(bitmapUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (myFileUrl == null) {
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = index;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            } catch (IOException e) {
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // While editing existing strokes, only submit, mode switching, the edit panel buttons and
        // help stay active; every other button shows a notice instead.
        if (id != R.id.tv_right && id != R.id.iv_switch_mode && id != R.id.btn_remove && id != R.id.btn_change_color && id != R.id.btn_edit_text && id != R.id.tv_help) {
            if (doodleView != null && doodleView.isEditMode()) {
                UiUtils.showKnowPopup(context, "当前处于笔迹编辑模式，该功能暂不可用。");
                return;
            }
        }
        // Before the images have loaded there is no doodle view, so drawing tools are ignored
        // rather than dereferencing null.
        if (doodleView == null && (listBtnsId.contains(id) || listSizeId.contains(id) || id == R.id.iv_color || id == R.id.iv_zoom_in || id == R.id.iv_switch_mode || id == R.id.iv_clear)) {
            return;
        }
        switch (view.getId()) {
            // Falls through into the previous case on purpose: both save the current image first,
            // and onSaved moves the index in the direction stored in clickPre.
            case R.id.tv_next:
                hasClickNext = true;
                clickPre = false;
            case R.id.tv_pre:
                if (view.getId() == R.id.tv_pre) {
                    clickPre = true;
                }
                if (doodleView != null) {
                    doodleView.save();
                }
                break;
            case R.id.iv_more:
                // Steps by whole points without exceeding the maximum; for example, with a maximum
                // of 5 and 4.5 given, 5.5 is refused and the score stays at 4.5.
                if ((userScore + 1) <= score) {
                    userScore++;
                    tvScore.setText(String.format("%s", userScore));
                }
                break;
            case R.id.iv_less:
                if ((userScore - 1) >= 0) {
                    userScore--;
                    tvScore.setText(String.format("%s", userScore));
                }
                break;
            case R.id.btn_0:
                userScore = 0f;
                tvScore.setText(String.format("%s", userScore));
                break;
            case R.id.btn_100:
                userScore = score;
                tvScore.setText(String.format("%s", userScore));
                break;
            case R.id.iv_pen:
                setFunctionSelected(R.id.iv_pen);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.HAND_WRITE);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_line:
                setFunctionSelected(R.id.iv_line);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.LINE);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_arrow:
                setFunctionSelected(R.id.iv_arrow);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.ARROW);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_rectangle:
                setFunctionSelected(R.id.iv_rectangle);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.HOLLOW_RECT);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_circle:
                setFunctionSelected(R.id.iv_circle);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.HOLLOW_CIRCLE);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_text:
                setFunctionSelected(R.id.iv_text);
                doodleView.setPen(DoodlePen.TEXT);
                setDoodleSizeByPenClick();
                break;
            case R.id.iv_color:
                selectColor(false);
                break;
            case R.id.iv_small_size:
                setSizeSelected(R.id.iv_small_size);
                setDoodleSizeBySizeClick(1);

                break;
            case R.id.iv_middle_size:
                setSizeSelected(R.id.iv_middle_size);
                setDoodleSizeBySizeClick(2);
                break;
            case R.id.iv_large_size:
                setSizeSelected(R.id.iv_large_size);
                setDoodleSizeBySizeClick(3);
                break;
            case R.id.iv_zoom_in:
                view.setSelected(!view.isSelected());
                doodleView.enableZoomer(!doodleView.isEnableZoomer());
                break;
            case R.id.iv_switch_mode:
                view.setSelected(!view.isSelected());
                if (!doodleView.isEditMode()) {
                    //must make sure this is called when changing from drawMode to editMode.
                    if (SPUtils.getPrefBoolean(context, "sp_key_show_doodle_switch_mode_help", true)) {
                        // The help is shown only when entering edit mode and only while this
                        // preference, defaulting to true, is still true.
                        showEditHelp(true);
                    }
                }
                doodleView.setEditMode(!doodleView.isEditMode());
                // Leaving edit mode clears the selection and hides the edit panel so no item stays
                // highlighted while drawing.
                if (!doodleView.isEditMode()) {
                    mTouchGestureListener.setSelectedItem(null);
                    llEdit.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_eraser:
                setFunctionSelected(R.id.iv_eraser);
                doodleView.setPen(DoodlePen.ERASER);
                // The eraser gets a fixed size of 15 instead of going through the size buttons.
                doodleView.setSize(15);
                doodleView.setShape(DoodleShape.HAND_WRITE);
                break;
            case R.id.iv_undo:
                if (doodleView != null) {
                    doodleView.undo();
                }
                break;
            case R.id.iv_clear:
                UiUtils.showConfirmPopup(context, "清屏后将不可回退操作。确定清屏？", () -> {
                    doodleView.clear();
                });
                break;

            case R.id.btn_remove:
                doodleView.removeItem(mTouchGestureListener.getSelectedItem());
                mTouchGestureListener.setSelectedItem(null);
                break;
            case R.id.btn_edit_text:
                // The edit-text button is only visible when a text item is selected in edit mode,
                // which the cast relies on; -1 coordinates are unused when editing an existing
                // item.
                showInputPopup((DoodleText) mTouchGestureListener.getSelectedItem(), -1, -1);
                break;
            case R.id.btn_change_color:
                selectColor(true);
                break;
            case R.id.tv_help:
                showEditHelp(false);
                break;
            case R.id.tv_right:
                if (byQuestion) {
                    if (currentStu != null) {
                        String answerUrl = currentStu.getAnswerDetailVo().getFileUrl();
                        if (!ValidateUtil.isStringValid(answerUrl)) {
                            // A student without an answer is submitted straight away with the
                            // score already set to 0, without a scoring check.
                            checkAnswer(null, null);
                            break;
                        }
                        if (tvScore.getText().toString().equals("")) {
                            UiUtils.showKnowPopup(context, "请先对该学生打分");
                            return;
                        }
                        // A visible next button with hasClickNext still false means a multi-image
                        // answer was not looked past the first image, so confirmation is asked
                        // before submitting.
                        if (tvNext.getVisibility() == View.VISIBLE && !hasClickNext) {
                            UiUtils.showConfirmPopup(context, "该学生提交了多张图片，检测到你只查看了第一张图片，确定不对其他图片进行批注而直接提交？", this::saveAndSubmit);
                            return;
                        }
                        saveAndSubmit();
                    }
                } else {
                    if (needScoring && tvScore.getText().toString().equals("")) {
                        UiUtils.showKnowPopup(context, "请先对该学生打分");
                        return;
                    }
                    if (doodleView != null) {
                        // Null tells onSaved to submit after the current image is saved, rather
                        // than navigating.
                        clickPre = null;
                        doodleView.save();
                    }
                }
                break;
        }
    }

    /**
     * Writes one annotated image as a JPEG at quality 95, named by the current millis, and appends
     * its path. Calls must be made in image order: the call flagged isLastBitmap triggers upload
     * (by question) or returns the paths to the caller. A failed save is shown and answers false.
     */
    private boolean saveBitmapAsLocalFile(Bitmap bitmap, boolean isLastBitmap, ArrayList<String> listFilePath) {
        //文件路径+文件
        File file = new File(new File(Environment.getExternalStorageDirectory(), "示例应用"), "作业批注");
        File fileImage = new File(file, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            // Paths are appended in call order, so the last call holds every image path in index
            // order for the upload or the result intent.
            listFilePath.add(fileImage.getAbsolutePath());
            //如果是最后一张图片，则上传图片或返回结果。
            if (isLastBitmap) {
                UiUtils.stopLoading();
                if (byQuestion) {
                    // The upload callback supplies the stored file name and path, which
                    // checkAnswer sends with the score.
                    UploadUtils.uploadMultiFile(context, listFilePath, (teacherFileName, filePath) -> checkAnswer(teacherFileName, filePath));
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("new_image_path", listFilePath);
                    intent.putExtra("big_position", bigPosition);
                    intent.putExtra("small_position", smallPosition);
                    intent.putExtra("user_score", userScore);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            return true;
        } catch (Exception e) {
            UiUtils.stopLoading();
            e.printStackTrace();
            UiUtils.showKnowPopup(context, "图片保存失败，未能提交。");
            return false;
        } finally {
            // Runs on success and failure alike, so the loading indicator is dismissed after every
            // image and the stream is closed even when compress throws.
            UiUtils.stopLoading();
            Util.closeQuietly(outputStream);
        }
    }

    /**
     * Posts the current student's answer id, question key, score and optional teacher file through
     * the inherited request fields; the response is the next student to grade.
     */
    private void checkAnswer(String teacherFileName, String teacherFileUrl){
        UiUtils.stopLoading();
        JSONObject params = new JSONObject();
        params.put("answerId", currentStu.getFirstAnswerId());
        params.put("questionKey", currentStu.getQuestionKey());
        params.put("score", userScore);
        params.put("teacherFileName", teacherFileName);
        params.put("teacherFileUrl", teacherFileUrl);

        Req.setData(params);
        observable = RetrofitManager.builder().getService().checkSingleAnswerNew(Req);
        cb = rsp -> {
            // Clears all per-student navigation and image state before the next student's images
            // are loaded into the same lists.
            clickPre = null;
            hasClickNext = false;
            listImage.clear();
            listBitmap.clear();
            finishBitmapCount = 0;
            imageIndex = 0;
            currentStu = JSONUtils.toObject(rsp, HomeworkSmallQuestion.class);
            // A response without a student id means every submitted answer for this question has
            // been graded, so the screen returns to the caller.
            if (currentStu.getFirstStudentId() == null) {
                UiUtils.showKnowPopup(context, "您已改完该题所有已提交作答的学生。\n\n即将返回上一级页面。", () -> {
                    setResult(RESULT_OK);
                    finish();
                });
                return;
            }
            tvStuName.setText(currentStu.getFirstStudentName());
            String answerUrl = currentStu.getAnswerDetailVo().getFileUrl();
            if (ValidateUtil.isStringValid(answerUrl)) {
                llScore.setVisibility(View.VISIBLE);
                // A new student starts on the first image, so previous is hidden and next is shown
                // when there is more than one file.
                if (answerUrl.contains(",")) {
                    llPreNext.setVisibility(View.VISIBLE);
                    tvPre.setVisibility(View.GONE);
                    tvNext.setVisibility(View.VISIBLE);
                } else {
                    llPreNext.setVisibility(View.GONE);
                }
                //存储到listImage
                String[] arrayImage = answerUrl.split(",");
                for (String temp : arrayImage) {
                    listImage.add(ConstantsData.DOWNLOAD_URL + temp);
                    listBitmap.add(null);
                }
                initBitmaps();
            } else {
                llScore.setVisibility(View.GONE);
                llPreNext.setVisibility(View.GONE);
                userScore = 0f;
                UiUtils.setViewGroupEmpty(context, flContainer, "该学生本题未提交答案");
            }
        };
        startRequest(true);
    }

    /**
     * Reapplies the stored size for the newly chosen tool: text, eraser and arrow use the text
     * size, other shapes the pen size.
     */
    private void setDoodleSizeByPenClick() {
        IDoodlePen pen = doodleView.getPen();
        IDoodleShape shape = doodleView.getShape();
        if (pen == DoodlePen.TEXT || pen == DoodlePen.ERASER) {
            doodleView.setSize(currentTextSize);
        } else {
            if (shape == DoodleShape.ARROW) {
                doodleView.setSize(currentTextSize);
            } else {
                doodleView.setSize(currentPenSize);
            }
        }
    }

    /**
     * Size 1, 2 or 3 picks small, middle or large for both pen and text; any other value picks
     * large. Unlike the tool handler, the eraser here gets the pen size.
     */
    private void setDoodleSizeBySizeClick(int i) {
        IDoodlePen pen = doodleView.getPen();
        currentPenSize = i == 1 ? penSizeSmall : (i == 2 ? penSizeMiddle : penSizeLarge);
        currentTextSize = i == 1 ? textSizeSmall : (i == 2 ? textSizeMiddle : textSizeLarge);
        IDoodleShape shape = doodleView.getShape();
        if (pen == DoodlePen.TEXT) {
            doodleView.setSize(currentTextSize);
        } else {
            if (shape == DoodleShape.ARROW) {
                doodleView.setSize(currentTextSize);
            } else {
                doodleView.setSize(currentPenSize);
            }
        }
    }

    /**
     * 显示编辑笔迹教程。
     *
     * @param showAsSwitchMode true:当用户点击iv_switch_mode调用。false:用户点击tv_help时调用。
     */
    private void showEditHelp(boolean showAsSwitchMode) {
        if (showAsSwitchMode) {
            UiUtils.showKnowPopupWithNoNext(context, "您好，欢迎使用【笔迹编辑模式】：您可点击图片上已添加的笔迹，在其出现白色边框后，您可对该笔迹进行如下操作：\n\n1.「拖拽笔迹移动位置」;\n\n2.「双指捏合缩放大小」;\n\n3.「按住圆圈旋转角度」;\n\n4.「在笔迹编辑区进行移除和变更颜色操作」(如果是文字还能编辑文字内容).\n\n*注：此时选中其他画笔工具是无效的，如想切换回画笔工具只需再按一下该图标取消选中即可。", "sp_key_show_doodle_switch_mode_help");
        } else {
            UiUtils.showKnowPopup(context, "您好，欢迎使用【笔迹编辑模式】：您可点击图片上已添加的笔迹，在其出现白色边框后，您可对该笔迹进行如下操作：\n\n1.「拖拽笔迹移动位置」;\n\n2.「双指捏合缩放大小」;\n\n3.「按住圆圈旋转角度」;\n\n4.「在笔迹编辑区进行移除和变更颜色操作」(如果是文字还能编辑文字内容).\n\n*注：此时选中其他画笔工具是无效的，如想切换回画笔工具只需再按一下该图标取消选中即可。");
        }
    }

    /**
     * In edit mode the picker has no preselection and recolors only the selected item; otherwise
     * it changes the pen color and remembers the choice for the next time the picker opens.
     */
    private void selectColor(boolean forEdit) {
        String[] colors = new String[]{"红", "蓝", "绿", "黄", "黑"};
        int[] colorIds = new int[]{R.mipmap.ic_dot_red, R.mipmap.ic_dot_blue, R.mipmap.ic_dot_green, R.mipmap.ic_dot_yellow, R.mipmap.ic_dot_black};
        SelectorUtil.showSingleSelector(context, "请选择颜色", colors, colorIds, forEdit ? -1 : colorPosition, true, (index, selectedType) -> {
            DoodleColor color = new DoodleColor(getColorResId(index));
            if (forEdit) {
                mTouchGestureListener.getSelectedItem().setColor(color);
            } else {
                colorPosition = index;
                doodleView.setColor(color);
            }
        });
    }

    /**
     * @param index colors的index
     * @return 对应的颜色值
     */
    private int getColorResId(int index) {
        // Returns a resolved color value, not a resource id; indexes outside 0..4 fall back to
        // red.
        switch (index) {
            case 0:
                return getResources().getColor(R.color.red);
            case 1:
                return getResources().getColor(R.color.blue);
            case 2:
                return getResources().getColor(R.color.green);
            case 3:
                return getResources().getColor(R.color.yellow);
            case 4:
                return getResources().getColor(R.color.black2);
            default:
                return getResources().getColor(R.color.red);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 将DoodleParams存入bundle
        outState.putParcelable(KEY_PARAMS, mDoodleParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        mDoodleParams = savedInstanceState.getParcelable(KEY_PARAMS);
    }

    private Bitmap currentBitmap;

    /**
     * Sizes scale against an image 4000 pixels tall and ignore width; for example, a height of
     * 2000 gives a scale of 0.5, pen sizes 15/30/45 and text sizes 75/150/225, with the small
     * sizes made current.
     */
    private void setCurrentSize() {
        if (currentBitmap == null) {
            return;
        }
        int height = currentBitmap.getHeight();
        Log.d("HomeworkCheckActivity", "图片的宽度=" + currentBitmap.getWidth() + "，图片的高度=" + height);
        float scale = height * 1.0f / 4000;
        penSizeSmall = 30 * scale;
        penSizeMiddle = penSizeSmall * 2;
        penSizeLarge = penSizeSmall * 3;
        currentPenSize = penSizeSmall;
        textSizeSmall = 150 * scale;
        textSizeMiddle = textSizeSmall * 2;
        textSizeLarge = textSizeSmall * 3;
        currentTextSize = textSizeSmall;
    }


    /**
     * Rebuilt for every image shown, with red as the starting paint color and resizing of items
     * allowed.
     */
    private void initDoodleParams() {
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 5;
        mDoodleParams.mPaintColor = getResources().getColor(R.color.red);
        mDoodleParams.mSupportScaleItem = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDoodleView() {
        if (doodleView != null) {
            // Each image gets a new doodle view built around its bitmap; the old view is emptied
            // and replaced in the container below.
            doodleView.removeAllViews();
        }
        doodleView = new DoodleView(this, currentBitmap, true, new IDoodleListener() {
            @Override
            public void onSaved(final IDoodle doodle, Bitmap bitmap, final Runnable callback) {
                // Storing the annotated bitmap back at its index keeps annotations when the
                // teacher returns to this image, and is what submit later saves.
                listBitmap.set(imageIndex, bitmap);
                if (clickPre == null) {
                    submit();
                } else {
                    if (clickPre) {
                        imageIndex--;
                    } else {
                        imageIndex++;
                    }
                    // For example, with three images and a move forward from index 1, the index
                    // becomes 2, next hides because it is the last image and previous shows.
                    tvPre.setVisibility(imageIndex == 0 ? View.INVISIBLE : View.VISIBLE);
                    tvNext.setVisibility(imageIndex == listImage.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                    if (imageIndex >= 0 && imageIndex <= listBitmap.size() - 1) {
                        currentBitmap = listBitmap.get(imageIndex);
                        setCurrentSize();
                        initDoodleParams();
                        initDoodleView();
                    }
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                //init size
                doodleView.setSize(currentPenSize);
                doodleView.setPen(DoodlePen.BRUSH);
                doodleView.setShape(DoodleShape.HAND_WRITE);
                doodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                doodleView.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                setFunctionSelected(R.id.iv_pen);
                setSizeSelected(R.id.iv_small_size);
            }
        });
        mTouchGestureListener = new DoodleOnTouchGestureListener(doodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                llEdit.setVisibility(doodleView.isEditMode() && selected ? View.VISIBLE : View.GONE);
                IDoodleSelectableItem item = mTouchGestureListener.getSelectedItem();
                if (item != null) {
                    // The edit-text button only applies to text items, and only while in edit
                    // mode.
                    btnEditText.setVisibility(doodleView.isEditMode() && item.getPen() == DoodlePen.TEXT ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                // Tapping the image with the text tool opens the input popup at the tap position.
                if (doodleView.getPen() == DoodlePen.TEXT) {
                    showInputPopup(null, x, y);
                }
            }
        });
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        doodleView.setDefaultTouchDetector(detector);
        doodleView.setPen(DoodlePen.BRUSH);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(getResources().getColor(R.color.red)));
        //将涂鸦视图添加到容器中。
        flContainer.removeAllViews();
        flContainer.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        doodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        doodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);
        //doodle触屏监听
        doodleView.setOnTouchListener((v, event) -> {
            // Hides the toolbar while a finger is down and shows it on release, only when the
            // toolbar is not selected and the params set a positive delay; returning false lets
            // the doodle view still handle the touch.
            if (!llTools.isSelected() && mDoodleParams.mChangePanelVisibilityDelay > 0) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        llTools.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        llTools.setVisibility(View.VISIBLE);
                        break;
                }
            }
            return false;
        });
    }

    /**
     * With images, all are saved in order and the last one finishes the submission; a failed save
     * stops it. With none, the score goes straight to checkAnswer.
     */
    private void submit() {
        UiUtils.startLoading(context, "正在提交...");
        //有图片时先保存图片再提交，否则直接提交。
        if (ValidateUtil.isListValid(listBitmap)) {
            //待上传的本地图片集合。
            ArrayList<String> listFilePath = new ArrayList<>();
            // Saves in index order and stops at the first failure, because only the call for the
            // last image uploads or returns the result.
            for (int i = 0; i < listBitmap.size(); i++) {
                Bitmap bitmap = listBitmap.get(i);
                //判断是否是最后一个，用作与当最后一个批注好了之后，上传图片，提交批改接口。
                if (!saveBitmapAsLocalFile(bitmap, i == listBitmap.size() - 1, listFilePath)) {
                    break;
                }
            }
        } else {
            checkAnswer(null, null);
        }
    }

    private void saveAndSubmit() {
        // Saving first is needed so the current image's annotations reach listBitmap; onSaved then
        // calls submit because clickPre is null.
        if (doodleView != null) {
            clickPre = null;
            doodleView.save();
        } else {
            submit();
        }
    }

    private void showInputPopup(DoodleText doodleText, float px, float py) {
        if (this.isFinishing()) return;
        // Empty text is refused; a null item creates a new text item at the tap point with the
        // current size and a copy of the current color and selects it, otherwise the existing
        // item's text is replaced.
        UiUtils.showInputPopup(context, "插入文字", "请在此处填写要插入的文字", doodleText == null ? "" : doodleText.getText(), content -> {
            if (!ValidateUtil.isStringValid(content)) {
                UiUtils.showInfo(context, "文字不能为空");
                return;
            }

            if (doodleText == null) {
                DoodleText item = new DoodleText(doodleView, content,
                        doodleView.getSize(), doodleView.getColor().copy(), px, py);
                doodleView.addItem(item);
                mTouchGestureListener.setSelectedItem(item);
            } else {
                doodleText.setText(content);
            }
            doodleView.refresh();
        });
    }

    private void initView() {
        llPreNext = findViewById(R.id.ll_pre_next);
        tvPre = findViewById(R.id.tv_pre);
        tvPre.setOnClickListener(this);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);

        llScore = findViewById(R.id.ll_score);
        tvScore = findViewById(R.id.tv_score);
        findViewById(R.id.btn_100).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);

        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_less).setOnClickListener(this);

        llCurrentStu = findViewById(R.id.ll_current_stu);
        tvStuName = findViewById(R.id.tv_stu_name);

        llEdit = findViewById(R.id.ll_edit);
        llTools = findViewById(R.id.ll_tools);

        flContainer = findViewById(R.id.fl_container);
        findViewById(R.id.btn_remove).setOnClickListener(this);
        btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(this);
        findViewById(R.id.btn_change_color).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);

        findViewById(R.id.iv_pen).setOnClickListener(this);
        findViewById(R.id.iv_line).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.iv_rectangle).setOnClickListener(this);
        findViewById(R.id.iv_circle).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);
        findViewById(R.id.iv_color).setOnClickListener(this);

        findViewById(R.id.iv_small_size).setOnClickListener(this);
        findViewById(R.id.iv_middle_size).setOnClickListener(this);
        findViewById(R.id.iv_large_size).setOnClickListener(this);

        findViewById(R.id.iv_zoom_in).setOnClickListener(this);
        findViewById(R.id.iv_switch_mode).setOnClickListener(this);
        findViewById(R.id.iv_eraser).setOnClickListener(this);
        findViewById(R.id.iv_undo).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        // The eraser belongs to the tool group so selecting it clears the other tools' highlight.
        listBtnsId = new ArrayList<>();
        listBtnsId.add(R.id.iv_pen);
        listBtnsId.add(R.id.iv_line);
        listBtnsId.add(R.id.iv_arrow);
        listBtnsId.add(R.id.iv_rectangle);
        listBtnsId.add(R.id.iv_circle);
        listBtnsId.add(R.id.iv_text);
        listBtnsId.add(R.id.iv_eraser);
        listSizeId = new ArrayList<>();
        listSizeId.add(R.id.iv_small_size);
        listSizeId.add(R.id.iv_middle_size);
        listSizeId.add(R.id.iv_large_size);
        setFunctionSelected(R.id.iv_pen);
        setSizeSelected(R.id.iv_small_size);
    }

    public void setFunctionSelected(int vid) {
        for (Integer integer : listBtnsId) {
            // The Integer is unboxed against the int id, so this compares values, not references.
            findViewById(integer).setSelected(integer == vid);
        }
    }

    public void setSizeSelected(int vid) {
        for (Integer integer : listSizeId) {
            findViewById(integer).setSelected(integer == vid);
        }
    }
}
