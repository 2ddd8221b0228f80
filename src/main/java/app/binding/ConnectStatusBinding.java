/*
 * Binds a status layout of a text view and a button to the view model's tip LiveData, whose value
 * is a pair of a message and a show-button flag. Changes reach executeBindings through a dirty bit
 * mask guarded by the object's lock. onFieldChange sets bit 0 when the observed LiveData changes,
 * setViewModel sets bit 1 and invalidateAll sets bit 2. Each setter requests a rebind.
 * executeBindings later reads and clears the mask, re-registers the LiveData and pushes the pair
 * onto the two views.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wa.airfun.ui.MainViewModel;
import com.wt.airfun.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class ConnectStatusBinding extends ConnectStatusLayoutBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    public long dirtyFlags = -1L;

    public ConnectStatusBinding(DataBindingComponent bindingComponent, View view) {
        // Three binding slots, with no included layouts and no id lookups: slot 0 is the root
        // layout, slot 1 the text view and slot 2 the button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ConnectStatusBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Passes 1 as the flag argument; executeBindings registers exactly one observable, at slot
        // 0.
        super(bindingComponent, view, 1, (AppCompatButton) views[2], (LinearLayoutCompat) views[0], (AppCompatTextView) views[1]);
        button.setTag(null);
        layout.setTag(null);
        textView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;
        String message = null;
        Boolean showButton = null;
        // Mask 7 covers all three bits, so any kind of change reruns the whole pass.
        long flag = dirtyFlags & 7L;
        if (flag != 0L) {
            LiveData tipMessage = null;
            if (viewModel != null) {
                tipMessage = viewModel.getTipMessage();
            }
            // Registering on every pass moves the observer to the current view model's LiveData;
            // passing null when there is no view model drops the old registration.
            updateLiveDataRegistration(0, tipMessage);
            Pair result = (tipMessage != null) ? (Pair) tipMessage.getValue() : null;
            if (result != null) {
                showButton = (Boolean) result.getSecond();
                message = (String) result.getFirst();
            }
        }
        if (flag != 0L) {
            // the button is only visible while the pair's flag is true
            View view = button;
            Intrinsics.checkNotNullParameter(view, "view");
            // A null view model or null result leaves showButton null, so the button goes GONE
            // and message stays null.
            view.setVisibility(Intrinsics.areEqual(showButton, true) ? View.VISIBLE : View.GONE);
            // For a value pair of ("Connected", true) the button becomes VISIBLE and the text
            // reads Connected; the adapter skips the update when the shown text already matches.
            TextViewBindingAdapter.setText(textView, message);
        }
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        // Only slot 0, the tip LiveData, with field id 0 marks bit 0; any other notification is
        // ignored and reported as unhandled.
        if (index != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
            return true;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so older bits are dropped, but bit 2 alone is enough to
            // trigger the full pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(MainViewModel arg) {
        this.viewModel = arg;
        synchronized (this) {
              // Bit 1 makes the next pass re-read the tip LiveData from the new view model.
              dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
