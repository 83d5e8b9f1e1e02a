package model;

import di.ProviderGraph;
import inject.Provider;

/** Holder for SDK component references. */
public final class SdkComponents {
    /**
     * All fields are public, mutable and unset here, so each may be null until assigned from
     * outside.
     */
    public Provider primaryTask;
    public Provider secondaryTask;
    public Provider tertiaryTask;
    public ProviderGraph dispatcher;
    public ProviderGraph tracker;
    public ProviderGraph reporter;
    public ProviderGraph scheduler;
    public ProviderGraph retryer;
    public ProviderGraph notifier;
    public ProviderGraph logger;
    public ProviderGraph cache;
}
