/*
 * Sends user feedback by email over SMTP, optionally with the app's log folder zipped and
 * attached. sendFeedback builds a session from the mail server setting (ServerConfig
 * .feedbackSmtpServer, host:port) and MailAuthenticator, then
 * assembles a mixed multipart message with an HTML text part and the optional zip. It sends the
 * message and then removes the zip from external storage. getNetworkType reports connectivity on
 * its own and also stores the result in a static field shared by all callers.
 */
package app.backup2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import constants.AppConstants;

/**
 * Description:发送反馈信息的类
 */
public class FeedbackSender {

    /**
     * Holds the last value computed by getNetworkType; it starts at 1 until the first call and is
     * overwritten on every call from any caller.
     */
    static int networkType = 1;            //网络状态：0 无网络，1 WIFI网络，2 数据流量

    /**
     * Description:获取网络类型
     */
    public static int getNetworkType(Context context) {
        // Any active network that is not Wi-Fi maps to 2, including mobile data or another
        // transport; no active network maps to 0.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
                networkType = 1;
            } else {
                networkType = 2;//数据流量
            }
        } else {
            networkType = 0;//无网络
        }
        return networkType;
    }

    private String buildTimestamp() {
        // The pattern gives the date, an underscore, then hour on the 12-hour clock, minutes and
        // seconds with no separators; the result becomes part of the zip name.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd_hhmmss");
        return date.format(new Date());
    }

    public boolean sendFeedback(boolean bReportLog, String content) {
        String url_smtp = ServerConfig.feedbackSmtpServer.split(":")[0];
        String email_from = "feedback-sender@mail.example";
        String email_to = "feedback@mail.example";

        String email_password = "YOUR_SMTP_PASSWORD";

        String subject = "用户问题反馈";

        Properties props = new Properties();
        // 设置邮件的基本信息
        props.put("mail.smtp.protocol", "smtp");//smtp是发送邮件的协议  pop3是收邮件的协议
        // Authentication is switched on so the session asks MailAuthenticator for credentials;
        // host and port here must match what connect receives below.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.host", url_smtp);
        props.put("mail.smtp.port", ServerConfig.feedbackSmtpServer.split(":")[1]);

        // 用刚刚设置好的props对象构建一个session
        Session session = Session.getInstance(props, new MailAuthenticator());

        Address address_from;
        Address address_to;
        boolean sendSuccess = false;
        try {
            address_from = new InternetAddress(email_from, AppConstants.appName + "问题收集邮箱");
            address_to = new InternetAddress(email_to, AppConstants.appName);
            MimeBodyPart mimeBodyPart = new MimeBodyPart();
            MimeMultipart multipart = new MimeMultipart("mixed");
            // isBlank also treats the literal text "null" as empty, so such content is replaced by
            // a fixed placeholder message.
            if (isBlank(content)) {
                content = "没有填写反馈信息";
            }

            MimeBodyPart textBodyPart = new MimeBodyPart();
            // The body is declared as HTML in GBK, so the content string is sent as markup rather
            // than plain text.
            textBodyPart.setContent(content, "text/html;charset=GBK");
            multipart.addBodyPart(textBodyPart);

            if (bReportLog) {
                String path_source = Environment.getExternalStorageDirectory().getPath()
                        + "/" + AppConstants.appName + "/日志/";
                String path_dest = Environment.getExternalStorageDirectory().getPath()
                        + "/" + AppConstants.appName + "/";

                // subject doubles as the zip file name, so the mail title becomes that file name
                // plus the suffix, and the cleanup below looks for the same file.
                subject = AppConstants.appName + buildTimestamp() + ".zip";
                // Compresses the log directory into the app directory; if zipping or attaching
                // throws, the try block ends and the method returns false.
                ZipUtils.zipFile(path_source, path_dest + subject);

                FileDataSource fileDataSource = new FileDataSource(Environment.getExternalStorageDirectory().getPath()
                        + "/" + AppConstants.appName + "/" + subject);
                mimeBodyPart.setDataHandler(new DataHandler(fileDataSource));
                mimeBodyPart.setFileName(fileDataSource.getName());
                multipart.addBodyPart(mimeBodyPart);
            }

            MimeMessage mimeMessage = new MimeMessage(session);
            mimeMessage.setContent(multipart);
            mimeMessage.setSubject(subject + "(见附件)");
            mimeMessage.setFrom(address_from);
            mimeMessage.addRecipient(Message.RecipientType.TO, address_to);
            mimeMessage.saveChanges();

            Transport transport = session.getTransport("smtp");
            transport.connect(url_smtp, email_from, email_password);
            try {
                transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
            } finally {
                transport.close();
            }

            // Set only after send returns; any exception while building or sending leaves it false
            // and is logged.
            sendSuccess  = true;
        } catch (Exception excp) {
            Log.e("FeedbackSender", "sendFeedback failed", excp);
        }

        // Runs whether sending succeeded or failed, so a created zip does not stay in the app
        // directory.
        File file = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" + AppConstants.appName + "/" + subject);
        if (file.exists()) {
            file.delete();
        }

        return sendSuccess;
    }

    /**
     * True for null, the empty string and the four-letter text "null"; whitespace-only strings
     * count as not blank.
     */
    public static boolean isBlank(String string) {
        return null == string || string.equals("") || string.equals("null");
    }

    /**
     * Handed to Session.getInstance; the session calls it for the user name and password when SMTP
     * authentication is needed.
     */
    public class MailAuthenticator extends Authenticator {
        // 设置需要执行验证的方法
        @Override
        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication("feedback-sender@mail.example", "YOUR_SMTP_PASSWORD");
        }
    }
}
