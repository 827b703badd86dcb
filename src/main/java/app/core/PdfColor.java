/*
 * Colour value that holds its own copy of the component array, a colour space, and a pattern name
 * that this constructor always leaves null.
 */
package app.core;

import java.util.Arrays;

public final class PdfColor {

    private final float[] components;
    private final PatternRef patternName;

    private final ColorSpace colorSpace;

    public PdfColor(float[] arrayData, ColorSpace colorSpace) {
        // Cloning keeps later changes to the caller's array out of this colour.
        components = arrayData.clone();
        patternName = null;
        this.colorSpace = colorSpace;
    }

    @Override
    public String toString() {
        return "PDColor{components=" + Arrays.toString(components) + ", patternName=" + patternName + "}";
    }
}
