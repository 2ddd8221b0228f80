/*
 * Shows a MedalModel in the medal dialog's six mapped views. setMedal and invalidateAll mark dirty
 * bits under the object's lock and request a rebind. executeBindings takes and clears the bits in
 * one locked step. Then, given a medal, it sets both images for the medal's level and leaves the
 * tip to MedalModel.bindGettingMedal. Nothing observable is watched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.wa.airfun.model.MedalModel;
import com.wt.airfun.R;

/**
 * Binds a won medal: its brilliance and medal images and its tip. Dirty bits: 1 means the medal
 * was set, 2 means a full rebind.
 */
public class DialogGetingMedalBinding extends ViewDataBinding {

    /**
     * Maps confirm and close to slots 4 and 5; slots 0 to 3 come from the layout's tagged views.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.confirm, 4);
        VIEW_IDS.put(R.id.close, 5);
    }

    public final AppCompatImageView brillianceImage;
    public final AppCompatImageView medalImage;
    public final AppCompatTextView tipText;
    public final MaterialButton confirm;
    public final AppCompatImageView close;

    protected MedalModel mMedal;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 2.
     */
    public long dirtyFlags = -1L;

    public DialogGetingMedalBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5, one for each view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private DialogGetingMedalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        brillianceImage = (AppCompatImageView) bindings[1];
        medalImage = (AppCompatImageView) bindings[2];
        tipText = (AppCompatTextView) bindings[3];
        confirm = (MaterialButton) bindings[4];
        close = (AppCompatImageView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        brillianceImage.setTag(null);
        medalImage.setTag(null);
        tipText.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding find it from
        // the root.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public MedalModel getMedal() {
        return mMedal;
    }

    public void setMedal(MedalModel medal) {
        this.mMedal = medal;
        synchronized (this) {
            // Set under the same lock that executeBindings reads and clears with, so the bit
            // cannot be lost.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MedalModel medal = mMedal;
        // Mask 3 covers both bits. With no medal nothing is written, though the bits are already
        // cleared, so only a later setMedal or invalidateAll fills the views.
        if ((flags & 3L) != 0L && medal != null) {
            brillianceImage.setImageResource(MedalModel.Companion.getLevelBrilliances().get(medal.getLevel()));
            medalImage.setImageResource(MedalModel.Companion.getLevelMedals().get(medal.getLevel()));
            MedalModel.bindGettingMedal(tipText, medal);
        }
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
