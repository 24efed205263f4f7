/*
 * Reply listing UserInfo records. getList returns null when the reply JSON has no list field.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.bean.UserInfo;
import com.flyup.model.response.BaseResponse;

import java.util.List;

public class GetUserByDeviceIdResponse extends BaseResponse {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
