package core

/** Values by name: the modules a script's require() loads (see SessionHolder). */
class ValueMap(capacity: Int) {
    @JvmField
    val values: MutableMap<String, Any?> = HashMap(capacity)
}
