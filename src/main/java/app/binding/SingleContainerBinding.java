/*
 * Holds the single container view of a layout that has no variables, and setVariable rejects every
 * id. The view is handed in by the subclass after it maps the layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SingleContainerBinding extends ViewDataBinding {

    public final LinearLayoutCompat container;


    public SingleContainerBinding(Object component, View view, int flag, LinearLayoutCompat container) {
        super(component, view, flag);
        this.container = container;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
