/*
 * Shows video by wiring a GLSurfaceView to the client SDK object, which does all the drawing. The
 * renderer's callbacks on the GL thread hand surface creation, size changes and each frame to the
 * SDK in that order.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.vs98.vsclient.MainForm;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * 视频播放界面
 * */

public class VideoView extends GLSurfaceView {
    private static final String TAG = "VideoView";
    private MainForm mClientSDK;
    private VideoRenderer mRenderer;

    public VideoView(Context context, MainForm clientSDK) {
        super(context);
        mClientSDK = clientSDK;
        // The GLSurfaceView API requires the ES 2.0 context version to be set before setRenderer.
        setEGLContextClientVersion(2);
        mRenderer = new VideoRenderer();
        // This starts the GL thread; in the default continuous mode, onDrawFrame repeats for every
        // frame.
        setRenderer(mRenderer);
    }

    private void release() {
        mClientSDK.Surface_UnInitialize();
        mClientSDK = null;
    }

    class VideoRenderer implements Renderer {

        public VideoRenderer() {
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            mClientSDK.Surface_Initialize();

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
            // Passes the new surface size in pixels so the SDK can fit its output.
            mClientSDK.Surface_ChangeSize(w, h);

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            mClientSDK.Surface_Update();

        }

    }
}
