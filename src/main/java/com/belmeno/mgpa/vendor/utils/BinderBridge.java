/*
 * Binds to a vendor service picked by intent action and package, then sends each request as a
 * binder transaction. checkVendorServer only starts the bind. The system later calls
 * onServiceConnected, which stores the binder and runs onConnected, so no request may be made
 * before that. A refused bind or a null binder moves the chain to the next bridge.
 */
package com.belmeno.mgpa.vendor.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.belmeno.mgpa.vendor.VendorBridgeType;

/**
 * binder渠道桥，绑定渠道服务后通过transact请求
 */
public abstract class BinderBridge extends BaseBridge implements ServiceConnection {

    private final String action;

    private final String packageName;

    private IBinder binder;

    protected BinderBridge(VendorBridgeType bridgeType, String action, String packageName) {
        super(bridgeType);
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public void checkVendorServer() {
        boolean bound;
        try {
            // setPackage narrows the intent to one package; bindService returns false when nothing
            // there matches.
            bound = AppUtil.getContext().bindService(new Intent(action).setPackage(packageName), this,
                    Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LogUtil.error("bind vendor service denied! " + e);
            bound = false;
        }
        if (!bound) {
            onCheckFailed();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder cannot be used, so the binding is released before the next bridge is
        // tried.
        if (service == null) {
            AppUtil.getContext().unbindService(this);
            onCheckFailed();
            return;
        }
        // Must be set before onConnected, whose requests read it.
        binder = service;
        onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service process dies; the binding stays, so a later onServiceConnected
        // would run onConnected again.
        callback.onConnectionBroken(this);
    }

    @Override
    protected String request(int code, int key, String value) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Key then value; the service must read them in this order.
            data.writeInt(key);
            data.writeString(value);
            // Flags 0 make a blocking two-way call; a dead service makes transact throw, which
            // call reports as broken.
            binder.transact(code, data, reply, 0);
            return reply.readString();
        } finally {
            // Both parcels go back to the pool even when transact throws.
            data.recycle();
            reply.recycle();
        }
    }
}
