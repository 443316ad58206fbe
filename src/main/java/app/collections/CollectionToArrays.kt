package app.collections

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all elements of this collection.
 */
public fun Collection<*>.toArray(): Array<Any?> {
    // Both empty checks return one shared zero-length array, so empty input allocates nothing.
    if (size == 0) return EMPTY_ARRAY
    val iterator = iterator()
    // size and the iterator can disagree if the collection changes during the copy; the iterator
    // decides what is copied.
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // the iterator may return more elements than the old size()
            val newSize = result.size * 3 + 1 ushr 1 // grow x1.5
            // newSize <= i means growth overflowed or stalled, so the array jumps to the largest
            // allowed length instead.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newSize)
            }
        } else if (!iterator.hasNext()) {
            // The iterator ended early, so the array is trimmed to drop trailing nulls.
            return result.copyOf(i)
        }
    }
}

/**
 * Returns an array containing all elements of this collection.
 *
 * @param array the array into which the elements of this collection are to be stored,
 * if it is big enough; otherwise, a new array of the same runtime type is allocated for this purpose.
 *
 * If this collection fits to the specified [array] with some room left,
 * the first element after the end of the collection is set to `null`.
 */
public fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        // Empty input still marks index 0 of a non-empty caller array as the end.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // the iterator may return more elements than the old size()
            val newSize = result.size * 3 + 1 ushr 1 // grow x1.5
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newSize)
            }
        } else if (!iterator.hasNext()) {
            // The caller's array is returned in place with a null after the last element; a new
            // array is trimmed instead.
            if (result === array) {
                array[i] = null // null-terminate
            } else {
                result = result.copyOf(i)
            }
            return result
        }
    }
}
