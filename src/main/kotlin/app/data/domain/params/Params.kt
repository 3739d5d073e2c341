package app.data.domain.params

/** One page of a list: offset of its first item, page size and the search query (null or empty: none). */
open class PagedInput(var offset: Int = 0, var limit: Int = 0, var query: String? = null)

/** The app id whose update record is asked for. */
class UpdateInput(val idApp: String)

/** The cache init's event: the cache is ready. */
class UpdateResult

/** Settings of the cache init. */
class AppConfig

/** A page of the children of one item: the seasons of a series, the episodes of a season. */
class ParentInput(var parentId: Long) : PagedInput()
