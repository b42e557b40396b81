package com.selnolin.base

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

// Glide loads of an address (or a local file path) into an ImageView; placeholder shows while
// loading and when the load fails.

/** For RoundedImageViews: they do the rounding, but can't show Glide's cross-fade. */
fun ImageView.setImageRoundedViewURL(url: String?, placeholder: Int) {
    Glide.with(this).load(url)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate())
            .into(this)
}

@JvmName("setImageRoundedViewURLOf")
fun setImageRoundedViewURL(view: ImageView, url: String?, placeholder: Int) = view.setImageRoundedViewURL(url, placeholder)

fun setImageViewURL(view: ImageView, url: String?, placeholder: Int) {
    Glide.with(view).load(url)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder))
            .into(view)
}
