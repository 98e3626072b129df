/*
 * Shows one baby's profile, read from the serialized BBinfo that the launching intent carries
 * under "babyinfo", and routes clicks to other screens. onCreate runs initView before initData
 * because initData writes into the views that initView looks up. onClick opens ShowBabySchool from
 * either the school row or the class row, and opens BabyChangeActivity for the view id
 * right_linear. Every screen it opens reads from the same binfo field.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

public class BabyDataActivitg extends BaseActivityBorad implements View.OnClickListener {
    private static final String TAG = "宝宝信息";
    private static final int RESULT_SCHOOL = 100;
    private ComHeader bar_title;
    private CircleImageView iv_babyimage;
    private TextView tv_baby_name,tv_baby_age,tv_baby_dateBirth,tv_baby_now_address,tv_baby_school,tv_baby_class,tv_baby_card;
    private ImageView tv_baby_gender;
    private LinearLayout layout_school,layout_class,layout_record;
    /**
     * Set once in initData from the intent extra. When the extra is absent it stays null and no
     * view is filled.
     */
    private BBinfo binfo;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_me_baby_data);
  initView();
   initData();
 }

 private void initData() {
    binfo = (BBinfo) getIntent().getSerializableExtra("babyinfo");
 if(binfo!=null){
     // The avatar URL is RequestPath.FacePath() followed by the avatar string; Picasso shows
     // user_icon if loading fails. With an empty avatar nothing is loaded, so the layout's default
     // image stays.
     if(!TextUtils.isEmpty(binfo.getBaby_avatar())) {
         Picasso.with(this).load(RequestPath.FacePath().concat(binfo.getBaby_avatar())).error(R.drawable.user_icon).into(iv_babyimage);
     }
     tv_baby_name.setText(binfo.getBaby_name());
     // Only the two exact sex values pick a drawable; any other value leaves the gender view's
     // background as inflated.
     if(binfo.getBaby_sex().equals("男")){
         tv_baby_gender.setBackgroundResource(R.drawable.boy);
     }else if(binfo.getBaby_sex().equals("女")){
         tv_baby_gender.setBackgroundResource(R.drawable.girl);
     }
     // The age is shown after a fixed label prefix, while the other fields are set as raw values.
     tv_baby_age.setText("年龄:"+binfo.getBaby_age());
     tv_baby_dateBirth.setText(binfo.getBirth_day());
     tv_baby_now_address.setText(binfo.getBaby_now_address());
     tv_baby_school.setText(binfo.getSchool_name());
     tv_baby_class.setText(binfo.getClass_name());
     tv_baby_card.setText(binfo.getBaby_idnumber());
 }

 }

 private void initView() {

  bar_title = (ComHeader) findViewById(R.id.bar_title);
  bar_title.background(R.color.primary_dark);
  // Sets the title and a right-hand action text, and passes this activity as the header's click
  // listener twice. That lets header taps reach onClick through the ids left_layout and
  // right_linear.
  bar_title.init("宝宝信息",BabyDataActivitg.this,"编辑",BabyDataActivitg.this);
  iv_babyimage = (CircleImageView) findViewById(R.id.iv_babyimage);
  tv_baby_name = (TextView) findViewById(R.id.tv_baby_name);
  tv_baby_gender = (ImageView) findViewById(R.id.tv_baby_gender);
  tv_baby_age = (TextView) findViewById(R.id.tv_baby_age);
  tv_baby_dateBirth = (TextView) findViewById(R.id.tv_baby_dateBirth);
  tv_baby_now_address = (TextView) findViewById(R.id.tv_baby_now_address);
  tv_baby_school = (TextView) findViewById(R.id.tv_baby_school);
  tv_baby_class = (TextView) findViewById(R.id.tv_baby_class);
  tv_baby_card = (TextView) findViewById(R.id.tv_baby_now_card);
     layout_school = (LinearLayout) findViewById(R.id.layout_school);
     layout_class = (LinearLayout) findViewById(R.id.layout_class);
     // Both rows share this activity as listener; onClick tells them apart by view id.
     layout_school.setOnClickListener(this);
     layout_class.setOnClickListener(this);

 }


 @Override
 public void onClick(View view) {
  switch (view.getId()) {
   // The header's left area simply closes this screen.
   case R.id.left_layout: {
    BabyDataActivitg.this.finish();
    break;
   }
   // Sends the displayed school and class text, trimmed, plus the cid, sid and bid ids from binfo.
   case R.id.layout_school:{
       Intent intent = new Intent(BabyDataActivitg.this, ShowBabySchool.class);
       intent.putExtra("school",tv_baby_school.getText().toString().trim());
       intent.putExtra("class",tv_baby_class.getText().toString().trim());
       intent.putExtra("cid",binfo.getCid());
       intent.putExtra("sid",binfo.getSid());
       intent.putExtra("bid",binfo.getBid());
       startActivity(intent);
   }
   break;
   // Sends the same extras to the same activity as the school row, so both rows open an identical
   // screen.
   case R.id.layout_class:{
       Intent i = new Intent(BabyDataActivitg.this, ShowBabySchool.class);
       i.putExtra("school",tv_baby_school.getText().toString().trim());
       i.putExtra("class",tv_baby_class.getText().toString().trim());
       i.putExtra("cid",binfo.getCid());
       i.putExtra("sid",binfo.getSid());
       i.putExtra("bid",binfo.getBid());
       startActivity(i);
   }
   break;
   // Passes the whole BBinfo on to the edit screen in a Bundle under "babyInfo".
   case R.id.right_linear:{
    Intent intent = new Intent(BabyDataActivitg.this, BabyChangeActivity.class);
       Bundle bundle = new Bundle();
       bundle.putSerializable("babyInfo",binfo);
       intent.putExtras(bundle);
       startActivity(intent);

      }break;



   default:
    break;
  }
 }
}
