/*
 * Multipurpose holder whose role is picked by kind, which each constructor sets, with primary,
 * secondary and flag holding different objects for each kind. For any kind but 2, the int
 * constructor makes a task tracker: primary is a weak set of tasks, secondary a pending set and
 * flag the paused state. Other constructors set up an index writer and entry builder over a
 * StringBuilder, a run-once stream source, a lock guarding a future, a network monitor reached
 * through getInstance, and a chooser of object constructors. Methods cast the fields to what their
 * own kind stores, so calling one on another kind throws ClassCastException.
 */
package app.session.core;

import app.components.ComponentRegistry;

import app.components.ConfigHolder;

import app.platform.NetworkStateHolder;

import streams.StreamBuffer;
import streams.StreamSource;

import state.StateStore;

import cards.AsyncImageCard;

import helpers.CloseableUtils;

import requests.Task;

import util.CharBuffers;

import errors.ErrorReporter;

import bindings.OnBoardingFragmentBinding;
import bindings.UnsafeConstructor;

import android.content.Context;
import android.os.Build;

import com.google.gson.internal.ObjectConstructor;

import creators.TypeInstanceCreator;

import encoding.FieldDescriptor;
import encoding.FieldEncoder;
import encoding.IndexWriter;

import failures.FailingConstructor;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Future;

import messages.MessageConstructor;

import monitors.Api24Monitor;

import output.EntryQueue;

import reflection.ReflectionUtils;

import reflective.ReflectiveConstructor;

import sources.SourceHolder;

import types.TypeDescriptor;

public class MultiStateHolder implements IndexWriter, StreamSource {
    /**
     * Written only by getInstance; volatile so the unlocked read there sees a fully built
     * instance.
     */
    public static volatile MultiStateHolder sInstance;
    /**
     * By kind: paused state of the task tracker, first-item marker for appendIndex, has-run marker
     * for next, clicked for kind 5, and for kind 6 the switch that lets createObjectConstructor
     * fall back to UnsafeConstructor.
     */
    public boolean flag;
    public Object primary;
    public Object secondary;
    public int kind;

    public MultiStateHolder(int i) {
        this.kind = i;
        // Kind 2 sets only flag; every other kind gets a weakly held task set in primary and, in
        // secondary, a HashSet that holds its tasks strongly.
        if (i != 2) {
            this.primary = Collections.newSetFromMap(new WeakHashMap());
            this.secondary = new HashSet();
        } else {
            this.flag = false;
        }
    }

    public static String buildInstantiationError(Class type) {
        String name;
        String message;
        int modifiers = type.getModifiers();
        // Interfaces are tested first because their modifiers also include abstract; a concrete
        // class yields null, which createObjectConstructor reads as no error.
        if (Modifier.isInterface(modifiers)) {
            name = type.getName();
            message = "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ";
        } else if (Modifier.isAbstract(modifiers)) {
            name = type.getName();
            message = "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ";
        } else {
            return null;
        }
        return message.concat(name);
    }

    public final void cancelAll() {
        // Clears the paused flag, then begins every tracked task that is neither complete nor
        // running, iterating over a snapshot of the weak set.
        this.flag = false;
        ArrayList<Task> activeTasks = (ArrayList<Task>) CharBuffers.snapshot((Set) this.primary);
        Iterator iterator = activeTasks.iterator();

        while(true) {
            while(iterator.hasNext()) {
                Task activeTask = (Task)iterator.next();
                if (!activeTask.isComplete() && !activeTask.isRunning()) {
                    activeTask.begin();
                }
            }

            Set pendingTasks = (Set)this.secondary;
            // Tasks that resumeAll parks here also stay in primary, so the loop above has already
            // handled them and the set can be emptied.
            pendingTasks.clear();
            return;
        }
    }

    public final void setFuture(Future future) {
        // Synchronises on the lock passed to the kind-8 constructor; while flag is set, the future
        // is not stored.
        synchronized(this.secondary) {
            if (!this.flag) {
                this.primary = future;
            }

        }
    }

    public final boolean removeTask(Task task) {
        // A null task counts as removed, so the caller gets true without any work.
        if (task == null) {
            return true;
        } else {
            boolean removed = ((Set)this.primary).remove(task);
            // The compound |= always runs the second removal, so the task leaves both sets; clear
            // runs only if it was in either one.
            removed |= ((Set)this.secondary).remove(task);
            if (removed) {
                task.clear();
            }

            return removed;
        }
    }

    public final void finishEntry(boolean complete) {
        ((Queue)((EntryQueue) this.primary).entries).add(((StringBuilder) this.secondary).toString());
        this.secondary = new StringBuilder();
        this.flag = false;
    }

    @Override
    public final void appendIndex(FieldDescriptor descriptor, int region) {
        // flag marks the first index of an entry and suppresses the separator once. Example: with
        // flag true, appending 3 and then 5 leaves "3, 5".
        if (this.flag) {
            this.flag = false;
        } else {
            ((StringBuilder) this.secondary).append(", ");
        }

        StringBuilder builder = ((StringBuilder) this.secondary);
        builder.append(region);
    }

    @Override
    public final InputStream next() {
        // The producer runs once, before the first stream is taken.
        if (!this.flag) {
            ((Runnable)this.secondary).run();
            this.flag = true;
        }

        // Each call takes the head of the buffer's queue, so successive calls hand out successive
        // streams.
        StreamBuffer cachedMarker = (StreamBuffer)((SourceHolder)this.primary).buffer;
        return (InputStream)cachedMarker.queue.poll();
    }

    @Override
    public final String toString() {
        // Kind 1 reports the tracker's size and paused flag, kind 6 prints its instance-creator
        // map, and every other kind uses Object.toString.
        switch(this.kind) {
            case 1:
                return super.toString() + "{numRequests=" + ((Set)this.primary).size() + ", isPaused=" + this.flag + "}";
            case 6:
                return ((Map)this.secondary).toString();
            default:
                return super.toString();
        }
    }

    public final ObjectConstructor createObjectConstructor(TypeDescriptor type) {
        Type realType = type.getType();
        Class unsafeType = type.getRawType();
        // The full type and its raw class are both looked up among the registered instance
        // creators before any built-in choice is made.
        ErrorReporter.report(((Map)this.secondary).get(realType));
        ErrorReporter.report(((Map)this.secondary).get(unsafeType));
        ObjectConstructor expectedTypeBinary = null;
        // Any EnumSet subtype, or exactly EnumMap, gets a dedicated constructor and skips
        // everything below.
        if (EnumSet.class.isAssignableFrom(unsafeType)) {
            expectedTypeBinary = new TypeInstanceCreator(realType, 24);
        } else if (unsafeType == EnumMap.class) {
            expectedTypeBinary = new com.google.gson.internal.e_2(realType);
        }

        if (expectedTypeBinary != null) {
            return expectedTypeBinary;
        } else {
            CloseableUtils.checkList((List)this.primary);
            ObjectConstructor ctor = null;
            // Abstract classes and interfaces skip the reflective route; a concrete class with no
            // declared no-argument constructor also falls through to the defaults.
            if (!Modifier.isAbstract(unsafeType.getModifiers())) {
                Constructor hostConstructor;
                try {
                    hostConstructor = unsafeType.getDeclaredConstructor();
                } catch (NoSuchMethodException e) {
                    hostConstructor = null;
                }

                if (hostConstructor != null) {
                    AsyncImageCard imageCard = ReflectionUtils.shared;
                    String accessFailure;
                    try {
                        // If making the constructor accessible throws, the failure is not raised
                        // here but stored in a FailingConstructor along with the message built
                        // below.
                        hostConstructor.setAccessible(true);
                        accessFailure = null;
                    } catch (Exception e) {
                        accessFailure = "Failed making constructor '" + ReflectionUtils.describe(hostConstructor)
                                + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                                + e.getMessage();
                    }

                    if (accessFailure != null) {
                        ctor = new FailingConstructor(accessFailure);
                    } else {
                        ctor = new ReflectiveConstructor(hostConstructor, 29);
                    }
                }
            }

            ObjectConstructor ctor2 = null;
            // A reflective or failing constructor wins, and the defaults apply only when neither
            // exists. Example: TreeSet has a no-argument constructor and never reaches them, while
            // the List interface does and gets ConfigHolder(14).
            if (ctor != null) {
                ctor2 = ctor;
            } else {
                if (Collection.class.isAssignableFrom(unsafeType)) {
                    // SortedSet is tested before Set, and ConcurrentNavigableMap before
                    // ConcurrentMap, because each narrower type also passes the wider test.
                    if (SortedSet.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ComponentRegistry(13);
                    } else if (Set.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ConfigHolder(13);
                    } else if (Queue.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ComponentRegistry(14);
                    } else {
                        ctor2 = new ConfigHolder(14);
                    }
                } else if (Map.class.isAssignableFrom(unsafeType)) {
                    if (ConcurrentNavigableMap.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ComponentRegistry(15);
                    } else if (ConcurrentMap.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ConfigHolder(15);
                    } else if (SortedMap.class.isAssignableFrom(unsafeType)) {
                        ctor2 = new ComponentRegistry(16);
                    } else if (realType instanceof ParameterizedType && !String.class.isAssignableFrom(TypeDescriptor.get(((ParameterizedType)realType).getActualTypeArguments()[0]).getRawType())) {
                        ctor2 = new ConfigHolder(16);
                    } else {
                        ctor2 = new ComponentRegistry(17);
                    }
                }
            }

            if (ctor2 != null) {
                return ctor2;
            } else {
                // Interfaces and abstract classes get a MessageConstructor carrying this text;
                // other types get UnsafeConstructor when flag is set, and otherwise
                // OnBoardingFragmentBinding with the message below.
                String exceptionMessage = buildInstantiationError(unsafeType);
                if (exceptionMessage != null) {
                    return new MessageConstructor(this, exceptionMessage, 16);
                } else if (this.flag) {
                    return new UnsafeConstructor(this, unsafeType, 0);
                } else {
                    exceptionMessage = "Unable to create instance of " + unsafeType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
                    return new OnBoardingFragmentBinding(this, exceptionMessage, 16);
                }
            }
        }
    }

    public final void resumeAll() {
        // Each tracked task that is neither complete nor cleared is cleared, then begun straight
        // away when not paused, or parked in the pending set while paused.
        ArrayList<Task> activeTasks = (ArrayList<Task>) CharBuffers.snapshot((Set) this.primary);
        Iterator iterator = activeTasks.iterator();

        while(iterator.hasNext()) {
            Task activeTask = (Task)iterator.next();
            if (!activeTask.isComplete() && !activeTask.isCleared()) {
                activeTask.clear();
                if (!this.flag) {
                    activeTask.begin();
                } else {
                    Set pendingTasks = (Set)this.secondary;
                    pendingTasks.add(activeTask);
                }
            }
        }
    }

    public MultiStateHolder(int i, Context context) {
        this.kind = i;
        // Kind 9 stores the application context and a StateStore; every other kind gets a task set
        // and a connectivity monitor.
        if (i != 9) {
            this.primary = new HashSet();
            ConnectivityListener changeListener = new ConnectivityListener(this, context);
            NetworkStateHolder networkStateHolder = new NetworkStateHolder(changeListener);
            NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback(this);
            // API 24 and above use Api24Monitor and older releases use PreApi24Monitor; both
            // receive the same NetworkStateHolder and a callback bound to this instance.
            if (Build.VERSION.SDK_INT >= 24) {
                this.secondary = new Api24Monitor(networkStateHolder, networkChangeCallback);
            } else {
                this.secondary = new PreApi24Monitor(context, networkStateHolder, networkChangeCallback);
            }
            return;
        }
        this.secondary = context.getApplicationContext();
        this.primary = new StateStore();
        this.flag = false;
    }

    public static MultiStateHolder getInstance(Context context) {
        // Double-checked locking: the unlocked test avoids taking the lock once the instance
        // exists, and the locked test stops two threads from both creating one. The instance is
        // built with kind 0, which takes the monitor branch, and with the application context.
        if (sInstance == null) {
            synchronized(MultiStateHolder.class) {
                if (sInstance == null) {
                    sInstance = new MultiStateHolder(0, context.getApplicationContext());
                }
            }
        }

        return sInstance;
    }

    public MultiStateHolder(Object lock) {
        this.kind = 8;
        this.secondary = lock;
    }

    public MultiStateHolder(EntryQueue owner) {
        this.kind = 3;
        this.primary = owner;
        this.secondary = new StringBuilder();
    }

    public MultiStateHolder(FieldEncoder typeAdapter, StringBuilder builder) {
        this.kind = 4;
        // Starts with flag true so that the first appendIndex writes no leading separator.
        this.flag = true;
        this.primary = typeAdapter;
        this.secondary = builder;
    }

    public MultiStateHolder(String webPageUrl, String contentId, boolean clicked) {
        this.kind = 5;
        this.flag = clicked;
        this.secondary = webPageUrl;
        this.primary = contentId;
    }

    public MultiStateHolder(Map instanceCreators, boolean emitNullsObject, List factories) {
        this.kind = 6;
        this.secondary = instanceCreators;
        this.flag = emitNullsObject;
        this.primary = factories;
    }

    public MultiStateHolder(SourceHolder response, Runnable coroutineRunnable) {
        this.kind = 7;
        this.primary = response;
        // With flag false the runnable has not run yet; next runs it on first use.
        this.flag = false;
        this.secondary = coroutineRunnable;
    }

    public MultiStateHolder(SourceHolder response, Runnable coroutineRunnable, int ignore) {
        // The int argument is ignored; this constructor only delegates to the two-argument one.
        this(response, coroutineRunnable);
    }
}
