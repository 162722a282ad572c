/*
 * Binds a sectioned task list: header rows show their title in a fixed grey style, and task rows
 * show the task name plus an icon loaded with Glide. The icon path comes from the task's
 * icon_path. Unless ConstantsData.loginData reports type 12, that path is parsed as JSON and one
 * entry is picked by the operation label given at construction. The chosen path, or an empty
 * string when nothing matches, has any leading slash removed and is appended to
 * ConstantsData.BASE_URL.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TaskTypeList;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class SelectTaskAdapter extends BaseSectionQuickAdapter<TaskTypeList,BaseViewHolder> {

    Context context;

    /**
     * Picks which icon variant each row shows: "总表"→table, "统计"→stats, "填写"→enter, "审核"→audit,
     * "查看"→view, and any other label gives an empty path.
     */
    private String operation;

    public SelectTaskAdapter(Context ctx, int layoutResId, int sectionHeadResId, List headData, String operation) {
        super(layoutResId, sectionHeadResId, headData);
        this.context = ctx;
        this.operation = operation;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, TaskTypeList item) {
        // Header rows get a fixed text colour and a translucent grey background, so only the
        // header text changes between sections.
        baseViewHolder.setText(R.id.tv_title, item.header)
                .setTextColor(R.id.tv_title, 0xFF333333)
                .setBackgroundColor(R.id.tv_title, 0x33B0B0B0);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskTypeList listItem) {
        holder.setText(R.id.tv_title, listItem.t.getName());

        /******************* 任务图标加载 ************************/
        ImageView iv = (ImageView) holder.getView(R.id.iv_icon);

        // For login type 12 this raw string is used directly as the relative icon path, with no
        // JSON parsing.
        String iconStr = listItem.t.getIcon_path();
        //登录类型不为12时，图标路径为JSON，按操作类型取对应图标
        if (ConstantsData.loginData.getType() != 12){
            JSONObject joIcon = (JSONObject) JSON.parse(iconStr);
            if (ValidateUtil.isJoValid(joIcon)) {
                switch (operation) {
                    case "总表":
                        iconStr = joIcon.getString("table");
                        break;
                    case "统计":
                        iconStr = joIcon.getString("stats");
                        break;
                    case "填写":
                        iconStr = joIcon.getString("enter");
                        break;
                    case "审核":
                        iconStr = joIcon.getString("audit");
                        break;
                    case "查看":
                        iconStr = joIcon.getString("view");
                        break;
                    default:
                        iconStr = "";
                        break;
                }
                // getString gives null when the chosen key is absent, so this is reset to ""
                // before startsWith is called below.
                if (iconStr == null) {
                    iconStr = "";
                }
            }else {
                iconStr = "";
            }
        }



        //先把开头的"/"去掉,然后再拼接BASE_URL
        if (iconStr.startsWith("/")){
            iconStr = iconStr.substring(1, iconStr.length());
        }

        // With an empty icon path the request goes to BASE_URL alone.
        String finalUrl = ConstantsData.BASE_URL + iconStr;
        Glide.with(context).load(finalUrl).into(iv);
    }
}
