/*
 * Pages a list of prepared views through a ViewPager for a guide screen. The pager calls
 * instantiateItem to attach a page and destroyItem to detach it, and each page view doubles as its
 * own key object, which is what isViewFromObject compares. When the final page is attached, its
 * login button is wired to the btnListener given at construction, so the host learns when the user
 * leaves the guide.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

import java.util.List;

public class GuideViewAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * 界面列表
     */
    private List<View> list;
    private GuideViewAdapter.btnListener btnListener;


    public GuideViewAdapter(List<View> list, Activity activity, GuideViewAdapter.btnListener btnListener) {
        this.list = list;
        this.activity = activity;
        this.btnListener = btnListener;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(list.get(position));
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        // A null list yields zero pages instead of throwing.
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup cont, int pos) {
        ((ViewPager) cont).addView(list.get(pos), 0);
        // Only the last page gets the entry button; the lookup runs over the whole container after
        // the page is added, so the button has to be present in that page's layout or the cast
        // result is null.
        if(pos == list.size()-1){
            final TextView button = (TextView)cont.findViewById(R.id.guide_btnlogin);
           button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnListener != null) {
                        btnListener.btninto();
                    }
                }
            });
        }
        return list.get(pos);
    }

    public void anm(){
        // Builds a 5-pixel horizontal shift lasting 100 ms on an overshoot curve, played once and
        // then restarted three more times.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.RESTART);
    }
    public interface btnListener {
        void btninto();
    }
}
