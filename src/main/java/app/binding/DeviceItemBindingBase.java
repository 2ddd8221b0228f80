/*
 * Abstract base that keeps the title view for DeviceItemBinding. It does not store the button and
 * image view it receives, and setVariable returns false for every variable id.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class DeviceItemBindingBase extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatTextView titleView;

    public DeviceItemBindingBase(java.lang.Object _bindingComponent, android.view.View _root,
        int _localFieldCount, com.google.android.material.button.MaterialButton btnDevice,
        androidx.appcompat.widget.AppCompatImageView ivDevice,
        androidx.appcompat.widget.AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
