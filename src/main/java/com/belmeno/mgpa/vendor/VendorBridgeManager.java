/*
 * Static facade that finds one working vendor communication bridge, then forwards game-info
 * updates and data queries through it. checkAvailableVendorBridge builds a chain of BridgeChecker
 * instances from a type list, which defaults to a manufacturer-based order. It wires one shared
 * callback into each checker and starts the check at an empty head node. That callback stores the
 * bridge that reports success in a volatile static field, relays connection events to the caller's
 * listener, and parses strategy JSON and the unique id into the VendorDataCache singleton. The
 * forwarding and query methods read that field or cache, falling back to logging plus false,
 * "ERROR" or null before a bridge connects.
 */
package com.belmeno.mgpa.vendor;

import android.content.Context;
import android.text.TextUtils;

import com.belmeno.mgpa.vendor.utils.AppUtil;
import com.belmeno.mgpa.vendor.utils.BridgeCheckCallback;
import com.belmeno.mgpa.vendor.utils.BridgeChecker;
import com.belmeno.mgpa.vendor.utils.ConfigUtil;
import com.belmeno.mgpa.vendor.utils.LogUtil;
import com.belmeno.mgpa.vendor.utils.OSUtil;
import com.belmeno.mgpa.vendor.utils.OppoBridge;
import com.belmeno.mgpa.vendor.utils.OppoCosaBridge;
import com.belmeno.mgpa.vendor.utils.SamsungInternationalBridge;
import com.belmeno.mgpa.vendor.utils.SocketBridge;
import com.belmeno.mgpa.vendor.utils.StandardBinderV1Bridge;
import com.belmeno.mgpa.vendor.utils.StandardBinderV2Bridge;
import com.belmeno.mgpa.vendor.utils.StrategySupportInfo;
import com.belmeno.mgpa.vendor.utils.TgpaBinderInternationalBridge;
import com.belmeno.mgpa.vendor.utils.VendorDataCache;
import com.belmeno.mgpa.vendor.utils.VivoBinderBridge;
import com.belmeno.mgpa.vendor.utils.VivoKogBinderBridge;
import com.belmeno.mgpa.vendor.utils.VivoSocketBridge;
import com.belmeno.mgpa.vendor.utils.KogSocketBridge;
import com.belmeno.mgpa.vendor.utils.XiaomiBridge;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 供应商通道对外接口主类，对外为app提供接口，必须先调用
 * checkAvailableVendorBridge尝试获取信号链接，其他接口必须在checkAvailableVendorBridge回调成功后再调用
 */
public class VendorBridgeManager {

    private static final String TAG = "VendorBridge";

    /**
     * The connected bridge, null until some checker calls onConnectSuccess; nothing in this class
     * clears it, so once set every later checkAvailableVendorBridge call returns early and all
     * forwarding methods use this instance.
     */
    private static volatile IVendorBridge sAvailableVendorBridge;

    /**
     * Key for setConfigData; any int other than this and CONFIG_KEY_VIVO_GAME_FLAGS is silently
     * ignored.
     */
    public static final int CONFIG_KEY_VIVO_PERMISSION_CODE = 1;

    public static final int CONFIG_KEY_VIVO_GAME_FLAGS = 2;

    /**
     * 设置二方对数据的获取接口
     * @param log 设置日志打印回调
     * @param os  设置数据获取回调
     */
    public static void setProxyUtils(IVendorBridge.LogTool log, IVendorBridge.OSTool os) {
        // Both proxies are stored in the utility classes and not in this class, so they can be set
        // before or after the bridge check.
        LogUtil.setProxy(log);
        OSUtil.setProxy(os);
    }

    /**
     * 设置配置数据
     * @param key CONFIG_KEY_VIVO_PERMISSION_CODE 或 CONFIG_KEY_VIVO_GAME_FLAGS，其他值忽略
     * @param value 配置内容
     */
    public static void setConfigData(int key, String value) {
        if (key == CONFIG_KEY_VIVO_PERMISSION_CODE) {
            ConfigUtil.setVivoPermissionCode(value);
        } else if (key == CONFIG_KEY_VIVO_GAME_FLAGS) {
            ConfigUtil.setVivoGameFlags(value);
        }
    }

    /**
     * 检查是否能建立渠道桥通信接口，全局使用一次后，后续都使用全局的接口
     * 最好放到app单独的通道线程中执行，不阻塞主线程执行，尽量在非游戏开启的情况下执行
     * @param context 当前app的上下文
     * @param listener 公共服务回调对象，不能为空，连接结果通过回调通知
     */
    public static void checkAvailableVendorBridge(Context context, final ServerConnectionListener listener) {
        // Uses the manufacturer-based order from getDefaultBridgeTypeList, the same list the other
        // overload falls back to when given a null or empty list.
        checkAvailableVendorBridge(context, getDefaultBridgeTypeList(), listener);
    }

    /**
     * 检查是否能建立渠道桥通信接口，全局使用一次后，后续都使用全局的接口
     * 最好放到app单独的通道线程中执行，不阻塞主线程执行，尽量在非游戏开启的情况下执行
     * @param context 当前app的上下文
     * @param bridgeTypeList 需要检测的渠道桥列表，如果为空，使用公共内部的检测顺序
     * @param listener 公共服务回调对象，不能为空，连接结果通过回调通知
     */
    public static void checkAvailableVendorBridge(Context context, ArrayList<VendorBridgeType> bridgeTypeList,
                                                  final ServerConnectionListener listener) {
        // Already connected: returns without touching the listener, so a caller waiting for a
        // callback here gets none and should check getAvailableVendorBridgeAdapter first.
        if (getAvailableVendorBridgeAdapter() != null) {
            LogUtil.debug("vendor bridge is connected, needn't check again! bridge type: %s", getAvailableVendorBridgeType().getName());
            return;
        }
        if (context == null) {
            LogUtil.error("the context for check vendor bridge should not be null!");
            return;
        }
        // Runs only after context is known non-null, and before the listener check, so AppUtil is
        // initialised even when the call is then rejected for a null listener.
        AppUtil.init(context);
        if (listener == null) {
            LogUtil.error("the listener should not be null!");
            return;
        }
        // A null or empty list falls back to the default order, e.g. an empty list on any device
        // still tries the four common binder types first.
        if (bridgeTypeList == null || bridgeTypeList.size() == 0) {
            LogUtil.print("vendor bridge list is null or empty, use local default to check!");
            bridgeTypeList = getDefaultBridgeTypeList();
        }
        // A single callback instance is shared by every checker in the chain, so all bridges
        // report into the same listener and the same cache.
        final BridgeCheckCallback callback = new BridgeCheckCallback() {

            @Override
            public void onUpdatePhoneInfo(VendorKey key, String value) {
                // Only STRATEGY_SUPPORT and UNIQUE_ID write to the cache; every key, including
                // these two, then reaches the block() check below.
                switch (key) {
                    case SCENE_SUPPORT:
                        // 场景采集放在策略里面，所以单独无需处理
                        break;
                    case STRATEGY_SUPPORT: {
                        VendorDataCache cache = VendorDataCache.getInstance();
                        // An empty strategy value leaves any earlier strategyInfo in place and is
                        // still forwarded to the listener unless the key is blocked.
                        if (TextUtils.isEmpty(value)) {
                            LogUtil.debug("the vendor strategy get null, maybe device is not support!");
                            break;
                        }
                        try {
                            LogUtil.debug("the vendor strategy json: %s", value);
                            JSONObject object = new JSONObject(value);
                            // A fresh StrategySupportInfo replaces the previous one, so each
                            // strategy callback starts from empty lists; if the JSON constructor
                            // above throws, the old info survives instead.
                            cache.strategyInfo = new StrategySupportInfo();
                            StrategySupportInfo info = cache.strategyInfo;

                            // 策略列表，优先读取"SupportFunc"，否则读取策略key
                            String strategyStr;
                            if (object.has("SupportFunc")) {
                                strategyStr = object.optString("SupportFunc");
                            } else if (object.has(VendorKey.STRATEGY_SUPPORT.getKeyStr())) {
                                strategyStr = object.optString(VendorKey.STRATEGY_SUPPORT.getKeyStr());
                            } else {
                                strategyStr = "";
                            }
                            if (!TextUtils.isEmpty(strategyStr)) {
                                // Brackets are stripped only when both are present, e.g.
                                // "[1,3,99]" becomes "1,3,99", while "[1,3" is split as is and its
                                // first item fails to parse.
                                String strategyList = strategyStr.contains("[") && strategyStr.contains("]")
                                        ? strategyStr.replace("[", "").replace("]", "") : strategyStr;
                                // Each item maps through VendorStrategy.getStrategy: "1,3,99"
                                // yields THERMAL_STATUS and BIG_CORE_AFFINITY, and 99 is dropped
                                // as NOT_FOUND; items with spaces such as " 3" also fail to parse
                                // and are dropped.
                                for (String item : strategyList.split(",")) {
                                    VendorStrategy strategy = VendorStrategy.getStrategy(item);
                                    if (strategy != VendorStrategy.NOT_FOUND) {
                                        // The list is created lazily, so it stays null when no
                                        // item is recognised and isStrategySupported then returns
                                        // false.
                                        if (info.strategies == null) {
                                            info.strategies = new ArrayList<>();
                                        }
                                        info.strategies.add(strategy);
                                    }
                                }
                            }

                            // 场景列表，优先读取"SupportScene"，否则读取场景key
                            String sceneStr = "";
                            if (object.has("SupportScene")) {
                                sceneStr = object.optString("SupportScene");
                            } else if (object.has(VendorKey.SCENE_SUPPORT.getKeyStr())) {
                                sceneStr = object.optString(VendorKey.SCENE_SUPPORT.getKeyStr());
                            }
                            if (!TextUtils.isEmpty(sceneStr)) {
                                // Non-numeric items are skipped one by one, e.g. "1,2,x" gives
                                // sceneIds [1, 2]; no brackets are stripped here, so "[1,2]"
                                // yields no ids at all.
                                for (String item : sceneStr.split(",")) {
                                    try {
                                        int sceneId = Integer.parseInt(item);
                                        if (info.sceneIds == null) {
                                            info.sceneIds = new ArrayList<>();
                                        }
                                        info.sceneIds.add(sceneId);
                                    } catch (Exception ignored) {
                                        // 非数字的场景ID直接跳过
                                    }
                                }
                            }

                            // IsSupport only affects logging; lists parsed above are kept even
                            // when it is absent or not 1.
                            if (object.optInt("IsSupport", 0) != 1) {
                                LogUtil.debug("this vendor device don't support any strategy!");
                            }
                        } catch (Exception e) {
                            // Any parse failure is only logged; the raw value is still forwarded
                            // to the listener below.
                            LogUtil.error("the vendor strategy json parse exception!");
                        }
                        break;
                    }
                    case UNIQUE_ID:
                        if (!TextUtils.isEmpty(value)) {
                            // Cached so getSystemData(UNIQUE_ID) can answer without a bridge call;
                            // an empty value leaves any earlier cached id unchanged.
                            VendorDataCache.getInstance().uniqueId = value;
                        } else {
                            LogUtil.error("the vendor unique id is empty, ple check!");
                        }
                        break;
                }
                // Blocked keys are still cached above but never reach the app listener.
                if (key.block()) {
                    LogUtil.debug("this vendor data shouldn't send to app, key: %d", key.getKey());
                    return;
                }
                listener.onUpdatePhoneInfo(key, value);
            }

            @Override
            public void onUpdatePhoneInfo(String vKey, String value) {
                // Keys without a VendorKey mapping skip all caching and are passed straight
                // through.
                listener.onUpdatePhoneInfo(vKey, value);
                LogUtil.debug("the callback key is not definition, key: %s, value: %s", vKey, value);
            }

            @Override
            public void onConnectSuccess(IVendorBridge vendorBridge) {
                LogUtil.print("vendor bridge check success! type: " + vendorBridge.getBridgeType().getName());
                // The write is synchronized on the class and the field is volatile, so threads
                // calling the getters see the new bridge.
                synchronized (VendorBridgeManager.class) {
                    sAvailableVendorBridge = vendorBridge;
                }
                // The type is read back from the field just written, so the listener receives the
                // bridge's own type.
                listener.onConnectSuccess(getAvailableVendorBridgeType());
            }

            @Override
            public void onConnectFail(IVendorBridge vendorBridge) {
                LogUtil.debug("vendor bridge check failed! type: %s", vendorBridge.getBridgeType().getName());
                // The listener is told of each failure the checker reports, without the bridge
                // object.
                listener.onConnectFail();
            }

            @Override
            public void onConnectFinished() {
                listener.onConnectFinished();
            }

            @Override
            public void onConnectionBroken(IVendorBridge vendorBridge) {
                LogUtil.debug("vendor bridge is broken! type: %s", vendorBridge.getBridgeType().getName());
                listener.onConnectionBroken();
            }
        };

        // 按列表顺序串成检测链，从空的头节点开始依次检测
        BridgeChecker firstHeader = new BridgeChecker();
        BridgeChecker tailChecker = firstHeader;
        for (VendorBridgeType vendorBridgeType : bridgeTypeList) {
            BridgeChecker vendorBridge = getVendorBridge(vendorBridgeType);
            // Types with no implementation return null and are left out of the chain rather than
            // breaking it; duplicate types in the list become separate checkers.
            if (vendorBridge != null) {
                vendorBridge.callback = callback;
                tailChecker.nextBridge = vendorBridge;
                tailChecker = vendorBridge;
            }
        }
        // Whether this returns before or after the checks finish depends on BridgeChecker, so
        // results must be taken from the listener, not from this call.
        firstHeader.checkVendorServer();
    }

    /**
     *全局暴露检查渠道桥类型
     * @return 返回检测的渠道桥类型
     */
    public static VendorBridgeType getAvailableVendorBridgeType() {
        // Returns NONE instead of null before a connection, so callers can call getName or compare
        // without a null check.
        if (sAvailableVendorBridge == null) {
            return VendorBridgeType.NONE;
        }
        return sAvailableVendorBridge.getBridgeType();
    }

    /**
     * 获取当前类型的bridge接口实现
     * @param vendorBridgeType VendorBridgeType
     * @return 对应类型的bridge实现，找不到时返回null
     */
    private static BridgeChecker getVendorBridge(VendorBridgeType vendorBridgeType) {
        // Creates a new instance per call, so every chain has its own checkers; types without a
        // case log an error and yield null.
        switch (vendorBridgeType) {
            case OPPO:
                return new OppoBridge();
            case OPPO_COSA:
                return new OppoCosaBridge();
            case SOCKET:
                return new SocketBridge();
            case KOGSOCKET:
                return new KogSocketBridge();
            case VIVO_SOCKET:
                return new VivoSocketBridge();
            case VIVO_BINDER:
                return new VivoBinderBridge();
            case VIVO_KOG_BINDER:
                return new VivoKogBinderBridge();
            case XIAOMI:
                return new XiaomiBridge();
            case STANDARD_BINDER_V1:
                return new StandardBinderV1Bridge();
            case STANDARD_BINDER_V2:
                return new StandardBinderV2Bridge();
            case TGPABINDER_INTERNATIONAL:
                return new TgpaBinderInternationalBridge();
            case SAMSUNG_INTERNATIONAL:
                return new SamsungInternationalBridge();
            default:
                LogUtil.error("vendor bridge get instance failed, no bridge type is found, ple check the config!");
        }
        return null;
    }

    /**
     * 获取二方桥对象
     * 需要外部使用时判空处理，内部使用前判空处理，为空的话不能使用下面的所有方法，避免报错
     * @return 二方桥对象
     */
    public static IVendorBridge getAvailableVendorBridgeAdapter() {
        // Null until a bridge connects; every forwarding method below checks this before using it.
        return sAvailableVendorBridge;
    }

    /**
     * 判断是否对SSP功能支持
     * @return true代表支持，反之不支持
     */
    public static boolean isSSPAvailable() {
        // False covers both an unsupported feature and no connection at all.
        if (getAvailableVendorBridgeAdapter() != null) {
            return getAvailableVendorBridgeAdapter().isSSPAvailable();
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
        return false;
    }

    /**
     * 公共方法，获取渠道硬件特征
     * @return 字符串
     */
    @SuppressWarnings("unused")
    public static String getSSPHardwareData() {
        if (getAvailableVendorBridgeAdapter() != null) {
            return getAvailableVendorBridgeAdapter().getSSPHardwareData();
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
        // "ERROR" is returned only when no bridge is connected; a connected bridge's own result is
        // passed through unchanged.
        return "ERROR";
    }

    /**
     * 是否支持策略功能，checkAvailableVendorBridge回调策略数据后可使用
     * @param vendorStrategy 策略类型
     * @return true代表支持，反之不支持
     */
    public static boolean isStrategySupported(VendorStrategy vendorStrategy) {
        // Both levels can be null: strategyInfo until a non-empty strategy value was parsed, and
        // strategies when no item was recognised.
        if (VendorDataCache.getInstance().strategyInfo != null
                && VendorDataCache.getInstance().strategyInfo.strategies != null) {
            return VendorDataCache.getInstance().strategyInfo.strategies.contains(vendorStrategy);
        } else {
            return false;
        }
    }

    /**
     * 用于查找是否支持某个场景ID，checkAvailableVendorBridge回调策略数据后可使用
     * @param sceneId 场景ID,int类型
     * @return true代表支持，反之不支持
     */
    @SuppressWarnings("unused")
    public static boolean isSceneSupported(int sceneId) {
        if (VendorDataCache.getInstance().strategyInfo != null
                && VendorDataCache.getInstance().strategyInfo.sceneIds != null) {
            // sceneId is boxed, so contains compares values, not list positions.
            return VendorDataCache.getInstance().strategyInfo.sceneIds.contains(sceneId);
        } else {
            return false;
        }
    }

    /**
     * 更新游戏信息到SSP中去，key，value都可以随意添加
     * 用于游戏信息的透传
     * @param key  根据厂商透传指定
     * @param value 根据厂商透传指定
     */
    @SuppressWarnings("unused")
    public static void updateGameInfoToSSP(int key, String value) {
        // Without a connected bridge the update is dropped and only logged, not queued for later.
        if (getAvailableVendorBridgeAdapter() != null) {
            getAvailableVendorBridgeAdapter().updateGameInfoToSSP(key, value);
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
    }

    /**
     * 更新游戏信息到vdi中去，key，value都可以随意添加，这是数据参数
     * @param key  根据厂商透传指定
     * @param value 根据厂商透传指定
     */
    public static void updateGameInfo(int key, String value) {
        if (getAvailableVendorBridgeAdapter() != null) {
            getAvailableVendorBridgeAdapter().updateGameInfo(key, value);
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
    }

    public static void updateGameInfo(GameKey key, String value) {
        // GameKey is reduced to its int key, so both overloads reach the bridge the same way.
        updateGameInfo(key.getKey(), value);
    }

    /**
     * 批量更新游戏信息到SSP，key，value都可以随意添加，这是策略参数
     * @param infoMap key，value都由vendor随意添加，没有具体准确的key
     */
    @SuppressWarnings("unused")
    public static void updateGameInfoToSSP(HashMap<Integer, String> infoMap) {
        // The map must not be null; an empty map returns before the bridge is checked, so nothing
        // is logged.
        if (infoMap.size() <= 0) {
            return;
        }
        if (getAvailableVendorBridgeAdapter() != null) {
            getAvailableVendorBridgeAdapter().updateGameInfoToSSP(infoMap);
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
    }

    /**
     * 批量更新更新游戏信息到vdi中去，key，value都可以随意添加,这是数据参数
     * @param infoMap key，value都由vendor随意添加，没有具体准确的key
     */
    public static void updateGameInfo(HashMap<Integer ,String> infoMap) {
        // Same contract as the SSP batch method: null map not allowed, empty map ignored.
        if (infoMap.size() <= 0) {
            return;
        }
        if (getAvailableVendorBridgeAdapter() != null) {
            getAvailableVendorBridgeAdapter().updateGameInfo(infoMap);
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
    }

    /**
     * 获取vendor的数据，通常用来获取渠道的数据
     * @param key 需求返回数据类型，对外提供明文key
     * @param param 需求渠道处理的数据
     * @return 渠道返回的数据，key不支持或无可用渠道时返回null
     */
    public static String getSystemData(String key, String param) {
        // Text keys are resolved to VendorKey first; an unknown key returns null without
        // consulting the cache or bridge.
        VendorKey vendorKey = VendorKey.getVendorKey(key);
        if (vendorKey == VendorKey.UNKNOWN) {
            LogUtil.debug("don't support this vendor key to get system data! key: %s", key);
            return null;
        }
        return getSystemData(vendorKey, param);
    }

    /**
     * 获取vendor的数据，通常用来获取渠道的数据
     * 其中UNIQUE_ID优先返回已缓存的值
     * @param key - 需求返回数据类型
     * @param param 需求渠道处理的数据
     * @return 渠道返回的数据，无可用渠道时返回null
     */
    public static String getSystemData(VendorKey key, String param) {
        switch (key) {
            case UNIQUE_ID:
                // A cached unique id is returned even when no bridge is connected; if none is
                // cached the query falls through to the bridge.
                if (VendorDataCache.getInstance().uniqueId != null) {
                    return VendorDataCache.getInstance().uniqueId;
                }
                break;
        }
        if (getAvailableVendorBridgeAdapter() != null) {
            return getAvailableVendorBridgeAdapter().getSystemData(key, param);
        } else {
            LogUtil.debug("no vendor bridge is available!");
        }
        return null;
    }

    /**
     * 获取当前默认支持的渠道类型列表，按照优先级从高到低进行检测，
     * 公共的binder类型在前，再按厂商追加对应的渠道类型
     * @return ArrayList<VendorBridgeType> 默认的列表，保证顺序
     */
    private static ArrayList<VendorBridgeType> getDefaultBridgeTypeList() {
        // Order is priority: the four common binder types always come first, then the
        // manufacturer-specific types, then exactly one final type.
        ArrayList<VendorBridgeType> bridgeTypeList = new ArrayList<VendorBridgeType>();
        bridgeTypeList.add(VendorBridgeType.TGPABINDER_INTERNATIONAL);
        bridgeTypeList.add(VendorBridgeType.TGPABINDER_COMMON);
        bridgeTypeList.add(VendorBridgeType.STANDARD_BINDER_V2);
        bridgeTypeList.add(VendorBridgeType.STANDARD_BINDER_V1);
        VendorBridgeType lastBridgeType;
        // Lower-casing makes the manufacturer match case-insensitive; any manufacturer not listed
        // gets only the common types plus SOCKET.
        switch (OSUtil.getManufacturer().toLowerCase()) {
            case "blackshark":
            case "xiaomi":
                bridgeTypeList.add(VendorBridgeType.XIAOMI);
                lastBridgeType = VendorBridgeType.SOCKET;
                break;
            case "vivo":
                bridgeTypeList.add(VendorBridgeType.VIVO_SOCKET);
                bridgeTypeList.add(VendorBridgeType.VIVO_KOG_BINDER);
                lastBridgeType = VendorBridgeType.VIVO_BINDER;
                break;
            case "oppo":
            case "realme":
            case "oneplus":
                bridgeTypeList.add(VendorBridgeType.OPPO_COSA);
                bridgeTypeList.add(VendorBridgeType.OPPO);
                lastBridgeType = VendorBridgeType.KOGSOCKET;
                break;
            // This manufacturer gets no middle types, only its own final type after the common
            // four.
            case "samsung":
                lastBridgeType = VendorBridgeType.SAMSUNG_INTERNATIONAL;
                break;
            default:
                lastBridgeType = VendorBridgeType.SOCKET;
        }
        bridgeTypeList.add(lastBridgeType);
        return bridgeTypeList;
    }
}
