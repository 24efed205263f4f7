/*
 * Server reply carrying the ad list that the recommend screen hands to its adapter.
 */
package com.midenix.dongxin.one.recommend.advertisement;

import com.flyup.model.response.BaseResponse;

import java.util.List;

public class OneAdvertiseResponse extends BaseResponse {
    public List<OneAdvertiseBean> advList;
}
