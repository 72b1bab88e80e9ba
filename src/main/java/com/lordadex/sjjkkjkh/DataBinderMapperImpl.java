/*
 * Turns a layout resource id and an inflated root view into the matching binding object for this
 * module's layouts, and maps a view tag string back to its layout id. A layout id is first turned
 * into a small local index by INTERNAL_LAYOUT_ID_LOOKUP. That index picks a case in getDataBinder,
 * and the case checks the root view's tag against the expected "layout/<name>_0" string before
 * building the binding. InnerLayoutIdLookup holds the same tag strings in reverse for getLayoutId,
 * and InnerBrLookup turns numeric binding variable ids into names; all tables are filled once in
 * static initializers and only read afterwards.
 */
package com.lordadex.sjjkkjkh;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordadex.sjjkkjkh.databinding.ActivityAboutUsBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityBiaozhunBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityCalibrationBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityContactUsBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityGuideBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityLoginAccountBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityLoginBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityMainBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityNeedBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityProtractorruleBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityPullBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivitySecretSettingBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityStraightruleBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivitySuggestionBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityTutorialBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ActivityWebviewBindingImpl;
import com.lordadex.sjjkkjkh.databinding.AdapterItemPagerBindingImpl;
import com.lordadex.sjjkkjkh.databinding.DialogPermissionBindingImpl;
import com.lordadex.sjjkkjkh.databinding.DialogRenameBindingImpl;
import com.lordadex.sjjkkjkh.databinding.DialogTipBindingImpl;
import com.lordadex.sjjkkjkh.databinding.DialogTipStyleTwoBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentCalibrationBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentCameraBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentCompassBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentHomeBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentMineBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentMonitorBindingImpl;
import com.lordadex.sjjkkjkh.databinding.FragmentToolBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ItemTabViewBindingImpl;
import com.lordadex.sjjkkjkh.databinding.LayoutHomeMonitorItemBindingImpl;
import com.lordadex.sjjkkjkh.databinding.ListitemPermissionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables must stay in step. Every layout in INTERNAL_LAYOUT_ID_LOOKUP needs a switch
 * case with the same index in getDataBinder, and a key in InnerLayoutIdLookup spelled exactly as
 * that case compares it. Otherwise getDataBinder falls through to null or throws on the tag check,
 * and getLayoutId returns 0 for that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local index used in getDataBinder
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // treats 0 as a layout that is not in this table. An index of 0 here would make its layout
    // unreachable. The capacity of 31 matches the 31 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_biaozhun, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calibration, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_account, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_need, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protractorrule, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pull, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secret_setting, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_straightrule, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_suggestion, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_pager, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_style_two, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_view, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_monitor_item, 30);
    // The numbering runs from 1 to 31 without gaps, in alphabetical order of layout name. Each
    // number is repeated as a case label in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_permission, 31);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added. The data binding runtime merges these
    // mappers with this one, so layouts and variable ids from those library modules resolve
    // through them instead of through this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hhjz.adlib.DataBinderMapperImpl());
    result.add(new com.svkj.basemvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table, such as a layout from one of the library modules, reads as 0. Such
    // an id skips the tag check and the switch, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other
      // modules' layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error: it throws a plain RuntimeException rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0" for its own layout. Any other tag,
      // including one naming a different layout, throws IllegalArgumentException showing the
      // received value. Example: R.layout.dialog_rename maps to 19, so the tag must equal
      // "layout/dialog_rename_0", and then a DialogRenameBindingImpl is built over the view.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the string constant means a tag that is not a String just fails the
          // match and reaches the throw, instead of raising a ClassCastException.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_biaozhun_0".equals(tag)) {
            return new ActivityBiaozhunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biaozhun is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_calibration_0".equals(tag)) {
            return new ActivityCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calibration is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_login_account_0".equals(tag)) {
            return new ActivityLoginAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_account is invalid. Received: " + tag);
        }
        // R.layout.activity_main maps to 8, so only a root view tagged "layout/activity_main_0"
        // yields an ActivityMainBindingImpl.
        case  8: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_need_0".equals(tag)) {
            return new ActivityNeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_need is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_protractorrule_0".equals(tag)) {
            return new ActivityProtractorruleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protractorrule is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_pull_0".equals(tag)) {
            return new ActivityPullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pull is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_secret_setting_0".equals(tag)) {
            return new ActivitySecretSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_secret_setting is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_straightrule_0".equals(tag)) {
            return new ActivityStraightruleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_straightrule is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_suggestion_0".equals(tag)) {
            return new ActivitySuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/adapter_item_pager_0".equals(tag)) {
            return new AdapterItemPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_pager is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new DialogPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_rename_0".equals(tag)) {
            return new DialogRenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/dialog_tip_0".equals(tag)) {
            return new DialogTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/dialog_tip_style_two_0".equals(tag)) {
            return new DialogTipStyleTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_style_two is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_calibration_0".equals(tag)) {
            return new FragmentCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calibration is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_monitor_0".equals(tag)) {
            return new FragmentMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_tab_view_0".equals(tag)) {
            return new ItemTabViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_view is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/layout_home_monitor_item_0".equals(tag)) {
            return new LayoutHomeMonitorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_monitor_item is invalid. Received: " + tag);
        }
        // The last index, 31, is for listitem_permission. A newly added layout would take 32 in
        // both the lookup table and this switch.
        case  31: {
          if ("layout/listitem_permission_0".equals(tag)) {
            return new ListitemPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_permission is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the table, because every index from 1 to 31 has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag still throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For a known layout whose first view is tagged, the method
      // therefore returns null, so none of this module's layouts are bound through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, which is the same "absent" value the SparseIntArray
    // lookup uses. Example: "layout/fragment_home_0" gives R.layout.fragment_home, while
    // "layout/fragment_home_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the conversion.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 11, so an unknown id comes back as null
    // instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds binding variable names by numeric id. Id 0 is the reserved "_all" entry, and ids 1 to 11
   * are the view model variables in alphabetical order. The capacity of 12 matches the twelve
   * entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cameraViewModel");
      sKeys.put(2, "compassViewModel");
      sKeys.put(3, "guideViewModel");
      sKeys.put(4, "homeViewModel");
      sKeys.put(5, "mainViewModel");
      sKeys.put(6, "mineViewModel");
      sKeys.put(7, "monitorViewModel");
      sKeys.put(8, "needViewModel");
      sKeys.put(9, "pullViewModel");
      sKeys.put(10, "toolViewModel");
      sKeys.put(11, "tutorialViewModel");
    }
  }

  /**
   * Works as the reverse of the switch in getDataBinder. Each key is exactly the tag string that a
   * case compares against, and its value is the layout id whose local index leads to that case. It
   * has 31 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_biaozhun_0", R.layout.activity_biaozhun);
      sKeys.put("layout/activity_calibration_0", R.layout.activity_calibration);
      sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_account_0", R.layout.activity_login_account);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_need_0", R.layout.activity_need);
      sKeys.put("layout/activity_protractorrule_0", R.layout.activity_protractorrule);
      sKeys.put("layout/activity_pull_0", R.layout.activity_pull);
      sKeys.put("layout/activity_secret_setting_0", R.layout.activity_secret_setting);
      sKeys.put("layout/activity_straightrule_0", R.layout.activity_straightrule);
      sKeys.put("layout/activity_suggestion_0", R.layout.activity_suggestion);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/adapter_item_pager_0", R.layout.adapter_item_pager);
      sKeys.put("layout/dialog_permission_0", R.layout.dialog_permission);
      sKeys.put("layout/dialog_rename_0", R.layout.dialog_rename);
      sKeys.put("layout/dialog_tip_0", R.layout.dialog_tip);
      sKeys.put("layout/dialog_tip_style_two_0", R.layout.dialog_tip_style_two);
      sKeys.put("layout/fragment_calibration_0", R.layout.fragment_calibration);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_compass_0", R.layout.fragment_compass);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_monitor_0", R.layout.fragment_monitor);
      sKeys.put("layout/fragment_tool_0", R.layout.fragment_tool);
      sKeys.put("layout/item_tab_view_0", R.layout.item_tab_view);
      sKeys.put("layout/layout_home_monitor_item_0", R.layout.layout_home_monitor_item);
      sKeys.put("layout/listitem_permission_0", R.layout.listitem_permission);
    }
  }
}
