// Stand-in for the VPN service host (a device-level service): one process-wide state that startService moves
// Connecting then Connected and stopService Stopping then Stopped; the second step is posted on the main looper,
// and every connected ShadowsocksConnection hears each change on its own handler.
package com.github.shadowsocks;

import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;

public final class Core {
    private static BaseService.State state = BaseService.State.Idle;

    private Core() {}

    public static BaseService.State getState() {
        return state;
    }

    /** Starts unless already running or stopping. */
    public static void startService() {
        if (state == BaseService.State.Idle || state == BaseService.State.Stopped) {
            move(BaseService.State.Connecting, BaseService.State.Connected);
        }
    }

    public static void stopService() {
        if (state.getCanStop()) {
            move(BaseService.State.Stopping, BaseService.State.Stopped);
        }
    }

    private static void move(BaseService.State first, BaseService.State then) {
        set(first);
        new Handler(Looper.getMainLooper()).post(() -> {
            // A stop or start in between wins over this step.
            if (state == first) set(then);
        });
    }

    private static void set(BaseService.State s) {
        state = s;
        ShadowsocksConnection.broadcast(s);
    }
}
