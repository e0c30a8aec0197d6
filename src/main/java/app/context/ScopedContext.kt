package app.context

/**
 * Set of [ScopedContext.ContextElement] instances, each found by its [ElementKey]
 */
public interface ScopedContext {
    /**
     * Accumulates [initial] with each element of this context using [operation]
     */
    public fun <R> fold(initial: R, operation: (R, ScopedContext.ContextElement) -> R): R

    /**
     * Returns the element with the given [key], or null
     */
    public operator fun <E : ContextElement> get(key: ElementKey<E>): E?

    /**
     * Returns this context without the element with the given [key]
     */
    public fun minusKey(key: ElementKey<*>): ScopedContext

    /**
     * Combines this context with [context]. Elements of [context] replace those
     * with the same key, and an interceptor is always kept as the last element.
     */
    public operator fun plus(context: ScopedContext): ScopedContext =
        if (context === EmptyContext) this
        else context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // When the old context held only the replaced key, the new element stands alone.
            if (removed === EmptyContext) element
            else {
                // The interceptor is lifted out and re-added last, so it stays the outermost
                // element. Example: [A, I] plus B gives CombinedContext(CombinedContext(A, B), I).
                val interceptor = removed[ContextInterceptor]
                // With no interceptor, the new element goes last, so a replaced key moves from its
                // old place to the end.
                if (interceptor == null) CombinedContext(removed, element)
                else removed.minusKey(ContextInterceptor)
                    .let { ref ->
                        if (ref === EmptyContext) CombinedContext(element, interceptor)
                        else CombinedContext(CombinedContext(ref, element), interceptor)
                    }
            }
        }

    /**
     * Key used for generic element in context
     */
    public interface ElementKey<E : ContextElement>

    /**
     * A single element, which is also a context holding only itself
     */
    public interface ContextElement : ScopedContext {
        /**
         * Key for this context element
         */
        public val key: ElementKey<*>

        /**
         * Returns this element if its key equals [key], otherwise null
         */
        override operator fun <E : ContextElement> get(key: ElementKey<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        /**
         * Applies [operation] once, to [initial] and this element
         */
        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(initial, this)

        /**
         * Returns [EmptyContext] if [key] is this element's key, otherwise this element
         */
        override fun minusKey(key: ElementKey<*>): ScopedContext =
            if (this.key == key) EmptyContext else this
    }
}
