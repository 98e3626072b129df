/*
 * Groups three insurance record types as inner classes of an otherwise empty InsuranceBean.
 * Insurance holds an id and a title. Detail holds product facts such as price, term, purchase
 * counts, images and agreement. Person holds two sets of name, number, address and phone, the apli
 * fields and the insure fields. Every field is a String with a plain getter and setter.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

/**
 * InsuranceBean itself holds no fields; it serves only as the outer instance that its inner
 * classes need.
 */
public class InsuranceBean implements Serializable {

    /**
     * The nested classes are not static, so each must be created from an outer instance, as
     * outer.new Insurance(), and each keeps a hidden reference to that outer InsuranceBean.
     * Serializing one therefore also serializes the outer object, which works because
     * InsuranceBean is Serializable too.
     */
    public class Insurance implements Serializable{
        private String id;
        private String title;
        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

    }

    public class Detail implements Serializable{
        private String id;
        private String title;
        /**
         * Price is kept as a String, so any arithmetic needs parsing, and its format is not
         * checked here.
         */
        private String price;
        /**
         * most_buy_times and buyTimes are separate strings; nothing in this class compares them or
         * enforces a limit.
         */
        private String most_buy_times;
        private String add_time;
        private String logo;
        private String apply_people;
        private String term;
        private String buyTimes;
        private String img_detail;
        /**
         * allow_buy is a string flag whose accepted values are not defined in this class.
         */
        private String allow_buy;
        private String agreement;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMost_buy_times() {
            return most_buy_times;
        }

        public void setMost_buy_times(String most_buy_times) {
            this.most_buy_times = most_buy_times;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getApply_people() {
            return apply_people;
        }

        public void setApply_people(String apply_people) {
            this.apply_people = apply_people;
        }

        public String getBuyTimes() {
            return buyTimes;
        }

        public void setBuyTimes(String buyTimes) {
            this.buyTimes = buyTimes;
        }

        public String getImg_detail() {
            return img_detail;
        }

        public void setImg_detail(String img_detail) {
            this.img_detail = img_detail;
        }

        public String getAllow_buy() {
            return allow_buy;
        }

        public void setAllow_buy(String allow_buy) {
            this.allow_buy = allow_buy;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }

    /**
     * Person keeps two parallel sets of fields, apli and insure, and no code here links one set to
     * the other.
     */
    public class Person implements Serializable{
        private String apliName;
        private String apliNumber;
        private String apliAddress;
        private String apliPhone;
        private String insureName;
        private String insureNumber;
        private String insureAddress;
        private String insurePhone;

        public String getApliName() {
            return apliName;
        }

        public void setApliName(String apliName) {
            this.apliName = apliName;
        }

        public String getApliNumber() {
            return apliNumber;
        }

        public void setApliNumber(String apliNumber) {
            this.apliNumber = apliNumber;
        }

        public String getApliAddress() {
            return apliAddress;
        }

        public void setApliAddress(String apliAddress) {
            this.apliAddress = apliAddress;
        }

        public String getApliPhone() {
            return apliPhone;
        }

        public void setApliPhone(String apliPhone) {
            this.apliPhone = apliPhone;
        }

        public String getInsureName() {
            return insureName;
        }

        public void setInsureName(String insureName) {
            this.insureName = insureName;
        }

        public String getInsureNumber() {
            return insureNumber;
        }

        public void setInsureNumber(String insureNumber) {
            this.insureNumber = insureNumber;
        }

        public String getInsureAddress() {
            return insureAddress;
        }

        public void setInsureAddress(String insureAddress) {
            this.insureAddress = insureAddress;
        }

        public String getInsurePhone() {
            return insurePhone;
        }

        public void setInsurePhone(String insurePhone) {
            this.insurePhone = insurePhone;
        }
    }


}
