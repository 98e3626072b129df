/*
 * Registers this device's JPush alias and tags from locally stored login data. The constructor
 * builds two result callbacks and a Handler, then reads the saved user info. initJPush calls
 * setTag first, then setAlias, and both only post messages to the Handler, which makes the actual
 * setAliasAndTags call. When a callback reports code 6002 and ExampleUtil reports a connection,
 * the same alias or tag set is posted again with a 60-second delay, so retries keep passing
 * through handleMessage until some other code comes back. Tags and alias are sent in separate
 * calls, each passing null for the other part.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushBiz {

    /**
     * Message codes shared by setAlias/setTag, the Handler and the retry path; the Handler
     * switches on them to choose which call to make.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private final String TAG = "退出登录";

    /**
     * Assigned at the end of the constructor; the callbacks and the Handler read it through
     * JPushBiz.this, and they only run once messages are posted, after construction.
     */
    private Context context;
    private final TagAliasCallback mTagsCallback;
    private final TagAliasCallback mAliasCallback;
    private final Handler mHandler;
    /**
     * Saved user info loaded once in the constructor; setAlias takes the alias from it, so it
     * reflects what was stored when this object was created.
     */
    private MyInfo info;

    public JPushBiz(Context context) {

        // Handles results of tag-only calls; on timeout code 6002 it queues the same tag set
        // again.
        mTagsCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {

                    case 0:
                        String logs = "Set tag and alias success";
                        Log.i(TAG, logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Log.i(TAG, logs);
                        // 延迟 60 秒来调用 Handler 设置标签
                        if (ExampleUtil.isConnected(JPushBiz.this.context.getApplicationContext())) {
                            // Re-posts the returned tag set as MSG_SET_TAGS; 1000 * 60 = 60000 ms,
                            // so handleMessage retries one minute later.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                        } else {
                            Log.i(TAG, "No network");
                        }
                        break;
                    default:
                        logs = "Failed with errorCode = " + code;
                        Log.e(TAG, logs);
                }
            }
        };

        // Mirror of mTagsCallback for alias-only calls: on 6002 it re-posts the returned alias as
        // MSG_SET_ALIAS after 60000 ms.
        mAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        String logs = "Set tag and alias success";
                        Log.i(TAG, logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Log.i(TAG, logs);
                        if (ExampleUtil.isConnected(JPushBiz.this.context.getApplicationContext())) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        } else {
                            Log.i(TAG, "No network");
                        }
                        break;
                    default:
                        logs = "Failed with errorCode = " + code;
                        Log.e(TAG, logs);
                }
            }
        };

        // Created without an explicit Looper, so it binds to the Looper of the thread running the
        // constructor, and handleMessage runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        Log.d(TAG, "Set alias in handler." + (String) msg.obj);
                        // msg.obj carries the alias string; tags are passed as null here, and the
                        // result goes back to mAliasCallback.
                        JPushInterface.setAliasAndTags(JPushBiz.this.context.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                        break;
                    case MSG_SET_TAGS:
                        Log.d(TAG, "Set tags in handler.");
                        // msg.obj carries the Set<String> built in setTag or the set handed back
                        // by the tags callback for a retry.
                        JPushInterface.setAliasAndTags(JPushBiz.this.context.getApplicationContext(), null, (Set) msg.obj, mTagsCallback);
                        break;
                    default:
                        Log.i(TAG, "Unhandled msg - " + msg.what);
                }
            }
        };
        this.context = context;
        info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
    }

    /**
     * A JSONException from parsing the stored child list is only printed, and setAlias still runs
     * afterwards.
     */
    public void initJPush() {
        try {
            setTag();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setAlias();
    }

    private void setAlias() {
        // When the stored "login" flag equals false, an empty alias is sent; otherwise the parent
        // account from info is used, and nothing is sent if info is null.
        if (LogUtils.getShare(context, "login", 2).equals(false)) {
            String alias = "";
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
            Log.i("DD",alias);
        } else {
            if (info != null) {
                String alias = info.getData().getParent_account();
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
            }
        }
    }

    private void setTag() throws JSONException {
        // A LinkedHashSet keeps insertion order and drops duplicates, so the UUID comes first and
        // a sid or cid repeated across entries is added once.
        Set<String> tagSet = new LinkedHashSet<>();

        tagSet.add(CommonUtils.getMyUUID(context.getApplicationContext()));
        String baby = (String) LogUtils.getShare(context, "babyInfo", 1);

        // Logged out: only the device UUID tag is sent. Logged in with no stored "babyInfo": the
        // same. Otherwise each entry in the stored list adds its sid and cid.
        if (LogUtils.getShare(context, "login", 2).equals(false)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        } else {
            if (baby == null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
            } else {
                Log.e("退出登录", baby);
                // Expects a JSON array of objects that each have string keys "sid" and "cid"; a
                // missing key or non-array text throws JSONException to initJPush before any tag
                // message is posted. For example [{"sid":"5","cid":"2"}] gives the tags {uuid,
                // "5", "2"}.
                JSONArray jsonArray = new JSONArray(baby);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String sid = jsonObject.getString("sid");
                    String cid = jsonObject.getString("cid");
                    tagSet.add(sid);
                    tagSet.add(cid);
                }
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
            }
        }
    }
}
