/*
 * Fixed-size load target that passes a loaded Bitmap on through a Handler. The request asks
 * getSize first; onResourceReady then stores the bitmap and posts a message, with what 1 and this
 * target as obj, for delivery at the given uptime, and onLoadCleared drops the bitmap. The start,
 * stop, destroy, started and failed callbacks do nothing.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import request.ImageRequest;
import request.Request;

import target.SizeCallback;
import target.Target;

import util.HomeFragment;

public final class ImageTarget implements Target {
    public final int height;
    public final Handler handler;
    public final int messageWhat;
    public Request request;
    public Bitmap resource;
    public final long uptime;
    public final int width;

    /**
     * Answers at once with the fixed width and height; the callback must be an ImageRequest or the
     * cast throws ClassCastException.
     */
    @Override
    public final void getSize(SizeCallback cb) {
        ((ImageRequest) cb).onSizeReady(this.width, this.height);
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void removeCallback(SizeCallback cb) {
    }

    public ImageTarget(Handler handler, int targetWaitUntilIndex, long targetWaitUntil) {
        // Both dimensions are always Integer.MIN_VALUE, and the constructor throws unless the
        // check accepts that pair.
        if (HomeFragment.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.width = Integer.MIN_VALUE;
            this.height = Integer.MIN_VALUE;
            this.handler = handler;
            this.messageWhat = targetWaitUntilIndex;
            this.uptime = targetWaitUntil;
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or " + "Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.resource = (Bitmap) resource;
        Handler handler = this.handler;
        // sendMessageAtTime compares uptime with SystemClock.uptimeMillis, so the message waits
        // until that moment before the handler sees it.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.uptime);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        this.resource = null;
    }
}
