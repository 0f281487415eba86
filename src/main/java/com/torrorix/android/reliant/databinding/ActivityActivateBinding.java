/*
 * Base of the activate screen's binding. It holds the views that the binding class exposes and the
 * vm variable. It routes every inflate and bind entry point through ViewDataBinding with
 * R.layout.activity_activate. The overloads without a component pass DataBindingUtil's default
 * component. A subclass supplies setVm and the work of keeping views and view model in step.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.activate.ActivateViewModel;

/**
 * Abstract binding for activity_activate: the Activate button and the terms checkbox, with one
 * ActivateViewModel variable, vm.
 */
public abstract class ActivityActivateBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonActivate;

  @NonNull
  public final CheckBox checkboxTerms;

  /**
   * Written by the subclass's setVm and read back through getVm.
   */
  @Bindable
  protected ActivateViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the binding registers; the subclass passes
   * 1, for vm.
   */
  protected ActivityActivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonActivate, CheckBox checkboxTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonActivate = buttonActivate;
    this.checkboxTerms = checkboxTerms;
  }

  public abstract void setVm(@Nullable ActivateViewModel vm);

  @Nullable
  public ActivateViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated layout is not
   * added to it.
   */
  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding it
    // creates, cast to this type.
    return ViewDataBinding.<ActivityActivateBinding>inflateInternal(inflater, R.layout.activity_activate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityActivateBinding>inflateInternal(inflater, R.layout.activity_activate, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_activate, for example by setContentView.
   */
  @NonNull
  public static ActivityActivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_activate; the shared bind looks the layout up
    // by that id.
    return (ActivityActivateBinding)bind(component, view, R.layout.activity_activate);
  }
}
