/*
 * Connects over TCP to a service on the loopback address and exchanges one UTF-8 JSON line per
 * request. The request carries code, key and value; the reply carries a value field.
 * checkVendorServer connects on the calling thread, then runs onConnected, or onCheckFailed on an
 * I/O error. The default bridge is SOCKET on port 20101, and subclasses pass another type and
 * port.
 */
package com.belmeno.mgpa.vendor.utils;

import com.belmeno.mgpa.vendor.VendorBridgeType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * socket渠道桥，连接本机渠道服务的端口，每个请求一行JSON
 */
public class SocketBridge extends BaseBridge {

    private final int port;

    private BufferedReader reader;

    private OutputStream output;

    public SocketBridge() {
        this(VendorBridgeType.SOCKET, 20101);
    }

    protected SocketBridge(VendorBridgeType bridgeType, int port) {
        super(bridgeType);
        this.port = port;
    }

    @Override
    public void checkVendorServer() {
        try {
            // 渠道服务运行在手机本机
            Socket socket = new Socket("127.0.0.1", port);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            output = socket.getOutputStream();
        } catch (IOException e) {
            LogUtil.debug("connect vendor socket failed! port: %d, %s", port, e);
            onCheckFailed();
            return;
        }
        onConnected();
    }

    @Override
    protected synchronized String request(int code, int key, String value) throws Exception {
        JSONObject request = new JSONObject().put("code", code).put("key", key).put("value", value);
        // The newline ends the request; the service reads one line per request.
        output.write((request + "\n").getBytes(StandardCharsets.UTF_8));
        output.flush();
        String line = reader.readLine();
        // End of stream means the service closed the socket; throwing lets call report the bridge
        // as broken.
        if (line == null) {
            throw new IOException("vendor socket is closed");
        }
        JSONObject reply = new JSONObject(line);
        // isNull is true for a missing or JSON-null value, so {} and {"value":null} both give
        // null, while {"value":"hw"} gives hw.
        return reply.isNull("value") ? null : reply.getString("value");
    }
}
