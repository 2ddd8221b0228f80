/*
 * A bare RootBinding subclass: it holds no views, and every binding call does nothing.
 */
package basebinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.binding.RootBinding;

public class FragmentAgreementBinding extends RootBinding {

    public FragmentAgreementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
