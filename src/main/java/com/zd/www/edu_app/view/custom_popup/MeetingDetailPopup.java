/*
 * A centred popup shows an activity's details as label/value rows appended to ll_content. The
 * current-WiFi row is added only when the activity requires a WiFi check. When from is
 * "home_page", the close button is hidden and the sign button is reused to open the attached
 * materials, or is hidden when there are none. For any other from value both buttons keep their
 * layout defaults, and only close gets a listener. The height is capped at 95% of the window.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ActivityInfo;
import com.zd.www.edu_app.bean.TestTitleUrlBean;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingDetailPopup extends CenterPopupView {
    ActivityInfo data;
    String from;
    Context context;
    public MeetingDetailPopup(Context context, ActivityInfo data, String from) {
        super(context);
        this.data = data;
        this.from = from;
        this.context = context;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px tall window allows at most 1900 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llContent = findViewById(R.id.ll_content);
        ((TextView) findViewById(R.id.tv_title)).setText(data.getName());
        addView(llContent,"活动地点",data.getPlace());
        addView(llContent,"活动时间",data.getActivity_datetime());
        addView(llContent,"签到开始时间",data.getSignin_start_time());
        addView(llContent,"签到结束时间",data.getSignin_end_time());
        addView(llContent,"签退时间",data.getSignout_time());
        if(data.isIs_check_wifi()){
            addView(llContent,"当前wifi",WifiUtil.getWifiName(context));
        }
        addView(llContent,"当前状态",data.getMsg());

        Button btnSign = findViewById(R.id.btn_sign);
        Button btnDismiss = findViewById(R.id.btn_dismiss);
        btnDismiss.setOnClickListener(v->dismiss());
        // from must be non-null, because equals is called on it directly.
        if(from.equals("home_page")){
            btnDismiss.setVisibility(GONE);
            String file = data.getFile();//url1|url2
            boolean fileExist = ValidateUtil.isStringValid(file);
            if(fileExist){
                // The pipe is escaped because split takes a regex; "u1|u2|u3" gives 3, so the
                // button reads "查看会议材料(3个)".
                int length = file.split("\\|").length;
                btnSign.setText("查看会议材料("+length+"个)");
                btnSign.setOnClickListener(v-> viewMaterial(data));
            }else{
                btnSign.setVisibility(GONE);
            }
        }
    }
    /**
     * Each call inflates a new row and appends it, so rows appear in call order; context must be
     * an Activity for the cast.
     */
    private void addView(LinearLayout llContent, String left, String right) {
        View itemView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_meeting_info, null);
        TextView tvLeft = itemView.findViewById(R.id.tv_title);
        TextView tvRight = itemView.findViewById(R.id.tv_value);
        tvLeft.setText(left);
        tvRight.setText(right);
        // Labels containing "wifi" in any case get the primary colour, and the status row gets
        // red, so both stand out.
        if(left.toLowerCase().contains("wifi")){
            tvRight.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        if(left.equals("当前状态")){
            tvRight.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The 40 bottom margin spaces consecutive rows apart.
        UiUtils.setMargins(itemView,0,0,0,40);

        llContent.addView(itemView);
    }
    //查看材料
    private void viewMaterial(ActivityInfo data) {
        // URLs and display names are split the same way and paired by index, e.g. "u1|u2" with
        // "aa|bb" gives (aa,u1) and (bb,u2).
        String file = data.getFile();//url1|url2
        String fileName = data.getFile_name();//aa|bb
        List<TestTitleUrlBean> list = new ArrayList<>();
        String[] urls = file.split("\\|");
        String[] names = fileName.split("\\|");
        for (int i = 0; i < urls.length; i++) {
            TestTitleUrlBean o = new TestTitleUrlBean(names[i],urls[i]);
            list.add(o);
        }
        // Every entry gets the same attachment icon, one per name.
        int[] drables = new int[names.length];
        for (int i = 0; i < drables.length; i++) {
            drables[i] = R.mipmap.ic_attachment;
        }

        new XPopup.Builder(getContext())
                .asCenterList("请选择你要查看的文件", names, drables,  (position, text) -> {
                    // position indexes the paired list, and text is the tapped name, which is
                    // passed on as the preview's display name.
                    String url = list.get(position).getUrl();
                    FileUtils.previewFile(context,url,text);
                })
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_meeting_detail;
    }


}
