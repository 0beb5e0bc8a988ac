package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeResult and its RegeocodeAddress: the address found
 * for a point (null when no place of the data lies within the radius).
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(String formatAddress) {
        address = new RegeocodeAddress(formatAddress);
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }

    public static class RegeocodeAddress {
        private final String formatAddress;

        RegeocodeAddress(String formatAddress) {
            this.formatAddress = formatAddress;
        }

        public String getFormatAddress() {
            return formatAddress;
        }
    }
}
