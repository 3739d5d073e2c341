/*
 * Builds one Glide request per call: model and listener first, then an optional placeholder and
 * error image, then an optional bitmap transformation, and finally the target view. Java callers
 * must pass all six arguments, since the defaults come without @JvmOverloads.
 */
package com.sollano.iptv.pro.ypylibs.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestListener

object GlideImageLoader {

    /**
     * Loads [model] (a URL, path or Uri) into [imageView]. [drawableRes], when not 0, shows while
     * loading and when the load fails.
     */
    @JvmStatic
    fun displayImage(
        context: Context,
        imageView: ImageView,
        model: Any?,
        transformation: Transformation<Bitmap>? = null,
        listener: RequestListener<Drawable>? = null,
        @DrawableRes drawableRes: Int = 0
    ) {
        // Each step's return value is kept, so the chain always goes on from the builder the last
        // call gave back.
        var request = Glide.with(context).load(model).listener(listener)
        if (drawableRes != 0) request = request.placeholder(drawableRes).error(drawableRes)
        if (transformation != null) request = request.transform(transformation)
        request.into(imageView)
    }
}
