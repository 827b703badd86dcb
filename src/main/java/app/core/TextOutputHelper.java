/*
 * Static dispatchCues takes a TextOutput and a cue list, but its body is empty.
 */
package app.core;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public abstract class TextOutputHelper {
    public static void dispatchCues(TextOutput output, List cues) {
    }
}
