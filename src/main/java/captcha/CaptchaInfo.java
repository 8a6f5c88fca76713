/*
 * The data of the login server's answer to getCaptcha read as captcha information;
 * nothing in the app reads its fields.
 */
package captcha;

public class CaptchaInfo {
}
