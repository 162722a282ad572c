/*
 * Shows one group as a row of swipeable tabs and lets users with image rights change the group's
 * picture. onCreate reads the MyGroup passed under "group_data", builds the tab list from its type
 * and links it to the ViewPager and tab strip. The settings icon opens a menu that leads to a
 * camera or gallery choice. The picked file comes back through onActivityResult, is uploaded, and
 * the returned path is sent to the server by setAvatar. The adapter built in onCreate is kept so
 * that results for the homework tab can be passed on to it.
 */
package com.zd.www.edu_app.activity.home_school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.fragment.GroupAttendanceFragment;
import com.zd.www.edu_app.fragment.GroupHomeworkFragment;
import com.zd.www.edu_app.fragment.GroupLiveListFragment;
import com.zd.www.edu_app.fragment.GroupNoticeFragment;
import com.zd.www.edu_app.fragment.GroupUserFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;

import java.util.ArrayList;

public class GroupContentActivityOld extends BaseActivity {
    /**
     * Filled from the group extra in onCreate, before any tab is built.
     */
    public String groupId, groupName;
    public boolean isManager;
    /**
     * Set only when the camera option is picked. The result for request code 2 reads the photo
     * path from it, so it must be set before that result arrives.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    private FragmentPagerItemAdapter adapter;
    /**
     * Copied from the group's isModifyImage flag. It controls both whether the settings icon is
     * shown and whether a click on it does anything.
     */
    private boolean canUpdateAvatar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_group_content_old);

        // The caller must pass a MyGroup parcel under "group_data"; every field below is read from
        // it.
        MyGroup group = getIntent().getParcelableExtra("group_data");
        groupName = group.getRelation_name();
        groupId = group.getId();
        isManager = group.isManageAuth();
        int groupsType = group.getGroups_type();
        canUpdateAvatar = group.isModifyImage();

        setTitle(groupName);
        if(canUpdateAvatar){
            setRightIcon(R.mipmap.ic_setting_white);
        }

        // These two tabs are always present, at indexes 0 and 1.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context)
                .add("通知", GroupNoticeFragment.class)
                .add("成员", GroupUserFragment.class);

        // Types 1, 2 and 3 add three more tabs, which puts the homework fragment at index 2. Any
        // other type keeps only the first two tabs.
        switch (groupsType){
            case 1:
            case 2:
            case 3:
                creator.add("作业", GroupHomeworkFragment.class)
                        .add("听巡课", GroupLiveListFragment.class)
                        .add("考勤", GroupAttendanceFragment.class);
                break;
        }

        FragmentPagerItems pages = creator.create();
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so with five tabs
        // switching between them seldom recreates fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Linked after the adapter is set, so the strip can read the page titles from it.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The icon is shown only when canUpdateAvatar is true, and the flag is checked again here
        // before the menu opens.
        if(v.getId() == R.id.iv_right){
            if(canUpdateAvatar){
                selectOperation();
            }
        }
    }

    private void selectOperation(){
        final String[] singleSelectItems = {"设置群头像"};
        // The menu has a single item, matched by its text, which opens the image-source chooser.
        SelectorUtil.showSingleSelector(context, "请选择操作", singleSelectItems,  null, -1,
                false, (position, text)->{
                    switch (text) {
                        case "设置群头像":
                            selectImage();
                            break;
                    }
                });
    }

    private void selectImage(){
        final String[] items = {"拍照", "从相册选择"};
        final int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
        SelectorUtil.showSingleSelector(context, "请选择头像来源", items,
                icons, -1, true, (position, text) -> {
                    // The request codes passed here, 2 for the camera and 1 for the gallery, are
                    // the ones onActivityResult switches on.
                    switch (position) {
                        case 0:
                            bgaPhotoHelper = ImageUtil.takePhoto(context, 2);
                            break;
                        case 1:
                            ImageUtil.selectImage(context, false, 1);
                            break;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The gallery is opened for a single pick, so only the first selected path is
                    // uploaded.
                    ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    UploadUtils.uploadSingleFile(context, list.get(0), path->{
                        setAvatar(path);
                    });
                    break;
                case 2:
                    // Uses the file path held by the helper that takePhoto returned when the
                    // camera was launched.
                    UploadUtils.uploadSingleFile(context, bgaPhotoHelper.getCameraFilePath(), path->{
                        setAvatar(path);
                    });
                    break;
                case 666:
                    // Code 666 belongs to the homework tab. The result goes to the fragment at
                    // index 2, which is the homework fragment only for group types 1-3.
                    GroupHomeworkFragment homeworkFragment = (GroupHomeworkFragment) adapter.getPage(2);
                    homeworkFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Sends the uploaded file path together with the group id as the group's new picture. Req,
     * observable, cb and cbError are shared request fields from BaseActivity, and all must be set
     * before startRequest runs. cbError is cleared so that no error callback from an earlier
     * request is reused.
     */
    private void setAvatar(String avatar){
        JSONObject param = new JSONObject();
        param.put("groupsId", groupId);
        param.put("picturePath", avatar);

        Req.setData(param);
        observable = RetrofitManager.builder().getService().updateGroupsImage(Req);
        cb = data->{
            UiUtils.showSuccess(context, "头像设置成功");
        };
        cbError = null;
        startRequest(false);
    }
}
