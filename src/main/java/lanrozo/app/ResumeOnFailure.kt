package lanrozo.app

import retro.falconapi.errors.FalconError
import retro.falconapi.models.output.Containers.TagResultContainer
import retrofit2.Response
import kotlin.coroutines.Continuation

/** Resumes [cont] with the error and then passes it on to [failure]. */
internal class ResumeOnFailure(
    private val cont: Continuation<Response<TagResultContainer>>,
    private val failure: ((FalconError) -> Unit)?,
) : (FalconError) -> Unit {

    /**
     * The continuation is resumed before failure runs, so the suspended search already sees the
     * error when failure is called.
     */
    override fun invoke(it: FalconError) {
        cont.resumeWith(Result.failure(it))
        failure?.invoke(it)
    }
}
