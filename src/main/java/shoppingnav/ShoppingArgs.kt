package shoppingnav

/** Navigation arguments of the ShoppingWebViewFragment destination, by argument name (NavigationHelper builds its Bundle from them). */
class ShoppingArgs(val arguments: HashMap<Any?, Any?>)
