package app.common.fragment

/**
 * The ads of a list fragment, by its config [type]: type 7 (the favourites) gets no native ads.
 */
class AdConfig(val type: Int)
