/*
 * Resolves this app's layout resource ids and root view tags into the matching binding classes. A
 * layout id is first narrowed to a local code from 1 to 13 through INTERNAL_LAYOUT_ID_LOOKUP;
 * getDataBinder then checks that the root view's tag names that same layout before constructing
 * its binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns a BR number into a property name, both through lazily filled nested
 * tables. collectDependencies names one further mapper, the data binding library's base adapters
 * mapper.
 */
package com.torrorix.android.reliant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrorix.android.reliant.databinding.ActivityActivateBindingImpl;
import com.torrorix.android.reliant.databinding.ActivityBreathTestBindingImpl;
import com.torrorix.android.reliant.databinding.ActivityHomeBindingImpl;
import com.torrorix.android.reliant.databinding.ActivityProfileBindingImpl;
import com.torrorix.android.reliant.databinding.ActivityScheduleBindingImpl;
import com.torrorix.android.reliant.databinding.ActivityTermsBindingImpl;
import com.torrorix.android.reliant.databinding.DialogDebugMenuBindingImpl;
import com.torrorix.android.reliant.databinding.ItemClassifiedTestBindingImpl;
import com.torrorix.android.reliant.databinding.ItemProfileFieldBindingImpl;
import com.torrorix.android.reliant.databinding.LayoutClassifiedTestBindingImpl;
import com.torrorix.android.reliant.databinding.LayoutHomeButtonBindingImpl;
import com.torrorix.android.reliant.databinding.ViewNextTestBindingImpl;
import com.torrorix.android.reliant.databinding.ViewToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and the lookups
   * below treat 0 as "layout not handled here"; a new layout needs a fresh code above 13, an entry
   * in both lookup tables and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYACTIVATE = 1;

  private static final int LAYOUT_ACTIVITYBREATHTEST = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYPROFILE = 4;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 5;

  private static final int LAYOUT_ACTIVITYTERMS = 6;

  private static final int LAYOUT_DIALOGDEBUGMENU = 7;

  private static final int LAYOUT_ITEMCLASSIFIEDTEST = 8;

  private static final int LAYOUT_ITEMPROFILEFIELD = 9;

  private static final int LAYOUT_LAYOUTCLASSIFIEDTEST = 10;

  private static final int LAYOUT_LAYOUTHOMEBUTTON = 11;

  private static final int LAYOUT_VIEWNEXTTEST = 12;

  private static final int LAYOUT_VIEWTOOLBAR = 13;

  /**
   * Maps resource ids from R.layout to the local codes above; the capacity of 13 matches the
   * thirteen puts in the static block, and the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_activate, LAYOUT_ACTIVITYACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_breath_test, LAYOUT_ACTIVITYBREATHTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.activity_terms, LAYOUT_ACTIVITYTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.dialog_debug_menu, LAYOUT_DIALOGDEBUGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.item_classified_test, LAYOUT_ITEMCLASSIFIEDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.item_profile_field, LAYOUT_ITEMPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.layout_classified_test, LAYOUT_LAYOUTCLASSIFIEDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.layout_home_button, LAYOUT_LAYOUTHOMEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.view_next_test, LAYOUT_VIEWNEXTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torrorix.android.reliant.R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
  }

  /**
   * Builds the binding for a single root view. For example, the activity_home layout id maps to
   * code 3, the view's tag must then equal "layout/activity_home_0", and an
   * ActivityHomeBindingImpl is returned; any other tag throws IllegalArgumentException naming the
   * layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, which skips the whole block and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts, so views of other layouts are not required to
      // carry one; for a listed layout a missing tag throws RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string constant, so a tag of another type, such as an
      // Integer, simply fails the match and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIVATE: {
          if ("layout/activity_activate_0".equals(tag)) {
            return new ActivityActivateBindingImpl(component, view);
          }
          // Every tag here ends in _0; a tag with another suffix fails this check even when the
          // layout name itself matches.
          throw new IllegalArgumentException("The tag for activity_activate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBREATHTEST: {
          if ("layout/activity_breath_test_0".equals(tag)) {
            return new ActivityBreathTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_breath_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if ("layout/activity_schedule_0".equals(tag)) {
            return new ActivityScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMS: {
          if ("layout/activity_terms_0".equals(tag)) {
            return new ActivityTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEBUGMENU: {
          if ("layout/dialog_debug_menu_0".equals(tag)) {
            return new DialogDebugMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_debug_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSIFIEDTEST: {
          if ("layout/item_classified_test_0".equals(tag)) {
            return new ItemClassifiedTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classified_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEFIELD: {
          if ("layout/item_profile_field_0".equals(tag)) {
            return new ItemProfileFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLASSIFIEDTEST: {
          if ("layout/layout_classified_test_0".equals(tag)) {
            return new LayoutClassifiedTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_classified_test is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEBUTTON: {
          if ("layout/layout_home_button_0".equals(tag)) {
            return new LayoutHomeButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEXTTEST: {
          if ("layout/view_next_test_0".equals(tag)) {
            return new ViewNextTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_next_test is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOOLBAR: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ViewToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every listed code
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null at once, and for a listed layout the
   * first view must carry a tag or RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of later views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several roots, so this returns null for every input that gets
    // past the tag check.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id: "layout/view_toolbar_0" yields
   * R.layout.view_toolbar, while null or an unlisted tag yields 0, the same "not handled" value
   * used by the forward lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The unboxing happens only after the null check, so an unknown tag returns 0 rather than
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its property name through InnerBrLookup, so 36 gives "vm" and 0 gives
   * "_all"; SparseArray.get returns null for ids outside 0 to 36.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list holding the data binding library's base adapters mapper, built
   * fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, its table is filled only when convertBrIdToString first touches it,
   * not when DataBinderMapperImpl loads. Keys 0 to 36 and their names must stay in step with the
   * BR constants, and 37 is the exact entry count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "background");
      sKeys.put(2, "battery");
      sKeys.put(3, "batteryVm");
      sKeys.put(4, "classifiedTests");
      sKeys.put(5, "clicked");
      sKeys.put(6, "code");
      sKeys.put(7, "codeValid");
      sKeys.put(8, "connected");
      sKeys.put(9, "countdown");
      sKeys.put(10, "dataPoint");
      sKeys.put(11, "dayOfWeek");
      sKeys.put(12, "endTime");
      sKeys.put(13, "icon");
      sKeys.put(14, "label");
      sKeys.put(15, "level");
      sKeys.put(16, "loading");
      sKeys.put(17, "navigator");
      sKeys.put(18, "nextEnabled");
      sKeys.put(19, "nextTestVm");
      sKeys.put(20, "obj");
      sKeys.put(21, "pressure");
      sKeys.put(22, "profile");
      sKeys.put(23, "programEnd");
      sKeys.put(24, "programStart");
      sKeys.put(25, "readOnly");
      sKeys.put(26, "scanning");
      sKeys.put(27, "serialNumber");
      sKeys.put(28, "startTime");
      sKeys.put(29, "termsAgreed");
      sKeys.put(30, "testState");
      sKeys.put(31, "testTime");
      sKeys.put(32, "text");
      sKeys.put(33, "title");
      sKeys.put(34, "today");
      sKeys.put(35, "value");
      sKeys.put(36, "vm");
    }
  }

  /**
   * Also filled lazily, on the first getLayoutId call with a non-null tag; each key is the same
   * tag string that getDataBinder compares against, so a rename must be made in both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_activate_0", com.torrorix.android.reliant.R.layout.activity_activate);
      sKeys.put("layout/activity_breath_test_0", com.torrorix.android.reliant.R.layout.activity_breath_test);
      sKeys.put("layout/activity_home_0", com.torrorix.android.reliant.R.layout.activity_home);
      sKeys.put("layout/activity_profile_0", com.torrorix.android.reliant.R.layout.activity_profile);
      sKeys.put("layout/activity_schedule_0", com.torrorix.android.reliant.R.layout.activity_schedule);
      sKeys.put("layout/activity_terms_0", com.torrorix.android.reliant.R.layout.activity_terms);
      sKeys.put("layout/dialog_debug_menu_0", com.torrorix.android.reliant.R.layout.dialog_debug_menu);
      sKeys.put("layout/item_classified_test_0", com.torrorix.android.reliant.R.layout.item_classified_test);
      sKeys.put("layout/item_profile_field_0", com.torrorix.android.reliant.R.layout.item_profile_field);
      sKeys.put("layout/layout_classified_test_0", com.torrorix.android.reliant.R.layout.layout_classified_test);
      sKeys.put("layout/layout_home_button_0", com.torrorix.android.reliant.R.layout.layout_home_button);
      sKeys.put("layout/view_next_test_0", com.torrorix.android.reliant.R.layout.view_next_test);
      sKeys.put("layout/view_toolbar_0", com.torrorix.android.reliant.R.layout.view_toolbar);
    }
  }
}
