package core

/**
 * A value computed on the first getValue call and kept after that (see eventstore.LangUtils.lazy).
 */
interface LazyValue<out T> : Lazy<T>
