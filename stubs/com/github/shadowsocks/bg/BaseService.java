// Stand-in for the VPN service's states; a service that is starting or running can be stopped.
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {}

    public enum State {
        Idle(false), Connecting(true), Connected(true), Stopping(false), Stopped(false);

        private final boolean canStop;

        State(boolean canStop) {
            this.canStop = canStop;
        }

        public boolean getCanStop() {
            return canStop;
        }
    }
}
