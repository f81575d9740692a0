// Stand-in for the Amazon IVS Player SDK's HTTP types (not served): plain data the SDK's OkHttpClient copy works on.
package com.amazonaws.ivs.net;

public enum Method {
    GET, POST, PUT, DELETE, HEAD
}
