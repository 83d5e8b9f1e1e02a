package app.target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Drawable target for an ImageView that also holds an int index, fixed at construction.
 */
final public class ImageViewTarget extends DrawableImageViewTarget {

    public final int index;

    public ImageViewTarget(ImageView view, int index){
        super(view);
        this.index = index;
    }
}
