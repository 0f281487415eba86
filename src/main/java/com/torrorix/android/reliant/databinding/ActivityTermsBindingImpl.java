/*
 * Binds the terms screen to a TermsViewModel: a root RelativeLayout, a toolbar and an accept
 * button. Construction maps the three views, creates one click callback and marks everything
 * dirty, so the first executeBindings sets the toolbar title and attaches the callback. Setting
 * the vm only registers it and sets a dirty bit, because the click handler reads mVm when the
 * button is pressed. The vm can therefore be swapped at any time without rebinding views. Dirty
 * bits are read and cleared under the object's lock.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrorix.android.reliant.R;

public class ActivityTermsBindingImpl extends ActivityTermsBinding implements com.torrorix.android.reliant.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    
    public ActivityTermsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 is the root, 1 the toolbar and 2 the
        // accept button, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; setVm fills it through updateRegistration(0, Vm), and
        // changes come back through onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.torrorix.android.reliant.ui.widgets.Toolbar) bindings[1]
            );
        // Tags on the mapped views are cleared once mapBindings has located the views by them.
        this.buttonAccept.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.torrorix.android.reliant.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 (everything) is set here, replacing the field's all-ones start
                // value, so the first executeBindings performs the full setup pass.
                mDirtyFlags = 0x2L;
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
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.terms.TermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torrorix.android.reliant.ui.terms.TermsViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the vm as changed, but executeBindings acts only on 0x2; a pass with
            // flags 0x1, for example, touches no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.torrorix.android.reliant.ui.terms.TermsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.torrorix.android.reliant.ui.terms.TermsViewModel Vm, int fieldId) {
        // Field id 0 is handled as a change of the whole vm; any other field id returns false and
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Flags are copied and zeroed together inside the lock, so a change arriving mid-pass
            // sets fresh bits for the next pass rather than being cleared unseen.
            mDirtyFlags = 0;
        }
        com.torrorix.android.reliant.ui.terms.TermsViewModel vm = mVm;

        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonAccept.setOnClickListener(mCallback5);
            this.toolbar.setTitle(toolbar.getResources().getString(R.string.toolbar_terms_conditions));
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torrorix.android.reliant.ui.terms.TermsViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        // With no vm set, a press on the accept button does nothing.
        if (vmJavaLangObjectNull) {


            vm.acceptTerms();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
