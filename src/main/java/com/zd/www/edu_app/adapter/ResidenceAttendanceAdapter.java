/*
 * Binds each residence (dormitory room) to a card showing its building-floor and room name and a
 * grid of student buttons, four per row, each coloured by the student's attendance type. Tapping a
 * button fetches that student's residence information for the adapter's attendance date and opens
 * a FilterPopup on it. The popup shows profile, contact and attendance fields and lets the user
 * change or delete the record, collect a face photo, send a photo-upload SMS, or open leave and
 * face records. After a change or delete it calls getList on whichever host activity was set,
 * which reloads the list; contact rows go through selectOperation and a permission check before
 * calling or texting.
 */
package com.zd.www.edu_app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.ResidenceAttendanceDetail4ChartActivity;
import com.zd.www.edu_app.activity.residence.ResidenceAttendanceDetailActivity;
import com.zd.www.edu_app.activity.residence.ResidenceFaceRecordListActivity;
import com.zd.www.edu_app.activity.residence.ResidenceLeaveRecordListActivity;
import com.zd.www.edu_app.bean.ResidenceAttendanceStudent;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 宿舍考勤
 */
public class ResidenceAttendanceAdapter extends BaseQuickAdapter<ResidenceAttendanceStudent.Residence, BaseViewHolder> {
    /**
     * Holds the holder most recently bound in convert; it is overwritten on every bind, so it
     * refers to the last row drawn, not to any particular residence.
     */
    BaseViewHolder viewHolder;
    Context context;
    /**
     * Sent with every student-info, update and delete request and passed to the face-record
     * screen; replacing it via setAttendanceDate affects only later requests.
     */
    private String attendanceDate;
    /**
     * Optional host screens; each non-null one receives face-capture requests and getList refresh
     * calls, so if both are set both are called.
     */
    private ResidenceAttendanceDetailActivity detailActivity;
    private ResidenceAttendanceDetail4ChartActivity chartDetailActivity;
    /**
     * When false, popups hide the change-type and delete buttons; defaults to true so editing is
     * allowed unless the host turns it off.
     */
    private boolean canEdit = true;
    /**
     * Options offered when changing attendance type; selectType streams it without a null check,
     * so it must be set before an editable popup's change button is tapped.
     */
    private List<ValueTextBean> attendanceTypeEdit;

    public void setDetailActivity(ResidenceAttendanceDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public void setChartDetailActivity(ResidenceAttendanceDetail4ChartActivity chartDetailActivity) {
        this.chartDetailActivity = chartDetailActivity;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setAttendanceTypeEdit(List<ValueTextBean> attendanceTypeEdit){
        this.attendanceTypeEdit = attendanceTypeEdit;
    }
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public ResidenceAttendanceAdapter(Context context, int layoutResId, List<ResidenceAttendanceStudent.Residence> data, String attendanceDate) {
        super(layoutResId, data);
        this.context = context;
        this.attendanceDate = attendanceDate;
    }


    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidenceAttendanceStudent.Residence item) {
        this.viewHolder = helper;
        // 设置宿舍楼和宿舍名字
        helper.setText(R.id.tv_residence_name, item.getBuildingFloorName() + "-" + item.getResidenceName());
        // 获取存放学生按钮的容器
        GridLayout ll_student_content = helper.getView(R.id.ll_student_content_1);
        // Row views are recycled, so buttons left from a previously bound residence must be
        // removed before this residence's students are added.
        ll_student_content.removeAllViews();
        // 读取学生列表
        List<ResidenceAttendanceStudent.Residence.Student> result_student = item.getStudentList();
        if (ValidateUtil.isListValid(result_student)) {
            int countPerRow = 4;
            // Rows are size/4 + 1, e.g. 7 students give 2 rows and 8 give 3, leaving a spare row
            // when the count is a multiple of four; the row count is left unchanged for an empty
            // or null list.
            ll_student_content.setRowCount(result_student.size() /  countPerRow + 1);
        }
        // Each button gets a quarter of the screen width after 50dp of margins, e.g. 1080px at
        // density 3 gives (1080 - 150) / 4 = 232px.
        int btnWidthPx = (getContext().getResources().getDisplayMetrics().widthPixels - dp2px(context, 50)) / 4;
        // 遍历宿舍中的学生
        for (int j = 0; result_student != null && j < result_student.size(); j++) {
            // The null check in the loop condition means a null student list simply adds no
            // buttons.
            ResidenceAttendanceStudent.Residence.Student student = result_student.get(j);
            // Inflated with the grid as parent but not attached, so the button has layout params
            // whose width can be set before addView.
            Button btnAtten = (Button) LayoutInflater.from(context).inflate(R.layout.item_residence_attendance_item, ll_student_content, false);
            btnAtten.setText(student.getStudent_name());
            btnAtten.getLayoutParams().width = btnWidthPx;
            setBtnStyle(btnAtten, student.getAttendance_type(), student.isFree_attendance());
            // The row's table content id is carried into the popup, where it takes precedence when
            // looking up a leave form.
            btnAtten.setOnClickListener(v -> {
                // 显示学生信息
                showDetail(student.getStudent_id(), student.getTable_content_id());
            });
            ll_student_content.addView(btnAtten);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 50dp at density 2.75 is
     * 137.5 + 0.5 = 138px.
     */
    public static int dp2px(Context c, float dp) {
        float v = c.getResources().getDisplayMetrics().density;
        return (int) ((dp * v) + 0.5f);
    }


    /**
     * Asks the server for the student's information on the adapter's attendance date; only on
     * success is the value parsed into StudentResidenceInfo and shown in a FilterPopup together
     * with the row's content id.
     */
    private void showDetail(int studentId, Integer contentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("attendanceDate", attendanceDate);
        param.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", param, result -> {
            StudentResidenceInfo student = NetUtils.getObjFromMap(result, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceAttendanceAdapter.FilterPopup(student, contentId));
        });
    }
    // 考勤状态 0 未上传 1 正常 2 迟到 3 晚归 4 请假
    private void setBtnStyle(Button btn, int attendanceType, boolean freeAttendance) {
        // Leave (4) is drawn light blue when the student is exempt from attendance and solid blue
        // otherwise; any code outside 0 to 4 leaves the button with its inflated style.
        switch (attendanceType) {
            case 0:
                // 未上传
                ButtonStyleUtil.setStyle(context, btn, "gray");
                break;
            case 1:
                // 正常
                ButtonStyleUtil.setStyle(context, btn, "green");
                break;
            case 2:
                // 迟到
                ButtonStyleUtil.setStyle(context, btn, "yellow");
                break;
            case 3:
                // 晚归
                ButtonStyleUtil.setStyle(context, btn, "red");
                break;
            case 4:
                // 请假
                if (freeAttendance) {
                    ButtonStyleUtil.setLightStyle(context, btn, "blue");
                } else {
                    ButtonStyleUtil.setStyle(context, btn, "blue");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Centred popup for one student; as an inner class it reads the adapter's context, attendance
     * date, edit flag, edit options and host activities directly.
     */
    public class FilterPopup extends CenterPopupView {
        // 信息面板
        private TextView tvName;
        private TextView tvClassGrade;
        private TextView tvStudentType;
        private TextView tvScore;

        // 考勤信息面板
        private TextView tvAttendanceType;
        private TextView tvAttendanceDate;
        private TextView tvUpdateNameDate;
        private ImageView ivFace;
        private Button btnAttendanceType;
        // 删除考勤记录
        private Button btnAttendanceDelete;
        // 联系人信息
        private TextView tvFirstParent;
        private TextView tvSecondParent;
        private TextView tvClassMaster;
        private TextView tvGradeMaster;
        private TextView tvHomeAddress;
        // 请假详情
        private Button btnAttendanceLeaveDetail;

        private StudentResidenceInfo student;
        // 点击查看详情传过来的表单内容Id
        private Integer contentId;

        public FilterPopup(StudentResidenceInfo student, Integer contentId) {
            super(context);
            this.student = student;
            this.contentId = contentId;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            // Views are looked up only after super.onCreate has inflated the layout from
            // getImplLayoutId.
            super.onCreate();
            tvName = findViewById(R.id.tv_name);
            tvClassGrade = findViewById(R.id.tv_class_grade);
            tvScore = findViewById(R.id.tv_score);
            tvStudentType = findViewById(R.id.tv_student_type);
            tvClassMaster = findViewById(R.id.tv_class_master);
            tvGradeMaster = findViewById(R.id.tv_grade_master);
            tvFirstParent = findViewById(R.id.tv_first_parent);
            tvSecondParent = findViewById(R.id.tv_second_parent);
            tvHomeAddress = findViewById(R.id.tv_home_address);
            tvAttendanceType = findViewById(R.id.tv_attendance_type);
            tvAttendanceDate = findViewById(R.id.tv_attendance_date);
            btnAttendanceType = findViewById(R.id.btn_attendance_type);
            // 删除考勤记录
            btnAttendanceDelete = findViewById(R.id.btn_attendance_delete);
            // 未考勤时隐藏删除按钮
            btnAttendanceDelete.setVisibility(student.getAttendance_type() == 0 ? View.GONE : View.VISIBLE);
            // Runs after the delete button's own visibility rule, so for read-only use both edit
            // buttons stay hidden regardless of attendance type.
            if (!canEdit) {
                btnAttendanceType.setVisibility(View.GONE);
                btnAttendanceDelete.setVisibility(View.GONE);
            }
            btnAttendanceLeaveDetail = findViewById(R.id.btn_attendance_leave_detail);
            // 有请假表单或请假理由时才显示请假详情
            btnAttendanceLeaveDetail.setVisibility(contentId != null || student.getTable_content_id() != null ||
                    ValidateUtil.isStringValid(student.getReason_for_leave())
                    ? View.VISIBLE : View.GONE);
            // The button is shown when the row's content id, the fetched content id or a leave
            // reason is present; showLeaveInfo then picks the form or the reason.
            btnAttendanceLeaveDetail.setOnClickListener(v -> showLeaveInfo(student, contentId));
            tvUpdateNameDate = findViewById(R.id.tv_update_name_date);
            ivFace = findViewById(R.id.iv_face);
            // The captured face path is used as is; otherwise the stored picture path is prefixed
            // with DOWNLOAD_URL; with neither, no image is loaded and no preview click is set.
            String icpath = null;
            // 优先显示采集的照片，其次显示数据库保存的照片
            if (ValidateUtil.isStringValid(student.getIsc_face_path())) {
                icpath = student.getIsc_face_path();
            } else if (ValidateUtil.isStringValid(student.getPicture_path())) {
                String picture_path = student.getPicture_path();
                icpath = ConstantsData.DOWNLOAD_URL + picture_path;
            }

            if (ValidateUtil.isStringValid(icpath)) {
                Glide.with(context).load(icpath).into(ivFace);
                // Copied into a new local because icpath is reassigned above, and the lambda can
                // capture only an effectively final variable.
                String finalIcpath = icpath;
                ivFace.setOnClickListener(view -> ImageUtil.previewImage(context, finalIcpath));
            }
            tvName.setText(student.getName());
            tvClassGrade.setText(student.getGrade_class_name());
            // The bed number is added only when a residence name was, e.g. name A101 and bed 3
            // with score 12 give "A101  床位3 [积分:12]".
            String score = "";
            if (ValidateUtil.isStringValid(student.getResidence_name())) {
                score += student.getResidence_name() + " ";
            }
            if (ValidateUtil.isStringValid(score) && student.getResidence_bed_no() != null) {
                score += " 床位" + student.getResidence_bed_no() + " ";
            }
            tvScore.setText(score + "[积分:" + student.getTotalScore() + "]");
            tvStudentType.setText(student.getStudent_type_str() + " " + student.getStudent_sub_type_str());
            // The raw mobile is kept as the view's tag so the click handler passes just the
            // number; selectOperation ignores an empty one.
            tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
            tvClassMaster.setTag(student.getClass_master_mobile());
            tvClassMaster.setOnClickListener(v -> selectOperation((String) tvClassMaster.getTag()));
            tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
            tvGradeMaster.setTag(student.getGrade_master_mobile());
            tvGradeMaster.setOnClickListener(v -> selectOperation((String) tvGradeMaster.getTag()));
            // Name and mobile are joined without a separator and each is added only when valid, so
            // a missing name leaves just the number.
            String firstParent = "";
            if (ValidateUtil.isStringValid(student.getFirst_parent())) {
                firstParent = student.getFirst_parent();
            }
            if (ValidateUtil.isStringValid(student.getFirst_parent_mobile())) {
                firstParent += student.getFirst_parent_mobile();
            }
            tvFirstParent.setText(firstParent);
            tvFirstParent.setTag(student.getFirst_parent_mobile());
            tvFirstParent.setOnClickListener(v -> selectOperation((String) tvFirstParent.getTag()));
            String secondParent = "";
            if (ValidateUtil.isStringValid(student.getSecond_parent())) {
                secondParent = student.getSecond_parent();
            }
            if (ValidateUtil.isStringValid(student.getSecond_parent_mobile())) {
                secondParent += student.getSecond_parent_mobile();
            }
            tvSecondParent.setText(secondParent);
            tvSecondParent.setTag(student.getSecond_parent_mobile());
            tvSecondParent.setOnClickListener(v -> selectOperation((String) tvSecondParent.getTag()));
            tvHomeAddress.setText(student.getHome_address());
            tvAttendanceType.setText(student.getAttendance_type_str());
            tvAttendanceDate.setText(student.getAttendance_date());
            tvUpdateNameDate.setText(student.getUpdate_name_date());

            // These listeners are attached even when the buttons were hidden for read-only use;
            // hidden buttons cannot be tapped.
            btnAttendanceType.setOnClickListener(v -> {
                selectType();
            });
            btnAttendanceDelete.setOnClickListener(v -> {
                cancelAttendance();
            });

            // Capture is delegated to the host activity, which receives the image view and student
            // id; with no host set the tap does nothing.
            Button btnCollectFace = findViewById(R.id.btn_collect_face);
            btnCollectFace.setOnClickListener(v -> {
                // 采集人脸
                if (detailActivity != null) {
                    detailActivity.takePhotoByFrontCamera(ivFace, student.getId());
                }
                if (chartDetailActivity != null) {
                    chartDetailActivity.takePhotoByFrontCamera(ivFace, student.getId());
                }
            });
            Button btnSendMessage = findViewById(R.id.btn_send_message);
            btnSendMessage.setOnClickListener((view) -> {
                // The SMS request is sent only when the confirm popup is accepted.
                UiUtils.showConfirmPopup(context, "确定发送照片采集短信，短信内容：" +
                        "请您点击下面链接，重新上传学生的电子照片 " +
                        "链接（该短信链接两小时内有效）", () -> {
                    // 发送照片采集短信
                    sendMsg(student.getId());
                });
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
            View btnFaceRecord = findViewById(R.id.btn_face_record);
            // Passes the adapter's attendance date, not the date shown in the fetched record.
            btnFaceRecord.setOnClickListener(v -> jumpToFaceRecordActivity(student.getId(), attendanceDate));
            View btnOaRecord = findViewById(R.id.btn_oa_record);
            btnOaRecord.setOnClickListener(v -> {
                jumpToLeaveRecordActivity(student.getId());
            });

        }

        /**
         * The target screen reads the student id and date from the extras stuId and
         * attendanceDate.
         */
        private void jumpToFaceRecordActivity(Integer stuId, String attendanceDate) {
            Intent intent = new Intent(context, ResidenceFaceRecordListActivity.class);
            intent.putExtra("stuId", stuId);
            intent.putExtra("attendanceDate", attendanceDate);
            ActivityUtils.startActivity(intent);
        }

        private void jumpToLeaveRecordActivity(Integer stuId) {
            Intent intent = new Intent(context, ResidenceLeaveRecordListActivity.class);
            intent.putExtra("stuId", stuId);
            ActivityUtils.startActivity(intent);
        }

        /**
         * Posts only the student id; success shows a message and changes nothing in the popup.
         */
        private void sendMsg(Integer stuId) {
            Map<String, Object> param = new HashMap<>();
            param.put("stuId", stuId);
            NetUtils.request(context, "/residence/residenceStu/sendSmsForFaceRegisterForStu",
                    param, (result) -> {
                        UiUtils.showSuccess(context, "操作成功");
                    });
        }

        /**
         * With a content id, the form is fetched and its docHtml value is serialised back to JSON
         * and parsed as TaskContent to get the field list; without one, the plain leave reason is
         * shown.
         */
        private void showLeaveInfo(StudentResidenceInfo student, Integer contentId) {
            if (contentId == null) {
                contentId = student.getTable_content_id();
            }
            if (contentId != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("id", contentId);
                NetUtils.request(context, "/tableRecord/editTaskContent", param, (result) -> {
                    List<OAItem> fieldDescs = JSONArray.parseObject(JSON.toJSONString(result.get("docHtml")),
                            TaskContent.class).getFieldDescs();
                    OAHelper.viewContentWithListJson(context, student.getName() + "的请假表", fieldDescs);
                });
            } else {
                UiUtils.showKnowPopup(context, student.getName() + "的请假理由", student.getReason_for_leave());
            }
        }

        // 修改考勤状态
        private void selectType() {
            // Option texts keep the order of attendanceTypeEdit, so the selected position indexes
            // straight back into that list for the type value.
            String[] items = DataHandleUtil.list2StringArray(attendanceTypeEdit.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            // Preselects the option whose text matches the type currently shown in the popup.
            int checkedIndex = SelectorUtil.getCheckedPosition((tvAttendanceType == null ? "" : tvAttendanceType.getText().toString()), items);
            SelectorUtil.showSingleSelector(context, "考勤状态", items, null, checkedIndex, true, (int position, String text) -> {
                // The label changes as soon as an option is picked, before the server replies.
                tvAttendanceType.setText(text);
                int type              = attendanceTypeEdit.get(position).getValue();
                // Leave (4) first asks for a reason and updates only when that input is confirmed;
                // other types send a null reason.
                if(type == 4){
                    new XPopup.Builder(context).asInputConfirm("请假理由", "请在下方填写请假理由", reason -> {
                        update(type, reason);
                    }).show();
                } else {
                    update(type, null);
                }
            });
        }

        /**
         * Uses the residence and student ids from the fetched info with the adapter's date; on
         * success it shows the server's update_name_date and has the hosts reload, which rebinds
         * the grid with the new colours.
         */
        private void update(int attendanceType, String leaveReason) {
            Map<String, Object> param = new HashMap<>();
            param.put("attendanceDate", attendanceDate);
            param.put("residenceId", student.getResidence_id());
            param.put("studentId", student.getId());
            param.put("attendanceType", attendanceType);
            param.put("leaveReason", leaveReason);
            NetUtils.request(context, "/residence/teacherManageResidence/updateStudentAttendanceType", param,
                    result -> {
                        UiUtils.showSuccess(context, "操作成功");
                        String updateNameDate = (String) result.get("update_name_date");
                        tvUpdateNameDate.setText(updateNameDate);
                        if (detailActivity != null) {
                            detailActivity.getList();
                        }
                        if (chartDetailActivity != null) {
                            chartDetailActivity.getList();
                        }
                    });
        }

        /**
         * After confirmation, deletes this student's record for the adapter's date, then clears
         * the popup's three attendance fields and asks the hosts to reload.
         */
        private void cancelAttendance() {
            UiUtils.showConfirmPopup(context, "确定删除考勤记录?", () -> {
                Map<String, Object> param = new HashMap<>();
                param.put("attendanceDate", attendanceDate);
                param.put("studentId", student.getId());
                NetUtils.request(context, "/residence/attendance/cancelAttendance", param,
                        result -> {
                            UiUtils.showSuccess(context, "操作成功");
                            tvUpdateNameDate.setText("");
                            tvAttendanceDate.setText("");
                            tvAttendanceType.setText("");
                            if (detailActivity != null) {
                                detailActivity.getList();
                            }
                            if (chartDetailActivity != null) {
                                chartDetailActivity.getList();
                            }
                        });
            });

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_student_detail;
        }
    }

    /**
     * Empty or invalid numbers return without showing anything; position 0 leads to a call and 1
     * to an SMS, each behind a permission check.
     */
    public void selectOperation(String phone) {
        if (!ValidateUtil.isStringValid(phone)) {
            return;
        }
        String[] items = {"拨打电话", "发送短信"};
        int[] resIds = {R.mipmap.ic_phone, R.mipmap.ic_msg};
        new XPopup.Builder(context).asCenterList("请选择操作", items, resIds, (int position, String text) -> {
            switch (position) {
                case 0:
                    checkPermission(Manifest.permission.CALL_PHONE, phone);
                    break;
                case 1:
                    checkPermission(Manifest.permission.SEND_SMS, phone);
                    break;
                default:
                    break;
            }
        }).show();
    }

    /**
     * The action runs only from PermissionUtil's callback; any permission other than CALL_PHONE
     * leads to the SMS path.
     */
    public void checkPermission(String permission, String phone) {
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(phone);
            } else {
                startSendSMS(phone);
            }
        });
    }

    /**
     * SENDTO with an smsto URI opens a messaging app addressed to the number with a prefilled
     * greeting, without sending it.
     */
    private void startSendSMS(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", "你好。");
        ActivityUtils.startActivity(intent);
    }

    private void startCall(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly, which is why CALL_PHONE is requested first; an
        // exception from starting it is printed and not rethrown.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        //激活系统的拨号组件
        try {
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
