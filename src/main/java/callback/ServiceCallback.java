/*
 * Receives outcomes broadcast by QmcSystemService: a user-number sync notice, a successful reply
 * with the caller's tag, or an error with code and message.
 */
package callback;

import com.briderel.model.BaseBean;

import java.util.List;

public interface ServiceCallback {
    void syncUserNo();

    void errorCode_SUCCESS(BaseBean baseBean, String tag);

    void errorCode_SUCCESS(List<BaseBean> baseBeanList, String tag);

    void errorCode_ERROR(String errorCode, String errorDescribe, String sessionInvalid, String url);
}
