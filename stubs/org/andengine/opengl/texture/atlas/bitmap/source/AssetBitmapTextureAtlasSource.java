package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for AndEngine's asset bitmap source: reads an image's size from its stream. Without a
 * given name the image's PNG Title text names it, else "bitmap".
 */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mName;
    private final int mWidth;
    private final int mHeight;

    public AssetBitmapTextureAtlasSource(final IInputStreamOpener pInputStreamOpener, final String pName) throws IOException {
        try (InputStream in = pInputStreamOpener.open(); ImageInputStream imageIn = ImageIO.createImageInputStream(in)) {
            final Iterator<ImageReader> readers = ImageIO.getImageReaders(imageIn);
            if (!readers.hasNext()) {
                throw new IOException("Not an image: " + pName);
            }
            final ImageReader reader = readers.next();
            reader.setInput(imageIn);
            // The size comes from javax.imageio's reader for the first image, where AndEngine
            // decodes the bounds with Android's BitmapFactory.
            this.mWidth = reader.getWidth(0);
            this.mHeight = reader.getHeight(0);
            this.mName = pName != null ? pName : readTitle(reader);
        }
    }

    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath, final String pName) {
        try {
            return new AssetBitmapTextureAtlasSource(() -> pAssetManager.open(pAssetPath), pName);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
        }
    }

    private static String readTitle(final ImageReader pReader) throws IOException {
        final NodeList entries = ((Element) pReader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0")).getElementsByTagName("tEXtEntry");
        for (int i = 0; i < entries.getLength(); i++) {
            final Element entry = (Element) entries.item(i);
            if ("Title".equals(entry.getAttribute("keyword"))) {
                return entry.getAttribute("value");
            }
        }
        return "bitmap";
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public int getTextureWidth() {
        return this.mWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mHeight;
    }
}
