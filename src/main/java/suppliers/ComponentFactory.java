package suppliers;

import android.content.Context;

import app.di.SingletonComponentImpl;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Builds the application's singleton component for Hilt's ApplicationComponentManager. The id
 * names which component to build; 14 is the application's.
 */
public final class ComponentFactory implements ComponentSupplier {
    public static final int SINGLETON_COMPONENT = 14;

    private final Context context;

    private final int id;

    public ComponentFactory(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public Object get() {
        if (id == SINGLETON_COMPONENT) {
            return new SingletonComponentImpl(context);
        }
        throw new AssertionError(id);
    }
}
