/*
 * A full-screen popup that loads a list from BabyBiz and lets the user pick one row with radio
 * buttons. code chooses the list: 100 loads all schools, 200 loads the classes of the school whose
 * id is map's "sid", and 300 loads the getSchoolPath list. Each JSON reply is parsed with Gson,
 * and a fresh CheckBoxAdapter is set once it arrives. The popup shows itself at the bottom from
 * the constructor. states maps row position to checked, and tv_complete reports the checked row
 * through OnClick.complete for 100 and 200, or GetClick.getSchool for 300. Touching the root view
 * animates out and dismisses.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AllSchool;
import com.calnodor.android_newparent.model.AllSchoolLetter;
import com.calnodor.android_newparent.model.SchoolClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupCheckBox extends PopupWindow {
    private ListView listview_checkbox;
    private Context context;
    /**
     * Only the "sid" entry is read, and only when code is 200.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    private LinearLayout context_Layout;
    /**
     * Set only by the OnClick constructor, and called for codes 100 and 200.
     */
    private OnClick setTouch;
    private TextView tv_complete;
    private String anonymous;
    private int code = 0;
    private List<AllSchool> schoolsinfo = new ArrayList<AllSchool>();
    private List<SchoolClass> classinfo = new ArrayList<SchoolClass>();
    private List<AllSchoolLetter> schoolinfoletter = new ArrayList<AllSchoolLetter>();
    /**
     * Maps row position to checked state; the radio click handler leaves at most one entry true.
     */
    private HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    /**
     * Set only by the GetClick constructor, and called for code 300.
     */
    private GetClick getClick;

    /**
     * Leaves setTouch unset, so it fits code 300, which reports through getClick.
     */
    public PopupCheckBox(Context context, View view, HashMap<String, String> map,
                         int code, GetClick getClick) {
        super(context);
        this.context = context;
        this.map = map;
        this.code = code;
        this.getClick = getClick;
        initView(view);
    }

    /**
     * Leaves getClick unset, so it fits codes 100 and 200.
     */
    public PopupCheckBox(Context context, View view,
                         HashMap<String, String> map, int code, OnClick listener) {
        super(context);
        this.context = context;
        this.setTouch = listener;
        this.map = map;
        this.code = code;
        initView(view);
    }

    /**
     * view must hold context_Layout, listview_checkbox and tv_complete; it becomes the popup
     * content and is shown before any request returns.
     */
    private void initView(View view) {
        context_Layout = (LinearLayout) view.findViewById(R.id.context_Layout);
        listview_checkbox = (ListView) view
                .findViewById(R.id.listview_checkbox);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);

        if (code == 100) {
            // The request is asynchronous: until onSuccess runs the list view has no adapter, and
            // on failure it gets none.
            BabyBiz.getAllSchool(context, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    List<AllSchool> info = new Gson().fromJson(data,
                            new TypeToken<List<AllSchool>>() {
                            }.getType());
                    // The parsed list replaces the field that the adapter reads for this code.
                    schoolsinfo = info;
                    CheckBoxAdapter boxAdapter = new CheckBoxAdapter();
                    listview_checkbox.setAdapter(boxAdapter);
                }

                @Override
                public void onFailed() {

                }
            });
        }

        if (code == 200) {
            // A missing key gives null, which is passed on to getSchoolClass as it is.
            String sid = map.get("sid");
            BabyBiz.getSchoolClass(context, sid, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    List<SchoolClass> info = new Gson().fromJson(data,
                            new TypeToken<List<SchoolClass>>() {
                            }.getType());
                    classinfo = info;
                    CheckBoxAdapter boxAdapter = new CheckBoxAdapter();
                    listview_checkbox.setAdapter(boxAdapter);

                }

                @Override
                public void onFailed() {
                }
            });
        }
        if (code == 300) {
            BabyBiz.getSchoolPath(context, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    List<AllSchoolLetter> info = new Gson().fromJson(data,
                            new TypeToken<List<AllSchoolLetter>>() {
                            }.getType());
                    schoolinfoletter = info;
                    CheckBoxAdapter boxAdapter = new CheckBoxAdapter();
                    listview_checkbox.setAdapter(boxAdapter);
                }

                @Override
                public void onFailed() {
                }
            });
        }
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The popup opens as soon as it is constructed, anchored to the bottom centre; intoLayout
        // is not called here.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // states has at most one true entry, so one tap reports at most one row. The popup
                // stays open after reporting.
                for (Map.Entry<Integer, Boolean> entry : states.entrySet()) {
                    if (entry.getValue()) {
                        if (code == 100) {
                            int k = entry.getKey();
                            // k is the row position, which indexes the list loaded for this code.
                            setTouch.complete(schoolsinfo.get(k).getSchool_name(), schoolsinfo.get(k).getId());
                        }
                        if (code == 200) {
                            setTouch.complete(classinfo.get(entry.getKey()).getClass_name(),
                                    classinfo.get(entry.getKey()).getId());
                        }
                        if (code == 300) {
                            int k = entry.getKey();
                            getClick.getSchool(schoolinfoletter.get(k).getSchool_name(),
                                    schoolinfoletter.get(k).getId(), schoolinfoletter.get(k).getLetter_anonymous());
                        }

                    }
                }
            }
        });

        // A touch on the root that no child consumes plays the out animation and dismisses;
        // returning true claims the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                outLayout();
                dismiss();
                return true;
            }
        });
    }

    /**
     * Each method reads the list picked by code, and row positions double as keys into states.
     */
    class CheckBoxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Any code other than 100 or 200 counts schoolinfoletter. A null list, as Gson gives
            // for a JSON null, counts as 0 rows.
            int i = 0;
            if (code == 100) {
                if (schoolsinfo != null) {
                    return schoolsinfo.size();
                }
            } else if (code == 200) {
                if (classinfo != null) {
                    return classinfo.size();
                }
            } else {
                if (schoolinfoletter != null) {
                    return schoolinfoletter.size();
                }
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            if (code == 100) {
                schoolsinfo.get(position);
            } else if (code == 200) {
                classinfo.get(position);
            }
            return schoolinfoletter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            Viewholder viewholder;
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // is kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.pop_list_checkbox, null);
                viewholder = new Viewholder();
                viewholder.name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewholder.rb = (RadioButton) convertView.findViewById(R.id.rb);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            if (code == 100) {
                viewholder.name.setText(schoolsinfo.get(position).getSchool_name());
            }
            if (code == 200) {
                viewholder.name.setText(classinfo.get(position).getClass_name());
            }
            if (code == 300) {
                viewholder.name.setText(schoolinfoletter.get(position).getSchool_name());
            }
            final Viewholder finalHolder = viewholder;
            viewholder.rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every known row and then stores this row's state. Selecting row 3
                    // after row 1 turns {1=true} into {1=false, 3=true}, and the redraw then
                    // unchecks row 1 on screen.
                    for (int key : states.keySet()) {
                        states.put(key, false);
                    }
                    states.put(position, finalHolder.rb.isChecked());
                    CheckBoxAdapter.this.notifyDataSetChanged();
                    finalHolder.rb
                            .setBackgroundResource(R.drawable.checkbox_bg_a);
                }
            });
            // 根据map集合保持当前的CheckBox的选中状态
            boolean res;
            // A row not yet seen has no entry, so one set to false is added and states gains a key
            // for every row drawn. Unchecked rows get the checkbox_bg_b background.
            if (states.get(position) == null || states.get(position) == false) {
                res = false;
                states.put(position, false);
                viewholder.rb.setBackgroundResource(R.drawable.checkbox_bg_b);
            } else {
                res = true;
            }

            // The check is reapplied from states on every bind, because a recycled row may carry
            // another position's state.
            viewholder.rb.setChecked(res);

            return convertView;
        }

        class Viewholder {
            TextView name;
            RadioButton rb;
        }
    }

    /**
     * Starts the push_bottom_in animation on context_Layout.
     */
    public void intoLayout() {
        context_Layout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in));
    }

    public void outLayout() {
        context_Layout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_out));
        context_Layout.clearAnimation();
    }

    /**
     * Receives the checked row's name and id for codes 100 and 200.
     */
    public interface OnClick {
        void complete(String infoName, String infoid);
    }

    /**
     * Receives the checked school's name, id and getLetter_anonymous value for code 300.
     */
    public interface GetClick {
        void getSchool(String schoolName, String schoolId, String anonymous);
    }
}
