/*
 * Binds one medal row: setMedal stores the model and raises bit 0x1 in dirtyFlags, invalidateAll
 * raises bit 0x2, and executeBindings takes and clears those bits under the lock before it updates
 * any view. On either bit it looks up the level icon in MedalModel's shared level-card list. It
 * then passes the model, possibly null, to MedalModel's static bind helpers for the progress bar
 * and four text views.
 */
package app.binding;

import com.wa.airfun.model.MedalModel;
import com.wt.airfun.R;

public class MedalItemBinding extends MedalItemBindingBase {

    public static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();
    static {
        viewIdIndexes.put(R.id.iv_line, 7);
        viewIdIndexes.put(R.id.tv_level_tip, 8);
        viewIdIndexes.put(R.id.ll_tip, 9);
    }

    public long dirtyFlags = -1L;
    public MedalItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Ten slots: 7, 8 and 9 come from view ids, and 0 to 6 come from the layout's binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdIndexes));
    }
    private MedalItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.ivLevelIcon.setTag(null);
        this.progressBar.setTag(null);
        this.cumulativeTimesText.setTag(null);
        this.levelDesText.setTag(null);
        this.actionNameText.setTag(null);
        this.upgradeTipText.setTag(null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMedal(MedalModel Medal) {
        this.mMedal = Medal;
        synchronized(this) {
            // ORs in the bit so that a pending invalidate-all bit (0x2) is kept.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 2, then schedules executeBindings instead of binding
        // at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Because the flags are cleared under the lock, a setMedal that races with this pass
            // raises 0x1 again and gets its own pass.
            this.dirtyFlags = 0;
        }
        com.wa.airfun.model.MedalModel medal = mMedal;
        int medalGetLevel = 0;
        java.util.List<java.lang.Integer> levelCards = null;
        java.lang.Integer medalTopLevel = null;

        long dirtyFlagsOrInvalidated = dirtyFlags & 0x3L;
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: with three cards, level 1 picks the second entry and level 5 finds
                // nothing, so the icon resource becomes 0. A null medal reads level 0 and picks
                // the first entry.
                levelCards = com.wa.airfun.model.MedalModel.Companion.getLevelCards();
                if (medal != null) {
                    // read medal.getLevel()
                    medalGetLevel = medal.getLevel();
                }
            // read levelCards at medal.getLevel(), null when out of range
            medalTopLevel = levelCards != null ? androidx.databinding.ViewDataBinding.getFromList(levelCards, medalGetLevel) : null;
            // unbox, a null value becomes 0
            medalTopLevel = androidx.databinding.ViewDataBinding.safeUnbox(medalTopLevel);
        }
        if (dirtyFlagsOrInvalidated != 0) {
            // medalTopLevel is non-null here because both checks test the same 0x3 mask, so the
            // unboxing above has already run.
            this.ivLevelIcon.setImageResource(medalTopLevel);
            com.wa.airfun.model.MedalModel.bindScoreProgress(this.progressBar, medal);
            com.wa.airfun.model.MedalModel.bindCumulativeTimes(this.cumulativeTimesText, medal);

        // The same color helper is applied to each of the four text views after its content
        // helper.
        com.wa.airfun.model.MedalModel.bindLevelTextColor(this.cumulativeTimesText, medal);

        com.wa.airfun.model.MedalModel.bindLevelDes(this.levelDesText, medal);

        com.wa.airfun.model.MedalModel.bindLevelTextColor(this.levelDesText, medal);

        com.wa.airfun.model.MedalModel.bindActionName(this.actionNameText, medal);

        com.wa.airfun.model.MedalModel.bindLevelTextColor(this.actionNameText, medal);

        com.wa.airfun.model.MedalModel.bindUpgradeTip(this.upgradeTipText, medal);

        com.wa.airfun.model.MedalModel.bindLevelTextColor(this.upgradeTipText, medal);

        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
