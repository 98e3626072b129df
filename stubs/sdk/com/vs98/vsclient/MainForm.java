// Stand-in for the vs98 kindergarten camera client: connects and logs in at once, opens channels and reports each event to its listener on the main thread, but shows no video (snapshots are a plain grey picture).
package com.vs98.vsclient;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

public class MainForm {
    private ClientSDKEvent event;
    private boolean connected;
    private String channel;

    public void setMsgEvent(ClientSDKEvent event) {
        this.event = event;
    }

    public void Connect(String host, int port, String user, String password) {
        connected = true;
        post(() -> {
            event.OnConnectMessage(true);
            event.OnLoginMessage(true);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean OpenChannel(String deviceId, int channelNo) {
        channel = connected ? deviceId : null;
        post(() -> event.OnOpenChannelMessage(connected));
        return connected;
    }

    public void CloseChannel() {
        channel = null;
    }

    public void DVR_SetVolume(int volume) {
    }

    public void CaptureImg(String path) {
        if (channel == null) return;
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException ignored) {
        }
    }

    public void Surface_Initialize() {
    }

    public void Surface_ChangeSize(int width, int height) {
    }

    public void Surface_Update() {
    }

    public void Surface_UnInitialize() {
    }

    private void post(Runnable r) {
        if (event != null) new Handler(Looper.getMainLooper()).post(r);
    }
}
