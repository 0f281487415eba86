/*
 * Shows the level of an observed BatteryViewModel on the BatteryView inside the toolbar layout.
 * sViewsWithIds puts the five views that have ids into slots 2 to 6 of a seven-slot array, while
 * slots 0 and 1 hold the root and the BatteryView. setBattery observes the model in slot 0; a
 * whole-object or level change sets a dirty bit, and executeBindings then reads the level and
 * passes it to setLevel. The flipper, image and text views are handed to the base class but never
 * written here.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.R;

public class ViewToolbarBindingImpl extends ViewToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry tells mapBindings which array slot receives the view with that id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_flipper, 2);
        sViewsWithIds.put(R.id.title_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.icon_flipper, 5);
        sViewsWithIds.put(R.id.icon_image, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.torrorix.android.reliant.ui.widgets.BatteryView mboundView1;

    public ViewToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the base parameter order, so slot 5 (icon_flipper) becomes
        // iconFlipper, slot 6 iconImage, slot 2 titleFlipper, slot 3 titleImage and slot 4
        // titleText.
        super(bindingComponent, root, 1
            , (android.widget.ViewFlipper) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ViewFlipper) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.torrorix.android.reliant.ui.widgets.BatteryView) bindings[1];
        // Only slots 0 and 1 have their tags cleared, since only they are held in this class's own
        // fields.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside mask 0x7, so the first pass sets the level even with no model.
            mDirtyFlags = 0x4L;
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
        // variable id of "battery"
        if (2 == variableId) {
            setBattery((com.torrorix.android.reliant.ui.widgets.BatteryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBattery(@Nullable com.torrorix.android.reliant.ui.widgets.BatteryViewModel Battery) {
        // Moves the slot-0 listener to the new model, so its level changes reach onChangeBattery.
        updateRegistration(0, Battery);
        this.mBattery = Battery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBattery((com.torrorix.android.reliant.ui.widgets.BatteryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBattery(com.torrorix.android.reliant.ui.widgets.BatteryViewModel Battery, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // level
        else if (fieldId == 15) {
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
            // Clearing under the lock lets a change during binding set new bits for a later pass.
            mDirtyFlags = 0;
        }
        // One read of mBattery keeps this pass on a single model.
        com.torrorix.android.reliant.ui.widgets.BatteryViewModel battery = mBattery;
        int batteryLevel = 0;

        // read battery.level
        batteryLevel = ((dirtyFlags & 0x7L) != 0 && battery != null) ? battery.getLevel() : 0;
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setLevel(batteryLevel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): battery
        flag 1 (0x2L): battery.level
        flag 2 (0x4L): null
    flag mapping end*/
}
