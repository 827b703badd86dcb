/*
 * Concrete binding for the home category layout, which declares no variables or observed fields.
 * The public constructor lets mapBindings walk the root view and fill a five-slot array. Slot 0 is
 * the root CardView, and slots 1 to 4 hold the views whose ids are listed in sViewsWithIds. The
 * private constructor casts those slots into the parent's fields. Binding work reduces to setting
 * and clearing a dirty flag.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

public class ViewHomeCategoryBindingImpl extends ViewHomeCategoryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array; selected_checkmark is slot 2 and
    // ivCategoryItem slot 3, and the casts below rely on this order.
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.selected_checkmark, 2);
    sViewsWithIds.put(R.id.ivCategoryItem, 3);
    sViewsWithIds.put(R.id.tvCategoryName, 4);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public ViewHomeCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so executing only resets the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the binding dirty, then asks the library to schedule a rebind, which ends in
      // executeBindings.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private ViewHomeCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the root CardView's tag before setRootTag stores this binding on root.
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Reports every variable id as handled, though nothing is stored.
      return true;
  }
}
