/*
 * Extends ApiRequest with a File that implementers must provide.
 */
package com.sendbird.webrtc.internal.command

import java.io.File

internal interface FileApiRequest : ApiRequest {

    val file: File
}
