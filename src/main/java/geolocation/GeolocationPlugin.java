/*
 * Connects a Flutter app to the AMap location, geocoding and search SDKs. Calls on the
 * "geolocation" method channel go to handlers for init, a single fix, continuous updates, reverse
 * geocoding, nearby POIs and input tips, and each handler answers its Result with plain maps and
 * lists, mostly from SDK callbacks. A single AMapLocationClient is shared by the single-fix and
 * continuous modes, and init has to run before either, because it sets the API key and builds the
 * two option objects those modes pass to the client. Continuous fixes pass through
 * LocationUpdateListener, which drops any fix under 50 m from the last one sent, and then go to
 * the "geolocation_event" stream. Engine attachment wires the channels and the map view factory,
 * while activity events only hand the current activity to that factory.
 */
package geolocation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地理定位Flutter插件
 */
public class GeolocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler, ActivityAware {

    /**
     * Application context taken from the engine binding in setupChannels; every SDK client and
     * search object is built with it.
     */
    private Context context; // 上下文
    /**
     * Created in setupChannels; bindActivity dereferences it, so the activity callbacks depend on
     * engine attachment having run first.
     */
    private MapRendererFactory rendererFactory; // 地图模块工厂

    /**
     * Set by onListen; while it is null, LocationUpdateListener drops every fix. onCancel only
     * logs and leaves it set.
     */
    private EventChannel.EventSink eventSink = null; // 定位更新事件接收器
    /**
     * Shared by both location modes; stopLocationUpdates destroys and nulls it, and each entry
     * point creates a new one when it finds null.
     */
    private AMapLocationClient locationClient = null; // 定位客户端
    /**
     * Holds the listener of the most recent getLocation; each call replaces it with a lambda bound
     * to that call's Result.
     */
    private AMapLocationListener locationListener = null; // 定位监听
    /**
     * Built in initWithApiKey and stays null until init runs; getLocation hands it straight to
     * setLocationOption.
     */
    private AMapLocationClientOption singleLocationOption = null; // 单次定位客户端配置
    /**
     * Built in initWithApiKey; startListenLocationUpdate hands it straight to the client it
     * creates.
     */
    private AMapLocationClientOption continuousLocationOption = null; // 连续定位客户端配置
    /**
     * True while a continuous session or a single request is running; getLocation answers null
     * while it is set, and stopLocationUpdates is the only place that clears it.
     */
    private boolean locationListening = false; // 连续定位是否正在监听

    /**
     * Kept as a field so onDetachedFromEngine can remove its stream handler.
     */
    private EventChannel locationEventChannel; // 定位事件监听通道


    /**
     * 获取单次定位配置
     *
     * @return option 定位配置对象
     */
    private AMapLocationClientOption createSingleLocationOption() {
        // Single-shot settings: compared with the continuous builder below, only gpsFirst,
        // needAddress, onceLocation and onceLocationLatest differ, so the one fix comes back with
        // address fields.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);// 设置是否优先返回GPS定位结果
        option.setHttpTimeOut(30 * 1000);// 设置请求超时时间,单位毫秒
        option.setInterval(5 * 1000);// 制定连续定位时的间隔
        option.setNeedAddress(true);// 是否需要地址
        option.setOnceLocation(true);// 设置是否只定位一次, true则单次定位，false则连续定位
        option.setOnceLocationLatest(true);// 设置在单次定位模式下，是否等待GPS结果
        // setLocationProtocol is static, so it changes a global SDK setting rather than this
        // option object; both builders set the same HTTPS value.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);// 设置定位协议
        option.setSensorEnable(false);// 设置是否使用传感器
        option.setWifiScan(true);// 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true);// true表示单次定位第一次耗时会变长，因为会进GPS定位，但是对于室内效果明显，因为GPS定位能在室内获得稳定信号
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 设置逆地理信息的语言
        return option;
    }

    /**
     * 开始定位
     */
    private void startLocationUpdates() {
        // The flag is raised before the client starts, so a getLocation that arrives meanwhile is
        // answered with null and does not swap the listener.
        locationListening = true;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        // A new LocationUpdateListener is attached on every start, so its lastLocation begins as
        // null and the first fix after each start is always sent.
        locationClient.setLocationListener(new LocationUpdateListener());
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocationUpdates() {
        // onDestroy releases the client and nulling it makes the next start or request build a new
        // one; callers set options again after creating it.
        locationListening = false;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * onAttachedToActivity
     *
     * @param binding ActivityPluginBinding
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        Log.i("GeolocationPlugin", "onAttachedToActivity, hashCode: " + binding.getActivity().hashCode());
        // The activity is only passed on to the map renderer factory; location and search use the
        // application context.
        bindActivity(binding.getActivity());
    }

    /**
     * onAttachedToEngine
     *
     * @param binding FlutterPluginBinding
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // Channels and the platform view are registered once per engine with the application
        // context, messenger and view registry from the binding.
        setupChannels(binding.getApplicationContext(), binding.getBinaryMessenger(), binding.getPlatformViewRegistry());
    }

    /**
     * onCancel
     *
     * @param arguments Object
     */
    @Override
    public void onCancel(Object arguments) {
        Log.i("GeolocationPlugin", "onCancel");
    }

    /**
     * onDetachedFromActivity
     */
    @Override
    public void onDetachedFromActivity() {
        Log.i("GeolocationPlugin", "onDetachedFromActivity");
        // Both detach paths pass null so the factory does not keep the old activity; the attach
        // and reattach callbacks set it again.
        bindActivity(null);
    }

    /**
     * onDetachedFromActivityForConfigChanges
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        Log.i("GeolocationPlugin", "onDetachedFromActivityForConfigChanges");
        bindActivity(null);
    }

    /**
     * onDetachedFromEngine
     *
     * @param binding FlutterPluginBinding
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Any running session is stopped and the client released before the channels are unhooked.
        stopLocationUpdates();
        // A new MethodChannel with the same name and messenger is used to clear the handler,
        // because the one built in setupChannels is not stored.
        new MethodChannel(binding.getBinaryMessenger(), "geolocation").setMethodCallHandler(null);
        locationEventChannel.setStreamHandler(null);
    }

    /**
     * onListen
     *
     * @param arguments Object
     * @param events    EventSink
     */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        Log.i("GeolocationPlugin", "onListen");
        // From here on, LocationUpdateListener sends fixes to this sink.
        eventSink = events;
    }

    /**
     * onMethodCall
     *
     * @param call   MethodCall
     * @param result Result
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each branch answers result exactly once, either right away or later from an asynchronous
        // SDK callback; an unknown method name gets notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("init")) {
            // 初始化
            String apiKey = call.argument("apiKey");
            // Must come before getLocation and startListenLocationUpdate, since the option objects
            // they use are only built here.
            initWithApiKey(apiKey);
            result.success(null);
        } else if (call.method.equals("startListenLocationUpdate")) {
            // 开始连续定位
            // A client from init or from an earlier start is stopped and released before the new
            // one replaces it.
            stopLocationUpdates();
            // The new client gets the continuous option built by init, then startLocationUpdates
            // reuses it because it is not null.
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(continuousLocationOption);
            startLocationUpdates();
            // Answered at once; the fixes themselves arrive later on the event stream.
            result.success(null);
        } else if (call.method.equals("stopListenLocationUpdate")) {
            // 停止连续定位
            stopLocationUpdates();
            result.success(null);
        } else if (call.method.equals("getLocation")) {
            // 单次定位
            requestSingleLocation(result);
        } else if (call.method.equals("getAddress")) {
            // 逆地理编码
            reverseGeocode(call.argument("latitude"), call.argument("longitude"), result);
        } else if (call.method.equals("poiSearch")) {
            // POI查询
            searchPois(call.argument("latitude"), call.argument("longitude"), result);
        } else if (call.method.equals("tipsSearch")) {
            // 输入提示查询
            searchTips(call.argument("keyword"), result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * onReattachedToActivityForConfigChanges
     *
     * @param binding ActivityPluginBinding
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        Log.i("GeolocationPlugin", "onReattachedToActivityForConfigChanges, hashCode: " + binding.getActivity().hashCode());
        bindActivity(binding.getActivity());
    }

    /**
     * 配置通道
     *
     * @param context   Context
     * @param messenger BinaryMessenger
     * @param registry  PlatformViewRegistry
     */
    private void setupChannels(Context context, BinaryMessenger messenger, PlatformViewRegistry registry) {
        // The name must match the Dart side; onDetachedFromEngine builds a channel with the same
        // name to clear the handler.
        final MethodChannel channel = new MethodChannel(messenger, "geolocation");
        // 地理定位
        this.context = context;
        channel.setMethodCallHandler(this);
        // 地图组件
        rendererFactory = new MapRendererFactory(StandardMessageCodec.INSTANCE, context, messenger);
        registry.registerViewFactory(
                "MapRendererView", rendererFactory);
        // 定位事件
        locationEventChannel = new EventChannel(messenger, "geolocation_event");
        // Dart listening on "geolocation_event" triggers onListen, which supplies the sink for
        // continuous fixes.
        locationEventChannel.setStreamHandler(this);
    }

    /**
     * 绑定上下文对象
     *
     * @param activity Activity
     */
    private void bindActivity(Activity activity) {
        // Throws if called before onAttachedToEngine, since rendererFactory is only created there.
        rendererFactory.setActivity(activity);
    }

    /**
     * 设置高德密钥并初始化定位客户端
     *
     * @param apiKey 高德密钥
     */
    private void initWithApiKey(String apiKey) {
        // 设置密钥
        MapsInitializer.setApiKey(apiKey);
        // The same key is given to the maps SDK and the location SDK.
        AMapLocationClient.setApiKey(apiKey);
        // 初始化定位客户端
        locationClient = new AMapLocationClient(context);
        // Both option objects are built once here and reused by every later location call.
        continuousLocationOption = createContinuousLocationOption();
        singleLocationOption = createSingleLocationOption();
    }

    /**
     * POI查询
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param result    FlutterResult
     */
    private void searchPois(Double latitude, Double longitude, @NonNull MethodChannel.Result result) {
        // The empty keyword leaves the search to the category list and the circular bound.
        String keyword = "";
        // Pipe-separated category names limiting which POI types are returned.
        String types = "事件活动|住宿服务|公共设施|公司企业|商务住宅|室内设施|汽车服务|汽车维修|汽车销售|生活服务|购物服务|通行设施|风景名胜|餐饮服务|摩托车服务|交通设施服务|体育休闲服务|医疗保健服务|地名地址信息|科教文化服务|道路附属设施|金融保险服务|政府机构及社会团体";
        PoiSearch.Query poiQuery = new PoiSearch.Query(keyword, types, "");
        // Only one page of at most 10 results is requested; further pages are never fetched.
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, poiQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Code 1000 is the only status treated as success here; any other is answered with
                // an empty list, as getAddress answers an empty map.
                if (rCode != 1000) {
                    result.success(new ArrayList<>());
                    return;
                }
                // Each POI becomes a map of latitude, longitude, name (the title) and address (the
                // snippet).
                List<PoiItem> poiItems = poiResult.getPois();
                List<Map<String, Object>> poisRespData = new ArrayList<>();
                for (PoiItem poi : poiItems) {
                    Map<String, Object> poiRespData = new HashMap<>();
                    poiRespData.put("latitude", poi.getLatLonPoint().getLatitude());
                    poiRespData.put("longitude", poi.getLatLonPoint().getLongitude());
                    poiRespData.put("name", poi.getTitle());
                    poiRespData.put("address", poi.getSnippet());
                    poisRespData.add(poiRespData);
                }
                result.success(poisRespData);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        // Searches a 3000 m circle around the given point; the true flag asks for results sorted
        // by distance.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000, true);
        poiSearch.setBound(searchBound);
        // Returns at once; the Result is answered later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 获取连续定位配置
     *
     * @return 连续定位配置
     */
    private AMapLocationClientOption createContinuousLocationOption() {
        // Continuous settings: GPS preferred, no address, repeating every 5 s; the fixes go to
        // LocationUpdateListener, which only sends coordinates and time.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);// 设置是否优先返回GPS定位结果
        option.setHttpTimeOut(30 * 1000);// 设置请求超时时间,单位毫秒
        option.setInterval(5 * 1000);// 制定连续定位时的间隔
        option.setNeedAddress(false);// 是否需要地址
        option.setOnceLocation(false);// 设置是否只定位一次, true则单次定位，false则连续定位
        option.setOnceLocationLatest(false);// 设置在单次定位模式下，是否等待GPS结果
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);// 设置定位协议
        option.setSensorEnable(false);// 设置是否使用传感器
        option.setWifiScan(true);// 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true);// true表示单次定位第一次耗时会变长，因为会进GPS定位，但是对于室内效果明显，因为GPS定位能在室内获得稳定信号
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 设置逆地理信息的语言
        return option;
    }

    /**
     * 单次定位
     *
     * @param result FlutterResult
     */
    private void requestSingleLocation(@NonNull MethodChannel.Result result) {
        // The flag is also raised by an earlier single request still in flight, so overlapping
        // getLocation calls get null as well.
        if (locationListening) {
            // 标志持续定位中，返回不再处理
            result.success(null);
            return;
        }
        // The client is null after any earlier stop, because stopLocationUpdates destroys it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        // The lambda answers this call once and then calls stopLocationUpdates, which destroys the
        // client and clears the flag, so each single fix leaves no client behind.
        locationListener = aMapLocation -> {
            if (aMapLocation == null) {
                result.success(null);
                stopLocationUpdates();
                return;
            }
            // Any nonzero error code gives Dart null; the code and quality details only go to the
            // log.
            if (aMapLocation.getErrorCode() != 0) {
                Log.e("GeolocationPlugin", "location Error, ErrCode: " + aMapLocation.getErrorCode() + ", errInfo: " + aMapLocation.getErrorInfo() + ", wifi: " + aMapLocation.getLocationQualityReport().isWifiAble() + ", GPS: " + aMapLocation.getLocationQualityReport().getGPSStatus());
                result.success(null);
                stopLocationUpdates();
            } else {
                //可在其中解析aMapLocation获取相应内容。
                Log.i("GeolocationPlugin", "onLocationChanged: " + aMapLocation.getAddress());
                // The map holds latitude, longitude, timestamp from getTime and the AOI name;
                // address is added below.
                Map<String, Object> locationData = new HashMap<>();
                locationData.put("latitude", aMapLocation.getLatitude());
                locationData.put("longitude", aMapLocation.getLongitude());
                locationData.put("timestamp", aMapLocation.getTime());
                locationData.put("aoi", aMapLocation.getAoiName());
                //地址拼接格式不一致，对重名的省市进行处理
                if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                    // Example: with province and city both "A", district "B", street "C", number
                    // "1", address is "ABC1" instead of "AABC1".
                    String address = String.format("%s%s%s%s", aMapLocation.getProvince(), aMapLocation.getDistrict(), aMapLocation.getStreet(), aMapLocation.getStreetNum());
                    locationData.put("address", address);
                } else {
                    String address = String.format("%s%s%s%s%s", aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict(), aMapLocation.getStreet(), aMapLocation.getStreetNum());
                    locationData.put("address", address);
                }
                Log.i("GeolocationPlugin", "定位结果: " + String.format("[纬度：%f，经度：%f，AOI：%s，位置：%s，类型：%d]", aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAoiName(), locationData.get("address"), aMapLocation.getLocationType()));
                // The result is sent before teardown, so the client is destroyed only after Dart
                // has its answer.
                result.success(locationData);
                stopLocationUpdates();
            }
        };
        // singleLocationOption is only set after init, and this replaces whatever option the
        // client carried.
        locationClient.setLocationOption(singleLocationOption);
        // Attaching this listener replaces any earlier one on the client, so only this call's
        // Result is answered.
        locationClient.setLocationListener(locationListener);
        // Started here, not through startLocationUpdates, so the continuous-update listener is not
        // attached to a single request.
        locationListening = true;
        locationClient.startLocation();
    }

    /**
     * 逆地理编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param result    FlutterResult
     */
    private void reverseGeocode(Double latitude, Double longitude, @NonNull MethodChannel.Result result) {
        // A new GeocodeSearch and listener is built for each call, so concurrent calls each answer
        // their own Result.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @UiThread
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Any code other than 1000 answers an empty map. On success the map echoes the
                // input coordinates, adds the formatted address and, when at least one AOI exists,
                // the first AOI's name.
                Map<String, Object> addressData = new HashMap<>();
                Log.i("GeolocationPlugin", "onRegeocodeSearched, code: " + rCode);
                if (rCode == 1000) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    addressData.put("latitude", latitude);
                    addressData.put("longitude", longitude);
                    addressData.put("address", regeocodeAddress.getFormatAddress());
                    if (!regeocodeAddress.getAois().isEmpty()) {
                        addressData.put("aoi", regeocodeAddress.getAois().get(0).getAoiName());
                    }
                }
                result.success(addressData);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });
        // 查询半径100米
        RegeocodeQuery geocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 100, "autonavi");
        // Returns at once; the Result is answered in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(geocodeQuery);
    }

    /**
     * 输入提示查找
     *
     * @param keyword 关键词
     * @param result  Result
     */
    private void searchTips(String keyword, @NonNull MethodChannel.Result result) {
        // The query holds only the keyword; results are then limited to the current city by the
        // line below.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, "");
        inputtipsQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputtips = new Inputtips(context, inputtipsQuery);
        // As with POIs, any code other than 1000 answers an empty list.
        inputtips.setInputtipsListener((tipList, rCode) -> {
            if (rCode != 1000) {
                result.success(new ArrayList<>());
                return;
            }
            List<Map<String, Object>> tipsRespData = new ArrayList<>();
            // Each tip with a point becomes a map with the same keys as the POI results: latitude,
            // longitude, name, address. A category or keyword tip has no point and is left out.
            for (Tip tip : tipList) {
                if (tip.getPoint() == null) {
                    continue;
                }
                Map<String, Object> tipRespData = new HashMap<>();
                tipRespData.put("latitude", tip.getPoint().getLatitude());
                tipRespData.put("longitude", tip.getPoint().getLongitude());
                tipRespData.put("name", tip.getName());
                tipRespData.put("address", tip.getAddress());
                tipsRespData.add(tipRespData);
            }
            result.success(tipsRespData);
        });
        // Returns at once; the lambda above answers the Result.
        inputtips.requestInputtipsAsyn();
    }

    /**
     * 定位监听
     */
    private class LocationUpdateListener implements AMapLocationListener {

        // 上一次定位点
        AMapLocation lastLocation;

        /**
         * 定位回调
         *
         * @param aMapLocation AMapLocation
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix with no Dart listener is dropped without touching lastLocation, so the
            // distance filter still compares against the last fix actually sent.
            if (eventSink == null || aMapLocation == null) {
                return;
            }
            Log.i("GeolocationPlugin", "onLocationChanged, location: " + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
            if (aMapLocation.getErrorCode() != 0) {
                Log.e("GeolocationPlugin", "location Error, ErrCode: " + aMapLocation.getErrorCode() + ", errInfo: " + aMapLocation.getErrorInfo() + ", wifi: " + aMapLocation.getLocationQualityReport().isWifiAble() + ", GPS: " + aMapLocation.getLocationQualityReport().getGPSStatus());
                return;
            }
            //与上一个点比较距离
            if (lastLocation != null) {
                // Straight-line distance in metres. Example: last sent fix at P; a fix 30 m from P
                // is dropped; a later fix 60 m from P is sent and becomes the new reference.
                float distance = AMapUtils.calculateLineDistance(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                //距离不足50米不更新位置信息
                Log.i("GeolocationPlugin", "onLocationChanged, distance: " + distance + "米");
                if (distance < 50) {
                    return;
                }
            }
            //可在其中解析aMapLocation获取相应内容。
            Log.i("GeolocationPlugin", "定位结果: " + String.format("[纬度：%f，经度：%f，定位类型：%d]", aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getLocationType()));
            // Only sent fixes become the reference, so slow drift builds up until it is 50 m from
            // the last sent point.
            lastLocation = aMapLocation;
            Map<String, Object> locationData = new HashMap<>();
            locationData.put("latitude", aMapLocation.getLatitude());
            locationData.put("longitude", aMapLocation.getLongitude());
            locationData.put("timestamp", aMapLocation.getTime());
            // Carries only coordinates and time, with no address or AOI, unlike the getLocation
            // answer.
            eventSink.success(locationData);
        }
    }
}
