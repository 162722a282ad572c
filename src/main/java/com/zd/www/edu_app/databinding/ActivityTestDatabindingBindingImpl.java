/*
 * Finds the layout's five views, passes them to the binding base class, and keeps the bean given
 * to setBean. Every binding step is a no-op.
 */
package com.zd.www.edu_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;

/**
 * The binding that DataBindingUtil creates for R.layout.activity_test_databinding (the data-binding
 * compiler writes this class in a normal build): it finds the layout's views by id and holds the
 * bean. The layout binds no expressions, so there is nothing to execute.
 */
public class ActivityTestDatabindingBindingImpl extends ActivityTestDatabindingBinding {

    /**
     * Passes 0 as the number of observed local fields, which matches onFieldChange never reporting
     * a change. The five views are looked up once here and handed to the base class in the order
     * its constructor takes them.
     */
    public ActivityTestDatabindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.et_age), root.findViewById(R.id.et_name),
                root.findViewById(R.id.rb_femal), root.findViewById(R.id.rb_male), root.findViewById(R.id.tv_info));
        // Tags the root view so the data-binding library can find this binding from the view
        // later.
        setRootTag(root);
    }

    @Override
    public void setBean(@Nullable IdNameBean bean) {
        // Only stores the bean. Nothing requests a rebind, and executeBindings writes nothing, so
        // the views are not updated from the bean's values.
        mBean = bean;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever waiting to be written, so executePendingBindings finds no work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, which tells the caller the variable was not taken. setBean
        // is the only way the bean gets in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
