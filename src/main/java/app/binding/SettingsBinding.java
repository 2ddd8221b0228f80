/*
 * Binds a settings screen with an included toolbar and five buttons whose clicks post events to
 * the view model. The constructor builds one click listener per button, each with this binding as
 * its callback and a distinct id. A full pass attaches the listeners, and _internalCallbackOnClick
 * maps each id to an event number. setViewModel marks bit 1, invalidateAll bit 2 and a toolbar
 * field change bit 0. executeBindings uses these bits to decide whether to attach listeners,
 * refresh the toolbar's title and view model, or only let the toolbar rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melvivex.base.view.UserSwitch;
import com.wa.airfun.ui.MainViewModel;
import com.wt.airfun.R;

import callback.BindingClickListener;

public class SettingsBinding extends SettingsLayoutBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    public static final SparseIntArray VIEW_IDS;

    static {
        // Root slot 0 includes the toolbar at slot 6; the scroll view, connect row and voice
        // switch are found by id at slots 7 to 9, and the five buttons carry binding tags at slots
        // 1 to 5.
        INCLUDES.setIncludes(0, new String[]{"include_toolbar"}, new int[]{6}, new int[]{R.layout.include_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.scrollview, 7);
        VIEW_IDS.put(R.id.view_connect, 8);
        VIEW_IDS.put(R.id.switch_voice, 9);
    }

    public long dirtyFlags = -1L;

    public final View.OnClickListener firstButtonListener;
    public final View.OnClickListener secondButtonListener;
    public final View.OnClickListener fourthButtonListener;
    public final View.OnClickListener thirdButtonListener;
    public final View.OnClickListener fifthButtonListener;

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, INCLUDES, VIEW_IDS));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Buttons are passed in base-constructor order, not slot order: first is slot 5, second
        // slot 3, third slot 1, fourth slot 4 and fifth slot 2.
        super(bindingComponent, view, 1, 
            (AppCompatButton) views[5], 
            (AppCompatButton) views[3], 
            (AppCompatButton) views[1], 
            (AppCompatButton) views[4], 
            (AppCompatButton) views[2], 
            (ConstraintLayout) views[0], 
            (ScrollView) views[7], 
            (UserSwitch) views[9], 
            (ToolbarBinding) views[6], 
            (RelativeLayout) views[8]);
        
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbar);
        view.setTag(R.id.dataBinding, this);
        
        // Ids pair up as first 5, second 3, fourth 4, third 1, fifth 2; _internalCallbackOnClick
        // switches on these ids, so changing one here changes which event a button posts.
        this.firstButtonListener = new BindingClickListener(this, 5);
        this.secondButtonListener = new BindingClickListener(this, 3);
        this.fourthButtonListener = new BindingClickListener(this, 4);
        this.thirdButtonListener = new BindingClickListener(this, 1);
        this.fifthButtonListener = new BindingClickListener(this, 2);
        
        // The full pass this requests is the one that attaches the listeners built above.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        String title = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        
        MainViewModel viewModel = this.viewModel;
        // The title needs a view model; with none, the toolbar below receives a null title.
        if ((flags & 6L) != 0L && viewModel != null) {
            title = viewModel.getString(R.string.settings);
        }
        
        // Listeners are attached only on a full pass (bit 2). They never change, and each click
        // reads this.viewModel at that moment, so a new view model needs no re-attachment.
        if ((flags & 4L) != 0L) {
            this.firstButton.setOnClickListener(this.firstButtonListener);
            this.secondButton.setOnClickListener(this.secondButtonListener);
            this.thirdButton.setOnClickListener(this.thirdButtonListener);
            this.fourthButton.setOnClickListener(this.fourthButtonListener);
            this.fifthButton.setOnClickListener(this.fifthButtonListener);
        }
        
        // Bits 1 or 2 refresh the toolbar; a toolbar-only change (bit 0) goes straight to the
        // toolbar's own pass below.
        if ((flags & 6L) != 0L) {
            this.toolbar.setViewModel(viewModel);
            this.toolbar.setTitle(title);
        }
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        // Only observed slot 0 with field id 0 marks bit 0; other notifications are ignored and
        // reported as unhandled.
        if (index != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    // each listener id posts its own event to the view model
    @Override
    public final void _internalCallbackOnClick(int viewId, View view) {
        // Tracing one click: the third button's listener has id 1, so it posts event 8. A null
        // view model at click time makes every case return without posting anything.
        switch (viewId) {
            case 1:
                MainViewModel viewModel1 = this.viewModel;
                if (viewModel1 == null) {
                    return;
                }
                viewModel1.postEvent(8);
                break;
            case 2:
                MainViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    return;
                }
                viewModel2.postEvent(6);
                break;
            case 3:
                MainViewModel viewModel3 = this.viewModel;
                if (viewModel3 == null) {
                    return;
                }
                viewModel3.postEvent(7);
                break;
            case 4:
                MainViewModel viewModel4 = this.viewModel;
                if (viewModel4 == null) {
                    return;
                }
                viewModel4.postEvent(10);
                break;
            case 5:
                MainViewModel viewModel5 = this.viewModel;
                if (viewModel5 == null) {
                    return;
                }
                viewModel5.postEvent(9);
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending toolbar pass keeps this binding reported as pending.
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
        // Invalidates the toolbar too, so one full pass refreshes both bindings.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The toolbar observes LiveData with the same lifecycle owner as this screen.
        this.toolbar.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 refreshes the title and the toolbar on the next pass; the listeners are not
            // reattached.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
