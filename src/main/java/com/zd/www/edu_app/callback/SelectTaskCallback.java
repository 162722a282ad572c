/*
 * Callback receiving a chosen task's name and content as two strings.
 */
package com.zd.www.edu_app.callback;

/**
 * @describe 选择工作任务
 */

public interface SelectTaskCallback {
    public void fun(String name,String content);
}
