package codec;

/** Audio codecs a recording or stream can use; the MP4 recorder takes AAC only. */
public enum AudioCodec { G711, AAC, OPUS }
