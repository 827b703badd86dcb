package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Base that wraps a context and passes every call through to it.
 */
public class ContextBase extends ContextWrapper {

    public ContextBase(Context context) {
        super(context);
    }
}
