/*
 * Network details of a connection's selected local candidate, as built by getTransportInfo, with
 * each nullable field written out under a snake_case key.
 */
package com.sendbird.live.internal.model

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.addNullable

internal class TransportInfo(
    val networkType: String?,
    val ip: String?,
    val port: Int?,
    val protocol: String?,
    val relayProtocol: String?,
    val candidateType: String?
) {

    /**
     * Every field may be null, and each is passed to addNullable unconditionally.
     */
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addNullable("network_type", networkType)
        json.addNullable("ip", ip)
        json.addNullable("port", port)
        json.addNullable("protocol", protocol)
        json.addNullable("relay_protocol", relayProtocol)
        json.addNullable("candidate_type", candidateType)
        return json
    }

}
