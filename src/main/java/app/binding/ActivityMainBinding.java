/*
 * Adds nothing to RootBinding, which stores this binding on the root view and binds nothing.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMainBinding extends RootBinding {

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
