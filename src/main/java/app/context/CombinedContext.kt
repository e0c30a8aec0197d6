/*
 * Keeps a context as a left-nested chain: get checks the newest element before recursing left,
 * fold reaches the oldest element first, and minusKey rebuilds only the nodes above the removed
 * one.
 */
package app.context

/**
 * Context of [left]'s elements followed by [element]; [element]'s key is not in [left]
 */
public class CombinedContext(
    public val left: ScopedContext,
    public val element: ScopedContext.ContextElement
) : ScopedContext {
    override fun <E : ScopedContext.ContextElement> get(key: ScopedContext.ElementKey<E>): E? =
        element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, ScopedContext.ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: ScopedContext.ElementKey<*>): ScopedContext {
        if (element.key == key) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // A lone remaining element is returned bare, so no node ever pairs an element with
            // EmptyContext.
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
