/*
 * Receives the step0 reply that the launch screen's presenter fetches.
 */
package com.midenix.dongxin.view;

import com.midenix.dongxin.model.response.Step0Reponse;

public interface IWelecomView {
    void step0Result(Step0Reponse response);
}
