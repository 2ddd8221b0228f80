/*
 * Nothing of its own: construction hands the root to RootBinding, which stores this binding there.
 */
package basebinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.binding.RootBinding;

public class DialogTopShowBinding extends RootBinding {

    public DialogTopShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
