// Stand-in for a Sendbird Chat JSON helper (not served) that the SDK copy's user code calls.
package com.sendbird.android.internal.user

import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null
