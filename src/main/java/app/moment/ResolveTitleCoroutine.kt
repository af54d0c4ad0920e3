package app.moment

/** 以传入的文本调用页面的加载逻辑，并返回其结果。 */
internal class ResolveTitleCoroutine(
    private val repository: SquareVideoFragment,
) : suspend (String) -> Any? {
    override suspend fun invoke(input: String): Any? {
        // Passes the input straight through and returns whatever loadVideos returns.
        return repository.loadRecommendVideos(input)
    }
}
