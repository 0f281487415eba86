/*
 * Declares the profile screen binding: public references to its two buttons, toolbar and five
 * included profile-field bindings, plus a bindable ProfileViewModel whose setter subclasses
 * supply. The static inflate and bind helpers all resolve to R.layout.activity_profile. They
 * differ only in parent, attach flag and binding component, and the overloads without a component
 * pass DataBindingUtil's default.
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
import com.torrorix.android.reliant.ui.profile.ProfileViewModel;
import com.torrorix.android.reliant.ui.widgets.Toolbar;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonConnectDevice;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ItemProfileFieldBinding layoutEmail;

  @NonNull
  public final ItemProfileFieldBinding layoutName;

  @NonNull
  public final ItemProfileFieldBinding layoutPaidUntil;

  @NonNull
  public final ItemProfileFieldBinding layoutProgramId;

  @NonNull
  public final ItemProfileFieldBinding layoutSerialNumber;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ProfileViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The views arrive
   * already resolved and are stored as final fields.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonConnectDevice, Button buttonNext, ItemProfileFieldBinding layoutEmail,
      ItemProfileFieldBinding layoutName, ItemProfileFieldBinding layoutPaidUntil,
      ItemProfileFieldBinding layoutProgramId, ItemProfileFieldBinding layoutSerialNumber,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConnectDevice = buttonConnectDevice;
    this.buttonNext = buttonNext;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPaidUntil = layoutPaidUntil;
    this.layoutProgramId = layoutProgramId;
    this.layoutSerialNumber = layoutSerialNumber;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable ProfileViewModel vm);

  /**
   * Returns whatever is stored in mVm, which is null until it is assigned.
   */
  @Nullable
  public ProfileViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding. When attachToRoot is false,
    // root only supplies layout parameters and the caller adds the view itself.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root view is left for the caller to place.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one, reusing its views for
    // the binding.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
