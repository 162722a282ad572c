/*
 * Shows the research-study publications for a chosen school year and term, and lets the user apply
 * for a study topic through a bottom popup form. onCreate builds the list and its status layout,
 * then getParams_2 fetches the year-term options, puts an "all" entry at the front and calls
 * getData to load the list. The request fields Req, observable and cb are inherited and shared, so
 * each request overwrites them before calling startRequest. ApplyPopup writes the activity fields
 * tvTeacher and tvFile, and onActivityResult fills them from the teacher picker, camera, gallery
 * and file explorer. The popup must therefore be built before those results arrive.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ApplyStudyAdapter;
import com.zd.www.edu_app.bean.ApplyStudy;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.Subject;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectGroupPopup2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//研究性学习申报
public class ApplyStudyActivity extends BaseActivity {
    /**
     * Replaced by each getData response and handed to the adapter. Item clicks index into it by
     * adapter position.
     */
    private List<ApplyStudy> list = new ArrayList<>();
    private ApplyStudyAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Index 0 is the added "全部" entry, whose year and term are null. yearPosition indexes into
     * this list.
     */
    private List<YearTermBean> listYearTerm;
    /**
     * Both stay null until a term is picked, so the first load sends the same null filter as the
     * "全部" entry.
     */
    private Integer schoolYear, schoolTerm;
    /**
     * Remembers the last picked index so the selector opens with it checked. It starts at 0, the
     * "全部" entry.
     */
    private int yearPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview);
        setTitle("研究性学习申报");
        initView();
        initData();
    }


    private void initData() {
        getParams_2();
    }

    /**
     * The list request is chained from this callback, so no list is loaded until the year-term
     * options arrive. If none arrive, the empty layout shows and no year icon is added.
     */
    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getPublishParam(Req);
        cb = rsp -> {
            listYearTerm = JSONUtils.getList(rsp.getData(), "yearTerms", YearTermBean.class);
            if (ValidateUtil.isListValid(listYearTerm)) {
                // Inserting at 0 shifts the server entries down by one. For example, two server
                // terms give a three-item list with "全部" at position 0.
                listYearTerm.add(0, new YearTermBean(null, null, "全部"));
                // The right icon appears only when terms exist, so selectYearTerm never builds an
                // empty selector.
                setRightIcon(R.mipmap.ic_year);
                getData();
            } else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * Sends the current schoolYear/schoolTerm filter. A null pair means the "全部" choice.
     */
    private void getData() {
        JSONObject data = new JSONObject();
        data.put("schoolYear", schoolYear);
        data.put("schoolTerm", schoolTerm);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().publishList(Req);
        cb = rsp -> {
            list = JSONUtils.toList(rsp, ApplyStudy.class);
            // On an empty result, only the empty layout is shown.
            if (ValidateUtil.isListValid(list)) adapter.setNewData(list);
            else statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // iv_right is the year icon added in getParams_2.
        if (view.getId() == R.id.iv_right) selectYearTerm();
    }

    private void selectYearTerm() {
        String[] years = DataHandleUtil.list2StringArray(listYearTerm);
        // The selector opens with the previously picked term checked. A pick copies that entry's
        // year and term and reloads; picking position 0 sets both back to null.
        SelectorUtil.showSingleSelector(context, "请选择学年学期", years, null, yearPosition, true,
                (position, text) -> {
                    yearPosition = position;
                    YearTermBean termBean = listYearTerm.get(position);
                    schoolYear = termBean.getSchoolYear();
                    schoolTerm = termBean.getSchoolTerm();
                    getData();
                });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts over the initially empty list and is refilled through setNewData.
        adapter = new ApplyStudyAdapter(context, R.layout.item_apply_study, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // btn opens the apply form for that row, and btn_free opens the project screen with the
        // row id as publishId.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApplyStudy data = list.get(position);
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn:
                    UiUtils.showCustomPopup(context, new ApplyPopup(data));
                    break;
                case R.id.btn_free:
                    intent.setClass(context, StudyPublishProjectActivity.class);
                    intent.putExtra("publishId", data.getId());
                    startActivity(intent);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Kept on the activity rather than the popup because onActivityResult writes to them. They are
     * null until ApplyPopup.onCreate assigns them.
     */
    private TextView tvTeacher, tvFile;
    /**
     * Set when the camera option starts; request code 1 reads the photo path back from it.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    //返回老师id
                    tvTeacher.setText(data.getStringExtra("name"));
                    tvTeacher.setTag(data.getStringExtra("id"));
                    break;
                case 2:
                    //从相册选择
                    if (data != null) {
                        // Only the first selected photo is used.
                        String picture = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                        upload(FileUtils.getFileNameByFilePath(picture), picture);
                    }
                    break;
                case 1:
                    //拍照
                    String cameraFilePath = bgaPhotoHelper.getCameraFilePath();
                    upload(FileUtils.getFileNameByFilePath(cameraFilePath), cameraFilePath);
                    break;
                case 3:
                    //从文件管理器选择
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("paths");
                        // Only the first chosen path is uploaded.
                        String path = paths.get(0);
                        upload(FileUtils.getFileNameByFilePath(path), path);
                    }
                    break;
            }
        }
    }


    /**
     * After the upload, the text holds the local file name and the tag holds the path returned by
     * the upload callback. The submit sends the tag as apply_file and the text as apply_file_name,
     * while checkRequire only checks the text.
     */
    private void upload(String fileName, String filePath) {
        UploadUtils.uploadSingleFile(context, filePath, fullPath -> {
            tvFile.setText(fileName);
            tvFile.setTag(fullPath);
        });
    }

    //申报研究课题
    public class ApplyPopup extends BottomPopupView {
        /**
         * etStudyTitle is for a typed title. tvStudyTitle shows a picked designated project, and
         * its tag holds that project's id as an Integer.
         */
        private EditText etRemark, etStudyTitle;
        private TextView tvMaster, tvStudyTitle, tvApplyType;
        private TextView tvMember;
        private ApplyStudy data;
        private LinearLayout llApplyType, llStudyTitleForInput, llStudyTitleForSel;
        /**
         * Starts from the row: 1 means a typed title, 2 means picking a designated project, 3 lets
         * the user switch. Switching through selApplyType sets it to 1 or 2.
         */
        private int applyType;

        public ApplyPopup(ApplyStudy data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            applyType = data.getApply_type();
            // Inside this submit callback a local JSONObject named data shadows the field, so the
            // row is reached through this.data.
            LinearLayout llContent = JUtil.setBaseViews(this, "申报研究性学习课题", "确定", () -> {
                if (!checkRequire()) return;
                JSONObject data = new JSONObject();
                data.put("study_publish_id", this.data.getId());
                // Type 1 sends only the typed title. Any other value, including an unchanged 3,
                // sends the picked project id and its name.
                if (applyType == 1) data.put("study_title", etStudyTitle.getText().toString());
                else {
                    data.put("publish_project_id", tvStudyTitle.getTag());
                    data.put("study_title", tvStudyTitle.getText().toString());
                }
                // The master id and name come from the row, not from the form.
                data.put("study_master_id", this.data.getStudy_master_id());
                data.put("study_master_name", this.data.getStudy_master_name());
                data.put("teacher_id", tvTeacher.getTag());
                data.put("teacher_name", tvTeacher.getText().toString());
                // Members are optional and are sent only when some were chosen; the tag holds the
                // ids from SelectGroupPopup2.
                if (!TextUtils.isEmpty(tvMember.getText())) {
                    data.put("member_id_list", tvMember.getTag().toString());
                    data.put("member_name_list", tvMember.getText().toString());
                }
                data.put("apply_file", tvFile.getTag());
                data.put("apply_file_name", tvFile.getText().toString());
                data.put("description", etRemark.getText().toString());
                Req.setData(data);
                observable = RetrofitManager.builder().getService().applyStudySubject(Req);
                // On success the form closes and the whole activity finishes with RESULT_OK.
                cb = rsp -> {
                    dismiss();
                    UiUtils.showSuccess(context, "申报成功");
                    setResult(RESULT_OK);
                    finish();
                };
                startRequest(true);
            });
            tvApplyType = JUtil.getTextView(context, llContent, "申报方式", "从指定课题选择", true, this::selApplyType);
            // The cast to LinearLayout relies on the field being wrapped in a row layout, so
            // hiding the parent hides the label too.
            llApplyType = (LinearLayout) tvApplyType.getParent();
            tvStudyTitle = JUtil.getTextView(context, llContent, "研究性学习课题", "", true, this::selAppointProject);
            llStudyTitleForSel = (LinearLayout) tvStudyTitle.getParent();
            etStudyTitle = JUtil.getEditText(context, llContent, "研究性学习课题", "", true);
            llStudyTitleForInput = (LinearLayout) etStudyTitle.getParent();
            // Type 1 shows only the typed-title row. Type 2 shows only the project picker. Type 3
            // shows the mode selector and the picker, labelled "从指定课题选择"; its typed-title row
            // stays hidden until the user switches to custom.
            switch (applyType) {
                case 1:
                    llApplyType.setVisibility(GONE);
                    llStudyTitleForSel.setVisibility(GONE);
                    break;
                case 2:
                    llApplyType.setVisibility(GONE);
                    llStudyTitleForInput.setVisibility(GONE);
                    break;
                case 3:
                    llStudyTitleForInput.setVisibility(GONE);
                    break;
            }
            tvMaster = JUtil.getSimpleTextView(context, llContent, "课题负责人", data.getStudy_master_name(), data.getStudy_master_id() + "");
            tvTeacher = JUtil.getTextView(context, llContent, "课题指导老师：", "", true, () -> {
                // The teacher picker opens only for typed titles. For picked projects the teacher
                // is filled from the project in SelAppointProjectPopup. A null tag is passed as ""
                // for the pre-checked ids.
                if (applyType == 1) SelectorUtil.selectTeacher(activity().context, activity().tvTeacher.getTag() == null ? "" : (String) activity().tvTeacher.getTag(), true, 0, null);
            });
            // Not checked by checkRequire.
            tvMember = JUtil.getTextView(context, llContent, "课题组成员：", "", false, this::findStu);
            tvFile = JUtil.getTextView(context, llContent, "课题申报文件：", "", true, this::selectFile);
            etRemark = JUtil.getEditText(context, llContent, "课题简要说明：", "", false, false, true);

        }

        /**
         * Shows a popup for the first missing field and stops there. Under type 3 either title
         * field is enough; teacher and file are required for every type.
         */
        private boolean checkRequire() {
            if (applyType == 1 && TextUtils.isEmpty(etStudyTitle.getText())) {
                UiUtils.showKnowPopup(context, "研究性学习课题不能为空");
                return false;
            }
            if (applyType == 2 && TextUtils.isEmpty(tvStudyTitle.getText())) {
                UiUtils.showKnowPopup(context, "研究性学习课题不能为空");
                return false;
            }
            if (applyType == 3 && TextUtils.isEmpty(tvStudyTitle.getText()) && TextUtils.isEmpty(etStudyTitle.getText())) {
                UiUtils.showKnowPopup(context, "研究性学习课题不能为空");
                return false;
            }
            if (TextUtils.isEmpty(tvTeacher.getText())) {
                UiUtils.showKnowPopup(context, "课题指导老师不能为空");
                return false;
            }
            if (TextUtils.isEmpty(tvFile.getText())) {
                UiUtils.showKnowPopup(context, "课题申报文件不能为空");
                return false;
            }
            return true;
        }

        /**
         * Position 0 sets applyType to 1 and shows the text input, and position 1 sets it to 2 and
         * shows the picker. The teacher is cleared so a teacher filled from a picked project does
         * not carry over to the other mode.
         */
        private void selApplyType() {
            String[] subjects = new String[]{"自定义填写课题", "从指定课题选择"};
            //判断单选内容
            int checkedPosition = SelectorUtil.getCheckedPosition(tvApplyType.getText().toString(), subjects);
            SelectorUtil.showSingleSelector(context, "请选择申报方式", subjects, null, checkedPosition, true,
                    (position, text) -> {
                        applyType = position + 1;
                        tvApplyType.setText(text);
                        llStudyTitleForInput.setVisibility(position == 0 ? VISIBLE : GONE);
                        llStudyTitleForSel.setVisibility(position == 1 ? VISIBLE : GONE);
                        activity().tvTeacher.setText("");
                        activity().tvTeacher.setTag("");
                    });
        }

        /**
         * Gives the label for types 1 and 2, and "" for any other value such as 3.
         */
        private String getApplyTypeText() {
            String result = "";
            switch (applyType) {
                case 1:
                    result = "自定义填写课题";
                    break;
                case 2:
                    result = "从指定课题选择";
                    break;
            }
            return result;
        }

        /**
         * Loads the designated projects for this publication. The chooser opens only when the list
         * is non-empty; otherwise a "查无数据" popup shows.
         */
        private void selAppointProject() {
            Map<String, Object> map = new HashMap<>();
            map.put("publishId", data.getId());
            NetUtils.request(context, "/study/publish/findAppointProjectList", map, rsp -> {
                List<Subject> list = NetUtils.getListFromMap(rsp, "list", Subject.class);
                if (ValidateUtil.isListValid(list))
                    UiUtils.showCustomPopup(activity().context, new SelAppointProjectPopup(list));
                else UiUtils.showKnowPopup(activity().context, "查无数据");
            });
        }

        private void selectFile() {
            // Positions 0, 1 and 2 start the camera, gallery and file explorer with request codes
            // 1, 2 and 3, matching onActivityResult.
            String[] items = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] iconIds = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择方式", items, iconIds, (position, text) -> {
                        switch (position) {
                            case 0:
                                bgaPhotoHelper = ImageUtil.takePhoto(activity().context, 1);
                                break;
                            case 1:
                                FileUtils.selectImagesWithLimit(activity().context, 1, 2);
                                break;
                            case 2:
                                FileUtils.selectFileByExplorer(activity().context, true, 1, 3);
                                break;
                        }
                    })
                    .show();
        }

        /**
         * This overwrites the shared Req, observable and cb fields, just as getData does.
         */
        private void findStu() {
            JSONObject data = new JSONObject();
            data.put("publishId", this.data.getId());
            Req.setData(data);
            observable = RetrofitManager.builder().getService().findStuPopup4ApplyStudy(Req);
            cb = rsp -> {
                // Serializing and parsing again turns whatever object the response holds into a
                // JSONObject keyed by group name.
                JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                if (ValidateUtil.isJoValid(jo)) selectStu(jo);
                else UiUtils.showInfo(activity().context, "查无数据");
            };
            startRequest(true);
        }

        /**
         * Each key becomes a group with a null id, and each array entry becomes an IdNameBean of
         * its id and alias. For example, key "K" with [{id:5, alias:"A"}] yields group "K" holding
         * (5, "A"). A key whose array is empty or invalid still gives an empty group.
         */
        private void selectStu(JSONObject jo) {
            List<IdNameBean2> listSubject = new ArrayList<>();
            for (String key : jo.keySet()) {
                IdNameBean2 idNameBean2 = new IdNameBean2(null, key);
                List<IdNameBean> listClass = new ArrayList<>();
                JSONArray ja = jo.getJSONArray(key);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int n = 0; n < ja.size(); n++) {
                        JSONObject jsonObject = ja.getJSONObject(n);
                        listClass.add(new IdNameBean(jsonObject.getInteger("id"), jsonObject.getString("alias")));
                    }
                }
                idNameBean2.setList(listClass);
                listSubject.add(idNameBean2);
            }
            // The ids already chosen are passed in so the popup opens with them checked.
            String checkedIds = tvMember.getTag() == null ? "" : tvMember.getTag().toString();
            UiUtils.showCustomPopup(context, new SelectGroupPopup2(context, "请选择课题组成员", listSubject, checkedIds,
                    (classId, className, Ids, names) -> {
                        // Names go to the visible text and ids to the tag, which the submit reads
                        // as member_name_list and member_id_list.
                        tvMember.setText(names);
                        tvMember.setTag(Ids);
                    }));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * A bottom list of designated projects; picking one fills the title and teacher fields of
         * the enclosing form.
         */
        public class SelAppointProjectPopup extends BottomPopupView {
            List<Subject> list;

            public SelAppointProjectPopup(List<Subject> list) {
                super(context);
                this.list = list;
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                Integer id = null;
                // Reads the current pick, stored as an Integer tag when a project was chosen, so
                // its row can be marked.
                if (tvStudyTitle.getTag() != null) id = (Integer) tvStudyTitle.getTag();
                ((TextView) findViewById(R.id.tv_title)).setText("选择课题");
                findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
                LinearLayout llContent = findViewById(R.id.ll_content);
                // Each project row is inflated without a parent and then appended to the content
                // layout.
                for (Subject data : list) {
                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_sel_study_appoint_project,
                            null, false);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(data.getName());
                    ((TextView) view.findViewById(R.id.tv_course)).setText(data.getCourseName());
                    ((TextView) view.findViewById(R.id.tv_teacher)).setText(data.getTeacherName());
                    ((TextView) view.findViewById(R.id.tv_description)).setText(data.getDescription());

                    // The user's own pick is checked first, so it shows green "您已选择" even if the
                    // project is also flagged as taken. Projects taken by others show red and get
                    // no select button.
                    boolean isSelected = id != null && id == data.getId();
                    TextView tvMsg = view.findViewById(R.id.tv_msg);
                    if (isSelected) {
                        tvMsg.setVisibility(VISIBLE);
                        tvMsg.setTextColor(0xff27ae60);
                        tvMsg.setText("您已选择");
                    } else if (data.isSelected()) {
                        tvMsg.setVisibility(VISIBLE);
                        tvMsg.setTextColor(0xffe57373);
                        tvMsg.setText("该课题已被选择");
                    } else {
                        TextView tvSel = view.findViewById(R.id.tv_sel);
                        tvSel.setVisibility(VISIBLE);
                        // Picking a project closes the list and copies its name and id into the
                        // title field and its teacher name and id into the teacher field.
                        tvSel.setOnClickListener(v -> {
                            dismiss();
                            applyPopup().tvStudyTitle.setText(data.getName());
                            applyPopup().tvStudyTitle.setTag(data.getId());
                            applyPopup().activity().tvTeacher.setText(data.getTeacherName());
                            applyPopup().activity().tvTeacher.setTag(data.getTeacherId());
                        });
                    }
                    llContent.addView(view);
                }
            }

            @Override
            protected int getMaxHeight() {
                // Caps the popup at 75% of the window height; for example, a 2000 px window gives
                // 1500 px.
                return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_bottom_list;
            }

            /**
             * Gives the inner lambdas the enclosing ApplyPopup.
             */
            private ApplyPopup applyPopup() {
                return ApplyPopup.this;
            }
        }

        /**
         * Gives the popup's lambdas the enclosing activity, whose fields tvTeacher and tvFile are
         * shared with onActivityResult.
         */
        private ApplyStudyActivity activity() {
            return ApplyStudyActivity.this;
        }
    }
}
