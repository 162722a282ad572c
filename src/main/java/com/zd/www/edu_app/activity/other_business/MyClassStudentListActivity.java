/*
 * Shows the students of one class in a paged table and gives per-student and bulk actions.
 * initData first loads the class context from /classManage: grade and class ids, the face-module
 * flag and the student types. It then calls getList, which fills a LockTableView one page at a
 * time. FilterPopup writes the shared search fields and calls refresh. Face photos come from the
 * picker or the camera and return through onActivityResult, which compresses, uploads and then
 * posts the uploaded path together with the studentId field saved earlier. editStuRegisterPop
 * edits a student's sub-types and weeks and posts them as names plus a JSON list.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.profile.StuOverallProfileListActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.ResidenceStuTypeSubWeek;
import com.zd.www.edu_app.bean.ResidenceStuTypeWeekNew;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentListPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MyClassStudentListActivity extends BaseActivity {
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * 1-based page number sent as pageNumber. getList increases it only after a non-empty page,
     * and refresh resets it to 1.
     */
    private Integer currentPage = 1;
    /**
     * Rows of the page now shown. Table clicks index into it with a one-row header offset. The
     * bulk SMS popup also receives it, so its candidates are only the students on the current
     * page.
     */
    private List<Student> list = new ArrayList<>();
    /**
     * Filled by initData with an extra first entry whose id is null. selectType maps selector
     * positions straight back into this list, so its order must match the array built from it.
     */
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();

    /**
     * Comes from the server in initData. It decides whether showOperation offers the SMS and
     * face-capture actions.
     */
    private boolean faceModule = false;
    private String stuName;
    private Integer gradeId;
    private Integer classId;
    /**
     * Student whose face photo the next upload belongs to. It is set before the picker or camera
     * opens and read by validateUploadFacePicture after the result comes back.
     */
    private Integer studentId;

    /**
     * Filter selections. A null id means no filter for that field. The name is what FilterPopup
     * shows and also what getCheckedPosition matches to preselect the current choice.
     */
    private IdNameBean studentTypeSearch = new IdNameBean(null, "全部");
    private IdNameBean studentTypeSubSearch = new IdNameBean(null, "全部");
    private IdNameBean hasCardSearch = new IdNameBean(null, "全部");
    private IdNameBean hasFacePictureSearch = new IdNameBean(null, "全部");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_class_student_list);
        setTitle("我的班级学生");
        setRightText("发送照片采集短信");
        // initView runs first because it sets up the status layout that the getList callbacks
        // switch between success and empty.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // Wraps the table container so getList can replace it with the empty layout when the first
        // page has no rows.
        initStatusLayout(llTableContainer);
    }

    /**
     * Loads the class context first because gradeId and classId are required parameters of every
     * getList request, so the first page is requested only from inside this callback.
     */
    private void initData() {
        String url = "/classManage";

        NetUtils.request(context, url, null, result -> {
            gradeId = (Integer) result.get("gradeId");
            classId = (Integer) result.get("classId");
            faceModule = (boolean) result.get("faceModule");
            studentTypeList = NetUtils.getListFromMap(result, "studentTypeList", ResidenceStuType.class);

            // Adds a null-id entry at position 0 so the type selector can clear the type filter.
            // selectSubType refuses to open while this entry is selected.
            ResidenceStuType nullType = new ResidenceStuType();
            nullType.setId(null);
            nullType.setName("全部");
            studentTypeList.add(0, nullType);

            getList();
        });
    }

    /**
     * Requests page currentPage (20 rows) with the current filters. A non-empty page replaces both
     * list and the table contents, so the table always shows one page. An empty first page shows
     * the empty layout, an empty later page ends load-more, and neither changes currentPage.
     */
    private void getList() {
        String url = "/classManage/findClassStuList";

        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("gradeId", gradeId);
        params.put("classId", classId);
        // Each filter id is sent as it is. The "全部" choices carry null, so those fields go to the
        // server with null values.
        params.put("studentType", studentTypeSearch.getId());
        params.put("studentTypeSub", studentTypeSubSearch.getId());
        params.put("stuName", stuName);
        params.put("hasFacePicture", hasFacePictureSearch.getId());
        params.put("hasCard", hasCardSearch.getId());

        NetUtils.request(context, url, params, result -> {
            // This local list shadows the field. The field is updated only when the page has rows,
            // so an empty response leaves the table showing the previous page.
            List<Student> list = NetUtils.getListInPage(result, Student.class);

            if (ValidateUtil.isListValid(list)) {
                this.list.clear();
                this.list.addAll(list);

                // The table is generated from the field after it has been replaced, so table row n
                // matches list entry n - 1.
                LockTableData tableData = DataHandleUtil.generateMyClassStudentTable(this.list);

                // The first non-empty page creates the table. Later pages only swap the data and
                // end the load-more spinner started by onLoadMore.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advances only after a page with rows. For example, refresh sets 1, page 1
                // arrives and this becomes 2, and the next load-more then requests page 2, which
                // replaces page 1 on screen.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else if (currentPage > 1 && tableView != null) {
                tableView.getTableScrollView().loadMoreComplete();
                tableView.getTableScrollView().setNoMore(true);
            } else {
                // Reached when page 1 is empty. tableView is created only after a non-empty page,
                // and currentPage rises only after one, so this cannot happen for a later page.
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());

        // Locks the header row and the first column. Columns 0 to 6 get fixed widths within the 20
        // to 160 bounds set below, and empty cells show "-".
        tableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 55)
                .setColumnWidth(3, 160)
                .setColumnWidth(4, 55)
                .setColumnWidth(5, 55)
                .setColumnWidth(6, 55)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(160)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Only ends the spinner. Pull-to-refresh is switched off at the end of
                    // initTableView.
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mData) {
                        mTableView.refreshComplete();
                    }

                    // Requests the page currentPage points to. Because getList replaces the rows,
                    // loading more moves forward one page rather than appending.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mData) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position counts the locked header row, so 1 is subtracted. For example,
                    // position 1 maps to list index 0, the first student on the page.
                    Student student = list.get(position - 1);
                    showOperation(student);
                })
                .show();

        // Turns on load-more paging and turns off pull-to-refresh. Filtering and edits reload
        // through refresh instead.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The callback gives ids and names as comma-joined strings. The names are split
                // only to check that at least one student is selected, and the id string is passed
                // on unchanged as sendMessagePop's allIdStr.
                UiUtils.showCustomPopup(context, new SelectStudentListPopup(context, false, "", "", list, (idList, nameList) -> {
                    List<String> allNameList = CommonUtils.splitStrToStrList(nameList, ",");
                    if (ValidateUtil.isListValid(allNameList)) {
                        UiUtils.showCustomPopup(context, new sendMessagePop(idList, allNameList));
                    } else {
                        UiUtils.showInfo(context, "请先选择学生");
                    }
                }));
                break;
            case R.id.btn_filter:
                // A new FilterPopup is created each time, and it reads the shared filter fields,
                // so it reopens showing the previous choices.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * The option labels built here are also the case labels of the click handler, which switches
     * on the text. The two sets must stay identical or an option will do nothing.
     */
    private void showOperation(Student student) {
        List<String> stringList = new ArrayList<>();
        stringList.add("查看学生信息");
        stringList.add("基本档案");
        stringList.add("综合档案");

        // SMS and face-capture actions appear only when the class context reported the face
        // module.
        if (faceModule) {
            stringList.add("发送采集短信");
            stringList.add("人脸采集");
        }
        // Sub-type editing is offered only for students flagged as editable.
        if (student.isCanEdit()) {
            stringList.add("修改子类型");
        }
        String[] options = DataHandleUtil.stringList2StringArray(stringList);

        new XPopup.Builder(context).asCenterList("请选择操作", options, null,
                (position, text) -> {
                    Intent intent = new Intent();

                    switch (text) {
                        case "查看学生信息":
                            showDetail(student.getId());
                            break;
                        case "基本档案":
                            intent.setClass(context, OAContentActivity.class);
                            intent.putExtra("operation", "stu_base_profile");
                            intent.putExtra("stuId", student.getId());
                            startActivity(intent);
                            break;
                        case "综合档案":
                            intent.setClass(context, StuOverallProfileListActivity.class);
                            intent.putExtra("stu_id", student.getId());
                            intent.putExtra("stu_name", student.getName());
                            startActivity(intent);
                            break;
                        case "发送采集短信":
                            // Builds the same arguments as the bulk path for one student. The name
                            // is split on commas, so the popup's count shows 1 unless the name
                            // itself contains a comma.
                            String id = String.valueOf(student.getId());
                            List<String> name = CommonUtils.splitStrToStrList(student.getName(), ",");
                            UiUtils.showCustomPopup(context, new sendMessagePop(id, name));
                            break;
                        case "人脸采集":
                            // Saved before the picker opens. onActivityResult's request-code-1
                            // branch uploads the chosen photo for this student.
                            studentId = student.getId();
                            ImageUtil.selectImage(context, 1, 1);
                            break;
                        case "修改子类型":
                            editSubType(student);
                            break;
                    }
                }).show();
    }

    /**
     * Fetches the student's current sub-type ids as a comma string, their display names, the
     * per-sub-type week options and the weeks already saved. It then opens editStuRegisterPop with
     * these values.
     */
    public void editSubType(Student student) {
        String url = "/classManage/findStudentTypeSub";

        Map<String, Object> params = new HashMap<>();
        params.put("studentId", student.getId());
        params.put("studentType", student.getStudent_type());

        NetUtils.request(context, url, params, result -> {
            String typeSubList = (String) result.get("studentTypeSubList");
            String typeSubNames = (String) result.get("studentTypeSubName");

            List<ResidenceStuTypeSubWeek> schoolServiceWeekVos = NetUtils.getListFromMap(result, "schoolServiceWeekVos", ResidenceStuTypeSubWeek.class);
            List<ResidenceStuTypeWeekNew> typeSubs = NetUtils.getListFromMap(result, "typeSubs", ResidenceStuTypeWeekNew.class);
            UiUtils.showCustomPopup(context, new editStuRegisterPop(student.getId(), typeSubList, typeSubNames, typeSubs, schoolServiceWeekVos));
        });
    }

    /**
     * Bottom sheet that edits the outer filter fields directly. Type, sub-type, card and photo
     * choices take effect as soon as they are picked, even if the sheet is closed without
     * confirming. Only the student name waits for the confirm button.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etStudentName;
        private TextView tvType;
        private TextView tvSubType;
        private TextView tvCardStatus;
        private TextView tvFaceStatus;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm copies the typed name into stuName, reloads from page 1 through refresh and
            // closes the sheet.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                stuName = etStudentName.getText().toString();
                refresh();
                dismiss();
            });

            // Every row starts from the current shared filter values.
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", stuName, false);
            tvType = JUtil.getTextView(context, llPopup, "学生类型", studentTypeSearch.getName(), false, () -> selectType());
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", studentTypeSubSearch.getName(), false, () -> selectSubType());
            tvCardStatus = JUtil.getTextView(context, llPopup, "校园卡", hasCardSearch.getName(), false, () -> selectCardStatus());
            tvFaceStatus = JUtil.getTextView(context, llPopup, "照片", hasFacePictureSearch.getName(), false, () -> selectFaceStatus());
        }

        private void selectCardStatus() {
            String[] cardStatusArray = {"全部", "已发放", "无"};
            int checkedPosition = SelectorUtil.getCheckedPosition(hasCardSearch.getName().toString(), cardStatusArray);

            SelectorUtil.showSingleSelector(context, "请选择", cardStatusArray, null, checkedPosition, true, (position, name) -> {
                tvCardStatus.setText(name);
                hasCardSearch.setName(name);
                // Maps the label to the id sent to the server: "全部" gives null, "已发放" gives 1 and
                // "无" gives 0.
                hasCardSearch.setId(name.equals("全部") ? null : name.equals("已发放") ? 1 : 0);
            });
        }

        private void selectFaceStatus() {
            String[] faceStatusArray = {"全部", "已上传", "未上传"};
            int checkedPosition = SelectorUtil.getCheckedPosition(hasFacePictureSearch.getName().toString(), faceStatusArray);

            SelectorUtil.showSingleSelector(context, "请选择", faceStatusArray, null, checkedPosition, true, (position, name) -> {
                tvFaceStatus.setText(name);
                hasFacePictureSearch.setName(name);
                // Same mapping for photos: "全部" gives null, "已上传" gives 1 and "未上传" gives 0.
                hasFacePictureSearch.setId(name.equals("全部") ? null : name.equals("已上传") ? 1 : 0);
            });
        }

        private void selectType() {
            // Built in the same order as studentTypeList, so the selected position indexes back
            // into that list.
            String[] typeArray = DataHandleUtil.list2StringArray(studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(studentTypeSearch.getName(), typeArray);

            SelectorUtil.showSingleSelector(context, "请选择学生类型", typeArray, null, checkedPosition, true, (position, name) -> {
                tvType.setText(name);

                ResidenceStuType studentType = studentTypeList.get(position);
                studentTypeSearch.setId(studentType.getId());
                studentTypeSearch.setName(studentType.getName());

                // Changing the type clears the sub-type filter, since sub-type ids are taken from
                // the chosen type's entry.
                tvSubType.setText("请选择");
                studentTypeSubSearch.setId(null);
                studentTypeSubSearch.setName("请选择");
            });
        }

        private void selectSubType() {
            if (studentTypeSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择学生类型");
                return;
            }
            // Finds the entry of the selected type, skipping the null-id entry. An unmatched id
            // leaves only the placeholder below.
            List<ResidenceStuType> residenceStuTypes = studentTypeList.stream().filter(type -> type.getId() != null && type.getId().equals(studentTypeSearch.getId())).collect(Collectors.toList());

            List<IdNameBean> typeSubs = new ArrayList<>();
            // Position 0 is a null-id placeholder, so choosing it clears the sub-type filter.
            // typeSubs and the label array keep the same order, so the selected position indexes
            // typeSubs.
            typeSubs.add(0, new IdNameBean(null, "请选择"));

            if (ValidateUtil.isListValid(residenceStuTypes)) {
                List<IdNameBean> subs = residenceStuTypes.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(subs)) {
                    typeSubs.addAll(subs);
                }
            }
            String[] typeSubArray = DataHandleUtil.list2StringArray(typeSubs.stream().map(IdNameBean::getName).collect(Collectors.toList()));

            // Passes an empty string when the name is null so preselection still gets a string.
            int checkedPosition = SelectorUtil.getCheckedPosition(studentTypeSubSearch.getName() == null ? "" : studentTypeSubSearch.getName(), typeSubArray);

            SelectorUtil.showSingleSelector(context, "请选择子类型", typeSubArray, null, checkedPosition, true, (position, name) -> {
                tvSubType.setText(name);
                studentTypeSubSearch.setId(typeSubs.get(position).getId());
                studentTypeSubSearch.setName(name);
            });
        }
    }

    /**
     * SMS popup. allIdStr is the comma-joined student ids sent to the server, and allNameList is
     * used only for the on-screen list.
     */
    public class sendMessagePop extends BottomPopupView {
        private String allIdStr;
        private List<String> allNameList;
        private LinearLayout llPopup;
        private EditText etNameList;
        private EditText etContent;

        public sendMessagePop(String allIdStr, List<String> allNameList) {
            super(context);
            this.allIdStr = allIdStr;
            this.allNameList = allNameList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            // Sends the class id, the id string and the edited text. The popup closes only in the
            // success callback.
            llPopup = JUtil.setBaseViews(this, "发送短信通知学生上传照片", "确定", () -> {
                String msgContent = etContent.getText().toString();

                Map<String, Object> params = new HashMap<>();
                params.put("classId", classId);
                params.put("stuId", allIdStr);
                params.put("msgContent", msgContent);

                NetUtils.request(context, "/classManage/sendSmsForFaceRegister", params, result -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                });
            });

            String allName = CommonUtils.join(",", allNameList);

            // Shows the count, then the joined names shortened by cutString to 110. For example,
            // three selected students give "共3人：" followed by their names.
            String nameList = "共" + allNameList.size() + "人：" + StringUtils.cutString(allName, 110);

            etNameList = JUtil.getSuperLongEditText(context, llPopup, "人员名单", nameList, true, false);
            etContent = JUtil.getSuperLongEditText(context, llPopup, "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，用户收到短信可直接点击链接打开单独的登记页面进行采集", "请点击短信链接地址，拍照上传学生电子照片 ###", true, true);
        }
    }

    /**
     * 调用前置摄像头为学生拍摄人脸照片
     */
    public void takePhotoByFrontCamera(Integer studentId) {
        // Saved so the upload after the camera returns is recorded for this student.
        this.studentId = studentId;

        UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,};

            PermissionUtil.checkPermission(context, permissionArray, () -> {
                // Every capture uses the same file in the app's external pictures directory.
                // onActivityResult reads this path when request code 123 returns.
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File imgFile = new File(myFacePhotoPath);

                if (!imgFile.exists()) {
                    // The parent directory must exist before the camera app writes to the file.
                    imgFile.getParentFile().mkdirs();
                }
                // The authority string must match the FileProvider declared for the photo picker
                // library. The write grant on the intent lets the camera app write through this
                // content URI.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", imgFile);

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Asks for the front camera. This is not a standard extra, so a camera app may
                // ignore it.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                // Request code 123 is the one onActivityResult routes to the camera branch.
                startActivityForResult(intent, 123);
            });
        }));
    }

    /**
     * Links an uploaded file path to studentId on the server. On success it reloads from page 1 so
     * photo status columns update. On error it shows the server's msg in a popup.
     */
    private void validateUploadFacePicture(String path) {
        String url = "/classManage/uploadStuFacePicture";

        JSONObject params = new JSONObject();
        params.put("path", path);
        params.put("stuId", studentId);

        NetUtils.request(context, url, params, result -> {
            refresh();
            UiUtils.showSuccess(context, "人脸采集成功");
        }, error -> {
            UiUtils.showKnowPopup(context, error.get("msg"));
        });
    }

    @SuppressLint("SetTextI18n")
    private void showDetail(int studentId) {
        String url = "/residence/teacherManageResidence/findStudentInformation";

        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);

        NetUtils.request(context, url, params, result -> {
            // The student detail is read from the result's "value" entry.
            StudentResidenceInfo studentInfo = NetUtils.getObjFromMap(result, "value", StudentResidenceInfo.class);

            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, studentInfo));
        });
    }

    /**
     * Resets paging and clears the no-more flag so load-more works again after a previous page
     * came back empty. It then reloads page 1 with the current filters.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private String myFacePhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and camera results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                // Camera branch: compress the fixed file, upload it, delete the original capture
                // once the upload returns a URL, then link that URL to studentId.
                ImageUtil.compressImage(context, myFacePhotoPath, path -> {
                    UploadUtils.uploadSingleFile(context, path, true, false, url -> {
                        new File(myFacePhotoPath).delete();
                        validateUploadFacePicture(url);
                    });
                });
            } else if (requestCode == 1 && data != null) {
                // Picker branch: only the first selected photo is used, and the picked file itself
                // is not deleted.
                String imgPath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                ImageUtil.compressImage(context, imgPath, path -> {
                    UploadUtils.uploadSingleFile(context, path, true, false, this::validateUploadFacePicture);
                });
            }
        }
    }

    /**
     * 编辑子类型
     */
    @SuppressLint("SetTextI18n")
    public class editStuRegisterPop extends BottomPopupView {
        /**
         * Comma-separated ids of the student's current sub-types. initTypeContent uses them to
         * pre-check parent boxes.
         */
        private Integer studentId;
        private String studentTypeSubList;
        private String studentTypeSubName;
        private List<ResidenceStuTypeWeekNew> typeSubs;
        /**
         * Weeks already saved, each tagged with its sub-type id. onCreate groups them by sub-type
         * to pre-check week boxes.
         */
        private List<ResidenceStuTypeSubWeek> schoolServiceWeekVos;

        private GridLayout glSubType;
        private TextView tvSubTypeName;
        private TextView tvChangeDate;

        public editStuRegisterPop(Integer studentId, String studentTypeSubList, String studentTypeSubName, List<ResidenceStuTypeWeekNew> typeSubs, List<ResidenceStuTypeSubWeek> schoolServiceWeekVos) {
            super(context);
            this.studentId = studentId;
            this.studentTypeSubList = studentTypeSubList;
            this.studentTypeSubName = studentTypeSubName;
            this.typeSubs = typeSubs;
            this.schoolServiceWeekVos = schoolServiceWeekVos;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_stu_register;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Groups the saved weeks by sub-type id so each sub-type's week grid can look up its
            // previous selections.
            Map<Integer, List<ResidenceStuTypeSubWeek>> groupMap = CommonUtils.groupBy(schoolServiceWeekVos, ResidenceStuTypeSubWeek::getTypeSub);

            // The type row is hidden and the change-date row is shown, starting at today's date in
            // yyyy-MM-dd format.
            View llType = findViewById(R.id.ll_type);
            llType.setVisibility(View.GONE);

            View llChangeDate = findViewById(R.id.ll_change_date);
            llChangeDate.setVisibility(View.VISIBLE);
            tvChangeDate = (TextView) findViewById(R.id.tv_change_date);
            tvChangeDate.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
            tvChangeDate.setOnClickListener(v -> {
                TimeUtil.selectDateTime((Activity) context, "请选择时间", false, true, false, (date, v1) -> {
                    String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                    tvChangeDate.setText(text);
                });
            });

            tvSubTypeName = (TextView) findViewById(R.id.tv_sub_type_name);
            tvSubTypeName.setText(studentTypeSubName);

            glSubType = (GridLayout) findViewById(R.id.ll_content);
            glSubType.setRowCount(typeSubs.size());

            initTypeContent(typeSubs, groupMap);

            // Submits the date, the sub-type label text as a comma-joined name list and the week
            // JSON. Sub-type ids are not sent, so the label must be kept in sync by changeSubNames
            // and the parent click handler.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String url = "/classManage/updateStudentTypeSub";
                Map<String, Object> params = new HashMap<>();
                params.put("stuId", studentId);
                params.put("changeDate", tvChangeDate.getText().toString());
                params.put("studentTypeSubNameList", tvSubTypeName.getText().toString());

                params.put("studentTypeSubWeek", getTypeSubWeekJson());

                NetUtils.request(context, url, params, result -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();

                    // After a successful update the table reloads from page 1.
                    refresh();
                });
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * For each sub-type, adds a parent CheckBox whose plain tag is the sub-type id, followed
         * by an optional grid of week CheckBoxes tagged under tag_group_id with the same id.
         * getTypeSubWeekJson, changeWeekStatus and changeSubNames all rely on these two tag kinds
         * to tell parents from weeks.
         */
        private void initTypeContent(List<ResidenceStuTypeWeekNew> dataList, Map<Integer, List<ResidenceStuTypeSubWeek>> groupMap) {
            glSubType.removeAllViews();

            for (ResidenceStuTypeWeekNew typeWeek : dataList) {
                CheckBox chkSubType = new CheckBox(context);
                chkSubType.setText(typeWeek.getName());
                chkSubType.setTag(typeWeek.getId());

                UiUtils.setWidthAndHeight(chkSubType, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                glSubType.addView(chkSubType);

                // Pre-checks the parent when its id string appears in the comma list. For example,
                // "3,7" checks the sub-types with ids 3 and 7.
                if (ValidateUtil.isStringValid(studentTypeSubList)) {
                    String[] typeSubArray = studentTypeSubList.split(",");
                    for (String id : typeSubArray) {
                        if (id.equals(chkSubType.getTag().toString())) {
                            chkSubType.setChecked(true);
                        }
                    }
                }

                List<String> weekList = typeWeek.getSelectWeekList();

                if (ValidateUtil.isListValid(weekList)) {
                    GridLayout glWeek = new GridLayout(context);
                    glWeek.setOrientation(GridLayout.HORIZONTAL);

                    UiUtils.setWidthAndHeight(glWeek, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.WRAP_CONTENT);
                    // Indents each week grid by 80 under its parent.
                    UiUtils.setMargins(glWeek, 80, 0, 0, 0);

                    // The grid has four columns with one row for up to 4 weeks, otherwise two. For
                    // example, 6 weeks give 2 rows of 4.
                    int week_count = weekList.size() <= 4 ? 1 : 2;

                    glWeek.setRowCount(week_count);
                    glWeek.setColumnCount(4);
                    for (String name : weekList) {
                        CheckBox checkBox = new CheckBox(context);
                        checkBox.setText(name);
                        checkBox.setTag(R.id.tag_group_id, typeWeek.getId());
                        glWeek.addView(checkBox);

                        // Pre-checks a week whose name is among the saved weeks for this sub-type.
                        if (groupMap != null && groupMap.get(typeWeek.getId()) != null) {
                            List<String> weekNameList = groupMap.get(typeWeek.getId()).stream().map(ResidenceStuTypeSubWeek::getWeekName).collect(Collectors.toList());

                            if (ValidateUtil.isListValid(weekNameList) && weekNameList.contains(name)) {
                                checkBox.setChecked(true);
                            }
                        }

                        // Clicking a week updates its parent box and the label through
                        // changeWeekStatus.
                        checkBox.setOnClickListener(v -> {
                            changeWeekStatus(checkBox);
                        });
                    }

                    glSubType.addView(glWeek);
                }

                // Clicking a parent rebuilds the label from all parent boxes and sets every week
                // in this sub-type's grid to the parent's new state. Checking a parent checks all
                // its weeks, and unchecking clears them.
                chkSubType.setOnClickListener(v -> {
                    List<String> selectSubList = new ArrayList<>();

                    for (int i = 0; i < glSubType.getChildCount(); i++) {
                        View view = glSubType.getChildAt(i);

                        if (view instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) view;

                            // Week boxes carry a group tag, so this check keeps the label to
                            // parent boxes only.
                            if (checkBox.getTag(R.id.tag_group_id) != null) {
                                continue;
                            }

                            if (checkBox.isChecked()) {
                                selectSubList.add(checkBox.getText().toString());
                            }
                        }

                        if (view instanceof GridLayout) {
                            GridLayout glWeek = (GridLayout) view;
                            for (int j = 0; j < glWeek.getChildCount(); j++) {
                                View view1 = glWeek.getChildAt(j);
                                if (view1 instanceof CheckBox) {
                                    CheckBox checkBox = (CheckBox) view1;

                                    Object group_id = checkBox.getTag(R.id.tag_group_id);
                                    String name = checkBox.getText().toString();

                                    if (group_id != null && chkSubType.getTag().equals(group_id)) {
                                        checkBox.setChecked(chkSubType.isChecked());
                                    }
                                }
                            }
                        }
                    }
                    tvSubTypeName.setText(CommonUtils.join(",", selectSubList));
                });
            }
        }

        /**
         * Serialises every checked week box as a pair of its sub-type id and week name, for
         * example two entries for weeks A and B under sub-type 5. A checked sub-type without weeks
         * adds nothing, and an empty selection gives "[]".
         */
        private String getTypeSubWeekJson() {
            List<ResidenceStuTypeSubWeek> cacheList = new ArrayList<>();

            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View view = glSubType.getChildAt(i);

                if (view instanceof GridLayout) {
                    GridLayout glWeek = (GridLayout) view;
                    for (int j = 0; j < glWeek.getChildCount(); j++) {
                        View view1 = glWeek.getChildAt(j);
                        if (view1 instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) view1;
                            Object group_id = checkBox.getTag(R.id.tag_group_id);
                            String name = checkBox.getText().toString();

                            if (group_id != null && checkBox.isChecked()) {
                                ResidenceStuTypeSubWeek typeSubWeek = new ResidenceStuTypeSubWeek();
                                typeSubWeek.setTypeSub((Integer) group_id);
                                typeSubWeek.setWeekName(name);
                                cacheList.add(typeSubWeek);
                            }
                        }
                    }
                }
            }
            return JSON.toJSONString(cacheList);
        }

        /**
         * Keeps a parent consistent with its weeks. Checking a week checks its parent. Unchecking
         * one leaves the parent checked only while another week of that group is still checked.
         * The label is then rebuilt in both cases.
         */
        private void changeWeekStatus(CheckBox chkWeek) {
            Object tag = chkWeek.getTag(R.id.tag_group_id);

            boolean isAllCancel = true;
            CheckBox chkRoot = null;

            if (chkWeek.isChecked()) {
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    View view = glSubType.getChildAt(i);

                    if (view instanceof CheckBox) {
                        CheckBox chkType = (CheckBox) view;
                        Object id = chkType.getTag();

                        if (tag == id && !chkType.isChecked()) {
                            if (id.equals(tag)) {
                                chkType.setChecked(true);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    View view = glSubType.getChildAt(i);

                    if (view instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) view;
                        Object id = checkBox.getTag();

                        // After the parent is found, later parent boxes are skipped, but week
                        // grids are still scanned for other checked weeks of the same group.
                        if (chkRoot != null) {
                            continue;
                        }

                        if (id != null && id.equals(tag)) {
                            chkRoot = checkBox;
                        }
                    }

                    if (view instanceof GridLayout) {
                        GridLayout glWeek = (GridLayout) view;
                        for (int j = 0; j < glWeek.getChildCount(); j++) {
                            View view1 = glWeek.getChildAt(j);
                            if (view1 instanceof CheckBox) {
                                CheckBox checkBox = (CheckBox) view1;
                                if (checkBox.getTag(R.id.tag_group_id).equals(tag) && checkBox.isChecked()) {
                                    isAllCancel = false;
                                }
                            }
                        }
                    }
                }

                // For example, if weeks A and B were checked and B is unchecked, A keeps the
                // parent checked. Unchecking A afterwards clears it.
                if (chkRoot != null) {
                    chkRoot.setChecked(!isAllCancel);
                }
            }
            changeSubNames();
        }

        /**
         * Rebuilds the label from the checked parent boxes, in their grid order.
         */
        private void changeSubNames() {
            List<String> selectSubList = new ArrayList<>();

            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View view = glSubType.getChildAt(i);

                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;

                    if (checkBox.getTag(R.id.tag_group_id) == null && checkBox.isChecked()) {
                        selectSubList.add(checkBox.getText().toString());
                    }
                }
            }
            tvSubTypeName.setText(CommonUtils.join(",", selectSubList));
        }
    }
}
