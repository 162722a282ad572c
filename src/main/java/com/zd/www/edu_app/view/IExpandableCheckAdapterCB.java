/*
 * Reports a list of BaseStruct items together with one shared checked state.
 */
package com.zd.www.edu_app.view;

import com.zd.www.edu_app.bean.BaseStruct;

import java.util.List;

/**
 * 可扩展Check控件的复选框状态改变回调接口
 */
public interface IExpandableCheckAdapterCB {
    public void fun(List<BaseStruct> pos,boolean isChecked);
}
