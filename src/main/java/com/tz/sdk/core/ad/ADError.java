/*
 * Error value passed to ad callbacks, holding a numeric code, a description and a source tag. The
 * description comes from one of three places depending on the constructor: the shared codeMap, a
 * Type constant, or the caller directly. Type lists engine-level errors with fixed codes from 200
 * to 209.
 */
package com.tz.sdk.core.ad;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告回调时候的错误信息类<br>
 * {@link #code} 错误码信息<br>
 * {@link #description} 错误信息<br>
 * {@link #source} 错误来源信息<br>
 */
public class ADError {
    /**
     * Static and shared by every ADError; the int-only constructor reads it at construction, so
     * codes registered later do not update existing errors.
     */
    public static final Map<Integer, String> codeMap = new HashMap<>();

    public String description = "未知错误";
    /**
     * 错误码
     */
    public int code;
    public String source = "unknown";

    public ADError(int code, String source) {
        this.code = code;
        String pureMsg = codeMap.get(code);
        // A code missing from codeMap keeps the default description, so an unregistered code
        // yields "未知错误".
        if (pureMsg != null) {
            description = pureMsg;
        }
        // Always overwrites the default "unknown", even when the given source is null.
        this.source = source;
    }

    public ADError(Type type, String source) {
        this.code = type.getCode();
        this.description = type.getMsg();
        this.source = source;
    }

    public ADError(int code, String description, String source) {
        this.code = code;
        this.description = description;
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "code=" + code +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    public enum Type {
        /**
         * Each message is read from string resources through ADEngine's context when the enum is
         * first initialised, so that context must be available before any Type is used.
         */
        AD_ENGINE_NOT_STARTED(200, ADEngine.getContext().getString(R.string.ad_engine_not_started)),
        AD_TYPE_UNDEFINED(201, ADEngine.getContext().getString(R.string.ad_type_undefined)),
        AD_MODULE_NOT_FOUND(202, ADEngine.getContext().getString(R.string.ad_module_not_found)),
        AD_COUNT_ILLEGAL(203, ADEngine.getContext().getString(R.string.ad_count_illegal)),
        AD_SIZE_ILLEGAL(204, ADEngine.getContext().getString(R.string.ad_size_illegal)),
        AD_DATA_NULL(205, ADEngine.getContext().getString(R.string.ad_data_null)),
        AD_DATA_ERROR(206, ADEngine.getContext().getString(R.string.ad_data_error)),
        AD_CONTAINER_NULL(207, ADEngine.getContext().getString(R.string.ad_container_null)),
        AD_CONTAINER_WITH_ONE_CHILD(208, ADEngine.getContext().getString(R.string.ad_container_with_one_child)),
        AD_NO_PERMISSIONS(209, ADEngine.getContext().getString(R.string.ad_no_permissions));

        public int code;
        public String msg;
        public String append;

        Type(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public Type append(String append) {
            this.append = append;
            return this;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            // Returns the base message followed by the suffix from append, or the base message
            // alone when no suffix was set.
            return msg + (append == null ? "" : append);
        }
    }
}
