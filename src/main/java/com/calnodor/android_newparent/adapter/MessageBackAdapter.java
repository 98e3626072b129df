/*
 * Shows teachers' feedback messages with avatar, teacher name, formatted creation time and
 * content. Tapping a row asks for confirmation and then deletes that message on the server.
 * setData and setListDatas replace the backing list, addData and addListDatas append to it, and
 * each of them notifies the list view. deleteNews posts the stored account and password with the
 * message id to DELETE_NEWS. It removes the bean locally only on success, while an error only
 * shows a toast.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MessageBackBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.MyTextView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class MessageBackAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list object, not a copy. The append methods call addAll on it, so it
     * must be modifiable and not null.
     */
    private List<MessageBackBean> list;

    /**
     * Replaces the reference without copying, so later changes by the caller to datas show up
     * here.
     */
    public void setData(List<MessageBackBean> datas) {
        this.list = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place. A caller still holding the list it passed in sees the new items as well.
     */
    public void addData(List<MessageBackBean> datas) {
        this.list.addAll(datas);
        this.notifyDataSetChanged();
    }

    public MessageBackAdapter(Context context, List<MessageBackBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for later rows after a message is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_back_msg, null);
            holder.iv = (CircleImageView) convertView.findViewById(R.id.class_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.tvContent = (MyTextView) convertView.findViewById(R.id.msg_content_tv);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag of the view just built.
        holder = (ViewHolder) convertView.getTag();
        final MessageBackBean messageBackBean = list.get(position);
        // An empty avatar shows error_logo. Otherwise the path is appended to
        // RequestPath.FacePath() and loaded.
        if (TextUtils.isEmpty(messageBackBean.getAvatar())) {
            holder.iv.setImageResource(R.drawable.error_logo);
        } else if (!TextUtils.isEmpty(messageBackBean.getAvatar())) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + messageBackBean.getAvatar(), holder.iv);
        }
        holder.tvName.setText(messageBackBean.getTeacher_name());
        // createtime is turned into display text by CommonUtils.showMsgTime.
        holder.tvTime.setText(CommonUtils.showMsgTime(messageBackBean.getCreatetime()));
        holder.tvContent.setText(messageBackBean.getNews_content());
        // The whole row is clickable. A new listener is set on every bind, capturing the message
        // at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定删除消息吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Deletion runs only after the positive button is pressed.
                                deleteNews(messageBackBean);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        return convertView;
    }

    private void deleteNews(final MessageBackBean bean) {
        // The account and password come from the user info stored under "userInfo" and are sent as
        // POST form fields.
        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.DELETE_NEWS, RequestMethod.POST);
        request.add("account", info.getData().getParent_account());
        request.add("password", info.getData().getParent_password());
        // The message id is sent under the feedback_nid field.
        request.add("feedback_nid", bean.getId());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(context, messge);
                // The bean is removed from the shared list only after the server reports success.
                list.remove(bean);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                // On an error the list is left as it was and only a failure toast is shown.
                LogUtils.toast(context, "删除失败");
            }
        }, false);
    }

    /**
     * Does the same as setData: it replaces the reference and notifies.
     */
    public void setListDatas(List<MessageBackBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does the same as addData: it appends to the current list in place.
     */
    public void addListDatas(List<MessageBackBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the avatar, name, time and content views of one row.
     */
    public class ViewHolder {
        CircleImageView iv;
        TextView tvName;
        TextView tvTime;
        MyTextView tvContent;
    }
}
