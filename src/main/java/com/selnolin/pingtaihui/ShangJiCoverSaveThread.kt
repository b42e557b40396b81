package com.selnolin.pingtaihui

import model.ShangJiXQM
import utils.FileUtil
import utils.Tools

/** Downloads the partner cover image and stores the saved file path on the activity. */
class ShangJiCoverSaveThread(val activity: PublishShangJiActivity, val model: ShangJiXQM) : Thread() {

    override fun run() {
        try {
            // Downloads and writes a file; on any failure cover_picstr keeps its previous value.
            activity.cover_picstr = FileUtil.saveBitmap("PTH", Tools.returnBitMap(Tools.getUrl(model.`object`.partnerDetail.cover)))
        } catch (e: Exception) { e.printStackTrace() }
    }
}
