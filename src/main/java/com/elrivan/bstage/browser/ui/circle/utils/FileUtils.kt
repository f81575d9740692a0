package com.elrivan.bstage.browser.ui.circle.utils

import androidx.annotation.Keep
import java.io.File

object FileUtils {
    /**
     * mime may be null, so callers must handle a missing type.
     */
    @Keep
    data class FileResult(
        val file: File, // 파일 객체
        val size: Int, // 파일 용량
        val mime: String?, // 파일 MIME 타입
        val name: String // 파일명
    )
}
