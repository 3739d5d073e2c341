/*
 * Reuses MovieModel's parcelling; its own CREATOR builds an EpisodeModel, so isEpisode stays true
 * after unparcelling.
 */
package com.ypylibs.data.model

import com.ypylibs.domain.entity.entityCreator

/** An episode plays like a movie, but in the one language "la" and without a view count. */
class EpisodeModel : MovieModel() {
    override fun isEpisode(): Boolean = true

    companion object {
        @JvmField val CREATOR = entityCreator { EpisodeModel() }
    }
}
