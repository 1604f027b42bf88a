/*
 * Holds one shared formatter that prints numbers US-style, with comma grouping and up to two
 * decimals; @JvmField exposes it to Java as a static field.
 */
package app.text

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object NumberFormats {
    @JvmField
    val numberFormat: DecimalFormat = run {
        val locale = Locale.US
        val format = NumberFormat.getInstance(locale) as DecimalFormat
        // With grouping on, 1234.5 prints as 1,234.5 and 3.0 as 3.
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 0
        format.isGroupingUsed = true

        val symbols = DecimalFormatSymbols(locale)
        symbols.groupingSeparator = ','
        symbols.decimalSeparator = '.'
        format.decimalFormatSymbols = symbols

        format
    }
}
