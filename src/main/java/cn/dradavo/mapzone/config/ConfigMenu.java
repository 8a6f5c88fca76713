package cn.dradavo.mapzone.config;

/**
 * 主菜单配置中的一项（app_configuration 的 MainMenu）：动作名、显示的标题、是否显示
 */
public class ConfigMenu {

    public String action;
    public String title;
    public boolean isShow;

    public ConfigMenu(String action, String title, boolean isShow) {
        this.action = action;
        this.title = title;
        this.isShow = isShow;
    }
}
