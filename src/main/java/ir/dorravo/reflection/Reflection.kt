package ir.dorravo.reflection

/** The value of a public static field, read by reflection. */
fun getFieldValue(className: String, fieldName: String): Any? = Class.forName(className).getField(fieldName).get(null)
