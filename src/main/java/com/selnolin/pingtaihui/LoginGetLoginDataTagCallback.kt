/*
 * Handles the push alias result after password login, logging only the response code.
 */
package com.selnolin.pingtaihui

import android.util.Log
import cn.jpush.android.api.TagAliasCallback

object LoginGetLoginDataTagCallback : TagAliasCallback {
    override fun gotResult(responseCode: Int, alias: String?, arg2: Set<String>?) {
        Log.i("info", "$responseCode")
    }
}
