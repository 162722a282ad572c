/*
 * Handles the server's reply to a single attachment upload started from the activity's
 * onActivityResult. On success it reads the stored path of the first returned value and inflates
 * an attachment row that shows the file name and keeps the path as its tag. It then appends that
 * row to the activity's llFile container. Each branch below, and onError, dismisses the activity's
 * loading popup.
 */
package com.zd.www.edu_app.activity.residence;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class FileUploadCallback extends StringCallback {

    final ResidenceNoticeManageActivity activity;
    final String fileName;

    FileUploadCallback(ResidenceNoticeManageActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.loading.dismiss();
        UiUtils.showError(activity.context, "附件上传失败");
    }

    @Override
    public void onResponse(String response, int id) {
        if (ValidateUtil.isStringValid(response)) {
            JSONObject jsonObject = JSONObject.parseObject(response);
            // The containsKey check comes first so that a reply without the flag takes the failure
            // branch.
            if (jsonObject.containsKey("isOk") && jsonObject.getBoolean("isOk")) {
                UiUtils.showSuccess(activity.context, "附件上传成功");

                // Only the first entry of "values" is used, because one file is sent per upload.
                JSONObject objFile = jsonObject.getJSONArray("values").getJSONObject(0);
                String path = objFile.getString("path");

                View rowView = activity.getLayoutInflater().inflate(R.layout.item_notice_file, null);
                TextView tvAttName = rowView.findViewById(R.id.tv_att_name);
                Button btnDelete = rowView.findViewById(R.id.btn_delete);

                tvAttName.setText(fileName);
                // The tag holds the server path, and the popup's getFiles later reads it back as
                // the attachment URL.
                tvAttName.setTag(path);

                btnDelete.setOnClickListener(v -> {
                    UiUtils.showConfirmDialog(activity.context, activity.getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", v1 -> {
                        activity.llFile.removeView(rowView);
                    });
                });

                UiUtils.setWidthAndHeight(rowView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity.context, 50));
                activity.llFile.addView(rowView);

                activity.loading.dismiss();
            } else {
                activity.loading.dismiss();
                UiUtils.showError(activity.context, "附件上传失败");
            }
        } else {
            activity.loading.dismiss();
            UiUtils.showError(activity.context, "附件上传失败");
        }
    }
}
