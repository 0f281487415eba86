/*
 * Declares the typed handle to the item_classified_test layout: a header TextView and a bindable
 * ClassifiedTestViewModel named obj, whose setter subclasses implement. The static inflate and
 * bind methods create or attach the binding for that layout, using DataBindingUtil's default
 * component unless one is given.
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

public abstract class ItemClassifiedTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewHeader;

  /**
   * Current item model, null until setObj runs; getObj returns it as stored.
   */
  @Bindable
  protected ClassifiedTestViewModel mObj;

  /**
   * The local field count is passed through to ViewDataBinding, which sizes its slots for observed
   * objects from it.
   */
  protected ItemClassifiedTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewHeader = textviewHeader;
  }

  public abstract void setObj(@Nullable ClassifiedTestViewModel obj);

  @Nullable
  public ClassifiedTestViewModel getObj() {
    return mObj;
  }

  /**
   * Delegates to the component overload with the default component.
   */
  @NonNull
  public static ItemClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClassifiedTestBinding>inflateInternal(inflater, R.layout.item_classified_test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemClassifiedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClassifiedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemClassifiedTestBinding>inflateInternal(inflater, R.layout.item_classified_test, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from item_classified_test, using the default
   * component.
   */
  public static ItemClassifiedTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassifiedTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemClassifiedTestBinding)bind(component, view, R.layout.item_classified_test);
  }
}
