/*
 * Exposes the action page's thirteen views as fields and stores a view model without binding it.
 * mapBindings puts each view found under an id in VIEW_IDS into the slot given there. The private
 * constructor casts slots 1 to 13 to their view types. RootBinding tags the root with this binding
 * and makes every binding pass do nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.wa.airfun.ui.MainViewModel;
import com.wt.airfun.R;

/**
 * The action page's views, found by id; ActionFragment fills them itself, so nothing is bound.
 */
public class FragmentActionBinding extends RootBinding {

    /**
     * Slots run from surface_view at 1 to tv_score at 13; an id missing from the inflated layout
     * leaves its slot, and so its field, null.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.surface_view, 1);
        VIEW_IDS.put(R.id.boxing_layout, 2);
        VIEW_IDS.put(R.id.boxing_margin, 3);
        VIEW_IDS.put(R.id.hand_left, 4);
        VIEW_IDS.put(R.id.hand_right, 5);
        VIEW_IDS.put(R.id.foot_left, 6);
        VIEW_IDS.put(R.id.dot_left, 7);
        VIEW_IDS.put(R.id.dot_middle, 8);
        VIEW_IDS.put(R.id.dot_right, 9);
        VIEW_IDS.put(R.id.tv_level, 10);
        VIEW_IDS.put(R.id.iv_medal, 11);
        VIEW_IDS.put(R.id.tv_score_tens, 12);
        VIEW_IDS.put(R.id.tv_score, 13);
    }

    public final SurfaceView surfaceView;
    public final ConstraintLayout boxingLayout;
    public final LinearLayoutCompat boxingMargin;
    public final AppCompatImageView handLeft;
    public final AppCompatImageView handRight;
    public final AppCompatImageView footLeft;
    public final AppCompatImageView dotLeft;
    public final AppCompatImageView dotMiddle;
    public final AppCompatImageView dotRight;
    public final AppCompatTextView tvLevel;
    public final AppCompatImageView ivMedal;
    public final AppCompatTextView tvScoreTens;
    public final AppCompatTextView tvScore;

    /**
     * Read by callers; nothing in this class uses it.
     */
    public MainViewModel viewModel;

    public FragmentActionBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots so that index 13 fits; slot 0 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private FragmentActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // RootBinding, not this constructor, clears the root's tag and stores the binding on it.
        super(bindingComponent, root);
        surfaceView = (SurfaceView) bindings[1];
        boxingLayout = (ConstraintLayout) bindings[2];
        boxingMargin = (LinearLayoutCompat) bindings[3];
        handLeft = (AppCompatImageView) bindings[4];
        handRight = (AppCompatImageView) bindings[5];
        footLeft = (AppCompatImageView) bindings[6];
        dotLeft = (AppCompatImageView) bindings[7];
        dotMiddle = (AppCompatImageView) bindings[8];
        dotRight = (AppCompatImageView) bindings[9];
        tvLevel = (AppCompatTextView) bindings[10];
        ivMedal = (AppCompatImageView) bindings[11];
        tvScoreTens = (AppCompatTextView) bindings[12];
        tvScore = (AppCompatTextView) bindings[13];
    }

    /**
     * Only stores the model: RootBinding's executeBindings does nothing, so no view changes.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
