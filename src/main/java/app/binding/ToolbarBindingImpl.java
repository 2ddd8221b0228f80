/*
 * Binds a toolbar with a back button, a title and a top inset: setTitle raises bit 0x2,
 * setViewModel raises 0x4, a change in the view model's topPadding LiveData raises 0x1, and
 * invalidateAll raises 0x8. executeBindings takes the bits under the lock and updates only the
 * views whose masks match. Back-button clicks go through the shared click callback to the view
 * model.
 */
package app.binding;

import com.wt.airfun.R;

import base.ui.BaseViewModel;

public class ToolbarBindingImpl extends ToolbarBinding implements callback.BindingClickListener.ClickCallback {

    public static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        viewIdIndexes.put(R.id.toolbar, 3);
    }

    public long dirtyFlags = -1L;
    /**
     * Built once in the constructor with this binding as its callback and source id 1. It is
     * attached to the back button only on an invalidate-all pass.
     */
    public final android.view.View.OnClickListener mCallback3;
    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndexes));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One local field: the topPadding LiveData, observed as field id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback3 = new callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone, the only bit that also covers the back-button listener.
                dirtyFlags = 0x8L;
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
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.wa.airfun.ui.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        BaseViewModel viewModel = this.viewModel;
        int viewModelTopPaddingSafeUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTopPadding = null;
        java.lang.Integer viewModelTopPadding1 = null;

        // Example: after only setTitle the flags are 0x2, which meets 0xa but not 0xd, so the
        // title is set and the padding is left alone. A topPadding change gives 0x1, which meets
        // 0xd only.
        long dirtyFlagsOrInvalidated3 = dirtyFlags & 0xaL;
        long dirtyFlagsOrInvalidated4 = dirtyFlags & 0xdL;
        if (dirtyFlagsOrInvalidated4 != 0) {
            // read viewModel != null ? viewModel.topPadding : null
            viewModelTopPadding = ((viewModel) != null) ? viewModel.getTopPadding() : null;
            // Moves the observation to the current view model's LiveData, or drops it when there
            // is none, so later changes keep raising bit 0x1.
            updateLiveDataRegistration(0, viewModelTopPadding);
            // read viewModel.topPadding.getValue()
            viewModelTopPadding1 = viewModelTopPadding != null ? viewModelTopPadding.getValue() : null;

            // unbox, a null value becomes 0
            viewModelTopPaddingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTopPadding1);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback3);
        }
        if (dirtyFlagsOrInvalidated4 != 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.rootLayout, "view");
            // A null view model or a null LiveData value yields a top padding of 0, and the other
            // three sides are always set to 0.
            this.rootLayout.setPadding(0, viewModelTopPaddingSafeUnbox, 0, 0);
        }
        if (dirtyFlagsOrInvalidated3 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BaseViewModel viewModel = this.viewModel;

        // Without a view model the click is dropped. sourceId is not consulted, so any callback id
        // posts -1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.postEvent(-1);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopPadding((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopPadding(androidx.lifecycle.LiveData ViewModelTopPadding, int fieldId) {
        // Only a change with field id 0 marks the padding dirty, and returning true makes the
        // framework request a rebind.
        if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.topPadding
        flag 1 (0x2L): title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
