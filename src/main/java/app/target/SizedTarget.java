package app.target;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;

import android.graphics.drawable.Drawable;

/*
 * Target with a fixed width and height of Integer.MIN_VALUE (the original size).
 */

abstract public class SizedTarget implements Target2 {

    @Override
    final public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    public Request request;
    @Override final public void onStart() {}
    @Override final public void onStop() {}
    @Override final public void onDestroy() {}
    @Override final public void setRequest(Request request) {this.request = request;}
    @Override final public Request getRequest() {return this.request;}

    /**
     * The size is answered at once, with no wait for layout, and the callback is cast to
     * SingleRequest.
     */
    @Override
    final public void getSize(SizeReadyCallback cb) {
        ((SingleRequest)cb).onSizeReady(width, height);
    }

    /**
     * Nothing to remove because getSize never keeps the callback.
     */
    @Override
    final public void removeCallback(SizeReadyCallback cb) {
    }

    public final int width, height;

    public SizedTarget() {
        // Integer.MIN_VALUE is passed as both dimensions, so the check only passes if Util
        // accepts it as the original-size value.
        boolean valid_dimensions = Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (!valid_dimensions) {
            // The message repeats the literal -2147483648, which is Integer.MIN_VALUE, so it must
            // change with the arguments above.
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        } else {
            this.width = Integer.MIN_VALUE;
            this.height = Integer.MIN_VALUE;
        }
    }
}
