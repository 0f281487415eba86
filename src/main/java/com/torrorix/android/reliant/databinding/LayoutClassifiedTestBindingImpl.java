/*
 * Shows a ClassifiedTestViewModel across three TextViews: start time, end time and status text.
 * The test state is also passed to TextViewAdapters.setTestState on all three of them. setObj
 * registers the model as observed slot 0, so the model's change events reach onChangeObj, which
 * raises a separate dirty bit for the whole object, startTime, testState or endTime.
 * executeBindings then reads only the getters behind the set bits and rewrites only the views that
 * depend on them. The label view is located by id but is never bound.
 */
package com.torrorix.android.reliant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrorix.android.domain.entities.TestState;
import com.torrorix.android.reliant.R;
import com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel;

public class LayoutClassifiedTestBindingImpl extends LayoutClassifiedTestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // textview_test_label is located by its resource id rather than a binding tag and placed in
    // slot 4; it is never cleared or written below.
    sViewsWithIds.put(R.id.textview_test_label, 4);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // update flag
  private long mDirtyFlags = -1L;

  public LayoutClassifiedTestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 5 slots: 0 is the root, 1 the start time, 2 the status, 3 the end time and 4 the
    // id-located label, matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutClassifiedTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 is the single observed model, registered in slot 0 by setObj.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textviewTestStatus.setTag(null);
    this.textviewTestWindowEndTime.setTag(null);
    this.textviewTestWindowStartTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-refresh bit, and masks 0x13, 0x15 and 0x19 all contain it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 20 is the id setObj notifies; a non-ClassifiedTestViewModel object throws
    // ClassCastException at the cast.
    if (20 == variableId) {
      setObj((ClassifiedTestViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setObj(@Nullable ClassifiedTestViewModel Obj) {
    // Moves observed slot 0 onto the new model before storing it, so the model's later property
    // changes arrive through onFieldChange with localFieldId 0.
    updateRegistration(0, Obj);
    this.mObj = Obj;
    synchronized(this) {
      // 0x1 is part of every view mask, so swapping or clearing the model refreshes all three
      // bound views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so any other localFieldId reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeObj((ClassifiedTestViewModel) object, fieldId);
    }
    return false;
  }

  /**
   * Returns true only for the four property ids it maps to a bit, which tells the caller a rebind
   * is needed; other ids return false and leave the flags untouched.
   */
  private boolean onChangeObj(ClassifiedTestViewModel Obj, int fieldId) {
    // whole object
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // startTime
    else if (fieldId == 28) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // testState
    else if (fieldId == 30) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // endTime
    else if (fieldId == 12) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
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
    ClassifiedTestViewModel obj = mObj;
    String ObjTestStateString = null;
    java.lang.CharSequence ObjEndTime = null;
    android.text.SpannableString ObjStartTime = null;
    TestState ObjTestState = null;

    // 0x1f covers all five bits, so the reads are skipped entirely when nothing is dirty.
    if ((dirtyFlags & 0x1fL) != 0) {



      // The mask is obj 0x1, startTime 0x2 and full 0x10; a null model leaves ObjStartTime null.
      if ((dirtyFlags & 0x13L) != 0) {
        // read obj.startTime
        ObjStartTime = ((obj != null) ? obj.getStartTime() : null);
      }
      if ((dirtyFlags & 0x15L) != 0) {

        // A null model leaves ObjTestState null, and the next check then leaves the status string
        // null too.
        if (obj != null) {
          // read obj.testState
          ObjTestState = obj.getTestState();
        }

        if (ObjTestState != null) {
          // read obj.testState.string
          ObjTestStateString = ObjTestState.getString();
        }
      }
      if ((dirtyFlags & 0x19L) != 0) {
        // read obj.endTime
        ObjEndTime = ((obj != null) ? obj.getEndTime() : null);
      }
    }
    // The status text and the styling of all three views share one mask. A testState change
    // therefore restyles the start and end time views without rewriting their text.
    if ((dirtyFlags & 0x15L) != 0) {

      TextViewBindingAdapter.setText(this.textviewTestStatus, ObjTestStateString);
      com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewTestStatus, ObjTestState);
      com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewTestWindowEndTime, ObjTestState);
      com.torrorix.android.reliant.ui.bindings.TextViewAdapters.setTestState(this.textviewTestWindowStartTime, ObjTestState);
    }
    // For example, if only endTime changed the flags are 0x8: 0x8 & 0x19 is nonzero, so the end
    // time is written, while 0x8 & 0x15 and 0x8 & 0x13 are 0, so the status and start time views
    // are left alone.
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.textviewTestWindowEndTime, ObjEndTime);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      TextViewBindingAdapter.setText(this.textviewTestWindowStartTime, ObjStartTime);
    }
  }
/* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): obj.startTime
        flag 2 (0x4L): obj.testState
        flag 3 (0x8L): obj.endTime
        flag 4 (0x10L): null
    flag mapping end*/
}
