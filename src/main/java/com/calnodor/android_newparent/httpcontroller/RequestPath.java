/*
 * Collects the server's request paths and builds full URLs and image folders from them. serverUrl
 * comes from the parentapp.server system property, with a built-in fallback, and
 * getNetURL(address) appends a relative path to it. That method also adds the account and password
 * from the stored MyInfo as query parameters. Image URLs are PathImageHead, which is fixed from
 * serverUrl when the class loads, followed by a folder name. Except for serverUrl, every field is
 * public, static and not final, so any code can reassign it.
 */
package com.calnodor.android_newparent.httpcontroller;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;

public class RequestPath {
    /**
     * The property is read only here, so it must be set before the class first loads to take
     * effect.
     */
    private static String serverUrl = System.getProperty("parentapp.server", "http://api.parentapp.example/");
    /**
     * This holds the same path as SendVerify further down, but the two are separate fields, so
     * changing one leaves the other as it was.
     */
    public static String  GETVERIFICATIONCODE= "parent/sendVerify";// 获取验证码
    public static String  LOGIN= "parent/login";// 用户名密码登录
    public static String  REGISTER= "parent/register";// 注册
    public static String  CANCLE_BIND= "parent/cancle_bind";
    public static String  QUICK_LOGIN= "parent/quick_login";
    public static String  QUICK_QQ= "parent/qq_quick_bind";
    public static String  QUICK_WX= "parent/wx_quick_bind";
    public static String  ForgetPwd= "parent/findSend";//发送验证码
    public static String  RESETPWD= "parent/findPassword";//重设密码

    /**
     * This holds the same path as SilderPath below. Likewise, CLASSNEWS matches NoticePath,
     * HasSchool matches hasSchoolPath and getMonitorUrl matches DevicePath.
     */
    public static String Slider = "news/slider";
    public static String HomeArticle = "Article/home";
    public static String HOME_AFFICHE = "parent/homeAffiche";// 专家看点
    /**
     * Unlike the other paths, this one is already absolute. It uses the same property key as
     * serverUrl but a different fallback host, and it ends in id= so an article id can be appended
     * directly.
     */
    public static String Article = System.getProperty("parentapp.server", "http://m.parentapp.example/") + "article?id=";
    public static String SHARECALLBACK = "article/shareCallback";
    public static String ArticleVedioPath = "Article/getArticleVedio";
    public static String ArticleTypePath = "Article/articleType";//获取爆料类型
    public static String ArticleListPath = "Article/articleList";//获取爆料列表
    public static String GetLike = "Article/pgetLikecount";
    public static String PlIKE = "Article/plike";//点赞
    public static String PCOLLECT = "Article/pcollect";//收藏
    public static String MyCollect = "Article/pMycollect";//收藏
    public static String Classinfo = "parent/classList";
    public static String SchoolInfo = "parent/schoolList";
    public static String CLASSNEWSTYPE = "news/pnewsType";//返回学校动态新闻类型
    public static String CLASS_PHOTO = "parent/class_photo";// 班级相册
    public static String CLASS_PERSONAL = "parent/personal_photo";// 个人相册
    public static String PRODUCTLIST = "Score/productList";
    public static String HOTPRODUCT = "Score/hotProduct";
    public static String USERADDRESS = "Score/userAddress";
    public static String GETORDER = "Score/getOrder";
    public static String ADDADDRESS = "Score/addAddress";
    public static String DEFAULTADDRESS = "Score/setDefault";
    public static String DELETEADDRESS = "Score/deleteAddress";
    public static String EDITADDRESS = "Score/editAddress";
    public static String EXCHANGE = "Score/exchange";
    public static String DELETEORDER = "score/deleteOrder";
    public static String AlbumHome = "album/home";
    public static String AlbumPhotos = "album/photos";
    public static String AlbumEdit = "album/editAlbum";
    public static String AlbumDel = "album/delAlubm";
    public static String AlbumAdd = "album/addAlbum";
    public static String AlbumUp = "album/uploadPhoto";
    public static String AlbumAddPhoto = "album/addPhoto2Album";

    public static String SEND_ALBUM = "parent/uploadPhoto"; //上传文件

    public static String CLASSNEWS = "parent/getNotice";//查询班级通知
    public static String APPLYNEWS = "news/pgetPushNews";//查询推送信息
    public static String ClockMsg = "Clock/getMessage";//获取闹钟短信息
    public static String insurancehomeList = "insurance/homeList"; //保险商城列表
    public static String insuranceDetail = "/Insurance/detail"; //保险详情
    public static String insuranceAlipay = "/Insurance/alipay"; //保险支付宝支付
    public static String insuranceWxpay = "Insurance/wxpay"; //保险微信支付
    public static String insuranceOrderList = "Insurance/orderList"; //保险订单列表
    public static String insuranceDelete = "Insurance/deleteOrder"; //保险删除订单
    public static String delClockMsg = "Clock/delMessage";//删除闹钟信息


    public static String DELETE_NEWS = "news/delete_teacher_news";//删除学校动态
    public static String CAMPUSNEWS = "news/psNewsList";//查询新闻列表

    public static String BNBINFOLIST = "parent/babyList";//宝宝列表
    public static String VIPBABYLIST = "vip/babyList";//会员费家长信息查询
    public static String MINEINFO = "parent/mineInfo";//查询个人信息
    public static String DAYSIGN = "parent/everyDaySign";//每日签到
    public static String LOGINLOG = "parent/loginLog";//查询登录记录
    public static String VIPLIST = "vip/vipList";//查询会员套餐
    public static String ALIPAY = "pay/alipay";//支付宝支付
    public static String WXPAY = "pay/wxpay";//微信支付
    public static String MYORDER = "vip/getOrder";//查询我的订单
    public static String HIDEORDER = "vip/hideOrder";//删除订单
    public static String VIPFAMILY = "vip/family";//家庭成员
    public static String UNBIND = "vip/unbindFamily";//家庭解绑
    public static String BIND = "vip/bindFamily";//家庭绑定
    public static String ChangeSchool = "parent/changeSchool";// 换学校操作
    public static String Feedback = "parent/feedback";// 意见和反馈
    public static String PARENTLIST = "parent/parentList";//查询家长列表
    public static String ChangeBackground = "parent/changeBackground";//修改背景
    public static String ChangeAvatar = "parent/changeAvatar";//修改头像
    public static String ChangeNick = "parent/changeNick";//修改姓名
    public static String ChangePhone = "parent/changePhone";//修改手机号
    public static String AddBaby = "parent/addBaby";//宝宝添加
    public static String bind2QRCode = "parent/bind2QRCode";



    public static String BABYMARK = "chart/home";   // 宝宝动态图表
    public static String CHARTSSUJECTS = "chart/getSubjects"; //自定义动态科目
    public static String CHARTSSCORE = "chart/chart"; // 科目动态图表链接
    public static String AllSchool = "parent/allSchool"; // 所有学校
    public static String   SchoolClass= "parent/schoolClass";


    public static String   UploadAccountPage= "parent/uploadAccountPage";//上传教育学
    public static String   DeleteAccountPage= "parent/delete_accountPage";//删除教育学

    public static String   ChangePwd= "parent/changePassword"; //修改密码
    public static String   Isauth= "parent/is_auth"; //是否认证
    public static String      Auth= "parent/auth";//认证

    public static String      Bound= "parent/bound";//绑定
    public static String      SendVerify= "parent/sendVerify";
    public static String ChangBaby = "parent/changeBabyInfo"; // 修改孩子信息
    public static String   DeletePhoto= "teacher/delete_album"; //删除照片
    public static String getMonitorUrl = "Device/get_camera_list";//获取监控接口
    public static String sendDynamic = "parent/sendDynamic";//发布动态
    public static String getDynamic = "parent/getDynamic";//轮询查询动态
    public static String LikesPath = "parent/likes";//点赞
    public static String sayPath = "parent/dynamic_comment";//评论
    public static String deleteDynamic = "parent/delete_dynamic";//删除动态
    public static String deleteSay = "parent/delete_comment";//删除评论

    public static String getNotRead = "parent/getNotRead";//查询未读消息
    public static String readNotRead = "parent/readNotRead";//设置消息为已读
    public static String SilderPath = "news/slider";//轮播图

    public static String NoticePath = "parent/getNotice";//班级通知

    public static String CrowdFunding = "crowdfunding/index";//众筹信息
    public static String CrowdFundingPay = "crowdfunding/pay";//众筹支付

    public static String appPath = "parent/appinfo";//app信息
    public static String letterPath = "parent/getLetter";
    public static String sendLetterPath = "parent/sendLetter";//家长发送系统人员反馈
    public static String letterReplyList = "parent/get_letter_reply";//获取系统给家长的回复内容
    public static String HasSchool = "parent/hasSchool";//检查家长是否绑定学校
    public static String letterReply = "parent/letter_reply";//家长回复系统人员反馈
    public static String hasSchoolPath = "parent/hasSchool";//查看学校是否联盟
    public static String DevicePath = "Device/get_camera_list";//摄像头配置
    public static String homeProduct = "Product/home";
    public static String bannerProduct = "Product/banner";
    public static String detailProduct = "Product/detail";
    public static String duobaoRecord = "Product/duobaoRecord";
    public static  String PathImageHead = serverUrl + "Uploads/";//图片地址前面部分
    /**
     * Each folder name ends in a slash, so a file name can follow the URLs from the helpers below
     * directly.
     */
    public static  String PathImageHead_Ablum = "ablum/";//相册文件夹
    public static  String PathImageHead_Face = "face/";//头像文件夹
    public static  String PathProduct = "score/";//积分商品中间部分

    public static  String PathImageHead_Account = "account/";//首页文件夹
    public static  String PathImageHead_Bg = "bg/";//背景文件夹
    public static  String PathImageHead_News ="news/";// 新闻
    public static  String PathImageHead_Slider ="slider/";// 轮播图


    /**
     * Returns the bare server root, with no path and no login parameters.
     */
    public static String getNetURL(){
        return serverUrl ;
    }

    public static String getNetURL(String address) {
        // The MyInfo is fetched through LogUtils.beanFromJson under the userInfo key on every
        // call.
        MyInfo myInfo = LogUtils.beanFromJson(App.applicationContext, "userInfo",
                MyInfo.class, 1);
        String result = "";
        // Without a MyInfo no URL is built, and the method returns the initial result as it
        // stands.
        if (myInfo != null) {
            result = serverUrl + address + "?account=" + myInfo.getData().getParent_account()
                    + "&password=" + myInfo.getData().getParent_password();
        }
        return result;
    }
    public static String AblumPath(){
        return PathImageHead.concat(PathImageHead_Ablum);
    }
    public static String FacePath() {
        return PathImageHead.concat(PathImageHead_Face);
    }
    public static String ProductPath(){
        return PathImageHead.concat(PathProduct);
    }

    public static String AccountPath() {
        return PathImageHead.concat(PathImageHead_Account);
    }

    public static String BgPath() {
        return PathImageHead.concat(PathImageHead_Bg);
    }
    public static String NewsPath() {
        return PathImageHead.concat(PathImageHead_News);
    }
    public static String SliderPath() {
        return PathImageHead.concat(PathImageHead_Slider);
    }

}
