/*
 * Shows a class group's homework for a chosen day, week or month and lets teachers create, edit
 * and delete it through a bottom popup. The fragment reads the group id from its
 * GroupContentActivityNew host, loads the list on every resume and reloads it when the calendar,
 * week button or month picker changes the date range. EditHomeworkPopup stores several of its
 * views in the fragment's own fields (snpl, llAttachment, scrollView, tvAnswerTemplate), because
 * photo-picker, file and template results come back through the fragment's onActivityResult and
 * nine-photo callbacks. On submit the popup first uploads any files chosen on the device, then
 * saves or updates the homework and refreshes the list.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.homework.HomeworkDetailActivity;
import com.zd.www.edu_app.activity.homework.HomeworkTemplateSettingActivity;
import com.zd.www.edu_app.activity.online_test.PaperCorrectStuListActivity;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FileWithType;
import com.zd.www.edu_app.bean.GroupHomeworkListResult;
import com.zd.www.edu_app.bean.Homework;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOnlineTestPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班群作业一级页面
 */

@SuppressWarnings("ConstantConditions")
public class GroupHomeworkFragment extends BaseFragment implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    private GroupsHomeworkListAdapter adapter;
    /**
     * Date sent as the list's date parameter: yyyy-MM-dd text from the calendar or today, or
     * whatever text the month picker returns when dateType is 2.
     */
    private String date;
    /**
     * Tells the server how to read date: 1 for a single day (calendar, today, yesterday), 2 for
     * the month picked in selectMonth, 3 for the current week.
     */
    private int dateType = 1;
    private Miui9Calendar calendarView;
    private TextView tvDate, tvMonth;
    /**
     * Set in initData from the login type, where type 3 counts as a teacher. It decides which
     * parts of each row are shown and where a tapped online-test homework opens.
     */
    private boolean isTeacher;
    private String groupId;
    private Button btnAdd;
    /**
     * Same list object last passed to adapter.setNewData, so click positions index straight into
     * it; null until the first list response arrives.
     */
    private List<Homework> listHomework;
    /**
     * Photo grid of the open edit popup, assigned in the popup's onCreate. The nine-photo
     * callbacks below and request code 100 in onActivityResult use it, so they work only after a
     * popup has been created.
     */
    private BGASortableNinePhotoLayout snpl;
    /**
     * Paths of the attachments shown in the popup. It is cleared when a popup is created and kept
     * in step with the rows in llAttachment by the add and remove handlers.
     */
    private List<String> listAttachment = new ArrayList<>();
    private LinearLayout llAttachment;
    private ScrollView scrollView;
    /**
     * Courses this teacher can assign homework to in the group, filled by getTeacherCourse. The
     * popup defaults to the first entry, and selectCourse maps a picked position back to an id.
     */
    private List<BaseStruct> listCourse;
    /**
     * Its tag holds the answer template as JSON text; an empty tag means no template yet, and the
     * submit check for type 2 reads this tag.
     */
    private TextView tvAnswerTemplate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_homework, container, false);
        // The host must be GroupContentActivityNew, or the cast throws ClassCastException;
        // requireNonNull throws if the fragment is not attached.
        groupId = ((GroupContentActivityNew) Objects.requireNonNull(getActivity())).groupId;
        date = TimeUtil.getCurrentTime("yyyy-MM-dd");
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the course list and homework list are fetched again
        // each time the fragment comes back to the foreground, for example after a detail screen
        // closes.
        initData();
    }

    private void initView(View view) {
        btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        initCalendarView(view);
        initRecyclerView(view);
    }

    private void initCalendarView(View view) {
        view.findViewById(R.id.tv_yesterday).setOnClickListener(this);
        view.findViewById(R.id.tv_today).setOnClickListener(this);
        view.findViewById(R.id.tv_current_week).setOnClickListener(this);
        tvDate = view.findViewById(R.id.tv_date);
        tvMonth = view.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvDate.setText(date);
        tvMonth.setText(String.format("%s月", TimeUtil.getCurrentTime("MM")));
        calendarView = view.findViewById(R.id.miui9_calendar);
        // SINGLE_UNSELECTED mode lets paging the calendar report a null date; the listener below
        // reloads only when a date is actually selected.
        calendarView.setSelectedMode(SelectedModel.SINGLE_UNSELECTED);
        calendarView.setCalendarState(CalendarState.WEEK);
        calendarView.setInitializeDate(date);
        calendarView.setOnCalendarChangedListener((baseCalendar, year1, month, localDate) -> {
            // The month label follows every calendar change. A reload happens only with a selected
            // date, and that also forces day mode (dateType 1).
            tvMonth.setText(String.format("%d月", month));
            if (localDate != null) {
                dateType = 1;
                date = localDate.toString();
                tvDate.setText(date);
                getList(false);
            }
        });
        // Posted, so the jump to today runs after the current setup has finished; the change
        // listener then handles the selected date.
        calendarView.post(calendarView::toToday);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // listHomework is still null here; getList later supplies rows through setNewData.
        adapter = new GroupsHomeworkListAdapter(getActivity(), R.layout.item_group_homework, listHomework);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            Homework data = listHomework.get(position);
            // Online-test homework (type 3) tapped by a teacher opens the paper-correction student
            // list. Every other tap, including a student's tap on type 3, opens the homework
            // detail screen.
            if (data.getHomework_type() == 3 && isTeacher) {
                Intent intent = new Intent(context, PaperCorrectStuListActivity.class);
                intent.putExtra("testId", data.getQuestion_test_id());
                intent.putExtra("homeworkId", data.getId());
                intent.putExtra("title", data.getQuestion_test_name());
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(context, HomeworkDetailActivity.class);
                intent.putExtra("homeworkId", data.getId());
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });
        // Receives only the child ids registered with addOnClickListener in convert, tv_update and
        // tv_delete.
        adapter.setOnItemChildClickListener((adapter12, view12, position) -> {
            Homework data = listHomework.get(position);
            switch (view12.getId()) {
                case R.id.tv_update:
                    // Passing the row's Homework puts the popup in edit mode, where it loads the
                    // full homework from the server.
                    new XPopup.Builder(context).asCustom(new EditHomeworkPopup(context, data)).show();
                    break;
                case R.id.tv_delete:
                    // The delete is sent only after the user confirms; the dialog warns that
                    // students' submitted answers are removed with it.
                    UiUtils.showConfirmDialog(context,
                            ((FragmentActivity) context).getSupportFragmentManager(),
                            "确定删除作业？",
                            "注意：删除作业会同时将学生已提交的作答也删除。",
                            "确定",
                            v -> deleteHomework(data.getId()));
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Follows the request pattern used throughout: set Req's data, the observable and the success
     * callback cb, then call startRequest. These inherited fields are shared by every request in
     * this class, so each request sets all three right before starting.
     */
    private void deleteHomework(int homeworkId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("homeworkId", homeworkId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().delHomeworkNew(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // After a delete the list reloads with the current date and dateType.
            getList(false);
        };
        startRequest(true);
    }

    private void initData() {
        isTeacher = ConstantsData.loginData.getType() == 3;
        if (isTeacher) {
            // Only teachers fetch their courses, since the add button and the popup's course
            // picker depend on them.
            getTeacherCourse();
        }
        getList(false);
    }

    private void getTeacherCourse() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        Req.setData(jsonObject);
        // Subscribes directly instead of through cb and startRequest, so it does not replace the
        // observable and cb that getList sets right after it. The call runs on a new thread and
        // onNext is handled on the main thread.
        RetrofitManager.builder().getService().findTeacherCourse(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        Object data = dcRsp.getData();
                        String jsonString = JSON.toJSONString(data);
                        listCourse = JSON.parseArray(jsonString, BaseStruct.class);
                        // The add button is made visible only here, and only when the parsed
                        // course list passes ValidateUtil.isListValid.
                        if (ValidateUtil.isListValid(listCourse)) {
                            btnAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Sends date, dateType and the group id; isLoading goes straight to startRequest.
     */
    protected void getList(boolean isLoading) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("date", date);
        jsonObject.put("dateType", dateType);
        jsonObject.put("groupsId", groupId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().homeworkListNew(Req);
        cb = dcRsp -> {
            String jsonString = JSON.toJSONString(dcRsp.getData());
            GroupHomeworkListResult result = JSON.parseObject(jsonString, GroupHomeworkListResult.class);
            Integer unCommitNum = result.getUnCommitNum();
            ((GroupContentActivityNew) Objects.requireNonNull(getActivity())).setHomeworkDotNum(unCommitNum != null && unCommitNum != 0, unCommitNum);
            // The field is replaced with the same list given to setNewData, so the click handlers,
            // which read listHomework by position, match the rows on screen.
            listHomework = result.getHomeworkList();
            if (ValidateUtil.isListValid(listHomework)) {
                adapter.setNewData(listHomework);
            } else {
                // An empty or null result still goes through setNewData to clear old rows, then
                // the empty view shows the no-homework text.
                adapter.setNewData(listHomework);
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无作业"));
            }
        };
        startRequest(isLoading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add: {
                // Null data opens the popup in create mode.
                new XPopup.Builder(context).asCustom(new EditHomeworkPopup(context, null)).show();
                break;
            }
            case R.id.tv_current_week:
                // Current week: date resets to today and dateType becomes 3; tvDate and the
                // calendar selection are left unchanged.
                date = TimeUtil.getCurrentTime("yyyy-MM-dd");
                dateType = 3;
                getList(true);
                break;
            case R.id.tv_month:
                selectMonth();
                break;
            case R.id.tv_today:
                // No getList here: the reload comes from the calendar's change listener once
                // toToday or jumpDate selects the date.
                dateType = 1;
                calendarView.toToday();
                break;
            case R.id.tv_yesterday:
                dateType = 1;
                calendarView.jumpDate(TimeUtil.getYesterdayText());
                break;
            default:
                break;
        }
    }

    private void selectMonth() {
        // The lambda's date parameter shadows the field, hence this.date. The picked text also
        // becomes the month label, and dateType 2 asks for the whole month.
        TimeUtil.selectMonth(getActivity(), "请选择要查看的年月", date -> {
            tvMonth.setText(date);
            this.date = date;
            dateType = 2;
            getList(false);
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Storage access is needed to pick photos and camera access to take one; the picker starts
        // only from the permission callback.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, () -> {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            // The picker may return only as many photos as the grid has free slots, e.g. a grid
            // holding 3 with a maximum of 9 allows 6 more. Results come back under request code
            // 100.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build(), 100);
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing by position updates the grid, which handleFiles later reads as the photo list.
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the tapped photo within the grid's full list.
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 100 adds picked photos to the popup's grid, 666 adds a
        // chosen file as an attachment row, and 233 stores the template returned by
        // HomeworkTemplateSettingActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    }
                    break;
                case 666:
                    String filePath = data.getStringExtra("result_file_path");
                    if (ValidateUtil.isStringValid(filePath)) {
                        addAttachmentForAdd(filePath);
                    }
                    break;
                case 233:
                    // The template JSON goes into the tag, which submit sends as answer_template;
                    // the text only shows that a template is set.
                    tvAnswerTemplate.setTag(data.getStringExtra("data"));
                    tvAnswerTemplate.setText("已设置");
                    break;
                default:
                    break;
            }
        }
    }

    private void addAttachmentForAdd(String filePath) {
        // The name is the text after the last slash, e.g. /storage/emulated/0/doc/a.pdf gives
        // a.pdf; a path with no slash is used whole because lastIndexOf returns -1.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        View view = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        TextView tvAttName = view.findViewById(R.id.tv_att_name);
        tvAttName.setText(fileName);
        // handleFiles reads the full path from this tag; a leading slash marks it as a local file
        // to upload.
        tvAttName.setTag(filePath);
        View ivAttRemove = view.findViewById(R.id.iv_att_remove);
        ivAttRemove.setVisibility(View.VISIBLE);
        // Removing a row drops both the view and its path from listAttachment, keeping the two in
        // step.
        ivAttRemove.setOnClickListener(v -> {
            llAttachment.removeView(view);
            listAttachment.remove(filePath);
        });
        llAttachment.addView(view);
        listAttachment.add(filePath);
        // Posted, so the scroll runs after the new row is laid out and brings it into view at the
        // bottom.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Binds one homework row; which parts show depends on the enclosing fragment's isTeacher.
     */
    public class GroupsHomeworkListAdapter extends BaseQuickAdapter<Homework, BaseViewHolder> {
        Context context;
        BaseViewHolder viewHolder;

        GroupsHomeworkListAdapter(Context context, int layoutResId, List<Homework> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Homework item) {
            viewHolder = helper;
            // Teachers see the checked, committed and uncommitted counts (ll_count), students
            // their own status (ll_status). The message line is picked by priority: commit status
            // 3 gives the red sent-back message, else a recommended item the orange one, else
            // empty grey text. Its visibility is read from the text just set, so setVisible for
            // tv_msg must stay after setText in this chain.
            helper.setText(R.id.tv_course, item.getClass_name() + "：" + item.getCourse_name())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_correct, item.getCheckedCount() + "")
                    .setText(R.id.tv_finished, item.getCommitCount() + "")
                    .setText(R.id.tv_not_finished, item.getUnCommitCount() + "")
                    .setVisible(R.id.ll_edit, item.isCanDel())
                    .setVisible(R.id.ll_count, isTeacher)
                    .setVisible(R.id.ll_status, !isTeacher)
                    .setText(R.id.tv_create_date, "发布于：" + item.getCreated_date())
                    .setVisible(R.id.tv_has_corrected, item.isChecked())
                    .setVisible(R.id.tv_has_committed, item.isAnswered())
                    .setVisible(R.id.tv_not_committed, !item.isAnswered())
                    .setText(R.id.tv_msg,
                            item.getCommitStatus() == 3 ? "你的作业被教师退回，请重新作答" :
                                    item.isRecommend() ? "你的作业已被教师推荐" : "")
                    .setTextColor(R.id.tv_msg,
                            item.getCommitStatus() == 3 ? 0xFFE57373 :
                                    item.isRecommend() ? 0xFFF39C12 : 0xFF666666)
                    .setVisible(R.id.tv_msg, ValidateUtil.isStringValid(((TextView) helper.getView(R.id.tv_msg)).getText().toString()))
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.tv_update);
        }
    }

    /**
     * Bottom popup that creates a homework when data is null and edits it when data is set.
     * Course, type, template and test choices are kept as visible text plus a tag holding the id
     * or value sent to the server.
     */
    public class EditHomeworkPopup extends BottomPopupView {
        private Context context;
        private Homework data;
        private TextView tvCourse, tvStartDate, tvExpireDate, tvHomeworkType, tvContinuousNumber, tvOnlineTest;
        private EditText etContent;
        private Switch swAllowReply;
        private Switch swReplenish;
        private LinearLayout llTemplate, llContinuousNumber, llOnlineTest;
        /**
         * Uploads still outstanding in uploadFiles; the homework is submitted when it drops to 0.
         */
        private int uploadCount;
        /**
         * Device files (paths beginning with a slash) that must be uploaded before submit; rebuilt
         * by handleFiles.
         */
        private List<FileWithType> listFiles2Upload = new ArrayList<>();
        /**
         * Files already on the server that stay attached; their names and paths are sent back as
         * they are.
         */
        private List<FileWithType> listFilesInServer = new ArrayList<>();

        public EditHomeworkPopup(@NonNull Context context, Homework data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height, e.g. 2000 px gives 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_homework;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Both lists are reset so a new popup does not carry files over from an earlier one.
            listAttachment.clear();
            listFilesInServer.clear();
            // These fragment fields now point at this popup's views, so the fragment's callbacks
            // reach the popup that is open.
            scrollView = findViewById(R.id.scrollView);
            tvCourse = findViewById(R.id.tv_course);
            tvCourse.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listCourse)) {
                    selectCourse();
                } else {
                    UiUtils.showInfo(context, "查无课程");
                }
            });
            // Defaults the course to the first entry, with its id as text in the tag that submit
            // sends as course_id.
            if (ValidateUtil.isListValid(listCourse)) {
                BaseStruct baseStruct = listCourse.get(0);
                tvCourse.setText(baseStruct.getName());
                tvCourse.setTag(baseStruct.getId() + "");
            }
            tvStartDate = findViewById(R.id.tv_start_date);
            String currentTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            tvStartDate.setText(currentTime);
            tvStartDate.setOnClickListener(v -> selectDateTime("请选择作业开始时间", tvStartDate));
            tvExpireDate = findViewById(R.id.tv_expire_date);
            tvExpireDate.setText(TimeUtil.getPreOrNextDateTime("yyyy-MM-dd HH:mm:ss", 1));
            tvExpireDate.setOnClickListener(v -> selectDateTime("请选择作业到期时间", tvExpireDate));
            tvHomeworkType = findViewById(R.id.tv_homework_type);
            tvHomeworkType.setOnClickListener(v -> selectHomeworkType());
            llOnlineTest = findViewById(R.id.ll_online_test);
            tvOnlineTest = findViewById(R.id.tv_online_test);
            tvOnlineTest.setOnClickListener(v -> {
                // The current test id tag is handed to the picker; its callback stores the chosen
                // test name as text and the id as tag.
                UiUtils.showCustomPopup(context, new SelectOnlineTestPopup(context, tvOnlineTest.getTag().toString(), (testId, testName) -> {
                    tvOnlineTest.setText(testName);
                    tvOnlineTest.setTag(testId);
                }));
            });
            llTemplate = findViewById(R.id.ll_template);
            tvAnswerTemplate = findViewById(R.id.tv_answer_template);
            tvAnswerTemplate.setOnClickListener(v -> {
                Intent intent = new Intent(context, HomeworkTemplateSettingActivity.class);
                intent.putExtra("data", tvAnswerTemplate.getTag() != null ? tvAnswerTemplate.getTag().toString() : "");
                // Started through the fragment rather than the popup's context, so the result
                // returns to the fragment's onActivityResult under request code 233.
                GroupHomeworkFragment.this.startActivityForResult(intent, 233);
            });
            llContinuousNumber = findViewById(R.id.ll_continuous_number);
            tvContinuousNumber = findViewById(R.id.tv_continuous_number);
            tvContinuousNumber.setOnClickListener(v -> selectContinuousNumber());
            swAllowReply = findViewById(R.id.sw_reply);
            swReplenish = findViewById(R.id.sw_replenish);
            etContent = findViewById(R.id.et);
            llAttachment = findViewById(R.id.ll_attachment);
            findViewById(R.id.btn_add_attachment).setOnClickListener(v -> {
                FileUtils.selectFile(context, "fileExplorer");
            });
            snpl = findViewById(R.id.snpl);
            // Photo add, delete, preview and reorder events go to the fragment's Delegate methods.
            snpl.setDelegate(GroupHomeworkFragment.this);
            View tvSubmit = findViewById(R.id.btn_submit);
            tvSubmit.setOnClickListener(v -> {
                // Checks run in order: course, start time, type, the type's own requirement,
                // expiry, content. The first failure shows a message and stops the submit.
                if (TextUtils.isEmpty(tvCourse.getText())) {
                    UiUtils.showInfo(context, "所属课程不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvStartDate.getText())) {
                    UiUtils.showInfo(context, "作业开始时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvHomeworkType.getText())) {
                    UiUtils.showInfo(context, "作业类型不能为空");
                    return;
                }
                // The type tag is "1", "2" or "3" from selectHomeworkType, or an Integer set in
                // getHomeworkDetail; toString gives the same text either way, so the string cases
                // match both.
                String type = tvHomeworkType.getTag().toString();
                switch (type) {
                    case "2":
                        // Type 2 needs a template and type 3 a test; type 1 has no extra
                        // requirement.
                        if (!ValidateUtil.isStringValid(tvAnswerTemplate.getTag().toString())) {
                            UiUtils.showInfo(context, "答题模板不能为空");
                            return;
                        }
                        break;
                    case "3":
                        if (!ValidateUtil.isStringValid(tvOnlineTest.getTag().toString())) {
                            UiUtils.showInfo(context, "试卷库不能为空");
                            return;
                        }
                        break;
                }
                if (TextUtils.isEmpty(tvExpireDate.getText())) {
                    UiUtils.showInfo(context, "作业到期时间不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showInfo(context, "作业说明不能为空");
                    return;
                }
                UiUtils.showConfirmDialog(context,
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        "提示", "确定" + (data == null ? "新建" : "修改") + "该作业？", "确定", v1 -> {
                            // Builds the request body; id is added only when editing.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("groups_id", groupId);
                            if (data != null) {
                                jsonObject.put("id", data.getId());
                            }
                            jsonObject.put("course_id", tvCourse.getTag().toString());
                            jsonObject.put("course_name", tvCourse.getText().toString());
                            jsonObject.put("begin_date", tvStartDate.getText().toString());
                            jsonObject.put("expire_date", tvExpireDate.getText().toString());
                            jsonObject.put("content", etContent.getText().toString());
                            jsonObject.put("allow_reply", swAllowReply.isChecked());
                            jsonObject.put("replenish", swReplenish.isChecked());
                            String homeworkType = tvHomeworkType.getTag().toString();
                            jsonObject.put("homework_type", homeworkType);
                            switch (homeworkType) {
                                case "2":
                                    jsonObject.put("answer_template", tvAnswerTemplate.getTag().toString());
                                    // continuous_number is true only when the picker shows 是.
                                    jsonObject.put("continuous_number", tvContinuousNumber.getText().toString().equals("是"));
                                    break;
                                case "3":
                                    jsonObject.put("question_test_id", tvOnlineTest.getTag().toString());
                                    jsonObject.put("question_test_name", tvOnlineTest.getText().toString());
                                    break;
                            }
                            // handleFiles must run before either branch: it sorts the current
                            // photos and attachment rows into listFiles2Upload and
                            // listFilesInServer.
                            handleFiles();
                            if (ValidateUtil.isListValid(listFiles2Upload)) {
                                // With local files, uploadFiles fills the four file fields itself
                                // once every upload has reported back, then submits.
                                uploadFiles(jsonObject);
                            } else {
                                // With nothing to upload, the file fields are just the kept server
                                // files joined by commas.
                                jsonObject.put("image_name", getImageOrAttachmentNameOrUrl(true, true));
                                jsonObject.put("image_url", getImageOrAttachmentNameOrUrl(true, false));
                                jsonObject.put("attachment_name", getImageOrAttachmentNameOrUrl(false, true));
                                jsonObject.put("attachment_url", getImageOrAttachmentNameOrUrl(false, false));
                                submitHomework(jsonObject);
                            }
                        });
            });
            if (data != null) {
                ((TextView) findViewById(R.id.tv_title)).setText("修改作业");
                getHomeworkDetail();
            }
        }

        private void selectContinuousNumber() {
            String[] listData = {"是", "否"};
            // Preselects the current answer in the picker.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvContinuousNumber.getText().toString(), listData);
            SelectorUtil.showSingleSelector(context,
                    "请选择",
                    listData,
                    null,
                    checkedPosition,
                    true,
                    (position, itemText) -> {
                        tvContinuousNumber.setText(itemText);
                    });
        }

        private void selectHomeworkType() {
            String[] listData = {"普通作业", "带答题模板的作业", "引用网上试卷"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvHomeworkType.getText().toString(), listData);
            SelectorUtil.showSingleSelector(context,
                    "请选择作业类型",
                    listData,
                    null,
                    checkedPosition,
                    true,
                    (position, itemText) -> {
                        tvHomeworkType.setText(itemText);
                        // The tag is the type number as text: positions 0, 1, 2 give "1", "2",
                        // "3".
                        tvHomeworkType.setTag(position + 1 + "");
                        // A new type shows only that type's extra rows and clears the template and
                        // test choices, so a value picked under another type is not sent.
                        llTemplate.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        tvAnswerTemplate.setText("");
                        tvAnswerTemplate.setTag("");
                        llContinuousNumber.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        tvContinuousNumber.setText("是");
                        llOnlineTest.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                        tvOnlineTest.setText("");
                        tvOnlineTest.setTag("");
                    });
        }

        /**
         * @param isImageOrAttachment true 为图片，false为附件
         * @param isName              true 为名，false为url
         * @return 拼接的名或url
         */
        private String getImageOrAttachmentNameOrUrl(boolean isImageOrAttachment, boolean isName) {
            // Joins the listFilesInServer entries of the wanted kind, names or paths, with commas
            // and drops the trailing comma; two kept images a.jpg and b.jpg give "a.jpg,b.jpg" for
            // names, and no match gives an empty string. It reads the list as handleFiles last
            // left it.
            StringBuilder nameOrUrl = new StringBuilder();
            if (ValidateUtil.isListValid(listFilesInServer)) {
                for (int i = 0; i < listFilesInServer.size(); i++) {
                    FileWithType fileWithType = listFilesInServer.get(i);
                    String fileType = fileWithType.getFileType();
                    if (isImageOrAttachment && fileType.equals("image")) {
                        nameOrUrl.append(isName ? fileWithType.getFileName() : fileWithType.getFilePath()).append(",");
                    }
                    if (!isImageOrAttachment && fileType.equals("attachment")) {
                        nameOrUrl.append(isName ? fileWithType.getFileName() : fileWithType.getFilePath()).append(",");
                    }
                }
            }
            String s = nameOrUrl.toString();
            if (ValidateUtil.isStringValid(s)) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }

        /**
         * Loads the full homework for editing and fills the form, using the fragment's shared
         * request fields like the other requests.
         */
        private void getHomeworkDetail() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("homeworkId", data.getId());
            jsonObject.put("groupsId", groupId);
            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().viewHomeworkNew(Req);
            cb = dcRsp -> {
                String jsonString = JSON.toJSONString(dcRsp.getData());
                HomeworkOrTestContent content = JSON.parseObject(jsonString, HomeworkOrTestContent.class);
                etContent.setText(content.getContent());
                tvStartDate.setText(content.getBegin_date());
                tvExpireDate.setText(content.getExpire_date());
                tvCourse.setText(content.getCourse_name());
                tvCourse.setTag(content.getCourse_id() + "");
                swAllowReply.setChecked(content.isAllow_reply());
                swReplenish.setChecked(content.isReplenish());
                List<HomeworkOrTestContent.ImageListBean> imageListBeans = content.getImageList();
                if (ValidateUtil.isListValid(imageListBeans)) {
                    ArrayList<String> res = new ArrayList<>();
                    for (int i = 0; i < imageListBeans.size(); i++) {
                        HomeworkOrTestContent.ImageListBean imageListBean = imageListBeans.get(i);
                        // Images are shown by full download URL; handleFiles strips the
                        // DOWNLOAD_URL prefix to get the server path back.
                        res.add(ConstantsData.DOWNLOAD_URL + imageListBean.getFilePath());
                    }
                    snpl.setData(res);
                }
                List<HomeworkOrTestContent.AttachmentListBean> attachmentListBeans = content.getAttachmentList();
                if (ValidateUtil.isListValid(attachmentListBeans)) {
                    for (int i = 0; i < attachmentListBeans.size(); i++) {
                        HomeworkOrTestContent.AttachmentListBean attachmentListBean = attachmentListBeans.get(i);
                        addAttachmentForDetail(attachmentListBean);
                        // Each attachment gets a row and its path in listAttachment, as with files
                        // added by the user.
                        listAttachment.add(attachmentListBean.getFilePath());
                    }
                }
                Integer homeworkType = content.getHomework_type();
                // The server's type number goes into the tag as an Integer, and the type picker is
                // replaced by a notice that the type cannot be changed.
                tvHomeworkType.setTag(homeworkType);
                tvHomeworkType.setText(getHomeworkTypeText(homeworkType));
                tvHomeworkType.setOnClickListener(v -> {
                    UiUtils.showKnowPopup(context, "作业类型不允许修改");
                });
                switch (homeworkType) {
                    case 2:
                        llTemplate.setVisibility(View.VISIBLE);
                        List<AnswerTemplate> answerTemplateVoList = content.getAnswerTemplateVoList();
                        if (ValidateUtil.isListValid(answerTemplateVoList)) {
                            tvAnswerTemplate.setText("已设置");
                            // The template list is stored in the tag as JSON text, which submit
                            // sends as answer_template.
                            tvAnswerTemplate.setTag(JSON.toJSONString(answerTemplateVoList));
                        }
                        llContinuousNumber.setVisibility(View.VISIBLE);
                        tvContinuousNumber.setText(content.isContinuous_number() ? "是" : "否");
                        break;
                    case 3:
                        llOnlineTest.setVisibility(View.VISIBLE);
                        tvOnlineTest.setText(content.getQuestion_test_name());
                        // The test id is stored as text so submit can send it as question_test_id.
                        tvOnlineTest.setTag(content.getQuestion_test_id() + "");
                        break;
                    default:
                        break;
                }
            };
            startRequest(true);
        }

        private String getHomeworkTypeText(Integer homeworkType) {
            // Types 1 to 3 map to their labels; any other value gives empty text, which the submit
            // check rejects as a missing type.
            switch (homeworkType) {
                case 1:
                    return "普通作业";
                case 2:
                    return "带答题模板的作业";
                case 3:
                    return "引用网上试卷";
                default:
                    return "";
            }
        }

        /**
         * Adds a row for an attachment already on the server; the tag holds the path as returned,
         * and handleFiles keeps it as a server file unless that path begins with a slash. The row
         * also offers preview and download.
         */
        private void addAttachmentForDetail(HomeworkOrTestContent.AttachmentListBean detail) {
            String filePath = detail.getFilePath();
            String fileName = detail.getFileName();
            View view = GroupHomeworkFragment.this.getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
            TextView tvAttName = view.findViewById(R.id.tv_att_name);
            tvAttName.setText(fileName);
            tvAttName.setTag(filePath);
            View ivAttRemove = view.findViewById(R.id.iv_att_remove);
            ivAttRemove.setVisibility(View.VISIBLE);
            ivAttRemove.setOnClickListener(v -> {
                llAttachment.removeView(view);
                listAttachment.remove(filePath);
            });
            view.findViewById(R.id.iv_att_preview).setOnClickListener(v -> {
                FileUtils.previewFile(context, filePath, null);
            });
            view.findViewById(R.id.iv_att_download).setOnClickListener(v -> {
                UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath);
            });
            llAttachment.addView(view);
        }

        /**
         * 处理要上传的文件
         */
        private void handleFiles() {
            // Both lists are cleared and then rebuilt here on every submit. Files are read from the
            // photo layout and from the attachment rows themselves, not from listAttachment.
            listFiles2Upload.clear();
            listFilesInServer.clear();
            // Photos come from the grid itself, so removals and additions made in the popup are
            // included.
            ArrayList<String> listImages = snpl.getData();
            if (ValidateUtil.isListValid(listImages)) {
                for (int i = 0; i < listImages.size(); i++) {
                    String filePath = listImages.get(i);
                    // Stripping DOWNLOAD_URL turns a displayed server image back into its stored
                    // path, e.g. DOWNLOAD_URL + files/x.jpg becomes files/x.jpg and is kept. A
                    // local path such as /storage/emulated/0/zd/p.jpg is unchanged, and its
                    // leading slash puts it in listFiles2Upload.
                    filePath = filePath.replace(ConstantsData.DOWNLOAD_URL, "");
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    FileWithType fileWithType = new FileWithType();
                    fileWithType.setFilePath(filePath);
                    fileWithType.setFileName(fileName);
                    fileWithType.setFileType("image");
                    if (filePath.startsWith("/")) {
                        listFiles2Upload.add(fileWithType);
                    } else {
                        listFilesInServer.add(fileWithType);
                    }
                }
            }
            if (llAttachment.getChildCount() > 0) {
                for (int i = 0; i < llAttachment.getChildCount(); i++) {
                    // Each attachment row gives its name from the TextView text and its path from
                    // the tag set when the row was added.
                    TextView tvAttName = llAttachment.getChildAt(i).findViewById(R.id.tv_att_name);
                    String fileName = tvAttName.getText().toString();
                    String filePath = tvAttName.getTag().toString();
                    FileWithType fileWithType = new FileWithType();
                    fileWithType.setFilePath(filePath);
                    fileWithType.setFileName(fileName);
                    fileWithType.setFileType("attachment");
                    if (filePath.startsWith("/")) {
                        listFiles2Upload.add(fileWithType);
                    } else {
                        listFilesInServer.add(fileWithType);
                    }
                }
            }
        }

        /**
         * 选择日期和时间
         */
        private void selectDateTime(String title, TextView output) {
            // The chosen date and time are written back as yyyy-MM-dd HH:mm:ss, the format sent as
            // begin_date and expire_date.
            TimeUtil.selectDateTime(GroupHomeworkFragment.this.getActivity(), title, false, true, true,
                    (date, time) -> output.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
        }

        private void selectCourse() {
            // The local array shadows the field, so the field is reached through
            // GroupHomeworkFragment.this; picker positions index the same list for the id.
            String[] listCourse = DataHandleUtil.list2StringArray(GroupHomeworkFragment.this.listCourse);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvCourse.getText().toString(), listCourse);
            SelectorUtil.showSingleSelector(context,
                    "请选择所属课程",
                    listCourse,
                    null,
                    checkedPosition,
                    true,
                    (position, itemText) -> {
                        tvCourse.setText(itemText);
                        tvCourse.setTag(GroupHomeworkFragment.this.listCourse.get(position).getId() + "");
                    });
        }

        /**
         * 上传文件
         */
        private void uploadFiles(JSONObject jsonObject) {
            // One upload per file. Each success callback appends that file's name and returned URL
            // together, so names and URLs stay paired whatever order the uploads finish in.
            UiUtils.startLoading(context, "正在上传文件...");
            StringBuilder imageNames = new StringBuilder();
            StringBuilder imageUrls = new StringBuilder();
            StringBuilder attachmentNames = new StringBuilder();
            StringBuilder attachmentUrls = new StringBuilder();
            // Set to the number of files before any callback can run, so the count reaches 0 only
            // after the last upload reports.
            uploadCount = listFiles2Upload.size();
            for (int i = 0; i < listFiles2Upload.size(); i++) {
                FileWithType fileWithType = listFiles2Upload.get(i);
                String fileName = fileWithType.getFileName();
                String filePath = fileWithType.getFilePath();
                String fileType = fileWithType.getFileType();
                UploadUtils.uploadSingleFileWithoutLoading(context, filePath, url -> {
                    if (fileType.equals("image")) {
                        imageNames.append(fileName).append(",");
                        imageUrls.append(url).append(",");
                    } else if (fileType.equals("attachment")) {
                        attachmentNames.append(fileName).append(",");
                        attachmentUrls.append(url).append(",");
                    }
                    // When the count hits 0, the four fields are built and the homework is
                    // submitted once.
                    uploadCount--;
                    if (uploadCount == 0) {
                        String strImageNames = imageNames.toString();
                        String strImageUrls = imageUrls.toString();
                        String strAttachmentNames = attachmentNames.toString();
                        String strAttachmentUrls = attachmentUrls.toString();
                        String wholeImageNames = "";
                        String wholeImageUrls = "";
                        String wholeAttachmentNames = "";
                        String wholeAttachmentUrls = "";
                        // Kept server files are prepended only when editing, each followed by a
                        // comma, then the uploaded part without its trailing comma; kept s.jpg
                        // plus uploaded a.jpg gives image_name "s.jpg,a.jpg".
                        if (data != null) {
                            if (ValidateUtil.isListValid(listFilesInServer)) {
                                for (int i1 = 0; i1 < listFilesInServer.size(); i1++) {
                                    FileWithType fileWithType1 = listFilesInServer.get(i1);
                                    String fileName1 = fileWithType1.getFileName();
                                    String fileUrl = fileWithType1.getFilePath();
                                    if (fileWithType1.getFileType().equals("image")) {
                                        wholeImageNames += fileName1 + ",";
                                        wholeImageUrls += fileUrl + ",";
                                    } else {
                                        wholeAttachmentNames += fileName1 + ",";
                                        wholeAttachmentUrls += fileUrl + ",";
                                    }
                                }
                            }
                        }
                        jsonObject.put("image_name", wholeImageNames + (ValidateUtil.isStringValid(strImageNames) ? strImageNames.substring(0, strImageNames.length() - 1) : ""));
                        jsonObject.put("image_url", wholeImageUrls + (ValidateUtil.isStringValid(strImageUrls) ? strImageUrls.substring(0, strImageUrls.length() - 1) : ""));
                        jsonObject.put("attachment_name", wholeAttachmentNames + (ValidateUtil.isStringValid(strAttachmentNames) ? strAttachmentNames.substring(0, strAttachmentNames.length() - 1) : ""));
                        jsonObject.put("attachment_url", wholeAttachmentUrls + (ValidateUtil.isStringValid(strAttachmentUrls) ? strAttachmentUrls.substring(0, strAttachmentUrls.length() - 1) : ""));
                        // The upload loading indicator is stopped before submitHomework starts its
                        // own request.
                        UiUtils.stopLoading();
                        submitHomework(jsonObject);
                    }
                });
            }
        }

        /**
         * 提交发布作业请求
         */
        private void submitHomework(JSONObject jsonObject) {
            Req.setData(jsonObject);
            // Null data creates the homework with saveHomeworkNew; otherwise id is set and
            // updateHomeworkNew is used.
            if (data == null) {
                observable = RetrofitManager.builder().getService().saveHomeworkNew(Req);
            } else {
                jsonObject.put("id", data.getId());
                observable = RetrofitManager.builder().getService().updateHomeworkNew(Req);
            }
            cb = dcRsp -> {
                // On success the popup closes and the list reloads with the current date and
                // dateType.
                UiUtils.showSuccess(context, "作业发布成功");
                dismiss();
                getList(false);
            };
            startRequest(true);
        }
    }
}
