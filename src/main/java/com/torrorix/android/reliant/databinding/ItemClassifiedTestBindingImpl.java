/*
 * Binds a schedule list item: a header showing the model's day of week, plus an included
 * layout_classified_test binding that receives the same model. The included binding is owned by
 * this one, so invalidation, pending checks, lifecycle owner and execution are all forwarded to
 * it. executeBindings runs the included binding right after updating this item. Changes inside obj
 * are observed through local field 0. A whole-object change and a dayOfWeek change are tracked as
 * separate dirty bits, so the header can refresh without handing obj to the child again.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemClassifiedTestBindingImpl extends ItemClassifiedTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots; the include under root index 0 uses layout_classified_test and is
        // stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_classified_test"},
            new int[] {2},
            new int[] {com.torrorix.android.reliant.R.layout.layout_classified_test});
        sViewsWithIds = null;
    }
    
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.torrorix.android.reliant.databinding.LayoutClassifiedTestBinding mboundView01;
    public ItemClassifiedTestBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root LinearLayout, 1 the header TextView, and 2 the included binding
        // object rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemClassifiedTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.torrorix.android.reliant.databinding.LayoutClassifiedTestBinding) bindings[2];
        // Marks the child binding as owned by this one.
        setContainedBinding(this.mboundView01);
        this.textviewHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything; both masks 0x7 and 0x5 match it, so the next pass sets
                // the header and passes obj to the child.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The item also counts as pending while only the included layout has work left.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setObj((com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel Obj) {
        // Slot 0 observes the new obj, which is how onFieldChange later receives its property
        // changes with localFieldId 0.
        updateRegistration(0, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObj((com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObj(com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel Obj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel obj = mObj;
        java.lang.String objDayOfWeek = null;

        // Example: a dayOfWeek notice leaves flags at 0x2. 0x2 & 0x7 is nonzero, so the day is
        // read and shown, while 0x2 & 0x5 is zero, so the child keeps its obj. A null obj leaves
        // the header text null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (obj != null) {
                    // read obj.dayOfWeek
                    objDayOfWeek = obj.getDayOfWeek();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView01.setObj(obj);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewHeader, objDayOfWeek);
        }
        // Runs the child's own pending bindings now, even when this pass changed nothing in it.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): obj.dayOfWeek
        flag 2 (0x4L): all
    flag mapping end*/
}
