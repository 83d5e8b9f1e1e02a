/*
 * FragmentFactory that keeps one instance per class name for the classes it was given and creates
 * every other fragment anew. For a listed class, the first instantiate call builds it reflectively
 * and caches it, and later calls with that name return the same object. Unlisted names are loaded
 * through the class loader and built with their public no-argument constructor. Reflection
 * failures there are rethrown as Fragment.InstantiationException with a message naming the class.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class PersistedFragmentFactory(
    private val persistedFragmentClasses: List<Class<*>>,
) : FragmentFactory() {
    /**
     * Keyed by fully qualified class name; entries are added only for listed classes and never
     * removed.
     */
    private val fragmentCache = HashMap<String, Fragment>()

    @Suppress(
        "DEPRECATION",
        "TooGenericExceptionCaught",
        "InstanceOfCheckForException",
        "TooGenericExceptionThrown",
    )
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return fragmentCache[className]
            ?: persistedFragmentClasses.firstOrNull { clazz -> clazz.name == className }
                ?.let { clazz ->
                    (clazz.newInstance() as Fragment).also { fragmentCache[className] = it }
                }
            ?: try {
                FragmentFactory.loadFragmentClass(classLoader, className)
                    .getConstructor()
                    .newInstance()
            } catch (e: java.lang.InstantiationException) {
                throw Fragment.InstantiationException("Unable to instantiate fragment $className: make sure class name exists, is public, and has an" + " empty constructor that is public", e)
            } catch (e: IllegalAccessException) {
                throw Fragment.InstantiationException("Unable to instantiate fragment $className: make sure class name exists, is public, and has an empty constructor that is public", e)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                throw Fragment.InstantiationException("Unable to instantiate fragment $className: calling Fragment constructor caused an exception", e)
            } catch (e: java.lang.NoSuchMethodException) {
                throw Fragment.InstantiationException("Unable to instantiate fragment $className: could not find Fragment constructor", e)
            }
    }
}
