/*
 * Helpers for a network check and an update check. hasInternet reports whether any network known
 * to the system is connected. checkAppVersion reads a version number from an XML stream and
 * compares it with the running one. getNodeValue reads the text of a named child element.
 */
package com.NormeTor.HoldOnToSushi.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NetHelper {


    /**
     * @Description 判断网络和判断WIFI网络状态，是否连接
     */
    public final static boolean hasInternet(Context appContext) {
        ConnectivityManager connMgr = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = false;
        // Without the connectivity service the answer is false.
        if (connMgr == null)
            return flag;

        NetworkInfo[] networkinfos = connMgr.getAllNetworkInfo();
        if (networkinfos != null)
            for (int i = 0; i < networkinfos.length; i++) {
                // One connected network is enough; the loop stops at the first one.
                if (networkinfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                    break;
                }
            }

        return flag;
    }

    public static boolean checkAppVersion(InputStream is, int currentVersion)
            throws Exception {
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(is);
            doc.getDocumentElement().normalize();

            NodeList versionList = doc.getElementsByTagName("version");
            int versionCount = versionList.getLength();
            // Only the first version element decides, since it returns at once; with no such
            // element the result is false.
            for (int s = 0; s < versionCount; s++) {
                Node versionNode = versionList.item(s);
                if (versionNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element versionElement = (Element) versionNode;

                    Element valueElement = (Element) versionElement
                            .getElementsByTagName("var").item(0);
                    // The text of the first var child is trimmed and read as an integer: 12
                    // against 11 gives true, 11 against 11 gives false. A missing var or
                    // non-numeric text fails and is wrapped by the last catch.
                    String newVersion = valueElement.getChildNodes()
                            .item(0).getNodeValue().trim();
                    return Integer.valueOf(newVersion) > currentVersion;
                }
            }
        } catch (SAXParseException err) {

            throw new Exception(err);

        } catch (SAXException e) {

            Exception x = e.getException();
            if (x == null) {
                x = e;
            }
            x.printStackTrace();
            throw new Exception(e);

        } catch (Exception t) {
            t.printStackTrace();
            throw new Exception(t);
        }
        return false;
    }


    /**
     * Takes the first nodeName element at any depth below rootElement and returns its first
     * child's value, trimmed; a missing element or child throws.
     */
    public String getNodeValue(Element rootElement, String nodeName) {

        NodeList valueList = rootElement.getElementsByTagName(nodeName);
        Element valueElement = (Element) valueList.item(0);
        NodeList textList = valueElement.getChildNodes();

        return textList.item(0).getNodeValue().trim();
    }


}
