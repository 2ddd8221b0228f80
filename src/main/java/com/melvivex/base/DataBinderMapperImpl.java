/*
 * Turns a layout resource id and its inflated root view into the binding object for three layouts:
 * activity_feedback, dialog_top_show and fragment_agreement. layoutIndexes first maps the resource
 * id to a local case number. getDataBinder then checks the root view's tag against
 * "layout/<name>_0" before it builds the binding. BaseLayoutTags maps the other way, from tag to
 * resource id, for getLayoutId. Both tables and the switch must list the same layouts.
 */
package com.melvivex.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import basebinding.ActivityFeedbackBinding;
import basebinding.DialogTopShowBinding;
import basebinding.FragmentAgreementBinding;

import com.wt.airfun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to case number 1 to 3. SparseIntArray.get returns 0 for an absent key,
   * which is why callers test for a value above 0.
   */
  public static final SparseIntArray layoutIndexes;

  static {
    SparseIntArray tempIndexes = new SparseIntArray(3);
    tempIndexes.put(R.layout.activity_feedback, 1);
    tempIndexes.put(R.layout.dialog_top_show, 2);
    tempIndexes.put(R.layout.fragment_agreement, 3);
      layoutIndexes = tempIndexes;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id not listed above gives 0 here, skips the tag check and returns null instead of
    // throwing.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case 1:
            // A view inflated from activity_feedback carries "layout/activity_feedback_0". Any
            // other tag on that layout throws below rather than returning null.
            if("layout/activity_feedback_0".equals(tag)) {
              return new ActivityFeedbackBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
          case 2:
            if("layout/dialog_top_show_0".equals(tag)) {
              return new DialogTopShowBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for dialog_top_show is invalid. Received: " + tag);
          case 3:
            if("layout/fragment_agreement_0".equals(tag)) {
              return new FragmentAgreementBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
        }
      }
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For a known layout this only checks that the first view has a tag. Every path then returns
    // null, so no binding is ever built from a view array.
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
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = null;
    if(tag == null) {
      return 0;
    } else {
      // A tag missing from the map gives 0, the same result as a null tag.
      tmpVal = BaseLayoutTags.tagToLayoutId.get(tag);
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  public static class BaseLayoutTags {
    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      HashMap<String, Integer> tempLayouts = new HashMap<String, Integer>(3);
      tempLayouts.put("layout/activity_feedback_0", R.layout.activity_feedback);
      tempLayouts.put("layout/dialog_top_show_0", R.layout.dialog_top_show);
      tempLayouts.put("layout/fragment_agreement_0", R.layout.fragment_agreement);

      tagToLayoutId = tempLayouts;
    }
  }
}
