/*
 * Pins down toArray on Kotlin collections: the plain form copies elements in order, and the form
 * taking an array fills that array when it is large enough or else makes a new one of the same
 * element type.
 */
package app.collections

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArraysTest {
    @Test
    fun collectionComesBackAsAnArrayInOrder() {
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), listOf("a", "b", "c").toArray())
        assertEquals(0, emptySet<String>().toArray().size)
    }

    @Test
    fun callersArrayIsFilledAndNullTerminatedWhenBigEnough() {
        val array = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(array, listOf("a", "b").toArray(array))
        // The two elements fill slots 0 and 1, slot 2 gets the null that marks the end, and slot 3
        // keeps its x.
        assertArrayEquals(arrayOf<Any?>("a", "b", null, "x"), array)

        val empty = arrayOf<Any?>("x")
        assertNull(emptyList<String>().toArray(empty)[0])
    }

    @Test
    fun smallerArrayGivesANewArrayOfTheSameComponentType() {
        // Seen as Array<Any?>, the array still has component type String, which the new, larger
        // result must keep.
        @Suppress("UNCHECKED_CAST")
        val small = arrayOfNulls<String>(1) as Array<Any?>
        val result = listOf("a", "b", "c").toArray(small)

        assertNotSame(small, result)
        assertEquals(String::class.java, result.javaClass.componentType)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), result)
    }
}
