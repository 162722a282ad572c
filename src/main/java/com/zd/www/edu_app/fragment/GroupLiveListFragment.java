/*
 * Shows a two-column grid of lesson videos for the group whose id comes from the hosting
 * GroupContentActivityNew, and opens a tapped item in VideoPlayActivity. onCreateView builds the
 * views first, then getList fetches the list with its own DcReq on a background thread and hands
 * the parsed rows to the adapter on the main thread. Tapping an item's view button calls
 * viewVideo, which fills the request, observable and callback fields inherited from BaseFragment
 * and then calls startRequest to ask for a live or recorded stream URL.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.video.VideoPlayActivity;
import com.zd.www.edu_app.adapter.GroupLiveListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.LiveVideoResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupLiveListFragment extends BaseFragment implements View.OnClickListener {
    private String groupId;
    /**
     * Holds the rows last returned by getList, and the adapter is given this same list, so a click
     * position indexes straight into it.
     */
    private List<LiveVideoResult.ArrangeResultsBean> listLive;
    private RecyclerView mRecyclerView;
    private GroupLiveListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_live, container, false);
        // Throws if the fragment has no activity, and fails the cast if the host is not
        // GroupContentActivityNew; groupId must be set here before initData, because getList sends
        // it.
        groupId = Objects.requireNonNull(((GroupContentActivityNew) getActivity())).groupId;
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        Button btnStu = view.findViewById(R.id.btn_stu);
        // The student button is wired only when the logged-in user's type is 3 and is hidden for
        // every other type.
        if (ConstantsData.loginData.getType() == 3) {
            btnStu.setOnClickListener(this);
        } else {
            btnStu.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_status).setOnClickListener(this);
        initRecyclerView(view);
        // Must follow initRecyclerView, which is what assigns mRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(true);
        adapter = new GroupLiveListAdapter(getActivity(), R.layout.item_live, listLive);
        //设置加载动画
        adapter.openLoadAnimation(1);
        //动画仅刷新可见项
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.btn_view) {
                viewVideo(listLive.get(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getList();
    }

    private void viewVideo(LiveVideoResult.ArrangeResultsBean item) {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        // Video types 2 and 3 count as live; every other type is handled as a recording.
        final boolean isLive = item.getVideoType() == 2 || item.getVideoType() == 3;//是否为在线直播
        if (isLive) {
            //直播地址
            jsonObject.put("room_id", item.getClassroomId());
            observable = RetrofitManager.builder().getService().findClassRoomLiveUrl(Req);
        } else {
            //录播地址
            jsonObject.put("room_id", item.getClassroomId());
            // A recording also needs the week and rest id to pick the right session; a live stream
            // needs only the room.
            jsonObject.put("week", item.getWeek());
            jsonObject.put("restId", item.getArrangeRestId());
            observable = RetrofitManager.builder().getService().findClassRoomRecordUrl(Req);
        }

        cb = rsp -> {
            // The response data is turned back into a JSON string and parsed again, so its "url"
            // field can be read whatever object type it arrived as.
            JSONObject object = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            String url = object.getString("url");
            // A missing or invalid URL stops here with a notice instead of opening an empty
            // player.
            if (!ValidateUtil.isStringValid(url)) {
                UiUtils.showInfo(context, "当前教室无直播流");
                return;
            }
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("isLive", isLive);
            // The title is the live or recorded tag followed by the class name and the course
            // name.
            intent.putExtra("title", (isLive ? "【直播】" : "【录播】") + item.getClassName() + item.getArrangeCourseName());
            intent.putExtra("url", url);
            startActivity(intent);
        };

        cbError = rsp -> UiUtils.showError(context, rsp.getRsphead().getPrompt());
        cbRequestFail = rsp -> UiUtils.showError(context, "请求失败");

        // Sends the request using the fields assigned above, so all of them must be set before
        // this call.
        startRequest(true);

    }

    private void getList() {
        // Builds a fresh request from the login id, area id and key instead of using the shared
        // Req.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        dcReq.setData(jsonObject);

        RetrofitManager.builder().getService().findLessonsVideo(dcReq)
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
                    public void onNext(DcRsp rsp) {
                        if (rsp == null) {
                            return;
                        }

                        DcRspHead rsphead = rsp.getRsphead();
                        if (rsphead == null) {
                            return;
                        }

                        // A non-zero code is an error: the server's prompt is shown as the list's
                        // empty view when it has one, otherwise the generic empty layout is shown.
                        if (rsphead.getCode() != 0) {
                            String prompt = rsphead.getPrompt();
                            if (ValidateUtil.isStringValid(prompt)) {
                                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, prompt));
                            } else {
                                statusLayoutManager.showEmptyLayout();
                            }
                            return;
                        }
                        String json = JSON.toJSONString(rsp.getData());
                        // Replaces listLive, so later clicks index the same list handed to
                        // setNewData.
                        listLive = JSON.parseArray(json, LiveVideoResult.ArrangeResultsBean.class);
                        if (!ValidateUtil.isListValid(listLive)) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            adapter.setNewData(listLive);
                        }
                    }


                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
