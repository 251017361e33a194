package ad.coral.sdk.internal.core;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

import java.util.HashMap;
import java.util.Map;

/**
 * 珊瑚广告请求的错误：请求参数检查的错误码，或珊瑚 SDK 返回的错误码和信息
 */
public class CoralAdError extends ADError {
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(303, "广告请求数据为空");
        MESSAGES.put(304, "广告尺寸不合法");
        MESSAGES.put(305, "广告数量不合法");
        MESSAGES.put(313, "exclude_installed_package 参数必须为 Boolean");
    }

    public CoralAdError(int code) {
        this(code, MESSAGES.containsKey(code) ? MESSAGES.get(code) : "未知错误");
    }

    public CoralAdError(int code, String msg) {
        super(code, msg, ADSource.CORAL.getName());
    }
}
