/*
 * Declares the typed handle to the debug menu layout: twelve buttons exposed as final fields and a
 * bindable DebugViewModel whose setter subclasses supply. Static inflate and bind methods wrap
 * ViewDataBinding's inflateInternal and bind with R.layout.dialog_debug_menu, passing the default
 * component when none is given.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog.DebugViewModel;

public abstract class DialogDebugMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button10;

  @NonNull
  public final Button button11;

  @NonNull
  public final Button button12;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * Current vm, null until a subclass's setVm assigns it; getVm returns it unchanged.
   */
  @Bindable
  protected DebugViewModel mVm;

  /**
   * Buttons arrive in name-sorted order (1, 10, 11, 12, 2 and so on), not numeric order. A
   * subclass must pass the views in that same sequence, or the fields will point at the wrong
   * buttons.
   */
  protected DialogDebugMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button10, Button button11, Button button12, Button button2,
      Button button3, Button button4, Button button5, Button button6, Button button7, Button button8,
      Button button9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
  }

  public abstract void setVm(@Nullable DebugViewModel Vm);

  @Nullable
  public DebugViewModel getVm() {
    return mVm;
  }

  /**
   * Delegates to the component overload with DataBindingUtil's default component; attachToRoot
   * decides whether the inflated view is added to root.
   */
  @NonNull
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDebugMenuBinding>inflateInternal(inflater, R.layout.dialog_debug_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, going through the component overload below.
   */
  @NonNull
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDebugMenuBinding>inflateInternal(inflater, R.layout.dialog_debug_menu, null, false, component);
  }

  /**
   * Takes a view already inflated from dialog_debug_menu and returns its binding, using the
   * default component.
   */
  public static DialogDebugMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDebugMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDebugMenuBinding)bind(component, view, R.layout.dialog_debug_menu);
  }
}
