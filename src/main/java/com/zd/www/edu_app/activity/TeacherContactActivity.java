/*
 * Shows a searchable list of teacher phone numbers and lets the user copy, call or text one.
 * Startup builds the views first, then fetches the contacts. If no login is cached, it first logs
 * in with the stored credentials and caches the result. Fetched contacts replace the full list
 * held in listTeacherContact, and typing in the search box swaps the adapter between that list and
 * a filtered copy. Tapping a row opens an action menu, where calling and texting go through a
 * runtime permission request whose rationale dialog this activity supplies.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TeacherContactAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LoginReq;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.TeacherMobileInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
    教师电话
 */
public class TeacherContactActivity extends BaseActivity implements Rationale<List<String>> {
    /**
     * Pull-to-refresh and load-more are both switched off below, so this layout only acts as the
     * container handed to initStatusLayout.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    private ArrayList<BaseStruct> listClass = new ArrayList<>();     //班级列表
    private EditText etNewURL;
    private TextView tvRight;

    /**
     * The full, unfiltered contact list. Each fetch replaces the reference, so the adapter must be
     * given the new object rather than relying on the one passed to its constructor.
     */
    private ArrayList<TeacherMobileInfo> listTeacherContact = new ArrayList<>();
    private TeacherContactAdapter teacherContactAdapter;
    /**
     * Reused buffer for search results, cleared on every search, so the adapter keeps pointing at
     * this same instance while a filter is active.
     */
    private ArrayList<TeacherMobileInfo> list4Search = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_contact);
        // initView runs first because it creates teacherContactAdapter, which the fetch callbacks
        // write into.
        initView();
        initData();
    }

    private void initData() {
        // The login is cached in the static ConstantsData.loginData. Null means there is no
        // session yet, so it logs in silently with the saved credentials before fetching.
        if (ConstantsData.loginData == null) {
            login();
        } else {
            getTeacherContact();    //获取教师电话
        }
    }

    private void login() {
        String username = SPUtils.getPrefString(this, "username", "");
        String password = SPUtils.getPrefString(this, "password", "");
        // If either saved value is empty, it only shows a hint and returns, so no contacts are
        // fetched and the list stays empty.
        if (username.equals("") || password.equals("")) {
            UiUtils.showInfo(context, "请先登录且记住密码");
            return;
        }
        DcReq bean = DcJsonHelper.getBestDcReq(0, 0, "");
        LoginReq req = new LoginReq();
        bean.setData(req);
        req.setUserName(username);
        req.setPassword(password);
        // The request runs on a new thread, but the callbacks are observed on the main thread so
        // that onNext and onError can show messages and update views.
        RetrofitManager.builder().getService().doLogin(bean)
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
                        UiUtils.showError(context, "登录失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // A head code of 0 means success; any other code shows the server's
                        // prompt, and no contacts are fetched.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // The parsed login is stored in the shared static, so initData skips
                            // login the next time while it stays set.
                            ConstantsData.loginData = DcJsonHelper.getDataObject(dcRsp.getData(), LoginRsp.class);
                            getTeacherContact();    //获取教师电话
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    public void getTeacherContact() {
        observable = RetrofitManager.builder().getService().getTeacherMobile(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response array becomes the new full list, and the adapter is pointed at it
                // whatever the search box currently holds.
                listTeacherContact = (ArrayList<TeacherMobileInfo>) DcJsonHelper.getDataArray(dcRsp.getData(), TeacherMobileInfo.class);
                teacherContactAdapter.setNewData(listTeacherContact);
            }
        };
        startRequest(false);
    }

    private void initView() {
        initTopViews();
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Needs refreshLayout, which initRefreshLayout assigned above, so these init calls must
        // keep this order.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initTopViews() {
        setTitle("教师电话");
    }

    private void initSearchView() {
        final EditText etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入教师姓名进行搜索...");
        ImageView ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.setHint("请输入你想要查找的教师姓名...");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // An empty box, including after the clear icon is tapped, restores the full list
                // instead of filtering.
                if (inputText.equals("")) {
                    teacherContactAdapter.setNewData(listTeacherContact);
                } else {
                    handleSearchText(inputText);
                }
            }
        });
    }

    /**
     * Keeps contacts whose name contains the input as a case-sensitive substring, in the original
     * order. For example, input "ab" keeps "xab" and "abc" but not "aXb".
     */
    private void handleSearchText(String inputText) {
        list4Search.clear();
        for (int i = 0; i < listTeacherContact.size(); i++) {
            TeacherMobileInfo teacherMobileInfo = listTeacherContact.get(i);
            String name = teacherMobileInfo.getName();
            if (name.contains(inputText)) {
                list4Search.add(teacherMobileInfo);
            }
        }
        teacherContactAdapter.setNewData(list4Search);
        // The empty view is set only when nothing matches, and the adapter displays it whenever
        // its data is empty.
        if (list4Search.size() == 0) {
            teacherContactAdapter.setEmptyView(UiUtils.getEmptyView(context, "抱歉,查无结果..."));
        }
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with the initial empty list and is later swapped to fetched or
        // filtered data through setNewData.
        teacherContactAdapter = new TeacherContactAdapter(this, R.layout.item_teacher_contact, listTeacherContact);
        teacherContactAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation replays each time a row is bound, not only on its
        // first appearance.
        teacherContactAdapter.isFirstOnly(false);
        teacherContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the adapter may be showing the filtered search list
                showOperationDialog((TeacherMobileInfo) adapter.getItem(position));
            }
        });
        mRecyclerView.setAdapter(teacherContactAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * Menu positions map to arrOperation indexes: 0 copies the number, 1 calls and 2 texts.
     * arrIcon is a parallel array, so both arrays must keep the same length and order.
     */
    public void showOperationDialog(final TeacherMobileInfo data) {
        String[] arrOperation = {"复制号码", "拨打电话", "发送短信"};
        int[] arrIcon = {R.mipmap.ic_menu_copy, R.mipmap.ic_phone, R.mipmap.ic_msg};

        new XPopup.Builder(context)
                .asCenterList("请选择操作", arrOperation, arrIcon
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:  //复制号码
                                        // Copying needs no runtime permission, so it acts
                                        // immediately and confirms with a toast.
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(data.getMoblie());
                                        UiUtils.showSuccess(context, "号码复制成功");
                                        break;
                                    case 1:  //拨打电话
                                        checkPermission(Manifest.permission.CALL_PHONE, data);
                                        break;
                                    case 2:  //发送短信
                                        checkPermission(Manifest.permission.SEND_SMS, data);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * Requests one runtime permission. rationale(this) routes any explanation step to
     * showRationale below. On grant, CALL_PHONE leads to a call and any other permission leads to
     * the SMS path.
     */
    public void checkPermission(final String permission, final TeacherMobileInfo teacher) {
        AndPermission.with(this)
                .runtime()
                .permission(permission)
                .rationale(this)    //权限说明
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (permission.equals(Manifest.permission.CALL_PHONE)) {
                            startCall(teacher.getMoblie());
                        } else {
                            startSendSMS(teacher.getMoblie(), teacher.getName());
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // A denial only shows an error; the action is dropped and not retried.
                        UiUtils.showError(context, "抱歉，你已拒绝权限，该操作无法执行");
                        AndPermission.hasAlwaysDeniedPermission(context, data);
                    }
                })
                .start();
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number without
     * sending anything.
     */
    private void startSendSMS(String phoneNumber, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        // The pre-filled body is the first character of the teacher's name followed by the
        // greeting; for a name "abc" the body starts with "a".
        intent.putExtra("sms_body", name.substring(0, 1) + "老师，你好。");
        startActivity(intent);
    }

    private void startCall(String phoneNumber) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is requested first.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Any failure to start the call is caught and only printed, so the user sees no message.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // Permission identifiers become readable labels, and the list is appended through its
        // toString, so it appears in square brackets.
        List<String> permissionNames = Permission.transformText(context, data);
        String message = "请授权以下权限以便进行操作\n" + permissionNames;

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
