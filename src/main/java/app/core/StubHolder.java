package app.core;

public abstract class StubHolder
{
    /**
     * Does nothing on purpose; calling it has no effect.
     */
    public static void noop()
    {
        // no implementation - stub only!
    }
}
