/*
 * Adapts IResponse to a callback typed on a DcRsp subclass: the default fun casts the response and
 * passes it to onSuccess.
 */
package com.zd.www.edu_app.activity.association;

import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;

/**
 * The request callback that MyJoinedAssocActivity assigns to BaseActivity's cb: a successful
 * response reaches onSuccess.
 */
public interface IProgressBack<T extends DcRsp> extends IResponse {
    void onSuccess(T rsp);

    @SuppressWarnings("unchecked")
    @Override
    default void fun(DcRsp dcRsp) {
        onSuccess((T) dcRsp);
    }
}
