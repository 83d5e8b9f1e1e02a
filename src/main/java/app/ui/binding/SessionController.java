/*
 * One class serves several unrelated roles, chosen by constructor and tagged in variant. Variants
 * 0 and 1 hold the views of two layouts, 2 wires a graph of providers, 3 creates a session manager
 * with a shared pending set, and 4 leaves everything empty. The Object fields are reused with
 * different types in each role, so getLayout works only for variants 0 and 1, and flushPending
 * only for variant 3.
 */
package app.ui.binding;

import registry.ComponentRegistry;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class SessionController {
    public Object config;
    public Object store;
    // Tells which constructor filled the fields.
    public int variant;
    public Object root;
    public Object manager;
    public Object sessionConfig;
    public Object contextHolder;
    public Object timeSource;
    public Object sessionListener;
    public Object context;
    public Object namespace;

    /**
     * Variant 4: every Object field stays null.
     */
    public SessionController() {
        this.variant = 4;
    }

    /**
     * Variant 0: root and manager are ConstraintLayouts, and the TextViews go to sessionConfig,
     * contextHolder, timeSource, sessionListener and context. The ImageView goes to namespace, the
     * plain View to config and the LinearLayout to store.
     */
    public SessionController(ConstraintLayout constraintLayout, TextView textView, TextView subtitle, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, ImageView imageView, View view, TextView textView5, LinearLayout linearLayout) {
        this.variant = 0;
        this.root = constraintLayout;
        this.sessionConfig = textView;
        this.contextHolder = subtitle;
        this.timeSource = textView3;
        this.sessionListener = textView4;
        this.manager = constraintLayout2;
        this.namespace = imageView;
        this.config = view;
        this.context = textView5;
        this.store = linearLayout;
    }

    /**
     * Variant 1: timeSource holds the MaterialButton, sessionListener the points header binding,
     * context the ShapeableImageView, config the CardView and sessionConfig and contextHolder the
     * two TextViews.
     */
    public SessionController(ConstraintLayout constraintLayout, MaterialButton materialButton, UserPointsBinding userPoints, ShapeableImageView shapeableImageView, LinearLayout linearLayout, ImageView imageView, CardView cardView, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.variant = 1;
        this.root = constraintLayout;
        this.timeSource = materialButton;
        this.sessionListener = userPoints;
        this.context = shapeableImageView;
        this.store = linearLayout;
        this.namespace = imageView;
        this.config = cardView;
        this.manager = constraintLayout2;
        this.sessionConfig = textView;
        this.contextHolder = textView2;
    }

    public SessionController(core.ContextHolder contextHolder, time.TimeSource timeSource, app.storage.SessionConfig sessionConfig, app.storage.SessionListener sessionListener, Context context, app.storage.SessionStore sessionStore, ScheduledExecutorService scheduledExecutorService) {
        this.variant = 3;
        // The set is created before the manager, so the manager and flushPending share this one
        // instance. LinkedHashSet keeps insertion order and ignores duplicates.
        this.root = new LinkedHashSet<>();
        this.manager = new app.storage.SessionManager(contextHolder, timeSource, sessionConfig, sessionListener, context, (Set) this.root, sessionStore, scheduledExecutorService);
        this.contextHolder = contextHolder;
        this.sessionConfig = sessionConfig;
        this.timeSource = timeSource;
        this.sessionListener = sessionListener;
        this.context = context;
        this.namespace = "firebase";
        this.config = sessionStore;
        this.store = scheduledExecutorService;
    }

    /**
     * Synchronized, so the emptiness check and the scheduling happen under this object's lock. It
     * works only on a variant 3 instance, where root is the shared set; in other variants the cast
     * to Set throws ClassCastException. With an empty set nothing is scheduled; otherwise start is
     * scheduled with a delay of 0.
     */
    public final synchronized void flushPending() {
        if (!((Set) this.root).isEmpty()) {
            ((app.storage.SessionManager) this.manager).scheduleStart(0L);
        }
    }

    /**
     * Both branches return root cast to ConstraintLayout, which holds only in variants 0 and 1. In
     * variants 2 and 3 root is this or a set and the cast throws ClassCastException; in variant 4
     * it returns null.
     */
    public final ConstraintLayout getLayout() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Builds the same variant 2 provider graph as the three-argument constructor.
     */
    public SessionController(modules.ProviderModule providerModule, ComponentRegistry componentRegistry, model.SdkComponents sdkComponents, int i) {
        this(providerModule, componentRegistry, sdkComponents);
        this.variant = 2;
    }

    public SessionController(modules.ProviderModule providerModule, ComponentRegistry componentRegistry, model.SdkComponents sdkComponents) {
        this.variant = 2;
        // In this variant root points back at the instance itself.
        this.root = this;
        this.manager = scoping.Providers.singleton(new modules.ProviderRef(providerModule, 1));
        this.sessionConfig = new model.ProviderFactory(sdkComponents, 2);
        // One factory instance is stored as contextHolder and also fed into the provider graph, so
        // both refer to the same object.
        model.ProviderFactory factory = new model.ProviderFactory(sdkComponents, 3);
        this.contextHolder = factory;
        inject.Provider graph = scoping.Providers.singleton(new modules.ProviderGraph(componentRegistry, factory, 9));
        this.timeSource = graph;
        // The lazy provider wraps the same graph instance that is stored in timeSource.
        this.sessionListener = scoping.Providers.singleton(new factories.LazyProvider(graph, 1));
        this.context = new model.ProviderFactory(sdkComponents, 0);
        this.namespace = new model.ProviderFactory(sdkComponents, 1);
        inject.Provider noOp = scoping.Providers.singleton(factories.NoOpProvider.INSTANCE);
        this.config = noOp;
        // Built last because it reads six provider fields assigned above plus noOp; moved earlier,
        // it would receive null providers. Its argument order (manager, sessionConfig,
        // sessionListener, context, contextHolder, namespace) differs from the field declaration
        // order.
        this.store = scoping.Providers.singleton(new reports.ReportFactory((inject.Provider) this.manager, (inject.Provider) this.sessionConfig, (inject.Provider) this.sessionListener, (inject.Provider) this.context, (inject.Provider) this.contextHolder, (inject.Provider) this.namespace, noOp));
    }
}
