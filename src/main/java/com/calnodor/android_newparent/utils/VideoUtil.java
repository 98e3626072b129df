/*
 * Static video helpers that share no state. One grabs a frame near the start of a local video,
 * caches it and reports it to a listener. Another captures a snapshot from the open stream through
 * the MainForm SDK and shares it. The third sets a video frame's height to half the screen width.
 */
package com.calnodor.android_newparent.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calnodor.android_newparent.listener.ThumnailListener;
import com.calnodor.android_newparent.model.VideoBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.vs98.vsclient.MainForm;

import java.util.HashMap;

public class VideoUtil {

	/**
	 * 获取缩略图
	 * @param filePath
	 * @param thumnailListener
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Bitmap createVideoThumbnail(Context context, String filePath, ThumnailListener thumnailListener) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// A corrupt or unsupported file throws IllegalArgumentException, which leaves bitmap
			// null. getFrameAtTime(0) takes a frame at or near time zero.
			retriever.setDataSource(filePath, new HashMap<String, String>());
			bitmap = retriever.getFrameAtTime(0);
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
			ex.printStackTrace();
		} finally {
			// release is always attempted and its own failure is swallowed, so the retriever is
			// freed even after an error.
			try { retriever.release(); } catch (Exception e) { }
		}

		// The cache path comes from the video's name. The bitmap, null if extraction failed, is
		// still passed to cacheBitmap and to the listener.
		String path = FileUtil.getFilePath(context, FileUtil.getVideoName(filePath));
		FileUtil.cacheBitmap(path, bitmap);
		Log.i("视频截图", filePath + "\n" + FileUtil.getVideoName(filePath));
		// The listener is called on the caller's thread before the bitmap is returned.
		thumnailListener.onComplete(bitmap);
		return bitmap;
	}

	/**
	 * 视频截图
	 * @param context
	 * @param mOpenVideo
	 * @param mClientSDK
	 * @param ch
	 */
	public static void getIMG(Context context, boolean mOpenVideo, MainForm mClientSDK, VideoBean.DataBean ch) {
		// Does nothing unless a video is open. The file is named after the device title, so
		// repeated captures of one device use the same path.
		if (mOpenVideo) {
			String fileName = FileUtil.getFileRoot(context) + "/" + ch.getDevice_title() + ".jpg";
			mClientSDK.CaptureImg(fileName);
			LogUtils.Share(context, ch.getDevice_title(), fileName, 1);
			Log.i("图片位置", fileName);
		}
	}

	/**
	 * 重新设置视频框的高
	 * @param context
	 * @param videoFrame
	 */
	public static void setParams(Context context, FrameLayout videoFrame) {

		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Half the screen width, for example 1080 px wide gives a 540 px tall frame (2:1). The
		// cast requires the frame's parent to be a RelativeLayout.
		params.height = width / 2;

		videoFrame.setLayoutParams(params);
	}
}
