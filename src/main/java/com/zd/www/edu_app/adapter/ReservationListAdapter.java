/*
 * Binds reservations whose visible text lines depend on a format key passed at construction.
 * convert picks which of the time, place and target lines to show for that key, then fills them
 * from the item through the shared viewHolder field, which it sets first.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Reservation;

import java.util.List;

public class ReservationListAdapter extends BaseQuickAdapter<Reservation, BaseViewHolder> {
    Context context;
    /**
     * With the three-argument constructor this stays "", which matches no case, so convert only
     * registers the delete click and sets no visibility or text.
     */
    String format = "";

    public ReservationListAdapter(Context context, int resContentView, List<Reservation> data) {
        super(resContentView, data);
        this.context = context;
    }

    public ReservationListAdapter(Context context, int resContentView, List<Reservation> data, String format) {
        super(resContentView, data);
        this.context = context;
        this.format = format;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Reservation item) {
        this.viewHolder = viewHolder;
        viewHolder.addOnClickListener(R.id.btn_delete);
        // The visible lines per key are: place shows time and place, placeRest shows place only,
        // custom shows time and target, and customRest shows target only.
        switch (format) {
            case "@placeReservation":
                setVisibility(true, true, false);
                setValue(item);
                break;
            case "@placeRestReservation":
                setVisibility(false, true, false);
                setValue(item);
                break;
            case "@customReservation":
                setVisibility(true, false, true);
                setValue(item);
                break;
            case "@customRestReservation":
                setVisibility(false, false, true);
                setValue(item);
                break;
        }
    }

    BaseViewHolder viewHolder;

    /**
     * Each line is written only when its source field is non-null; a null field leaves that view's
     * existing text unchanged.
     */
    private void setValue(Reservation data) {
        if (data.getTimeBegin() != null) {
            viewHolder.setText(R.id.tv_time, "预约时间：\n" + data.getTimeBegin() + "~" + data.getTimeEnd());
        }
        if (data.getPlaceName() != null) {
            viewHolder.setText(R.id.tv_place, "预约场所：" + data.getPlaceName() + "[" + data.getPlaceType() + "]");
        }
        if (data.getReservationTargetName() != null) {
            viewHolder.setText(R.id.tv_target, "预约对象：" + data.getReservationTargetName());
        }
    }

    /**
     * Uses the viewHolder field, so it must run after convert has assigned it.
     */
    private void setVisibility(boolean time, boolean type, boolean target) {
        viewHolder.setVisible(R.id.tv_time, time).
                setVisible(R.id.tv_place, type).
                setVisible(R.id.tv_target, target);
    }
}
