/*
 * Shows teacher phone contacts grouped by department, duty or subject, fetched from the server and
 * filtered by grade type and teacher type. initData seeds the two filter lists and calls
 * getTeacher, whose callback stores the groups in listAll, and setData then inflates one group
 * view per entry with one row per teacher. The type picker changes gradeType and groupType and
 * fetches again; the group selector scrolls to a group already on screen; search and reset only
 * toggle the visibility of rows already built. Tapping a row offers copy, call or SMS, and call
 * and SMS first go through a runtime permission request whose rationale dialog this activity
 * supplies.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Rationale so checkPermission can pass this activity as the dialog shown before a
 * permission is asked again.
 */
public class TeacherContactActivityNew extends BaseActivity implements Rationale<List<String>>{
    private LinearLayout llContent;
    private ScrollView scrollView;
    private EditText etSearch;
    /**
     * Groups from the last response, replaced wholesale by every getTeacher callback.
     */
    private List<ExpandBaseInfoStruct> listAll;
    /**
     * Index order matters: picker column positions 0, 1 and 2 are used directly as groupType,
     * while the ids of 0 here are never read.
     */
    List<BaseStruct> listGroupType = new ArrayList<>();
    private List<GradeType> listGradeType = new ArrayList<>();
    /**
     * Picker positions are kept so the next picker opens on the previous choice.
     */
    private int gradeTypePosition = 0;
    private int groupTypePosition = 0;
    /**
     * Chosen index in the group selector; -1 means no preselection and is restored whenever the
     * type filter changes, because the group list changes with it.
     */
    private int groupPosition = -1;
    private OptionsPickerView typeFilter;
    /**
     * -1 is the "all" sentinel matching the first entry of listGradeType; getTeacher sends it as
     * null.
     */
    private int gradeType = -1;
    /**
     * 0 department, 1 duty, 2 subject; selects which endpoint getTeacher calls.
     */
    private int groupType = 0;
    /**
     * Comes from the launching intent and is sent unchanged as the type parameter.
     */
    private int teacherType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_contact_new);
        setTitle("教师电话");
        initView();
        initData();
    }

    public void initView() {
        initButtonView();
        initSearchView();
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        // The status layout wraps the content list so getTeacher's callback can swap in the empty
        // layout.
        initStatusLayout(llContent);
    }


    private void initSearchView(){
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入教师姓名进行搜索");

        // All three views route to this activity's onClick, which dispatches on view id.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initButtonView() {
        findViewById(R.id.btn_type_filter).setOnClickListener(this);
        findViewById(R.id.btn_group_filter).setOnClickListener(this);
    }

    public void initData() {
        // Defaults to 0 when the launching intent has no such extra.
        teacherType = getIntent().getIntExtra("teacherType",0);
        // The "all" entry goes first so that picker position 0 maps to id -1, meaning no grade
        // filter.
        listGradeType.add(new GradeType("全部",-1));
        listGradeType.addAll(BaseInfo.gradeTypeInfo);

        // Order must stay department, duty, subject to match the switch in getTeacher and the
        // titles in selectGroup.
        listGroupType.add(new BaseStruct(0,"部门"));
        listGroupType.add(new BaseStruct(0,"职务"));
        listGroupType.add(new BaseStruct(0,"学科"));

        getTeacher();
    }




    /**
     * Builds the request from the current filters, picks the endpoint by groupType and installs a
     * callback that replaces listAll, then hands off to startRequest(false).
     */
    private void getTeacher(){
        JSONObject params = new JSONObject();
        params.put("type",teacherType);
        // With gradeType -1 the key is stored as null, so no concrete grade is sent; any other
        // value is sent as is.
        params.put("gradeType",gradeType == -1? null:gradeType);
        Req.setData(params);
        // A groupType outside 0 to 2 leaves observable as it was, so the previous endpoint would
        // be used.
        switch (groupType) {
            case 0:
                observable = RetrofitManager.builder().getService().selTeacherDepartmentExt(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().selTeacherDutyExt(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().selTeacherCourseExt(Req);
                break;
        }
        cb = (dcRsp)->{
            // Response data is serialized with Gson and parsed back with fastjson to get typed
            // ExpandBaseInfoStruct objects.
            String json = new Gson().toJson(dcRsp.getData());
            listAll = JSON.parseArray(json, ExpandBaseInfoStruct.class);

            // Old rows are removed before the empty layout is shown so groups from an earlier
            // filter are not left behind.
            if(!ValidateUtil.isListValid(listAll)){
                llContent.removeAllViews();
                statusLayoutManager.showEmptyLayout();
                return;
            }
            setData();
        };
        startRequest(false);
    }


    /**
     * Rebuilds the whole list from listAll, so any search hiding is lost and every row comes back
     * visible.
     */
    private void setData(){
        llContent.removeAllViews();
        for(int i = 0;i < listAll.size();i++){
            ExpandBaseInfoStruct parent = listAll.get(i);
            LinearLayout groupView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_teacher_contact_list_group, null, false);

            TextView tvTitle = groupView.findViewById(R.id.tv_title);
            tvTitle.setText(parent.getName());

            LinearLayout llTeacher = groupView.findViewById(R.id.ll_body);
            ArrayList<BaseInfoStruct> listChild = parent.getSubList();
            // A group with no members still gets its title view, just with an empty body.
            if(ValidateUtil.isListValid(listChild)){
                for(int j = 0;j < listChild.size();j++){
                    BaseInfoStruct bean = listChild.get(j);
                    RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_teacher_contact, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(bean.getName());
                    TextView tvDuty = view.findViewById(R.id.tv_duty);
                    // The second line shows the department name whatever grouping is active.
                    tvDuty.setText(bean.getDepartment_name());
                    TextView tvPhoneNum = view.findViewById(R.id.tv_phone_number);
                    tvPhoneNum.setText(bean.getMobile());
                    ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
                    TextView tvAvatar = view.findViewById(R.id.tv_avatar);
                    String name = bean.getName();
                    // The avatar text is the last character of the name, e.g. a three-character
                    // name gives substring(2, 3).
                    String lastOne = bean.getName().substring(name.length()-1,name.length());
                    tvAvatar.setText(lastOne);
                    // Sex 1 gets the male background; every other value gets the other one.
                    tvAvatar.setBackgroundResource(bean.getSex() == 1?R.drawable.shape_bg_last_one_male:R.drawable.shape_bg_last_one_famale);
                    ivAvatar.setVisibility(View.GONE);
                    // The bean is captured per row so the menu acts on that teacher's number.
                    view.setOnClickListener(v -> showOperation(bean));
                    // -1 equals LayoutParams.MATCH_PARENT; rows get a fixed height of 65dp
                    // converted to pixels.
                    UiUtils.setWidthAndHeight(view,-1, DisplayUtil.dip2px(context,65));
                    llTeacher.addView(view);
                }
            }
            // -2 equals LayoutParams.WRAP_CONTENT, so the group grows with its rows.
            UiUtils.setWidthAndHeight(groupView,-1,-2);
            llContent.addView(groupView);
        }

    }

    /**
     * Rows whose mobile fails isStringValid do nothing when tapped.
     */
    public void showOperation(BaseInfoStruct data){
        String mobile = data.getMobile();
        if(ValidateUtil.isStringValid(mobile)){
            String[] arrOperation = new String[]{"复制号码","拨打电话","发送短信"};
            int[] arrIcon = new int[]{R.mipmap.ic_menu_copy,R.mipmap.ic_phone,R.mipmap.ic_msg};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", arrOperation,arrIcon, (position, text) -> {
                        // Positions follow arrOperation: 0 copy, 1 call, 2 SMS.
                        switch (position){
                            case 0:
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Uses the legacy ClipboardManager.setText to put the plain number
                                // on the clipboard.
                                clipboard.setText(mobile);
                                UiUtils.showSuccess(context,"号码复制成功");
                                break;
                            case 1:
                                checkPermission(Manifest.permission.CALL_PHONE,data);
                                break;
                            case 2:
                                checkPermission(Manifest.permission.SEND_SMS,data);
                                break;
                        }
                    })
                    .show();
        }
    }

    /**
     * Requests one runtime permission and, once it is granted, starts a call for CALL_PHONE or an
     * SMS for anything else, which from showOperation is SEND_SMS.
     */
    public void checkPermission(String permission,BaseInfoStruct teacher){
        AndPermission.with(this)
                .runtime()
                .permission(permission)
                .rationale(this)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if(permission.equals(Manifest.permission.CALL_PHONE)){
                            startCall(teacher.getMobile());
                        }else{
                            startSendSMS(teacher.getMobile(),teacher.getName());
                        }
                    }
                })
                .onDenied(data -> {
                    UiUtils.showError(context,"抱歉，你已拒绝权限，该操作无法执行");
                    AndPermission.hasAlwaysDeniedPermission(context, data);
                })
                .start();
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the number; the sms_body
     * extra pre-fills a greeting built from the first character of the teacher's name.
     */
    private void startSendSMS(String phoneNumber, String name){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+phoneNumber));
        intent.putExtra("sms_body",name.substring(0,1)  + "老师，你好。");

        startActivity(intent);
    }

    private void startCall(String phoneNumber){
        Intent intent = new Intent();
        // ACTION_CALL dials directly, which is why CALL_PHONE is requested first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phoneNumber));
        // A failure to start the call, such as no app handling the intent, is only printed, with
        // no message to the user.
        try{
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
        // transformText turns permission strings into readable names; the list's toString is
        // appended to the message.
        List<String> permissionNames = Permission.transformText(context, data);
        String message = "请授权以下权限以便进行操作\n"+permissionNames;

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the pending permission request.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Abandons the pending request.
                        executor.cancel();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_group_filter:
                selectGroup();
                break;
            case R.id.btn_type_filter:
                selectType();
                break;
            // Clearing only empties the field; hidden rows stay hidden until reset or a new
            // search.
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_reset:
                etSearch.setText("");
                reset();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Builds a fresh two-column picker on each call, grade types on the left and grouping on the
     * right, unlinked because setNPicker is used.
     */
    private void selectType(){
        typeFilter = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // E.g. position 2 in the first column takes the id of the second entry of
                // BaseInfo.gradeTypeInfo, and position 1 in the second column sets groupType 1,
                // the duty endpoint.
                gradeType = listGradeType.get(options1).getId();
                gradeTypePosition = options1;

                groupType = options2;
                groupTypePosition = options2;
                // The group list is about to be replaced, so the old selection index no longer
                // applies.
                groupPosition = -1;
                getTeacher();
            }
        }).setTitleText("请选择类型")
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradeTypePosition,groupTypePosition)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setLineSpacingMultiplier(2)
                .setLayoutRes(R.layout.custom_select_teacher_filter, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText("请筛选");
                        v.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel positions to
                                // onOptionsSelect above, which fetches again.
                                typeFilter.returnData();
                                typeFilter.dismiss();
                            }
                        });

                        v.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                typeFilter.dismiss();
                            }
                        });
                    }

                })
                .build();
        // Passing null as the third list leaves the picker with two columns.
        typeFilter.setNPicker(listGradeType,listGroupType,null);
        typeFilter.show();
    }

    private void selectGroup(){
        if(ValidateUtil.isListValid(listAll)){
            // Titles come from listAll in the same order as the rendered groups.
            String[] arr = DataHandleUtil.list2StringArray(listAll);
            // The title word is chosen from groupType, in the same order as listGroupType.
            SelectorUtil.showSingleSelector(context,"请选择"+(groupType == 0?"部门":groupType == 1?"职务":"学科"),arr,null,groupPosition,true,new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    groupPosition = position;
                    // scroll to the group whose title matches the selection
                    for(int i = 0;i < llContent.getChildCount();i++){
                        LinearLayout view = (LinearLayout) llContent.getChildAt(i);
                        TextView tv = view.findViewById(R.id.tv_title);
                        if(text.equals(tv.getText().toString())){
                            // getTop is the group's offset inside llContent; the loop stops at the
                            // first title that matches.
                            scrollView.scrollTo(0,view.getTop());
                            return;
                        }
                    }
                }
            });
        }else{
            // Shown when listAll fails isListValid, so there are no groups to offer.
            UiUtils.showInfo(context,"查无分组");
        }

    }

    /**
     * Maps groupType to an icon in the same 0 to 2 order; any other value gives 0.
     */
    private int getGroupIcon(){
        switch (groupType){
            case 0:
                return R.mipmap.ic_teacher_group_department;
            case 1:
                return R.mipmap.ic_teacher_group_duty;
            case 2:
                return R.mipmap.ic_teacher_group_course;
        }
        return 0;
    }


    /**
     * Filters in place by name substring; group headers always stay visible, even when all their
     * rows are hidden.
     */
    private void search(){
        String searchText = etSearch.getText().toString();
        // Text rejected by isStringValid behaves like reset and shows every row.
        if(!ValidateUtil.isStringValid(searchText)){
            reset();
            return;
        }
        for(int i = 0;i < llContent.getChildCount();i++){
            LinearLayout llTeacher = ((LinearLayout)llContent.getChildAt(i)).findViewById(R.id.ll_body);
            for (int j = 0;j < llTeacher.getChildCount();j++){
                RelativeLayout view = (RelativeLayout) llTeacher.getChildAt(j);
                String name = ((TextView)view.findViewById(R.id.tv_name)).getText().toString();
                // Matching is case-sensitive String.contains on the displayed name.
                view.setVisibility(name.contains(searchText)?View.VISIBLE:View.GONE);
            }
        }

    }

    /**
     * Makes every row visible again without fetching.
     */
    private void reset(){
        for(int i = 0;i < llContent.getChildCount();i++){
            LinearLayout llTeacher = ((LinearLayout)llContent.getChildAt(i)).findViewById(R.id.ll_body);
            for (int j = 0;j < llTeacher.getChildCount();j++){
                RelativeLayout view = (RelativeLayout) llTeacher.getChildAt(j);
                view.setVisibility(View.VISIBLE);
            }
        }
    }



}
