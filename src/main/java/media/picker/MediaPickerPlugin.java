/*
 * Handles the "media_picker" channel by opening the picture selector's gallery on the registrar's
 * activity and returning what the user chose. A "pick" call rebuilds the selector style, maps its
 * boolean and count arguments onto the selector's settings, and registers a result callback. That
 * callback turns each chosen item into a map of index, size, duration, path and type label, then
 * answers the Dart call once with the whole list. "getPlatformVersion" returns the Android release
 * string, and any other method is answered as not implemented. selectorStyle is state written by
 * configureStyle just before each pick reads it.
 */
package media.picker;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * MediaPickerPlugin
 */
public class MediaPickerPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Rebuilt by configureStyle at the start of every pick and then handed to the selector; null
     * before the first pick.
     */
    private PictureParameterStyle selectorStyle;

    /**
     * Set once in the constructor. It supplies the activity that hosts the gallery and the context
     * used to resolve colour resources.
     */
    private final PluginRegistry.Registrar registrar;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "media_picker");
        // One handler per registration, bound to the registrar it was created from.
        channel.setMethodCallHandler(new MediaPickerPlugin(registrar));
    }

    MediaPickerPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("pick")) {
            // Must run before setPictureStyle below, which reads the field this call replaces.
            configureStyle();
            // All six arguments are boxed and later unboxed without null checks, so a missing jpg,
            // gif, video, camera, crop or max ends in a NullPointerException; callers must send
            // every one.
            Boolean jpg = call.argument("jpg");
            Boolean gif = call.argument("gif");
            Boolean video = call.argument("video");
            Boolean camera = call.argument("camera");
            Boolean crop = call.argument("crop");
            Integer max = call.argument("max");
            // Without video, the mode stays at this default whatever jpg and gif say. With video,
            // it becomes ofAll() if any image type is also wanted, and ofVideo() otherwise.
            int chooseMode = PictureMimeType.ofImage();
            if (video) {
                if (jpg || gif) {
                    chooseMode = PictureMimeType.ofAll();
                } else {
                    chooseMode = PictureMimeType.ofVideo();// 只选择视频
                }
            }

            // The gallery is opened on the registrar's current activity with the mode chosen
            // above.
            PictureSelectionModel selector = PictureSelector.create(registrar.activity()).openGallery(chooseMode);
            selector.imageEngine(GlideImageLoader.getInstance());
            selector.isWeChatStyle(false);
            selector.setPictureStyle(selectorStyle);
            // Selection must lie between one item and max.
            selector.maxSelectNum(max);            // 最大图片选择数量
            selector.minSelectNum(1);
            selector.imageSpanCount(3);
            // 多选 or 单选
            selector.selectionMode(crop ? PictureConfig.SINGLE : PictureConfig.MULTIPLE);
            selector.isSingleDirectReturn(false);
            selector.previewImage(true);
            selector.previewVideo(true);
            selector.enablePreviewAudio(true);
            // Whether a camera entry is offered follows the camera argument directly.
            selector.isCamera(camera);
            selector.isZoomAnim(true);
            // 是否裁剪
            selector.enableCrop(crop);
            selector.compress(false);
            selector.compressQuality(100);
            selector.synOrAsy(true);
            // The 16:9 ratio is set whether or not cropping is on.
            selector.withAspectRatio(16, 9);
            selector.hideBottomControls(true);
            selector.isGif(gif);
            // When crop is true, cropping is free-style with a circular dimmed layer and no frame
            // or grid. When false, the frame and grid flags are set, but cropping itself is off.
            selector.freeStyleCropEnabled(crop);
            selector.circleDimmedLayer(crop);
            selector.showCropFrame(!crop);
            selector.showCropGrid(!crop);
            selector.openClickSound(false);
            selector.isDragFrame(true);
            selector.videoMaxSecond(60);
            selector.cutOutQuality(100);
            selector.minimumCompressSize(100);
            selector.rotateEnabled(true);
            // 选择结果回调
            selector.forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> resultList) {
                    // A fresh list per result; each item becomes a HashMap, so the Flutter codec
                    // delivers a list of maps.
                    ArrayList<Object> results = new ArrayList<>();
                    // Records selection order: the first item gets 0 and each later item one more.
                    int index = 0;
                    for (LocalMedia media: resultList) {
                        // Logging only; nothing below depends on these values.
                        Log.i("MediaPickerPlugin", "media type: " + media.getMimeType());
                        Log.i("MediaPickerPlugin", "cut path: " + media.getCutPath());
                        Log.i("MediaPickerPlugin", "raw path: " + media.getPath());
                        Log.i("MediaPickerPlugin", "AndroidQToPath path: " + media.getAndroidQToPath());
                        Log.i("MediaPickerPlugin", "width:" + media.getWidth());
                        Log.i("MediaPickerPlugin", "height:" + media.getHeight());
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("index", index++);
                        // Sizes start as LocalMedia reports them; rotated videos have them swapped
                        // further down.
                        map.put("height", media.getHeight());
                        map.put("width", media.getWidth());
                        map.put("duration", media.getDuration());

                        // 裁剪过则取裁剪路径
                        if (media.isCut()) {
                            map.put("path", media.getCutPath());
                        } else if (media.getAndroidQToPath() != null) {
                            // 其次取 AndroidQToPath 路径
                            map.put("path", media.getAndroidQToPath());
                        } else {
                            // Fallback when the item was neither cropped nor given an
                            // AndroidQToPath.
                            map.put("path", media.getPath());
                        }

                        // Two steps: the MIME string maps to a code from -1 to 5, and the code
                        // maps to a label. For example, "image/png" gives 2 and then "jpg", while
                        // "video/quicktime" gives 5 and then "video". Any other MIME type stays at
                        // -1 and the map gets no "type" key. A null MIME type would throw in the
                        // string switch.
                        int type = -1;
                        switch (media.getMimeType()) {
                            case "image/jpeg":
                            type = 0;
                            break;
                            case "image/jpg":
                            type = 1;
                            break;
                            case "image/png":
                            type = 2;
                            break;
                            case "image/gif":
                            type = 3;
                            break;
                            case "video/mp4":
                            type = 4;
                            break;
                            case "video/quicktime":
                            type = 5;
                            break;
                            default:
                            break;
                        }
                        switch (type) {
                        case 0: case 1: case 2:
                            // All three still-image MIME types share the label "jpg".
                            map.put("type", "jpg");
                        break;
                        case 3:
                            map.put("type", "gif");
                        break;
                        case 4: case 5:
                            map.put("type", "video");
                            // Metadata is read from the path chosen above, so a cropped or copied
                            // file is the one inspected.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(map.get("path").toString());
                            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                            // A video without a rotation entry is not rotated.
                            int rotation = Integer.parseInt(Objects.toString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), "0"));
                            Log.i("MediaPickerPlugin", "media file, width: "+ videoWidth + ", height: " + videoHeight + ", bitrate: " + bitrate + ", rotation: "+ rotation);
                            try {
                                retriever.release();
                            } catch (IOException e) {
                                // the values are read already
                            }

                            // 竖向视频交换宽高
                            if (rotation == 90 || rotation == 270) {
                                // Example: LocalMedia reports width 1920 and height 1080 with
                                // rotation 90, so the map gets width 1080 and height 1920. The
                                // swap uses the LocalMedia sizes; the extracted width, height and
                                // bitrate strings are only logged.
                                map.put("height", media.getWidth());
                                map.put("width", media.getHeight());
                            }
                        break;
                        default:
                            break;
                        }
                        results.add(map);
                    }
                    // One success reply after every item is processed; an empty selection replies
                    // with an empty list.
                    result.success(results);
                }
            });
        } else {
            // Any method name other than the two handled above falls through to here.
            result.notImplemented();
        }
    }

    // 选择器界面样式
    private void configureStyle() {
        // A new object each time, so any style field not set below keeps the PictureParameterStyle
        // default.
        selectorStyle = new PictureParameterStyle();

         selectorStyle.isChangeStatusBarFontColor = false;
         selectorStyle.isOpenCompletedNumStyle = false;
         selectorStyle.isOpenCheckNumStyle = false;
         // The status bar and title bar share the same fixed dark colour parsed from a hex string.
         selectorStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
         selectorStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
         selectorStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
         selectorStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
         selectorStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
         selectorStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
         // Resource colours are resolved through the registrar's context at each pick rather than
         // cached.
         selectorStyle.pictureTitleTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_white);
         selectorStyle.pictureCancelTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_white);
        selectorStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
         selectorStyle.pictureBottomBgColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_fa);
         selectorStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;

         // Preview and complete texts share one colour when active and another when inactive.
         selectorStyle.picturePreviewTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_fa632d);
         selectorStyle.pictureUnPreviewTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_9b);
         selectorStyle.pictureCompleteTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_fa632d);
         selectorStyle.pictureUnCompleteTextColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_9b);

         selectorStyle.picturePreviewBottomBgColor = ContextCompat.getColor(registrar.context(), R.color.picture_color_grey_3e);
    }
}
