package app.moment

import app.lantaren.video.VideoPageResult

/** 以传入的文本调用页面的加载逻辑，并返回其结果。 */
internal class ResolveTitleCoroutine(
    private val repository: SquareVideoFragment,
) : suspend (String?) -> VideoPageResult {
    override suspend fun invoke(input: String?): VideoPageResult {
        // Passes the input straight through and returns the page that loadRecommendVideos returns.
        return repository.loadRecommendVideos(input)
    }
}
