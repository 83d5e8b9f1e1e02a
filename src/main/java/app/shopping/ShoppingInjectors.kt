package app.shopping

/**
 * Injector types of the shopping screens: each base casts its fragment component to its screen's
 * type before treating it as AppComponentImpl.
 */
interface ShoppingCommonRedirectFragment_GeneratedInjector

interface ShoppingWebViewFragment_GeneratedInjector

interface ShopsByCategoryFragment_GeneratedInjector

interface SeeAllShoppingItemsFragment_GeneratedInjector

interface EditFavoriteShopsFragment_GeneratedInjector
