// Stand-in for chanven's PtrDefaultHandler: told when a refresh begins (pull past the header, or autoRefresh()).
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
