/*
 * Adds no views or variables; RootBinding tags the root view and performs its no-op binding calls.
 */
package basebinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.binding.RootBinding;

public class ActivityFeedbackBinding extends RootBinding {

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
