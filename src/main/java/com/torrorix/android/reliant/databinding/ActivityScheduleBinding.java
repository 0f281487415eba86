/*
 * Abstract binding for the activity_schedule layout. It holds typed references to the schedule
 * list, the two program-date texts, the toolbar and the dates container, plus the current
 * ScheduleViewModel. Its static inflate and bind methods all end in inflateInternal or bind with
 * that layout id, and they use DataBindingUtil's default component when none is given.
 * ActivityScheduleBindingImpl implements setVm and does the view updates.
 */
package com.torrorix.android.reliant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.ui.schedule.ScheduleViewModel;
import com.torrorix.android.reliant.ui.widgets.Toolbar;

public abstract class ActivityScheduleBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView scheduledTests;
    @NonNull
    public final TextView textviewProgramEnd;
    @NonNull
    public final TextView textviewProgramStart;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout viewProgramDates;

    /**
     * Written by setVm and read back by getVm and by the subclass's executeBindings.
     */
    @Bindable
    protected ScheduleViewModel mVm;

    /**
     * Receives views already located by the subclass's mapBindings call; _localFieldCount is the
     * number of observable slots the subclass tracks.
     */
    protected ActivityScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView scheduledTests
        , TextView textviewProgramEnd
        , TextView textviewProgramStart
        , Toolbar toolbar
        , LinearLayout viewProgramDates
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduledTests = scheduledTests;
        this.textviewProgramEnd = textviewProgramEnd;
        this.textviewProgramStart = textviewProgramStart;
        this.toolbar = toolbar;
        this.viewProgramDates = viewProgramDates;
    }
    /**
     * Implementations register the view model for change callbacks and schedule a rebind.
     */
    public abstract void setVm(@Nullable ScheduleViewModel vm);

    @Nullable
    public ScheduleViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates activity_schedule with root as parent, adding it to root only when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, com.torrorix.android.reliant.R.layout.activity_schedule, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * itself.
     */
    @NonNull
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityScheduleBinding>inflateInternal(inflater, com.torrorix.android.reliant.R.layout.activity_schedule, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_schedule; the cast assumes the view came from
     * that layout.
     */
    public static ActivityScheduleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ActivityScheduleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityScheduleBinding)bind(component, view, com.torrorix.android.reliant.R.layout.activity_schedule);
    }
}
