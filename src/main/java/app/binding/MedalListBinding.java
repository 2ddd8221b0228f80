/*
 * Binds a milestone screen made of an included toolbar, a recycler and a text showing how many
 * medals have been won. When the view model is set or the binding is invalidated, executeBindings
 * counts the view model's actions that have a positive history record. It formats that count into
 * a localized string for the count text and gives the toolbar its title and view model. Bit 0
 * marks toolbar field changes, bit 1 setViewModel and bit 2 invalidateAll. The toolbar is also
 * invalidated, given the same lifecycle owner and checked for pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.wa.airfun.model.ActionModel;
import com.wa.airfun.ui.MainViewModel;
import com.wt.airfun.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class MedalListBinding extends RecyclerScreenBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray VIEW_IDS;

    static {
        // Root slot 0 includes the toolbar at slot 2; the remaining views are found by id at slots
        // 3 to 7, which leaves slot 1 for the tagged count text.
        INCLUDES.setIncludes(0, new String[]{"include_toolbar"}, new int[]{2}, new int[]{R.layout.include_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.iv_banner, 3);
        VIEW_IDS.put(R.id.iv_all, 4);
        VIEW_IDS.put(R.id.line, 5);
        VIEW_IDS.put(R.id.recycler, 6);
        VIEW_IDS.put(R.id.empty_tip, 7);
    }

    public long dirtyFlags = -1L;

    public MedalListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_IDS));
    }

    private MedalListBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Arguments follow the base constructor's order, not slot order: for instance, slot 7 goes
        // to emptyTip and slot 1 to the count text.
        super(bindingComponent, view, 1, 
            (ConstraintLayout) views[0], 
            (AppCompatTextView) views[7], 
            (AppCompatImageView) views[4], 
            (AppCompatImageView) views[3], 
            (View) views[5], 
            (RecyclerView) views[6], 
            (ToolbarBinding) views[2], 
            (AppCompatTextView) views[1]);
            
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.medalCount.setTag(null);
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
        String localizedText = null;
        MainViewModel viewModel = this.viewModel;
        String title = null;
        // Bits 1 or 2 with a view model present trigger the recount; with no view model both
        // strings stay null, and the views below receive null.
        if ((flags & 6L) != 0L && viewModel != null) {
            Object[] args = new Object[1];
            Iterable<ActionModel> actions = viewModel.getCommunication().getActions();
            // counts the actions that already have a history record
            ArrayList<ActionModel> destination = new ArrayList<>();
            for (ActionModel item : actions) {
                boolean hasBadge = false;
                // Only a strictly positive record counts: records of 0, 3 and 1 give a count of 2.
                if (item.getHistoryRecord() > 0) {
                    hasBadge = true;
                }
                if (hasBadge) {
                    destination.add(item);
                }
            }
            // The count is passed as its decimal string, so the format receives "2" rather than
            // the number 2.
            args[0] = String.valueOf(destination.size());
            localizedText = viewModel.getApplication().getString(R.string.medal_won, Arrays.copyOf(args, 1));
            // Throws a NullPointerException if the formatted string is null.
            Intrinsics.checkNotNullExpressionValue(localizedText, "getApplication<Applicati…tString(res, *formatArgs)");
            title = viewModel.getString(R.string.milestone);
        }
        // Runs even with a null view model, so the toolbar and the count text are reset rather
        // than left holding old values.
        if ((flags & 6L) != 0L) {
            this.toolbar.setViewModel(viewModel);
            this.toolbar.setTitle(title);
            TextViewBindingAdapter.setText(this.medalCount, localizedText);
        }
        // Lets the toolbar apply the title and view model set above within this same pass.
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
        // Invalidating the toolbar as well makes the next full pass refresh both bindings.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbar.setLifecycleOwner(owner);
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
