/*
 * Zips the app's log folder and uploads the archive to Alibaba Cloud OSS with short-lived STS keys
 * that a server request supplies, then returns a CDN URL for the stored object. upload runs the
 * whole path: zipLog builds the archive, the token request returns keys, bucket, path and expiry
 * as UploadToken, and ExpiringUploadTask passes those keys to the OSS client. putObject is the
 * SDK's blocking upload, so upload blocks its caller.
 */
package app.coin.config

import app.ads.LoginManager
import app.coin.utils.ZipUtils
import app.signin.ApiRequest2
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.annotations.SerializedName
import com.rallebex.lib.app_proxy.app.AppProxy
import ad.util.Logger
import java.io.File

/**
 * 日志上传工具
 *
 */
object LogUploader {

    /**
     * Lazy evaluates once, so a null from a missing application stays cached; zipLog then returns
     * null and upload throws.
     */
    val logDir: File? by lazy { AppProxy.getApplication()?.let { File(it.filesDir, "log") } }

    @Throws(ClientException::class, ServiceException::class)
    fun upload(): String {
        // Both a missing log folder and a zip failure reach here as null and surface as a
        // RuntimeException, not as an OSS exception.
        val zip = zipLog() ?: throw RuntimeException("要上传啥？")
        Logger.d("kitt", "${zip.absolutePath} ${zip.length()}")
        val fileName = zip.name
        if (!fileName.contains(".")) throw RuntimeException("这是啥文件啊？")
        val tokenRequest = ApiRequest2.create().apply {
            setPath("/upload/getUploadToken")
            addParam("event_id", "upload_log")
            addParam("file_suf", "zip")
        }
        LoginManager.bindWeChat()
        // The response is cast directly, so the request must produce an UploadToken.
        val token = tokenRequest.request(UploadToken::class.java).execute(false, false) as UploadToken
        val task = OSSClient(
            AppProxy.getApplication(),
            token.endpoint,
            ExpiringUploadTask(
                token,
                token.accessKeyId,
                token.accessKeySecret,
                token.securityToken
            )
        )
        // The key joins file_path and file_name with no separator, so file_path must end in "/":
        // "logs/" plus "a.zip" gives "logs/a.zip", and the URL returned becomes cdnDomain +
        // "/logs/a.zip".
        val filePath = "${token.filePath}${token.fileName}"
        Logger.d("kitt", "$filePath")
        val request = PutObjectRequest(token.bucketName, filePath, zip.absolutePath)
        val future = task.putObject(request)
        Logger.d("kitt", "${future.eTag}")
        return "${token.cdnDomain}/$filePath"
    }

    fun zipLog(): File? {
        val from = logDir ?: return null
        // The archive sits beside the log folder, not inside it, so it is never part of its own
        // input.
        val to = File(from.parentFile, "log.zip")
        try {
            ZipUtils.zipFile(from, to, null)
        } catch (e: Exception) {
            Logger.e("kitt", "[cached]", e)
            return null
        }
        return to
    }

    data class UploadToken(
        @field:SerializedName("access_key_id") val accessKeyId: String?,
        @field:SerializedName("access_key_secret") val accessKeySecret: String?,
        @field:SerializedName("security_token") val securityToken: String?,
        @field:SerializedName("file_name") val fileName: String?,
        @field:SerializedName("file_path") val filePath: String?,
        @field:SerializedName("endpoint") val endpoint: String?,
        @field:SerializedName("bucket_name") val bucketName: String?,
        @field:SerializedName("expiration") val expiration: Long,
        @field:SerializedName("cdn_domain") val cdnDomain: String?,
    ) {

        override fun toString(): String =
            "TokenInfo(access_key=$accessKeyId, access_secret=$accessKeySecret, security_token=$securityToken, file_name=$fileName" +
                ", file_path=$filePath, endpoint=$endpoint, bucket_name=$bucketName, expiration=$expiration" +
                ", cdn_domain=$cdnDomain)"

    }

    // STS credentials that carry the expiration time of the upload token
    private class ExpiringUploadTask(
        private val token: UploadToken,
        accessKeyId: String?,
        accessKeySecret: String?,
        securityToken: String?
    ) : OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken) {

        /**
         * Whenever the SDK asks for credentials, the server's expiration is stamped on the token,
         * so the SDK knows when the STS keys lapse.
         */
        override fun getFederationToken(): OSSFederationToken {
            return super.getFederationToken().also {
                it.setExpiration(token.expiration)
            }
        }

    }

}
