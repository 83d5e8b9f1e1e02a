package firsttime

/** Navigation arguments of the FirstTimeFragment destination, by argument name (NavigationHelper builds its Bundle from them). */
class FirstTimeArgs(val arguments: HashMap<Any?, Any?>)
