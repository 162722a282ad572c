/*
 * Adapts FunBody items and header strings into section rows for the chad adapter library.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class Function extends SectionEntity<FunBody> {
	public Function(boolean isHeader, String header) {
		super(isHeader, header);
	}

	public Function(FunBody funBody) {
		super(funBody);
	}
}
