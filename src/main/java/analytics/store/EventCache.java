/*
 * Keeps the provider's stored event entries for one scope in step with a list of experiment maps.
 * replaceAll converts the maps to ServiceTask objects and compares them with the entries the
 * provider already holds, matching on experiment and variant id. It clears stored entries that are
 * no longer wanted and hands the missing ones to insertEntries. insertEntries evicts from the
 * front of the stored list to stay under the scope's maximum. Every provider call casts
 * provider.get() to AnalyticsProviderType, and checkAvailable throws when that object is null.
 */
package analytics.store;

import analytics.connector.AnalyticsProviderType;
import analytics.connector.CompletionFragmentComponent;
import analytics.provider.ConnectorProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class EventCache {

    public final ConnectorProvider provider;
    public final String scope;
    /**
     * Null until the first insertEntries call, which fetches the scope's limit from the provider
     * and keeps it for all later calls on this instance.
     */
    public Integer maxEntries;

    /**
     * @param scope scope of event entries to manage
     */
    public EventCache(ConnectorProvider provider, String scope) {
        this.provider = provider;
        this.scope = scope;
        this.maxEntries = null;
    }

    /**
     * Linear scan that needs each listed entry to have a non-null experimentId to call equals on;
     * an empty list gives false.
     */
    public static boolean hasMatchingEntry(ArrayList<ServiceTask> entries, ServiceTask queryEntry) {
        for (ServiceTask entry : entries) {
            // entries match when both identifiers are equal
            String origin = queryEntry.experimentId;
            if (entry.experimentId.equals(origin)
                    && entry.variantId.equals(queryEntry.variantId)) {
                return true;
            }
        }
        return false;
    }

    // inserts entries while respecting the configured maximum
    public void insertEntries(ArrayList<ServiceTask> localEntries) {
        // Read afresh on each call, so entries cleared earlier in replaceAll are already absent
        // from this queue.
        ArrayDeque<CompletionFragmentComponent> localEventEntries =
                new ArrayDeque<>(((AnalyticsProviderType) provider.get()).getEntries(scope));

        if (maxEntries == null) {
            maxEntries = ((AnalyticsProviderType) provider.get()).getMaxEntries(scope);
        }
        final int maxEntries = this.maxEntries;

        // insert new entries and delete enough entries to stay within quota
        for (ServiceTask localEntry : localEntries) {
            // Evicts from the head of the queue, meaning the first entries the provider listed,
            // until there is room. Example: with a limit of 3 and stored [a, b, c], inserting d
            // clears a and leaves [b, c, d].
            while (localEventEntries.size() >= maxEntries) {
                CompletionFragmentComponent deleted = localEventEntries.pollFirst();
                ((AnalyticsProviderType) provider.get()).clearEntry(deleted.name);
            }

            CompletionFragmentComponent newEntry = localEntry.toEntry(scope);
            ((AnalyticsProviderType) provider.get()).setEntry(newEntry);
            localEventEntries.offer(newEntry);
        }
    }

    /**
     * Try to write provided event entries for the specified experiment scope.
     */
    public void replaceAll(ArrayList<Map<String, String>> experiments) throws AnalyticsException {
        checkAvailable();

        // define local entries
        ArrayList<ServiceTask> localEntries = new ArrayList<>();
        for (Map<String, String> experiment : experiments) {
            localEntries.add(ServiceTask.fromMap(experiment));
        }

        // An empty request means the scope should end up holding no entries at all.
        if (experiments.isEmpty()) {
            // delete all stored entries
            checkAvailable();
            List<CompletionFragmentComponent> storedEntries = ((AnalyticsProviderType) provider.get()).getEntries(scope);
            for (CompletionFragmentComponent entry : storedEntries) {
                ((AnalyticsProviderType) provider.get()).clearEntry(entry.name);
            }
        } else {

            // add and/or delete entries as necessary
            checkAvailable();
            List<CompletionFragmentComponent> storedEventEntries = ((AnalyticsProviderType) provider.get()).getEntries(scope);

            // convert stored entries
            ArrayList<ServiceTask> localStoreEntries = new ArrayList<>();
            for (CompletionFragmentComponent entry : storedEventEntries) {
                // Stored values become strings, and a missing trigger event name becomes an empty
                // string so the ServiceTask can be built.
                localStoreEntries.add(new ServiceTask(entry.name, String.valueOf(entry.value),
                        entry.triggerEventName == null ? "" : entry.triggerEventName, new Date(entry.creationTimestamp),
                        entry.triggerTimeout, entry.timeToLive));
            }

            ArrayList<CompletionFragmentComponent> eventsToDelete = new ArrayList<>();
            // Entries present on both sides are left untouched. Example: with A/1 and B/1 stored
            // and B/1 and C/2 requested, A/1 is cleared and only C/2 is inserted.
            for (ServiceTask entry : localStoreEntries) {
                if (!hasMatchingEntry(localEntries, entry)) {
                    eventsToDelete.add(entry.toEntry(scope));
                }
            }

            // delete events
            for (CompletionFragmentComponent entry : eventsToDelete) {
                ((AnalyticsProviderType) provider.get()).clearEntry(entry.name);
            }

            // collect entries that are not stored yet
            ArrayList<ServiceTask> eventsToCreate = new ArrayList<>();
            // New entries still pass through the quota check in insertEntries, so older stored
            // ones may be evicted to fit them.
            for (ServiceTask entry : localEntries) {
                if (!hasMatchingEntry(localStoreEntries, entry)) {
                    eventsToCreate.add(entry);
                }
            }

            // insert new entries
            insertEntries(eventsToCreate);
        }
    }

    /**
     * Called before each provider access in replaceAll; a null provider object means the SDK is
     * absent, and the call ends with AnalyticsException.
     */
    public void checkAvailable() throws AnalyticsException {
        if (provider.get() == null) {
            throw new AnalyticsException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }
}
