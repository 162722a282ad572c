/*
 * Centred card showing one resident student's details. It reuses a layout whose attendance,
 * operator, record and action-button rows are hidden here. onCreate fills the photo and text rows
 * from StudentResidenceInfo and stores each contact's mobile number as that row's view tag.
 * Tapping a contact row passes the tag to selectOperation, which offers call or SMS.
 * checkPermission then asks PermissionUtil for the matching permission and, once it is granted,
 * starts the call or the SMS composer. Tapping the photo previews it.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

public class ResidenceStudentDetailPopup extends CenterPopupView {
    Context context;
    private StudentResidenceInfo student;

    private ImageView ivFace;

    private TextView tvName;
    private TextView tvClassGrade; // 班级/行政班
    private TextView tvScore; // 宿舍/积分
    private TextView tvStudentType; // 学生属性
    private TextView tvClassMaster; // 班主任
    private TextView tvGradeMaster; // 年级主任
    private TextView tvFirstParent; // 第一家长
    private TextView tvSecondParent; // 第二家长
    private TextView tvHomeAddress; // 家庭住址

    public ResidenceStudentDetailPopup(Context context, StudentResidenceInfo student) {
        super(context);
        this.context = context;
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

        // These rows belong to other uses of the shared layout and have no data in this card.
        findViewById(R.id.ll_attendance_type).setVisibility(GONE);
        findViewById(R.id.ll_attendance_date).setVisibility(GONE);
        findViewById(R.id.ll_operator).setVisibility(GONE);
        findViewById(R.id.btn_collect_face).setVisibility(GONE);
        findViewById(R.id.btn_send_message).setVisibility(GONE);
        findViewById(R.id.ll_record_content).setVisibility(GONE);

        // 卡片头像
        ivFace = findViewById(R.id.iv_face);
        String urlFace = null;
        // Photo source: isc_face_path is used as is first; otherwise picture_path is prefixed with
        // DOWNLOAD_URL. With neither, nothing is loaded and the photo gets no click handler.
        if (ValidateUtil.isStringValid(student.getIsc_face_path())) {
            urlFace = student.getIsc_face_path();
        } else if (ValidateUtil.isStringValid(student.getPicture_path())) {
            urlFace = ConstantsData.DOWNLOAD_URL + student.getPicture_path();
        }
        if (ValidateUtil.isStringValid(urlFace)){
            Glide.with(context).load(urlFace).into(ivFace);
            // Copied into a final local so that the click lambda can capture it.
            final String facePath = urlFace;
            ivFace.setOnClickListener(v -> {
                ImageUtil.previewImage(context, facePath);
            });
        }

        // 设置内容
        tvName.setText(student.getName());

        tvClassGrade.setText(student.getGrade_class_name());

        // The bed number is shown only when a residence name exists. E.g. residence "3-201" and
        // bed 12 give "3-201  床位12 [积分:80]"; with no residence name, only the score part remains.
        String residence = ValidateUtil.isStringValid(student.getResidence_name()) ? (student.getResidence_name() + " ") : "";
        String bed = ValidateUtil.isStringValid(residence) && student.getResidence_bed_no() != null ?
                (residence + " 床位" + student.getResidence_bed_no() + " ") : residence;
        tvScore.setText(bed + "[积分:" + student.getTotalScore() + "]");

        tvStudentType.setText(student.getStudent_type_str() + " " + student.getStudent_sub_type_str());
        // Name and mobile are joined with no separator. The tag holds just the mobile, which is
        // what selectOperation dials.
        tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
        tvClassMaster.setTag(student.getClass_master_mobile());
        tvClassMaster.setOnClickListener(v -> selectOperation((String) tvClassMaster.getTag()));

        tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
        tvGradeMaster.setTag(student.getGrade_master_mobile());
        tvGradeMaster.setOnClickListener(v -> selectOperation((String)tvGradeMaster.getTag()));

        // Blank parts are skipped, e.g. a parent with only a mobile shows just the number.
        String first_parent = ValidateUtil.isStringValid(student.getFirst_parent()) ? student.getFirst_parent(): "";
        first_parent = ValidateUtil.isStringValid(student.getFirst_parent_mobile()) ?
                first_parent + student.getFirst_parent_mobile() : first_parent;
        tvFirstParent.setText(first_parent);
        tvFirstParent.setTag(student.getFirst_parent_mobile());
        tvFirstParent.setOnClickListener(v -> selectOperation((String) tvFirstParent.getTag()));

        String second_parent = ValidateUtil.isStringValid(student.getSecond_parent()) ? student.getSecond_parent() : "";
        second_parent = ValidateUtil.isStringValid(student.getSecond_parent_mobile()) ?
                second_parent + student.getSecond_parent_mobile() : second_parent;
        tvSecondParent.setText(second_parent);
        tvSecondParent.setTag(student.getSecond_parent_mobile());
        tvSecondParent.setOnClickListener(v -> selectOperation((String) tvSecondParent.getTag()));

        tvHomeAddress.setText(student.getHome_address());

        // 底边按钮
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
            dismiss();
        });

    }

    public void selectOperation(String number) {
        // A row with no mobile number does nothing when tapped.
        if (!ValidateUtil.isStringValid(number)) return;
        String[] operations = new String[]{
                "拨打电话",
                "发送短信",
        };
        int[] imageList = new int[]{
                R.mipmap.ic_menu_copy,
                R.mipmap.ic_phone,
                R.mipmap.ic_msg,
                R.mipmap.ic_add_to_contact,
        };
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operations, imageList, (position, content) ->{
                    // Position 0 calls and position 1 sends SMS, each gated by its own permission.
                    switch (position) {
                        case 0: // 拨打电话
                            // 判断是否有拨打电话的权限
                            checkPermission(Manifest.permission.CALL_PHONE, number);
                            break;
                        case 1: // 发送短信
                            checkPermission(Manifest.permission.SEND_SMS, number);
                            break;
                    }
                }).show();
    }
    public void checkPermission(String permission, String mobile) {
        PermissionUtil.checkPermission(
                context,
                permission,
                () -> {
                    // Any permission other than CALL_PHONE leads to the SMS path.
                    if (permission.equals(Manifest.permission.CALL_PHONE)) {
                        startCall(mobile);
                    } else {
                        startSendSMS(mobile);
                    }
                });
    }
    private void startSendSMS(String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        // Prefills the message body with a short greeting.
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }
    private void startCall(String number) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly, which is why CALL_PHONE is requested. A failure to
        // start the activity is caught and printed instead of crashing the card.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_residence_student_detail;
    }
}
