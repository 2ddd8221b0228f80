/*
 * Binds the app's thirteen layouts to their generated binding classes. It also lists the base
 * adapters mapper and com.melvivex.base's mapper as dependencies. layoutIndexes turns a resource
 * id into a local case number from 1 to 13. getDataBinder builds the binding only when the root
 * view's tag equals that layout's "layout/<name>_0". AirfunLayoutTags maps those tags back to
 * resource ids for getLayoutId. The case numbers, the switch branches and the tag map must change
 * together when a layout is added or removed.
 */
package com.wa.airfun;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wt.airfun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ActivityMainBinding;
import app.binding.ActivitySplashBinding;
import app.binding.DialogGetingMedalBinding;
import app.binding.FragmentActionBinding;
import app.binding.ConnectStatusBinding;
import app.binding.EmptyContainerBinding;
import app.binding.HelpFragmentBinding;
import app.binding.OnboardingBinding;
import app.binding.MedalListBinding;
import app.binding.SettingsBinding;
import app.binding.ToolbarBindingImpl;
import app.binding.DeviceItemBinding;
import app.binding.MedalItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id with a generated binding to a case number from 1 to 13. An
   * unlisted id reads as 0 from SparseIntArray, which getDataBinder treats as unknown.
   */
  public static final SparseIntArray layoutIndexes;

  static {
    SparseIntArray tempIndexes = new SparseIntArray(13);
    // These numbers must match the case labels in getDataBinder. A new layout needs an unused
    // number here and a matching case below.
    tempIndexes.put(R.layout.activity_main, 1);
    tempIndexes.put(R.layout.activity_splash, 2);
    tempIndexes.put(R.layout.dialog_geting_medal, 3);
    tempIndexes.put(R.layout.fragment_action, 4);
    tempIndexes.put(R.layout.fragment_connect, 5);
    tempIndexes.put(R.layout.fragment_empty, 6);
    tempIndexes.put(R.layout.fragment_help, 7);
    tempIndexes.put(R.layout.fragment_main, 8);
    tempIndexes.put(R.layout.fragment_milestone, 9);
    tempIndexes.put(R.layout.fragment_settings, 10);
    tempIndexes.put(R.layout.include_toolbar, 11);
    tempIndexes.put(R.layout.item_device, 12);
    tempIndexes.put(R.layout.item_milestone, 13);
      layoutIndexes = tempIndexes;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both the base adapters mapper and the com.melvivex.base mapper are listed, so layouts such
    // as activity_feedback are covered by the latter.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melvivex.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout listed only in the base module's mapper, such as activity_feedback, gives 0 here
    // and returns null without reading the tag.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Every number from 1 to 13 put above has a case that returns or throws. So with a known
        // layout and a non-null tag, the code never falls out of the switch.
        switch(localizedLayoutId) {
          case 1:
            if("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          case 2:
            if("layout/activity_splash_0".equals(tag)) {
              return new ActivitySplashBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
          case 3:
            if("layout/dialog_geting_medal_0".equals(tag)) {
              return new DialogGetingMedalBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for dialog_geting_medal is invalid. Received: " + tag);
          case 4:
            if("layout/fragment_action_0".equals(tag)) {
              return new FragmentActionBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_action is invalid. Received: " + tag);
          case 5:
            // Binding class names do not always follow the layout name. fragment_connect builds
            // ConnectStatusBinding and fragment_main builds OnboardingBinding, so search this
            // switch by layout, not by class name.
            if("layout/fragment_connect_0".equals(tag)) {
              return new ConnectStatusBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_connect is invalid. Received: " + tag);
          case 6:
            if("layout/fragment_empty_0".equals(tag)) {
              return new EmptyContainerBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
          case 7:
            if("layout/fragment_help_0".equals(tag)) {
              return new HelpFragmentBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
          case 8:
            if("layout/fragment_main_0".equals(tag)) {
              return new OnboardingBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
          case 9:
            if("layout/fragment_milestone_0".equals(tag)) {
              return new MedalListBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_milestone is invalid. Received: " + tag);
          case 10:
            if("layout/fragment_settings_0".equals(tag)) {
              return new SettingsBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
          case 11:
            if("layout/include_toolbar_0".equals(tag)) {
              // include_toolbar maps to ToolbarBindingImpl.
              return new ToolbarBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
          case 12:
            if("layout/item_device_0".equals(tag)) {
              return new DeviceItemBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
          case 13:
            if("layout/item_milestone_0".equals(tag)) {
              return new MedalItemBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for item_milestone is invalid. Received: " + tag);
        }
      }
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null at once. Otherwise the only effect is an exception when a
    // known layout's first view lacks a tag, and no binding is built.
    if(views != null && views.length != 0) {
      if(layoutIndexes.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }

    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are translated here, so every localId gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = null;
    if(tag == null) {
      return 0;
    } else {
      // For example, "layout/item_device_0" gives R.layout.item_device. An unlisted or misspelled
      // tag gives 0, the same as a null tag.
      tmpVal = AirfunLayoutTags.tagToLayoutId.get(tag);
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  public static class AirfunLayoutTags {
    /**
     * The keys are the same tags getDataBinder compares against. A layout added to the switch but
     * not here makes getLayoutId return 0 for its tag.
     */
    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      HashMap<String, Integer> tempLayouts = new HashMap<String, Integer>(13);
      tempLayouts.put("layout/activity_main_0", R.layout.activity_main);
      tempLayouts.put("layout/activity_splash_0", R.layout.activity_splash);
      tempLayouts.put("layout/dialog_geting_medal_0", R.layout.dialog_geting_medal);
      tempLayouts.put("layout/fragment_action_0", R.layout.fragment_action);
      tempLayouts.put("layout/fragment_connect_0", R.layout.fragment_connect);
      tempLayouts.put("layout/fragment_empty_0", R.layout.fragment_empty);
      tempLayouts.put("layout/fragment_help_0", R.layout.fragment_help);
      tempLayouts.put("layout/fragment_main_0", R.layout.fragment_main);
      tempLayouts.put("layout/fragment_milestone_0", R.layout.fragment_milestone);
      tempLayouts.put("layout/fragment_settings_0", R.layout.fragment_settings);
      tempLayouts.put("layout/include_toolbar_0", R.layout.include_toolbar);
      tempLayouts.put("layout/item_device_0", R.layout.item_device);
      tempLayouts.put("layout/item_milestone_0", R.layout.item_milestone);

      tagToLayoutId = tempLayouts;
    }
  }
}
