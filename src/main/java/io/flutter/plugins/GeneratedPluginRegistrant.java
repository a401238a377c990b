/*
 * Attaches every plugin to one FlutterEngine in a single call. Four plugins are added to the
 * engine's plugin collection as objects. Six more are each handed a registrar that one shim
 * registry makes from the same engine, keyed by the plugin's full class name. The shim is built
 * before any plugin is added.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

/**
 * Registers every plugin of the app with the engine: the v2 plugins directly, the v1 plugins
 * through the shim registry's registrars.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // One shim registry serves all six registrar-style plugins below, and it wraps the same
        // engine the first four are added to.
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(flutterEngine);
        flutterEngine.getPlugins().add(new app.bridge.MessengerPlugin());
        flutterEngine.getPlugins().add(new dev.lanvenex.fcm.FcmPlugin());
        flutterEngine.getPlugins().add(new geolocation.GeolocationPlugin());
        flutterEngine.getPlugins().add(new media.gallery.MultiMediaPickerPlugin());
        com.pelrolio.hw_push.HwPushPlugin.registerWith(shimPluginRegistry.registrarFor("com.pelrolio.hw_push.HwPushPlugin"));
        com.pelrolio.mi_push.MiPushPlugin.registerWith(shimPluginRegistry.registrarFor("com.pelrolio.mi_push.MiPushPlugin"));
        cn.lanvenex.vivo_push.VivoPushPlugin.registerWith(shimPluginRegistry.registrarFor("cn.lanvenex.vivo_push.VivoPushPlugin"));
        // This plugin is entered through register, not registerWith, but takes the same kind of
        // registrar.
        drararo.DraraRoPlugin.register(shimPluginRegistry.registrarFor("drararo.DraraRoPlugin"));
        image.cropper.ImageCropperPlugin.registerWith(shimPluginRegistry.registrarFor("image.cropper.ImageCropperPlugin"));
        media.picker.MediaPickerPlugin.registerWith(shimPluginRegistry.registrarFor("media.picker.MediaPickerPlugin"));
    }
}
