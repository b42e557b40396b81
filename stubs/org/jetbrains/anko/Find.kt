package org.jetbrains.anko

import android.app.Activity
import android.view.View

/** Stand-in for Anko's `find`: findViewById cast to the asked view type. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
