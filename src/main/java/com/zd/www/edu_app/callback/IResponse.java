/*
 * Callback that receives a single DcRsp response object when invoked.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.DcRsp;

public interface IResponse {
    void fun(DcRsp dcRsp);
}
