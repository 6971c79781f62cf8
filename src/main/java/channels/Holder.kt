package channels

/** Holds the callback that a channel's waiting receiver is resumed through. */
class Holder(@JvmField val callback: Any?)
