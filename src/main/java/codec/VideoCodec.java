package codec;

/** Video codecs a recording or stream can use. */
public enum VideoCodec { H264, H265, AV1 }
