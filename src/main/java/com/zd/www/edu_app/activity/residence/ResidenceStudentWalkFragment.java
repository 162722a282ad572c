/*
 * Shows students who have no residence in a table with a locked first row and column, loaded in
 * pages of 20 from the server and filtered by name, grade, class, sex and sub-type. Fields hold
 * both the filter choices and the paging state: getList reads them, while refresh and the filter
 * popup reset or change them before calling it again. Tapping a row loads that student's details
 * into a popup. From that popup, a face photo can be taken with the camera, compressed, uploaded,
 * and checked by the server. The capture chain passes its target student, image view and photo
 * path through fields: takePhotoByFrontCamera sets them, then onActivityResult and
 * validateUploadFacePicture read them.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailWithChangeButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 未住宿学生列表
 */

public class ResidenceStudentWalkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Student whose face is being collected; set when the camera is opened and read after the
     * upload to tell the server whose photo it is.
     */
    private Integer studentId;
    /**
     * Name filter sent as stuName; it is null until the filter popup is confirmed, and after that
     * it is the text field's content, which may be empty.
     */
    private String studentName;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page number to request; it starts at 1, rises only after a page with rows, and refresh
     * sets it back to 1.
     */
    private Integer currentPage = 1;
    /**
     * All rows loaded so far, in display order; a table click at position p reads element p - 1.
     */
    private List<ResidenceStudent> listStudent = new ArrayList<>();
    /**
     * Image view in the detail popup that receives the validated face picture.
     */
    private ImageView ivFace;
    /**
     * Camera output file path, kept in a field because the camera result arrives later in
     * onActivityResult.
     */
    private String myFacePhotoPath;
    private String facePicture64;
    private Button btnFilter;
    /**
     * Refers to the activity's static grade list, so the class-list rewriting in initData also
     * changes the grades that the activity holds.
     */
    private List<Grade> grades = new ArrayList<>();
    private List<Clazz> classes = new ArrayList<>();
    private Clazz classBean;
    private Grade gradeBean;
    /**
     * Sub-type choices for the filter; the selector's index maps straight back into this list.
     */
    private List<IdNameBean> studentTypeSub0;
    /**
     * Sex filter; a null value means no filter, 1 means 男 and 2 means 女, as set in selectSex.
     */
    private TextValue1 sexSearch = new TextValue1();
    /**
     * Starts as a fresh bean and is replaced by an element of studentTypeSub0 once a sub-type is
     * picked.
     */
    private IdNameBean studentTypeSubSearch = new IdNameBean();
    private ResidenceStudentDetailWithChangeButtonPopup detailPop;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is wired first, because initData ends in getList, and its result fills
        // llTableContainer and the status layout.
        View view = inflater.inflate(R.layout.activity_stu_residence_list, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        // The view-switch button is hidden, so only the table view is offered.
        view.findViewById(R.id.btn_change_view).setVisibility(View.GONE);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container; getList switches it between the success and
        // empty states.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        grades = ResidenceStudentManageActivity.grades;
        studentTypeSub0 = ResidenceStudentManageActivity.studentTypeSub0;
        if (ValidateUtil.isListValid(grades)) {
            for (Grade grade : grades) {
                List<Clazz> classList = grade.getClassList();
                List<Clazz> newClassList = new ArrayList<>();
                // Prepends a 全部 entry with a null id unless the list already starts with a null-id
                // entry, so running this again on the shared grades adds no second one; for
                // example, [A(id 3)] becomes [全部, A], and a second run leaves it as it is.
                if(!ValidateUtil.isListValid(classList)||classList.get(0).getId()!=null){
                    newClassList.add(new Clazz("全部",null));
                }

                if (ValidateUtil.isListValid(classList)) {
                    newClassList.addAll(classList);
                }

                // After this step every grade's class list holds at least one entry, which makes
                // classes.get(0) here and in selectGrade valid.
                grade.setClassList(newClassList);//防止classlist为null
            }
            // Defaults to the first grade and its first class, usually 全部, whose null id means no
            // class filter.
            gradeBean = grades.get(0);
            classes = gradeBean.getClassList();
            classBean = classes.get(0);
        }
        // Runs even when grades is empty; gradeBean and classBean then stay null and are sent as
        // null.
        getList();
    }

    //查找学生列表
    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("stuName", studentName);
        params.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        params.put("classId", classBean == null ? null : classBean.getId());
        params.put("sex", sexSearch.getValue());
        params.put("studentTypeSub", studentTypeSubSearch.getId());

        NetUtils.request(context, "/residence/residenceStu/findUnResidenceStuList", params, result -> {
            List<ResidenceStudent> list = NetUtils.getListFromMap(result, "rows", ResidenceStudent.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the accumulated rows and later pages append; after two loads
                // listStudent holds up to 40 rows, and the next refresh starts over.
                if (currentPage == 1) {
                    listStudent.clear();
                }
                listStudent.addAll(list);

                // The whole table is rebuilt from every accumulated row, not only from the new
                // page.
                LockTableData tableData = DataHandleUtil.generateResidenceWalkStudentTableData(listStudent);
                // The first page with rows builds the table; later results only swap in the new
                // data.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                // The page number advances only on a page with rows, so an empty later page is
                // asked for again at the same number on the next load-more.
                currentPage = currentPage + 1;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout; an empty later page can only come
                // after a page with rows has built tableView, so tableView is not null in that
                // branch.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    // completeTableView gets true here, where a later page came back empty, and
                    // false above, where the page had rows.
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        final ResidenceStudentWalkFragment fragemnt = this;
        // Locks the header row and the first column; columns 0 to 7 get fixed widths within the 20
        // to 120 range.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 55)
                .setColumnWidth(7, 55)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this handler only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more fetches currentPage, which was already advanced after the last
                        // page with rows.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position 0 is the locked header row, so position 1 maps to listStudent[0].
                    fragemnt.selectOperation(listStudent.get(position - 1));
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 点击学生行，查看详情
     *
     * @param data
     */
    private void selectOperation(ResidenceStudent data) {
        showDetail(data.getId());
    }

    /**
     * 查看学生详情。
     *
     * @param id 学生ID
     */
    private void showDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", id);
        // Builds the detail popup from the server's value object; its change callback reloads the
        // list from page 1.
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, result -> {
            StudentResidenceInfo si = NetUtils.getObjFromMap(result, "value", StudentResidenceInfo.class);
            detailPop = new ResidenceStudentDetailWithChangeButtonPopup(context, si, () -> {
                refresh();
            });
            detailPop.setPopupDissmiss(detailPop);
            // The popup's image callback opens the camera flow for the chosen student and image
            // view.
            detailPop.setImageViewIdCallback((iv, studentId) -> {
                takePhotoByFrontCamera(iv, studentId);
            });
            UiUtils.showCustomPopup(context, detailPop);
        });
    }

    /**
     * 调用前置摄像头，拍摄照片
     */
    public void takePhotoByFrontCamera(ImageView iv, Integer studentId) {
        this.ivFace = iv;
        this.studentId = studentId;
        final ResidenceStudentWalkFragment fragemnt = this;
        // A hint popup comes first; the camera opens only after its button is pressed and the
        // storage and camera permissions are granted.
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context,"人像采集须知",R.mipmap.img_face_collect_hint,"开始采集",()->{
            String permissionArr[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            PermissionUtil.checkPermission(context, permissionArr, () -> {
                // Every capture writes to the same my_face.jpg in the app's pictures directory, so
                // it overwrites the last one.
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File file = new File(myFacePhotoPath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                // The URI authority is the package name plus this suffix, and it has to match a
                // FileProvider declared for the app.
                Uri imageInfoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageInfoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);// 前置
                // The activity is started from the fragment, so the result comes back to this
                // fragment's onActivityResult with request code 1234.
                fragemnt.startActivityForResult(intent, 1234);
            });
        }));


    }

    /**
     * Sends the uploaded file path with the current studentId; on success the server's
     * facePicture, a Base64 string, goes into ivFace, and on failure the server's msg is shown.
     */
    private void validateUploadFacePicture(String fileUrl) {
        JSONObject params = new JSONObject();
        params.put("path", fileUrl);
        params.put("stuId", studentId);
        NetUtils.request(context, "/residence/residenceStu/uploadStuFacePicture", params, result -> {
            //成功
            facePicture64 = (String) result.get("facePicture");
            ImageUtil.loadBase64(ivFace, facePicture64);
            UiUtils.showSuccess(context, "人脸采集成功");
            // Tapping the face image afterwards previews the newly returned picture.
            ivFace.setOnClickListener(view -> ImageUtil.previewImage(context, facePicture64));
        }, result -> {
            //失败
            UiUtils.showKnowPopup(context, result.get("msg"));
        });
    }


    /**
     * Also clears the table's no-more flag, so load-more works again after an earlier load ran out
     * of rows.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the filter button is handled here; every other click goes only to the base class.
        if (view.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, and the photo file is left in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1234) {
                final ResidenceStudentWalkFragment fragment = this;
                // Compresses, then uploads, then deletes the original photo, then asks the server
                // to validate; the delete happens only after the upload callback returns a URL.
                ImageUtil.compressImage(context, myFacePhotoPath, compressedPath -> {
                    UploadUtils.uploadSingleFile(fragment.context, compressedPath, true, false, url -> {
                        new File(myFacePhotoPath).delete();
                        //上传完图片后，再上传人脸照片验证
                        validateUploadFacePicture(url);

                    });
                });
            }

        }

    }


    /**
     * Grade, class, sex and sub-type choices are written straight into the fragment's fields as
     * they are made, so they stay even without confirming; only confirming stores the name and
     * reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etStudentName;
        private LinearLayout llGrade;
        private LinearLayout llClass;
        private LinearLayout llPopup;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvSex;
        private TextView tvSubType;

        public FilterPopup() {
            super(ResidenceStudentWalkFragment.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            final FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                studentName = etStudentName.getText().toString();
                refresh();
                popup.dismiss();
            });
            // Each row shows the current filter value, so reopening the popup shows the last
            // choices.
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                popup.selectGrade();
            });
            llGrade = (LinearLayout) tvGrade.getParent();
            tvClass = JUtil.getTextView(context, llPopup, "班级", classBean == null ? "" : classBean.getClassName(), false, () -> {
                popup.selectClass();
            });
            llClass = (LinearLayout) tvClass.getParent();
            tvSex = JUtil.getTextView(context, llPopup, "性别", sexSearch == null ? "" : sexSearch.getText(), false, () -> {
                popup.selectSex();

            });
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", studentTypeSubSearch == null ? "" : studentTypeSubSearch.getName(), false, () -> {
                popup.selectSubType();

            });
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);

        }

        private void selectSex() {
            // The index into this array maps to the filter value: 全部 to null, 男 to 1, 女 to 2.
            String sexArr[] = {"全部","男", "女"};
            // The selector is preselected by matching the row's current text against the options.
            int checkedIndex = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), sexArr);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择性别", sexArr, null, checkedIndex, true, (index, value) -> {
                popup.tvSex.setText(value);
                sexSearch.setText(value);
                sexSearch.setValue(value.equals("全部")?null:(value.equals("男") ? 1 : 2));
            });
        }
        private void selectSubType() {
            // The labels come from studentTypeSub0 in order, so the chosen index picks the
            // matching bean.
            String arr[] = DataHandleUtil.list2StringArray(studentTypeSub0);
            int checkedIndex = SelectorUtil.getCheckedPosition(tvSubType == null ? "" : tvSubType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择子类型", arr, null, checkedIndex, true, (index, value) -> {
                tvSubType.setText(value);
                studentTypeSubSearch = studentTypeSub0.get(index);
            });
        }


        private void selectGrade() {
            // With no grades there is nothing to choose, so a notice is shown instead.
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String stringGrades[] = DataHandleUtil.list2StringArray(grades);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), stringGrades);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", stringGrades, null, checkedPosition, true, (index, value) -> {
                popup.tvGrade.setText(value);
                // Choosing a grade switches the class options to that grade and resets the class
                // to its first entry, which initData guarantees exists.
                gradeBean = grades.get(index);
                classes = gradeBean.getClassList();
                classBean = classes.get(0);
                popup.tvClass.setText(classBean.getClassName());
            });
        }

        private void selectClass() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // classes always belongs to the grade chosen last, so only that grade's classes are
            // listed.
            String stringClasses[] = DataHandleUtil.list2StringArray(classes);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), stringClasses);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", stringClasses, null, checkedPosition, true, (index, value) -> {
                popup.tvClass.setText(value);
                classBean = classes.get(index);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Edits one student's sub-type: the choice is stored in studentTypeSubId, and confirming sends
     * it for that student and reloads the list.
     */
    public class editSubTypePopup extends BottomPopupView {

        private int studentTypeSubId;
        private TextView tvSubType;

        private ResidenceStudent data;
        private LinearLayout llPopup;


        public editSubTypePopup(ResidenceStudent data) {
            super(ResidenceStudentWalkFragment.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            editSubTypePopup popup = this;

            llPopup = JUtil.setBaseViews(this, "修改子类型", "确定", () -> {
                Map<String, Object> params = new HashMap<>();
                params.put("stuIds", data.getId() + "");
                // studentTypeSubId stays 0 until a choice is made, and 0 is sent as null.
                params.put("studentTypeSubId", studentTypeSubId==0?null:studentTypeSubId);
                NetUtils.request(context, "residence/residenceStu/updateTypeSub", params, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    popup.dismiss();
                });
            });
            tvSubType = JUtil.getTextView(context, llPopup, "类型名称", data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), false, () -> {
                popup.selectSubType();
            });
        }

        private void selectSubType() {
            Map<String, Object> params = new HashMap<>();
            // The sub-type options for the student's type are fetched again each time the row is
            // tapped.
            params.put("studentType", data.getStudent_type());
            NetUtils.request(context, "residence/residenceStu/findStudentTypeSub", params, response -> {
                List<ValueTextBean> list = NetUtils.getListFromMap(response, "list", ValueTextBean.class);
                if (ValidateUtil.isListValid(list)) {
                    // Only the labels are shown, and the chosen index maps back into list to get
                    // the value.
                    List<String> stringList = list.stream().map(ValueTextBean::getText).collect(Collectors.toList());
                    String typeArr[] = DataHandleUtil.list2StringArray(stringList);
                    // Preselects the student's current sub-type label when it is among the
                    // options.
                    int checkedPosition = SelectorUtil.getCheckedPosition(data.getStudentTypeSubStr() == null ? "" : data.getStudentTypeSubStr(), typeArr);
                    SelectorUtil.showSingleSelector(context, "请选择子类型", typeArr, null, checkedPosition, true, (index, value) -> {
                        tvSubType.setText(value);
                        studentTypeSubId = list.get(index).getValue();
                    });
                } else {
                    UiUtils.showInfo(context, "查无子类型");
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
