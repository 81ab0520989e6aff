/*
 * Sends one POST with the form field a and returns the whole reply as an in-memory stream, trimmed
 * of surrounding whitespace. Any failure is printed and gives null, so callers must check for it.
 */
package com.NormeTor.HoldOnToSushi.Net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetPost {



    public  InputStream sendPost(String outString,String urlStr){
        HttpURLConnection httpconnection;
        URL url;
        ByteArrayInputStream iis;
        try {
            url = new URL(urlStr);
            httpconnection = (HttpURLConnection) url.openConnection();
            httpconnection.setRequestMethod("POST");
            httpconnection.setDoOutput(true);
            httpconnection.connect();

            //写入URLConnection对象
            DataOutputStream dataoutputstream = new DataOutputStream(httpconnection.getOutputStream());
            // outString follows a= as given, sent as UTF-8 bytes.
            dataoutputstream.write(("a="+ outString).getBytes("UTF-8"));
            dataoutputstream.flush();
            dataoutputstream.close();

            //读取返回数据
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                // Reads one byte at a time until the end of the stream.
                int i = httpconnection.getInputStream().read();
                if (i == -1) {
                    break;
                } else {
                    baos.write(i);
                }
            }
            // The reply is decoded and encoded again with the platform default charset.
            String returnIs = baos.toString().trim();
            iis = new ByteArrayInputStream(returnIs.getBytes());

            httpconnection.disconnect();
            // Closing a ByteArrayInputStream has no effect, so the returned stream stays readable.
            iis.close();
            baos.close();

            return iis;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
