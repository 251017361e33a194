/*
 * Immutable ad error: a top-level code and message, plus either a vendor sub-code and message or a
 * Throwable cause. The shared constants act as templates, and the vendor factories copy one with
 * the vendor's own code attached. ttError and txError first map certain codes to noFill. toString
 * joins whichever parts are present.
 */
package ad.nativeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdError2 {
    public static final AdError2 priceNotSatisfied = new AdError2(-990009, "Price not satisfied");
    public static final AdError2 renderFailed = new AdError2(-990006, "Render failed");
    public static final AdError2 adListEmpty = new AdError2(-990004, "Ad list empty");
    public static final AdError2 unknownException = new AdError2(-990005, "Unknown exception");
    public static final AdError2 loadTimeout = new AdError2(-990007, "Load Time Out");
    public static final AdError2 configError = new AdError2(-990008, "Config Err");
    public static final AdError2 ttUnspecified = new AdError2(-999001, "TT unspecified");
    public static final AdError2 txUnspecified = new AdError2(-999002, "TX unspecified");
    public static final AdError2 ksUnspecified = new AdError2(-999003, "KS unspecified");
    public static final AdError2 baiduUnspecified = new AdError2(-999004, "BD unspecified");
    public static final AdError2 sigmobUnspecified = new AdError2(-999005, "Sigmob unspecified");
    public static final AdError2 mtgUnspecified = new AdError2(-999007, "Mtg unspecified");
    public static final AdError2 wnslUnspecified = new AdError2(-999008, "wnsl unspecified");
    public static final AdError2 ttUnspecifiedSecond = new AdError2(-999009, "TT unspecified");
    /**
     * Shares -990004 with adListEmpty, so only errorMessage tells the two apart.
     */
    public static final AdError2 noFill = new AdError2(-990004, "No fill");
    public final int errorCode;
    public final String errorMessage;
    /**
     * Null unless the error was made by withCause or the constructor that takes a Throwable.
     */
    public final Throwable cause;
    public final int subCode;
    public final String subMessage;

    static {
        // Created but never kept
        new AdError2(-990003, "Not satisfied");
        new AdError2(-999006, "Ttm unspecified");
    }

    public AdError2(int errorCode, @NonNull String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = null;
        this.subCode = 0;
        this.subMessage = null;
    }

    @NonNull
    public static AdError2 baiduError(int code, @Nullable String msg) {
        return baiduUnspecified.withSubCode(code, msg);
    }

    @NonNull
    public static AdError2 ksError(int code, @Nullable String msg) {
        return ksUnspecified.withSubCode(code, msg);
    }

    @NonNull
    public static AdError2 mtgError(int code, @Nullable String msg) {
        return mtgUnspecified.withSubCode(code, msg);
    }

    @NonNull
    public static AdError2 sigmobError(int code, @Nullable String msg) {
        return sigmobUnspecified.withSubCode(code, msg);
    }

    /**
     * Codes 20001 and 40020 map to noFill. For example, ttError(20001, "x") gives errorCode
     * -990004, "No fill" and subCode 20001; any other code stays under ttUnspecified.
     */
    @NonNull
    public static AdError2 ttError(int code, @Nullable String msg) {
        switch(code) {
            case 20001:
            case 40020:
                return noFill.withSubCode(code, msg);
            default:
                return ttUnspecified.withSubCode(code, msg);
        }
    }

    /**
     * Codes 5004, 5005, 5009 and 5013 map to noFill; every other code stays under txUnspecified.
     */
    @NonNull
    public static AdError2 txError(int code, @Nullable String msg) {
        switch(code) {
            case 5004:
            case 5005:
            case 5009:
            case 5013:
                return noFill.withSubCode(code, msg);
            default:
                return txUnspecified.withSubCode(code, msg);
        }
    }

    @NonNull
    public static AdError2 wnslError(int code, @Nullable String msg) {
        return wnslUnspecified.withSubCode(code, msg);
    }

    /**
     * Returns a new error with this one's code and message; any cause is dropped and the receiver
     * is unchanged.
     */
    @NonNull
    public AdError2 withSubCode(int code, @Nullable String msg) {
        return new AdError2(this.errorCode, this.errorMessage, code, msg);
    }

    /**
     * Example: ttUnspecified.withSubCode(7, "m") prints "-999001, TT unspecified; 7, m". The sub
     * part appears only when subMessage is non-null, so a sub-code with a null message is not
     * printed.
     */
    @Override
    @NonNull
    public String toString() {
        String baseMsg = this.errorCode + ", " + this.errorMessage;
        if (this.subMessage != null) {
            baseMsg = baseMsg + "; " + this.subCode + ", " + this.subMessage;
        }

        if (this.cause != null) {
            baseMsg = baseMsg + ": " + this.cause.getClass().getSimpleName() + " " + this.cause.getMessage();
        }

        return baseMsg;
    }

    /**
     * Resets subCode to 0 and subMessage to null, so one error never carries both a sub-code and a
     * cause.
     */
    @NonNull
    public AdError2 withCause(@NonNull Throwable cause) {
        return new AdError2(this.errorCode, this.errorMessage, cause);
    }

    public AdError2(int errorCode, @NonNull String errorMessage, @NonNull Throwable cause) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = cause;
        this.subCode = 0;
        this.subMessage = null;
    }

    public AdError2(int errorCode, @NonNull String errorMessage, int subCode, @Nullable String subMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = null;
        this.subCode = subCode;
        this.subMessage = subMessage;
    }
}
