/*
 * Binds a list of ConditionBean posts to rows showing the author, title, relative time, an image
 * grid, liker names, a delete icon and a nested comment list. On every getView it reloads the
 * current user from the stored "userInfo" JSON. That user decides whether the delete icon shows
 * and supplies the account and password for the like and delete requests. Like and delete are
 * POSTs made through OkHttpUtils; their callbacks change conditionList and re-render the row or
 * the whole list. Comment actions, comment deletion and row taps are handed to ConditionFragment,
 * whose getSayContext, deleteItem, inItem and onGone methods do the work.
 */
package com.calnodor.android_newparent.ui.activity.news;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.PlanNewsGVAdapter;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MyInfo;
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

public class ConditionAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same list object the caller passed in. inDelete removes from it directly, and
     * setListDatas swaps it for another list.
     */
    private List<ConditionBean> conditionList;
 private ArrayList<String> listImage;
  private PlanNewsGVAdapter adapterImages;
    private ConditionFragment conditionFragment;
    private LayoutInflater inflater;
    /**
     * Rebuilt on every inZan call, so it only ever holds the names for the row being bound.
     */
    private ArrayList<String> zanName;
    public static int poss;
    /**
     * Reassigned on each getView. The click listeners read this field when tapped, so they use the
     * most recently loaded user rather than the one loaded for their own row.
     */
    MyInfo info;


    public ConditionAdapter(Context context, List<ConditionBean> conditionList,
                            ConditionFragment conditionFragment) {
        this.context = context;
        this.conditionList = conditionList;
        this.conditionFragment = conditionFragment;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return conditionList.size();
    }

    @Override
    public Object getItem(int position) {
        return conditionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the backing list and redraws; inDelete also calls it with the same list just to
     * trigger notifyDataSetChanged.
     */
    public void setListDatas(List<ConditionBean> list) {
        conditionList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the item layout and caches its child views in a ViewHolder tag.
        // Recycled rows reuse the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_condition_item, null);
            holder.ivPhoto = (CircleImageView) convertView.findViewById(R.id.condition_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.condition_name);
            holder.tvContent = (MyTextView) convertView.findViewById(R.id.condition_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.condition_days);
            holder.gv = (MyGridView)convertView.findViewById(R.id.condition_gv);
            holder.layoutZan = (RelativeLayout) convertView.findViewById(R.id.zan_layout);
            holder.zanName = (TextView) convertView.findViewById(R.id.condition_zanname);
            holder.ivZan = (ImageView) convertView.findViewById(R.id.condition_zan);
            holder.ivSay = (TextView) convertView.findViewById(R.id.say_icon);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.delete_say);
            holder.sayLayout = (RelativeLayout) convertView.findViewById(R.id.condition_layout);
            holder.conditionContainer = (LinearLayout) convertView.findViewById(R.id.condition_lists);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       // The URL is FacePath() followed by the publisher's avatar; a null avatar skips loading.
       if(conditionList.get(position).getPublisher_avatar()!=null){
           Picasso.with(context).load(RequestPath.FacePath()+conditionList.get(position).getPublisher_avatar()).into(holder.ivPhoto);
       }

        holder.tvContent.setText(conditionList.get(position).getDynamic_title());
        // The raw createtime is formatted for display by CommonUtils.showTime.
        holder.tvTime.setText(CommonUtils.showTime(conditionList.get(position).getCreatetime()));
        holder.tvName.setText(conditionList.get(position).getPublisher());

         info = LogUtils.beanFromJson(context,"userInfo",MyInfo.class,1);
      // A null image list hides the grid with GONE so it takes no space; otherwise inGrid fills
      // and shows it.
      if(conditionList.get(position).getDynamic_images()!=null){
        inGrid(holder,position);
      }else{
          holder.gv.setVisibility(View.GONE);
      }
        inZan(holder,position);

        // A final copy of the holder lets the anonymous listeners below capture it.
        final ViewHolder holder1 = holder;
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("点赞","你点击了");
                chickZan(holder1, position, info);
            }
        });
       // The delete icon shows only when the post's pid equals the current user's id. INVISIBLE,
       // rather than GONE, keeps the icon's space in the layout.
       String pid = info.getData().getId();
      if(conditionList.get(position).getPid()!=null){
          if(conditionList.get(position).getPid().equals(pid)){
              holder.ivDelete.setVisibility(View.VISIBLE);
          }else{
              holder.ivDelete.setVisibility(View.INVISIBLE);
          }
      }else{
          holder.ivDelete.setVisibility(View.INVISIBLE);
      }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion asks for confirmation first; only the positive button calls inDelete.
                CustomDialog dialog = new CustomDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定删除动态吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        inDelete(holder1, position, info);

                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.show();

            }
        });
        holder.ivSay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the post id and a fixed "0" to the fragment, which opens comment input.
                conditionFragment.getSayContext(conditionList.get(position).getId(), "0");
            }
        });
        // A null comment list hides the comment area; otherwise addCommentView rebuilds it for
        // this post.
        if (conditionList.get(position).getComment() != null) {
            holder.sayLayout.setVisibility(View.VISIBLE);
            List<CommentBean> listComment = conditionList.get(position).getComment();
            final String planId = conditionList.get(position).getId();
            addCommentView(holder, listComment, planId, position);
        } else {
            holder.sayLayout.setVisibility(View.GONE);
        }
        // Any tap on the row tells the fragment onGone(true).
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                conditionFragment.onGone(true);
            }
        });


        return convertView;
    }

    /**
     * Copies the image URLs into a fresh list and a new PlanNewsGVAdapter on each bind; the
     * listImage and adapterImages fields are overwritten every time.
     */
    private void inGrid(ViewHolder holder, int position) {


        //宫格图片加载
        final List<String> images = conditionList.get(position).getDynamic_images();
        if(images!=null){
            listImage = new ArrayList<String>();
            holder.gv.setVisibility(View.VISIBLE);
            for(int i =0;i<images.size();i++){
                listImage.add(images.get(i));
            }
            adapterImages = new PlanNewsGVAdapter(context,listImage);
            holder.gv.setAdapter(adapterImages);
        }

    }

    /**
     * Each liker can add up to three names (parent, headmaster, teacher), and empty ones are
     * skipped. The liker list must be non-null, since its size is read directly.
     */
    private void inZan(ViewHolder holder, int position) {
        //点赞部分
        zanName = new ArrayList<>();
        List<LikerBean> listZan = conditionList.get(position).getLiker();
        for (int i = 0; i < listZan.size(); i++) {
            String p_name = listZan.get(i).getParent_realname();
            String h_name = listZan.get(i).getHeadmaster_name();
            String t_name = listZan.get(i).getTeacher_name();
            if (!TextUtils.isEmpty(p_name)){
                zanName.add(p_name);
            }
            if (!TextUtils.isEmpty(h_name)){
                zanName.add(h_name);
            }
            if (!TextUtils.isEmpty(t_name)){
                zanName.add(t_name);
            }
        }

        // The ArrayList text has its brackets removed. For example, ["Ann", "Bo"] prints as "[Ann,
        // Bo]", which becomes "Ann, Bo".
        if(zanName.size()>0){
            holder.layoutZan.setVisibility(View.VISIBLE);
            holder.zanName.setText(zanName.toString().replaceAll("\\[|\\]", ""));
        }else{
            // With no names, the like area is hidden but still keeps its space.
            holder.layoutZan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the account, password and dynamic_id to LikesPath. onError is empty, so a failed
     * request leaves the row unchanged.
     */
    private void chickZan(final ViewHolder holder, final int position, MyInfo info) {

        OkHttpUtils.post()
                .url(RequestPath.getNetURL()+ RequestPath.LikesPath)
                .addParams("account",info.getData().getParent_account())
                .addParams("password",info.getData().getParent_password())
                .addParams("dynamic_id",conditionList.get(position).getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("点赞返回",response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String mess = jsonObject.getString("message");
                            // code is compared as a string; any value other than "200" changes
                            // nothing. A malformed response is caught and only printed.
                            if(code.equals("200")){
                                // data must be a JSON array text. The "liker" field of its element
                                // at index 0 is itself parsed by Gson into LikerBean objects.
                                String data = jsonObject.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for(int j=0;j<jsonArray.length();j++){
                                    String like = jsonArray.getJSONObject(0).getString("liker");
                                    Gson gson = new Gson();
                                    List<LikerBean> listlike = gson.fromJson(like,new TypeToken<List<LikerBean>>(){}.getType());

                                    // A non-empty result replaces the post's likers. An empty one
                                    // clears the existing list in place, and inZan then hides the
                                    // like area.
                                    if(listlike.size()>0){
                                        conditionList.get(position).setLiker(listlike);
                                        inZan(holder, position);
                                    }else{
                                        conditionList.get(position).getLiker().clear();

                                        inZan(holder, position);

                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * The bean is captured before the request, so the removal is by object and not by a position
     * that could shift meanwhile.
     */
    private void inDelete(final ViewHolder holder, final int position, MyInfo info) {
        final ConditionBean bean = conditionList.get(position);
        OkHttpUtils.post()
                .url(RequestPath.getNetURL()+ RequestPath.deleteComment)
                .addParams("account",info.getData().getParent_account())
                .addParams("password",info.getData().getParent_password())
                .addParams("dynamic_id",conditionList.get(position).getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除动态",response);
                        try {
                            // Only a response code of "200" removes the post; other codes and
                            // failures keep it.
                            if(new JSONObject(response).getString("code").equals("200")){
                                conditionList.remove(bean);
                                setListDatas(conditionList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }


    /*** @Title: addcommentView* @Description: 用于根据评论数据条数动态生成view* @return void*/
    private void addCommentView(final ViewHolder holder,
                                List<CommentBean> lists, final String planId, final int position) {

        // Recycled holders still hold comment views from the post they showed before, so the
        // container is emptied before it is refilled.
        holder.conditionContainer.removeAllViews();
        Log.e("评论",lists.size()+"");
        Log.e("评论",lists.size()+"");
          for(ConditionBean b : conditionList){
              List<CommentBean> listComment = b.getComment();

          }

        // Each comment inflates its own comment_item, with attachToRoot false so that layout
        // params come from the container; it is then added explicitly.
        for (int index = 0; index < lists.size(); index++) {
            LinearLayout childView = (LinearLayout) inflater.inflate(
                    R.layout.comment_item, holder.conditionContainer, false);
            TextView  tv_name = (TextView) childView.findViewById(R.id.sayitem_name);
            TextView  tv_content = (TextView) childView.findViewById(R.id.sayitem_content);
            final CommentBean conditionCommentBean = lists.get(index);
            Log.w("动态",conditionCommentBean.getContent());
            // A comment with obj_name is shown as a reply. The label prefix, the target name, a
            // colon and the content are joined, and the target name is coloured textname.
            if(conditionCommentBean.getObj_name()!=null){
                String condition = "回复"+conditionCommentBean.getObj_name()+":"+conditionCommentBean.getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(condition);
                ForegroundColorSpan Span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.textname));
                // For "回复Tom:hi", indexOf("复")+1 is 2 and lastIndexOf(":") is 5. Characters 2 to
                // 4, "Tom", get the colour.
                builder.setSpan(Span1, condition.indexOf("复")+1, condition.lastIndexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The author name is the parent's real name, else the headmaster's. The separate
                // teacher check below then replaces either one whenever a teacher name is present.
                if(!TextUtils.isEmpty(conditionCommentBean.getParent_realname())){
                    tv_name.setText(conditionCommentBean.getParent_realname());
                    tv_content.setText(builder);
                }else if(!TextUtils.isEmpty(conditionCommentBean.getHeadmaster_name())){
                    tv_name.setText(conditionCommentBean.getHeadmaster_name());
                    tv_content.setText(builder);

                }
                if(!TextUtils.isEmpty(conditionCommentBean.getTeacher_name())){
                    tv_name.setText(conditionCommentBean.getTeacher_name());
                    tv_content.setText(builder);
                }

            }else{
                // A plain comment takes the first non-empty of parent, headmaster and teacher. If
                // all three are empty, both text views keep their inflated defaults.
                if(!TextUtils.isEmpty(conditionCommentBean.getParent_realname())){
                    tv_name.setText(conditionCommentBean.getParent_realname());
                    tv_content.setText(conditionCommentBean.getContent());

                }else if(!TextUtils.isEmpty(conditionCommentBean.getHeadmaster_name())){
                    tv_name.setText(conditionCommentBean.getHeadmaster_name());
                    tv_content.setText(conditionCommentBean.getContent());

                }else if(!TextUtils.isEmpty(conditionCommentBean.getTeacher_name())){
                    tv_name.setText(conditionCommentBean.getTeacher_name());
                    tv_content.setText(conditionCommentBean.getContent());

                }
            }

            holder.conditionContainer.addView(childView);
            // Tapping one's own comment (pid equals the user id) asks the fragment to delete it.
            // Any other comment starts a reply to its author, chosen in the order parent, teacher,
            // headmaster, and the row position is passed along.
            childView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String iduser = info.getData().getId();
                    String pid = conditionCommentBean.getPid();
                    if (iduser.equals(pid)) {
                        conditionFragment.deleteItem(planId, conditionCommentBean.getId());

                    } else {
                        String p_name = conditionCommentBean.getParent_realname();
                        String t_name = conditionCommentBean.getTeacher_name();
                        String h_name = conditionCommentBean.getHeadmaster_name();
                        if (!TextUtils.isEmpty(p_name)){
                            conditionFragment.inItem(planId, conditionCommentBean.getId(), p_name,position);
                        }else if(!TextUtils.isEmpty(t_name)){
                            conditionFragment.inItem(planId, conditionCommentBean.getId(), t_name,position);
                        }else{
                            conditionFragment.inItem(planId, conditionCommentBean.getId(), h_name,position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the child views of one row so recycled rows skip the lookups; it is stored as the row
     * view's tag.
     */
    public class ViewHolder {
        private CircleImageView ivPhoto;
        private TextView tvName, tvTime;
       private GridView gv;
        private MyTextView tvContent;
        private TextView  zanName,ivSay;
        private ImageView ivDelete, ivZan;
        private RelativeLayout  layoutZan;
        RelativeLayout sayLayout;

        TextView sayIcon;
        LinearLayout conditionContainer;
    }
}
