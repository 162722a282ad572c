/*
 * Shows recognition matches as cards, each with the matched user's name, a similarity percentage,
 * a rounded face image and a multi-line info block built by getInfoText. The info layout depends
 * on user type, and the call action is shown only for type 4. Four child views are registered for
 * clicks, so the hosting screen handles the face, compare, view-info and call taps.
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

public class RecognitionResultAdapter extends BaseQuickAdapter<RecognitionResult.ValuesBean,BaseViewHolder> {
    Context context;

    public RecognitionResultAdapter(Context context, int layoutResId, List<RecognitionResult.ValuesBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert( BaseViewHolder viewHolder, RecognitionResult.ValuesBean item) {
        this.viewHolder = viewHolder;
        //教师3 学生4
        viewHolder
                .setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_info,getInfoText(item))
                .setBackgroundRes(R.id.bg,item.isSelected()?R.drawable.shape_bg_small_corner_light_green:R.drawable.shape_bg_small_corner_white)
                .addOnClickListener(R.id.iv_face)
                .addOnClickListener(R.id.tv_compare)
                .addOnClickListener(R.id.tv_view_info)
                .addOnClickListener(R.id.tv_mobile_call)
                .setVisible(R.id.tv_mobile_call,item.getUserType()==4)
                .setText(R.id.tv_similar,item.getSimilarity()+"%")
        ;

        ImageView iv = viewHolder.getView(R.id.iv_face);

        // The face URL is used as given. RoundedCorners(10) rounds the corners by 10 pixels, and
        // the loading placeholder stays until the image arrives.
        Glide.with(context)
                .load(item.getFaceUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).placeholder(R.mipmap.img_pic_loading))
                .into(iv);

    }

    /**
     * Builds the text by user type. Type 3 lists grades, subjects, departments and duties. Type 4
     * lists class, residence, student type, the two masters, guardians and address. Any other type
     * returns an empty string. Sections are separated by blank lines.
     */
    private String getInfoText(RecognitionResult.ValuesBean item) {
        StringBuilder text=new StringBuilder();
        int userType = item.getUserType();
        if(userType==3){
            // Each joined string starts empty, so a missing or empty list still prints its label
            // with no value after it.
            String gradeStr = "";
            String dutyStr = "";
            String departmentStr = "";
            String subStr = "";
            //教师3 学生4
            List<Grade> gradeList = item.getGradeList();
            if(ValidateUtil.isListValid(gradeList)) {
                // A comma follows each name and the trim below drops the last one. Grades A and B
                // build "A,B," and end as "A,B".
                for (Grade it : gradeList) {
                    gradeStr += it.getGrade_name() + ",";
                }
                if (gradeStr.endsWith(",")) {
                    gradeStr = gradeStr.substring(0, gradeStr.length() - 1);
                }
            }
            List<Course> courseList = item.getCourseList();
            if(ValidateUtil.isListValid(courseList)) {
                for (Course it : courseList) {
                    subStr += it.getName() + ",";
                }
                if (subStr.endsWith(",")) {
                    subStr = subStr.substring(0, subStr.length() - 1);
                }
            }
            List<Duty> userDutyList = item.getUserDutyList();
            if(ValidateUtil.isListValid(userDutyList)) {
                // Each duty adds one duty name and one department name, so both strings keep the
                // same count and order. Two duties in the same department show that department
                // twice.
                for (Duty it : userDutyList) {
                    dutyStr += it.getDuty_name() + ",";
                    departmentStr += it.getDepartment_name() + ",";
                }

                if (dutyStr.endsWith(",")) {
                    dutyStr = dutyStr.substring(0, dutyStr.length() - 1);
                }
                if (departmentStr.endsWith(",")) {
                    departmentStr = departmentStr.substring(0, departmentStr.length() - 1);
                }
            }



            text.append("年级: ").append(gradeStr).append("\n\n");
            text.append("学科: ").append(subStr).append("\n\n");
            text.append("部门: ").append(departmentStr).append("\n\n");
            text.append("职务: ").append(dutyStr);
        }else if(userType==4){
            ClassMaster hostTeacher = item.getClassMaster();
            ClassMaster gradePrincipal = item.getGradeMaster();

            // Name and mobile are appended with no separator, so name N and mobile M print as
            // "NM". Only the two master objects are null-checked, giving an empty value when
            // absent. Residence details appear only when the residence name is a valid string;
            // otherwise a fixed none text is shown.
            text
                    .append("年级班级: ").append(item.getGradeName()).append(item.getClassName()).append("\n\n")
                    .append(ValidateUtil.isStringValid(item.getResidenceName())?"住宿情况: "+item.getResidenceName()+" 床位"+item.getResidenceBedNo()+" 积分"+item.getTotalScore():"住宿情况: 暂无").append("\n\n")
                    .append("学生类型: ").append(item.getStudentTypeStr()).append( " | ").append(item.getStudentSubTypeStr()).append("\n\n")
                    .append("班主任: ").append(hostTeacher==null?"":hostTeacher.getName()).append(hostTeacher==null?"":hostTeacher.getMobile()).append("\n\n")
                    .append("年段长: ").append(gradePrincipal==null?"":gradePrincipal.getName()).append(gradePrincipal==null?"":gradePrincipal.getMobile()).append("\n\n")
                    .append("监护人1: ").append(item.getFirstParent()).append(item.getFirstParentMobile()).append("\n\n")
                    .append("监护人2: ").append(item.getSecondParent()).append(item.getSecondParentMobile()).append("\n\n")
                    .append("家庭地址: ").append(item.getHomeAddress());
        }

        return text.toString();
    }

}
