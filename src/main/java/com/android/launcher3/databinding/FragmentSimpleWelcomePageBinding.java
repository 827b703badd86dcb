/*
 * Binds the simple welcome page layout. Each text setter stores its value and calls invalidateAll.
 * That marks the binding dirty and asks for a rebind, and the later executeBindings copies both
 * stored texts into the title and subtitle views and clears the flag. The container is only looked
 * up here, for the page to fill.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

/**
 * Binding for the fragment_simple_welcome_page layout: the page's title and subtitle, bound from
 * the titleText and subtitleText variables, and the container of the page's own content.
 */
public class FragmentSimpleWelcomePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout container;

  @Nullable
  private String mTitleText;

  @Nullable
  private String mSubtitleText;

  /**
   * Starts true, so the first executePendingBindings pushes the texts even if no setter was
   * called.
   */
  private boolean mDirty = true;

  public FragmentSimpleWelcomePageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.title = root.findViewById(R.id.title);
    this.subtitle = root.findViewById(R.id.subtitle);
    this.container = root.findViewById(R.id.container);
    setRootTag(root);
  }

  /**
   * Inflates fragment_simple_welcome_page through the default binding component and returns its
   * binding.
   */
  @NonNull
  public static FragmentSimpleWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSimpleWelcomePageBinding>inflateInternal(inflater,
        R.layout.fragment_simple_welcome_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public void setTitleText(@Nullable String titleText) {
    mTitleText = titleText;
    // Rebinds both texts, not only the title; a setter call followed by the other setter before
    // the rebind is applied in one pass.
    invalidateAll();
  }

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public void setSubtitleText(@Nullable String subtitleText) {
    mSubtitleText = subtitleText;
    invalidateAll();
  }

  @Nullable
  public String getSubtitleText() {
    return mSubtitleText;
  }

  @Override
  protected void executeBindings() {
    // Cleared first, so hasPendingBindings reports false while the texts are being set.
    mDirty = false;
    // A null text shows as empty in the TextView.
    title.setText(mTitleText);
    subtitle.setText(mSubtitleText);
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public void invalidateAll() {
    mDirty = true;
    // requestRebind schedules executeBindings, so the views update after this call rather than
    // during it.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The two texts can be set only through their typed setters; no id is accepted here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
