/*
 * Every implementation shares one key, so a lookup by ContextInterceptor finds an interceptor of
 * any class.
 */
package app.context

/**
 * Element that [ScopedContext.plus] always keeps last. Its companion object is its key.
 */
public interface ContextInterceptor : ScopedContext.ContextElement {
    override val key: ScopedContext.ElementKey<*> get() = Key

    public companion object Key : ScopedContext.ElementKey<ContextInterceptor>
}
