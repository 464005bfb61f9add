/*
 * Defines the command names that pass between a game and a channel partner, and the single
 * abstract invoke method that carries a command with a JSON request and a callback. Constructing
 * any subclass registers it as the static instance, so callers can reach the active partner
 * without holding a reference to it. Commands are plain strings grouped by direction and purpose.
 */
package com.tordetix.mango.partner;

public abstract class PartnerInterface 
{  
    ////////////////////////////////////////////////////////////////////////////////  
    // 游戏与渠道的交互命令。
    public static final String CMD_LOGIN = "login"; 	// 用户登录
    public static final String CMD_LOGOUT = "logout"; 	// 用户登出
    public static final String CMD_ENTER_GAME = "entergame"; 	// 进入游戏
    public static final String CMD_CHARGE = "charge"; 			// 用户充值
    public static final String CMD_CHECKUPDATE = "checkupdate"; // 检查更新
    public static final String CMD_REFRESHTOKEN = "refreshtoken"; // 刷新令牌
    public static final String CMD_USERCENTER = "usercenter"; // 进入渠道个人中心
    public static final String CMD_REPORT_EVENT = "reportevent"; // 上报事件
    
    public static final String CMD_BIND_EMAIL = "bindemail"; // 绑定邮箱
    public static final String CMD_FLOATBUTTON = "floatbutton"; // 显示渠道悬浮按钮
    public static final String CMD_SWITCHACCOUNT = "switchaccount"; // 切换账号
    public static final String CMD_CHANGE_PASSWORD = "changepassword";// 修改密码
    public static final String CMD_SHARE = "share";// 分享
    public static final String CMD_USERBBS = "userbbs";// 客服中心或论坛
    public static final String CMD_FEEDBACK = "feedback";// 反馈
    public static final String CMD_RELOGIN = "relogin";// 重新登录
    public static final String CMD_GET_USER_INFO = "getuserinfo"; //获取用户信息
    public static final String CMD_GET_VALIDATEDUSER = "getValidatedUser";	// 验证用户ID
    
    /**
     * The value is the exact string as written, so any code that compares command names must use
     * this constant rather than a retyped spelling.
     */
    public static final String CMD_FACEBOOKINVITEFRIEND = "facebookinvitefreiend";// facebook邀请
    public static final String CMD_FACEBOOKSHARE = "facebookshare";// facebook分享
    
    
    ////////////////////////////////////////////////////////////////////////////////
    // 渠道与游戏切换服务器的命令。
    public static final String CMD_RESET_CLIENT = "resetclient"; // 重置客户端
    public static final String CMD_SET_SERVER = "setserver";// 设置服务器
    public static final String CMD_SERVER_LIST = "serverlist";// 请求获取服务器列表
    
    ////////////////////////////////////////////////////////////////////////////////
    // 渠道快速注册
    public static final String CMD_QUICKREG = "quickreg";// 快速注册
    public static final String CMD_REGISTER = "register";// 注册
    
    /**
     * Null until a subclass is constructed; each later construction replaces it, so it always
     * points to the most recently created partner.
     */
    public static PartnerInterface instance;
    /**
     * Abstract, so only a concrete subclass can run this registration.
     */
    public PartnerInterface() 
    {
        instance = this;
    }

    //execute a command by partner
    public abstract void invoke(String CMD, String requestJson, PartnerCallback callback);
}
