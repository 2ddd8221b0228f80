/*
 * Declares the fields of a list screen with an included toolbar. These are the recycler, an
 * empty-list tip, a count text and the view-model slot that setViewModel fills.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wa.airfun.ui.MainViewModel;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView emptyTip;

    public final RecyclerView recycler;

    public final ToolbarBinding toolbar;

    public final AppCompatTextView medalCount;

    public MainViewModel viewModel;

    public RecyclerScreenBinding(Object component, View view, int flag, 
            ConstraintLayout rootLayout, AppCompatTextView emptyTip, AppCompatImageView allImage, 
            AppCompatImageView bannerImage, View divider, RecyclerView recycler, 
            ToolbarBinding toolbarBinding, AppCompatTextView titleText) {
        super(component, view, flag);
        this.rootLayout = rootLayout;
        this.emptyTip = emptyTip;
        this.recycler = recycler;
        this.toolbar = toolbarBinding;
        // The parameter named titleText is stored as medalCount; MedalListBinding passes its count
        // text view here and writes the won-medal string into it.
        this.medalCount = titleText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, so the view model must be set through setViewModel rather than by id.
        return false;
    }
}
