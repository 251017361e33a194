/*
 * Sets up the SmAntiFraud SDK with an app id and reads back the device id it produces.
 * initWithAppId forwards to initSdk, which builds an SmOption from the organization, app id,
 * public key, ainfo key and the channel of the app context. It then registers AntiFraudCallback
 * and creates the SDK with the same context. getDeviceId and fetchDeviceId both query the SDK
 * directly and keep nothing in this object. The callback logs the returned id or error code under
 * the "kitt" tag.
 */
package app.signin

import android.os.SystemClock
import com.ishumei.smantifraud.SmAntiFraud
import com.rallebex.lib.app_proxy.app.AppProxy
import app.channel.AppChannelUtils as ChannelHelper
import ad.util.Logger

object AntiFraudManager {

    fun initWithAppId(appid: String) {
        initSdk(appid)
    }

    private fun reportSuccess(span: Boolean) {
    }

    private fun reportError(code: Int) {
    }


    fun initSdk(appId: String) {
        val smOption = SmAntiFraud.SmOption().apply {
            organization = "YOUR_ORGANIZATION"
            this.appId = appId
            publicKey =
                "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjAxMjE3MTAzMDA3WhcNNDAxMjEyMTAzMDA3WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCds8bFEqppHs+CyYQGoLLlHAa+rWe5mr8fORTGEWCDjTvhB5xDVI/X8LEtt252VTyM4mzdthXNO8MFmwZdu7RPEmDBl5zmIAsaJwWltFqExme1hGw3uKqxLT228Xe0mpws7M8DfH4PkbQuQCXuPcgysw+CAimvc7UKw88eE0p+7gRDwj6DX3XEX5rcBVVNQywcLqvoht3mcmfLG+G5hcoL/b3GNUtrpL/kfr+sCVwBa9HKYv/mAJw91vsJUJgowqMzFyNCek0JkAy1lUYJ3TqYlJa/M18GWRcskym+3b7acKNOD1prFcsXhTwcekhe5no3v5/IkOdJcQtB6e1FVJN5AgMBAAGjUDBOMB0GA1UdDgQWBBSj7iYU/NQvQonKoDbbYUp0GTdVSTAfBgNVHSMEGDAWgBSj7iYU/NQvQonKoDbbYUp0GTdVSTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBLr792hGsne0PxaTKIbOWaKSXPVojvcM6soM19losI4KL5HD32l+cO5a4yx7bPFxToDZnr+4hhAmT77AP5aC66n77MQ3vqN/6HBZkjF4uyAsz9hygsv0hK8mZJni3f+N2BV1TGRjexsU2xTCDDwBbd2tQQkZvIe5U3bbZuT0S754XiQ31+zYZYhfrSDwD1HrxXrwIoQDBUAaMwqmAC7QROC5k/XCCO6Q8nl/ZO2GaWz0L8bqMY1t5KDA+gi0KT4v0QPliDXibxkvVMv/kDqrG/y5n/Lq12cci00ZvqsprhEU74lpjNXzx0WRKWjTQsg+O5hIG2+f7PeFt0rrSDQf5K"
            ainfoKey = "YOUR_AINFO_KEY"
            // The channel is read from the same application context that create receives below.
            channel = ChannelHelper.getChannel(AppProxy.getContext())
        }
        SystemClock.elapsedRealtime()
        // The callback is registered before create, so it is already in place when the SDK starts.
        SmAntiFraud.registerServerIdCallback(AntiFraudManager.AntiFraudCallback())
        SmAntiFraud.create(
            AppProxy.getContext(), smOption
        )
    }


    fun getDeviceId(): String {
        return fetchDeviceId()
    }

    /**
     * Nothing is stored here, so each call asks the SDK again.
     */
    fun fetchDeviceId(): String {
        val deviceId = SmAntiFraud.getDeviceId()
        return deviceId
    }

    /**
     * This is nested in the object, so it can call the outer object's private report methods.
     * onSuccess reports true, and onError passes the SDK's code through unchanged.
     */
    class AntiFraudCallback : SmAntiFraud.IServerSmidCallback {
        override fun onSuccess(deviceId: String) {
            reportSuccess(true)
            Logger.log("kitt", "ms-" + deviceId)
        }

        override fun onError(value: Int) {
            reportError(value)
            Logger.log("kitt", "FakeUserSm $value")
        }

    }
}
