/*
 * Shows one article. The page at RequestPath.Article plus the id extra loads into a WebView, and a
 * request fills in the like count and the user's like and collect state. The header's back button
 * always closes the screen. Like, collect and share first check the stored login flag and stop
 * with a prompt when it is false. Like and collect send a request and redraw from the server's
 * reply. Share opens a QQ or WeChat choice that hands the article link and image to ShareUtils,
 * then tells the server on success.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.ArticleBiz;
import com.calnodor.android_newparent.biz.ShareBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.sharelib.IShareCallback;
import com.calnodor.android_newparent.sharelib.ShareUtils;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 文章详情：网页显示文章，点赞、收藏、分享（extras: id, title, url = 文章图片）
 */
public class ArticleViewActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * url holds an image path that is appended to RequestPath.getNetURL() when sharing; it is not
     * the page address, which is built from id.
     */
    private String id, title, url;
    private TextView tvLike, tvCollect;
    private ShareUtils su;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_view);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        ((ComHeader) findViewById(R.id.article_header)).init("文章详情", this, "分享", this);
        WebView webView = (WebView) findViewById(R.id.article_web);
        // Without a WebViewClient, links tapped in the page would open in an outside browser
        // instead of this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestPath.Article + id);
        tvLike = (TextView) findViewById(R.id.article_like);
        tvCollect = (TextView) findViewById(R.id.article_collect);
        tvLike.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        su = new ShareUtils(this);
        //打开时显示点赞数和我的点赞、收藏状态
        ArticleBiz.getLikeCount(this, id, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                // The reply is read as an object with string fields. For example, is_like "1",
                // likes "12" and is_collect "0" show "已赞 12" and "收藏". Any is_like other than "1"
                // counts as not liked.
                tvLike.setText(("1".equals(obj.get("is_like").getAsString()) ? "已赞 " : "点赞 ") + obj.get("likes").getAsString());
                tvCollect.setText("1".equals(obj.get("is_collect").getAsString()) ? "已收藏" : "收藏");
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is checked before login so a logged-out user can still leave the page.
        if (v.getId() == R.id.left_layout) {
            finish();
            return;
        }
        if (LogUtils.getShare(this, "login", 2).equals(false)) {
            LogUtils.toast(this, "请先登录");
            return;
        }
        switch (v.getId()) {
            case R.id.article_like://点赞
                // The server decides the new state; the label and the toast follow is_like in its
                // reply rather than being flipped locally.
                ArticleBiz.articlePlike(this, id, new CommenListener() {
                    @Override
                    public void onSuccess(String data) {
                        JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                        boolean on = "1".equals(obj.get("is_like").getAsString());
                        tvLike.setText((on ? "已赞 " : "点赞 ") + obj.get("likes").getAsString());
                        LogUtils.toast(ArticleViewActivity.this, on ? "点赞成功" : "已取消点赞");
                    }

                    @Override
                    public void onFailed() {
                        LogUtils.toast(ArticleViewActivity.this, "点赞失败");
                    }
                });
                break;
            case R.id.article_collect://收藏
                ArticleBiz.articleCollect(this, id, new CommenListener() {
                    @Override
                    public void onSuccess(String data) {
                        boolean on = "1".equals(new JsonParser().parse(data).getAsJsonObject().get("is_collect").getAsString());
                        tvCollect.setText(on ? "已收藏" : "收藏");
                        LogUtils.toast(ArticleViewActivity.this, on ? "收藏成功" : "已取消收藏");
                    }

                    @Override
                    public void onFailed() {
                        LogUtils.toast(ArticleViewActivity.this, "收藏失败");
                    }
                });
                break;
            case R.id.right_linear://分享
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The QQ button is the negative one; any other button index picks WeChat.
                        share(which == DialogInterface.BUTTON_NEGATIVE ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN);
                    }
                };
                new CustomDialog.Builder(this).setTitle("分享到").setNegativeButton("QQ", listener)
                        .setPositiveButton("微信", listener).create().show();
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // The shared link is the same page shown in the WebView.
        su.share(platform, title, RequestPath.Article + id, RequestPath.getNetURL() + url, new IShareCallback() {
            @Override
            public void onSuccess() {
                ShareBiz.share(ArticleViewActivity.this);//分享回调，服务器加积分
                LogUtils.toast(ArticleViewActivity.this, "分享成功");
            }

            @Override
            public void onFaild() {
                LogUtils.toast(ArticleViewActivity.this, "分享失败");
            }

            @Override
            public void onCancel() {
                LogUtils.toast(ArticleViewActivity.this, "取消分享");
            }
        });
    }
}
