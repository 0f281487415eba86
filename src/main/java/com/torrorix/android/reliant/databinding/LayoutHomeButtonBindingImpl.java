/*
 * Pushes four plain values onto a home button: the title into the TextView, the icon into the
 * ImageView, and the background and click listener onto the root LinearLayout. Each setter stores
 * its value, raises its own bit in mDirtyFlags and asks for a rebind. executeBindings takes and
 * clears the bits under the lock and applies only the values whose bit, or the full-refresh bit
 * 0x10, is set. No value is observed, so later changes to them take effect only through the
 * setters.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutHomeButtonBindingImpl extends LayoutHomeButtonBinding {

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

    public LayoutHomeButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: slot 0 is the root, slot 1 the icon and slot 2 the text,
        // as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutHomeButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each mapped view once it has been located, leaving the tag free for
        // other use.
        this.buttonIcon.setTag(null);
        this.buttonText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the full-refresh bit, so the first pass applies all four values, null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces pending bits; all four masks include 0x10, so nothing is
                // skipped.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter notifies. An unknown id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (33 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (1 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (5 == variableId) {
            setClicked((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // The title bit 0x1 feeds only mask 0x11, so only the text view is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            // The background bit 0x4 feeds only mask 0x14, which sets the root layout's
            // background.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClicked(@Nullable android.view.View.OnClickListener Clicked) {
        this.mClicked = Clicked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means setters called during this pass raise bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable icon = mIcon;
        android.graphics.drawable.Drawable background = mBackground;
        android.view.View.OnClickListener clicked = mClicked;

        // Each mask pairs one value's bit with 0x10: icon 0x12, title 0x11, background 0x14,
        // listener 0x18. For example, setIcon and setClicked before one pass give flags 0xA, so
        // the icon and the listener are applied while the text and background are left alone.
        long dirtyFlagsOrDirtyAddBindings = dirtyFlags & 0x12L;
        long dirtyFlagsOrDirtyAndAddBindings = dirtyFlags & 0x11L;
        long dirtyFlagsOrDirtyAndAddBindingsOrDirtyAddBindings = dirtyFlags & 0x14L;
        long dirtyFlagsOrDirtyAndAddBindingsOrDirtyAddBindingsOrDirtyAndAddBindings = dirtyFlags & 0x18L;
        if ((dirtyFlagsOrDirtyAddBindings) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.buttonIcon, icon);
        }
        if ((dirtyFlagsOrDirtyAndAddBindings) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, title);
        }
        if ((dirtyFlagsOrDirtyAndAddBindingsOrDirtyAddBindings) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        if ((dirtyFlagsOrDirtyAndAddBindingsOrDirtyAddBindingsOrDirtyAndAddBindings) != 0) {
            // A null listener removes any listener previously set on the root.
            this.mboundView0.setOnClickListener(clicked);
        }
    }
/* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 2 (0x4L): background
        flag 3 (0x8L): clicked
        flag 4 (0x10L): null
    flag mapping end*/
}
