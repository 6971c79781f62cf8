package karte

/**
 * The data of a KARTE push message; "krt_attributes" holds its attributes as JSON text.
 */
class KarteConfig(val attributes: Map<String, Any?>)
