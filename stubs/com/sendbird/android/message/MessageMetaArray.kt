// Stand-in for Sendbird Chat's MessageMetaArray (part of the Sendbird Chat stand-in): a key and its values.
package com.sendbird.android.message

class MessageMetaArray(val key: String, val value: List<String> = emptyList())
