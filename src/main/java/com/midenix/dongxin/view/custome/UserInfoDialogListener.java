/*
 * Results of the profile pickers: the address and birthday popups call the first two methods.
 */
package com.midenix.dongxin.view.custome;

import com.midenix.dongxin.model.IdNamePair;

public interface UserInfoDialogListener {
    void selectAddress(IdNamePair province, IdNamePair city);

    void selectBirthday(String date);

    void selectDegree(int id, String name);

    void selectPurpose(int id, String name);
}
