/*
 * Callback receiving the selected InvoiceUpload object as its only argument.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.InvoiceUpload;

public interface SelectInvoiceCallback {
    void fun(InvoiceUpload selectedInvoiceUpload);
}
