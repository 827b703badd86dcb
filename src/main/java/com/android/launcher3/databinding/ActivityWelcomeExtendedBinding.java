/*
 * Takes the extended welcome layout's views by id in the constructor and exposes them as final
 * fields. With nothing observed or bound, the lifecycle overrides below have no work to do.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.R;
import com.belmerix.launcher3.view.PageIndicatorView;

/**
 * Binding for the activity_welcome_extended layout: the toolbar, the page pager, its indicator and
 * the back, skip and continue buttons. It binds no variables.
 */
public class ActivityWelcomeExtendedBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final View buttonBack;

  @NonNull
  public final View buttonSkip;

  @NonNull
  public final TextView buttonContinue;

  /**
   * Each id must exist in the inflated layout; a missing one leaves its field null.
   */
  public ActivityWelcomeExtendedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.viewPager = root.findViewById(R.id.view_pager);
    // The view found under page_indicator must be a PageIndicatorView, or the assignment throws
    // ClassCastException when the binding is built.
    this.pageIndicator = root.findViewById(R.id.page_indicator);
    this.buttonBack = root.findViewById(R.id.button_back);
    this.buttonSkip = root.findViewById(R.id.button_skip);
    this.buttonContinue = root.findViewById(R.id.button_continue);
    // Lets DataBindingUtil.getBinding find this binding again from the root view.
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

  /**
   * Never pending, so executePendingBindings returns at once.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No variable id is accepted, so generic variable setting never changes this binding.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
