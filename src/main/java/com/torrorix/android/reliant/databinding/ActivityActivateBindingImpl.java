/*
 * Keeps the activate screen in step with an ActivateViewModel through dirty flags. Observable
 * changes on vm set bits, and requestRebind schedules executeBindings. executeBindings takes and
 * clears the bits and writes only the views whose bits are set. Text typed in the code field and
 * the checkbox state flow back to vm through the two inverse listeners. A Terms button click
 * reaches _internalCallbackOnClick through mCallback18. Listeners are attached on the pass that
 * follows invalidateAll.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrorix.android.reliant.ui.activate.ActivateViewModel;

/**
 * Binds activity_activate to an ActivateViewModel: the code field and the terms checkbox both
 * ways, the Terms button to displayTerms and the Activate button's enabled state to nextEnabled.
 */
public class ActivityActivateBindingImpl extends ActivityActivateBinding implements com.torrorix.android.reliant.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no views mapped by id, so mapBindings finds every view by its
     * binding tag.
     */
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
    /**
     * The code entry field, bound both ways to vm.code.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * The Terms button; a click calls vm.displayTerms.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of the code field and copies the text into vm.code; nothing happens
        // while no vm is set.
        @Override
        public void onChange() {
            // Inverse of vm.code
            //         is vm.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            ActivateViewModel vm = mVm;
            if ((vm) != (null)) {
                // If setCode notifies the code property, the rebind that follows writes the same
                // text back, and TextViewBindingAdapter.setText leaves an unchanged text alone, so
                // typing is not disturbed.
                vm.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The checkbox's counterpart of the code field's listener, copying isChecked into
     * vm.termsAgreed on each change.
     */
    private androidx.databinding.InverseBindingListener checkboxTermsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.termsAgreed
            //         is vm.setTermsAgreed((boolean) callbackArg_0)
            boolean callbackArg_0 = checkboxTerms.isChecked();
            // localize variables for thread safety
            ActivateViewModel vm = mVm;
            if ((vm) != (null)) {
                vm.setTermsAgreed(((boolean) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings fills 5 slots by tag, as the casts below read them: 0 the LinearLayout root, 1
     * the code field, 2 the checkbox, 3 the Terms button, 4 the Activate button.
     */
    public ActivityActivateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityActivateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the vm slot used by updateRegistration(0, …) and by case 0 of
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            );
        // Removes the binding tags from these views now that mapBindings has found them.
        this.buttonActivate.setTag(null);
        this.checkboxTerms.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root so DataBindingUtil.getBinding can find this binding from the root view.
        setRootTag(root);
        // listeners
        mCallback18 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x20, and every mask in executeBindings includes it, so the first pass
        // reads all vm properties and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x20 alone already selects every binding, so other
                // pending bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, that is until executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids give false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 36 is the id of the vm variable
        if (36 == variableId) {
            setVm((ActivateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ActivateViewModel Vm) {
        // Moves observation of slot 0 to the new vm, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 lies in masks 0x23, 0x25 and 0x3f, so a new vm rereads every property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        // Schedules a rebind; several changes made before it runs are handled in one
        // executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only one, the vm.
            case 0 :
                return onChangeVm((ActivateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ActivateViewModel Vm, int fieldId) {
        // Field id 0 means every property changed at once, so it marks the whole vm dirty, the
        // same as setting a new vm.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // code
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // termsAgreed
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // loading
        else if (fieldId == 16) {
            // No view shows loading; its bit 0x8 lies only in mask 0x3f, so it only makes
            // nextEnabled be read again.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // nextEnabled
        else if (fieldId == 18) {
            // Bit 0x10 also lies only in mask 0x3f and only feeds the Activate button's enabled
            // state.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Changes to other vm properties have no view here and do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivateViewModel vm = mVm;
        java.lang.String vmCode = null;
        boolean vmTermsAgreed = false;
        boolean vmNextEnabled = false;

        // 0x3f covers all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x23 is vm (0x1), code (0x2) and the first pass (0x20). Example: a termsAgreed
                // change alone sets 0x4, 0x4 & 0x23 is 0, and the field keeps what was typed.
                if ((dirtyFlags & 0x23L) != 0) {
                        // read vm.code
                        vmCode = (vm != null) ? vm.getCode() : null;
                }
                // 0x25 is vm (0x1), termsAgreed (0x4) and the first pass (0x20).
                if ((dirtyFlags & 0x25L) != 0) {
                        // read vm.termsAgreed
                        vmTermsAgreed = (vm != null) ? vm.getTermsAgreed() : false;
                }
                // nextEnabled depends on code, termsAgreed and loading
                if ((dirtyFlags & 0x3fL) != 0) {
                        // read vm.nextEnabled
                        vmNextEnabled = (vm != null) ? vm.getNextEnabled() : false;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3fL) != 0) {

            // While vm is null, vmNextEnabled stays false and the button is disabled.
            this.buttonActivate.setEnabled(vmNextEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // CompoundButtonBindingAdapter.setChecked only changes a box whose state differs, so
            // writing back the value the inverse listener just stored does not loop.
            CompoundButtonBindingAdapter.setChecked(this.checkboxTerms, vmTermsAgreed);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only on the first pass (bit 0x20), so the watcher and listeners are attached once,
            // not on every change.
            CompoundButtonBindingAdapter.setListeners(this.checkboxTerms, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkboxTermsandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            // mCallback18 forwards the Terms button's click to _internalCallbackOnClick with
            // source id 1.
            this.mboundView3.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // With no vm, vmCode is null and the field is cleared.
            TextViewBindingAdapter.setText(this.mboundView1, vmCode);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        ActivateViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click is dropped while no vm is set.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // sourceId is not checked: mCallback18 is the only click callback in this binding.
            vm.displayTerms();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.code
        flag 2 (0x4L): vm.termsAgreed
        flag 3 (0x8L): vm.loading
        flag 4 (0x10L): vm.nextEnabled
        flag 5 (0x20L): null
    flag mapping end*/
}
