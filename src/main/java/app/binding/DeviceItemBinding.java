/*
 * Binds a device list item layout: the constructor maps the layout's views into a four-slot array,
 * passes three of them to DeviceItemBindingBase and schedules a first bind. Its only binding
 * clears titleView's text to null. That binding runs whenever executeBindings finds bit 0x1 or 0x2
 * in the shared dirtyFlags, which every method reads and writes under the binding's own lock.
 */
package app.binding;

import com.wt.airfun.R;

public class DeviceItemBinding extends DeviceItemBindingBase {

    public static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        // Slots 2 and 3 are found by view id, and slots 0 and 1 are filled from the layout's
        // binding tags.
        viewIdIndexes.put(R.id.btn_device, 2);
        viewIdIndexes.put(R.id.iv_device, 3);
    }

    public long dirtyFlags = -1L;
    public DeviceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndexes));
    }
    private DeviceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the initial -1 so only bit 0x2 is
                // pending.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, (java.lang.String) null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
