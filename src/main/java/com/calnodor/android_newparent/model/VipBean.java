/*
 * Holds two nested types. Baby carries a baby's name, avatar and the end times of its personal and
 * family memberships. DataBean is one plan with its id, title and price. Only DataBean is
 * Serializable, and every value, including price and the end times, is a string.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * 会员套餐数据：宝宝会员信息和套餐列表
 */
public class VipBean {

    public static class Baby {
        private String baby_name;//	宝宝姓名
        private String baby_avatar;//	宝宝头像
        private String vip_person_time;//	个人套餐截止时间
        private String vip_family_time;//	家庭套餐截止时间

        public String getBaby_name() {
            return baby_name;
        }

        public String getBaby_avatar() {
            return baby_avatar;
        }

        public String getVip_person_time() {
            return vip_person_time;
        }

        public String getVip_family_time() {
            return vip_family_time;
        }
    }

    public static class DataBean implements Serializable {
        private String id;//	套餐id
        private String title;//	套餐名称
        private String price;//	价格

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
