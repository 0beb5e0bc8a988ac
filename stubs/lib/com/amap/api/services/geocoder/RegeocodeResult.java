package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeResult and its RegeocodeAddress: the query and the
 * address found for its point (null when no place of the data lies within the radius).
 */
public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, String formatAddress) {
        this.query = query;
        address = new RegeocodeAddress(formatAddress);
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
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
