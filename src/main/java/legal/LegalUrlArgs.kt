package legal

/** Navigation arguments of the LegalFragment destination, by argument name (NavigationHelper builds its Bundle from them). */
class LegalUrlArgs(val arguments: HashMap<Any?, Any?>)
