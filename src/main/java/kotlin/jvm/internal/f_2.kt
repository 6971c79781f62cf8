/*
 * Copies a collection's elements into an array by iterating, and trusts the iterator over size().
 * a() returns either a new array or the shared empty one. b() fills the caller's array when it is
 * large enough and otherwise allocates one of the same element type. Both trim when the iterator
 * yields fewer elements than size() reported, and both grow when it yields more.
 */
package kotlin.jvm.internal

abstract class f_2 {

    companion object {

        @JvmField
        val a: Array<Any?> = arrayOf()

        @JvmStatic
        fun a(collection: Collection<*>): Array<Any?> {
            val size: Int = collection.size
            if (size == 0) {
                return this.a
            }

            val iterator = collection.iterator()
            // The iterator is checked too, since size() and iteration can disagree.
            if (!iterator.hasNext()) {
                return this.a
            }

            var result = arrayOfNulls<Any>(size)
            var n: Int = 0

            while(true) {
                result[n++] = iterator.next()
                if (n >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // The collection grew while copying: enlarge by about half.
                    var cap: Int = result.size * 3 + 1 ushr 1
                    // Example: a full 4-slot array gets cap (12 + 1) ushr 1 = 6. When this
                    // arithmetic no longer yields a larger value, cap is pinned at Int.MAX_VALUE -
                    // 2, and an array already that large throws OutOfMemoryError.
                    if (cap <= result.size) {
                        cap = Int.MAX_VALUE - 2
                        if (result.size >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                    }

                    result = result.copyOf(cap)!!
                } else if (!iterator.hasNext()) {
                    // This branch runs when there are fewer elements than size() reported. For
                    // example, size 5 with 3 elements yielded gives a 3-element array.
                    result = result.copyOf(n)!!
                    return result
                }
            }
        }

        @JvmStatic
        fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size: Int = collection.size
            if (size == 0) {
                // As with Collection.toArray(T[]), the slot after the last element is set to null,
                // which here is slot 0.
                if (array.isNotEmpty()) {
                    array[0] = null
                }

                return array
            } else {
                val iterator = collection.iterator()

                if (!iterator.hasNext()) {
                    if (array.isNotEmpty()) {
                        array[0] = null
                    }
                    return array
                } else {
                    // The caller's array is reused only when size() fits. Otherwise a new array is
                    // made with its runtime component type, so the result keeps the argument's
                    // element type.
                    var result = if (size <= array.size) {
                        array
                    } else {
                        val componentType = array::class.java.componentType
                        java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
                    }
                    var n: Int = 0

                    while(true) {
                        result[n++] = iterator.next()
                        if (n >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }

                            // The collection grew while copying: enlarge by about half.
                            var cap: Int = result.size * 3 + 1 ushr 1
                            if (cap <= result.size) {
                                cap = Int.MAX_VALUE - 2
                                if (result.size >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                            }

                            result = result.copyOf(cap)
                        } else if (!iterator.hasNext()) {
                            // When the caller's array is larger, the slot after the last element
                            // is nulled. For example, 2 elements in a 5-slot array leave slot 2
                            // null and slots 3 and 4 untouched. A grown or allocated array is
                            // trimmed instead.
                            if (result === array) {
                                array[n] = null
                                return array
                            }

                            result = result.copyOf(n)
                            return result
                        }
                    }
                }
            }
        }
    }
}
