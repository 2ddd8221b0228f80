/*
 * Binds a help screen whose root holds an included toolbar binding and several plain views, and
 * passes the view model down to that toolbar. The dirty mask uses bit 0 for a field change
 * reported by the toolbar, bit 1 for setViewModel and bit 2 for invalidateAll. executeBindings
 * forwards the view model only on bits 1 or 2, and it always lets the toolbar run its own pending
 * pass. hasPendingBindings, invalidateAll and setLifecycleOwner also reach the toolbar, so both
 * bindings stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melvivex.base.view.HelpImageView;
import com.wa.airfun.ui.MainViewModel;
import com.wt.airfun.R;

public class HelpFragmentBinding extends HelpLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray VIEW_IDS;

    static {
        // Root slot 0 includes the toolbar layout, which is bound at slot 1; VIEW_IDS below places
        // views with plain ids at slots 2 to 5.
        INCLUDES.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{R.layout.include_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.iv_help, 2);
        VIEW_IDS.put(R.id.ll_tip, 3);
        VIEW_IDS.put(R.id.tv_tip1, 4);
        VIEW_IDS.put(R.id.tv_tip2, 5);
    }

    public long dirtyFlags = -1L;

    public HelpFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root, the toolbar include and the four views listed in VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDES, VIEW_IDS));
    }

    private HelpFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        
        super(bindingComponent, view, 1, 
            (ConstraintLayout) views[0], 
            (HelpImageView) views[2], 
            (LinearLayoutCompat) views[3], 
            (ToolbarBinding) views[1], 
            (AppCompatTextView) views[4], 
            (AppCompatTextView) views[5]);
            
        rootLayout.setTag(null);
        // Routes the toolbar's rebind requests through this binding so both are refreshed in one
        // pass.
        setContainedBinding(this.toolbar);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        
        MainViewModel viewModel = this.viewModel;
        // Mask 6 is bits 1 and 2; a toolbar-only change (bit 0) skips this and just lets the
        // toolbar rebind itself below.
        if ((flags & 6L) != 0L) {
            this.toolbar.setViewModel(viewModel);
        }
        // Runs the toolbar's pending bindings after its view model is set, so the toolbar sees the
        // new value in the same pass.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        if (index != 0) {
            return false;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) observable;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending toolbar pass also counts as pending for this screen.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The toolbar is invalidated too, so the next full pass refreshes both bindings.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so its LiveData observers start and stop with
        // this screen.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
