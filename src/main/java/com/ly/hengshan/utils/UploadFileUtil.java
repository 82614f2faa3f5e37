/*
 * The multipart body is written by hand: session values from PostUtils.withSession go into the
 * query string, then each file becomes one part framed by a time-based boundary, and a closing
 * boundary ends the body. A status outside 2xx or any IOException gives "", otherwise
 * PostUtils.read turns the response stream into the returned text.
 */
package com.ly.hengshan.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uploads one file as multipart/form-data (field "file") to a full URL, with the session attached,
 * on the calling thread. Returns the body, or "" on failure.
 */
public class UploadFileUtil {

    public String uploadFile(String url, String path) {
        // One path becomes a one-element list, sent in field "file".
        return upload(url, Collections.singletonList(path), "file");
    }

    /** Posts the files (fields name, name1, name2 ...) and returns the body, or "" on failure. */
    static String upload(String url, List paths, String name) {
        String boundary = "----hs" + System.currentTimeMillis();
        try {
            Map<String, Object> session = PostUtils.withSession(null);
            // The body holds only file parts, so the session is appended to the URL, with "&" when
            // it already has a query and "?" otherwise.
            if (!session.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + PostUtils.encode(session);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(String.valueOf(paths.get(i)));
                out.writeBytes("--" + boundary + "\r\n");
                // Field names run name, name1, name2: with name "file", i = 0 gives "file" and i =
                // 2 gives "file2". The header goes out as UTF-8 bytes because writeBytes keeps
                // only the low byte of each char, which would break non-ASCII file names.
                out.write(("Content-Disposition: form-data; name=\"" + name + (i == 0 ? "" : String.valueOf(i))
                        + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                // The blank line ends the part headers; the file bytes follow.
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.writeBytes("\r\n");
            }
            // The boundary with a trailing "--" closes the body.
            out.writeBytes("--" + boundary + "--\r\n");
            out.close();
            // Integer division keeps the hundreds digit: 200 and 201 give 2, 404 gives 4 and
            // returns "".
            if (conn.getResponseCode() / 100 != 2) {
                return "";
            }
            return PostUtils.read(conn.getInputStream());
        } catch (IOException e) {
            Log.e("upload", url + ": " + e);
            return "";
        }
    }
}
