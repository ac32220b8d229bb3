// Stand-in for JShare's cn.jiguang.share.wechat.WechatMoments: the name of the WeChat Moments platform.
package cn.jiguang.share.wechat;

public class WechatMoments {

    public static final String Name = "WechatMoments";
}
