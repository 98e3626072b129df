/*
 * Shows the user's addresses, one row each with name, phone, full address and a default checkbox,
 * plus edit and delete actions. Setting a default or deleting goes through AddressBiz first; only
 * its success callback changes the shared datas list, updates the locally saved address through
 * AddressDao and redraws. Editing hands the row's bean to AddAddressActivity for a result, so the
 * context must be an Activity.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AddressBiz;
import com.calnodor.android_newparent.db.AddressDao;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.integral.AddAddressActivity;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AddressBean> datas;
	/**
	 * Request code the hosting Activity receives in onActivityResult after an edit.
	 */
	private static final int Edit_ADDRESS_CODE = 0x112;
	public AddressAdapter(Context context, List<AddressBean> datas) {
		this.context = context;
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			final ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_address, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.name_tv);
			holder.tvPhone = (TextView) convertView
					.findViewById(R.id.phone_tv);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.set_default);
			holder.tvEdit = (TextView) convertView.findViewById(R.id.edit_tv);
			holder.tvDel = (TextView) convertView.findViewById(R.id.delete_tv);
			convertView.setTag(holder);

		}
		// Fetched from the tag on both fresh and recycled rows, so the branch above builds a
		// holder only once per inflated view.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		final AddressBean bean = datas.get(position);
		holder.tvName.setText(bean.getName());
		holder.tvPhone.setText(bean.getPhone());
		// Province, city and area are joined with no separator, then two spaces come before the
		// detail line.
		holder.tvAddress.setText(bean.getProvince() + bean.getCity()
				+ bean.getArea() + "  " + bean.getDetail());
		// is_default is a string flag: "1" marks the default address and shows the default label,
		// anything else shows the "set as default" label.
		if (bean.getIs_default().equals("1")) {
			holder.checkBox.setChecked(true);
			holder.checkBox.setText("默认地址");
		} else {
			holder.checkBox.setChecked(false);
			holder.checkBox.setText("设为默认");
		}
		
		// Listeners are set again on every bind so the captured bean and position belong to the
		// row's current item, not to the one it showed before recycling.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.animBtn(v);
				((CheckBox) v).setChecked(true);
				AddressBiz.setDefault(context, bean, new SuccessListener() {

					@Override
					public void onSuccess() {
						// Only the clicked position becomes "1" and is saved locally; every other
						// entry is reset to "0", so at most one default remains in the list.
						for (int i = 0; i < datas.size(); i++) {
							if (i != position) {
								datas.get(i).setIs_default(0 + "");
							} else {
								datas.get(i).setIs_default(1 + "");
								AddressDao.saveAddressInfo(datas.get(i));
							}
						}
						notifyDataSetChanged();
					}
				});

			}
		});

		holder.tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.animBtn(v);
				Intent intent = new Intent(context,
						AddAddressActivity.class);// 添加address;修改address
				intent.putExtra("flag", "edit");
				intent.putExtra("data", bean);

				((Activity) context).startActivityForResult(intent,
						Edit_ADDRESS_CODE);
			}
		});
		holder.tvDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.animBtn(v);
				AddressBiz.deleteAddress(context, bean, new SuccessListener() {

					@Override
					public void onSuccess() {
						datas.remove(bean);
						notifyDataSetChanged();
						/** 本地存储已编辑个人地址信息 **/
						MyInfo info = LogUtils.beanFromJson(context,
								"userInfo", MyInfo.class,
								1);
						// The stored record is looked up by the logged-in user's id, and removed
						// by the address id only when such a record exists.
						Map<String, String> map = AddressDao.findAddress(info
								.getData().getId());
						if (map != null) {
							AddressDao.deleteAddress(bean.getId());
						}
						// If the removed address was the default, the first remaining one becomes
						// the locally stored address, e.g. deleting A from [A, B, C] saves B.
						if (bean.getIs_default().equals("1") && datas.size() != 0) {
							AddressDao.saveAddressInfo(datas.get(0));
						}
					}
				});
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvPhone;
		TextView tvAddress;
		CheckBox checkBox;
		TextView tvEdit;
		TextView tvDel;

	}

}
