/*
 * Sends one SMTP message through JavaMail. The chained setters only store strings; init resolves
 * host and port, builds the authenticated Session and an empty multipart, and so has to run before
 * addAttachment or send, which use those two fields. Attachments are appended in call order, and
 * send then puts the text body in front of them and hands the message to Transport.
 */
package com.alneto;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 发送日志邮件: one mail over SMTP (JavaMail) with a text body and file attachments. Set the
 * fields, call init, add attachments, then send. The system properties crash.mail.host and
 * crash.mail.port, when set, take the place of the host and port set here; port 465 is SMTP over
 * SSL, any other port plain SMTP.
 */
public class LogMail {

    public static final String HOST_KEY = "crash.mail.host";
    public static final String PORT_KEY = "crash.mail.port";

    /**
     * user and pass are returned by the Authenticator whenever the session asks for credentials;
     * init always turns SMTP authentication on.
     */
    private String user;
    private String pass;
    private String from;
    private String to;
    private String host;
    private String port;
    private String subject;
    private String body;

    /**
     * Both stay null until init runs.
     */
    private Session session;
    private Multipart multipart;

    public LogMail setUser(String user) {
        this.user = user;
        return this;
    }

    public LogMail setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public LogMail setFrom(String from) {
        this.from = from;
        return this;
    }

    public LogMail setTo(String to) {
        this.to = to;
        return this;
    }

    public LogMail setHost(String host) {
        this.host = host;
        return this;
    }

    public LogMail setPort(String port) {
        this.port = port;
        return this;
    }

    public LogMail setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public LogMail setBody(String body) {
        this.body = body;
        return this;
    }

    public void init() {
        // getProperty returns the second argument when the property is unset, so with
        // crash.mail.port unset and setPort("465") the port stays "465".
        host = System.getProperty(HOST_KEY, host);
        port = System.getProperty(PORT_KEY, port);
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", "true");
        // Only the exact string "465" turns SSL on: "465" gives "true", while "587" or " 465" give
        // "false".
        props.put("mail.smtp.ssl.enable", String.valueOf("465".equals(port)));
        session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, pass);
            }
        });
        // Each init starts a new multipart, so attachments added before it are dropped.
        multipart = new MimeMultipart();
    }

    public void addAttachment(String filePath, String fileName) throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new FileDataSource(filePath)));
        part.setFileName(fileName);
        multipart.addBodyPart(part);
    }

    public void send() throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // parse takes a comma-separated list, so to may name several recipients.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body, "UTF-8");
        // Index 0 places the text part before the attachments already added.
        multipart.addBodyPart(text, 0);
        message.setContent(multipart);
        // Transport.send connects with the session's properties, sends and closes; a
        // MessagingException goes up to the caller.
        Transport.send(message);
    }
}
