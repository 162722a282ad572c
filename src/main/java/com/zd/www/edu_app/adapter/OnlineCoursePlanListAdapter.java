/*
 * Shows the content items of a course plan in a draggable list with the fixed
 * item_online_course_plan layout. Each row's buttons and text are chosen by the item's type.
 * useAsChapter enables the task star and, together with isKnowledge, the knowledge-point section.
 * When isKnowledge is set, toggling a row's switch reports that row's adapter position through the
 * IntegerCallback, and the caller is left to change the item and refresh.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseChapterContent;
import com.zd.www.edu_app.callback.IntegerCallback;
import com.zd.www.edu_app.utils.RichTextUtil;

import java.util.List;

public class OnlineCoursePlanListAdapter extends BaseItemDraggableAdapter<OnlineCourseChapterContent, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    private boolean useAsChapter; //  使用为目录表
    private boolean isKnowledge;
    /**
     * Receives only the toggled row's position, not the new checked state, so the receiver must
     * work out the change from its own item.
     */
    private IntegerCallback switchKnowledgeCallback;

    public OnlineCoursePlanListAdapter(Context context, List data, boolean useAsChapter, boolean isKnowledge, IntegerCallback switchKnowledgeCallback) {
        super(R.layout.item_online_course_plan, data);
        this.context = context;
        this.useAsChapter = useAsChapter;
        this.isKnowledge = isKnowledge;
        this.switchKnowledgeCallback = switchKnowledgeCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseChapterContent item) {
        viewHolder = helper;

        int type = item.getItem_type();

        // Edit is hidden for types 4 and 10 and preview for types 1 and 10; getTask is compared
        // with equals, so it must return a non-null value.
        helper.setText(R.id.tv_type, item.getTitle())
                .setVisible(R.id.tv_setting, false) //  设置按钮不显示
                .setVisible(R.id.tv_edit, type != 4 && type != 10)
                .setText(R.id.tv_preview, getPreviewBtnText(type))
                .setVisible(R.id.tv_preview, type != 1 && type != 10)

                //  任务星标与知识点开关
                .setVisible(R.id.iv_task, showTaskStar(item))
                .setImageResource(R.id.iv_task, item.getTask().equals(true) ? R.mipmap.ic_star_filled : R.mipmap.ic_star_empty)
                .setVisible(R.id.ll_knowledge, useAsChapter && isKnowledge)

                .addOnClickListener(R.id.iv_task)
                .addOnClickListener(R.id.tv_preview)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_setting)
                .addOnClickListener(R.id.tv_edit)
        ;

        if (isKnowledge) {
            Switch swKnowledge = helper.getView(R.id.sw_knowledge);
            swKnowledge.setTextColor(item.isKnowledge_point() ? context.getResources().getColor(R.color.blue) : context.getResources().getColor(R.color.gray2));
            // Clearing the listener first stops setChecked on a recycled row from firing the
            // callback left by the previous item bound to this switch.
            swKnowledge.setOnCheckedChangeListener(null);
            swKnowledge.setChecked(item.isKnowledge_point());
            // The position is read when the toggle happens, not at bind time, so it follows the
            // row after drags.
            swKnowledge.setOnCheckedChangeListener((buttonView, isChecked) -> {
                switchKnowledgeCallback.fun(helper.getPosition());
            });

            TextView tvKnowledgeDetail = helper.getView(R.id.tv_knowledge_detail);
            // setFlags replaces the whole flag set of the paint with only the underline flag
            // rather than adding to it.
            tvKnowledgeDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvKnowledgeDetail.setVisibility(item.isKnowledge_point() ? View.VISIBLE : View.GONE);
            if (item.isKnowledge_point()) {
                tvKnowledgeDetail.setText("已设置" + item.getQuestionNum() + "道习题");
            }
            tvKnowledgeDetail.setOnClickListener(view -> {

            });
        }

        // Type 1 content is rich text rendered into the view; every other type gets plain text
        // from getText.
        TextView text = helper.getView(R.id.tv);

        if (type == 1) {  //  课程详情
            RichTextUtil.loadRichTextWithAutoFix(context, item.getContent(), text);
        } else {
            text.setText(getText(item));
        }
    }

    /**
     * Example: a type 6 item in chapter mode shows the star, while type 4 or any item outside
     * chapter mode does not.
     */
    private boolean showTaskStar(OnlineCourseChapterContent item) {
        int itemType = item.getItem_type();
        return useAsChapter && (itemType == 2 || itemType == 3 || itemType == 6 || itemType == 7 || itemType == 8 || itemType == 9);
    }

    /**
     * Types 6, 7 and 8 read fields of relation_object, which must then be non-null; type 9 and
     * unknown types give an empty text.
     */
    private String getText(OnlineCourseChapterContent item) {
        switch (item.getItem_type()) {
            case 2:
                return item.getItem_title();
            case 3:
                return item.getItem_title();
            case 4:
                return item.getItem_title();
            case 5:
                return item.getItem_title();
            case 6:
                return item.getRelation_object().getContent();
            case 7:
                return item.getRelation_object().getTheme_title();
            case 8:
                return item.getRelation_object().getTest_name();
            case 9:
                return "";
            case 10:
                return item.getItem_title();

            default:
                return "";
        }
    }

    /**
     * The type checks cannot overlap, so at most one replaces the default label and every other
     * type keeps "预览文件".
     */
    private String getPreviewBtnText(int item_type) {
        String text = "预览文件";

        if (item_type == 7) {
            text = "参与讨论";
        }
        if (item_type == 6) {
            text = "查看作业";
        }
        if (item_type == 8) {
            text = "预览试卷";
        }
        return text;
    }
}
