/*
 * Holds typed references to the five views of the home category layout and inflates that layout
 * through the data binding library. The three-argument inflate forwards to the four-argument form
 * with the default binding component. That form calls ViewDataBinding.inflateInternal with
 * R.layout.view_home_category. The library then builds the concrete binding, and its constructor
 * passes the found views down to fill the final fields here.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

public abstract class ViewHomeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivCategoryItem;

  @NonNull
  public final ImageView selectedCheckmark;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Each view field is final and assigned only here; _localFieldCount goes to ViewDataBinding as
   * the number of observed fields, which the subclass passes as 0.
   */
  protected ViewHomeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, FrameLayout frame, ImageView ivCategoryItem, ImageView selectedCheckmark,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.frame = frame;
    this.ivCategoryItem = ivCategoryItem;
    this.selectedCheckmark = selectedCheckmark;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static ViewHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one; the result is the
    // same as calling the four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static ViewHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the inflated root is added to root only when attachToRoot is true.
    return ViewDataBinding.<ViewHomeCategoryBinding>inflateInternal(inflater, R.layout.view_home_category, root, attachToRoot, component);
  }
}
