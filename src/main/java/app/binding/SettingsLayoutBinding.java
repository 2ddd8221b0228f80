/*
 * Declares the settings screen's five buttons, root, voice switch and included toolbar as public
 * final fields, plus the view-model slot. A concrete subclass maps the views and supplies
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivex.base.view.UserSwitch;
import com.wa.airfun.ui.MainViewModel;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    public final AppCompatButton firstButton;
    
    public final AppCompatButton secondButton;
    
    public final AppCompatButton thirdButton;
    
    public final AppCompatButton fourthButton;
    
    public final AppCompatButton fifthButton;
    
    public final ConstraintLayout rootLayout;
    
    public final UserSwitch voiceSwitch;
    
    public final ToolbarBinding toolbar;
    
    /**
     * Read by the subclass both during a binding pass and whenever a button is clicked; while it
     * is null, clicks post nothing.
     */
    public MainViewModel viewModel;
    
    public SettingsLayoutBinding(Object component, View view, int flag, 
            AppCompatButton firstButton, AppCompatButton secondButton, AppCompatButton thirdButton, 
            AppCompatButton fourthButton, AppCompatButton fifthButton, ConstraintLayout rootLayout, 
            ScrollView scrollView, UserSwitch userSwitch, ToolbarBinding toolbarBinding, 
            RelativeLayout connectLayout) {
        // flag is the count of observed-field slots passed to the base class.
        super(component, view, flag);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.rootLayout = rootLayout;
        this.voiceSwitch = userSwitch;
        this.toolbar = toolbarBinding;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false; the view model is accepted only through setViewModel.
        return false;
    }
}
