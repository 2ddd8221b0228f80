/*
 * Declares the view fields and the view-model slot shared by help-screen bindings. A concrete
 * subclass fills them from its mapped views and supplies setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivex.base.view.HelpImageView;
import com.wa.airfun.ui.MainViewModel;

public abstract class HelpLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    
    public final HelpImageView helpImage;
    
    public final ToolbarBinding toolbar;
    
    public final AppCompatTextView subtitle;
    
    /**
     * Set only through setViewModel, since setVariable below accepts no ids.
     */
    public MainViewModel viewModel;

    public HelpLayoutBinding(Object component, View view, int flag, ConstraintLayout rootLayout, 
            HelpImageView helpImage, LinearLayoutCompat linearLayoutCompat, ToolbarBinding toolbar, 
            AppCompatTextView subtitle, AppCompatTextView tvTip2) {
        // flag is passed on to the base class as its count of observed-field slots.
        super(component, view, flag);
        this.rootLayout = rootLayout;
        this.helpImage = helpImage;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(MainViewModel mainViewModel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports every variable id as unknown, so the view model cannot be
        // supplied by id.
        return false;
    }
}
