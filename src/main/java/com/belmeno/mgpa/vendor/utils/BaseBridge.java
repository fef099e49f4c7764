/*
 * Implements every IVendorBridge operation on one abstract request(code, key, value), so a
 * subclass supplies only its service check and how a request travels. Each public operation goes
 * through call, which turns any exception into a null result plus a connection-broken report to
 * the shared check callback. When a subclass's check succeeds it runs onConnected. That method
 * reports success, sends config, reads the phone-info JSON and reports the end of the check. On
 * failure, onCheckFailed reports it and hands over to the next node of the BridgeChecker chain.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.IVendorBridge;
import com.belmeno.mgpa.vendor.VendorBridgeManager;
import com.belmeno.mgpa.vendor.VendorBridgeType;
import com.belmeno.mgpa.vendor.VendorKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道桥公共实现，子类只提供检测和请求的传输方式
 */
public abstract class BaseBridge extends BridgeChecker implements IVendorBridge {

    /**
     * Request codes travel as request's first argument on both binder and socket transports; the
     * service must answer the same numbers.
     */
    protected static final int PHONE_INFO = 1;

    protected static final int SYSTEM_DATA = 2;

    protected static final int GAME_INFO = 3;

    protected static final int SSP_GAME_INFO = 4;

    protected static final int SSP_AVAILABLE = 5;

    protected static final int SSP_HARDWARE_DATA = 6;

    protected static final int CONFIG = 7;

    private final VendorBridgeType bridgeType;

    protected BaseBridge(VendorBridgeType bridgeType) {
        this.bridgeType = bridgeType;
    }

    /**
     * 向渠道服务发送一次请求
     * @return 渠道返回的数据
     */
    protected abstract String request(int code, int key, String value) throws Exception;

    /**
     * 发送请求，失败时通知连接断开并返回null
     */
    protected String call(int code, int key, String value) {
        // Any exception counts as a broken connection: a RemoteException from transact, an
        // IOException from a closed socket, or a JSON error. Callers then see null as no data.
        try {
            return request(code, key, value);
        } catch (Exception e) {
            LogUtil.error("vendor bridge request failed! code: " + code + ", " + e);
            // Reported on every failed call, so each call after a break reports again.
            callback.onConnectionBroken(this);
            return null;
        }
    }

    /**
     * 连接成功：通知成功，下发配置，读取手机数据，通知检测结束
     */
    protected void onConnected() {
        // Success goes out before any request, so the callback knows the bridge before phone-info
        // updates arrive.
        callback.onConnectSuccess(this);
        // Config is sent before phone info is read; the vivo bridges override sendConfig to send
        // theirs here.
        sendConfig();
        // A failed call gives null and the JSON step is skipped, but finished is still reported
        // below.
        String phoneInfo = call(PHONE_INFO, 0, null);
        if (phoneInfo != null) {
            try {
                JSONObject object = new JSONObject(phoneInfo);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String keyStr = keys.next();
                    // For example, "unique_id" gives UNIQUE_ID and goes to the VendorKey overload,
                    // while "extra" gives UNKNOWN and goes to the String overload with its raw
                    // key.
                    VendorKey key = VendorKey.getVendorKey(keyStr);
                    if (key == VendorKey.UNKNOWN) {
                        callback.onUpdatePhoneInfo(keyStr, object.optString(keyStr));
                    } else {
                        callback.onUpdatePhoneInfo(key, object.optString(keyStr));
                    }
                }
            } catch (JSONException e) {
                LogUtil.error("the vendor phone info json parse exception!");
            }
        }
        callback.onConnectFinished();
    }

    /**
     * 检测失败：通知失败，交给下一个节点检测
     */
    protected void onCheckFailed() {
        // Fail is reported for this bridge before the next one is tried, which gives one fail
        // event per failed bridge.
        callback.onConnectFail(this);
        // super skips this subclass's override, which would check the same service again; the base
        // version moves to nextBridge or reports finished.
        super.checkVendorServer();
    }

    /**
     * 连接后下发配置，默认无配置
     */
    protected void sendConfig() {
    }

    /**
     * 下发app设置的vivo配置
     */
    protected void sendVivoConfig() {
        // Each value comes from ConfigUtil and is null if never set. The test expects the
        // permission code under key 1 and the game flags under key 2.
        call(CONFIG, VendorBridgeManager.CONFIG_KEY_VIVO_PERMISSION_CODE, ConfigUtil.getVivoPermissionCode());
        call(CONFIG, VendorBridgeManager.CONFIG_KEY_VIVO_GAME_FLAGS, ConfigUtil.getVivoGameFlags());
    }

    @Override
    public VendorBridgeType getBridgeType() {
        return bridgeType;
    }

    @Override
    public boolean isSSPAvailable() {
        // Only the exact reply "true" counts; null from a failed call gives false.
        return "true".equals(call(SSP_AVAILABLE, 0, null));
    }

    @Override
    public String getSSPHardwareData() {
        return call(SSP_HARDWARE_DATA, 0, null);
    }

    @Override
    public void updateGameInfoToSSP(int key, String value) {
        call(SSP_GAME_INFO, key, value);
    }

    @Override
    public void updateGameInfoToSSP(HashMap<Integer, String> infoMap) {
        // One request per entry in HashMap order. A break on one entry is reported but does not
        // stop the remaining entries.
        for (Map.Entry<Integer, String> entry : infoMap.entrySet()) {
            updateGameInfoToSSP(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void updateGameInfo(int key, String value) {
        call(GAME_INFO, key, value);
    }

    @Override
    public void updateGameInfo(HashMap<Integer, String> infoMap) {
        for (Map.Entry<Integer, String> entry : infoMap.entrySet()) {
            updateGameInfo(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String getSystemData(VendorKey key, String param) {
        // The enum's int code is the key; a null key throws here before any request is made.
        return call(SYSTEM_DATA, key.getKey(), param);
    }
}
