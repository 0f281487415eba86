/*
 * Pushes a BreathTestViewModel's state into the breath test screen with the same dirty-flag scheme
 * as the other bindings. Observable changes on vm set one bit per property, and executeBindings
 * reads and writes only the flagged ones. There are no inverse listeners or click callbacks, so
 * data flows only from vm to the chart and the prompt.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.breathtest.BreathTestViewModel;
import com.torrorix.android.reliant.views.charts.BreathTestChartView;

/**
 * Binds activity_breath_test to a BreathTestViewModel: dataPoint and pressure go to the chart,
 * text to the prompt below it.
 */
public class ActivityBreathTestBindingImpl extends ActivityBreathTestBinding {

    /**
     * No included layouts here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The camera has no binding expression, so it is mapped to slot 3 by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The prompt text below the chart, bound to vm.text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityBreathTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the RelativeLayout root, 1 the chart, 2 the prompt, 3 the camera, as the
        // casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBreathTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for vm.
        super(bindingComponent, root, 1
            , (com.torrorix.stubs.camera.CameraView) bindings[3]
            , (com.torrorix.android.reliant.views.charts.BreathTestChartView) bindings[1]
            );
        // Only views found by binding tag have it cleared; the camera, mapped by id, is left as it
        // is.
        this.layoutChartBreathTest.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Bit 0x10 lies in masks 0x13, 0x15 and 0x19, so the first pass pushes all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; 0x10 alone selects every binding.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken the pending bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the id of the vm variable
        if (36 == variableId) {
            setVm((BreathTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable BreathTestViewModel Vm) {
        // Observes the new vm in slot 0, so its property changes reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises the vm property change on this binding itself before scheduling the rebind.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // vm is the only registered slot.
                return onChangeVm((BreathTestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(BreathTestViewModel Vm, int fieldId) {
        // Field id 0 reports that all properties changed, so the whole vm is marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // dataPoint
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // pressure
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // text
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other vm properties drive no view here and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock keeps changes made during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        BreathTestViewModel vm = mVm;
        BreathTestChartView.DataPoint vmDataPoint = null;
        int vmPressure = 0;
        java.lang.String vmText = null;

        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x13 is vm, dataPoint and the first pass. Example: a pressure change alone sets
                // 0x4, 0x4 & 0x13 is 0, and the data point is not pushed again.
                if ((dirtyFlags & 0x13L) != 0) {
                        // read vm.dataPoint
                        vmDataPoint = (vm != null) ? vm.getDataPoint() : null;
                }
                // 0x15 is vm, pressure and the first pass; with no vm the pressure read is 0.
                if ((dirtyFlags & 0x15L) != 0) {
                        // read vm.pressure
                        vmPressure = (vm != null) ? vm.getPressure() : 0;
                }
                // 0x19 is vm, text and the first pass.
                if ((dirtyFlags & 0x19L) != 0) {
                        // read vm.text
                        vmText = (vm != null) ? vm.getText() : null;
                }
        }
        // batch finished
        // A null data point (no view model yet) leaves the chart in its own loading state.
        if ((dirtyFlags & 0x13L) != 0 && vmDataPoint != null) {

            // Because a null point is skipped, setting vm to null leaves the last data point on
            // the chart.
            this.layoutChartBreathTest.setDataPoint(vmDataPoint);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Unlike the data point, a null vm pushes pressure 0.
            this.layoutChartBreathTest.setPressure(vmPressure);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With no vm the text is null and the prompt is cleared.
            TextViewBindingAdapter.setText(this.mboundView2, vmText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.dataPoint
        flag 2 (0x4L): vm.pressure
        flag 3 (0x8L): vm.text
        flag 4 (0x10L): null
    flag mapping end*/
}
