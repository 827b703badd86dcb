/*
 * Supplies extractor arrays: createExtractors returns a.b(), while the URI overload hands this
 * factory, the URI and map to ExtractorsHelper.
 */
package app.core;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.a;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

public final class AppLovinExtractorsFactory implements l {
    @Override
    public final h_2[] createExtractors() {
        return a.b();
    }
    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.createExtractors(this, uri, map);
    }
}
