/*
 * Bridges a callback to a coroutine: invoking it resumes the suspended caller of cont with the
 * search response as a successful Result, which suspendCoroutine then returns.
 */
package lanrozo.app

import retro.falconapi.models.output.Containers.TagResultContainer
import retrofit2.Response
import kotlin.coroutines.Continuation

/** Resumes [cont] with the search response. */
internal class ResumeOnSuccess(
        private val cont: Continuation<Response<TagResultContainer>>
 ) : (Response<TagResultContainer>) -> Unit {
    override fun invoke(it: Response<TagResultContainer>) {
        cont.resumeWith(Result.success(it))
    }
}
