/*
 * Holds the onboarding screen's views as public final fields that callers use directly. It has no
 * view-model variable and accepts no variables by id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator3;

public abstract class OnboardingControlsBinding extends ViewDataBinding {

    public final MaterialButton helpButton;

    public final MaterialButton settingsButton;

    public final ConstraintLayout rootLayout;

    public final CircleIndicator3 indicator;

    public final ViewPager2 viewPager;

    public OnboardingControlsBinding(Object component, View view, int flag, MaterialButton helpButton, 
            MaterialButton settingsButton, ConstraintLayout rootLayout, CircleIndicator3 indicator, ViewPager2 viewPager) {
        // flag is the number of observed-field slots handed to the base class.
        super(component, view, flag);
        this.helpButton = helpButton;
        this.settingsButton = settingsButton;
        this.rootLayout = rootLayout;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, because this layout binds no variable id.
        return false;
    }
}
