/*
 * Binds a layout whose only bound view is a single container, with no variables or observed
 * fields. A binding pass has nothing to push and only clears the dirty mask that invalidateAll
 * sets.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wt.airfun.R;

public class EmptyContainerBinding extends SingleContainerBinding {

    public long dirtyFlags = -1L;

    public EmptyContainerBinding(DataBindingComponent bindingComponent, View view) {
        // One slot, the root, which is the container; 0 observed-field slots, so onFieldChange
        // never has work to do.
        super(bindingComponent, view, 0, (LinearLayoutCompat) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clearing the mask is all a pass does, and it makes hasPendingBindings report false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
