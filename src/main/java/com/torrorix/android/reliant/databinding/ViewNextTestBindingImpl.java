/*
 * Binds a NextTestViewModel to a five-view layout: a root RelativeLayout, three TextViews held by
 * the base class, and a day-of-week TextView held here. Setting the vm through setVm or
 * setVariable observes it in slot 0, sets a dirty bit and requests a rebind. Property changes from
 * the vm arrive through onFieldChange, and onChangeVm turns each property id into bits in
 * mDirtyFlags. executeBindings takes and clears those bits, reads only the properties whose masks
 * match, and writes them to the views. Every read or write of mDirtyFlags happens while
 * synchronized on the instance.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewNextTestBindingImpl extends ViewNextTestBinding {

    /**
     * Both are passed as null to mapBindings, so no included layouts or id-to-slot map take part
     * in locating the five views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewNextTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, indices 0 to 4, which the private constructor then
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewNextTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only slot 0, the vm, is ever registered.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once each view is held in a field, its tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textviewCountdown.setTag(null);
        this.textviewNextTestLabel.setTag(null);
        this.textviewNextTestTime.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first full bind before any vm has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x40 appears in every view mask (0x61, 0x45, 0x43, 0x51, 0x49), so this one bit
            // re-applies every view on the next pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings has work
            // still to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 36, telling the caller the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // variable id of "vm"
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.widgets.NextTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torrorix.android.reliant.ui.widgets.NextTestViewModel Vm) {
        // Moves the slot-0 listener onto the new vm, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every view mask, so a new vm, or null, refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other slot is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.torrorix.android.reliant.ui.widgets.NextTestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.torrorix.android.reliant.ui.widgets.NextTestViewModel Vm, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // testState changed, the label depends on it as well
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        // label
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // testTime
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // countdown
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // dayOfWeek
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that lands mid-pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDayOfWeek = null;
        com.torrorix.android.reliant.ui.widgets.NextTestViewModel.State vmTestState = null;
        int vmLabel = 0;
        java.lang.String vmTestTime = null;
        boolean vmCountdown = false;
        int vmCountdownViewVISIBLEViewGONE = 0;
        // Reading mVm once keeps every property in this pass from the same vm even if setVm runs
        // meanwhile.
        com.torrorix.android.reliant.ui.widgets.NextTestViewModel vm = mVm;
        int vmDayOfWeekViewVISIBLEViewGONE = 0;

        // 0x7f covers all seven flag bits.
        if (((dirtyFlags & 0x7fL) != 0)) {
            // read vm.dayOfWeek
            vmDayOfWeek = ((dirtyFlags & 0x61L) != 0 && vm != null) ? vm.getDayOfWeek() : null;
            // read vm.testState
            vmTestState = ((dirtyFlags & 0x45L) != 0 && vm != null) ? vm.getTestState() : null;
            // read vm.label
            vmLabel = ((dirtyFlags & 0x43L) != 0 && vm != null) ? vm.getLabel() : 0;
            // read vm.countdown
            vmCountdown = ((dirtyFlags & 0x51L) != 0 && vm != null) ? vm.getCountdown() : false;
            // read vm.testTime
            vmTestTime = ((dirtyFlags & 0x49L) != 0 && vm != null) ? vm.getTestTime() : null;
            // The two visibilities are always opposite: countdown true shows textviewCountdown and
            // hides the day-of-week view; false, including a null vm, does the reverse.
            if ((dirtyFlags & 0x51L) != 0) {
                // read vm.countdown ? View.VISIBLE : View.GONE
                vmCountdownViewVISIBLEViewGONE = ((vmCountdown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read vm.countdown ? View.GONE : View.VISIBLE
                vmDayOfWeekViewVISIBLEViewGONE = ((vmCountdown) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmDayOfWeek);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.mboundView4.setVisibility(vmDayOfWeekViewVISIBLEViewGONE);
            this.textviewCountdown.setVisibility(vmCountdownViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The same state is applied to all three base TextViews through the project's
            // TextViewAdapters.
            com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewCountdown, vmTestState);
            com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewNextTestLabel, vmTestState);
            com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewNextTestTime, vmTestState);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // vmLabel is an int, so this uses the resource-id overload of setText.
            this.textviewNextTestLabel.setText(vmLabel);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewNextTestTime, vmTestTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.label
        flag 2 (0x4L): vm.testState
        flag 3 (0x8L): vm.testTime
        flag 4 (0x10L): vm.countdown
        flag 5 (0x20L): vm.dayOfWeek
        flag 6 (0x40L): null
    flag mapping end*/
}
