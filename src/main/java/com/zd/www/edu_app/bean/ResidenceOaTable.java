/*
 * Maps a table payload to and from JSON through fastjson: a list of OAItem field entries, a value
 * carried under the JSON key input, process and table identifiers, draft and line-view markers, an
 * HTML string and a title. The nested FieldDescsBean describes one field entry and holds a
 * StyleBean, which declares no members. All members are plain accessors with no logic or shared
 * state.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ResidenceOaTable {
	/**
	 * Null until set, and the getter returns the same list object, so edits made through it change
	 * this bean's list.
	 */
	private List<OAItem> fieldDescs;

	/**
	 * JSONField renames the property, so fastjson reads and writes this field under the key input
	 * instead of its Java name.
	 */
	@JSONField(name="input")
	private int _$Input153;
	/**
	 * Identifiers and order values are double, so a JSON integer such as 12 is held as 12.0 and
	 * prints that way in string concatenation.
	 */
	private double processId;
	/**
	 * Held as int rather than boolean, so a value missing from the input stays at its default of
	 * 0.
	 */
	private int draft;
	private double tableId;
	private String html;
	private int lineView;
	private double processOrderBy;
	private String title;

	public int is_$Input153() {
		return _$Input153;
	}

	public void set_$Input153(int input) {
		_$Input153 = input;
	}

	public int isLineView() {
		return lineView;
	}

	public void setLineView(int lineView) {
		this.lineView = lineView;
	}


	public double getProcessId() {
		return processId;
	}

	public void setProcessId(double processId) {
		this.processId = processId;
	}

	public int isDraft() {
		return draft;
	}

	public void setDraft(int draft) {
		this.draft = draft;
	}

	public double getTableId() {
		return tableId;
	}

	public void setTableId(double tableId) {
		this.tableId = tableId;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public double getProcessOrderBy() {
		return processOrderBy;
	}

	public void setProcessOrderBy(double processOrderBy) {
		this.processOrderBy = processOrderBy;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<OAItem> getFieldDescs() {
		return fieldDescs;
	}

	public void setFieldDescs(List<OAItem> fieldDescs) {
		this.fieldDescs = fieldDescs;
	}

	/**
	 * Each instance describes one field entry: text values such as names, hidden values and
	 * format, double length, width, ordering and id, int markers for readOnly, writeable,
	 * required, isview and forbit, and a nested style.
	 */
	public static class FieldDescsBean {
		private String nameValue;
		private String fieldName;
		private String keyName;
		private double length;
		/**
		 * A double like the outer processOrderBy, so a whole number such as 3 reads back as 3.0,
		 * while numeric comparison for ordering still works.
		 */
		private double orderBy;
		private int readOnly;
		private int writeable;
		private String hiddenValue;
		private String restrict;
		private int required;
		private String formatValue;
		private int isview;
		private double width;
		private String hiddenId;
		private String nameId;
		/**
		 * Null until set, because no default StyleBean is created, so callers must check it before
		 * use.
		 */
		private StyleBean style;
		private int forbit;
		private double id;
		private String sameAs;

		public String getNameValue() {
			return nameValue;
		}

		public void setNameValue(String nameValue) {
			this.nameValue = nameValue;
		}

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getKeyName() {
			return keyName;
		}

		public void setKeyName(String keyName) {
			this.keyName = keyName;
		}

		public double getLength() {
			return length;
		}

		public void setLength(double length) {
			this.length = length;
		}

		public double getOrderBy() {
			return orderBy;
		}

		public void setOrderBy(double orderBy) {
			this.orderBy = orderBy;
		}

		public int isReadOnly() {
			return readOnly;
		}

		public void setReadOnly(int readOnly) {
			this.readOnly = readOnly;
		}

		public int isWriteable() {
			return writeable;
		}

		public void setWriteable(int writeable) {
			this.writeable = writeable;
		}

		public String getHiddenValue() {
			return hiddenValue;
		}

		public void setHiddenValue(String hiddenValue) {
			this.hiddenValue = hiddenValue;
		}

		public String getRestrict() {
			return restrict;
		}

		public void setRestrict(String restrict) {
			this.restrict = restrict;
		}

		public int isRequired() {
			return required;
		}

		public void setRequired(int required) {
			this.required = required;
		}

		public String getFormatValue() {
			return formatValue;
		}

		public void setFormatValue(String formatValue) {
			this.formatValue = formatValue;
		}

		public int isIsview() {
			return isview;
		}

		public void setIsview(int isview) {
			this.isview = isview;
		}

		public double getWidth() {
			return width;
		}

		public void setWidth(double width) {
			this.width = width;
		}

		public String getHiddenId() {
			return hiddenId;
		}

		public void setHiddenId(String hiddenId) {
			this.hiddenId = hiddenId;
		}

		public String getNameId() {
			return nameId;
		}

		public void setNameId(String nameId) {
			this.nameId = nameId;
		}

		public StyleBean getStyle() {
			return style;
		}

		public void setStyle(StyleBean style) {
			this.style = style;
		}

		public int isForbit() {
			return forbit;
		}

		public void setForbit(int forbit) {
			this.forbit = forbit;
		}

		public double getId() {
			return id;
		}

		public void setId(double id) {
			this.id = id;
		}

		public String getSameAs() {
			return sameAs;
		}

		public void setSameAs(String sameAs) {
			this.sameAs = sameAs;
		}

		/**
		 * Declares no fields or methods, so an instance has no properties to hold any style
		 * values.
		 */
		public static class StyleBean {

		}
	}
}
