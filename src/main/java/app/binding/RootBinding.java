/*
 * Gives layouts without variables a binding that registers itself on the root view and answers
 * every binding call with no work or false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wt.airfun.R;

/**
 * Binding of a layout that has nothing to bind: at most views found by id.
 */
public class RootBinding extends ViewDataBinding {

    public RootBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so nothing is ever observed.
        super(bindingComponent, root, 0);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: no setter here ever marks anything dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
