/*
 * Renders one card per residence room, filling a four-column grid with one button per student
 * record, coloured and labelled by the record's data type. Tapping a button fetches the student's
 * full information from the server and opens a centred detail popup built from that response and
 * the tapped record. From the popup the user can call or text a teacher or parent after a
 * permission check, view the application form, or void or confirm the record. Voiding and
 * confirming refresh the owning query activity when one was set, and dismiss the most recently
 * opened popup, which is held in a shared field.
 */
package com.zd.www.edu_app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.StuResidenceQueryActivity;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.ResidenceStudent4Block;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceStudentStay4BlockAdapter extends BaseQuickAdapter<ResidenceStudent4Block.Residence, BaseViewHolder> {
    Context context;
    /**
     * Overwritten on every convert call, so it holds the holder bound most recently, not any
     * particular row.
     */
    BaseViewHolder viewHolder;
    /**
     * Optional and set through setQueryActivity; when it is null, the void and confirm actions
     * skip the list refresh.
     */
    private StuResidenceQueryActivity queryActivity;

    /**
     * Set each time showDetail opens a popup and replaced by the next one, so the void and confirm
     * callbacks dismiss the latest popup.
     */
    ResidenceStudentDetailPopup residenceStudentDetailPopup;

    public ResidenceStudentStay4BlockAdapter(Context context, int layoutResId, List<ResidenceStudent4Block.Residence> data) {
        super(layoutResId, data);
        this.context = context;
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

    public void setQueryActivity(StuResidenceQueryActivity queryActivity) {
        this.queryActivity = queryActivity;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceStudent4Block.Residence residence) {
        this.viewHolder = viewHolder;
        // The title reads floor name, a dash, then room name.
        viewHolder.setText(R.id.tv_residence_name, residence.getBuildingFloorName() + "-" + residence.getResidenceName());

        GridLayout gridLayout = viewHolder.getView(R.id.ll_student_content_1);
        // Rows are recycled, so the previous room's student buttons must be cleared before this
        // room's are added.
        gridLayout.removeAllViews();

        List<ResidenceStudent4Block.Residence.OABean> studentList = residence.getOaList();
        // Integer division plus one: 5 students give 5/4+1 = 2 rows, and 4 students also give 2,
        // leaving a spare row. The row count is left untouched for a null or empty list.
        if (ValidateUtil.isListValid(studentList)) {
            gridLayout.setRowCount(studentList.size() / 4 + 1);
        }
        // Each cell is a quarter of the screen width after 50 dp of margin: a 1080 px screen at
        // density 3 gives (1080 - 150) / 4 = 232 px.
        int w = (getContext().getResources().getDisplayMetrics().widthPixels - dp2px(context, 50)) / 4;
        // The null check in the loop condition lets a room with no list render an empty grid.
        for (int index = 0; studentList != null && index < studentList.size(); index++) {
            ResidenceStudent4Block.Residence.OABean student = studentList.get(index);
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_residence_stay_item, gridLayout, false);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            // The width is set on both the inflated item and its button so each cell takes exactly
            // one quarter.
            layoutParams.width = w;
            Button btn = item.findViewById(R.id.btn_student);

            String stuInfo = student.getStu_name();
            // Type 1 gets the stay suffix and blue style; types 2 and 3 both get the leave suffix
            // and green; any other type keeps the bare name and the layout's default button style.
            if (student.getData_type() == 1) {//留宿
                stuInfo = stuInfo + "(留宿)";
               ButtonStyleUtil.setStyle(context,btn,"blue");
            }else if (student.getData_type() == 2) {//请假

                stuInfo = stuInfo + "(请假)";
               ButtonStyleUtil.setStyle(context,btn,"green");
            }else if (student.getData_type() == 3) {//请假
                stuInfo = stuInfo + "(请假)";
                ButtonStyleUtil.setStyle(context,btn,"green");
            }

            btn.setText(stuInfo);
            ViewGroup.LayoutParams params = btn.getLayoutParams();
            params.width = w;
            // The lambda captures this iteration's student, so each button opens its own record.
            btn.setOnClickListener(v -> {
                showDetail(student);

            });

            gridLayout.addView(item);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50 dp at density 3 gives 150.5,
     * then 150.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A non-static inner class, so its buttons can call the adapter's private actions. It needs
     * both the server's student info (contact and photo data) and the tapped list record (status,
     * dates, ids).
     */
    public class ResidenceStudentDetailPopup extends CenterPopupView {
        private TextView tvName;
        private TextView tvClassGrade;
        private TextView tvScore;
        private TextView tvStudentType;
        private TextView tvClassMaster;
        private TextView tvGradeMaster;
        private TextView tvFirstParent;
        private TextView tvSecondParent;
        private TextView tvHomeAddress;
        private TextView tvStatusMsg;
        private TextView tvReason;
        private TextView tvDateRange;
        private ImageView ivFace;
        private StudentResidenceInfo student;
        private ResidenceStudent4Block.Residence.OABean oaBean;

        Context context;


        public ResidenceStudentDetailPopup(Context context, StudentResidenceInfo student, ResidenceStudent4Block.Residence.OABean oaBean) {
            super(context);
            this.context = context;
            this.student = student;
            this.oaBean = oaBean;
        }


        @Override
        @SuppressLint("SetTextI18n")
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
            tvStatusMsg = findViewById(R.id.tv_status_msg);
            tvReason = findViewById(R.id.tv_reason);
            tvDateRange = findViewById(R.id.tv_date_range);
            ivFace = findViewById(R.id.iv_face);

            // A face path is used as a full address; otherwise the picture path is prefixed with
            // the download base URL. With neither, no image loads and the photo stays unclickable.
            String picPath = null;
            if (ValidateUtil.isStringValid(student.getIsc_face_path())) {
                picPath = student.getIsc_face_path();
            }else if (ValidateUtil.isStringValid(student.getPicture_path())) {
                String picture_path = student.getPicture_path();
                picPath = ConstantsData.DOWNLOAD_URL + picture_path;
            }
            if (ValidateUtil.isStringValid(picPath)) {
                Glide.with(context).load(picPath).into(ivFace);
                String finalPicPath = picPath;
                ivFace.setOnClickListener(v -> {
                    ImageUtil.previewImage(context, finalPicPath);
                });
            }
            tvName.setText(student.getName());
            tvClassGrade.setText(student.getGrade_class_name());

            String residenceInfo = "";
            if (ValidateUtil.isStringValid(student.getResidence_name())) {
                residenceInfo = student.getResidence_name() + " " ;
            }
            // The bed number is appended only when a residence name was found, because the check
            // is on the accumulated string; for example, name A101 and bed 3 give "A101  床位3 "
            // before the score.
            if (ValidateUtil.isStringValid(residenceInfo) && student.getResidence_bed_no() != null) {
                residenceInfo = residenceInfo + " 床位" + student.getResidence_bed_no() + " " ;
            }
            tvScore.setText(residenceInfo + "[积分:" + student.getTotalScore() + "]");

            tvStudentType.setText(student.getStudent_type_str() + " "+student.getStudent_sub_type_str());
            // The label joins name and number, but the tag keeps the number alone, and that is
            // what selectOperation receives; a missing number makes the tap do nothing.
            tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
            tvClassMaster.setTag(student.getClass_master_mobile());
            tvClassMaster.setOnClickListener(v -> {
                String tag = (String) tvClassMaster.getTag();
                selectOperation(tag);
            });

            tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
            tvGradeMaster.setTag(student.getGrade_master_mobile());
            tvGradeMaster.setOnClickListener(v -> {
                selectOperation((String) tvGradeMaster.getTag());
            });

            String text = "";
            // Each part of a parent label is included only when it is a valid string, so a missing
            // name or number adds no null text.
            if (ValidateUtil.isStringValid(student.getFirst_parent())) {
                text = student.getFirst_parent();
            }
            if (ValidateUtil.isStringValid(student.getFirst_parent_mobile())) {
                text = text + student.getFirst_parent_mobile();
            }
            tvFirstParent.setText(text);
            tvFirstParent.setTag(student.getFirst_parent_mobile());
            tvFirstParent.setOnClickListener(v -> {
                selectOperation((String) tvFirstParent.getTag());
            });

            text = "";
            if (ValidateUtil.isStringValid(student.getSecond_parent())) {
                text = student.getSecond_parent();
            }
            if (ValidateUtil.isStringValid(student.getSecond_parent_mobile())) {
                text = text + student.getSecond_parent_mobile();
            }
            tvSecondParent.setText(text);
            tvSecondParent.setTag(student.getSecond_parent_mobile());
            tvSecondParent.setOnClickListener(v -> {
                selectOperation((String) tvSecondParent.getTag());
            });

            tvHomeAddress.setText(student.getHome_address());
            // The status line joins type text, audit status text and confirm text with slashes.
            tvStatusMsg.setText(oaBean.getData_type_str() + "/" + oaBean.getAudit_status_text() + "/" + oaBean.getConfirmStr());
            tvReason.setText(oaBean.getStay_reason());
            tvDateRange.setText(oaBean.getStay_start_date() + "至" + oaBean.getStay_end_date());

            findViewById(R.id.btn_oa).setOnClickListener(v -> {
                viewStuResidenceTable(oaBean);
            });

            TextView btnCancel = findViewById(R.id.btn_cancel);
            // The text follows the current void flag, and cancelOaApply picks its prompt from the
            // same flag, so one button both voids and un-voids.
            btnCancel.setText(oaBean.isCancel() ? "取消作废" : "作废");
            btnCancel.setOnClickListener(v -> {
                cancelOaApply(oaBean);
            });

            // Hidden when the record is voided, its audit status is anything but 1, or it is not
            // valid; otherwise it toggles between confirm and unconfirm according to the confirm
            // flag.
            TextView btnConfirm = findViewById(R.id.btn_confirm);
            // 是否可以操作
            btnConfirm.setVisibility((oaBean.isCancel() || oaBean.getAudit_status() != 1 || !oaBean.isValid()) ? View.GONE : View.VISIBLE);
            btnConfirm.setText(oaBean.isConfirm() ? "取消确认" : "确认");
            btnConfirm.setOnClickListener(v -> {
                confirmOaApply(oaBean);
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_student_stay;
        }
    }

    /**
     * Fetches full student information by the record's student id; the popup is created, stored in
     * the shared field and shown only in the success callback.
     */
    private void showDetail(ResidenceStudent4Block.Residence.OABean studentBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentBean.getStu_id());
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, response -> {
            StudentResidenceInfo studentResidenceInfo = NetUtils.getObjFromMap(response, "value", StudentResidenceInfo.class);
            residenceStudentDetailPopup = new ResidenceStudentDetailPopup(context, studentResidenceInfo, studentBean);
            UiUtils.showCustomPopup(context, residenceStudentDetailPopup);
        });
    }

    /**
     * Returns at once for an invalid number. Choice 0 requests call permission and choice 1
     * requests SMS permission; other positions do nothing.
     */
    public void selectOperation(String phone) {
        if (!ValidateUtil.isStringValid(phone)) {
            return;
        }
        String[] list = {"拨打电话", "发送短信"};
        int[] imageIds = {
                R.mipmap.ic_menu_copy,
                R.mipmap.ic_phone,
                R.mipmap.ic_msg,
                R.mipmap.ic_add_to_contact,
        };

        new XPopup.Builder(context)
                .asCenterList("请选择操作", list, imageIds, (position, text) -> {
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
     * Opens a messaging app addressed through the smsto: URI, with a prefilled greeting as the
     * body.
     */
    private void startSendSMS(String phone) {
        Intent intent = new Intent();
        // 设置Action
        // 系统内置的Action
        intent.setAction(Intent.ACTION_SENDTO);
        // 设置数据
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL dials directly instead of only showing the dialer, which is why CALL_PHONE
     * permission is requested first; any exception from startActivity is printed and the call is
     * dropped.
     */
    private void startCall(String phone) {
        Intent intent = new Intent();
        // 设置Action
        intent.setAction(Intent.ACTION_CALL);
        // 设置数据
        intent.setData(Uri.parse("tel:" + phone));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, with wording chosen by the current void flag, then posts the record
     * id. On success it shows a message, refreshes the query activity if set, and dismisses the
     * latest popup.
     */
    private void cancelOaApply(ResidenceStudent4Block.Residence.OABean oaBean) {
        String cancelStr = oaBean.isCancel() ? "取消作废" : "确认作废";
        UiUtils.showConfirmPopup(context, cancelStr + "?", () -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", oaBean.getId());
            NetUtils.request(context, "/residence/stay/cancelOaApply", map, response -> {
                UiUtils.showSuccess(context, "操作成功");
                if (queryActivity != null) {
                    queryActivity.refreshList();
                }
                if (residenceStudentDetailPopup != null) {
                    residenceStudentDetailPopup.dismiss();
                }
            });
        });
    }

    /**
     * Same flow as cancelOaApply, sent to the confirm endpoint, with wording picked by the confirm
     * flag.
     */
    private void confirmOaApply(ResidenceStudent4Block.Residence.OABean oaBean) {
        String confirmStr = oaBean.isConfirm() ? "取消确认" : "确认该事务有效";
        UiUtils.showConfirmPopup(context, confirmStr + "?", () -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", oaBean.getId());
            NetUtils.request(context, "/residence/stay/confirmOaApply", map, response -> {
                UiUtils.showSuccess(context, "操作成功");
                if (queryActivity != null) {
                    queryActivity.refreshList();
                }
                if (residenceStudentDetailPopup != null) {
                    residenceStudentDetailPopup.dismiss();
                }
            });
        });
    }

    /**
     * Looks up the form by the record's OA record id. The docHtml value is serialised back to JSON
     * text and parsed into OAResult, turning the untyped response entry into a typed object for
     * OAHelper.
     */
    private void viewStuResidenceTable(ResidenceStudent4Block.Residence.OABean oaBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", oaBean.getOa_record_id());
        NetUtils.request(context, "/residence/stay/viewOaTable", map, response -> {
            OAResult json = JSON.parseObject(JSON.toJSONString(response.get("docHtml")), OAResult.class);
            OAHelper.viewContentWithResultJson(context, "学生留宿申请表", json);
        });
    }

}
