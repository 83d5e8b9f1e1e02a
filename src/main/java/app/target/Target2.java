/*
 * Declares the size, request and load callbacks on top of LifecycleListener's start, stop and
 * destroy events; onResourceReady takes an untyped Object, so each implementation casts the
 * resource itself.
 */
package app.target;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;

import android.graphics.drawable.Drawable;

/*
 * Receives the load callbacks of a request and answers its size queries.
 */

public interface Target2 extends LifecycleListener{

    void getSize(SizeReadyCallback arg) ;
    void onLoadCleared(Drawable placeholder) ;
    void onLoadFailed(Drawable errorDrawable) ;
    void onLoadStarted(Drawable placeholder) ;
    void onResourceReady(Object resource) ;
    void removeCallback(SizeReadyCallback arg) ;
    void setRequest(Request request) ;
    Request getRequest() ;
}
