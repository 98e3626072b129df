/*
 * Binds a list of ConditionBean posts to ListView rows, each showing the publisher's avatar, name,
 * text and relative time, either a video entry or an image grid, and the like and comment area.
 * getView reuses a tagged ViewHolder per row, then rebinds every view and re-attaches click
 * listeners that capture the row position. The like, post-delete and comment-delete callbacks edit
 * the shared conditionList in place and hand it back to setListDatas, which calls
 * notifyDataSetChanged so the ListView redraws. Comment and reply taps go to the owning
 * ConditionFragment through getSayContext, with the post id, a comment id, a display name and the
 * position.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.CommenBiz;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.DeleteListener;
import com.calnodor.android_newparent.listener.ReplyListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.CommentBean;
import com.calnodor.android_newparent.model.ConditionBean;
import com.calnodor.android_newparent.model.LikerBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.news.VideoPlayActivity;
import com.calnodor.android_newparent.ui.fragment.ConditionFragment;
import com.calnodor.android_newparent.ui.view.MyTextView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * 存放查询出的数据集合
     */
    private List<ConditionBean> conditionList;
    private Context context;

    /**
     * Child views of one row, looked up once when the row layout is inflated and then kept on the
     * row view as its tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private CircleImageView ivPhoto;
        private TextView tvName;
        private MyTextView tvContent;
        private TextView tvTime;
        private RelativeLayout videoLayout;
        private GridView gv;
        private TextView zanName;
        private ImageView ivSay;
        private ImageView ivZan;
        private TextView tvDel;
        View divider;
        TextView sayIcon;
        RelativeLayout sayLayout;
        LinearLayout conditionContainer;
    }

    /**
     * Overwritten by every inGrid call, so these hold only the grid data of the row bound most
     * recently.
     */
    private PlanNewsGVAdapter adapterImages;
    private ArrayList<String> listImage;
    private ConditionFragment conditionFragment;
    public ConditionAdapter(Context context, ListView listView, List<ConditionBean> conditions, ConditionFragment conditionFragment) {
        super();
        this.context = context;
        this.listView = listView;
        this.conditionList = conditions;
        this.conditionFragment = conditionFragment;
        this.inflater = LayoutInflater.from(this.context);
    }
    /**
     * Redraws the rows from the current list without replacing it.
     */
    public void updateUI() {
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // conditionList must not be null; the constructor and setListDatas store whatever list
        // they are given.
        return conditionList.size();
    }

    @Override
    public Object getItem( int position ) {
        return conditionList.get(position);
    }


    @Override
    public long getItemId( int position ) {
        // The id is only the position, so the ids of later rows shift when a post is removed.
        return position;
    }

    /**
     * 设置适配器数据集合
     *
     * @param list
     */
    public void setListDatas(List<ConditionBean> list) {
        // The callbacks in getView pass conditionList itself, so this also acts as the refresh
        // after in-place edits.
        this.conditionList = list;
        notifyDataSetChanged();
    }
    /**
     * getView loads the avatar only while this is 0.
     */
    private int scrollStauts = 0;

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {

        final ConditionAdapter.ViewHolder holder;

        // A null convertView means a fresh row: inflate the layout, look up its children once and
        // store the holder as the tag for later reuse.
        if( convertView == null ) {
            holder = new ConditionAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_condition_item,null);

            holder.ivPhoto = convertView.findViewById(R.id.condition_image);
            holder.tvName = convertView.findViewById(R.id.condition_name);
            holder.tvContent = convertView.findViewById(R.id.condition_content);
            holder.tvTime = convertView.findViewById(R.id.condition_days);
            holder.videoLayout = convertView.findViewById(R.id.Rea_video);
            holder.gv= (MyGridView) convertView. findViewById(R.id.condition_gv);
            holder.zanName = convertView.findViewById(R.id.condition_zanname);
            holder.divider = convertView.findViewById(R.id.view_divider);
            holder.ivZan = convertView.findViewById(R.id.condition_zan);
            holder.ivSay = convertView.findViewById(R.id.say_icon);
            holder.tvDel = convertView.findViewById(R.id.delete_say);
            holder.sayLayout = convertView.findViewById(R.id.condition_layout);
            holder.conditionContainer = convertView.findViewById(R.id.condition_lists);
            convertView.setTag(holder) ;
        }else{
            holder = (ConditionAdapter.ViewHolder) convertView.getTag();

        }

        // A null avatar shows error_logo; with a non-null avatar and scrollStauts not 0, a
        // recycled row keeps the image it already showed.
        if(conditionList.get(position).getPublisher_avatar()!=null){
            if (scrollStauts == 0) {
                ImageUtil.loadUserIcon(context,RequestPath.FacePath()+conditionList.get(position).getPublisher_avatar(),holder.ivPhoto);
            }
        }
        else{
            holder.ivPhoto.setImageResource(R.drawable.error_logo);
        }
        holder.tvContent.setText(conditionList.get(position).getDynamic_title());
        holder.tvTime.setText(CommonUtils.showTime(conditionList.get(position).getCreatetime()));
        holder.tvName.setText(conditionList.get(position).getPublisher());

        // Reloaded from the stored "userInfo" on every bind; its id is read below for the delete
        // control.
        info = LogUtils.beanFromJson(context,"userInfo",MyInfo.class,1);

       // The video/grid choice is remade for each path, so the last path decides the outcome:
       // ["a.jpg", "b.mp4"] ends with the video shown and the grid hidden, while ["b.mp4",
       // "a.jpg"] ends with the grid, which inGrid fills with both paths.
       if(conditionList.get(position).getDynamic_images()!=null&&!conditionList.get(position).getDynamic_images().isEmpty()){
           int count=conditionList.get(position).getDynamic_images().size();
           for (int j =0; j<count; j++) {
               String path =conditionList.get(position).getDynamic_images().get(j);
               if(path.endsWith(".gif")||path.endsWith(".mp4")){
                   holder.videoLayout.setVisibility( View.VISIBLE);
                   holder.gv.setVisibility(View.GONE);
                   // Passes the path as stored; the log line below shows it with the NewsPath
                   // prefix.
                   initVideo(holder,path);
                   Log.i("视频地址",RequestPath.NewsPath()+path);
               }else{
                   holder.videoLayout.setVisibility( View.GONE);
                   holder.gv.setVisibility(View.VISIBLE);
                   inGrid(holder,position);
               }
           }

       }else{
           // With no or an empty image list, both media views are hidden, so a recycled row does not
           // keep the previous item's media.
           holder.videoLayout.setVisibility( View.GONE);
           holder.gv.setVisibility(View.GONE);
       }

        // Each bind sets a new listener that captures this position, so a recycled row view always
        // acts on the post it currently shows.
        holder.ivZan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Log.i("点赞","你点击了");
                CommenBiz.chickZan( context, conditionList, position, new CommenListener() {
                    @Override
                    public void onSuccess( String data ) {
                        try {
                            // The response is a JSON array whose first object has a "liker" field
                            // holding the JSON text of a LikerBean list; malformed data throws and
                            // is only printed, leaving the row as it was.
                            JSONArray jsonArray = new JSONArray( data );
                            int length = jsonArray.length();
                            for( int i=0; i<length; i++ ) {
                                final JSONObject jobj = jsonArray.getJSONObject( 0 );
                                String like = jobj.getString( "liker" );
                                List<LikerBean> listlike = new Gson().fromJson( like, new TypeToken<List<LikerBean>>() {}.getType() );
                                // A non-empty list replaces the post's likers; an empty one clears
                                // the existing list, which must not be null, otherwise the
                                // exception is swallowed by the catch below.
                                if( listlike.size() > 0 ) {
                                    conditionList.get( position ).setLiker( listlike );
                                    setListDatas( conditionList );
                                }
                                else {
                                    conditionList.get( position ).getLiker().clear();
                                    setListDatas( conditionList );
                                }
                            }
                        }catch( Exception e ) {
                            e.printStackTrace();
                        }
                    }

                    // On failure nothing changes in the list or on screen.
                    @Override
                    public void onFailed() {
                    }
                } );
            }
        } );
        // The current user's id is passed with the post's pid and the delete view so
        // DynamicBiz.showDel can set that view for this row.
        String pid=info.getData().getId();
        DynamicBiz.showDel(conditionList.get(position).getPid(),pid,holder.tvDel);
        holder.tvDel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The bean is taken when the tap happens and later removed by object rather than
                // index, so the right post goes even if the list shifts before the server answers.
                final ConditionBean bean = conditionList.get( position );
                DynamicBiz.deleteDynamic( context, bean.getId(),new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        conditionList.remove( bean );
                        setListDatas( conditionList );
                    }
                } );
            }
        } );
        holder.ivSay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // "0" and an empty name stand for no comment being replied to; the reply listener
                // below passes a real comment id and name instead.
                conditionFragment.getSayContext( conditionList.get( position ).getId(), "0", "", position );
            }
        } );


        // Captured once so both comment callbacks below address this post.
        final String planId = conditionList.get( position ).getId();
        //添加赞内容和评论内容
        CommenBiz.addCommentView( context, holder.sayLayout, holder.conditionContainer, holder.ivZan, holder.zanName, holder.divider, conditionList.get( position ), new DeleteListener() {
            @Override
            public void deleteSay( String commId ) {
                CommenBiz.deleteComment( context, planId, commId, new CommenListener() {
                    @Override
                    public void onSuccess( String data ) {
                        try{
                            // A non-empty response is a JSON object whose "comment" field holds
                            // the JSON text of the remaining comments; an empty or null response
                            // clears the post's comment list.
                            if( data != null && data.length() > 0 ) {
                                JSONObject jobj = new JSONObject( data );
                                String comment = jobj.getString( "comment" );
                                List<CommentBean> info = new Gson().fromJson( comment, new TypeToken<List<CommentBean>>(){}.getType() );
                                // Gson builds an ArrayList for a List target type by default,
                                // which is what this cast relies on.
                                conditionList.get( position ).setComment( (ArrayList<CommentBean>) info );
                                setListDatas( conditionList );
                            }
                            else {
                                conditionList.get( position ).getComment().clear();
                                setListDatas( conditionList );
                            }
                        }catch( Exception e ) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                } );
            }
        }, new ReplyListener() {
            @Override
            public void reply( CommentBean bean ) {
                String p_name = bean.getParent_realname();
                String t_name = bean.getTeacher_name();
                String h_name = bean.getHeadmaster_name();
                // StringUtil.checkEmpty receives the parent, teacher and headmaster names, and its
                // result is the name passed on with the comment id.
                conditionFragment.getSayContext( planId, bean.getId(), StringUtil.checkEmpty( p_name, t_name, h_name ), position );

            }
        } );
        // A tap anywhere else on the row calls onGone(true) on the fragment.
        convertView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                conditionFragment.onGone( true );
            }
        } );
         return convertView;
    }

    /**
     * User info from the most recent bind; getView reads it right after loading it.
     */
    MyInfo info;
    /**
     * Sets only the click action: tapping the video area starts VideoPlayActivity with the path as
     * the "path" extra.
     */
    private void initVideo(ViewHolder holder, final String path) {


        holder.videoLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent i = new Intent( context, VideoPlayActivity.class );
                i.putExtra( "path", path);
                context.startActivity( i );
            }
        } );

    }

    /**
     * Copies every image path of the post into a new list behind a new PlanNewsGVAdapter tagged
     * "news", so a recycled grid never keeps the previous row's images.
     */
    private void inGrid(ViewHolder holder, int position) {
        List<String> images=conditionList.get(position).getDynamic_images();
        if (images != null) {

            listImage=new ArrayList<>();
            holder.gv.setVisibility(View.VISIBLE);
            for(int i=0;i<images.size();i++){
                listImage.add(images.get(i));
            }
            adapterImages=new PlanNewsGVAdapter(context,listImage,"news");
            holder.gv.setAdapter(adapterImages);
        }
    }
}
