/*
 * Abstract binding for the activity_terms layout, holding its accept button, toolbar and current
 * TermsViewModel. Each static inflate and bind method resolves to inflateInternal or bind with
 * that layout id, using DataBindingUtil's default component when none is given. A subclass that
 * implements setVm does the view updates.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.ui.terms.TermsViewModel;
import com.torrorix.android.reliant.ui.widgets.Toolbar;

public abstract class ActivityTermsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonAccept;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Set by the subclass's setVm and returned as-is by getVm.
     */
    @Bindable
    protected TermsViewModel mVm;

    /**
     * The views arrive already cast from the subclass's mapped bindings; _localFieldCount is the
     * subclass's number of observable slots.
     */
    protected ActivityTermsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonAccept
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAccept = buttonAccept;
        this.toolbar = toolbar;
    }
    /**
     * Implementations store the view model, register it for change callbacks and schedule a
     * rebind.
     */
    public abstract void setVm(@Nullable TermsViewModel vm);

    @Nullable
    public TermsViewModel getVm() {
        return mVm;
    }

    /**
     * attachToRoot decides whether the inflated layout is added to root.
     */
    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, com.torrorix.android.reliant.R.layout.activity_terms, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * itself.
     */
    @NonNull
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, com.torrorix.android.reliant.R.layout.activity_terms, null, false, component);
    }

    /**
     * Binds a view already inflated from activity_terms; the cast assumes the view came from that
     * layout.
     */
    public static ActivityTermsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ActivityTermsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTermsBinding)bind(component, view, com.torrorix.android.reliant.R.layout.activity_terms);
    }
}
