/*
 * Defines the typed binding for view_next_test: three TextViews for a countdown, a label and a
 * time, plus one nullable NextTestViewModel whose setter a subclass implements. Each static
 * factory that takes no component passes DataBindingUtil's default component to the overload that
 * does, which inflates or binds R.layout.view_next_test and returns this type.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.widgets.NextTestViewModel;

public abstract class ViewNextTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewCountdown;

  @NonNull
  public final TextView textviewNextTestLabel;

  @NonNull
  public final TextView textviewNextTestTime;

  @Bindable
  protected NextTestViewModel mVm;

  /**
   * The subclass locates the three views in the inflated layout and passes them in, and they stay
   * fixed afterwards.
   */
  protected ViewNextTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewCountdown, TextView textviewNextTestLabel, TextView textviewNextTestTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewCountdown = textviewCountdown;
    this.textviewNextTestLabel = textviewNextTestLabel;
    this.textviewNextTestTime = textviewNextTestTime;
  }

  public abstract void setVm(@Nullable NextTestViewModel vm);

  @Nullable
  public NextTestViewModel getVm() {
    // Returns the stored reference, which is null until setVm is called.
    return mVm;
  }

  @NonNull
  public static ViewNextTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNextTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and root may be null.
    return ViewDataBinding.<ViewNextTestBinding>inflateInternal(inflater, R.layout.view_next_test, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNextTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNextTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching it.
    return ViewDataBinding.<ViewNextTestBinding>inflateInternal(inflater, R.layout.view_next_test, null, false, component);
  }

  @NonNull
  public static ViewNextTestBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNextTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast to this type, so the view must come from this layout.
    return (ViewNextTestBinding)bind(component, view, R.layout.view_next_test);
  }
}
