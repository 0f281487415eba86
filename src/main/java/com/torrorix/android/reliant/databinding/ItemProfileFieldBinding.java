/*
 * Declares the typed handle to the item_profile_field layout, which has a label TextView and a
 * value TextView. Label and value are bindable strings whose setters subclasses implement, and the
 * getters return the fields as stored. Static inflate and bind methods create or attach the
 * binding for item_profile_field, using DataBindingUtil's default component when none is given.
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

public abstract class ItemProfileFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView profileFieldLabel;

  @NonNull
  public final TextView profileFieldValue;

  /**
   * Null until a subclass's setLabel assigns it; getLabel returns it unchanged.
   */
  @Bindable
  protected String mLabel;

  /**
   * Null until a subclass's setValue assigns it; getValue returns it unchanged.
   */
  @Bindable
  protected String mValue;

  /**
   * The view order is label then value, so a subclass passes the two views mapped from the layout
   * in this order.
   */
  protected ItemProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView profileFieldLabel, TextView profileFieldValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileFieldLabel = profileFieldLabel;
    this.profileFieldValue = profileFieldValue;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileFieldBinding>inflateInternal(inflater, R.layout.item_profile_field, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileFieldBinding>inflateInternal(inflater, R.layout.item_profile_field, null, false, component);
  }

  public static ItemProfileFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated form takes an explicit component and casts the base bind result for
   * item_profile_field to this type.
   */
  @Deprecated
  public static ItemProfileFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProfileFieldBinding)bind(component, view, R.layout.item_profile_field);
  }
}
