/*
 * Declares the binding type for the view_toolbar layout: five public view references, a bindable
 * BatteryViewModel field, and static factories that return an instance. The inflate overloads
 * create the layout through inflateInternal with R.layout.view_toolbar, while bind wraps an
 * already inflated view. Overloads without a component argument pass DataBindingUtil's default
 * component. Subclasses must supply setBattery, which stores the value getBattery returns.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.widgets.BatteryViewModel;

public abstract class ViewToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ViewFlipper iconFlipper;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ViewFlipper titleFlipper;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass's setBattery; getBattery only reads it.
   */
  @Bindable
  protected BatteryViewModel mBattery;

  /**
   * _localFieldCount sets how many observable slots the base class keeps for this binding.
   */
  protected ViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewFlipper iconFlipper, ImageView iconImage, ViewFlipper titleFlipper, ImageView titleImage,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFlipper = iconFlipper;
    this.iconImage = iconImage;
    this.titleFlipper = titleFlipper;
    this.titleImage = titleImage;
    this.titleText = titleText;
  }

  public abstract void setBattery(@Nullable BatteryViewModel battery);

  @Nullable
  public BatteryViewModel getBattery() {
    return mBattery;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged; root only supplies layout parameters when it is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewToolbarBinding>inflateInternal(inflater, R.layout.view_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view hierarchy.
    return ViewDataBinding.<ViewToolbarBinding>inflateInternal(inflater, R.layout.view_toolbar, null, false, component);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from view_toolbar.
    return (ViewToolbarBinding)bind(component, view, R.layout.view_toolbar);
  }
}
