/*
 * Base of the breath test screen's binding. It exposes the camera view and the chart and holds the
 * vm variable. Each static inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_breath_test. The overloads without a component use DataBindingUtil's default
 * one. A subclass implements setVm and the updates from view model to views.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.breathtest.BreathTestViewModel;
import com.torrorix.android.reliant.views.charts.BreathTestChartView;
import com.torrorix.stubs.camera.CameraView;

/**
 * Abstract binding for activity_breath_test: the camera view and the breath test chart, with one
 * BreathTestViewModel variable, vm.
 */
public abstract class ActivityBreathTestBinding extends ViewDataBinding {
  /**
   * Reached through its id rather than a binding expression, so no vm value is written to it.
   */
  @NonNull
  public final CameraView camera;

  /**
   * The chart that receives the view model's data point and pressure.
   */
  @NonNull
  public final BreathTestChartView layoutChartBreathTest;

  /**
   * Set by the subclass's setVm; getVm returns it.
   */
  @Bindable
  protected BreathTestViewModel mVm;

  /**
   * The subclass passes 1 as _localFieldCount, the single observed slot for vm.
   */
  protected ActivityBreathTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, BreathTestChartView layoutChartBreathTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.layoutChartBreathTest = layoutChartBreathTest;
  }

  /**
   * Implementations register vm for change notifications and schedule a rebind.
   */
  public abstract void setVm(@Nullable BreathTestViewModel vm);

  @Nullable
  public BreathTestViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters.
   */
  @NonNull
  public static ActivityBreathTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBreathTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_breath_test through DataBindingUtil and casts the binding that results.
    return ViewDataBinding.<ActivityBreathTestBinding>inflateInternal(inflater, R.layout.activity_breath_test, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no container layout parameters.
   */
  @NonNull
  public static ActivityBreathTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBreathTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityBreathTestBinding>inflateInternal(inflater, R.layout.activity_breath_test, null, false, component);
  }

  /**
   * For a view already inflated from activity_breath_test, such as the content of setContentView.
   */
  @NonNull
  public static ActivityBreathTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBreathTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind resolves the binding by layout id; the cast holds only for a view of this
    // layout.
    return (ActivityBreathTestBinding)bind(component, view, R.layout.activity_breath_test);
  }
}
