/*
 * Plain holders for the use cases' inputs; the mutable fields let one instance be refilled between
 * runs.
 */
package app.chat.client.core.usecase

import com.ypylibs.data.model.MovieModel

/** What the back end's sign-in takes; SignInActivity fills it from the Google account. */
class SignInInput {
    /**
     * Each field starts as an empty string, and SignInUseCase passes all six in declaration order.
     */
    var email = ""
    var password = ""
    var name = ""
    var photoUrl = ""
    var pushToken = ""
    var appVersion = ""
}

/** The signed-in user's id and session token. */
class UserInput(val id: Long, val token: String)

/** Whose info to get (userId), on behalf of myId; a cached friend younger than cacheTime ms is used as is. */
class FriendInfoInput(val myId: Long, val token: String, var userId: Long = 0L, val cacheTime: Long = 0L)

/** Block (action 1) or unblock (action 0) userId, on behalf of myId. */
class BlockUserInput(val myId: Long, val token: String, var userId: Long = 0L, var action: Int = 0)

/** Mark (isFavorite) or unmark a movie as a favourite. */
class FavoriteRequest(var model: MovieModel? = null, var isFavorite: Boolean = false)
