/*
 * Centred dialog for auditing one quality project. It builds an input that suits the project's
 * judge type and returns the entered value together with an agree or reject choice. onCreate reads
 * judge_type and judge_value, shows only the widgets for that type, and wires both buttons to
 * submit. submit reads the value from the same type's widget, so the two switch statements must
 * stay in step. A blank value keeps the dialog open with a notice; otherwise the callback receives
 * the choice and the value, and the dialog closes.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.QualityAuditAdapter;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.callback.AuditCallback;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class QualityAuditPopup extends CenterPopupView {
    private Context context;
    private AuditCallback callback;
    private QualityProject projectBean;
    /**
     * Codes: 2 number field, 3 icon count, 4 option picker, 5 free text. Any other code shows no
     * input and leaves submit's value as an empty string.
     */
    private Integer judgeType;
    private String judgeValue;

    private TextView tvHint;
    private TextView tvRank;
    private EditText etScore;
    private EditText etContent;

    private LinearLayout llIcon;
    private ImageView ivMore;
    private ImageView ivLess;
    private RecyclerView rv;
    private QualityAuditAdapter adapter;
    /**
     * One entry per icon shown for type 3. Its size is the submitted value, and the adapter is
     * given this same list.
     */
    private List<String> listImage = new ArrayList<>();


    public QualityAuditPopup(Context context, QualityProject projectBean, AuditCallback callback) {
        super(context);
        this.context = context;
        this.projectBean = projectBean;
        this.callback = callback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();

        judgeType = projectBean.getJudge_type();
        judgeValue = projectBean.getJudge_value();

        tvHint = findViewById(R.id.tv_hint);
        tvRank = findViewById(R.id.tv_rank);
        etScore = findViewById(R.id.et_score);
        etContent = findViewById(R.id.et_content);
        llIcon = findViewById(R.id.ll_icon); // 图标的集合
        ivMore = findViewById(R.id.iv_more); // 加号
        ivLess = findViewById(R.id.iv_less); // 减号
        rv = findViewById(R.id.recyclerView);

        // The widgets start hidden in the layout; each make method turns on only the views for its
        // type.
        switch (judgeType) {
            case 2: // 数字输入框
                makeNumberView();
                break;
            case 3: // 执行主要判定类型 - 数字数量
                makeImageView();
                break;
            case 4: // 单选项(rank 0|1|2)
                makeRankView();
                break;
            case 5: // 手动输入
                makeTextView();
                break;
            default:
                break;
        }

        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            submit(true);
        });

        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            submit(false);
        });
    }
    private void submit(boolean isAgree) {
        String value = "";
        switch (judgeType) {
            case 2: // 数字输入框
                value = etScore.getText().toString();
                break;
            case 3: // 执行主要判定类型 - 数字数量
                // Submits the icon count as text, e.g. 3 icons give "3", so this value is never an
                // empty string.
                value = listImage.size() + "";
                break;
            case 4: // 单选项(rank 0|1|2)
                value = tvRank.getText().toString();
                break;
            case 5: // 手动输入
                value = etContent.getText().toString();
                break;
            default:
                break;
        }
        if (ValidateUtil.isStringValid(value)) {
            callback.fun(isAgree, value);
            dismiss();
        } else {
            UiUtils.showInfo(context, "审核内容不能为空");
        }
    }
    @SuppressLint("SetTextI18n")
    private void makeImageView() {
        // 范围限定
        tvHint.setVisibility(VISIBLE);
        tvHint.setText("(范围:" + projectBean.getMin_value() + "~"
                + projectBean.getMax_value() + "张)");
        // 图标更改 - 加减号
        llIcon.setVisibility(VISIBLE); // 原本设置了不显示,现在需要显示了
        rv.setVisibility(VISIBLE);

        // Every icon uses the same download URL, built from judge_value.
        String icon = ConstantsData.DOWNLOAD_URL + judgeValue;
        Double min = projectBean.getMin_value();
        // Seeds the list with min icons. Because i is compared with a Double, a fractional min
        // such as 2.5 yields 3 icons (i = 0, 1, 2).
        if (min > 0) {
            // 加载最小数量的图标资源
            for (int i = 0; i < min; i++) listImage.add(icon);
        }
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new QualityAuditAdapter(context, R.layout.item_quality_audit_with_image, listImage);
        rv.setAdapter(adapter);

        // 绑定加号事件
        ivMore.setOnClickListener(v -> {
            // The plus button adds one icon while the count is below max_value; e.g. with max 5 it
            // stops at 5 and shows a notice.
            if (listImage.size() < projectBean.getMax_value()) {
                listImage.add(icon);
                // Passes the same list back to the adapter to refresh the row after the change.
                adapter.setNewData(listImage);
            } else {
                UiUtils.showInfo(context, "最多选择" + projectBean.getMax_value() + "个");
            }
        });
        // 绑定减号事件
        ivLess.setOnClickListener(v -> {
            // The minus button compares against the same min used for seeding, so the count cannot
            // drop below the starting number of icons.
            if (listImage.size() > min) {
                listImage.remove(listImage.size() - 1);
                adapter.setNewData(listImage);
            } else {
                UiUtils.showInfo(context, "至少选择" + min + "个");
            }
        });
    }
    private void makeRankView() {
        tvRank.setVisibility(VISIBLE);
        if (ValidateUtil.isStringValid(judgeValue)) {
            tvRank.setOnClickListener(v -> {
                // Options come from judge_value split on '|', e.g. "A|B|C" gives three choices.
                // Splitting happens on each tap.
                String[] rank = judgeValue.split("\\|");
                if (rank.length > 0) {
                    String select = tvRank.getText().toString();
                    // The option matching the current text is preselected; the picked option's
                    // text becomes the submitted value.
                    int checkPos = SelectorUtil.getCheckedPosition(select, rank);
                    SelectorUtil.showSingleSelector(
                            context,
                            "请选择",
                            rank,
                            null,
                            checkPos, // 默认选中
                            false,
                            (pos, content) -> {
                                tvRank.setText(content);
                            });
                } else {
                    UiUtils.showInfo(context, "查无选项");
                }
            });
        }
    }
    private void makeTextView() {
        etContent.setVisibility(VISIBLE);
    }
    @SuppressLint("SetTextI18n")
    private void makeNumberView() {
        etScore.setVisibility(VISIBLE);
        // Prefilled with max_value so that submit has a value even if the user types nothing.
        etScore.setText(projectBean.getMax_value() + "");
        tvHint.setVisibility(VISIBLE);
        // judge_value is appended after the upper bound, so it reads as the unit of the range.
        tvHint.setText("(范围:" + projectBean.getMin_value() + "~"
                + projectBean.getMax_value() + judgeValue + ")");
    }

    @Override
    protected int getMaxHeight() {
        // Caps the dialog at 70% of the window height.
        return (int)(XPopupUtils.getWindowHeight(getContext()) * 0.7F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_quality_audit;
    }
}
