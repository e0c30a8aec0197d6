/*
 * Checks the context types through their operators: plus builds contexts, get reads, minusKey
 * removes and fold walks. shape prints the nested CombinedContext tree, so tests pin down
 * structure and order rather than only contents, and names joins element names in fold order.
 * Cases cover replacing a key, the interceptor held last, merging a combined context, EmptyContext
 * on either side and the identity of unchanged results.
 */
package app.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

// README.md's example, as written there.
object UserKey : ScopedContext.ElementKey<User>
/**
 * The key getter returns the one UserKey object, so every User shares a key and a later User
 * replaces an earlier one.
 */
class User(val name: String) : ScopedContext.ContextElement { override val key get() = UserKey }
object TraceKey : ScopedContext.ElementKey<Trace>
class Trace(val id: Int) : ScopedContext.ContextElement { override val key get() = TraceKey }

class ScopedContextTest {
    /**
     * The key is a constructor argument, so one class serves three distinct keys; toString
     * supplies the text used by shape and names.
     */
    private class Named(override val key: ScopedContext.ElementKey<*>, val name: String) : ScopedContext.ContextElement {
        override fun toString() = name
    }
    /**
     * Takes its key from ContextInterceptor's default getter, so every Interceptor, whatever its
     * name, shares one key.
     */
    private class Interceptor(val name: String) : ContextInterceptor {
        override fun toString() = name
    }
    private object KeyA : ScopedContext.ElementKey<Named>
    private object KeyB : ScopedContext.ElementKey<Named>
    private object KeyC : ScopedContext.ElementKey<Named>

    private val a = Named(KeyA, "A")
    private val b = Named(KeyB, "B")
    private val c = Named(KeyC, "C")
    private val i = Interceptor("I")

    /** The context's shape: CombinedContext(left, element) as (left, element). */
    private fun shape(context: ScopedContext): String =
        if (context is CombinedContext) "(" + shape(context.left) + ", " + shape(context.element) + ")" else context.toString()

    /**
     * Starts from an empty string and appends each element's toString, so the result spells the
     * elements in fold order.
     */
    private fun names(context: ScopedContext) = context.fold("") { acc, e -> acc + e }

    @Test
    fun readmeExampleGivesBen() {
        val context = User("ana") + Trace(7) + User("ben")   // Trace(7), then User("ben")
        println(context[UserKey]?.name)                      // ben
        assertEquals("ben", context[UserKey]?.name)
        assertEquals(7, context[TraceKey]?.id)
        assertEquals(listOf("Trace", "User"), context.fold(listOf<String>()) { acc, e -> acc + e.javaClass.simpleName })
    }

    @Test
    fun plusReplacesMovesLastAndKeepsInterceptorLast() {
        assertEquals("(A, B)", shape(a + b))
        // A replaced key moves to the end.
        val a2 = Named(KeyA, "a")
        assertEquals("(B, a)", shape(a + b + a2))
        assertEquals("((B, C), a)", shape(a + b + c + a2))
        // Replacing the only element gives the new element alone.
        assertSame(a2, a + a2)
        // [A, I] plus B gives CombinedContext(CombinedContext(A, B), I).
        assertEquals("((A, B), I)", shape(a + i + b))
        // The interceptor stays last without other elements, added first or last.
        assertEquals("(B, I)", shape(i + b))
        assertEquals("(A, I)", shape(a + i))
        // A new interceptor replaces the old one, still last.
        val i2 = Interceptor("J")
        assertEquals("((A, B), J)", shape(a + i + b + i2))
        // Adding a combined context adds its elements in order.
        assertEquals("((A, B), C)", shape(a + (b + c)))
        // The interceptor added first still ends up after the merged elements.
        assertEquals("((B, C), I)", shape(i + (b + c)))
        // Plus the empty context gives the same context back; the empty context plus X gives X.
        val ab = a + b
        assertSame(ab, ab + EmptyContext)
        assertSame(a, a + EmptyContext)
        assertSame(ab, EmptyContext + ab)
    }

    @Test
    fun getMinusKeyAndFoldOnCombinedContexts() {
        val abi = a + b + i
        assertSame(a, abi[KeyA])
        assertSame(b, abi[KeyB])
        // The companion is passed by the interface name ContextInterceptor as the key.
        assertSame(i, abi[ContextInterceptor])
        assertNull(abi[KeyC])
        assertNull(EmptyContext[KeyA])
        // fold goes left to right.
        assertEquals("ABI", names(abi))
        assertEquals("ABC", names(a + b + c))
        assertEquals("x", EmptyContext.fold("x") { acc, e -> acc + e })
        // minusKey: removing the last, a middle or the first element; an absent key gives the same context.
        val abc = a + b + c
        assertEquals("(A, B)", shape(abc.minusKey(KeyC)))
        assertEquals("(A, C)", shape(abc.minusKey(KeyB)))
        assertEquals("(B, C)", shape(abc.minusKey(KeyA)))
        assertSame(abc, abc.minusKey(ContextInterceptor))
        assertEquals("(A, B)", shape(abi.minusKey(ContextInterceptor)))
        // Removing the only element leaves EmptyContext itself, not a new empty object.
        assertSame(EmptyContext, a.minusKey(KeyA))
        assertSame(a, a.minusKey(KeyB))
        // Removing the left element of a pair returns the other element bare rather than wrapped.
        assertSame(b, (a + b).minusKey(KeyA))
    }
}
