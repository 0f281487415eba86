/*
 * Base of the home screen's binding. It exposes the three included home button bindings and the
 * toolbar. It holds four variables: vm, batteryVm, nextTestVm and navigator, whose setters a
 * subclass implements. The static inflate and bind overloads all end in ViewDataBinding with
 * R.layout.activity_home. Those without a component use DataBindingUtil's default one.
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
import com.torrorix.android.reliant.ui.home.HomeViewModel;
import com.torrorix.android.reliant.ui.widgets.BatteryViewModel;
import com.torrorix.android.reliant.ui.widgets.NextTestViewModel;
import com.torrorix.android.reliant.ui.widgets.Toolbar;

/**
 * Abstract binding for activity_home: the three included home buttons and the toolbar, with the
 * variables vm, batteryVm, nextTestVm and navigator.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Each included layout gets its own LayoutHomeButtonBinding, so a button's inner views are
   * reached through it, not through this class.
   */
  @NonNull
  public final LayoutHomeButtonBinding buttonBreathTest;

  @NonNull
  public final LayoutHomeButtonBinding buttonProfile;

  @NonNull
  public final LayoutHomeButtonBinding buttonSchedule;

  /**
   * The app's own Toolbar widget from ui.widgets, not a platform toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Stored by the subclass's setVm and returned by getVm; the same holds for the three variables
   * below.
   */
  @Bindable
  protected HomeViewModel mVm;

  /**
   * The battery widget's view model, a variable of its own beside vm.
   */
  @Bindable
  protected BatteryViewModel mBatteryVm;

  /**
   * The next test widget's view model, set apart from vm and batteryVm.
   */
  @Bindable
  protected NextTestViewModel mNextTestVm;

  /**
   * A navigator variable of type HomeViewModel.HomeNavigator; it is set independently of vm.
   */
  @Bindable
  protected HomeViewModel.HomeNavigator mNavigator;

  /**
   * The four views arrive in the same order as the fields they fill.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHomeButtonBinding buttonBreathTest, LayoutHomeButtonBinding buttonProfile,
      LayoutHomeButtonBinding buttonSchedule, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBreathTest = buttonBreathTest;
    this.buttonProfile = buttonProfile;
    this.buttonSchedule = buttonSchedule;
    this.toolbar = toolbar;
  }

  /**
   * Abstract: the subclass decides how setting vm registers it and schedules a rebind.
   */
  public abstract void setVm(@Nullable HomeViewModel vm);

  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  /**
   * Set on its own, so the battery widget can be bound separately from vm.
   */
  public abstract void setBatteryVm(@Nullable BatteryViewModel batteryVm);

  @Nullable
  public BatteryViewModel getBatteryVm() {
    return mBatteryVm;
  }

  /**
   * Like the other setters, abstract here and supplied by the subclass.
   */
  public abstract void setNextTestVm(@Nullable NextTestViewModel nextTestVm);

  @Nullable
  public NextTestViewModel getNextTestVm() {
    return mNextTestVm;
  }

  /**
   * The navigator is given separately from vm, through its own setter.
   */
  public abstract void setNavigator(@Nullable HomeViewModel.HomeNavigator navigator);

  @Nullable
  public HomeViewModel.HomeNavigator getNavigator() {
    return mNavigator;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters for the inflated home layout.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_home through DataBindingUtil and casts the binding created for it.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * For a view already inflated from activity_home.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_home, whose layout id the shared bind
    // uses.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
