/*
 * Shows a class's students split into those with and without a registered face, and lets the user
 * view a face or capture a new one with the system camera. The student list arrives as JSON in the
 * intent and is split into two lists, each shown by its own grid adapter. Tapping an uncollected
 * student, or the re-collect button in the face popup, sets toCollectStudent and reCollect and
 * opens the camera. The camera result is compressed, uploaded, and the uploaded path is sent to
 * the server by collectFace, which then moves or updates the student and refreshes both grids. The
 * fields that this flow needs are saved and restored so it survives the activity being recreated
 * while the camera is open.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyCollectFaceStudentListAdapter;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration2;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：人脸采集--学生列表
 */
@SuppressLint("DefaultLocale")
public class MyCollectFaceStudentListActivity extends BaseActivity {

    /**
     * tv1 and adapter1 belong to the collected grid; tv2 and adapter2 belong to the uncollected
     * grid.
     */
    private TextView tv1;
    private MyCollectFaceStudentListAdapter adapter1;
    private TextView tv2;
    private MyCollectFaceStudentListAdapter adapter2;
    /**
     * Both lists are handed to the adapters in initView, so they are changed in place and shown
     * again through refreshUI; assigning new lists would detach them from the grids.
     */
    List<Student> collectedStudents = new ArrayList<>();
    List<Student> uncollectedStudents = new ArrayList<>();
    /**
     * Only the first pick from the uncollected grid shows the instruction popup before the camera
     * opens.
     */
    private boolean firstTime = true; //是否第一次采集
    /**
     * Read by collectFace to choose between updating a collected student and moving an uncollected
     * one.
     */
    private boolean reCollect = false; //是否重新采集
    private Student toCollectStudent; //要采集的学生
    private String faceSavePath; //人脸图片路径
    /**
     * Comes from the intent; when false, taps on uncollected students are refused and the
     * re-collect button is hidden.
     */
    private boolean canCollect;
    private String collectTimeRange;//采集时间段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because refreshUI in initData uses the header views
        // and adapters; restored state is read last so that the lists are already rebuilt.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_face_collect_student_list);
        setTitle(getIntent().getStringExtra("title"));

        canCollect = getIntent().getBooleanExtra("canCollect",false);
        collectTimeRange = getIntent().getStringExtra("collectTimeRange");
        initView();
        initData();
        if (savedInstanceState != null) {
            faceSavePath = savedInstanceState.getString("faceSavePath");
            reCollect = savedInstanceState.getBoolean("reCollect");
            firstTime = savedInstanceState.getBoolean("firstTime", true);
            String json = savedInstanceState.getString("toCollectStudent");
            if (json != null) {
                // findSame swaps the parsed copy for the list's own instance, so the equals and
                // remove calls in collectFace find an element of the list.
                toCollectStudent = findSame(reCollect ? collectedStudents : uncollectedStudents, JSON.parseObject(json, Student.class));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("faceSavePath", faceSavePath);
        outState.putBoolean("reCollect", reCollect);
        outState.putBoolean("firstTime", firstTime);
        if (toCollectStudent != null) {
            outState.putString("toCollectStudent", JSON.toJSONString(toCollectStudent));
        }
    }

    /**
     * Ids are compared through String.valueOf, so a student with id 5 matches one whose id prints
     * as "5"; if no student matches, the parsed target itself is returned.
     */
    private Student findSame(List<Student> list, Student target) {
        for (Student s : list) {
            if (String.valueOf(s.getId()).equals(String.valueOf(target.getId()))) {
                return s;
            }
        }
        return target;
    }

    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        RecyclerView rv1 = findViewById(R.id.rv_1);
        rv1.setHasFixedSize(true);
        // The guard keeps the margin decoration from being added more than once.
        if (rv1.getItemDecorationCount() <= 0) {
            rv1.addItemDecoration(new MarginDecoration2(context, 7, 4));
        }
        // Each grid shows four students per row.
        rv1.setLayoutManager(new GridLayoutManager(context, 4));
        adapter1 = new MyCollectFaceStudentListAdapter(context, R.layout.item_group_body, collectedStudents, true);
        adapter1.setOnItemClickListener((adapter, itemView, position) -> {
            // Tapping a collected student only views the face; capturing starts from the
            // uncollected grid or from the face popup.
            viewFace(collectedStudents.get(position));
        });
        rv1.setAdapter(adapter1);

        tv2 = findViewById(R.id.tv_2);
        RecyclerView rv2 = findViewById(R.id.rv_2);
        rv2.setHasFixedSize(true);
        if (rv2.getItemDecorationCount() <= 0) {
            rv2.addItemDecoration(new MarginDecoration2(context, 7, 4));
        }
        rv2.setLayoutManager(new GridLayoutManager(context, 4));
        adapter2 = new MyCollectFaceStudentListAdapter(context, R.layout.item_group_body, uncollectedStudents, false);
        adapter2.setOnItemClickListener((adapter, itemView, position) -> {
            if (!canCollect) {
                // The refusal message includes the allowed time range passed in by the intent.
                UiUtils.showKnowPopup(context,"抱歉，无法采集：当前时间不在可采集的时间段内。\n\n*采集时间段："+ collectTimeRange);
                return;
            }
            // First pick: confirm the student, then the instruction popup, then the camera. Later
            // picks skip the instructions.
            if (firstTime) {
                firstTime = false;
                reCollect = false;
                toCollectStudent = uncollectedStudents.get(position);
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "已选学生", toCollectStudent.getName(), "确定", it -> {
                    UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint,
                            "开始采集",() -> {
                                //获取系统拍照的图片
                                takePhotoByBackCamera();
                    }));
                });
            } else {
                reCollect = false;
                toCollectStudent = uncollectedStudents.get(position);
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "已选学生", toCollectStudent.getName(), "确定", it -> {
                    //获取系统拍照的图片
                    takePhotoByBackCamera();
                });
            }
        });
        rv2.setAdapter(adapter2);
    }

    private void viewFace(Student student) {
        String tempFaceUrl = student.getTempFaceUrl();
        // A temp URL exists only for faces captured on this screen, so it is used without a
        // request; otherwise the server is asked for a face URL built from hikFaceUri and
        // serverIndexCode.
        if (ValidateUtil.isStringValid(tempFaceUrl)) {
            UiUtils.showCustomPopup(context, new ShowFacePopup(student, tempFaceUrl));
        } else {
            JSONObject data = new JSONObject();
            data.put("hikFaceUri",student.getHikFaceUri());
            data.put("serverIndexCode",student.getServerIndexCode());
            // The request goes through the shared Req, observable and cb fields, and startRequest
            // sends it; cb runs with the response.
            Req.setData(data);
            observable = RetrofitManager.builder().getService().getSecureFaceUrl(Req);
            cb = rsp -> {
                String url = (String) JSONUtils.getValue(rsp.getData(), "url");
                // A missing or empty url in the response shows a "no face found" notice.
                if (ValidateUtil.isStringValid(url)) {
                     UiUtils.showCustomPopup(context, new ShowFacePopup(student, url));
                } else {
                    UiUtils.showKnowPopup(context, "查无人像");
                }
            };
            startRequest(true);
        }
    }

    private void initData() {
        List<Student> students = JSON.parseArray(getIntent().getStringExtra("studentList"), Student.class);
        for (Student student : students) {
            // Students are split by isHikHasFace into the collected and uncollected lists.
            if (student.isHikHasFace()) {
                collectedStudents.add(student);
            } else {
                uncollectedStudents.add(student);
            }
        }
        refreshUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the camera launched with this same request code is
        // handled; a cancelled capture is ignored.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // The photo at faceSavePath is compressed, and the compressed file is uploaded. The
            // original photo is then deleted, and the uploaded path goes to collectFace.
            ImageUtil.compressImage(context, faceSavePath, path -> {
                UploadUtils.uploadSingleFile(context, path, true, false, it -> {
                    new File(faceSavePath).delete();
                    collectFace(it);
                });
            });
        }
    }

    private void collectFace(String path) {
        JSONObject data = new JSONObject();
        data.put("path", path);
        // toCollectStudent must have been set before the camera opened; after recreation it is
        // restored from the saved state.
        data.put("studentId", toCollectStudent.getId());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().collectFaceByStudentId(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "采集成功");
            String url = ImageUtil.getCompleteImageUrl(path, true);
            // Re-collect: the matching collected student gets the new temp URL, so viewFace shows
            // the new photo without a server request.
            if (reCollect) {
                for (Student student : collectedStudents) {
                    if (student.equals(toCollectStudent)) {
                        student.setTempFaceUrl(url);
                        break;
                    }
                }
            } else {
                // New collection: a JSON round-trip copy, with the name set again, is added to the
                // collected list, and the original is removed from the uncollected list.
                Student student = JSON.parseObject(JSON.toJSONString(toCollectStudent), Student.class);
                student.setName(toCollectStudent.getName());
                student.setTempFaceUrl(url);
                collectedStudents.add(student);
                uncollectedStudents.remove(toCollectStudent);
            }
            refreshUI();
        };
        cbError = rsp -> {
            String prompt = rsp.getRsphead().getPrompt();
            // If the server gives no prompt, a default failure message is shown.
            if (!ValidateUtil.isStringValid(prompt)) {
                prompt = "抱歉，人像采集失败";
            }
            UiUtils.showKnowPopup(context, prompt);
        };
        startRequest(true);
    }

    private void refreshUI() {
        // The headers show the counts, for example 3 collected students gives "已采集(3人)".
        tv1.setText(String.format("已采集(%d人)", collectedStudents.size()));
        adapter1.notifyDataSetChanged();
        tv2.setText(String.format("未采集(%d人)", uncollectedStudents.size()));
        adapter2.notifyDataSetChanged();
    }

    //启动手机系统相机拍照
    private void takePhotoByBackCamera() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, () -> {
            // The same file name is used for every capture and overwritten each time; the path is
            // kept so onActivityResult can find the photo.
            faceSavePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
            File picture = new File(faceSavePath);
            if (!picture.exists()) {
                File picFile = picture.getParentFile();
                picFile.mkdirs();// 创建文件夹
            }
            // The FileProvider URI lets the camera app write to the app's private pictures folder,
            // with write permission granted through the intent flag.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", picture);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 2);
            // The request code here must match the one checked in onActivityResult.
            startActivityForResult(intent, 123);
        });
    }
    /**
     * This popup is an inner class, so its re-collect button sets the activity's reCollect and
     * toCollectStudent fields directly.
     */
    public class ShowFacePopup extends CenterPopupView {
        Student student;
        String url;

        public ShowFacePopup(Student student, String url) {
            super(MyCollectFaceStudentListActivity.this.context);
            this.student = student;
            this.url = url;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_collect_face;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(student.getName());
            View btnCollectAgain = findViewById(R.id.btn_collect_again);
            btnCollectAgain.setVisibility(canCollect? View.VISIBLE:View.GONE);
            // Re-collect goes straight to the camera, with no confirmation or instruction popup,
            // and marks the capture as an update of a collected student.
            btnCollectAgain.setOnClickListener(v -> {
                dismiss();
                reCollect = true;
                toCollectStudent = student;
                takePhotoByBackCamera();
            });
            ImageView ivFace = findViewById(R.id.iv_face);
            ivFace.setOnClickListener(v -> {
                // Tapping the face opens a full preview of the same URL.
                ImageUtil.previewImage(MyCollectFaceStudentListActivity.this.context, url);
            });
            Glide.with(MyCollectFaceStudentListActivity.this.context).load(url).into(ivFace);
        }
    }
}
