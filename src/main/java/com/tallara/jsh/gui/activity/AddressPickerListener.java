/*
 * Builds region text from a three-level picker: the indices pick a province, a city within it and
 * a district within that city, joined with no separator into registerAddress. The three option
 * lists must share one index structure.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.pickerview.OptionsPickerView;

class AddressPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final AddAddressActivity activity;

    AddressPickerListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        String province = activity.provinceOptions.get(options1);
        String city = activity.cityOptions.get(options1).get(options2);
        String district = activity.regionOptions.get(options1).get(options2).get(options3);

        String address = province + city + district;
        activity.registerAddress.setText(address);
    }
}
