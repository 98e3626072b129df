/*
 * Shows ConditionFragment's feed of posts: avatar, publisher, title, relative time, an image grid,
 * the names of likers and an inline comment list per row. The like icon posts to the likes
 * endpoint and, on code "200", replaces that post's likers from the response and redraws. The
 * delete icon confirms in a dialog, posts to the delete endpoint, then on success clears the list
 * and calls the fragment's inData. A tap on a comment calls the fragment's deleteItem when the
 * signed-in user's id equals its pid, otherwise its inItem to reply. Account, password and id come
 * from "userInfo", read through LogUtils.beanFromJson on every getView.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.GsonUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.fragment.ConditionFragment;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.MyTextView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionFragmentAdapter extends BaseAdapter {
    /**
     * Reloaded on every getView; the listeners read it only when they run.
     */
    private MyInfo info;
    private Context context;
    private List<ConditionFragmentBean> listplan;
    private PlanNewsGVAdapter adapter;
    private ArrayList<String> zanName;
    /**
     * Comments of the post bound last; addCommentView reads this field, so it is set right before
     * each call.
     */
    private List<ConditionCommentBean> listComment;
    private ConditionCommentAdapter commentAdapter;
    private LayoutInflater inflater;
    /**
     * Receives the reload, delete-comment and reply calls.
     */
    private ConditionFragment conditionFragment;
    private ArrayList<String> listimage;

    public static class ViewHolder {
        CircleImageView image;
        TextView tvName;
        MyTextView tvContent;
        TextView tvDays;
        MyGridView gvImage;
        TextView zanName,sayIcon;
        ImageView ivZan,ivDetele;
        RelativeLayout zanlayout,sayLayout;
        LinearLayout conditionContainer;
    }

    public ConditionFragmentAdapter(Context context, List<ConditionFragmentBean> listplan, ConditionFragment conditionFragment) {
        this.context=context;
        this.listplan=listplan;
        this.conditionFragment=conditionFragment;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // No null check here, so listplan must be non-null.
        return listplan.size();
    }

    @Override
    public Object getItem(int position) {
        return listplan.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Uses the given list itself as the backing list and redraws.
     */
    public void setListDatas(List<ConditionFragmentBean> list) {
        listplan=list;
        notifyDataSetChanged();
    }
    /**
     * Appends in place, so the current list must support addAll.
     */
    public void addListDatas(List<ConditionFragmentBean> list) {
        listplan.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A scrolled-off row comes back as convertView, and its holder is read from the tag
        // instead of searching the views again.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_condition_item,null);
            holder.image = (CircleImageView) convertView.findViewById(R.id.condition_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.condition_name);
            holder.tvContent = (MyTextView) convertView.findViewById(R.id.condition_content);
            holder.tvDays = (TextView) convertView.findViewById(R.id.condition_days);
            holder.gvImage = (MyGridView) convertView.findViewById(R.id.condition_gv);
            holder.zanName = (TextView) convertView.findViewById(R.id.condition_zanname);
            holder.ivZan = (ImageView) convertView.findViewById(R.id.condition_zan);
            holder.zanlayout = (RelativeLayout)convertView.findViewById(R.id.zan_layout);
            holder.sayIcon = (TextView)convertView.findViewById(R.id.say_icon);
            holder.sayLayout = (RelativeLayout)convertView.findViewById(R.id.condition_layout);
            holder.ivDetele = (ImageView)convertView.findViewById(R.id.delete_say);
            holder.conditionContainer = (LinearLayout)convertView.findViewById(R.id.condition_lists);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Avatar URL is FacePath() plus the stored avatar name; Picasso loads it into the circle
        // image asynchronously.
        if(listplan.get(position).getPublisher_avatar() != null){
            Picasso.with(context).load(RequestPath.FacePath()+listplan.get(position).getPublisher_avatar()).into(holder.image);
        }
        holder.tvContent.setText(listplan.get(position).getDynamic_title());
        holder.tvDays.setText(CommonUtils.showTime(listplan.get(position).getCreatetime()));
        holder.tvName.setText(listplan.get(position).getPublisher());
        ConditionFragmentBean conditionBean=listplan.get(position);
        List<String> imgs = conditionBean.getDynamic_images();//获取到图片列表
        // The image names are copied into a new list with a new grid adapter for each bind; a null
        // list clears the grid's adapter.
        if(imgs!=null){
            listimage=new ArrayList<String>();
            for(int i=0;i<imgs.size();i++){
                listimage.add(imgs.get(i));
            }
            adapter=new PlanNewsGVAdapter(context,listimage);
            holder.gvImage.setAdapter(adapter);
        }else{
            holder.gvImage.setAdapter(null);
        }
        zanName=new ArrayList<String>();
        // getLiker() must be non-null. For each liker, the first non-empty name out of parent,
        // headmaster and teacher is used; a liker with none is skipped.
        List<ConditionLikerBean> listname = listplan.get(position).getLiker();
        for(int i=0;i<listname.size();i++){
            String p_name = listname.get(i).getParent_realname();
            String h_name = listname.get(i).getHeadmaster_name();
            String t_name = listname.get(i).getTeacher_name();
            if(!TextUtils.isEmpty(p_name)){
                zanName.add(p_name);
            }else if(!TextUtils.isEmpty(h_name)){
                zanName.add(h_name);
            }else if(!TextUtils.isEmpty(t_name)){
                zanName.add(t_name);
            }
        }
        if(zanName!=null){
            holder.zanlayout.setVisibility(View.VISIBLE);
            // ArrayList.toString gives "[A, B]"; the regex strips both brackets, leaving "A, B",
            // and no likers leaves an empty string.
            holder.zanName.setText(zanName.toString().replaceAll("\\[|\\]", ""));
        }
         info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stored account and password with this post's id; the response's "code"
                // is compared as the string "200".
                OkHttpUtils.post()
                        .url(RequestPath.getNetURL()+RequestPath.LikesPath)
                        .addParams("account", info.getData().getParent_account())
                        .addParams("password", info.getData().getParent_password())
                        .addParams("dynamic_id", listplan.get(position).getId())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("message");
                                    Log.i("点赞返回", response+"\n"+message);
                                    if (code.equals("200")) {
                                        // The post's likers are replaced, not merged, by the
                                        // "liker" array of the first element of "data".
                                        listplan.get(position).getLiker().clear();
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        if(data.length()!=0&&data!=null){
                                            JSONArray ary = data.getJSONObject(0).getJSONArray("liker");
                                            for (int j = 0; j < ary.length(); j++) {
                                                String likerJson = ary.getString(j);
                                                // Each liker entry is read as a JSON string and
                                                // turned into a ConditionLikerBean by GsonUtil.
                                                listplan.get(position).getLiker().add(GsonUtil.getInfo(likerJson, ConditionLikerBean.class));
                                            }
                                            // Redraws so getView rebuilds the liker names from the
                                            // new list.
                                            notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        });
            }
        });

        holder.sayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listplan.get(position).getId();

            }
        });

        // Posts without comments hide the comment area; the others rebuild it from listComment.
        if(listplan.get(position).getComment()!=null){
            holder.sayLayout.setVisibility(View.VISIBLE);
            listComment = listplan.get(position).getComment();
            final String planId = listplan.get(position).getId();
            addCommentView(holder,planId,position);
        }else{
            holder.sayLayout.setVisibility(View.GONE);
        }

        // Captured now so the delete request targets this row's post when the dialog button runs
        // later.
        final String planId = listplan.get(position).getId();
        holder.ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog dialog = new CustomDialog.Builder(context)
                        .setTitle("提示").setMessage("确定删除动态吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes before the request is sent, so a failed
                                // request shows nothing to the user.
                                dialog.dismiss();
                                OkHttpUtils.post()
                                        .url(RequestPath.getNetURL()+RequestPath.deleteSay)
                                        .addParams("account", info.getData().getParent_account())
                                        .addParams("password", info.getData().getParent_password())
                                        .addParams("dynamic_id", planId)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }
                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String code = jsonObject.getString("code");
                                                    jsonObject.getString("message");

                                                    Log.i("删除动态", code);
                                                    if (code.equals("200")) {
                                                        // Clears the list in place, so a caller sharing this
                                                        // list object sees it emptied too; inData then fills
                                                        // it again.
                                                        listplan.clear();
                                                        conditionFragment.inData();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
        return convertView;
    }

    /**
     * Rebuilds the row's comment container from listComment. It removes the old children, then
     * inflates one comment_item per comment, sets the name and content, and adds a tap handler to
     * delete or reply.
     */
    private void addCommentView(ViewHolder holder,final String planId,final int poss) {
        holder.conditionContainer.removeAllViews();
        for (ConditionFragmentBean b : listplan) {
            b.getComment();
        }
        for (int index = 0; index < listComment.size(); index++) {
            LinearLayout childView = (LinearLayout) inflater.inflate(R.layout.comment_item, holder.conditionContainer,false);
            TextView tv_name = (TextView) childView.findViewById(R.id.sayitem_name);
            TextView tv_content = (TextView) childView.findViewById(R.id.sayitem_content);
            final ConditionCommentBean conditionCommentBean = listComment.get(index);
            Log.w("动态",conditionCommentBean.getContent());
            if (conditionCommentBean.getObj_name() != null) {
                // For obj_name "A" and content "hi", condition is "回复A:hi"; the span runs from
                // index 2, just past "复", to 3, the last colon, so "A" gets the textname color.
                final String condition = "回复" + conditionCommentBean.getObj_name() + ":" + conditionCommentBean.getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(condition);
                //设置指定位置字体显示不同的颜色
                ForegroundColorSpan Span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.textname));
                builder.setSpan(Span1,condition.indexOf("复")+1,condition.lastIndexOf(":"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // With obj_name set, a non-empty teacher name overrides the parent or headmaster
                // name, since it is checked in a separate if; without obj_name the order is
                // parent, headmaster, teacher.
                if (!TextUtils.isEmpty(conditionCommentBean.getParent_realname())) {
                    tv_name.setText(conditionCommentBean.getParent_realname());
                    tv_content.setText(builder);
                } else if (!TextUtils.isEmpty(conditionCommentBean.getHeadmaster_name())) {
                    tv_name.setText(conditionCommentBean.getHeadmaster_name());
                    tv_content.setText(builder);
                }
                if(!TextUtils.isEmpty(conditionCommentBean.getTeacher_name())){
                    tv_name.setText(conditionCommentBean.getTeacher_name());
                    tv_content.setText(builder);
                }
            } else {
                if (!TextUtils.isEmpty(conditionCommentBean.getParent_realname())) {
                    tv_name.setText(conditionCommentBean.getParent_realname());
                    tv_content.setText(conditionCommentBean.getContent());
                } else if (!TextUtils.isEmpty(conditionCommentBean.getHeadmaster_name())) {
                    tv_name.setText(conditionCommentBean.getHeadmaster_name());
                    tv_content.setText(conditionCommentBean.getContent());
                }else if(!TextUtils.isEmpty(conditionCommentBean.getTeacher_name())){
                    tv_name.setText(conditionCommentBean.getTeacher_name());
                    tv_content.setText(conditionCommentBean.getContent());
                }
            }
            holder.conditionContainer.addView(childView);
            // A tap compares the user's id with the comment's pid. If they match, deleteItem gets
            // the post and comment ids. Otherwise inItem also gets the author name, tried as
            // parent, teacher, then headmaster, and the row position.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user's id must be non-null, or equals throws.
                    String iduser = info.getData().getId();
                    String pid = conditionCommentBean.getPid();
                    if (iduser.equals(pid)) {//删除自己的评论
                        conditionFragment.deleteItem(planId,conditionCommentBean.getId());
                    } else {
                        String p_name = conditionCommentBean.getParent_realname();
                        String t_name = conditionCommentBean.getTeacher_name();
                        String h_name = conditionCommentBean.getHeadmaster_name();
                        if(!TextUtils.isEmpty(p_name)) {
                            conditionFragment.inItem(planId,conditionCommentBean.getId(), p_name, poss);
                        } else if(!TextUtils.isEmpty(t_name)) {
                            conditionFragment.inItem(planId,conditionCommentBean.getId(), t_name, poss);
                        }else{
                            conditionFragment.inItem(planId,conditionCommentBean.getId(), h_name, poss);
                        }
                    }
                }
            });
        }
    }
}
