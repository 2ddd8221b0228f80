/*
 * Declares the toolbar layout's back button, root and title views, along with title and view-model
 * slots. Parent screens include this layout and push values through setTitle and setViewModel
 * during their own binding pass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.wa.airfun.ui.MainViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {

    public final AppCompatImageView backButton;
    
    public final ConstraintLayout rootLayout;
    
    public final AppCompatTextView titleView;
    
    public MainViewModel viewModel;
    
    /**
     * Set through setTitle; MedalListBinding and SettingsBinding pass null here when they have no
     * view model.
     */
    public String title;
    
    public ToolbarBinding(Object component, View view, int flag, AppCompatImageView backButton, 
            View divider, ConstraintLayout rootLayout, AppCompatTextView titleView) {
        super(component, view, flag);
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public abstract void setTitle(String title);

    public abstract void setViewModel(MainViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, so the title and view model reach this binding only through the two
        // setters.
        return false;
    }
}
