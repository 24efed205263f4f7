package com.midenix.dongxin.event;

/**
 * Posted when registration is done, so that the registration screens close.
 */
public class FinishRegistActivityEvent {
}
