/*
 * Lists video devices for LookBBActivity, showing each item's title over a frame sized half the
 * screen width and backed by a saved snapshot image. Tapping a play icon moves the one shared
 * VideoView into that item's frame. If it already sits in another frame, it is first removed, the
 * activity's getIMG is called for the previous item, the list is redrawn and CloseVideo runs, and
 * only then does OpenVideo start the new item. When the activity reports mOpenVideo, two taps
 * within one second open ScreenLookBBActivity for the item.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.LookBBActivity;
import com.calnodor.android_newparent.ui.activity.home.ScreenLookBBActivity;
import com.calnodor.android_newparent.ui.view.VideoView;
import com.calnodor.android_newparent.utils.VideoImgUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Adapter extends BaseAdapter {
    LookBBActivity context;
    List<VideoBean.DataBean> list;
    /**
     * The one video view shared by every row; it is moved between row frames rather than created
     * per row.
     */
    VideoView mVideoView;
    /**
     * Time of the pending first tap in milliseconds, 0 when none; one value is shared by both
     * listeners of every row.
     */
    long firstTime = 0;
    /**
     * Last decoded snapshot; each resetBackground call overwrites it, so recycleBitmap frees only
     * that one.
     */
    Bitmap bmp = null;

    public Adapter(List<VideoBean.DataBean> list, LookBBActivity context, VideoView mVideoView) {
        this.context = context;
        this.list = list;
        this.mVideoView = mVideoView;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows keyed by position. getView ignores convertView and reuses the view stored for the
     * position, so each position keeps its own row and holder while this adapter lives.
     */
    HashMap<Integer, View> map = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (map.get(position) == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_look, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            viewHolder.mVideoView = new VideoView(context,context.mClientSDK);
            viewHolder.layout = (FrameLayout) view.findViewById(R.id.video);
            view.setTag(viewHolder);
            map.put(position,view);
        } else {
            view = map.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }

        //设置高度
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager)context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        // The frame's layout params must be RelativeLayout params or this cast throws; the height
        // becomes half the screen width, e.g. 1080 px wide gives 540 px.
        RelativeLayout.LayoutParams mPara = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
        mPara.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPara.height = width / 2;
        viewHolder.layout.setLayoutParams(mPara);
        bindViewData(position, viewHolder);

        return view;
    }

    /**
     * Item whose frame now holds the shared video view; the next play tap passes it to getIMG.
     */
    VideoBean.DataBean last_bean;

    private void bindViewData(final int position, final ViewHolder holder) {
       final VideoBean.DataBean ch = list.get(position);
        //背景
        resetBackground(holder, ch);
        holder.tvTitle.setText(ch.getDevice_title());
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view can have only one parent, so it must leave its old frame before the
                // addView below, which would otherwise throw IllegalStateException.
                FrameLayout parent1 = (FrameLayout) mVideoView.getParent();
                if (parent1 != null) {
                    parent1.removeView(mVideoView);
                    //关闭并会刷背景
                    context.getIMG(last_bean);
                    // Redraws the rows, which runs resetBackground again for each shown row.
                    notifyDataSetChanged();
                    context.CloseVideo();
                }
                holder.layout.addView(mVideoView);
                last_bean = ch;
                context.OpenVideo(ch);

                // The double-tap listeners are attached only if mOpenVideo is true right after
                // OpenVideo returns.
                if ( context.mOpenVideo) {
                     //双击监听
                    mVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // First tap at 5000 stores 5000; a tap at 5600 is 600 ms later, so
                            // firstTime resets to 0 and full screen opens, while a tap at 6200
                            // becomes the new first tap.
                            if (firstTime == 0) {
                                Log.i("再次点击", "OK1");
                                firstTime = new Date(System.currentTimeMillis()).getTime();
                            } else {
                                long secendTime = new Date(System.currentTimeMillis()).getTime();
                                if (secendTime - firstTime < 1000) {
                                    firstTime = 0;
                                    Intent in = new Intent(context, ScreenLookBBActivity.class);
                                    // This putExtra overload needs DataBean to be Serializable or
                                    // Parcelable.
                                    in.putExtra("watch", ch);
                                    context.startActivity(in);
                                } else {
                                    firstTime = secendTime;
                                }
                            }
                        }
                    });
                    // Same logic as on the video; since firstTime is shared, a tap on the video
                    // followed by one on the frame also counts as a double tap.
                    holder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i("再次点击", "OK2");
                            if (firstTime == 0) {
                                firstTime = new Date(System.currentTimeMillis()).getTime();
                            } else {
                                long secendTime = new Date(System.currentTimeMillis()).getTime();
                                if (secendTime - firstTime < 1000) {
                                    firstTime = 0;
                                    Intent in = new Intent(context, ScreenLookBBActivity.class);
                                    in.putExtra("watch", ch);
                                    context.startActivity(in);
                                } else {
                                    firstTime = secendTime;
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 刷新图片
     *
     * @param holder viewHolder
     * @param ch       list Item数据
     */
    private void resetBackground(ViewHolder holder, VideoBean.DataBean ch) {
        // The background is set only when a path is saved under the device title and that image
        // file exists locally; otherwise the frame keeps its current background.
        String path = (String) LogUtils.getShare(context, ch.getDevice_title(), 1);
        if (TextUtils.isEmpty(path) ||
                !VideoImgUtils.isInLoacalFile(context, VideoImgUtils.getImgName(path))) {
        } else {
            //防止oom
            try {
                // If decoding runs out of memory, bmp becomes null and the background is left
                // unchanged.
                bmp = BitmapFactory.decodeFile(path);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bmp = null;
            }
            if (bmp != null) {
                Drawable drawable = new BitmapDrawable(bmp);
                holder.layout.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 回收bitmap
     */
    public void recycleBitmap() {
        // Call only once no frame still draws this bitmap, since drawing a recycled bitmap fails.
        if (bmp != null) {
            Log.d("Bitmap回收前", (bmp == null) + "");
            bmp.recycle();
            bmp = null;
            Log.d("Bitmap回收", (bmp == null) + "");
        }
    }

    public class ViewHolder {
        TextView tvTitle;
        ImageView ivPlay;
        VideoView mVideoView;
        public FrameLayout layout;
    }

}
