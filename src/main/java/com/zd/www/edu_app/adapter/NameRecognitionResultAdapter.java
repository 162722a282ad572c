/*
 * Renders one person from a recognition result as a name, an info block built by getInfoText, a
 * background chosen by the item's selected flag, and a rounded face image loaded with Glide. The
 * similarity title, similarity and compare views are always hidden, while the phone-call view
 * shows only for user type 4. Taps on the face, compare, view-info and call views go to the
 * adapter's child-click listener, and the host screen handles them there.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassMaster;
import com.zd.www.edu_app.bean.Course;
import com.zd.www.edu_app.bean.Duty;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class NameRecognitionResultAdapter extends BaseQuickAdapter<RecognitionResult.ValuesBean, BaseViewHolder> {

    /**
     * Overwritten on each bind, so it holds the last row's holder only.
     */
    BaseViewHolder viewHolder;
    Context context;

    public NameRecognitionResultAdapter(Context context, int layoutResId, List<RecognitionResult.ValuesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecognitionResult.ValuesBean item) {

        viewHolder = helper;
        // tv_similar is hidden but still filled with the similarity plus a percent sign, so making
        // it visible is enough to show it; for example, a similarity of 87 reads "87%".
        helper
                .setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_info, getInfoText(item))
                .setBackgroundRes(R.id.bg, item.isSelected() ? R.drawable.shape_bg_small_corner_light_green : R.drawable.shape_bg_small_corner_white)
                .addOnClickListener(R.id.iv_face)
                .addOnClickListener(R.id.tv_compare)
                .addOnClickListener(R.id.tv_view_info)
                .addOnClickListener(R.id.tv_mobile_call)
                .setVisible(R.id.tv_similar_title, false)
                .setVisible(R.id.tv_similar, false)
                .setVisible(R.id.tv_compare, false)
                // user type 4: student
                .setVisible(R.id.tv_mobile_call, item.getUserType() == 4)
                .setText(R.id.tv_similar, item.getSimilarity() + "%");

        // No load is started when the face URL is not a valid string, and the view is cleared
        // instead.
        ImageView iv = helper.getView(R.id.iv_face);
        String facePath = item.getFaceUrl();
        if (ValidateUtil.isStringValid(facePath)) {
            // The loading mipmap shows until the request finishes, and RoundedCorners(10) rounds
            // the decoded bitmap's corners by 10 pixels.
            Glide
                    .with(context).load(facePath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .placeholder(R.mipmap.img_pic_loading))
                    .into(iv);
        } else {
            // Holders are recycled, so the pending request must be cancelled first; otherwise a
            // load started for an earlier row could finish into this view and show the wrong face.
            Glide.with(context).clear(iv);
            iv.setImageDrawable(null);
        }
    }

    /**
     * Picks the text by user type: type 3 gives four labelled lines for grades, subjects,
     * departments and duties, type 4 gives class, residence, student type, masters, guardians and
     * address, and any other type returns an empty string. Entries are separated by a blank line
     * ("\n\n").
     */
    private String getInfoText(RecognitionResult.ValuesBean item) {

        StringBuilder sb = new StringBuilder();
        int type = item.getUserType();
        // user type 3: teacher
        if (type == 3) {

            //年级: name1,name2
            //学科: name1,name2
            //部门: name1,name2
            //职务: name1,name2

            String gradeInfo = "";
            String courseInfo = "";
            String dutyInfo = "";
            String departInfo = "";

            // Each list is joined by appending name plus "," and then dropping the final comma;
            // for example, grades A and B give "A,B," and then "A,B". An invalid list leaves the
            // string empty, so its label still prints with no value.
            List<Grade> gradeList = item.getGradeList();
            if (ValidateUtil.isListValid(gradeList)) {
                for (Grade bean : gradeList) {
                    gradeInfo += bean.getGrade_name() + ",";
                }
                if (gradeInfo.endsWith(","))
                    gradeInfo = gradeInfo.substring(0, gradeInfo.length() - 1);
            }

            List<Course> courseList = item.getCourseList();
            if (ValidateUtil.isListValid(courseList)) {
                for (Course bean : courseList) {
                    courseInfo += bean.getName() + ",";
                }
                if (courseInfo.endsWith(","))
                    courseInfo = courseInfo.substring(0, courseInfo.length() - 1);
            }


            // Duty and department names are collected in one loop, so the n-th department name
            // lines up with the n-th duty name; the output prints the department line before the
            // duty line.
            List<Duty> userDutyList = item.getUserDutyList();
            if (ValidateUtil.isListValid(userDutyList)) {
                for (Duty bean : userDutyList) {
                    dutyInfo += bean.getDuty_name() + ",";
                    departInfo += bean.getDepartment_name() + ",";
                }
                if (dutyInfo.endsWith(","))
                    dutyInfo = dutyInfo.substring(0, dutyInfo.length() - 1);
                if (departInfo.endsWith(","))
                    departInfo = departInfo.substring(0, departInfo.length() - 1);
            }


            sb
                    .append("年级: ").append(gradeInfo).append("\n\n")
                    .append("学科: ").append(courseInfo).append("\n\n")
                    .append("部门: ").append(departInfo).append("\n\n")
                    .append("职务: ").append(dutyInfo)
            ;
        } else if (type == 4) {

            ClassMaster classMaster = item.getClassMaster();
            ClassMaster gradeMaster = item.getGradeMaster();

            // Grade name and class name are appended back to back with no separator.
            sb
                    .append("年级班级: ").append(item.getGradeName()).append(item.getClassName()).append("\n\n")
            ;

            String residenceName = item.getResidenceName();
            // With a valid residence name, the bed number and total score follow it on the same
            // line; otherwise a fixed no-data text stands in.
            if (ValidateUtil.isStringValid(residenceName))
                sb
                        .append("住宿情况: ").append(residenceName).append(" 床位").append(item.getResidenceBedNo()).append(" 积分").append(item.getTotalScore()).append("\n\n")
                ;
            else
                sb
                        .append("住宿情况: ").append("暂无").append("\n\n")
                ;

            // A null class or grade master appends empty name and mobile; name and mobile are
            // joined with no space. Guardian and address values go straight to
            // StringBuilder.append, which writes the text "null" for a null String.
            sb
                    .append("学生类型: ").append(item.getStudentTypeStr()).append(" | ").append(item.getStudentSubTypeStr()).append("\n\n")
                    .append("班主任: ").append(classMaster == null ? "" : classMaster.getName()).append(classMaster == null ? "" : classMaster.getMobile()).append("\n\n")
                    .append("年段长: ").append(gradeMaster == null ? "" : gradeMaster.getName()).append(gradeMaster == null ? "" : gradeMaster.getMobile()).append("\n\n")
                    .append("监护人1: ").append(item.getFirstParent()).append(item.getFirstParentMobile()).append("\n\n")
                    .append("监护人2: ").append(item.getSecondParent()).append(item.getSecondParentMobile()).append("\n\n")
                    .append("家庭地址: ").append(item.getHomeAddress())
            ;
        }

        return sb.toString();
    }
}
