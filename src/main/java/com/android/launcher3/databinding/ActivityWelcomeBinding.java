/*
 * Takes the welcome layout's views by id once, in the constructor, so callers reach them as
 * fields.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

/**
 * Binding for the activity_welcome layout: the start button and the privacy text. It binds no
 * variables.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final View startButton;

  @NonNull
  public final TextView privacyPolicy;

  public ActivityWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the count of observed local fields; since none are tracked, onFieldChange always
    // answers false.
    super(bindingComponent, root, 0);
    // The layout must contain both ids, or findViewById leaves the field null despite its NonNull
    // mark.
    this.startButton = root.findViewById(R.id.start_button);
    this.privacyPolicy = root.findViewById(R.id.privacy_policy);
    // Tags the root so that DataBindingUtil.getBinding on this view returns this binding.
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
  }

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
   * Returning false tells the caller that the variable id was not taken.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
