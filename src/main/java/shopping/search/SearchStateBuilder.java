/*
 * A coroutine body with six arguments: five inputs and the continuation. invoke copies the inputs
 * into a fresh instance and runs invokeSuspend, which returns a SearchUiState without suspending.
 * The page type is derived only from which of the search and suggestion pages are non-null.
 */
package shopping.search;

import Bc.Function6;

import F4.CampaignFilters;

import kotlin.Unit;

import oc.ResultKt;

import sc.Continuation;

import tc.CoroutineSingletons;

import uc.SuspendLambda;

// Builds a SearchUiState from the regular page, search page, suggestions, filters and a flag.
// Suggestions are dropped while search results are present.
public final class SearchStateBuilder extends SuspendLambda implements Function6 {
    public RegularPage regularPage;
    public SearchPage searchPage;
    public SuggestionsPage suggestionsPage;
    public CampaignFilters filters;
    public boolean isSearching;

    public SearchStateBuilder(Continuation completion) {
        super(6, completion);
    }

    @Override
    public final Object invoke(Object prop, Object data, Object shape, Object color, Object qdom, Object continuation) {
        SearchStateBuilder continuation2 = new SearchStateBuilder((Continuation)continuation);
        continuation2.regularPage = (RegularPage)prop;
        continuation2.searchPage = (SearchPage)data;
        continuation2.suggestionsPage = (SuggestionsPage)shape;
        continuation2.filters = (CampaignFilters)color;
        // The flag is unboxed here, so a null Boolean would throw NullPointerException before any
        // state is built.
        continuation2.isSearching = ((Boolean)qdom).booleanValue();
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        RegularPage regularPage        = this.regularPage;
        SearchPage searchPage          = this.searchPage;
        SuggestionsPage suggestionsPage = this.suggestionsPage;
        CampaignFilters filters        = this.filters;
        boolean isSearching            = this.isSearching;
        // Search results take precedence over suggestions. For example, when both pages are set
        // the type is SEARCH_RESULTS, and REGULAR is chosen only when both are null.
        PageType pageType = searchPage != null ? PageType.SEARCH_RESULTS
                : (suggestionsPage != null ? PageType.SUGGESTIONS : PageType.REGULAR);
        // The suggestions slot is cleared whenever a search page exists, so it is never filled
        // while the type is SEARCH_RESULTS.
        return new SearchUiState(
                regularPage,
                searchPage,
                searchPage != null ? null : suggestionsPage,
                pageType,
                filters,
                isSearching
        );
    }
}
