/*
 * Checks form views in order and reports the first blank text field or picker as a CheckResult
 * with a flag and a prompt.
 */
package com.zd.www.edu_app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.www.edu_app.bean.CheckResult;

import java.util.List;

public class CheckUitl {


    /**
     * 按顺序检查控件是否已填写或已选择，遇到第一个为空的控件即返回
     * @param views         需要检查的控件
     * @param viewNames view对应的中文名称
     */
    public static CheckResult check(List<View> views, List<String> viewNames){
        CheckResult checkResult = new CheckResult();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Non-TextView views are skipped, so an empty list passes.
            if(view instanceof TextView){
                if(TextUtils.isEmpty(((TextView) view).getText())){
                    checkResult.setOK(false);
                    // An EditText gets the 填写 prompt and any other TextView gets 选择. viewNames
                    // must line up with views by index.
                    checkResult.setMsg("请先"+(view instanceof EditText?"填写":"选择")+viewNames.get(i));
                    return checkResult;
                }
            }
        }
        checkResult.setOK(true);
        return checkResult;
    }
}
