/*
 * The data of the login server's answer to checkCaptcha; nothing in the app reads its
 * fields.
 */
package captcha;

public class CaptchaCheckResult {
}
