/*
 * The data of the login server's answer to getCaptcha, as the captcha screen receives
 * it; nothing in the app reads its fields.
 */
package captcha;

public class Captcha {
}
