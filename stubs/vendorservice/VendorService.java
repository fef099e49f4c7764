/*
 * Stand-in for the phone maker's game service, which exists only on a phone. It answers the
 * bridges' request codes from its own maps and records what it receives, over binder
 * (onTransact) or over a loopback socket (listen), one JSON line a request.
 */
package vendorservice;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VendorService extends Binder {

    public final Map<String, String> phoneInfo = new LinkedHashMap<>();

    public final Map<Integer, String> systemData = new HashMap<>();

    public final Map<Integer, String> gameInfo = new HashMap<>();

    public final Map<Integer, String> sspInfo = new HashMap<>();

    public final Map<Integer, String> config = new HashMap<>();

    public volatile boolean sspAvailable;

    public volatile String sspHardwareData;

    public volatile boolean dead;

    public synchronized String handle(int code, int key, String value) {
        switch (code) {
            case 1:
                return new JSONObject(phoneInfo).toString();
            case 2:
                return systemData.get(key);
            case 3:
                gameInfo.put(key, value);
                return null;
            case 4:
                sspInfo.put(key, value);
                return null;
            case 5:
                return String.valueOf(sspAvailable);
            case 6:
                return sspHardwareData;
            case 7:
                config.put(key, value);
                return null;
            default:
                return null;
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (dead) {
            throw new DeadObjectException();
        }
        // Every transaction code, including the interface-descriptor and dump codes that Binder's
        // own onTransact answers, goes to handle and returns true; Binder's default returns false
        // for a code it does not know, while here an unknown code still writes a null string
        // reply.
        reply.writeString(handle(code, data.readInt(), data.readString()));
        return true;
    }

    public ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    OutputStream out = socket.getOutputStream();
                    String line;
                    while ((line = in.readLine()) != null) {
                        JSONObject request = new JSONObject(line);
                        String value = handle(request.getInt("code"), request.getInt("key"),
                                request.isNull("value") ? null : request.getString("value"));
                        out.write((new JSONObject().put("value", value) + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException | JSONException e) {
                    // the client or the server socket closed: wait for the next client
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }
}
