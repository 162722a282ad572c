/*
 * Holds one campus-card consumption record: payment state, related and merchant names, two amount
 * fields, pay time, two card-number forms and the pay channel. The fields have package access, so
 * classes in the same package can read or write them without the accessors. The accessors copy
 * values in and out unchanged.
 */
package com.zd.www.edu_app.bean;

/**
 * 一卡通校园卡消费列表
 */
public class MyCanteenConsumptionListItem {

    int id;
    String pay_state;
    String relate_name;
    String mch_name;
    /**
     * order_amount and order_amount_yuan are two stored floats. No conversion happens here, so
     * setting one leaves the other as it was.
     */
    float order_amount;
    float order_amount_yuan;
    /**
     * pay_time is kept as text and is not parsed.
     */
    String pay_time;
    /**
     * cardNo (long) and cardNo16 (String) are set independently, and nothing checks that they
     * describe the same card.
     */
    long cardNo;
    String cardNo16;
    String pay_channel;

    public float getOrder_amount_yuan() {
        return order_amount_yuan;
    }

    public void setOrder_amount_yuan(float order_amount_yuan) {
        this.order_amount_yuan = order_amount_yuan;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public String getMch_name() {
        return mch_name;
    }

    public void setMch_name(String mch_name) {
        this.mch_name = mch_name;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_state() {
        return pay_state;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public long getCardNo() {
        return cardNo;
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo16() {
        return cardNo16;
    }

    public void setCardNo16(String cardNo16) {
        this.cardNo16 = cardNo16;
    }
}
