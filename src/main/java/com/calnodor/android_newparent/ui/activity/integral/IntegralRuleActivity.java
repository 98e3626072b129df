/*
 * Shows a web page in a WebView, either the points rules or an insurance declaration, chosen by
 * the "flag" extra. ButterKnife binds the views, and initView then configures JavaScript, zoom and
 * wide-viewport settings. It also picks the header title and URL and installs a WebChromeClient
 * that drives the progress bar until loading ends. onDestroy releases the WebView.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 * <h2>积分规则、投保声明</h2>
 */
public class IntegralRuleActivity extends BaseActivityBorad implements View.OnClickListener {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rule_header)
    ComHeader ruleHeader;
    @BindView(R.id.rule_view)
    WebView ruleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ruleHeader.setBackgroundColor(getResources().getColor(R.color.primary));
        WebSettings webSettings = ruleView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // The "flag" extra must be present. With any value other than "integral" or "insurance",
        // the header gets no title and no page loads.
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("integral")) {
            ruleHeader.init(IntegralRuleActivity.this, "积分规则", this);
            // The rule page URL is the "parentapp.server" system property, or a built-in default
            // base when that property is unset, followed by "ScoreRule".
            ruleView.loadUrl(System.getProperty("parentapp.server", "http://m.parentmall.example/") + "ScoreRule");
        } else if (flag.equals("insurance")) {
            ruleHeader.init(IntegralRuleActivity.this,"投保人声明",this);
            // For insurance, the "agreement" extra is a path appended to RequestPath.getNetURL().
            String agreement = getIntent().getStringExtra("agreement");
            ruleView.loadUrl(RequestPath.getNetURL() + agreement);
        }
        ruleView.setWebChromeClient(new webClient());
    }

    private class webClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // At 100 the bar is hidden, and nothing here shows it again for later loads in this
            // view.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ruleView != null) {
            // The null check plus nulling the field means destroy is called at most once on this
            // view.
            ruleView.destroy();
            ruleView = null;
        }
    }
}
