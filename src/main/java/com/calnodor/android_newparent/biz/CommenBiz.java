/*
 * Static helpers for the like-and-comment panel under a post, plus the requests behind it.
 * addCommentView fills the panel from a ConditionBean: it shows liker names through setPraiseName,
 * sets the like icon, and inflates one row per comment. chickZan, deleteComment and postComment
 * each build a NoHttp string request, send it through CallServer, and report only to the listener
 * they are given. addCommentView reads the stored user profile once and compares its id with each
 * liker's and each comment's pid, which decides the like icon and what a tapped row does.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.CommentPostListener;
import com.calnodor.android_newparent.listener.DeleteListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.ReplyListener;
import com.calnodor.android_newparent.model.CommentBean;
import com.calnodor.android_newparent.model.ConditionBean;
import com.calnodor.android_newparent.model.LikerBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.StringUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示评论、点赞等操作
 * 
 */
public class CommenBiz {

	/**
	 * Collects every non-empty parent, headmaster and teacher name of each liker in list order, so
	 * a liker with two names adds both. bean.getLiker() must not be null, because size() is called
	 * on it directly. When no name is found the view is hidden rather than left blank.
	 */
	public static void setPraiseName(TextView NameTv, ConditionBean bean) {
		List<String> zanName = new ArrayList<String>();// 存储点赞人的昵称
		List<LikerBean> listZan = bean.getLiker();
		int size = listZan.size();
		for (int i = 0; i < size; i++) {
			String p_name = listZan.get(i).getParent_realname();
			String h_name = listZan.get(i).getHeadmaster_name();
			String t_name = listZan.get(i).getTeacher_name();
			if (!TextUtils.isEmpty(p_name)) {
				zanName.add(p_name);
			}
			if (!TextUtils.isEmpty(h_name)) {
				zanName.add(h_name);
			}
			if (!TextUtils.isEmpty(t_name)) {
				zanName.add(t_name);
			}
		}
		if (zanName.size() > 0) {
			NameTv.setVisibility(View.VISIBLE);
			// The list's toString gives "[A, B]" for names A and B, and the regex removes every
			// '[' and ']', which leaves "A, B". A bracket inside a name is removed as well.
			NameTv.setText(zanName.toString().replaceAll("\\[|\\]", ""));
		} else {
			NameTv.setVisibility(View.GONE);
		}
	}

	// 点赞
	public static void chickZan(final Context context,
			final List<ConditionBean> conditions, final int position,
			final CommenListener listener) {
		// Only the dynamic_id of conditions.get(position) is sent, so position must be a valid
		// index. The request carries no like or unlike flag, and the caller reads the outcome from
		// the data string. Both onErrer and onFailed end in the same listener.onFailed().
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.LikesPath));
		request.add("dynamic_id", conditions.get(position).getId());
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {

					@Override
					public void onSucceed(String messge, String data) {
						listener.onSuccess(data);
					}

					@Override
					public void onErrer(int what, String messge) {
						listener.onFailed();
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						listener.onFailed();
					}
				}, false);
	}

	// 删除评论
	public static void deleteComment(final Context context,
			final String dynamicid, final String sayId,
			final CommenListener listener) {
		// Nothing is sent until the positive button is tapped: its handler dismisses the dialog
		// and then posts dynamic_id and comment_id, while the negative button only dismisses. The
		// method returns right after show(), so the result arrives later through the listener.
		CustomDialog dialog = new CustomDialog.Builder(context)
				.setTitle("提示").setMessage("确定删除评论吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Request<String> request = NoHttp
								.createStringRequest(RequestPath
										.getNetURL(RequestPath.deleteSay));
						request.add("dynamic_id", dynamicid);
						request.add("comment_id", sayId);
						Log.i("删除", dynamicid + "\n" + sayId);
						CallServer.getRequestInstance().add(context, 1,
								request, new HttpListener<String>() {

									@Override
									public void onSucceed(String messge,
											String data) {
										listener.onSuccess(data);
									}

									@Override
									public void onFailed(int what,
											Response<String> response) {
										listener.onFailed();
									}

									@Override
									public void onErrer(int what, String messge) {
										listener.onFailed();
									}
								}, false);
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	// 添加每一端评论的view
	public static void addCommentView(final Context context,
			RelativeLayout saylayout, LinearLayout mContainer, ImageView btnPro,
			TextView zanTv, View divider, ConditionBean conditionBean,
			final DeleteListener deleteListener,
			final ReplyListener replyListener) {
		// The cached profile under the key userInfo is dereferenced at once through
		// getData().getId(), so a profile must already be stored before this runs.
		MyInfo info = LogUtils.beanFromJson(context, "userInfo",
				MyInfo.class, 1);
		final String userId = info.getData().getId();
		// The panel is hidden only when comment is null and there are no likers. For example, an
		// empty but non-null comment list with zero likers still takes the else branch, where
		// saylayout is shown while zanTv and mContainer are both hidden.
		if (conditionBean.getComment() == null
				&& conditionBean.getLiker().size() == 0) {
			saylayout.setVisibility(View.GONE);
			btnPro.setImageResource(R.drawable.zan_normal);
		} else {
			boolean hasLiker = false;// 是否显示点赞
			boolean hasCommen = false;// 是否显示评论
			if (conditionBean.getLiker() != null
					&& conditionBean.getLiker().size() != 0) {
				hasLiker = true;
			}
			if (conditionBean.getComment() != null
					&& conditionBean.getComment().size() != 0) {
				hasCommen = true;
			}
			saylayout.setVisibility(View.VISIBLE);
			// The divider separates the liker line from the comment rows, so it is shown only when
			// both are visible.
			if (hasLiker && hasCommen) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
			if (hasLiker) {
				setPraiseName(zanTv, conditionBean);// 显示点赞人的昵称
				// 判断该条动态是否被点赞过
				int liker_index = -1;// 用户没有赞过该条动态
				// The loop keeps scanning after a match, and liker_index only records whether any
				// liker's pid equals the current user id. A match gives the checked icon; no match
				// gives the normal one.
				for (LikerBean bean : conditionBean.getLiker()) {
					if (bean.getPid() != null
							&& bean.getPid().equals(info.getData().getId())) {
						liker_index = 0;// 该用户已经赞过该条动态
					}
				}
				if (liker_index != -1) {
					// 已经点过赞了
					btnPro.setImageResource(R.drawable.zan_checked);
				} else {// 没有点过赞或没有点赞
					btnPro.setImageResource(R.drawable.zan_normal);
				}
				zanTv.setVisibility(View.VISIBLE);
			} else {
				btnPro.setImageResource(R.drawable.zan_normal);
				zanTv.setVisibility(View.GONE);
			}
			if (hasCommen) {
				mContainer.setVisibility(View.VISIBLE);
				// The container is cleared before rows are added, because this method can run
				// again on the same container. Without removeAllViews, the old rows would stay and
				// the new ones would be appended after them.
				LayoutInflater inflater = LayoutInflater.from(context);
				// 必须把容器里移除所有的view
				mContainer.removeAllViews();
				// 动态添加每一个评论的项布局
				List<CommentBean> lists = conditionBean.getComment();
				int size = lists.size();
				// Each row is inflated with mContainer as parent but not attached, so it gets the
				// container's layout params and is added explicitly by addView below.
				for (int index = 0; index < size; index++) {
					// 得到评论项布局
					LinearLayout childView = (LinearLayout) inflater.inflate(
							R.layout.comment_item, mContainer, false);
					TextView tv_name = (TextView) childView
							.findViewById(R.id.sayitem_name);
					TextView tv_content = (TextView) childView
							.findViewById(R.id.sayitem_content);
					final CommentBean conditionCommentBean = lists.get(index);
					Log.w("动态", conditionCommentBean.getContent());
					String p_name = conditionCommentBean.getParent_realname();
					String t_name = conditionCommentBean.getTeacher_name();
					String h_name = conditionCommentBean.getHeadmaster_name();
					// A non-null obj_name marks a reply. For a reply, the name line has no colon
					// and the content reads "回复" + target + ":" + text. A plain comment puts the
					// colon after the name and shows its content uncolored.
					if (conditionCommentBean.getObj_name() != null) {
						// 说明该条评论是回复某人的
						tv_name.setText(StringUtil.checkEmpty(p_name, t_name,
								h_name));// 显示评论人的昵称
						String condition = "回复"
								+ conditionCommentBean.getObj_name() + ":"
								+ conditionCommentBean.getContent();
						SpannableStringBuilder builder = new SpannableStringBuilder(
								condition);
						ForegroundColorSpan Span1 = new ForegroundColorSpan(
								context.getResources().getColor(
										R.color.textname));
						// The colored range starts after the fixed "复" at index 1 and ends after
						// the last colon. For target Tom and text hi, "回复Tom:hi" gives start 2 and
						// end 6, so "Tom:" is colored. If the content contains a colon, the range
						// reaches that later colon instead, because lastIndexOf is used.
						builder.setSpan(Span1, condition.indexOf("复") + 1,
								condition.lastIndexOf(":") + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_content.setText(builder);
					} else {
						tv_name.setText(StringUtil.checkEmpty(p_name, t_name,
								h_name) + ":");// 显示评论人的昵称
						tv_content.setText(conditionCommentBean.getContent());

					}
					mContainer.addView(childView);
					// 每一条评论的点击事件
					childView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// If the comment's pid equals the current user id, a tap passes only
							// the comment id to deleteListener. A tap on any other comment passes
							// the whole bean to replyListener.
							if (userId.equals(conditionCommentBean.getPid())) {
								deleteListener.deleteSay(conditionCommentBean
										.getId());
							} else {
								replyListener.reply(conditionCommentBean);
							}
						}

					});
				}
			} else {
				mContainer.setVisibility(View.GONE);
			}
		}

	}

	// 发表评论
	public static void postComment(final Context context, String content,
			String id, String obId, final CommentPostListener listener) {
		// The dynamic id, content and obId are sent as given under dynamic_id, content and obj_id.
		// On success the response data string goes to postSuccess.
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.sayPath));
		request.add("dynamic_id", id);
		request.add("content", content);
		request.add("obj_id", obId);
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {
					@Override
					public void onSucceed(String messge, String data) {
						listener.postSuccess(data);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
					}

					@Override
					public void onErrer(int what, String messge) {
					}
				}, false);
	}

}
