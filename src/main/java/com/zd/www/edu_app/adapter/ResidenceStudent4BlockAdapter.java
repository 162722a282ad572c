/*
 * Renders each residence (floor and room) as a header above a grid of student name buttons, four
 * per row, and opens a detail popup when a button is tapped. The detail popup loads the student's
 * record from the server; from it the user can call or text a contact after a permission check,
 * start photo capture in the host fragment, send a photo-collection SMS, or open a bottom popup
 * that edits the student's type, subtype, residence and bed number and posts the update. The host
 * sets up to three fragment references through setters, and which ones are non-null decides button
 * colouring, which fragment takes the photo, whether the detail popup's action buttons are hidden,
 * and which fragments are refreshed after a successful edit. The most recent detail popup is kept
 * in a field so a successful edit can close it along with the edit popup.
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
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.MyManageResidenceStudentFragment;
import com.zd.www.edu_app.activity.residence.ResidenceStudentFragment;
import com.zd.www.edu_app.activity.residence.ResidenceStudentNoonFragment;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.ResidenceStudent4Block;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 展示单个楼层,单个宿舍的所有学生,以block-flow的形式实现，在一个界面展示全部
 */
public class ResidenceStudent4BlockAdapter extends BaseQuickAdapter<ResidenceStudent4Block.Residence, BaseViewHolder> {

    /**
     * Host fragment references, null unless the host calls the matching setter; convert, the
     * detail popup and the edit popup each check them for null before using them.
     */
    private ResidenceStudentFragment residenceStudentFragment;
    private ResidenceStudentNoonFragment residenceStudentNoonFragment;
    private MyManageResidenceStudentFragment myManageResidenceStudentFragment;
    /**
     * Used to inflate the buttons, size them, send requests and show every popup and selector;
     * setContext replaces it for all later calls.
     */
    Context context;
    /**
     * Overwritten on every convert call, so it holds the holder bound most recently, not the
     * holder of any particular row.
     */
    BaseViewHolder viewHolder;

    /**
     * Set by showDetail each time a student's details arrive; the edit popup's save callback
     * dismisses it so the stale details close after an update.
     */
    ResidenceStudentDetailPopup residenceStudentDetailPopup;

    public ResidenceStudent4BlockAdapter(Context context, int layoutResId, List<ResidenceStudent4Block.Residence> data) {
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

    public void setResidenceStudentFragment(ResidenceStudentFragment residenceStudentFragment) {
        this.residenceStudentFragment = residenceStudentFragment;
    }

    public void setResidenceStudentNoonFragment(ResidenceStudentNoonFragment residenceStudentNoonFragment) {
        this.residenceStudentNoonFragment = residenceStudentNoonFragment;
    }

    public void setMyManageResidenceStudentFragment(MyManageResidenceStudentFragment myManageResidenceStudentFragment) {
        this.myManageResidenceStudentFragment = myManageResidenceStudentFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidenceStudent4Block.Residence item) {
        // Runs once per bound residence item, so after scrolling this field points at whichever
        // row was bound last.
        this.viewHolder = helper;
        //楼层和宿舍名作为header
        helper.setText(R.id.tv_residence_name, item.getBuildingFloorName() + "-" + item.getResidenceName());

        //学生列表
        GridLayout gridLayout = helper.getView(R.id.ll_student_content_1);
        // Recycled item views keep the buttons from their previous residence; clearing first stops
        // buttons piling up or showing the wrong students.
        gridLayout.removeAllViews();

        List<ResidenceStudent4Block.Residence.Student> studentList = item.getStudentList();
        if (ValidateUtil.isListValid(studentList)) {
            // One row per four students plus one, e.g. 7 students give 7/4+1 = 2 rows and 8 give
            // 8/4+1 = 3. When the list fails the check, the row count is left as it was.
            int rowCount = studentList.size() / 4 + 1;
            gridLayout.setRowCount(rowCount);
        }
        // Screen width minus a 50dp margin, split into four columns; e.g. 1080 px wide at density
        // 3 gives (1080 - 150) / 4 = 232 px per button.
        int btnWidth = (getContext().getResources().getDisplayMetrics().widthPixels - dp2px(context, 50)) / 4;

        // A null list leaves the grid cleared, so the residence shows only its header.
        if (studentList == null) {
            return;
        }
        for (int i = 0; i < studentList.size(); i++) {
            ResidenceStudent4Block.Residence.Student student = studentList.get(i);
            // Inflated against the grid but not attached, so the root gets grid layout params
            // whose width can be set below; the cast relies on the layout's root view being a
            // Button.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_residence_attendance_item, gridLayout, false);
            Button targetButton = (Button) itemView;
            targetButton.setText(student.getName());
            targetButton.getLayoutParams().width = btnWidth;

            // Blue is the default; the checks below repaint it gray, so the later call wins.
            ButtonStyleUtil.setStyle(context, targetButton, "blue");

            // In the evening view, a student whose type is set and is not 1 is drawn gray; a null
            // type keeps the button blue.
            if (residenceStudentFragment != null && student.getStudent_type() != null && student.getStudent_type() != 1) {
                //晚上不是住校生
                ButtonStyleUtil.setStyle(context, targetButton, "gray");
            }
            // In the noon view the same rule applies with type 2, so with both fragments set a
            // student is gray unless the type is null.
            if (residenceStudentNoonFragment != null && student.getStudent_type() != null && student.getStudent_type() != 2) {
                //中午不是午休生
                ButtonStyleUtil.setStyle(context, targetButton, "gray");
            }
            // The lambda captures this iteration's student, so each button opens the details of
            // its own student.
            targetButton.setOnClickListener(v -> {
                //显示详情
                showDetail(student.getId());
            });
            gridLayout.addView(targetButton);
        }

    }

    //根据当前的屏幕密度计算出像素值
    public static int dp2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel; e.g. 50dp at density 2.75 gives 137.5 + 0.5 = 138.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 显示详情
     *
     * @param studentId 学生id
     */
    private void showDetail(int studentId) {
        // Sends the student id, reads the "value" entry of the response as StudentResidenceInfo,
        // and shows a new popup built from it, replacing the field so the edit flow can dismiss it
        // later.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, map1 -> {
            StudentResidenceInfo studentResidenceInfo = NetUtils.getObjFromMap(map1, "value", StudentResidenceInfo.class);
            residenceStudentDetailPopup = new ResidenceStudentDetailPopup(context, studentResidenceInfo);
            UiUtils.showCustomPopup(context, residenceStudentDetailPopup);
        });
    }


    /**
     * 学生详情弹层
     */
    public class ResidenceStudentDetailPopup extends CenterPopupView {
        /**
         * View references are filled in onCreate; the click handlers set there read them later.
         */
        private TextView tvName;
        private TextView tvClassGrade;
        private TextView tvScore;
        private TextView tvStudentType;
        private ImageView ivFace;
        private TextView tvClassMaster;
        private TextView tvGradeMaster;
        private TextView tvFirstParent;
        private TextView tvSecondParent;
        private TextView tvHomeAddress;
        Context context;
        private StudentResidenceInfo student;

        /**
         * Only stores the record; no views exist until onCreate runs when the popup is shown.
         */
        public ResidenceStudentDetailPopup(Context context, StudentResidenceInfo student) {
            super(context);
            this.context = context;
            this.student = student;
        }

        @SuppressLint("SetTextI18n")

        @Override
        protected void onCreate() {
            // The findViewById calls below rely on the popup layout from getImplLayoutId being in
            // place after the superclass setup.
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
            // The face path is used as is when present; otherwise the picture path is prefixed
            // with DOWNLOAD_URL. With neither, no image is loaded and the avatar gets no click
            // handler.
            String face = null;
            if (ValidateUtil.isStringValid(student.getIsc_face_path())) {
                face = student.getIsc_face_path();
            } else if (ValidateUtil.isStringValid(student.getPicture_path())) {
                face = student.getPicture_path();
                face = ConstantsData.DOWNLOAD_URL + face;
            }
            if (ValidateUtil.isStringValid(face)) {
                //加载头像，点击可预览
                Glide.with(context).load(face).into(ivFace);
                // A final copy is needed because face is reassigned above and lambdas may only
                // capture effectively final locals.
                final String finalUrl = face;
                ivFace.setOnClickListener((v) -> {
                    ImageUtil.previewImage(context, finalUrl);
                });
            }

            tvName.setText(student.getName());
            tvClassGrade.setText(student.getGrade_class_name());
            // The bed number is added only when a residence name was added first, and the score is
            // always appended; e.g. name "A101", bed 3 and score 12 give "A101  床位3 [积分:12]".
            String score = "";
            if (ValidateUtil.isStringValid(student.getResidence_name())) {
                score += student.getResidence_name() + " ";
            }
            if (ValidateUtil.isStringValid(score) && student.getResidence_bed_no() != null) {
                score += " 床位" + student.getResidence_bed_no() + " ";
            }
            score += "[积分:" + student.getTotalScore() + "]";
            tvScore.setText(score);

            tvStudentType.setText(student.getStudent_type_str() + " " + student.getStudent_sub_type_str());
            //班主任
            tvClassMaster.setText(student.getClass_master() + student.getClass_master_mobile());
            // The mobile number is kept as the tag and read back on click; selectOperation returns
            // at once when it is not a valid string, so tapping a row without a number does
            // nothing.
            tvClassMaster.setTag(student.getClass_master_mobile());
            tvClassMaster.setOnClickListener(v -> selectOperation((String) tvClassMaster.getTag()));
            //年级组长
            tvGradeMaster.setText(student.getGrade_master() + student.getGrade_master_mobile());
            tvGradeMaster.setTag(student.getGrade_master_mobile());
            tvGradeMaster.setOnClickListener(v -> selectOperation((String) tvGradeMaster.getTag()));
            //家长1
            String parent1 = "";
            if (ValidateUtil.isStringValid(student.getFirst_parent())) {
                parent1 += student.getFirst_parent();
            }
            if (ValidateUtil.isStringValid(student.getFirst_parent_mobile())) {
                parent1 += student.getFirst_parent_mobile();
            }
            tvFirstParent.setText(parent1);
            tvFirstParent.setTag(student.getFirst_parent_mobile());
            tvFirstParent.setOnClickListener(v -> selectOperation((String) tvFirstParent.getTag()));

            //家长2
            String parent2 = "";
            if (ValidateUtil.isStringValid(student.getSecond_parent())) {
                parent2 += student.getSecond_parent();
            }
            if (ValidateUtil.isStringValid(student.getSecond_parent_mobile())) {
                parent2 += student.getSecond_parent_mobile();
            }
            tvSecondParent.setText(parent2);
            tvSecondParent.setTag(student.getSecond_parent_mobile());
            tvSecondParent.setOnClickListener(v -> selectOperation((String) tvSecondParent.getTag()));
            tvHomeAddress.setText(student.getHome_address());
            //修改操作
            Button btnChange = findViewById(R.id.btn_change);
            // The edit popup fetches the editable record and type list again rather than reusing
            // this popup's data.
            btnChange.setOnClickListener(v -> {
                changePop(student.getId());
            });

            //采集人脸
            Button btnCollectFace = findViewById(R.id.btn_collect_face);
            // Photo capture is handed to the evening fragment, the noon fragment, or both if both
            // are set; with neither set, the button does nothing.
            btnCollectFace.setOnClickListener(v -> {
                if (residenceStudentFragment != null) {
                    residenceStudentFragment.takePhotoByFrontCamera(ivFace, student.getId());
                }
                if (residenceStudentNoonFragment != null) {
                    residenceStudentNoonFragment.takePhotoByFrontCamera(ivFace, student.getId());
                }
            });
            //发送短信
            Button btnSendMessage = findViewById(R.id.btn_send_message);
            // The SMS request is sent only after the user confirms the dialog.
            btnSendMessage.setOnClickListener(v -> {
                //确认后发送照片采集短信
                UiUtils.showConfirmPopup(context, "确定发送照片采集短信，短信内容：请您点击下面链接，重新上传学生的电子照片 链接（该短信链接两小时内有效）", () -> sendMsg(student.getId()));

            });

            //加一个判断，如果是老师打开页面，不显示底部的按钮
            if(myManageResidenceStudentFragment!=null){
                // The manage fragment opens this popup in a read-only style, so the edit, photo
                // and SMS actions are hidden.
                btnChange.setVisibility(View.GONE);
                btnCollectFace.setVisibility(View.GONE);
                btnSendMessage.setVisibility(View.GONE);
            }

            //关闭
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_student_with_bottom_button;
        }
    }

    /**
     * 重新采集人脸，根据学生ID给家长发送短信
     *
     * @param stuId 学生id
     */

    private void sendMsg(Integer stuId) {
        // Asks the server to send the photo-collection SMS for this student; only success is
        // handled here, shown as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("stuId", stuId);
        NetUtils.request(context, "/residence/residenceStu/sendSmsForFaceRegisterForStu", map, map1 -> {
            UiUtils.showSuccess(context, "操作成功");
        });
    }


    /**
     * 选择拨打电话/发短信
     *
     * @param remark 电话号码
     */
    public void selectOperation(String remark) {
        // Empty or missing numbers stop here before any menu is shown.
        if (!ValidateUtil.isStringValid(remark)) {
            return;
        }
        String[] array = new String[]{"拨打电话", "发送短信"};
        int[] imageArray = new int[]{R.mipmap.ic_menu_copy, R.mipmap.ic_phone, R.mipmap.ic_msg, R.mipmap.ic_add_to_contact};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", array, imageArray,
                        (position, text) -> {
                            // The position matches the array order: 0 is a call and 1 is an SMS,
                            // and each goes through its own permission check first.
                            switch (position) {
                                case 0:
                                    checkPermission(Manifest.permission.CALL_PHONE, remark);
                                    break;
                                case 1:
                                    checkPermission(Manifest.permission.SEND_SMS, remark);
                                    break;
                                default:
                                    break;
                            }
                        })
                .show();
    }

    //检查对应权限
    public void checkPermission(String permission, String phone) {
        // The action runs in the callback given to the permission check; CALL_PHONE leads to a
        // call and any other permission to the SMS screen.
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(phone);
            } else {
                startSendSMS(phone);
            }
        });
    }


    /**
     * 调用发短信的界面
     */
    private void startSendSMS(String phone) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number and a prefilled
        // body; the user still sends the message.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }


    /**
     * 执行拨号操作
     */
    private void startCall(String phone) {
        // ACTION_CALL dials straight away instead of opening the dialer; an exception from
        // starting the activity is printed and the call does not happen.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 编辑操作，学生类型，寝室等
     *
     * @param stuId 学生id
     */
    private void changePop(Integer stuId) {
        // The response gives the student's editable record under "value" and the selectable
        // student types under "studentTypeList"; both are passed to the edit popup.
        Map<String, Object> map = new HashMap<>();
        map.put("stuId", stuId);
        NetUtils.request(context, "/residence/residenceStu/editStudentResidenceInfo", map, map1 -> {
            StudentResidenceInfo data = NetUtils.getObjFromMap(map1, "value", StudentResidenceInfo.class);
            List<ResidenceStuType> studentTypeList = NetUtils.getListFromMap(map1, "studentTypeList", ResidenceStuType.class);
            editResidenceStudentPopup popup = new editResidenceStudentPopup(data, studentTypeList);
            UiUtils.showCustomPopup(context, popup);
        });
    }

    /**
     * 编辑弹出层
     */
    public class editResidenceStudentPopup extends BottomPopupView {
        /**
         * The text views are kept so the selectors can update what is shown as the user changes
         * values.
         */
        private TextView tvType, tvSubType;
        TextView tvResidence;
        private EditText etBedNo;
        StudentResidenceInfo data;
        private LinearLayout llPopup;
        private List<ResidenceStuType> studentTypeList;


        /**
         * Built from the adapter's context, not from a parameter.
         */
        public editResidenceStudentPopup(StudentResidenceInfo data, List<ResidenceStuType> studentTypeList) {
            super(ResidenceStudent4BlockAdapter.this.context);
            this.data = data;
            this.studentTypeList = studentTypeList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // An explicit alias lets the nested lambdas reach this popup's fields.
            editResidenceStudentPopup popup = this;
            // The confirm callback sends whatever is in data at that moment, which the selectors
            // below have updated in place, plus the current bed number text. On success it closes
            // this popup and the detail popup, then refreshes each host fragment that is set.
            llPopup = JUtil.setBaseViews(this, "住宿方式更变", "确定", () -> {
                //更换住宿方式
                Map<String, Object> newMap = new HashMap<>();
                // The student id is sent as a string, the other fields as their stored objects.
                newMap.put("stuId", "" + popup.data.getId());
                newMap.put("studentType", popup.data.getStudent_type());
                newMap.put("studentTypeSub", popup.data.getStudent_type_sub());
                newMap.put("residenceId", popup.data.getResidence_id());
                newMap.put("residenceBedNo", popup.etBedNo.getText());
                NetUtils.request(context, "/residence/residenceStu/updateStudentResidenceInfo", newMap, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");
                    popup.dismiss();
                    if (residenceStudentDetailPopup != null) {
                        residenceStudentDetailPopup.dismiss();
                    }
                    if (residenceStudentFragment != null) {
                        residenceStudentFragment.refresh();
                    }
                    if (residenceStudentNoonFragment != null) {
                        residenceStudentNoonFragment.refresh();
                    }
                    if (myManageResidenceStudentFragment != null) {
                        myManageResidenceStudentFragment.refresh();
                    }
                });
            });

            // Null labels show as empty text; each row opens its own selector when tapped.
            tvType = JUtil.getTextView(context, llPopup, "学生类型", data.getStudent_type_str() == null ? "" : data.getStudent_type_str(), false, () ->
            {
                popup.selectType();
            });
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", data.getStudent_sub_type_str() == null ? "" : data.getStudent_sub_type_str(), false, () ->
            {
                popup.selectSubType();
            });
            tvResidence = JUtil.getTextView(context, llPopup, "选择宿舍", data.getResidence_name() == null ? "" : data.getResidence_name(), false, () ->
            {
                popup.showResidenceSelector();
            });
            etBedNo = JUtil.getEditText(context, llPopup, "床位", data.getResidence_bed_no() == null ? "" : data.getResidence_bed_no() + "", false, true, false);
        }

        /**
         * 选择学生类型
         */
        private void selectType() {
            // The names are in the same order as studentTypeList, so the selected position indexes
            // straight back into it.
            String[] list = DataHandleUtil.list2StringArray(studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(data.getStudent_type_str() == null ? "" : data.getStudent_type_str(), list);
            editResidenceStudentPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择学生类型", list, null, checkedPosition, true, (pos, text) -> {
                popup.tvType.setText(text);
                ResidenceStuType stuType = popup.studentTypeList.get(pos);
                popup.data.setStudent_type(stuType.getId());
                popup.data.setStudent_type_str(stuType.getName());

                //默认清空子类型
                popup.tvSubType.setText("请选择");
                // A subtype belongs to one type, so changing the type clears both the subtype id
                // and its label.
                popup.data.setStudent_type_sub(null);
                popup.data.setStudent_sub_type_str("");

                // The parent views are the rows holding the residence and bed fields; hiding the
                // parents hides each row's label as well.
                View residenceView = (View) tvResidence.getParent();
                View bedNoView = (View) etBedNo.getParent();
                //除了走读生都可以设置寝舍和床位
                if (popup.studentTypeList.get(pos).getId() == 0) {
                    residenceView.setVisibility(View.GONE);
                    bedNoView.setVisibility(View.GONE);
                } else {
                    residenceView.setVisibility(View.VISIBLE);
                    bedNoView.setVisibility(View.VISIBLE);
                }
            });
        }


        /**
         * 选择学生子类型
         */
        private void selectSubType() {
            // Subtypes come from the first type whose id matches the current type. A "请选择" entry
            // with a null id sits at index 0, so picking it clears the subtype; e.g. subtypes [A,
            // B] give [请选择, A, B], and position 2 picks B.
            List<ResidenceStuType> typeList = studentTypeList.stream().filter(p -> p.getId().equals(data.getStudent_type())).collect(Collectors.toList());
            List<IdNameBean> typeSubList = new ArrayList<>();
            typeSubList.add(0, new IdNameBean(null, "请选择"));

            if (ValidateUtil.isListValid(typeList)) {
                List<IdNameBean> temp = typeList.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(temp)) {
                    typeSubList.addAll(temp);
                }
            }
            String[] list = DataHandleUtil.list2StringArray(typeSubList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(data.getStudent_sub_type_str() == null ? "" : data.getStudent_sub_type_str(), list);
            SelectorUtil.showSingleSelector(context, "请选择子类型", list, null, checkedPosition, true, (pos, text) -> {
                tvSubType.setText(text);
                data.setStudent_type_sub(typeSubList.get(pos).getId());
                data.setStudent_sub_type_str(text);

            });
        }

        /**
         * Uses the logged-in user's id, area and key to request the residence list on a new thread
         * and handles the reply on the main thread.
         */
        private void showResidenceSelector() {
            //弹框选择
            editResidenceStudentPopup popup = this;
            DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            RetrofitManager.builder().getService().selResidence(dcReq)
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
                            UiUtils.showError(context, "请求失败");
                        }

                        @Override
                        public void onNext(DcRsp dcRsp) {
                            // Code 0 means success; any other code shows the prompt the server
                            // sends back.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                //数据处理
                                ArrayList<ResidenceSel> list = (ArrayList<ResidenceSel>) JSONArray.parseArray(new Gson().toJson(dcRsp.getData()), ResidenceSel.class);
                                if (list.size() > 0) {
                                    // The current residence id is turned into a string to
                                    // pre-check it in the dialog.
                                    String checkedIds = popup.data.getResidence_id() + "";
                                    Dialog_Expand_Radio dialog = new Dialog_Expand_Radio(context, "选择宿舍",
                                            DataHandleUtil.generateResidenceExpandableList(list), checkedIds);
                                    dialog.setCallBack((id, name) -> {
                                        // The dialog returns the id as a string; it is parsed back
                                        // to an Integer and stored, along with the name, for the
                                        // next confirm.
                                        popup.data.setResidence_id(Integer.valueOf(id));
                                        popup.data.setResidence_name(name);
                                        popup.tvResidence.setText(name);
                                    });
                                    dialog.createDialog();
                                } else {
                                    UiUtils.showInfo(context, "查无宿舍");
                                }
                            } else {
                                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            }
                        }
                    });
        }

        @Override
        protected int getImplLayoutId() {
            // The edit popup uses a shared layout; its rows are added in onCreate instead of being
            // declared in the layout.
            return R.layout.popup_common_need_set_max_height;
        }
    }


}
