package app.di

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * The application-wide component InjectedApplication builds. Through Hilt's entry point it also
 * builds the activity-retained component, from which each activity gets its own component, and
 * tells the fragment bases that Hilt's fragment getContext() fix is on (Hilt's default).
 */
interface ApplicationComponent : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint
