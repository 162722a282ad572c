/*
 * Gives typed access to the views of the activity_test_databinding layout and to an IdNameBean
 * variable bound to it. The static inflate overloads create the layout through DataBindingUtil,
 * and the bind overloads wrap a view tree that already holds it. Overloads without a component
 * argument pass the default component from DataBindingUtil. The concrete class behind each cast,
 * which supplies setBean, is the one the data binding library maps to this layout.
 */
package com.zd.www.edu_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;

public abstract class ActivityTestDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RadioButton rbFemal;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final TextView tvInfo;

  /**
   * Read back by getBean; it starts as null until something assigns it.
   */
  @Bindable
  protected IdNameBean mBean;

  protected ActivityTestDatabindingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etAge, EditText etName, RadioButton rbFemal,
      RadioButton rbMale, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAge = etAge;
    this.etName = etName;
    this.rbFemal = rbFemal;
    this.rbMale = rbMale;
    this.tvInfo = tvInfo;
  }

  /**
   * Abstract here, so the concrete binding decides how the bean reaches mBean and the views.
   */
  public abstract void setBean(@Nullable IdNameBean bean);

  @Nullable
  public IdNameBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityTestDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated layout is added to root; the result is cast to this
    // type.
    return (ActivityTestDatabindingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_test_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned layout is detached and gets no parent layout
    // params.
    return (ActivityTestDatabindingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_test_databinding, null, false, component);
  }

  public static ActivityTestDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTestDatabindingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds the existing view tree against this layout id through the inherited static helper.
    return (ActivityTestDatabindingBinding)bind(component, view, R.layout.activity_test_databinding);
  }
}
