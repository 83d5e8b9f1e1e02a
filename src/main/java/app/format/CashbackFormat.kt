package app.format

import java.text.DecimalFormat

/**
 * Cash back as a percentage text with at most two decimals: 5f gives "5%", 2.5f gives "2.5%".
 */
fun formatCashback(cashback: Float): String = DecimalFormat("0.##").format(cashback) + "%"

/** The cash back of a shop, coupon or product as the shopping screens show it. */
val Float.toGBP: String get() = formatCashback(this)
