/*
 * Shows one class's overview (name, head count, rich-text introduction and convention, picture,
 * head-teacher duties, student duties and subject teachers) and lets users who are class master or
 * hold an operating role edit the picture, student duties, introduction and convention. Each
 * server call follows one pattern: build a JSONObject, attach it to the inherited Req, assign the
 * inherited observable and callback cb, then call startRequest, so the callback does the UI work.
 * Every successful edit ends in refreshData, which empties the three row containers before
 * initData reloads the overview. A picture change runs selectAvatar, then takePhoto or
 * selectPhoto, then onActivityResult with request code 2 or 1, then upload, then updateAvatar.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.bean.ClassInfoResultNew;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.StuDuty4Class;
import com.zd.www.edu_app.bean.StuList4MyClass;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 班级信息
 */
@SuppressLint("InflateParams")
public class ClassInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Row containers filled by the add...Item methods from the overview response; since those
     * methods append, refreshData must empty them before each reload.
     */
    private LinearLayout llTeacher;
    private LinearLayout llTeacherPrimary;
    private LinearLayout llStuDuty;
    private ImageView ivAvatar;
    private Button btnUpdateAvatar;
    private Button btnUpdateStuDuty;
    private TextView tvMember;
    private TextView tvClassName;
    private TextView tvIntro;
    private TextView tvConvention;
    /**
     * Shown only to users who can manage the class once the overview arrives; toggling it shows or
     * hides the picture and student-duty edit buttons.
     */
    private Switch swEdit;

    /**
     * Set only when the host is MyClassActivity; in group mode it stays null.
     */
    Integer classId;
    private int gradeId;
    private boolean fromGroup;

    String groupsId;
    /**
     * Android re-creates fragments through a public no-argument constructor, so any groupsId must
     * come from the arguments bundle rather than the field.
     */
    public ClassInfoFragment(){}
    @SuppressLint("ValidFragment")
    public ClassInfoFragment(String groupsId) {
        this.groupsId = groupsId;
        Bundle args = new Bundle();
        args.putString("groupsId", groupsId);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        // classId and gradeId are set only when the host is MyClassActivity. Any other host
        // switches to group mode, which keys requests by groupsId, read back from the arguments
        // that the one-argument constructor set.
        if (context instanceof MyClassActivity) {
            ClassListResult.ValuesBean bean = ((MyClassActivity) context).classBean;
            classId = bean.getClassId();
            gradeId = bean.getGradeId();
        } else {
            fromGroup = true;
            groupsId = getArguments().getString("groupsId");
        }

        // initView reads fromGroup and initData's callback writes into the views, so the host
        // check must run first and initView before initData.
        initView(view);
        initData();

        return view;
    }

    /**
     * Loads the overview from the group endpoint keyed by groupsId, or from the class endpoint
     * keyed by gradeId and classId.
     */
    private void initData() {
        JSONObject data = new JSONObject();
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            observable = RetrofitManager.builder().getService().classOverView(Req);
        } else {
            data.put("gradeId", gradeId);
            data.put("classId", classId);
            observable = RetrofitManager.builder().getService().overView(Req);
        }
        cb = o -> {
            info = JSON.parseObject(JSON.toJSONString(o.getData()), ClassInfoResultNew.class);
            if (info != null) {
                isMaster = info.isIsMaster();
                hasOpRole = info.isHasOpRole();
                // Either flag is enough: isMaster false with hasOpRole true gives canManage true,
                // so the edit switch appears.
                canManage = isMaster || hasOpRole;
                if (canManage) {
                    // Overrides the mode-based visibility that initView set before the response
                    // arrived.
                    swEdit.setVisibility(View.VISIBLE);
                } else {
                    swEdit.setVisibility(View.GONE);
                }

                schoolClass = info.getSchoolClass();
                tvClassName.setText(schoolClass.getClass_name());

                ClassInfoResultNew.StuNumBean stuNum = info.getStuNum();
                if (stuNum != null) {
                    // With all 40, male 22 and female 18 this reads "40人：男生22人，女生18人"; if stuNum
                    // is missing, the previous text stays.
                    tvMember.setText(String.format("%d人：男生%d人，女生%d人", stuNum.getAll(),
                            stuNum.getMale(), stuNum.getFemale()));
                }

                // Introduction and convention are rich text, so they go through RichTextUtil
                // instead of setText.
                RichTextUtil.loadRichTextWithAutoFix(context, schoolClass.getIntroduction(), tvIntro);
                RichTextUtil.loadRichTextWithAutoFix(context, schoolClass.getConvention(), tvConvention);
                ImageUtil.loadImage(context, schoolClass.getPicture_path(), ivAvatar, false, false);
                // The three lists are only appended to the containers, never replaced, which is
                // why refreshData clears the containers first.
                List<ClassInfoResultNew.ClassDutyBean> classDuty = info.getClassDuty();
                if (ValidateUtil.isListValid(classDuty)) {
                    for (int i = 0; i < classDuty.size(); i++) {
                        addPrimaryTeacherItem(classDuty.get(i));
                    }
                }
                List<ClassInfoResultNew.StuClassDutyListBean> stuClassDutyList = info.getStuClassDutyList();
                if (ValidateUtil.isListValid(stuClassDutyList)) {
                    for (ClassInfoResultNew.StuClassDutyListBean bean : stuClassDutyList) {
                        addStuDutyItem(bean);
                    }
                }
                List<ClassInfoResultNew.TeacherListBean> teacherList = info.getTeacherList();
                if (ValidateUtil.isListValid(teacherList)) {
                    for (ClassInfoResultNew.TeacherListBean bean : teacherList) {
                        addTeacherItem(bean);
                    }
                }
            }
        };
        startRequest(false);
    }

    //添加学生职务条目
    private void addStuDutyItem(ClassInfoResultNew.StuClassDutyListBean bean) {
        // Inflated with a null parent, so the row's own layout parameters are not applied; it uses
        // the primary-teacher icon, with the duty name on the left and the student on the right.
        View itemView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.item_user_4_class_info, null, false);

        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_teacher_primary);
        ((TextView) itemView.findViewById(R.id.tv_duty)).setText(bean.getDuty_name());
        ((TextView) itemView.findViewById(R.id.tv_teacher)).setText(bean.getStudent_name());

        llStuDuty.addView(itemView);
    }

    /**
     * Reuses the same row layout with the normal-teacher icon, putting the course name in the duty
     * slot and the teacher name beside it.
     */
    private void addTeacherItem(ClassInfoResultNew.TeacherListBean bean) {
        View itemView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.item_user_4_class_info, null, false);
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_teacher_normal);
        ((TextView) itemView.findViewById(R.id.tv_duty)).setText(bean.getCourseName());
        ((TextView) itemView.findViewById(R.id.tv_teacher)).setText(bean.getTeacherName());

        llTeacher.addView(itemView);
    }

    private void addPrimaryTeacherItem(ClassInfoResultNew.ClassDutyBean bean) {
        View itemView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.item_user_4_class_info, null, false);
        // Head-teacher rows hide the icon entirely and show the duty name and user name.
        itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        ((TextView) itemView.findViewById(R.id.tv_duty)).setText(bean.getDuty_name());
        ((TextView) itemView.findViewById(R.id.tv_teacher)).setText(bean.getUser_name());

        llTeacherPrimary.addView(itemView);
    }

    private void initView(View view) {
        swEdit = (Switch) view.findViewById(R.id.sw_edit);
        // Provisional visibility by mode only; the overview callback resets it from canManage.
        swEdit.setVisibility(fromGroup ? View.GONE : View.VISIBLE);
        swEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // when editing is toggled.
            btnUpdateAvatar.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            btnUpdateStuDuty.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            if (isChecked) {
                UiUtils.showKnowPopup(context, "【班级介绍】和【班级公约】的内容无法在app端编辑，如有需要请到网页端操作。");
            }
        });
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        btnUpdateAvatar = (Button) view.findViewById(R.id.btn_update_avatar);
        btnUpdateAvatar.setOnClickListener(this);

        tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
        tvMember = (TextView) view.findViewById(R.id.tv_member);
        tvMember.setOnClickListener(this);

        btnUpdateStuDuty = (Button) view.findViewById(R.id.btn_update_stu_duty);
        btnUpdateStuDuty.setOnClickListener(this);
        Button btnUpdateIntro = (Button) view.findViewById(R.id.btn_update_intro);
        btnUpdateIntro.setOnClickListener(this);
        tvIntro = (TextView) view.findViewById(R.id.tv_intro);

        Button btnUpdateConvention = (Button) view.findViewById(R.id.btn_update_convention);
        btnUpdateConvention.setOnClickListener(this);
        tvConvention = (TextView) view.findViewById(R.id.tv_convention);

        llTeacherPrimary = (LinearLayout) view.findViewById(R.id.ll_teacher_primary);
        llStuDuty = (LinearLayout) view.findViewById(R.id.ll_stu_duty);
        llTeacher = (LinearLayout) view.findViewById(R.id.ll_teacher);

        initStatusLayout(scrollView);
    }

    @Override
    public void onClick(View v) {
        // Each view in initView registers this listener, and the branch is chosen by view id.
        switch (v.getId()) {
            case R.id.iv_avatar:
                // schoolClass stays null until the first overview response, so a tap before that
                // does nothing.
                if (schoolClass != null) {
                    String picPath = schoolClass.getPicture_path();
                    if (ValidateUtil.isStringValid(picPath)) {
                        // The stored picture path is relative and is prefixed with DOWNLOAD_URL
                        // for the preview.
                        ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + picPath);
                    }
                }
                break;
            case R.id.btn_update_avatar:
                selectAvatar();
                break;
            case R.id.btn_update_convention:
                // Opens the input popup prefilled with the current text; the boolean picks the
                // convention endpoint here and the introduction endpoint below.
                showUpdateInfoPopup(schoolClass.getConvention(), false);
                break;
            case R.id.btn_update_stu_duty:
                editStuDuty();
                break;
            case R.id.btn_update_intro:
                showUpdateInfoPopup(schoolClass.getIntroduction(), true);
                break;
            case R.id.tv_member:
                // The student list is fetched once and cached in listStu; refreshData does not
                // clear it, so later taps open the selector without a request.
                if (ValidateUtil.isListValid(listStu)) {
                    viewStuList();
                } else {
                    getStuList();
                }
                break;
        }
    }

    /**
     * Fetches the editable student duties for classId and opens the edit popup only when at least
     * one comes back.
     */
    private void editStuDuty() {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().editStuClassDuty(Req);
        cb = o -> {
            StuDuty4Class result = JSON.parseObject(JSON.toJSONString(o.getData()), StuDuty4Class.class);
            List<StuDuty4Class.ValuesBean> listDuty = result.getValues();
            if (ValidateUtil.isListValid(listDuty)) {
                new XPopup.Builder(context)
                            .asCustom(new StuDutyEditPopup(context, listDuty))
                            .show();
            } else {
                UiUtils.showInfo(context, "查无可编辑的学生职位");
            }

        };
        startRequest(true);
    }

    /**
     * Inner class, so its requests use the fragment's Req, observable, cb, startRequest and
     * classId. Edits change the beans in listDuty in place, and submitting serialises that same
     * list.
     */
    public class StuDutyEditPopup extends BottomPopupView {
        private Context context;
        private LinearLayout llContent;
        List<StuDuty4Class.ValuesBean> listDuty;
        public StuDutyEditPopup(Context context, List<StuDuty4Class.ValuesBean> list) {
            super(context);
            this.context = context;
            this.listDuty = list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            StuDutyEditPopup this_ = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            llContent = (LinearLayout) findViewById(R.id.ll_content);
            for (int i = 0; i < listDuty.size(); i++) {
                StuDuty4Class.ValuesBean bean = listDuty.get(i);
                View itemView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.item_stu_duty, null, false);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvTitle.setText(bean.getDuty_name());
                TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvContent.setText(bean.getStudent_name());
                // The tag mirrors the student id as a string; a null id gives the tag "null".
                tvContent.setTag(""+bean.getStudent_id());

                itemView.findViewById(R.id.tv_update_duty).setOnClickListener(v -> selectStu(tvContent, bean));
                // Clearing blanks the row and sets the bean's student id to null, so the duty is
                // still sent on submit but without a student.
                itemView.findViewById(R.id.tv_clear_duty).setOnClickListener(v -> {
                    tvContent.setText("");
                    tvContent.setTag("");

                    bean.setStudent_name("");
                    bean.setStudent_id(null);
                });

                // Because the row was inflated with a null parent, full width and wrap height are
                // set explicitly before adding it.
                UiUtils.setWidthAndHeight(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                llContent.addView(itemView);
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> this_.updateStuClassDuty());
        }

        /**
         * Sends the whole duty mapping for the class; on success it closes the popup and reloads
         * the fragment's overview.
         */
        private void updateStuClassDuty() {
            JSONObject data = new JSONObject();
            data.put("classId", classId);
            data.put("stuDutyMappingJson", getStuDutyJSON());
            Req.setData(data);
            observable = RetrofitManager.builder().getService().updateStuClassDuty(Req);
            cb = o -> {
                UiUtils.showSuccess(context, "修改成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }

        /**
         * Builds one object per duty, cleared ones included. Fastjson skips null values by
         * default, so a cleared duty with id 5 becomes {"stuDutyId":5,"stuUserName":""}. The array
         * is sent as a JSON string inside the request, not as a nested array.
         */
        private String getStuDutyJSON() {
            JSONArray arrDuty = new JSONArray();
            for (int i = 0; i < listDuty.size(); i++) {
                StuDuty4Class.ValuesBean bean = listDuty.get(i);
                JSONObject obj = new JSONObject();
                obj.put("stuDutyId", bean.getId());
                obj.put("stuUserName", bean.getStudent_name());
                obj.put("studentId", bean.getStudent_id());

                arrDuty.add(obj);
            }

            return JSON.toJSONString(arrDuty);
        }

        /**
         * Fetches the class's students on every tap, then opens a single-choice list preselected
         * on the current name.
         */
        private void selectStu(TextView tvContent, StuDuty4Class.ValuesBean bean) {
            JSONObject data = new JSONObject();
            data.put("classID", classId);
            Req.setData(data);
            observable = RetrofitManager.builder().getService().findStudentByClassId(Req);
            cb = o -> {
                // This local list shadows the fragment's cached listStu and is not stored in it.
                List<StudentInfo> listStu = JSONArray.parseArray(JSON.toJSONString(o.getData()), StudentInfo.class);
                if (ValidateUtil.isListValid(listStu)) {
                    String[] items = DataHandleUtil.list2StringArray(listStu);
                    int selectItem = SelectorUtil.getCheckedPosition(tvContent.getText().toString(), items);

                    SelectorUtil.showSingleSelector(context, "请选择学生", items, null,
                            selectItem, true, (position, result) -> {
                        tvContent.setText(result);
                        // The chosen position indexes listStu directly, so it relies on items
                        // being in the same order as listStu.
                        tvContent.setTag(""+listStu.get(position).getId());

                        bean.setStudent_name(result);
                        bean.setStudent_id(listStu.get(position).getId());
                    });
                } else {
                    UiUtils.showInfo(context, "查无学生");
                }
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height, e.g. 1700 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_duty_edit;
        }

    }

    /**
     * Position 0 starts the camera and position 1 the gallery; -1 means no item is preselected.
     */
    private void selectAvatar() {
        String[] items = {"拍照", "相册"};
        int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
        SelectorUtil.showSingleSelector(context, "请选择头像来源", items, icons, -1, false,
                (position, result) -> {
            switch (position) {
                case 0:
                    takePhoto();
                    break;
                case 1:
                    selectPhoto();
                    break;
            }
        });
    }

    /**
     * Created anew for each pick; the camera flow needs this same instance in onActivityResult to
     * read back the photo's file path.
     */
    private BGAPhotoHelper mPhotoHelper;

    private void selectPhoto() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // Photos go into a "zd" directory on external storage, hence the storage permissions.
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zd");
        mPhotoHelper = new BGAPhotoHelper(fileDir);
        // 请求码 1：从相册选择
        PermissionUtil.checkPermission(context, permissions, () -> startActivityForResult(mPhotoHelper.getChooseSystemGalleryIntent(), 1));
    }

    private void takePhoto() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zd");
        mPhotoHelper = new BGAPhotoHelper(fileDir);
        // getTakePhotoIntent can throw IOException; then no camera activity starts and only the
        // stack trace is printed.
        PermissionUtil.checkPermission(context, permissions, () -> {
            try {
                // 请求码 2：拍照
                startActivityForResult(mPhotoHelper.getTakePhotoIntent(), 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void showUpdateInfoPopup(String content, boolean isIntro) {
        UiUtils.showCustomPopup(context, new BottomInputPopup(context,
                "请修改","", content, text -> updateInfo(text, isIntro)));
    }

    /**
     * The same request carries classId plus either "introduction" or "convention", depending on
     * isIntro.
     */
    private void updateInfo(String text, boolean isIntro) {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        Req.setData(data);
        if (isIntro) {
            data.put("introduction", text);
            observable = RetrofitManager.builder().getService().saveIntroduction(Req);
        } else {
            data.put("convention", text);
            observable = RetrofitManager.builder().getService().saveConvention(Req);
        }

        cb = o -> {
            UiUtils.showSuccess(context, "修改成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * Cached rows for the member list, filled by getStuList and reused by onClick.
     */
    private List<StuList4MyClass.RowsBean> listStu;

    /**
     * Requests a single page of up to 500 rows, so a class or group with more students shows only
     * the first 500.
     */
    private void getStuList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 500);
        data.put("pageNumber", 1);
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            observable = RetrofitManager.builder().getService().classOverViewStuList(Req);
        } else {
            data.put("classId", classId);
            observable = RetrofitManager.builder().getService().stuList4MyClass(Req);
        }
        cb = o -> {
            StuList4MyClass result = JSON.parseObject(JSON.toJSONString(o.getData()), StuList4MyClass.class);
            // With a total of 0 nothing is cached and no list or message appears.
            if (result.getTotal() > 0) {
                listStu = result.getRows();
                viewStuList();
            }
        };
        startRequest(true);
    }

    private void viewStuList() {
        String[] items = DataHandleUtil.list2StringArray(listStu);

        // Tapping a student loads that student's profile by the id of the row at the same
        // position.
        SelectorUtil.showSingleSelector(context, "学生列表", items, null, -1, true, (position, result) -> {
            int id = listStu.get(position).getId();
            viewStuBaseProfile(id);
        });
    }

    /**
     * Loads the student's registration form and shows it through OAHelper under a fixed title.
     */
    private void viewStuBaseProfile(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getStuBaseProfile(Req);
        cb = o -> {
            OAResult result = JSONArray.parseObject(JSON.toJSONString(o.getData()), OAResult.class);
            OAHelper.viewContentWithResultJson(context, "学生基本情况登记表", result);
        };

        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here without uploading anything.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Gallery results carry a content Uri that is turned into a file path before
                // uploading.
                UploadUtils.uploadSingleFile(context, BGAPhotoHelper.getFilePathFromUri(data.getData()), true, false,
                        path -> updateAvatar(path));
                break;
            case 2:
                // Camera results carry no data; the file path comes from the helper that built the
                // capture intent.
                UploadUtils.uploadSingleFile(context, mPhotoHelper.getCameraFilePath(), true, false,
                        path -> updateAvatar(path));
                break;
        }
    }

    /**
     * path is the value the upload callback returns; it is saved as the class picture, and the
     * overview is reloaded to show it.
     */
    private void updateAvatar(String path) {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        data.put("path", path);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().editPicture(Req);
        cb = o -> {
            UiUtils.showSuccess(context, "头像修改成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * Set by the overview callback and read by onClick and the edit popups.
     */
    private ClassInfoResultNew info;
    private ClassInfoResultNew.SchoolClassBean schoolClass;
    private boolean isMaster;
    private boolean hasOpRole;
    /**
     * True when the user is class master or holds an operating role; it drives the edit switch's
     * visibility.
     */
    private boolean canManage;

    /**
     * Clearing first stops the reload from appending a second copy of every row.
     */
    private void refreshData() {
        llTeacherPrimary.removeAllViews();
        llStuDuty.removeAllViews();
        llTeacher.removeAllViews();
        initData();
    }
}
