/*
 * Registers a method-call handler on the "ios_image_cropper" channel of the registrar's messenger.
 * Every call arriving on that channel is answered as not implemented, whatever its method name or
 * arguments.
 */
package image.cropper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * ImageCropperPlugin
 */
public class ImageCropperPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "ios_image_cropper");
        channel.setMethodCallHandler(new ImageCropperPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
