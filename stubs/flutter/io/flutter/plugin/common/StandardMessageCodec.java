// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec (see MessageCodec).
package io.flutter.plugin.common;

/**
 * Unlike Flutter's codec, which encodes and decodes standard values, this class defines no
 * encodeMessage or decodeMessage.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
