/*
 * Renders one vehicle per row with plate, type, colours, status, owner and validity window. The
 * driving licence and the relationship evidence each have a button and a text view. The button
 * shows when the item has a non-empty value, the text view otherwise, so exactly one of each pair
 * is visible. The forView flag, fixed at construction, hides the edit and delete buttons on every
 * row to give a view-only list.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OutsiderVehicleListAdapter extends BaseQuickAdapter<Vehicle, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * When true, edit and delete are hidden on every row; their click listeners are still
     * registered.
     */
    private boolean forView;


    public OutsiderVehicleListAdapter(Context context, int layoutResId, List<Vehicle> data, boolean forView) {
        super(layoutResId, data);
        this.context = context;
        this.forView = forView;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, Vehicle item) {
        // Holds only the holder of the latest bound row.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_plate_no, item.getPlateNo())
                .setText(R.id.tv_plate_type, item.getPlateTypeStr())
                .setText(R.id.tv_plate_color, item.getPlateColorStr())
                .setText(R.id.tv_type, item.getVehicleTypeStr())
                .setText(R.id.tv_color, item.getVehicleColorStr())
                .setText(R.id.tv_status, item.getStatusStr())
                .setText(R.id.tv_owner, item.getOwner())
                .setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime())

                .setVisible(R.id.btn_driving_license, ValidateUtil.isStringValid(item.getDrivingLicense()))
                .addOnClickListener(R.id.btn_driving_license)

                .setVisible(R.id.tv_driving_license_str, !ValidateUtil.isStringValid(item.getDrivingLicense()))

                .setVisible(R.id.btn_relation_ship_evidence, ValidateUtil.isStringValid(item.getRelationshipEvidence()))
                .addOnClickListener(R.id.btn_relation_ship_evidence)

                .setVisible(R.id.tv_relation_ship_evidence_str, !ValidateUtil.isStringValid(item.getRelationshipEvidence()))

                .setVisible(R.id.btn_edit, !forView)
                .addOnClickListener(R.id.btn_edit)
                .setVisible(R.id.btn_delete, !forView)
                .addOnClickListener(R.id.btn_delete)
        ;
    }
}
