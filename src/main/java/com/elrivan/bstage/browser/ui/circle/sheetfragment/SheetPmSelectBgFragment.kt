package com.elrivan.bstage.browser.ui.circle.sheetfragment

import androidx.annotation.Keep

class SheetPmSelectBgFragment {
    @Keep
    data class UploadFileData(val mimeType: String,
                              val fileSize: Long,
                              val md5: String,
                              val fileName: String,
                              val filePath: String,
                              val width: Int,
                              val height: Int)
}
