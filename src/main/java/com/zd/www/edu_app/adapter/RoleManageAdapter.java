/*
 * Binds role rows and turns each role's numeric type into a label through a lookup list that the
 * caller supplies with setListRoleType.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.RoleManageResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class RoleManageAdapter extends BaseQuickAdapter<RoleManageResult.RowsBean, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public List<TextValue1> getListRoleType() {
		return listRoleType;
	}

	public void setListRoleType(List<TextValue1> listRoleType) {
		this.listRoleType = listRoleType;
	}

	/**
	 * Set this before rows are bound, or rebind afterwards; until then every type label is empty.
	 */
	private List<TextValue1> listRoleType;

	public RoleManageAdapter(Context context, int layoutResId, List<RoleManageResult.RowsBean> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, RoleManageResult.RowsBean item) {
		viewHolder = helper;
		// Roles with base permission show the base-permission label and hide the arrange button;
		// the remark row appears only when the note passes ValidateUtil.isStringValid.
		helper.setText(R.id.tv_name,item.getName())
				.setText(R.id.tv_type,getTypeText(item.getType()))
				.setText(R.id.tv_remark,item.getNote())
				.setVisible(R.id.tv_base_permission,item.isBase_auth())
				.setVisible(R.id.ll_remark, ValidateUtil.isStringValid(item.getNote()))
				.setVisible(R.id.btn_arrange, !item.isBase_auth())
				.addOnClickListener(R.id.btn_view)
				.addOnClickListener(R.id.btn_arrange);
	}

	private String getTypeText(int type){
		if(ValidateUtil.isListValid(listRoleType)){
			for(TextValue1 item:listRoleType){
				// type is boxed for equals, so the first entry whose value equals that Integer
				// wins; with no match the label is empty.
				if(item.getValue().equals(type)){
					return item.getText();
				}
			}
		}

		return "";
	}
}
