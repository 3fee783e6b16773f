// Stand-in for the VPN service's binder interface: the service's state as an ordinal of BaseService.State.
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    int getState() throws RemoteException;
}
