/*
 * Groups a file name and path, a message string named existInvoiceMsg, and a nested AiInvoiceBean
 * that carries an amount and a code.
 */
package com.zd.www.edu_app.bean;

public class InvoiceUpload {
    /**
     * aiInvoice is null until set, so a call such as getAiInvoice().getAmount() needs a null check
     * first.
     */
    private AiInvoiceBean aiInvoice;
    private String existInvoiceMsg;
    private String fileName;
    private String path;

    public AiInvoiceBean getAiInvoice() {
        return aiInvoice;
    }

    public void setAiInvoice(AiInvoiceBean aiInvoice) {
        this.aiInvoice = aiInvoice;
    }

    public String getExistInvoiceMsg() {
        return existInvoiceMsg;
    }

    public void setExistInvoiceMsg(String existInvoiceMsg) {
        this.existInvoiceMsg = existInvoiceMsg;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static class AiInvoiceBean {
        /**
         * amount is a boxed Double, so a missing amount stays null instead of 0.0. Unboxing a null
         * amount into a double throws NullPointerException.
         */
        private Double amount;
        private String code;

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
