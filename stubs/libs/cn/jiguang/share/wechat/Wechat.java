// Stand-in for JShare's cn.jiguang.share.wechat.Wechat: the name of the WeChat chat platform.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
