package com.midenix.dongxin.model.request;

/**
 * Body of /user/step0.dx: the device is told by the request's deviceId header.
 */
public class Step0Request {
}
