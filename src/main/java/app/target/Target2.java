package app.target;

import request.Request;

import app.session.core.LifecycleListener;

import android.graphics.drawable.Drawable;

/*
 * Receives the load callbacks of a request and answers its size queries.
 */

public interface Target2 extends LifecycleListener{

    /**
     * An implementation may answer at once or keep the callback until removeCallback.
     */
    void getSize(SizeReadyCallback arg) ;
    void onLoadCleared(Drawable placeholder) ;
    void onLoadFailed(Drawable errorDrawable) ;
    void onLoadStarted(Drawable placeholder) ;
    void onResourceReady(Object resource) ;
    void removeCallback(SizeReadyCallback arg) ;
    void setRequest(Request request) ;
    /**
     * Returns whatever setRequest last stored, possibly null.
     */
    Request getRequest() ;
}
