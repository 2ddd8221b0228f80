/*
 * Abstract base for the medal row binding: it keeps the seven views that MedalItemBinding updates
 * and the mMedal variable it reads. The constructor accepts the line image, tip layout and tip
 * text but does not store them. setVariable returns false for every id, so the medal reaches the
 * binding only through setMedal.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import com.wa.airfun.model.MedalModel;

public abstract class MedalItemBindingBase extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatTextView actionNameText;
    public final androidx.appcompat.widget.AppCompatTextView cumulativeTimesText;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressBar;
    public final androidx.appcompat.widget.AppCompatTextView upgradeTipText;
    public final androidx.appcompat.widget.AppCompatTextView levelDesText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatImageView ivLevelIcon;

    /**
     * Writing this field directly raises no dirty bit and schedules no rebind, while setMedal does
     * both.
     */
    public MedalModel mMedal;

    public MedalItemBindingBase(java.lang.Object _bindingComponent, android.view.View _root,
        int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        androidx.appcompat.widget.AppCompatImageView ivLevelIcon,
        androidx.appcompat.widget.AppCompatImageView ivLine,
        androidx.appcompat.widget.LinearLayoutCompat llTip,
        com.google.android.material.progressindicator.LinearProgressIndicator progressBar,
        androidx.appcompat.widget.AppCompatTextView cumulativeTimesText,
        androidx.appcompat.widget.AppCompatTextView levelDesText,
        androidx.appcompat.widget.AppCompatTextView tvLevelTip,
        androidx.appcompat.widget.AppCompatTextView actionNameText,
        androidx.appcompat.widget.AppCompatTextView upgradeTipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLevelIcon = ivLevelIcon;
        this.progressBar = progressBar;
        this.cumulativeTimesText = cumulativeTimesText;
        this.levelDesText = levelDesText;
        this.rootLayout = rootLayout;
        this.actionNameText = actionNameText;
        this.upgradeTipText = upgradeTipText;
    }

    /**
     * MedalItemBinding implements this by storing the model, raising bit 0x1 and requesting a
     * rebind.
     */
    public abstract void setMedal(MedalModel Medal);

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
