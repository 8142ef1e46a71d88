/*
 * Posts form-encoded commands to baseUrl + "api" and parses the JSON reply into a ReturnBean.
 * request blocks and throws on I/O errors. requestAsync runs it on a new thread and delivers the
 * outcome on the main looper, treating only error code "0000" as success. The remaining methods
 * call one of these two.
 */
package http;

import android.content.Context;
import android.os.*;

import com.briderel.constants.AppConstants;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtil;

import java.io.IOException;
import java.net.*;
import java.util.Scanner;
import java.util.function.*;

public class HttpCommonInterface {

    public static ReturnBean request(String command, String... params) throws IOException {
        String body = "command=" + command;
        // params must be name/value pairs, since an odd count reads past the end. Only values are
        // URL-encoded. Example: ("config", "key", "x") gives "command=config&key=x".
        for (int i = 0; i < params.length; i += 2) {
            body += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.baseUrl + "api").openConnection();
        // Enabling output makes the connection a POST, and the body is written before the reply is
        // read.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        // The \A delimiter makes the scanner return the whole reply as one token.
        return JsonUtil.fromJson(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next(), ReturnBean.class);
    }

    // 在主线程回调，网络失败时错误码为null
    public static void requestAsync(Consumer<ReturnBean> onSuccess, BiConsumer<String, String> onError, String command, String... params) {
        // Each call starts its own thread; nothing limits how many requests run at once.
        new Thread(() -> {
            ReturnBean answer = null;
            try {
                answer = request(command, params);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            ReturnBean bean = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Any other code, including a null one, goes to onError with the reply's code and
                // message; an I/O failure passes null for both.
                if (bean != null && "0000".equals(bean.getErrorCode())) {
                    onSuccess.accept(bean);
                } else {
                    onError.accept(bean == null ? null : bean.getErrorCode(), bean == null ? null : bean.getMessage());
                }
            });
        }).start();
    }

    /**
     * Sends only the user number and the message, as a "pushMessage" command.
     */
    public static ReturnBean reportPushMessage(Context context, String userNo, String message, String extra) throws IOException {
        return request("pushMessage", "userno", userNo, "message", message);
    }

    /**
     * Fire-and-forget: both outcomes are ignored.
     */
    public void bindUserNo(String userno) {
        requestAsync(bean -> {
        }, (code, message) -> {
        }, "bindUserNo", "userno", userno);
    }
}
