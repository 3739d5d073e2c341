package com.ypylibs.data.model

/** Answer of the back end's update calls; an avatar upload returns the new image in img. */
class BaseModel(var img: String? = null)
