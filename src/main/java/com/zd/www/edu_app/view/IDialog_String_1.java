/*
 * One-method callback; Dialog_relation_option passes the chosen option names to fun.
 */
package com.zd.www.edu_app.view;

public interface IDialog_String_1 {
    void fun(String name);
}
