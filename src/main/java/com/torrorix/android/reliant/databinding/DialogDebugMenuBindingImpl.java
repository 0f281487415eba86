/*
 * Wires the debug menu's twelve buttons to actions on a DebugViewModel. Construction maps thirteen
 * views, creates one click callback per button with source ids 1 to 12, and marks everything dirty
 * so the first executeBindings attaches each callback to its button. A press goes through the
 * callback to _internalCallbackOnClick, which picks the vm method by source id and calls it on
 * whatever vm is set at that moment. The vm is not observed: setVm stores it and sets a dirty bit,
 * and no view changes when it does.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDebugMenuBindingImpl extends DialogDebugMenuBinding implements com.torrorix.android.reliant.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @NonNull
    private final android.widget.GridLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    
    public DialogDebugMenuBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: bindings[0] is the root GridLayout and bindings[n] is buttonN for n from
        // 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogDebugMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, since setVm never registers the vm for change
        // notifications. The casts follow the base constructor's name-sorted parameter order so
        // that index and button number still match; for example, bindings[10] lands in button10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        // Tags on the mapped views are cleared once mapBindings has located the views by them.
        this.button1.setTag(null);
        this.button10.setTag(null);
        this.button11.setTag(null);
        this.button12.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.mboundView0 = (android.widget.GridLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 12);
        mCallback15 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 10);
        mCallback13 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 8);
        mCallback11 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 6);
        mCallback8 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 11);
        mCallback14 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 9);
        mCallback12 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 7);
        mCallback10 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 5);
        mCallback9 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 2);
        // invalidateAll runs last, after every callback exists, because the pass it schedules
        // hands those callbacks to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, replacing the all-ones start value; it is the bit
                // executeBindings checks before attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setVm, even though that bit
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 36 is accepted and cast to DebugViewModel; a non-null value of another
        // type fails the cast, and any other id returns false with nothing stored.
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog.DebugViewModel Vm) {
        // There is no updateRegistration call here, so later property changes inside the vm never
        // reach onFieldChange.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 records the new vm, but executeBindings ignores it, so a pass triggered only
            // by setVm attaches nothing again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were reserved, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing inside the lock lets a change made during the pass set bits that
            // the next pass will see.
            mDirtyFlags = 0;
        }
        com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog.DebugViewModel vm = mVm;

        // Listeners are attached only on the full pass: once after construction and again after
        // any invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button1.setOnClickListener(mCallback6);
            this.button10.setOnClickListener(mCallback15);
            this.button11.setOnClickListener(mCallback16);
            this.button12.setOnClickListener(mCallback17);
            this.button2.setOnClickListener(mCallback7);
            this.button3.setOnClickListener(mCallback8);
            this.button4.setOnClickListener(mCallback9);
            this.button5.setOnClickListener(mCallback10);
            this.button6.setOnClickListener(mCallback11);
            this.button7.setOnClickListener(mCallback12);
            this.button8.setOnClickListener(mCallback13);
            this.button9.setOnClickListener(mCallback14);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torrorix.android.reliant.ui.dialogs.DebugMenuDialog.DebugViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;




        // sourceId is the button number, so a press on button10 arrives as 10 and calls
        // createErrorResults. An id outside 1 to 12 matches no case and nothing runs. Each case
        // skips its call when no vm is set.
        switch(sourceId) {
            case 12: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.cancelScheduledJobs();
                }
                break;
            }
            case 10: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.createErrorResults();
                }
                break;
            }
            case 8: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.issueNotification();
                }
                break;
            }
            case 6: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.printNotUploadedResults();
                }
                break;
            }
            case 3: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.printSchedule();
                }
                break;
            }
            case 1: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.createPassResults();
                }
                break;
            }
            case 11: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.save20LargeTestResults();
                }
                break;
            }
            case 9: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.checkScheduledJob();
                }
                break;
            }
            case 7: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.addNewSchedule();
                }
                break;
            }
            case 5: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.print30DayResults();
                }
                break;
            }
            case 4: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.printProfile();
                }
                break;
            }
            case 2: {

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.createFailResults();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
