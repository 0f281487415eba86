/*
 * Defines the typed binding for layout_classified_test: four TextViews plus one nullable
 * ClassifiedTestViewModel, with setObj left to a subclass. Each static factory that takes no
 * component passes DataBindingUtil's default component to the overload that does. That overload
 * then asks ViewDataBinding to inflate or bind R.layout.layout_classified_test and returns the
 * result as this type.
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
import com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel;

public abstract class LayoutClassifiedTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewTestLabel;

  @NonNull
  public final TextView textviewTestStatus;

  @NonNull
  public final TextView textviewTestWindowEndTime;

  @NonNull
  public final TextView textviewTestWindowStartTime;

  @Bindable
  protected ClassifiedTestViewModel mObj;

  /**
   * The subclass finds the four views in the inflated layout and passes them in, and they stay
   * fixed for the life of the binding.
   */
  protected LayoutClassifiedTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewTestLabel, TextView textviewTestStatus, TextView textviewTestWindowEndTime,
      TextView textviewTestWindowStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewTestLabel = textviewTestLabel;
    this.textviewTestStatus = textviewTestStatus;
    this.textviewTestWindowEndTime = textviewTestWindowEndTime;
    this.textviewTestWindowStartTime = textviewTestWindowStartTime;
  }

  /**
   * LayoutClassifiedTestBindingImpl stores the model, starts observing it and schedules a rebind
   * of the three bound views.
   */
  public abstract void setObj(@Nullable ClassifiedTestViewModel obj);

  @Nullable
  public ClassifiedTestViewModel getObj() {
    // Returns the stored reference as it is; it is null until setObj is called with a model.
    return mObj;
  }

  @NonNull
  public static LayoutClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and root may be null when there
    // is no parent.
    return ViewDataBinding.<LayoutClassifiedTestBinding>inflateInternal(inflater, R.layout.layout_classified_test, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutClassifiedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Has the same effect as the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the view goes.
    return ViewDataBinding.<LayoutClassifiedTestBinding>inflateInternal(inflater, R.layout.layout_classified_test, null, false, component);
  }

  @NonNull
  public static LayoutClassifiedTestBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutClassifiedTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the generic bind is cast to this type, so the view must come from this layout.
    return (LayoutClassifiedTestBinding)bind(component, view, R.layout.layout_classified_test);
  }
}
