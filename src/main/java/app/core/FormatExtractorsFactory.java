/*
 * ExtractorsFactory tied to one fixed Format. The no-argument createExtractors delegates to
 * DefaultMediaSourceFactory.a with that format. The URI-and-map overload passes this factory to
 * ExtractorsHelper2.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.Map;

public final class FormatExtractorsFactory implements ExtractorsFactory {
    public final Format format;

    public FormatExtractorsFactory(Format format2) {
        this.format = format2;
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.a(this.format);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsHelper2.createExtractors(this, uri, map);
    }
}
