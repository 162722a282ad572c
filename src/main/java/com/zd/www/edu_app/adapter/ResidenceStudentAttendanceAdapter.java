/*
 * Shows one list row per residence, labelled "floor-room", with a grid of student buttons coloured
 * by attendance type. Tapping a student fetches that student's details for the current attendance
 * date and opens a popup with their profile, contacts and attendance state. From the popup, the
 * attendance type can be changed on the server, after which the owning activity reloads its list.
 * Contact lines open a call/SMS chooser that checks the permission before launching an intent.
 * `setAttendanceTypeEdit` must be called before the popup's type selector is used, because
 * `selectType` reads that list.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.ResidenceStudentAttendanceActivity;
import com.zd.www.edu_app.bean.ResidenceAttendanceStudent;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceStudentAttendanceAdapter extends BaseQuickAdapter<ResidenceAttendanceStudent.Residence, BaseViewHolder> {

    Context context;

    /**
     * Holds the holder of the row bound most recently, since each `convert` call overwrites it, so
     * it does not point to any particular row.
     */
    BaseViewHolder viewHolder;
    private String attendanceDate;
    /**
     * Value/text pairs for the attendance selector. `selectType` shows their texts in this order
     * and maps the chosen position back to a value by index.
     */
    private List<ValueTextBean> attendanceTypeEdit;
    /**
     * Owning activity. When null, the popup hides its change button and skips the list refresh
     * after an update.
     */
    private ResidenceStudentAttendanceActivity mContext;

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public List<ValueTextBean> getAttendanceTypeEdit() {
        return attendanceTypeEdit;
    }

    public void setAttendanceTypeEdit(List<ValueTextBean> attendanceTypeEdit) {
        this.attendanceTypeEdit = attendanceTypeEdit;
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

    public ResidenceStudentAttendanceAdapter(Context context, int layoutResId, List<ResidenceAttendanceStudent.Residence> datas, String attendanceDate, ResidenceStudentAttendanceActivity mContext) {
        super(layoutResId, datas);
        this.context = context;
        this.attendanceDate = attendanceDate;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ResidenceAttendanceStudent.Residence residence) {
        this.viewHolder = holder;
        holder.setText(R.id.tv_residence_name, residence.getBuildingFloorName() + "-" + residence.getResidenceName());

        GridLayout ll_student_content = holder.getView(R.id.ll_student_content_1);
        // Recycled holders still contain the buttons of the row they showed before, so the grid is
        // emptied first; without this, buttons from different rooms would pile up.
        ll_student_content.removeAllViews();

        List<ResidenceAttendanceStudent.Residence.Student> studentList = residence.getStudentList();
        if(ValidateUtil.isListValid(studentList)) {
            // Gives one row per four students plus one: 8 students give 3 rows, 5 give 2. When the
            // list is null or invalid, the grid keeps whatever row count it had.
            ll_student_content.setRowCount(studentList.size() / 4 + 1);
        }
        // The null check sits in the loop condition, so a null or empty list adds no buttons.
        for(int i = 0;studentList != null && i < studentList.size();i++){
            ResidenceAttendanceStudent.Residence.Student student = studentList.get(i);
            // Inflated without attaching, so the grid's layout params apply, and the button is
            // then added explicitly below.
            Button btnLayout = (Button) LayoutInflater.from(context).inflate(R.layout.item_residence_attendance_item, ll_student_content, false);
            btnLayout.setText(student.getStudent_name());
            // The button is freshly inflated, so an unknown attendance type leaves the layout's
            // own style.
            setBtnStyle(btnLayout,student.getAttendance_type());
            btnLayout.setOnClickListener((v)->showDetail(student.getStudent_id()));
            ll_student_content.addView(btnLayout);
        }
    }

    /**
     * Reads `attendanceDate` when tapped, not when bound, so a later `setAttendanceDate` affects
     * rows already on screen. The response's "value" object becomes a `StudentResidenceInfo` that
     * feeds a new popup.
     */
    private void showDetail(int studentId) {
        Map map = new HashMap<>();
        map.put("attendanceDate", attendanceDate);
        map.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, o -> {
            StudentResidenceInfo student = NetUtils.getObjFromMap(o, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context,new FilterPopup(student));
        });
    }

    /**
     * Maps attendance types 0–4 to colour names, and any other value is left unstyled. The detail
     * popup's type 4 is the one that asks for a leave reason.
     */
    private void setBtnStyle(Button btnLayout, int attendanceType) {
        switch (attendanceType){
            case 1:
                ButtonStyleUtil.setStyle(context,btnLayout,"green");
                break;
            case 0:
                ButtonStyleUtil.setStyle(context,btnLayout,"gray");
                break;
            case 2:
                ButtonStyleUtil.setStyle(context,btnLayout,"yellow");
                break;
            case 3:
                ButtonStyleUtil.setStyle(context,btnLayout,"red");
                break;
            case 4:
                ButtonStyleUtil.setStyle(context,btnLayout,"blue");
                break;
        }
    }

    // 学生的详情弹窗
    public class FilterPopup extends CenterPopupView {
        private StudentResidenceInfo student;

        private TextView tvName;
        private TextView tvClassGrade;
        private TextView tvScore;
        private TextView tvStudentType;
        private TextView tvClassMaster;
        private TextView tvGradeMaster;
        private TextView tvFirstParent;
        private TextView tvSecondParent;
        private TextView tvHomeAddress;
        private TextView tvAttendanceType;
        private Button btnAttendanceType;
        private TextView tvAttendanceDate;
        private TextView tvUpdateNameDate;
        private ImageView ivFace;

        /**
         * Built from the student fetched by `showDetail` and shown with the adapter's context.
         */
        public FilterPopup(StudentResidenceInfo student) {
            super(context);
            this.student = student;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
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
            if(ResidenceStudentAttendanceAdapter.this.mContext == null) btnAttendanceType.setVisibility(View.GONE);
            tvUpdateNameDate = findViewById(R.id.tv_update_name_date);
            ivFace = findViewById(R.id.iv_face);

            // `isc_face_path` is used as it is; only `picture_path` gets `DOWNLOAD_URL` prepended.
            // If neither is valid, no image is loaded and the face has no preview click.
            String imgPath = null;
            if(ValidateUtil.isStringValid(student.getIsc_face_path())){
                imgPath = student.getIsc_face_path();
            }else if(ValidateUtil.isStringValid(student.getPicture_path())) {
                imgPath = student.getPicture_path();
                imgPath = ConstantsData.DOWNLOAD_URL + imgPath;
            }
            if(ValidateUtil.isStringValid(imgPath)) {
                Glide.with(context).load(imgPath).into(ivFace);
                // The lambda needs an effectively final copy, because `imgPath` is reassigned
                // above.
                String finalImgPath = imgPath;
                ivFace.setOnClickListener(v-> ImageUtil.previewImage(context,finalImgPath));
            }

            tvName.setText(student.getName());
            tvClassGrade.setText(student.getGrade_class_name());

            // Bed number is added only when a residence name was added: name "A101", bed 3 and
            // score 12 give "A101  床位3 [积分:12]".
            String text = "";
            if(ValidateUtil.isStringValid(student.getResidence_name())) text += student.getResidence_name() + " ";
            if(ValidateUtil.isStringValid(text) && student.getResidence_bed_no() != null) text += " 床位" + student.getResidence_bed_no() + " ";

            tvScore.setText(text+"[积分:"+student.getTotalScore()+"]");

            // Name and mobile are joined with no separator. The tag keeps only the mobile, which
            // the click handler reads back as the number to use.
            tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
            tvClassMaster.setTag(student.getClass_master_mobile());
            tvClassMaster.setOnClickListener((v)-> selectOperation((String) tvClassMaster.getTag()));

            tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
            tvGradeMaster.setTag(student.getGrade_master_mobile());
            tvGradeMaster.setOnClickListener((v)-> selectOperation((String) tvGradeMaster.getTag()));

            String parent = "";
            // Only valid parts are shown. The tag is set from the raw mobile, so an invalid one
            // makes `selectOperation` return without a menu.
            if(ValidateUtil.isStringValid(student.getFirst_parent())) parent =student.getFirst_parent();
            if(ValidateUtil.isStringValid(student.getFirst_parent_mobile())) parent += student.getFirst_parent_mobile();
            tvFirstParent.setText(parent);
            tvFirstParent.setTag(student.getFirst_parent_mobile());
            tvFirstParent.setOnClickListener((v)-> selectOperation((String) tvFirstParent.getTag()));

            String secondParent = "";
            if(ValidateUtil.isStringValid(student.getSecond_parent())) secondParent = student.getSecond_parent();
            if(ValidateUtil.isStringValid(student.getSecond_parent_mobile())) secondParent += student.getSecond_parent_mobile();
            tvSecondParent.setText(secondParent);
            tvSecondParent.setTag(student.getSecond_parent_mobile());
            tvSecondParent.setOnClickListener((v)-> selectOperation((String) tvSecondParent.getTag()));

            tvHomeAddress.setText(student.getHome_address());
            tvAttendanceType.setText(student.getAttendance_type_str());
            tvAttendanceDate.setText(student.getAttendance_date());
            tvUpdateNameDate.setText(student.getUpdate_name_date());

            btnAttendanceType.setOnClickListener(v-> selectType());

            View btnDismiss = findViewById(R.id.btn_dismiss);
            btnDismiss.setOnClickListener((v)->{
                dismiss();
            });
        }

        private void selectType() {
            // Looks for the currently displayed type text among the option texts to preselect it.
            // The callback's position `p` indexes `attendanceTypeEdit`, which is how the text maps
            // back to a value.
            String[] types = DataHandleUtil.list2StringArray(attendanceTypeEdit.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            String oldChecked = tvAttendanceType == null ? "" : tvAttendanceType.getText().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(oldChecked, types);

            SelectorUtil.showSingleSelector(context, "考勤状态", types, null, checkedPosition, true, (p, text) -> {
                // The label changes as soon as an option is picked, before the server request, and
                // even if the reason dialog is cancelled.
                tvAttendanceType.setText(text);
                int attendanceType =  attendanceTypeEdit.get(p).getValue();
                // Type 4 needs a leave reason first, and `update` runs only when the input dialog
                // is confirmed.
                if(attendanceType == 4) {
                    new XPopup.Builder(context)
                            .asInputConfirm("请假理由", "请在下方填写请假理由", leaveReason -> update(attendanceType,leaveReason))
                            .show();
                } else {
                    // Other types are sent at once with a null reason.
                    update(attendanceType,null);
                }

            });
        }

        /**
         * Uses the date, residence and ids from the fetched detail, not the adapter's
         * `attendanceDate`. On success, the response's `update_name_date` replaces the update
         * line, and `getList` on the activity reloads the room grid so button colours match.
         */
        private void update(int attendanceType, String leaveReason) {
            Map map = new HashMap<>();
            map.put("attendanceDate", student.getAttendance_date());
            map.put("residenceId", student.getResidence_id());
            map.put("studentId", student.getId());
            map.put("attendanceType", attendanceType);
            map.put("leaveReason", leaveReason);
            NetUtils.request(context, "/residence/teacherManageResidence/updateStudentAttendanceType", map, o -> {
                UiUtils.showSuccess(context, "操作成功");
                String updateNameDate = (String) o.get("update_name_date");
                tvUpdateNameDate.setText(updateNameDate);
                // 刷新列表
                if(ResidenceStudentAttendanceAdapter.this.mContext != null) ResidenceStudentAttendanceAdapter.this.mContext.getList();
            });
        }


        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_student_detail;
        }

    }

    public void selectOperation(String phoneNumber) {
        // An invalid number ends here, so the chooser is never shown.
        if(!ValidateUtil.isStringValid(phoneNumber)) return;
        String[] array = {"拨打电话", "发送短信"};
        int[] drawable = {R.mipmap.ic_menu_copy,R.mipmap.ic_phone,R.mipmap.ic_msg,R.mipmap.ic_add_to_contact};


        new XPopup.Builder(context).asCenterList("请选择操作", array,drawable,(position, text) -> {
            // Position 0 places a call and position 1 sends an SMS; no other positions are
            // handled.
            switch (position) {
                case 0:
                    checkPermission(Manifest.permission.CALL_PHONE,phoneNumber);
                    break;
                case 1:
                    checkPermission(Manifest.permission.SEND_SMS,phoneNumber);
                    break;
            }
        }).show();
    }

    /**
     * The action runs only from `PermissionUtil`'s callback. Any permission other than
     * `CALL_PHONE` falls through to SMS.
     */
    public void checkPermission(String permission,String phoneNumber) {
        PermissionUtil.checkPermission(context, permission, () -> {
            if(permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(phoneNumber);
            }else{
                startSendSMS(phoneNumber);
            }
        });
    }

    /**
     * `ACTION_SENDTO` with an "smsto:" URI opens an SMS app addressed to the number, with a short
     * greeting prefilled in "sms_body".
     */
    private void startSendSMS(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", "你好。");
        ActivityUtils.startActivity(intent);
    }


    /**
     * `ACTION_CALL` dials without a confirmation screen, which is why `CALL_PHONE` is checked
     * first. An exception from starting the activity is printed and swallowed, so the user gets no
     * feedback.
     */
    private void startCall(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL); //调用电话拨打服务

        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
