/*
 * Keeps the schedule screen in step with a ScheduleViewModel. setVm registers the view model in
 * observable slot 0, and its property changes set bits in mDirtyFlags. executeBindings takes and
 * clears those bits, reads only the properties they mark, and writes the program-date texts, the
 * test list and the toolbar. The constructor's invalidateAll sets the full-refresh bit 0x20, so
 * the first pass fills every view, including the toolbar icon, which is set only then.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrorix.android.reliant.R;

import java.util.List;

public class ActivityScheduleBindingImpl extends ActivityScheduleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The dates container is found by its id and placed in slot 5; it is the only mapped view
        // whose tag is not cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_program_dates, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at 0, toolbar 1, start text 2, end text 3, list 4, dates container 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.torrorix.android.reliant.ui.widgets.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scheduledTests.setTag(null);
        this.textviewProgramEnd.setTag(null);
        this.textviewProgramStart.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x20, which every mask in executeBindings contains.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 36 is accepted; any other id returns false without changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the id of the vm variable
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.schedule.ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torrorix.android.reliant.ui.schedule.ScheduleViewModel Vm) {
        // Moves the slot 0 registration to the new view model; bit 0x1 is in every view-model
        // mask, so all its properties are re-read.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.torrorix.android.reliant.ui.schedule.ScheduleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2 for today, 0x4 for programStart, 0x8 for programEnd and 0x10 for classifiedTests;
     * field id 0 (every property changed) sets 0x1.
     */
    private boolean onChangeVm(com.torrorix.android.reliant.ui.schedule.ScheduleViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // today
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // programStart
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // programEnd
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // classifiedTests
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each value's mask is its own bit plus 0x1 and 0x20. For example, a programEnd change sets
     * 0x8, which matches only 0x3f and 0x29, so only the end-date text is reformatted and set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock keeps changes that arrive during the pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List vmClassifiedTests = null;
        java.lang.String vmProgramEnd = null;
        com.torrorix.android.reliant.ui.schedule.ScheduleViewModel vm = mVm;
        java.lang.String vmToday = null;
        java.lang.String programStartText = null;
        java.lang.String vmProgramStart = null;
        java.lang.String programEndText = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x29L) != 0) {
                        // read vm != null ? vm.programEnd : null
                        vmProgramEnd = (vm != null) ? vm.getProgramEnd() : null;
                        // The end date is the format argument of schedule_program_end; with no
                        // view model that argument is null.
                        programEndText = textviewProgramEnd.getResources().getString(R.string.schedule_program_end, vmProgramEnd);
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        // read vm != null ? vm.classifiedTests : null
                        vmClassifiedTests = (vm != null) ? vm.getClassifiedTests() : null;
                }
                if ((dirtyFlags & 0x23L) != 0) {
                        // read vm != null ? vm.today : null
                        vmToday = (vm != null) ? vm.getToday() : null;
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        // read vm != null ? vm.programStart : null
                        vmProgramStart = (vm != null) ? vm.getProgramStart() : null;
                        programStartText = textviewProgramStart.getResources().getString(R.string.schedule_program_start, vmProgramStart);
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.textviewProgramEnd, programEndText);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.textviewProgramStart, programStartText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Hands the test list to the RecyclerView through a binding helper; with no view model
            // the list passed is null.
            com.torrorix.android.reliant.ui.bindings.RecyclerViewAdapters.setItems(this.scheduledTests, vmClassifiedTests);
        }
        // The icon depends only on resources, so it is set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.toolbar.setIcon(AppCompatResources.getDrawable(this.toolbar.getContext(), R.drawable.icn_refresh));
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The title is the view model's today value, or null when there is no view model.
            this.toolbar.setTitle(vmToday);
        }
    }
    /**
     * All bits are set at first, but the constructor's invalidateAll overwrites them with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
