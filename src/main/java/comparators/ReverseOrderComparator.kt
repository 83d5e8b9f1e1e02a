/*
 * Orders Comparable values by b.compareTo(a). reversed() returns the NaturalOrderComparator
 * singleton.
 */
package comparators

internal object ReverseOrderComparator : Comparator<Comparable<Any?>> {
  override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
