/*
 * Told when a row of the login list in the settings screen (LoginInfoAdapter) is tapped that the
 * adapter doesn't handle itself; MoreSettingsActivity holds the one in use.
 */
package app.login;

import app.adapter.LoginInfoAdapter;
import cn.dradavo.mapzone.login.bean.LoginUserState;

public interface LoginStateListener {

    void onLoginItemClick(LoginInfoAdapter loginInfoAdapter, int position, LoginUserState loginUserState);
}
