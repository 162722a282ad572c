/*
 * Shows one group's notices in a paged list with pull-to-refresh and load-more, lets members act
 * on each notice, and hosts a bottom popup for creating or editing a notice with photos. getList
 * fetches page currentPage into listNotice, which GroupNoticeListAdapter displays; deleting,
 * reminding, saving or updating resets paging to page 1 and reloads. Every server call goes
 * through the inherited Req, observable and cb fields: a method fills them and then calls
 * startRequest, so each setup must be followed by its own startRequest before another call
 * overwrites them. The group id, group name and manager flag come from the host
 * GroupContentActivityNew. mPhotoLayout links the open popup's photo grid to the picker callbacks.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.home_school.GroupNoticeReplyActivity;
import com.zd.www.edu_app.activity.profile.StuProfileTableActivity;
import com.zd.www.edu_app.activity.profile.TeacherProfileTableActivity;
import com.zd.www.edu_app.activity.quality.QualityTableActivity;
import com.zd.www.edu_app.activity.score.ScoreTableActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupNotice;
import com.zd.www.edu_app.bean.MyselfScore;
import com.zd.www.edu_app.bean.OA4GroupNotice;
import com.zd.www.edu_app.bean.Profile4GroupNotice;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.bean.ScoreProject4GroupNotice;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupNoticeFragment extends BaseFragment implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    /**
     * Number of the next page to request. It starts at 1, advances only after a non-empty page is
     * appended, and is reset to 1 by every refresh, delete, reminder, save and update.
     */
    private int currentPage = 1;
    private GroupNoticeListAdapter adapter;
    private Button btnAdd;
    /**
     * Read from the host activity in initData and sent as groupsId by the list and popup requests.
     */
    private String groupId;
    private String groupName;
    /**
     * Photo grid of the add/edit popup, assigned in AddNoticePopup.initView; the picker, delete
     * and activity-result callbacks all act on this grid.
     */
    private BGASortableNinePhotoLayout mPhotoLayout;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates the rows; child-click positions index straight into it.
     */
    private List<GroupNotice> listNotice = new ArrayList<>();
    /**
     * Cleared on the first pause, so the first onResume does not reload what initData already
     * loaded, while every later resume (for example, coming back from the reply or handling
     * screens) refreshes the list.
     */
    private boolean isFirstTime = true;

    @Override
    public void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first show because onCreateView's initData has already requested page 1.
        if (!isFirstTime) {
            refreshList();
        }
    }


    /**
     * Reloads from page 1 without the progress flag and re-enables load-more; refreshLayout is
     * checked for null before use.
     */
    private void refreshList() {
        currentPage = 1;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        getList(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_notice, container, false);
        // initView must run before initData, because initData shows btnAdd and getList's callback
        // uses the adapter that initView creates.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        initRefreshLayout(view);
        initRecyclerView(view);
        // Needs refreshLayout, so it must follow initRefreshLayout, which assigns it.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupNoticeListAdapter(getActivity(), R.layout.item_group_notice, listNotice);
        // Fade-in animation, played only the first time each row appears because isFirstOnly is
        // set.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // One listener handles every clickable child that convert registers; the view id chooses
        // the action and the position selects the notice in listNotice.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            GroupNotice groupNotice = listNotice.get(position);
            switch (view1.getId()) {
                case R.id.tv_edit:
                    // Passing the notice puts the popup in edit mode; the add button passes null
                    // for create mode.
                    new XPopup.Builder(context).asCustom(new AddNoticePopup(context, groupNotice)).show();
                    break;
                case R.id.tv_notice_count:
                    viewUser("已通知的成员", groupNotice);
                    break;
                case R.id.tv_read_count:
                    // Link type 1 gets the plain "read" wording, and any other type gets
                    // "read/handled"; viewUser also uses the title text to pick which member list
                    // to show.
                    viewUser(groupNotice.getLink_type() == 1 ? "已读成员" : "已阅办成员", groupNotice);
                    break;
                case R.id.tv_no_read_count:
                    viewUser(groupNotice.getLink_type() == 1 ? "未读成员" : "未阅办成员", groupNotice);
                    break;
                case R.id.tv_delete:
                    // The delete request is sent only after the user confirms; the context is cast
                    // to FragmentActivity to get its fragment manager for the dialog.
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
                            "提示", "确定删除该通知？", "确定",
                            v -> delete(groupNotice.getId()));
                    break;
                case R.id.ll_comment:
                    // Opens the reply screen for this notice with relationType 1 only when replies
                    // are allowed; otherwise an info popup explains that replies are off.
                    if (groupNotice.isAllow_reply()) {
                        Intent intent = new Intent(context, GroupNoticeReplyActivity.class);
                        intent.putExtra("taskId", groupNotice.getId());
                        intent.putExtra("relationType", 1);
                        startActivity(intent);
                    } else {
                        UiUtils.showKnowPopup(context, "提示", "抱歉，该通知不允许留言。");
                    }
                    break;
                case R.id.ll_handle:
                    // Handling is not started directly; checkNotice first asks the server whether
                    // this user may handle the notice.
                    checkNotice(groupNotice);
                    break;
                case R.id.ll_notify:
                    // Sends an SMS reminder to unread members only after the user confirms.
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
                            "提示", "确定短信催收未读用户？", "确定",
                            v -> sendSms(groupNotice.getId()));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks the server about the user's right to handle this notice. On success, handleNotice opens
     * the matching screen. On error, the server's prompt is shown and the list is reloaded from
     * page 1.
     */
    private void checkNotice(GroupNotice groupNotice) {
        JSONObject jo = new JSONObject();
        jo.put("taskId", groupNotice.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().checkTaskAuth(Req);
        cb = rsp -> handleNotice(groupNotice);
        cbError = rsp -> {
            UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Chooses the member list from the title text. The exact title "已通知的成员" selects all members, a
     * title containing "已" selects read members, and one containing "未" selects unread members.
     * The exact match must be tested first because that title also contains "已". For example,
     * "未阅办成员" contains no "已" and falls to the unread branch. The selector is shown read-only (no
     * callback, nothing checked), and nothing appears when the chosen list is empty or invalid.
     */
    private void viewUser(String title, GroupNotice groupNotice) {
        List<GroupNotice.GroupsUser> list = new ArrayList<>();
        if (title.equals("已通知的成员")) {
            List<GroupNotice.GroupsUser> tempList = groupNotice.getAllGroupsUserList();
            if (ValidateUtil.isListValid(tempList)) {
                list.addAll(tempList);
            }
        } else {
            if (title.contains("已")) {
                List<GroupNotice.GroupsUser> tempList = groupNotice.getReadGroupsUserList();
                if (ValidateUtil.isListValid(tempList)) {
                    list.addAll(tempList);
                }
            } else if (title.contains("未")) {
                List<GroupNotice.GroupsUser> tempList = groupNotice.getUnreadGroupsUserList();
                if (ValidateUtil.isListValid(tempList)) {
                    list.addAll(tempList);
                }
            }
        }
        if (ValidateUtil.isListValid(list)) {
            String[] items = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, title, items, null, -1, true, null);
        }
    }

    /**
     * link_url is a JSON string with name, id and table_bean, parsed only when present. Without
     * it, name stays empty and id and data stay null. If present, a missing or non-numeric id
     * makes Integer.parseInt throw. link_type then picks the action: 1 is a plain notice, 2 opens
     * OA, 3 and 4 open quality entry or review, 5 and 6 open teacher or student profile tables, 7
     * opens table tasks, and 8 opens scores. Other values do nothing.
     */
    private void handleNotice(GroupNotice groupNotice) {
        int userRole = ConstantsData.loginData.getType();
        int linkType = groupNotice.getLink_type();
        String linkUrl = groupNotice.getLink_url();
        String name = "";
        Integer id = null;
        ProfileListItem data = null;
        if (ValidateUtil.isStringValid(linkUrl)) {
            JSONObject linkUrlJo = JSON.parseObject(linkUrl);
            name = linkUrlJo.getString("name");
            id = Integer.parseInt(linkUrlJo.getString("id"));
            data = JSON.parseObject(linkUrlJo.getString("table_bean"), ProfileListItem.class);
        }
        Intent intent = new Intent();
        switch (linkType) {
            case 1:
                UiUtils.showKnowPopup(context, "提示", "该通知为普通通知，无需办理。");
                break;
            case 2:
                OAHelper.addOA(context, id, name);
                break;
            case 3:
                intent.setClass(context, QualityTableActivity.class);
                intent.putExtra("publish_from_group_notice", id);
                intent.putExtra("operation", "add");
                intent.putExtra("title", "综合素质录入");
                startActivity(intent);
                break;
            case 4:
                intent.setClass(context, QualityTableActivity.class);
                intent.putExtra("publish_from_group_notice", id);
                intent.putExtra("operation", "review");
                intent.putExtra("title", "综合素质审核");
                startActivity(intent);
                break;
            case 5:
                intent.setClass(context, TeacherProfileTableActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            case 6:
                intent.setClass(context, StuProfileTableActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("isEnter", true);
                startActivity(intent);
                break;
            case 7:
                intent.setClass(context, TableTaskActivity.class);
                intent.putExtra("from_home", true);
                startActivity(intent);
                break;
            case 8:
                // Login type 3 opens the project's score table; every other type fetches only the
                // user's own score for the project.
                if (userRole == 3) {
                    intent.setClass(context, ScoreTableActivity.class);
                    intent.putExtra("projectName", name);
                    intent.putExtra("projectId", id);
                    startActivity(intent);
                } else {
                    viewStuSelfScore(id);
                }
                break;
        }
    }

    /**
     * Fetches the user's own scores for a project and turns them into table JSON for
     * TableActivity; an empty result only shows an info message.
     */
    private void viewStuSelfScore(Integer id) {
        JSONObject jo = new JSONObject();
        jo.put("projectId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuScoreView(Req);
        cb = rsp -> {
            // The response data is serialized to JSON and parsed again to get typed MyselfScore
            // objects.
            List<MyselfScore> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), MyselfScore.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateMyselfScoreTableData(list)));
                intent.putExtra("title", "成绩详情");
                startActivityForResult(intent, 0);
            } else {
                UiUtils.showInfo(context, "查无成绩");
            }
        };
        startRequest(true);
    }

    /**
     * Deletes a notice by id, and on success reloads from page 1 with the progress flag set so the
     * deleted row disappears.
     */
    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("taskId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().delGroupsTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList(true);
        };
        startRequest(true);
    }

    /**
     * Asks the server to send SMS reminders for the notice; on success the list is reloaded from
     * page 1 so the reminder count and time update.
     */
    private void sendSms(int id) {
        JSONObject jo = new JSONObject();
        jo.put("taskId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().smsForTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "催办成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList(true);
        };
        startRequest(true);
    }

    /**
     * Pull-to-refresh restarts at page 1. Load-more calls getList with the current value of
     * currentPage, which already points past the last page appended.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList(true));
    }

    private void initData() {
        // The host must be GroupContentActivityNew: the casts throw otherwise, and requireNonNull
        // throws if the fragment is detached.
        groupId = ((GroupContentActivityNew) Objects.requireNonNull(getActivity())).groupId;
        groupName = ((GroupContentActivityNew) Objects.requireNonNull(getActivity())).groupName;
        // The add button is made visible only for managers; nothing here hides it for others.
        if (((GroupContentActivityNew) Objects.requireNonNull(getActivity())).isManager) {
            btnAdd.setVisibility(View.VISIBLE);
        }
        getList(false);
    }

    /**
     * Requests 50 notices per page. A non-empty page clears the list first when it is page 1, then
     * appends and advances currentPage. An empty page shows the empty layout on page 1 and
     * otherwise turns off load-more. For example, after pages 1 and 2 are loaded, currentPage is
     * 3; if page 3 comes back empty, no-more-data is set and currentPage stays 3.
     */
    protected void getList(boolean progress) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 50);
        jo.put("pageNum", currentPage);
        jo.put("groupsId", groupId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().taskList(Req);
        cb = rsp -> {
            List<GroupNotice> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), GroupNotice.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listNotice.clear();
                }
                listNotice.addAll(list);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // Opens the popup in create mode (no notice).
            new XPopup.Builder(context).asCustom(new AddNoticePopup(context, null)).show();
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Storage and camera permissions are checked first. The picker saves camera shots under
        // the "zd" folder on external storage and may add only the grid's free slots: if the grid
        // allows 9 photos and holds 3, at most 6 can be chosen.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, () -> {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(mPhotoLayout.getMaxItemCount() - mPhotoLayout.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            // Request code 100 is the one onActivityResult matches to add the picked photos.
            startActivityForResult(photoPickerIntent, 100);
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all of the grid's photos, starting at the tapped one.
        ImageUtil.previewImages(context, models, position);
    }

    /**
     * Reordering needs no extra work because submit reads the grid's current order through
     * getData.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 that carries data adds photos, appending them
        // to the popup's grid.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            mPhotoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    /**
     * Binds each GroupNotice to a row: text, counters, avatar, expandable content and photo grid.
     * It registers the clickable children that the fragment's item-child listener handles.
     */
    public class GroupNoticeListAdapter extends BaseQuickAdapter<GroupNotice, BaseViewHolder> {
        Context context;
        BaseViewHolder viewHolder;

        GroupNoticeListAdapter(Context context, int layoutResId, List<GroupNotice> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupNotice item) {
            viewHolder = helper;
            int notifyCount = item.getNotice_num();
            String lastNotifyTime = item.getNotice_date();
            // Shows the role name when one is set, otherwise the creator. The read/unread labels
            // here depend on link_type_name being "普通通知", not on the numeric link type.
            helper.setText(R.id.tv_creator, ValidateUtil.isStringValid(item.getRole_name()) ? item.getRole_name() : item.getCreated_by())
                    .setText(R.id.tv_create_time, item.getCreated_date())
                    .setText(R.id.tv_notice_count, "通知:" + item.getAll_count())
                    .setText(R.id.tv_read_count, (item.getLink_type_name().equals("普通通知") ? "已读:" : "已阅办:") + item.getRead_count())
                    .setText(R.id.tv_no_read_count, (item.getLink_type_name().equals("普通通知") ? "未读:" : "未阅办:") + item.getUnread_count())
                    .setText(R.id.tv_notify_info, (notifyCount > 0 ? "已催办" + notifyCount + "次" : "")
                            + (ValidateUtil.isStringValid(lastNotifyTime) ? "\n最近催办:" + lastNotifyTime : ""))
                    .setText(R.id.tv_comment, "互动：" + item.getReplyCount())
                    .setVisible(R.id.ll_edit, item.isManageAuth())
                    .setVisible(R.id.iv_red_dot, !item.isFinished())
                    .addOnClickListener(R.id.tv_edit)
                    .addOnClickListener(R.id.tv_notice_count)
                    .addOnClickListener(R.id.tv_read_count)
                    .addOnClickListener(R.id.tv_no_read_count)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.ll_comment)
                    .addOnClickListener(R.id.ll_handle)
                    .addOnClickListener(R.id.ll_notify);
            // INVISIBLE rather than GONE keeps the row layout in place when an action is
            // unavailable. The handle action appears only when the notice needs reading and is not
            // link type 1.
            helper.getView(R.id.ll_comment).setVisibility(item.isAllow_reply() ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.ll_notify).setVisibility(item.isManageAuth() ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.ll_handle).setVisibility(item.isNeedRead() && item.getLink_type() != 1 ? View.VISIBLE : View.INVISIBLE);
            ImageView imageView = helper.getView(R.id.iv_avatar);
            // The avatar URL is DOWNLOAD_URL followed by the stored path, drawn circle-cropped,
            // with the default avatar on load error.
            String imgUrl = ConstantsData.DOWNLOAD_URL + item.getPicture_path();
            Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default)).into(imageView);
            ExpandableTextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setContent(item.getContent());
            tvContent.setNeedExpend(true);
            BGASortableNinePhotoLayout photoLayout = helper.getView(R.id.snpl);
            // Row grids report taps to the fragment, so tapping a row photo opens the preview.
            photoLayout.setDelegate(GroupNoticeFragment.this);
            List<GroupNotice.ImageListBean> imgList = item.getImageList();
            // When a notice has no images the grid is hidden, not cleared; setData runs only when
            // there are images to show.
            helper.setVisible(R.id.snpl, ValidateUtil.isListValid(imgList));
            if (ValidateUtil.isListValid(imgList)) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    GroupNotice.ImageListBean img = imgList.get(i);
                    arrayList.add(ConstantsData.DOWNLOAD_URL + img.getFilePath());
                }
                photoLayout.setData(arrayList);
            }
        }
    }

    /**
     * Bottom sheet for creating a notice (data null) or editing one (data set). Chosen values are
     * kept in view tags: comma-separated target ids on tvNoticeTarget, the link type id on
     * tvNoticeType, the work item id and optional bean JSON on tvWork, and group ids on tvGroups.
     * submit reads them back.
     */
    public class AddNoticePopup extends BottomPopupView {
        private List<BaseStruct> listTarget;
        private List<BaseStruct> listNoticeType;
        private List<TextValue2> listGroups;
        private TextView tvNoticeTarget, tvTitle;
        private TextView tvNoticeType;
        private Switch swAllowReply;
        private TextView tvGroups, tvWork;
        private EditText etContent;
        private LinearLayout llWork, llGroups;
        private Context context;
        private GroupNotice data;

        public AddNoticePopup(Context context, GroupNotice data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85 percent of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
            // Edit values are filled in before the requests start; the create-mode checks in their
            // callbacks then leave those values unchanged.
            if (data != null) {
                setDetailData();
            }
            getNoticeTarget();
            getNoticeType();
        }

        /**
         * Loads the possible notice targets. This call subscribes directly instead of using
         * startRequest, so it shows no progress and ignores errors. Names and ids are joined with
         * commas; two targets named A and B with ids 1 and 2 give "A,B" and "1,2". In create mode
         * these replace the default text and tag; in edit mode they only fill listTarget for the
         * selector.
         */
        private void getNoticeTarget() {
            JSONObject jo = new JSONObject();
            jo.put("groupsId", groupId);
            Req.setData(jo);
            RetrofitManager.builder().getService().findTaskUserType(Req)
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
                            String json = JSON.toJSONString(rsp.getData());
                            listTarget = JSON.parseArray(json, BaseStruct.class);
                            if (ValidateUtil.isListValid(listTarget)) {
                                StringBuilder name = new StringBuilder();
                                StringBuilder id = new StringBuilder();
                                for (int i = 0, len = listTarget.size(); i < len; i++) {
                                    BaseStruct struct = listTarget.get(i);
                                    name.append(struct.getName()).append(i == len - 1 ? "" : ",");
                                    id.append(struct.getId()).append(i == len - 1 ? "" : ",");
                                }
                                if (data == null) {
                                    tvNoticeTarget.setText(name.toString());
                                    tvNoticeTarget.setTag(id.toString());
                                }
                            }
                        }
                    });
        }

        private void initView() {
            tvTitle = findViewById(R.id.tv_title);
            tvNoticeTarget = findViewById(R.id.tv_notice_target);
            // Target selection opens only once listTarget has loaded with at least one item.
            tvNoticeTarget.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listTarget)) {
                    selectNoticeTarget();
                } else {
                    UiUtils.showInfo(context, "查无通知对象");
                }
            });
            // Create mode starts with three default targets and ids "3,4,5" until
            // getNoticeTarget's response replaces them.
            if (data == null) {
                tvNoticeTarget.setText("教师,学生,家长");
                tvNoticeTarget.setTag("3,4,5");
            }
            tvNoticeType = findViewById(R.id.tv_notice_type);
            tvNoticeType.setOnClickListener(v -> selectNoticeType());
            llWork = findViewById(R.id.ll_work);
            tvWork = findViewById(R.id.tv_work);
            tvWork.setOnClickListener(v -> selectWork());
            swAllowReply = findViewById(R.id.sw_reply);
            llGroups = findViewById(R.id.ll_groups);
            tvGroups = findViewById(R.id.tv_groups);
            // The group choice can be changed only when creating; editing keeps the notice's own
            // group.
            tvGroups.setOnClickListener(v -> {
                if (data == null) {
                    selectGroups();
                } else {
                    UiUtils.showKnowPopup(context, "提示", "该项无法修改");
                }
            });
            etContent = findViewById(R.id.et);
            // Points the fragment's mPhotoLayout at this sheet's grid so picked photos are added
            // here.
            mPhotoLayout = findViewById(R.id.snpl);
            mPhotoLayout.setDelegate(GroupNoticeFragment.this);
            // Validates in order: content, target, type, and then the work item, which is required
            // only when the work row is visible. The first failure shows a message and stops.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showInfo(context, "通知内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvNoticeTarget.getText())) {
                    UiUtils.showInfo(context, "请选择通知对象");
                    return;
                }
                if (TextUtils.isEmpty(tvNoticeType.getText())) {
                    UiUtils.showInfo(context, "请选择通知类型");
                    return;
                }
                if (llWork.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvWork.getText())) {
                    UiUtils.showInfo(context, "请选择具体事务");
                    return;
                }
                submit();
            });
        }

        /**
         * Chooses which work items to load from the selected link type id. Types 1 and 7 have no
         * work row, and unknown ids do nothing.
         */
        private void selectWork() {
            String noticeTypeId = tvNoticeType.getTag().toString();
            switch (noticeTypeId) {
                case "2":
                    selectOA();
                    break;
                case "3":
                case "4":
                    selectQuality();
                    break;
                case "5":
                    selectProfile(true);
                    break;
                case "6":
                    selectProfile(false);
                    break;
                case "8":
                    selectScoreProject();
                    break;
            }
        }

        /**
         * Loads the score projects for this group. A pick stores the project name as the text and
         * its id in the tag.
         */
        private void selectScoreProject() {
            JSONObject jo = new JSONObject();
            jo.put("groupsId", groupId);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findTaskScoreProject(Req);
            cb = rsp -> {
                List<ScoreProject4GroupNotice> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ScoreProject4GroupNotice.class);
                if (ValidateUtil.isListValid(list)) {
                    String[] items = DataHandleUtil.list2StringArray(list);
                    // The current text preselects the matching item, so reopening the selector
                    // highlights the earlier choice.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvWork.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择成绩项", items, null, checkedPosition, true, (pos, value) -> {
                        tvWork.setText(value);
                        tvWork.setTag(list.get(pos).getId() + "");
                    });
                } else {
                    UiUtils.showInfo(context, "查无相关成绩项");
                }
            };
            startRequest(true);
        }

        private void selectQuality() {
            observable = RetrofitManager.builder().getService().findTaskQuality(Req);
            cb = rsp -> {
                List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    String[] items = DataHandleUtil.list2StringArray(list);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvWork.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择综合素质管理项", items, null, checkedPosition, true, (pos, value) -> {
                        tvWork.setText(value);
                        tvWork.setTag(list.get(pos).getId() + "");
                    });
                } else {
                    UiUtils.showInfo(context, "查无相关数据");
                }
            };
            startRequest(true);
        }

        /**
         * Loads teacher or student profile tables. Besides the id, the picked bean is stored as
         * JSON under tag_bean_json; getLinkUrl sends it as table_bean, which handleNotice later
         * reads as a ProfileListItem.
         */
        private void selectProfile(boolean isTeacher) {
            if (isTeacher) {
                observable = RetrofitManager.builder().getService().findTableForTeacher(Req);
            } else {
                observable = RetrofitManager.builder().getService().findTableForStu(Req);
            }
            cb = rsp -> {
                List<Profile4GroupNotice> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), Profile4GroupNotice.class);
                if (ValidateUtil.isListValid(list)) {
                    String[] items = DataHandleUtil.list2StringArray(list);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvWork.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择" + (isTeacher ? "教师档案" : "学生档案"), items, null, checkedPosition, true, (pos, value) -> {
                        tvWork.setText(value);
                        Profile4GroupNotice target = list.get(pos);
                        tvWork.setTag(target.getId() + "");
                        tvWork.setTag(R.id.tag_bean_json, JSON.toJSONString(target));
                    });
                } else {
                    UiUtils.showInfo(context, "查无相关档案");
                }
            };
            startRequest(true);
        }

        /**
         * When targets are set, their ids are sent as receive_type before the OA items are loaded.
         */
        private void selectOA() {
            if (tvNoticeTarget.getTag() != null) {
                JSONObject jo = new JSONObject();
                jo.put("receive_type", tvNoticeTarget.getTag().toString());
                Req.setData(jo);
            }
            observable = RetrofitManager.builder().getService().findTaskOa(Req);
            cb = rsp -> {
                List<OA4GroupNotice> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), OA4GroupNotice.class);
                if (ValidateUtil.isListValid(list)) {
                    String[] items = DataHandleUtil.list2StringArray(list);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvWork.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择OA项", items, null, checkedPosition, true, (pos, value) -> {
                        tvWork.setText(value);
                        tvWork.setTag(list.get(pos).getId() + "");
                    });
                } else {
                    UiUtils.showInfo(context, "查无相关OA项");
                }
            };
            startRequest(true);
        }

        /**
         * Fills the sheet from the notice being edited. The work row is shown only when link_url
         * exists, with name, id and table_bean copied into tvWork. Existing images are turned into
         * full URLs, which uploadImagesForUpdate recognizes by "http" as already uploaded.
         */
        private void setDetailData() {
            tvTitle.setText("修改通知");
            tvNoticeTarget.setText(data.getReceive_type_name());
            tvNoticeTarget.setTag(data.getReceive_type());
            tvNoticeType.setText(data.getLink_type_name());
            tvNoticeType.setTag(data.getLink_type() + "");
            String linkUrl = data.getLink_url();
            if (ValidateUtil.isStringValid(linkUrl)) {
                JSONObject json = JSON.parseObject(linkUrl);
                llWork.setVisibility(View.VISIBLE);
                tvWork.setText(json.getString("name"));
                tvWork.setTag(json.getString("id"));
                tvWork.setTag(R.id.tag_bean_json, json.getString("table_bean"));
            }
            swAllowReply.setChecked(data.isAllow_reply());
            etContent.setText(data.getContent());
            List<GroupNotice.ImageListBean> imgList = data.getImageList();
            if (ValidateUtil.isListValid(imgList)) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    GroupNotice.ImageListBean img = imgList.get(i);
                    arrayList.add(ConstantsData.DOWNLOAD_URL + img.getFilePath());
                }
                mPhotoLayout.setData(arrayList);
            }
        }

        /**
         * Edit mode sends the notice's own groups_id and id. Create mode sends groupsIds from the
         * group row when it is visible, otherwise the current groupId. link_url is added only when
         * the work row is visible. Photos, if any, are uploaded before saving or updating; with
         * none, the request goes straight out.
         */
        private void submit() {
            JSONObject jo = new JSONObject();
            if (data != null) {
                jo.put("groups_id", data.getGroups_id());
                jo.put("id", data.getId());
            } else {
                jo.put("groupsIds", llGroups.getVisibility() == View.VISIBLE ? tvGroups.getTag().toString() : groupId);
            }
            jo.put("content", etContent.getText().toString());
            jo.put("receive_type", tvNoticeTarget.getTag().toString());
            jo.put("allow_reply", swAllowReply.isChecked());
            jo.put("link_type", tvNoticeType.getTag().toString());
            if (llWork.getVisibility() == View.VISIBLE) {
                jo.put("link_url", getLinkUrl());
            }
            ArrayList<String> list = mPhotoLayout.getData();
            if (data == null) {
                if (list.size() > 0) {
                    uploadImagesForSave(jo, list);
                } else {
                    saveNotice(jo);
                }
            } else {
                if (list.size() > 0) {
                    uploadImagesForUpdate(jo, list);
                } else {
                    updateNotice(jo);
                }
            }
        }

        /**
         * Builds the same JSON shape (name, id, table_bean) that handleNotice and setDetailData
         * parse. table_bean is whatever tag_bean_json holds, which may be null for non-profile
         * items.
         */
        private String getLinkUrl() {
            JSONObject jo = new JSONObject();
            jo.put("name", tvWork.getText().toString());
            jo.put("id", tvWork.getTag().toString());
            jo.put("table_bean", tvWork.getTag(R.id.tag_bean_json));
            return JSON.toJSONString(jo);
        }

        /**
         * Loads the groups the user can send this link type to. In create mode, a non-empty result
         * shows the group row with the current group preselected; an empty one hides the row, so
         * submit falls back to groupId.
         */
        private void getGroups(String linkType) {
            JSONObject jo = new JSONObject();
            jo.put("linkType", linkType);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findMyGroups(Req);
            cb = rsp -> {
                listGroups = JSON.parseArray(JSON.toJSONString(rsp.getData()), TextValue2.class);
                if (data == null) {
                    if (ValidateUtil.isListValid(listGroups)) {
                        llGroups.setVisibility(View.VISIBLE);
                        tvGroups.setText(groupName);
                        tvGroups.setTag(groupId + "");
                    } else {
                        llGroups.setVisibility(View.GONE);
                    }
                }
            };
            startRequest(true);
        }

        /**
         * The multi-select writes the chosen names as text and the chosen ids as the tag that
         * submit sends as groupsIds.
         */
        private void selectGroups() {
            new XPopup.Builder(context)
                    .asCustom(new MultiSelectBottomPopup(context, "请选择要通知的群组", listGroups, tvGroups.getText().toString(), (ids, names) -> {
                        tvGroups.setText(names);
                        tvGroups.setTag(ids);
                    }))
                    .show();
        }

        /**
         * Loads the available link types. In create mode the first one is preselected and its
         * groups are loaded right away; edit mode keeps the notice's own type.
         */
        private void getNoticeType() {
            JSONObject jo = new JSONObject();
            jo.put("groupsId", groupId);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findGroupsLinkType(Req);
            cb = rsp -> {
                listNoticeType = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (data == null && ValidateUtil.isListValid(listNoticeType)) {
                    BaseStruct baseStruct = listNoticeType.get(0);
                    tvNoticeType.setText(baseStruct.getName());
                    tvNoticeType.setTag(baseStruct.getId() + "");
                    getGroups(baseStruct.getId() + "");
                }
            };
            startRequest(true);
        }

        /**
         * A pick updates the type and reloads its groups. Types 1 and 7 hide the work row; any
         * other type shows it and clears the earlier work text and tag, so an id chosen for a
         * different type is not submitted.
         */
        private void selectNoticeType() {
            if (!ValidateUtil.isListValid(listNoticeType)) {
                UiUtils.showInfo(context, "查无通知类型");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(listNoticeType);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvNoticeType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择通知类型", items, null, checkedPosition, true, (pos, value) -> {
                String id = listNoticeType.get(pos).getId() + "";
                tvNoticeType.setText(value);
                tvNoticeType.setTag(id);
                getGroups(id);
                if (id.equals("1") || id.equals("7")) {
                    llWork.setVisibility(View.GONE);
                } else {
                    llWork.setVisibility(View.VISIBLE);
                    tvWork.setText("");
                    tvWork.setTag("");
                }
            });
        }

        /**
         * The multi-select writes the chosen target names as text and their comma-separated ids as
         * the tag.
         */
        private void selectNoticeTarget() {
            new XPopup.Builder(context)
                    .asCustom(new MultiSelectBottomPopup(context, "请选择通知对象", listTarget, tvNoticeTarget.getText().toString(), (ids, names) -> {
                        tvNoticeTarget.setText(names);
                        tvNoticeTarget.setTag(ids);
                    }))
                    .show();
        }

        /**
         * In create mode every grid photo is a local file, so all are uploaded, and the returned
         * names and paths are added before saving.
         */
        private void uploadImagesForSave(JSONObject jo, ArrayList<String> list) {
            UploadUtils.uploadMultiFile(context, list, (imgNames, imgPaths) -> {
                jo.put("image_name", imgNames);
                jo.put("image_url", imgPaths);
                saveNotice(jo);
            });
        }

        /**
         * On success the sheet closes and the list reloads from page 1.
         */
        private void saveNotice(JSONObject jo) {
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().batchSaveTask(Req);
            cb = rsp -> {
                dismiss();
                UiUtils.showSuccess(context, "通知发送成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList(false);
            };
            startRequest(true);
        }

        /**
         * Splits the grid into new local files (no "http") and existing images. Existing ones have
         * DOWNLOAD_URL removed to get their stored path, plus the file name after the last "/".
         * For example, DOWNLOAD_URL + "a/b/c.jpg" becomes path "a/b/c.jpg" and name "c.jpg". After
         * the trailing commas are trimmed, uploaded names come first and existing ones follow,
         * such as "n.jpg,c.jpg".
         */
        private void uploadImagesForUpdate(JSONObject jo, ArrayList<String> list) {
            ArrayList<String> imgNeedUploadList = new ArrayList<>();
            StringBuilder preName = new StringBuilder();
            StringBuilder preUrl = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                if (!path.contains("http")) {
                    imgNeedUploadList.add(path);
                } else {
                    String imagePath = path.replace(ConstantsData.DOWNLOAD_URL, "");
                    preUrl.append(imagePath).append(",");
                    preName.append(imagePath.substring(imagePath.lastIndexOf("/") + 1)).append(",");
                }
            }
            String imgNamePel = "";
            if (preName.length() > 0) {
                imgNamePel = preName.toString();
                imgNamePel = imgNamePel.substring(0, imgNamePel.length() - 1);
            }

            String imgPathPre = "";
            if (preUrl.length() > 0) {
                imgPathPre = preUrl.toString();
                imgPathPre = imgPathPre.substring(0, imgPathPre.length() - 1);
            }

            if (ValidateUtil.isListValid(imgNeedUploadList)) {
                String finalImgNamePel = imgNamePel;
                String finalImgPathPre = imgPathPre;
                UploadUtils.uploadMultiFile(context, imgNeedUploadList, (imgNames, imgPaths) -> {
                    jo.put("image_name", imgNames + (ValidateUtil.isStringValid(finalImgNamePel) ? "," + finalImgNamePel : ""));
                    jo.put("image_url", imgPaths + (ValidateUtil.isStringValid(finalImgPathPre) ? "," + finalImgPathPre : ""));
                    updateNotice(jo);
                });
            } else {
                jo.put("image_name", imgNamePel);
                jo.put("image_url", imgPathPre);
                updateNotice(jo);
            }
        }

        /**
         * Sends the edited notice; on success the sheet closes and the list reloads from page 1.
         */
        private void updateNotice(JSONObject jo) {
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().updateGroupTask(Req);
            cb = rsp -> {
                dismiss();
                UiUtils.showSuccess(context, "通知修改成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList(false);
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_group_notice;
        }
    }
}
