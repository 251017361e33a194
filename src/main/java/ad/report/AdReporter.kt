/*
 * Sends a fire-and-forget report request to the "/ad/report" path on a background executor, adding
 * optional fields only when present and discarding any exception thrown while sending.
 */
package ad.report

import app.coin.exec.Executors
import app.signin.ApiRequest2

object AdReporter {

    fun report(i: String?, n: String?, pr: Int?, p: String?, s: String?, l: Int?, a: String?, ck: String?, cv: String?) {
        // Returns without building any request when any of i, p, s, l or a is null; pr, n, ck and
        // cv are optional and are simply left out when null.
        if (i == null || p == null || s == null || l == null || a == null) return
        Executors.exec {
            val request = ApiRequest2.newRequest().apply {
                path("/ad/report")
                param("i", i)
                param("p", p)
                param("s", s)
                param("l", l)
                param("a", a)
                pr?.let {
                    param("pr", pr)
                }
                n?.let {
                    param("n", n)
                }
                ck?.let {
                    param("ck", ck)
                }
                cv?.let {
                    param("cv", cv)
                }
            }
            // Report failures are ignored
            try {
                request.send()
            } catch (e: Exception) {
            }
        }
    }
}
