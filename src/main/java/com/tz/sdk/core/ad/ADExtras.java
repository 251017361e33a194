package com.tz.sdk.core.ad;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * 附加数据的载体：加载器、工作者和广告请求都通过 with() 收集键值参数，
 * 在 {@link #mExtras} 中交给下一环节。
 *
 * @param <T> with() 返回的具体类型，便于链式调用
 */
public class ADExtras<T> {
    /** 收集到的附加数据，没有调用过 with() 时为 null */
    public HashMap<String, Object> mExtras;

    /**
     * 添加一个附加数据
     */
    @SuppressWarnings("unchecked")
    public T with(@NonNull String key, Object value) {
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
        return (T) this;
    }

    /**
     * 添加一组附加数据，同名的键被覆盖；null 不添加任何数据
     */
    @SuppressWarnings("unchecked")
    public T with(HashMap<String, Object> map) {
        if (map == null) {
            return (T) this;
        }
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.putAll(map);
        return (T) this;
    }
}
