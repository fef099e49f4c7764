/*
 * Drives VendorBridgeManager end to end under Robolectric, with VendorService answering as the
 * vendor side over binder or a loopback socket. The listener appends each callback to events as a
 * string, so each test asserts the exact callback order. Before each test the manager's static
 * bridge is cleared by reflection and the data cache is emptied, because this state is static and
 * would otherwise carry from test to test. After each test the proxies set through setProxyUtils
 * are cleared.
 */
package com.belmeno.mgpa.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belmeno.mgpa.vendor.utils.VendorDataCache;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorservice.VendorService;

/**
 * Robolectric supplies the Application, its bindService shadow and the main looper these tests
 * idle.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorBridgeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final VendorService service = new VendorService();

    private final List<String> events = new ArrayList<>();

    /**
     * The String overload is prefixed "string " so unknown keys can be told apart from VendorKey
     * ones in the expected lists.
     */
    private final ServerConnectionListener listener = new ServerConnectionListener() {
        public void onUpdatePhoneInfo(VendorKey key, String value) {
            events.add(key + "=" + value);
        }

        public void onUpdatePhoneInfo(String key, String value) {
            events.add("string " + key + "=" + value);
        }

        public void onConnectSuccess(VendorBridgeType type) {
            events.add("success " + type);
        }

        public void onConnectFail() {
            events.add("fail");
        }

        public void onConnectFinished() {
            events.add("finished");
        }

        public void onConnectionBroken() {
            events.add("broken");
        }
    };

    @Before
    public void reset() throws Exception {
        // Cleared so a bridge connected in one test is not still available in the next.
        Field bridge = VendorBridgeManager.class.getDeclaredField("sAvailableVendorBridge");
        bridge.setAccessible(true);
        bridge.set(null, null);
        VendorDataCache.getInstance().strategyInfo = null;
        VendorDataCache.getInstance().uniqueId = null;
        // as on a phone: unbindService does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void clearProxies() {
        // Null arguments drop proxies a test set, such as the OS tool reporting VIVO, so they
        // cannot steer later tests.
        VendorBridgeManager.setProxyUtils(null, null);
    }

    private void connectOppo() {
        // Registers VendorService as the binder Robolectric returns when OppoBridge binds its
        // action and package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.belmeno.mgpa.action.OPPO").setPackage("com.oppo.mgpa"),
                new ComponentName("com.oppo.mgpa", "GameService"), service);
        // A list holding only OPPO limits the chain to that bridge, so no fail events come before
        // success.
        VendorBridgeManager.checkAvailableVendorBridge(app,
                new ArrayList<>(Arrays.asList(VendorBridgeType.OPPO)), listener);
        // Runs the posted service connection; until then onServiceConnected has not been called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void binderConnectsAndReadsPhoneInfo() {
        // 99 in SupportFunc and abc in SupportScene match nothing, and the test expects both to be
        // dropped.
        String strategy = "{\"SupportFunc\":\"[1,3,99]\",\"SupportScene\":\"101,abc,102\",\"IsSupport\":1}";
        service.phoneInfo.put("strategy_support", strategy);
        service.phoneInfo.put("scene_support", "101");
        service.phoneInfo.put("unique_id", "uid-1");
        service.phoneInfo.put("extra", "x");
        connectOppo();

        // SCENE_SUPPORT is missing because of its block flag; the other keys arrive in the order
        // they were put into phoneInfo.
        assertEquals(Arrays.asList("success OPPO", "STRATEGY_SUPPORT=" + strategy, "UNIQUE_ID=uid-1",
                "string extra=x", "finished"), events);
        assertEquals(VendorBridgeType.OPPO, VendorBridgeManager.getAvailableVendorBridgeType());
        // Of [1,3,99], only 1 and 3 map to strategies.
        assertEquals(Arrays.asList(VendorStrategy.THERMAL_STATUS, VendorStrategy.BIG_CORE_AFFINITY),
                VendorDataCache.getInstance().strategyInfo.strategies);
        assertTrue(VendorBridgeManager.isStrategySupported(VendorStrategy.BIG_CORE_AFFINITY));
        assertFalse(VendorBridgeManager.isStrategySupported(VendorStrategy.SCENE_GUARANTEE));
        assertEquals(Arrays.asList(101, 102), VendorDataCache.getInstance().strategyInfo.sceneIds);
        assertTrue(VendorBridgeManager.isSceneSupported(102));
        // the service has no system data: the id comes from the cache
        assertEquals("uid-1", VendorBridgeManager.getSystemData("unique_id", null));
    }

    @Test
    public void gameInfoSspAndSystemDataReachTheService() {
        connectOppo();
        VendorBridgeManager.updateGameInfo(5, "a");
        // GameKey.FPS is sent as its int 2, which is why gameInfo holds 2 mapped to "60".
        VendorBridgeManager.updateGameInfo(GameKey.FPS, "60");
        HashMap<Integer, String> map = new HashMap<>();
        map.put(7, "b");
        // The same map goes to both paths, so 7 mapped to "b" lands in gameInfo and in sspInfo.
        VendorBridgeManager.updateGameInfo(map);
        VendorBridgeManager.updateGameInfoToSSP(1, "s");
        VendorBridgeManager.updateGameInfoToSSP(map);
        assertEquals(Map.of(5, "a", 2, "60", 7, "b"), service.gameInfo);
        assertEquals(Map.of(1, "s", 7, "b"), service.sspInfo);

        // VendorService answers "false" until sspAvailable is set.
        assertFalse(VendorBridgeManager.isSSPAvailable());
        service.sspAvailable = true;
        service.sspHardwareData = "hw";
        service.systemData.put(VendorKey.STRATEGY_SUPPORT.getKey(), "sys");
        assertTrue(VendorBridgeManager.isSSPAvailable());
        assertEquals("hw", VendorBridgeManager.getSSPHardwareData());
        assertEquals("sys", VendorBridgeManager.getSystemData("strategy_support", "p"));
        assertNull(VendorBridgeManager.getSystemData("no_such_key", "p"));
    }

    @Test
    public void vivoDefaultListFallsThroughToVivoSocket() throws Exception {
        // An OS tool reporting VIVO with an empty list makes the manager build its own vivo order;
        // the expected events show three failed checks before VIVO_SOCKET.
        VendorBridgeManager.setProxyUtils(null, () -> "VIVO");
        // Set before the check because sendVivoConfig reads ConfigUtil only at connect time.
        VendorBridgeManager.setConfigData(VendorBridgeManager.CONFIG_KEY_VIVO_PERMISSION_CODE, "perm");
        VendorBridgeManager.setConfigData(VendorBridgeManager.CONFIG_KEY_VIVO_GAME_FLAGS, "flags");
        service.phoneInfo.put("unique_id", "vivo-id");
        // Only port 20103 listens; try-with-resources closes the server once the check has run.
        try (ServerSocket server = service.listen(20103)) {
            VendorBridgeManager.checkAvailableVendorBridge(app, new ArrayList<>(), listener);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("fail", "fail", "fail", "success VIVO_SOCKET", "UNIQUE_ID=vivo-id",
                "finished"), events);
        // Keys 1 and 2 show the permission code and game flags reached the service over the
        // socket.
        assertEquals(Map.of(1, "perm", 2, "flags"), service.config);
    }

    @Test
    public void noServiceFailsEveryCheck() {
        // The first check has no listener and must add no events; the four fails and finished all
        // come from the second check.
        VendorBridgeManager.checkAvailableVendorBridge(app, null);
        VendorBridgeManager.checkAvailableVendorBridge(app, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("fail", "fail", "fail", "fail", "finished"), events);
        assertEquals(VendorBridgeType.NONE, VendorBridgeManager.getAvailableVendorBridgeType());
        // With no bridge, the test expects "ERROR" for hardware data but null for system data and
        // false for SSP.
        assertEquals("ERROR", VendorBridgeManager.getSSPHardwareData());
        assertNull(VendorBridgeManager.getSystemData(VendorKey.UNIQUE_ID, null));
        assertFalse(VendorBridgeManager.isSSPAvailable());
    }

    @Test
    public void deadServiceIsReportedAsBroken() {
        connectOppo();
        // onTransact now throws DeadObjectException, which BaseBridge.call turns into a broken
        // event.
        service.dead = true;
        VendorBridgeManager.updateGameInfo(GameKey.SCENE, "1");
        // Only the last event is checked, since the earlier ones come from connecting.
        assertEquals("broken", events.get(events.size() - 1));
    }

    @Test
    public void lookupsMapUnknownInput() {
        // Strategy lookup takes a string or an int code; null, non-numeric and unknown codes all
        // give NOT_FOUND.
        assertEquals(VendorStrategy.BIG_CORE_AFFINITY, VendorStrategy.getStrategy("3"));
        assertEquals(VendorStrategy.NOT_FOUND, VendorStrategy.getStrategy(99));
        assertEquals(VendorStrategy.NOT_FOUND, VendorStrategy.getStrategy((String) null));
        assertEquals(VendorStrategy.NOT_FOUND, VendorStrategy.getStrategy("abc"));
        assertEquals(VendorKey.UNIQUE_ID, VendorKey.getVendorKey("unique_id"));
        assertEquals(VendorKey.UNKNOWN, VendorKey.getVendorKey("abc"));
        assertEquals(VendorKey.UNKNOWN, VendorKey.getVendorKey(null));
    }
}
