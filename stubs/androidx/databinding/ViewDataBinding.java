/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by a
 * registry): the base and lookup of the layout binding classes, which are written by hand here.
 * This file: the base of every binding.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * A layout's views by id, and the variables bound into them. Changes are applied on the next
 * pass of the main loop after they are requested.
 */
public abstract class ViewDataBinding {

    private final View mRoot;
    private boolean mRebindPending;
    @Nullable
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** The layout's top view. */
    @NonNull
    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** The owner whose lifecycle observed data follows. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Marks every bound value as changed. */
    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Sets a layout variable; true when the layout has it. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Applies pending changes now. */
    public void executePendingBindings() {
        mRebindPending = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Applies pending changes on the next pass of the main loop. */
    protected void requestRebind() {
        if (!mRebindPending) {
            mRebindPending = true;
            mRoot.post(this::executePendingBindings);
        }
    }

    /** Lets the binding be found from its root view. */
    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /**
     * The views of a layout in binding slots: the root in slot 0, and each view whose id the map
     * names in that id's slot.
     */
    protected static Object[] mapBindings(@Nullable DataBindingComponent bindingComponent, View root,
            int numBindings, @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) {
            mapViews(root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int slot = viewsWithIds.get(view.getId(), -1);
        if (slot > 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Inflates a layout and returns its binding. */
    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, root, layoutId);
    }

    /** The layouts included into a layout with their own bindings; this program has none. */
    protected static class IncludedLayouts {
    }
}
