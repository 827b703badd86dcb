/*
 * Supplies extractors for media loading: the plain form returns FragmentedMp4Extractor.a(), and
 * the URI overload passes this factory, the URI and the response headers on to ExtractorsHelper2.
 */
package app.core;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.a();
    }
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsHelper2.createExtractors(this, uri, responseHeaders);
    }
}
