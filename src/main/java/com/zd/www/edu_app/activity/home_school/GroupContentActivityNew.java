/*
 * Shows one group as a set of swipeable tabs, and lets users with image rights change the group's
 * picture. onCreate reads the MyGroup passed as "group_data" and builds matching lists of tab
 * titles and fragments, whose count depends on the group type. The homework tab is always at index
 * 2; setHomeworkDotNum, the view_homework option and the forwarding of request 666 all depend on
 * that. The picture flow runs from the right icon to selectOperation and then selectImage. That
 * starts the camera (request 2) or the gallery (request 1), and onActivityResult uploads the
 * chosen file and passes the returned path to setAvatar.
 */
package com.zd.www.edu_app.activity.home_school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.fragment.ClassHonorFragment;
import com.zd.www.edu_app.fragment.ClassImageAndVideoFragment;
import com.zd.www.edu_app.fragment.ClassInfoFragment;
import com.zd.www.edu_app.fragment.ClassNoticeAndNewsFragment;
import com.zd.www.edu_app.fragment.GroupAttendanceFragment;
import com.zd.www.edu_app.fragment.GroupHomeworkFragment;
import com.zd.www.edu_app.fragment.GroupNoticeFragment;
import com.zd.www.edu_app.fragment.GroupUserFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupContentActivityNew extends BaseActivity {
    public String groupName;
    public String groupId;
    public boolean isManager;
    private SlidingTabLayout tabLayout;
    private boolean canUpdateAvatar;
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Camera output path saved in the instance state. After the activity is recreated
     * bgaPhotoHelper is null, and onActivityResult falls back to this value.
     */
    private String cameraFilePath;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("camera_file_path");
        }
        setView(R.layout.activity_group_content_new);
        Intent intent = getIntent();
        MyGroup myGroup = intent.getParcelableExtra("group_data");
        // When true, the pager opens on the homework tab instead of the first tab.
        boolean view_homework = intent.getBooleanExtra("view_homework", false);

        groupName = myGroup.getRelation_name();
        groupId = myGroup.getId();
        isManager = myGroup.isManageAuth();
        final int groupType = myGroup.getGroups_type();
        canUpdateAvatar = myGroup.isModifyImage();

        setTitle(groupName);
        //设置右边Icon能否显示 由是否有编辑群头像权限（ModifyImage）确定
        if (canUpdateAvatar) {
            setRightIcon(R.mipmap.ic_setting_white);
        }

        ViewPager vp = findViewById(R.id.viewpager);
        // Keeps three pages on each side of the current one alive, so nearby tabs are not rebuilt
        // while swiping.
        vp.setOffscreenPageLimit(3);

        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        /*
          添加构建Fragment与Tab标题
          通知、成员、作业、考勤
         */
        //通知
        titles.add("通知");
        fragmentList.add(new GroupNoticeFragment());
        //成员
        titles.add("成员");
        fragmentList.add(new GroupUserFragment());
        //作业
        titles.add("作业");
        fragmentList.add(new GroupHomeworkFragment());
        //考勤
        if (groupType == 1 || groupType == 2) {
            titles.add("考勤");
            fragmentList.add(new GroupAttendanceFragment());
        }

        //针对班级分组的动态构建
        if (groupType == 1) {
            //班级概况
            titles.add("班级概况");
            fragmentList.add(new ClassInfoFragment(groupId));
            //班级通知
            titles.add("班级通知");
            fragmentList.add(new ClassNoticeAndNewsFragment(true, groupId));
            //班级资讯
            titles.add("班级资讯");
            fragmentList.add(new ClassNoticeAndNewsFragment(false, groupId));
            //班级相册
            titles.add("班级相册");
            fragmentList.add(new ClassImageAndVideoFragment(true, groupId));
            //班级视频
            titles.add("班级视频");
            fragmentList.add(new ClassImageAndVideoFragment(false, groupId));
            //班级荣誉
            titles.add("班级荣誉");
            fragmentList.add(new ClassHonorFragment(true, groupId));
            //个人荣誉
            titles.add("个人荣誉");
            fragmentList.add(new ClassHonorFragment(false, groupId));
        }

        // Titles and fragments are added in pairs, so index i of the title array labels fragment i
        // in the adapter.
        String[] items = DataHandleUtil.stringList2StringArray(titles);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), items, fragmentList);
        vp.setAdapter(adapter);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(vp);

        if (view_homework) {
            vp.setCurrentItem(2);
        }
    }

    public void setHomeworkDotNum(boolean isDone, Integer doneSize) {
        if (isDone) {
            // Shows doneSize as a badge on tab 2, the homework tab, or hides the badge when isDone
            // is false.
            tabLayout.showMsg(2, doneSize);
        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_right:
            if (canUpdateAvatar) {
                selectOperation();
            }
            break;
        }
    }

    private void selectOperation() {
        String[] items = new String[]{"设置群头像"};
        // With only one option, the "" case and default do nothing.
        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (position, value) -> {
            switch (value) {
            case "":
                break;
            case "设置群头像":
                selectImage();
                break;
            default:

            }
        });
    }

    private void selectImage() {
        String[] items = new String[]{"拍照", "从相册选择"};
        int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
        SelectorUtil.showSingleSelector(context, "请选择头像来源", items, icons, -1, false, (position, value) -> {
            switch (position) {
            case 0:
                //拍照
                bgaPhotoHelper = ImageUtil.takePhoto(context, 2);
                break;
            case 1:
                //相册
                ImageUtil.selectImage(context, false, 1);
                break;
            default:

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only if a camera capture was started in this instance.
        if (bgaPhotoHelper != null) {
            outState.putString("camera_file_path", bgaPhotoHelper.getCameraFilePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //转交给作业页处理
            if (requestCode == 666) {
                GroupHomeworkFragment fragment = (GroupHomeworkFragment) adapter.getItem(2);
                fragment.onActivityResult(requestCode, resultCode, data);
            } else {
                switch (requestCode) {
                case 1:
                    //单图
                    ArrayList<String> select = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // Takes the first selected photo, since the gallery is opened in single-image
                    // mode (the false argument).
                    UploadUtils.uploadSingleFile(context, select.get(0), this::setAvatar);
                    break;
                case 2:
                    //拍照
                    UploadUtils.uploadSingleFile(context, bgaPhotoHelper != null ? bgaPhotoHelper.getCameraFilePath() : cameraFilePath, this::setAvatar);
                    break;
                }
            }
        }
    }

    private void setAvatar(String path) {
        JSONObject data = new JSONObject();
        // Sends the group id together with the path returned by the upload.
        data.put("groupsId", groupId);
        data.put("picturePath", path);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().updateGroupsImage(Req);
        cb = rsp -> UiUtils.showSuccess(context, "头像设置成功");
        // Clears any error callback left by an earlier request before this one starts.
        cbError = null;
        startRequest(false);
    }

    /**
     * Pages are served from the fixed fragment list built in onCreate, with titles taken from the
     * matching index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        String[] arrTitle;
        List<Fragment> list;


        MyPagerAdapter(FragmentManager fm, String[] arrTitle, List<Fragment> fragmentList) {
            super(fm);
            this.arrTitle = arrTitle;
            list = fragmentList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

}
