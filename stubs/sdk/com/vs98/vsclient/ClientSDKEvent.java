// Stand-in for the vs98 camera client's event listener: told of connect, login and channel results.
package com.vs98.vsclient;

public interface ClientSDKEvent {
    void OnConnectMessage(boolean connected);

    void OnLoginMessage(boolean loggedIn);

    void OnOpenChannelMessage(boolean opened);
}
