package app.common.util;

/**
 * Holds one lazily made instance: the first get() calls create(), later ones return the same
 * instance.
 */
public abstract class SingletonHolder<T> {
    private volatile T instance;

    public abstract T create();

    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = create();
                    instance = result;
                }
            }
        }
        return result;
    }
}
