/*
 * Defines the typed binding for layout_home_button: an icon ImageView and a TextView, plus four
 * bindable values (title, icon, background and click listener) with getters and abstract setters.
 * Each static factory that takes no component passes DataBindingUtil's default component to the
 * overload that does, which inflates or binds R.layout.layout_home_button and returns this type.
 */
package com.torrorix.android.reliant.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;

public abstract class LayoutHomeButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected Drawable mBackground;

  @Bindable
  protected OnClickListener mClicked;

  /**
   * The subclass locates the icon and text views in the inflated layout and passes them in, and
   * they stay fixed afterwards.
   */
  protected LayoutHomeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonIcon, TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
  }

  /**
   * LayoutHomeButtonBindingImpl stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  /**
   * LayoutHomeButtonBindingImpl applies this drawable to the root layout, not to the icon or text
   * view.
   */
  public abstract void setBackground(@Nullable Drawable background);

  @Nullable
  public Drawable getBackground() {
    return mBackground;
  }

  /**
   * LayoutHomeButtonBindingImpl attaches this listener to the root layout, so a tap anywhere on
   * the button reaches it.
   */
  public abstract void setClicked(@Nullable OnClickListener clicked);

  @Nullable
  public OnClickListener getClicked() {
    return mClicked;
  }

  @NonNull
  public static LayoutHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and root may be null.
    return ViewDataBinding.<LayoutHomeButtonBinding>inflateInternal(inflater, R.layout.layout_home_button, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching it.
    return ViewDataBinding.<LayoutHomeButtonBinding>inflateInternal(inflater, R.layout.layout_home_button, null, false, component);
  }

  @NonNull
  public static LayoutHomeButtonBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast to this type, so the view must come from this layout.
    return (LayoutHomeButtonBinding)bind(component, view, R.layout.layout_home_button);
  }
}
