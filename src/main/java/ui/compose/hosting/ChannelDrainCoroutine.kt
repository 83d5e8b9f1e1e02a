package ui.compose.hosting

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import snapshots.SnapshotNotifier

/**
 * Drains the channel; each signal clears the scheduled flag and notifies snapshot observers.
 */
internal suspend fun ChannelDrainCoroutine(channel: Channel<Unit>) {
    // The flag is cleared before notifying, so a change made during notification can schedule a
    // new signal instead of being dropped.
    channel.consumeEach { DataCallback.scheduled.set(false); SnapshotNotifier.notifyChanges() }
}
