/*
 * Binds two nullable strings, a label and a value, onto two TextViews inside a LinearLayout root.
 * Each setter stores its string, raises one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the flags under the object lock and writes only the texts
 * whose bit, or the full-refresh bit, is set. The constructor ends with invalidateAll, so the
 * first pass writes both views.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProfileFieldBindingImpl extends ItemProfileFieldBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // update flag
    private long mDirtyFlags = -1L;

    public ItemProfileFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from root; the private constructor reads slot 0 as the root
        // layout, slot 1 as the label view and slot 2 as the value view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means neither variable is observed, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on each mapped view once it has been located, leaving the tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.profileFieldLabel.setTag(null);
        this.profileFieldValue.setTag(null);
        // Stores this binding on the root view so later lookups on that view find the same binding
        // object.
        setRootTag(root);
        // Raises only the full-refresh bit, so the first executeBindings writes both texts even
        // though neither setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits; nothing is lost because masks 0x5
                // and 0x6 both include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do, since that method resets
            // the flags to 0 each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14 and 35 are the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes nothing. A non-String object passed for either id throws
        // ClassCastException at the cast.
        if (14 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        // The field is written before its bit is raised, so any pass that sees bit 0x1 reads this
        // string or a newer one.
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            // Raises bit 0x2 only, so the next pass rewrites the value view and leaves the label
            // view alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field-change event can arrive, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called during this pass raises
            // bits for the next pass rather than having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Label = mLabel;
        java.lang.String Value = mValue;

        // 0x6 is the value bit 0x2 plus full refresh 0x4, and 0x5 is the label bit 0x1 plus 0x4.
        // For example, after only setLabel the flags are 0x1: 0x1 & 0x5 is nonzero, so the label
        // is written, while 0x1 & 0x6 is 0, so the value view is skipped.
        long dirtyFlagsOrDirtyAddBindings = dirtyFlags & 0x6L;
        long dirtyFlagsOrDirtyAndAddBindings = dirtyFlags & 0x5L;
        if ((dirtyFlagsOrDirtyAndAddBindings) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileFieldLabel, Label);
        }
        if ((dirtyFlagsOrDirtyAddBindings) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileFieldValue, Value);
        }
    }
/* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): value
        flag 2 (0x4L): null
    flag mapping end*/
}
