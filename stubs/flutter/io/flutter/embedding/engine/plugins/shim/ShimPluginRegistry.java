// Stand-in for Flutter's io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry: it gives v1
// plugins (registerWith(Registrar)) a Registrar on a v2 engine. Each registrar is itself added to
// the engine as a plugin, so it knows the engine's messenger and the attached activity, and passes
// on the new-intent listeners its plugin adds.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

public class ShimPluginRegistry {
    private final FlutterEngine flutterEngine;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    /**
     * pluginKey is ignored here, while Flutter's shim throws IllegalStateException when a key is
     * asked for twice and hands its registrars to one aggregator plugin instead of adding each one
     * to the engine.
     */
    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        ShimRegistrar registrar = new ShimRegistrar();
        flutterEngine.getPlugins().add(registrar);
        return registrar;
    }

    static final class ShimRegistrar implements PluginRegistry.Registrar, FlutterPlugin, ActivityAware {
        private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();
        private FlutterPluginBinding pluginBinding;
        private ActivityPluginBinding activityBinding;

        @Override
        public Activity activity() {
            return activityBinding != null ? activityBinding.getActivity() : null;
        }

        @Override
        public Context context() {
            return pluginBinding != null ? pluginBinding.getApplicationContext() : null;
        }

        @Override
        public BinaryMessenger messenger() {
            return pluginBinding != null ? pluginBinding.getBinaryMessenger() : null;
        }

        @Override
        public PluginRegistry.Registrar addNewIntentListener(PluginRegistry.NewIntentListener listener) {
            newIntentListeners.add(listener);
            if (activityBinding != null) {
                activityBinding.addOnNewIntentListener(listener);
            }
            return this;
        }

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            pluginBinding = binding;
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            pluginBinding = null;
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityBinding = binding;
            for (PluginRegistry.NewIntentListener listener : newIntentListeners) {
                binding.addOnNewIntentListener(listener);
            }
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            activityBinding = null;
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            onAttachedToActivity(binding);
        }

        @Override
        public void onDetachedFromActivity() {
            activityBinding = null;
        }
    }
}
