/*
 * Binds the home screen layout to a home view model, a battery view model, a next-test view model
 * and a navigator, and owns three included button bindings. Setters and change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, pushes
 * only the affected values into the views, then runs the child button bindings. The three click
 * listeners route through _internalCallbackOnClick by numeric id to whatever navigator is current.
 * The constructor ends with invalidateAll, so the first pass writes the static titles, icons and
 * listeners.
 */
package com.torrorix.android.reliant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.generated.callback.OnClickListener;

public class ActivityHomeBindingImpl extends ActivityHomeBinding implements com.torrorix.android.reliant.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 7 matches the seven binding slots. Slot 2 (the inner LinearLayout) hosts three
        // layout_home_button includes, which are placed in slots 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"layout_home_button", "layout_home_button", "layout_home_button"},
            new int[] {4, 5, 6},
            new int[] {R.layout.layout_home_button, R.layout.layout_home_button, R.layout.layout_home_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.torrorix.android.reliant.ui.widgets.NextTestView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the 7-slot array that the private constructor casts
        // by index: 0 root layout, 1 toolbar, 2 button container, 3 next-test view, and 4 to 6 the
        // included buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one slot for each localFieldId 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) bindings[4]
            , (com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) bindings[6]
            , (com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) bindings[5]
            , (com.torrorix.android.reliant.ui.widgets.Toolbar) bindings[1]
            );
        // Registers each included binding as a child of this one, so its changes and rebinds are
        // tied to this binding.
        setContainedBinding(this.buttonBreathTest);
        setContainedBinding(this.buttonProfile);
        setContainedBinding(this.buttonSchedule);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.torrorix.android.reliant.ui.widgets.NextTestView) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x100 is the invalidate-all bit, and every mask
                // tested in executeBindings includes it (0x182, 0x100, 0x108, 0x104), so this
                // single bit refreshes every view.
                mDirtyFlags = 0x100L;
        }
        // The children are invalidated as well, so their own fields are rewritten on the next
        // pass.
        buttonBreathTest.invalidateAll();
        buttonSchedule.invalidateAll();
        buttonProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included button also counts as pending for this binding.
        if (buttonBreathTest.hasPendingBindings()) {
            return true;
        }
        if (buttonSchedule.hasPendingBindings()) {
            return true;
        }
        if (buttonProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids matched here are the same ones each setter passes to notifyPropertyChanged. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        if (36 == variableId) {
            setVm((com.torrorix.android.reliant.ui.home.HomeViewModel) variable);
        }
        else if (3 == variableId) {
            setBatteryVm((com.torrorix.android.reliant.ui.widgets.BatteryViewModel) variable);
        }
        else if (19 == variableId) {
            setNextTestVm((com.torrorix.android.reliant.ui.widgets.NextTestViewModel) variable);
        }
        else if (17 == variableId) {
            setNavigator((com.torrorix.android.reliant.ui.home.HomeViewModel.HomeNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torrorix.android.reliant.ui.home.HomeViewModel Vm) {
        // Observes the new view model under local field 1 and drops the previous registration, so
        // its property changes arrive in onFieldChange case 1.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // The 0x2 bit sits inside mask 0x182, so only the breath test background is
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setBatteryVm(@Nullable com.torrorix.android.reliant.ui.widgets.BatteryViewModel BatteryVm) {
        // Registered as local field 2. Its 0x4 bit feeds mask 0x104, which updates the toolbar
        // icon.
        updateRegistration(2, BatteryVm);
        this.mBatteryVm = BatteryVm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setNextTestVm(@Nullable com.torrorix.android.reliant.ui.widgets.NextTestViewModel NextTestVm) {
        // Registered as local field 3. Its 0x8 bit feeds mask 0x108, which updates the next-test
        // view.
        updateRegistration(3, NextTestVm);
        this.mNextTestVm = NextTestVm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.torrorix.android.reliant.ui.home.HomeViewModel.HomeNavigator Navigator) {
        // The navigator is not observed; it is read at click time, so a new navigator takes effect
        // on the next click.
        this.mNavigator = Navigator;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each included binding so they observe against the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        buttonBreathTest.setLifecycleOwner(lifecycleOwner);
        buttonSchedule.setLifecycleOwner(lifecycleOwner);
        buttonProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a child or view model was registered under: 0 profile, 1 vm, 2
        // batteryVm, 3 nextTestVm, 4 schedule, 5 breath test. Returning true marks this binding
        // dirty and schedules a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonProfile((com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) object, fieldId);
            case 1 :
                return onChangeVm((com.torrorix.android.reliant.ui.home.HomeViewModel) object, fieldId);
            case 2 :
                return onChangeBatteryVm((com.torrorix.android.reliant.ui.widgets.BatteryViewModel) object, fieldId);
            case 3 :
                return onChangeNextTestVm((com.torrorix.android.reliant.ui.widgets.NextTestViewModel) object, fieldId);
            case 4 :
                return onChangeButtonSchedule((com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) object, fieldId);
            case 5 :
                return onChangeButtonBreathTest((com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonProfile(com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding ButtonProfile, int fieldId) {
        // fieldId 0 is the all-properties notification; any other field of the child is ignored
        // here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVm(com.torrorix.android.reliant.ui.home.HomeViewModel Vm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // fieldId 8 sets 0x80, the vm.connected entry in the flag mapping. That bit lies in
            // mask 0x182, so only the breath test background refreshes.
            case 8: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBatteryVm(com.torrorix.android.reliant.ui.widgets.BatteryViewModel BatteryVm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNextTestVm(com.torrorix.android.reliant.ui.widgets.NextTestViewModel NextTestVm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeButtonSchedule(com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding ButtonSchedule, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeButtonBreathTest(com.torrorix.android.reliant.databinding.LayoutHomeButtonBinding ButtonBreathTest, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means any change flagged during this
            // pass lands in the fresh mDirtyFlags and triggers another rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrorix.android.reliant.ui.home.HomeViewModel vm = mVm;
        com.torrorix.android.reliant.ui.widgets.BatteryViewModel batteryVm = mBatteryVm;
        com.torrorix.android.reliant.ui.widgets.NextTestViewModel nextTestVm = mNextTestVm;
        com.torrorix.android.reliant.ui.home.HomeViewModel.HomeNavigator navigator = mNavigator;
        boolean vmConnected = false;
        android.graphics.drawable.Drawable buttonBreathTest_drawableResIdOn = null;
        android.graphics.drawable.Drawable buttonBreathTest_drawableResIdOff = null;

        // 0x182 combines vm (0x2), vm.connected (0x80) and invalidate all (0x100). A null vm
        // leaves vmConnected false, which selects the disabled drawable.
        if ((dirtyFlags & 0x182L) != 0) {

                if (vm != null) {
                    // read vm.connected
                    vmConnected = vm.getConnected();
                }
            if((dirtyFlags & 0x182L) != 0) {
                if(vmConnected) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read vm.connected ? @drawable/button_breath_test : @drawable/cta_disabled
                buttonBreathTest_drawableResIdOn = vmConnected ? AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.button_breath_test) : null;
                // read vm.connected ? @drawable/button_breath_test : @drawable/cta_disabled
                buttonBreathTest_drawableResIdOff = vmConnected ? null : AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.cta_disabled);
        }

        // This block runs only on the invalidate-all bit. For example, after setVm alone the flags
        // are 0x2: that passes the 0x182 test but fails 0x100, 0x108 and 0x104, so only the breath
        // test background changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.buttonBreathTest.setClicked(mCallback1);
            this.buttonBreathTest.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_test));
            this.buttonBreathTest.setTitle(getRoot().getResources().getString(R.string.home_title_breath_test));
            this.buttonProfile.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.button_profile));
            this.buttonProfile.setClicked(mCallback3);
            this.buttonProfile.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_profile));
            this.buttonProfile.setTitle(getRoot().getResources().getString(R.string.home_title_profile));
            this.buttonSchedule.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.button_schedule));
            this.buttonSchedule.setClicked(mCallback2);
            this.buttonSchedule.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icn_calendar));
            this.buttonSchedule.setTitle(getRoot().getResources().getString(R.string.home_title_schedule));
            this.toolbar.setTitle(toolbar.getResources().getString(R.string.reliant_emu));
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // Only one of the two drawables is non-null, chosen by the same vmConnected. The
                // button gets button_breath_test when connected and cta_disabled otherwise.
                this.buttonBreathTest.setBackground(vmConnected ? buttonBreathTest_drawableResIdOn : buttonBreathTest_drawableResIdOff);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.mboundView3.setNextTest(nextTestVm);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.toolbar.setIcon(batteryVm);
        }
        // The children run after this binding has set their titles, icons and listeners, so they
        // apply the new values in the same pass.
        executeBindingsOn(buttonBreathTest);
        executeBindingsOn(buttonSchedule);
        executeBindingsOn(buttonProfile);
    }
    /**
     * Each OnClickListener calls this with its id. mNavigator is copied to a local, so a
     * concurrent setNavigator cannot change it between the null check and the call. A null
     * navigator or an unknown id makes the click do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // navigator
        com.torrorix.android.reliant.ui.home.HomeViewModel.HomeNavigator navigator = mNavigator;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;



        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {
            // callback invocation
            switch(sourceId) {
                case 1: {
                    navigator.navigateToBreathTest();
                    break;
                }
                case 2: {
                    navigator.navigateToSchedule();
                    break;
                }
                case 3: {
                    navigator.navigateToProfile();
                    break;
                }
            }
       }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): button_profile
        flag 1 (0x2L): vm
        flag 2 (0x4L): batteryVm
        flag 3 (0x8L): nextTestVm
        flag 4 (0x10L): button_schedule
        flag 5 (0x20L): button_breath_test
        flag 6 (0x40L): navigator
        flag 7 (0x80L): vm.connected
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): vm.connected is false
        flag 10 (0x400L): vm.connected is true
    flag mapping end*/
}
