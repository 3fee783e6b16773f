// Stand-in for the client side of the VPN service: connect delivers onServiceConnected (with the current state)
// and later state changes through stateChanged, all posted on the handler given here; disconnect stops them.
// A connection whose context is a destroyed activity is dropped, as the system drops leaked bindings.
package com.github.shadowsocks.aidl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import java.util.ArrayList;
import java.util.List;

public class ShadowsocksConnection {
    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();
    }

    private static final List<ShadowsocksConnection> connected = new ArrayList<>();
    private final Handler handler;
    private Context context;
    private Callback callback;

    /** The stand-in service never dies, so listenForDeath changes nothing. */
    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) return;
        this.context = context;
        this.callback = callback;
        connected.add(this);
        IShadowsocksService service = () -> Core.getState().ordinal();
        deliver(c -> c.onServiceConnected(service));
    }

    public void disconnect(Context context) {
        connected.remove(this);
        this.context = null;
        this.callback = null;
    }

    /** Called by Core on each state change. */
    public static void broadcast(BaseService.State state) {
        for (ShadowsocksConnection c : new ArrayList<>(connected)) {
            c.deliver(cb -> cb.stateChanged(state, null, null));
        }
    }

    private interface Call {
        void on(Callback c);
    }

    private void deliver(Call call) {
        handler.post(() -> {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) disconnect(context);
            Callback c = callback;
            if (c != null) call.on(c);
        });
    }
}
