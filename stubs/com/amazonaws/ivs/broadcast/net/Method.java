// Stand-in for the Amazon IVS Broadcast SDK's HTTP types (not served): plain data the SDK's OkHttpClient copy works on.
package com.amazonaws.ivs.broadcast.net;

public enum Method {
    GET, POST, PUT, DELETE, HEAD
}
