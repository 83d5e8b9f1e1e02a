/*
 * Groups eleven public, mutable javax.inject Provider fields that stay null until code outside
 * this class assigns them.
 */
package model;

import javax.inject.Provider;

/** Holder for SDK component references. */
public final class SdkComponents {
    public Provider primaryTask;
    public Provider secondaryTask;
    public Provider tertiaryTask;
    public Provider dispatcher;
    public Provider tracker;
    public Provider reporter;
    public Provider scheduler;
    public Provider retryer;
    public Provider notifier;
    public Provider logger;
    public Provider cache;
}
