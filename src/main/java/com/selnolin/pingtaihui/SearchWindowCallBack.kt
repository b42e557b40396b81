/*
 * Supplies LoadUtils with a window callback whose doWork does nothing.
 */
package com.selnolin.pingtaihui

import utils.LoadUtils

object SearchWindowCallBack : LoadUtils.WindowCallBack {
    override fun doWork() {
    }
}
