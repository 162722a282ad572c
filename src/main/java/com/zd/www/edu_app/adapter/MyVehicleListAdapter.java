/*
 * Binds each Vehicle row: convert copies plate, type, colour, status, owner and validity-period
 * fields into text views. It labels the driving-license and relationship-evidence buttons by
 * whether the matching document string passes ValidateUtil.isStringValid. Taps on the buttons go
 * to the adapter's child-click listener. The same validity tests decide which edit buttons appear
 * and which ButtonStyleUtil style each document button gets, and the view button shows only when a
 * content id is set.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MyVehicleListAdapter extends BaseQuickAdapter<Vehicle, BaseViewHolder> {

    /**
     * Replaced on every call to convert, so it refers to the holder of the row bound most
     * recently, not to any particular item.
     */
    BaseViewHolder viewHolder;
    Context context;

    public MyVehicleListAdapter(Context context, int layoutResId, List<Vehicle> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Vehicle item) {

        viewHolder = helper;
        // addOnClickListener only registers the view id; the tap reaches the adapter's child-click
        // listener, which must tell the six buttons apart by id.
        helper.setText(R.id.tv_plate_no, item.getPlateNo())
                .setText(R.id.tv_plate_type, item.getPlateTypeStr())
                .setText(R.id.tv_plate_color, item.getPlateColorStr())
                .setText(R.id.tv_type, item.getVehicleTypeStr())
                .setText(R.id.tv_color, item.getVehicleColorStr())
                .setText(R.id.tv_status, item.getStatusStr())
                .setText(R.id.tv_owner, item.getOwner())
                .setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime())
                .setText(R.id.btn_driving_license, ValidateUtil.isStringValid(item.getDrivingLicense()) ? "已上传" : "未上传")
                .addOnClickListener(R.id.btn_driving_license)
                .setText(R.id.btn_relation_ship_evidence, ValidateUtil.isStringValid(item.getRelationshipEvidence()) ? "已上传" : "未上传")
                .addOnClickListener(R.id.btn_relation_ship_evidence)
                .addOnClickListener(R.id.btn_driving_license_edit)
                .addOnClickListener(R.id.btn_relation_ship_evidence_edit)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_driving_license_edit, ValidateUtil.isStringValid(item.getDrivingLicense()))
                .setVisible(R.id.btn_relation_ship_evidence_edit, ValidateUtil.isStringValid(item.getRelationshipEvidence()))
                .setVisible(R.id.btn_view, item.getContentId() != null)
        ;

        Button btn;
        String green = "green";
        String gray = "gray";

        btn = helper.getView(R.id.btn_driving_license);
        // Uses the same test as the uploaded/not-uploaded label above, so label and colour agree:
        // a valid string gives green, anything else gray.
        String style = ValidateUtil.isStringValid(item.getDrivingLicense()) ? green : gray;
        ButtonStyleUtil.setLightStyle(context, btn, style);

        btn = helper.getView(R.id.btn_relation_ship_evidence);
        style = ValidateUtil.isStringValid(item.getRelationshipEvidence()) ? green : gray;
        ButtonStyleUtil.setLightStyle(context, btn, style);

        // Both edit buttons always get the gray style; whether they show at all was already
        // decided by setVisible in the chain.
        btn = helper.getView(R.id.btn_driving_license_edit);
        ButtonStyleUtil.setLightStyle(context, btn, gray);

        btn = helper.getView(R.id.btn_relation_ship_evidence_edit);
        ButtonStyleUtil.setLightStyle(context, btn, gray);



    }
}
