/*
 * Carries one order record as eighteen private String fields with plain getters and setters,
 * covering identifiers, status, price, timing and the baby's name and avatar. It is Serializable,
 * so an instance can travel as an Intent extra. No serialVersionUID is declared, so adding or
 * removing members changes the computed one. No value is parsed or checked here: price, times and
 * flags are all text, and each getter returns whatever its setter last stored, null by default.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

public class VipOrderBean implements Serializable {
	
	private String id;//	字段说明id
	private String order_number;//	字段说明order_number
	private String status;//	字段说明status
	private String baby_name;//	字段说明baby_name
	private String order_pid;//	字段说明order_pid
	private String order_bid;//	字段说明order_bid
	private String price_id;//	字段说明price_id
	private String pay_time;//	字段说明pay_time
	/**
	 * This is held as text, so totals or comparisons need parsing by the caller, and this class
	 * never checks that it is numeric.
	 */
	private String order_price;//	字段说明order_price
	private String order_title;//	字段说明order_title
	/**
	 * It is kept as one opaque String that this class never inspects or splits.
	 */
	private String alipay_orderinfo;//	字段说明alipay_orderinfo
	private String system;//	字段说明system
	/**
	 * It is stored as raw text and nothing here parses it as JSON, so malformed content only shows
	 * up in whatever reads it later.
	 */
	private String wx_json;//	字段说明wx_json
	private String pay_type;//	字段说明pay_type
	/**
	 * This is a String, not a boolean, so callers must compare its text rather than test it
	 * directly.
	 */
	private String is_hide;//	字段说明is_hide
	private String add_time;//	字段说明add_time
	private String baby_avatar;//	字段说明baby_avatar
	private String order_type;//	字段说明order_type

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBaby_name() {
		return baby_name;
	}
	public void setBaby_name(String baby_name) {
		this.baby_name = baby_name;
	}
	public String getOrder_pid() {
		return order_pid;
	}
	public void setOrder_pid(String order_pid) {
		this.order_pid = order_pid;
	}
	public String getOrder_bid() {
		return order_bid;
	}
	public void setOrder_bid(String order_bid) {
		this.order_bid = order_bid;
	}
	public String getPrice_id() {
		return price_id;
	}
	public void setPrice_id(String price_id) {
		this.price_id = price_id;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getOrder_title() {
		return order_title;
	}
	public void setOrder_title(String order_title) {
		this.order_title = order_title;
	}
	public String getAlipay_orderinfo() {
		return alipay_orderinfo;
	}
	public void setAlipay_orderinfo(String alipay_orderinfo) {
		this.alipay_orderinfo = alipay_orderinfo;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getWx_json() {
		return wx_json;
	}
	public void setWx_json(String wx_json) {
		this.wx_json = wx_json;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getIs_hide() {
		return is_hide;
	}
	public void setIs_hide(String is_hide) {
		this.is_hide = is_hide;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getBaby_avatar() {
		return baby_avatar;
	}
	public void setBaby_avatar(String baby_avatar) {
		this.baby_avatar = baby_avatar;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}




}
