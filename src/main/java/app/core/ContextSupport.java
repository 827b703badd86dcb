/*
 * Adds nothing to ContextBase; the given Context passes straight to its constructor.
 */
package app.core;

import android.content.Context;

public class ContextSupport extends ContextBase {

    public ContextSupport(Context context) {
        super(context);
    }

}
