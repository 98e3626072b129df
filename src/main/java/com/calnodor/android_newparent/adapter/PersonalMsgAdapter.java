/*
 * Shows PersonalNote records as list rows, one item_not_read_note layout per note, and opens
 * QuicklyReplyActivity when a row is tapped. getView reuses a recycled row through a ViewHolder
 * kept in the view's tag. It then fills the avatar, name, content, time and dynamic title from the
 * note at that position. The list given to the constructor is held by reference, so every count,
 * item and row reads its current contents. There is no setter, so after changing the list the
 * caller has to call notifyDataSetChanged for the rows to redraw.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.PersonalNote;
import com.calnodor.android_newparent.ui.activity.personal.QuicklyReplyActivity;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.StringUtil;

import java.util.List;

public class PersonalMsgAdapter extends BaseAdapter {

    /**
     * Shared with the caller rather than copied; its size is the row count.
     */
    private List<PersonalNote> notes;

    private Context context;
    private LayoutInflater inflater;
    public PersonalMsgAdapter(Context context, List<PersonalNote> notes) {
        this.context = context;
        this.notes = notes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when no recycled view is supplied means the findViewById lookups run once
        // per row view; the holder stored in the tag carries them to later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_not_read_note,null);
            holder.parent_div = (CircleImageView) convertView.findViewById(R.id.iv_cion);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_parent_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvDymaic = (TextView) convertView.findViewById(R.id.tv_dymaic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener created below can capture it.
        final PersonalNote note = notes.get(position);

        Log.i("头像,",RequestPath.FacePath()+note.getParent_avatar());
        String p_avatart = note.getParent_avatar();
        String t_avatart = note.getTeacher_avatar();
        String h_avatart = note.getHeadmaster_avatar();
        // The avatar path and the display name both come from checkEmpty over the parent, teacher
        // and headmaster values, passed in that order; its result is appended to FacePath().
        ImageUtil.loadUserIcon(context, RequestPath.FacePath()+ StringUtil.checkEmpty(p_avatart,t_avatart,h_avatart),holder.parent_div);

        final String p_name = note.getParent_realname();
        final String t_name = note.getTeacher_name();
        final String h_name = note.getHeadmaster_name();
        holder.tvName.setText(StringUtil.checkEmpty(p_name,t_name,h_name));

        holder.tvContent.setText(note.getContent());
        holder.tvTime.setText(CommonUtils.showTime(note.getCreatetime()));
        holder.tvDymaic.setText(note.getDynamic_title());

        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so a recycled row opens the reply screen for the note it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuicklyReplyActivity.class);
                intent.putExtra("did",note.getDid());
                intent.putExtra("comment_id",note.getId());
                // The name shown in the row is sent as obj_name, together with the note's did and
                // the note's own id under comment_id.
                intent.putExtra("obj_name", StringUtil.checkEmpty(p_name,t_name,h_name));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views. As a non-static inner class, each holder also keeps a
     * reference to the adapter.
     */
    class ViewHolder {
        private CircleImageView parent_div;
        private TextView tvName,tvContent,tvTime,tvDymaic;
    }
}
