/*
 * Shows the current user's career tutor and lets them withdraw from that tutor or pick another
 * one. onCreateView binds the views and calls initData. initData assigns the tutor request and its
 * callback to the inherited observable and cb fields before calling startRequest. The callback
 * fills in the header, status and introduction, or falls back to setEmpty. The mapping id that the
 * last load stores in id is what exitTutor sends, and a RESULT_OK from SelectTutorActivity reloads
 * everything through initData.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.career.SelectTutorActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyTutor;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;

public class MyTutorFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rlTop;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvIntro;
    private Button btnSelect;
    private Button btnOut;
    /**
     * Mapping id of the tutor from the most recent load; it stays at its default 0 until a load
     * finds a tutor.
     */
    private int id;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tutor, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        observable = RetrofitManager.builder().getService().getMyTutorParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Serialises whatever object getData returns back to JSON and parses that into
                // MyTutor, so the loose response payload can be bound to the typed bean.
                MyTutor myTutor = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), MyTutor.class);
                if (myTutor != null) {
                    if (myTutor.isExistTutor()) {
                        MyTutor.CareerTutorBean tutor = myTutor.getCareerTutor();
                        // If the response says a tutor exists but carries no tutor object, the
                        // header is left as it was and only the select button's visibility below
                        // is updated.
                        if (tutor != null) {
                            id = tutor.getMapping_id();
                            int status = tutor.getAudit_status();
                            rlTop.setVisibility(View.VISIBLE);
                            tvName.setText(tutor.getTeacher_name());
                            tvStatus.setText(getStatusText(status));
                            tvStatus.setTextColor(getStatusTextColor(status));
                            // The exit button is shown only for statuses 1 and 3 and hidden for 2
                            // and any other value, so an approved mapping cannot be withdrawn from
                            // here.
                            if (status == 1 || status == 3) {
                                btnOut.setVisibility(View.VISIBLE);
                            } else {
                                btnOut.setVisibility(View.GONE);
                            }
                            RichTextUtil.loadRichText(context, tutor.getTeacher_introduce(), tvIntro);
                        }
                        // Whether the user may change tutor is decided by the server flag alone,
                        // independent of the status shown above.
                        if (myTutor.isCanChange()) {
                            btnSelect.setVisibility(View.VISIBLE);
                        } else {
                            btnSelect.setVisibility(View.GONE);
                        }
                    } else {
                        setEmpty();
                    }
                } else {
                    setEmpty();
                }
            }

            // Maps the audit status to its label; any value other than 1, 2 or 3 yields an empty
            // label.
            private String getStatusText(int status) {
                switch (status) {
                    case 1:
                        return "待审批";
                    case 2:
                        return "已同意";
                    case 3:
                        return "不同意";
                    default:
                        return "";
                }
            }

            // Returns opaque ARGB colours matching the labels above; unknown statuses get 0.
            private int getStatusTextColor(int status) {
                switch (status) {
                    case 1:
                        return 0xff666666;
                    case 2:
                        return 0xff27ae60;
                    case 3:
                        return 0xffe15534;
                    default:
                        return 0;
                }
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        rlTop = view.findViewById(R.id.rl_top);
        tvName = view.findViewById(R.id.tv_name);
        tvStatus = view.findViewById(R.id.tv_status);
        tvIntro = view.findViewById(R.id.tv_intro);
        btnOut = view.findViewById(R.id.btn_out);
        btnOut.setOnClickListener(this);
        btnSelect = view.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_out) {
            // exitTutor runs only when the user confirms the dialog.
            UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定退选？", "确定", v -> exitTutor());
        } else if (viewId == R.id.btn_select) {
            // onActivityResult does not check this request code; any RESULT_OK result triggers a
            // reload.
            startActivityForResult(new Intent(context, SelectTutorActivity.class), 1);
        }
    }

    /**
     * Sends the id kept from the last load. On success the view switches to the empty state
     * locally, without fetching the tutor again.
     */
    private void exitTutor() {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().exitTutor(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setEmpty();
        };
        startRequest(true);
    }

    /**
     * Empty state: hides the tutor header, puts the prompt text in the introduction, shows the
     * select button with its label reset, and hides the exit button.
     */
    private void setEmpty() {
        rlTop.setVisibility(View.GONE);
        tvIntro.setText("你还没有导师，请先选择导师。");
        btnSelect.setText("选择导师");
        btnSelect.setVisibility(View.VISIBLE);
        btnOut.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
