/*
 * Loads a student's physical health evaluation for all years and terms and shows it as a simple
 * table, with the shared layout's filter button hidden. The response's title array becomes the
 * header row and each inner array in datas becomes a body row. If the title array is missing, the
 * empty layout is shown instead.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

//体质体测评估-查看
public class StuPhysicalEvaluationViewFragment extends BaseFragment {

    private LinearLayout llTableContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        view.findViewById(R.id.btn_filter).setVisibility(View.GONE);
        initData();
        return view;
    }

    private void initData() {
        JSONObject contentData = new JSONObject();
        // studentId comes from the arguments, while schoolYear and schoolTerm are sent as null.
        contentData.put("studentId", getArguments().getInt("studentId"));
        contentData.put("schoolYear", null);
        contentData.put("schoolTerm", null);
        Req.setData(contentData);
        observable = RetrofitManager.builder().getService().stuPhysicalHealthEvaluation(Req);
        cb = rsp -> {
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
            JSONArray titleArray = jsonObject.getJSONArray("title");
            if (ValidateUtil.isJaValid(titleArray)) {
                ArrayList<ArrayList<String>> tableData = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                tableData.add(titles);
                for (int i = 0; i < titleArray.size(); i++) {
                    titles.add(titleArray.getString(i));
                }
                JSONArray dataArray = jsonObject.getJSONArray("datas");
                if (ValidateUtil.isJaValid(dataArray)) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONArray array = dataArray.getJSONArray(i);
                        // Invalid inner arrays are skipped rather than added as blank rows. If
                        // datas is missing, the table shows only the header.
                        if (ValidateUtil.isJaValid(array)) {
                            ArrayList<String> temp = new ArrayList<>();
                            for (int j = 0; j < array.size(); j++) {
                                // Each cell goes through insertLineFeedNew with 7, the same number
                                // passed to the table builder below.
                                temp.add(StringUtils.insertLineFeedNew(array.getString(j), 7));
                            }
                            tableData.add(temp);
                        }
                    }
                }
                TableUtils.initSimpleTableViewWithPadding(context, 7, llTableContainer, tableData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }
}
