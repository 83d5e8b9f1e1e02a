package app.target;

import android.widget.ImageView;

final public class ImageViewTarget extends ViewTarget {

    /**
     * Stored as given; this class never reads it.
     */
    public final int index;

    public ImageViewTarget(ImageView view, int index){
        super(view);
        this.index = index;
    }
}
