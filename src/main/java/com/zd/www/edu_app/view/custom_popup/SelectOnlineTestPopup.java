/*
 * Shows a bottom sheet that loads the current user's online test list from the service and lets
 * the user pick one test, with an optional title search. onCreate wires up the search controls and
 * sends the first request, and each response rebuilds llContent with one row per test. Picking a
 * row passes its id and title to the callback and closes the sheet. The row whose id equals
 * selectedId is marked as selected and has no pick button.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.OnlineTest;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class SelectOnlineTestPopup extends BottomPopupView {

    private IdsNamesCallback callback;
    private Context context;
    private LinearLayout llContent;
    private EditText etSearch;

    /**
     * Set only when the search button is pressed, so the first request carries no search text.
     */
    private String searchName;
    private String selectedId;

    /**
     * selectedId must not be null, since every row is compared against it; the context must be an
     * Activity, because rows are inflated through it.
     */
    public SelectOnlineTestPopup(Context context, String selectedId, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.selectedId = selectedId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llContent = findViewById(R.id.ll_content);

        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入试卷标题进行搜索...");
        etSearch.setText(ValidateUtil.isStringValid(searchName) ? searchName : "");

        // Clearing the box does not reload; the list changes only when search is tapped.
        findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            searchName = etSearch.getText().toString();
            getOnlineTest();
        });
        getOnlineTest();
    }

    private void getOnlineTest() {
        // Builds the request from the login data with searchName as its only data field; the call
        // runs on a new thread and the reply is handled on the main thread.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject json = new JSONObject();
        json.put("searchName", searchName);
        dcReq.setData(json);

        RetrofitManager
                .builder()
                .getService()
                .findTeacherTestListNew(dcReq)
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
                        // Clearing first makes each search replace the list instead of adding to
                        // it.
                        llContent.removeAllViews();
                        DcRspHead rsphead = dcRsp.getRsphead();

                        Integer code = rsphead.getCode();

                        // Code 0 means success; the data is serialized and parsed again into
                        // OnlineTest objects, and a successful empty list leaves the container
                        // blank.
                        if (code != null && code == 0) {
                            List<OnlineTest> list = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), OnlineTest.class);
                            if (ValidateUtil.isListValid(list)) {
                                for (OnlineTest onlineTest : list) {
                                    addOnlineTestItem(onlineTest);
                                }
                            }
                        } else {
                            String prompt = rsphead.getPrompt();
                            if (!ValidateUtil.isStringValid(prompt)) {
                                // Falls back to a fixed no-tests message when the server sends no
                                // prompt.
                                prompt = "查无试卷";
                            }
                            UiUtils.setViewGroupEmpty(context, llContent, prompt);
                        }
                    }
                });
    }

    /**
     * Inflates one row showing the title, the start date, and either the selected mark or the pick
     * button.
     */
    private void addOnlineTestItem(OnlineTest onlineTest) {
        String test_name = onlineTest.getTest_name();
        int id = onlineTest.getId();

        // Example: with selectedId "12", the test whose id is 12 gets a row that shows the mark
        // and hides the button.
        boolean isSelected = selectedId.equals(id + "");
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_online_test, null, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(test_name);
        ((TextView) view.findViewById(R.id.tv_info)).setText(String.format("启用时间：%s", onlineTest.getOpen_date()));
        view.findViewById(R.id.tv_selected).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        View btnSelect = view.findViewById(R.id.btn_select);
        btnSelect.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        btnSelect.setOnClickListener(v -> {
            callback.fun(id + "", test_name);
            dismiss();
        });

        UiUtils.setWidthAndHeight(view, MATCH_PARENT, WRAP_CONTENT);
        llContent.addView(view);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_online_test;
    }
}
