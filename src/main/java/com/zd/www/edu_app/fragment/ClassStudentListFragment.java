/*
 * Shows the students of one class from the paged endpoint /classManage/findClassStuList, either as
 * a table with a locked header row and load-more paging or as a three-column photo grid, and a
 * button switches between the two. Every load goes through getList, which reads the shared fields
 * currentPage, the search beans and stuName and writes into the single list that the table, the
 * grid adapter and the student picker all index. Tapping a table row opens an action menu that
 * leads to profile screens, a detail popup, password reset, sub-type editing, the SMS prompt or
 * face capture. Face photos come back through onActivityResult, are compressed and uploaded, and
 * are then bound to whichever student id was stored in studentId before the picker or camera
 * opened. Filter confirmation, view switching, a successful sub-type edit and a successful face
 * upload all call refresh, which restarts paging at page 1.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.activity.other_business.ParentListActivity;
import com.zd.www.edu_app.activity.profile.StuOverallProfileListActivity;
import com.zd.www.edu_app.adapter.StudentListBlockAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.ResidenceStuTypeSubWeek;
import com.zd.www.edu_app.bean.ResidenceStuTypeWeekNew;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.ValueTextBean;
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
import com.zd.www.edu_app.view.MarginDecoration;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentListPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

//班级管理-学生管理
public class ClassStudentListFragment extends BaseFragment {

    /**
     * Page number the next getList call requests. It starts at 1, goes up only after a table-mode
     * page returns rows, and refresh puts it back to 1.
     */
    private Integer currentPage = 1;
    /**
     * gradeId and classId are copied from MyClassActivity's static fields in initData and sent
     * with every list request. classId is also sent with the SMS request.
     */
    private Integer gradeId;
    private Integer classId;
    private RecyclerView mRecyclerView;
    /**
     * Name filter; it stays null until FilterPopup's confirm button copies the edit text into it.
     */
    private String stuName;
    /**
     * The same list object is handed to StudentListBlockAdapter and SelectStudentListPopup and is
     * read by table row clicks, so it must stay in the same order as the rows on screen.
     */
    private List<Student> list = new ArrayList<>();
    private View rootView;
    /**
     * Created on the first table page that has rows; after that only its data is replaced, so
     * column setup runs once.
     */
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    private StudentListBlockAdapter adapter;
    /**
     * When false, showOperation leaves out the SMS and face-capture entries.
     */
    private boolean faceModule = false;
    //学生类型
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();
    /**
     * A null id means no filtering on that field, and the label "全部" is what the selectors show
     * for it. getList sends the id as-is.
     */
    private IdNameBean studentTypeSearch = new IdNameBean(null, "全部");
    private IdNameBean studentTypeSubSearch = new IdNameBean(null, "全部");
    //是否注册
    private List<ValueTextBean> registerList = new ArrayList<>();
    //是否有卡
    private IdNameBean hasCardSearch = new IdNameBean(null, "全部");
    //是否有照片
    private IdNameBean hasFacePictureSearch = new IdNameBean(null, "全部");

    /**
     * Chooses which container getList fills and shows; changeView flips it.
     */
    private int viewType = 0;//0表格 1照片墙
    private Button btnView;
    /**
     * Written by takePhotoByFrontCamera before the camera starts and read when request code 123
     * returns, because the camera writes the photo to this file rather than returning it in the
     * result intent.
     */
    private String myFacePhotoPath;//拍照的路径
    /**
     * The student a face photo belongs to. It must be set before any image pick or capture,
     * because the upload finishes asynchronously and validateUploadFacePicture reads this field
     * only at that point.
     */
    private Integer studentId;

    /**
     * initView runs before initData because getList's callback touches mRecyclerView, adapter,
     * llTableContainer and statusLayoutManager.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_class_student_list_4_fragment, container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * All three buttons share this fragment as listener; onClick tells them apart by view id.
     */
    private void initView() {
        rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
        rootView.findViewById(R.id.btn_send_message).setOnClickListener(this);
        btnView = rootView.findViewById(R.id.btn_change_view);
        // The label names the view the button switches to, so while the table (viewType 0) is
        // shown it offers the photos.
        btnView.setText("查看照片");
        btnView.setOnClickListener(this);

        initRecyclerView(rootView);
        llTableContainer = rootView.findViewById(R.id.ll_table_container);
        // The status layout is tied to the table container before any data arrives, so the first
        // request can show success or empty there.
        initStatusLayout(llTableContainer);
    }

    private void initRecyclerView(View rootView) {
        // Photo-wall grid: three columns with matching MarginDecoration spacing, shown only when
        // viewType is 1.
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 3));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The adapter receives the fragment's list, so position in a child click maps directly to
        // list.get(position).
        adapter = new StudentListBlockAdapter(context, R.layout.item_my_class_student_item, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Student student = list.get(position);
            // studentId is stored for every child click so that an upload started by tv_upload can
            // later be bound to this student in validateUploadFacePicture.
            studentId = student.getId();
            switch (view.getId()) {
                case R.id.tv_upload:
                    ImageUtil.selectImage(context, 1, 1);
                    break;
                case R.id.tv_send_msg:
                    // Single-student SMS: the id becomes a one-entry id string and the name is
                    // split on commas into the name list that sendMessagePop expects.
                    String idStr = String.valueOf(student.getId());
                    List<String> nameList = CommonUtils.splitStrToStrList(student.getName(), ",");
                    UiUtils.showCustomPopup(context, new sendMessagePop(idStr, nameList));
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Reads static fields of MyClassActivity, so the host activity must have filled them
        // before this fragment's view is created.
        gradeId = MyClassActivity.gradeId;
        classId = MyClassActivity.classId;
        faceModule = MyClassActivity.faceModule;
        studentTypeList = MyClassActivity.studentTypeList;

        // First load; currentPage is still 1, so the callback clears list before adding rows.
        getList();
    }

    private void getList() {
        // Request parameters: a fixed pageSize of 20, the current page, class scope and every
        // filter. Null filter ids are sent unchanged.
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("gradeId", gradeId);
        params.put("classId", classId);
        params.put("studentType", studentTypeSearch.getId());
        params.put("studentTypeSub", studentTypeSubSearch.getId());
        params.put("stuName", stuName);
        params.put("hasFacePicture", hasFacePictureSearch.getId());
        params.put("hasCard", hasCardSearch.getId());
        NetUtils.request(context, "/classManage/findClassStuList", params, map -> {
            // Only the rows of the requested page; list below holds all pages loaded so far.
            List<Student> tempList = NetUtils.getListInPage(map, Student.class);
            // Page 1 replaces list and later pages append to it, so list always holds exactly the
            // rows on screen. Row clicks in both the table and the grid index into it.
            if (currentPage == 1) {
                // Runs only for page 1, which is what refresh requests.
                list.clear();
            }
            list.addAll(tempList);

            // In table mode the whole accumulated list is turned into table data on every page,
            // not just the new rows. After two pages of 20, the table is rebuilt from 40 students.
            if (viewType == 0) {
                llTableContainer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                if (ValidateUtil.isListValid(tempList)) {
                    LockTableData data = DataHandleUtil.generateMyClassStudentTable(list);
                    if (tableView == null) {
                        initTableView(data);
                    } else {
                        tableView.setTableDatas(data.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    // Advanced only when this page had rows, so the next load-more asks for the
                    // following page, and an empty reply does not skip a page.
                    currentPage++;
                    statusLayoutManager.showSuccessLayout();
                } else if (tableView != null && currentPage > 1) {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                } else {
                    // Reached when page 1 is empty or no table exists yet, so the empty state
                    // replaces the table area.
                    statusLayoutManager.showEmptyLayout();
                }
            }
            // Grid mode shows everything in list. currentPage is not advanced here and the grid
            // has no load-more, so after a refresh it holds at most the first 20 students.
            if (viewType == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llTableContainer.setVisibility(View.GONE);
                if (ValidateUtil.isListValid(list)) {
                    adapter.setNewData(list);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        });
    }

    private void refresh() {
        // Restarting at page 1 makes the callback clear list. Clearing noMore re-enables load-more
        // that an earlier empty page switched off.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        // Locks the header row and first column, fixes widths for column indexes 0–6, keeps widths
        // between 20 and 160 and row heights between 25 and 100, and shows "-" for null cells.
        tableView.setLockFristRow(true)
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
                .setMinRowHeight(25)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is switched off in initTableView, so this only ends the
                    // refresh state without loading.
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        //下拉刷新
                        mTableView.refreshComplete();
                    }

                    // Loads currentPage, which getList already advanced past the last non-empty
                    // page.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        //上拉加载
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The table counts its locked header as row 0, so data row position 1 maps to
                    // list.get(0).
                    int index = position - 1;//该插件下标多了1
                    Student student = list.get(index);
                    showOperation(student);
                })
                .show();
        // Paging happens only by scrolling up for more; a fresh load comes only from refresh.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    //展示操作
    private void showOperation(Student student) {
        // The menu is dispatched by entry text, not by position, because faceModule changes how
        // many entries come before "重置密码" and the later items.
        List<String> temp = new ArrayList<>();
        temp.add("查看学生信息");
        temp.add("基本档案");
        temp.add("综合档案");
        if (faceModule) {
            temp.add("发送采集短信");
            temp.add("人脸采集");
        }
        temp.add("重置密码");
        temp.add("监护人");
        temp.add("修改子类型");

        String[] arr = DataHandleUtil.stringList2StringArray(temp);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, null,
                        (position, text) -> {
                            Intent intent = new Intent();
                            switch (text) {
                                case "基本档案":
                                    intent.setClass(context, OAContentActivity.class);
                                    intent.putExtra("operation", "stu_base_profile");
                                    intent.putExtra("stuId", student.getId());
                                    startActivity(intent);
                                    break;
                                case "监护人":
                                    intent.setClass(context, ParentListActivity.class);
                                    intent.putExtra("studentId", student.getId());
                                    startActivity(intent);
                                    break;
                                case "人脸采集":
                                    // Stores the target student before the picker opens, as in the
                                    // grid's tv_upload path.
                                    studentId = student.getId();
                                    ImageUtil.selectImage(context, 1, 1);
                                    break;
                                case "查看学生信息":
                                    showDetail(student.getId());
                                    break;
                                case "综合档案":
                                    intent.setClass(context, StuOverallProfileListActivity.class);
                                    intent.putExtra("stu_id", student.getId());
                                    intent.putExtra("stu_name", student.getName());
                                    startActivity(intent);
                                    break;
                                case "修改子类型":
                                    // Students with canEdit false get an info message and no
                                    // request is made.
                                    if (!student.isCanEdit()) {
                                        UiUtils.showInfo(context, "登记期间不允许修改子类型");
                                        return;
                                    }
                                    editSubType(student);
                                    break;
                                case "重置密码":
                                    UiUtils.showCustomPopup(context, new updatePassword(student.getId()));
                                    break;
                                case "发送采集短信":
                                    // Same single-student SMS setup as the grid card's send
                                    // button.
                                    String idStr = String.valueOf(student.getId());
                                    List<String> nameList = CommonUtils.splitStrToStrList(student.getName(), ",");
                                    UiUtils.showCustomPopup(context, new sendMessagePop(idStr, nameList));
                                    break;
                            }
                        })
                .show();
    }

    //查看详情
    private void showDetail(int studentId) {
        // Loads the student's residence information and shows the "value" object in
        // ResidenceStudentDetailPopup.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", params, map -> {
            StudentResidenceInfo data = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, data));
        });
    }

    //编辑子类型
    public void editSubType(Student student) {
        //查询学生类型下子类型列表
        Map<String, Object> params = new HashMap<>();
        // Sends the student's id and type. The reply gives the current sub-type ids as a comma
        // string, their names, the available sub-types and the already registered weeks, and all
        // of these go into editStuRegisterPop.
        params.put("studentId", student.getId());
        params.put("studentType", student.getStudent_type());
        NetUtils.request(context, "/classManage/findStudentTypeSub", params, map -> {
            String studentTypeSubList = (String) map.get("studentTypeSubList");
            String studentTypeSubName = (String) map.get("studentTypeSubName");
            List<ResidenceStuTypeSubWeek> schoolServiceWeekVos = NetUtils.getListFromMap(map, "schoolServiceWeekVos", ResidenceStuTypeSubWeek.class);
            List<ResidenceStuTypeWeekNew> typeSubs = NetUtils.getListFromMap(map, "typeSubs", ResidenceStuTypeWeekNew.class);
            UiUtils.showCustomPopup(context, new editStuRegisterPop(student.getId(), studentTypeSubList
                    , studentTypeSubName, typeSubs, schoolServiceWeekVos));
        });
    }


    //打开前置摄像头拍照
    public void takePhotoByFrontCamera(Integer studentId) {
        // The id is stored before the hint popup so that the camera result, which returns under
        // request code 123, is uploaded for this student.
        this.studentId = studentId;
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"};
            PermissionUtil.checkPermission(context, permissions, () -> {
                // One fixed file in the app's external pictures directory; each capture writes
                // over the previous one.
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File imageFile = new File(myFacePhotoPath);
                if (!imageFile.exists()) {
                    // Parent directories are created only when the file is missing, so the camera
                    // app has a directory to write into.
                    imageFile.getParentFile().mkdirs();
                }
                // The content URI comes from the photo-picker library's FileProvider authority,
                // built from the package name, and write permission is granted on the intent so
                // the camera app can save into it.
                Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", imageFile);

                Intent tent = null;
                tent = new Intent("android.media.action.IMAGE_CAPTURE");
                tent.putExtra("output", imageUri);
                tent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                tent.putExtra("android.intent.extras.CAMERA_FACING", 1);//0：后，1：前
                startActivityForResult(tent, 123);
            });
        }));
    }

    //上传人脸照片并验证
    private void validateUploadFacePicture(String path) {
        // path is the value the upload step passes on. Together with studentId it binds the photo
        // to the student on the server.
        JSONObject map = new JSONObject();
        map.put("path", path);
        map.put("stuId", studentId);
        // Success reloads from page 1 so face status in the list is current. On failure the
        // server's msg is shown in a popup that must be acknowledged.
        NetUtils.request(context, "/classManage/uploadStuFacePicture", map, response -> {
            refresh();
            UiUtils.showSuccess(context, "人脸采集成功");
        }, errorResponse -> {
            UiUtils.showKnowPopup(context, errorResponse.get("msg"));
        });
    }

    /**
     * btn_send_message offers only students already loaded into list. An empty selection gives an
     * info message and stops before the SMS popup.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_send_message:
                UiUtils.showCustomPopup(context, new SelectStudentListPopup(context, false, "", ""
                        , list, (idStr, nameStr) -> {

                    List<String> fullNameList = CommonUtils.splitStrToStrList(nameStr, ",");
                    if (!ValidateUtil.isListValid(fullNameList)) {
                        UiUtils.showInfo(context, "请先选择学生");
                        return;
                    }
                    UiUtils.showCustomPopup(context, new sendMessagePop(idStr, fullNameList));
                }));
                break;
            case R.id.btn_change_view:
                changeView();
                break;
            default:
                break;
        }
    }

    /**
     * Flips viewType and the button label, then refresh loads page 1 into the newly selected
     * container.
     */
    public void changeView() {
        if (viewType == 1) {
            viewType = 0;
            btnView.setText("查看照片");
        } else {
            viewType = 1;
            btnView.setText("查看列表");
        }
        refresh();
    }


    /**
     * Only RESULT_OK is handled, so cancelling the picker or camera does nothing. Both paths
     * compress, upload one file, then call validateUploadFacePicture with the upload result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        //有图片
                        String path = selectedPhotos.get(0);
                        ImageUtil.compressImage(context, path, compressPath -> UploadUtils.uploadSingleFile(context, compressPath, true, false, this::validateUploadFacePicture));
                    }
                    break;
                case 123:
                    // The result intent is not read, because the photo is in the file whose path
                    // was stored before the camera started.
                    ImageUtil.compressImage(context, myFacePhotoPath, compressPath -> UploadUtils.uploadSingleFile(context, compressPath, true, false, this::validateUploadFacePicture));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selectors write straight into the fragment's search beans, but only confirm copies the name
     * and calls refresh. A choice made and then closed without confirming stays in the beans and
     * applies on the next refresh.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etStudentName;
        private TextView tvType;
        private TextView tvFaceStatus;
        private TextView tvCardStatus;
        private TextView tvSubType;
        private LinearLayout llPopup;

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
            // Confirm copies the typed name into stuName, reloads from page 1 and closes the
            // popup.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                stuName = etStudentName.getText().toString();
                refresh();
                this.dismiss();
            });
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", stuName, false);
            tvType = JUtil.getTextView(context, llPopup, "学生类型", studentTypeSearch.getName(), false, () -> selectType());
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", studentTypeSubSearch.getName(), false, () -> selectSubType());
            tvCardStatus = JUtil.getTextView(context, llPopup, "校园卡", hasCardSearch.getName(), false, () -> selectCardStatus());
            tvFaceStatus = JUtil.getTextView(context, llPopup, "照片", hasFacePictureSearch.getName(), false, () -> selectFaceStatus());
        }

        //选择校园卡
        private void selectCardStatus() {
            // Maps "已发放" to 1, "无" to 0 and "全部" to a null id, which means no card filter.
            String[] arr = {"全部", "已发放", "无"};
            int position = SelectorUtil.getCheckedPosition(hasCardSearch.getName().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, position, true, (idx, item) -> {
                tvCardStatus.setText(item);
                hasCardSearch.setName(item);
                Integer val = null;
                if (!item.equals("全部")) {
                    val = item.equals("已发放") ? 1 : 0;
                }
                hasCardSearch.setId(val);
            });
        }

        //选择人脸采集状态
        private void selectFaceStatus() {
            // Maps "已上传" to 1, "未上传" to 0 and "全部" to a null id.
            String[] arr = {"全部", "已上传", "未上传"};
            int position = SelectorUtil.getCheckedPosition(hasFacePictureSearch.getName().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, position, true, (idx, item) -> {
                tvFaceStatus.setText(item);
                hasFacePictureSearch.setName(item);
                Integer val = null;
                if (!item.equals("全部")) {
                    val = item.equals("已上传") ? 1 : 0;
                }
                hasFacePictureSearch.setId(val);
            });
        }

        //选择子类型
        private void selectSubType() {
            // Sub-types depend on the chosen type, so without a type id nothing is offered.
            if (studentTypeSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择学生类型");
                return;
            }

            // Finds the chosen type in studentTypeList by id and takes its typeSubs.
            List<ResidenceStuType> currentList = studentTypeList.stream().filter(item ->
                    item.getId() != null && item.getId().equals(studentTypeSearch.getId())).collect(Collectors.toList());
            List<IdNameBean> tempList = new ArrayList<>();
            // A leading "请选择" entry with a null id keeps idx aligned with tempList. For sub-types
            // A and B the choices are ["请选择", "A", "B"], and picking idx 2 stores B's id.
            tempList.add(0, new IdNameBean(null, "请选择"));
            if (ValidateUtil.isListValid(currentList)) {
                List<IdNameBean> temp = currentList.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(temp)) {
                    tempList.addAll(temp);
                }
            }

            List<String> filterStrList = tempList.stream().map(IdNameBean::getName).collect(Collectors.toList());
            String[] arr = DataHandleUtil.list2StringArray(filterStrList);
            // The null check matters because getCheckedPosition receives the name directly.
            int position = SelectorUtil.getCheckedPosition(studentTypeSubSearch.getName() == null ? "" : studentTypeSubSearch.getName(), arr);
            SelectorUtil.showSingleSelector(context, "请选择子类型", arr, null,
                    position, true, (idx, item) -> {
                        tvSubType.setText(item);
                        studentTypeSubSearch.setId(tempList.get(idx).getId());
                        studentTypeSubSearch.setName(item);
                    });
        }


        //选择学生类型
        private void selectType() {
            // The choices keep studentTypeList's order, so the selector's idx indexes that list
            // directly.
            List<String> temp = studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList());
            String[] arr = DataHandleUtil.list2StringArray(temp);
            int position = SelectorUtil.getCheckedPosition(studentTypeSearch.getName(), arr);
            SelectorUtil.showSingleSelector(context, "请选择学生类型", arr, null,
                    position, true, (idx, item) -> {
                        tvType.setText(item);
                        ResidenceStuType instance = studentTypeList.get(idx);
                        studentTypeSearch.setId(instance.getId());
                        studentTypeSearch.setName(instance.getName());

                        //清空子类型
                        tvSubType.setText("请选择");
                        // A new type invalidates the old sub-type, so its id is cleared and the
                        // label reset to "请选择".
                        studentTypeSubSearch.setId(null);
                        studentTypeSubSearch.setName("请选择");
                    });
        }
    }

    //批量短信
    public class sendMessagePop extends BottomPopupView {
        /**
         * Comma-separated student ids, sent unchanged as stuId; allNameList is used only for the
         * read-only summary.
         */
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

        @Override
        protected void onCreate() {
            super.onCreate();

            // Confirm sends classId, the ids and the edited text. The popup closes only when the
            // request succeeds.
            llPopup = JUtil.setBaseViews(this, "发送短信通知学生上传照片", "确定", () -> {
                String content = etContent.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("classId", classId);
                map.put("stuId", allIdStr);
                map.put("msgContent", content);
                NetUtils.request(context, "/classManage/sendSmsForFaceRegister", map, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    this.dismiss();
                });
            });

            String temps = CommonUtils.join(",", allNameList);
            // Count plus names shortened by StringUtils.cutString with 110. Three names A, B, C
            // give "共3人：A,B,C".
            String content = "共" + allNameList.size() + "人：" + StringUtils.cutString(temps, 110);
            etNameList = JUtil.getSuperLongEditText(context, llPopup, "人员名单", content, true, false);
            etContent = JUtil.getSuperLongEditText(context, llPopup, "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，用户收到短信可直接点击链接打开单独的登记页面进行采集"
                    , "请点击短信链接地址，拍照上传学生电子照片 ###", true, true);
        }
    }

    //修改学生子类型
    public class editStuRegisterPop extends BottomPopupView {
        /**
         * Builds a checkbox tree inside glSubType. Each sub-type CheckBox carries its id as the
         * plain tag and may be followed by a GridLayout of week CheckBoxes that carry the parent
         * id under R.id.tag_group_id. Every loop below tells the two kinds apart by which tag is
         * set.
         */
        private GridLayout glSubType;
        private TextView tvChangeDate;
        private TextView tvSubTypeName;
        private Integer studentId;
        private List<ResidenceStuTypeSubWeek> schoolServiceWeekVos;
        private List<ResidenceStuTypeWeekNew> typeSubs;
        private String studentTypeSubList;
        private String studentTypeSubName;

        public editStuRegisterPop(Integer studentId, String studentTypeSubList, String studentTypeSubName
                , List<ResidenceStuTypeWeekNew> typeSubs, List<ResidenceStuTypeSubWeek> schoolServiceWeekVos) {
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

            // Groups the registered weeks by sub-type id so initTypeContent can pre-check the
            // matching week boxes.
            Map<Integer, List<ResidenceStuTypeSubWeek>> groupByTypeSub = CommonUtils.groupBy(schoolServiceWeekVos, ResidenceStuTypeSubWeek::getTypeSub);

            //调整子类型
            findViewById(R.id.ll_type).setVisibility(View.GONE);
            // In this popup the type row is hidden and a change date is shown instead; it defaults
            // to today and can be changed with a date picker.
            findViewById(R.id.ll_change_date).setVisibility(View.VISIBLE);
            tvChangeDate = findViewById(R.id.tv_change_date);
            tvChangeDate.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
            tvChangeDate.setOnClickListener(view -> {
                TimeUtil.selectDateTime((Activity)context, "请选择时间", false, true, false, (date, view1) -> {
                    String dateStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                    tvChangeDate.setText(dateStr);
                });
            });
            tvSubTypeName = findViewById(R.id.tv_sub_type_name);
            tvSubTypeName.setText(this.studentTypeSubName);

            //动态生成多选 start
            glSubType = findViewById(R.id.ll_content);
            //设置行数
            glSubType.setRowCount(typeSubs.size());
            // Builds the boxes from typeSubs, pre-checked from studentTypeSubList and the grouped
            // weeks.
            initTypeContent(typeSubs, groupByTypeSub);
            //动态生成多选 end

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // The submitted names are whatever tvSubTypeName shows, which the click handlers
                // keep in step with the checked sub-type boxes.
                Map<String, Object> map = new HashMap<>();
                map.put("stuId", studentId);
                map.put("changeDate", tvChangeDate.getText().toString());
                map.put("studentTypeSubNameList", tvSubTypeName.getText().toString());
                map.put("studentTypeSubWeek", getTypeSubWeekJson());
                NetUtils.request(context, "/classManage/updateStudentTypeSub", map, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    editStuRegisterPop.this.dismiss();
                    refresh();
                });
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> editStuRegisterPop.this.dismiss());
        }

        //startWeekMap key:子类型ID，value：已登记周次
        private void initTypeContent(List<ResidenceStuTypeWeekNew> typeSubs, Map<Integer, List<ResidenceStuTypeSubWeek>> startWeekMap) {
            // Clears earlier children so a rebuild does not duplicate boxes.
            glSubType.removeAllViews();
            for (ResidenceStuTypeWeekNew item : typeSubs) {
                CheckBox cb = new CheckBox(context);
                cb.setText(item.getName());
                cb.setTag(item.getId());
                // -2 and -1 are the values of ViewGroup.LayoutParams WRAP_CONTENT and
                // MATCH_PARENT.
                UiUtils.setWidthAndHeight(cb, -2, -2);
                glSubType.addView(cb);

                //检查项是否选中
                if (ValidateUtil.isStringValid(studentTypeSubList)) {
                    // studentTypeSubList is a comma list of ids, compared as strings with the tag.
                    // For "3,5", the boxes tagged 3 and 5 start checked.
                    String[] arr = studentTypeSubList.split(",");
                    for (String subTypeId : arr) {
                        if (subTypeId.equals(cb.getTag().toString())) {
                            cb.setChecked(true);
                        }
                    }
                }

                List<String> subList = item.getSelectWeekList();
                if (ValidateUtil.isListValid(subList)) {
                    GridLayout gl = new GridLayout(context);
                    gl.setOrientation(GridLayout.HORIZONTAL);
                    UiUtils.setWidthAndHeight(gl, -1, -2);
                    UiUtils.setMargins(gl, 80, 0, 0, 0);
                    // Four columns per row: up to 4 weeks fit in 1 row, more get 2 rows; 6 weeks
                    // fill 4 and then 2.
                    gl.setRowCount(subList.size() <= 4 ? 1 : 2);
                    gl.setColumnCount(4);

                    for (String weekName : subList) {
                        CheckBox subCB = new CheckBox(context);
                        subCB.setText(weekName);
                        // Week boxes carry only the group tag, which is what later loops use to
                        // skip them or find their parent sub-type.
                        subCB.setTag(R.id.tag_group_id, item.getId());
                        gl.addView(subCB);

                        // A week starts checked if its name is among the weeks already registered
                        // for this sub-type.
                        if (startWeekMap != null) {
                            if (startWeekMap.get(item.getId()) != null) {
                                List<String> weekList = startWeekMap.get(item.getId()).stream().map(ResidenceStuTypeSubWeek::getWeekName).collect(Collectors.toList());
                                if (ValidateUtil.isListValid(weekList)) {
                                    if (weekList.contains(weekName)) {
                                        subCB.setChecked(true);
                                    }
                                }
                            }
                        }

                        subCB.setOnClickListener(view -> changeWeekStatus(subCB));
                    }
                    glSubType.addView(gl);
                }
                //全选
                cb.setOnClickListener(view -> {
                    // Checking or unchecking a sub-type gives all of its weeks the same state,
                    // then rebuilds the name list from the checked sub-type boxes in child order.
                    List<String> nameList = new ArrayList<>();
                    for (int i = 0; i < glSubType.getChildCount(); i++) {
                        View child = glSubType.getChildAt(i);
                        if (child instanceof CheckBox) {
                            CheckBox temp = (CheckBox) child;
                            //跳过周次复选框
                            Object groupId = temp.getTag(R.id.tag_group_id);
                            if (groupId != null) {
                                continue;
                            }

                            if (temp.isChecked()) {
                                nameList.add(temp.getText().toString());
                            }
                        }
                        if (child instanceof GridLayout) {
                            GridLayout temp = (GridLayout) child;
                            for (int j = 0; j < temp.getChildCount(); j++) {
                                View weekChild = temp.getChildAt(j);
                                if (weekChild instanceof CheckBox) {
                                    CheckBox weekCB = (CheckBox) weekChild;
                                    Object groupId = weekCB.getTag(R.id.tag_group_id);
                                    String fullWeek = weekCB.getText().toString();
                                    if (groupId == null) {
                                        continue;
                                    }
                                    // Only weeks whose group id equals this sub-type's tag are
                                    // changed; other groups keep their state.
                                    if (cb.getTag().equals(groupId)) {
                                        weekCB.setChecked(cb.isChecked());
                                    }
                                }
                            }
                        }
                    }
                    tvSubTypeName.setText(CommonUtils.join(",", nameList));
                });
            }
        }

        //获取当前选中的子类型周次
        private String getTypeSubWeekJson() {
            // Collects one {typeSub, weekName} entry per checked week box in all week grids and
            // serializes them with fastjson. With nothing checked the result is "[]".
            List<ResidenceStuTypeSubWeek> result = new ArrayList<>();
            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View child = glSubType.getChildAt(i);
                if (child instanceof GridLayout) {
                    GridLayout weekGL = (GridLayout) child;
                    for (int j = 0; j < weekGL.getChildCount(); j++) {
                        View weekChild = weekGL.getChildAt(j);
                        if (weekChild instanceof CheckBox) {
                            CheckBox weekCB = (CheckBox) weekChild;
                            Object selectStatus = weekCB.getTag(R.id.tag_group_id);
                            String fullWeek = weekCB.getText().toString();
                            if (selectStatus != null) {
                                if (weekCB.isChecked()) {
                                    ResidenceStuTypeSubWeek temp = new ResidenceStuTypeSubWeek();
                                    temp.setTypeSub((Integer) selectStatus);
                                    temp.setWeekName(fullWeek);
                                    result.add(temp);
                                }
                            }
                        }
                    }
                }
            }
            return JSON.toJSONString(result);
        }

        /**
         * Keeps a sub-type in step with its weeks. Checking a week checks its sub-type. Unchecking
         * a week scans the whole tree and unchecks the sub-type only when none of its weeks remain
         * checked. The name label is refreshed afterwards.
         */
        private void changeWeekStatus(CheckBox selfCB) {
            Object selectStatus = selfCB.getTag(R.id.tag_group_id);
            boolean selectWeek = selfCB.isChecked();

            if (selectWeek) {
                //选中周次时，把对应的子类型也选中
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    // Scans top-level sub-type boxes for the one whose tag matches the week's
                    // group id.
                    View child = glSubType.getChildAt(i);
                    if (child instanceof CheckBox) {
                        CheckBox item = (CheckBox) child;
                        Object id = item.getTag();
                        if (selectStatus != id) {
                            continue;
                        }
                        if (!item.isChecked() && id.equals(selectStatus)) {
                            item.setChecked(true);
                        }
                    }
                }
            } else {
                //需要检查对应的子类型下的所有周是否均未选中，如果都未选中，那应该把子类型也设置为未选中
                CheckBox subTypeCB = null;
                // Stays true unless some week in the same group is still checked.
                boolean needCancelSubType = true;
                for (int i = 0; i < glSubType.getChildCount(); i++) {
                    View child = glSubType.getChildAt(i);
                    if (child instanceof CheckBox) {
                        CheckBox changeCB = (CheckBox) child;
                        Object tempSelfTag = changeCB.getTag();
                        // After the matching sub-type box is found, later sub-type boxes are
                        // skipped, but week grids keep being scanned.
                        if (subTypeCB != null) {
                            continue;
                        }
                        if (tempSelfTag != null && tempSelfTag.equals(selectStatus)) {
                            subTypeCB = changeCB;
                        }
                    }
                    if (child instanceof GridLayout) {
                        GridLayout temp = (GridLayout) child;
                        for (int j = 0; j < temp.getChildCount(); j++) {
                            View weekChild = temp.getChildAt(j);
                            if (weekChild instanceof CheckBox) {
                                CheckBox weekCB = (CheckBox) weekChild;
                                Object groupId = weekCB.getTag(R.id.tag_group_id);
                                // Every week box has the group tag, so only weeks of the clicked
                                // week's group are counted.
                                if (groupId.equals(selectStatus)) {
                                    if (weekCB.isChecked()) {
                                        needCancelSubType = false;
                                    }
                                }
                            }
                        }
                    }
                }
                if (subTypeCB != null) {
                    // Unchecking the last checked week of group 5 leaves needCancelSubType true,
                    // so sub-type 5 is unchecked. If another week in group 5 is still checked, the
                    // sub-type is set checked.
                    subTypeCB.setChecked(!needCancelSubType);
                }
            }
            changeSubNames();
        }

        /**
         * Only top-level sub-type boxes (no group tag) count. Their checked names are joined with
         * commas into the label that submit sends.
         */
        private void changeSubNames() {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < glSubType.getChildCount(); i++) {
                View child = glSubType.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox item = (CheckBox) child;
                    Object tag = item.getTag(R.id.tag_group_id);
                    if (tag == null && item.isChecked()) {
                        names.add(item.getText().toString());
                    }
                }
            }
            tvSubTypeName.setText(CommonUtils.join(",", names));
        }
    }

    //重置密码
    public class updatePassword extends BottomPopupView {
        /**
         * The tag, not the text, is sent as type; onCreate sets it to 1 for "学生".
         */
        private TextView tvType;//类型 1学生 2家长
        private EditText etPassword;
        private EditText etPassword2;
        private Switch swSendMsg;
        private Integer id;

        public updatePassword(Integer id) {
            super(context);
            this.id = id;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_update_password;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvType = findViewById(R.id.tv_type);
            tvType.setText("学生");
            tvType.setTag(1);
            tvType.setOnClickListener(view -> selectType(tvType));

            etPassword = findViewById(R.id.et_new_password);
            etPassword2 = findViewById(R.id.et_new_password2);
            swSendMsg = findViewById(R.id.sw_send_msg);

            findViewById(R.id.btn_submit).setOnClickListener(view -> CheckAndSubmit());
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> updatePassword.this.dismiss());
        }

        //选择类型
        public void selectType(TextView tv) {
            String[] arr = {"学生", "家长"};
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, position, true, (idx, item) -> {
                tv.setText(item);
                // Selector index 0 ("学生") maps to 1 and index 1 ("家长") to 2.
                tv.setTag(idx == 0 ? 1 : 2);
            });
        }

        /**
         * Checks in order: first password present, at least 6 characters, second present, both
         * equal. The first failure shows a message and stops, so "abc12" fails on length before
         * the second field is looked at.
         */
        private void CheckAndSubmit() {
            String password1 = etPassword.getText().toString();
            if (!ValidateUtil.isStringValid(password1)) {
                UiUtils.showInfo(context, "请输入新密码");
                return;
            }
            if (password1.length() < 6) {
                UiUtils.showInfo(context, "新密码长度不能小于6位，请重新输入");
                return;
            }
            String password2 = etPassword2.getText().toString();
            if (!ValidateUtil.isStringValid(password2)) {
                UiUtils.showInfo(context, "请再次输入新密码");
                return;
            }

            if (!password1.equals(password2)) {
                UiUtils.showInfo(context, "新密码与确认的新密码不一致，请重新输入");
                return;
            }

            // The parameters are captured before the confirm dialog, so the values sent are those
            // present when submit was tapped.
            JSONObject map = new JSONObject();
            map.put("id", id);
            map.put("type", tvType.getTag());
            map.put("newPassword", etPassword.getText().toString());
            map.put("sendMsg", swSendMsg.isChecked());
            // The cast requires the host context to be a FragmentActivity, because the dialog
            // needs its support FragmentManager.
            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示"
                    , "确定修改密码？", "确定", view -> {
                        NetUtils.request(context, "/classManage/resetPwd", map, response -> {
                            UiUtils.showInfo(context, "操作成功");
                            // The popup closes only after the server reports success, so on
                            // failure the entered passwords stay in place.
                            updatePassword.this.dismiss();
                        });
                    });
        }
    }
}
