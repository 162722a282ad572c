/*
 * Shows a centred detail card for one boarding student and lets staff act on it. Tapping a contact
 * opens a call-or-SMS chooser, and optional buttons start face collection, send a photo-upload
 * SMS, or open a bottom sheet that changes the student's residence arrangement. That bottom sheet
 * is filled by a server fetch of the student's editable record and type list. It edits that record
 * in place through selectors and posts it back. On success it closes itself and the registered
 * outer popup, then runs the caller's callback. The setters must be called before the popup is
 * shown, because onCreate reads them only once.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.callback.ImageViewIdCallback;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.zd.www.edu_app.others.ConstantsData.loginData;
import static com.zd.www.edu_app.utils.DataHandleUtil.generateResidenceExpandableList;
import static com.zd.www.edu_app.utils.DataHandleUtil.list2StringArray;
import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;
import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

public class ResidenceStudentDetailWithChangeButtonPopup extends CenterPopupView {
    Context context;
    private ImageView ivFace;
    private TextView tvName, tvClassGrade, tvStudentType, tvClassMaster, tvGradeMaster, tvFirstParent, tvSecondParent, tvHomeAddress;
    private StudentResidenceInfo student;
    private TextView tvScore;
    ImageViewIdCallback imageViewIdCallback;
    /**
     * Popup to close after the residence edit is saved; stays null unless setPopupDissmiss is
     * called.
     */
    ResidenceStudentDetailWithChangeButtonPopup popupDismiss;
    /**
     * Defaults to true; one flag shows or hides the change, collect-face and send-message buttons
     * together.
     */
    private boolean showArrangeBtn = true;
    /**
     * Called with no arguments after the residence change is saved, so callers can refresh; the
     * save path calls it without a null check.
     */
    SimpleCallback callback;

    public ResidenceStudentDetailWithChangeButtonPopup(Context context, StudentResidenceInfo student, SimpleCallback callback) {
        super(context);
        this.context = context;
        this.student = student;
        this.callback = callback;
    }

    public void setPopupDissmiss(ResidenceStudentDetailWithChangeButtonPopup popupDismiss) {
        this.popupDismiss = popupDismiss;
    }

    public void setShowArrangeBtn(boolean showArrangeBtn) {
        this.showArrangeBtn = showArrangeBtn;
    }

    public void setImageViewIdCallback(ImageViewIdCallback imageViewIdCallback) {
        this.imageViewIdCallback = imageViewIdCallback;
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
        ivFace = findViewById(R.id.iv_face);
        String face_url = null;
        // The ISC face path is used as it is, while the picture path is relative and gets
        // DOWNLOAD_URL in front of it; with neither, no image is loaded and the face has no click
        // handler.
        if (isStringValid(student.getIsc_face_path())) {
            face_url = student.getIsc_face_path();
        } else if (isStringValid(student.getPicture_path())) {
            face_url = student.getPicture_path();
            face_url = ConstantsData.DOWNLOAD_URL + face_url;
        }
        if (isStringValid(face_url)) {
            Glide.with(context).load(face_url).into(ivFace);
            // face_url is reassigned above, so the lambda cannot capture it; this effectively
            // final copy is what the preview click uses.
            String previewUrl = face_url;
            ivFace.setOnClickListener(view -> ImageUtil.previewImage(context, previewUrl));
        }

        tvName.setText(student.getName());
        tvClassGrade.setText(student.getGrade_class_name());
        String extra = "";
        if (isStringValid(student.getResidence_name())) {
            extra += student.getResidence_name() + " ";
        }
        // The bed is checked through extra, which holds text only if a residence name was added,
        // so a bed number never appears on its own; e.g. residence "A101", bed 3, score 12 gives
        // "A101  床位3 [积分:12]".
        if (isStringValid(extra) && student.getResidence_bed_no() != null) {
            extra += " 床位" + student.getResidence_bed_no() + " ";
        }
        extra += "[积分:" + student.getTotalScore() + "]";
        tvScore.setText(extra);
        tvStudentType.setText(student.getStudent_type_str() + " " + student.getStudent_sub_type_str());
        tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
        // The mobile number is kept in the tag and read back on click; selectOperation ignores an
        // invalid number, so a teacher without a phone shows no menu.
        tvClassMaster.setTag(student.getClass_master_mobile());
        tvClassMaster.setOnClickListener(view -> selectOperation((String) tvClassMaster.getTag()));

        tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
        tvGradeMaster.setTag(student.getGrade_master_mobile());
        tvGradeMaster.setOnClickListener(view -> selectOperation((String) tvGradeMaster.getTag()));

        // Name and mobile are joined with no separator, and each part is added only if it passes
        // isStringValid; the same is done again for the second parent.
        String parent = "";
        if (isStringValid(student.getFirst_parent())) {
            parent = student.getFirst_parent();
        }
        if (isStringValid(student.getFirst_parent_mobile())) {
            parent += student.getFirst_parent_mobile();
        }
        tvFirstParent.setText(parent);
        tvFirstParent.setTag(student.getFirst_parent_mobile());
        tvFirstParent.setOnClickListener(view -> selectOperation((String) tvFirstParent.getTag()));

        parent = "";
        if (isStringValid(student.getSecond_parent())) {
            parent = student.getSecond_parent();
        }
        if (isStringValid(student.getSecond_parent_mobile())) {
            parent += student.getSecond_parent_mobile();
        }
        tvSecondParent.setText(parent);
        tvSecondParent.setTag(student.getSecond_parent_mobile());
        tvSecondParent.setOnClickListener(view -> selectOperation((String) tvSecondParent.getTag()));
        tvHomeAddress.setText(student.getHome_address());


        Button btnChange = findViewById(R.id.btn_change);
        btnChange.setVisibility(showArrangeBtn ? View.VISIBLE : View.GONE);
        btnChange.setOnClickListener(v -> changePop(student.getId()));

        Button btnCollectFace = findViewById(R.id.btn_collect_face);
        btnCollectFace.setVisibility(showArrangeBtn ? View.VISIBLE : View.GONE);
        // The listener exists only if a callback was set before onCreate; otherwise the button may
        // be visible but does nothing.
        if (imageViewIdCallback != null)
            btnCollectFace.setOnClickListener(v -> imageViewIdCallback.fun(ivFace, student.getId()));

        Button btnSendMessage = findViewById(R.id.btn_send_message);
        btnSendMessage.setVisibility(showArrangeBtn ? View.VISIBLE : View.GONE);
        // Confirms first, then asks the server to text the photo-upload link; the message text
        // here is only shown in the confirmation.
        btnSendMessage.setOnClickListener(view -> UiUtils.showConfirmPopup(context, "确定发送照片采集短信，短信内容：请您点击下面链接，重新上传学生的电子照片 链接（该短信链接两小时内有效）", () -> sendMsg(student.getId())));

        findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
    }

    /**
     * Offers "call" or "send SMS" for a number and returns without a popup when the number is
     * invalid.
     */
    public void selectOperation(String mobile) {
        if (!isStringValid(mobile)) return;
        String[] selects = new String[]{"拨打电话", "发送短信"};
        int[] icons = new int[]{R.mipmap.ic_menu_copy, R.mipmap.ic_phone, R.mipmap.ic_msg, R.mipmap.ic_add_to_contact};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", selects, icons, (i, t) -> {
                    // The list index follows the order of selects: 0 is call and 1 is SMS, each
                    // routed through a permission check first.
                    switch (i) {
                        case 0:
                            checkPermission(Manifest.permission.CALL_PHONE, mobile);
                            break;
                        case 1:
                            checkPermission(Manifest.permission.SEND_SMS, mobile);
                            break;
                    }
                }).show();
    }

    /**
     * Fetches the student's editable residence record and the list of student types, then opens
     * the edit sheet with them; the sheet changes the returned info object directly.
     */
    private void changePop(Integer stuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("stuId", stuId);
        NetUtils.request(context, "/residence/residenceStu/editStudentResidenceInfo", params,
                map -> {
                    StudentResidenceInfo info = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
                    List<ResidenceStuType> types = NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class);
                    UiUtils.showCustomPopup(context, new editResidenceStudentPopup(info, types));
                });
    }

    private void sendMsg(Integer stuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("stuId", stuId);
        NetUtils.request(context, "/residence/residenceStu/sendSmsForFaceRegisterForStu", params,
                map -> UiUtils.showSuccess(context, "操作成功"));
    }

    /**
     * Inner, not static, so it uses the outer context, popupDismiss and callback; fields on data
     * are changed as the user picks values, and the confirm button sends data as it stands then.
     */
    public class editResidenceStudentPopup extends BottomPopupView {
        StudentResidenceInfo data;
        private List<ResidenceStuType> studentTypeList;
        private TextView tvType, tvSubType;
        TextView tvResidence;
        private EditText etBedNo;
        private LinearLayout llPopup;

        public editResidenceStudentPopup(StudentResidenceInfo data, List<ResidenceStuType> studentTypeList) {
            super(ResidenceStudentDetailWithChangeButtonPopup.this.context);
            this.data = data;
            this.studentTypeList = studentTypeList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm sends the current state of data; the stuId is sent as a string, and the bed
            // number is read from the edit box when confirm is pressed.
            llPopup = JUtil.setBaseViews(this, "住宿方式更变", "确定", () -> {
                Map<String, Object> params = new HashMap<>();
                params.put("stuId", "" + data.getId());
                params.put("studentType", data.getStudent_type());
                params.put("studentTypeSub", data.getStudent_type_sub());
                params.put("residenceId", data.getResidence_id());
                params.put("residenceBedNo", etBedNo.getText());
                NetUtils.request(context, "/residence/residenceStu/updateStudentResidenceInfo", params,
                        map -> {
                            // On success it closes this sheet and then the registered outer popup
                            // (if any), shows success and runs the outer callback.
                            this.dismiss();
                            if (popupDismiss != null)
                                popupDismiss.dismiss();
                            UiUtils.showSuccess(context, "操作成功");
                            callback.fun();
                        });
            });

            // Null labels become empty strings; each row opens its own selector when tapped.
            tvType = JUtil.getTextView(context, llPopup, "学生类型", data.getStudent_type_str() == null ? "" : data.getStudent_type_str(), false, this::selectType);
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", data.getStudent_sub_type_str() == null ? "" : data.getStudent_sub_type_str(), false, this::selectSubType);
            tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍", data.getResidence_name() == null ? "" : data.getResidence_name(), false, this::showResidenceSelector);
            etBedNo = JUtil.getEditText(context, llPopup, "床位", data.getResidence_bed_no() == null ? "" : "" + data.getResidence_bed_no(), false, true, false);

            // The residence and bed rows are hidden when the student type is 0 and shown
            // otherwise; their parent views are toggled so the label goes with the value.
            View field = (View) tvResidence.getParent();
            View fieldBdNo = (View) etBedNo.getParent();
            if (data.getStudent_type() == 0) {
                field.setVisibility(View.GONE);
                fieldBdNo.setVisibility(View.GONE);
            } else {
                field.setVisibility(View.VISIBLE);
                fieldBdNo.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Lists type names in the order of studentTypeList, so the selected index maps straight
         * back to a ResidenceStuType.
         */
        private void selectType() {
            String[] arrays = list2StringArray(studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(data.getStudent_type_str() == null ? "" : data.getStudent_type_str(), arrays);
            SelectorUtil.showSingleSelector(context, "请选择学生类型", arrays, null, position, true, (i, selected) -> {
                tvType.setText(selected);
                ResidenceStuType stuType = studentTypeList.get(i);
                data.setStudent_type(stuType.getId());
                data.setStudent_type_str(stuType.getName());
                // Sub-types belong to a type, so changing the type clears the sub-type id and
                // label, and the row shows the prompt again.
                tvSubType.setText("请选择");
                data.setStudent_type_sub(null);
                data.setStudent_sub_type_str("");

                // Applies the same type-0 visibility rule as onCreate, so the residence rows
                // follow the newly chosen type.
                View field = (View) tvResidence.getParent();
                View fieldBdNo = (View) etBedNo.getParent();
                if (data.getStudent_type() == 0) {
                    field.setVisibility(View.GONE);
                    fieldBdNo.setVisibility(View.GONE);
                } else {
                    field.setVisibility(View.VISIBLE);
                    fieldBdNo.setVisibility(View.VISIBLE);
                }

            });
        }

        /**
         * Builds the sub-type choices from the first type whose id equals the current type.
         */
        private void selectSubType() {
            List<ResidenceStuType> filter1 = studentTypeList.stream().filter(f -> f.getId().equals(data.getStudent_type())).collect(Collectors.toList());
            List<IdNameBean> fullList = new ArrayList<>();
            // A placeholder with null id is put at index 0, so selector index i matches
            // fullList.get(i); e.g. subs [X, Y] give ["请选择","X","Y"], picking 2 stores Y's id, and
            // picking 0 clears the sub-type.
            fullList.add(0, new IdNameBean(null, "请选择"));
            if (isListValid(filter1)) {
                List<IdNameBean> filter = filter1.get(0).getTypeSubs();
                if (isListValid(filter))
                    fullList.addAll(filter);
            }

            String[] arrays = list2StringArray(fullList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(data.getStudent_sub_type_str() == null ? "" : data.getStudent_sub_type_str(), arrays);
            SelectorUtil.showSingleSelector(context, "请选择子类型", arrays, null, position, true, (i, selected) -> {
                tvSubType.setText(selected);
                data.setStudent_type_sub(fullList.get(i).getId());
                data.setStudent_sub_type_str(selected);
            });
        }

        private void showResidenceSelector() {
            // The request is built from the logged-in user's id, area and key; the call runs on a
            // new thread and results come back on the main thread so the dialogs can be shown.
            DcReq dcReq = DcJsonHelper.getBestDcReq(loginData.getId(), loginData.getArea_id(), loginData.getUkey());
            RetrofitManager.builder().getService()
                    .selResidence(dcReq)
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
                            // Transport or parsing failures end here with a generic message; the
                            // server's own errors are handled in onNext.
                            UiUtils.showError(context, "请求失败");
                        }

                        @Override
                        public void onNext(DcRsp dcRsp) {
                            int code = dcRsp.getRsphead().getCode();
                            if (code == 0) {
                                Gson gson = new Gson();
                                // The response data is turned back into JSON with Gson and parsed
                                // again with fastjson to get typed ResidenceSel objects.
                                String jsonStr = gson.toJson(dcRsp.getData());
                                ArrayList<ResidenceSel> residenceSels = (ArrayList<ResidenceSel>) JSONArray.parseArray(jsonStr, ResidenceSel.class);

                                if (residenceSels.size() > 0) {
                                    // The current residence id, as a string, preselects the
                                    // matching entry in the grouped radio dialog.
                                    String check = data.getResidence_id() + "";
                                    Dialog_Expand_Radio dialog_expand_radio = new Dialog_Expand_Radio(context, "选择宿舍", generateResidenceExpandableList(residenceSels), check);
                                    dialog_expand_radio.setCallBack((id, name) -> {
                                        // The picked id comes back as a string and is stored as an
                                        // Integer, along with the name shown in the row.
                                        data.setResidence_id(Integer.valueOf(id));
                                        data.setResidence_name(name);
                                        tvResidence.setText(name);
                                    });
                                    dialog_expand_radio.createDialog();
                                } else {
                                    UiUtils.showInfo(context, "查无宿舍");
                                }
                            } else {
                                // A non-zero code shows the server's prompt text instead of a
                                // list.
                                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            }
                        }
                    });
        }
    }

    // 检查权限
    public void checkPermission(String permission, String mobile) {
        // The action runs only from PermissionUtil's callback; CALL_PHONE dials, and any other
        // permission opens SMS.
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE))
                startCall(mobile);
            else
                startSendSMS(mobile);
        });
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens an SMS app with the number and a short greeting
     * filled in; it does not send the message.
     */
    private void startSendSMS(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("smsto:" + mobile);
        intent.setData(uri);
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }

    private void startCall(String mobile) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer; if the activity fails to start,
        // the exception is only printed and nothing is shown to the user.
        intent.setAction(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + mobile);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_residence_student_with_bottom_button;
    }
}
