/*
 * Ends every left chain: lookups miss, fold returns its seed, removing any key changes nothing,
 * and adding a context returns that context itself.
 */
package app.context

/**
 * The context with no elements
 */
public object EmptyContext : ScopedContext {
    override fun <E : ScopedContext.ContextElement> get(key: ScopedContext.ElementKey<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ScopedContext.ContextElement) -> R): R = initial

    override fun minusKey(key: ScopedContext.ElementKey<*>): ScopedContext = this

    override fun plus(context: ScopedContext): ScopedContext = context
}
