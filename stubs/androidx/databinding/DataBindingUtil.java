/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by a
 * registry): the base and lookup of the layout binding classes, which are written by hand here.
 * This file: inflating a layout with its binding.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.Locale;

/**
 * Sets a layout and returns its binding. The binding of layout {@code activity_welcome} is the
 * class {@code ActivityWelcomeBinding}, or its subclass {@code ActivityWelcomeBindingImpl} when
 * there is one, in the program's binding package; it is made with its
 * (DataBindingComponent, View root) constructor.
 */
public final class DataBindingUtil {

    /** The package of this program's layout bindings. */
    private static final String BINDING_PACKAGE = "com.android.launcher3.databinding";

    private DataBindingUtil() {
    }

    /** No default component is set in this program. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(getDefaultComponent(), root, layoutId);
    }

    /** The binding of an inflated layout. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent component, View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(BINDING_PACKAGE).append('.');
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        className.append("Binding");
        try {
            Class<?> type;
            try {
                type = Class.forName(className + "Impl");
            } catch (ClassNotFoundException e) {
                type = Class.forName(className.toString());
            }
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
