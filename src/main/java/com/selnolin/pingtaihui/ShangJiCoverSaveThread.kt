package com.selnolin.pingtaihui

import model.ShangJiXQM
import utils.FileUtil
import utils.Tools

/** Downloads the partner cover image and stores the saved file path on the activity. */
class ShangJiCoverSaveThread(val activity: PublishShangJiActivity, val model: ShangJiXQM) : Thread() {

    override fun run() {
        try {
            // Downloads and writes a file; on any failure cover_picstr keeps its previous value.
            val path = FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(model.`object`.partnerDetail.cover)))
            activity.runOnUiThread { if (activity.cover_picstr.isEmpty()) activity.cover_picstr = path }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
