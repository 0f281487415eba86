/*
 * Keeps the profile screen's views in step with a ProfileViewModel. A change to the view model, or
 * to one of the five included profile-field layouts, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes those bits, reads only the view-model properties they mark,
 * and writes the results to the buttons, toolbar and field layouts. The constructor maps the
 * inflated views, registers the included layouts as contained bindings and calls invalidateAll, so
 * the first pass fills everything. Until setVm is called, directly or through setVariable with id
 * 36, each view-model read falls back to false or null.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.profile.ProfileModel;
import com.torrorix.android.reliant.ui.profile.ProfileViewModel;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Five copies of item_profile_field are nested in the LinearLayout at slot 2 and take
        // slots 6 to 10; the 11 above is the total slot count, the same one passed to mapBindings.
        sIncludes.setIncludes(2, 
            new String[] {"item_profile_field", "item_profile_field", "item_profile_field", "item_profile_field", "item_profile_field"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {com.torrorix.android.reliant.R.layout.item_profile_field, com.torrorix.android.reliant.R.layout.item_profile_field, com.torrorix.android.reliant.R.layout.item_profile_field, com.torrorix.android.reliant.R.layout.item_profile_field, com.torrorix.android.reliant.R.layout.item_profile_field});
        // With no id map, mapBindings fills slots only from binding tags and includes.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Shows the app version line, which is set only on a full refresh in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 11-element array indexed by
        // slot, which the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching onFieldChange cases 0 to 5, where slot
        // 1 is the view model and the other five are the included layouts.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) bindings[7]
            , (com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) bindings[6]
            , (com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) bindings[9]
            , (com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) bindings[8]
            , (com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) bindings[10]
            , (com.torrorix.android.reliant.ui.widgets.Toolbar) bindings[1]
            );
        // Clears the tags that mapBindings matched on, now that each view is held in a field.
        this.buttonConnectDevice.setTag(null);
        this.buttonNext.setTag(null);
        // Marks each included binding as contained by this one, so a rebind request from a child
        // is forwarded here and the children are run at the end of executeBindings.
        setContainedBinding(this.layoutEmail);
        setContainedBinding(this.layoutName);
        setContainedBinding(this.layoutPaidUntil);
        setContainedBinding(this.layoutProgramId);
        setContainedBinding(this.layoutSerialNumber);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pass fills every view, including
        // the labels.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x800, which every mask in executeBindings includes, then
     * invalidates each included layout too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        layoutName.invalidateAll();
        layoutEmail.invalidateAll();
        layoutProgramId.invalidateAll();
        layoutPaidUntil.invalidateAll();
        layoutSerialNumber.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any included layout has pending
     * bindings; the checks stop at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutName.hasPendingBindings()) {
            return true;
        }
        if (layoutEmail.hasPendingBindings()) {
            return true;
        }
        if (layoutProgramId.hasPendingBindings()) {
            return true;
        }
        if (layoutPaidUntil.hasPendingBindings()) {
            return true;
        }
        if (layoutSerialNumber.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 36 (vm) is accepted; any other id returns false and changes nothing, and a value for
     * id 36 that is not a ProfileViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the id of the vm variable
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torrorix.android.reliant.ui.profile.ProfileViewModel Vm) {
        // Moves the slot 1 registration from the old view model to the new one, so its later
        // property changes reach onFieldChange case 1; with null only the old registration is
        // removed.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is in every view-model mask in executeBindings, so swapping the view model
            // re-reads all of its properties.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Passes the same owner to all five included layouts, so they observe with the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutName.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutProgramId.setLifecycleOwner(lifecycleOwner);
        layoutPaidUntil.setLifecycleOwner(lifecycleOwner);
        layoutSerialNumber.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change callback by observable slot; an unknown slot returns false, so no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSerialNumber((com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) object, fieldId);
            case 1 :
                return onChangeVm((com.torrorix.android.reliant.ui.profile.ProfileViewModel) object, fieldId);
            case 2 :
                return onChangeLayoutProgramId((com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) object, fieldId);
            case 3 :
                return onChangeLayoutPaidUntil((com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) object, fieldId);
            case 4 :
                return onChangeLayoutEmail((com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) object, fieldId);
            case 5 :
                return onChangeLayoutName((com.torrorix.android.reliant.databinding.ItemProfileFieldBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For the included layouts, only field id 0 (every property changed) sets a bit. Bits 0x1 to
     * 0x20 are tested by no mask in executeBindings; they only make this binding pending, so that
     * the pass runs and the child is executed at its end.
     */
    private boolean onChangeLayoutSerialNumber(com.torrorix.android.reliant.databinding.ItemProfileFieldBinding LayoutSerialNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view-model property id to the dirty bits of the views that read it; id 0 sets 0x2,
     * which every view-model mask includes.
     */
    private boolean onChangeVm(com.torrorix.android.reliant.ui.profile.ProfileViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // readOnly
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // profile
        else if (fieldId == 22) {
            synchronized(this) {
                    // A profile change sets 0x80 for the four profile fields and also 0x400, so
                    // the Next button's enabled state is re-read as well; a serial-number change
                    // below does the same with 0x100 plus 0x400.
                    mDirtyFlags |= 0x480L;
            }
            return true;
        }
        // serialNumber
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x500L;
            }
            return true;
        }
        // scanning
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // nextEnabled
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutProgramId(com.torrorix.android.reliant.databinding.ItemProfileFieldBinding LayoutProgramId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPaidUntil(com.torrorix.android.reliant.databinding.ItemProfileFieldBinding LayoutPaidUntil, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEmail(com.torrorix.android.reliant.databinding.ItemProfileFieldBinding LayoutEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutName(com.torrorix.android.reliant.databinding.ItemProfileFieldBinding LayoutName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears mDirtyFlags under the lock, reads view-model values only for the groups
     * whose bits are set, then writes them to views. For example, a scanning change sets 0x200,
     * which matches only masks 0xfc2 and 0xa02, so only the Connect button's enabled state is
     * updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing inside the lock means a change that arrives mid-pass sets fresh bits for a
        // later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileEmail = null;
        ProfileViewModel vm = mVm;
        java.lang.String profileProgramId = null;
        boolean vmScanning = false;
        boolean vmNextEnabled = false;
        ProfileModel vmProfile = null;
        java.lang.String vmSerialNumber = null;
        java.lang.String profileName = null;
        java.lang.String profilePaidUntil = null;
        java.lang.String toolbarTitle = null;
        int buttonsVisibility = 0;
        boolean vmReadOnly = false;
        boolean connectDeviceEnabled = false;

        // 0xfc2 is the union of the view-model bit, the full-refresh bit and the five property
        // bits; when only included-layout bits are set, no view-model property is read.
        if ((dirtyFlags & 0xfc2L) != 0) {


                if ((dirtyFlags & 0x842L) != 0) {
                    // read vm != null ? vm.readOnly : false
                    vmReadOnly = (vm != null) ? vm.getReadOnly() : false;
                    if(vmReadOnly) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }

                    // True gives the plain profile title; false, including when there is no view
                    // model, gives the verify-profile title.
                    toolbarTitle = toolbar.getResources().getString(vmReadOnly ? R.string.toolbar_profile : R.string.toolbar_verify_profile);
                    // the action buttons are hidden in read-only mode
                    buttonsVisibility = (vmReadOnly) ? (View.GONE) : (View.VISIBLE);
                }
                if ((dirtyFlags & 0x902L) != 0) {


                        // read vm != null ? vm.serialNumber : null
                        vmSerialNumber = (vm != null) ? vm.getSerialNumber() : null;
                }
                // The Connect button is disabled while scanning and enabled when there is no view
                // model.
                if ((dirtyFlags & 0xa02L) != 0) {


                        // read vm != null ? vm.scanning : false
                        vmScanning = (vm != null) ? vm.getScanning() : false;


                        // read !(vm != null ? vm.scanning : false)
                        connectDeviceEnabled = !vmScanning;
                }
                if ((dirtyFlags & 0x882L) != 0) {


                        // read vm != null ? vm.profile : null
                        vmProfile = (vm != null) ? vm.getProfile() : null;


                        // A missing profile leaves all four strings null, so null is passed as
                        // each field's value.
                        if (vmProfile != null) {
                            // read vm.profile.email
                            profileEmail = vmProfile.getEmail();
                            // read vm.profile.programId
                            profileProgramId = vmProfile.getProgramId();
                            // read vm.profile.name
                            profileName = vmProfile.getName();
                            // read vm.profile.paidUntil
                            profilePaidUntil = vmProfile.getPaidUntil();
                        }
                }
                if ((dirtyFlags & 0xc02L) != 0) {


                        // read vm != null ? vm.nextEnabled : false
                        vmNextEnabled = (vm != null) ? vm.getNextEnabled() : false;
                }
        }
        // Each write is guarded by the same mask as the read that produced its value, so a default
        // false or null local is never written unless that read ran.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.buttonNext.setEnabled(vmNextEnabled);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.buttonConnectDevice.setEnabled(connectDeviceEnabled);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            this.buttonConnectDevice.setVisibility(buttonsVisibility);
            this.buttonNext.setVisibility(buttonsVisibility);
            this.toolbar.setTitle(toolbarTitle);
        }
        // Labels, the version line and the toolbar icon depend only on resources, so they are set
        // only when 0x800 is present, that is after invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {

            this.layoutEmail.setLabel(getRoot().getResources().getString(R.string.profile_email));
            this.layoutName.setLabel(getRoot().getResources().getString(R.string.profile_name));
            this.layoutPaidUntil.setLabel(getRoot().getResources().getString(R.string.profile_paid_until));
            this.layoutProgramId.setLabel(getRoot().getResources().getString(R.string.profile_program_id));
            this.layoutSerialNumber.setLabel(getRoot().getResources().getString(R.string.profile_serial_number));
            TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.version_holder, this.mboundView3.getResources().getString(R.string.app_version)));
            this.toolbar.setIcon(AppCompatResources.getDrawable(this.toolbar.getContext(), R.drawable.icn_refresh));
        }
        if ((dirtyFlags & 0x882L) != 0) {

            this.layoutEmail.setValue(profileEmail);
            this.layoutName.setValue(profileName);
            this.layoutPaidUntil.setValue(profilePaidUntil);
            this.layoutProgramId.setValue(profileProgramId);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            this.layoutSerialNumber.setValue(vmSerialNumber);
        }
        // Runs the included layouts' pending bindings last, after their labels and values above
        // were set, so they show this pass's values.
        executeBindingsOn(layoutName);
        executeBindingsOn(layoutEmail);
        executeBindingsOn(layoutProgramId);
        executeBindingsOn(layoutPaidUntil);
        executeBindingsOn(layoutSerialNumber);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x800
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
