package cn.dradavo.mapzone.login.bean;

import cn.dradavo.mapzone.login.module.TileLoginModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态的全局持有者：当前用户（userInfo）、瓦片服务账号登录（tileLogin）和其他账号状态
 */
public class LoginSet {

    /** 当前登录的平台用户，LoginModule 登录、加载或清除时更新 */
    public static LoginUserInfo userInfo = new LoginUserInfo();

    /** 国家森林资源智慧管理平台（瓦片服务）账号登录 */
    public static TileLoginModule tileLogin = new TileLoginModule();

    /** 设置界面列出的其他账号状态 */
    public static List<LoginUserState> otherUserStates = new ArrayList<>();

    /** 瓦片服务登录是否不可用（由配置 ShortCutLayer.tileLoginInvalid 设置） */
    public static boolean isTileLoginInvalid = false;

    /** 在线瓦片是否按工作范围（政区代码）请求 */
    public static boolean isUseWorkingRange = false;

    public static String workingRangeCode = "";
}
