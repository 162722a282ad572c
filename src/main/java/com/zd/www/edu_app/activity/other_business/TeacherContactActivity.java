/*
 * Shows a grouped teacher phone directory that can be filtered by grade and grouping and searched
 * as you type. onCreate binds the views, then initData fills the two picker columns and calls
 * getTeacher. getTeacher posts the type, grade and group type to selectTeacherTree, and its
 * callback stores listAll and lets setData inflate one group view per entry with one row per
 * teacher. Typing in the search box never sends a new request; it only toggles visibility of the
 * rows already built. The filter picker changes gradeType and groupType and fetches again. Tapping
 * a row offers copy, call, SMS or add-to-contacts, and call and SMS go through a permission check
 * first.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity members used below: Req, observable, cb, startRequest,
 * statusLayoutManager and context.
 */
public class TeacherContactActivity extends BaseActivity {

    private LinearLayout llContent;
    private EditText etSearch;
    private ScrollView scrollView;
    /**
     * Read from the launching intent's "teacherType" extra (default 0) and sent unchanged as the
     * request's "type".
     */
    private int teacherType;
    /**
     * Kept as a field because the custom layout's submit and cancel listeners call returnData and
     * dismiss on it after build() has returned.
     */
    private OptionsPickerView typeFilter;

    /**
     * All five entries carry id 0, so only the index matters: the picker's second-column position
     * becomes groupType directly.
     */
    List<BaseStruct> listGroupType = new ArrayList<>();
    private List<GradeType> listGradeType = new ArrayList<>();
    //记录当前选中的位置，用于定位和重置
    private int gradeTypePosition = 0;
    /**
     * Both positions are fed back into setSelectOptions so the picker reopens on the last choice.
     */
    private int groupTypePosition = 0;
    /**
     * -1 means no group is preselected in selectGroup; it is reset on every filter change because
     * the group list is replaced.
     */
    private int groupPosition = -1;

    //请求接口参数
    private int gradeType = -1;
    /**
     * Holds the picker position in listGroupType (0 to 4), not the server code; getTeacher
     * converts it.
     */
    private int groupType = 0;//默认学科
    /**
     * Null until the first response; selectGroup checks it before building its list.
     */
    private List<ExpandBaseInfoStruct> listAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_contact);
        setTitle("教师电话");
        initView();
        initData();
    }

    public void initView() {
        initButtonView();
        initSearchView();
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        initStatusLayout(llContent);
    }

    /**
     * 设置搜索的事件
     */
    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入教师姓名 | 姓名首字母 | 手机号码");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Clearing the box restores every row; the branch order means a Chinese check wins
                // over a digit check, and any other text is matched against the name-initial tags.
                if (name.equals("")) {
                    reset();
                } else if (CheckFormatUtil.isChinese(name)) {
                    searchByNameText();
                } else if (CheckFormatUtil.isNumber(name)) {
                    searchByMobileText();
                } else {
                    searchByNameIndex();
                }
            }
        });
        findViewById(R.id.iv_clear).setOnClickListener(this);
    }

    private void initButtonView() {
        findViewById(R.id.btn_type_filter).setOnClickListener(this);
        findViewById(R.id.btn_group_filter).setOnClickListener(this);
    }

    public void initData() {
        teacherType = getIntent().getIntExtra("teacherType", 0);
        listGradeType.add(new GradeType("全部", -1));
        listGradeType.addAll(BaseInfo.gradeTypeInfo);
        listGroupType.add(new BaseStruct(0, "学科"));
        listGroupType.add(new BaseStruct(0, "部门"));
        listGroupType.add(new BaseStruct(0, "职务"));
        listGroupType.add(new BaseStruct(0, "年级"));
        listGroupType.add(new BaseStruct(0, "自定义分组"));
        getTeacher();
    }

    /**
     * 获取老师，请求数据
     */
    private void getTeacher() {
        JSONObject object = new JSONObject();
        object.put("type", teacherType);
        // The "全部" entry has id -1, which is sent as null instead of a grade id.
        object.put("gradeType", gradeType == -1 ? null : gradeType);
        //为了方便处理，这里把自定义分组和年级的位置置换，在这里也方便请求
        object.put("groupType", groupType == 3 ? 4 : (groupType == 4 ? 3 : groupType));

        Req.setData(object);
        observable = RetrofitManager.builder().getService().selectTeacherTree(Req);
        // Each response replaces listAll; an empty result also clears the old groups so stale rows
        // do not stay under the empty layout.
        cb = rsp -> {
            // Serialising and reparsing turns the untyped response data into ExpandBaseInfoStruct
            // objects.
            listAll = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExpandBaseInfoStruct.class);
            if (!ValidateUtil.isListValid(listAll)) {
                llContent.removeAllViews();
                statusLayoutManager.showEmptyLayout();
                return;
            }
            setData();
        };
        startRequest(false);
    }

    /**
     * 把数据设置到界面上
     */
    private void setData() {
        // Rebuilds from scratch so a refetch after a filter change does not append duplicate
        // groups.
        llContent.removeAllViews();
        for (int i = 0; i < listAll.size(); i++) {
            ExpandBaseInfoStruct struct = listAll.get(i);
            LinearLayout llView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_teacher_contact_list_group, null, false);
            ((TextView) llView.findViewById(R.id.tv_title)).setText(struct.getName());
            LinearLayout body = llView.findViewById(R.id.ll_body);
            ArrayList<BaseInfoStruct> tList = struct.getSubList();
            if (ValidateUtil.isListValid(tList)) {
                for (int j = 0; j < tList.size(); j++) {
                    BaseInfoStruct t = tList.get(j);
                    RelativeLayout rlView = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_teacher_contact, null, false);
                    TextView tvName = rlView.findViewById(R.id.tv_name);
                    tvName.setText(t.getName());
                    // The tag holds the name index that searchByNameIndex compares against, since
                    // that text is never displayed.
                    tvName.setTag(t.getNameIndex());
                    ((TextView) rlView.findViewById(R.id.tv_duty)).setText(t.getDepartment_name());
                    ((TextView) rlView.findViewById(R.id.tv_phone_number)).setText(t.getMobile());
                    ImageView iv = rlView.findViewById(R.id.iv_avatar);
                    TextView tv = rlView.findViewById(R.id.tv_avatar);
                    String name = t.getName();
                    // The avatar shows only the last character of the name, e.g. "张三" gives "三".
                    tv.setText(t.getName().substring(
                            name.length() - 1,
                            name.length()));
                    // Sex 1 selects the male background; any other value gets the other one.
                    tv.setBackgroundResource(t.getSex() == 1 ?
                            R.drawable.shape_bg_4_name_last_one_male :
                            R.drawable.shape_bg_4_name_last_one_famale);
                    // The image avatar is always hidden, so the text avatar is the one shown.
                    iv.setVisibility(View.GONE);
                    rlView.setOnClickListener(v -> selectOperation(t));
                    UiUtils.setWidthAndHeight(rlView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 65));
                    body.addView(rlView);
                }
            }
            UiUtils.setWidthAndHeight(llView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llContent.addView(llView);
        }
    }

    /**
     * 选择操作
     *
     * @param struct 操作对象
     */
    public void selectOperation(BaseInfoStruct struct) {
        String mobile = struct.getMobile();
        // Rows without a valid mobile number do nothing when tapped.
        if (!ValidateUtil.isStringValid(mobile)) return;
        String[] items = {"复制号码", "拨打电话", "发送短信", "添加到手机通讯录"};
        int[] icons = {R.mipmap.ic_menu_copy, R.mipmap.ic_phone, R.mipmap.ic_msg, R.mipmap.ic_add_to_contact};
        new XPopup.Builder(context).asCenterList("请选择操作", items, icons, (position, text) -> {
            // position indexes the items array, so items, icons and these cases must stay in the
            // same order.
            switch (position) {
                case 0:
                    //复制号码
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mobile);
                    UiUtils.showSuccess(context, "号码复制成功");
                    break;
                case 1:
                    //拨打电话
                    checkPermission(Manifest.permission.CALL_PHONE, struct);
                    break;
                case 2:
                    //发送短信
                    checkPermission(Manifest.permission.SEND_SMS, struct);
                    break;
                case 3:
                    add2PhoneContact(struct);
                    break;
            }
        }).show();
    }

    /**
     * 添加到通讯录
     */
    private void add2PhoneContact(BaseInfoStruct t) {
        // Opens the system contact editor prefilled with the teacher's name and number; the user
        // confirms the save there.
        Intent insertIntent = new Intent(
                ContactsContract.Intents.Insert.ACTION,
                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts")
        );
        insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, t.getName());
        insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, t.getMobile());
        startActivity(insertIntent);
    }

    /**
     * 判断是否拥有该权限
     *
     * @param permission 申请的权限
     * @param t          操作对象
     */
    public void checkPermission(String permission, BaseInfoStruct t) {
        // The lambda is the granted callback; any permission other than CALL_PHONE is treated as
        // the SMS case.
        PermissionUtil.checkPermission(context, permission, () -> {
            //授权回调
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                //拨打电话
                startCall(t.getMobile());
            } else {
                //发送短信
                startSendSMS(t.getMobile(), t.getName());
            }
        });
    }

    /**
     * 发送短信
     *
     * @param teacherName   老师名字
     * @param teacherPhone  老师手机号码
     */
    private void startSendSMS(String teacherPhone, String teacherName) {
        // SENDTO with an smsto: URI opens a messaging app; the body is the first character of the
        // name plus a greeting, e.g. "李四" gives "李老师，你好。".
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SENDTO");
        intent.setData(Uri.parse("smsto:" + teacherPhone));
        intent.putExtra("sms_body", teacherName.substring(0, 1) + "老师，你好。");
        startActivity(intent);
    }

    /**
     * 拨打电话
     */
    private void startCall(String mobile) {
        Intent intent = new Intent();
        // ACTION_CALL dials immediately instead of opening the dialer; startActivity errors are
        // caught and printed so a failed call does not crash the screen.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; ids not listed below are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which calls reset.
                etSearch.setText("");
                break;
            case R.id.btn_type_filter:
                selectType();
                break;
            case R.id.btn_group_filter:
                selectGroup();
                break;
        }
    }

    /**
     * 选择类型（年级，分组类型）
     */
    private void selectType() {
        // options1 indexes listGradeType for the grade id, and options2 is stored as groupType
        // unchanged; the group scroll position is cleared before refetching.
        typeFilter = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            gradeType = listGradeType.get(options1).getId();
            gradeTypePosition = options1;
            groupType = options2;
            groupTypePosition = options2;
            groupPosition = -1;
            getTeacher();
        }).setTitleText("请选择类型")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(gradeTypePosition, groupTypePosition)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000) //设置外部遮罩颜色
                .setLineSpacingMultiplier(2.0f)
                .setTitleColor(Color.BLACK)
                .setLayoutRes(R.layout.custom_select_teacher_filter, v -> {
                    ((TextView) v.findViewById(R.id.tv_title)).setText("请检索");
                    //确定
                    v.findViewById(R.id.tv_submit).setOnClickListener(v1 -> {
                        // returnData fires the select callback above with the current wheel
                        // positions, and the picker is closed only afterwards.
                        typeFilter.returnData();
                        typeFilter.dismiss();
                    });
                    //取消
                    v.findViewById(R.id.tv_dismiss).setOnClickListener(v1 -> typeFilter.dismiss());
                })
                .build();
        // setNPicker gives two independent columns (grade and group type) with no third column.
        typeFilter.setNPicker(listGradeType, listGroupType, null);
        typeFilter.show();
    }

    /**
     * 按组类型进行选择
     */
    private void selectGroup() {
        // Shown when no groups are loaded, whether the request has not completed or it returned
        // nothing.
        if (!ValidateUtil.isListValid(listAll)) {
            UiUtils.showInfo(context, "查无分组");
            return;
        }
        // Options follow listAll order, so the saved position matches the built group views.
        String[] array = DataHandleUtil.list2StringArray(listAll);
        String title = "请选择" + getGroupTypeText();
        SelectorUtil.showSingleSelector(context, title, array, null, groupPosition, true, (position, text) -> {
            groupPosition = position;
            // Matches by header text, so when two groups share a name the first one is scrolled
            // to.
            for (int i = 0; i < llContent.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) llContent.getChildAt(i);
                if (text.equals(((TextView) child.findViewById(R.id.tv_title)).getText().toString())) {
                    scrollView.scrollTo(0, child.getTop());
                    break;
                }
            }
        });
    }

    /**
     * Uses the picker's positions, not the swapped codes that getTeacher sends; any other value
     * yields an empty string.
     */
    private String getGroupTypeText() {
        String title = "";
        switch (groupType) {
            case 0:
                title = "学科";
                break;
            case 1:
                title = "部门";
                break;
            case 2:
                title = "职务";
                break;
            case 3:
                title = "年级";
                break;
            case 4:
                title = "自定义分组";
                break;

        }
        return title;
    }

    /**
     * Returns an icon only for groupType 0, 1 and 2; 3, 4 and any other value give 0.
     */
    private int getGroupIcon() {
        int iconId = 0;
        switch (groupType) {
            case 0:
                iconId = R.mipmap.ic_teacher_group_department;
                break;
            case 1:
                iconId = R.mipmap.ic_teacher_group_duty;
                break;
            case 2:
                iconId = R.mipmap.ic_teacher_group_course;
                break;
        }
        return iconId;
    }

    /**
     * 根据姓名搜索
     */
    private void searchByNameText() {
        // Substring match on the displayed name; a group header is hidden when none of its rows
        // match, while its body stays in place.
        String name = etSearch.getText().toString();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) llContent.getChildAt(i);
            TextView tvTitle = child.findViewById(R.id.tv_title);
            LinearLayout llBody = child.findViewById(R.id.ll_body);
            boolean isShowTitle = false;
            for (int j = 0; j < llBody.getChildCount(); j++) {
                RelativeLayout rlBody = (RelativeLayout) llBody.getChildAt(j);
                TextView tvName = rlBody.findViewById(R.id.tv_name);
                if (tvName.getText().toString().contains(name)) {
                    rlBody.setVisibility(View.VISIBLE);
                    isShowTitle = true;
                } else {
                    rlBody.setVisibility(View.GONE);
                }
            }
            tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据姓名首字母索引搜素
     */
    private void searchByNameIndex() {
        String name = etSearch.getText().toString();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) llContent.getChildAt(i);
            TextView tvTitle = child.findViewById(R.id.tv_title);
            LinearLayout llBody = child.findViewById(R.id.ll_body);
            boolean isShowTitle = false;
            for (int j = 0; j < llBody.getChildCount(); j++) {
                RelativeLayout rlBody = (RelativeLayout) llBody.getChildAt(j);
                TextView tvName = rlBody.findViewById(R.id.tv_name);
                // The input is upper-cased before comparing, so "zs" matches any tag containing
                // "ZS".
                if (tvName.getTag().toString().contains(name.toUpperCase())) {
                    rlBody.setVisibility(View.VISIBLE);
                    isShowTitle = true;
                } else {
                    rlBody.setVisibility(View.GONE);
                }
            }
            tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据号码进行搜索
     */
    private void searchByMobileText() {
        String mobile = etSearch.getText().toString();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) llContent.getChildAt(i);
            TextView tvTitle = child.findViewById(R.id.tv_title);
            LinearLayout llBody = child.findViewById(R.id.ll_body);
            boolean isShowTitle = false;
            for (int j = 0; j < llBody.getChildCount(); j++) {
                RelativeLayout rlBody = (RelativeLayout) llBody.getChildAt(j);
                TextView tvMobile = rlBody.findViewById(R.id.tv_phone_number);
                // Substring match on the displayed number, so "138" shows every number containing
                // 138.
                if (tvMobile.getText().toString().contains(mobile)) {
                    rlBody.setVisibility(View.VISIBLE);
                    isShowTitle = true;
                } else {
                    rlBody.setVisibility(View.GONE);
                }
            }
            tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置各通讯组及组中成员显示
     */
    private void reset() {
        // Undoes any search by making every header and row visible; the group list itself is not
        // refetched.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) llContent.getChildAt(i);
            TextView tvTitle = child.findViewById(R.id.tv_title);
            tvTitle.setVisibility(View.VISIBLE);
            LinearLayout llBody = child.findViewById(R.id.ll_body);
            for (int j = 0; j < llBody.getChildCount(); j++) {
                RelativeLayout rlBody = (RelativeLayout) llBody.getChildAt(j);
                rlBody.setVisibility(View.VISIBLE);
            }
        }
    }
}
