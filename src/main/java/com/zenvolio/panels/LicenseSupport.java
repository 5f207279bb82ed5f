package com.zenvolio.panels;

import com.zenvolio.wizard.BrowserLauncher;
import java.awt.datatransfer.ClipboardOwner;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.DefaultListModel;
import javax.swing.JTextArea;

@CopyrightNotice(text = "\r\n" +
"\r\n" +
"Licensed Materials - Property of Example Corp.\r\n" +
"\r\n" +
"Example Products: Licensing Common\r\n" +
"\r\n" +
"\u00a9 Copyright Example Corp. 2004, 2016\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n")
public class LicenseSupport extends LicensePanel implements ClipboardOwner {
    static JTextArea codeTextArea;
    static DefaultListModel codeListModel;
    private static String supportEmail;
    static JTextArea emailBodyArea;
    boolean moreCodesSelected;

    public boolean isInternetOn() {
        // With the skip flag set, this reports offline without touching the network.
        if (Main.skipInternetCheck) return false;
        boolean result = true;
        HttpURLConnection conn;
        try {
            String proxyUser = System.getProperty("http.proxyUser");
            String proxyPassword = System.getProperty("http.proxyPassword");
            if (proxyUser != null && proxyUser.length()!= 0 && proxyPassword != null && proxyPassword.length()!= 0) {
                // Installs a process-wide authenticator, only when both proxy user and password
                // are non-empty. It rereads the properties each time it is asked, so later changes
                // to them take effect.
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    public PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(System.getProperty("http.proxyUser"), System.getProperty("http.proxyPassword").toCharArray());
                    }
                });
            }
            URL url = new URL("http://licensing.example");
            // If http.proxyHost or http.proxyPort is unset, building the proxy throws, and the
            // catch below reports no connection.
            conn = (HttpURLConnection)url.openConnection(
                    new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")))));
            conn.setConnectTimeout(6000);

            if (conn != null) {
                int responseCode = conn.getResponseCode();
                Main.log("isInternetOn80 Port # " + url.getPort());
                Main.log("isInternetOn80 response code: " + responseCode);
                Main.log("isInternetOn80 response message: " + conn.getResponseMessage());

                if(responseCode != HttpURLConnection.HTTP_OK){
                    result = false;
                    Main.log("License server is down!");
                }
            } else {
                Main.log("Connection is empty!");
                result = false;
            }
        } catch (Exception e) {
            logException(e);
            result = false;
            Main.log("Error in Connection!");
        }
        // On failure, retry once with keep-alive off. The property is changed process-wide and
        // never restored, so later calls find it "false" and skip this retry.
        if (!result) {
            String keepAlive = (String)System.getProperties().get("http.keepAlive");
            if (keepAlive == null || keepAlive.equals("true")) {
                Main.log("Try one more time with keppAlive set to false.");
                System.getProperties().put("http.keepAlive", "false");
                try {
                    URL url = new URL("http://licensing.example");
                    conn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")))));
                    conn.setConnectTimeout(6000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        result=true;
                    }
                } catch (Exception e) {
                    logException(e);
                    result = false;
                    Main.log("Error in Connection!");
                }
            }
        }
        return result;
    }
    void logException(Exception e) {
        String res = Arrays.toString(e.getStackTrace());
        // Keep the log short: only the first 100 characters of the stack trace are written.
        Main.log(res.substring(0, res.length()>100?100:res.length()));
    }
    public void fillEmailBody() {
        String eol = "";
        // A multi-line code gets a leading %0D so it starts on its own line in the mail body, and
        // each line break becomes %0D.
        if (emailBodyArea.getText().trim().contains(Main.LINE_BREAK))
            eol = "%0D";
        // replaceAll treats its arguments as regular expressions. ProductName, ProductVersion and
        // SerialNumber must be set, because a null replacement throws.
        String body = emailTemplate.replaceAll("<authcode>", eol + emailBodyArea.getText().trim().replaceAll(Main.LINE_BREAK, "%0D"));
        body = body.replaceAll("<productname>", System.getProperty("ProductName"));
        body = body.replaceAll("<productversion>", System.getProperty("ProductVersion"));
        body = body.replaceAll("<serialnumber>", System.getProperty("SerialNumber"));

        supportEmail = "support@licensing.example";

        Map<String, String> countries = new HashMap<String, String>();
        countries.put("US", "United States");
        countries.put("CN", "China");
        countries.put("DK", "Denmark");
        countries.put("FR", "France");
        countries.put("DE", "Germany");
        countries.put("IT", "Italy");
        countries.put("JP", "Japan");
        countries.put("KR", "Korea");
        countries.put("PL", "Poland");
        countries.put("PT", "Portugal");
        countries.put("RU", "Russia");
        countries.put("ES", "Spain");
        countries.put("TW", "Taiwan");
        countries.put("default_country", "United States");

        // Falls back to this when user.country matches no key. The "default_country" key never
        // equals a real country code.
        String default_country = countries.get("default_country");
        String userCountry = System.getProperty("user.country");
        Set<String> keys = countries.keySet();
        for (String key : keys) {
            if (key.equals(userCountry)) {
                default_country = countries.get(key);

                break;
            }
        }
        emailBody = body.replaceAll("COUNTRY", default_country);
        Main.log("fillEmailBody() called: EMAIL_BODY_TEXT=" + emailBody);
    }
    public void openEmailClient() {
        // supportEmail and emailBody are only set by fillEmailBody, so it must run first.
        fillEmailBody();
        // Only spaces are percent-encoded here; line breaks were already turned into %0D.
        BrowserLauncher.getInstance().openURL("Mailto:" + supportEmail + "?subject=License%20Authorization&body=" + emailBody.replaceAll(" ", "%20"));
    }
    public void configureProxy() {
        try {
            System.setProperty("java.net.useSystemProxies", "true");
            // Every proxy that has an address overwrites the http.proxy* properties, so the last
            // one in the list wins. DIRECT entries have no address and are skipped.
            List<Proxy> l = ProxySelector.getDefault().select(new URI("http://licensing.example/"));
            for (Iterator<Proxy> iter = l.iterator(); iter.hasNext();) {
                Proxy proxy = iter.next();
                Main.log("proxy type : " + proxy.type());
                InetSocketAddress addr = (InetSocketAddress) proxy.address();
                if (addr != null) {
                    System.setProperty("proxySet", "true");
                    System.setProperty("http.proxySet", "true");
                    System.setProperty("http.proxyHost", addr.getHostName());
                    System.setProperty("http.proxyPort", Integer.toString(addr.getPort()).trim());
                    String proxyUser = System.getProperty("http.proxyUser");
                    String proxyPassword = System.getProperty("http.proxyPassword");
                    // Empty credentials keep isInternetOn from installing an authenticator, since
                    // it requires both to be non-empty.
                    if (proxyUser == null)
                        System.setProperty("http.proxyUser", "");
                    if (proxyPassword == null)
                        System.setProperty("http.proxyPassword", "");

                }
            }
        } catch (Exception e) {
            Main.log(e.toString());
        }
    }
    public boolean isInputValid() {
        Main.log("listModel_generic.getSize()= " + codeListModel.getSize());
        Main.log("jTextField_generic.getText().length()= " + codeTextArea.getText().length());
        boolean z = true;
        Main.log("Is list empty " + codeListModel.isEmpty());
        Main.log("bMoreCodesSelected is " + moreCodesSelected);
        Main.log("bMoreCodesSelected( "+hasMoreCodes());
        // At least one code must be in the list.
        if (!(codeListModel.getSize() >= 1)) {
            z = false;
            // More than one typed character counts as text having been entered.
            if (codeTextArea.getText().length() > 1)
                // text was typed but the code list is still empty
                showError(noCodesError);
            else
                // nothing typed and the code list is empty
                showError(noCodesWarning);
        }
        // The typed text is checked even when the list check already failed.
        if (!isValidText(codeTextArea.getText().trim()))
            z = false;
        return z;
    }
}
