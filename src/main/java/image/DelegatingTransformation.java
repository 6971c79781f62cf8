/*
 * Wraps another FlagRegistry and applies it to the first-frame bitmap held inside a drawable
 * resource, then stores the result on that drawable's shared state. Digest, equality and hash code
 * all come from the delegate, so wrappers around equal delegates count as the same.
 */
package image;

import android.graphics.Bitmap;

import resource.Resource;

import java.security.MessageDigest;

import bitmap.BitmapResource;

import transform.FlagRegistry;

public final class DelegatingTransformation implements FlagRegistry {
    public final FlagRegistry delegate;

    public DelegatingTransformation(FlagRegistry delegate) {
        // Rejected up front because every method dereferences the delegate.
        if (delegate == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.delegate = delegate;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
    }

    @Override
    public final Resource transform(com.bumptech.glide.f_2 context, Resource toTransform, int width, int height) {
        Helper drawable = (Helper) toTransform.get();
        BitmapResource firstFrame = new BitmapResource(drawable.state.state.bitmap, com.bumptech.glide.b.a(context).a_3);
        FlagRegistry flagRegistry = this.delegate;
        Resource transformed = flagRegistry.transform(context, firstFrame, width, height);
        // The delegate may hand back the very resource it was given, so firstFrame is recycled
        // only when a different resource came back; a pass-through result is not released while
        // still in use.
        if (!firstFrame.equals(transformed)) {
            firstFrame.recycle();
        }
        drawable.state.state.setFrameTransformation(flagRegistry, (Bitmap) transformed.get());
        return toTransform;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DelegatingTransformation) {
            return this.delegate.equals(((DelegatingTransformation) obj).delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
