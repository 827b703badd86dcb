/*
 * Turns a bitmap supplied by a subclass into a GL texture. syncTexture is the entry point: the
 * first call creates the texture and fills it, padding it out to the maximum size, and later calls
 * re-upload only after reset has cleared the uploaded flag. After reset sets width and height to
 * -1, the next decode copies the bitmap's size in, and the size getters can trigger that decode
 * early. Each upload path releases the decoded bitmap afterwards, so the next upload decodes it
 * again.
 */
package app.core;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Pair;

import java.util.HashMap;

public abstract class BitmapTexture extends Texture {

    /**
     * Shared by every instance and keyed by config and signed strip length, so each padding strip
     * shape is allocated once.
     */
    private static HashMap bitmapCache = new HashMap<>();
    protected Bitmap bitmap;
    /**
     * Starts true and only reset clears it, which makes syncTexture rewrite the existing texture
     * instead of creating a new one.
     */
    private boolean uploaded = true;
    protected abstract Bitmap decodeBitmap();
    protected abstract void releaseBitmap(Bitmap bitmap2);

    protected BitmapTexture() {
        super(null,0,0);
    }

    private void unloadBitmap() {
        Preconditions2.checkState(this.bitmap != null);
        releaseBitmap(this.bitmap);
        this.bitmap = null;
    }

    private Bitmap loadBitmap() {

        if (this.bitmap == null ) {
            this.bitmap = decodeBitmap();

            if (this.bitmap != null) {
                int bitmapWidth = this.bitmap.getWidth();
                int bitmapHeight = this.bitmap.getHeight();

                // -1 is the marker reset leaves for an unknown size; otherwise the size already
                // set is kept, even if the decoded bitmap differs.
                if ( height == -1 ) {
                    setSize(bitmapWidth,bitmapHeight);
                }
            }
        }
        return this.bitmap;
    }

    // Cached one-pixel-wide (or one-pixel-high) strip used to pad the texture past the bitmap's edge
    private static Bitmap createPlaceholderBitmap(boolean z, Bitmap.Config config, int i) {
        CacheKey cacheKey = new CacheKey(config, z, i);
        Bitmap bitmap = (Bitmap) bitmapCache.get(cacheKey);
        if (bitmap == null) {
            if (z) {
                bitmap = Bitmap.createBitmap(1, i, config);
            } else {
                bitmap = Bitmap.createBitmap(i, 1, config);
            }
            bitmapCache.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    private void uploadTexture(TextureUploader textureUploader) {
        Bitmap loadBitmap = loadBitmap();
        if (loadBitmap == null) {
            // Marks the texture as failed before throwing, so state reflects the bad load.
            this.state = -1;
            throw new RuntimeException("Texture load fail, no bitmap");
        }
        try {
            int width = loadBitmap.getWidth();
            int height = loadBitmap.getHeight();
            int maxWidth = getMaxWidth();
            int maxHeight = getMaxHeight();
            // The bitmap must fit inside the allocated maximum; any remaining area is padded
            // below.
            Preconditions2.checkState((width <= maxWidth && height <= maxHeight));
            this.textureId = textureUploader.getGLId().generateTexture();
            textureUploader.setTextureParameters(this);
            // An exact fit is uploaded in one step; otherwise the texture is allocated at full
            // size and the bitmap is written into its top-left corner.
            if (width == maxWidth && height == maxHeight) {
                textureUploader.initializeTexture(this, loadBitmap);
            } else {
                int internalFormat = GLUtils.getInternalFormat(loadBitmap);
                int type = GLUtils.getType(loadBitmap);
                Bitmap.Config config = loadBitmap.getConfig();
                textureUploader.initializeTextureSize(this, internalFormat, type);
                textureUploader.texSubImage2D(this, 0, 0, loadBitmap, internalFormat, type);
                // Writes a one-pixel column just past the bitmap's right edge, covering the full
                // max height; e.g. a 100x50 bitmap in a 128x64 texture gets a 1x64 strip at x=100,
                // then below a 128x1 strip at y=50.
                if (width < maxWidth) {
                    textureUploader.texSubImage2D(this, width, 0, createPlaceholderBitmap(true, config, maxHeight), internalFormat, type);
                }
                if (height < maxHeight) {
                    textureUploader.texSubImage2D(this, 0, height, createPlaceholderBitmap(false, config, maxWidth), internalFormat, type);
                }
            }
        } finally {
            // Runs even when an upload call throws, so the decoded bitmap is released on every
            // path once decoding succeeded.
            unloadBitmap();
        }
        onUploaded(textureUploader);
        // State 1 marks a completed upload; onUploaded runs first, after the bitmap is already
        // released.
        this.state = 1;
        this.uploaded = true;
    }

    @Override
    public int getWidth2() {
        // Checks height, not width, as the unknown-size marker; the decode leaves the bitmap held
        // until the next upload or recycle releases it.
        if (this.height == -1) {
            loadBitmap();
        }
        return this.width;
    }

    @Override
    public int getHeight() {
        if (this.height == -1) {
            loadBitmap();
        }
        return this.height;
    }

    @Override
    protected boolean prepare(TextureUploader textureUploader) {
        syncTexture(textureUploader);
        return isReady();
    }

    @Override
    public void recycle() {
        super.recycle();
        if (this.bitmap != null) {
            unloadBitmap();
        }
    }

    protected void reset() {
        if (this.bitmap != null) {
            unloadBitmap();
        }
        this.uploaded = false;
        // Forces the next loadBitmap to take its size from the newly decoded bitmap.
        this.height = -1;
        this.width = -1;
    }

    public boolean isReady() {
        return isCreated() && this.uploaded;
    }

    public void syncTexture(TextureUploader textureUploader) {
        if (!isCreated()) {
            uploadTexture(textureUploader);
        } else if (!this.uploaded) {
            // The texture already exists, so its storage is reused and only the bitmap is
            // rewritten at the origin, with no padding strips.
            Bitmap loadBitmap = loadBitmap();
            textureUploader.texSubImage2D(this, 0, 0, loadBitmap, GLUtils.getInternalFormat(loadBitmap), GLUtils.getType(loadBitmap));
            unloadBitmap();
            this.uploaded = true;
        }
    }

    private static class CacheKey extends Pair {
        public CacheKey(Bitmap.Config config, boolean z, int i) {
            // The sign of the length separates columns from rows: a 64-pixel column keys as 64 and
            // a 64-pixel row as -64, so the two never share a cached bitmap.
            super(config, z ? i : -i);
        }
    }
}
