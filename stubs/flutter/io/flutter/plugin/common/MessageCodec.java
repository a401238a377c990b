// Stand-in for Flutter's io.flutter.plugin.common.MessageCodec: messages are passed as Java
// objects here, so a codec only names how they would be encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
