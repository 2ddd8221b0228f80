/*
 * Binds an onboarding screen of a view pager, a page indicator and two buttons, none of which
 * depend on a variable or an observed field. The views are located by id only and a pass has
 * nothing to push. The dirty mask only lets hasPendingBindings report true until the first pass
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.wt.airfun.R;

import me.relex.circleindicator.CircleIndicator3;

public class OnboardingBinding extends OnboardingControlsBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.view_pager, 1);
        VIEW_IDS.put(R.id.btn_settings, 2);
        VIEW_IDS.put(R.id.btn_help, 3);
        VIEW_IDS.put(R.id.indicator, 4);
    }

    public long dirtyFlags = -1L;

    public OnboardingBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four ids from VIEW_IDS at 1 to 4, with no included
        // layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Zero observed-field slots, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0, 
            (MaterialButton) views[3],
            (MaterialButton) views[2],
            (ConstraintLayout) views[0],
            (CircleIndicator3) views[4],
            (ViewPager2) views[1]);
            
        // Only the root's binding tag is cleared; the other views are located through VIEW_IDS.
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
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
            // Bit 1 is the only bit this binding uses, and a pass simply clears it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
