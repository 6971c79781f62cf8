package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

/**
 * Starts image loads for a context through Glide (a) and follows the lifecycle c it was made for; c.e adds it to
 * that lifecycle (TaskRunnable kind 2 does so on the main thread).
 */
public final class m_2 {
    /** The options of a load decoded to a Bitmap. */
    public static final RequestOptions w = RequestOptions.decodeTypeOf(Bitmap.class).lock();

    public final Glide a;
    public final Context b;
    public final Lifecycle c;

    public m_2(Glide glide, Context context, Lifecycle lifecycle) {
        this.a = glide;
        this.b = context;
        this.c = lifecycle;
    }

    /** The lifecycle a manager follows. */
    public interface Lifecycle {
        void e(m_2 manager);
    }
}
