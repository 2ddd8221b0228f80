/*
 * Abstract binding that holds three views a subclass passes in, plus a view model reference.
 * Subclasses implement setViewModel, while setVariable here accepts no variable.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.wa.airfun.ui.MainViewModel;

/**
 * Holds the connect screen views: the tip text and the start button, which shows while the
 * permission is missing.
 */
public abstract class ConnectStatusLayoutBinding extends ViewDataBinding {

    public final AppCompatButton button;

    public final LinearLayoutCompat layout;

    public final AppCompatTextView textView;

    public MainViewModel viewModel;

    /**
     * flag goes to ViewDataBinding as the number of observed local fields.
     */
    public ConnectStatusLayoutBinding(Object component, View view, int flag, AppCompatButton button,
            LinearLayoutCompat layout, AppCompatTextView textView) {
        super(component, view, flag);
        this.button = button;
        this.layout = layout;
        this.textView = textView;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports every variable id as unknown, whatever the value.
        return false;
    }
}
