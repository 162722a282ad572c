/*
 * Searches people by name and lists the matches. Tapping search sends the typed name to the
 * nameRecognition service. The parsed values replace the adapter's data and are also kept in
 * listResult, which the row click handler indexes by position. A row's face image opens a preview.
 * Its phone button opens MobileListPopup, and each contact row there passes a number through
 * selectOperation and checkPermission to an SMS or call Intent.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.NameRecognitionResultAdapter;
import com.zd.www.edu_app.bean.ClassMaster;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * describe：按姓名自动识别，搜索
 *
 */
public class NameRecognitionActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private NameRecognitionResultAdapter adapter;
    /**
     * Replaced by each successful search and handed to the adapter, so a clicked position indexes
     * the list shown on screen; it is null before the first search.
     */
    private List<RecognitionResult.ValuesBean> listResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_name_recognition);
        setTitle("按姓名识别");
        initSearchView();
        initView();
    }

    private void getList() {
        String s = etSearch.getText().toString();
        // Input that fails isStringValid or has only one character never reaches the server: "王"
        // is refused, while "王芳" is sent.
        if (!ValidateUtil.isStringValid(s) || s.length() == 1) {
            UiUtils.showKnowPopup(context, "请出入更多名字查询");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("name", s);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().nameRecognition(Req);
        cb = rsp -> {
            // The response data is serialised back to JSON text and parsed as RecognitionResult,
            // whose values list holds the matches.
            listResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class).getValues();
            if (ValidateUtil.isListValid(listResult)) {
                adapter.setNewData(listResult);
            } else {
                // When there are no matches the adapter is not updated; the empty layout and a
                // notice are shown instead.
                statusLayoutManager.showEmptyLayout();
                UiUtils.showKnowPopup(context, "查无结果，请重新查询。");
            }
        };
        startRequest(true);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入姓名搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listResult is still null here; the adapter gets its rows later through setNewData.
        adapter = new NameRecognitionResultAdapter(this,R.layout.item_face_recognition_result_for_linearlayout,listResult);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation plays only the first time each row appears.
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both child views act on the match at the clicked position: the face view previews
            // its image URL, and the phone view opens the contact popup.
            RecognitionResult.ValuesBean data = listResult.get(position);
            switch (view.getId()) {
                case R.id.iv_face:
                    ImageUtil.previewImage(context,data.getFaceUrl());
                    break;
                case R.id.tv_mobile_call:
                    UiUtils.showCustomPopup(context,new MobileListPopup(data));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        initStatusLayout(recyclerView);
    }

    /**
     * Center popup listing the class master, grade master and two parent contacts of one match;
     * tapping a row hands that row's mobile number to selectOperation.
     */
    public class MobileListPopup extends CenterPopupView {
        private RecognitionResult.ValuesBean data;

        public MobileListPopup(RecognitionResult.ValuesBean data) {
            super(NameRecognitionActivity.this.context);
            this.data=data;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            tvClassMaster = findViewById(R.id.tv_class_master);
            ClassMaster classMaster=data.getClassMaster();
            // The master rows are filled and made clickable only when the match has that master;
            // otherwise they keep the layout's own content.
            if(classMaster!=null){
                tvClassMaster.setText(classMaster.getName()+classMaster.getMobile());
                tvClassMaster.setOnClickListener(v->selectOperation(classMaster.getMobile()));
            }

            tvGradeMaster = findViewById(R.id.tv_grade_master);
            ClassMaster gradeMaster=data.getGradeMaster();
            if(gradeMaster!=null){
                tvGradeMaster.setText(gradeMaster.getName()+gradeMaster.getMobile());
                tvGradeMaster.setOnClickListener(v->selectOperation(gradeMaster.getMobile()));
            }

            tvFirstParent = findViewById(R.id.tv_first_parent);
            // Parent rows are set and made clickable unconditionally, unlike the master rows
            // above; Java concatenation shows a null name or number as "null".
            tvFirstParent.setText(data.getFirstParent()+data.getFirstParentMobile());
            tvFirstParent.setOnClickListener(v->selectOperation(data.getFirstParentMobile()));

            tvSecondParent= findViewById(R.id.tv_second_parent);
            tvSecondParent.setText(data.getSecondParent()+data.getSecondParentMobile());
            tvSecondParent.setOnClickListener(v->selectOperation(data.getSecondParentMobile()));
        }

        private TextView tvClassMaster;
        private TextView tvGradeMaster;
        private TextView tvFirstParent;
        private TextView tvSecondParent;



        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_mobile_list;
        }

    }
    /**
     * Does nothing for a number that fails isStringValid. Otherwise it shows a two-item menu:
     * position 0 leads to a call and position 1 to an SMS, each behind its runtime permission.
     */
    public void selectOperation(String phone) {
        if (!ValidateUtil.isStringValid(phone)) return;
        String[] items = {"拨打电话", "发送短信"};
        int[] icons = new int[]{
                R.mipmap.ic_menu_copy,
                R.mipmap.ic_phone,
                R.mipmap.ic_msg,
                R.mipmap.ic_add_to_contact
        };
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, icons,
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    checkPermission(Manifest.permission.CALL_PHONE, phone);
                                    break;
                                case 1:
                                    checkPermission(Manifest.permission.SEND_SMS, phone);
                                    break;
                            }
                        })
                .show();
    }
    public void checkPermission(String permission, String phone) {
        // The lambda is PermissionUtil's follow-up for the requested permission; any permission
        // other than CALL_PHONE takes the SMS path.
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(phone);
            } else {
                startSendSMS(phone);
            }
        });
    }
    private void startSendSMS(String phone) {
        Intent intent = new Intent();
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to phone, and the
        // sms_body extra prefills a short greeting that the user still has to send.
        intent.setAction(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("smsto:" + phone);
        intent.setData(uri);
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }
    private void startCall(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once without a confirmation screen and requires CALL_PHONE, which
        // checkPermission requests first; any exception from starting it is only printed.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Then the clear icon empties the search box, and the search
        // label triggers getList.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                getList();
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
